/*
 * Keeps one user's download tasks in memory, sorted into downloading, waiting and paused lists,
 * and stores each task's record through the DAO. Public calls move tasks between these lists.
 * Starting is usually done by posting a START_TASK message, and startTask begins a task only when
 * nothing is downloading; otherwise it queues the task as waiting. When a DownLoader reports
 * success or error, startNew clears the downloading entry and posts the head of the waiting list,
 * so queued tasks run one after another. At construction, every stored record for the user is
 * reloaded and paused unless it is finished and its file exists.
 */
package com.quarador.filedownloader;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.quarador.filedownloader.db.DBDAO;
import com.quarador.filedownloader.db.SqlDownloadBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Registered as the finish listener of every task it starts, because startTask passes this manager
 * to task.start.
 */
public class DownloadManager implements OnDownloadFinishListener {
      //下载所有文件总数
	  private Map<String, DownLoader> mAllTaskList = new HashMap<String,DownLoader>();
	  
      //正在下载的下载文件集合
	  private List<DownLoader> mDownloadingTaskList = new ArrayList<DownLoader>();
	  
      //等待下载的下载文件集合
	  private List<DownLoader> mWaittingTaskList = new ArrayList<DownLoader>();
	  
      //暂停下载文件集合
	  private List<DownLoader> mPauseTaskList = new ArrayList<DownLoader>();
	  
      //最大下载线程数
	  private final int MAX_DOWNLOADING_TASK = 3;
	  
	  private static final String TAG = "DownloadManager111";
	  /**
	   * Handed to every DownLoader built here, so all downloads of this manager share one pool.
	   */
	  private ThreadPoolExecutor mThreadPoll;
	  /**
	   * Opened by recoverData during construction; the other DAO users recreate it if it is null.
	   */
	  private DBDAO mDao;
	  
	  private final Context mContext;
	  /**
	   * Every DAO query and every new record is scoped to this user id.
	   */
	  private final String mUserId;
	  private OnFileDownloadSuccessListener mFileDownloadSuccessListener;
	  
	  public DownloadManager(Context context, String userid){
		  mContext = context;
		  mUserId = userid;
		  init();
	  }
	  
	  /**
	   * getStatus maps stored codes 1 to 5 onto these values in declaration order; any other code
	   * reads as STOP.
	   */
	  public enum DownloadStatus{
		  /**downloading*/
		  DOWNLOADING,
		  /***stop*/
		  STOP,
		  /**waitting*/
		  WAITTING,
		  /***fail*/
		  FAIL,
		  /**success*/
		  SUCCESS, 
	  }
	  
