/*
 * Shows one interaction post as a header row followed by a paged list of its comments, and lets
 * the user post a new comment. items is the list the adapter shows: headerItem, built from the
 * bean passed in the intent, sits at index 0, and each comment follows as a type-1 item wrapping a
 * CommentBean. A refresh, including one started after a comment is sent, cuts items back to the
 * header and reloads page 1, while load-more appends later pages. A sent comment also raises the
 * header's comment count and sets the "release" preference read by InteractionActivity.
 */
package com.raltabex.breedingground.ui.Activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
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
import com.raltabex.breedingground.callback.LxSilentCallback;
import com.raltabex.breedingground.base.LxResponse;
import com.raltabex.breedingground.base.MyBaseActivity;
import com.raltabex.breedingground.model.Bean.CommentBean;
import com.raltabex.breedingground.model.Bean.InteractionBean;
import com.raltabex.breedingground.model.Bean.InteractionCommentBean;
import com.raltabex.breedingground.ui.Adapter.InteractionCommentAdapter;
import com.raltabex.breedingground.utils.ActivityHelper;
import com.raltabex.breedingground.utils.ResponseUtils;
import com.raltabex.breedingground.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class InteractionDetailActivity extends MyBaseActivity {
    LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    EditText commentEdit;
    TextView sendButton;
    RefreshLayout refreshLayout;
    /*PAGE CONTROL*/
    private Integer page = 1;
    /**
     * Comments asked for per request. A shorter reply ends load-more.
     */
    private Integer pageSize = 10;
    List<CommentBean>  comments;
    BaseQuickAdapter adapter;
    InteractionBean interaction;
    /**
     * What the adapter draws. The refresh listener rebuilds it as the header alone, and
     * loadComments appends the comment rows.
     */
    List<InteractionCommentBean> items;
    /**
     * One instance is reused across refreshes, so the comment count raised in sendComment stays
     * shown after the reload.
     */
    InteractionCommentBean headerItem=new InteractionCommentBean();

    /**
     * Needs the intent extra "InteractionBean". The header is added before the adapter exists so
     * that the first draw already shows the post. Unlike the list screen, this screen starts its
     * first load here, not in onResume.
     */
    private void initList() {
        setTitleText(R.id.TitleText,"回复");
        items=new ArrayList<>();
        interaction = (InteractionBean) getIntent().getExtras().getSerializable("InteractionBean");
        headerItem.setInteractionBean(interaction);
        headerItem.setItemType(0);
        items.add(headerItem);
        comments = new ArrayList<>();
        if (adapter==null) {
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new InteractionCommentAdapter(items);
            recyclerView.setAdapter(adapter);


        }
        loadComments();

    }

    /**
     * The refresh cuts items back to the header at once, before the request, so the old comments
     * disappear until page 1 comes back.
     */
    private void initListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                items.clear();
                items.add(headerItem);
                loadComments();
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is refused first, then text longer than 30 characters as counted by
                // String.length, so only 1 to 30 characters reach sendComment.
                if (!StringUtils.isEmpty(commentEdit.getText().toString())) {
                    if (commentEdit.getText().toString().length()<=30) {
                        sendComment();
                    }else {
                        ToastUtils.showShort("评论内容不能大于30字");
                    }
                } else {
                    ToastUtils.showShort("评论内容不能为空");
                }
            }
        });
    }

    /**
     * The comment text is Base64 encoded from its default-charset bytes with the DEFAULT flag and
     * sent as "comment", with the post id as "b_id".
     */
    private void sendComment() {
        OkGo.<LxResponse<String>>post("http://server.example/api/A_Interaction_comment")//
                .tag(this)//
                .params("comment",Base64.encodeToString(commentEdit.getText().toString().getBytes(),Base64.DEFAULT))//
                .params("b_id",interaction.getId())//
                .execute(new LxResponseCallback<LxResponse<String>>(this) {
                    @Override
                    public void onError(Response<LxResponse<String>> response) {
                        super.onError(response);
                        ToastUtils.showShort("发表失败");
                    }

                    @Override
                    public void onSuccess(Response<LxResponse<String>> response) {
                        if (ResponseUtils.isSuccess(response.body().error_code)) {
                                ToastUtils.showShort("发表成功");
                            // autoRefresh runs the refresh listener, which resets items and
                            // reloads page 1, so the new comment shows up.
                            refreshLayout.autoRefresh();

                            commentEdit.setText("");
                            // comment_number is held as a string. It is parsed, raised by one and
                            // written back, so "4" becomes "5"; a value that is not a number
                            // throws NumberFormatException here.
                            int num=Integer.parseInt(headerItem.getInteractionBean().getComment_number());
                            headerItem.getInteractionBean().setComment_number((num+1)+"");
                            ActivityHelper.hideKeyboard(InteractionDetailActivity.this);
                            // InteractionActivity.onResume sees this flag, reloads its list and
                            // clears the flag.
                            SpUtils.put(InteractionDetailActivity.this.context,"release",true);
                        } else {
                            ToastUtils.showShort(response.body().message);
                        }
                    }
                });

    }


    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.RecyclerView);
        commentEdit = (EditText) findViewById(R.id.CommentEditext);
        sendButton = (TextView) findViewById(R.id.CommentSent);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);//刷新布局
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setEnableOverScrollDrag(true);
    }

    /*APIS*/
    private void loadComments() {
        // Without a network a toast is shown and a refresh stops; the list shows what items holds
        // (the header alone after a refresh cleared it).
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("请检查网络连接");
            refreshLayout.finishRefresh(false);
            adapter.notifyDataSetChanged();
            // A load-more that found no network fails and hands its page back for the retry.
            if (page > 1) {
                page--;
                adapter.loadMoreFail();
            }
            return;
        }

        /*主动请求*/

        OkGo.<LxResponse<List<CommentBean>>>post("http://server.example/api/A_Interaction_comment_list")//
                .tag(this)//
                .params("id", interaction.getId())//
                .params("page", page)//
                .params("size", pageSize)
                .execute(new LxSilentCallback<LxResponse<List<CommentBean>>>() {
                    @Override
                    public void onError(Response<LxResponse<List<CommentBean>>> response) {
                        // On failure the rows already shown stay, and load-more is marked failed
                        // for the same page, which a later page hands back.
                        adapter.loadMoreFail();
                        if (page > 1) {
                            page--;
                        }
                        refreshLayout.finishRefresh(false);
                        Logger.d(response.message());
                    }

                    @Override
                    public void onSuccess(Response<LxResponse<List<CommentBean>>> response) {
                        // Page 1 clears comments but not items; it relies on the refresh listener
                        // having already cut items back to the header.
                        if (ResponseUtils.isSuccess(response.body().error_code)) {
                            if (page==1) {
                                adapter.notifyLoadMoreToLoading();
                                comments.clear();
                            }
                            // As on the list screen, a short page ends paging: for example, 7
                            // comments on page 2 call loadMoreEnd.
                            if (response.body().data.size()<pageSize){
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                                // Set again after each full page. It raises page and loads the
                                // next one, which is then appended.
                                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                    @Override
                                    public void onLoadMoreRequested() {
                                        page++;
                                        loadComments();
                                    }
                                });
                            }
                            // Each CommentBean is wrapped as a type-1 item and added after the
                            // rows items already holds.
                            for (int i = 0; i < response.body().data.size(); i++) {
                                InteractionCommentBean bean=new InteractionCommentBean();
                                bean.setCommentBean(response.body().data.get(i));
                                bean.setItemType(1);
                                items.add(bean);
                            }
                            adapter.notifyDataSetChanged();
                        }else if (response.body().error_code==10001){
                            adapter.loadMoreEnd();
                        }
                        // Stops the refresh header after every response that reaches onSuccess,
                        // whatever the code.
                        refreshLayout.finishRefresh(true);
                    }
                });
    }

    /**
     * initViews must run before initList, because initList sets the adapter on the recycler view
     * and its first load uses the refresh layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interaction_detail);
        setBackButton(R.id.ImageBack);
        initViews();
        initList();
        initListeners();
    }


}
