/*
 * Shows a paged, pull-to-refresh list of notices fetched from the server for the category and
 * difference passed in the fragment arguments. onViewCreated binds the views, and initList builds
 * the adapter once per list view and loads page 1; the refresh listener also resets to page 1. The
 * page field is shared by every path: load-more bumps it before calling loadNotices, and each
 * failure path on a later page hands it back so the next attempt asks for the same page. Tapping a
 * row opens its detail screen and, for a row still flagged 2, flips the flag locally and tells the
 * server.
 */
package com.raltabex.breedingground.ui.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.raltabex.breedingground.R;
import com.raltabex.breedingground.Views.RecyclerViewSpacesItemDecoration;
import com.raltabex.breedingground.callback.LxResponseCallback;
import com.raltabex.breedingground.callback.LxSilentCallback;
import com.raltabex.breedingground.base.LxResponse;
import com.raltabex.breedingground.base.MyBaseFragment;
import com.raltabex.breedingground.base.MyBaseViewHolder;
import com.raltabex.breedingground.model.NoticeBean;
import com.raltabex.breedingground.model.EmptyModel;
import com.raltabex.breedingground.ui.Activity.NoticeDetailActivity;
import com.raltabex.breedingground.utils.ResponseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IndustryDynamicsFragment extends MyBaseFragment {

    private RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    BaseQuickAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    List<NoticeBean> notices;
    /**
     * One-based page number sent with each request; while it is 1 a successful reply replaces the
     * list instead of appending to it.
     */
    private Integer page = 1;
    /**
     * Rows asked for per request; a reply shorter than this ends load-more.
     */
    private Integer pageSize = 10;
    /**
     * Filled from the "state" argument and sent as the category parameter.
     */
    String category = "";
    /**
     * Filled from the "difference" argument; sent with each request and mapped to the state handed
     * to the detail screen on click.
     */
    String difference = "";

    private void setupRefreshListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Posts an EmptyModel on the default EventBus before reloading, so any subscriber
                // is told of each manual refresh.
                EventBus.getDefault().post(new EmptyModel());
                // Going back to page 1 makes the success handler clear the rows and reset the
                // load-more footer rather than append.
                page = 1;
                loadNotices();
            }
        });
    }

    private void bindViews(View view) {
        recyclerView = view.findViewById(R.id.RecyclerView);
        refreshLayout = view.findViewById(R.id.SwipeRefreshLayout);
    }

    private void initList() {
        // getArguments() must be non-null here; note that the "state" key is kept as the category,
        // not as a state.
        category = getArguments().getString("state");
        difference = getArguments().getString("difference");
        // A new list starts at page 1, also for a view created again.
        notices = new ArrayList<>();
        page = 1;
        // The layout manager, adapter, click listener and row spacing are set up only when the
        // list view has no adapter yet (a view created again gets a new one over the new list),
        // so the item decoration is not added twice.
        if (recyclerView.getAdapter() == null) {
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            // The adapter is built over the notices list itself, so later clear and addAll calls
            // on that list, followed by notifyDataSetChanged, are what change the screen.
            recyclerView.setAdapter(adapter = new BaseQuickAdapter<NoticeBean, MyBaseViewHolder>(R.layout.item_industry_dynamics, notices) {
                @Override
                protected void convert(MyBaseViewHolder helper, NoticeBean item) {
                    helper.setText(R.id.TitleText, item.getTitle())
                            .setText(R.id.AbstractText, item.getContent())
                            .setText(R.id.DateText, item.getCreated_at());
                    // Both branches set visibility because row holders are reused: a holder that
                    // showed NewImage for one notice must hide it when bound to the next.
                    if (item.getRead() == 2) {
                        helper.setVisible(R.id.NewImage, true);
                    } else {
                        helper.setVisible(R.id.NewImage, false);
                    }
                    // ViewLine is hidden for the row at adapter position 0 only and shown again
                    // for every other row, again set both ways for reused holders.
                    if (helper.getAdapterPosition() == 0) {
                        helper.setGone(R.id.ViewLine, true);
                        return;
                    }
                    helper.setGone(R.id.ViewLine, false);

                }
            });
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Bundle bundle = new Bundle();
                    // The adapter shows the notices list itself, so position indexes it directly
                    // and the whole bean is passed under "NoticeBean".
                    bundle.putSerializable("NoticeBean", notices.get(position));
                    // A difference of "1" sends state 2, "2" sends state 3, and any other value
                    // sends no state key at all.
                    if (difference.equals("1")) {
                        bundle.putInt("state", 2);
                    } else if (difference.equals("2")) {
                        bundle.putInt("state", 3);
                    }
                    openActivity(NoticeDetailActivity.class, bundle);
                    // Only a row flagged 2 changes: it becomes 3 at once, so NewImage goes away
                    // without waiting for the server, and markAsRead reports it; a second tap
                    // sends nothing.
                    if (notices.get(position).getRead() == 2) {
                        notices.get(position).setRead(3);
                        adapter.notifyDataSetChanged();
                        markAsRead(notices.get(position).getId());
                    }
                }
            });
            HashMap<String, Integer> configs = new HashMap<>();
            configs.put("bottom_decoration", 20);
            // Row spacing: the decoration gets a bottom_decoration value of 20.
            recyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(configs));
        }
        // Runs on every view creation, even when the adapter was already in place.
        loadNotices();
    }

    /**
     * Loads the current page. When offline, no request is made, the empty view becomes a
     * no-network message and a refresh or load-more stops.
     */
    private void loadNotices() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("请检查网络连接");
            // The empty view is inflated afresh each time; the adapter shows it only while it has
            // no rows.
            final View emptyView = getLayoutInflater().inflate(R.layout.rv_empty, null);
            ImageView imageView = (ImageView) emptyView.findViewById(R.id.ImageNoDate);
            TextView textView = (TextView) emptyView.findViewById(R.id.TextNodata);
            imageView.setImageResource(R.mipmap.ic_nonet);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            textView.setText("暂无网络，请检查网络连接～");
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            adapter.setEmptyView(emptyView);
            refreshLayout.setRefreshing(false);
            // A load-more that found no network fails and hands its page back for the retry.
            if (page > 1) {
                page--;
                adapter.loadMoreFail();
            }
            return;
        }

        // tag(this) ties the request to this fragment so OkGo can cancel it by tag; page and size
        // select the slice, while difference and category filter it.
        OkGo.<LxResponse<List<NoticeBean>>>post("http://farm-info.example/api/A_Industry_Protection_index")
                .tag(this)
                .params("difference", difference)
                .params("category", category)
                .params("page", page)
                .params("size", pageSize)
                .execute(new LxResponseCallback<LxResponse<List<NoticeBean>>>(getActivity()) {
                    @Override
                    public void onError(com.lzy.okgo.model.Response<LxResponse<List<NoticeBean>>> response) {
                        // The load-more footer is marked failed and the refresh spinner is
                        // stopped. Only page 1 swaps in the retry empty view; on later pages the
                        // rows already shown stay and the page is handed back for the retry.
                        adapter.loadMoreFail();
                        refreshLayout.setRefreshing(false);
                        com.orhanobut.logger.Logger.d(response.message());
                        if (page == 1) {
                            final View emptyView = getLayoutInflater().inflate(R.layout.rv_empty, null);
                            ImageView imageView = (ImageView) emptyView.findViewById(R.id.ImageNoDate);
                            TextView textView = (TextView) emptyView.findViewById(R.id.TextNodata);
                            imageView.setImageResource(R.mipmap.nodata);
                            textView.setText("加载失败，请重试～");
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            adapter.setEmptyView(emptyView);
                        } else {
                            page--;
                        }
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<LxResponse<List<NoticeBean>>> response) {
                        if (ResponseUtils.isSuccess(response.body().error_code)) {
                            // On page 1 the footer goes back to its loading state and old rows are
                            // cleared, so a refresh replaces the list.
                            if (page == 1) {
                                adapter.notifyLoadMoreToLoading();
                                notices.clear();
                            }
                            // A short page ends paging. With pageSize 10, a reply of 7 rows calls
                            // loadMoreEnd; a reply of exactly 10 completes the load and sets the
                            // listener, which on the next scroll to the end raises page to 2 and
                            // reloads, even if that page then comes back empty.
                            if (response.body().data.size() < pageSize) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                    @Override
                                    public void onLoadMoreRequested() {
                                        page++;
                                        loadNotices();
                                    }
                                });
                            }
                            // Rows are appended only after the footer state is set, and then the
                            // whole list is redrawn.
                            notices.addAll(response.body().data);
                            adapter.notifyDataSetChanged();
                        } else if (response.body().error_code == 10001) {
                            if (page != 1) {
                                adapter.loadMoreEnd();
                            } else {
                                final View emptyView = getLayoutInflater().inflate(R.layout.rv_empty, null);
                                ImageView imageView = (ImageView) emptyView.findViewById(R.id.ImageNoDate);
                                TextView textView = (TextView) emptyView.findViewById(R.id.TextNodata);
                                imageView.setImageResource(R.mipmap.nodata);
                                textView.setText("暂无数据～");
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The spinner is shown first so the reload looks like a
                                        // pull-to-refresh; the handlers of the new request stop it
                                        // again.
                                        refreshLayout.setRefreshing(true);
                                        page = 1;
                                        loadNotices();
                                    }
                                });
                                emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                adapter.setEmptyView(emptyView);
                                notices.clear();
                                adapter.notifyDataSetChanged();
                            }
                        } else if (page > 1) {
                            // Any other code fails a load-more as onError does.
                            page--;
                            adapter.loadMoreFail();
                        }
                        // Reached after every success-code branch, so the spinner always stops
                        // once a reply arrives.
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Reports one notice as read through a silent callback, so the user sees nothing and a success
     * only writes a log line. The caller has already changed the local read flag, whatever this
     * request returns.
     */
    public void markAsRead(String noticeId) {
        OkGo.<LxResponse<List<NoticeBean>>>post("http://farm-info.example/api/A_Industry_Protection_index_click")
                .tag(this)
                .params("id", noticeId)
                .execute(new LxSilentCallback<LxResponse<List<NoticeBean>>>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<LxResponse<List<NoticeBean>>> response) {
                        if (ResponseUtils.isSuccess(response.body().error_code)) {
                            com.orhanobut.logger.Logger.d("标记已读成功");
                        }
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_industry_dynamics, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews must run first because initList and the refresh listener use the views it
        // finds.
        bindViews(view);
        initList();
        setupRefreshListener();
    }
}
