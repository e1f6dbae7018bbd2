/*
 * Carries a code string given to the constructor; the setter can replace it later, and null is
 * accepted in both places.
 */
package com.quarador.android.byjk.event;

public class RedeemcodeEvent {
    private String redeemcode;

    public RedeemcodeEvent(String redeemcode) {
        this.redeemcode = redeemcode;
    }

    public String getRedeemcode() {
        return redeemcode;
    }

    public void setRedeemcode(String redeemcode) {
        this.redeemcode = redeemcode;
    }
}
