/*
 * Serializable holder for the seven string fields of an exam registration. The constructor takes
 * date right after usersfzh and puts workText and areaText last, so its argument order differs
 * from the field order.
 */
package com.quarador.android.byjk.plugins.tabsecond.RegisterExamination.databean;

import java.io.Serializable;

/**
 * 功能： 报名考试页面
 */

public class    ExaminationBean implements Serializable {
    public String name ;
    public  String sex ;
    public  String usersfzh ;
    public  String workText ;
    public  String areaText ;
    public  String phone ;
    public String date;




    public ExaminationBean(String name, String sex, String usersfzh,String date, String phone, String workText,String areaText) {
        this.name = name;
        this.sex = sex;
        this.usersfzh = usersfzh;
        this.date = date;
        this.phone = phone;
        this.workText = workText;
        this.areaText = areaText;

    }
}
