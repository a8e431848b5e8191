/*
 * Shows a user's fitness test results. onCreate binds views, creates a presenter with this
 * activity as its view and asks for the list of test times. The presenter answers through
 * initTestTimeList, which selects the first time, reveals the data panels and requests the "basic"
 * and "other" report lists; these come back through initBasicList and initOtherList. Choosing
 * another date goes through TestTimeActivity and returns in onActivityResult, which repeats the
 * two report requests. testTimes and testTime hold the list and current selection shared by these
 * callbacks and the click handler.
 */
package com.calnozo.sofun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.calnozo.sofun.R;
import com.calnozo.sofun.adapter.recyclerview.CommonAdapter;
import com.calnozo.sofun.adapter.recyclerview.base.ViewHolder;
import com.calnozo.sofun.app.Global;
import com.calnozo.sofun.bean.TestReport;
import com.calnozo.sofun.bean.TestReportListInfo;
import com.calnozo.sofun.bean.TestTime;
import com.calnozo.sofun.contract.MyDataCon;
import com.calnozo.sofun.present.MyDataPre;
import com.calnozo.sofun.ui.widget.XRecyclerView;
import com.calnozo.sofun.ui.widget.XScrollView;
import com.calnozo.sofun.util.ToolUtil;

import java.util.ArrayList;

/**
 * Description :我的数据
 */
public class MyDataActivity extends BaseActivity implements MyDataCon.View {
    /**
     * Package-private so the ViewBinder can assign them in bind; they become null again after
     * unbind.
     */
    View vMargin;
    TextView tvTotalSportTime;
    TextView tvStaminaTestDate;
    XRecyclerView rvBaseProject;
    XRecyclerView rvOtherProject;
    LinearLayout llMyData;
    Button btnCreateReport;
    TextView tvPullTip;
    XScrollView svTestData;
    TextView tvNoData;
    private MyDataCon.Presenter pMyData;
    /**
     * Assigned only when the presenter returns a non-empty list, and handed to TestTimeActivity
     * for picking a date.
     */
    private ArrayList<TestTime> testTimes;
    /**
     * Current selection; its id keys both report requests and the report image screen.
     */
    private TestTime testTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_data);
        // Binding must follow setContentView so the lookups find the views, and the presenter must
        // exist before initView because initView calls it.
        ButterKnife.bind(this);
        pMyData=new MyDataPre(this);
        initView();
    }

    private void initView() {
        ToolUtil.addMarginView(vMargin);
        tvTotalSportTime.setText(String.valueOf(Global.user.getSportTime()));
        pMyData.getTestTimeList();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early when no result intent came back, keeping the current selection and lists
        // unchanged.
        if (data==null){
            return;
        }
        switch (requestCode){
            // Only request code 1 is handled: the returned TestTime replaces the selection, the
            // date label is updated, and both report lists are requested again for its id.
            case 1:
                testTime=(TestTime) data.getSerializableExtra("testTime");
                tvStaminaTestDate.setText(ToolUtil.dateToChineseDate(testTime.getTiceTime()));
                pMyData.getReportsData(testTime.getId(),"basic");
                pMyData.getReportsData(testTime.getId(),"other");
                break;
        }
    }

    /**
     * Dispatches on the id of the four views wired in the binder.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_sport_history:
                toActivity(PlanRecordActivity.class);
                break;
            case R.id.btn_create_report:
                toActivity(TestReportImgActivity.class,testTime.getId());
                break;
            case R.id.tv_stamina_test_date:
                TestTimeActivity.startForResult(this,testTimes);
                break;
        }
    }

    @Override
    public void initTestTimeList(ArrayList<TestTime> testTimeList) {
        // An empty list only shows the no-data text and leaves testTimes and testTime unassigned;
        // a non-empty list makes its first entry the selection.
        if (testTimeList.size()>0){
            testTimes=testTimeList;
            testTime=testTimes.get(0);
            tvNoData.setVisibility(View.GONE);
            llMyData.setVisibility(View.VISIBLE);
            btnCreateReport.setVisibility(View.VISIBLE);
            tvPullTip.setVisibility(View.VISIBLE);
            // The pull tip disappears once the scroll view reports reaching the bottom and
            // reappears when it leaves it.
            svTestData.setOnReachBottomListener(reachBottom -> {
                if (reachBottom){
                    tvPullTip.setVisibility(View.INVISIBLE);
                }else {
                    tvPullTip.setVisibility(View.VISIBLE);
                }
            });
            tvStaminaTestDate.setText(ToolUtil.dateToChineseDate(testTime.getTiceTime()));
            pMyData.getReportsData(testTime.getId(),"basic");
            pMyData.getReportsData(testTime.getId(),"other");
        }else {
            tvNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initBasicList(TestReportListInfo testReportListInfo) {
        // Each call installs a new adapter over the returned table. Nested scrolling is off so the
        // list scrolls with the outer XScrollView. The result column joins value and unit with no
        // space, so a value of 12 with unit cm shows as 12cm.
        rvBaseProject.setHasFixedSize(true);
        rvBaseProject.setNestedScrollingEnabled(false);
        rvBaseProject.setLayoutManager(new LinearLayoutManager(this));
        rvBaseProject.setAdapter(new CommonAdapter<TestReport>
                (this, R.layout.item_my_data, testReportListInfo.getTable()) {
            @Override
            protected void convert(ViewHolder holder, TestReport report, int position) {
                holder.setText(R.id.tv_project, report.getName());
                holder.setText(R.id.tv_result, report.getValue() + report.getUnit());
                holder.setText(R.id.tv_grade,report.getGrade());
            }
        });
    }

    @Override
    public void initOtherList(TestReportListInfo testReportListInfo) {
        // Same setup as initBasicList but fills the second list from the "other" report request.
        rvOtherProject.setHasFixedSize(true);
        rvOtherProject.setNestedScrollingEnabled(false);
        rvOtherProject.setLayoutManager(new LinearLayoutManager(this));
        rvOtherProject.setAdapter(new CommonAdapter<TestReport>
                (this, R.layout.item_my_data, testReportListInfo.getTable()) {
            @Override
            protected void convert(ViewHolder holder, TestReport report, int position) {
                holder.setText(R.id.tv_project, report.getName());
                holder.setText(R.id.tv_result, report.getValue() + report.getUnit());
                holder.setText(R.id.tv_grade,report.getGrade());
            }
        });
    }
}
