/*
 * Loads a course's rating summary and the user's own scores, and submits the user's two scores,
 * both through LoadDataManager with one shared callback. Each request method sets mCurrentType
 * just before its call, and the callback reads it to pick the success path: parse the summary into
 * the view, or show the success dialog. Responses are ignored once the view reports it is
 * finishing, and a resultstate other than 1 shows the server's resultdesc instead.
 */
package com.quarador.android.byjk.plugins.course.coursedetail.courseevaluate;

import android.text.TextUtils;
import android.view.View;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.utils.TimeHelper;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;

/**
 　　* @Description: 我要评价实际功能实现类
 */
public class ScorePresenter extends BasePresenter<ScoreView> {

    private final static String TAG = "ScorePresenter";

    @Override
    protected void init() {

    }

    /**
     * Tags for the two request kinds, stored in mCurrentType.
     */
    private final int mRequestPF = 0;
    private final int mCommentPF = 1;

    /**
     * Shared by both requests; it holds the kind of the latest call, so the callback handles each
     * response as that kind.
     */
    private int mCurrentType = 0;

    private LoadDataManager.OnRequestCallListener mCallback = new LoadDataManager.OnRequestCallListener(){
        @Override
        public void onSuccess(String key, String service, Object result) {
            if(!mView.actFinished()){
                if(result instanceof EntityBean){
                    EntityBean resultBean = (EntityBean) result;
                    // 1 means success; any other value shows resultdesc and skips the success
                    // path.
                    int resultstate = resultBean.getInt("resultstate");
                    if(resultstate != 1){
                        mView.showToast(resultBean.getString("resultdesc"));
                    }else{
                        EntityBean resultStr = (EntityBean) resultBean.getBean("result");
                        if(mCurrentType == mRequestPF)
                            try{
                                parse(resultStr);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        else mView.showCommentSuccessDialog();
                    }
                }
            }
        }

        @Override
        public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
            // A failure only shows a network-error toast; closing the wait dialog is left to
            // onFinished.
            DZZWTools.showToast(mContext,mContext.getResources().getString(R.string.networkerr),0);
        }

        @Override
        public void onFinished(String key, String service) {
            // Closes the wait dialog that the activity opened before each request.
            DZZWTools.dismissDialog(null);
        }
    };
    /**
    　　* @Description: 请求课程评价相关信息
     */
    public void toRequestPF(String courseId){
        // The request body is the user id and course id, wrapped under the key bean.
        EntityBean bean = new EntityBean();
        bean.set("scoreuser", UserInfor.getInstance().getUserid());
        bean.set("scoreobj",courseId);
        EntityBean serBean = new EntityBean();
        serBean.set("bean",bean);
        mCurrentType = mRequestPF;
        LoadDataManager.getInstance().callService(null,UrlConstants.BaseUrl,"bbt_course_sCourseScoreBean", serBean,mCallback);
    }

    /**
    　　* @Description: 对该门课程进行评分
    　　* @param degree1 课程的实用性
    　　* @param degree2 课程的美观度
     */
    public void toCommentRequest(String courseId, int degree1, int degree2){
        EntityBean bean = new EntityBean();
        bean.set("scoreuser", UserInfor.getInstance().getUserid());
        bean.set("scoreobj",courseId);
        // score0 and score1 carry the two whole-star scores, each already checked nonzero by the
        // activity; scoreopcount and fullmark describe two items on a five-point scale.
        bean.set("score0", degree1);
        bean.set("score1", degree2);
        bean.set("scoreopcount", 2);            //默认为2
        bean.set("fullmark", 5);                //默认为5
        EntityBean serBean = new EntityBean();
        serBean.set("bean",bean);
        mCurrentType = mCommentPF;
        LoadDataManager.getInstance().callService(null,UrlConstants.BaseUrl,"bbt_course_iCourseScore", serBean,mCallback);
    }

    /**
    　　* @Description: 数据解析
     */
    private void parse(EntityBean resultBean) throws Exception{
        if(resultBean != null){
            String name = resultBean.getString("name");                             //名称
            String avgscore = resultBean.getString("avgscore");                     //平均评分
            String realpic = resultBean.getString("realpic");                       //课程封面
            String grouptime = resultBean.getString("grouptime");                     //课程时长
            String resulttime = TimeHelper.formateTime(grouptime);

            String time = "规定总时长: " + resulttime;
            String teacher = resultBean.getString("teachername");                   //授课老师
            // A missing teacher name becomes empty, leaving just the prefix.
            teacher = TextUtils.isEmpty(teacher) ? "" : teacher;


            mView.setCourseInfor(realpic,"讲师: " + teacher,time,name,avgscore);

            // An empty avgscore gives 0; otherwise "4.5" parses to 4.5 for the top bar.
            Float avgValue = TextUtils.isEmpty(avgscore) ? 0f : Float.parseFloat(avgscore);


            EntityBean myscore = (EntityBean) resultBean.get("myscore");     //我的打分
            // Without myscore, neither the button nor the bars are updated, so they stay as laid
            // out.
            if(myscore != null){
                boolean ishavemyscore = myscore.getBoolean("ishavemyscore");        //ishavemyscore 是否已经评价课程
                if(!ishavemyscore)
                    mView.setCommentBtnState(View.VISIBLE);
                double score0 = 0,score1 = 0;
                // Missing scores count as 0, and the doubles are truncated, so 4.0 becomes 4 and
                // 3.9 becomes 3.
                if(!myscore.isNull("score0")) score0 = myscore.getDouble("score0");
                if(!myscore.isNull("score1")) score1 = myscore.getDouble("score1");
                mView.setRatingValue(ishavemyscore,avgValue, (int) score0, (int) score1);
            }
        }
    }
}
