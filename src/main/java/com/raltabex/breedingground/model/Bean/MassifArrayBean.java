/*
 * Stores one record with its name, contact person, phone, account, location and address, area
 * figures, use state, transfer years, usage rate and remarks, plus a nested list of Land entries.
 * Values are set one at a time through void setters and read back through matching getters, so a
 * caller or a serializer fills it field by field. Most values are Strings, while id and mechanism
 * are ints.
 */
package com.raltabex.breedingground.model.Bean;

import java.io.Serializable;
import java.util.List;

public class MassifArrayBean implements Serializable {

    /**
     * id is a primitive int, so an unset id reads as 0 and cannot be told apart from a real 0.
     */
    private int id;
    private String name;
    private String tel;
    private String contacts;
    private String account;
    private String geographical;
    /**
     * area, old_area and base_area are held as text; any sum or comparison needs the caller to
     * parse them first.
     */
    private String area;
    private String detailed_address;
    private String use_state;
    /**
     * Like id, mechanism defaults to 0 when never set.
     */
    private int mechanism;
    private String remarks;
    private String old_area;
    private String base_area;
    private String transfer_years;
    /**
     * usage_rate and transfer_years are also strings, so a value such as "80%" is kept exactly as
     * given.
     */
    private String usage_rate;
    private String peration_mode;
    private String created_at;
    private String updated_at;
    private String create_time;
    /**
     * Stays null until setLand is called. For the bean to serialize, the list and each Land
     * element in it must also be Serializable, or serialization throws NotSerializableException.
     */
    private List<Land> land;

    public String getAccount() {
        return account;
    }

    public String getArea() {
        return area;
    }

    public String getBase_area() {
        return base_area;
    }

    public String getContacts() {
        return contacts;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDetailed_address() {
        return detailed_address;
    }

    public String getGeographical() {
        return geographical;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the held list itself, so adding to or removing from the result changes this bean's
     * contents.
     */
    public List<Land> getLand() {
        return land;
    }

    public int getMechanism() {
        return mechanism;
    }

    public String getName() {
        return name;
    }

    public String getOld_area() {
        return old_area;
    }

    public String getPeration_mode() {
        return peration_mode;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getTel() {
        return tel;
    }

    public String getTransfer_years() {
        return transfer_years;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getUsage_rate() {
        return usage_rate;
    }

    public String getUse_state() {
        return use_state;
    }


    public void setAccount(String account) {
        this.account = account;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBase_area(String base_area) {
        this.base_area = base_area;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDetailed_address(String detailed_address) {
        this.detailed_address = detailed_address;
    }

    public void setGeographical(String geographical) {
        this.geographical = geographical;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Stores the caller's list reference as is; later changes the caller makes to that list show
     * up through getLand().
     */
    public void setLand(List<Land> land) {
        this.land = land;
    }

    public void setMechanism(int mechanism) {
        this.mechanism = mechanism;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOld_area(String old_area) {
        this.old_area = old_area;
    }

    public void setPeration_mode(String peration_mode) {
        this.peration_mode = peration_mode;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTransfer_years(String transfer_years) {
        this.transfer_years = transfer_years;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUsage_rate(String usage_rate) {
        this.usage_rate = usage_rate;
    }

    public void setUse_state(String use_state) {
        this.use_state = use_state;
    }

}
