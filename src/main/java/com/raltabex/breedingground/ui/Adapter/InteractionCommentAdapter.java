/*
 * Shows one interaction post followed by its comments: type 0 draws the post header and type 1
 * draws each comment. Binding the header stores the post's comment count in commentNum and loads
 * the user's uuid from SpUtils. Comment rows read both values, so the header at position 0 must be
 * bound before any comment row. A comment whose author id matches the uuid gets a delete icon, and
 * a confirmed tap sends a delete request; on success the row is removed and the decremented count
 * is written back into the header's bean.
 */
package com.raltabex.breedingground.ui.Adapter;

import android.app.Activity;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.raltabex.breedingground.R;
import com.raltabex.breedingground.callback.LxResponseCallback;
import com.raltabex.breedingground.base.LxResponse;
import com.raltabex.breedingground.base.MyBaseViewHolder;
import com.raltabex.breedingground.model.Bean.CommentBean;
import com.raltabex.breedingground.model.Bean.InteractionBean;
import com.raltabex.breedingground.model.Bean.InteractionCommentBean;
import com.raltabex.breedingground.utils.ResponseUtils;
import com.raltabex.breedingground.utils.SpUtils;

import java.util.List;

import valsadex.quicklib.uiutils.dialog.ConfirmDialog;

/**
 * 互动社区的多布局adapter
 */

public class InteractionCommentAdapter extends BaseMultiItemQuickAdapter<InteractionCommentBean, MyBaseViewHolder> {
    /**
     * Holds the same list passed to the base adapter, so removing from it removes the row from the
     * display.
     */
    private List<InteractionCommentBean> comments;
    private String uuid;
    /**
     * Stays null until the header row has been bound.
     */
    private Integer commentNum;
    public InteractionCommentAdapter(List<InteractionCommentBean> data) {
        super(data);
        this.comments = data;
        addItemType(0, R.layout.layout_interaction);
        addItemType(1, R.layout.layout_comment);
    }


    /**
     * On success it removes the row at the given position, decrements the count, sets the
     * "release" preference to true, writes the new count into the bean at index 0 and redraws
     * everything. The context is cast to Activity, so the adapter must be created with an Activity
     * context.
     */
    private void deleteComment(int id, final int position){
        PostRequest request = OkGo.post("http://breeding.example/api/A_Interaction_comment_del").tag(this);
        request.params("id",id);
        request.execute(new LxResponseCallback<LxResponse<List<InteractionBean>>>((Activity) mContext) {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<LxResponse<List<InteractionBean>>> response) {
                if(ResponseUtils.isSuccess(response.body().error_code)){
                    ToastUtils.showShort("删除成功");
                    comments.remove(position);
                    commentNum--;
                    SpUtils.put(mContext,"release",true);
                    // The header bean is taken to be at index 0, so the header must still be the
                    // first item.
                    comments.get(0).getInteractionBean().setComment_number(String.valueOf(commentNum));
                    notifyDataSetChanged();
                }else{
                    ToastUtils.showShort(response.body().message);
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<LxResponse<List<InteractionBean>>> response) {
                ToastUtils.showShort("删除失败");
            }
        });
    }

    /**
     * A new dialog replaces this field on every tap of a delete icon.
     */
    private ConfirmDialog dialog;
    protected void bindCommentItem(final MyBaseViewHolder holder , final InteractionCommentBean data){
        switch (holder.getItemViewType()){
            case 0:
                InteractionBean interactionBean = data.getInteractionBean();
                holder.setText(R.id.Name ,interactionBean.getIssuer())
                      .setText(R.id.content , interactionBean.getContent())
                      .setText(R.id.DateText,interactionBean.getCreated_at());

                holder.setRoundImagePic(R.id.UserPic,interactionBean.getHead(),mContext);
                // Integer.parseInt throws NumberFormatException if the comment number is null or
                // not numeric.
                commentNum = Integer.parseInt(interactionBean.getComment_number());
                // The nine-image grid is filled only when both the picture list and the preview
                // list are non-null.
                if(interactionBean.getPicture()!=null && interactionBean.getPicture_pre()!=null){
                    holder.setNineView(R.id.NineGridView,interactionBean.getPicture(),interactionBean.getPicture_pre(),mContext);
                }
                // The uuid is loaded from preferences once and then reused for every later row.
                if(uuid == null || uuid.equals("")){
                    uuid = SpUtils.getString(mContext,"uuid");
                }

                break;
            case 1:
                CommentBean commentBean = data.getCommentBean();
                holder.setText(R.id.Name ,commentBean.getIssuer())
                      .setText(R.id.content,commentBean.getComment())
                      .setText(R.id.DateText,commentBean.getTime());


                // Only the first comment, at position 1 just after the header, shows the top
                // section with the comment count heading.
                if(holder.getAdapterPosition() == 1){
                    holder.setGone(R.id.TopLayout, true);
                    holder.setText(R.id.CommentNum,"评论（"+commentNum+"）");
                }else{
                    holder.setGone(R.id.TopLayout, false);
                }

                // The bottom layout is shown only on the final row of the list.
                if(holder.getAdapterPosition() == comments.size() - 1){
                    holder.setGone(R.id.BottomLayout,true);
                }else {
                    holder.setGone(R.id.BottomLayout,false);
                }

                // uuid is set when the header is bound, and it must be set before this comparison
                // runs.
                if(uuid.equals(data.getCommentBean().getU_id())){
                    holder.setGone(R.id.DeleteImage, true);
                    holder.setOnClickListener(R.id.DeleteImage, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog = new ConfirmDialog(mContext);

                            dialog.setMessage("确认删除?");
                            dialog.setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The position is read when the user confirms, not when the
                                    // icon was bound, so it points at the current row.
                                    deleteComment(data.getCommentBean().getId(),holder.getAdapterPosition());
                                }
                            });

                            dialog.setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });
                            dialog.show();
                        }
                    });
                }else{
                    holder.setGone(R.id.DeleteImage, false);
                }

                holder.setRoundImagePic(R.id.UserPic,commentBean.getHead(),mContext);
                break;
        }
    }


    @Override
    protected void convert(MyBaseViewHolder helper, InteractionCommentBean item) {
        bindCommentItem(helper, item);
    }
}
