package com.raltabex.breedingground.ui.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.raltabex.breedingground.R;
import com.raltabex.breedingground.base.LxResponse;
import com.raltabex.breedingground.base.MyBaseFragment;
import com.raltabex.breedingground.base.MyBaseViewHolder;
import com.raltabex.breedingground.callback.LxResponseCallback;
import com.raltabex.breedingground.model.Bean.WorkListBean;
import com.raltabex.breedingground.ui.Activity.WordDetailActivity;
import com.raltabex.breedingground.utils.ResponseUtils;

import java.util.ArrayList;
import java.util.List;

//[作业单]片段页
public class WorkOrderFragment extends MyBaseFragment {

    /**
     * Page numbers start at 1. A refresh resets page to 1, and each load-more request increments
     * it before fetching. A page of fewer than size rows is the last one.
     */
    private RecyclerView recyclerView;
    private Integer page = 1;
    private Integer size = 10;
    RefreshLayout refreshLayout;
    LinearLayoutManager layoutManager;
    //列表状态
    String listState = "";
    //作业单状态
    String state = "";
    //作业单列表
    List<WorkListBean> workList;

    BaseQuickAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_workorder, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);

        initAdapter();

        initListener();

    }

    /**
     * Needs arguments carrying "state" and "list_state". A missing key leaves that field null, and
     * the equals calls in convert, the click handler and onResume would then throw.
     */
    private void initAdapter() {

        // The adapter is given this same list instance. Rows change only through clear and addAll
        // on workList followed by an adapter notify.
        workList = new ArrayList<>();
        state = getArguments().getString("state");
        listState = getArguments().getString("list_state");
        // The adapter and its click listener are built once per list view, over this workList, so
        // a view created again for the same fragment gets them too.
        if (recyclerView.getAdapter() == null) {

            layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            //设置适配器
            adapter = new BaseQuickAdapter<WorkListBean, MyBaseViewHolder>(R.layout.item_workorder, workList) {
                @Override
                protected void convert(MyBaseViewHolder helper, WorkListBean item) {
                    // The Date column shows only the text before the first space of launch_time,
                    // so "X Y" shows as "X". getLaunch() and its launch time must be non-null.
                    helper.setText(R.id.OrderNum, item.getOrder_num())
                            .setText(R.id.OrderTitle, item.getName())
                            .setText(R.id.Date, item.getLaunch().getLaunch_time().split(" ")[0])
                            .setText(R.id.people, item.getLaunch().getPeople());

                    // Only list_state "2" swaps the row background and icon. Other states keep the
                    // item layout's own resources.
                    if (listState.equals("2")) {
                        helper.setBackgroundRes(R.id.BackGroundLayout, R.mipmap.colorblock_yellow);
                        helper.setImageResource(R.id.TypeImage, R.mipmap.ic_field_list_execute_1);
                    }
                }
            };

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //复杂数据传递
                    Bundle bundle = new Bundle();
                    // The click position indexes workList directly, because it is the adapter's
                    // data list.
                    bundle.putSerializable("WorkRecord", workList.get(position));
                    // The detail screen receives state "3" as "8". Every other state passes
                    // through unchanged.
                    bundle.putSerializable("state", state.equals("3") ? "8" : state);
                    openActivity(WordDetailActivity.class, bundle);
                }
            });
            recyclerView.setAdapter(adapter);

        }
    }

    /**
     * 初始化界面
     *
     * @param view
     */
    private void initView(View view) {

        recyclerView = (RecyclerView) view.findViewById(R.id.RecyclerView);

        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));//设置 Header 为经典样式
        refreshLayout.setEnableOverScrollDrag(true);

    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // Restarting at page 1 makes the response handler clear the list before adding
                // rows, so a refresh never duplicates rows.
                page = 1;

                loadWorkList();

            }
        });
    }

    /**
     * 获取作业单
     */
    private void loadWorkList() {

        // When offline, no request is sent. The empty view gets the no-network image and text, and
        // tapping the image calls back into the refresh layout.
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

            // The view was inflated without a parent, so it has no layout params of its own.
            // Without these it would not fill the list area.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            adapter.setEmptyView(view);
            // A load-more that found no network fails and hands its page back for the retry.
            if (page > 1) {
                page--;
                adapter.loadMoreFail();
            }

            return;
        }

        //作业单列表
        OkGo.<LxResponse<List<WorkListBean>>>post("http://server.example/api/work_list") // 请求方式和请求url
                .tag(this) // 请求的 tag
                .tag("URL_WORKLIST" + state + listState)
                .params("page", page)
                .params("size", size)
                .params("state", state)
                .params("list_state", listState)
                .execute(new LxResponseCallback<LxResponse<List<WorkListBean>>>(getActivity()) {

                    /**
                     * ok
                     * @param response
                     */
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<LxResponse<List<WorkListBean>>> response) {
                        refreshLayout.finishRefresh(true);

                        //是否成功
                        if (ResponseUtils.isSuccess(response.body().error_code)) {
                            //加载
                            if (page == 1) {

                                //设置加载状态为正在加载
                                adapter.notifyLoadMoreToLoading();
                                // Page 1 replaces the whole list: it is cleared here and refilled
                                // by the addAll below.
                                workList.clear();
                            }

                            //不满10条
                            if (response.body().data.size() < size) {

                                //不显示加载更多
                                adapter.loadMoreEnd();

                            } else {

                                //允许加载更多
                                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                    @Override
                                    public void onLoadMoreRequested() {
                                        // The page is advanced before the request. Because page is
                                        // no longer 1, the response appends instead of clearing.
                                        page++;
                                        loadWorkList();
                                    }
                                });

                                //完成加载更多
                                adapter.loadMoreComplete();
                            }
                            // Rows are appended after the load-more state is set. A full page of
                            // 10 keeps load-more enabled, and anything shorter ends it.
                            workList.addAll(response.body().data);

                            //错误信息无数据
                        } else if (response.body().error_code == 10001) {

                            // error_code 10001 means no rows for this page. On page 1 it shows a
                            // plain empty view and empties the list. On later pages it only ends
                            // load-more.
                            Logger.d(response.body().message + page);
                            //只在加载第一页的时候加
                            if (page == 1) {

                                View view = getLayoutInflater().inflate(R.layout.rv_empty, null);

                                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT));
                                adapter.setEmptyView(view);

                                workList.clear();

                            } else {
                                //不显示加载更多
                                adapter.loadMoreEnd();
                                // Nothing changed in the list, so the notify at the end is
                                // skipped.
                                return;

                            }

                        } else {
                            // Any other error code leaves the list untouched and fails a
                            // load-more as onError does, with its message.
                            ToastUtils.showShort(response.body().message);
                            if (page > 1) {
                                page--;
                                adapter.loadMoreFail();
                            }
                            return;
                        }

                        //数据更新了
                        adapter.notifyDataSetChanged();
                    }

                    //重写请求失败方法
                    @Override
                    public void onError(com.lzy.okgo.model.Response<LxResponse<List<WorkListBean>>> response) {
                        refreshLayout.finishRefresh(false);

                        // Load-more is marked failed whatever the page. The retry empty view is
                        // installed only for page 1, since later pages already show rows; those
                        // hand their page back, so a retry asks for the same page.
                        adapter.loadMoreFail();

                        Logger.d(response.toString());
                        //加载第一页出现网络问题时显示
                        if (page == 1) {

                            //空数据时重新加载页面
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


                            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT));
                            adapter.setEmptyView(view);
                        } else {
                            page--;
                        }
                    }


                });
    }

    @Override
    public void onResume() {
        super.onResume();

        // workList is null until initAdapter has run. An empty list_state skips the reload.
        // Otherwise every resume reloads from the first page.
        if (!listState.equals("") && workList != null) {
            page = 1;
            loadWorkList();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        //取消执行的任务
        OkGo.getInstance().cancelAll();
    }


}
