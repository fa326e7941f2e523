/*
 * Shows the user's loan records in a paged list with pull-to-refresh and a delete action on each
 * row. onResume, the refresh listener and a successful delete each reset pageIndex to 1 and call
 * loadLoans. loadLoans posts the page and size, clears the shared loans list on page 1, appends
 * the returned items and tells the adapter to redraw. The adapter holds that same loans list
 * object, so loadLoans changes what is shown by mutating it in place. A row tap opens
 * LoanDetailActivity, and a delete tap asks for confirmation before deleteLoan posts the record
 * id.
 */
package com.raltabex.breedingground.ui.Activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.raltabex.breedingground.model.Bean.LoanBean;
import com.raltabex.breedingground.utils.ResponseUtils;

import java.util.ArrayList;
import java.util.List;

import valsadex.quicklib.uiutils.dialog.ConfirmDialog;

public class LoanRecordActivity extends MyBaseActivity {

    private RecyclerView recyclerView;
    /**
     * Built once in initRecyclerView; its load-more footer state (complete, end or fail) is set
     * from loadLoans' results.
     */
    BaseQuickAdapter recordAdapter;
    LinearLayoutManager layoutManager;
    RefreshLayout refreshLayout;
    /**
     * This is the same list instance given to the adapter, so it must be cleared and refilled in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    List<LoanBean> loans;

    /**
     * The 1-based page sent as "page"; the load-more listener increments it and every full reload
     * resets it to 1.
     */
    private Integer pageIndex = 1;
    /**
     * Also used to decide whether more pages exist: a page with exactly this many items (10) keeps
     * load-more on, and a shorter page ends it.
     */
    private Integer pageSize = 10;

