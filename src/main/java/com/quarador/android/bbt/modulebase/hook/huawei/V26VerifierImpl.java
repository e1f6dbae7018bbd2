package com.quarador.android.bbt.modulebase.hook.huawei;

import android.content.Context;

import java.util.List;

/**
 * Above SDK 26 the receiver limit is driven by a list of resource configs; emptying it leaves
 * the app without the limit.
 */
class V26VerifierImpl extends BaseVerifierImpl {

    private static final String RESOURCE_CONFIG = "mResourceConfig";

    @Override
    public void verifier(Context baseContext) throws Throwable {
        Object config = getWhiteListObject(baseContext, RESOURCE_CONFIG);
        if (config instanceof List) {
            ((List<?>) config).clear();
        }
    }
}
