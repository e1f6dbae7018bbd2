/*
 * Plain mutable holder for one bookable time slot. It holds the id, the slot label and slot id,
 * stockpeople, machine id, booking date, price, machine type and model, all strings that stay null
 * until set.
 */
package com.quarador.android.byjk.plugins.hra.hratabfirst;

public class OrderPlaceChildBean {

    private String timeslot;
    private String stockpeople;
    private String timeslotid;
    private String machineid;
    private String bespeakdate;
    private String price;
    private String machineType;
    private String machinemodel;



    /**
     * Separate from timeslotid and machineid; toString prints it first.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }



    public String getTimeslot() {
        return timeslot;
    }

    public void setTimeslot(String timeslot) {
        this.timeslot = timeslot;
    }

    public String getStockpeople() {
        return stockpeople;
    }

    public void setStockpeople(String stockpeople) {
        this.stockpeople = stockpeople;
    }

    public String getTimeslotid() {
        return timeslotid;
    }

    public void setTimeslotid(String timeslotid) {
        this.timeslotid = timeslotid;
    }

    public String getMachineid() {
        return machineid;
    }

    public void setMachineid(String machineid) {
        this.machineid = machineid;
    }

    public String getBespeakdate() {
        return bespeakdate;
    }

    public void setBespeakdate(String bespeakdate) {
        this.bespeakdate = bespeakdate;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    /**
     * Prints only id, slot, stockpeople, slot id, machine id and booking date. price, machineType
     * and machinemodel are left out, so log lines built from it never show them.
     */
    @Override
    public String toString() {
        return "OrderPlaceChildBean{" +
                "id='" + id + '\'' +
                ", timeslot='" + timeslot + '\'' +
                ", stockpeople='" + stockpeople + '\'' +
                ", timeslotid='" + timeslotid + '\'' +
                ", machineid='" + machineid + '\'' +
                ", bespeakdate='" + bespeakdate + '\'' +
                '}';
    }
}
