package com.calnozo.sofun.contract;

import java.util.ArrayList;

/**
 * Images are removed by list position and uploaded together with a type string.
 */
public interface SignShareCon {

    interface Pre {

        void deleteImg(int position);

        void uploadImg(ArrayList<String> photos, String type);

        void signIn(int taskId, String content);
    }

    interface View {
        void uploadFinish();

        void signInSuccess();
    }
}
