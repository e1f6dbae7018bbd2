/*
 * Shows an order-confirmation screen built from activity_examination_order and titled 订单确认 in
 * initView; its click and toolbar-back handlers have empty bodies. A private helper builds a
 * give-up dialog from dialog_give_up_test. In that dialog, confirm closes it and hides test_ll,
 * while cancel closes it and re-checks test_cb.
 */
package com.quarador.android.byjk.plugins.tabsecond.RegisterExamination;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.common.base.BaseActivity2;

/**
 * 描述：报名考试订单确认
 */

public class ExaminationOrderActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * Checkbox that the give-up dialog's cancel button sets back to checked.
     */
    private CheckBox test_cb;
    /**
     * Layout that the give-up dialog's confirm button hides with GONE.
     */
    private LinearLayout test_ll;

    @Override
    public int getContentViewId(@android.support.annotation.Nullable Bundle savedInstanceState) {
        return R.layout.activity_examination_order;
    }

    @Override
    public void initView() {
        setToolbarTitle("订单确认");

    }


    @Override
    public void onClick(View v) {
    }

    @Override
    public void onToolbarBackClick() {

    }

    /**
     * 放弃订单提示框
     */
    private void toShowDialog() {
        //设置dialog
        final View dialogview = View.inflate(ExaminationOrderActivity.this, R.layout.dialog_give_up_test, null);
        //中间弹窗
        final Dialog dialog = DialogUtil.getInstance()
                .creatAlertDialog(ExaminationOrderActivity.this, dialogview, 270, 255);
        LinearLayout layout = (LinearLayout) dialogview.findViewById(R.id.dialog_discount_msg_ll);
        TextView tv_cancel = (TextView) dialogview.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) dialogview.findViewById(R.id.tv_confirm);
        // Confirm closes the dialog first, then collapses test_ll so it no longer takes space in
        // the layout.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                test_ll.setVisibility(View.GONE);
            }
        });
        // Cancel closes the dialog and restores the checked state of test_cb.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                test_cb.setChecked(true);
            }
        });
    }

}
