/*
 * Exercises the plan features end to end under Robolectric: the Sport tab, the all-plans list with
 * its sort, age and tag filters and paging, search, the plan detail, joining, clocking in with
 * photos, likes and the plan records. Tests seed accounts and plan progress through the
 * TaskTestCase helpers and API calls, then drive activities and check views, toasts and dialogs.
 * Results between activities that are built separately are delivered by hand with receiveResult,
 * under the request the caller started. The helpers locate the Sport fragment, open a plan detail
 * with the same intent the app builds, feed picked images through the picker chain, format dates
 * like the app and read record rows.
 */
package com.calnozo.sofun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calnozo.sofun.app.Global;
import com.calnozo.sofun.bean.SignInShare;
import com.calnozo.sofun.http.server.GroupApi;
import com.calnozo.sofun.http.server.SignInApi;
import com.calnozo.sofun.http.server.TaskApi;
import com.calnozo.sofun.ui.activity.AllPlanActivity;
import com.calnozo.sofun.ui.activity.AllTrainingActivity;
import com.calnozo.sofun.ui.activity.CoachActivity;
import com.calnozo.sofun.ui.activity.HomeActivity;
import com.calnozo.sofun.ui.activity.LoginActivity;
import com.calnozo.sofun.ui.activity.PlanDetailActivity;
import com.calnozo.sofun.ui.activity.PlanRecordActivity;
import com.calnozo.sofun.ui.activity.SearchPlanActivity;
import com.calnozo.sofun.ui.activity.SignShareActivity;
import com.calnozo.sofun.ui.activity.TrainingDetailActivity;
import com.calnozo.sofun.ui.activity.TrainingRecordActivity;
import com.calnozo.sofun.ui.fragment.SportFragment;
import com.calnozo.sofun.ui.widget.PhotoDialog;
import com.calnozo.sofun.util.HttpUtil;
import com.calnozo.sofun.util.ToolUtil;
import com.lwkandroid.imagepicker.ImagePickerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Plans: the Sport tab, the list with its filters, search, the detail, joining, clocking in with
 * photos, likes and the records.
 */
public class PlanTest extends TaskTestCase {

    @Test
    public void sportTabShowsAUsersDotTasksTrainingsAndPlansAndKeepsNeverNotifyAfterARefresh() throws Exception {
        logIn("13700000001");
        // The user joins plan 101 and group 1 before the home screen is built, so the Sport tab
        // loads with these tasks.
        join(101, 0);
        api(GroupApi.class).joinGroup(HttpUtil.beanToBody(new JSONObject().put("id", 1))).execute();
        HomeActivity home = home();
        View sport = sport(home).getView();
        assertTrue(shown(sport, R.id.iv_red_dot));
        RecyclerView tasks = sport.findViewById(R.id.rv_my_task);
        assertEquals(List.of("21天跳绳挑战", "跑步入门计划"), texts(tasks, R.id.tv_plan_name));
        assertEquals(List.of("今日未完成", "未领取"), texts(tasks, R.id.btn_receive));
        assertFalse(shown(sport, R.id.ll_find_training));
        assertTrue(shown(sport, R.id.ll_find_training_btn));
        // Only the first three recommended plans are compared, in the order the tab shows them.
        assertEquals(List.of("跑步入门计划", "21天跳绳挑战", "体能提升营"),
                texts(sport.findViewById(R.id.rv_recommend_plan), R.id.tv_plan_name).subList(0, 3));

        // ✕ then 关闭: back after a refresh (a tap on the tab); ✕ then 不再提醒: gone for good
        click(item(tasks, 1).findViewById(R.id.iv_close));
        // Closing through the dialog only hides the task for now: the list drops to one row, and
        // the tab tap below reloads it and brings the task back.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_close_task));
        assertEquals(List.of("21天跳绳挑战"), texts(tasks, R.id.tv_plan_name));
        click(home.findViewById(R.id.ll_tab_sport));
        tasks = sport.findViewById(R.id.rv_my_task);
        assertEquals(2, tasks.getAdapter().getItemCount());
        click(item(tasks, 1).findViewById(R.id.iv_close));
        // Never notify removes the task for good: after the next reload the list keeps only the
        // other task.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_never_notify));
        click(home.findViewById(R.id.ll_tab_sport));
        assertEquals(List.of("21天跳绳挑战"), texts(sport.findViewById(R.id.rv_my_task), R.id.tv_plan_name));

        click(sport.findViewById(R.id.iv_my_task));
        assertEquals(PlanRecordActivity.class, startNext(home).getClass());
        // the find-training button opens all trainings without a sort
        click(sport.findViewById(R.id.btn_find_training));
        // The first row of all trainings is checked, showing the list opened without a sort.
        Activity all = startNext(home);
        assertEquals(AllTrainingActivity.class, all.getClass());
        assertEquals("篮球运球基础", text(item(all.findViewById(R.id.rv_all_training), 0), R.id.tv_training_name));
    }

