/*
 * Builds an Intent that opens QuaradorWeexActivity on either a typed URL or a fixed bundled path,
 * and marks debug mode in PrefUtils. It adds the app and Weex zip version-check settings as Intent
 * extras.
 */
package com.solmera.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quarador.android.util.AppUtils;
import com.quarador.android.util.PrefUtils;

/**
 * 动态加载WeexJS文件界面
 */

public class QuaradorWeexDebugActivity extends WeexDebugFatherActivity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void startIntent() {
		Intent intent;
		intent = new Intent(QuaradorWeexDebugActivity.this, QuaradorWeexActivity.class);
		// Text typed in edit replaces url only when it is non-empty, and otherwise the inherited
		// url value is kept.
		if (edit != null && edit.getText().toString() != null && !TextUtils.isEmpty(edit.getText().toString()))
			url = edit.getText().toString();

		// 在LongriseWeexDebugActivity中跳转时，设置isDebugModeKey
		PrefUtils.setBoolean(QuaradorWeexDebugActivity.this, "isDebugModeKey", true);
		// Only loadType 1 uses url, and any other value loads the fixed relative bundle path
		// instead.
		if(loadType == 1){
			intent.putExtra("bundleUrl", url);
		}else{
			intent.putExtra("bundleUrl", "dist/car/home/home.js");
		}
		PrefUtils.setBoolean(QuaradorWeexDebugActivity.this, "isDebugModeKey", true);

		// 跳转WeexActivity的Intent——Version
		intent.putExtra("appBaseURLKey", "https://XXXXXXX/");// APK的baseURL
		// The app version code is read at runtime, so the version sent on matches the installed
		// build.
		int currentVersion = AppUtils.getAppVersionCode(this);
		intent.putExtra("appCurrentVersionKey", currentVersion);//APK的当前版本号
		intent.putExtra("appMethodNameKey",
				"restservices/appgetversion/lbcp_getAppVersion");// APK的webservice方法名称
		intent.putExtra("appParameterNameKey", "appname");// APK的webservice参数名称
		intent.putExtra("nameKey", "chedangan_android");
		intent.putExtra("appMarkKey", 1);// 应用标志
		// AndroidManifest.xml中provider节点的authority
		intent.putExtra("authoritiesNameKey",
				"com.repair.archives.fileprovider");

		// 跳转WeexActivity的Intent——ZIP
		intent.putExtra("weexBaseURLKey", "https://XXXXXX/");
		// The Weex zip check uses the same method and parameter names as the app check, but a
		// separate base URL.
		intent.putExtra("weexMethodNameKey",
				"restservices/appgetversion/lbcp_getAppVersion");
		intent.putExtra("weexParameterNameKey", "appname");
		intent.putExtra("weexAppNameKey", "CarWeexZIP");// Weex应用程序名称

		intent.putExtra("weexAssetZipVersionKey", 3200);// assets中Weex压缩包的版本号

		// The started activity is QuaradorWeexActivity, not FirstQuaradorWeexActivity. No
		// update-type or order extras are set, so the receiver's defaults apply.
		startActivity(intent);
	}
}
