/*
 * Fetches the entry page URL of an in-app feature from the server and completes it with user query
 * parameters. getWebUrl sends the feature type to the bbt_getAppEntryPath service, adding identity
 * fields for some types. On a successful reply it passes pageurl to parseUrl, which appends
 * parameters chosen by type and hands the final string to the caller's listener. Each failure,
 * from a network error to a bad reply, ends in the listener's onError with a message.
 * loadOnPageOrigin separately sends a link either into a WebView or to an outside app, based on
 * whether its origin matches the page's.
 */
package com.quarador.android.byjk.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.AppUtil;

/**
 * 访问其他功能的工具类：
 * 先从服务器端获取到该功能的url地址，
 * 然后在该工具类里面将参数进行拼装，
 * 最后返回可以使用的url
 */
public class GetWebUrlHelper {
    /**
     * These are the feature type keys. Each value is sent as urltype and matched in parseUrl's
     * switch, so ZYSX is compared as "fpzysx", not by its name.
     */
    public static final String BBXQ = "bbxq";
    public static final String DYDZ = "dydz";
    public static final String ECKTFW = "ecktfw";
    public static final String FXS = "fxs";
    public static final String GLXY = "glxy";
    public static final String GMXY = "gmxy";
    public static final String GRZY = "grzy";
    public static final String HBWW = "hbww";
    public static final String HRA = "hra";
    public static final String HYXY = "hyxy";
    public static final String JFDK = "jfdk";
    public static final String JFGZ = "jfgz";
    public static final String JKXZ = "jkxz";
    public static final String JSSM = "jssm";
    public static final String KHLX = "khlx";
    public static final String KSJS = "ksjs";
    public static final String LPZD = "lpzd";
    public static final String MRYL = "mryl";
    public static final String MYSCORE = "myscore";
    public static final String QDGZ = "qdgz";
    public static final String RZKS = "rzks";
    public static final String TGR = "tgr";
    public static final String TJJD = "tjjd";
    public static final String XXXY = "xxxy";
    public static final String YQXX = "yqxx";
    public static final String YSCL = "yscl";
    public static final String YXXY = "yxxy";
    public static final String ZCXY = "zcxy";
    public static final String ZJ = "zj";
    public static final String ZSK = "zsk";
    public static final String ZXDK = "zxdk";
    public static final String ZYSX = "fpzysx";


    /**
     * @param urltype  要获取url的类型
     * @param listener 结果回调
     */
    public static void getWebUrl(final String urltype, final OnGetWebUrlResultListener listener) {
        EntityBean requestBean = new EntityBean();
        // Every request carries devicetype and urltype. GRZY adds precardno and userid, while
        // KSJS, YQXX, RZKS and MYSCORE add cardno and userid. Any other type sends nothing more.
        requestBean.set("devicetype", "android");
        requestBean.set("urltype", urltype);
        if (GRZY.equals(urltype)) {
            requestBean.set("precardno", UserInfor.getInstance().getUsersfzh());
            requestBean.set("userid", UserInfor.getInstance().getUserid());
        } else if (KSJS.equals(urltype) || YQXX.equals(urltype) || RZKS.equals(urltype) || MYSCORE.equals(urltype)) {
            requestBean.set("cardno", UserInfor.getInstance().getUsersfzh());
            requestBean.set("userid", UserInfor.getInstance().getUserid());
        }
        EntityBean bean = new EntityBean();
        // The parameters are sent nested under the key "bean".
        bean.set("bean", requestBean);
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_getAppEntryPath", bean, new LoadDataManager.OnRequestCallListener() {

            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    if (result != null) {
                        EntityBean entityBean = (EntityBean) result;
                        EntityBean bean2 = entityBean.getBean("result");
                        // A missing resultstate makes the unboxing fail, and a non-EntityBean
                        // result makes the cast fail; both end in the catch below.
                        int resultstate = (int) entityBean.get("resultstate");
                        String resultdesc = entityBean.getString("resultdesc");
                        // Only state 1 counts as success; any other value passes the server's
                        // resultdesc to onError.
                        if (resultstate == 1) {
                            String pageurl = bean2.getString("pageurl");
                            // parseUrl calls listener.onSuccess inside this try. An exception
                            // thrown by the listener itself is therefore also caught and followed
                            // by an onError call.
                            parseUrl(urltype, pageurl, listener);
                        } else {
                            listener.onError(resultdesc);
                        }
                    } else {
                        listener.onError("返回结果为空");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError("解析返回结果失败");
                }

            }

