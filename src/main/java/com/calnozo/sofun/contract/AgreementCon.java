/*
 * Presenter requests an agreement by name and returns nothing, and View receives the resulting
 * Agreement.
 */
package com.calnozo.sofun.contract;

import com.calnozo.sofun.bean.Agreement;

public interface AgreementCon {

    interface Presenter {
        void getAgreement(String name);
    }

    interface View {
        void jumpToAgreement(Agreement agreement);
    }
}
