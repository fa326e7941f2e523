/*
 * Stores one sign-in entry: its id, the user, base and mechanism ids it belongs to, the l_a_l
 * string, place, time, last login time, and creation and update timestamps. Values come in through
 * void setters and go out through plain getters, with no checks or conversions.
 */
package com.raltabex.breedingground.model.Bean;

import java.io.Serializable;

public class SignInBean implements Serializable{

    /**
     * All four ids here are primitive ints, so any id never set reads as 0, which also has to
     * stand for absent.
     */
    private int id;
    /**
     * Kept as one opaque string; no parsing or format check happens in this class.
     */
    private String l_a_l;
    private String last_login_time;
    private String place;
    /**
     * time and last_login_time are separate fields, and setting one does not update the other.
     */
    private String time;
    private String created_at;
    private String updated_at;
    private int u_id;
    private int base_id;
    private int mechanism_id;

    public int getBase_id() {
        return base_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getId() {
        return id;
    }

    public String getL_a_l() {
        return l_a_l;
    }

    public String getLast_login_time() {
        return last_login_time;
    }

    public int getMechanism_id() {
        return mechanism_id;
    }

    public String getPlace() {
        return place;
    }

    public String getTime() {
        return time;
    }

    public int getU_id() {
        return u_id;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setBase_id(int base_id) {
        this.base_id = base_id;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setL_a_l(String l_a_l) {
        this.l_a_l = l_a_l;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    public void setMechanism_id(int mechanism_id) {
        this.mechanism_id = mechanism_id;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setU_id(int u_id) {
        this.u_id = u_id;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
