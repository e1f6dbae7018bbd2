/*
 * Shows a membership center screen: the user's avatar, name, points and membership level, a
 * two-column grid of membership cards and a four-column grid of privilege entries. initView binds
 * the views, wires listeners and adapters, asks the presenter for privileges once and registers
 * with EventBus, while onResume asks again for member info and cards each time the screen returns,
 * and the presenter answers through the VipCenterContract.View callbacks. The fields itemBean,
 * cardState and selPosition hold the selected card and are shared by the card click, the agreement
 * checkbox, setVipButtonState and the action button handler. The code makes the action button
 * clickable only when the selected card's state is "1" and the agreement box is checked. The
 * button then branches on the card's modeofpayment: a paid card fetches a discount price and opens
 * the payment screen, a free card is claimed, and a points card is exchanged after a balance
 * check.
 */
package com.quarador.android.byjk.plugins.vip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Util.StringUtils;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.event.SecondTreatmentEvent;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.login.RealNameAuthActivity;
import com.quarador.android.byjk.plugins.tabfirst.CustomerModuleJumpHelper;
import com.quarador.android.byjk.plugins.tabfourth.MemberCenterEvent;
import com.quarador.android.byjk.plugins.tabfourth.MemberPaymentActivity;
import com.quarador.android.byjk.plugins.tabthird.mycertificate.CertificateNullActivity;
import com.quarador.android.byjk.plugins.vip.integralexchange.IntegralTaskUtil;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.byjk.widget.view.ReboundScrollView;
import com.quarador.android.byjk.widget.view.RoundImageView;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.UmengStatisticsUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the contract's view and the click listeners for privilege items, cards and scrolling,
 * so every one of these callbacks lands on this activity.
 */
