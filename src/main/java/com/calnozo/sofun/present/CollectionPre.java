package com.calnozo.sofun.present;

import com.calnozo.sofun.bean.Collection;
import com.calnozo.sofun.contract.CollectionCon;
import com.calnozo.sofun.http.retrofit.BaseCallBack;
import com.calnozo.sofun.http.retrofit.RetrofitManager;
import com.calnozo.sofun.http.server.CollectionApi;
import com.calnozo.sofun.util.LogUtil;

import java.util.ArrayList;

/**
 * Presenter for the user's collection list. CollectionActivity passes (page, type, keyword).
 */
public class CollectionPre implements CollectionCon.Presenter {

    private CollectionCon.View vCollection;

    public CollectionPre(CollectionCon.View vCollection) {
        this.vCollection = vCollection;
    }

    @Override
    public void getCollections(int page, String type, String keyword) {
        // type is "article", "coach" or "shop"; an empty keyword means no filter. Pages hold 10.
        RetrofitManager
                .createApi(CollectionApi.class)
                .getCollectionList(page, 10, type, keyword)
                .enqueue(new BaseCallBack<ArrayList<Collection>>() {
                    @Override
                    public void onSuccess(ArrayList<Collection> collections) {
                        vCollection.updateCollections(collections);
                    }
                });
    }

    @Override
    public void deleteCollection(int id) {
        // id is the favorite's own id, the same one CommonCollectionPre cancels with.
        RetrofitManager
                .createApi(CollectionApi.class)
                .cancelCollection(id)
                .enqueue(new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String msg) {
                        LogUtil.i("删除收藏成功");
                        vCollection.deleteUpdate();
                    }
                });
    }
}
