/*
 * Presenter loads splash data and user info, and View shows a single splash Banner.
 */
package com.calnozo.sofun.contract;

import com.calnozo.sofun.bean.Banner;

public interface SplashCon {

    interface Presenter {
        void getSplashData();

        void getUserInfo();
    }

    interface View {
        void initSplash(Banner banner);
    }
}
