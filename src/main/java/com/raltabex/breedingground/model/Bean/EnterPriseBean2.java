/*
 * Flat serializable record, mostly strings plus an int id and an int state, read and written
 * through plain getters and setters that do no checks.
 */
package com.raltabex.breedingground.model.Bean;

import java.io.Serializable;

public class EnterPriseBean2 implements Serializable {
    /**
     * area and banner_url are single strings here, while EnterpriseBean holds them as lists, so a
     * source must supply both as plain text for this class.
     */
    private String account, area, b_label, b_sort,
    banner_url,
    create_time,
    created_at,
    detail,
    detailed_address;
    /**
     * Primitive int, so an id that was never set reads as 0, not null.
     */
    private int id;
    /**
     * if_use is a string, not a boolean, so callers compare its text rather than testing a flag.
     */
    private String if_use, name, para_cn, s_address;
    /**
     * Also a primitive, so an unset state reads as 0, which cannot be told apart from an explicit
     * 0.
     */
    private int state;
    /**
     * create_time, created_at and updated_at all stay as strings, and nothing in this class parses
     * them into dates.
     */
    private String updated_at;

    public String getAccount() {
        return account;
    }

    public String getArea() {
        return area;
    }

    public String getB_label() {
        return b_label;
    }

    public String getB_sort() {
        return b_sort;
    }

    public String getBanner_url() {
        return banner_url;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDetail() {
        return detail;
    }

    public String getDetailed_address() {
        return detailed_address;
    }

    public int getId() {
        return id;
    }

    public String getIf_use() {
        return if_use;
    }

    public String getName() {
        return name;
    }

    public String getPara_cn() {
        return para_cn;
    }

    public String getS_address() {
        return s_address;
    }

    public int getState() {
        return state;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    /**
     * Setters assign directly without validation, so null or empty values are stored as given and
     * come back unchanged from the getters.
     */
    public void setAccount(String account) {
        this.account = account;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setB_label(String b_label) {
        this.b_label = b_label;
    }

    public void setB_sort(String b_sort) {
        this.b_sort = b_sort;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDetailed_address(String detailed_address) {
        this.detailed_address = detailed_address;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIf_use(String if_use) {
        this.if_use = if_use;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPara_cn(String para_cn) {
        this.para_cn = para_cn;
    }

    public void setS_address(String s_address) {
        this.s_address = s_address;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
