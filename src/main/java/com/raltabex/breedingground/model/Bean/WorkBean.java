package com.raltabex.breedingground.model.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of work orders wrapped in an object: {"data":[...]}.
 */
public class WorkBean implements Serializable {
    private List<WorkListBean> data;

    public List<WorkListBean> getData() {
        return data;
    }
}
