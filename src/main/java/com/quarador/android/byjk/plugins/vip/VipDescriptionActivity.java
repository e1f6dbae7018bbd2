/*
 * Shows the membership description screen: a toolbar, a three-page carousel of privilege cards, a
 * deadline text, and an upgrade button whose visibility follows the cached viptype. initView reads
 * the launch mode from the MODE intent extra, then fills the views, sets up the pager and attaches
 * the listeners, in that order. Tapping upgrade sends a renewal request. On success it refreshes
 * UserInfor and shows a dialog whose button or back key runs initData again. Closing, by the
 * toolbar icon or the back key, first acts on the launch mode and then finishes the activity.
 */
package com.quarador.android.byjk.plugins.vip;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.event.MineRefreshEvent;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.main.MainActivity;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.ActivityUtil;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.DZZWTools;

import org.greenrobot.eventbus.EventBus;

public class VipDescriptionActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar mToolbar;
    private RelativeLayout mRlbt;
    private ViewPager mVp;
    /**
     * Set to this in initView before initViewPager runs. The pager adapter inflates its pages with
     * it.
     */
    private Context mContext;
    private TextView mTvdeadline;

    /**
     * 登录模式
     */
    public static final int LOGIN = 0x01;
    /**
     * 个人中心头像模式
     */
    public static final int ABOUT_ME = 0x02;
    /**
     * 首页模式
     */
    public static final int HOME_PAGE = 0x03;

    /**
     * Intent extra key that holds LOGIN, ABOUT_ME or HOME_PAGE.
     */
    public static final String MODE = "mode";

    public int mFlag ;


    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_vipdescription;
    }

    @Override
    public void initView() {

        mToolbar = (Toolbar) findViewById(R.id.byjk_toolbar);
        mToolbar.setTitle("会员中心");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.by_ic_close_black);

        mRlbt = (RelativeLayout) findViewById(R.id.vip_bt_rl);
        mVp = (ViewPager) findViewById(R.id.vip_vp);

        mTvdeadline = (TextView) findViewById(R.id.vip_deadline);

        // A missing extra gives 0x00, which matches none of the modes, so toClose then only
        // finishes the activity.
        mFlag = getIntent().getIntExtra(MODE,0x00);

        mContext = this;

        //数据初始化
        initData();
        initViewPager();
        initEvent();


    }

    /**
     * 初始化界面
     */
    private void initData() {
        //获取到期信息
        String viptype = UserInfor.getInstance().getViptype();
        UserInfor.getInstance().getRemainingdays();

        // viptype "1" shows the upgrade button and "3" hides it. Any other value, including null,
        // leaves the visibility as it was.
        if ("1".equals(viptype)) {
            mRlbt.setVisibility(View.VISIBLE);
        } else if ("3".equals(viptype)) {
            mRlbt.setVisibility(View.GONE);
        }


        // The deadline text is always set to the before_update_msg resource, not to the cached
        // deadline.
        mTvdeadline.setText(getResources().getText(R.string.before_update_msg));

    }

    /**
     * 初始化内容区
     */
    private void initViewPager() {

        // 16dp gap between pages. An offscreen limit of 3 with only three pages keeps every page
        // attached while swiping.
        mVp.setPageMargin(AppUtil.dip2px(16));
        mVp.setOffscreenPageLimit(3);
        mVp.setAdapter(new VipPagerAdapter());
        // Opens on the middle one of the three pages.
        mVp.setCurrentItem(1);

    }

    private void initEvent() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClose();
            }
        });

        //升级事件
        mRlbt.setOnClickListener(this);

    }

    /**
     * Only the upgrade button is registered with this listener, so it has a single case.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //升级事件
            case R.id.vip_bt_rl:
                toUpgrade();
                break;
        }
    }

    /**
     * In LOGIN mode this activity is removed from ActivityUtil's tracking first. The remaining
     * activities are finished and MainActivity is started.
     */
    private void toClose() {
        //登录成功跳转至主页
        if (mFlag == LOGIN) {
            ActivityUtil.removeActivity(this);
            ActivityUtil.finishAllAcivity();
            Intent loginIntent = new Intent(this, MainActivity.class);
            startActivity(loginIntent);
        } else if (mFlag == ABOUT_ME) {
            //“我的”里去开通会员，更新头像
            MineRefreshEvent event = new MineRefreshEvent();
            // Posts on the default EventBus with the VIP icon flag set, for subscribers that
            // refresh the "mine" page.
            event.setVipIcon(true);
            EventBus.getDefault().post(event);
        } else if (mFlag == HOME_PAGE) {
            //首页跳转至此,关闭此界面
        }

        // Every mode, including HOME_PAGE and the default, ends by finishing this activity.
        finish();
    }

    /**
     * Requests a one-day renewal to viptype 3, which is the value that makes initData hide the
     * upgrade button. Numbers are sent as integers, and the user's id, card number and both names
     * are included.
     */
    private void toUpgrade() {
        EntityBean bean = new EntityBean();

        String userid = UserInfor.getInstance().getUserid();
        String usersfzh = UserInfor.getInstance().getUsersfzh();
        String personname = UserInfor.getInstance().getPersonname();
        String userNickName = UserInfor.getInstance().getUserNickName();

        bean.set("userid", userid);
        bean.set("renewDays", 1);
        bean.set("viptype", 3);
        bean.set("cardno", usersfzh);
        bean.set("personname", personname);
        bean.set("nickname", userNickName);


        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);

        // The button stays unclickable until onFinished enables it again, which blocks repeat
        // submissions while the request runs.
        mRlbt.setClickable(false);
        DZZWTools.showWaitDialog(this);
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_renewVipUserAndCreateDynamic", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    if (result != null) {

                        EntityBean bean = (EntityBean) result;
                        String resultdesc = (String) bean.get("resultdesc");
                        int resultstate = (int) bean.get("resultstate");

                        if (resultstate == 1) {
                            //获取用户相关信息并保存有关信息
                            UserInfor userInfor = UserInfor.getInstance();
                            EntityBean result1 = bean.getBean("result");
                            String viptype = result1.getString("viptype");
                            userInfor.setViptype(viptype);
                            String viptypename = result1.getString("viptypename");
                            userInfor.setViptypename(viptypename);

                            // The date part is reformatted with slashes: "yyyy-MM-dd HH:mm:ss"
                            // becomes "yyyy/MM/dd". getVipMsg in the presenter keeps the dashes.
                            String deadline = result1.getString("deadline").split(" ")[0].replace("-", "/");
                            userInfor.setDeadline(deadline);

                            Integer remainingdays = result1.getInt("remainingdays");
                            userInfor.setRemainingdays(remainingdays);

                            // The success dialog appears only after UserInfor holds the new
                            // values, because closing it reads them through initData.
                            showSuccessDialog();

                        } else {
                            DZZWTools.showToast(VipDescriptionActivity.this, resultdesc, 0);
                        }

                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished(String key, String service) {
                // Runs when the request finishes and re-enables the button.
                mRlbt.setClickable(true);
                DZZWTools.dismissDialog(null);
            }
        });
    }

    /**
     * Builds a 270 by 306 alert dialog from the success layout. Both the bottom image and the back
     * key run initData before dismissing, so the button visibility follows the newly cached
     * viptype.
     */
    public void showSuccessDialog() {
        View dialogView = View.inflate(this, R.layout.dialog_vip_prime_success, null);
        ImageView bt_iv = (ImageView) dialogView.findViewById(R.id.dialog_vip_bottom_bt);

        final  Dialog dialog = DialogUtil.getInstance().creatAlertDialog(this, dialogView, 270, 306);

        bt_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
                dialog.dismiss();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // A repeat count of 0 limits this to the first back-key event. Returning false
                // leaves the key event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    initData();
                    dialog.dismiss();
                }
                return false;
            }
        });
        dialog.show();


    }

    /**
     * Always three pages, each inflated on demand, with the image, texts and color chosen by
     * position.
     */
    class VipPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View cardView = View.inflate(mContext, R.layout.item_vipdescription, null);
            ImageView cIv = (ImageView) cardView.findViewById(R.id.item_vipdescription_iv);
            TextView cTitle = (TextView) cardView.findViewById(R.id.item_vipdescription_tv_title);
            TextView cMsg = (TextView) cardView.findViewById(R.id.item_vipdescription_tv_msg);

            // 0x00 means "no resource". The checks below skip unset ids, which happens only for
            // positions outside 0 to 2.
            int imageId = 0x00;
            int titleId = 0x00;
            int msgId = 0x00;
            int colorId = 0x00;

            switch (position) {
                case 0:
                    imageId = R.drawable.ic_my_member_analytics;
                    titleId = R.string.title_xqpc;
                    msgId = R.string.msg_xqpc;
                    colorId = R.color.vip_xqpc;
                    break;
                case 1:
                    imageId = R.drawable.ic_my_member_show;
                    titleId = R.string.title_zyx;
                    msgId = R.string.msg_zyx;
                    colorId = R.color.vip_zyx;
                    break;
                case 2:
                    imageId = R.drawable.ic_my_member_customer;
                    titleId = R.string.title_khgl;
                    msgId = R.string.msg_khgl;
                    colorId = R.color.vip_khgl;
                    break;
                default:
                    break;
            }
            if (imageId != 0x00) {
                cIv.setImageResource(imageId);
            }

            if (titleId != 0x00) {
                cTitle.setText(mContext.getResources().getText(titleId));
            }

            if (msgId != 0x00) {
                cMsg.setText(mContext.getResources().getText(msgId));
            }

            // The same color resource is applied to both the title and the message text.
            if (colorId != 0x00) {
                cTitle.setTextColor(mContext.getResources().getColor(colorId));
                cMsg.setTextColor(mContext.getResources().getColor(colorId));
            }

            container.addView(cardView);
            return cardView;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs the same mode-dependent close as the toolbar icon and consumes the
        // event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toClose();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
