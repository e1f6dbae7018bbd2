/*
 * Builds the request for a study record's video playback data and sends it through the shared
 * LoadDataManager, which reports the reply to the caller's listener.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.video2.study;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.StudyRecordBase;
import com.quarador.common.datasource.remote.LoadDataManager;

/**
 * 用于加载视频资源信息
 */
public class LoadVideoInfor {

    /**
     * When either argument is null, nothing is sent and the listener is never called.
     */
    public static void loadVideoPlayInfor(StudyRecordBase.Record record, LoadDataManager.OnRequestCallListener callListener) {
        if (record != null && callListener != null) {
            EntityBean bean = new EntityBean();
            bean.set("cardno", UserInfor.getInstance().getUsersfzh()); //证件号码
            bean.set("courseid", record.mCourseid);//课程id
            bean.set("studentno", record.mStudentno);
            bean.set("cwid", record.mCwid);
            bean.set("pathno", record.mPathno);
            bean.set("isdownload", "2");
            bean.set("comfrom", "Android"); //来源
            // The fields are nested under the key "bean" in an outer EntityBean, the same request
            // shape the other service calls here use.
            EntityBean reqBean = new EntityBean();
            reqBean.set("bean", bean);
            LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_course_getVideoData", reqBean, callListener);
        }
    }
}
