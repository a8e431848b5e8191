package com.calnozo.sofun.contract;

/**
 * check takes the old phone first and the check code second.
 */
public interface OldMobileCon {
    interface Pre {
        void sendCheckCode(String oldPhone);

        void check(String oldPhone, String checkCode);
    }

    interface View {
        void toNext();
    }
}
