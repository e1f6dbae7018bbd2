/*
 * Holds one catalogue entry of a health-risk course: the current node (CurnodeBean), the learner's
 * study record (Studyrecord), and counters and hours, all as public fields mirrored by plain
 * getters and setters. The catalogue adapter reads it through CatalogueChildItemVideo. It takes
 * the title, cwid, pathno and remarks from curnode, picks the row colour from watchstatus and
 * studyrecord.effecttime, and copies curnode values into VideoParams when a row is tapped. Nothing
 * here validates or defaults a value, so null nested objects pass straight through to the reader.
 */
package com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.bean;

import java.util.List;

public class RiskCourseBean {

    /**
     * Read on every video row bind without a null check, so a video item whose curnode is null
     * cannot be displayed; getCurnode returns this same instance, so edits made through it change
     * the bean.
     */
    public CurnodeBean curnode;
    public int cwTotalCount;
    public int cwLearnCount;
    public double effectiveHour;
    /**
     * Consulted by the adapter only when watchstatus is not -1, and then without a null check, so
     * a bean with watchstatus 0 and no studyrecord fails to bind.
     */
    public Studyrecord studyrecord;
    public double totalHour;
    /**
     * A value of -1 forces the default dark styling, and any other value lets
     * studyrecord.effecttime decide: watchstatus 1 with effecttime 30 gives the grey row, while
     * watchstatus 1 with effecttime 0 gives the dark row.
     */
    public int watchstatus;
    /**
     * Wildcard lists, so callers can read elements only as Object and can add nothing but null;
     * the getters hand back the stored list itself, not a copy.
     */
    public List<?> failedNode;
    public List<?> lstchild;

    public CurnodeBean getCurnode() {
        return curnode;
    }

    public void setCurnode(CurnodeBean curnode) {
        this.curnode = curnode;
    }

    public int getCwTotalCount() {
        return cwTotalCount;
    }

    public void setCwTotalCount(int cwTotalCount) {
        this.cwTotalCount = cwTotalCount;
    }

    public int getCwLearnCount() {
        return cwLearnCount;
    }

    public void setCwLearnCount(int cwLearnCount) {
        this.cwLearnCount = cwLearnCount;
    }

    public double getEffectiveHour() {
        return effectiveHour;
    }

    public void setEffectiveHour(double effectiveHour) {
        this.effectiveHour = effectiveHour;
    }

    public Studyrecord getStudyrecord() {
        return studyrecord;
    }

    public void setStudyrecord(Studyrecord studyrecord) {
        this.studyrecord = studyrecord;
    }

    public double getTotalHour() {
        return totalHour;
    }

    public void setTotalHour(double totalHour) {
        this.totalHour = totalHour;
    }

    public int getWatchstatus() {
        return watchstatus;
    }

    public void setWatchstatus(int watchstatus) {
        this.watchstatus = watchstatus;
    }

    public List<?> getFailedNode() {
        return failedNode;
    }

    public void setFailedNode(List<?> failedNode) {
        this.failedNode = failedNode;
    }

    public List<?> getLstchild() {
        return lstchild;
    }

    public void setLstchild(List<?> lstchild) {
        this.lstchild = lstchild;
    }

    /**
     * Node data of the current courseware; the Object-typed fields carry values whose type this
     * code leaves open, so readers must cast or inspect them.
     */
    public static class CurnodeBean {

        /**
         * The adapter shows a null dispname as an empty title, but passes it unchanged into
         * VideoParams.mCwidName on click.
         */
        public String dispname;
        public Object cwstyle;
        /**
         * Copied into VideoParams.mPathNo when the row is tapped.
         */
        public String pathno;
        public Object displaycertflag;
        public double mintraintime;
        public Object cwmark;
        public Object syscode;
        public String cwtype;
        public double totaltraintime;
        public String preno;
        public int iscw;
        public Object infosummary;
        public String id;
        public Object outlineversion;
        public Object displayoutline;
        public int isdelete;
        /**
         * Compared with the item's last-learned cwid through cwid.equals, so it must be non-null;
         * a match turns the row blue, and the same value becomes VideoParams.mCwid on click.
         */
        public String cwid;
        public String groupname;
        /**
         * Expected to hold JSON object text that Gson maps onto RiskRemarksBean; for example,
         * {"hasqa":true,"qapass":false} shows the quiz label without strike-through. A null value
         * yields no bean and hides the label, and malformed text makes Gson throw during binding.
         */
        public String remarks;
        public double dispindex;
        public Object isonline;
        public Object readlcountimit;
        public Object readtimelimit;
        public String groupid;
        public Object readtotaltimelimit;