    @Test
    public void aVisitorSeesOnlyRecommendedPlansAndAllPlansFilterBySortAgeAndTag() throws Exception {
        // No login before building home, so the tab is seen as a visitor.
        HomeActivity home = home();
        View sport = sport(home).getView();
        assertFalse(shown(sport, R.id.ll_my_task));
        assertFalse(shown(sport, R.id.ll_my_training));
        assertFalse(shown(sport, R.id.iv_red_dot));
        // A visitor gets a recommended list of ten plans, with the own-task and own-training
        // blocks and the red dot all hidden.
        assertEquals(10, ((RecyclerView) sport.findViewById(R.id.rv_recommend_plan)).getAdapter().getItemCount());

        click(sport.findViewById(R.id.ll_recommend_plan));
        Activity all = startNext(home);
        assertEquals(AllPlanActivity.class, all.getClass());
        RecyclerView tags = all.findViewById(R.id.rv_plan_type);
        assertEquals(List.of("跑步", "跳绳", "体能"), texts(tags, R.id.tv_type));
        RecyclerView list = all.findViewById(R.id.rv_all_plan);
        List<String> names = texts(list, R.id.tv_plan_name);
        assertEquals(List.of(10, "亲子趣味跑"), List.of(names.size(), names.get(0)));
        // scrolling to the end brings page 2
        scrollToEnd(list);
        names = texts(list, R.id.tv_plan_name);
        assertEquals(List.of(11, "21天跳绳挑战"), List.of(names.size(), names.get(10)));
        click(all.findViewById(R.id.tv_order_by));
        pick("最热");
        assertEquals(List.of("跑步入门计划", "21天跳绳挑战", "体能提升营"), texts(list, R.id.tv_plan_name).subList(0, 3));
        click(all.findViewById(R.id.tv_age_order));
        // Filters stack: the hottest sort is kept and the age choice narrows it to two plans, then
        // the tag at index 2 narrows it to one.
        pick("4~6岁");
        assertEquals(List.of("21天跳绳挑战", "体能提升营"), texts(list, R.id.tv_plan_name));
        click(item(tags, 2).findViewById(R.id.rl_type));
        assertEquals(List.of("体能提升营"), texts(list, R.id.tv_plan_name));
        assertEquals(List.of("4-10岁", "12人已加入"),
                List.of(text(item(list, 0), R.id.tv_suit_age), text(item(list, 0), R.id.tv_join_count)));
        click(item(list, 0).findViewById(R.id.ll_plan));
        // Opening the single remaining row starts that plan's detail.
        assertEquals("体能提升营", text(root(startNext(all)), R.id.tv_plan_name));
        click(all.findViewById(R.id.iv_action));
        assertEquals(SearchPlanActivity.class, nextClass(all));
    }

    @Test
    public void allPlansShowEachRowOnceOnReturnFromAPlanOpenedPastTheFirstPage() throws Exception {
        // Built through a controller so the lifecycle can be stepped by hand when coming back from
        // the opened plan.
        ActivityController<AllPlanActivity> all = Robolectric.buildActivity(AllPlanActivity.class).setup();
        settle();
        RecyclerView list = all.get().findViewById(R.id.rv_all_plan);
        scrollToEnd(list);
        // Index 10 exists only after the scroll above loaded page 2, so the opened plan lies past
        // the first page.
        click(item(list, 10).findViewById(R.id.ll_plan));
        startNext(all.get());
        // pause, stop, restart, resume repeats what the list goes through when the detail is left
        // and the user comes back.
        all.pause().stop().restart().resume();
        settle();
        List<String> names = texts(list, R.id.tv_plan_name);
        // Comparing the names with their distinct version fails on any row shown twice after the
        // return.
        assertEquals(names.stream().distinct().collect(Collectors.toList()), names);
    }

