/*
 * Serializable record of thirteen string fields and one Integer named read. Every setter returns
 * this, so several assignments can chain in one expression. The getters return the stored values
 * with no conversion or defaults.
 */
package com.raltabex.breedingground.model;

import java.io.Serializable;

public class NoticeBean implements Serializable{
    /**
     * Every one of these is a String, state and weight included, so any numeric meaning has to be
     * parsed by the caller.
     */
    private String id,
    roll,
    details,
    state,
    created_at,
    updated_at,
    name,
    time,
    picture,
    title,
    content,
    weight,
    H5;
    /**
     * Boxed, so read is null until set, and unboxing it then throws NullPointerException.
     */
    private Integer read;

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDetails() {
        return details;
    }

    public String getH5() {
        return H5;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public Integer getRead() {
        return read;
    }

    public String getRoll() {
        return roll;
    }

    public String getState() {
        return state;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * Chaining example: new NoticeBean().setTitle(t).setRead(0) returns the same instance with
     * both fields set.
     */
    public NoticeBean setContent(String content) {
        this.content = content;
        return this;
    }

    public NoticeBean setCreated_at(String created_at) {
        this.created_at = created_at;
        return this;
    }

    public NoticeBean setDetails(String details) {
        this.details = details;
        return this;
    }

    /**
     * The field is the capitalised H5 and the parameter is lowercase h5, so they differ by case
     * and the assignment needs no this qualifier.
     */
    public NoticeBean setH5(String h5) {
        H5 = h5;
        return this;
    }

    public NoticeBean setId(String id) {
        this.id = id;
        return this;
    }

    public NoticeBean setName(String name) {
        this.name = name;
        return this;
    }

    public NoticeBean setPicture(String picture) {
        this.picture = picture;
        return this;
    }

    public NoticeBean setRead(Integer read) {
        this.read = read;
        return this;
    }

    public NoticeBean setRoll(String roll) {
        this.roll = roll;
        return this;
    }

    public NoticeBean setState(String state) {
        this.state = state;
        return this;
    }

    public NoticeBean setTime(String time) {
        this.time = time;
        return this;
    }

    public NoticeBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public NoticeBean setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
        return this;
    }

    public NoticeBean setWeight(String weight) {
        this.weight = weight;
        return this;
    }
}
