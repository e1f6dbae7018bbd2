/*
 * Reads update settings from the launch Intent and saves several of them through PrefUtils. After
 * the storage permission is granted, it chains the version checks: usually the app check runs
 * first, and the Weex zip check follows only when no new app version is reported. The
 * updateVersionType and updateWeexZIPVersionType fields pick which updater class does each check.
 * A zip updater's refresh callback clears the first-install flag and reloads Weex. A back press
 * shows a hint, and a second one within 800 ms exits the process.
 */
package com.solmera.app;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import java.io.File;

import com.quarador.android.checkVersion.UpdataAPK1;
import com.quarador.android.checkVersion.UpdataAPK2;
import com.quarador.android.checkVersion.UpdataWeexZip;
import com.quarador.android.checkVersion.UpdataWeexZip1;
import com.quarador.android.util.PrefUtils;

/**
 * 首次下载应用界面
 */

public class FirstQuaradorWeexActivity extends QuaradorWeexActivity{

	/**
	 * APP版本更新类型
	 */
	private int updateVersionType = 0;
	/**
	 * WeexZIP资源包的版本更新类型
	 */
	private int updateWeexZIPVersionType = 0;
	/**
	 * APP和ZIP的更新顺序——0表示先检查app版本再检查weex ZIP版本，1表示只需要检查app版本，2表示只需要检查zip版本
	 */
	private int updateVersionOrder = 0;
	// FileProvider的authority
	private  String authoritiesName;
	// 应用名称
	private  String name;
	// 应用标志
	private  int appMark;
	// Weex版本的网址
	private  String weexBaseURL;
	// Weex版本webservice的方法名称
	private  String weexMethodName;
	// Weex版本webservice的参数名称
	private  String weexParameterName;
	// APP版本的网址
	private  String appBaseURL;
	// APP版本号
	private  int appCurrentVersion;
	// APP版本webservice的方法名称
	private  String appMethodName;
	// APP版本webservice的参数名称
	private  String appParameterName;
	//weex js名称
	private  String weexAppName;
	//assets weex js压缩包版本
	private  int weexAssetZipVersion;
	//解压到磁盘的weex js文件夹名称
	private  String tempUnZIPDir;

	/**
	 * 上次按返回键的时间
	 */
	private long firstTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Both extras default to 0 when absent, and they must be read before super.onCreate
		// because the unzip directory set below depends on the zip type.
		updateVersionType = this.getIntent().getIntExtra("weexUpdateVersionType", 0);// APK版本更新类型选择
		updateWeexZIPVersionType = this.getIntent().getIntExtra("weexZIPUpdateVersionType", 0);// WeexZIP版本更新类型选择

		this.weexAppName = this.getIntent().getStringExtra("weexAppNameKey");

		// 解压目录位于应用的外部私有目录 files/Weex/<weexAppName>
		if (updateWeexZIPVersionType == 1 && this.weexAppName != null) {
			// getExternalFilesDir returns null when external storage is unavailable, in which case
			// tempUnZIPDir stays null and no RootDir extra is added.
			File unZIPDir = getExternalFilesDir("Weex/" + weexAppName);
			if (unZIPDir != null) {
				tempUnZIPDir = unZIPDir.getPath();
			}
			if (tempUnZIPDir != null && !tempUnZIPDir.isEmpty()) {
				// This is written to the Intent before super.onCreate runs, so the extra is
				// already present while the superclass's onCreate executes.
				this.getIntent().putExtra("RootDir", tempUnZIPDir);
			}
		}

		super.onCreate(savedInstanceState);

		appBaseURL = this.getIntent().getStringExtra("appBaseURLKey");
		PrefUtils.setString(FirstQuaradorWeexActivity.this, "appBaseURLKey", appBaseURL);
		// A missing current-version extra defaults to 1 rather than 0.
		appCurrentVersion = this.getIntent().getIntExtra("appCurrentVersionKey",1);
		PrefUtils.setInt(FirstQuaradorWeexActivity.this, "appCurrentVersionKey", appCurrentVersion);
		appMethodName = this.getIntent().getStringExtra("appMethodNameKey");
		PrefUtils.setString(FirstQuaradorWeexActivity.this, "appMethodNameKey", appMethodName);
		appParameterName = this.getIntent().getStringExtra("appParameterNameKey");
		PrefUtils.setString(FirstQuaradorWeexActivity.this, "appParameterNameKey", appParameterName);


		name = this.getIntent().getStringExtra("nameKey");
		PrefUtils.setString(FirstQuaradorWeexActivity.this, "nameKey", name);
		// Unlike its neighbours, appMark is kept only in the field and is not written to
		// PrefUtils.
		appMark = this.getIntent().getIntExtra("appMarkKey",1);
		authoritiesName = this.getIntent().getStringExtra("authoritiesNameKey");
		PrefUtils.setString(FirstQuaradorWeexActivity.this, "authoritiesNameKey", authoritiesName);


		// Weex版本的网址
		weexBaseURL = this.getIntent().getStringExtra("weexBaseURLKey");
		// Weex版本webservice的方法名称
		weexMethodName = this.getIntent().getStringExtra("weexMethodNameKey");
		// Weex版本webservice的参数名称
		weexParameterName = this.getIntent().getStringExtra("weexParameterNameKey");
		// 存储在assets中的压缩包对应的版本号
		weexAssetZipVersion = this.getIntent().getIntExtra(
				"weexAssetZipVersionKey",0);

		// 2 skips the app check, 1 runs only the app check, and 0 or any other value runs the app
		// check and then the zip check.
		updateVersionOrder = this.getIntent().getIntExtra("updateVersionOrder",0);

