/*
 * Routes a click on the mine page. A uniqueid of "1004" opens VipDescriptionActivity with a "mode"
 * extra of 2. Every other click, including the more-area click whose uniqueid is null, goes to
 * CustomerModuleJumpHelper.toJump with all of its arguments.
 */
package com.quarador.android.byjk.plugins.tabfourth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quarador.android.byjk.plugins.tabfirst.CustomerModuleJumpHelper;
import com.quarador.android.byjk.plugins.vip.VipDescriptionActivity;

public class MineViewJumpHelper {

    public static void onItemClick(Context context,String uniqueid,String linktype,String showname,String linkedurl,
                                   String fullurl,String loadmoretype) {
        if ("1004".equals(uniqueid)) {
            Bundle bundle = new Bundle();
            bundle.putInt("mode", 2);
            Intent intent = new Intent(context, VipDescriptionActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            CustomerModuleJumpHelper.toJump(context,uniqueid,linktype,showname,linkedurl,fullurl,loadmoretype);
        }
    }
}
