/*
 * Shows the user's honors and leads to adding one, opening one, or the batch delete screen. The
 * presenter's list arrives in refreshData, which switches between the list and an empty
 * placeholder, limits the add-again button, and stores a count summary in UserInfor. The screen
 * registers with EventBus in initView and unregisters in onDestroy. While it is registered, a
 * PersonHonorEvent with refresh set reloads the list, which is how changes from
 * PersonHonorEditActivity show up here. Leaving the screen posts a PersonalInfoEvent flagged to
 * update the medal info.
 */
package com.quarador.android.byjk.plugins.aboutme.personalInfo.person_honor;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.event.PersonalInfoEvent;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.PrintLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonHonorShowActivity extends BaseActivity2<PersonHonorShowPresenter> implements PersonHonorShowContract.View, PersonHonorAdapter.OnItemClickListener, View.OnClickListener {
    public static final String TAG = "PersonHonorShowActivity";
    private RelativeLayout mRlHonorList;
    private RecyclerView mRcv;
    private LinearLayout mllHonor;
    private Button mBtn;
    private PersonHonorAdapter mAdapter;
    private boolean isChecked;
    private List<PersonHonorBean> mHonorBeanList;
    private List<PersonHonorBean> mSelectedHonorBeans = new ArrayList<>();
    private List<String> honorIds;
    private Button mBtnAdd;
    private TextView tv1, tv2;


    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_person_honor;
    }


    @Override
    public void initView() {
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        mRlHonorList = (RelativeLayout) findViewById(R.id.rl_person_honor_rcv);
        mRcv = (RecyclerView) findViewById(R.id.rcv_person_honor);
        mBtn = (Button) findViewById(R.id.btn_honor_add_again);
        mBtnAdd = (Button) findViewById(R.id.btn_person_honor_add);
        mllHonor = (LinearLayout) findViewById(R.id.ll_person_honor_null);
        // Registration happens before initRcv starts the first load and is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        setToolbarTitle(AppUtil.getString(R.string.person_honor));
        initRcv();
        initEvent();
    }

    @Override
    public void onToolbarBackClick() {
        finish();
        // The event is built with false and the medal flag set. onKeyDown sends the same event, so
        // both ways of leaving notify alike.
        PersonalInfoEvent personalInfoEvent = new PersonalInfoEvent(false);
        personalInfoEvent.setmIsUpdateMyMedal(true);
        EventBus.getDefault().post(personalInfoEvent);
    }

    private void initRcv() {
        View footerView = View.inflate(mContext, R.layout.item_person_honor_footer, null);
        mAdapter = new PersonHonorAdapter();
        mAdapter.addFooterView(footerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRcv.setLayoutManager(layoutManager);
        mRcv.setAdapter(mAdapter);
        mPresenter.getPersonHonorData();
    }


    public void initEvent() {
        mBtn.setOnClickListener(this);
        mBtnAdd.setOnClickListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both buttons open AddPersonHonorActivity without extras. onItemClick, by contrast,
            // passes the tapped honor.
            case R.id.btn_honor_add_again:
                startActivity(AddPersonHonorActivity.class);
                break;
            case R.id.btn_person_honor_add:
                startActivity(AddPersonHonorActivity.class);
                break;
        }


    }

    @Override
    public void refreshData(List<PersonHonorBean> mHonorBeanList) {
        this.mHonorBeanList = mHonorBeanList;
        PrintLog.e(TAG, "mHonorBeanList=:" + mHonorBeanList.toString());
        if (mHonorBeanList.size() != 0) {
            mAdapter.setNewData(mHonorBeanList);
            mRlHonorList.setVisibility(View.VISIBLE);
            mllHonor.setVisibility(View.GONE);
            // The add-again button hides once there are 5 or more honors; for example, 4 shows it
            // and 5 hides it. The other add button is not changed here.
            if (mHonorBeanList.size() >= 5) {
                mBtn.setVisibility(View.GONE);
            } else {
                mBtn.setVisibility(View.VISIBLE);
            }
            // The summary is the count followed by a suffix, so 3 honors store "3个".
            UserInfor.getInstance().setUserGRRY(mHonorBeanList.size()+"个");
            setToolbarRightTextTitle(AppUtil.getString(R.string.person_honor_edit));
            tv1.setVisibility(View.GONE);
            tv2.setVisibility(View.VISIBLE);
        } else {
            mllHonor.setVisibility(View.VISIBLE);
            mRlHonorList.setVisibility(View.GONE);
            // With no honors the adapter is emptied, the toolbar's edit text is cleared, and
            // UserInfor gets the not-filled text instead of a count.
            mAdapter.setNewData(null);
            setToolbarRightTextTitle("");
            UserInfor.getInstance().setUserGRRY("未填写");
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.GONE);
        }
    }


    /**
     * Empty because this screen never requests a deletion. Deletes happen in
     * PersonHonorEditActivity and come back here as a PersonHonorEvent.
     */
    @Override
    public void responseDelteData(EntityBean bean) {

    }

    @Override
    public void onToolbarRightTvClick() {
        super.onToolbarRightTvClick();
        startActivity(PersonHonorEditActivity.class);
    }

    /**
     * Opens AddPersonHonorActivity with the tapped honor's description under "honordata" and its
     * id under "honordataid".
     */
    @Override
    public void onItemClick(PersonHonorBean honorBean) {
        String honordesc = honorBean.getHonordesc();
        String honorId = honorBean.getHonorId();

        Intent intent = new Intent(PersonHonorShowActivity.this, AddPersonHonorActivity.class);
        intent.putExtra("honordata", honordesc);
        intent.putExtra("honordataid", honorId);
        startActivity(intent);
    }

    /**
     * Runs on the main thread because the reload calls into the view right away to show the
     * loading page. Events with refresh false are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshHonorEvent(PersonHonorEvent event) {
        if (event.isRefresh()) {
            mPresenter.getPersonHonorData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here: it finishes, posts the PersonalInfoEvent and returns
        // false. Other keys go to the superclass.
        boolean ret = false;
        if (keyCode == event.KEYCODE_BACK) {
            finish();
            PersonalInfoEvent personalInfoEvent = new PersonalInfoEvent(false);
            personalInfoEvent.setmIsUpdateMyMedal(true);
            EventBus.getDefault().post(personalInfoEvent);
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
}
