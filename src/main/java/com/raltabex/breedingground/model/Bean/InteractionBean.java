package com.raltabex.breedingground.model.Bean;

import java.io.Serializable;

/**
 * An interaction post. comment_number is a count held as text; picture and picture_pre are
 * ';'-separated lists of the big pictures and their thumbnails, paired by index.
 */
public class InteractionBean implements Serializable {
    private Integer id;
    private String issuer;
    private String content;
    private String created_at;
    private String comment_number;
    private String head;
    private String picture;
    private String picture_pre;

    public Integer getId() {
        return id;
    }

    public String getIssuer() {
        return issuer;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getComment_number() {
        return comment_number;
    }

    public void setComment_number(String comment_number) {
        this.comment_number = comment_number;
    }

    public String getHead() {
        return head;
    }

    public String getPicture() {
        return picture;
    }

    public String getPicture_pre() {
        return picture_pre;
    }
}
