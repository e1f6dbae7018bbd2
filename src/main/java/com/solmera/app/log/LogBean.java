/*
 * ORMLite entity for one log record, stored in a table named after the class's full name and keyed
 * by a string id. HttpFragment queries it by the type and dateString columns. LogInfoActivity
 * loads one record by id and builds its detail text from these fields.
 */
package com.solmera.app.log;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "com.solmera.app.log.LogBean")
public class LogBean {

    /**
     * The id is the primary key; LogInfoActivity receives it as an Intent extra and looks the
     * record up with it.
     */
    @DatabaseField(id = true,unique = true)
    private String id;
    @DatabaseField
    private String type;//1为http 2为自定义
    /**
     * Sorting uses this text directly, so its format decides the list order.
     */
    @DatabaseField
    private String dateString;
    @DatabaseField
    private String clentName;
    @DatabaseField
    private String serviceName;
    @DatabaseField
    private String Ip;
    @DatabaseField
    private String userName;
    @DatabaseField
    private String title;
    @DatabaseField
    private String message;
    /**
     * For type "1", LogInfoActivity deserializes this into a String array of parameters; for other
     * types it is shown as plain text.
     */
    @DatabaseField
    private String otherString;

    public void setOtherString(String otherString) {
        this.otherString = otherString;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setClentName(String clentName) {
        this.clentName = clentName;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public void setIp(String ip) {
        Ip = ip;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getId() {
        return id;
    }

    public String getClentName() {
        return clentName;
    }

    public String getOtherString() {
        return otherString;
    }

    public String getDateString() {
        return dateString;
    }

    public String getIp() {
        return Ip;
    }

    public String getMessage() {
        return message;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }
}
