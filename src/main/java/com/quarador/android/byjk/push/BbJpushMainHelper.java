/*
 * Routes a push payload once MainActivity is running. dealJpush switches on the payload type and
 * starts the matching page directly from that activity. Most routes first require the payload's
 * userid to equal the logged-in user's, but the answer route only needs a non-empty linkedurl.
 * CERT falls through into the exam route. KHGL asks VipManager for the user's status and shows a
 * dialog that leads to VipDescriptionActivity when the vip type is not "3".
 */
package com.quarador.android.byjk.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.main.MainActivity;
import com.quarador.android.byjk.plugins.tabfirst.answerQuestion.AnswerDetailActivity;
import com.quarador.android.byjk.plugins.tabthird.ExamineDetail.ExamineDetailActivity;
import com.quarador.android.byjk.plugins.tabthird.mycertificate.MyCertificateActivity;
import com.quarador.android.byjk.plugins.vip.VipDescriptionActivity;
import com.quarador.android.byjk.plugins.vip.VipManager;
import com.quarador.android.byjk.utils.DialogUtil;

/**
 * 极光推送跳转页面详细
 */

public class BbJpushMainHelper {
    private static final String TAG = "BbJpushMainHelper";

    /**
     * 进入主页面首先处理极光推送
     *
     * @param mBbJpushBean
     * @param activity
     */
    public void dealJpush(final MainActivity activity, BbJpushBean mBbJpushBean) {
        // A null type is skipped, since the String switch would throw NullPointerException on it.
        if (mBbJpushBean != null && mBbJpushBean.getType() != null) {
            String type = mBbJpushBean.getType();
            switch (type) {
                case BbJpushConstants.STUDY:
                    this.toStudy(activity, mBbJpushBean);
                    break;
                case BbJpushConstants.ANSWER:
                    this.toAnswer(activity, mBbJpushBean);
                    break;
                case BbJpushConstants.NEWSDETAIL:
                    this.toNewsdetail(activity, mBbJpushBean);
                    break;
                case BbJpushConstants.KHGL:
                    this.toKHGL(activity, mBbJpushBean);
                    break;
                case BbJpushConstants.UPDATE:
                    break;
                case BbJpushConstants.CERT:
                    // With a matching user, a CERT payload starts MyCertificateActivity (when
                    // linkedurl is non-empty) and then ExamineDetailActivity, which leaves the
                    // exam page on top.
                    toCERT(activity, mBbJpushBean);
                    // 继续执行我的考试跳转
                case BbJpushConstants.WDKS:
                    toWDKS(activity, mBbJpushBean);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 我的考试
     * @param activity
     * @param mBbJpushBean
     */
    private void toWDKS(MainActivity activity, BbJpushBean mBbJpushBean) {
        if (checkUserId(mBbJpushBean)) {
            String examid = mBbJpushBean.getExamid();
            // Started without a top-activity check, so a second exam page can stack over an
            // existing one.
            Intent intent = new Intent(activity, ExamineDetailActivity.class);
            intent.putExtra("examdetailid", examid);
            activity.startActivity(intent);
        }
    }

    /**
     * 我的证书页面
     * @param activity
     * @param mBbJpushBean
     */
    public void toCERT(MainActivity activity, BbJpushBean mBbJpushBean) {
        // Unlike the tap helper's version, this sends no qurl extra and does not check which page
        // is on top.
        String linkedurl = mBbJpushBean.getLinkedurl();
        if(!TextUtils.isEmpty(linkedurl)) {
          if (checkUserId(mBbJpushBean)) {
              Intent intent = new Intent(activity, MyCertificateActivity.class);
              intent.putExtra("EXTRA_NEW_URL", linkedurl);
              activity.startActivity(intent);
          }

        }
    }

    /**
     * 非指定类型会员时提示开通会员
     *
     * @param activity
     * @param mBbJpushBean
     */
    private void toKHGL(final MainActivity activity, BbJpushBean mBbJpushBean) {
        if (checkUserId(mBbJpushBean)) {
            // The dialog decision waits until checkVip reports success, and only then is viptype
            // read.
            VipManager.checkVip(activity, new VipManager.CheckResultListener() {
                @Override
                public void onSuccess() {
                    String viptype = UserInfor.getInstance().getViptype();
                    // Any viptype other than "3", including null, shows the dialog.
                    if (!"3".equals(viptype)) //不是该类会员让其开通会员
                        showDialog(activity);
                }
            });
        }

    }

    /**
     * 学习推送，组装课程参数
     */
    private void toStudy(final MainActivity activity, BbJpushBean mBbJpushBean) {
        if (checkUserId(mBbJpushBean)) {
            String courseid = mBbJpushBean.getCourseid();
            String studystate = mBbJpushBean.getStudystate();
            EntityBean study = new EntityBean();
            study.set("courseid",courseid);
            study.set("studystate",studystate);

        }
    }

    /**
     * 检查当前userid是否为应用本地保留的userid
     *
     * @param mBbJpushBean
     */
    private boolean checkUserId(BbJpushBean mBbJpushBean) {
        String userid = mBbJpushBean.getUserid();
        String userid1 = UserInfor.getInstance().getUserid();
        boolean result = false;
        // Same rule as the tap helper: true only for a non-empty local userid equal to the
        // payload's.
        if (!TextUtils.isEmpty(userid1) && userid1.equals(userid)) {
            result = true;
        }
        return result;
    }

    /**
     * 新闻详情
     *
     * @param activity
     * @param mBbJpushBean
     */
    private void toNewsdetail(final MainActivity activity, BbJpushBean mBbJpushBean) {
        String linkedurl = mBbJpushBean.getLinkedurl();
        if (TextUtils.isEmpty(linkedurl)) {

        }
    }

    /**
     * 跳转问答详情
     *
     * @param activity
     * @param mBbJpushBean
     */
    private void toAnswer(final MainActivity activity, BbJpushBean mBbJpushBean) {
        String linkedurl = mBbJpushBean.getLinkedurl();
        // No user check is done here, so any payload with a non-empty linkedurl opens the answer
        // page.
        if (!TextUtils.isEmpty(linkedurl)) {
            Intent intent = new Intent(activity, AnswerDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_ANSWER_URL", linkedurl);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }

    }


    /**
     * Builds the VIP prompt from dialogview_vip. Both buttons share one listener, and the
     * DialogUtil singleton both shows and dismisses the dialog.
     */
    private static void showDialog(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialogview_vip, null, false);
        TextView mTextCancle = (TextView) view.findViewById(R.id.textcancle_vip);
        TextView mTextConfrim = (TextView) view.findViewById(R.id.textconfirm_vip);
        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only confirm opens VipDescriptionActivity with mode 3. Both buttons then fall to
                // the dismiss call.
                switch (v.getId()) {
                    case R.id.textconfirm_vip:
                        Intent intent = new Intent(context, VipDescriptionActivity.class);
                        intent.putExtra("mode", 3);
                        context.startActivity(intent);
                        break;
                }
                DialogUtil.getInstance().dismiss();
            }
        };
        mTextCancle.setOnClickListener(mOnClickListener);
        mTextConfrim.setOnClickListener(mOnClickListener);
        DialogUtil.getInstance().creatAlertDialog(context, view, 266, 159);

    }
}
