/*
 * Lists work orders for one list state in a pull-to-refresh list that pages, and opens a detail
 * screen when a row is tapped. onCreate finds the views, builds the adapter, reads list_state from
 * the launching intent and then wires refresh. Each onResume restarts at page 1, and loadWorkList
 * posts page, size and list_state to the work_list endpoint. The callbacks share page, workList
 * and adapter: page 1 replaces the rows, a full page registers a load-more listener that moves
 * page forward, and a failure or lost network moves page back. onPause cancels pending OkGo
 * requests.
 */
package com.raltabex.breedingground.ui.Activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.raltabex.breedingground.R;
import com.raltabex.breedingground.callback.LxResponseCallback;
import com.raltabex.breedingground.base.LxResponse;
import com.raltabex.breedingground.base.MyBaseActivity;
import com.raltabex.breedingground.base.MyBaseViewHolder;
import com.raltabex.breedingground.model.Bean.WorkBean;
import com.raltabex.breedingground.model.Bean.WorkListBean;
import com.raltabex.breedingground.utils.ResponseUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckActivity extends MyBaseActivity{
    LinearLayoutManager layoutManager;
    BaseQuickAdapter adapter;

    private RecyclerView recyclerView;
    RefreshLayout refreshLayout;
    /**
     * The adapter was built over this same list object, so loads change rows by clearing it and
     * appending to it, then call notifyDataSetChanged.
     */
    List<WorkListBean> workList;
    /**
     * size is sent as the page size, and the success handler treats fewer rows as the last page.
     */
    private Integer page = 1, size = 10;
    /**
     * Raw list_state extra. "3" and "4" choose the title and the state passed to the detail
     * screen, "2" switches the row colours, and the value is sent as a request parameter.
     */
    String listState;

    /**
     * A pull-down sets page back to 1 before loading, so the success handler clears the old rows
     * instead of appending to them.
     */
    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                loadWorkList();
            }
        });
    }

    private void initAdapter() {
        workList = new ArrayList<>();
        // getExtras() is used without a null check, so the activity has to be started with a
        // bundle. A list_state other than "3" or "4" keeps the layout's title.
        listState = getIntent().getExtras().getString("list_state");
        if (listState != null) {
            if (listState.equals("3")) {
                setTitleText(R.id.TitleText, "验收工单");
            } else if (listState.equals("4")) {
                setTitleText(R.id.TitleText, "完成工单");
            }
        }
        // This guard stops the layout manager, adapter, empty view and click listener from being
        // created a second time.
        if (adapter == null) {
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter = new BaseQuickAdapter<WorkListBean, MyBaseViewHolder>(R.layout.item_workorder, workList) {
                @Override
                protected void convert(@NonNull MyBaseViewHolder helper, final WorkListBean item) {
                    // The date column shows only the text before the first space of launch_time.
                    // getLaunch() must be non-null, or binding the row throws.
                    helper.setText(R.id.OrderNum, item.getOrder_num())
                            .setText(R.id.OrderTitle, item.getName())
                            .setText(R.id.Date, item.getLaunch().getLaunch_time().split(" ")[0])
                            .setText(R.id.people, item.getLaunch().getPeople());
                    // Rows for state "2" get the yellow block background and the execute icon.
                    if (listState.equals("2")) {
                        helper.setBackgroundRes(R.id.BackGroundLayout, R.mipmap.colorblock_yellow)
                                .setImageResource(R.id.TypeImage, R.mipmap.ic_field_list_execute_1);
                    }
                }
            });
            // This default empty view shows until the first load. loadWorkList replaces it with a
            // no-network panel or a retry panel.
            View emptyView = getLayoutInflater().inflate(R.layout.rv_empty, null);
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            adapter.setEmptyView(emptyView);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Bundle bundle = new Bundle();
                    // position indexes workList directly. This matches the adapter's rows because
                    // both use the same list and no header is added.
                    bundle.putSerializable("WorkRecord", workList.get(position));
                    if (listState.equals("3")) {
                        bundle.putSerializable("state", "3");
                    } else if (listState.equals("4")) {
                        bundle.putSerializable("state", "4");
                    }
                    // WordDetailActivity gets the row under "WorkRecord". It gets a "state" entry
                    // only for list states "3" and "4".
                    openActivity(WordDetailActivity.class, bundle);
                }
            });
        }
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.RecyclerView);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // Load-more on the refresh layout is off. Paging is driven by the adapter's load-more
        // listener instead.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setEnableOverScrollDrag(true);
    }

    private void loadWorkList() {
        // With no connection, no request is sent. The refresh spinner stops as failed, and the
        // empty view becomes a no-network panel. Tapping its image calls autoRefresh, which runs
        // onRefresh and reloads page 1.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("请检查网络连接");
            refreshLayout.finishRefresh(false);
            View view = getLayoutInflater().inflate(R.layout.rv_empty, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.ImageNoDate);
            TextView textView = (TextView) view.findViewById(R.id.TextNodata);
            imageView.setImageResource(R.mipmap.ic_nonet);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshLayout.autoRefresh();
                }
            });
            textView.setText("暂无网络，请检查网络连接～");
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            adapter.setEmptyView(view);
            // A load-more that found no network fails and hands its page back for the retry.
            if (page > 1) {
                page--;
                adapter.loadMoreFail();
            }
            return;
        }
        //填充数据
        OkGo.<LxResponse<WorkBean>>post("http://api.example/api/work_list")
                .tag(this)
                .params("page", page)
                .params("size", size)
                .params("list_state", listState)
                .execute(new LxResponseCallback<LxResponse<WorkBean>>(this) {
                    // The spinner stops as failed, and the adapter's load-more is marked failed on
                    // every error, whichever page was asked for.
                    @Override
                    public void onError(Response<LxResponse<WorkBean>> response) {
                        // On failure, only a first-page error swaps in a retry empty view. Later
                        // pages mark load-more as failed, keep the rows already shown and hand
                        // their page back, so a retry asks for the same page.
                        refreshLayout.finishRefresh(false);
                        adapter.loadMoreFail();
                        Logger.d(response.message());
                        if (page == 1) {
                            View view = getLayoutInflater().inflate(R.layout.rv_empty, null);
                            ImageView imageView = (ImageView) view.findViewById(R.id.ImageNoDate);
                            TextView textView = (TextView) view.findViewById(R.id.TextNodata);
                            imageView.setImageResource(R.mipmap.nodata);
                            textView.setText("加载失败，请重试～");
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    refreshLayout.autoRefresh();
                                }
                            });
                            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            adapter.setEmptyView(view);
                        } else {
                            page--;
                        }
                    }

                    // Any response that arrives stops the spinner as successful, even when
                    // error_code reports a failure.
                    @Override
                    public void onSuccess(Response<LxResponse<WorkBean>> response) {
                        refreshLayout.finishRefresh(true);
                        if (ResponseUtils.isSuccess(response.body().error_code)) {
                            // For a first page, the old rows are dropped and the adapter's
                            // load-more state is reset before the new rows are added.
                            if (page == 1) {
                                adapter.notifyLoadMoreToLoading();
                                workList.clear();
                            }
                            // With size 10, a reply of 7 rows calls loadMoreEnd and paging stops.
                            // A reply of 10 marks this load complete and registers the listener
                            // again; when it fires, it increments page and calls loadWorkList.
                            if (response.body().data.getData().size() < size) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                    @Override
                                    public void onLoadMoreRequested() {
                                        page++;
                                        loadWorkList();
                                    }
                                });
                            }
                            workList.addAll(response.body().data.getData());
                        } else if (response.body().error_code == 10001) {
                            // For error_code 10001, page 1 empties the list and puts back the
                            // plain empty view. A later page only ends paging and returns without
                            // a redraw.
                            if (page == 1) {
                                View view = getLayoutInflater().inflate(R.layout.rv_empty, null);
                                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                adapter.setEmptyView(view);
                                workList.clear();
                            } else {
                                adapter.loadMoreEnd();
                                return;
                            }
                        } else {
                            // Any other error code leaves the rows and the paging state as they
                            // are and skips the redraw.
                            return;
                        }
                        // This is reached only after a success or a first-page 10001, and it
                        // redraws every row from workList.
                        adapter.notifyDataSetChanged();
                    }
                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check);
        setBackButton(R.id.ImageBack);
        // initView has to run first, because initAdapter uses recyclerView and initRefresh uses
        // refreshLayout, and both are found there.
        initView();
        initAdapter();
        initRefresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // cancelAll stops every pending OkGo request, not just the ones tagged with this activity.
        OkGo.getInstance().cancelAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads from page 1. This gives the first load after onCreate and refreshes
        // the list when the user comes back from the detail screen.
        if (!listState.equals("")) {
            if (workList != null) {
                page = 1;
                loadWorkList();
            }
        }
    }


}
