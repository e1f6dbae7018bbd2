/*
 * Plain mutable data holder for one practice question: string fields for ids, order, description,
 * score, a "nodo" value and the user's answer, one int index, and a list of nested sub-items. Each
 * sub-item has its own description, title, int index, checked position and selected flag, so
 * per-option selection state can be kept on the data itself. There is no logic beyond getters and
 * setters.
 */
package com.quarador.android.byjk.plugins.tabfirst.tiku.examine;

import java.util.List;

/**
 * 全部练习基础题型
 */

public class AllPracticeSubjectBean {
    private String beanname;
    private String orderindex;
    private String id;
    private String typeid;
    private String testdesc;
    private String recordid;
    /**
     * The only numeric field of the outer bean; it reads 0 until setIndex is called.
     */
    private int index;
    private String getscore;
    private String nodo;
    private String myanswer;
    /**
     * Null until setLstsubinfo is called, so code that iterates the result of getLstsubinfo must
     * check for null first.
     */
    private List<LstsubinfoBean> lstsubinfo;

    public String getBeanname() {
        return beanname;
    }

    public void setBeanname(String beanname) {
        this.beanname = beanname;
    }

    public String getOrderindex() {
        return orderindex;
    }

    public void setOrderindex(String orderindex) {
        this.orderindex = orderindex;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getTestdesc() {
        return testdesc;
    }

    public void setTestdesc(String testdesc) {
        this.testdesc = testdesc;
    }

    public String getRecordid() {
        return recordid;
    }

    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getGetscore() {
        return getscore;
    }

    public void setGetscore(String getscore) {
        this.getscore = getscore;
    }

    public String getNodo() {
        return nodo;
    }

    public void setNodo(String nodo) {
        this.nodo = nodo;
    }

    public String getMyanswer() {
        return myanswer;
    }

    public void setMyanswer(String myanswer) {
        this.myanswer = myanswer;
    }

    public List<LstsubinfoBean> getLstsubinfo() {
        return lstsubinfo;
    }

    /**
     * Keeps the caller's list reference as given, so later changes made to that list also show
     * through getLstsubinfo.
     */
    public void setLstsubinfo(List<LstsubinfoBean> lstsubinfo) {
        this.lstsubinfo = lstsubinfo;
    }

    /**
     * Static nested type, so sub-items can be created without an enclosing AllPracticeSubjectBean
     * instance.
     */
    public static class LstsubinfoBean {
        private String subdesc;
        private int subindex;
        private String subtitle;
        /**
         * checkedPosition starts at 0 and isSelected at false, so a fresh sub-item reads as
         * position 0 and not selected.
         */
        private int checkedPosition;
        private boolean isSelected;

        public String getSubdesc() {
            return subdesc;
        }

        public void setSubdesc(String subdesc) {
            this.subdesc = subdesc;
        }

        public int getSubindex() {
            return subindex;
        }

        public void setSubindex(int subindex) {
            this.subindex = subindex;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public int getCheckedPosition() {
            return checkedPosition;
        }

        public void setCheckedPosition(int checkedPosition) {
            this.checkedPosition = checkedPosition;
        }

        public boolean isSelected() {
            return isSelected;
        }

        /**
         * Follows the boolean property convention: setSelected pairs with isSelected, giving a
         * property named "selected".
         */
        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
