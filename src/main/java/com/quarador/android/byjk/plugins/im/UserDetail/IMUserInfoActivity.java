/*
 * Shows an IM user's profile, passed in as the "userinfo" parcelable. Portrait and name are filled
 * at once from that UserInfo; then the presenter fetches the full profile by user id. showData
 * fills in real name, ID number, phone, the qualification block and practice certificate details.
 * The chat button opens a private chat with that user and logs an analytics event. The bottom bar
 * is hidden when the profile is the logged-in user's own. Analytics page start and end wrap resume
 * and pause.
 */
package com.quarador.android.byjk.plugins.im.UserDetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.widget.view.RoundImageView;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.UmengStatisticsUtil;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class IMUserInfoActivity extends BaseActivity2<IMUserInfoPresenter> implements IMUserInfoContract.View, View.OnClickListener {
    private ImageView title_back_iv;
    private RoundImageView mIvUserIcon;
    private TextView mTvNickName;
    private TextView mTvUserName;
    private TextView mTvTrueName;
    private TextView mTvIdCard;
    private TextView mTvPhone;
    private TextView mTvPracticeCard;
    private TextView mTvPracticeCardNumber;
    private TextView mTvPracticeArea;
    private TextView mTvPracticeTime;
    private TextView mTvPracticeCompany;
    private TextView mTvPracticeRange;
    private TextView mTvPracticeNull;
    private TextView mRlStartChat;
    private UserInfo mUserinfo;
    private LinearLayout mLlPractice;
    private LinearLayout ll_qualification;
    private LinearLayout ll_bottom;

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        // Called after the base class's status bar setup, so the transparent status bar is applied
        // last.
        AppUtil.setTransparentStatusBar(this);

    }

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_imuser_info;
    }

    @Override
    public void initView() {
        setToolbarVisible(false);
        // Must run before the checks below, which read mUserinfo.
        getExtra();
        title_back_iv = (ImageView) findViewById(R.id.title_back_iv);
        mIvUserIcon = (RoundImageView) findViewById(R.id.iv_user_icon);
        mTvNickName = (TextView) findViewById(R.id.tv_user_nickname);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);//昵称
        mTvTrueName = (TextView) findViewById(R.id.tv_true_name);//真实姓名
        mTvIdCard = (TextView) findViewById(R.id.tv_id_card);//身份证号
        mTvPhone = (TextView) findViewById(R.id.tv_phone);//手机
        mTvPracticeCard = (TextView) findViewById(R.id.tv_practice_card);
        mTvPracticeCardNumber = (TextView) findViewById(R.id.tv_practice_card_number);
        mTvPracticeArea = (TextView) findViewById(R.id.tv_practice_area);
        mTvPracticeTime = (TextView) findViewById(R.id.tv_practice_time);
        mTvPracticeCompany = (TextView) findViewById(R.id.tv_practice_company);
        mTvPracticeRange = (TextView) findViewById(R.id.tv_practice_range);
        mTvPracticeNull = (TextView) findViewById(R.id.tv_practice_null);
        mRlStartChat = (TextView) findViewById(R.id.btn_start_chat);
        mLlPractice = (LinearLayout) findViewById(R.id.ll_practice);
        ll_qualification = (LinearLayout) findViewById(R.id.ll_qualification);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        // IM user ids here are the app user id with an "INSH_" prefix. For example, app user 42 is
        // "INSH_42"; a match means this is the user's own profile, so the bottom area is hidden.
        if (mUserinfo != null && ("INSH_" + UserInfor.getInstance().getUserid()).equals(mUserinfo.getUserId())) {
            ll_bottom.setVisibility(View.GONE);
        }
        if (mUserinfo != null) {
            Glide.with(mContext).load(mUserinfo.getPortraitUri()).into(mIvUserIcon);
            // When showData runs, it overwrites the nickname set below with the personname field,
            // or "无" if that field is missing.
            mPresenter.getIMUserInfo(mUserinfo.getUserId());
            mTvNickName.setText(mUserinfo.getName());
        }
        initListener();
        title_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Left empty because the toolbar is hidden; title_back_iv handles going back instead.
     */
    @Override
    public void onToolbarBackClick() {

    }

    private void getExtra() {
        if (getIntent() != null) {
            mUserinfo = getIntent().getExtras().getParcelable("userinfo");
        }
    }

    private void initListener() {
        mRlStartChat.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_start_chat) {
            // Uses the user id and display name from the passed UserInfo, not the fetched profile.
            RongIM.getInstance().startPrivateChat(mContext, mUserinfo.getUserId(), mUserinfo.getName());
            UmengStatisticsUtil.onEvent("circle-chat");
        }
    }

    @Override
    public void showData(EntityBean entityBean) {
        // Only the value "1" shows the qualification block; any other value, or a missing field,
        // hides it.
        String qualificationstate = entityBean.getString("qualificationstate");
        // The second argument is the text shown when the field is missing. The nickname and true
        // name both show personname.
        mTvNickName.setText(entityBean.getString("personname", "无"));//真实姓名
        mTvTrueName.setText(entityBean.getString("personname", "无"));//真实姓名
        mTvIdCard.setText(entityBean.getString("cardno", "无"));// 身份证号
        mTvPhone.setText(entityBean.getString("phone", "无"));//手机号

        if ("1".equals(qualificationstate)) {
            ll_qualification.setVisibility(View.VISIBLE);
        } else {
            ll_qualification.setVisibility(View.GONE);

        }

        // When iscert is not "1", nothing here changes, so the practice views keep their layout
        // visibility.
        if ("1".equals(entityBean.getString("iscert"))) {
            mTvPracticeNull.setVisibility(View.GONE);
            mLlPractice.setVisibility(View.VISIBLE);
            mTvPracticeCard.setText(entityBean.getString("certtype"));//执业证类型
            mTvPracticeCardNumber.setText(entityBean.getString("certno"));//执业证号
            mTvPracticeArea.setText(entityBean.getString("scopeareaname"));//执业区域
            mTvPracticeTime.setText(entityBean.getString("workyear"));//从业年限
            mTvPracticeCompany.setText(entityBean.getString("companyname"));//执业公司
            mTvPracticeRange.setText(entityBean.getString("scopecodename"));//执业范围

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page name for analytics; it must match the onPageEnd call in onPause.
        MobclickAgent.onPageStart("个人主页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("个人主页");
    }
}
