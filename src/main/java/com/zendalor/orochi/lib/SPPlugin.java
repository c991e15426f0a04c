/*
 * Reads an int meta-data value from the application entry of the manifest, and returns 0 when the
 * value or the package is missing.
 */
package com.zendalor.orochi.lib;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class SPPlugin {

	/**
	 * 读取AndroidManifest中application的int型meta-data，没有则返回0
	 */
	public static int getMetaInt(Activity activity, String name) {
		try {
			ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			// metaData is null when the application entry declares no meta-data at all.
			if (info.metaData != null) {
				// A key that is missing or not an int also yields the default of 0.
				return info.metaData.getInt(name, 0);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return 0;
	}
}
