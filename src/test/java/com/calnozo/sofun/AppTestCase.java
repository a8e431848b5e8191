package com.calnozo.sofun;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calnozo.sofun.app.Global;
import com.calnozo.sofun.backend.BackendServer;
import com.calnozo.sofun.backend.Store;
import com.calnozo.sofun.bean.User;
import com.calnozo.sofun.http.retrofit.RetrofitManager;
import com.calnozo.sofun.http.server.ToolApi;
import com.calnozo.sofun.http.server.UserApi;
import com.calnozo.sofun.ui.activity.HomeActivity;
import com.calnozo.sofun.util.HttpUtil;
import com.calnozo.sofun.util.SharePrefrenceUtil;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the backend stand-in: one server per test JVM on a free
 * loopback port (RetrofitManager keeps the first base URL it reads), started anew with the seed data
 * before every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static final BackendServer backend = new BackendServer();
    protected static int port;
    /** What HomeActivity asks for at each start. */
    protected static final String[] HOME_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    static {
        try {
            backend.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        port = Integer.parseInt(backend.baseUrl().replaceAll(".*:(\\d+)/api/", "$1"));
        System.setProperty("sofun.api", backend.baseUrl());
    }

    @Before
    public void restartBackend() throws IOException {
        backend.stop();
        backend.start(port);
        Global.token = "";
        Global.user = null;
        Global.nowTime = 0;
    }

    /** A phone where Home's permissions were granted at an earlier start. */
    @Before
    public void grantHomePermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(HOME_PERMISSIONS);
    }

    /** The stand-in's seed data, changed in place for a case that the seed lacks. */
    protected static JsonObject seed() throws Exception {
        Field seed = Store.class.getDeclaredField("seed");
        seed.setAccessible(true);
        return (JsonObject) seed.get(backend.store());
    }

    /** Runs the main looper until the condition holds: network answers arrive on other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending requests answer: waits until the main looper has been quiet for a while. */
    protected static void settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 10_000;
        while (System.currentTimeMillis() - quietSince < 300 && System.currentTimeMillis() < end) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs a user in at the stand-in through the app's own Api, as LoginPre keeps a login. */
    protected static User logIn(String mobile) throws Exception {
        JSONObject code = new JSONObject().put("mobile", mobile).put("type", 0);
        RetrofitManager.createApi(ToolApi.class).sendCheckCode(HttpUtil.beanToBody(code)).execute();
        JSONObject body = new JSONObject().put("mobile", mobile).put("code", backend.store().lastCode(mobile))
                .put("password", "").put("platform", "").put("openid", "");
        User user = RetrofitManager.createApi(UserApi.class).login(HttpUtil.beanToBody(body)).execute()
                .body().getData();
        Global.user = user;
        Global.token = user.getToken();
        SharePrefrenceUtil.setParam("token", user.getToken());
        return user;
    }

    /** Starts an activity as Android does for the intent, and lets its first requests answer. */
    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    protected static HomeActivity startHome() {
        return start(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    /** Home after the first launch, when its privacy prompt no longer shows. */
    protected static HomeActivity home() {
        SharePrefrenceUtil.setParam("IS_FIRST_LAUNCH", false);
        return startHome();
    }

    /** The Mine tab's view. */
    protected static View mine(HomeActivity home) {
        return home.getSupportFragmentManager().getFragments().get(2).getView();
    }

    /** Makes a package count as installed, as a client app or map app on the phone. */
    protected static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Starts the activity that the given one asked for last. */
    protected static Activity startNext(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return start(cls, next);
    }

    /**
     * A finger dragging the page down from its top, as a person pulls to refresh: the spinner shows,
     * and once it has slid into place (an animation, which Robolectric does not end) the page's
     * refresh listener runs.
     */
    protected static void pullDown(SwipeRefreshLayout srl) throws Exception {
        long down = SystemClock.uptimeMillis();
        float[] ys = {10, 40, 200, 400, 600};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            srl.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, action, 100, ys[i], 0));
        }
        srl.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, 100, 600, 0));
        assertTrue(srl.isRefreshing());
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(srl)).onRefresh();
    }

    protected static void click(View view) {
        view.performClick();
        settle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The item view at a position, after laying the list out as the screen would. */
    protected static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts a person sees under a view, in screen order: shown, and not paged aside (scrolling reaches the rest). */
    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        if (view.getVisibility() != View.VISIBLE || xy[0] >= view.getRootView().getWidth() || xy[0] + view.getWidth() <= 0) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
