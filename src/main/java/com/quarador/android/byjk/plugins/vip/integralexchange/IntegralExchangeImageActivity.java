/*
 * Shows the detail picture of one wealth-wall skin, with a bottom button whose text and
 * clickability follow the skin's state. initView finds the views, then reads the launching
 * Intent's extras and at once loads the picture and sets the button. A tap while the state is "1"
 * asks the presenter to switch to this skin. Success comes back through responseChangeSkin, which
 * posts a refreshing ChangeWallEvent on EventBus and closes the page.
 */
package com.quarador.android.byjk.plugins.vip.integralexchange;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.tabfourth.personal.ChangeSeniorWallDeatilPresenter;
import com.quarador.android.byjk.plugins.tabfourth.personal.ChangeSeniorWallDetailContract;
import com.quarador.android.byjk.plugins.tabfourth.personal.ChangeWallEvent;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.AppUtil;

import org.greenrobot.eventbus.EventBus;

//财富墙皮肤详情页面
public class IntegralExchangeImageActivity extends BaseActivity2<ChangeSeniorWallDeatilPresenter> implements ChangeSeniorWallDetailContract.View, View.OnClickListener {


    /**
     * These are the Intent extra keys, and the launching code must use these exact names for
     * getIntentData to read the values.
     */
    public static final String PAGE_FROM_FLAG = "page_from_flag";
    public static final String IMAGEURL_INTENT = "imageurl_intent";
    public static final String LOCKSTATE_INTENT = "lockstate_intent";
    public static final String NEEDSCORS_INTENT = "needscors_intent";
    public static final String GOODSTYPE_INTENT = "goodstype_intent";
    public static final String GOODSID_INTENT = "goodsid_intent";
    public static final String CURRENT_BACK_POSTION = "current_back_position";
    public static final String DETAILPICURL_INTENT = "detailpicurl_intent";
    /**
     * 从积分兑换页面进入
     */
    public static final int PAGE_FROM_PERSONALEX = 1;
    /**
     * 从我的积分页进入
     */
    public static final int PAGE_FROM_MYINTEGRAL = 2;
    //是否是大图显示
    private boolean mIsBigPic = true;
    private ImageView mIv2;
    private TextView mBt;
    private String mImageUrl; //大图地址
    /**
     * Holds "0" for not obtained, "1" for usable or "2" for in use, as read from the Intent.
     */
    private String mLockState; //状态
    private String mDetailpicurl;//详细
    private String mGoodid;
    /**
     * getIntExtra falls back to 0 when the launching Intent has no such extra.
     */
    private int mCurrentBackGroundPosition;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_integralexchangeimage;
    }

    @Override
    public void initView() {

        // The views must be found before getIntentData runs, because it goes straight on to
        // initData, which writes into mIv2 and mBt.
        mIv2 = (ImageView) findViewById(R.id.integral_exchange_image_iv2);
        mBt = (TextView) findViewById(R.id.integral_exchange_image_tv);

        setToolbarTitle(AppUtil.getString(R.string.vcard_view));
        getIntentData();
        initEvent();


    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    private void initEvent() {
        mBt.setOnClickListener(this);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mImageUrl = intent.getStringExtra(IMAGEURL_INTENT);
        mLockState = intent.getStringExtra(LOCKSTATE_INTENT);
        mDetailpicurl = intent.getStringExtra(DETAILPICURL_INTENT);
        mGoodid = intent.getStringExtra(GOODSID_INTENT);
        mCurrentBackGroundPosition = intent.getIntExtra(CURRENT_BACK_POSTION, 0);

        initData();

    }

    /**
     * Loads only the detailpicurl image, then sets the button from the state read out of the
     * Intent.
     */
    private void initData() {
        //1.加载图片
        Glide.with(mContext).load(mDetailpicurl).into(mIv2);
        //2.底部按钮初次显示
        showBtmBt(mLockState);




    }


    /**
     * 底部按钮的显示
     *
     * @param lockState
     */
    private void showBtmBt(String lockState) {
        /*
            0	未获取
            1	可使用
            2	使用中
         */
        switch (lockState) {
            // "0" and any other value match no case and leave the button as the layout defines it.
            case "1": //立即使用
                mBt.setText("立即使用");
                mBt.setClickable(true);

                break;
            case "2": //使用中
                mBt.setText("使用中");
                mBt.setClickable(false);
                break;
        }


    }

    @Override
    public void onClick(View v) {
        // initEvent registers this listener on the bottom button alone.
        switch (v.getId()) {
            case R.id.integral_exchange_image_tv: //底部的立即使用按钮
                toBtmClick();


                break;
        }
    }

    /**
     * 底部按钮被点击
     */
    public void toBtmClick() {
        //状态为1时去更换皮肤

        if ("1".equals(mLockState)) {
            //立即使用
            mPresenter.toChangeSkin(mGoodid);
        } else if ("0".equals(mLockState)) {
        }


    }

    /**
     * The contract callbacks here have empty bodies, so presenter calls to them leave the page
     * unchanged.
     */
    @Override
    public void setUserScores(String vipscores) {
    }

    /**
     * @param isrefresh 是否需要下拉刷新 为true的时候去显示加载动画
     */
    @Override
    public void setRefreshing(boolean isrefresh) {

    }


    /**
     * 刷新详情数据
     */
    @Override
    public void refreshWallData(EntityBean entityBean) {

    }

    /**
     * 立即使用
     * 使用成功
     */
    @Override
    public void responseChangeSkin() {
        //1.发送刷新事件
        ChangeWallEvent changeWallEvent = new ChangeWallEvent();
        // refresh is set to true before posting, so subscribers to the default EventBus receive an
        // event asking for a reload. The page then closes.
        changeWallEvent.setRefresh(true);
        EventBus.getDefault().post(changeWallEvent);

        //2.关闭页面
        finish();
    }

    @Override
    public void setExchangeSucc() {


    }

}