    @Test
    public void searchListsTheMatchingPlansAndNothingForAnUnknownWord() throws Exception {
        Activity search = start(SearchPlanActivity.class, new Intent());
        EditText keyword = search.findViewById(R.id.et_search);
        RecyclerView list = search.findViewById(R.id.rv_all_plan);
        keyword.setText("跳绳");
        // Sending the search action through onEditorAction runs the search just as the keyboard's
        // search key would.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(List.of("21天跳绳挑战"), texts(list, R.id.tv_plan_name));
        click(item(list, 0).findViewById(R.id.tv_join_plan));
        assertEquals("21天跳绳挑战", text(root(startNext(search)), R.id.tv_plan_name));

        keyword.setText("游泳");
        // The second search goes through the search icon instead, and an unknown word empties the
        // list.
        click(search.findViewById(R.id.iv_search));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void detailShowsThePlanItsDaysStepsRankingSharesAndCoach() throws Exception {
        // Each pass logs in with a different account, joins plan 101 and clocks in once, so the
        // plan ends up with six shares and six ranked users; the text carries the pass number.
        for (int i = 1; i <= 6; i++) {
            logIn("1370000001" + i);
            clockIn(join(101, 0), "第" + i + "次打卡");
        }
        // Clearing the user and the token leaves the detail to load as a visitor.
        Global.user = null;
        Global.token = "";
        Activity detail = openPlan(101, false, 0).get();
        View root = root(detail);
        assertEquals(List.of("21天跳绳挑战", "王磊", "坚持每天打卡，跳绳成绩看得见。", "参加打卡计划"), List.of(text(root, R.id.tv_plan_name),
                text(root, R.id.tv_coach_name), text(root, R.id.tv_coach_word), text(root, R.id.tv_join_plan)));
        RecyclerView days = detail.findViewById(R.id.rv_plan_date);
        assertEquals(List.of("第1天", "第2天", "第3天"), texts(days, R.id.tv_plan_date));
        // The first day is selected when the detail opens.
        assertTrue(item(days, 0).findViewById(R.id.tv_plan_date).isSelected());
        RecyclerView steps = detail.findViewById(R.id.rv_training);
        assertEquals(List.of("热身运球", "拉伸"), texts(steps, R.id.tv_training_name));
        assertEquals("原地运球 3 组", text(item(steps, 0), R.id.tv_training_introduce));

        // the top 5 of 6, the rest behind the more button
        assertEquals("21天跳绳挑战打卡排行榜", text(root, R.id.tv_rank_title));
        RecyclerView rank = detail.findViewById(R.id.rv_sign_board);
        // The board first shows five of the six users; the more button shows all six and then
        // hides itself.
        assertEquals(5, rank.getAdapter().getItemCount());
        click(detail.findViewById(R.id.iv_more_board));
        assertEquals(6, rank.getAdapter().getItemCount());
        assertFalse(shown(detail, R.id.iv_more_board));
        RecyclerView shares = detail.findViewById(R.id.rv_sign_share);
        assertEquals(6, shares.getAdapter().getItemCount());
        // The newest share comes first: the sixth clock-in is at the top.
        assertEquals("第6次打卡", text(item(shares, 0), R.id.tv_share_text));

        click(item(days, 1).findViewById(R.id.tv_plan_date));
        // Selecting the second day swaps the step list for that day's steps.
        assertEquals(List.of("柔韧练习"), texts(steps, R.id.tv_training_name));
        // a step opens its single lesson
        click(item(steps, 0).findViewById(R.id.rl_training));
        Activity lesson = startNext(detail);
        assertEquals(TrainingDetailActivity.class, lesson.getClass());
        assertEquals(List.of("体操柔韧练习", "3-10岁"),
                List.of(text(root(lesson), R.id.tv_training_name), text(root(lesson), R.id.tv_suit_age)));
        // A lesson opened from a plan step hides its own join button.
        assertFalse(shown(lesson, R.id.tv_join_training));

        click(detail.findViewById(R.id.iv_coach_head));
        assertEquals(CoachActivity.class, nextClass(detail));
        // a visitor's like and join go to the login
        click(item(shares, 0).findViewById(R.id.tv_zan));
        // The visitor's like leads to login and leaves the count at zero.
        assertEquals(LoginActivity.class, nextClass(detail));
        assertEquals("0", text(item(shares, 0), R.id.tv_zan));
        click(detail.findViewById(R.id.tv_join_plan));
        assertEquals(LoginActivity.class, nextClass(detail));
    }

    @Test
    public void joiningAPlanForTodayOrTomorrowShowsItsScheduleAndMissingPointsKeepTheButton() throws Exception {
        logIn("13700000002");
        Activity detail = openPlan(101, false, 0).get();
        click(detail.findViewById(R.id.tv_join_plan));
        // Plan 101 is free, so the dialog asks only for confirmation.
        assertEquals("该任务免费，确定开始任务吗？", dialogText());
        confirm();
        assertEquals("运动打卡", text(root(detail), R.id.tv_join_plan));
        LocalDate today = LocalDate.now();
        RecyclerView days = detail.findViewById(R.id.rv_plan_date);
        // After joining today, the day tabs turn into real dates from today on, built with the
        // same formatter the app uses.
        assertEquals(List.of(date(today), date(today.plusDays(1)), date(today.plusDays(2))), texts(days, R.id.tv_plan_date));
        assertTrue(item(days, 0).findViewById(R.id.tv_plan_date).isSelected());
        // The server side is checked too: the first task it lists for these arguments belongs to
        // plan 101.
        assertEquals(101, api(TaskApi.class).getTaskListByStatus(1, 0, 1, 10).execute().body().getData().get(0).getPlan().getId());
        // a later day is still to come
        click(item(days, 1).findViewById(R.id.tv_plan_date));
        assertEquals("未打卡", text(root(detail), R.id.tv_join_plan));
        // A future day shows its not-yet-clocked-in label, and the button cannot be clicked.
        assertFalse(detail.findViewById(R.id.tv_join_plan).isClickable());

        Activity tomorrow = openPlan(103, false, 0).get();
        click(tomorrow.findViewById(R.id.tv_join_plan));
        // Choosing the tomorrow option makes the first day of plan 103 tomorrow, so it too is not
        // clocked in yet.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rb_tomorrow));
        confirm();
        assertEquals(date(today.plusDays(1)), text(item(tomorrow.findViewById(R.id.rv_plan_date), 0), R.id.tv_plan_date));
        assertEquals("未打卡", text(root(tomorrow), R.id.tv_join_plan));

        Activity paid = openPlan(102, false, 0).get();
        click(paid.findViewById(R.id.tv_join_plan));
        assertEquals("该任务需要支付20积分，确定开始任务吗？", dialogText());
        confirm();
        // Plan 102 costs 20 points; the user has none, so the toast reports 20 short and the join
        // button is unchanged.
        assertEquals("积分不足，还差20积分", toast());
        assertEquals("参加打卡计划", text(root(paid), R.id.tv_join_plan));
    }

    @Test
    public void clockingInWithPhotosUploadsEachPictureOnceAndMarksTheDayDone() throws Exception {
        logIn("13700000003");
        // Opened as joined, with the order returned by join, as the records screen would open it.
        ActivityController<PlanDetailActivity> controller = openPlan(101, true, join(101, 0));
        Activity detail = controller.get();
        assertEquals("运动打卡", text(root(detail), R.id.tv_join_plan));
        click(detail.findViewById(R.id.tv_join_plan));
        Activity share = startNext(detail);
        // Permissions are granted before any add tap so the picker starts without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView grid = share.findViewById(R.id.rv_photo);
        pickPhotos(share, 2);
        pickPhotos(share, 1);
        // Two picks of 2 and 1 give 3 photos; removing one leaves 2.
        assertEquals(3, grid.getAdapter().getItemCount());
        click(item(grid, 1).findViewById(R.id.iv_close));
        assertEquals(2, grid.getAdapter().getItemCount());
        pickPhotos(share, 7);
        // Adding 7 more reaches 9, at which point the add button is hidden.
        assertEquals(9, grid.getAdapter().getItemCount());
        assertFalse(shown(share, R.id.tv_add));
        // a removed photo frees a slot again
        click(item(grid, 8).findViewById(R.id.iv_close));
        // Removing the photo at index 8 leaves 8 and shows the add button again; one more pick
        // brings it back to 9.
        assertTrue(shown(share, R.id.tv_add));
        pickPhotos(share, 1);

        ((EditText) share.findViewById(R.id.et_share_text)).setText("跳了 500 下");
        click(share.findViewById(R.id.tv_action));
        confirm();
        assertEquals("恭喜您打卡成功", toast());
        assertTrue(share.isFinishing());
        // The server's newest clock-in for plan 101 holds 9 images, the same as the grid, so no
        // picture was sent twice.
        assertEquals(9, api(SignInApi.class).getSignInList(101, 0, "").execute().body().getData().get(0).getSignImages().size());

        // Pausing and resuming the detail after the share screen finished makes it reload its
        // state.
        controller.pause().resume();
        settle();
        assertEquals("已打卡", text(root(detail), R.id.tv_join_plan));
        View row = item(detail.findViewById(R.id.rv_sign_share), 0);
        assertEquals("跳了 500 下", text(row, R.id.tv_share_text));
        // This row has more pictures than it shows, so the more-picture marker is visible.
        assertTrue(shown(row, R.id.tv_more_picture));
    }

    @Test
    public void clockInNeedsAScheduleAndThePermissions() throws Exception {
        logIn("13700000004");
        int order = join(101, 0);
        // the schedule never arrives
        backend.stop();
        Activity detail = openPlan(101, true, order).get();
        click(detail.findViewById(R.id.tv_join_plan));
        assertEquals("暂未获得打卡任务，请稍候重试", toast());
        assertNull(shadowOf(detail).getNextStartedActivity());

        // intentOf captures the intent SignShareActivity.start would send, so the screen gets the
        // app's own extras.
        Activity share = start(SignShareActivity.class, intentOf(host -> SignShareActivity.start(host, 5)));
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        click(share.findViewById(R.id.tv_add));
        ShadowActivity.PermissionsRequest asked = shadowOf(share).getLastRequestedPermission();
        // The request is answered by hand, each permission marked denied, and passed straight to
        // onRequestPermissionsResult.
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        share.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        settle();
        assertEquals("未授权权限，部分功能不能使用", toast());
        // the permission request was the last screen asked for: no image picker after it
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(share).peekNextStartedActivity().getAction());
    }

