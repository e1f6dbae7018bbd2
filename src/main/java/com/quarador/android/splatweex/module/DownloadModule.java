/*
 * Starts native course screens from Weex JavaScript through implicit intents with the default
 * category. One method packs a single course's id, title, icon, student number and the user's card
 * number into VideoParams for the com.course.cache action. The other reads every stored download
 * record, reduces the records to distinct course ids joined by semicolons, and sends that string
 * with the com.course.download action. The lists and the joined string are instance fields that
 * each call reuses and overwrites.
 */
package com.quarador.android.splatweex.module;

import android.content.Intent;

import com.quarador.android.bbt.modulebase.appbase.AppContext;
import com.quarador.android.bbt.modulemedia.params.VideoParams;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.splat.download.model.dao.DownloadInfoDao;
import com.quarador.android.splat.download.view.DownloadInfo;
import com.quarador.android.splatweex.mode.SPlatUserInfor;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DownloadModule extends WXModule {

    private static final String TAG = "DownloadModule";
    /**
     * Holds the course ids of all download records in query order, duplicates included; it is
     * cleared at the start of each non-empty pass.
     */
    private List<String> idList = new ArrayList<>();
    /**
     * Holds the distinct ids copied from a HashSet, so their order need not match the query order.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Holds the last joined id string; it is set only when records exist.
     */
    private String courseids;

    //单个课程的下载
    @JSMethod(uiThread = true)
    public void jumpToCacheCourseDetailWithCourseId(String courseid,String coursename,String courseicon,String studentno) {
        Intent intent = new Intent();
        intent.setAction("com.course.cache");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        VideoParams params = new VideoParams();
        params.mCourseId = courseid;
        params.mCourseTitle = coursename;
        params.mCourseIcon = courseicon;
        params.mStudentNo = studentno;

        SPlatUserInfor.getInstance().getUserBean();
        String cardno = UserInfor.getInstance().getUsersfzh();
        params.cardNo = cardno;
        // The card number goes both inside VideoParams and as a separate cardno extra, so the
        // receiving screen can read it either way.
        intent.putExtra("videoParams",params);
        intent.putExtra("cardno",cardno);
        mWXSDKInstance.getContext().startActivity(intent);

    }

    //跳转到下载
    @JSMethod(uiThread = true)
    public void jumpToDownloadCourseWithCourseId(String courseId) {
        //得到所有下载的课程id
        DownloadInfoDao downloadInfoDao = DownloadInfoDao.getInstance(AppContext.get());
        List<DownloadInfo> downloadInfo = downloadInfoDao.queryAllInfo();
        if (downloadInfo!=null&&downloadInfo.size()>0){
            idList.clear();
            for (int i = 0; i < downloadInfo.size(); i++) {
                DownloadInfo file = downloadInfo.get(i);
                String courseid = file.courseid;
                idList.add(courseid);
            }
            // Example: records with ids 7, 9, 7 give the set {7, 9} and then a string such as 7;9
            // or 9;7, since HashSet order is not fixed.
            Set<String> set = new HashSet<>(idList);
            list.clear();
            list.addAll(set);
            StringBuilder builder = new StringBuilder();
            if (list.size()==1){
                courseids = list.get(0);
            }else {
                for (int i = 0; i <list.size(); i++) {
                    // A separator follows every id except the last, so no trailing semicolon
                    // remains.
                    if (i!=list.size()-1){
                        builder.append(list.get(i)).append(";");
                    }else {
                        builder.append(list.get(i));
                    }
                }
                courseids = builder.toString();
            }
            Intent intent = new Intent();
            intent.setAction("com.course.download");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("courseids",courseids);
            mWXSDKInstance.getContext().startActivity(intent);
        }else {
            // When the query returns null or no records, the same action is still started, with an
            // empty courseids extra.
            Intent intent = new Intent();
            intent.setAction("com.course.download");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("courseids","");
            mWXSDKInstance.getContext().startActivity(intent);
        }
    }
}
