/*
 * Two flags parsed by Gson from a node's remarks JSON: hasqa decides whether the quiz label shows,
 * and qapass decides whether it is struck through.
 */
package com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.bean;

public class RiskRemarksBean {

    private boolean hasqa;
    private boolean qapass;

    public boolean isHasqa() {
        return hasqa;
    }

    public void setHasqa(boolean hasqa) {
        this.hasqa = hasqa;
    }

    public boolean isQapass() {
        return qapass;
    }

    public void setQapass(boolean qapass) {
        this.qapass = qapass;
    }
}