		// 动态申请读写权限
		String[] mPermissionList = new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
		};
		// Version checks start only from onAllowPremession, so both checks wait for the storage
		// permission.
		requestPermission(mPermissionList, "请开启存储权限", new OnWeexRequestPremessionResultListener() {
			@Override
			public void onAllowPremession() {
				if(FirstQuaradorWeexActivity.this.updateVersionOrder == 2){
					checkWeexZipVersion();
				}else{
					checkAppVersion();
				}
			}
		});
	}

	/**
	 * 检查APP版本
	 */
	private void checkAppVersion() {
		// Only value 1 selects UpdataAPK2, and every other value falls through to UpdataAPK1,
		// which is configured with the same settings.
		if (updateVersionType == 1) {
			UpdataAPK2 updataAPK2 = new UpdataAPK2(FirstQuaradorWeexActivity.this);
			updataAPK2
					.setCheckVersionListener(new UpdataAPK2.CheckVersionListener() {

						// The zip check is chained here, so it runs only after the app check
						// reports no newer version, and never when the order is 1.
						@Override
						public void onNoNewVersion() {
							// 检查WEEX最新版本
							if(updateVersionOrder != 1){
								checkWeexZipVersion();
							}
						}
					});
			updataAPK2.setBaseurl(appBaseURL);// APK的baseURL
			updataAPK2.setCurrentVersion(appCurrentVersion);// APK的当前版本号
			updataAPK2.setMark(appMark);// 应用标志
			updataAPK2.setMethodName(appMethodName);// APK的webservice方法名称
			updataAPK2.setParameterName(appParameterName);// APK的webservice参数名称
			updataAPK2.setAppName(name);// APK的名称
			// AndroidManifest.xml中provider节点的authority
			updataAPK2.setProviderAuthority(authoritiesName);
			// checkVersion is called last so that every setter above has configured the updater
			// first.
			updataAPK2.checkVersion();

		} else {
			UpdataAPK1 updataAPK1 = new UpdataAPK1(
					FirstQuaradorWeexActivity.this);
			updataAPK1
					.setCheckVersionListener(new UpdataAPK1.CheckVersionListener() {

						@Override
						public void onNoNewVersion() {
							// 检查WEEX最新版本
							if(updateVersionOrder != 1){
								checkWeexZipVersion();
							}

						}
					});
			updataAPK1.setBaseurl(appBaseURL);
			updataAPK1.setCurrentVersion(appCurrentVersion);
			updataAPK1.setMark(appMark);
			updataAPK1.setMethodName(appMethodName);
			updataAPK1.setParameterName(appParameterName);
			updataAPK1.setAppName(name);
			updataAPK1.setProviderAuthority(authoritiesName);
			updataAPK1.checkVersion();

		}
	}

	/**
	 * 检查WeexZIP版本
	 */
	private void checkWeexZipVersion() {
		// Only value 1 selects UpdataWeexZip1, the one variant that receives tempUnZIPDir, which
		// can still be null if weexAppName or the external directory was missing.
		if (updateWeexZIPVersionType == 1) {
			UpdataWeexZip1 updataWeexZip1 = new UpdataWeexZip1(
					FirstQuaradorWeexActivity.this);
			updataWeexZip1
					.setOnStartRefreshListener(new UpdataWeexZip1.OnStartRefreshListener() {
						/**
						 * 开始刷新
						 */
						@Override
						public void onRefresh() {
							// The first-install flag is cleared before refreshWeex runs, so it is
							// already false by the time the reload happens.
							PrefUtils.setBoolean(FirstQuaradorWeexActivity.this, "FirstInstallAppKey", false);
							// 下载成功，刷新Weex
							refreshWeex();
						}});
			updataWeexZip1.setBaseurl(weexBaseURL);
			updataWeexZip1.setMethodName(weexMethodName);
			updataWeexZip1.setParameterName(weexParameterName);
			updataWeexZip1.setAppName(weexAppName);
			updataWeexZip1.setAssetsVersion(weexAssetZipVersion);
			updataWeexZip1.setUnZIPDic(tempUnZIPDir);// 解压目录
			updataWeexZip1.checkVersion();
		} else {
			// The default updater gets the same URL, method, parameter, name and asset version,
			// but no unzip directory.
			UpdataWeexZip updataWeexZip = new UpdataWeexZip(
					FirstQuaradorWeexActivity.this);
			updataWeexZip
					.setOnStartRefreshListener(new UpdataWeexZip.OnStartRefreshListener() {
						@Override
						public void onRefresh() {
							PrefUtils.setBoolean(FirstQuaradorWeexActivity.this, "FirstInstallAppKey", false);
							// 下载成功，刷新Weex
							refreshWeex();
						}
					});
			updataWeexZip.setBaseurl(weexBaseURL);
			updataWeexZip.setMethodName(weexMethodName);
			updataWeexZip.setParameterName(weexParameterName);
			updataWeexZip.setAppName(weexAppName);
			updataWeexZip.setAssetsVersion(weexAssetZipVersion);
			updataWeexZip.checkVersion();
		}

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long secondTime = System.currentTimeMillis();
			// firstTime starts at 0, so the first press always shows the toast. Example: a press
			// at 5000 ms stores 5000, and a press at 5600 (difference 600) exits, while one at
			// 6000 (difference 1000) shows the toast again.
			if (secondTime - firstTime > 800) {
				Toast.makeText(FirstQuaradorWeexActivity.this, "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				firstTime = secondTime;
				// Returning true consumes the first press so that the superclass does not handle
				// it.
				return true;
			} else {
				System.exit(0);
			}

		}
		// Only non-back keys reach this line, because a second quick back press ends the process
		// in System.exit.
		return super.onKeyUp(keyCode, event);
	}
}
