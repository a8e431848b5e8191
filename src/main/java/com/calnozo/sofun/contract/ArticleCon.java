/*
 * Presenter requests an article by its integer id, and View takes the resulting Article detail.
 */
package com.calnozo.sofun.contract;

import com.calnozo.sofun.bean.Article;

public interface ArticleCon {

    interface Presenter {
        void getArticleData(int id);
    }

    interface View {
        void initArticleDetail(Article article);
    }
}
