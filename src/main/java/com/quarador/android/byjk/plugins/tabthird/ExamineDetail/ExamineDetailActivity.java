/*
 * Shows the details of one exam whose id comes from the launching intent. initView looks up the
 * personal fields in the activity layout and the exam fields in an inflated header view. It puts
 * that header on an otherwise empty StudyRcvAdapter, then asks the presenter for data or shows the
 * no-network page. The presenter answers through refreshStoreData, which fills the texts, shows or
 * hides rows by string state codes, and wires the single action button. It can also answer through
 * showNull, which swaps to the empty-state layout. Because init searches mHeaderView, the header
 * must be inflated before init runs.
 */
package com.quarador.android.byjk.plugins.tabthird.ExamineDetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.tabfirst.testregistration.TestRegistrationActivity;
import com.quarador.android.byjk.plugins.tabthird.StudyMultipleItem;
import com.quarador.android.byjk.plugins.tabthird.StudyRcvAdapter;
import com.quarador.android.byjk.plugins.tabthird.mycertificate.MyCertificateActivity;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.common.base.BaseActivity2;

import java.util.ArrayList;
import java.util.List;

public class ExamineDetailActivity extends BaseActivity2<ExamineDetailPresenter> implements ExamineDetailContract.View {

    /**
     * Intent extra key for the exam id. getExtraData reads it, and if the extra is missing, examid
     * stays null and is passed to the presenter unchanged.
     */
    public static final String EXAMDETAILID = "examdetailid";

    private RecyclerView miRV;
    private LinearLayout mHeaderView;
    private StudyRcvAdapter mAdapter;
    private LinearLayout llExamine;

    // 考试显示
    private TextView personname_tv, cardtype_tv, cardno_tv, notice_tv, start_time_tv;
    private TextView typename_tv, subjectname_tv, signtime_tv;
    private TextView roomname_tv, examtime_tv, seatno_tv, roomaddress_tv, countdown_tv;
    private Button certstate_bt;
    private TextView examfee_tv;
    private LinearLayout examfee_ll, examtime_ll, roomaddress_ll, seatno_ll, ll_second_block, ll_start_time;
    private LinearLayout topnotices_ll;
    private TextView topnotices_tv, mark_tv, mark1_tv;
    private View dotted_view;
    private RelativeLayout examscore_rl;
    private TextView examscore_tv;
    private LinearLayout certstate_ll;
    private LinearLayout mLl;
    private RelativeLayout mRlCer;

