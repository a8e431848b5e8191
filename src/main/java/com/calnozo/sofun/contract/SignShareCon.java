package com.calnozo.sofun.contract;

import java.util.ArrayList;

/**
 * Images are removed by list position and uploaded together with the directory for their
 * compressed copies.
 */
public interface SignShareCon {

    interface Pre {

        void deleteImg(int position);

        void uploadImg(ArrayList<String> photos, String outDir);

        void signIn(int scheduleId, String content);
    }

    interface View {
        void uploadFinish();

        void signInSuccess();
    }
}
