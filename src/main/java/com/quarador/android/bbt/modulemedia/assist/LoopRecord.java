/*
 * Sends one study-progress record to the "studyUpdateTrainProcessRecord" service and reports the
 * outcome through a DefendHandler.OnDefend callback. loop copies duration, position, record id,
 * student number and courseware id into the bean from CacheBean.paramsBean(). When the response
 * has resultstate 1, it calls onDefend with the server's isvideopass flag. A non-EntityBean
 * result, any other resultstate, or a request error calls onError instead.
 */
package com.quarador.android.bbt.modulemedia.assist;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.bbt.modulebase.model.CacheBean;
import com.quarador.android.bbt.modulebase.utils.alert.AlertUtil;
import com.quarador.android.bbt.modulebase.utils.app.AppUtil;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;
import com.quarador.android.bbt.modulemedia.R;
import com.quarador.android.bbt.modulemedia.load.LoadData;
import com.quarador.android.bbt.modulemedia.model.StudyRecordBase;
import com.quarador.android.bbt.modulemedia.video.defend.DefendHandler;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;

/**
 * 定时轮询上传学习记录 (音频, 视频等)
 */

public class LoopRecord
{
    private static final String TAG = "LoopRecord";
    public static void loop(StudyRecordBase.Record loop, final DefendHandler.OnDefend onDefend) {
        // With a null argument it only logs and returns, so the callback is not called at all.
        if (loop == null || onDefend == null) {
            PrintLog.e(TAG, "loop == null");
            return;
        }

        EntityBean paramsbean = CacheBean.paramsBean();
        paramsbean.set("duration",  loop.mDuration);
        paramsbean.set("position",  loop.mPosition);
        paramsbean.set("recordid",  loop.mId);
        paramsbean.set("studentno", loop.mStudentno);
        paramsbean.set("cwid",      loop.mCwid);
        LoadData.callWeexService("studyUpdateTrainProcessRecord", paramsbean, new LoadDataManagerFather.OnRequestCompleteListener() {
            @Override
            public void onSuccess(String curClassName, String serviceCode, Object result) {
                // A result of the wrong type shows a toast as well as calling onError, unlike the
                // other error paths.
                if (!(result instanceof EntityBean)) {
                    AlertUtil.showToast(AppUtil.getString(R.string.modulebase_string_result_data_exception));
                    onDefend.onError();
                    return;
                }

                EntityBean beanUpdate = (EntityBean) result;
                int type = beanUpdate.getInt("resultstate");

                // For example, resultstate 1 with result.isvideopass true calls onDefend(true),
                // and resultstate 0 calls onError(). The result bean is read without a null check,
                // so a successful response must carry "result".
                if (type == 1) {
                    EntityBean resultBean = beanUpdate.getBean("result");
                    boolean defend = resultBean.getBoolean("isvideopass");
                    onDefend.onDefend(defend);

                } else {
                    onDefend.onError();
                }
                // The description is logged in both branches, after the callback has already run.
                PrintLog.e(TAG, "onSuccess desc: " + beanUpdate.getString("resultdesc"));
            }

            // Nothing is done on finish; each outcome is already reported from onSuccess or
            // onError.
            @Override
            public void onFinished(String curClassName, String serviceCode) {}
            @Override
            public void onError(String curClassName, String serviceCode, LoadDataManagerFather.ResultType resultType) {
                onDefend.onError(); }
        });
    }

}
