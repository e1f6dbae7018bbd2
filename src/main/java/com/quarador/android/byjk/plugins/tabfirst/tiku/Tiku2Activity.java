/*
 * Offers two entries for mock practice: one opens TikuActivity directly, and the other first asks
 * Tiku2Presenter whether the user owns a practice exam. The presenter's reply arrives in
 * refreshPracticeOwner, which stores the exam description and then either opens
 * PracticetestActivity or shows a dialog that offers to call the sign-up number. Permission
 * results are forwarded to PermissionUtil.
 */
package com.quarador.android.byjk.plugins.tabfirst.tiku;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.course.tiku.TikuActivity;
import com.quarador.android.byjk.plugins.tabfirst.tiku.practicetest.PracticetestActivity;
import com.quarador.android.byjk.utils.CallUtils;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.base.RxManager;
import com.quarador.common.permission.PermissionUtil;

public class Tiku2Activity extends BaseActivity2<Tiku2Presenter> implements Tiku2Contract.View, View.OnClickListener {

    public static final String TAG = "Tiku2Activity";

    private RelativeLayout mRlmryl;
    private RelativeLayout mRlmnks;

    /**页码*/
    private int pageNum = 1;
    /**每页条数*/
    private int pageSize = 20;


    public RxManager mRxManager = new RxManager();
    private String examdesc;
    /**
     * Number dialed by the dialog's sign-up action.
     */
    private String phoneNum = "400-000-0000";

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.layout_tiku2;
    }

    @Override
    public void initView() {
        setToolbarTitle("模拟考试");
        mRlmryl = (RelativeLayout) findViewById(R.id.tiku2_mryl);
        mRlmnks = (RelativeLayout) findViewById(R.id.tiku2_mnks);

        initEvent();
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    private void initEvent() {
        mRlmryl.setOnClickListener(this);
        mRlmnks.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.tiku2_mryl://模拟题库
                startActivity(TikuActivity.class);
                break;
            case R.id.tiku2_mnks://模拟考试
                preMnks();
                break;
        }
    }

    /**
     * 进入模拟考试之前的准备工作
     */
    private void preMnks(){
        // Nothing opens here; the next screen is chosen later, when refreshPracticeOwner receives
        // the presenter's reply.
        mPresenter.getPracticeOwner(pageNum,pageSize);
    }


    /**
     * 考试没被购买时
     */
    public void showDialog() {
        View view = View.inflate(this, R.layout.dialog_tiku, null);
        final Dialog dialog = DialogUtil.getInstance().creatAlertDialog(Tiku2Activity.this, view, 270, 178);
        TextView title = (TextView) dialog.findViewById(R.id.dialog_tiku_title);
        TextView cancel = (TextView) dialog.findViewById(R.id.dialog_tiku_cancel);
        TextView signup = (TextView) dialog.findViewById(R.id.dialog_tiku_signup);
        // examdesc has already been set, because refreshPracticeOwner assigns it just before
        // calling showDialog.
        title.setText(examdesc);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//取消
                dialog.dismiss();
            }
        });

        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//立即报名
                // Dials phoneNum through CallUtils and then dismisses the dialog.
                CallUtils.call(phoneNum, mContext);
                dialog.dismiss();
            }
        });

    }


    @Override
    public void refreshPracticeOwner(EntityBean bean) {
        //刷新练习拥有权
        Integer resultstate = bean.getInt("resultstate");

        // A resultstate other than 1 does nothing at all: no dialog, no navigation and no message.
        if (resultstate==1){
            EntityBean result = bean.getBean("result");
            int authority = result.getInt("authority");
            examdesc = result.getString("examdesc");//练习的名字

            // An authority of 0 means the exam has not been bought, so the dialog is shown; 1
            // opens the practice test; any other value leaves the screen unchanged.
            if (authority==0){
                showDialog();
            }else if (authority==1){
                startActivity(PracticetestActivity.class);
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results on, so that requests started through PermissionUtil receive their
        // outcome.
        PermissionUtil.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
