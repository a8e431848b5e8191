/*
 * Presenter sends a check code, then resets the password with phone, code and password. View
 * reports success or a code-send failure as a status and message.
 */
package com.calnozo.sofun.contract;

public interface RestPasswordCon {

    interface Presenter {
        void sendCheckCode(String phone);

        void resetPassword(String phone, String checkCode, String password);
    }

    interface View {
        void resetSuccess();

        void sendCodeFailure(int status, String msg);
    }
}
