/*
 * Shows the workers attached to one collection record, which the previous screen passes in as a
 * serialized extra; it makes no network call. The adapter is built directly over that record's
 * worker list, and each row shows a phone number, a name and a rounded head image. Pull-to-refresh
 * and load-more are both off, so only over-scroll drag is left.
 */
package com.raltabex.breedingground.ui.Activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.raltabex.breedingground.R;
import com.raltabex.breedingground.base.MyBaseActivity;
import com.raltabex.breedingground.base.MyBaseViewHolder;
import com.raltabex.breedingground.model.Bean.WorkerIndexBean;

public class CollectionRecordWorkerActivity extends MyBaseActivity {
    RecyclerView recyclerView;

    BaseQuickAdapter adapter;
    LinearLayoutManager layoutManager;
    WorkerIndexBean workerIndex;

    private RefreshLayout refreshLayout;

    private void initAdapter() {
        // The extra has to be present under "WorkerIndexBean". Without it, workerIndex is null and
        // the getWorker_arr call throws.
        workerIndex = (WorkerIndexBean) getIntent().getSerializableExtra("WorkerIndexBean");
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter = new BaseQuickAdapter<WorkerIndexBean.Worker_arr, MyBaseViewHolder>(R.layout.item_recordworker, workerIndex.getWorker_arr()) {
            @Override
            protected void convert(@NonNull MyBaseViewHolder helper, WorkerIndexBean.Worker_arr item) {
                helper.setText(R.id.UserPhone,item.getTel())
                        .setText(R.id.name,item.getName());
                // The head image is loaded by the holder's setRoundImagePic with the adapter's own
                // context.
                helper.setRoundImagePic(R.id.UserPic, item.getHead(), mContext);
            }

        });
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.RecyclerView);

        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(false);
        // Refresh is turned off because the rows come only from the intent extra.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScrollDrag(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_record_worker);
        setTitleText(R.id.TitleText, "工人列表");
        setBackButton(R.id.ImageBack);
        // initView has to run first so that initAdapter finds recyclerView.
        initView();
        initAdapter();
    }

}
