/*
 * Holds one row of the A–Z worker list as plain getters and setters, with the same worker fields
 * as WorkerBean, all as text. Being Serializable, it can be put in a Bundle or Intent extra.
 */
package com.raltabex.breedingground.Views;

import java.io.Serializable;

/**
 * A worker in the A–Z list: the worker's fields, the first letter of the name's pinyin (letters,
 * "#" for anything else) and whether the worker is ticked (flag).
 */
public class SortModel implements Serializable {
    /**
     * The id is text, not a number, as in WorkerBean.
     */
    private String id;
    private String u_id;
    private String name;
    private String created_at;
    private String tel;
    private String del;
    private String head;
    private String sex;
    private String updated_at;
    /**
     * This is the section key of the row. The setter stores any text, so the one-letter rule is up
     * to whoever calls setLetters.
     */
    private String letters;
    /**
     * Stays false until setFlag(true), so a new row starts unticked.
     */
    private boolean flag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setDel(String del) {
        this.del = del;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
