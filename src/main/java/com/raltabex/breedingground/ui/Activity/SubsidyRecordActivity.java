/*
 * Shows the user's subsidy records in a paged list with pull-to-refresh and load-more, and opens
 * MySubsidyActivity for a tapped entry. pageIndex and subsidyList are the shared state. onResume
 * and a pull-down both reset pageIndex to 1 and call loadSubsidyList, and the load-more listener
 * registered after a full page advances it by one. The adapter is built over subsidyList itself,
 * so each response edits that list in place and then notifies the adapter. A failed or empty first
 * page swaps in an empty view whose image triggers a refresh, which starts again from page 1.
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.raltabex.breedingground.R;
import com.raltabex.breedingground.callback.LxResponseCallback;
import com.raltabex.breedingground.base.LxResponse;
import com.raltabex.breedingground.base.MyBaseActivity;
import com.raltabex.breedingground.base.MyBaseViewHolder;
import com.raltabex.breedingground.model.Bean.SubsidyListBean;
import com.raltabex.breedingground.utils.ResponseUtils;

import java.util.ArrayList;
import java.util.List;

public class SubsidyRecordActivity extends MyBaseActivity {
    private RecyclerView              recyclerView;
    BaseQuickAdapter<SubsidyListBean, MyBaseViewHolder> adapter;
    LinearLayoutManager    layoutManager;
    RefreshLayout refreshLayout;
    /**
     * One-based page number sent as "page". A value of 1 means the response replaces the list
     * instead of extending it.
     */
    private Integer                   pageIndex = 1;
    /**
     * Page length sent as "size". It is also the test for whether another page may exist.
     */
    private Integer                   pageSize  = 10;
    List<SubsidyListBean> subsidyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subsidy_record);
        setBackButton(R.id.ImageBack);
        setTitleText(R.id.TitleText, "补贴记录");
        initViews();
        initAdapter();
        addRefreshListener();
    }

    /**
     * Pull-to-refresh always restarts from the first page; the page-1 branch in onSuccess then
     * clears the old rows.
     */
    private void addRefreshListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadSubsidyList();
            }
        });
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.RecyclerView);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // The refresh layout's own load-more is off because paging runs through the adapter's
        // load-more listener.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setEnableOverScrollDrag(true);
    }

    private void initAdapter() {
        subsidyList = new ArrayList<>();
        // subsidyList is handed to the adapter here. Rows change only through later clear and
        // addAll calls on that same object, followed by notifyDataSetChanged.
        if (adapter == null) {
            layoutManager = new LinearLayoutManager(context,
                    LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter = new BaseQuickAdapter<SubsidyListBean, MyBaseViewHolder>(R.layout.item_subsidyrecord, subsidyList) {

                @Override
                protected void convert(MyBaseViewHolder holder, SubsidyListBean item) {
                    holder.setText(R.id.SubsidyTitle, item.getName())
                            .setText(R.id.LoanDate, item.getCreated_at());
                    holder.setOnClickListener(R.id.SubsidyLayout, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            // The whole bean goes to MySubsidyActivity under "SubsidyBean", so
                            // SubsidyListBean has to stay Serializable.
                            bundle.putSerializable("SubsidyBean", item);
                            openActivity(MySubsidyActivity.class, bundle);
                        }
                    });
                }
            });
        }
    }

    /**
     * 加载补贴记录列表
     */
    public void loadSubsidyList() {
        OkGo.<LxResponse<List<SubsidyListBean>>>post("http://farm-service.example/api/subsidy_list")
                .tag(this)
                .params("page", pageIndex)
                .params("size", pageSize)
                .isMultipart(true)
                .execute(new LxResponseCallback<LxResponse<List<SubsidyListBean>>>(this) {
                    @Override
                    public void onError(Response<LxResponse<List<SubsidyListBean>>> response) {
                        // Stops both the load-more footer and the refresh header, so neither
                        // indicator stays up after a failed request.
                        adapter.loadMoreFail();
                        refreshLayout.finishRefresh(false);
                        com.orhanobut.logger.Logger.d(response.message());
                        // Only a failed first page gets the retry view. Tapping its image calls
                        // autoRefresh, which runs the refresh listener and reloads page 1.
                        if (pageIndex == 1) {
                            View rvEmpty = getLayoutInflater().inflate(R.layout.rv_empty, null);
                            ImageView ImageNoDate = (ImageView) rvEmpty.findViewById(R.id.ImageNoDate);
                            TextView TextNodata = (TextView) rvEmpty.findViewById(R.id.TextNodata);
                            ImageNoDate.setImageResource(R.mipmap.nodata);
                            TextNodata.setText("加载失败，请重试～");
                            ImageNoDate.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    refreshLayout.autoRefresh();
                                }
                            });
                            rvEmpty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            adapter.setEmptyView(rvEmpty);
                        } else {
                            // A later page hands its page back, so a retry asks for the same page.
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onSuccess(Response<LxResponse<List<SubsidyListBean>>> response) {
                        refreshLayout.finishRefresh(true);
                        //对http请求结果进行解析
                        if (ResponseUtils.isSuccess(response.body().error_code)) {
                            // A first page clears rows left from earlier loads and resets the
                            // load-more footer, which an earlier loadMoreEnd may have closed.
                            if (pageIndex == 1) {
                                subsidyList.clear();
                                adapter.notifyLoadMoreToLoading();
                            }
                            subsidyList.addAll(response.body().data);
                            // A full page means more may follow. With pageSize 10, a 10-item page
                            // arms the listener to request page 2, while a 7-item page ends
                            // loading. A total that is an exact multiple of 10 needs one more
                            // request before loading ends.
                            if (response.body().data.size() == pageSize) {
                                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                    @Override
                                    public void onLoadMoreRequested() {
                                        pageIndex++;
                                        loadSubsidyList();
                                    }
                                });
                                adapter.loadMoreComplete();
                            } else {
                                adapter.loadMoreEnd();
                            }
                        } else {
                            // Code 10001 is treated as no records. On page 1 it clears the list
                            // and shows the no-data empty view; on a later page it only closes
                            // load-more. Any other code returns without notifying, leaving the
                            // rows as they were.
                            switch (response.body().error_code) {
                                case 10001:
                                    if (pageIndex == 1) {
                                        View rvEmpty = getLayoutInflater().inflate(R.layout.rv_empty, null);
                                        ImageView ImageNoDate = (ImageView) rvEmpty.findViewById(R.id.ImageNoDate);
                                        TextView TextNodata = (TextView) rvEmpty.findViewById(R.id.TextNodata);
                                        ImageNoDate.setImageResource(R.mipmap.nodata);
                                        TextNodata.setText("暂无数据～");
                                        ImageNoDate.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                refreshLayout.autoRefresh();
                                            }
                                        });
                                        rvEmpty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                        adapter.setEmptyView(rvEmpty);
                                        subsidyList.clear();
                                    } else {
                                        adapter.loadMoreEnd();
                                        // Returns before notifyDataSetChanged because the list was
                                        // not touched.
                                        return;
                                    }
                                    break;
                                default:
                                    return;
                            }
                        }
                        // Reached only after a success, or after 10001 on page 1; these are the
                        // two paths that change subsidyList.
                        adapter.notifyDataSetChanged();
                    }

                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 on every return to this screen, including the first one, so the
        // initial load happens here rather than in onCreate.
        pageIndex = 1;
        loadSubsidyList();
    }

}
