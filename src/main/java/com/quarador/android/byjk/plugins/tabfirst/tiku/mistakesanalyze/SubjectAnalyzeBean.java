/*
 * Holds one question's analysis as the presenter builds it from a reply. It carries the question
 * text, type, number, right answer, user's answer and a right or wrong flag. It also carries the
 * option list, where each option is a Lstsubinfo with its letter and description.
 */
package com.quarador.android.byjk.plugins.tabfirst.tiku.mistakesanalyze;

import java.util.List;

public class SubjectAnalyzeBean {

    private String testdesc; //题目的描述
    private int rightornot; // 如果是1代表回答正确
    private String typeid; //试题类型
    private String standardresult; //正确答案
    /**
     * The fragment compares this with standardresult as whole strings; the adapter matches its
     * characters against option letters.
     */
    private String myanswer; //我的答案
    /**
     * Question number, shown before the text as "index.testdesc".
     */
    private int  index;
    /**
     * The presenter sets the same list instance on every bean of one reply.
     */
    private List<Lstsubinfo> lstsubinfos;

    public String getTestdesc() {
        return testdesc;
    }

    public void setTestdesc(String testdesc) {
        this.testdesc = testdesc;
    }

    public int getRightornot() {
        return rightornot;
    }

    public void setRightornot(int rightornot) {
        this.rightornot = rightornot;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getStandardresult() {
        return standardresult;
    }

    public void setStandardresult(String standardresult) {
        this.standardresult = standardresult;
    }

    public String getMyanswer() {
        return myanswer;
    }

    public void setMyanswer(String myanswer) {
        this.myanswer = myanswer;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<Lstsubinfo> getLstsubinfos() {
        return lstsubinfos;
    }

    public void setLstsubinfos(List<Lstsubinfo> lstsubinfos) {
        this.lstsubinfos = lstsubinfos;
    }

    public static class Lstsubinfo {
        private String subdesc;
        /**
         * The presenter fills only subdesc and subtitle, so subindex stays 0.
         */
        private int subindex;
        /**
         * Option letter, shown as "subtitle.subdesc" and matched against the user's answer.
         */
        private String subtitle;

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
    }

}
