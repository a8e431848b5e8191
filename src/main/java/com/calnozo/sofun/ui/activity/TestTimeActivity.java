/*
 * A picker for body-test times. A caller starts it for a result and passes a list of TestTime
 * entries. The screen shows each entry's date and coach name. Tapping a row returns that entry
 * with RESULT_OK and closes the screen. Pull-to-refresh loads nothing new.
 */
package com.calnozo.sofun.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.calnozo.sofun.R;
import com.calnozo.sofun.adapter.recyclerview.CommonAdapter;
import com.calnozo.sofun.adapter.recyclerview.base.ViewHolder;
import com.calnozo.sofun.bean.TestTime;
import com.calnozo.sofun.util.ToolUtil;

import java.util.ArrayList;

public class TestTimeActivity extends BaseActivity {
    RecyclerView rvTestTime;
    SwipeRefreshLayout srlTestTime;
    private ArrayList<TestTime> testTimes;
    private CommonAdapter<TestTime> adapter;
    private int page = 1;

    /**
     * Uses request code 1, which the caller matches in onActivityResult; the list travels as a
     * Serializable extra under the key "testTimes".
     */
    public static void startForResult(FragmentActivity activity, ArrayList<TestTime> list){
        Intent intent = new Intent(activity, TestTimeActivity.class);
        intent.putExtra("testTimes", list);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_time);
        ButterKnife.bind(this);
        // Reads the list back under the same key used by startForResult.
        testTimes = (ArrayList<TestTime>) getIntent().getSerializableExtra("testTimes");
        initView();
    }

    private void initView(){
        initTitleBar("体测时间");
        rvTestTime.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<TestTime>(this, R.layout.item_test_time, testTimes) {
            @Override
            protected void convert(ViewHolder holder, TestTime testTime, int position) {
                holder.setText(R.id.tv_date, ToolUtil.dateToChineseDate(testTime.getTiceTime()));
                // Each entry must carry a coach; a null coach would fail here while the row is
                // being bound.
                holder.setText(R.id.tv_coach_name, testTime.getCoach().getUserName());
                // The listener is set again on every bind and captures this row's entry, so a
                // recycled row returns the entry it is showing now.
                holder.setOnClickListener(R.id.rl_test_time, v -> {
                    Intent intent = new Intent();
                    intent.putExtra("testTime", testTime);
                    // The caller reads the chosen entry from the "testTime" extra of this result.
                    setResult(RESULT_OK, intent);
                    finish();
                });
            }
        };
        rvTestTime.setAdapter(adapter);
        srlTestTime.setOnRefreshListener(this::updateList);
    }

    // The list is the one the caller passed in, so a pull only ends the spinner.
    private void updateList(){
        // Clears the spinner straight away, so a pull shows no refresh in progress.
        srlTestTime.setRefreshing(false);
    }
}
