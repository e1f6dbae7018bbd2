/*
 * Models a course training-directory response as nested classes with public fields. The outer
 * object holds a result code, a description and a Result. Result holds a Traindirstruct, whose
 * Dirinfo list holds Nextnodeinfo entries, and it also holds a list of Exconfigbean. Every class
 * implements Serializable, so the whole tree can be serialized together.
 */
package com.quarador.android.byjk.model;

import java.io.Serializable;
import java.util.List;

public class CourseTrainDirBean implements Serializable {

    public String resultdesc;
    public int resultstate;
    public Result result;

    /**
     * These are inner classes, not static nested ones, so each instance keeps a hidden reference
     * to an enclosing CourseTrainDirBean, and Java serialization also writes that outer object.
     */
    public class Result implements Serializable {
        public String courseid;
        public String name;
        public int studystate;
        public boolean issinguptrain;
        public String trainsignupid;
        public Traindirstruct traindirstruct;
        public List<Exconfigbean> exconfigbean;
        public String cwtype;
        public boolean isfree;
        public boolean isclose;
        public boolean isablesignup;
        public boolean isablestudy;
        public boolean isexmusttrain;
        public String realpic;
        public int grouptype;
        public String grouptime;
        public String infosummary;
        public String studentno;
        public String completestate;
        public String expiretime;
        public boolean isabletoprintcer;
        public String avgscore;
        public String copetraintime;
        public String overtime;
        public boolean isabledelaycourse;
        public boolean isrequired;
        public String teachername;
        public String audiobigurl;
        public String audiosmallurl;
        public String iscontain;
        public int residuedelaycoursecounts;
    }

    public class Traindirstruct implements Serializable {
        public boolean ispass;
        public int coursetotalfinishcwcount;
        public int videopasscount;
        public double minitraintimetotal;
        public double minitraintimepassed;
        /**
         * This field and finishpct in Dirinfo are doubles; nothing here checks their range or
         * keeps finished counts within the totals.
         */
        public double totalfinishpct;
        public List<Dirinfo> dirinfo;
    }

    public class Dirinfo implements Serializable {
        public int cwcount;
        public int finishedcwcount;
        public double finishpct;
        public int unfinishedcwcount;
        public String dirid;
        public String name;
        public boolean ismusttrain;
        public List<Nextnodeinfo> nextnodeinfo;
    }

    public class Nextnodeinfo implements Serializable {
        public boolean isfinish;
        public String cwid;
        public String id;
        public String name;
        public String cwstyle;
        public String pathno;
        public String recordid;
        public boolean hasqa;
        /**
         * istest is an int here and in Exconfigbean, while the pass flags next to it are booleans.
         */
        public int istest;
        public boolean qapass;
        public boolean videopass;
        public double totaltraintime;
    }

    public class Exconfigbean implements Serializable {
        public String id;
        public int istest;
        public String testtitle;
        public String recordid;
    }

}
