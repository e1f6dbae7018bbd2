/*
 * Carries one time-slot selection over EventBus. HraServiceDetailActivity copies its slot, date,
 * price and machine fields into its own state and enables its order button only while isSelected
 * is true.
 */
package com.quarador.android.byjk.plugins.hra.hratabfirst;

public class HraServiceEvent {

    private String timeslot;
    private String orderDate;
    private String timeslotid;
    private String machineId;
    private int position;
    /**
     * Defaults to false, so an event posted without setSelected(true) disables the order button.
     */
    private boolean isSelected;
    /**
     * Booking date; the activity stores it apart from orderDate and passes it on as serviceBean's
     * bespeakdate.
     */
    private String bespeakdate;
    private String machineType;
    private String price;
    private String machinModel;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTimeslot() {
        return timeslot;
    }

    public void setTimeslot(String timeslot) {
        this.timeslot = timeslot;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getTimeslotid() {
        return timeslotid;
    }

    public void setTimeslotid(String timeslotid) {
        this.timeslotid = timeslotid;
    }

    public String getMachineId() {
        return machineId;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    public String getBespeakdate() {
        return bespeakdate;
    }

    public void setBespeakdate(String bespeakdate) {
        this.bespeakdate = bespeakdate;
    }

    public String getMachineType() {
        return machineType;
    }

    public void setMachineType(String machineType) {
        this.machineType = machineType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMachinModel() {
        return machinModel;
    }

    public void setMachinModel(String machinModel) {
        this.machinModel = machinModel;
    }
}
