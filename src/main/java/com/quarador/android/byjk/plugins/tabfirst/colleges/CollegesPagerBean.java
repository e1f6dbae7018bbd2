/*
 * Holds one banner entry's display text, image address, jump target, jump type and jump address.
 * CollegesAdapter.initViewPager copies these from a child bean, and CollegesPagerAdapter reads
 * them when building a page. It is a plain mutable holder with no checks, and any field may be
 * null.
 */
package com.quarador.android.byjk.plugins.tabfirst.colleges;

/**
 * 实体类
 */
public class CollegesPagerBean
{
    private String distext;   //显示的标题
    private String towhere;//跳转模块
    private String towheretype;//跳转类型
    private String cdn_android;//图片
    private String address;//跳转地址

    public String getDistext()
    {
        return distext;
    }

    public void setDistext(String distext)
    {
        this.distext = distext;
    }

    public String getTowhere()
    {
        return towhere;
    }

    public void setTowhere(String towhere)
    {
        this.towhere = towhere;
    }

    public String getTowheretype()
    {
        return towheretype;
    }

    public void setTowheretype(String towheretype)
    {
        this.towheretype = towheretype;
    }

    public String getCdn_android()
    {
        return cdn_android;
    }

    public void setCdn_android(String cdn_android)
    {
        this.cdn_android = cdn_android;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }
}
