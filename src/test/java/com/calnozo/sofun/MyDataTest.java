/*
 * Drives the My data screen under Robolectric and checks what it shows. The first test seeds data
 * through Retrofit calls: it joins group 1, starts plan 101 and signs in its first day. It then
 * walks Home, the Mine tab and My data, and checks the total, the result lists and the empty-text
 * state. It swaps the test time through TestTimeActivity, handing that screen's result back to the
 * data screen, and ends at the report image. The second test checks the empty state. The row
 * helper reads one result row as three strings.
 */
package com.calnozo.sofun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calnozo.sofun.http.retrofit.RetrofitManager;
import com.calnozo.sofun.http.server.GroupApi;
import com.calnozo.sofun.http.server.TaskApi;
import com.calnozo.sofun.ui.activity.HomeActivity;
import com.calnozo.sofun.ui.activity.MyDataActivity;
import com.calnozo.sofun.ui.activity.TestReportImgActivity;
import com.calnozo.sofun.ui.activity.TestTimeActivity;
import com.calnozo.sofun.ui.fragment.MineFragment;
import com.calnozo.sofun.util.HttpUtil;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

/**
 * My data: total sport time, the physical tests of the user's classes with their results, the
 * report image.
 */
public class MyDataTest extends AppTestCase {

    @Test
    public void myDataShowsTheChosenTestsResultsAndItsReport() throws Exception {
        logIn("13800000001");
        // a class at the venue whose coaches made the tests, and a day of plan 101 done (50 minutes)
        RetrofitManager.createApi(GroupApi.class).joinGroup(HttpUtil.beanToBody(new JSONObject().put("id", 1))).execute();
        TaskApi tasks = RetrofitManager.createApi(TaskApi.class);
        // startTask answers with the order id in its data field; the first entry of that order's
        // schedule is the day that gets signed in, with empty text and no images.
        int order = tasks.startTask(HttpUtil.beanToBody(new JSONObject().put("id", 101).put("type", 0))).execute().body().getData();
        int day1 = tasks.getTaskSchedule(order).execute().body().getData().get(0).getId();
        tasks.signIn(day1, HttpUtil.beanToBody(new JSONObject().put("text", "").put("images", new JSONArray()))).execute();
        logIn("13800000001");

        HomeActivity home = start(HomeActivity.class, null);
        click(home.findViewById(R.id.ll_tab_mine));
        // Index 2 of the manager's fragment list is taken as the Mine tab, so this depends on the
        // order in which the home activity adds its tab fragments.
        MineFragment mine = (MineFragment) home.getSupportFragmentManager().getFragments().get(2);
        click(mine.getView().findViewById(R.id.rl_my_data));
        // The cast fails at once if the tap opened anything other than MyDataActivity.
        MyDataActivity data = (MyDataActivity) startNext(home);
        View screen = data.findViewById(android.R.id.content);
        // The expected 50 is the minutes of the single day signed in above, so the total depends
        // on that seeding.
        assertEquals("50", text(screen, R.id.tv_total_sport_time));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_no_data).getVisibility());
        assertEquals("2025年3月15日", text(screen, R.id.tv_stamina_test_date));
        RecyclerView basic = data.findViewById(R.id.rv_base_project);
        // The basic list has three rows; row 1 sits between the two checked rows and is not
        // asserted.
        assertEquals(3, basic.getAdapter().getItemCount());
        assertEquals(Arrays.asList("身高", "132cm", "正常"), row(basic, 0));
        assertEquals(Arrays.asList("BMI", "16.6", "正常"), row(basic, 2));
        RecyclerView other = data.findViewById(R.id.rv_other_project);
        assertEquals(Arrays.asList("50米跑", "9.8秒", "良好"), row(other, 0));

        // another test time, picked from the list already loaded
        click(screen.findViewById(R.id.tv_stamina_test_date));
        // The date tap starts TestTimeActivity for a result; the request is kept because the two
        // activities are driven separately and the result has to be delivered by hand further
        // down.
        ShadowActivity.IntentForResult pick = shadowOf(data).getNextStartedActivityForResult();
        TestTimeActivity times = start(TestTimeActivity.class, pick.intent);
        SwipeRefreshLayout pull = times.findViewById(R.id.srl_test_time);
        // After the pull-down reload the spinner must have been switched off again, not left
        // running.
        pullDown(pull);
        assertFalse(pull.isRefreshing());
        RecyclerView timeList = times.findViewById(R.id.rv_test_time);
        assertEquals("2025年3月15日", text(item(timeList, 0), R.id.tv_date));
        assertEquals("李娜", text(item(timeList, 0), R.id.tv_coach_name));
        // Tapping the second time row sets the picker's result; the next line replays that code
        // and intent to the data screen under the original request.
        click(item(timeList, 1).findViewById(R.id.rl_test_time));
        shadowOf(data).receiveResult(pick.intent, shadowOf(times).getResultCode(), shadowOf(times).getResultIntent());
        // Lets the reload for the newly picked test finish before its date and results are read.
        settle();
        assertEquals("2025年6月20日", text(screen, R.id.tv_stamina_test_date));
        // The list view is fetched again after the reload rather than reusing the earlier
        // reference.
        other = data.findViewById(R.id.rv_other_project);
        assertEquals(3, other.getAdapter().getItemCount());
        assertEquals(Arrays.asList("立定跳远", "145cm", "良好"), row(other, 1));

        click(screen.findViewById(R.id.btn_create_report));
        // the report of the chosen test
        assertEquals(2, shadowOf(data).peekNextStartedActivity().getSerializableExtra("bundle"));
        TestReportImgActivity report = (TestReportImgActivity) startNext(data);
        SubsamplingScaleImageView image = report.findViewById(R.id.ssv_report);
        // The image loads asynchronously, so this polls until it has an image; getSWidth is the
        // width of the loaded source in pixels.
        waitFor(image::hasImage);
        assertEquals(96, image.getSWidth());
    }

    @Test
    public void aUserWithoutTestsSeesTheNoDataText() throws Exception {
        logIn("13800000001");
        // Opened directly with an empty Intent, so the screen needs no extras to load.
        Activity data = start(MyDataActivity.class, new Intent());
        assertEquals(View.VISIBLE, data.findViewById(R.id.tv_no_data).getVisibility());
        // With no tests, both the data block and the report button are hidden while only the
        // no-data text shows.
        assertEquals(View.GONE, data.findViewById(R.id.ll_my_data).getVisibility());
        assertEquals(View.GONE, data.findViewById(R.id.btn_create_report).getVisibility());
    }

    /** Name, value with unit, and grade of one result row. */
    private static List<String> row(RecyclerView list, int position) {
        // Reads the project name, the result with its unit and the grade, in that order, from the
        // row view at this position.
        View row = item(list, position);
        return Arrays.asList(text(row, R.id.tv_project), text(row, R.id.tv_result), text(row, R.id.tv_grade));
    }
}
