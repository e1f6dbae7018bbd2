/*
 * Loads the training data for one audio courseware through the Weex service
 * "studyGetTrainVideoData", using a parameter bean filled from VideoParams. The listener's
 * onComplete receives the inner "result" bean when "resultstate" is 1. onFailed("") is called for
 * any other state and for request errors.
 */
package com.quarador.android.bbt.modulemedia.audio;

import android.support.annotation.NonNull;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.bbt.modulebase.base.mvp.BaseModel;
import com.quarador.android.bbt.modulebase.model.CacheBean;
import com.quarador.android.bbt.modulebase.utils.alert.AlertUtil;
import com.quarador.android.bbt.modulebase.utils.app.AppUtil;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;
import com.quarador.android.bbt.modulemedia.R;
import com.quarador.android.bbt.modulemedia.load.LoadData;
import com.quarador.android.bbt.modulemedia.params.VideoParams;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;

/**
 * 音频 模块中model层
 */

public class AudioModel implements BaseModel {
    @Override
    public void init() {

    }

    public void loadData(VideoParams params, final OnLoadListener listener) {
        // Starts from the shared CacheBean parameter bean, then adds the card, course, student,
        // courseware, path and pre-study identifiers the service expects.
        EntityBean parmasBean = CacheBean.paramsBean();
        parmasBean.set("cardno", params.cardNo);
        parmasBean.set("courseid", params.mCourseId);
        parmasBean.set("studentno", params.mStudentNo);
        parmasBean.set("cwid", params.mCwid);
        parmasBean.set("pathno", params.mPathNo);
        parmasBean.set("isprestudy", params.isprestudy);
        LoadData.callWeexService("studyGetTrainVideoData", parmasBean, new LoadDataManagerFather.OnRequestCompleteListener() {
            @Override
            public void onSuccess(String serviceID, String action, Object result) {
                // A non-EntityBean result only shows a generic data-exception toast and returns
                // here.
                if (!(result instanceof EntityBean)) {
                    AlertUtil.showToast(AppUtil.getString(R.string.modulebase_string_result_data_exception));
                    return;
                }
                EntityBean resultBean = (EntityBean) result;
                int state = resultBean.getInt("resultstate");
                // Any state other than 1, such as 0, shows the server's "resultdesc" text before
                // reporting failure.
                if (state != 1) {
                    String msg = resultBean.getString("resultdesc");
                    AlertUtil.showToast(msg);
                    listener.onFailed("");
                    return;
                }
                // If reading "result" or the listener's onComplete throws, the exception is only
                // logged, and no failure callback follows.
                try {
                    EntityBean dataBean = resultBean.getBean("result");
                    listener.onComplete(dataBean);
                } catch (Exception e) {
                    PrintLog.printStackTrace(e);
                }
            }

            @Override
            public void onFinished(String serviceID, String action) {

            }

            @Override
            public void onError(String serviceID, String action, LoadDataManagerFather.ResultType reason) {
                listener.onFailed("");
            }
        });
    }

    /**
     * The no-argument BaseModel variant has no body; callers must use the VideoParams overload.
     */
    @Override
    public void loadData(@NonNull OnLoadListener listener) {

    }
}
