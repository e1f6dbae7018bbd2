/*
 * Plain Serializable holder of four strings with getters and setters, so it can be put into a
 * Bundle or Intent; nothing is validated, so any field may be null.
 */
package com.quarador.android.byjk.plugins.hra.hratabthird;

import java.io.Serializable;

/**
 * The person to be checked (name, sex, id card number, phone) carried along when an order is re-booked.
 */
public class HraCheckerBean implements Serializable {

    /**
     * Kept fixed so serialized copies still read back after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The field and its accessors keep the spelling urseName; renaming the field changes the Java
     * serialized form.
     */
    private String urseName;
    private String sex;
    private String cardNum;
    private String phoneNum;

    public String getUrseName() {
        return urseName;
    }

    public void setUrseName(String urseName) {
        this.urseName = urseName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
