/*
 * Serializable title and detail pair, both set at construction. The setters return this so updates
 * chain, as in new InformationBean(a, b).setTitle(c).
 */
package com.raltabex.breedingground.model.Bean;

import java.io.Serializable;

public class InformationBean implements Serializable {
    private String mTitle, mDetail;

    public InformationBean(String mTitle, String mDetail) {
        this.mTitle = mTitle;
        this.mDetail = mDetail;
    }

    public String getDetail() {
        return mDetail;
    }

    public String getTitle() {
        return mTitle;
    }

    public InformationBean setDetail(String detail) {
        mDetail = detail;
        return this;
    }

    public InformationBean setTitle(String title) {
        mTitle = title;
        return this;
    }
}
