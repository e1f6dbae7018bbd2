/*
 * Holds one process-wide DownloadManager in static fields and rebuilds it for a new user.
 * setUserid must run before the service is created or started: it records the user and flags a
 * change when a different non-empty id was set before. onCreate builds a manager only after
 * setUserid; onStartCommand rebuilds when none exists or the user changed. The binder creates one
 * lazily from its own arguments.
 */
package com.quarador.filedownloader;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

public class DownloadService extends Service{
	   private static final String TAG = "DownloadService";
	   private static String mUserid;
	   private static boolean isChangeManager = false;
	   private DownloadBind mBind = new DownloadBind();
	   private static DownloadManager mDownloadManager;
	   private static boolean isCanGetManage = false;
	   
	   public static void setUserid(String userid){
		   if (!TextUtils.isEmpty(mUserid)) {
			   // Example: setUserid("a") then setUserid("b") flags a change, so the next
			   // onStartCommand builds a manager for "b".
			   if (!mUserid.equals(userid)) {
				    isChangeManager = true;
			}
		}
		   mUserid = userid;
		   isCanGetManage = true;
	   }
	   
	   public static DownloadManager getDownloadManager(){
		   return mDownloadManager;
	   }
	   
	   @Override
	public void onCreate() {
		super.onCreate();
		  if (isCanGetManage) {
			   mDownloadManager = new DownloadManager(this, mUserid);
			   isCanGetManage = false;
			   isChangeManager = false;
		  }
	}
	   
	   @Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		   if (isCanGetManage) {
			   if ((mDownloadManager == null) || (isChangeManager)) {
				   mDownloadManager = new DownloadManager(this, mUserid);
				   isChangeManager = false;
				   isCanGetManage = false;
			}
		   }
		return super.onStartCommand(intent, flags, startId);
	}
	   
	   @Override
	public IBinder onBind(Intent intent) {
		return mBind;
	}
	   
	   public class DownloadBind extends Binder implements IdownloadService{

		@Override
		public DownloadManager getDownloadManager(Context context, final String userid) {
			// Double-checked on the class lock; an existing manager is returned even if it was
			// built for a different userid.
			if (mDownloadManager == null) {				  
			    synchronized (DownloadService.class) {
				  if (mDownloadManager == null) {
					  mDownloadManager = new DownloadManager(context, userid);
				 }
			   }
		    }
			return mDownloadManager;
		}
		   
	   }
}
