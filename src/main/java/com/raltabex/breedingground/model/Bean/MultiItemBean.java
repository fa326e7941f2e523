/*
 * Immutable list-row model for a multi-type adapter. Callers fill a Builder with title, content,
 * selection flag, position, item type and span size, and build() copies those values into a new
 * MultiItemBean that exposes them only through getters. Each bean reads the builder once, in its
 * constructor, so later builder calls do not change beans already built.
 */
package com.raltabex.breedingground.model.Bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultiItemBean implements MultiItemEntity {

    private String title;

    public String getTitle() {
        return title;
    }

    /**
     * Package-private, so code outside this package makes instances through Builder.build(). Every
     * field is copied from the builder at this moment.
     */
    MultiItemBean(Builder builder) {
        title = builder.title;
        selected = builder.selected;
        position = builder.position;
        content = builder.content;
        itemType = builder.itemType;
        spanSize = builder.spanSize;
    }

    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    private String content;
    private int itemType;
    private int spanSize = 0;

    public int getSpanSize() {
        return spanSize;
    }

    public String getContent() {
        return content;
    }

    public int getPosition() {
        return position;
    }

    private int position;



    /**
     * Returns the type set with Builder.setItemType, or 0 if it was never set. Adapters that work
     * with MultiItemEntity use this value to pick the row layout.
     */
    @Override
    public int getItemType() {
        return itemType;
    }


    public static class Builder{

        private String title;

        public Builder setItemType(int itemType) {
            this.itemType = itemType;
            return this;
        }
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSelected(boolean selected) {
            this.selected = selected;
            return this;
        }

        private boolean selected;
        private int itemType;
        private int spanSize = 0;
        private String content;
        private int position;


        public MultiItemBean build(){
           return new MultiItemBean(this);
        }
        public Builder setSpanSize(int spanSize) {
            this.spanSize = spanSize;
            return this;
        }






        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }
    }

}
