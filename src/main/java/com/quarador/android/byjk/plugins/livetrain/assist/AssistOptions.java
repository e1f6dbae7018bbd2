/*
 * Builds and immediately shows two confirmation dialogs through the BbBuild builder. The caller's
 * click listener is passed straight through, so the caller decides what each button does.
 */
package com.quarador.android.byjk.plugins.livetrain.assist;

import android.content.Context;

import com.quarador.android.byjk.R;
import com.quarador.common.dialog.dialogbb.BbBuild;
import com.quarador.common.dialog.dialogbb.BbDialog;
import com.quarador.common.dialog.dialogbb.Callback;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.NetUtil;

public final class AssistOptions {

    /**
     * Title, button texts and content all come from string resources. Unlike beforeHintDialog, it
     * leaves back-key and outside-touch behaviour at the builder's defaults.
     */
    public static void performExit(Context cxt, Callback.BbDialogClickListener callback) {
        BbBuild bbBuild = new BbBuild();
        bbBuild.makeTitle(AppUtil.getString(R.string.string_hint));
        bbBuild.makeLeftBtnText(AppUtil.getString(R.string.string_cancle));
        bbBuild.makeRightBtnText(AppUtil.getString(R.string.string_confrim));
        bbBuild.makeContent(AppUtil.getString(R.string.string_load_content));
        bbBuild.makeClickListener(callback);
        BbDialog bbDialog = bbBuild.build(cxt);
        bbDialog.show();
    }

    public static void beforeHintDialog(Context cxt, String content, Callback.BbDialogClickListener confirmListener) {
        BbBuild bbBuild = new BbBuild();
        // The title wording depends on NetUtil.isWIFI(): one title for WiFi and another for mobile
        // data, so the user sees which network the load will use.
        boolean netState = NetUtil.isWIFI();
        bbBuild.makeTitle(netState ? "您当前使用WiFi" : "您当前使用移动数据流量");
        bbBuild.makeContent(content);
        bbBuild.makeRightBtnText("立即加载");
        bbBuild.makeRightBtnColor(AppUtil.getColor(R.color.modulebase_color_blue));
        bbBuild.makeLeftBtnText("取消");
        bbBuild.makeLeftBtnColor(AppUtil.getColor(R.color.modulebase_color_blue));
        // Back presses are intercepted and outside taps do not cancel, which leaves the two
        // buttons handled by confirmListener as the intended way out.
        bbBuild.makeInterceptBack(true);
        bbBuild.makeCanceledOnTouchOutside(false);
        bbBuild.makeClickListener(confirmListener);

        BbDialog bbDialog = bbBuild.build(cxt);
        bbDialog.show();
    }

}
