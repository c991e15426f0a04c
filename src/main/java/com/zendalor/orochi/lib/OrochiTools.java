/*
 * Static helpers used by the update code: recursive delete, MD5 request signing, copying a library
 * into the app's private libs directory, reading assets, and parsing a file name from a URL and
 * the type from a Content-Type. Every stream transfer goes through the private copy loop.
 */
package com.zendalor.orochi.lib;

import android.app.Activity;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Locale;

public class OrochiTools {

	/**
	 * 删除文件，或目录及其下所有内容
	 */
	public static void deleteFile(File file) {
		// listFiles returns null for a plain file or a missing path, which ends the recursion;
		// children are removed first because a non-empty directory cannot be deleted.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		file.delete();
	}

	/**
	 * 签名请求参数：params + "&sign=" + md5(params + key)
	 */
	public static String encryptUrl(String params, String key) {
		try {
			// The digest covers params and key joined together, encoded as UTF-8.
			byte[] digest = MessageDigest.getInstance("MD5").digest((params + key).getBytes("UTF-8"));
			StringBuilder sign = new StringBuilder();
			for (byte b : digest) {
				// %02x on a byte prints it unsigned and zero-padded (byte -1 becomes ff, 10
				// becomes 0a), so the signature is always 32 hex characters.
				sign.append(String.format("%02x", b));
			}
			return params + "&sign=" + sign;
		} catch (Exception e) {
			e.printStackTrace();
			// If hashing fails, the parameters are returned without a sign field.
			return params;
		}
	}

	/**
	 * 拷贝lib库到应用自己的lib目录
	 */
	public static boolean copyLibraryFromFile(Activity activity, String path, String name) {
		// getDir creates the private app directory "libs" if needed; a file already there with the
		// same name is overwritten.
		File dst = new File(activity.getDir("libs", Context.MODE_PRIVATE), name);
		try {
			InputStream in = new FileInputStream(path);
			OutputStream out = new FileOutputStream(dst);
			copy(in, out);
			in.close();
			out.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 读取Assets中的文件，没有则返回null
	 */
	public static byte[] getFromAssets(Activity activity, String name) {
		try {
			// A missing asset throws IOException and ends in the null return, as does any read
			// error.
			InputStream in = activity.getAssets().open(name);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(in, out);
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * 下载地址中的文件名（不含参数）
	 */
	public static String getNameFromUrl(String url) {
		String path = url.split("\\?")[0];
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * Content-Type中的类型部分，去掉参数，小写
	 */
	public static String sanitizeMimeType(String mimeType) {
		// For "Text/HTML; charset=utf-8", this gives "text/html".
		int end = mimeType.indexOf(';');
		if (end >= 0) {
			mimeType = mimeType.substring(0, end);
		}
		return mimeType.trim().toLowerCase(Locale.ROOT);
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		// Copies in 4096-byte chunks until EOF. It neither flushes nor closes either stream; the
		// callers do that.
		byte[] buf = new byte[4096];
		int count;
		while ((count = in.read(buf)) != -1) {
			out.write(buf, 0, count);
		}
	}
}
