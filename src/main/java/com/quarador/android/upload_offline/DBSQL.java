package com.quarador.android.upload_offline;

/**
 * SQL strings for the offline and downloaded_detail tables created by DBHelper. Callers bind the ?
 * placeholders in the order they appear.
 */
public class DBSQL {
    /**离线学习**/
    public static final String CREATE_OFFLINE_PLAY= "";
    public static final String QUERY = "select * from offline";
    public static final String ID_QUERY = "select id from offline where id=?";
    public static final String QUERY_LIMIT = "select * from offline limit 10";
    public static final String QUERY_TOP = "select * from offline limit ?";
    /**
     * The column sutdentno is spelled as in DBHelper's offline table. studyrecords is not set by
     * this insert, so it stays null.
     */
    public static final String INSERT = "insert into offline(expiretime,id,sutdentno,effecttime)values(?,?,?,?)";
    public static final String DELETE_ALL = "delete from offline";
    public static final String DELETE = "delete from offline where sutdentno=?";
    /**
     * Rows are ordered by position ascending, which decides which row's values
     * getLocalVideoCachePath keeps.
     */
    public static final String QUERY_QUERY_CACHEPATH = "select * from downloaded_detail where userID = ? and courseID = ? and cwID = ? order by position asc ";
    public static final String QUERY_STUDY_INFOR = "select * from downloaded_detail where userID = ? and courseID = ? and cwID = ?";
    
}
