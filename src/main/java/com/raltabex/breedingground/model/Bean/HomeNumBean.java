/*
 * Serializable holder for three counts named check, temporary and works. They are kept as Integer,
 * so each stays null until set and throws NullPointerException if unboxed while unset.
 */
package com.raltabex.breedingground.model.Bean;

import java.io.Serializable;

public class HomeNumBean implements Serializable {
    private Integer check,
            temporary,
            works;

    public Integer getCheck() {
        return check;
    }

    public Integer getTemporary() {
        return temporary;
    }

    public Integer getWorks() {
        return works;
    }

    public void setCheck(Integer check) {
        this.check = check;
    }

    public void setTemporary(Integer temporary) {
        this.temporary = temporary;
    }

    public void setWorks(Integer works) {
        this.works = works;
    }
}
