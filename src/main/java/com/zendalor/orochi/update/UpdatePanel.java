/*
 * Runs an in-app update flow: it overlays a progress layout on the activity and then, depending on
 * the action the caller set, downloads an APK, passes an APK URL to the system, or downloads and
 * unzips a queue of resource packages one at a time. Downloads run in DownloadAsyncTask. It
 * resumes a ".tmp" file with an HTTP Range header, retries failed connections, and renames the
 * file to its final path when done; with no path it keeps the body in memory and hands it to
 * OnDownloadXML. On success, onPostExecute calls downloadApk or downloadNextRes again, which now
 * find a file of the expected size and install or unzip it. Unzipping runs on a plain thread and
 * reports through mHandler, which updates the bar and pops the queue head before moving on. The
 * shared isRunning flag, cleared in onPause, stops network reads, unzip loops and result handling,
 * and the next onResume resumes from the current queue state.
 */
package com.zendalor.orochi.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zendalor.orochi.lib.OrochiActivity;
import com.zendalor.orochi.lib.OrochiTools;
import com.zendalor.orochi.lib.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class UpdatePanel {
	/**res、so、更新包存放目录名称**/
	public static final String RES_FOLDER = "Resource/";
	public static final String SO_FOLDER = "libs/";
	public static final String UPDATE_FOLDER = "update/";
	
	/**下载失败后重连的最大次数**/
	public static final int RECONN_TIMES = 3;
	
	/**定义当前下载的操作类型：游戏包、资源包、交给系统下载的游戏包**/
    public static final byte CUR_ACTION_APK = 1;
    public static final byte CUR_ACTION_RES = 2;
    public static final byte CUR_ACTION_APK_SYS = 3;
	
	/**
	 * Zero matches no case in onResume, so until SetCurAction picks a CUR_ACTION_ value, onResume
	 * starts nothing and returns true.
	 */
	private byte cur_action = 0;
	
	/**定义消息类型**/
	public static final byte MSG_UPDATE_PROGRESS = 1;
	/**
	 * Sent by the unzip thread after a package extracts successfully; the handler then pops the
	 * queue head and starts the next package.
	 */
	public static final byte MSG_DOWNLOAD_NEXT = 2;
	
	/**连接超时**/   
    public static final int CONN_TIME_OUT = 5000;   
	/**socket过期**/
    public static final int SOCKET_TIME_OUT = 5000;
	
	/**
	 * Percent of files unzipped, written by the unzip thread. The MSG_UPDATE_PROGRESS message
	 * carries no value, so the bar shows whatever this holds when the message is handled.
	 */
	private int lastProgress = 0;

	/**
	 * Read by checkShowTips: NO never asks, WIFI asks only while wifi is off, and YES always asks,
	 * each only when tips is non-empty.
	 */
	public static final int USR_CONFIRM_NO = 0;
	public static final int USR_CONFIRM_WIFI = 1;
	public static final int USR_CONFIRM_YES = 2;
    
    /**
     * Static count of failed whole tasks seen in onPostExecute, shared by every task. It is reset
     * to 0 after a success, an in-memory result, or giving up. It is separate from each task's own
     * connTimes.
     */
    public static  int reconnTimes = 0;
    
    private String mExternalStoragePath;
    
	/**
	 * Empty until initDirs runs; download targets are this path plus a file name, so initDirs must
	 * come before any download.
	 */
	private String save_file_path = "";
	
	/**
	 * Extraction target for packages whose resType is 2; every other package goes to so_path.
	 */
	public String res_path = "";
	private String so_path = "";
	
	/**
	 * Download queue; the head is the package in progress and is removed only after it unzips, or
	 * at once if it has no URL.
	 */
	private Vector<ResInfo> resInfos = null;
	private ResInfo apkInfo = null;
	
    private LinearLayout mlayout;

	private TextView tipsView = null;
	private ProgressBar progressBar = null;
	
	/**
	 * Defaults to always asking, provided tips has been set.
	 */
	private int confirmLevel = USR_CONFIRM_YES;
	/**
	 * Dialog message; showConfirmDownload clears it after showing, so a later onResume no longer
	 * asks.
	 */
	private String tips = null;
	
	private boolean isRunning = false;
	
    /**
     * At most one task is kept; each start cancels the previous one first.
     */
    private DownloadAsyncTask downTask = null;
	
	UpdateListener mListener = null;
	
	public Activity mActivity = null;
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the panel, so the
	 * unzip thread's messages are handled there.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch ( msg.what )
			{
				case MSG_UPDATE_PROGRESS:
				{
					if ( progressBar != null )
					{
						progressBar.setProgress(lastProgress);
					}
					
					break;
				}
				case MSG_DOWNLOAD_NEXT:
				{
					// The head is reported to the listener before it is removed, then
					// downloadNextRes starts the new head. Running on the UI thread matters
					// because downloadNextRes writes to tipsView.
					mActivity.runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							ResInfo   tmpInfo = resInfos.get(0);
							
							if ( mListener != null ) {
								mListener.OnDownloadedOnePak(  tmpInfo ); 
							}
							
							resInfos.remove(0);
							downloadNextRes();	// 下载下一个资源包
						}
					});
					break;
				}
			}
		}
	};

	/* 构造函数 */
	public UpdatePanel( Activity activity )
	{
		this.isRunning = true;
		this.mActivity = activity;
		
		LayoutInflater inflater = (LayoutInflater)mActivity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		// Inflated without a parent; it is attached just below and stays attached until
		// downloadNextRes empties the queue and removes it.
		mlayout = (LinearLayout)inflater.inflate( R.layout.update, null, false );

		tipsView = (TextView) mlayout.findViewById( R.id.tipsView );
		progressBar = (ProgressBar) mlayout.findViewById( R.id.updateProgressBar );

		progressBar.setMax(100);

		// Requires the content view to contain a FrameLayout tagged FRAMELAYOUT_TAG;
		// findViewWithTag returns null otherwise and addView would then throw.
		FrameLayout frameLayout = (FrameLayout)mActivity.findViewById(android.R.id.content).findViewWithTag(OrochiActivity.FRAMELAYOUT_TAG);
		frameLayout.addView(mlayout);
	
		// The folder constants are appended to this string directly in initDirs.
		mExternalStoragePath = OrochiActivity.getExternalStorageDirectory( mActivity );
	}
	
	/**
	 * mkdirs results are ignored, so directories that already exist are fine.
	 */
	public void initDirs() {
		// 创建更新存放zip包的目录
		this.save_file_path = this.mExternalStoragePath + UPDATE_FOLDER;
		File downloadDir = new File(this.save_file_path);
		downloadDir.mkdirs();
		
		// 创建res存放目录
		this.res_path = this.mExternalStoragePath + RES_FOLDER;
		File resDir = new File(this.res_path);
		resDir.mkdirs();
		
		// 创建so存放目录
		this.so_path = this.mExternalStoragePath + SO_FOLDER;
		File soDir = new File(this.so_path);
		soDir.mkdirs();
	}
	
	/**
	@return	true 表示应该进入游戏画面
			false 正在更新ing
	@note	核心函数
	*/
	public boolean onResume() {
		// Stays false when storage or network is missing; the shown tips then handle the exit or
		// reconnect.
		boolean result = false;
	
		this.isRunning = true;
		
		// SD卡未准备好，给出提示然后退出游戏
		if ( !OrochiActivity.isExternalStorageExist( this.mActivity ) ) {
			OrochiActivity.showConfirmAndExitTips(this.mActivity, "错误", "SD卡没有准备好，无法启动游戏！（可能正在用USB线连接电脑）", true);
		}
		else if ( !OrochiActivity.netIsAvailable(this.mActivity) )
		{
			OrochiActivity.netDisConnected(this.mActivity);
		}
		else {
			// True means nothing is pending; each case below sets it back to false once it finds
			// work to start.
			result = true;
			
			// 检测下载项信息
			switch ( this.cur_action ) {
			case CUR_ACTION_APK:
			{
				// With no apkInfo the switch leaves result true and the game proceeds.
				if ( this.apkInfo != null ) {
					// 需要提示时先弹框让玩家确认
					if ( this.checkShowTips() ) {
						this.showConfirmDownload();
					}
					else {
						this.downloadApk(this.apkInfo);
					}
				
					result = false;
				}
				
				break;
			} case CUR_ACTION_RES:
			{
				// A non-null but empty list still returns false: downloadNextRes then finds
				// nothing, removes the layout and calls OnDownloadFinished.
				if ( this.resInfos != null ) {
					// 需要提示时先弹框让玩家确认
					if ( this.checkShowTips() ) {
						this.showConfirmDownload();
					}
					else {
						this.downloadNextRes();
					}
					
					result = false;
				}
				
				break;
			} case CUR_ACTION_APK_SYS:
			{
				if ( this.apkInfo != null ) {
					// 需要提示时先弹框让玩家确认
					if ( this.checkShowTips() ) {
						this.showConfirmDownload();
					}
					else 
					{ 
						// Handed to the system, so no DownloadAsyncTask runs for this action.
						OrochiActivity.downloadNewApp(this.mActivity, this.apkInfo.url); 
					}
					
					result = false;
				}
				
				break;
			} default:
			{
				
			}
			}	// switch
		}
        
		return result;
	}
	
	/**
	 * Cancelling with interruption stops the network task, and clearing isRunning stops an unzip
	 * thread at its next loop check. Partial ".tmp" files stay on disk for the next onResume to
	 * resume.
	 */
	public void onPause() {
		this.isRunning = false;
		
		if ( this.downTask!=null ) {
			this.downTask.cancel(true);	// 直接强制中断
			this.downTask = null;
		}
	}
	
	/**
	 * Example: tips "x" with level WIFI gives true only while wifi is off. With level NO, or with
	 * tips null or empty, it gives false.
	 */
	public boolean checkShowTips() {
		return ( this.tips != null && !this.tips.isEmpty() && (this.confirmLevel == USR_CONFIRM_YES ||
			(this.confirmLevel == USR_CONFIRM_WIFI && !OrochiActivity.isWifiOn(this.mActivity)) ) );
	}
	
	public String getSaveFilePath() { return this.save_file_path;};
	public String getLibPath() { return this.so_path;};
	public String getResPath() { return this.res_path; };
	
	public void SetConfirmLevel( int lv ) { this.confirmLevel = lv; };
	public void SetTips( String t ) { this.tips = t; };
	public void SetApkInfo( ResInfo info ) { this.apkInfo = info; };
	public ResInfo GetApkInfo() {return this.apkInfo;};

	public void SetResInfoList( Vector<ResInfo> infos ) { this.resInfos = infos; };
	/**
	 * Creates the list lazily so entries can be added before or without SetResInfoList.
	 */
	public void AddResInfo(ResInfo info) {
		if ( this.resInfos == null ) {
			this.resInfos = new Vector<ResInfo>();
		}
		
		this.resInfos.add(info);
	};
	
	public void SetCurAction( byte action ) { this.cur_action = action; };
	
	public void SetUpdateListener( UpdateListener l ) { this.mListener = l; };
	
	/**
	@note	提供给外面调用，传递url参数
	*/
	public void ExecDownloadTask( String url ) {
		if ( this.downTask!=null ) {
			this.downTask.cancel(true);
			this.downTask = null;
		}
		
		this.downTask = new DownloadAsyncTask( this.mActivity );
		// Parameters are URL, an unused slot, and the target path; doInBackground reads only
		// indexes 0 and 2.
		this.downTask.execute( url, "", null );
	}
	
	/**
	@note	弹框提示是否确认更新
	*/
	public void showConfirmDownload() {
		// Posted through mHandler so this can be called from any thread while the dialog is still
		// built on the handler's thread.
		this.mHandler.post(new Runnable() {
			@Override
			public void run() {			
		        // 弹出对话框让玩家选择是否要进行更新
		        AlertDialog.Builder builder = new AlertDialog.Builder( mActivity );
		        	
		        builder.setCancelable(false);
		        builder.setMessage( tips );
		        builder.setTitle(R.string.tips);

		        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
		                @Override
		                public void onClick(DialogInterface dialog, int which) {
		                        dialog.dismiss();
		                        	
		                        // cur_action is read when the button is clicked, not when the
		                        // dialog was built.
		                        switch ( cur_action ) {
		                        	case CUR_ACTION_APK:
		                        	{
		                        		downloadApk(apkInfo);
		                        		break;
		                        	} case CUR_ACTION_RES:
		                        	{
		                        		downloadNextRes();
		                        		break;
		                        	} case CUR_ACTION_APK_SYS:
		                        	{
		                        		OrochiActivity.downloadNewApp(mActivity, apkInfo.url); 
		                        		break;
		                        	} default:
		                        	{
		                        		break;
		                        	}
		                        } // switch
		                }
		        });

		        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
		        {
		                @Override
		                public void onClick(DialogInterface dialog, int which)
		                {  
		                	dialog.dismiss();
		                    // Declining the update closes the activity.
		                    mActivity.finish();	// 直接退出
		                }
		        });

		        builder.create().show();
		        
		        // Cleared after the dialog is shown so checkShowTips returns false on the next
		        // onResume.
		        tips = null;
			}
		});
	}
	
	/**
	@note	下载游戏包
	*/
	public void downloadApk( ResInfo info ) {
		// The target is save_file_path plus info.name, or the URL's file name when name is null.
		// The size check applies to the final file; a partial download lives at path plus ".tmp"
		// and the task resumes it.
		if ( info != null && info.url != null )
		{
			String path = this.save_file_path; 
			File tempFile;
			
			if ( info.name == null ) {
				path += OrochiTools.getNameFromUrl(info.url);
			}
			else {
				path += info.name;
			}
			
			tempFile = new File( path );
			
			// After a successful download, onPostExecute calls this again and the renamed file
			// lands in this branch.
			if ( tempFile.exists() && tempFile.length() == info.size ) {
				OrochiActivity.installApp( this.mActivity, path );
			}
			else
			{
				// Example: info.size 1000 and a 1200-byte file means the file is deleted and
				// downloaded again. A smaller file is left in place.
				if ( tempFile.exists() && tempFile.length()>info.size ) {
					tempFile.delete();	// 删除多余的临时文件
				}
			
				// 直接开始下客户端
				this.tipsView.setText("正在下载最新程序包...");
				
				if ( this.downTask != null )
				{
					this.downTask.cancel(true);
					this.downTask = null;
				}
				
				this.downTask = new DownloadAsyncTask( this.mActivity );
				this.downTask.execute(info.url, "", path);
			}
		}
	}
	
	/**
	@note	依次下载资源包
	*/
	public void downloadNextRes() {
		// Each call handles only the queue head. It either unzips it, starts its download, or
		// drops it, so the queue advances through callbacks instead of a loop.
		if ( this.resInfos != null && !this.resInfos.isEmpty() ) {
			ResInfo   tmpInfo = this.resInfos.get(0);
			
			if (  tmpInfo != null && tmpInfo.url != null ) {
				
				String   path = this.save_file_path; 
						
				String   tmpName = tmpInfo.name;
				
				 if ( tmpName == null ) 
				 	tmpName = OrochiTools.getNameFromUrl(tmpInfo.url);

				 path += tmpName;
				
				File    tempFile = new File(path);
				
				System.out.println( "path:" + path + "， tmpInfo.size:" + tmpInfo.size );
				
				// Comparing against the expected size is the only sign that a package finished
				// downloading.
				if ( tempFile.exists() && tempFile.length() == tmpInfo.size ) {
					// 资源包已下载完整，开始解压
					tipsView.setText("正在解压资源包："+tmpName);
					final String tmpPath = path;
					// resType 2 goes to the resource folder; any other value goes to the libs
					// folder.
					final String dstPath = (tmpInfo.resType == 2) ? res_path : so_path;
					
					// Extraction runs off the UI thread; results come back through mHandler
					// messages and posts.
					new Thread(new Runnable(){
						public void run() {
							// 解压资源包
							unzip(tmpPath, dstPath, new UnzipListener(){
								public void onProgress(int progress) {
									// Sends a message only when the percent changes, so the
									// handler is not flooded for small files.
									if ( lastProgress != progress ) {
										lastProgress = progress;
										
										Message msg = mHandler.obtainMessage();
										msg.what = MSG_UPDATE_PROGRESS;
										mHandler.sendMessage(msg);
									}
								}
	                            // Success moves to the next package through MSG_DOWNLOAD_NEXT;
	                            // failure shows an exit dialog with the exception text, and the
	                            // queue stays where it is.
	                            public void onResult(boolean success, String info) {
	                            	if ( success ) {
	                            		// 通知处理下一个资源包
	                            		Message msg = mHandler.obtainMessage();
	                            		msg.what = MSG_DOWNLOAD_NEXT;
	                            		mHandler.sendMessage(msg);
	                            	}
	                            	else {
	                            		mHandler.post(new Runnable() {
	                            			@Override
	                            			public void run() {
	                            				OrochiActivity.showConfirmAndExitTips(mActivity, "错误", "解压资源包:" + tmpPath +"出错，请检查T卡容量！" + info, true);
	                            			}
	                            		});
	                            	}
	                            }
							});
						}
					}).start();
				}
				else
				{
					// Only a final file larger than expected is removed; a smaller one is neither
					// deleted nor used.
					if ( tempFile.exists() && tempFile.length()>tmpInfo.size ) {
						// 删除多余的临时文件
						tempFile.delete();
					}
					
					tipsView.setText( "正在加载资源包：" + tmpName );
					
					if ( this.downTask != null ) {
						this.downTask.cancel(true);
						this.downTask = null;
					}
					
					this.downTask = new DownloadAsyncTask( this.mActivity );
					// When it finishes, onPostExecute calls this method again, which then finds
					// the full-size file and unzips it.
					this.downTask.execute( tmpInfo.url, "", path);
				}
			}
			else {
				// 删除此项
				this.resInfos.remove(0);
				// 下载下一个
				this.downloadNextRes();
			}
		}
		else {
			// 所有更新都已经完成
			this.mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					FrameLayout frameLayout = (FrameLayout)mActivity.findViewById(android.R.id.content).findViewWithTag(OrochiActivity.FRAMELAYOUT_TAG);
					frameLayout.removeView(mlayout);
					
					if ( mListener != null ) {
						mListener.OnDownloadFinished();
					} 
				}
			});
		}
	}
	
	/**
	 * OnDownloadedOnePak fires after each package unzips, OnDownloadXML receives an in-memory
	 * download's text, and OnDownloadFinished fires when the queue is empty.
	 */
	public interface UpdateListener  {
		void OnDownloadedOnePak( ResInfo info );
		void OnDownloadXML( String str_xml );
		void OnDownloadFinished();
	}
	
	/**
	 * Inner, non-static class: it reads the panel's isRunning, progressBar and downTask and calls
	 * back into downloadApk and downloadNextRes.
	 */
	class DownloadAsyncTask extends AsyncTask<String, Integer, String>
    {
            public static final String HTTP_DATA = "HTTP_DATA";
            
            /**
             * Suffix of the partial file that downloads append to before the rename.
             */
            public static final String TMP_NAME = ".tmp";
            
            private String   strUrl = null;
            private String   path = null;

            private int lastProgress = 0;
            
            /**
             * Connection retries within this one task, bounded by RECONN_TIMES.
             */
            private int   connTimes = 0;
            
            private Activity context = null;

            /**
             * Read buffer of 5 KiB.
             */
            public static final int BUFFER = 5 * 1024;

            public DownloadAsyncTask(Activity context)
            {
                    this.context = context;
            }

            @Override
            protected void onPreExecute() {
                    super.onPreExecute();

                    // Runs on the UI thread before doInBackground, so every download starts the
                    // bar at 0.
                    progressBar.setProgress(0);
            }

            // GET 下载，currentSize 大于0时从该位置断点续传
            private HttpResponse startDownload(final String strUrl, long currentSize) {
            	// Returns null when the panel is stopped, the URL is null, or any IOException
            	// occurs; doInBackground treats null as a failed connection.
            	if ( !isRunning )
            		return null;
            
            	if( strUrl == null )
            		return null;

            	HttpGet httpGet = new HttpGet( strUrl );

            	httpGet.addHeader( "User-Agent", "kola client" );
              
            	// 使用Range请求头，从已下载的字节处继续
            	if  ( currentSize > 0 )
            	{
            		// Example: with 4096 bytes already on disk the header is "bytes=4096-".
            		httpGet.addHeader("Range", "bytes=" + currentSize + "-" );
            	}
            
            	DefaultHttpClient   httpClient = new DefaultHttpClient();
            
            	HttpParams httpParams = httpClient.getParams();
            	HttpConnectionParams.setConnectionTimeout(httpParams, CONN_TIME_OUT);
            	HttpConnectionParams.setSoTimeout(httpParams, SOCKET_TIME_OUT);
            
            	HttpResponse  response = null;
            
            	try
            	{
            		response = httpClient.execute( httpGet );
            		
            		
            		final int status_code = response.getStatusLine().getStatusCode();
            
            		// Each redirect with a Location header is followed by a new request that keeps
            		// the same offset. Without a Location header, the 3xx response itself is
            		// returned.
            		switch (status_code) {
            			case HttpStatus.SC_MOVED_PERMANENTLY:
            			case HttpStatus.SC_MOVED_TEMPORARILY:
            			case HttpStatus.SC_SEE_OTHER:
            			case HttpStatus.SC_TEMPORARY_REDIRECT:
            				// 取出 Location 头重新发送请求
            				final Header locationHeader = response.getFirstHeader("Location");
            				if (locationHeader != null) {
            					final String location = locationHeader.getValue();
            					response = startDownload(location, currentSize);
            					break;
            				}
            		}
            	} catch (ClientProtocolException e)
				{
					response = null;
					e.printStackTrace();
				} catch (ConnectTimeoutException e)
				{
					response = null;
					e.printStackTrace();
				} catch (SocketTimeoutException e)
				{
					response = null;
					e.printStackTrace();
				} catch (IOException e)
				{
					response = null;
					e.printStackTrace();
				}

            	return response;
            }

            @Override
            protected String doInBackground(String... params) {
            	// Kept unless the body is fully read while running; onPostExecute treats this
            	// value as a failure.
            	String strResult = "ASYNC_ERROR";

                this.strUrl  = params[0];
                this.path = params[2];
                
            	InputStream is = null;
            	OutputStream fos = null;
            	File tempFile = null;
            
            	try {
            		long currentSize = 0;
            			// A null path means no temp file, so the body goes into a
            			// ByteArrayOutputStream further down.
            			if ( this.path != null) {
            				// 看看是否有下载临时文件，有，获取其上次下载
            				tempFile = new File( this.path + TMP_NAME );
            				
            				if ( tempFile.exists() ) {
            					currentSize = tempFile.length();
            				}
            				else
            				{
            					// Created empty so the append stream below always has a file to
            					// open.
            					tempFile.createNewFile();
            				}
            			}
            		
            			long contentLength = 0;
						HttpResponse response = startDownload(strUrl, currentSize);

						// 断网了，尝试重连
						while ( response == null && connTimes < RECONN_TIMES && isRunning ) {
							connTimes++;
							// 提示尝试第几次重连
							final int times = connTimes;
							this.context.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(context, "连接异常，尝试第" + times + "次重连！", Toast.LENGTH_SHORT ).show();
								}
							});
							response = startDownload(strUrl, currentSize);
						}
						
						if ( response != null ) {
							final int statusCode = response.getStatusLine().getStatusCode();
							
	            			System.out.println( "状态码：" + statusCode );
	            			
							// Accepts any 2xx code from 200 to 206, including 206 for a ranged
							// reply.
							if( statusCode >= HttpStatus.SC_OK	&& statusCode <= HttpStatus.SC_PARTIAL_CONTENT ) {

								String mimeType = null;
								String transferEncoding = null;
								Header header = null;
								
								if (mimeType == null)
								{
									header = response.getFirstHeader("Content-Type");
									
									if (header != null) {
										mimeType = OrochiTools.sanitizeMimeType(header.getValue());
									}
								}
								
						        header = response.getFirstHeader("Transfer-Encoding");
						        
								if (header != null) {
									transferEncoding = header.getValue();
								}
								
	            				// Content-Length is read only without a Transfer-Encoding header.
	            				// If it stays 0, progress is not published.
	            				if ( transferEncoding == null ) {
	            					header = response.getFirstHeader("Content-Length");
	            					if ( header!=null ) {
	            						contentLength = Integer.parseInt(header.getValue());                     
	            						System.out.println("contentLength:" + contentLength);
	            					}
	            				}

	            				is = response.getEntity().getContent();
	            				
	            				if ( tempFile != null ) {
	            					fos = new FileOutputStream(tempFile, true);	// 追加写入，实现断点续传
	            				}
	            				else { 
	            					fos = new ByteArrayOutputStream(); 			// 采用内存存放  到时候直接通过toByteArray获取
	            				}
	            			
	            				byte[] buf = new byte[BUFFER];
	            				int readsize = 0;
	                     	
	            				// With a Range request the server's length covers only the
	            				// remainder, so the bytes on disk are added. Example: 4096 on disk
	            				// plus a Content-Length of 6144 gives 10240, and progress starts
	            				// at 40.
	            				contentLength += currentSize;

	            				while( isRunning && (readsize = is.read(buf))>0 ) {
	            					fos.write(buf, 0, readsize);
	            					currentSize = currentSize + readsize;

	            					if ( contentLength>0 ) {
	            						// Example: 5120 of 10240 bytes gives 50.
	            						publishProgress( (int) ((currentSize / (float) contentLength) * 100) );
	            					}
	            				}

								// If the loop ended because isRunning was cleared, the ".tmp" file
								// is kept for resuming and the result stays ASYNC_ERROR.
								if ( isRunning ) {
									// 下载完成，替换最终目标文件
									// 重命名
    								if ( tempFile != null ) {
    									// Moves the completed file to its final name, which
    									// downloadApk and downloadNextRes check against the
    									// expected size.
    									tempFile.renameTo(new File(path));
    									strResult = "ASYNC_OK";
    								}
    								else {
    									// The in-memory body is decoded with the platform default
    									// charset; any text other than the two markers is routed
    									// to OnDownloadXML.
    									strResult = new String( ((ByteArrayOutputStream)fos).toByteArray() );
    								}
	            				}
							}
							else if ( statusCode == HttpStatus.SC_NOT_FOUND || statusCode == HttpStatus.SC_INTERNAL_SERVER_ERROR ) {
								// strResult stays ASYNC_ERROR here, so onPostExecute still counts
								// this as a failure.
								OrochiActivity.showConfirmAndExitTips( this.context, "Error", "Http error：" + statusCode + "!，请退出重试！", true );
							}
							else
							{
								// do nothing now
							}
						}
						else {
							if ( isRunning ) {
								OrochiActivity.showConfirmAndExitTips(this.context, "Error", "Http error：99，请退出重试！", true);
							}
						}
            		
            	} catch (IOException e) {
            		e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						if (is != null) {
							is.close();
							is = null;
						}
						if ( fos != null ) {
							fos.close();
							fos = null;
						}
					} catch ( IOException e ) {
						e.printStackTrace();
					}
				}

            	return strResult;
            }

            @Override
            protected void onPostExecute(final String strResult)
            {
                    super.onPostExecute(strResult);
                    
                    // Runs on the UI thread. Results are ignored once the panel is paused, and a
                    // cancelled task does not reach this method at all.
                    if ( isRunning ) {
                            if (strResult.equals("ASYNC_ERROR")) {
                            		reconnTimes++;
                            		
                            		//判断是否需要重连，重连规则为3次，如果3次后没能连上，弹窗提示后退出
                                    if( RECONN_TIMES > reconnTimes) {
                                    		if( downTask != null ) {
                                    			downTask.cancel(false);
                                    			downTask = null;
                                    		}
                                    		
                                    		downTask = new DownloadAsyncTask( context );
                                    		downTask.execute( strUrl, "", this.path );
                                    }
                                    else {
                                     		OrochiActivity.showConfirmAndExitTips(mActivity, "错误", "联网出错，请稍后再试！", true);
                                            reconnTimes = 0;
                                    }
                            }
                            else if ( strResult.equals( "ASYNC_OK" ) ) {
                            	// The APK or queue step runs again and now finds the finished
                            	// file. CUR_ACTION_APK_SYS never starts a task, so it has no
                            	// branch here.
                            	if ( cur_action == CUR_ACTION_APK ) {
                            		downloadApk( apkInfo );
                            	}
                            	else if ( cur_action == CUR_ACTION_RES ) {
                            		downloadNextRes(); 
                            	} 

                            	reconnTimes = 0;
                            } 
                            else {
                            	// Any other text is an in-memory body from a null-path download.
                            	mActivity.runOnUiThread(new Runnable() {
                        			@Override
                        			public void run() {
                        				if ( mListener != null ) {
                        					mListener.OnDownloadXML( strResult );
                        				} 
                        				reconnTimes = 0;
                        			}
                        		});
                            }
                    }
            }

            @Override
            protected void onProgressUpdate(Integer...values) {
            	// The bar changes only when the percent does; this lastProgress belongs to the
            	// task, not to the panel's unzip progress.
            	if ( lastProgress != values[0] && progressBar != null ) {
            		lastProgress = values[0];
            		progressBar.setProgress( lastProgress );
            	} 
            }
    }

    // ================= 功能接口 ===================

	// 获取压缩包内文件数目，打不开时返回-1
	private int getFileNumInZipFile( String zipFilePath ) {
	    int result = 0;

        ZipFile zipIn = null;

        try {
			zipIn = new ZipFile(zipFilePath);

			Enumeration<? extends ZipEntry> entries = zipIn.entries();

			while (entries.hasMoreElements() && isRunning )
			{
				ZipEntry entry = entries.nextElement();

				if (entry.isDirectory())
				{
					continue;
				}
				else {
					result++;
				}
			}

			zipIn.close();

            zipIn = null;
        } catch (IOException ie) {
            ie.printStackTrace();
            result = -1;
        } finally {
        	if ( zipIn != null ) {
        		try {
					zipIn.close();
				} catch (IOException e) {
				}
        	}
        }

		return result;
	}

	// 解压文件  
	private void unzip( String zipFilePath, String targetPath, UnzipListener listener ) {
		int totalZipFile = this.getFileNumInZipFile( zipFilePath );

		if ( this.isRunning == false ) {
			return;
		}

		if ( totalZipFile > 0 ) {
			ZipInputStream zis = null;
			int BUFFER_SIZE = 4096;

			try {
				byte[] data = new byte[BUFFER_SIZE];
				int numFilesUnzipped = 0;

				FileInputStream fis = new FileInputStream( zipFilePath );

				zis = new ZipInputStream( new BufferedInputStream( fis ));

				// The canonical base path gets a trailing separator so a sibling such as "resX"
				// does not pass a prefix test against "res".
				File baseDir = new File( targetPath + "/" ).getCanonicalFile();
				String basePath = baseDir.getPath();
				if ( !basePath.endsWith( File.separator ) ) {
					basePath += File.separator;
				}

				ZipEntry entry;

				while ( this.isRunning && (entry = zis.getNextEntry()) != null )
				{
					String strEntry = entry.getName();

					File entryFile = new File( targetPath + "/" + strEntry );

					String entryPath = entryFile.getCanonicalPath();
					// Any entry whose canonical path falls outside the target folder raises an
					// IOException; the catch below turns it into onResult(false, message).
					if ( !entryPath.startsWith( basePath ) && !entryPath.equals( baseDir.getPath() ) ) {
						throw new IOException( "Invalid zip entry: " + strEntry );
					}

					if ( entry.isDirectory() ) {
						entryFile.mkdirs();
					}
					else {
						// Parent folders are created because a file entry can appear before, or
						// without, its directory entry.
						entryFile.getParentFile().mkdirs();		// 把父目录都建好

						FileOutputStream fos = new FileOutputStream( entryFile );
						BufferedOutputStream dest = new BufferedOutputStream(fos, BUFFER_SIZE);
						int count;

						try {
							// read returns -1 at the end of the current entry, not the whole
							// archive.
							while ( this.isRunning && (count = zis.read (data, 0, BUFFER_SIZE)) != -1 ) {
								dest.write( data, 0, count );
							}

							dest.flush();
						} finally {
							dest.close();
						}

						numFilesUnzipped++;

						if ( listener != null ) {
							// Example: 3 of 12 files unzipped gives 25.
							listener.onProgress( (numFilesUnzipped * 100)/totalZipFile );
						}
					}
				}

				// Success is reported only if the loop ended while still running; a pause
				// mid-extraction produces no callback.
				if ( this.isRunning && listener != null ) {
					listener.onResult( true , "");
				}
			}
			catch ( Exception e ) {
				e.printStackTrace();

				if ( listener != null ) {
					listener.onResult( false , e.getMessage());
				}
        	}
        	finally {
				if ( zis != null ) {
					try {
						zis.close();
						zis = null;
					} catch ( IOException ie ) {

					}
				}
			}
		}
		else {
			if ( listener != null ) {
				// 0 files means success with nothing to extract; -1 means the archive could not be
				// opened.
				listener.onResult( totalZipFile == 0 , "");
			}
		}
	}
	
	// 解压过程中的回调，比如进度显示什么的都在这里  
	public interface UnzipListener {
		public void onProgress(int progress);
		public void onResult(boolean success, String info);
	}
	
}
