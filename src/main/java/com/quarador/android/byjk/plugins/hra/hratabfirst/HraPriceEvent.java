package com.quarador.android.byjk.plugins.hra.hratabfirst;

/**
 * Sticky event with the price and machine type of the store's first slot, shown on the store detail screen.
 */
public class HraPriceEvent {

    private String price;
    private String machineType;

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
}
