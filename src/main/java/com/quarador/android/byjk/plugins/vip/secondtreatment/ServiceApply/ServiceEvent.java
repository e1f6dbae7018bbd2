/*
 * Carries one finish flag, written and read through its setter and getter.
 */
package com.quarador.android.byjk.plugins.vip.secondtreatment.ServiceApply;

public class ServiceEvent {
    private boolean isFinish;

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }
}
