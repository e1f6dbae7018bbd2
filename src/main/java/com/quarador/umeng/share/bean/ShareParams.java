package com.quarador.umeng.share.bean;

/**
 * Fields default to empty strings. qqurl and wxurl stay null unless assigned.
 */
public class ShareParams {
    public String qqurl;//qq和qq空间的链接
    public String wxurl;//微信和朋友圈的链接
    public String mUrl = "";//分享链接
    public String mTitle = "";//标题
    public String mContent = "";//描述
    public String mHeadUrl = "";//缩略图链接
}
