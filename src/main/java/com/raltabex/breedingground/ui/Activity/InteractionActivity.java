/*
 * Shows a paged, pull-to-refresh list of interaction posts fetched from the server. In state 2 it
 * also lets the user delete a post after a confirm dialog. onCreate binds the views, builds one
 * adapter over the shared interactions list and wires up refresh and the release button, while
 * onResume does the loading. loadInteractions keeps page, the adapter's load-more footer and the
 * refresh header in step: page 1 replaces the rows, later pages append, and a failed later page
 * steps page back. Tapping a row opens InteractionDetailActivity with that row's bean.
 */
package com.raltabex.breedingground.ui.Activity;

import android.os.Bundle;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.raltabex.breedingground.R;
import com.raltabex.breedingground.callback.LxResponseCallback;
import com.raltabex.breedingground.base.LxResponse;
import com.raltabex.breedingground.base.MyBaseActivity;
import com.raltabex.breedingground.base.MyBaseViewHolder;
import com.raltabex.breedingground.model.Bean.InteractionBean;
import com.raltabex.breedingground.utils.ResponseUtils;
import com.raltabex.breedingground.utils.SpUtils;
import valsadex.quicklib.uiutils.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class InteractionActivity extends MyBaseActivity {
    /**
     * The recycler view's manager; it is created along with the adapter in initList, so it is set
     * only once.
     */
    LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;

    RefreshLayout refreshLayout;
     ImageView releaseButton;
    /*PAGE CONTROL*/
    private Integer page = 1;
    /**
     * Rows asked for per request and sent as "size". A response with fewer rows than this ends
     * load-more.
     */
    private Integer pageSize = 10;
    /**
     * Backing list of the adapter. loadInteractions fills it, deleteInteraction shrinks it, and
     * the row click reads it. It stays null until initList runs, and onResume checks for that null
     * before loading.
     */
    List<InteractionBean> interactions;
    BaseQuickAdapter adapter;
    /**
     * A new dialog is built on each tap of a delete icon; the field keeps only the latest one.
     */
    ConfirmDialog dialog;
    /**
     * Replaced in initList by the intent's "state" extra (Bundle.getInt gives 0 if it is missing)
     * and sent to the server with every list request. The value 2 also changes the title and turns
     * on the delete icon in each row.
     */
    Integer state=1;

    /**
     * Needs getExtras() to be non-null. It reads the mode before it builds the adapter, because
     * the adapter's convert reads state on every bind.
     */
    private void initList() {
        state=getIntent().getExtras().getInt("state");
        if (state==2) {
            setTitleText(R.id.TitleText,"我的发布");
        }
        interactions = new ArrayList<>();
        // The adapter and its click listener are set up only while adapter is null, so they are
        // created once.
        if (adapter==null) {
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
             adapter= new BaseQuickAdapter<InteractionBean, MyBaseViewHolder>(R.layout.item_interaction, interactions) {
                @Override
                protected void convert(final MyBaseViewHolder holder, final InteractionBean bean) {
                    // Issuer, content, date and comment count come straight from the bean; the
                    // comment count is passed to setText as the bean gives it.
                    holder.setText(R.id.Name, bean.getIssuer())
                            .setText(R.id.content, bean.getContent())
                            .setText(R.id.DateText, bean.getCreated_at())
                            .setText(R.id.CommentNum,bean.getComment_number());
                            // The delete icon's setGone call gets true only in state 2 and false
                            // otherwise, so the icon is set per row on every bind and reuse.
                            if (state==2) {
                                holder.setGone(R.id.DeleteImage,true);
                                // The listener is set again on each bind, so a recycled holder
                                // deletes the bean it shows now, not one it showed before.
                                holder.setOnClickListener(R.id.DeleteImage, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        dialog=new ConfirmDialog(mContext);
                                        dialog.setMessage("确认删除?");
                                                dialog.setPositiveButton("确定", new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                // The position is read from the holder when the user
                                                                // confirms, not fixed at bind time, and
                                                                // deleteInteraction uses it as the index into
                                                                // interactions.
                                                                deleteInteraction(bean.getId(),holder.getAdapterPosition());
                                                            }
                                                        });
                                                dialog.setNegativeButton("取消", new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                            }
                                                        });
                                        dialog.show();
                                    }
                                });
                            } else {
                                holder.setGone(R.id.DeleteImage,false);
                            }
                    holder.setRoundImagePic(R.id.UserPic,bean.getHead(),mContext);
                    // Only the first row gets true for ViewLine; every other row gets false. The
                    // check runs on each bind because holders are reused at different positions.
                    if (holder.getAdapterPosition()==0) {
                        holder.setGone(R.id.ViewLine,true);
                    } else {
                        holder.setGone(R.id.ViewLine,false);
                    }
                }
            };
             recyclerView.setAdapter(adapter);
             // The position indexes interactions directly. The bean is sent as a Serializable
             // under "InteractionBean", the key that InteractionDetailActivity reads.
             adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("InteractionBean",interactions.get(position));
                    openActivity(InteractionDetailActivity.class,bundle);
                }
            });
        }


    }


    /**
     * Posts the post id to the delete endpoint. On a success code it removes the row at position
     * and redraws the whole list. For example, deleting the third row removes index 2 and moves
     * the rows below it up by one. Any other code shows the server's message and keeps the row.
     */
    private void deleteInteraction(Integer a_id, final int position) {
                        OkGo.<LxResponse<List<InteractionBean>>>post("http://server.example/api/A_Interaction_del")//
                                .tag(this)//
                                .params("id", a_id)
                                .execute(new LxResponseCallback<LxResponse<List<InteractionBean>>>(this) {
                                    @Override
                                    public void onError(Response<LxResponse<List<InteractionBean>>> response) {
                                        ToastUtils.showShort("删除失败");
                                    }

                                    @Override
                                    public void onSuccess(Response<LxResponse<List<InteractionBean>>> response) {
                                        // ResponseUtils.isSuccess decides from error_code alone
                                        // whether the delete went through.
                                        if (ResponseUtils.isSuccess(response.body().error_code)) {
                                            ToastUtils.showShort("删除成功");
                                            interactions.remove(position);
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            ToastUtils.showShort(response.body().message);
                                        }
                                        // Runs on every response that reaches onSuccess, whatever
                                        // the code; the onError path does not call it.
                                        refreshLayout.finishRefresh(true);
                                    }
                                });

    }

    /**
     * Pull to refresh only sets page back to 1. The old rows stay until page 1 succeeds and clears
     * them. The release button opens ReleaseActivity, and when the user comes back, onResume
     * decides whether to reload.
     */
    private void initListeners() {
                refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshlayout) {
                        page = 1;
                        loadInteractions();
                    }
                });
                releaseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openActivity(ReleaseActivity.class);
                    }
                });
    }

    /**
     * Must run before initList and initListeners, which use recyclerView, refreshLayout and
     * releaseButton. The refresh layout's own load-more is turned off because paging goes through
     * the adapter's load-more footer.
     */
    private void initViews() {
        releaseButton= (ImageView) findViewById(R.id.Release);
        recyclerView = (RecyclerView) findViewById(R.id.RecyclerView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);//刷新布局
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setEnableOverScrollDrag(true);
    }

    /*APIS*/
    private void loadInteractions() {
        // Without a network no request is sent. The empty view changes and a refresh stops, and
        // rows already loaded stay in the list.
        if (!NetworkUtils.isConnected()) {
            //没有网络 把apapter设置为无网络适配器
            ToastUtils.showShort("请检查网络连接");
            // A new empty view is inflated on each call and handed to the adapter, which shows it
            // only while it has no rows.
            View noview = getLayoutInflater().inflate(R.layout.rv_empty, null);
            ImageView imageView = (ImageView) noview.findViewById(R.id.ImageNoDate);
            TextView textView = (TextView) noview.findViewById(R.id.TextNodata);
            imageView.setImageResource(R.mipmap.ic_nonet);
            // This click listener does nothing, so only a pull to refresh loads again after a lost
            // connection.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            textView.setText("暂无网络，请检查网络连接～");
            noview.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            adapter.setEmptyView(noview);
            refreshLayout.finishRefresh(false);
            // A load-more that found no network fails and hands its page back for the retry.
            if (page > 1) {
                page--;
                adapter.loadMoreFail();
            }
            return;
        }

        /*主动请求*/

        OkGo.<LxResponse<List<InteractionBean>>>post("http://server.example/api/A_Interaction_index")//
                .tag(this)//
                .params("state",state)//
                .params("page",page)//
                .params("size",pageSize)
                .execute(new LxResponseCallback<LxResponse<List<InteractionBean>>>(this) {
                    @Override
                    public void onError(Response<LxResponse<List<InteractionBean>>> response) {
                        // A failed request marks load-more as failed so the footer can retry the
                        // same page, which a later page hands back below.
                        adapter.loadMoreFail();
                        refreshLayout.finishRefresh(false);
                        Logger.d(response.message());
                        // On page 1 the "load failed" empty view is set, and tapping its image
                        // does nothing. On a later page, page steps back: a failed page 3 leaves
                        // page at 2, and the next load-more raises it to 3 again.
                        if (page==1) {
                            View noview = getLayoutInflater().inflate(R.layout.rv_empty, null);
                            ImageView imageView = (ImageView) noview.findViewById(R.id.ImageNoDate);
                            TextView textView = (TextView) noview.findViewById(R.id.TextNodata);
                            imageView.setImageResource(R.mipmap.nodata);
                            textView.setText("加载失败，请重试～");
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                            noview.setLayoutParams(new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT));
                            adapter.setEmptyView(noview);
                        } else {
                            page--;
                        }

                    }

                    @Override
                    public void onSuccess(Response<LxResponse<List<InteractionBean>>> response) {
                        // A success on page 1 resets the load-more footer and clears the old rows
                        // before the new ones are added, so a refresh replaces the list and does
                        // not append to it.
                        if (ResponseUtils.isSuccess(response.body().error_code)) {
                                if (page==1) {
                                    adapter.notifyLoadMoreToLoading();
                                    interactions.clear();
                                }
                                // A page shorter than pageSize ends paging. For example, 10 rows on
                                // page 1 enable load-more, and 4 rows on page 2 end it.
                                if (response.body().data.size()<pageSize){
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                    // The listener is set again after each full page. It raises
                                    // page by one and reloads, and the next success appends to the
                                    // list.
                                    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                        @Override
                                        public void onLoadMoreRequested() {
                                            page++;
                                            loadInteractions();
                                        }
                                    });
                                }
                                // Rows are added after the footer state is set, and the whole list
                                // is then redrawn.
                                interactions.addAll(response.body().data);
                                adapter.notifyDataSetChanged();
                        }else if (response.body().error_code==10001){
                            if (page != 1) {
                                adapter.loadMoreEnd();
                            } else {
                                View noview = getLayoutInflater().inflate(R.layout.rv_empty, null);
                                ImageView imageView = (ImageView) noview.findViewById(R.id.ImageNoDate);
                                TextView textView = (TextView) noview.findViewById(R.id.TextNodata);
                                imageView.setImageResource(R.mipmap.nodata);
                                textView.setText("暂无数据～");
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        refreshLayout.autoRefresh();
                                    }
                                });
                                noview.setLayoutParams(new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT));
                                adapter.setEmptyView(noview);
                                interactions.clear();
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // Any other code fails a load-more as onError does, with its message.
                            ToastUtils.showShort(response.body().message);
                            if (page > 1) {
                                page--;
                                adapter.loadMoreFail();
                            }
                        }
                        // Stops the refresh header after every response that reaches onSuccess,
                        // whatever branch ran before.
                        refreshLayout.finishRefresh(true);

                    }
                });
    }

    /**
     * initViews must come before initList and initListeners because both use the views it binds.
     * No data is loaded here; onResume, which follows, starts the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interaction);
        setBackButton(R.id.ImageBack);
        setTitleText(R.id.TitleText,"互动圈");
        initViews();
        initList();
        initListeners();
    }

    /**
     * Because onResume also runs right after onCreate, it does the first load while interactions
     * is still empty. It also reloads when the "release" preference is true, which
     * InteractionDetailActivity sets after a comment, and then sets it back to false so that
     * reload happens only once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers an onResume before initList has made the list. The empty-list
        // check also reloads after every row has been deleted.
        if (interactions!=null&&(interactions.size()==0||SpUtils.getBoolean(this,"release"))) {
            page=1;
            loadInteractions();
            SpUtils.put(this,"release",false);
        }
    }
}
