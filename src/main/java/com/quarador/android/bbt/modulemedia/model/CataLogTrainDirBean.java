/*
 * Plain data holder shaped like a training-catalog reply. A status code and description wrap a
 * Result, which holds one Traindirstruct and a list of Exbean entries. The Traindirstruct is a
 * named node with progress counts and its list of Nextnodeinfo children. Fields are public and
 * carry no annotations, so their names are the keys a reflective JSON mapper such as Gson would
 * match. Each toString prints its own fields and nests the toString of its children, which yields
 * one line for logging.
 */
package com.quarador.android.bbt.modulemedia.model;

import java.util.List;

public class CataLogTrainDirBean {

    /**
     * Status of the reply, with resultdesc as its text. What each value means is decided by the
     * code that reads it.
     */
    public int resultstate;
    public String resultdesc;
    public Result result;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CataLogTrainDirBean{");
        sb.append("resultstate=").append(resultstate);
        sb.append(", resultdesc='").append(resultdesc).append('\'');
        sb.append(", result=").append(result);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Payload of the reply: the directory tree in traindirstruct and separate test entries in
     * exbean. Either may be null if absent from the data.
     */
    public static class Result {
        public Traindirstruct traindirstruct;
        public List<Exbean> exbean;

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Result{");
            sb.append("traindirstruct=").append(traindirstruct);
            sb.append(", exbean=").append(exbean);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * One directory level. size is kept as a String, while totalcount and finishcount are ints
     * that a caller can compare to show progress, such as 3 of 10 finished.
     */
    public static class Traindirstruct {
        public String name;
        public String size;
        public List<Nextnodeinfo> nextnodeinfo;
        public int totalcount;
        public int finishcount;

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Traindirstruct{");
            sb.append("name='").append(name).append('\'');
            sb.append(", size='").append(size).append('\'');
            sb.append(", nextnodeinfo=").append(nextnodeinfo);
            sb.append(", totalcount=").append(totalcount);
            sb.append(", finishcount=").append(finishcount);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * One child node of a directory level. Scores, counts and ids are all held as Strings, so a
     * caller doing arithmetic must parse them and handle null or non-numeric text.
     */
    public static class Nextnodeinfo {
        /**
         * 父节点名称
         */
        public String name;
        /**
         * 父节点个数
         */
        public String flag;
        /**
         * 子节点个数
         */
        public String size;
        /**
         * course_txtt表 id
         */
        public String cwid;
        /**
         * coures_path 表 id
         */
        public String pathno;
        /**
         * 父节点视频格式
         */
        public String cwstyle;
        /**
         * 父节点是否完成 用作标红或者标绿
         */
        public boolean isfinish;
        /**
         * 视频是否播放完成
         */
        public boolean videopass;
        /**
         * Whether the node has a question set attached; it is listed in toString alongside the
         * score fields.
         */
        public boolean hasqa;
        public String myscore;
        public String recordid;
        public String passscore;
        public String allscore;

        public int istest;//节点类型 1 代表是练习题，2代表是部门分配的考试，0代表是普通节点

        public String cwtype;//节点类型：课程，匹配云课网课程，课堂。匹配云课网课堂


        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Nextnodeinfo{");
            sb.append("name='").append(name).append('\'');
            sb.append(", flag='").append(flag).append('\'');
            sb.append(", size='").append(size).append('\'');
            sb.append(", cwid='").append(cwid).append('\'');
            sb.append(", pathno='").append(pathno).append('\'');
            sb.append(", cwstyle='").append(cwstyle).append('\'');
            sb.append(", isfinish=").append(isfinish);
            sb.append(", videopass=").append(videopass);
            sb.append(", hasqa=").append(hasqa);
            sb.append(", myscore='").append(myscore).append('\'');
            sb.append(", recordid='").append(recordid).append('\'');
            sb.append(", passscore='").append(passscore).append('\'');
            sb.append(", allscore='").append(allscore).append('\'');
            sb.append(", istest=").append(istest);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * One test entry kept beside the tree. Unlike Nextnodeinfo, isopenanalysis and istest are ints
     * and the scores are Strings.
     */
    public static class Exbean {
        /**
         * course_txtt表 id
         */
        public String id;
        public String testtitle;
        public int isopenanalysis;
        public int istest;
        public String myscore;
        public String passscore;
        public String allscore;
        public String recordid;


        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Exbean{");
            sb.append("id='").append(id).append('\'');
            sb.append(", testtitle='").append(testtitle).append('\'');
            sb.append(", isopenanalysis=").append(isopenanalysis);
            sb.append(", istest=").append(istest);
            sb.append(", myscore='").append(myscore).append('\'');
            sb.append(", passscore='").append(passscore).append('\'');
            sb.append(", allscore='").append(allscore).append('\'');
            sb.append(", recordid='").append(recordid).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }
}
