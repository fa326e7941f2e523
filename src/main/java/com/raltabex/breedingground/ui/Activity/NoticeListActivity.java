/*
 * Loads notices a page at a time into a list that the adapter shares, adding each reply's rows to
 * that list and then telling the adapter. Pull to refresh resets to page one and replaces the
 * rows. Load more is driven by the adapter, which gets its listener only after a full page
 * arrives. Failures and an empty first page put a tappable empty view in the list.
 */
package com.raltabex.breedingground.ui.Activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.raltabex.breedingground.R;
import com.raltabex.breedingground.base.LxResponse;
import com.raltabex.breedingground.base.MyBaseActivity;
import com.raltabex.breedingground.base.MyBaseViewHolder;
import com.raltabex.breedingground.callback.LxResponseCallback;
import com.raltabex.breedingground.model.NoticeBean;
import com.raltabex.breedingground.utils.ResponseUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * All notices (state 1), ten a page, with pull to refresh and load more; a row opens the notice.
 */
public class NoticeListActivity extends MyBaseActivity {
    private RefreshLayout refreshLayout;
    private BaseQuickAdapter<NoticeBean, MyBaseViewHolder> adapter;
    private final List<NoticeBean> notices = new ArrayList<>();
    /**
     * One-based page number: the refresh resets it to 1, and load more raises it before each
     * request.
     */
    private int pageIndex = 1;
    private final int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        setBackButton(R.id.ImageBack);
        setTitleText(R.id.TitleText, "公告");
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // Load more on the refresh layout stays off; the adapter's load-more footer does the
        // paging instead.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                pageIndex = 1;
                loadNotices();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter holds the notices list itself, so changes to that list show after a notify
        // call.
        recyclerView.setAdapter(adapter = new BaseQuickAdapter<NoticeBean, MyBaseViewHolder>(R.layout.item_industry_dynamics, notices) {
            @Override
            protected void convert(MyBaseViewHolder holder, NoticeBean item) {
                holder.setText(R.id.TitleText, item.getTitle())
                        .setText(R.id.AbstractText, item.getContent())
                        .setText(R.id.DateText, item.getCreated_at());
                // The row layout's NewImage badge is hidden for every notice.
                holder.setVisible(R.id.NewImage, false);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                Bundle bundle = new Bundle();
                // Row positions index notices directly, since no header rows are added to the
                // adapter.
                bundle.putSerializable("NoticeBean", notices.get(position));
                openActivity(NoticeDetailActivity.class, bundle);
            }
        });
        loadNotices();
    }

    private void loadNotices() {
        OkGo.<LxResponse<List<NoticeBean>>>post("http://farm-info.example/api/A_Notice_index")
                .tag(this)
                .params("page", pageIndex)
                .params("size", pageSize)
                .params("state", 1)
                .execute(new LxResponseCallback<LxResponse<List<NoticeBean>>>(this) {
                    @Override
                    public void onError(Response<LxResponse<List<NoticeBean>>> response) {
                        // Both are called whichever of refresh and load more started the request,
                        // so neither spinner is left running.
                        adapter.loadMoreFail();
                        refreshLayout.finishRefresh(false);
                        if (pageIndex == 1) {
                            showEmptyView("加载失败，请重试～");
                        } else {
                            // A later page hands its page back, so a retry asks for the same page.
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onSuccess(Response<LxResponse<List<NoticeBean>>> response) {
                        refreshLayout.finishRefresh(true);
                        if (ResponseUtils.isSuccess(response.body().error_code)) {
                            if (pageIndex == 1) {
                                // Page 1 clears the list first, so a refresh replaces the rows
                                // instead of appending them. The load-more footer is also reset
                                // after an earlier end.
                                notices.clear();
                                adapter.notifyLoadMoreToLoading();
                            }
                            notices.addAll(response.body().data);
                            // A full page means more may follow. With 25 notices, the pages bring
                            // 10, 10 and 5 rows; the third page is short, so loading ends. With
                            // exactly 20, a third request is still made.
                            if (response.body().data.size() == pageSize) {
                                // The listener is set again on each full page; it raises the page
                                // number and loads the next page.
                                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                    @Override
                                    public void onLoadMoreRequested() {
                                        pageIndex++;
                                        loadNotices();
                                    }
                                });
                                adapter.loadMoreComplete();
                            } else {
                                adapter.loadMoreEnd();
                            }
                        } else if (response.body().error_code == 10001) {
                            // Code 10001 on a later page keeps the rows and only ends load more.
                            // On page 1 it empties the list and shows the no-data view.
                            if (pageIndex != 1) {
                                adapter.loadMoreEnd();
                                return;
                            }
                            notices.clear();
                            showEmptyView("暂无数据～");
                        }
                        // Other error codes also reach this line and only redraw the unchanged
                        // list.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /** A tap on the picture of the empty view loads again. */
    private void showEmptyView(String text) {
        // Inflated with no parent, so layout params are set below to make it fill the list.
        View emptyView = getLayoutInflater().inflate(R.layout.rv_empty, null);
        ImageView image = (ImageView) emptyView.findViewById(R.id.ImageNoDate);
        image.setImageResource(R.mipmap.nodata);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // autoRefresh runs the refresh listener, which loads page 1 again.
                refreshLayout.autoRefresh();
            }
        });
        ((TextView) emptyView.findViewById(R.id.TextNodata)).setText(text);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(emptyView);
    }
}
