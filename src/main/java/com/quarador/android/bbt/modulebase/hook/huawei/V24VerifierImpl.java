package com.quarador.android.bbt.modulebase.hook.huawei;

import android.content.Context;

import java.util.List;

/**
 * SDK 25 and 26: the whitelist is a List of package names, so the app's package is added to it in
 * place.
 */
class V24VerifierImpl extends BaseVerifierImpl {

    private static final String WHITE_LIST = "mWhiteList";

    @SuppressWarnings("unchecked")
    @Override
    public void verifier(Context baseContext) throws Throwable {
        Object whiteList = getWhiteListObject(baseContext, WHITE_LIST);
        if (whiteList instanceof List) {
            List<String> list = (List<String>) whiteList;
            String packageName = baseContext.getPackageName();
            if (!list.contains(packageName)) {
                list.add(packageName);
            }
        }
    }
}
