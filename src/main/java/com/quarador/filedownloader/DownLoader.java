/*
 * Downloads one file recorded in a SqlDownloadBean, resuming from where an earlier run stopped. A
 * DownloadTask runs on the given pool, streams bytes into a temp file and renames it to the final
 * path once the byte count reaches the file size. It reports events as message codes to a Handler,
 * whose notices set the bean's status, refresh the DownloadFileInfo snapshot, save through DBDAO
 * and call the listeners. mDownloadSize, fileSize and downloadtimes are shared by the worker and
 * these notices.
 */
package com.quarador.filedownloader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.quarador.filedownloader.db.DBDAO;
import com.quarador.filedownloader.db.SqlDownloadBean;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ThreadPoolExecutor;

@SuppressLint("HandlerLeak")
public class DownLoader {

	private static final String TAG = DownLoader.class.getSimpleName();

	private final Context mContext;
	private final ThreadPoolExecutor mThreadPoll;
	private final SqlDownloadBean mSqlDownloadBean;
	private DownloadTask mDownloadTask;
	private final DownloadFileInfo mDownloadFileInfo;
	private OnFileDownloadStatusListener mListener;
	private OnDownloadFinishListener mFinishListener;
	private DBDAO mDao;
	/**
	 * A fileSize below 1 means the total is not yet known.
	 */
	private long mDownloadSize, fileSize;
	private String mFileName, mFilePath, mTempFilePath, mUrl;
	private final int TASK_STOP = 1;//任务暂停，stop()后执行
	private final int TASK_PROGESS = 2;//任务下载中
	private final int TASK_ERROR = 3;//任务下载出错
	private final int TASK_SUCCESS = 4;//任务下载完毕
	private final int NOFREE_SPACE = 5;//存储空间不足
	private boolean isSupportBreakpoint = true;
	/**
	 * Attempts used and allowed per run; a failed attempt that can resume is retried until three
	 * have failed.
	 */
	private int downloadtimes = 0, maxdownloadtimes = 3;
 	public DownLoader(Context context, ThreadPoolExecutor poll, SqlDownloadBean sqlDownloadBean) {
		mContext = context;
		mThreadPoll = poll;
		mSqlDownloadBean = sqlDownloadBean;
		mDownloadFileInfo = new DownloadFileInfo();
		init();
	}

	private void init() {
		fileSize = mSqlDownloadBean.getFileSize();
		mDownloadSize = mSqlDownloadBean.getDownloadSize();
		mFileName = mSqlDownloadBean.getFileName();
		mFilePath = mSqlDownloadBean.getFilePath();
		mTempFilePath= mSqlDownloadBean.getTempFilePath();//.tmp文件
		if(mTempFilePath==null){
			// With no stored temp path one is derived, so "/x/app.apk" downloads into
			// "/x/app.apk.tmp".
			mTempFilePath = mFilePath + ".tmp";
		}
		mUrl = mSqlDownloadBean.getUrl();
		mDao = new DBDAO(mContext);
	}

	public String getUrl() {
		return mUrl;
	}

	public void setOnFileDownloadStatusListener(OnFileDownloadStatusListener listener) {
		this.mListener = listener;
	}

	/**
	 * Both branches reset the attempt counter, queue the task and report it as downloading before
	 * the worker starts; a leftover task is queued again rather than replaced.
	 */
	public void start( OnDownloadFinishListener listener) {
		this.mFinishListener = listener;
		if ((mDownloadTask ) == null ) {
			downloadtimes=0;
			mDownloadTask = new DownloadTask();
			mThreadPoll.execute(mDownloadTask);
			onProgressNotice();
		} else {
			downloadtimes=0;
			mThreadPoll.execute(mDownloadTask);
			onProgressNotice();
		}
	}

	public void stop() {
		// A running task is flagged and posts TASK_STOP, so the pause notice runs on the handler's
		// thread; with no task the pause is reported at once.
		if (mDownloadTask != null) {
			mDownloadTask.stopDownLoad();
		} else {
			stopNotice();
		}
	}

