/*
 * Plain pair of public string fields, id and name, with no constructor or logic.
 */
package com.quarador.android.byjk.plugins.tabsecond.RegisterExamination.databean;

/**
 * 功能：民族
 */

public class    NationBean {

    public String id ;
    public String name ;
}