public class VipCenterActivity extends BaseActivity2<VipCenterPresenter> implements View.OnClickListener, VipCenterContract.View,
        VipPrerogativeAdapter.OnVipItemClickListener, VipCardAdapter.OnVipCardItemClickListener, ReboundScrollView.OnScrollListener {
    private RoundImageView mine_header_icon;
    private TextView tv_name;
    private TextView tv_score;
    private TextView tv_vip_type;
    private TextView tv_vip_card_tag;
    private TextView tv_deadline;
    private TextView tv_notice;
    private TextView tv_agreement;
    private RecyclerView rv_vip_power;
    private RecyclerView rv_vip_card;
    private ReboundScrollView rsv_vip;
    private CheckBox cb_agreement;

    private Button btn_vip;
    private VipCardAdapter vipCardAdapter;
    private VipPrerogativeAdapter vipPrerogativeAdapter;
    private VipPowerAdapter vip_adapter;
    private LinearLayout ll_bg_agree;
    private String score;
    private String viptype;
    private LinearLayout agreement_ll;
    /**
     * State of the selected card: "1" lets the action button be enabled, and any other value keeps
     * it disabled.
     */
    private String cardState;
    /**
     * Points balance as text from member info; it stays null until setVipMsgData runs, and the
     * points exchange check parses it as an int.
     */
    private String mVipScores;
    /**
     * Index into mList of the selected card; it survives card reloads in onResume, so the same
     * index is selected again after each refresh.
     */
    private int selPosition = 0;
    private List<EntityBean> cardList;
    private String goodsId;
    private String goodsType;
    private String cardScore;
    private String modeofpayment;
    /**
     * Selected card; the checkbox listener and the action button do nothing while it is null,
     * which lasts until the first card list arrives.
     */
    private EntityBean itemBean;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_vip_center;
    }

    @Override
    public void initView() {
        setToolbarVisible(false);
        mToolbar = (Toolbar) findViewById(R.id.tb_vip_center);
        // Raises the toolbar above the scrolling content, whose background onScroll switches
        // between transparent and an image.
        mToolbar.bringToFront();
        mToolbar.setTitle("");
        this.setSupportActionBar(mToolbar);
        mine_header_icon = (RoundImageView) findViewById(R.id.mine_header_icon);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_score = (TextView) findViewById(R.id.tv_score);
        tv_vip_type = (TextView) findViewById(R.id.tv_vip_type);
        tv_deadline = (TextView) findViewById(R.id.tv_deadline);
        tv_notice = (TextView) findViewById(R.id.tv_notice);
        agreement_ll = (LinearLayout) findViewById(R.id.agreement_ll);
        ll_bg_agree = (LinearLayout) findViewById(R.id.ll_bg_agree);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        rv_vip_card = (RecyclerView) findViewById(R.id.rv_vip_card);
        rv_vip_power = (RecyclerView) findViewById(R.id.rv_vip_power);
        rsv_vip = (ReboundScrollView) findViewById(R.id.rsv_vip);
        tv_vip_card_tag = (TextView) findViewById(R.id.tv_vip_card_tag);
        btn_vip = (Button) findViewById(R.id.btn_vip);
        cb_agreement = (CheckBox) findViewById(R.id.cb_agreement);
        // Alpha 75 out of 255 makes the level badge background mostly transparent.
        tv_vip_type.getBackground().setAlpha(75);
        selPosition = 0;
        initEvent();
        initVipAdapter();
        initPrerogativeAdapter();
        refreshHeadIcon();
        // Privileges are requested only here, once per creation, while member info and cards are
        // requested in onResume.
        mPresenter.getVipPrerogative();
        // Paired with unregister in onDestroy; closeVippage and closePage receive events while
        // registered.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-requesting on every resume refreshes the points, level and card states whenever the
        // user comes back from another screen.
        mPresenter.getVipMsg();
        mPresenter.getVipCard();
        // Page timing starts here and ends in onPause; both calls must use the same page name.
        MobclickAgent.onPageStart("会员中心");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("会员中心");
    }

    /**
     * 刷新头像
     */
    public void refreshHeadIcon() {
        String userHeadIcon = UserInfor.getInstance().getUserHeadIcon();
        // If the avatar fails to load, Glide shows default_pic instead.
        Glide.with(mContext).load(userHeadIcon).error(R.drawable.default_pic).into(mine_header_icon);
    }

    private void initEvent() {
        rsv_vip.setOnScrollListener(this);
        tv_agreement.setOnClickListener(this);
        btn_vip.setOnClickListener(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cb_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Changes to the checkbox are ignored until a card has been selected, so the
                // button keeps its state.
                if (itemBean != null) {
                    cardState = itemBean.getString("state");
                    if (b) {
                        ll_bg_agree.setBackgroundResource(R.color.bg_yellow);
                        tv_agreement.setTextColor(getResources().getColor(R.color.yellow_text));
                        // Checking the box enables the button only for a card with state "1",
                        // while unchecking always disables it; the same rule is applied in
                        // setVipButtonState.
                        if ("1".equals(cardState)) {
                            btn_vip.setClickable(true);
                            btn_vip.setBackgroundResource(R.drawable.by_bg_bt_square_normal);
                        } else {
                            btn_vip.setClickable(false);
                            btn_vip.setBackgroundResource(R.drawable.by_bg_bt_square_unenable);
                        }

                    } else {
                        ll_bg_agree.setBackgroundResource(R.color.bg_red);
                        tv_agreement.setTextColor(getResources().getColor(R.color.white));
                        btn_vip.setClickable(false);
                        btn_vip.setBackgroundResource(R.drawable.by_bg_bt_square_unenable);
                    }
                }
            }
        });

        final String str1 = "我已阅读并同意<u>《乐活会员用户协议》</u>";
        tv_agreement.setTextSize(12);
        // Html.fromHtml renders the underline tag, and the whole TextView opens the agreement
        // screen through onClick.
        tv_agreement.setText(Html.fromHtml(str1));

        String str = "3、已通过“<font color='#1BA6FF'><u>健康风险管理师</u></font>”考试的用户，可享受VIP会员折后59元/年的特价优惠；";
        tv_notice.setTextSize(12);
        tv_notice.setText(Html.fromHtml(str));
        // A tap anywhere on the notice opens CertificateNullActivity and logs an analytics event.
        tv_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(VipCenterActivity.this, CertificateNullActivity.class));
                UmengStatisticsUtil.onEvent("Membercenter_Project_health");
            }
        });
    }

    private void initVipAdapter() {
        vipCardAdapter = new VipCardAdapter();
        rv_vip_card.setAdapter(vipCardAdapter);
        vipCardAdapter.setOnCardItemClickListener(this);
        // Two columns, so the cards fill positions 0,1 in the first row, 2,3 in the next, and so
        // on.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
        rv_vip_card.setLayoutManager(layoutManager);
        rv_vip_card.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int space = (int) getResources().getDimensionPixelSize(R.dimen.space);
                outRect.left = space;
                outRect.bottom = space;
                // Even positions sit in the left column and get no left gap; every item gets
                // bottom space, so position 0 has left 0 and position 1 has left equal to space,
                // giving a gap only between the two columns.
                if (parent.getChildLayoutPosition(view) % 2 == 0) {
                    outRect.left = 0;
                }
            }
        });
    }

    private void initPrerogativeAdapter() {
        vipPrerogativeAdapter = new VipPrerogativeAdapter();
        vipPrerogativeAdapter.setOnPrerogativeItemClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Four equal columns; nested scrolling is off so the outer ReboundScrollView does all the
        // scrolling.
        rv_vip_power.setLayoutManager(new GridLayoutManager(mContext, 4));
        rv_vip_power.setAdapter(vipPrerogativeAdapter);
        rv_vip_power.setNestedScrollingEnabled(false);
    }

    @Override
    public void onToolbarBackClick() {
        // Only logs the analytics event; closing is done by the navigation listener set in
        // initEvent.
        UmengStatisticsUtil.onEvent("Membercenter_back");
    }

    /*设置会员个人信息*/
    @Override
    public void setVipMsgData(EntityBean bean) {
        int code = -1;
        String userName = UserInfor.getInstance().getUserNickName();
        EntityBean result = bean.getBean("result");
        // Keeps the first ten characters of the deadline; a value shorter than ten characters
        // throws StringIndexOutOfBoundsException.
        String deadline = result.getString("deadline").substring(0, 10);
        mVipScores = result.getString("vipscores");
        tv_name.setText(userName);
        tv_score.setText(mVipScores + "积分");
        tv_vip_type.setText(result.getString("viptypename"));
        viptype = result.getString("viptype");
        // A null viptype throws NullPointerException here; "1" maps to code 0 and "3" to code 1,
        // while any other value leaves code at -1 so neither branch below runs and the badge keeps
        // the viptypename text.
        switch (viptype) {
            case "1":
                code = 0;
                break;
            case "3":
                code = 1;
                break;
        }
        switch (code) {
            case 0:
                // changeVipMsg puts the level icon on the left of the badge and replaces the
                // viptypename text with this fixed title.
                changeVipMsg(R.drawable.icon_menber_common, score, "", "普通会员",
                        mContext.getResources().getColor(R.color.vip_day_text_default));
                break;
            case 1:
                changeVipMsg(R.drawable.icon_vip, score, "", "VIP会员",
                        mContext.getResources().getColor(R.color.vip_day_text));
                // The deadline text is set only for code 1; for other codes tv_deadline keeps
                // whatever it already showed.
                tv_deadline.setText("有效期至  " + deadline);
                break;
        }

    }


    @Override
    public void getVipPrerogativeItem(List<EntityBean> list, String url) {
        // A null list or an adapter not yet built leaves the privilege grid unchanged.
        if (list != null && vipPrerogativeAdapter != null) {
            vipPrerogativeAdapter.setDatas(list);
            vipPrerogativeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setVipdata(EntityBean bean) {

    }

    List<EntityBean> mList = new ArrayList<>();

    /*会员类型*/
    @Override
    public void setVipCardBeans(EntityBean bean, List<EntityBean> list, String type, String state, String id, String days, String score, String modeofpayment, EntityBean item) {
        // The list argument only gates the update; the cards themselves come from the goodsinfo
        // array of the first element of the bean's result array, and mList and the adapter share
        // that same list.
        if (list != null && vipCardAdapter != null) {
            mList = new ArrayList<>();
            cardList = new ArrayList<>();
            EntityBean lb1 = bean.getBeans("result")[0];
            EntityBean[] goodsBeans = lb1.getBeans("goodsinfo");
            for (int i = 0; i < goodsBeans.length; i++) {
                cardList.add(goodsBeans[i]);
            }
            vipCardAdapter.setDatas(cardList);
            mList = cardList;
            // Reuses the earlier selection; if a reload returns fewer cards than selPosition + 1,
            // get throws IndexOutOfBoundsException.
            itemBean = mList.get(selPosition);
            cardState = itemBean.getString("state");
            String modeofpayment1 = itemBean.getString("modeofpayment");
            setVipButtonState(cardState);
            // isShow lets the tag text be set from days only on the first load; later reloads keep
            // the text from the last card click. A card with modeofpayment "1" shows days
            // unchanged, any other appends the suffix.
            if (isShow == 0) {
                if ("1".equals(modeofpayment1)) {
                    tv_vip_card_tag.setText(days);
                } else {
                    tv_vip_card_tag.setText(days + "体验卡");
                }
                isShow++;
            }
            // goodsType is later sent with every exchange request from the action button.
            this.goodsId = id;
            this.goodsType = type;
            this.cardScore = score;
        }
    }

    /*底部相关信息点击*/
    @Override
    public void onItemClick(String uniqueid, String showname, int postion) {
        // Jumps by uniqueid alone; the name and position are not used.
        CustomerModuleJumpHelper.toJump(mContext, uniqueid, null, null, null, null, null);
    }

    /**
     * Counts card loads that set the tag text; it is 0 until the first load.
     */
    int isShow = 0;

    /*会员卡类型选择*/
    @Override
    public void onCardClick(int postion, String id, String needscores, String days,
                            String state, String modeofpayment, EntityBean item) {
        goodsId = id;
        cardScore = score;
        // Clicks before any card data has arrived change nothing.
        if (mList == null || mList.size() == 0) return;
        selPosition = postion;
        // State and payment mode are read from the activity's own list at that position, not from
        // the item argument.
        itemBean = mList.get(postion);
        cardState = itemBean.getString("state");
        String modeofpayment1 = itemBean.getString("modeofpayment");
        if ("1".equals(modeofpayment1)) {
            tv_vip_card_tag.setText(days);
        } else {
            tv_vip_card_tag.setText(days + "体验卡");
        }
        setVipButtonState(cardState);
        if (vipCardAdapter != null) {
            // The adapter marks the new selection and the full redraw moves the highlight.
            vipCardAdapter.setSelectedPosition(postion);
            vipCardAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScroll(int y) {
        // Threshold of 44 dp in pixels, e.g. 132 px at density 3.0; scrolling past it shows the
        // image background, otherwise the toolbar is fully transparent.
        int dip2px = dip2px(mContext, 44);
        if (y > dip2px) {
            mToolbar.setBackgroundResource(R.drawable.img_my_coin_bg);
        } else {
            mToolbar.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }

    /**
     * 根据手机分辨率从dp转成px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 15 dp at density 1.5
        // gives 22.5 + 0.5 = 23.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_agreement:
                //服务协议
                Intent intent = new Intent(this, VipCenterAgreementActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_vip:
                // With no card selected yet the button does nothing.
                if (itemBean != null) {
                    String modeofpayment = itemBean.getString("modeofpayment");
                    String goodsid = itemBean.getString("id");
                    if ("1".equals(modeofpayment)) {
                        // 1是收费的  ，0是免费的，2是积分兑换的
                        mPresenter.getDiscountPrice(goodsid);
                        UmengStatisticsUtil.onEvent("Membercenter_buyassociator");
                    } else if ("0".equals(modeofpayment)) {
                        // The last argument is "0" for a free card here and "1" for a points
                        // exchange below.
                        mPresenter.startExchangeVipcard(goodsid, goodsType, "0");
                    } else if ("2".equals(modeofpayment)) {
                        //判断当前用户积分是否可以兑换体验卡
                        int needscores = itemBean.getInt("needscores");
                        // While member info has not loaded the balance check is skipped and the
                        // exchange is requested anyway; a non-numeric balance makes parseInt throw
                        // NumberFormatException.
                        if (mVipScores != null) {
                            int score = Integer.parseInt(mVipScores);
                            // For example, a balance of 80 against needscores 100 shows the dialog
                            // and sends no request.
                            if (score < needscores) {
                                showIntegralDialog();
                                return;
                            }
                        }
                        mPresenter.startExchangeVipcard(goodsid, goodsType, "1");
                    }
                }
                break;
        }
    }

    private void changeVipMsg(int vipIcon, String vip_score1, String vip_deadline, String vip_title, int color) {
        // Bounds must be set because setCompoundDrawables draws nothing for a drawable without
        // bounds.
        Drawable img_on = getResources().getDrawable(vipIcon);
        img_on.setBounds(0, 0, img_on.getMinimumWidth(), img_on.getMinimumHeight());
        tv_vip_type.setCompoundDrawables(img_on, null, null, null);//function：在...的左边设置图片
        if (!StringUtils.isEmpty(vip_title)) {
            tv_vip_type.setText(vip_title);
        }
    }

    @Override
    public void setExchangeStatus(boolean isSuccess, int type, String deadline, String viptypename, String viptype, String vipscores) {

    }

    @Override
    public void setDisountToPay(EntityBean data) {
        // The result bean is sent as a JSON string under the VIPENTITY key, so the payment screen
        // must read that key.
        EntityBean resultBean = data.getBean("result");

        Intent intent = new Intent();
        intent.setClass(this, MemberPaymentActivity.class);
        String entityBean = JSONSerializer.getInstance().Serialize(resultBean);
        intent.putExtra(VIPENTITY, entityBean);
        startActivity(intent);

    }

    /*设置标签按钮状态*/
    public void setVipButtonState(String state) {
        // itemBean must be non-null here; both callers set it before calling. State "1" picks the
        // text by payment mode and lets the checkbox decide clickability, while any other state
        // always disables the button.
        String modeofpayment = itemBean.getString("modeofpayment");
        if ("1".equals(state)) {
            if ("0".equals(modeofpayment)) {
                btn_vip.setText("立即领取");
            } else if ("1".equals(modeofpayment)) {
                btn_vip.setText("立即开通会员");
            } else if ("2".equals(modeofpayment)) {
                btn_vip.setText("立即兑换");
            }
            if (cb_agreement.isChecked()) {
                btn_vip.setClickable(true);
                btn_vip.setBackgroundResource(R.drawable.by_bg_bt_square_normal);
            } else {
                btn_vip.setClickable(false);
                btn_vip.setBackgroundResource(R.drawable.by_bg_bt_square_unenable);
            }
        } else {
            if ("0".equals(modeofpayment)) {
                btn_vip.setText("已领取");
            } else if ("1".equals(modeofpayment)) {
                btn_vip.setText("立即开通会员");
            } else if ("2".equals(modeofpayment)) {
                btn_vip.setText("今日已兑换");
            }
            btn_vip.setClickable(false);
            btn_vip.setBackgroundResource(R.drawable.by_bg_bt_square_unenable);
        }
    }


    public void showIntegralDialog() {
        View dialogview = View.inflate(this, R.layout.dialog_integral, null);
        final Dialog dialog = DialogUtil.getInstance().creatAlertDialog(this, dialogview, 270, 133);
        TextView tvConfirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // activityIsAlive returns false when mContext is not an Activity, so the dialog
                // buttons then do nothing.
                if (activityIsAlive(mContext)) {
                    dialog.dismiss();
                }
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activityIsAlive(mContext)) {
                    // Opens the points task screen so the user can earn the missing points.
                    IntegralTaskUtil.toIntegralTask(VipCenterActivity.this);
                    dialog.dismiss();
                }
            }
        });

    }

    //展示前往实名认证的dialog
    @Override
    public void showAuthDialog() {
        View dialogview = View.inflate(this, R.layout.dialog_hra_auth, null);
        final Dialog dialog = DialogUtil.getInstance().creatAlertDialog(this, dialogview, 270, 135);
        TextView tvConfirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activityIsAlive(mContext)) {
                    dialog.dismiss();
                }
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activityIsAlive(mContext)) {
                    // Confirming opens real-name authentication; the presenter calls this dialog
                    // through the contract.
                    startActivity(new Intent(VipCenterActivity.this, RealNameAuthActivity.class));
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Intent extra key shared with MemberPaymentActivity for the serialized discount result.
     */
    public static final String VIPENTITY = "vipentity";

    /**
     * Runs on the main thread and closes this screen when the event's close flag is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeVippage(MemberCenterEvent memberCenterEvent) {
        if (memberCenterEvent.isClose()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the registration made in initView so no events reach the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private boolean activityIsAlive(Context cxt) {
        if (!(cxt instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) cxt;
        boolean isAlive = false;
        // isDestroyed exists only from API 17, so older versions rely on isFinishing alone.
        if (Build.VERSION.SDK_INT >= 17) {
            isAlive = activity != null && !activity.isFinishing() && !activity.isDestroyed();
        } else {
            isAlive = activity != null && !activity.isFinishing();
        }
        return isAlive;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closePage(SecondTreatmentEvent central) {
        // Same close behaviour as closeVippage, triggered by SecondTreatmentEvent.
        if (central.isClose()) {
            finish();
        }
    }
}
