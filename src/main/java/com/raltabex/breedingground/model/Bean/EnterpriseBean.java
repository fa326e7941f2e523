/*
 * Serializable record with the same scalar fields as EnterPriseBean2, except that area is a list
 * of strings and banner_url is a list of Banner_url entries, each holding one url string.
 */
package com.raltabex.breedingground.model.Bean;

import java.io.Serializable;
import java.util.List;

public class EnterpriseBean implements Serializable {
    private String account,
    create_time,
            created_at,
    detail,
            detailed_address;
    /**
     * Primitive int, so an unset id reads as 0 rather than null.
     */
    private int id;
    private String if_use, name, para_cn, s_address;
    private int state;
    private String updated_at;
    /**
     * Stays null until set, so callers need a null check before iterating either list.
     */
    private List<String> area;
    private List<Banner_url> banner_url;

    public String getAccount() {
        return account;
    }

    /**
     * Returns the stored list itself, so changes made through the result also change this bean.
     */
    public List<String> getArea() {
        return area;
    }

    public List<Banner_url> getBanner_url() {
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

    public void setAccount(String account) {
        this.account = account;
    }

    public void setArea(List<String> area) {
        this.area = area;
    }

    /**
     * Stores the caller's list reference without copying, so later edits to that list show up
     * here.
     */
    public void setBanner_url(List<Banner_url> banner_url) {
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

    /**
     * A non-static inner class, so every Banner_url needs an enclosing EnterpriseBean (created as
     * bean.new Banner_url()). Serializing a Banner_url also writes out that enclosing bean.
     */
    public class Banner_url implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