        public String getDispname() {
            return dispname;
        }

        public void setDispname(String dispname) {
            this.dispname = dispname;
        }

        public Object getCwstyle() {
            return cwstyle;
        }

        public void setCwstyle(Object cwstyle) {
            this.cwstyle = cwstyle;
        }

        public String getPathno() {
            return pathno;
        }

        public void setPathno(String pathno) {
            this.pathno = pathno;
        }

        public Object getDisplaycertflag() {
            return displaycertflag;
        }

        public void setDisplaycertflag(Object displaycertflag) {
            this.displaycertflag = displaycertflag;
        }

        public double getMintraintime() {
            return mintraintime;
        }

        public void setMintraintime(double mintraintime) {
            this.mintraintime = mintraintime;
        }

        public Object getCwmark() {
            return cwmark;
        }

        public void setCwmark(Object cwmark) {
            this.cwmark = cwmark;
        }

        public Object getSyscode() {
            return syscode;
        }

        public void setSyscode(Object syscode) {
            this.syscode = syscode;
        }

        public double getTotaltraintime() {
            return totaltraintime;
        }

        public void setTotaltraintime(double totaltraintime) {
            this.totaltraintime = totaltraintime;
        }

        public String getPreno() {
            return preno;
        }

        public void setPreno(String preno) {
            this.preno = preno;
        }

        public int getIscw() {
            return iscw;
        }

        public void setIscw(int iscw) {
            this.iscw = iscw;
        }

        public Object getInfosummary() {
            return infosummary;
        }

        public void setInfosummary(Object infosummary) {
            this.infosummary = infosummary;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Object getOutlineversion() {
            return outlineversion;
        }

        public void setOutlineversion(Object outlineversion) {
            this.outlineversion = outlineversion;
        }

        public Object getDisplayoutline() {
            return displayoutline;
        }

        public void setDisplayoutline(Object displayoutline) {
            this.displayoutline = displayoutline;
        }

        public int getIsdelete() {
            return isdelete;
        }

        public void setIsdelete(int isdelete) {
            this.isdelete = isdelete;
        }

        public String getCwid() {
            return cwid;
        }

        public void setCwid(String cwid) {
            this.cwid = cwid;
        }

        public String getGroupname() {
            return groupname;
        }

        public void setGroupname(String groupname) {
            this.groupname = groupname;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public double getDispindex() {
            return dispindex;
        }

        public void setDispindex(double dispindex) {
            this.dispindex = dispindex;
        }

        public Object getIsonline() {
            return isonline;
        }

        public void setIsonline(Object isonline) {
            this.isonline = isonline;
        }

        public Object getReadlcountimit() {
            return readlcountimit;
        }

        public void setReadlcountimit(Object readlcountimit) {
            this.readlcountimit = readlcountimit;
        }

        public Object getReadtimelimit() {
            return readtimelimit;
        }

        public void setReadtimelimit(Object readtimelimit) {
            this.readtimelimit = readtimelimit;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public Object getReadtotaltimelimit() {
            return readtotaltimelimit;
        }

        public void setReadtotaltimelimit(Object readtotaltimelimit) {
            this.readtotaltimelimit = readtotaltimelimit;
        }
    }

    /**
     * Study record of the learner for this node; only effecttime has accessors, and every other
     * field is reached directly as a public field.
     */
    public static class Studyrecord {

        public String exercisefinish;
        public String cwid;
        /**
         * Any value above 0 greys the row when watchstatus is not -1; 0 or a negative value keeps
         * it dark.
         */
        public int effecttime;
        public String studyend;
        public String pathname;
        public String recordtype;
        public String id;
        public Object videodirid;
        public String cardno;
        public Object remarks;
        public String studentno;
        public Object viewrecode;
        public String psname;
        public String stuclientip;
        public String available;
        public String insertdatatime;
        public String pathno;
        public String legitimacy;
        public String javaClass;
        public String studystart;
        public String stuclientmacinfo;
        public String isexercise;
        public String cwverinfo;
        public int syscode;
        public String cwgroupname;
        public Object cwmark;
        public String cwmusttype;
        public String userid;
        public Object cwtype;
        public String cwgroupid;
        public String cwname;

        public int getEffecttime() {
            return effecttime;
        }

        public void setEffecttime(int effecttime) {
            this.effecttime = effecttime;
        }
    }
}
