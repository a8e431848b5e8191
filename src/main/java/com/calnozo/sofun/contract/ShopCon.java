/*
 * Shop detail and coaches are requested separately, each by an int id, and View takes the Shop and
 * the Coach list.
 */
package com.calnozo.sofun.contract;

import com.calnozo.sofun.bean.Coach;
import com.calnozo.sofun.bean.Shop;

import java.util.ArrayList;

public interface ShopCon {
    interface Pre {
        void getShopDetail(int id);

        void getCoaches(int id);
    }

    interface View {
        void initShopView(Shop shop);

        void initCoachesView(ArrayList<Coach> coaches);
    }
}
