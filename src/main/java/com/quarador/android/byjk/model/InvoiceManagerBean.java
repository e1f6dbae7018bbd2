/*
 * A plain data holder for one invoiceable order plus its check-box state. All fields are set
 * through setters and none are validated.
 */
package com.quarador.android.byjk.model;

/**
 * 发票管理列表中可开票的一笔订单；selected 为列表中的勾选状态
 */
public class InvoiceManagerBean {

    private String id;
    private String orderId;
    private String invoiceHeader;
    private String payTime;
    /**
     * The amount is a double and stays 0.0 until setPayMoney is called.
     */
    private double payMoney;
    /**
     * Defaults to false, so newly created rows start unticked. Only setSelected changes it.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getInvoiceHeader() {
        return invoiceHeader;
    }

    public void setInvoiceHeader(String invoiceHeader) {
        this.invoiceHeader = invoiceHeader;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
