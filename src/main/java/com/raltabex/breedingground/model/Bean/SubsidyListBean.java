/*
 * Stores one subsidy row: its type, area, base, price, total, claim, mechanism and name, plus
 * remarks, the owning user id and timestamps. Values move only through plain void setters and
 * getters. Nothing here derives total from price or area; each field keeps what was last set, so
 * the numbers agree only if the caller keeps them that way.
 */
package com.raltabex.breedingground.model.Bean;

import java.io.Serializable;

public class SubsidyListBean implements Serializable {

    /**
     * id and u_id are primitive ints that default to 0 when unset.
     */
    private int id;
    private String type;
    private String area;
    private String base;
    /**
     * price and total are strings, so any arithmetic on them requires parsing by the caller.
     */
    private String price;
    private String total;
    private String claim;
    /**
     * Here mechanism is a String, while MassifArrayBean holds its mechanism as an int, so moving a
     * value between the two beans needs a conversion.
     */
    private String mechanism;
    private String name;

    private int u_id;
    private String created_at;
    private String updated_at;
    /**
     * remarks is free text and may be null if never set.
     */
    private String remarks;

    public String getArea() {
        return area;
    }

    public String getBase() {
        return base;
    }

    public String getClaim() {
        return claim;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getId() {
        return id;
    }

    public String getMechanism() {
        return mechanism;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getTotal() {
        return total;
    }

    public String getType() {
        return type;
    }

    public int getU_id() {
        return u_id;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public void setClaim(String claim) {
        this.claim = claim;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMechanism(String mechanism) {
        this.mechanism = mechanism;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setU_id(int u_id) {
        this.u_id = u_id;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
