/*
 * Presents a web-based exercise or simulation-test page. toRequest asks the bbt_getAppEntryPath
 * service for an entry URL, and parse hands one field of the reply to the view; the view's mHasqa
 * flag chooses both the request type and that field. packageSimTestUrl and packageCwidTestUrl add
 * course and user values to such a URL. Each of them goes through initParams first, which empties
 * the shared mBuilder. Methods marked @JavascriptInterface are called by page script on a WebView
 * thread, and each one posts its work to mHandler so that view calls and the EventBus post run on
 * the handler's thread.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.exercises;

import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.event.CourseDetailEvent;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.datasource.local.sp.CacheUtils;
import com.quarador.common.datasource.remote.LoadDataManager;

import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;

public class ExercisesPresenter extends BasePresenter<ExercisesView> {

    private static final String TAG = "ExercisesPresenter";
    /**
     * Message types passed to msgShowTipsDialog: MSG_SHOW_TIPS_DIALOG always goes with an isfinish
     * of -1, while MSG_SHOW_BACK_TIPS_DIALOG carries the page's own isfinish.
     */
    public static final int MSG_SHOW_BACK_TIPS_DIALOG = 1;
    public static final int MSG_SHOW_TIPS_DIALOG = 0;
    /**
     * One builder is reused by both URL packagers, so a returned string holds only the parts of
     * one call once initParams has cleared it.
     */
    private final StringBuilder mBuilder = new StringBuilder();
    /**
     * A no-argument Handler binds to the Looper of the thread that builds the presenter, so posted
     * script callbacks run on that thread.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void init() {

    }

    /**
     * Nothing is requested when the view returns null params. Otherwise the loading dialog is
     * shown, and every failure path below ends in mView.onError.
     */
    public void toRequest() {
        final VideoParams params = initParams();
        if (null != params) {
            mView.showLoadingDialog();
            EntityBean urltype = new EntityBean();
            // The same mHasqa flag later picks the field that parse reads, so "khlx" pairs with
            // exerciseentryurl and "mncs" pairs with simulationtesturl.
            urltype.set("urltype", params.mHasqa ? "khlx" : "mncs");
            EntityBean reqBean = new EntityBean();
            reqBean.set("bean", urltype);
            LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_getAppEntryPath", reqBean, new LoadDataManager.OnRequestCallListener() {
                @Override
                public void onSuccess(String s, String s1, Object o) {
                    try {
                        // The cast assumes the reply object is an EntityBean; a ClassCastException
                        // falls into the catch below and becomes onError.
                        EntityBean base = (EntityBean) o;
                        // Any resultstate other than 1 counts as failure: the view gets onError,
                        // then a toast with resultdesc.
                        int state = base.getInt("resultstate");
                        if (1 != state) {
                            mView.onError();
                            mView.showToast(base.getString("resultdesc"));
                            return;
                        }
                        final EntityBean result = base.getBean("result");
                        // A missing result bean, or an exception while reading the response,
                        // reaches the view as onError.
                        if (null != result)
                            parse(result, params.mHasqa);
                        else
                            mView.onError();
                    } catch (Exception e) {
                        e.printStackTrace();
                        mView.onError();
                    }
                }

                @Override
                public void onError(String s, String s1, Throwable throwable, boolean b) {
                    mView.onError();
                }

                @Override
                public void onFinished(String s, String s1) {
                }
            });
        }
    }

    /**
     * Reads exerciseentryurl when hasqa is true and simulationtesturl otherwise, then passes the
     * string to the view unchanged.
     */
    private void parse(EntityBean result, boolean hasqa) {
        String url;
        if (hasqa)
            url = result.getString("exerciseentryurl");
        else
            url = result.getString("simulationtesturl");
        mView.parse(url);
    }

    public String packageSimTestUrl(String url) {
        final VideoParams params = initParams();
        if (null == params)
            return "";
        mBuilder.append(url).append("/@");
        mBuilder.append(params.mCwid).append("/@");
        mBuilder.append(UserInfor.getInstance().getUsersfzh()).append("/@");
        mBuilder.append(params.mStudentNo).append("/@");
        mBuilder.append(params.istest).append("/@");
        mBuilder.append(params.recordid).append("/@");
        mBuilder.append(UserInfor.getInstance().getUserid()).append("/@");
        mBuilder.append(params.mCourseId);
        return mBuilder.toString();
    }

    /**
     * The builder is cleared even when params is null, so a packager that returns "" early leaves
     * it empty.
     */
    private VideoParams initParams() {
        VideoParams params = mView.getParams_2();
        mBuilder.setLength(0);
        return params;
    }

    /**
     * Builds a query-string URL: "U?uid=I&cwid=C&pid=P&pname=E&stuno=N&cardno=S". Only the cached
     * name E is URL-encoded; every other value is appended as it is.
     */
    public String packageCwidTestUrl(String url) {
        final VideoParams params = initParams();
        if (null == params)
            return "";
        mBuilder.append(url);
        mBuilder.append("?uid=").append(UserInfor.getInstance().getUserid());
        mBuilder.append("&cwid=").append(params.mCwid);
        mBuilder.append("&pid=").append(params.mCourseId);
        mBuilder.append("&pname=");
        // The name comes from the CacheUtils key "INTENT_PANME", with "" as the default.
        String paname = CacheUtils.getString("INTENT_PANME", "");
        try {
            // An empty name adds nothing, so "pname=" is followed directly by "&stuno". If
            // encoding throws, the name is skipped and building goes on.
            mBuilder.append(TextUtils.isEmpty(paname) ? "" : URLEncoder.encode(paname, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mBuilder.append("&stuno=").append(params.mStudentNo);
        mBuilder.append("&cardno=").append(UserInfor.getInstance().getUsersfzh());
        return mBuilder.toString();
    }

    /**
     * Keeps the text before the first "&". "Quiz&x" gives "Quiz", and "&x" splits into ["", "x"]
     * and gives "". "Quiz&" keeps the whole string, because split drops trailing empty parts and
     * leaves one element. Null or empty input gives "".
     */
    private String interceptTitle(String title) {
        String tmp = "";
        if (!TextUtils.isEmpty(title) && title.contains("&")) {
            String[] array = title.split("&");
            if (array.length > 1)
                tmp = array[0];
            else
                tmp = title;
        } else if (!TextUtils.isEmpty(title))
            tmp = title;
        return tmp;
    }

    @JavascriptInterface
    public void setTitle(final String title) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The title is trimmed on the handler thread, just before the view receives it.
                String tmp = interceptTitle(title);
                mView.getTitle(tmp);
            }
        });
    }

    @JavascriptInterface
    public void showHintMsg(final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.showToast(msg);
            }
        });
    }

    @JavascriptInterface
    public void closeSimulationTest() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.onBack();
            }
        });
    }

    /**
     * Posts a CourseDetailEvent with the refresh flag set on the default EventBus, so that its
     * subscribers can reload course details.
     */
    @JavascriptInterface
    public void updateCoursePraxis() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                //通知课程详情刷新
                CourseDetailEvent event = new CourseDetailEvent();
                event.setRefreshDetail(true);
                EventBus.getDefault().post(event);
            }
        });
    }

    @JavascriptInterface
    public void showTipsDialog(final String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A plain tip has no finish flag, so -1 is passed in its place.
                mView.msgShowTipsDialog(MSG_SHOW_TIPS_DIALOG, message, -1);
            }
        });
    }

    @JavascriptInterface
    public void showBackTipsDialog(final String msgStr, final int isfinish) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // isfinish from the page script is forwarded unchanged.
                mView.msgShowTipsDialog(MSG_SHOW_BACK_TIPS_DIALOG, msgStr, isfinish);
            }
        });
    }

    /**
     * Returns nothing to the page; the view's setDeviceInfoForGA does the work.
     */
    @JavascriptInterface
    public void getDeviceInfor() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.setDeviceInfoForGA();
            }
        });
    }
}
