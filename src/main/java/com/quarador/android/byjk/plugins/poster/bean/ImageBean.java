/*
 * Holds one industry poster entry, with every value kept as a String, including the score, rank
 * and share count. The list adapter reads the area name, share count, isnew flag and show picture
 * URL from it.
 */
package com.quarador.android.byjk.plugins.poster.bean;

/**
 * 行业海报历史图片列表
 */

public class ImageBean {
    private String goodsid;
    private String backpicurl;
    /**
     * The URL the list cell loads; when it is empty the adapter skips loading.
     */
    private String showpicurl;
    private String detailpicurl;
    private String needscore;//消耗多少积分
    private String areaname;//行业名字
    private String rankvalue;//行业排序名次
    /**
     * Placed as-is in front of the "已分享" label in the list cell.
     */
    private String showsharenum;//分享人数
    private String isnew;//是否为最新的图片，"1" 为最新

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getBackpicurl() {
        return backpicurl;
    }

    public void setBackpicurl(String backpicurl) {
        this.backpicurl = backpicurl;
    }

    public String getShowpicurl() {
        return showpicurl;
    }

    public void setShowpicurl(String showpicurl) {
        this.showpicurl = showpicurl;
    }

    public String getDetailpicurl() {
        return detailpicurl;
    }

    public void setDetailpicurl(String detailpicurl) {
        this.detailpicurl = detailpicurl;
    }

    public String getNeedscore() {
        return needscore;
    }

    public void setNeedscore(String needscore) {
        this.needscore = needscore;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public String getRankvalue() {
        return rankvalue;
    }

    public void setRankvalue(String rankvalue) {
        this.rankvalue = rankvalue;
    }

    public String getShowsharenum() {
        return showsharenum;
    }

    public void setShowsharenum(String showsharenum) {
        this.showsharenum = showsharenum;
    }

    /**
     * Can be null; the adapter checks for empty before comparing with "1".
     */
    public String getIsnew() {
        return isnew;
    }

    public void setIsnew(String isnew) {
        this.isnew = isnew;
    }
}
