package com.raltabex.breedingground.model.Bean;

import java.io.Serializable;

/**
 * A comment on an interaction post; u_id is the id of the user who wrote it.
 */
public class CommentBean implements Serializable {
    private int id;
    private String u_id;
    private String issuer;
    private String comment;
    private String time;
    private String head;

    public int getId() {
        return id;
    }

    public String getU_id() {
        return u_id;
    }

    public String getIssuer() {
        return issuer;
    }

    public String getComment() {
        return comment;
    }

    public String getTime() {
        return time;
    }

    public String getHead() {
        return head;
    }
}
