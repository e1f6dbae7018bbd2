/*
 * Sends a study record's playback position and duration to the server and turns the reply into a
 * pass result for the caller. A reply with resultstate 1 calls onDefend with the isvideopass flag
 * from the nested result bean. Any other state, and any request error, calls onError instead. When
 * the record or listener is null, nothing is sent and nothing is called back.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.video2.study;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.StudyRecordBase;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.PrintLog;

/**
 * 修改学习记录 (其中防盗功能的实现)
 */
public class LoopRecord {

    private static final String TAG = "LoopRecord";

    /**
     * onDefend is final because the anonymous request listener below captures it.
     */
    public static void loop(StudyRecordBase.Record record, final DefendHandler.OnDefend onDefend) {

        if (record != null && onDefend != null) {
            EntityBean bean = new EntityBean();
            bean.set("duration", record.mDuration); //视频总时长
            bean.set("position", record.mPosition);//当前播放位置
            bean.set("recordid", record.mId);//学习中学习id
            bean.set("studentno", record.mStudentno);//学号
            bean.set("cwid", record.mCwid);
            bean.set("cardno", UserInfor.getInstance().getUsersfzh());//证件号码
            bean.set("comfrom", "Android");
            EntityBean recordBeans = new EntityBean();
            recordBeans.set("bean", bean);
            LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_course_uStudyProcessRecord", recordBeans, new LoadDataManager.OnRequestCallListener() {
                @Override
                public void onSuccess(String key, String service, Object result) {
                    EntityBean res = (EntityBean) result;
                    boolean isvideopass = false;
                    // The defaults decide the odd cases: a null reply leaves resultstate at 0 and
                    // so reaches onError, and a reply without a result bean keeps isvideopass
                    // false.
                    int resultstate = 0;
                    if (res != null) {
                        resultstate = res.getInt("resultstate");
                        EntityBean resultBean = res.getBean("result");
                        if (resultBean != null) {
                            isvideopass = resultBean.getBoolean("isvideopass");
                        }
                    }
                    // For example, resultstate 1 with no "result" bean calls onDefend(false);
                    // resultstate 2 calls onError whatever isvideopass holds.
                    if (resultstate == 1) {
                        if (onDefend != null) {
                            onDefend.onDefend(isvideopass);
                        }
                    } else {
                        if (onDefend != null) {
                            onDefend.onError();
                        }
                    }
                    // The server's resultdesc is only logged, after the callback has run, and is
                    // never passed on to the caller.
                    PrintLog.e(TAG, "onSuccess desc: " + (res != null ? res.getString("resultdesc") : null));
                }

                @Override
                public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                    if (onDefend != null) {
                        onDefend.onError();
                    }
                }

                @Override
                public void onFinished(String key, String service) {
                }
            });
        } else {
            PrintLog.e(TAG, "loop == null");
        }
    }
}
