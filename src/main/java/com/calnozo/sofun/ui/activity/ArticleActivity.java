/*
 * Shows one article, chosen by an id from the launching intent, and lets a logged-in user add it
 * to or remove it from their collection. onCreate builds ArticlePre and CommonCollectionPre, and
 * initView asks them for the article and its collection status. The presenters answer through
 * initArticleDetail, saveCollectionId and updateCollectionStatus. The isCollect and collectionId
 * fields keep the last status reported, and onViewClicked reads them to choose between add and
 * cancel. When the screen was opened from the splash screen, back goes to HomeActivity.
 */
package com.calnozo.sofun.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnozo.sofun.R;
import com.calnozo.sofun.bean.Article;
import com.calnozo.sofun.contract.ArticleCon;
import com.calnozo.sofun.contract.CommonCollectionCon;
import com.calnozo.sofun.present.ArticlePre;
import com.calnozo.sofun.present.CommonCollectionPre;
import com.calnozo.sofun.util.ToolUtil;

public class ArticleActivity extends BaseActivity implements ArticleCon.View, CommonCollectionCon.View {

    TextView tvArticleTitle;
    TextView tvDate;
    WebView wvArticleContent;
    ImageView ivCollect;

    /**
     * Id of the shown article, used both to load it and as the collection target.
     */
    private int articleId;
    private ArticleCon.Presenter pArticle;

    private CommonCollectionCon.Presenter pCommon;
    /**
     * Id of this article's collection entry, needed to cancel it; stays 0 until saveCollectionId
     * is called.
     */
    private int collectionId;
    private boolean isCollect;

    /**
     * Stores the id under "articleId", the same key onCreate reads.
     */
    public static void start(Context context, int articleId) {
        Intent intent = new Intent(context, ArticleActivity.class);
        intent.putExtra("articleId", articleId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        ButterKnife.bind(this);

        // A missing extra yields 0, which is still passed to both presenters.
        articleId = getIntent().getIntExtra("articleId", 0);
        pArticle = new ArticlePre(this);
        pCommon = new CommonCollectionPre(this);
        initView();
    }

    @Override
    public void onBackPressed() {
        // isFromSplash is static, so it is cleared before leaving; later article screens then get
        // the normal back behavior.
        if (SplashActivity.isFromSplash) {
            SplashActivity.isFromSplash = false;
            toActivity(HomeActivity.class);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    private void initView() {
        initTitleBar("文章详情");
        pArticle.getArticleData(articleId);
        pCommon.getCollectionStatus(articleId, "article");
    }

    public void onViewClicked() {
        // Nothing happens unless ToolUtil.isLogin returns true.
        if (ToolUtil.isLogin(this)) {
            // The choice rests on the last updateCollectionStatus call; before any status arrives
            // isCollect is false, so a click adds.
            if (!isCollect) {
                pCommon.addCollection(articleId, "article");
            } else {
                pCommon.cancelCollection(collectionId);
            }
        }
    }

    @Override
    public void initArticleDetail(Article article) {
        tvArticleTitle.setText(article.getTitle());
        tvDate.setText(article.getCreateTime());

        // TextUtils.isEmpty is true for null or "", and in that case the WebView is neither
        // configured nor loaded, while title and date are still set.
        if (!TextUtils.isEmpty(article.getContent())) {
            WebSettings webSettings = wvArticleContent.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(false);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setDisplayZoomControls(false);
            // LOAD_NO_CACHE makes the WebView fetch any resources the HTML references instead of
            // reusing cached copies.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // The body is first wrapped by ToolUtil.getHtmlData and then loaded as UTF-8 HTML,
            // with no base URL or history URL.
            wvArticleContent.loadDataWithBaseURL(null, ToolUtil.getHtmlData(article.getContent()), "text/html", "utf-8", null);
        }
    }

    @Override
    public void saveCollectionId(int collectionId) {
        this.collectionId = collectionId;
    }

    @Override
    public void updateCollectionStatus(boolean isCollect) {
        // Saved so that the next click on the collect button knows which request to send.
        this.isCollect = isCollect;
        if (isCollect) {
            ivCollect.setImageResource(R.mipmap.icon_collect_on);
        } else {
            ivCollect.setImageResource(R.mipmap.icon_collect_off);
        }
    }

}
