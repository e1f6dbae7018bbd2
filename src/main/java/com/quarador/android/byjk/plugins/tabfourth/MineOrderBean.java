/*
 * Holds one row of the order list as four text fields: order id, subject, paid amount and creation
 * time. Values are stored and returned exactly as set, with no parsing or checks. The amount and
 * time therefore keep whatever format the source sends, and every field is null until it is set.
 */
package com.quarador.android.byjk.plugins.tabfourth;

/**
 * 我的订单:一条订单(订单号、名称、金额、下单时间)。
 */
public class MineOrderBean {
    private String orderid;
    private String subject;
    private String payfee;
    private String createtime;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPayfee() {
        return payfee;
    }

    public void setPayfee(String payfee) {
        this.payfee = payfee;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