    @Test
    public void aLikeRaisesTheCountAndASecondTapTakesItBackBothKeptByTheStandIn() throws Exception {
        logIn("13700000005");
        // The image URL is built from the backend's base URL by replacing "/api/" with
        // "/img/p.png", so a base ending in /api/ points to /img/p.png on the same server.
        clockIn(join(101, 0), "看我的照片", backend.baseUrl().replace("/api/", "/img/p.png"));
        logIn("13700000006");
        Activity detail = openPlan(101, false, 0).get();
        TextView zan = item(detail.findViewById(R.id.rv_sign_share), 0).findViewById(R.id.tv_zan);
        assertEquals("0", zan.getText().toString());
        click(zan);
        assertEquals("1", zan.getText().toString());
        // The like icon switches to the on drawable, checked by the resource it was created from.
        assertEquals(R.mipmap.icon_zan_on, shadowOf(zan.getCompoundDrawablesRelative()[0]).getCreatedFromResId());

        SignInShare kept = api(SignInApi.class).getSignInList(101, 0, "").execute().body().getData().get(0);
        // The server keeps the like: a count of 1 and the flag marking it as this user's.
        assertEquals(List.of(1, true), List.of(kept.getZanTimes(), kept.isZanMe()));
        click(zan);
        assertEquals("0", zan.getText().toString());
        assertEquals(R.mipmap.icon_zan_off, shadowOf(zan.getCompoundDrawablesRelative()[0]).getCreatedFromResId());
        kept = api(SignInApi.class).getSignInList(101, 0, "").execute().body().getData().get(0);
        // A second tap takes the like back on the server too, to a count of 0 with the flag
        // cleared.
        assertEquals(List.of(0, false), List.of(kept.getZanTimes(), kept.isZanMe()));

        click(item(detail.findViewById(R.id.rv_sign_share), 0).findViewById(R.id.iv_share_picture));
        // Tapping a share's picture opens it in a PhotoDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PhotoDialog);
    }

