/*
 * Hosts the game screen and runs the update check before the game starts. onCreate puts a tagged
 * FrameLayout on screen and hands control to a VersionChecker, which reports back through
 * onCheckFinished. onResume and onPause are forwarded to the checker. The static helpers let
 * update code read the app version and storage and network state, show a blocking dialog from any
 * thread, and pass an apk or a download URL to the system.
 */
package com.zendalor.orochi.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zendalor.orochi.update.VersionChecker;

import java.io.File;

/**
 * 游戏Activity：启动时先检查更新，更新完成后进入游戏
 */
public class OrochiActivity extends Activity implements VersionChecker.CheckListener {

	/**
	 * Other code finds the content container through this tag; the tests locate it with
	 * findViewWithTag.
	 */
	public static final String FRAMELAYOUT_TAG = "orochi_framelayout";

	/**
	 * Left package-private so code in the same package, such as the tests, can call
	 * updateLastestVersion directly.
	 */
	VersionChecker mVersionChecker = null;

	private FrameLayout mFrameLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The frame has to exist before the checker is created, because onCheckFinished adds its
		// view to mFrameLayout.
		mFrameLayout = new FrameLayout(this);
		mFrameLayout.setTag(FRAMELAYOUT_TAG);
		setContentView(mFrameLayout);

		// The listener is registered before initDirs and readUpdateUrl run, so any callback they
		// trigger already has a target.
		mVersionChecker = new VersionChecker(this);
		mVersionChecker.SetCheckListener(this);
		mVersionChecker.initDirs();
		mVersionChecker.readUpdateUrl();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mVersionChecker.onResume();
	}

	@Override
	protected void onPause() {
		// Forwarded before super.onPause, while the activity is still fully active.
		mVersionChecker.onPause();
		super.onPause();
	}

	@Override
	public void onCheckFinished() {
		// 游戏引擎不在本代码中：此处只是它的替身
		TextView gameView = new TextView(this);
		// Added as the last child of the frame; the tests treat a TextView in that position as "in
		// game".
		gameView.setText("更新检查完成，进入游戏（游戏引擎不在本代码中）");
		mFrameLayout.addView(gameView);
	}

	/**
	 * Returns null if the package manager does not know this package, so callers must handle a
	 * null version.
	 */
	public static String getAppVersion(Activity activity) {
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 游戏在外部存储上的目录，以"/"结尾
	 */
	public static String getExternalStorageDirectory(Activity activity) {
		// For package com.x, this gives the external storage root, then /com.x/; callers can
		// append relative paths directly.
		return new File(Environment.getExternalStorageDirectory(), activity.getPackageName()).getPath() + "/";
	}

	public static boolean isExternalStorageExist(Activity activity) {
		// The activity argument is not used; only the MEDIA_MOUNTED state counts as present, so
		// for example read-only media gives false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean netIsAvailable(Activity activity) {
		NetworkInfo info = getActiveNetworkInfo(activity);
		// getActiveNetworkInfo returns null when no network is active, and that case counts as
		// offline.
		return info != null && info.isConnected();
	}

	public static boolean isWifiOn(Activity activity) {
		NetworkInfo info = getActiveNetworkInfo(activity);
		// True only for a connected network whose type is Wi-Fi; mobile data gives false.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private static NetworkInfo getActiveNetworkInfo(Activity activity) {
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager.getActiveNetworkInfo();
	}

	/**
	 * 弹框提示，点确定后退出游戏（任意线程都可调用）
	 */
	public static void showConfirmAndExitTips(final Activity activity, final String title, final String msg, final boolean isExit) {
		// Posting to the UI thread lets worker threads call this; the dialog appears only when the
		// main looper runs the Runnable.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				// The dialog cannot be cancelled, so the player can leave it only through the
				// confirm button.
				builder.setCancelable(false);
				builder.setTitle(title);
				builder.setMessage(msg);
				builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// When isExit is false the button only dismisses the dialog and the
						// activity keeps running.
						if (isExit) {
							activity.finish();
						}
					}
				});
				builder.create().show();
			}
		});
	}

	public static void netDisConnected(Activity activity) {
		// Always exits once the player confirms.
		showConfirmAndExitTips(activity, "错误", "网络未连接，请检查网络设置后重试！", true);
	}

	/**
	 * 交给系统安装下载好的apk
	 */
	public static void installApp(Activity activity, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The apk MIME type routes the intent to the package installer; the path is wrapped as a
		// file URI.
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		activity.startActivity(intent);
	}

	/**
	 * 交给系统打开下载地址
	 */
	public static void downloadNewApp(Activity activity, String url) {
		// Any URL scheme is accepted; the system chooses which app opens it.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
