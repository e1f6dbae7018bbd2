package com.quarador.android.byjk.plugins.tabfirst.medicalguide;

/**
 * Share data of a disease (link, title, text), posted by the introduction tab to the disease detail screen.
 */
public class DiseaseDetailEvent {

    private String fxurl;
    private String fxtitle;
    private String fxcontent;

    public String getFxurl() {
        return fxurl;
    }

    public void setFxurl(String fxurl) {
        this.fxurl = fxurl;
    }

    public String getFxtitle() {
        return fxtitle;
    }

    public void setFxtitle(String fxtitle) {
        this.fxtitle = fxtitle;
    }

    public String getFxcontent() {
        return fxcontent;
    }

    public void setFxcontent(String fxcontent) {
        this.fxcontent = fxcontent;
    }
}
