/*
 * Carries one discount-pay flag, which stays false until setDiscountpay is called.
 */
package com.quarador.android.byjk.event;

public class DiscountPayEvent {
    private boolean isDiscountpay;

    public boolean isDiscountpay() {
        return isDiscountpay;
    }

    public void setDiscountpay(boolean discountpay) {
        isDiscountpay = discountpay;
    }
}