	public void delete() {
		if (mDownloadTask != null) {
			mDownloadTask.stopDownLoad();
		}
		File tempfile = new File(mTempFilePath);
		if (tempfile.exists()) {
			tempfile.delete();
		}
		File file = new File(mFilePath);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * Status codes set by the notices: 1 downloading, 2 paused, 3 waiting, 4 failed, 5 completed.
	 */
	public void waitNotice() {
		mSqlDownloadBean.setDownloadStatus(3);
		updateDownloadInfo();
		saveSqlDownloadInfo();
		if (mListener != null) {
			mListener.onFileDownloadStatusWaiting(mDownloadFileInfo);
		}
	}

	private void stopNotice() {
		mSqlDownloadBean.setDownloadStatus(2);
		updateDownloadInfo();
		saveSqlDownloadInfo();
		if (mListener != null) {
			mListener.onFileDownloadStatusPaused(mDownloadFileInfo);
		}
		// ThreadPoolExecutor.remove only drops a task still queued; clearing the reference makes
		// the next start() build a fresh task.
		if(mDownloadTask!=null){
			mThreadPoll.remove(mDownloadTask);
			mDownloadTask=null;
		}
	}

	private void onProgressNotice() {
		mSqlDownloadBean.setDownloadStatus(1);
		updateDownloadInfo();
		saveSqlDownloadInfo();
		if (mListener != null) {
			mListener.onFileDownloadStatusDownloading(mDownloadFileInfo);
		}
	}

	private void errorNotice() {
	
		mSqlDownloadBean.setDownloadStatus(4);
		updateDownloadInfo();
		saveSqlDownloadInfo();
		if (mListener != null) {
			mListener.onFileDownloadStatusFailed(mDownloadFileInfo);
		}
		if (mFinishListener != null) {
			mFinishListener.onError(this);
		}
		if(mDownloadTask!=null){
			mThreadPoll.remove(mDownloadTask);
			mDownloadTask=null;
		}
	}

	private void showNoFreeBufferSpace() {
		if (mFinishListener != null) {
			mFinishListener.onNoFreeBufferSpace(this);
		}
	}
	
	
	private void successNotice() {
		
		mSqlDownloadBean.setDownloadStatus(5);
		updateDownloadInfo();
		saveSqlDownloadInfo();
		if (mListener != null) {
			mListener.onFileDownloadStatusCompleted(mDownloadFileInfo);
		}
		if (mFinishListener != null) {
			mFinishListener.onSuccess(this);
		}
		if(mDownloadTask!=null){
			mThreadPoll.remove(mDownloadTask);
			mDownloadTask=null;
		}
	}

	private void saveSqlDownloadInfo() {
		if (isSupportBreakpoint) {
			// The byte count is copied in just before saving, so the stored offset is where a
			// resumed run seeks to.
			mSqlDownloadBean.setDownloadSize(mDownloadSize);
			mDao.saveDownloadInf(mSqlDownloadBean);
		}
	}

	private void updateDownloadInfo() {
		mDownloadFileInfo.setDownloadSize(mDownloadSize);
		mDownloadFileInfo.setFileName(mFileName);
		mDownloadFileInfo.setFileSize(fileSize);
		// Guards division by zero while the size is unknown; 300 of 1200 bytes gives 25.
		if (fileSize == 0)
			mDownloadFileInfo.setProgress(0);
		else
			mDownloadFileInfo.setProgress((int) (mDownloadSize * 100 / fileSize));
		mDownloadFileInfo.setFilePath(mFilePath);
		mDownloadFileInfo.setUrl(mUrl);
	}

	private void createFolder() {
		File file = new File(mFilePath);
		File file2 = file.getParentFile();
		if (!file2.exists()) {
			file2.mkdirs();
		}

	}

	/**
	 * Any file already at the final path is deleted first, and renameTo's result decides between
	 * success and error.
	 */
	private boolean RenameFile() {
		File file = new File(mFilePath);
		if(file.exists()){
			file.delete();
			
		}
		File file2 = new File(mTempFilePath);
		createFolder();
		return file2.renameTo(file);
	}

	//下载具体方法
	class DownloadTask implements Runnable {
		private URL url;
		private InputStream inputStream;
		private HttpURLConnection urlConn;
		private RandomAccessFile localFile;
		/**
		 * Starts at -1 so the first percentage, even 0, posts a progress message.
		 */
		private int progress=-1;
		private boolean isdownloading = true;


		public DownloadTask() {
			
		}

		@Override
		public void run() {
			
			// Each pass is one attempt; success, a stop or a failure that can't be retried sets
			// the counter to the maximum, ending the loop.
			while(downloadtimes<maxdownloadtimes){
				try {
					// Equal sizes with the final file present mean an earlier run finished, so
					// success is reported without any network access.
					if(mDownloadSize==fileSize&&fileSize>0){//已经下载成功了
						File file= new File(mFilePath);
						if(file.exists()){
							Message msg= new Message();
							msg.what=TASK_SUCCESS;
							handler.sendMessage(msg);
							downloadtimes=maxdownloadtimes;
							mDownloadTask=null;
							return ;
						}
					}
					url = new URL(mSqlDownloadBean.getUrl());					
					urlConn = (HttpURLConnection) url.openConnection();
					urlConn.setConnectTimeout(5 * 1000);
					urlConn.setReadTimeout(10 * 1000);
					if(fileSize<1){//第一次下载
						openConnention();
					}else{

						File temfFile= new File(mTempFilePath);
						// Resuming opens the temp file at the saved offset and asks only for the
						// rest, e.g. a saved 5000 sends "bytes=5000-"; a missing temp file
						// restarts from zero.
						if(temfFile.exists()){
							localFile = new RandomAccessFile(mTempFilePath, "rwd");
							localFile.seek(mDownloadSize);
							urlConn.setRequestProperty("Range", "bytes=" + mDownloadSize + "-");
						}else{
							fileSize=0;
							mDownloadSize = 0;
							openConnention();
						}
					}
					//开始下载前检测存储空间
					boolean canStore=ExternalStorageUtils.isCanStore(fileSize);
					
					// Low space ends the run at once, without counting an attempt or reporting an
					// error.
					if(!canStore){//空间不足直接退出
						Message msg=handler.obtainMessage();
						msg.what=NOFREE_SPACE;
						handler.sendMessage(msg);
						return;
					}
					inputStream = urlConn.getInputStream();
					// A 200 reply to a ranged request carries the whole file, so writing restarts
					// at offset 0 instead of appending.
					if (mDownloadSize > 0 && urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						mDownloadSize = 0;
						localFile.seek(0);
					}
					int length = -1;
					byte[] buff = new byte[4096];//获取读下载数据
					while ((length = inputStream.read(buff)) != -1
							&& isdownloading) {					
						localFile.write(buff, 0, length);
						mDownloadSize += length;			
						int nowProgress = fileSize > 0 ? (int) (mDownloadSize * 100 / fileSize) : 0;
						// Progress is posted only when the whole percentage grows, at most once
						// per percent.
						if (nowProgress > progress) {
							progress = nowProgress;
							handler.sendEmptyMessage(TASK_PROGESS);
						}						
					}
					// With no size known, the end of the stream is the end of the file.
					if (fileSize < 1 && isdownloading) {
						fileSize = mDownloadSize;
						mSqlDownloadBean.setFileSize(fileSize);
					}
					// If the stream ends short while still downloading, it is handled as an error.
					if(mDownloadSize==fileSize){
						boolean renameFile=RenameFile();//下载完毕重命名
						if(renameFile){
							handler.sendEmptyMessage(TASK_SUCCESS);
						}else{//重命名失败
							handler.sendEmptyMessage(TASK_ERROR);
						}
				    }else if(isdownloading){
						throw new IOException("stream ended before all bytes arrived");
					}
					downloadtimes=maxdownloadtimes;
				}catch(Exception e){
					// After a stop, TASK_STOP is already posted, so the loop just ends. With
					// resuming on, a failure costs one attempt and the next pass continues from
					// mDownloadSize, with an error only after the third. Otherwise the count
					// resets and the error is reported at once.
					if (isdownloading) {//并不是外部点击导致的停止
						if (isSupportBreakpoint) {
							downloadtimes++;
							if (downloadtimes >= maxdownloadtimes) {
								handler.sendEmptyMessage(TASK_ERROR);
							}
						} else {
							mDownloadSize = 0;
							downloadtimes = maxdownloadtimes;
							handler.sendEmptyMessage(TASK_ERROR);
						}
					}else{
						downloadtimes=maxdownloadtimes;
					}						
					e.printStackTrace();
				}finally{
					try {
						if (urlConn != null) {
							urlConn.disconnect();
						}
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					try {
						if (inputStream != null) {
							inputStream.close();
						}
					} catch (Exception e3) {
						e3.printStackTrace();
					}
					try {
						if (localFile != null) {
							localFile.close();
						}
					} catch (Exception e3) {
						e3.printStackTrace();
					}
	
				}				
				}
			
		}


		public void stopDownLoad() {
			isdownloading = false;		
			// Maxing the counter keeps the worker from retrying once the read loop is broken off.
			downloadtimes=maxdownloadtimes;
			handler.sendEmptyMessage(TASK_STOP);
		}

		private void openConnention() throws Exception {
				long urlfilesize= urlConn.getContentLength();
				// The temp file is created whatever the length. Only a positive Content-Length
				// records the size; without one (a chunked reply) the size is taken at the end of
				// the stream.
				createFolder();
				localFile= new RandomAccessFile(mTempFilePath,"rwd");
				if (urlfilesize > 0) {
					mSqlDownloadBean.setFileSize(urlfilesize);
					fileSize = urlfilesize;
					
					if(isdownloading){
						Message msg=handler.obtainMessage();
						msg.what=TASK_PROGESS;
						handler.sendMessage(msg);
						
					}
				}
				
				
		}
	}

	/**
	 * Built without a Looper argument, so messages run on the thread that created this DownLoader,
	 * which must have a Looper; every notice and listener call happens there.
	 */
	Handler handler=new Handler(){
		
		public void handleMessage(android.os.Message msg) {
			if(msg.what==TASK_STOP){
				stopNotice();
			}else if(msg.what==TASK_PROGESS){
				onProgressNotice();
			}else if(msg.what==TASK_ERROR){
				errorNotice();
			}else if(msg.what==TASK_SUCCESS){
				successNotice();
			}else if(msg.what==NOFREE_SPACE){
				showNoFreeBufferSpace();
			}
			  
		};	
	};
	
}
