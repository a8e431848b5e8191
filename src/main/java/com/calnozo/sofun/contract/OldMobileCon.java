package com.calnozo.sofun.contract;

/**
 * check takes the check code first and the old phone second.
 */
public interface OldMobileCon {
    interface Pre {
        void sendCheckCode(String oldPhone);

        void check(String checkCode, String oldPhone);
    }

    interface View {
        void toNext();
    }
}
