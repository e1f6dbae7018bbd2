/*
 * Checks a server for a newer app version, shows an update prompt, downloads the APK on a
 * background thread with a progress bar, checks the file's MD5 against the server's value and
 * opens the system installer. Callers set appName and baseurl (both required), usually
 * currentVersion and parameterName, and providerAuthority for Android 7.0+, then call
 * checkVersion. The network callback and the download thread never touch the UI directly: they
 * send numbered messages to a Handler built on the constructing thread, and handleMessage turns
 * them into UI steps. State passes between these stages through the apkurl, resourcecode, apkfile,
 * bar and dialog2 fields.
 */
package com.quarador.android.checkVersion;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.R;
import com.quarador.android.loaddata.newloaddata.LoadDataManager4;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.android.util.Util;
import com.quarador.android.util.ZipUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class UpdataAPK2 implements Handler.Callback, DialogInterface.OnKeyListener
{
	private Context context = null;
	/**
	 * Every result from the request callback and the download thread goes through this handler, so
	 * dialogs, toasts and the installer start on the handler's thread.
	 */
	private Handler handler = null;
	private CheckVersionListener checkVersionListener;
	private String appName = null;
	private String baseurl = null;
	/**
	 * Default server method passed to getVersion; setMethodName replaces it.
	 */
	private String methodName = "studiov2_app_searchLastVersion";
	/**
	 * Sent as the "name" field of the version request; it stays null if never set.
	 */
	private String parameterName;
	/**
	 * Only a server appversion strictly greater than this value leads to the update prompt.
	 */
	private int currentVersion; // 当前app版本
	/**
	 * Only mark 0 produces the "already latest" toast (message 102); the default -1 ends the check
	 * silently with message 101.
	 */
	private int mark = -1;// 0表示主动检查 其他表示被动检查
	
	public UpdataAPK2(Context context)
	{
		super();
		this.context = context;
		handler = new Handler(this);
	}

	public void setParameterName(String parameterName)
	{
		this.parameterName = parameterName;
	}

	public void setMark(int mark)
	{
		this.mark = mark;
	}

	public void setMethodName(String methodname)
	{
		methodName = methodname;
	}

	public void setAppName(String appName)
	{
		this.appName = appName;
	}

	public void setBaseurl(String baseurl)
	{
		this.baseurl = baseurl;
	}
	
	public void setCurrentVersion(int currentVersion) {
		this.currentVersion = currentVersion;
	}
	
	public void setCheckVersionListener(CheckVersionListener checkVersionListener) {
		this.checkVersionListener = checkVersionListener;
	}

	/**
	 * Dispatches on msg.what. 100 shows the prompt, 101 ends the flow, 102 shows a toast, 103
	 * installs and 104 checks again. Returning false lets the Handler's own handleMessage run as
	 * well.
	 */
	@Override
	public boolean handleMessage(android.os.Message msg)
	{
		if(msg != null)
		{
			switch(msg.what)
			{
				case 100:
					// The bundle is built in onSuccess with the keys remarks, upgrade and apkurl.
					Bundle bundle = msg.getData();
					if(bundle != null)
					{
						int upgrade = bundle.getInt("upgrade");
						String apkurl = bundle.getString("apkurl");
						String remarks = bundle.getString("remarks");
						showDialog(upgrade, apkurl, remarks);
					}
					break;
                case 101:
                    // Message 101 is the shared end signal for no update, a failed request or
                    // download, and a cancelled prompt. It closes the progress dialog if one is
                    // open and tells the listener.
                    if (dialog2 != null && dialog2.isShowing()) {
						dialog2.dismiss();
					}
                    if (checkVersionListener != null) {
						checkVersionListener.onNoNewVersion();
					}
                    break;
				case 102:
					// Sent only when mark is 0 and no newer version exists; the listener is not
					// called in this case.
					Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
					break;
				case 103:
					installApk();
					break;
				case 104:
					checkVersion();
					break;
			}
		}
		return false;
	}

	/**
	 * Builds the prompt in code. An upgrade value of 1 means a forced update with only the OK
	 * button. With an empty URL it returns without sending 101, so the listener is not told.
	 */
	private void showDialog(final int upgrade,String apkUrl,String remarks)
	{
		if (context == null || apkUrl == null || "".equals(apkUrl)) {
			return;
		}
		final Dialog exitDialog = new Dialog(this.context, R.style.dialog_style);
		// The prompt cannot be dismissed by touching outside it or pressing back, so the user must
		// press a button.
		exitDialog.setCanceledOnTouchOutside(false);
		exitDialog.setCancelable(false);
		android.widget.LinearLayout.LayoutParams lp = null;

		//圆角弧度
		int roundRadius = Util.dip2px(this.context,10);

		//主体
		android.widget.LinearLayout dialogBody = new android.widget.LinearLayout(this.context);
		dialogBody.setOrientation(android.widget.LinearLayout.VERTICAL);
		dialogBody.setBackgroundColor(Color.parseColor("#287AC4"));
		int pad = Util.dip2px(this.context, 10);

		//标题
		TextView setTitle = new TextView(this.context);
		setTitle.setGravity(Gravity.CENTER);
		setTitle.setText("版本更新");
		setTitle.setTextSize(17);
		setTitle.setTextColor(Color.WHITE);
		setTitle.setPadding(0,pad,0,pad);

		dialogBody.addView(setTitle,LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		//报文区
		android.widget.LinearLayout bodyLayout = new android.widget.LinearLayout(context);
		bodyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		bodyLayout.setOrientation(android.widget.LinearLayout.VERTICAL);
		bodyLayout.setBackgroundColor(Color.WHITE);

		// The white body is 70% of the screen width, so the dialog width follows the screen.
		dialogBody.addView(bodyLayout, (int)(Util.getScreenWidth(this.context) * 0.7),LinearLayout.LayoutParams.WRAP_CONTENT);

		int padNoticeStr = Util.dip2px(this.context, 20);
		EditText et = null;
		TextView noticeStr = new TextView(this.context);
		noticeStr.setPadding(0,padNoticeStr,0,padNoticeStr);
		noticeStr.setBackgroundColor(Color.WHITE);
		noticeStr.setGravity(Gravity.CENTER);
		noticeStr.setText("有新版本，请及时更新。");
		noticeStr.setTextSize(17);
		noticeStr.setTextColor(Color.parseColor("#AA000000"));

		lp = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.weight = 1;
		bodyLayout.addView(noticeStr, lp);

		View line = new View(this.context);
		line.setBackgroundColor(Color.parseColor("#E0E0E0"));
		bodyLayout.addView(line,ViewGroup.LayoutParams.MATCH_PARENT,1);

		//按钮区
		android.widget.LinearLayout btnLayout = new android.widget.LinearLayout(this.context);
		bodyLayout.addView(btnLayout, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// For example, isdislist=1 from the server gives a single full-width OK button. Any other
		// value also adds a cancel button and a divider before OK.
		if(upgrade == 1)
		{
			//底部圆角半径
			float[] radii = {0, 0, 0, 0, roundRadius, roundRadius, roundRadius, roundRadius};
		}
		else
		{
			//底部圆角半径
			float[] radii = {0, 0, 0, 0, roundRadius, roundRadius, 0, 0};

			Button cancelBtn = new Button(this.context);
			cancelBtn.setBackgroundColor(Color.WHITE);
			cancelBtn.setText("取消");
			cancelBtn.setTextColor(Color.parseColor("#AA000000"));
			cancelBtn.setTextSize(15);

			lp = new android.widget.LinearLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, Util.dip2px(this.context,45));
			btnLayout.addView(cancelBtn, lp);
			lp.weight = 1;

			// Cancelling the prompt also ends the flow through 101, so the listener hears about
			// it.
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view)
				{
					exitDialog.cancel();
					if (handler != null)
					{
						handler.sendEmptyMessage(101);
					}
				}
			});

			View line2 = new View(this.context);
			line2.setBackgroundColor(Color.parseColor("#E0E0E0"));
			// A 1px-wide vertical divider between the cancel and OK buttons.
			btnLayout.addView(line2,1,ViewGroup.LayoutParams.MATCH_PARENT);
		}

		//确定按钮
		Button setOK = new Button(this.context);
		setOK.setBackgroundColor(Color.WHITE);
		setOK.setText("确定");
		setOK.setTextColor(Color.parseColor("#AA000000"));
		setOK.setTextSize(15);

		lp = new android.widget.LinearLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, Util.dip2px(this.context,45));
		lp.weight = 1;
		btnLayout.addView(setOK, lp);

		setOK.setTag(et);
		setOK.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// For a forced update the prompt stays open beneath the progress dialog, so the
				// user cannot go back to the app without updating.
				if (upgrade != 1) 
				{
					exitDialog.cancel();
				}
				
				//开线程下载Apk
				showdownloadDialog();

				{
					// The runnable reads apkurl and resourcecode, which onSuccess stored before it
					// sent message 100.
					Thread thread = new Thread(null, _doDownLoadApk, "downloadapkBackground");
					thread.start();
				}
			}
		});

		exitDialog.setContentView(dialogBody);
		exitDialog.show();
	}

	/**
	 * Holds the progress dialog; handleMessage (101), installApk and onKey all dismiss it.
	 */
	private Dialog dialog2;
	/**
	 * The layout's DownloadDialog view is passed to getFileFromServer as its ProgressBar, which
	 * receives the byte total and progress.
	 */
	private DownloadDialog bar;
	private void showdownloadDialog()
	{
		if(this.context != null)
		{
			View view = View.inflate(this.context, R.layout.checkversion_download_dialog_layout, null);
			this.bar = (DownloadDialog)view.findViewById(R.id.download_dialog);
			this.dialog2 = new Dialog(this.context, R.style.dialog_style);
			this.dialog2.setCancelable(false);
			this.dialog2.setCanceledOnTouchOutside(false);
			// The progress dialog is 80% of the screen width.
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams((int)(Util.getScreenWidth(this.context) * 0.8),ViewGroup.LayoutParams.WRAP_CONTENT);
			this.dialog2.setContentView(view, lp);
			this.dialog2.show();
		}
	}

	/**
	 * Public entry point. The result arrives later as a handler message, not as a return value.
	 */
	public void checkVersion()
	{
		startCheckVersion();
	}

	private void startCheckVersion ()
	{
		try
		{
			// Missing configuration ends the check at once with 101 and sends no request.
			if (this.context == null || this.appName == null || this.appName.isEmpty()
					|| this.baseurl == null || this.baseurl.isEmpty()) {
				if (this.handler != null) {
					this.handler.sendEmptyMessage(101);
				}
				return;
			}
			EntityBean data = new EntityBean();
			data.set("name", this.parameterName);
			// The callbacks below only post messages, so they work whatever thread getVersion
			// calls them on.
			LoadDataManager4.getInstance(this.context).getVersion(this.baseurl, this.methodName, data, new LoadDataManagerFather.OnRequestCompleteListener() {
				@Override
				public void onFinished(String tag, String method) {

				}

				@Override
				public void onError(String tag, String method, LoadDataManagerFather.ResultType resulttype) {
					if (handler != null) {
						handler.sendEmptyMessage(101);
					}
				}

				@Override
				public void onSuccess(String tag, String method, Object data) {
					EntityBean versionData = (EntityBean) data;
					if (versionData == null) {
						if (handler != null) {
							handler.sendEmptyMessage(101);
						}
					}
					else
					{
						// A missing appversion reads as 0. With currentVersion 11, a server value
						// of 12 gives the prompt, while 11 falls through to the mark check.
						int appversion = versionData.getInt("appversion", 0);
						if (appversion > currentVersion) {
							String remarks = versionData.getString("remarks", "有新的版本");
							int upgrade = versionData.getInt("isdislist", 0);
							// downloadcdn is used as a full URL. When it is empty, downloadurl is
							// appended to baseurl with no separator added: baseurl "B" and
							// downloadurl "x.apk" give "Bx.apk".
							apkurl = versionData.getString("downloadcdn");
							if(apkurl == null || apkurl.isEmpty()) {
								String downloadurl = versionData.getString("downloadurl");
								if(downloadurl == null || "".equals(downloadurl)) {
									if (handler != null) {
										handler.sendEmptyMessage(101);
									}
									return;
								}
								apkurl = baseurl + downloadurl;
							}
							// Expected MD5 of the APK, compared after download; if it is null,
							// every download is treated as failed.
							resourcecode = versionData.getString("resourcecode");

							if(handler != null)
							{
								android.os.Message message = new android.os.Message();
								Bundle bundle = new Bundle();
								bundle.putString("remarks", remarks);
								bundle.putInt("upgrade", upgrade);
								bundle.putString("apkurl", apkurl);
								message.setData(bundle);
								message.what = 100;
								handler.sendMessage(message);
							}
						} else if (mark == 0) {
							if (handler != null) {
								handler.sendEmptyMessage(102);
							}
						} else {
							if (handler != null) {
								handler.sendEmptyMessage(101);
							}
						}
					}
				}
			});
		} catch (Exception ex)
		{
			if (this.handler != null)
			{
				this.handler.sendEmptyMessage(101);
			}
		}
	}
	
	private String apkurl = null;
	private String resourcecode;
	/**
	 * Runs on the download thread. It clears apkfile, downloads into it, then sends 103 when the
	 * MD5 matches, or 101 and a toast when it does not.
	 */
	private Runnable _doDownLoadApk = new Runnable()
	{
		@Override
		public void run()
		{
			try
			{
				apkfile = null;
				if (apkurl == null || "".equals(apkurl))
					return;

				// Created once and reused, so onKey's stop() reaches the manager the current
				// download uses.
				if (_dm == null)
				{
					_dm = new DownLoadManager();
				}
				apkfile = _dm.getFileFromServer(apkurl, bar);
				String md5 = ZipUtil.getFileMD5(apkfile);
				// A null MD5, a mismatch or a null resourcecode all count as a failed download.
				if (md5 == null || !md5.equals(resourcecode))
				{
					if (handler != null)
					{
						handler.sendEmptyMessage(101);
					}
					if (handler != null)
					{
						// The toast is posted to the handler thread because this runnable runs on
						// a background thread.
						handler.post(new Runnable()
						{
							@Override
							public void run()
							{
								Toast.makeText(context, "下载失败，请重新启动应用并保证网络通畅", Toast.LENGTH_SHORT).show();
							}
						});
					}
				}
				else
				{
					if (handler != null && apkfile != null)
					{
						handler.sendEmptyMessage(103);
					}
				}
			}
			catch (Exception e)
			{
				// Any exception, including a failed download or hash, ends the flow through 101.
				e.printStackTrace();
				if (handler != null)
				{
					handler.sendEmptyMessage(101);
				}
			}
		}
	};
	/**
	 * Downloads one URL into the app's external files directory. It uses the outer instance's
	 * context and appName, and reports byte counts to the given ProgressBar.
	 */
	class DownLoadManager 
	{
		/**
		 * Set by stop(). It is reset to false once a 200 response arrives, so a stop() made before
		 * that point does not stop the download.
		 */
		private boolean isbreak = false;
		public DownLoadManager()
		{}
		
		/**
		 * Returns the written file, or null if the path is null, storage is not mounted, the
		 * response is not 200, the download was stopped, or an exception occurred.
		 */
		public File getFileFromServer(String path, ProgressBar pd) throws Exception
		{
			if(path == null)
				return null;
			File file = null;
	    	if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
	    	{
	    		try
	    		{
	    			URL url = new URL(path);
	    			if(url != null)
	    	    	{
	    				HttpURLConnection conn = (HttpURLConnection)url.openConnection();
	    	    		if(conn != null)
	    				{
	    				try
	    				{
	    	    			conn.setConnectTimeout(5 * 1000);
	    					if(200 == conn.getResponseCode())
	    					{
	    						isbreak = false;
	    						if(pd != null)
	    						{
	    							// The maximum is the Content-Length, which is -1 when the
	    							// server does not send it.
	    							pd.setMax(conn.getContentLength());
	    						}
	    			
	    						InputStream is = conn.getInputStream();
	    						
	    						// An app-specific external directory; its files are removed when
	    						// the app is uninstalled.
	    						String locDir = context.getExternalFilesDir("QuaradorDown").getPath();
	    						File fileDir = new File(locDir);
	    						if(fileDir != null && !fileDir.exists())
	    						{
	    							fileDir.mkdir();
	    						}
	    						// Naming the file after appName means each new download replaces
	    						// the previous APK.
	    						String fileName = null;
	    						if (appName != null && !appName.isEmpty()) {
									fileName = appName + ".apk";
								} else {
									fileName = UUID.randomUUID().toString() + ".apk";
								}
								file = new File(locDir, fileName);
	    						if(file != null)
	    						{
	    							// Deleting first ensures the new file holds no bytes from an
	    							// earlier download.
	    							if(file.exists())
									{
										file.delete();
									}
									file.createNewFile();
				
									FileOutputStream fos = new FileOutputStream(file);
				
									BufferedInputStream bis = new BufferedInputStream(is);
									try
									{
				
									byte[] buffer = new byte[1024];
				
									int len = 0;
				
									int total = 0;
				
									// The progress total counts bytes written, matching the
									// Content-Length maximum: a 2048-byte file reaches 2048 after
									// two full 1024-byte reads.
									while ((len = bis.read(buffer)) != -1)
									{
										// Stopping returns null, but the partial bytes already
										// written stay on disk.
										if(isbreak)
										{
											file = null;
											break;
										}
				
										fos.write(buffer, 0, len);
				
										total += len;
				
										if(pd != null)
										{
											pd.setProgress(total);
										}
									}
									}
									finally
									{
				
									// The streams are closed in finally, so they close even when a
									// read or write throws.
									fos.close();
				
									bis.close();
				
									is.close();
									}
	    						}
	    					}
	    				}
	    				finally
	    				{
	    					conn.disconnect();
	    				}
	    				}
	    	    	}
	    		}
	    		catch(Exception ex)
	    		{
	    			// Every failure inside the download becomes a null return rather than an
	    			// exception.
	    			file = null;
	    		}
	    	}
	    	return file;
		}
		
		public void stop()
		{
			isbreak = true;
		}
	}
	
	private File apkfile = null;
	private DownLoadManager _dm = null;
	/**
	 * Dismisses the progress dialog and opens the installer with ACTION_VIEW and the APK MIME
	 * type. It relies on dialog2 and apkfile being set; message 103 is sent only when apkfile is
	 * non-null.
	 */
	private void installApk()
	{
		dialog2.dismiss();

		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is needed when the context is not an Activity, for example an application
		// context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
			//7.0及以上通过FileProvider获取apk的Uri
			Uri apkFileUri = FileProvider.getUriForFile(context, providerAuthority, apkfile);
			intent.setDataAndType(apkFileUri, "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}else{
			intent.setDataAndType(Uri.parse("file://" + apkfile.getPath()),  "application/vnd.android.package-archive");
		}
		context.startActivity(intent);
	}
	
	/**
	 * The back key stops the download and closes the progress dialog. Returning false leaves the
	 * key event unconsumed.
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK)
		{
			if (dialog2 != null && dialog2.isShowing())
			{
				_dm.stop();
				dialog2.dismiss();
			}
		}
		return false;
	}
	/**
	 * Must be set before an install on Android 7.0+, since FileProvider looks up the provider by
	 * this authority.
	 */
	private String providerAuthority = null;

	public void setProviderAuthority(String providerAuthority) {
		this.providerAuthority = providerAuthority;
	}

	/**
	 * Callback fired on message 101, when the flow ends without an install.
	 */
	public interface CheckVersionListener {
		void onNoNewVersion();
	}
}