    @Test
    public void planRecordsShowNextClockInAndCountsAndOpenTheJoinedPlan() throws Exception {
        logIn("13700000007");
        clockIn(join(101, 0), "第一天");
        // Plan 101 is clocked in once, plan 103 only joined with type 1, and plan 104 joined and
        // clocked in, after which it is listed as finished.
        join(103, 1);
        clockIn(join(104, 0), "跑完了");
        Activity records = start(PlanRecordActivity.class, intentOf(host -> PlanRecordActivity.start(host, false)));
        RecyclerView during = records.findViewById(R.id.rv_during_plan);
        assertEquals(List.of("体能提升营", "21天跳绳挑战"), texts(during, R.id.tv_training_name));
        // The next clock-in is tomorrow, written by LocalDate.toString in ISO form
        // (year-month-day).
        String next = "下次打卡时间：" + LocalDate.now().plusDays(1);
        // Plan 103 is listed first with 0 of 2 clock-ins, then plan 101 with 1 of 3.
        assertEquals(List.of(next, "已打卡0次", "共2次"), rowTexts(item(during, 0)));
        assertEquals(List.of(next, "已打卡1次", "共3次"), rowTexts(item(during, 1)));
        click(records.findViewById(R.id.rl_finish_plan));
        // Switching to the finished tab hides the in-progress list's refresh layout.
        assertFalse(shown(records, R.id.srl_during_plan));
        RecyclerView finished = records.findViewById(R.id.rv_finish_plan);
        View done = item(finished, 0);
        assertEquals(List.of("晨跑体验日", "已完成"), List.of(text(done, R.id.tv_training_name), text(done, R.id.tv_training_time)));
        assertTrue(text(done, R.id.tv_training_introduce).startsWith("任务完成时间："));
        click(done.findViewById(R.id.rl_training_record));
        Activity ended = startNext(records);
        assertEquals("任务已完成", text(root(ended), R.id.tv_join_plan));
        // A finished plan opened from the records shows it as completed and the button cannot be
        // clicked.
        assertFalse(ended.findViewById(R.id.tv_join_plan).isClickable());

        click(records.findViewById(R.id.tv_text_action));
        Activity trainings = startNext(records);
        assertEquals(TrainingRecordActivity.class, trainings.getClass());
        // The training records screen opened from here hides its own text action.
        assertFalse(shown(trainings, R.id.tv_text_action));
    }

