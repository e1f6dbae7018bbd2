/*
 * Holds one exam report as the presenter builds it from the service response: the pass flag, the
 * time used, the total and wrong counts, and the score, plus a list of per-question-type rows. The
 * activity reads the top-level values for the header and routes each ResultList row by its type
 * label into one of three summary lines.
 */
package com.quarador.android.byjk.plugins.tabfirst.tiku.examinereport;

import java.util.List;

//--------------------------------对于父层的结果进行处理-----------------------------------
public class ExamineReportBean {
    private int ispass;//是否及格  0不及格  1及格
    private String usetime;//考试用时
    /**
     * The activity forwards this value as the "subjectcount" extra when it opens the full
     * analysis.
     */
    private int qcount;//试题总数
    private String gotscore;//考试分数
    private String stitle;//试卷名称
    /**
     * The activity forwards this value as "wrongcount", and a value of 0 makes it show a dialog
     * instead of opening the wrong-answer analysis.
     */
    private int wrongcount;//错误的题目数量
    /**
     * There is one entry per question type, filled by the presenter from the response's resultlist
     * array.
     */
    private List<ResultList> resultList;//jsonarray

    public int getIspass() {
        return ispass;
    }

    public void setIspass(int ispass) {
        this.ispass = ispass;
    }

    public String getStitle() {
        return stitle;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }

    public String getUsetime() {
        return usetime;
    }

    public void setUsetime(String usetime) {
        this.usetime = usetime;
    }

    public int getQcount() {
        return qcount;
    }

    public void setQcount(int qcount) {
        this.qcount = qcount;
    }

    public String getGotscore() {
        return gotscore;
    }

    public void setGotscore(String gotscore) {
        this.gotscore = gotscore;
    }

    public int getWrongcount() {
        return wrongcount;
    }

    public void setWrongcount(int wrongcount) {
        this.wrongcount = wrongcount;
    }

    public List<ResultList> getResultList() {
        return resultList;
    }

    public void setResultList(List<ResultList> resultList) {
        this.resultList = resultList;
    }
    //根据jsonarray来写jsonobject的结构
    //------------------------------------子ResultList------------------------
    public static class ResultList {
        private String qcount;//试题总数
        /**
         * qnum, not qcount, is the number the activity shows as each type's total.
         */
        private String qnum;
        private String qtypecn;//试题类型
        private String rightnum;//回答正确数量
        private String isnullnum;//未回答数
        private String wrongnum;//错误数量

        public String getQnum() {
            return qnum;
        }

        public void setQnum(String qnum) {
            this.qnum = qnum;
        }

        public String getQcount() {
            return qcount;
        }

        public void setQcount(String qcount) {
            this.qcount = qcount;
        }

        public String getQtypecn() {
            return qtypecn;
        }

        public void setQtypecn(String qtypecn) {
            this.qtypecn = qtypecn;
        }

        public String getRightnum() {
            return rightnum;
        }

        public void setRightnum(String rightnum) {
            this.rightnum = rightnum;
        }

        public String getIsnullnum() {
            return isnullnum;
        }

        public void setIsnullnum(String isnullnum) {
            this.isnullnum = isnullnum;
        }

        public String getWrongnum() {
            return wrongnum;
        }

        public void setWrongnum(String wrongnum) {
            this.wrongnum = wrongnum;
        }
    }

}
