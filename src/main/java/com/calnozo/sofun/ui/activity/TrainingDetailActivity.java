/*
 * Shows one training, in one of two modes chosen by intent extras and re-run in onResume each time
 * the screen returns. In share mode the presenter loads the sign-in share list and either the
 * joined task or the plan; results come back through initView and initShareView. Otherwise it
 * loads a single training, which comes back through initSingleTraining. The join button's text
 * doubles as its state: 参加训练 opens a join confirmation, and other text asks for schedule data. The
 * intro WebView renders HTML and reports tapped images through a JS bridge. A second WebView plays
 * the video inside the fullVideo frame, and watchVideo, the back key and onHideCustomView switch
 * landscape and fullscreen on and off.
 */
package com.calnozo.sofun.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnozo.sofun.R;
import com.calnozo.sofun.adapter.recyclerview.CommonAdapter;
import com.calnozo.sofun.adapter.recyclerview.base.ViewHolder;
import com.calnozo.sofun.bean.Plan;
import com.calnozo.sofun.bean.SignInShare;
import com.calnozo.sofun.bean.Training;
import com.calnozo.sofun.contract.TrainingDetailCon;
import com.calnozo.sofun.js.JsWebInterface;
import com.calnozo.sofun.present.TrainingDetailPre;
import com.calnozo.sofun.ui.widget.EditDialog;
import com.calnozo.sofun.ui.widget.PhotoDialog;
import com.calnozo.sofun.ui.widget.XRecyclerView;
import com.calnozo.sofun.util.LogUtil;
import com.calnozo.sofun.util.ToastUtil;
import com.calnozo.sofun.util.ToolUtil;
import com.calnozo.sofun.util.image.GlideUtil;

import java.util.ArrayList;

/**
 * 训练详情界面
 */
public class TrainingDetailActivity extends BaseActivity implements TrainingDetailCon.View {

    /**
     * The bound fields are package-visible because the binder in this package assigns them
     * directly; they are null again after unbind.
     */
    @Bind(R.id.tv_join_training)
    TextView tvJoinTraining;
    @Bind(R.id.iv_training)
    ImageView ivTraining;
    @Bind(R.id.tv_training_name)
    TextView tvTrainingName;
    @Bind(R.id.v_margin)
    View vMargin;
    @Bind(R.id.iv_return)
    ImageView ivReturn;
    @Bind(R.id.tv_improve_ability)
    TextView tvImproveAbility;
    @Bind(R.id.tv_training_time)
    TextView tvTrainingTime;
    @Bind(R.id.tv_suit_age)
    TextView tvSuitAge;
    @Bind(R.id.wv_training_introduce)
    WebView wvTrainingIntroduce;
    @Bind(R.id.tv_watch_video)
    TextView tvWatchVideo;
    @Bind(R.id.rv_sign_share)
    XRecyclerView rvSignShare;
    @Bind(R.id.tv_share_tag)
    TextView tvShareTag;
    @Bind(R.id.wv_training_video)
    WebView wvTrainingVideo;
    @Bind(R.id.full_video)
    FrameLayout fullVideo;

    /**
     * Built in onCreate, so the onResume calls can rely on it; each request answers through the
     * TrainingDetailCon.View methods below.
     */
    private TrainingDetailCon.Presenter pTrainingDetail;
    /**
     * The ids and flags come from the start extras; taskId is later replaced by initView (from the
     * plan's order id) and by joinSuccess.
     */
    private int planId;
    private int trainingId;
    private int taskId;
    private boolean isShowShare;
    private boolean haveJoin;

    /**
     * Set only by initView, which runs in share mode; the join branch of onViewClicked reads its
     * pay score and id.
     */
    private Plan plan;
    /**
     * Set from the plan or from the single-training result; watchVideo reads its video URL.
     */
    private Training training;
    /**
     * Holds the view passed to onShowCustomView; onHideCustomView does nothing while it is null.
     */
    private View customView;

    private PhotoDialog<String> photoDialog;
    private ArrayList<String> images;

