package com.calnozo.sofun.contract;

import com.calnozo.sofun.bean.Article;
import com.calnozo.sofun.bean.ArticleTag;
import com.calnozo.sofun.bean.Banner;

import java.util.ArrayList;

/**
 * Ad, article list of a tag and tag list are three independent requests.
 */
public interface WisdomBookCon {
    interface Presenter {
        void getAd();

        void getArticleList(int tagId);

        void getTagList();
    }

    interface View {
        void updateArticleList(ArrayList<Article> articles);

        void initAd(Banner ad);

        void initTagList(ArrayList<ArticleTag> articleTags);
    }
}
