/*
 * Presenter sends a code to the new phone, then submits the phone and code, and View signals
 * success.
 */
package com.calnozo.sofun.contract;

public interface NewMobileCon {
    interface Pre {
        void sendCheckCode(String newPhone);

        void changeNewNo(String newPhone, String checkCode);
    }

    interface View {
        void changeSuccess();
    }
}
