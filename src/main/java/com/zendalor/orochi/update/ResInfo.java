/*
 * Plain holder for one update item's type, version, size, big-package flag, URL, checksum and file
 * name.
 */
package com.zendalor.orochi.update;

/**
 * 更新项信息（由VersionChecker.parseXml填写）
 */
public class ResInfo {
	public int resType = 0;	// 1 apk, 2 res补丁, 3 so补丁
	public String ver = null;
	public long size = 0;
	public boolean isBigPkg = false;
	public String url = null;
	public String md5 = null;
	public String name = null;
}
