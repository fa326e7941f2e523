/*
 * Shows a paged list of collection records filtered by a date range, and opens the worker list
 * when a record is tapped. Tapping the date row opens a start picker tagged "start". onDateSet
 * answers it by opening an end picker tagged "stop" whose minimum is the chosen start, and the
 * stop answer fills both labels and loads page 1. loadRecords posts page, size and the range in
 * seconds to the worker_index endpoint. Pull-to-refresh, load-more and date picks all share page,
 * workerList and adapter. onCreate starts no load, so rows first appear after a refresh, a retry
 * tap or a finished date pick.
 */
package com.raltabex.breedingground.ui.Activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.jzxiang.pickerview.data.Type;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.raltabex.breedingground.R;
import com.raltabex.breedingground.base.LxResponse;
import com.raltabex.breedingground.base.MyBaseActivity;
import com.raltabex.breedingground.base.MyBaseViewHolder;
import com.raltabex.breedingground.callback.LxResponseCallback;
import com.raltabex.breedingground.model.Bean.WorkerIndexBean;
import com.raltabex.breedingground.utils.DateUtils2;
import com.raltabex.breedingground.utils.ResponseUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class CollectionRecordActivity extends MyBaseActivity implements OnDateSetListener {
    RecyclerView recyclerView;
    TextView exitAccount;
    private RelativeLayout dateLayout;
    private TextView startTimeView, stopTimeView;
    /**
     * size is the page size sent to the server. A reply with fewer rows than this ends paging.
     */
    private Integer page = 1, size = 10;
    /**
     * Range bounds in milliseconds. Both stay 0 until the pickers run, so an early request sends
     * data_start 0 and data_end (0 + 86400000 - 1000) / 1000 = 86399.
     */
    private Long startMillis = 0L, endMillis = 0L;

    BaseQuickAdapter adapter;
    LinearLayoutManager layoutManager;

    private RefreshLayout refreshLayout;

    /**
     * The adapter was built over this same list object. Loads clear it or append to it, and the
     * click handler indexes it by position.
     */
    private List<WorkerIndexBean> workerList;


    /**
     * Registers two listeners: pull-to-refresh, which goes back to page 1 and reloads, and a tap
     * on the date row, which starts the two-step range pick.
     */
    private void initListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                loadRecords();
            }
        });

        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start picker works to day precision and runs from a fixed span before now up
                // to now. It is shown with the tag "start" so onDateSet can tell it apart from the
                // end picker.
                TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                        .setCallBack(CollectionRecordActivity.this)
                        .setCancelStringId("返回")
                        .setSureStringId("确定")
                        .setTitleStringId("起始时间")
                        .setYearText("年")
                        .setMonthText("月")
                        .setDayText("日")
                        .setHourText("时")
                        .setMinuteText("分")
                        .setCyclic(false)
                        .setMinMillseconds(System.currentTimeMillis() - Long.parseLong("31536000000"))
                        .setMaxMillseconds(System.currentTimeMillis())
                        .setCurrentMillseconds(System.currentTimeMillis())
                        .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                        .setType(Type.YEAR_MONTH_DAY)
                        .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                        .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                        .setWheelItemTextSize(12)
                        .build();
                mDialogAll.show(getSupportFragmentManager(), "start");
            }
        });

    }


    /**
     * Raw start pick, kept for the start label. Only the "start" branch sets it, and the "stop"
     * dialog is only ever opened from that branch, so it is set before the "stop" branch reads it.
     */
    Long startPicked;

    /**
     * Both pickers call back here, and the dialog's fragment tag chooses the branch. Each branch
     * reads the pick with getCurrentMillSeconds.
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        Logger.d("" + timePickerView.getCurrentMillSeconds());
        if (timePickerView.getTag().equals("start")) {
            // The end picker cannot go earlier than the chosen start or later than now, and it
            // opens with now selected.
            TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                    .setCallBack(CollectionRecordActivity.this)
                    .setCancelStringId("返回")
                    .setSureStringId("确定")
                    .setTitleStringId("结束时间")
                    .setYearText("年")
                    .setMonthText("月")
                    .setDayText("日")
                    .setHourText("时")
                    .setMinuteText("分")
                    .setCyclic(false)
                    .setMinMillseconds(timePickerView.getCurrentMillSeconds())
                    .setMaxMillseconds(System.currentTimeMillis())
                    .setCurrentMillseconds(System.currentTimeMillis())
                    .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                    .setType(Type.YEAR_MONTH_DAY)
                    .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                    .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                    .setWheelItemTextSize(12)
                    .build();
            // The tag "stop" sends this picker's answer to the other branch when it comes back.
            mDialogAll.show(getSupportFragmentManager(), "stop");

            try {
                startPicked = timePickerView.getCurrentMillSeconds();
                // Formats the pick, keeps its first ten characters and parses them back with
                // DateUtils2.parseDate. startMillis therefore holds the value parsed from that
                // prefix, not the raw pick. A ParseException is only printed and leaves the
                // previous startMillis in place.
                startMillis = DateUtils2.parseDate(DateUtils2.formatDateTime(timePickerView.getCurrentMillSeconds()).substring(0, 10));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (timePickerView.getTag().equals("stop")) {
            try {
                // The end pick goes through the same prefix-and-parse step. loadRecords later adds
                // one day less one second to this value before sending it.
                endMillis = DateUtils2.parseDate(DateUtils2.formatDateTime(timePickerView.getCurrentMillSeconds()).substring(0, 10));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Both labels show the first ten characters of the formatted pick.
            startTimeView.setText(DateUtils2.formatDateTime(startPicked).substring(0, 10));
            stopTimeView.setText(DateUtils2.formatDateTime(timePickerView.getCurrentMillSeconds()).substring(0, 10));
            // A new range starts again at page 1, so a successful reply replaces the old rows.
            page = 1;
            loadRecords();
        }
    }

    private void initAdapter() {
        workerList = new ArrayList<>();
        if (adapter == null) {
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter = new BaseQuickAdapter<WorkerIndexBean, MyBaseViewHolder>(R.layout.item_workindex, workerList) {
                @Override
                protected void convert(@NonNull MyBaseViewHolder helper, WorkerIndexBean item) {
                    // TopLayout gets setGone(true) only for the row at position 0 and
                    // setGone(false) for every other row. Each bound row sets it explicitly, so a
                    // recycled view is always reset.
                    if (helper.getLayoutPosition() == 0) {
                        helper.setGone(R.id.TopLayout, true);
                    } else {
                        helper.setGone(R.id.TopLayout, false);
                    }
                    // getData() must hold at least two entries, start then end, each a string of
                    // digits. Otherwise the index or parseLong throws while the row is bound.
                    String startDate = item.getData().get(0);
                    String endDate = item.getData().get(1);
                    // Both dates go through DateUtils2.formatDate and are joined with "至". Area,
                    // price, collection and worker_num get the suffixes 亩, 元, 元 and 斤.
                    helper.setText(R.id.BaseName, item.getBase())
                            .setText(R.id.recoverydate, DateUtils2.formatDate(Long.parseLong(startDate)) + "至" + DateUtils2.formatDate(Long.parseLong(endDate)))
                            .setText(R.id.recovecryfield, item.getAssif())
                            .setText(R.id.recovecryacres, item.getArea() + "亩")
                            .setText(R.id.recovecryvarieties, item.getProduct_varieties())
                            .setText(R.id.recovecrycrop, item.getProduct_name())
                            .setText(R.id.RecordData, item.getTime())
                            .setText(R.id.cropprice, item.getPrice() + "元")
                            .setText(R.id.RecoveryMoney, item.getCollection() + "元")
                            .setText(R.id.RankStatistics, item.getWorker_num() + "斤");
                }

            });
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Bundle bundle = new Bundle();
                    // The whole record is passed to CollectionRecordWorkerActivity under the key
                    // that activity reads back.
                    bundle.putSerializable("WorkerIndexBean", workerList.get(position));
                    openActivity(CollectionRecordWorkerActivity.class, bundle);
                }
            });
        }
    }

    /**
     * With no connection, no request is sent. The spinner stops as failed, and the empty view
     * becomes a no-network panel. Tapping its image calls autoRefresh, which runs onRefresh and
     * reloads page 1.
     */
    private void loadRecords() {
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
        // Times are sent in seconds. data_start is startMillis / 1000, and data_end adds one day
        // less one second to endMillis before dividing. For endMillis = 86400000 that gives
        // (86400000 + 86400000 - 1000) / 1000 = 172799.
        OkGo.<LxResponse<List<WorkerIndexBean>>>post("http://api.example/api/worker_index")
                .tag(this)
                .tag("URL_WORKERINDEX")
                .params("page", page)
                .params("size", size)
                .params("data_start", startMillis / 1000)
                .params("data_end", (endMillis + 24 * 60 * 60 * 1000 - 1000) / 1000)
                .execute(new LxResponseCallback<LxResponse<List<WorkerIndexBean>>>(this) {
                    // The spinner stops as failed, and load-more is marked failed on every error,
                    // whichever page was asked for.
                    @Override
                    public void onError(Response<LxResponse<List<WorkerIndexBean>>> response) {
                        // On failure, only a first-page error swaps in a retry empty view; later
                        // pages keep their rows, mark load-more as failed and hand their page
                        // back, so a retry asks for the same page.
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

                    @Override
                    public void onSuccess(Response<LxResponse<List<WorkerIndexBean>>> response) {
                        // Any response that arrives stops the spinner as successful, whatever its
                        // error_code.
                        refreshLayout.finishRefresh(true);
                        if (ResponseUtils.isSuccess(response.body().error_code)) {
                            // Here the rows are appended before the end-of-paging check. A first
                            // page drops the earlier rows first.
                            if (page == 1) {
                                workerList.clear();
                            }
                            workerList.addAll(response.body().data);
                            // Fewer than size rows ends paging. A full page keeps paging open and
                            // registers a listener that loads page + 1.
                            if (response.body().data.size() < size) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                    @Override
                                    public void onLoadMoreRequested() {
                                        page++;
                                        loadRecords();
                                    }
                                });
                            }
                        } else if (response.body().error_code == 10001) {
                            // For error_code 10001 the server message is shown as a toast. Page 1
                            // empties the list behind a no-data empty view, while a later page
                            // ends paging and returns without a redraw.
                            ToastUtils.showShort(response.body().message);
                            if (page == 1) {
                                View view = getLayoutInflater().inflate(R.layout.rv_empty, null);
                                ImageView iv = (ImageView) view.findViewById(R.id.ImageNoDate);
                                iv.setImageResource(R.mipmap.nodata);
                                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                adapter.setEmptyView(view);
                                workerList.clear();
                            } else {
                                adapter.loadMoreEnd();
                                return;
                            }
                        } else {
                            // Any other error code changes neither the rows nor the paging state
                            // and skips the redraw.
                            return;
                        }
                        // This is reached only after a success or a first-page 10001, and it
                        // redraws every row from workerList.
                        adapter.notifyDataSetChanged();
                    }
                });
    }


    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.RecyclerView);
        exitAccount = (TextView) findViewById(R.id.ExitAccount);
        startTimeView = (TextView) findViewById(R.id.StarTime);
        stopTimeView = (TextView) findViewById(R.id.StopTime);
        dateLayout = (RelativeLayout) findViewById(R.id.DateLayout);

        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // Load-more on the refresh layout is off. Paging comes from the adapter's load-more
        // listener.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setEnableOverScrollDrag(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_record);
        setTitleText(R.id.TitleText, "报工记录");
        setBackButton(R.id.ImageBack);

        // initView has to run first, because initAdapter and initListeners use the views it finds.
        initView();
        initAdapter();
        initListeners();
    }

}