    /**
     * Holds the most recently opened confirmation; each delete tap creates a new dialog and
     * overwrites this field.
     */
    ConfirmDialog deleteDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_record);
        setBackButton(R.id.ImageBack);
        setTitleText(R.id.TitleText,"金融贷款");
        // initViews must run first, because initRecyclerView and setupRefresh use the recyclerView
        // and refreshLayout it looks up.
        initViews();
        initRecyclerView();
        setupRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading from page 1 here covers both the first display and the return from
        // LoanDetailActivity, so onCreate makes no separate load.
        pageIndex = 1;
        loadLoans();
    }

    //删除贷款
    private void deleteLoan(String id)
    {
        // Posts the record id. On a success code the list reloads from page 1 so the removed row
        // disappears; otherwise the server message is toasted, and a transport error is only
        // logged.
        OkGo.<LxResponse<List<String>>>post("http://api.example/api/loan_del")
                .tag(this)
                .params("id",id)
                .execute(new LxResponseCallback<LxResponse<List<String>>>(this) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onError(Response<LxResponse<List<String>>> response) {
                        Logger.d(response.message());
                    }

                    @Override
                    public void onSuccess(Response<LxResponse<List<String>>> response) {
                        if(ResponseUtils.isSuccess(response.body().error_code)){
                            ToastUtils.showShort("删除成功");
                            pageIndex = 1;
                            loadLoans();
                        }
                        else{
                            ToastUtils.showShort(response.body().message);
                        }

                    }
                });
    }

    private void setupRefresh() {
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pulling down restarts paging; loadLoans clears the list on page 1 and ends the
                // refresh animation in its callbacks.
                pageIndex = 1;
                loadLoans();
            }
        });

    }

    private void initViews() {
        recyclerView = (RecyclerView)findViewById(R.id.RecyclerView);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // The refresh layout handles only pull-down; paging at the bottom comes from the adapter's
        // load-more footer instead.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));//设置Header
        refreshLayout.setEnableOverScrollDrag(true);
    }


    private void initRecyclerView(){
        // Created before the adapter so that both share one list.
        loans = new ArrayList<>();
        // The guard stops the adapter and layout manager from being rebuilt if this method runs
        // again.
        if(recordAdapter == null)
        {
            layoutManager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
            recyclerView.setLayoutManager(layoutManager);



            recordAdapter = new BaseQuickAdapter<LoanBean, MyBaseViewHolder>(R.layout.item_loanrecord,loans)
            {
                // Called from convert for each row. It fills the title, date and amount, then
                // makes a row tap open LoanDetailActivity with the whole LoanBean passed as a
                // Serializable extra under "LoanBean".
                protected void bindLoan(MyBaseViewHolder holder, LoanBean loan) {
                    holder.setText(R.id.LoanTitle,loan.getRepayment())
                            .setText(R.id.LoanDate,loan.getCreated_at())
                            .setText(R.id.MoneyNum,loan.getFinancing_money());

                    holder.setOnClickListener(R.id.LoanLayout, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("LoanBean",loan);
                            openActivity(LoanDetailActivity.class,bundle);
                        }
                    });

                    //弹出删除框，确认删除
                    holder.setOnClickListener(R.id.DeleteText, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only the positive button calls deleteLoan with this row's id; the
                            // negative button's handler does nothing itself.
                            deleteDialog = new ConfirmDialog(mContext);
                            deleteDialog.setMessage("确认删除?");
                            deleteDialog.setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    deleteLoan(loan.getId());
                                }
                            });
                            deleteDialog.setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });
                            deleteDialog.show();
                        }
                    });








                }

                @Override
                protected void convert(MyBaseViewHolder holder, LoanBean loan) {
                    bindLoan(holder, loan);
                }
            };

            recyclerView.setAdapter(recordAdapter);
        }
    }


    //获取加载列表
    public void loadLoans()
    {
        // Page request that sends page and size as multipart form fields; the callback below
        // applies the result and also drives the refresh header and the adapter's load-more
        // footer.
        OkGo.<LxResponse<List<LoanBean>>>post("http://api.example/api/loan_index")
                .tag(this)
                .params("page",pageIndex)
                .params("size",pageSize)
                .isMultipart(true)
                .execute(new LxResponseCallback<LxResponse<List<LoanBean>>>(this) {
                    @Override
                    public void onError(Response<LxResponse<List<LoanBean>>> response) {
                        // Marks any pending load-more as failed and stops the pull-down animation
                        // as failed.
                        recordAdapter.loadMoreFail();
                        refreshLayout.finishRefresh(false);

                        Logger.d(response.message());
                        // On the first page an error view replaces the list. Tapping its image
                        // calls autoRefresh, which goes through the refresh listener and reloads
                        // page 1.
                        if(pageIndex == 1) {
                            View view = getLayoutInflater().inflate(R.layout.rv_empty,null);
                            ImageView nodataImage = (ImageView) view.findViewById(R.id.ImageNoDate);
                            TextView nodataText = (TextView)view.findViewById(R.id.TextNodata);
                            nodataImage.setImageResource(R.mipmap.nodata);
                            nodataText.setText("加载失败，请重试～");
                            nodataImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    refreshLayout.autoRefresh();
                                }
                            });
                            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            recordAdapter.setEmptyView(view);
                        } else {
                            // A later page hands its page back, so a retry asks for the same page.
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onSuccess(Response<LxResponse<List<LoanBean>>> response) {
                        // The pull-down animation is marked successful whenever a response body
                        // arrives, even when its error code is a failure.
                        refreshLayout.finishRefresh(true);
                        if (ResponseUtils.isSuccess(response.body().error_code)) {
                            if(pageIndex == 1) {
                                loans.clear();
                                // Re-enables the load-more footer in case an earlier load ended it
                                // with loadMoreEnd.
                                recordAdapter.notifyLoadMoreToLoading();
                            }

                            loans.addAll(response.body().data);
                            // Example: page 1 returns 10 items, so a listener is set that requests
                            // page 2; if page 2 returns 4 items, loadMoreEnd stops further
                            // requests. The listener is set again after each full page.
                            if(response.body().data.size() == pageSize) {
                                recordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                    @Override
                                    public void onLoadMoreRequested() {
                                        pageIndex++;
                                        loadLoans();
                                    }
                                });
                                recordAdapter.loadMoreComplete();

                            }
                            else
                                recordAdapter.loadMoreEnd();




                        }
                        else if(response.body().error_code == 10001){
                            // Code 10001 means no records. On page 1 an empty view is shown, the
                            // list is cleared and then redrawn below; on a later page load-more
                            // just ends and the method returns without a redraw.
                            if (pageIndex == 1) {
                                View view = getLayoutInflater().inflate(R.layout.rv_empty, null);
                                ImageView nodataImage = (ImageView) view.findViewById(R.id.ImageNoDate);
                                TextView nodataText = (TextView) view.findViewById(R.id.TextNodata);
                                nodataImage.setImageResource(R.mipmap.nodata);
                                nodataText.setText("暂无数据～");
                                nodataImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        refreshLayout.autoRefresh();
                                    }
                                });
                                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                recordAdapter.setEmptyView(view);
                                loans.clear();

                            } else {
                                recordAdapter.loadMoreEnd();
                                return;
                            }
                        }
                        else {
                            // Any other error code leaves the list and footer as they are and
                            // skips the redraw.
                            return;
                        }
                        // Redraws after a page is appended or after the list is cleared for the
                        // no-records case.
                        recordAdapter.notifyDataSetChanged();

                    }
                });

    }
}
