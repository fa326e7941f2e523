/*
 * Holds one worker as text fields, every value a string, including id and sex. Every field is
 * read-only except the name, which setName can replace.
 */
package com.raltabex.breedingground.model.Bean;

import java.io.Serializable;

/**
 * A worker of the logged-in user, as the worker list returns it.
 */
public class WorkerBean implements Serializable {
    private String id;
    private String u_id;
    private String name;
    private String created_at;
    private String tel;
    private String del;
    private String head;
    private String sex;
    private String updated_at;

    public String getId() {
        return id;
    }

    public String getU_id() {
        return u_id;
    }

    public String getName() {
        return name;
    }

    /**
     * The only setter here; every other field keeps what it was filled with.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getTel() {
        return tel;
    }

    public String getDel() {
        return del;
    }

    public String getHead() {
        return head;
    }

    public String getSex() {
        return sex;
    }

    public String getUpdated_at() {
        return updated_at;
    }
}
