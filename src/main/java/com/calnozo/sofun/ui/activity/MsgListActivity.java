/*
 * Shows the user's messages page by page. On creation it marks messages as read and loads page 1.
 * Pulling from the top reloads page 1, and pulling from the bottom requests the next page. The
 * presenter answers through initMsgList, which replaces the list for page 1 and appends otherwise.
 * Tapping a row opens the message's title and content in the detail screen.
 */
package com.calnozo.sofun.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.calnozo.sofun.R;
import com.calnozo.sofun.adapter.recyclerview.CommonAdapter;
import com.calnozo.sofun.adapter.recyclerview.base.ViewHolder;
import com.calnozo.sofun.bean.Msg;
import com.calnozo.sofun.contract.MsgListCon;
import com.calnozo.sofun.present.MsgListPre;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

public class MsgListActivity extends BaseActivity implements MsgListCon.View {
    RecyclerView rvMsg;
    SwipyRefreshLayout srlMsg;
    private MsgListCon.Pre pMsgList;
    private CommonAdapter<Msg> adapter;
    /**
     * page is shared by the refresh listener and initMsgList; it decides both which page is
     * requested and whether results replace or append.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_list);
        ButterKnife.bind(this);
        initTitleBar("消息");
        pMsgList = new MsgListPre(this);
        initView();
    }

    private void initView() {
        //消息标为已读
        pMsgList.setMsgRead();

        srlMsg.setColorSchemeResources(R.color.blue);
        // Example: two bottom pulls after the first load request page 2 and then page 3. A top
        // pull resets to 1. page grows even if a later page comes back empty.
        srlMsg.setOnRefreshListener(direction -> {
            if (direction == SwipyRefreshLayoutDirection.TOP) {
                page = 1;
            } else {
                page++;
            }
            pMsgList.getMsgList(page);
        });

        adapter = new CommonAdapter<Msg>(this, R.layout.item_msg, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, Msg msg, int position) {
                holder.setText(R.id.tv_title, msg.getTitle());
                holder.setText(R.id.tv_time, msg.getCreateTime());
                holder.setText(R.id.tv_content, msg.getContent());
                holder.setOnClickListener(R.id.ll_msg, view -> {
                    MsgDetailActivity.start(MsgListActivity.this, msg.getTitle(), msg.getContent());
                });
            }
        };
        rvMsg.setLayoutManager(new LinearLayoutManager(this));
        rvMsg.setAdapter(adapter);

        pMsgList.getMsgList(page);
    }

    @Override
    public void initMsgList(ArrayList<Msg> msgs) {
        // The spinner is stopped for either pull direction before the data is applied.
        srlMsg.setRefreshing(false);
        // This reads the current page field when the reply arrives, so a reply for page 1 clears
        // the old rows and any later page is appended.
        if (page == 1) {
            adapter.clearData();
        }
        adapter.addData(msgs);
        adapter.notifyDataSetChanged();
    }


}
