/*
 * List item for a multi-type adapter. It carries a CommentBean and an InteractionBean, and
 * getItemType lets the adapter choose a layout for each row.
 */
package com.raltabex.breedingground.model.Bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class InteractionCommentBean implements MultiItemEntity, Serializable {
    public static final int TYP1 = 0;
    public static final int TYP2 = 1;

    /**
     * Starts as TYP1 (0), so an item that never gets setItemType is treated as the first kind;
     * TYP2 (1) selects the second.
     */
    private int itemType = TYP1;
    CommentBean mCommentBean;
    InteractionBean mInteractionBean;

    public CommentBean getCommentBean() {
        return mCommentBean;
    }

    public InteractionBean getInteractionBean() {
        return mInteractionBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setCommentBean(CommentBean commentBean) {
        mCommentBean = commentBean;
    }

    public void setInteractionBean(InteractionBean interactionBean) {
        mInteractionBean = interactionBean;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
