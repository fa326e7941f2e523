/*
 * Serializable event that carries one string id, set in the constructor and replaceable through a
 * setter that returns this.
 */
package com.raltabex.breedingground.model;

import java.io.Serializable;

public class DeleteMessageEvent implements Serializable {
    String id;

    public DeleteMessageEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public DeleteMessageEvent setId(String id) {
        this.id = id;
        return this;
    }
}
