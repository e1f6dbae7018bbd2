/*
 * Plain data holder for one disease entry: four string fields, each with a getter and setter, and
 * no checks on any of them.
 */
package com.quarador.android.byjk.plugins.tabfirst.medicalguide;

/**
 * A disease in the guide lists: id, name, body system and type.
 */
public class DiseaseNameBean {

    /**
     * No field has a default value, so every getter returns null until its matching setter has
     * run.
     */
    private String id;
    private String diseasename;
    private String diseasesys;
    private String diseasetype;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDiseasename() {
        return diseasename;
    }

    public void setDiseasename(String diseasename) {
        this.diseasename = diseasename;
    }

    public String getDiseasesys() {
        return diseasesys;
    }

    public void setDiseasesys(String diseasesys) {
        this.diseasesys = diseasesys;
    }

    public String getDiseasetype() {
        return diseasetype;
    }

    public void setDiseasetype(String diseasetype) {
        this.diseasetype = diseasetype;
    }
}