    /**
     * @param context     上下文
     * @param planId      计划id
     * @param isShowShare 是否显示分享数据；为false时按trainingId加载单个训练
     * @param trainingId  训练id
     * @param haveJoin    是否已参加训练
     * @param taskId      任务id
     */
    public static void start(Context context, int planId, boolean isShowShare, int trainingId, boolean haveJoin, int taskId) {
        // The extra keys written here must match the ones onCreate reads back.
        Intent intent = new Intent(context, TrainingDetailActivity.class);
        intent.putExtra("planId", planId);
        intent.putExtra("isShowShare", isShowShare);
        intent.putExtra("trainingId", trainingId);
        intent.putExtra("haveJoin", haveJoin);
        intent.putExtra("taskId", taskId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_detail);
        ButterKnife.bind(this);
        ToolUtil.addMarginView(vMargin);
        // Missing extras read as 0 or false, so an intent without isShowShare opens
        // single-training mode.
        planId = getIntent().getIntExtra("planId", 0);
        isShowShare = getIntent().getBooleanExtra("isShowShare", false);
        trainingId = getIntent().getIntExtra("trainingId", 0);
        haveJoin = getIntent().getBooleanExtra("haveJoin", false);
        taskId = getIntent().getIntExtra("taskId", 0);
        // The presenter gets this activity as its view, so its results arrive on the callbacks
        // below.
        pTrainingDetail = new TrainingDetailPre(this);

        WebSettings webSettings = wvTrainingIntroduce.getSettings();
        webSettings.setJavaScriptEnabled(true);//设置支持js
        webSettings.setSupportZoom(false);//设置是否支持缩放   视频另说
        webSettings.setLoadsImagesAutomatically(true);//设置是否自动加载图片
        webSettings.setBuiltInZoomControls(false);//设置是否使用内置的缩放机制
        webSettings.setDisplayZoomControls(false);//设置是否使用屏幕上的缩放机制
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置缓存模式
        // The bridge name jsWebInterface must match window.jsWebInterface in the script injected
        // by onPageFinished.
        wvTrainingIntroduce.addJavascriptInterface(new JsWebInterface() {
            @JavascriptInterface
            @Override
            public void openImage(String img) {
                // The @JavascriptInterface annotation is what lets page script call this method;
                // it passes the tapped image's src on to WebImgActivity.
                toActivity(WebImgActivity.class, img);
            }

        }, "jsWebInterface");
        wvTrainingIntroduce.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The script runs only after the page has finished, when the img elements exist.
                // For example, a comment with three images gets three onclick handlers, and
                // tapping the second sends that image's src to openImage.
                super.onPageFinished(view, url);
                //图片点击调用js
                wvTrainingIntroduce.loadUrl("javascript:(function(){" +
                        "var imgs=document.getElementsByTagName(\"img\");" +
                        "for(var i=0;i<imgs.length;i++){" +
                        "imgs[i].onclick=function(){" +
                        "window.jsWebInterface.openImage(this.src);" +
                        "}}})()");
            }
        });
    }

    @Override
    public void initView(Plan plan) {
        hideLoading();
        this.plan = plan;
        // Any order status other than "wait" means an order exists. Its id becomes taskId, which
        // the check-in branch of onViewClicked sends to getScheduleData.
        if (!plan.getOrderStatus().equals("wait")) {  //已参加或已结束
            taskId = plan.getOrderId();
            if (plan.getOrderStatus().equals("ok")) {  //已参加
                tvJoinTraining.setBackgroundResource(R.color.green);
                tvJoinTraining.setText("训练打卡");
                tvJoinTraining.setClickable(true);
            } else {   //已结束
                // Starts as 训练已完成, so "finish" and any status not listed both show that text. For
                // example, "cancel" gives a gray, unclickable 训练已取消.
                String status = "训练已完成";
                switch (plan.getOrderStatus()) {
                    case "finish":
                        status = "训练已完成";
                        break;
                    case "cancel":
                        status = "训练已取消";
                        break;
                    case "timeout":
                        status = "训练已过时";
                        break;
                }
                tvJoinTraining.setBackgroundResource(R.color.gray);
                tvJoinTraining.setText(status);
                tvJoinTraining.setClickable(false);
            }
        } else { //未参加
            // The text 参加训练 set here is the exact string onViewClicked compares against, so the
            // two must change together.
            tvJoinTraining.setBackgroundResource(R.color.blue);
            tvJoinTraining.setText("参加训练");
        }
        // For example, ageFrom 6 and ageTo 12 give "6-12岁".
        String suitAge = plan.getAgeFrom() + "-" + plan.getAgeTo() + "岁";
        tvSuitAge.setText(suitAge);
        training = plan.getProject();
        // With no project on the plan, the image, name, duration, intro and video button keep
        // whatever they showed before.
        if (training != null) {
            GlideUtil.showImageWithError(ivTraining, training.getImage(), R.mipmap.bg_default_project);
            tvTrainingName.setText(training.getName());
            tvImproveAbility.setText(training.getAddAbility());
            tvTrainingTime.setText(training.getDuration() + "分钟");
            wvTrainingIntroduce.loadDataWithBaseURL(null, ToolUtil.getHtmlData(training.getComment()), "text/html", "utf-8", null);
            // The video WebView is only configured here; the video URL is loaded only when
            // watchVideo runs.
            if (!TextUtils.isEmpty(training.getVideo())) {  //显示视频按钮，并初始化video
                tvWatchVideo.setVisibility(View.VISIBLE);
                initWebView();
            } else {
                tvWatchVideo.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to this screen, for instance after SignShareActivity
        // closes, so the share list and the join state are fetched again each time.
        if (isShowShare) {     //获取分享数据
            pTrainingDetail.getShareList(planId);
            tvJoinTraining.setVisibility(View.VISIBLE);
            tvShareTag.setVisibility(View.VISIBLE);
            rvSignShare.setVisibility(View.VISIBLE);
            // haveJoin picks the task lookup by taskId over the plan lookup by planId; joinSuccess
            // sets it, so later resumes use the task path.
            if (haveJoin) {
                pTrainingDetail.getTaskData(taskId);
            } else {
                pTrainingDetail.getTrainingData(planId);
            }
        } else {
            // Single-training mode hides the join button and the share section; initSingleTraining
            // hides the button again.
            tvJoinTraining.setVisibility(View.GONE);
            tvShareTag.setVisibility(View.GONE);
            rvSignShare.setVisibility(View.GONE);
            pTrainingDetail.getSingleTraining(trainingId);
        }
    }

    @Override
    public void stopLoading() {
        hideLoading();
    }

    @Override
    public void startShare(int scheduleId) {
        // Called with a schedule id and opens SignShareActivity for it; when that screen closes,
        // onResume reloads this one.
        SignShareActivity.start(this, scheduleId);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // This runs each time a training with a video is shown, so the settings are reapplied on
        // every reload. Where a setting is set twice, the later call wins: the cache mode ends as
        // LOAD_NO_CACHE, not LOAD_DEFAULT.
        WebSettings webSettings = wvTrainingVideo.getSettings();
        //设置自适应屏幕，两者合用
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        //支持viewport属性
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        //允许js自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //优先使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setGeolocationEnabled(true);
        //设置是否允许DOM存储API
        webSettings.setDomStorageEnabled(true);
        //开启数据库
        webSettings.setDatabaseEnabled(true);
        //设置试图的宽度自适应
        webSettings.setUseWideViewPort(true);
        //设置允许访问文件
        webSettings.setAllowFileAccess(true);
        //设置可以放大缩小图片
        webSettings.setSupportZoom(true);
        //缩放至屏幕大小
        webSettings.setLoadWithOverviewMode(true);
        //开启插件支持
        webSettings.setPluginState(WebSettings.PluginState.ON);
        //设置不使用缓存，只从网络获取数据
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Loading every navigation into this same WebView and returning true keeps links from
        // leaving for another app.
        wvTrainingVideo.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //使用当前WebView处理跳转
                view.loadUrl(url);
                //true表示当前方法已经处理跳转逻辑 ，不需要外部干预跳转。
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The failing URL and description are both shown in a long toast and logged with
                // the same text.
                ToastUtil.showLong("访问" + failingUrl + "出错：" + description);
                LogUtil.e("访问" + failingUrl + "出错：" + description);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The loading indicator is shown on each page start and hidden in onPageFinished
                // below.
                showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoading();
            }
        });

        //设置WebChromeClient
        wvTrainingVideo.setWebChromeClient(new XWebChromeClient());
    }

    /**
     * The window's whole view tree, WebViews included, is detached before the activity finishes.
     */
    @Override
    public void finish() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        super.finish();
    }

    /**
     * An inner class, so it can reach the activity's fullVideo frame, customView and window.
     */
    public class XWebChromeClient extends WebChromeClient {

        /**
         * 显示自定义视图
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Kept so that onHideCustomView can remove this same view later.
            customView = view;
            // watchVideo has already made fullVideo visible and fullscreen, so the custom view
            // shows inside it.
            fullVideo.addView(customView);
        }

        /**
         * 隐藏视图
         */
        @Override
        public void onHideCustomView() {
            if (customView == null) {
                return;
            }
            // The view is removed, the frame is hidden, portrait is restored and fullscreen is
            // cleared, the same steps the back key takes.
            fullVideo.removeView(customView);
            fullVideo.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the video frame is showing, Back closes only the video and returns true to consume
        // the key, so the activity stays open. Otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && fullVideo.getVisibility() == View.VISIBLE) {
            fullVideo.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * initView and initSingleTraining make the video button visible only after setting training,
     * so training is non-null when a click reaches here.
     */
    private void watchVideo() {
        fullVideo.setVisibility(View.VISIBLE);
        wvTrainingVideo.loadUrl(training.getVideo());
        // bringToFront raises the frame above its siblings, so the video covers the details.
        fullVideo.bringToFront();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Receives clicks on the back icon, the join button and the video button, and dispatches on
     * the view id.
     */
    @OnClick({R.id.iv_return, R.id.tv_join_training, R.id.tv_watch_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_join_training: //参加训练或训练打卡
                // If not logged in, this branch does nothing further.
                if (ToolUtil.isLogin(this)) {
                    // The button text carries the join state: 参加训练 means not joined, and 训练打卡
                    // (from initView or joinSuccess) leads to check-in. The ended states were made
                    // unclickable in initView.
                    if (tvJoinTraining.getText().toString().equals("参加训练")) {   //参加训练
                        String content = "确定开始训练吗？";
                        // For example, a pay score of 0 gives 该训练免费，确定开始训练吗？ and 50 gives
                        // 该训练需要支付50积分，确定开始训练吗？.
                        if (plan.getPayScore() == 0) {
                            content = "该训练免费，" + content;
                        } else {
                            content = "该训练需要支付" + plan.getPayScore() + "积分，" + content;
                        }
                        EditDialog editDialog = new EditDialog(TrainingDetailActivity.this, "参加训练",
                                4, content);
                        // The entered text is ignored. Confirming shows loading and joins by plan
                        // id; joinSuccess hides the loading and switches the button.
                        editDialog.setOnConfirmListener(text -> {
                            showLoading();
                            pTrainingDetail.joinTask(plan.getId());
                        });
                        editDialog.show();
                    } else {   //训练打卡
                        // Uses taskId as last set by the intent, by initView or by joinSuccess.
                        pTrainingDetail.getScheduleData(taskId);
                    }
                }
                break;
            case R.id.tv_watch_video:
                watchVideo();
                break;
        }
    }

    @Override
    public void initShareView(final ArrayList<SignInShare> signInShares) {
        // An empty list hides the header and list that onResume made visible; the next onResume
        // shows them again before the reload.
        if (signInShares.size() == 0) {
            tvShareTag.setVisibility(View.GONE);
            rvSignShare.setVisibility(View.GONE);
        } else {
            // Every result sets a fresh adapter over the new list, so the old rows are replaced
            // and not appended to.
            rvSignShare.setHasFixedSize(true);
            rvSignShare.setNestedScrollingEnabled(false);
            rvSignShare.setLayoutManager(new LinearLayoutManager(this));
            rvSignShare.setAdapter(new CommonAdapter<SignInShare>(TrainingDetailActivity.this, R.layout.item_sign_share, signInShares) {
                @Override
                protected void convert(ViewHolder holder, final SignInShare signInShare, final int position) {
                    holder.setText(R.id.tv_user_name, signInShare.getUser().getNickname());
                    holder.setGlideCircleImage(R.id.iv_user_head, signInShare.getUser().getAvatar());
                    holder.setText(R.id.tv_share_text, signInShare.getSignText());
                    holder.setText(R.id.tv_publish_time, ToolUtil.getTimeShowString(signInShare.getSignTime(), false));
                    // An evaluation shows a grade icon in one of two slots: iv_grade when the
                    // share has photos, iv_text_grade when it has none. "well" uses the good-job
                    // icon and "excellent" the well-done icon.
                    if (!TextUtils.isEmpty(signInShare.getEvaluate())) {
                        if (signInShare.getSignImages().size() > 0) {  //显示带照片的图标
                            holder.setVisible(R.id.iv_grade, true);
                            holder.setVisible(R.id.iv_text_grade, false);
                            if (signInShare.getEvaluate().equals("well")) { //good job
                                holder.setGlideImage(R.id.iv_grade, R.mipmap.icon_good_job);
                            } else if (signInShare.getEvaluate().equals("excellent")) {   //well done
                                holder.setGlideImage(R.id.iv_grade, R.mipmap.icon_well_done);
                            }
                        } else {  //显示正常图标
                            holder.setVisible(R.id.iv_grade, false);
                            holder.setVisible(R.id.iv_text_grade, true);
                            if (signInShare.getEvaluate().equals("well")) { //good job
                                holder.setGlideImage(R.id.iv_text_grade, R.mipmap.icon_good_job);
                            } else if (signInShare.getEvaluate().equals("excellent")) {   //well done
                                holder.setGlideImage(R.id.iv_text_grade, R.mipmap.icon_well_done);
                            }
                        }
                    } else {
                        holder.setVisible(R.id.iv_grade, false);
                        holder.setVisible(R.id.iv_text_grade, false);
                    }
                    // Coach text shows the comment block, headed with the evaluating coach's user
                    // name.
                    if (!TextUtils.isEmpty(signInShare.getCoachText())) {  //老师点评
                        holder.setVisible(R.id.ll_comment, true);
                        holder.setText(R.id.tv_coach_comment, "来自" + signInShare.getEvaluateCoach().getUserName() + "老师的评语：");
                        holder.setText(R.id.tv_comment_content, signInShare.getCoachText());
                    } else {
                        holder.setVisible(R.id.ll_comment, false);
                    }
                    // tvZan is final so the click lambda below can update this row's count and
                    // icon.
                    final TextView tvZan = holder.getView(R.id.tv_zan);
                    tvZan.setText(String.valueOf(signInShare.getZanTimes()));
                    int resId = signInShare.isZanMe() ? R.mipmap.icon_zan_on : R.mipmap.icon_zan_off;
                    tvZan.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(resId), null, null, null);
                    // Only the first image is shown; tv_more_picture appears when there are two or
                    // more.
                    if (signInShare.getSignImages().size() > 0) {   //显示打卡图片
                        holder.setVisible(R.id.rl_share_picture, true);
                        holder.setGlideImage(R.id.iv_share_picture, signInShare.getSignImages().get(0));
                        if (signInShare.getSignImages().size() > 1) {  //更多图片图标
                            holder.setVisible(R.id.tv_more_picture, true);
                        } else {
                            holder.setVisible(R.id.tv_more_picture, false);
                        }
                    } else {
                        holder.setVisible(R.id.rl_share_picture, false);
                    }

                    // The like toggle updates the model and the view before calling the presenter.
                    // For example, 5 likes not yet liked become 6 with the on icon, then zan(id)
                    // is called. Because the SignInShare object itself changes, a rebound row
                    // shows the new state.
                    holder.setOnClickListener(R.id.tv_zan, view -> {
                        if (ToolUtil.isLogin(TrainingDetailActivity.this)) {
                            if (signInShare.isZanMe()) {   //已赞，执行取消赞操作
                                signInShare.setZanMe(false);
                                tvZan.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                        getResources().getDrawable(R.mipmap.icon_zan_off), null, null, null);
                                signInShare.setZanTimes(signInShare.getZanTimes() - 1);
                                tvZan.setText(String.valueOf(signInShare.getZanTimes()));
                                pTrainingDetail.cancelZan(signInShare.getId());
                            } else {    //未赞，执行点赞操作
                                signInShare.setZanMe(true);
                                tvZan.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                        getResources().getDrawable(R.mipmap.icon_zan_on), null, null, null);
                                signInShare.setZanTimes(signInShare.getZanTimes() + 1);
                                tvZan.setText(String.valueOf(signInShare.getZanTimes()));
                                pTrainingDetail.zan(signInShare.getId());
                            }
                        }
                    });

                    // Opens a photo dialog over all of the share's images, starting at index 0,
                    // using the adapter's context field.
                    holder.setOnClickListener(R.id.iv_share_picture, view -> new PhotoDialog<>(context, signInShare.getSignImages(), 0).show());
                }
            });
        }
    }

    @Override
    public void joinSuccess(int taskId) {
        hideLoading();
        // haveJoin turns true, so the next onResume loads through getTaskData with the new taskId.
        haveJoin = true;
        this.taskId = taskId;
        tvJoinTraining.setBackgroundResource(R.color.green);
        // The new text sends the next button click to the check-in branch; the button's clickable
        // state is left as it was.
        tvJoinTraining.setText("训练打卡");
    }

    @Override
    public void initSingleTraining(Training singleTraining) {
        hideLoading();
        // Hidden even when the result is null, so single mode never shows the join button.
        tvJoinTraining.setVisibility(View.GONE);
        if (singleTraining != null) {
            training = singleTraining;
            GlideUtil.showImageWithError(ivTraining, singleTraining.getImage(), R.mipmap.bg_default_project);
            tvTrainingName.setText(singleTraining.getName());
            tvImproveAbility.setText(singleTraining.getAddAbility());
            tvTrainingTime.setText(singleTraining.getDuration() + "分钟");
            wvTrainingIntroduce.loadDataWithBaseURL(null, ToolUtil.getHtmlData(training.getComment()), "text/html", "utf-8", null);
            if (!TextUtils.isEmpty(singleTraining.getVideo())) {
                tvWatchVideo.setVisibility(View.VISIBLE);
                initWebView();
            } else {
                tvWatchVideo.setVisibility(View.GONE);
            }
            // The age text here is the training's own age string, not the plan's from-to range
            // used in initView.
            tvSuitAge.setText(singleTraining.getAge());
        }
    }
}
