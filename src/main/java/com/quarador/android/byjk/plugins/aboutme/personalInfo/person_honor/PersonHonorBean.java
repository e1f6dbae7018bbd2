/*
 * Holds one personal honor: its display text and its server id, with the id used to tell editing
 * from adding.
 */
package com.quarador.android.byjk.plugins.aboutme.personalInfo.person_honor;

/**
 * 个人信息--个人荣誉
 */
public class PersonHonorBean {
    private String honordesc;

    public String getHonordesc() {
        return honordesc;
    }

    public void setHonordesc(String honordesc) {
        this.honordesc = honordesc;
    }

    private String honorId;

    public String getHonorId() {
        return honorId;
    }

    public void setHonorId(String honorId) {
        this.honorId = honorId;
    }
}
