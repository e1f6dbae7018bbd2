/*
 * Plain mutable holder for the data needed to repeat a login call. It does no validation, so a
 * fresh instance has null bean, key and service fields and a time of 0 until the setters are
 * called.
 */
package com.quarador.common.datasource.remote;

import com.quarador.LEAP.Base.Objects.EntityBean;

/**
 * 重新登录所需的数据：登录服务的地址、服务名、参数（{"bean":{username,password,...}}）和保存时间。
 * 由 LoadDataManager 序列化后保存在本地。
 */
public class ReloginBean {

    /**
     * The setter stores the given EntityBean by reference, so later changes to that object show up
     * here too.
     */
    private EntityBean bean;
    private String key;
    private String serviceName;
    private String serviceUrl;
    private long time;

    public EntityBean getBean() {
        return bean;
    }

    public void setBean(EntityBean bean) {
        this.bean = bean;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
