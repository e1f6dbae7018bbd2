/*
 * Requests the playback data for one courseware video. It copies the current user's ID-card number
 * and the record's course, student, courseware and path numbers into an EntityBean, then sends it
 * to the studyGetTrainVideoData service through LoadData.callWeexService, which reports back
 * through the given listener.
 */
package com.quarador.android.bbt.modulemedia.video.assist;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.bbt.modulebase.model.UserInfor;
import com.quarador.android.bbt.modulemedia.load.LoadData;
import com.quarador.android.bbt.modulemedia.model.StudyRecordBase;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;

/**
 * 视频播放相关数据加载
 */
public class LoadVideoInfor {

    /**
     * 获取课件视频播放信息
     *
     * @param record       课件信息
     * @param callListener 请求回调
     */
    public static void loadVideoPlayInfor(StudyRecordBase.Record record,
                                          LoadDataManagerFather.OnRequestCompleteListener callListener) {

        // With a null record or listener nothing is sent, and the listener is not called.
        if (null == record || null == callListener)
            return;

        EntityBean entity = new EntityBean();
        entity.set("cardno", UserInfor.getInstance().getUsersfzh());  // 学员证件号
        entity.set("courseid", record.mCourseid);
        entity.set("studentno", record.mStudentno);
        entity.set("cwid", record.mCwid);
        entity.set("pathno", record.mPathno);

        // 服务
        LoadData.callWeexService("studyGetTrainVideoData", entity, callListener);
    }

}