            @Override
            public void onFinished(String key, String service) {

            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                // Transport failures report the app's generic network error text, not the
                // exception detail.
                listener.onError(AppUtil.getString(R.string.networkerror));
            }
        });
    }

    private static void parseUrl(String urltype, String url, OnGetWebUrlResultListener listener) {
        // String.valueOf turns a null url into the text "null" for the cases that append
        // parameters. JFDK and default return the raw url instead.
        StringBuffer stringBuffer = new StringBuffer(String.valueOf(url));
        String carno = UserInfor.getInstance().getUsersfzh();
        String userid = UserInfor.getInstance().getUserid();
        String viptype = UserInfor.getInstance().getViptype();
        int screenWidth = AppUtil.getScreenWidth();
        // Screen width is sent in dp, as converted by AppUtil.px2dip, not in pixels.
        int screenWidthdp = AppUtil.px2dip(screenWidth);
        // Each case that appends starts the query with "?" and adds the values as they are,
        // without URL encoding. For KHLX, a pageurl P with card A, user 7 and a 360 dp width gives
        // P?cardno=A&uid=7&screenwidth=360.
        switch (urltype) {
            case KHLX:
                stringBuffer.append("?");
                stringBuffer.append("cardno=");
                stringBuffer.append(carno);
                stringBuffer.append("&");
                // KHLX alone names the user parameter uid; the other cases use userid.
                stringBuffer.append("uid=");
                stringBuffer.append(userid);
                stringBuffer.append("&");
                stringBuffer.append("screenwidth=");
                stringBuffer.append(screenWidthdp);
                break;
            case MRYL:
                stringBuffer.append("?");
                stringBuffer.append("cardno=");
                stringBuffer.append(carno);
                stringBuffer.append("&");
                stringBuffer.append("userid=");
                stringBuffer.append(userid);
                break;
            // ZYSX, HRA and FXS send only screenwidth.
            case ZYSX:
                stringBuffer.append("?");
                stringBuffer.append("screenwidth=");
                stringBuffer.append(screenWidthdp);
                break;
            case GRZY:
                stringBuffer.append("?");
                stringBuffer.append("cardno=");
                stringBuffer.append(carno);
                stringBuffer.append("&");
                stringBuffer.append("userid=");
                stringBuffer.append(userid);
                stringBuffer.append("&");
                stringBuffer.append("screenwidth=");
                stringBuffer.append(screenWidthdp);
                break;
            case HRA:
                stringBuffer.append("?");
                stringBuffer.append("screenwidth=");
                stringBuffer.append(screenWidthdp);
                break;
            case FXS:
                stringBuffer.append("?");
                stringBuffer.append("screenwidth=");
                stringBuffer.append(screenWidthdp);
                break;
            // DYDZ is the only case that adds viptype, placed between userid and screenwidth.
            case DYDZ:
                stringBuffer.append("?");
                stringBuffer.append("cardno=");
                stringBuffer.append(carno);
                stringBuffer.append("&");
                stringBuffer.append("userid=");
                stringBuffer.append(userid);
                stringBuffer.append("&viptype=");
                stringBuffer.append(viptype);
                stringBuffer.append("&");
                stringBuffer.append("screenwidth=");
                stringBuffer.append(screenWidthdp);
                break;
            case JFDK:
                // 不拼接参数，原样返回
                listener.onSuccess(url);
                return;
            // KSJS, YQXX, RZKS, MYSCORE and MRYL all append the same cardno and userid pair.
            case KSJS:
                stringBuffer.append("?");
                stringBuffer.append("cardno=");
                stringBuffer.append(carno);
                stringBuffer.append("&");
                stringBuffer.append("userid=");
                stringBuffer.append(userid);
                break;
            // ZXDK sends only cardno, and HBWW sends only userid.
            case ZXDK:
                stringBuffer.append("?");
                stringBuffer.append("cardno=");
                stringBuffer.append(carno);
                break;
            case YQXX:
                stringBuffer.append("?");
                stringBuffer.append("cardno=");
                stringBuffer.append(carno);
                stringBuffer.append("&");
                stringBuffer.append("userid=");
                stringBuffer.append(userid);
                break;
            case RZKS:
                stringBuffer.append("?");
                stringBuffer.append("cardno=");
                stringBuffer.append(carno);
                stringBuffer.append("&");
                stringBuffer.append("userid=");
                stringBuffer.append(userid);
                break;
            case MYSCORE:
                stringBuffer.append("?");
                stringBuffer.append("cardno=");
                stringBuffer.append(carno);
                stringBuffer.append("&");
                stringBuffer.append("userid=");
                stringBuffer.append(userid);
                break;
            case HBWW:
                stringBuffer.append("?");
                stringBuffer.append("userid=");
                stringBuffer.append(userid);
                break;
            // Types without a case, such as BBXQ or ZJ, get the server URL back unchanged, as JFDK
            // does.
            default:
                listener.onSuccess(url);
                return;
        }
        listener.onSuccess(stringBuffer.toString());
    }


    /**
     * Loads a link on the page's own scheme, host and port in the WebView, beside its JavaScript
     * bridge; a link to any other site opens outside, in the browser.
     */
    public static void loadOnPageOrigin(WebView view, String pageUrl, String url) {
        Uri page = Uri.parse(pageUrl);
        Uri target = Uri.parse(url);
        // The host is compared ignoring case, the scheme exactly and the port by number. getPort
        // gives -1 when no port is written, so an explicit default port does not match an omitted
        // one. A page without a host always sends the link outside.
        if (page.getHost() != null && page.getHost().equalsIgnoreCase(target.getHost())
                && TextUtils.equals(page.getScheme(), target.getScheme()) && page.getPort() == target.getPort()) {
            view.loadUrl(url);
        } else {
            try {
                // If no app can handle the link, the exception is only printed and nothing opens.
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, target));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Callback for getWebUrl: onSuccess receives the finished URL and onError a message for
     * display.
     */
    public interface OnGetWebUrlResultListener {
        public void onSuccess(String result);

        public void onError(String message);
    }
}
