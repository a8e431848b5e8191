/*
 * Feeds the article screen with three independent requests: the first banner for the "baike" key
 * as an ad, the list of article tags, and the articles for a given tag id. Each result goes
 * straight to one view method, and no request depends on another's answer.
 */
package com.calnozo.sofun.present;

import com.calnozo.sofun.bean.Article;
import com.calnozo.sofun.bean.ArticleTag;
import com.calnozo.sofun.bean.Banner;
import com.calnozo.sofun.contract.WisdomBookCon;
import com.calnozo.sofun.http.retrofit.BaseCallBack;
import com.calnozo.sofun.http.retrofit.RetrofitManager;
import com.calnozo.sofun.http.server.ArticleApi;
import com.calnozo.sofun.http.server.ToolApi;

import java.util.ArrayList;

public class WisdomBookPre implements WisdomBookCon.Presenter {
    private WisdomBookCon.View vWisdomBook;

    public WisdomBookPre(WisdomBookCon.View vWisdomBook){
        this.vWisdomBook = vWisdomBook;
    }

    @Override
    public void getAd() {
        RetrofitManager.createApi(ToolApi.class).getBanners("baike").enqueue(new BaseCallBack<ArrayList<Banner>>(){
            @Override
            public void onSuccess(ArrayList<Banner> banners) {
                // Only the first banner is shown. An empty list leaves the ad as it is.
                if (!banners.isEmpty()) vWisdomBook.initAd(banners.get(0));
            }
        });
    }

    @Override
    public void getTagList() {
        RetrofitManager.createApi(ArticleApi.class).getArticleTags().enqueue(new BaseCallBack<ArrayList<ArticleTag>>(){
            @Override
            public void onSuccess(ArrayList<ArticleTag> articleTags) {
                vWisdomBook.initTagList(articleTags);
            }
        });
    }

    @Override
    public void getArticleList(int tagId) {
        // Each call fetches one tag's list afresh and hands it to updateArticleList; nothing here
        // remembers which tag was last requested.
        RetrofitManager.createApi(ArticleApi.class).getArticleList(tagId).enqueue(new BaseCallBack<ArrayList<Article>>(){
            @Override
            public void onSuccess(ArrayList<Article> articles) {
                vWisdomBook.updateArticleList(articles);
            }
        });
    }
}
