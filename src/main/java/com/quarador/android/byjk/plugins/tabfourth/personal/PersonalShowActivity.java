/*
 * Shows a personal page in a WebView whose address is fetched from GetWebUrlHelper under the key
 * "grzy". The toolbar is hidden, and a custom back view closes the screen. The page's bridge is a
 * PersonShowBridge built with this activity. startActivity opens the personal info editor for a
 * result, and when the editor returns, the address is fetched again and loaded if the network is
 * available.
 */
package com.quarador.android.byjk.plugins.tabfourth.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.aboutme.personalInfo.PersonalInfoActivity;
import com.quarador.android.byjk.utils.GetWebUrlHelper;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;
import com.quarador.common.base.web.BaseWebClient;
import com.quarador.common.utils.NetUtil;
import com.quarador.common.utils.PrintLog;

public class PersonalShowActivity extends BaseWebActivity implements View.OnClickListener{

    private WebView mWv;
    private RelativeLayout back_zy;
    private final int STARTA_EDIT_REQUEST = 102;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.web_person_show;
    }

    @Override
    public WebView getWebView() {
        // Returns null until init has run, because mWv is only assigned there.
        return mWv;
    }

    @Override
    public void init() {
        mWv = (WebView) findViewById(R.id.comment_wv);
        back_zy = (RelativeLayout) findViewById(R.id.back_zy);
        setToolbarVisible(false);
        back_zy.setOnClickListener(this);
    }

    @Override
    public void initData() {
      // Each request fetches the address again instead of reusing a stored one. On success it
      // loads the address; on failure it toasts the error text.
      request();
    }

    public void request() {
        GetWebUrlHelper.getWebUrl("grzy", new GetWebUrlHelper.OnGetWebUrlResultListener() {
            @Override
            public void onSuccess(String url) {
                loadUrl(url);
            }

            @Override
            public void onError(String errormsg) {
                showToast(errormsg);
            }
        });
    }

    @Override
    public BaseWebBridge getwebBridge() {
        return new PersonShowBridge(this, mRxmanager);
    }

    @Override
    public BaseWebClient getWebClient() {
        return null;
    }

    //打开个人信息页面，返回后重新加载
    public void startActivity() {
        Intent intent = new Intent(this, PersonalInfoActivity.class);
        // Request code 102 identifies this return in onActivityResult.
        startActivityForResult(intent, STARTA_EDIT_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code leads to a reload, including a cancelled edit, as long as NetUtil
        // reports the network as enabled.
        if (requestCode == STARTA_EDIT_REQUEST) {
            PrintLog.e("PersonShow","111111111111");
            if (NetUtil.checkNetEnable()) {
                request();
                PrintLog.e("PersonShow","2222222222");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_zy:
                finish();
                break;
        }
    }
}
