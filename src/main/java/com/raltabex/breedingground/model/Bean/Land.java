package com.raltabex.breedingground.model.Bean;

import java.io.Serializable;

/**
 * One plot of a base (MassifArrayBean.land).
 */
public class Land implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
