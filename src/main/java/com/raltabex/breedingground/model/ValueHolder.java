/*
 * Wraps one package-visible string that is exposed read-only through getValue.
 */
package com.raltabex.breedingground.model;

public class ValueHolder {
    String value;

    public String getValue() {
        return value;
    }
}
