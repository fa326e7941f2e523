/*
 * Groups the values shown for one work entry: place, date, price and block strings, number of
 * workers, harvest area, variety and crop, an amount collected, a type code, and references to a
 * WorkArrayBean and a WorkerBean. Everything is set through setters, and only setPrice returns the
 * bean for chaining.
 */
package com.raltabex.breedingground.model.Bean;

import java.io.Serializable;

public class PresentationWorkerBean implements Serializable {
    /**
     * Field names here start with a capital, but the accessors use the usual getWhereString and
     * setWhereString form.
     */
    private String WhereString;
    private String DateString;
    private String price;
    private String BlockString;
    private String worker_num;//服务人数
    /**
     * Holds references to other beans, not copies; for this bean to serialize, both must be
     * Serializable as well.
     */
    private WorkArrayBean mWorkArrayBean;
    private WorkerBean mWorkerBean;
    private String recovecryarea;//收获面积
    private String recovecryvarieties;//收获品种
    private String recovecrycrop;
    /**
     * Package-private and boxed, so code in the same package can read or write it without setType,
     * and it may be null; unboxing a null type to int throws NullPointerException.
     */
    Integer type;
    private String collection;//已收集

    public Integer getType() {
        return type;
    }

    public String getBlockString() {
        return BlockString;
    }

    public String getCollection() {
        return collection;
    }

    public String getDateString() {
        return DateString;
    }

    public String getPrice() {
        return price;
    }

    public String getRecovecryarea() {
        return recovecryarea;
    }

    public String getRecovecrycrop() {
        return recovecrycrop;
    }

    public String getRecovecryvarieties() {
        return recovecryvarieties;
    }

    public String getWhereString() {
        return WhereString;
    }

    public WorkArrayBean getWorkArrayBean() {
        return mWorkArrayBean;
    }

    public WorkerBean getWorkerBean() {
        return mWorkerBean;
    }

    public String getWorker_num() {
        return worker_num;
    }

    public void setBlockString(String blockString) {
        this.BlockString = blockString;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public void setDateString(String dateString) {
        this.DateString = dateString;
    }

    /**
     * Returns this, so new PresentationWorkerBean().setPrice(p) yields the bean itself; the other
     * setters return nothing.
     */
    public PresentationWorkerBean setPrice(String price) {
        this.price = price;
        return  this;
    }

    public void setRecovecryarea(String recovecryarea) {
        this.recovecryarea = recovecryarea;
    }

    public void setRecovecrycrop(String recovecrycrop) {
        this.recovecrycrop = recovecrycrop;
    }

    public void setRecovecryvarieties(String recovecryvarieties) {
        this.recovecryvarieties = recovecryvarieties;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setWhereString(String whereString) {
        this.WhereString = whereString;
    }

    public void setWorkArrayBean(WorkArrayBean mWorkArrayBean) {
        this.mWorkArrayBean = mWorkArrayBean;
    }

    public void setWorkerBean(WorkerBean mWorkerBean) {
        this.mWorkerBean = mWorkerBean;
    }

    public void setWorker_num(String worker_num) {
        this.worker_num = worker_num;
    }
}
