/*
 * Carries the service user's personal details and validity period between screens as plain
 * strings. Every field is text, including the age and both validity bounds. Nothing here parses or
 * checks values, so callers must convert and validate them themselves. Each field is null until
 * its setter runs, and setters store exactly what they are given.
 */
package com.quarador.android.byjk.plugins.vip.secondtreatment.servicedetail;

/**
 * 二诊服务使用人信息(从详情页带到重新申请页)。
 */
public class UseInfoBean {
    /** 姓名 */
    private String name;
    /** 证件号 */
    private String cardno;
    /** 手机号 */
    private String phone;
    /** 年龄 */
    private String age;
    /** 性别 */
    private String sex;
    /** 所属地区 */
    private String area;
    /** 有效期始 */
    private String activetime;
    /** 有效期止 */
    private String serviceexpiration;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getActivetime() {
        return activetime;
    }

    public void setActivetime(String activetime) {
        this.activetime = activetime;
    }

    public String getServiceexpiration() {
        return serviceexpiration;
    }

    public void setServiceexpiration(String serviceexpiration) {
        this.serviceexpiration = serviceexpiration;
    }
}