    private String examid;
    /**
     * The four venue fields that refreshStoreData recolours together according to olexamstate. The
     * array is filled at the end of init, once these views exist.
     */
    private TextView[] mTextViews;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_examine_detail;
    }

    @Override
    public void initView() {

        setToolbarTitle("考试详情");
        getExtraData();
        miRV = (RecyclerView) findViewById(R.id.examine_irv);

        mLl = (LinearLayout) findViewById(R.id.study_ll);
        mRlCer = (RelativeLayout) findViewById(R.id.rl_examine_null);

        // Inflated with no parent so it can be handed to the adapter as a header. init looks up
        // most of its views inside this header, so the inflate must come first.
        mHeaderView = (LinearLayout) View.inflate(mContext, R.layout.header_examineview, null);
        init();
        LinearLayout ll = (LinearLayout) mHeaderView.findViewById(R.id.ll);
        // An alpha of 0 makes the header row's background fully transparent. This needs the layout
        // to give that view a background, because getBackground returns null otherwise.
        ll.getBackground().setAlpha(0);

        // Nothing is added to this list in this class, so the adapter starts out showing only the
        // header.
        List<StudyMultipleItem> list = new ArrayList<>();
        mAdapter = new StudyRcvAdapter(list);
        miRV.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter.setHeaderView(mHeaderView);
        miRV.setAdapter(mAdapter);

        // The request is sent only when a network is available. reload repeats this same check so
        // a later retry follows the same path.
        if (checkNetWorkEnable()) {
            mPresenter.getExamineData(examid);
        } else {
            showNonNetPage();
        }
    }

    public void getExtraData() {
        Intent intent = getIntent();
        examid = intent.getStringExtra(EXAMDETAILID);
    }

    @Override
    public void reload() {

        if (checkNetWorkEnable()) {
            mPresenter.getExamineData(examid);
        } else {
            showNonNetPage();
        }

        super.reload();
    }

    private void init() {

        // The header is not attached to the window yet, so these first lookups can only find views
        // in the activity's own layout. Every view that lives in the header is searched through
        // mHeaderView instead.
        topnotices_ll = (LinearLayout) findViewById(R.id.topnotices_ll);
        topnotices_tv = (TextView) findViewById(R.id.topnotices_tv);
        personname_tv = (TextView) findViewById(R.id.personname_tv);
        cardtype_tv = (TextView) findViewById(R.id.cardtype_tv);
        cardno_tv = (TextView) findViewById(R.id.cardno_tv);
        certstate_ll = (LinearLayout) findViewById(R.id.certstate_ll);
        certstate_bt = (Button) findViewById(R.id.certstate_bt);

        notice_tv = (TextView) mHeaderView.findViewById(R.id.notice_tv);
        examscore_tv = (TextView) mHeaderView.findViewById(R.id.examscore_tv);
        mark_tv = (TextView) mHeaderView.findViewById(R.id.mark_tv);
        mark1_tv = (TextView) mHeaderView.findViewById(R.id.mark1_tv);
        dotted_view = mHeaderView.findViewById(R.id.dotted_view);
        examscore_rl = (RelativeLayout) mHeaderView.findViewById(R.id.examscore_rl);
        roomname_tv = (TextView) mHeaderView.findViewById(R.id.roomname_tv);
        examtime_tv = (TextView) mHeaderView.findViewById(R.id.examtime_tv);
        seatno_tv = (TextView) mHeaderView.findViewById(R.id.seatno_tv);
        roomaddress_tv = (TextView) mHeaderView.findViewById(R.id.roomaddress_tv);
        seatno_ll = (LinearLayout) mHeaderView.findViewById(R.id.seatno_ll);
        examtime_ll = (LinearLayout) mHeaderView.findViewById(R.id.examtime_ll);
        roomaddress_ll = (LinearLayout) mHeaderView.findViewById(R.id.roomaddress_ll);
        ll_second_block = (LinearLayout) mHeaderView.findViewById(R.id.ll_second_block);
        ll_start_time = (LinearLayout) mHeaderView.findViewById(R.id.ll_start_time);
        start_time_tv = (TextView) mHeaderView.findViewById(R.id.start_time_tv);
        countdown_tv = (TextView) mHeaderView.findViewById(R.id.countdown_tv);
        typename_tv = (TextView) mHeaderView.findViewById(R.id.typename_tv);
        subjectname_tv = (TextView) mHeaderView.findViewById(R.id.subjectname_tv);
        signtime_tv = (TextView) mHeaderView.findViewById(R.id.signtime_tv);

        mTextViews = new TextView[]{roomname_tv, examtime_tv, seatno_tv, roomaddress_tv};
    }

    /**
     * data is the whole response, and every field is read from its "result" sub-bean. The
     * presenter calls this only after checking that result is non-null.
     */
    @Override
    public void refreshStoreData(EntityBean data) {

        EntityBean bean = data.getBean("result");
        String examtime = bean.getString("examtime");
        String notices = bean.getString("notices");
        String examscore = bean.getString("examscore");
        final String certstate = bean.getString("certstate");
        String topnotices = bean.getString("topnotices");
        String examform = bean.getString("examform");
        String olexamstate = bean.getString("olexamstate");
        String signuptype = bean.getString("signuptype");
        String displaystate = bean.getString("displaystate");
        final String jumpstate = bean.getString("jumpstate");// 1:跳转
        final String stopnotice = bean.getString("stopnotice");
        String signuptime = bean.getString("signuptime");// 报名时间
        String examwaitendtime = bean.getString("examwaitendtime");// 距离考试开始时间
        String remainingdays = bean.getString("remainingdays ");// 剩余天数

        personname_tv.setText(bean.getString("personname")); // 姓名
        cardtype_tv.setText(bean.getString("cardtypename")); //证件类型
        cardno_tv.setText(bean.getString("cardno")); //证件号码

        roomname_tv.setText(bean.getString("examroomname"));    // 考试地点
        seatno_tv.setText(bean.getString("seatno"));            // 座位号
        roomaddress_tv.setText(bean.getString("examroomaddress"));  // 详细地址

        // A missing exam time shows a placeholder at size 18, while a real time uses size 14. Both
        // branches set the size because the same views are filled again after reload.
        if (examtime == null) {
            examtime_tv.setText("- -");
            examtime_tv.setTextSize(18);
        } else {
            examtime_tv.setText(examtime);  //考试时间
            examtime_tv.setTextSize(14);
        }

        // examform "1" hides the seat and address rows. Any other value, including null, shows
        // them again.
        if ("1".equals(examform)) {
            seatno_ll.setVisibility(View.GONE);
            roomaddress_ll.setVisibility(View.GONE);
        } else {
            seatno_ll.setVisibility(View.VISIBLE);
            roomaddress_ll.setVisibility(View.VISIBLE);
        }

        // olexamstate "1" or "2" colours the four venue fields yellow, and every other value
        // colours them black. Both branches run so that a reload with a new state resets the
        // colour.
        if ("1".equals(olexamstate) || "2".equals(olexamstate)) {
            for (TextView itemview : mTextViews) {
                itemview.setTextColor(getResources().getColor(R.color.yellow_text));
            }
        } else {
            for (TextView itemview : mTextViews) {
                itemview.setTextColor(getResources().getColor(R.color.black_text));
            }
        }

        typename_tv.setText(bean.getString("examtypename"));    // 考试类型
        subjectname_tv.setText(bean.getString("examsubjectname"));    // 考试名称
        signtime_tv.setText(bean.getString("examsigntime"));    // 报名时间

        notice_tv.setText(notices); // 考前须知

        // The top notice row appears only when the text is non-null, non-empty and not the literal
        // string "null". Otherwise the row is hidden.
        if (!"".equals(topnotices) && topnotices != null && !"null".equals(topnotices)) {
            topnotices_ll.setVisibility(View.VISIBLE);
            topnotices_tv.setText(topnotices);
        } else {
            topnotices_ll.setVisibility(View.GONE);
        }

        // A non-empty score shows the score row and hides the dotted divider. A null or empty
        // score does the reverse.
        if (!"".equals(examscore) && examscore != null) {
            examscore_tv.setText(examscore); //考试成绩
            mark1_tv.setVisibility(View.VISIBLE);
            dotted_view.setVisibility(View.GONE);
            examscore_rl.setVisibility(View.VISIBLE);
        } else {
            dotted_view.setVisibility(View.VISIBLE);
            examscore_rl.setVisibility(View.GONE);
        }

        // The button label is set in order, and displaystate runs after certstate, so displaystate
        // wins. For example, certstate "1" with displaystate "2" shows the sign-up label, yet a
        // click still opens MyCertificateActivity because the listener tests certstate.
        if ("1".equals(certstate)) {
            certstate_ll.setVisibility(View.VISIBLE);
            certstate_bt.setText("查看证书");
        }

        if ("2".equals(displaystate)) {
            certstate_ll.setVisibility(View.VISIBLE);
            certstate_bt.setText("立即报名");
        } else if ("1".equals(displaystate)) {
            certstate_ll.setVisibility(View.VISIBLE);
            certstate_bt.setText("补考报名");
        }

        // The button row is hidden only when both codes are exactly "0". With null or other codes
        // that set nothing above, the row keeps whatever visibility it already had.
        if ("0".equals(certstate) && "0".equals(displaystate)) {
            certstate_ll.setVisibility(View.GONE);
        }

        // State "6" swaps the second block for the start-time row and countdown, and replaces the
        // sign-up time text. It also puts remainingdays into the score text and forces the score
        // row visible, overriding the score branch above even when examscore was empty.
        if ("6".equals(olexamstate)) {
            ll_second_block.setVisibility(View.GONE);
            signtime_tv.setText(bean.getString("signuptime"));
            start_time_tv.setText(bean.getString("examwaitendtime"));
            ll_start_time.setVisibility(View.VISIBLE);
            examscore_tv.setText(bean.getString("remainingdays"));
            mark_tv.setVisibility(View.VISIBLE);
            countdown_tv.setVisibility(View.VISIBLE);
            dotted_view.setVisibility(View.GONE);
            examscore_rl.setVisibility(View.VISIBLE);
        } else {
            ll_second_block.setVisibility(View.VISIBLE);
            ll_start_time.setVisibility(View.GONE);
            countdown_tv.setVisibility(View.GONE);
        }

        // The listener captures the final certstate, jumpstate and stopnotice values and checks
        // each one independently. A single click can therefore open the certificate screen, leave
        // for registration and show a toast. Each refresh replaces the previous listener.
        certstate_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(certstate)) {
                    Intent intent = new Intent(mContext, MyCertificateActivity.class);
                    intent.putExtra("EXTRA_NEW_URL", "");
                    intent.putExtra("EXTRA_QURL", "");
                    intent.putExtra("EXTRA_SHIP_TYPE", "");
                    startActivity(intent);
                }

                if ("1".equals(jumpstate)) {
                    // finish only schedules the close, so the following startActivity still
                    // launches registration and this screen is removed from the back stack.
                    finish();
                    startActivity(new Intent(ExamineDetailActivity.this, TestRegistrationActivity.class));
                }

                if (stopnotice != null && !"".equals(stopnotice)) {
                    showToast(stopnotice);
                }
            }
        });
    }

    /**
     * Callback the presenter's getExamDetail uses when useupfree is not "0". This view does
     * nothing with that response.
     */
    @Override
    public void getExamData(EntityBean data) {

    }

    @Override
    public void showNull() {
        // Hides the study_ll content and shows the rl_examine_null empty-state layout in its
        // place.
        mLl.setVisibility(View.GONE);
        mRlCer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    private void toShowDialog() {
        View dialogview = View.inflate(this, R.layout.dialog_test_over, null);
        // The dialog is built from the dialog_test_over layout by DialogUtil. The confirm handler
        // below closes this screen and moves to registration.
        final Dialog dialog = DialogUtil.getInstance().creatAlertDialog(this, dialogview, 270, 255);
        LinearLayout layout = (LinearLayout) dialogview.findViewById(R.id.dialog_discount_msg_ll);
        TextView tv_confirm = (TextView) dialogview.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking that the activity is still alive first keeps this handler from
                // navigating or dismissing once the screen is finishing or destroyed.
                if (activityIsAlive(ExamineDetailActivity.this.mContext)) {
                    finish();
                    startActivity(new Intent(ExamineDetailActivity.this.mContext, TestRegistrationActivity.class));
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Returns true only for an Activity that is not finishing and, on API 17 or later, not
     * destroyed. isDestroyed exists only from API 17, so older versions check isFinishing alone,
     * and any non-Activity context returns false.
     */
    private boolean activityIsAlive(Context cxt) {
        boolean isAlive = false;
        if (cxt instanceof Activity) {
            Activity activity = (Activity) cxt;
            if (Build.VERSION.SDK_INT >= 17) {
                isAlive = activity != null && !activity.isFinishing() && !activity.isDestroyed();
            } else {
                isAlive = activity != null && !activity.isFinishing();
            }
        }
        return isAlive;
    }
}
