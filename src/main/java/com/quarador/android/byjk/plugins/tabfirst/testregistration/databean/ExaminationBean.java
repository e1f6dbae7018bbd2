/*
 * Carries one person's exam registration details between screens as a Serializable value, so it
 * can travel in an Intent or Bundle extra. Identity, contact and household-registration fields are
 * set by the constructor. Fee and exam fields are left for the caller to assign directly and stay
 * null until then. toString renders the fields as name='value' pairs for logging.
 */
package com.quarador.android.byjk.plugins.tabfirst.testregistration.databean;

import java.io.Serializable;

/**
 * 报考信息实体
 */
public class ExaminationBean implements Serializable {

    /**
     * 证件照
     */
    public String piccardfile;
    /**
     * 姓名
     */
    public String name;

    /**
     * 性别
     */
    public String sex;

    /**
     * 证件号码
     */
    public String usersfzh;

    /**
     * 出生日期
     */
    public String date;

    /**
     * 学历
     */
    public String edu;

    /**
     * 联系电话
     */
    public String phone;

    /**
     * 所在工作单位
     */
    public String workText;

    /**
     * 户籍所在地id
     */
    public String addressareaid;

    /**
     * 户籍所在地
     */
    public String addressText;

    /**
     * 民族
     */
    public String nationId;

    /**
     * 邮箱
     */
    public String emailText;

    /**
     * 详细地址
     */
    public String addressDetText;

    /**
     * 费用类型 : 1->报名费 2->费用加补考费3->补考费
     */
    public String feeflag;

    /**
     * 实缴费用
     */
    public String fee;

    /**
     * 原始费用(原始缴费时的费用)
     */
    public String orgfee;

    /**
     * 考试类型名称
     */
    public String examtype;

    /**
     * 科目
     */
    public String examsubject;

    /**
     * 考试项目
     */
    public String examname;

    /**
     * @param piccardfile 证件照
     * @param name 姓名
     * @param sex 性别
     * @param usersfzh 证件号码
     * @param date 出生日期
     * @param edu 学历id
     * @param phone 联系电话
     * @param workText 所在工作单位
     * @param addressareaid 户籍所在地id
     * @param addressText 户籍所在地
     * @param nationId 民族id
     * @param emailText 邮箱
     * @param addressDetText 详细地址
     */
    public ExaminationBean(String piccardfile, String name,
                           String sex, String usersfzh, String date,
                           String edu, String phone, String workText,
                           String addressareaid, String addressText,
                           String nationId, String emailText, String addressDetText) {
        // The fee and exam fields are not constructor parameters, so feeflag, fee, orgfee,
        // examtype, examsubject and examname must be assigned after construction or they remain
        // null.
        this.piccardfile = piccardfile;
        this.name = name;
        this.sex = sex;
        this.usersfzh = usersfzh;
        this.date = date;
        this.edu = edu;
        this.phone = phone;
        this.workText = workText;
        // addressareaid and addressText go together: the first is the area's id and the second is
        // its readable label, so updating one without the other leaves them out of step.
        this.addressareaid = addressareaid;
        this.addressText = addressText;
        this.nationId = nationId;
        this.emailText = emailText;
        this.addressDetText = addressDetText;
    }

    /**
     * String concatenation turns a null field into the text null, so an unset fee appears as
     * fee='null' rather than being dropped; the quotes make an empty string, shown as '', easy to
     * tell apart from it.
     */
    @Override
    public String toString() {
        return "ExaminationBean{" +
                "piccardfile='" + piccardfile + '\'' +
                ", name='" + name + '\'' +
                ", sex='" + sex + '\'' +
                ", usersfzh='" + usersfzh + '\'' +
                ", date='" + date + '\'' +
                ", edu='" + edu + '\'' +
                ", phone='" + phone + '\'' +
                ", workText='" + workText + '\'' +
                ", addressareaid='" + addressareaid + '\'' +
                ", addressText='" + addressText + '\'' +
                ", nationId='" + nationId + '\'' +
                ", emailText='" + emailText + '\'' +
                ", addressDetText='" + addressDetText + '\'' +
                ", feeflag='" + feeflag + '\'' +
                ", fee='" + fee + '\'' +
                ", examtype='" + examtype + '\'' +
                ", examsubject='" + examsubject + '\'' +
                ", examname='" + examname + '\'' +
                '}';
    }
}
