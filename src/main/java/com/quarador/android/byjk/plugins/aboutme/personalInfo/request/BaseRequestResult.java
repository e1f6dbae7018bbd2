/*
 * Callback PersionRequest uses to deliver a reply: the result bean, a failure text, then finish.
 */
package com.quarador.android.byjk.plugins.aboutme.personalInfo.request;

import com.quarador.LEAP.Base.Objects.EntityBean;

public abstract class BaseRequestResult {
    public abstract void onSuccess(EntityBean bean);

    public abstract void onFailure(String error);

    public abstract void onFinish();
}
