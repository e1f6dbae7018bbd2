/*
 * Contract the certificate presenter drives: it supplies the request params and certificate type,
 * and it receives the loaded image, its URL, error state and upload-button state.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.certificate;

import android.graphics.drawable.Drawable;

import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;
import com.quarador.common.base.BaseView;

public interface CertView extends BaseView {
    int getCertType();

    VideoParams getParams_2();

    void parse(String imageUrl);

    void onError();

    void updateUploadBtnState(boolean isEnable);

    void setImageDrawable(Drawable drawable);
}
