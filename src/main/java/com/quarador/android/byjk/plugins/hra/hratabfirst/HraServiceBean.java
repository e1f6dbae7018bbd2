/*
 * A plain serializable carrier of one booking choice. Every field is a String with a matching
 * getter and setter, and no value is checked, converted or derived here, so anything unset stays
 * null.
 */
package com.quarador.android.byjk.plugins.hra.hratabfirst;

import java.io.Serializable;

/**
 * The chosen store, machine and time slot, carried from the store detail screen to the order check screen.
 */
public class HraServiceBean implements Serializable {

    /**
     * The fixed ID keeps data serialized with this field set readable, as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * OrderPlaceParentBean uses the same field name, storeid. Nothing here links or copies the
     * two.
     */
    private String storeid;
    private String storeName;
    private String storeAdd;
    private String storephone;
    private String areaId;
    /**
     * Spelled machineId here but machineid in OrderPlaceParentBean, so code that copies values
     * between them must map the names by hand.
     */
    private String machineId;
    private String machineType;
    private String machinemodel;
    /**
     * Kept as text. Any arithmetic or formatting is up to the caller.
     */
    private String price;
    private String orderTime;
    /**
     * Only a string. No date format is enforced here.
     */
    private String bespeakdate;
    /**
     * timeslot and timeslotid are set separately. Changing one never updates the other, so callers
     * must keep the pair consistent.
     */
    private String timeslot;
    private String timeslotid;

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreAdd() {
        return storeAdd;
    }

    public void setStoreAdd(String storeAdd) {
        this.storeAdd = storeAdd;
    }

    public String getStorephone() {
        return storephone;
    }

    public void setStorephone(String storephone) {
        this.storephone = storephone;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getMachineId() {
        return machineId;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    public String getMachineType() {
        return machineType;
    }

    public void setMachineType(String machineType) {
        this.machineType = machineType;
    }

    public String getMachinemodel() {
        return machinemodel;
    }

    public void setMachinemodel(String machinemodel) {
        this.machinemodel = machinemodel;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getBespeakdate() {
        return bespeakdate;
    }

    public void setBespeakdate(String bespeakdate) {
        this.bespeakdate = bespeakdate;
    }

    public String getTimeslot() {
        return timeslot;
    }

    public void setTimeslot(String timeslot) {
        this.timeslot = timeslot;
    }

    public String getTimeslotid() {
        return timeslotid;
    }

    public void setTimeslotid(String timeslotid) {
        this.timeslotid = timeslotid;
    }
}
