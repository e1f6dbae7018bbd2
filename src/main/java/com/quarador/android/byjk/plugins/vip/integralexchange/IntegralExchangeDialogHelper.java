/*
 * Builds three small prompts from the same dialog_integralexchange layout and shows them through
 * the shared DialogUtil instance. Two of them state the points needed to exchange a skin or a
 * medal. On confirm, they hand the goods id and type back through ToIntegralExchangeListener. The
 * third tells the user their points are short and opens the points task screen through
 * IntegralTaskUtil. Every button first calls DialogUtil.getInstance().dismiss(), which relies on
 * DialogUtil keeping the dialog it opened with creatAlertDialog.
 */
package com.quarador.android.byjk.plugins.vip.integralexchange;

import android.view.View;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.common.base.BaseActivity;

public class IntegralExchangeDialogHelper {


    /**
     * Shows the skin exchange prompt, with needscores inserted into the message as given. If
     * listener is null, confirm only closes the dialog.
     */
    public static void toShowIntegralExchangeDialog(final BaseActivity activity, final String goodsid, final String goodstype, final String needscores, final ToIntegralExchangeListener listener) {

        View view = View.inflate(activity, R.layout.dialog_integralexchange, null);

        final TextView tv_cancel = (TextView) view.findViewById(R.id.dialog_integralexchange_cancle);
        final TextView tv_confirm = (TextView) view.findViewById(R.id.dialog_integralexchange_confirm);
        TextView tv_msg = (TextView) view.findViewById(R.id.dialog_integralexchange_tips);

        // The button labels are set in code, so the layout's own texts are replaced each time.
        tv_cancel.setText("取消");
        tv_confirm.setText("确认");
        tv_msg.setText("兑换该皮肤需要消耗" + needscores + "积分");

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                DialogUtil.getInstance().dismiss();

            }
        });


        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定去兑换
                DialogUtil.getInstance().dismiss();

                if (listener != null) {
                    listener.toIntegralExchange(goodsid, goodstype);
                }
            }
        });

        // Every view is wired before the dialog is shown, so no tap can arrive on an unwired
        // button.
        DialogUtil.getInstance().creatAlertDialog(activity, view, 266, 171);

    }


    /**
     * The confirm button of both exchange prompts calls this, passing the same goodsid and
     * goodstype the prompt was opened with.
     */
    static interface ToIntegralExchangeListener {
        void toIntegralExchange(String goodsid, String goodstype);
    }


    /**
     * Shown when the user lacks points. It takes no callback because confirm goes straight to the
     * points task page.
     */
    public static void showIntegralnotenoughtDialog(final BaseActivity activity) {

        View view = View.inflate(activity, R.layout.dialog_integralexchange, null);

        final TextView tv_cancel = (TextView) view.findViewById(R.id.dialog_integralexchange_cancle);
        final TextView tv_confirm = (TextView) view.findViewById(R.id.dialog_integralexchange_confirm);
        TextView tv_msg = (TextView) view.findViewById(R.id.dialog_integralexchange_tips);

        tv_cancel.setText("取消");
        tv_confirm.setText("去赚积分");
        tv_msg.setText("您当前积分不足\n赶紧去赚取积分吧");

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                DialogUtil.getInstance().dismiss();

            }
        });


        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定
                DialogUtil.getInstance().dismiss();

                //跳转到积分任务
                IntegralTaskUtil.toIntegralTask(activity);
            }
        });

        DialogUtil.getInstance().creatAlertDialog(activity, view, 266, 171);

    }


    /**
     * Follows the same flow as the skin prompt. Only the message differs, naming a medal instead
     * of a skin.
     */
    public static void toShowIntegralExchangexzDialog(final BaseActivity activity, final String goodsid, final String goodstype, final String needscores, final ToIntegralExchangeListener listener) {

        View view = View.inflate(activity, R.layout.dialog_integralexchange, null);

        final TextView tv_cancel = (TextView) view.findViewById(R.id.dialog_integralexchange_cancle);
        final TextView tv_confirm = (TextView) view.findViewById(R.id.dialog_integralexchange_confirm);
        TextView tv_msg = (TextView) view.findViewById(R.id.dialog_integralexchange_tips);

        tv_cancel.setText("取消");
        tv_confirm.setText("确认");
        tv_msg.setText("兑换该勋章需要消耗" + needscores + "积分");

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                DialogUtil.getInstance().dismiss();

            }
        });


        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定去兑换
                DialogUtil.getInstance().dismiss();

                if (listener != null) {
                    listener.toIntegralExchange(goodsid, goodstype);
                }
            }
        });

        DialogUtil.getInstance().creatAlertDialog(activity, view, 266, 171);

    }

}
