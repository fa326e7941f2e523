/*
 * Stores one user's profile as strings: links to a mechanism, base and identity group, two login
 * name fields, a display name, phone, an avatar reference in head, state flags, remarks and
 * timestamps. Values flow only through plain void setters and getters. Unlike SignInBean, every id
 * here is a String, so an unset id reads as null rather than 0, and ids must be compared with
 * equals rather than ==.
 */
package com.raltabex.breedingground.model.Bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable {
    private String created_at;
    /**
     * mechanism_id and mechanism are independent fields; setting one leaves the other as it was.
     */
    private String mechanism_id;
    /**
     * Holds only the text given to setHead; nothing here loads or checks an image.
     */
    private String head;//头像
    private String password;
    private String id;
    /**
     * accounts and account are two separate fields with their own getters and setters, and neither
     * is derived from the other.
     */
    private String accounts;
    private String create_time;
    private String mechanism;
    private String name;
    private String account;
    private String tel;
    /**
     * use_state and state are likewise independent text fields with no fixed set of values checked
     * here.
     */
    private String use_state;
    private String identity_group_id;
    private String state;
    private String remarks;
    /**
     * base_id and base_name are stored separately, so changing one does not keep the other in
     * step.
     */
    private String base_id;
    private String last_login_time;
    private String updated_at;
    /**
     * Read back through getBase_name exactly as set; null when never assigned.
     */
    private String base_name;

    public String getAccount() {
        return account;
    }

    public String getAccounts() {
        return accounts;
    }

    public String getBase_id() {
        return base_id;
    }

    public String getBase_name() {
        return base_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getHead() {
        return head;
    }

    public String getId() {
        return id;
    }

    public String getIdentity_group_id() {
        return identity_group_id;
    }

    public String getLast_login_time() {
        return last_login_time;
    }

    public String getMechanism() {
        return mechanism;
    }

    public String getMechanism_id() {
        return mechanism_id;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getState() {
        return state;
    }

    public String getTel() {
        return tel;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getUse_state() {
        return use_state;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccounts(String accounts) {
        this.accounts = accounts;
    }

    public void setBase_id(String base_id) {
        this.base_id = base_id;
    }

    public void setBase_name(String base_name) {
        this.base_name = base_name;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdentity_group_id(String identity_group_id) {
        this.identity_group_id = identity_group_id;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    public void setMechanism(String mechanism) {
        this.mechanism = mechanism;
    }

    public void setMechanism_id(String mechanism_id) {
        this.mechanism_id = mechanism_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUse_state(String use_state) {
        this.use_state = use_state;
    }
}