    // ---- helpers ----

    private static Fragment sport(HomeActivity home) {
        // Finds the Sport tab by type rather than by index in the fragment list.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SportFragment) {
                return fragment;
            }
        }
        // Fails the test with a plain message when no SportFragment has been added.
        throw new AssertionError("no Sport tab");
    }

    /** Opens a plan as the lists (or, joined, the records) do. */
    private static ActivityController<PlanDetailActivity> openPlan(int id, boolean joined, int order) {
        // intentOf records the intent PlanDetailActivity.start builds, so the extras match the
        // app's; setup runs create, start and resume, and settle lets the detail's loads finish.
        ActivityController<PlanDetailActivity> controller = Robolectric.buildActivity(PlanDetailActivity.class,
                intentOf(host -> PlanDetailActivity.start(host, id, joined, order))).setup();
        settle();
        return controller;
    }

    /** Picks new pictures through the add button, the image picker and the system chooser. */
    private static void pickPhotos(Activity share, int count) throws Exception {
        // The add tap starts the image picker for a result; that request is kept so the picker's
        // answer can be returned to the share screen.
        click(share.findViewById(R.id.tv_add));
        ShadowActivity.IntentForResult toPicker = shadowOf(share).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(ImagePickerActivity.class, toPicker.intent).setup().get();
        // The picker in turn starts the system chooser; the pictures are handed back under that
        // request.
        Intent chooser = shadowOf(picker).getNextStartedActivityForResult().intent;
        ClipData clip = null;
        for (int i = 0; i < count; i++) {
            // Each picture is a real 40x30 RGB PNG written to a temp file, so it can be decoded
            // and uploaded.
            File file = File.createTempFile("photo", ".png");
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
            ClipData.Item picture = new ClipData.Item(Uri.fromFile(file));
            // The first item creates the ClipData with the PNG MIME type; the rest are added to
            // it, so count pictures arrive as one multi-select result.
            if (clip == null) {
                clip = new ClipData("photos", new String[]{"image/png"}, picture);
            } else {
                clip.addItem(picture);
            }
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(picker).receiveResult(chooser, Activity.RESULT_OK, picked);
        // The picker handles the result asynchronously, so this waits until it finishes before
        // reading its result code and intent.
        waitFor(picker::isFinishing);
        shadowOf(share).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
    }

    private static String date(LocalDate day) {
        // Midnight of the day in the system zone, converted to epoch milliseconds and formatted by
        // ToolUtil.timeToDate, gives the text the app shows for that day.
        return ToolUtil.timeToDate(day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
    }

    private static List<String> rowTexts(View row) {
        // The next clock-in time, the clock-in count and the total count of one in-progress record
        // row, in that order.
        return List.of(text(row, R.id.tv_training_introduce), text(row, R.id.tv_training_time), text(row, R.id.tv_total_times));
    }
}
