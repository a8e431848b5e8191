/*
 * Presenter exposes three void requests: initial data, topic data and a version check. View takes
 * each result separately: one ad Banner, lists of topics, banners, sport tags and shops, and a
 * VersionInfo for an update dialog.
 */
package com.calnozo.sofun.contract;

import com.calnozo.sofun.bean.Banner;
import com.calnozo.sofun.bean.Shop;
import com.calnozo.sofun.bean.SportTag;
import com.calnozo.sofun.bean.Topic;
import com.calnozo.sofun.bean.VersionInfo;

import java.util.ArrayList;

public interface FindCon {

    interface Presenter {
        void getInitData();

        void getTopicData();

        void checkVersion();
    }

    interface View {
        void initAd(Banner ad);

        void initTopic(ArrayList<Topic> topics);

        void initBanner(ArrayList<Banner> banners);

        void initSportTagsView(ArrayList<SportTag> sportTags);

        void initOfflineShop(ArrayList<Shop> shops);

        void showUpdateDialog(VersionInfo info);
    }
}
