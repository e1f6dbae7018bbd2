/*
 * Holds three string fields for a course grouping, with plain getters and setters; every field is
 * null until set, and nothing is validated or converted.
 */
package com.quarador.android.byjk.model;

public class AllCourseParentBean {
    private String assortmentname;
    private String assortmenttype;
    private String id;

    public String getAssortmentname() {
        return assortmentname;
    }

    public void setAssortmentname(String assortmentname) {
        this.assortmentname = assortmentname;
    }

    public String getAssortmenttype() {
        return assortmenttype;
    }

    public void setAssortmenttype(String assortmenttype) {
        this.assortmenttype = assortmenttype;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