	  private void init(){
		  // Three threads, ended after 30 idle seconds, and a queue of 50 are shared by every
		  // DownLoader built here. With the default policy, a submission beyond 3 running plus 50
		  // queued is rejected with an exception.
		  mThreadPoll = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(50));
		  mThreadPoll.allowCoreThreadTimeOut(true);
		  // Runs after the pool is built because each recovered DownLoader receives mThreadPoll.
		  recoverData();
	  }
	 
	  private void recoverData(){
		  mDao = new DBDAO(mContext);
		  ArrayList<SqlDownloadBean> list = mDao.getAllDownloadBeans(mUserId);
		  if (list != null && list.size() > 0) {
			  for (int i=0; i < list.size(); i++) {
				  SqlDownloadBean item = list.get(i);
				  // Code 2 is what getStatus reads as STOP; it is set on the in-memory bean before
				  // the DownLoader is built from it.
				  item.setDownloadStatus(2);
				  DownLoader task = new DownLoader(mContext, mThreadPoll, item);
				  
				  // The status is read back from the DAO by URL, not from the bean just changed. A
				  // task stored as SUCCESS whose file still exists is registered in the map but
				  // put in none of the three lists, so switchStatus returns false for it and
				  // startAll skips it.
				  DownloadStatus status = getStatus(task.getUrl());
				  if (DownloadStatus.SUCCESS != status) {
					  pauseTask(task);
				  } else {
					  File file = new File(item.getFilePath());
					  if (!file.exists()) {
						pauseTask(task);
					}
				  }
				  // A later record with the same URL replaces the earlier map entry.
				  mAllTaskList.put(task.getUrl(), task);
			  }
		  }
	  }
	  
	  /**
	   * The message code that makes the handler call startTask.
	   */
	  private final int START_TASK = 0;
	  /**
	   * This is the only place a task enters the downloading list, and only when that list is
	   * empty, so it never holds more than one task; any other start request is queued as waiting.
	   */
	  private void startTask(DownLoader task){
		  if (mDownloadingTaskList.size() > 0) {
			  waitTask(task);
		} else {
			task.start(this); 
			mDownloadingTaskList.add(task);
		}
	  }
	  
	  /**
	   * Appends to the end, so tasks start in queueing order, except that stopBefore puts the
	   * interrupted task at the front.
	   */
	  private void waitTask(DownLoader task){
		  mWaittingTaskList.add(task);
		  task.waitNotice();
	  }
	  
	  /**
	   * Does not remove the task from any other list; callers that move a task out of waiting
	   * remove it themselves.
	   */
	  private void pauseTask(DownLoader task){
		  mPauseTaskList.add(task);
		  task.stop();
	  }
	  
	  /**
	   * Callers build a DownLoader only when this returns true.
	   */
	  private boolean saveDownloadbean(SqlDownloadBean bean){
		  if (mDao == null) {
			mDao = new DBDAO(mContext);
		}
		  boolean isOk = mDao.saveNewDownloadBean(bean);
		  return isOk;
	  }
	  
	  /**
	   * Stops whatever is downloading and parks it as paused, then posts the head of the waiting
	   * list; with an empty waiting list nothing starts.
	   */
	  private void stopTaskAndStartNew(){
		  for (int i = 0; i < mDownloadingTaskList.size(); i++) {
			  DownLoader item = mDownloadingTaskList.get(i);
			  item.stop();
			  mPauseTaskList.add(item);
		  }
		  mDownloadingTaskList.clear();
		  
		  if (mWaittingTaskList.size() > 0) {
			  DownLoader nextTask = mWaittingTaskList.get(0);
			  mWaittingTaskList.remove(0);
			  // Goes through the handler, so startTask runs on the Looper thread of the thread
			  // that created this manager.
			  Message message = handler.obtainMessage();
			  message.what = START_TASK;
			  message.obj = nextTask;
			  handler.sendMessage(message);
		  }
	  }
	  
	  /**
	   * Drops the downloading entry without stopping it, then posts the next waiting task, if any.
	   */
	  private void startNew(){
		  mDownloadingTaskList.clear();
		  if (mWaittingTaskList.size() > 0) {
			  DownLoader nextTask = mWaittingTaskList.get(0);
			  mWaittingTaskList.remove(0);
			  Message message = handler.obtainMessage();
			  message.what = START_TASK;
			  message.obj = nextTask;
			  handler.sendMessage(message);
		  }
	  }
	  
	  /**
	   * Stops the running task and puts it first in the waiting list, so a bulk operation can
	   * treat it as waiting and a later startNew resumes it first if it remains.
	   */
	  private void stopBefore(){
		  if (mDownloadingTaskList.size() > 0) {
			  DownLoader item = mDownloadingTaskList.get(0);
			  item.stop();
			  mWaittingTaskList.add(0, item);
			  mDownloadingTaskList.clear();
		  }
	  }
	  
	  /**
	   * 删除任务
	   * @param url
	   */
	  public boolean deleteTask(String url){
		  // Returns true only when the DAO reports the record deleted and a task for the URL is in
		  // memory; a stored record with no task is still deleted but yields false.
		  boolean isSuccess = false;
		  if (mDao == null) {
			mDao = new DBDAO(mContext);
		  }
		  boolean isDeleteOk = mDao.deleteFile(mUserId, url);
		  if (isDeleteOk) {
			  DownLoader task = mAllTaskList.get(url);
			  if (task != null) {
				  task.delete();
				  if (mPauseTaskList.contains(task)) {
					  mPauseTaskList.remove(task);
				 } else if (mWaittingTaskList.contains(task)) {
					 mWaittingTaskList.remove(task);
				}else if (mDownloadingTaskList.contains(task)) {
					// A running task is stopped this way, which also posts the next waiting task.
					stopTaskAndStartNew();
				}
				  mAllTaskList.remove(url);
				  
				  isSuccess = true;
			}
		  } 
		    return isSuccess;
	  }
	  
	  public void deleteMultiTasks(List<String> urllist){
		  // Example: with A downloading and B waiting, deleting [A] moves A to the front of
		  // waiting, deleteTask removes it from there, and startNew posts B.
		  stopBefore();	
		  for (String item : urllist) {
			deleteTask(item);
		}		  	  	
		  startNew();
	  }
	  
	  /***
	   * 当文件正在下载时点击按钮状态为暂停下载
	   * 当文件在等待中时点击按钮文件状态为暂停
	   * 当文件暂停下载时点击按钮文件状态为等待中或开始下载
	   */
	  public boolean switchStatus(String url){
		  // Stays true unless the URL has no task or the task is in none of the three lists.
		  boolean isSuccess = true;
		  DownLoader task = mAllTaskList.get(url);
		  if (task != null) {
			  if (mDownloadingTaskList.contains(task)) {
				  // Pausing the running task also starts the next waiting one.
				  stopTaskAndStartNew();
				} else if (mWaittingTaskList.contains(task)) {
					pauseTask(task);
					mWaittingTaskList.remove(task);
				} else if (mPauseTaskList.contains(task)) {
					// A paused task waits if something is running, otherwise it is posted to
					// start; either way it leaves the paused list.
					if (mDownloadingTaskList.size() > 0) {
					    waitTask(task);	
				  } else {
					  Message message = handler.obtainMessage();
					  message.what = START_TASK;
					  message.obj = task;
					  handler.sendMessage(message);
				   }
					mPauseTaskList.remove(task);
				} else {
					isSuccess = false;
				}
		   } else {
			   isSuccess = false;
		   }
		
		 return isSuccess;
	  }

	  public boolean addTask(String url, String filePath){
		  return addTask(url, filePath, null);
	  }
	  
	  public boolean addTask(String url, String filePath, String fileName){
    	 return addTask(url, filePath, fileName, 0);
      }
	  
	  public boolean addTask(String url, String filePath, String fileName, int position){
		  boolean isSuccess = false;
		  try {
			  SqlDownloadBean bean = new SqlDownloadBean();
			  // Example: "dir/b.apk" gives "b.apk"; a path with no slash gives lastIndexOf -1, so
			  // substring(0) keeps the whole path.
			  int last = filePath.lastIndexOf("/");
			  String fileName2 = null;
			  if (fileName == null) {
				  fileName2 = filePath.substring(last + 1, filePath.length());
			  } else {
				  fileName2 = fileName;
			  }
			  // The temp path is the final path plus ".tmp", e.g. dir/b.apk.tmp.
			  String filePath2 = filePath + ".tmp";
			  bean.setFileName(fileName2);
			  bean.setFilePath(filePath);
			  bean.setUrl(url);
			  bean.setDownloadSize(0);
			  bean.setFileSize(0);
			  bean.setTempFilePath(filePath2);
			  // Code 3 reads as WAITTING in getStatus.
			  bean.setDownloadStatus(3);
			  bean.setUserId(mUserId);
			  bean.setPosition(position);
			  // The record is saved before any DownLoader exists; if saving fails, nothing is
			  // registered and false is returned.
			  boolean isSaved = saveDownloadbean(bean);
			  if (isSaved) {
				  DownLoader task = new DownLoader(mContext, mThreadPoll, bean);
				  mAllTaskList.put(task.getUrl(),task);
				  // Any waiting or running task makes the new one wait, so it cannot start ahead
				  // of earlier queued tasks.
				  if (mWaittingTaskList.size() > 0 || mDownloadingTaskList.size() > 0) {
					  waitTask(task);
				  }else {
					  Message message = handler.obtainMessage();
					  message.what = START_TASK;
					  message.obj = task;
					  handler.sendMessage(message);
				  }
				  isSuccess = true;
          } else {
        	  isSuccess = false;
          }
		  } catch (Exception e) {
		  } catch (Throwable e) {
		  }
		  // Any exception or error thrown above, such as a null filePath failing at lastIndexOf,
		  // leaves this false.
		  return isSuccess;		  
	  }
	  
      public void addAndInitTask(String url, String filePath){
    	  addAndInitTask(url, filePath, null);
      }
	  
	  public void addAndInitTask(String url, String filePath, String fileName){
    	  addAndInitTask(url, filePath, fileName, 0);
      }
	  
	  public void addAndInitTask(String url, String filePath, String fileName, int position){
		  // A URL already in memory is ignored. Unlike addTask, the new task is registered paused,
		  // not started: the ADDANDINIT_TASK case builds the DownLoader and pauses it.
		  if (!mAllTaskList.containsKey(url)) {
			  try {
				  SqlDownloadBean bean = new SqlDownloadBean();
				  int last = filePath.lastIndexOf("/");
				  String filename2 = null;
				  if (fileName == null) {
					  filename2 = filePath.substring(last + 1, filePath.length());
				  } else {
					  filename2 = fileName;
				  }
				  String filePath2 = filePath + ".tmp";
				  bean.setFileName(filename2);
				  bean.setFilePath(filePath);
				  bean.setUrl(url);
				  bean.setDownloadSize(0);
				  bean.setFileSize(0);
				  bean.setTempFilePath(filePath2);
				  bean.setDownloadStatus(3);
				  bean.setUserId(mUserId);
				  bean.setPosition(position);
				  boolean isSuccess = saveDownloadbean(bean);
				  if (isSuccess) {
		  				Message message = handler.obtainMessage();
		  				// Same value as ADDANDINIT_TASK.
		  				message.what = 3;
		  				message.obj = bean;
		  				handler.sendMessage(message);
				  }
			  }catch (Exception e) {
				e.printStackTrace();
			  }     

		 }
	  }
	  
	  private final int PAUSE_TASK = 1;
	  private final int ADDANDINIT_TASK = 3;
	  /**
	   * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
	   * that constructs the manager and handles messages there in posting order.
	   */
	  Handler handler = new Handler(){
		  @Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case START_TASK:
				DownLoader stask = (DownLoader)msg.obj;
				startTask(stask);
				break;
            case PAUSE_TASK:
            	DownLoader ptask = (DownLoader)msg.obj;
				pauseTask(ptask);
            	break;
            case ADDANDINIT_TASK:
            	SqlDownloadBean bean = (SqlDownloadBean)msg.obj;
            	// The task enters the map only when this message is handled, so isHasThisTask
            	// reports false for the URL until then.
            	DownLoader task = new DownLoader(mContext, mThreadPoll, bean);
            	mAllTaskList.put(task.getUrl(),task);
	  			pauseTask(task);
            	break;
			default:
				break;
			}

		}
	  };
	  
	  /**启动全部*/
	  public void startAll(List<String> urlList){
		  // A waiting task is promoted only when nothing is downloading. When called on the
		  // handler's thread, posted START_TASK messages are not handled during the loop, so
		  // several paused tasks may be posted; startTask re-checks, starting the first and
		  // queueing the rest as waiting.
		  for (String item : urlList) {
			DownLoader task = mAllTaskList.get(item);
			if (task != null) {
				  if (mDownloadingTaskList.contains(task)) {
					continue;
				} else if (mWaittingTaskList.contains(task)) {
					if (mDownloadingTaskList.size() <= 0) {
						Message message = handler.obtainMessage();
						  message.what = START_TASK;
						  message.obj = task;
						  handler.sendMessage(message);
						  mWaittingTaskList.remove(task);			
			          }
				} else if (mPauseTaskList.contains(task)) {
					if (mDownloadingTaskList.size() > 0) {
					    waitTask(task);	
				  } else {
					  Message message = handler.obtainMessage();
					  message.what = START_TASK;
					  message.obj = task;
					  handler.sendMessage(message);
				   }
					mPauseTaskList.remove(task);
				}
			}
		  }
	  }
	  
	  /**暂停全部*/
	  public void stopAll(List<String> urlList){
		  // Example: with A downloading and B, C waiting, stopAll([A, B]) moves A to the front of
		  // waiting, pauses A and B, then startNew posts C.
		  stopBefore();	  
		  for (String item : urlList) {
			  DownLoader task = mAllTaskList.get(item);
			  if (task != null) {
				  if (mWaittingTaskList.contains(task)) {
					    pauseTask(task);
						mWaittingTaskList.remove(task);
					}
			  }
		  }
		  startNew();
	  }
	  
	  
	  public void stopAll(){
		  // Pauses the running task and every waiting one without posting anything, so no task
		  // runs afterwards; the loop changes only the lists, never the map it iterates.
		  stopBefore();	  
		  Set<String> keys = mAllTaskList.keySet();
		  for (Iterator<String> it = keys.iterator(); it.hasNext();) {
			  String item =  it.next();
			  DownLoader task = mAllTaskList.get(item);
			  if (mWaittingTaskList.contains(task)) {
				    pauseTask(task);
					mWaittingTaskList.remove(task);
				}
		  }
	  }
	  
	  /***
	   * 是否已经添加该任务，在添加文件之前调用
	   * 如果已经添加回true 未添加回false
	   */
	  public boolean isHasAddedTask(String url){
		  // Checks the stored records, while isHasThisTask checks only the in-memory map.
		  if (mDao == null) {
			mDao = new DBDAO(mContext);
		  }
		  boolean isHasAdded = mDao.isHasAddedTask(url, mUserId);
		  
		  return isHasAdded;
	  }
	  
	  public boolean isHasThisTask(String url){
		  boolean isHasThisTask = false;
		  isHasThisTask = mAllTaskList.containsKey(url);
		  return isHasThisTask;
	  }
	  
	  public ArrayList<String> getAllTaskUrl(){
		  // mDao is already set by the constructor's recoverData; finished tasks are included.
		  ArrayList<SqlDownloadBean> list = mDao.getAllDownloadBeans(mUserId);
		  ArrayList<String> urlTaskList = new ArrayList<String>();
          SqlDownloadBean item = null;
		  if (list != null && list.size() > 0) {
			  for (int i=0; i < list.size(); i++) {
				  item = list.get(i);
				  String url = item.getUrl();
				  urlTaskList.add(url);
			  }
		  }  
		  return urlTaskList;
	  }
	  
	  /**
	   * 获取文件名称
	   * @param url
	   */
      public String getFileName(String url){
		  if (mDao == null) {
			  mDao = new DBDAO(mContext);
		 }
		 String fileName = mDao.getFileName(mUserId, url);
		 return fileName;
	  }
      
      /**
	   * 获取文件总大小
	   * @param url
	   */
	  public long getFileSize(String url){
		  if (mDao == null) {
			  mDao = new DBDAO(mContext);
		 }
		 long fileSize = mDao.getFileSize(mUserId, url);
		 return fileSize;
	  }
	  
	  /**
	   * 获取文件己下载大小
	   * @param url
	   */
      public long getFileDownloadedSize(String url){
		  if (mDao == null) {
			  mDao = new DBDAO(mContext);
		 }
		 long downloadSize = mDao.getFileDownloadedSize(mUserId, url);
		 return downloadSize;
	  }
	  
	  /**
	   * 获取文件下载进度
	   * @param url
	   */
      public int getProgress(String url){
    	  int progress = 0;
    	  long fileSize = getFileSize(url);
    	  long fileDownloadedSize = getFileDownloadedSize(url);
    	  // A stored size of 0 gives 0 instead of dividing by zero.
    	  if (fileSize == 0) {
    		  progress = 0;
		} else {
			// Multiplying before dividing keeps precision: 500 of 2000 bytes gives 50000 / 2000 =
			// 25.
			progress = (int) (fileDownloadedSize * 100/fileSize);
		}
    	  return progress;
      }
      
      /**
       * 文件是否下载完成
       */
      public boolean isRealCourse(String filePath, String url){
    	  boolean is = false;
    	  File file = new File(filePath);
    	  // File.length() returns 0 for a missing file, so a missing file counts as complete when
    	  // the stored size is also 0.
    	  long actlength = file.length();
    	  long length = getFileSize(url);
          if (actlength >= length) {
			is = true;
	      }
          return is;
      }
      
	  /**
	   * 获取文件下载状态
	   * @param url
	   * @return DownloadStatus
	   */
	  public DownloadStatus getStatus(String url){
		  if (mDao == null) {
			  mDao = new DBDAO(mContext);
		 }
		 int status = mDao.getFileStatus(mUserId, url);
		 DownloadStatus status2 = DownloadStatus.STOP;
		 switch (status) {
		case 1:
			status2 = DownloadStatus.DOWNLOADING;
			break;
		case 2:
			status2 = DownloadStatus.STOP;
			break;
		case 3:
			status2 = DownloadStatus.WAITTING;
			break;
		case 4:
		  status2 = DownloadStatus.FAIL;
			break;
		case 5:
			status2 = DownloadStatus.SUCCESS;
			break;
		default:
			break;
		}
		  return status2;	  
	  }
	  
	  /**
	   * Does nothing for a URL with no task in memory.
	   */
	  public void setOnFileDownloadStatusListener(String url, OnFileDownloadStatusListener listener){
		  DownLoader task = mAllTaskList.get(url);
		  if (task != null) {
			  task.setOnFileDownloadStatusListener(listener);
		  }
	  }
	  
	  public void setOnFileDownloadSuccessListener(OnFileDownloadSuccessListener listener){
		  mFileDownloadSuccessListener = listener;
	  }
	  
	  
	  
	  @Override
	public void onSuccess(DownLoader task) {
		// The next waiting task is posted before the success listener is told.
		startNew();	
		
		if (mFileDownloadSuccessListener != null) {
			mFileDownloadSuccessListener.onSuccess(task.getUrl());
		}
	}
	
	  
	@Override
	public void onError(DownLoader task) {
	    startNew();
	    // The failed task is parked as paused, so switchStatus or startAll can retry it.
	    mPauseTaskList.add(task);
	}
	
	@Override
	public void onNoFreeBufferSpace(DownLoader task) {
		Toast.makeText(mContext, "您手机存储空间不足,无法下载", Toast.LENGTH_LONG).show();
		// Halts the running task and pauses all waiting ones; none is restarted.
		stopAll();
	}
	
	/**释放对象*/
	  public void onDestory(){
		  stopAll();
		  mDownloadManager = null;
	  }
	  
	  private static DownloadManager mDownloadManager = null;
	  
}
