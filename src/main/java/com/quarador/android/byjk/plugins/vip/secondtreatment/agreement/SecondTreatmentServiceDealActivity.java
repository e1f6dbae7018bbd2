/*
 * Reuses the health notice page for the service agreement. It overrides only the placeholder
 * toolbar title and the server key used to fetch the page address.
 */
package com.quarador.android.byjk.plugins.vip.secondtreatment.agreement;

import com.quarador.android.byjk.utils.GetWebUrlHelper;

/**
 * 《第二医学意见服务协议》页面(网页)：与《健康须知》页面相同，只是标题和地址不同。
 */
public class SecondTreatmentServiceDealActivity extends SecondTreatmentHealthGuideActivity {

    @Override
    protected String pageTitle() {
        return "第二医学意见服务协议";
    }

    @Override
    protected String urlKey() {
        return GetWebUrlHelper.YXXY;
    }
}
