/*
 * Runs an app update check: it builds a query from the channel id, the app version and the
 * resource, library and big-package versions stored as small flag files, encrypts it, appends it
 * to the check URL and has an UpdatePanel download the reply. The panel calls back through
 * UpdateListener, and OnDownloadXML hands the reply to parseXml, which resets and refills the
 * panel's tips, confirm level, APK info and patch list, then branches on the response code. When
 * the queued downloads end, finishUpdate records the new versions and installs the downloaded
 * libraries. onCheckFinished then saves the front-end config, empties the lib and download
 * directories and notifies the CheckListener. readUpdateUrl must run before checkVersion so that a
 * saved update URL replaces the default.
 */
package com.zendalor.orochi.update;

import android.app.Activity;
import android.util.Xml;

import com.zendalor.orochi.lib.OrochiActivity;
import com.zendalor.orochi.lib.OrochiTools;
import com.zendalor.orochi.lib.SPPlugin;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Keeps the versions parsed from the last reply in fields, so finishUpdate, called later by the
 * panel, can persist them.
 */
public class VersionChecker implements UpdatePanel.UpdateListener{

	/**
	 * Fired after config is saved and the lib and download directories are removed, either when no
	 * update is needed or after updates are applied.
	 */
	public interface CheckListener{
		public void onCheckFinished();
	}
	
	/**
	 * Static, so each new VersionChecker replaces the Activity used by every instance for
	 * metadata, assets, dialogs and library copying.
	 */
	public static Activity mActivity = null;
	
	// manager
	private UpdatePanel mUpdatePanel = null;
	private CheckListener mListener = null;
	
	// xml
	public final static String XML_TAG_ROOT = "VerCheckResult";
	/**
	 * These names are matched against elements in parseXml; root, fe, apk, patch and sopatch are
	 * containers, and their own text is never read.
	 */
	public final static String XML_TAG_RESPONSECODE = "responsecode";
	public final static String XML_TAG_USERCONFIRMLEVEL = "userconfirmlevel";
	public final static String XML_TAG_TIPS = "tips";
	public final static String XML_TAG_FE = "fe";
	public final static String XML_TAG_FE_IP = "ip";
	public final static String XML_TAG_FE_PORT = "port";
	public final static String XML_TAG_RES = "miniresdir";
	public final static String XML_TAG_APK = "apk";
	public final static String XML_TAG_PUSH = "push";
	public final static String XML_TAG_RESPATCH = "patch";
	public final static String XML_TAG_RESPATCH_RESVER = "resver";
	public final static String XML_TAG_RESPATCH_SOVER = "sover";
	public final static String XML_TAG_RESPATCH_NAME = "name";
	public final static String XML_TAG_APPVER = "appver";
	public final static String XML_TAG_BIGPKG = "isBigPkg";
	public final static String XML_TAG_FILESIZE = "filesize";
	public final static String XML_TAG_MD5 = "md5";
	public final static String XML_TAG_DOWNURL = "downurl";
	public final static String XML_TAG_SOPATCH = "sopatch";

	public final static String STR_SETTING = "KoalaGame1_Setting";
	public final static String STR_VERSION = "app_version"; // 应用中的版本号

	// get from xml 
	private int responseCode = 0;
	/**
	 * Set only when the reply offers a version numerically greater than the stored one; null means
	 * finishUpdate has nothing new to save.
	 */
	private String resVer = null;
	private String soVer = null;
	/**
	 * Trimmed stored versions, or "0" when missing or blank, compared as ints against versions in
	 * the reply.
	 */
	private String oldResVer = null;
	private String oldSoVer = null;
	/**
	 * Filled from the reply and not reset between replies; onCheckFinished writes config only when
	 * both are non-null.
	 */
	private String feIP = null;
	private String fePort = null;
	private String resUrl = null;

	/**
	 * Replaced by readUpdateUrl when the saved config has a push url longer than 10 characters.
	 */
	private String pushUrl = "http://ver.update.example:30000/push?";
	/**
	 * 各版本号的存档文件
	 */
	public final static String RES_NAME = "version";
	/**
	 * Flag files live under the panel's res path; big_pkg holds status "1" or "2", and this class
	 * only writes "2".
	 */
	public final static String SO_NAME = "soversion";
	public final static String CONFIG_NAME = "config.xml";
	public final static String BIG_PKG_NAME = "big_pkg";
	public static final String BIG_PKG_STATUS_DOWNLOAD = "1";
	public static final String BIG_PKG_STATUS_DONE = "2";

	// 更新检查的URL
	private String updateUrl = "https://ver.update.example:30000/vc?";
	public final static String CHECK_IP = "https://ver.update.example:30000/vc?";
	// URL加密
	public final static String ENCRYPT_KEY = "&key=YOUR_ENCRYPT_KEY";
	
	/**
	 * 进行更新操作的返回码
	 */
	public final static int
		PL_VERCHECK_NEWEST       = 0,  // 已经是最新版本   
		PL_VERCHECK_UPDATE_APK   = 1,  // 有新的apk包更新
		PL_VERCHECK_UPDATE_RESPACKS = 2, // 有新的res/lib更新
		PL_VERCHECK_PARAM_ERROR  = 3,  // 客户端参数错误
		PL_VERCHECK_UPDATE_APK_SYS = 4,  // 有新的apk包更新，不能直接安装，必须去系统下载更新
		PL_VERCHECK_SIGN_ERROR      = 5,  // 签名错误
		PL_VERCHECK_NOTFOUND     = 6;  // 找不到对应渠道的更新包
	
	
	
	/**
	 * Registers itself as the panel's listener, so download results come back through the
	 * UpdateListener methods below.
	 */
	public VersionChecker(Activity activity) {
		mActivity = activity;
		
		mUpdatePanel = new UpdatePanel(activity);
		mUpdatePanel.SetUpdateListener(this);
	}
	
	/**
	 * The panel decides whether a check should restart; when it does, checkVersion re-reads the
	 * flags and sends a fresh request.
	 */
	public void onResume(){
		boolean isContinue = mUpdatePanel.onResume();
		if(isContinue){
			checkVersion();				
		}
	}
	public void onPause(){
		mUpdatePanel.onPause();
	}
	
	public void initDirs(){
		mUpdatePanel.initDirs();
	}
	
	
	/**
	 * initDirs comes first because both later steps read files under the panel's res path;
	 * readUpdateUrl comes before checkVersion so the request uses the saved URL.
	 */
	public void updateLastestVersion(){
		initDirs();
		readUpdateUrl();
		checkVersion();
	}

	
	public void SetCheckListener(CheckListener listener){
		mListener = listener;
	}
	
	
	//////////////// 汇报更新信息
	
	private void onCheckFinished() {
		// The fe element needs both attributes, so config is rewritten only when the reply
		// supplied both ip and port.
		if(feIP!=null && fePort!=null){
			saveConfigXml(mUpdatePanel.getResPath()+CONFIG_NAME);			
		}
		
		// 清理lib目录
		OrochiTools.deleteFile(new File(mUpdatePanel.getLibPath()));
		// 清理下载目录
		OrochiTools.deleteFile(new File(mUpdatePanel.getSaveFilePath()));
		
		// 通知Activity
		if(mListener!=null){
			mListener.onCheckFinished();
		}
	}

	
	////////////////////// 读取信息
	
	/**
	 * 读取上次更新的Url
	 */
	public void readUpdateUrl(){
		// Passing true means a missing or empty config in the res directory falls back to the
		// bundled asset Resource/config.xml.
		String xmlStr = getFlagFileContent(CONFIG_NAME, true); // 从Res目录读取（如果第一次存档不存在了，则去Assets读取）
		String url = null;
		// This local shadows the field; the field is set through this.pushUrl only if the value
		// passes the length test.
		String pushUrl = null;
		
		if (xmlStr!=null) {
			InputStream is = null;
			try {
				is = new ByteArrayInputStream(xmlStr.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			if (is != null) {
				XmlPullParser parser;
				try {
					parser = Xml.newPullParser();
					parser.setInput(is, "UTF-8");

					int eventType = parser.getEventType();
					// Every element is scanned, so if update or push appears twice, the last one
					// wins.
					while (eventType != XmlPullParser.END_DOCUMENT) {
						switch (eventType) {
						case XmlPullParser.START_TAG: {
							String nodeName = parser.getName();
							if (nodeName.equals("update")) { //"update"
								url = parser.getAttributeValue(null, "url");
							}else if(nodeName.equals("push")){
								pushUrl = parser.getAttributeValue(null, "url");
							}									
						}
							break;
						}
						eventType = parser.next();
					}

				} catch (XmlPullParserException e) {
					// Parse errors are only printed; any url already read before the failure is
					// still applied below.
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Values of 10 characters or fewer are ignored and the default stays; for example, a
		// 9-character url is rejected.
		if(url!=null&&url!=""&& url.length()>10)
			updateUrl = url;
		
		if(pushUrl!=null&& pushUrl!="" && pushUrl.length()>10)
			this.pushUrl = pushUrl;
		
	}




	private void checkVersion() {
		// 填写请求参数
		String checkUrl = updateUrl;
		// A zero result, from missing or zero metadata, falls back to channel 1001.
		int spId = SPPlugin.getMetaInt(mActivity, "spId"); // 运营商ID
		if(spId==0)
			spId = 1001;
		String appVer = OrochiActivity.getAppVersion(mActivity); // APP的版本号
		// Library and resource versions may come from assets, but the big-package flag is read
		// only from the res directory, so a fresh install sends "0".
		oldSoVer = getFlagFileContent(SO_NAME, true);
		oldResVer = getFlagFileContent(RES_NAME, true);
		String isBigPkg = getFlagFileContent(BIG_PKG_NAME, false);
		// Blank or missing values become "0", because parseXml later parses these with
		// Integer.parseInt.
		if (oldSoVer != null && !oldSoVer.trim().isEmpty()) {
			oldSoVer = oldSoVer.trim();
		} else {
			oldSoVer = "0";
		}
		if (oldResVer!=null && !oldResVer.trim().isEmpty()) {
			oldResVer = oldResVer.trim();
		} else {
			oldResVer = "0";
		} 
		if (isBigPkg!=null && !isBigPkg.trim().isEmpty()){
			isBigPkg = isBigPkg.trim();
		}else{
			isBigPkg = "0";
		}
		// With spId 1001, appVer "1.2" and no flags, this yields
		// p=0&pid=1001&appver=1.2&sover=0&resver=0&bigpkg=0.
		String urlStr = "p=0" // 平台参数
				+ "&pid=" + spId // 渠道号
				+ "&appver=" + appVer // APP版本
				+ "&sover=" + oldSoVer
				+ "&resver=" + oldResVer
				+"&bigpkg=" + isBigPkg;
		String param = OrochiTools.encryptUrl(urlStr, ENCRYPT_KEY);
		// The encrypted parameters are appended to updateUrl unchanged, and the panel delivers the
		// reply through OnDownloadXML.
		checkUrl += param;

		// 启动下载任务
		mUpdatePanel.ExecDownloadTask(checkUrl);
	}

	
	/**
	 * 解析下载的xml文档
	 * @param datas
	 */
	private void parseXml(String datas) {
		InputStream is = null;
		try {
			is = new ByteArrayInputStream(datas.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (is != null) {
			XmlPullParser parser;
			try {
				parser = Xml.newPullParser();
				parser.setInput(is, "UTF-8");

				// 解析xml
				ResInfo tmpInfo = null;
				
				// 初始化
				responseCode = PL_VERCHECK_NEWEST;
				// Together with responseCode, these are reset so a previous reply's tips, APK and
				// patch list do not carry over; feIP, fePort and resUrl are not reset.
				mUpdatePanel.SetConfirmLevel(UpdatePanel.USR_CONFIRM_YES);
				resVer = null;
				soVer = null; 
				mUpdatePanel.SetTips(null);
				mUpdatePanel.SetApkInfo(null);
				mUpdatePanel.SetResInfoList(null);
				mUpdatePanel.SetCurAction((byte) 0);
				
				int eventType = parser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_TAG: {
						String nodeName = parser.getName();
						// 非容器标签：移到文本节点以读取其内容
						if (!nodeName.equals(XML_TAG_ROOT) 
								&& !nodeName.equals(XML_TAG_FE)
								&& !nodeName.equals(XML_TAG_APK)
								&& !nodeName.equals(XML_TAG_RESPATCH)
								&& !nodeName.equals(XML_TAG_SOPATCH)) {
							// For leaf elements the parser moves onto the text event so getText
							// returns the content; for containers getText is called on the start
							// tag and its value is not used.
							parser.next();
							
						}
						// For an empty leaf element the parser is on the end tag, and getText
						// gives null, which numeric parsing rejects with NumberFormatException.
						String nodeText = parser.getText();
						if (nodeName.equals(XML_TAG_RESPONSECODE)) { //"responsecode"
							responseCode = Integer.parseInt(nodeText);
						} else if (nodeName.equals(XML_TAG_USERCONFIRMLEVEL)) {	//"userconfirmlevel"
							mUpdatePanel.SetConfirmLevel(Integer.parseInt(nodeText));
						} else if (nodeName.equals(XML_TAG_TIPS)) {	//"tips"
							mUpdatePanel.SetTips(nodeText);
						} else if (nodeName.equals(XML_TAG_APK)) { //"apk"
							// The current entry gets resType 1 for apk, 2 for patch and 3 for
							// sopatch; the fields below fill it until its end tag.
							tmpInfo = new ResInfo();
							tmpInfo.resType = 1;
						} else if (nodeName.equals(XML_TAG_RESPATCH)) { //"patch"
							tmpInfo = new ResInfo();
							tmpInfo.resType = 2;
						} else if (nodeName.equals(XML_TAG_SOPATCH)) { //"sopatch"
							tmpInfo = new ResInfo();
							tmpInfo.resType = 3;
						} else if (nodeName.equals(XML_TAG_APPVER) 
								|| nodeName.equals(XML_TAG_RESPATCH_RESVER) //"resver"
								|| nodeName.equals(XML_TAG_RESPATCH_SOVER)//"sover"
								) { 
							// Fields outside a container are ignored. With a stored resver of 5
							// and patches 6 then 7, resVer ends as "7", since the last greater
							// value wins.
							if(tmpInfo!=null){
								tmpInfo.ver = nodeText;
								
								if (nodeName.equals(XML_TAG_RESPATCH_RESVER)) { //"resver"
									if (Integer.parseInt(nodeText)>Integer.parseInt(oldResVer)){
										resVer = nodeText;
									}
								} else if (nodeName.equals(XML_TAG_RESPATCH_SOVER) //"sover"
										&& Integer.parseInt(nodeText)>Integer.parseInt(oldSoVer)){
									soVer = nodeText;
								}
							}
						} else if (nodeName.equals(XML_TAG_FILESIZE)) { //"filesize"
							if(tmpInfo!=null)
								tmpInfo.size = Long.parseLong(nodeText);
						} else if (nodeName.equals(XML_TAG_BIGPKG)) { //"isBigPkg"
							if(tmpInfo!=null){
								tmpInfo.isBigPkg = Boolean.parseBoolean(nodeText);
							}
						} else if (nodeName.equals(XML_TAG_DOWNURL)) { //"downurl"
							if(tmpInfo!=null)
								tmpInfo.url = nodeText;
						} else if (nodeName.equals(XML_TAG_MD5)) { //"md5"
							if(tmpInfo!=null)
								tmpInfo.md5 = nodeText;
						}
						else if (nodeName.equals(XML_TAG_RESPATCH_NAME)) { //"name"
							if(tmpInfo!=null)
								tmpInfo.name = nodeText;
							}
						else if (nodeName.equals(XML_TAG_FE_IP)) { //"ip"
							// ip, port and miniresdir are stored wherever they appear, inside a
							// container or not.
							feIP = parser.getText();
						}
						else if (nodeName.equals(XML_TAG_FE_PORT)) { //"port"
							fePort = parser.getText();
						}
						else if (nodeName.equals(XML_TAG_RES)) { //"miniresdir"
							resUrl = parser.getText();
						}
						break;
					}
					case XmlPullParser.END_TAG: {
						String nodeName = parser.getName();
						// Patches of both kinds are appended to the panel's list, while the apk
						// becomes the single APK info; clearing tmpInfo makes any later stray
						// fields be ignored.
						if (nodeName.equals(XML_TAG_RESPATCH)||nodeName.equals(XML_TAG_SOPATCH)) { //"patch"
							if(tmpInfo!=null)
							{
								mUpdatePanel.AddResInfo(tmpInfo);
								tmpInfo = null;
							}
						} else if (nodeName.equals(XML_TAG_APK)) { //"apk"
							mUpdatePanel.SetApkInfo(tmpInfo);
							tmpInfo = null;
						}
						break;
					}

					}
					eventType = parser.next();
				}
				
				// 根据responcode进行更新

				switch (responseCode) {
				// A response code outside 0 to 6 matches no case, so nothing further happens.
				case PL_VERCHECK_NEWEST: // "0": //已经是最新版本
					onCheckFinished();
					return;
				case PL_VERCHECK_UPDATE_APK: // "1":
					// Code 1 without an apk element cannot proceed and shows an exit dialog
					// instead.
					if (mUpdatePanel.GetApkInfo() != null) { // 有新的apk包更新
						mUpdatePanel.SetCurAction(UpdatePanel.CUR_ACTION_APK);
						// checkShowTips decides whether the user is asked first or the download
						// starts at once.
						if(mUpdatePanel.checkShowTips()){
							mUpdatePanel.showConfirmDownload();
						}else{
							//强制下载
							mUpdatePanel.downloadApk(mUpdatePanel.GetApkInfo());
						}
					} else {
						OrochiActivity.showConfirmAndExitTips(mActivity, "错误", "APK信息出错，请稍后再试！", true);
					}
					return;
				case PL_VERCHECK_UPDATE_RESPACKS: // "2":
					// Code 2 works through the patch list gathered above, starting with
					// downloadNextRes.
					mUpdatePanel.SetCurAction(UpdatePanel.CUR_ACTION_RES);
					if(mUpdatePanel.checkShowTips()){
						mUpdatePanel.showConfirmDownload(); // 有新的patch更新
					}else{
						mUpdatePanel.downloadNextRes();
					}
					return;
				case PL_VERCHECK_PARAM_ERROR: // "3":
					OrochiActivity.showConfirmAndExitTips(mActivity, "错误", "客户端参数错误！", true);
					return;
				// For code 4 the forced path passes the APK url to OrochiActivity.downloadNewApp
				// instead of the panel's own download.
				case PL_VERCHECK_UPDATE_APK_SYS: // "4":
					if (mUpdatePanel.GetApkInfo() != null) { // 有新的apk包更新
						mUpdatePanel.SetCurAction(UpdatePanel.CUR_ACTION_APK_SYS);
						if(mUpdatePanel.checkShowTips()){
							mUpdatePanel.showConfirmDownload();
						}else{
							//强制下载
							OrochiActivity.downloadNewApp(mActivity, mUpdatePanel.GetApkInfo().url);
						}
					} else {
						OrochiActivity.showConfirmAndExitTips(mActivity, "错误", "APK信息出错，请稍后再试！", true);
					}
					return;					
				case PL_VERCHECK_SIGN_ERROR: // "5": //签名错误
					OrochiActivity.showConfirmAndExitTips(mActivity, "错误", "客户端签名错误！", true);
					return;
				case PL_VERCHECK_NOTFOUND: // 6
					OrochiActivity.showConfirmAndExitTips(mActivity, "错误", "找不到对应渠道的更新包！", true);
					return;
				} // switch (responseCode)

			} catch (XmlPullParserException | IOException | NumberFormatException e) {
				// NumberFormatException comes from numeric element text, or from a stored version
				// that is not an integer.
				e.printStackTrace();
				OrochiActivity.showConfirmAndExitTips(mActivity, "错误", "更新信息出错，请稍后再试！", true);
			}
		}
	}

	
	/**
	 * Recording status 2 makes the next check send bigpkg=2.
	 */
	@Override
	public void OnDownloadedOnePak(ResInfo pak)
	{
		if(pak!=null && pak.isBigPkg ){ 
			saveFlag(BIG_PKG_NAME, BIG_PKG_STATUS_DONE);
		}
	}
	
	/**
	 * The resource version is saved before the library copy, so a failed copy still records resVer
	 * but not soVer.
	 */
	private void finishUpdate() {
		// 保存版本号
		if (resVer != null) {
			saveFlag(RES_NAME, resVer);
		}

		// A missing lib directory counts as success.
		boolean isSuccess = copySo2System(mUpdatePanel.getLibPath());
		if (isSuccess) {
			if (soVer != null) {
				saveFlag(SO_NAME, soVer);
			}
			onCheckFinished();
		} else {
			OrochiActivity.showConfirmAndExitTips(mActivity, "错误", "客户端更新Lib错误，请退出重试！", true);
		}
	}

	/**
	 * The panel calls this after all queued downloads complete.
	 */
	@Override
	public void OnDownloadFinished() {
		finishUpdate();
		
	}

	
	/**
	 * Receives the downloaded check reply as text.
	 */
	@Override
	public void OnDownloadXML(String result) {
		parseXml(result);
	}
	
	/**
	 * 拷贝lib库到指定系统目录
	 * @param filePath
	 * @return
	 */
	private boolean copySo2System(String filePath) {
		// Depth-first copy of every file under the directory; the first failure returns false at
		// once, leaving the remaining entries in place.
		boolean bFlag = true;
		File dir = new File(filePath);
		if (dir.exists() && dir.isDirectory()) {
			String fileNames[] = dir.list();
			// File.list gives no guaranteed order, so the copy order may vary.
			for (int i = 0; i < fileNames.length; i++) {
				String myFilePath = dir.getPath()+ "/" + fileNames[i];
				File file = new File(myFilePath);
				if (file.isDirectory()) { // 递归
					bFlag  = copySo2System(dir.getPath()+ "/" + fileNames[i]);
				} else {
					bFlag = OrochiTools.copyLibraryFromFile(mActivity, myFilePath, fileNames[i]);
				}
				if (!bFlag) {
					return false;
				}
			}
			// File.delete removes a directory only when it is empty.
			dir.delete(); // 删除临时文件
		}
		return bFlag;
	}

	
	/**
	 * 保存config.xml到本地
	 * @param fileName
	 */
	private void saveConfigXml(String fileName) {

		// Writes a config root with an update url, an fe element carrying ip and port, and
		// optional miniresdir and push elements; readUpdateUrl reads back only update and push.
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try {

			xmlSerializer.setOutput(writer);
			xmlSerializer.startDocument("UTF-8", true);
			xmlSerializer.startTag(null, "config");

			xmlSerializer.startTag(null, "update");
			xmlSerializer.attribute(null, "url", updateUrl);
			xmlSerializer.endTag(null, "update");

			xmlSerializer.startTag(null, XML_TAG_FE);
			xmlSerializer.attribute(null, XML_TAG_FE_IP, feIP);
			xmlSerializer.attribute(null, XML_TAG_FE_PORT, fePort);
			xmlSerializer.endTag(null, XML_TAG_FE);

			if (resUrl != null) {
				xmlSerializer.startTag(null, XML_TAG_RES);
				xmlSerializer.attribute(null, "url", resUrl);
				xmlSerializer.endTag(null, XML_TAG_RES);
			}

			if (pushUrl != null) {
				xmlSerializer.startTag(null, XML_TAG_PUSH);
				xmlSerializer.attribute(null, "url", pushUrl);
				xmlSerializer.endTag(null, XML_TAG_PUSH);
			}

			xmlSerializer.endTag(null, "config");
			xmlSerializer.endDocument();

			// Replaces the whole file on each save.
			FileOutputStream out = new FileOutputStream(new File(fileName));
			out.write(writer.toString().getBytes("UTF-8"));
			out.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 读取存档标识文件
	private String getFlagFileContent(String fileName, boolean readFromAssets) {
		// Looks in the res directory first; read errors leave result null without any message.
		String result = null;
		
		// 从目录读取
		String filePath = mUpdatePanel.getResPath() + fileName;
		File fileObj = new File(filePath);
		if (fileObj.exists()) {
			try {
				FileInputStream fis = new FileInputStream(fileObj);
				// The whole file is read in one call into a buffer sized to its length.
				byte[] byte_flag = new byte[(int) fileObj.length()];
				fis.read(byte_flag);
				fis.close();

				result = new String(byte_flag, "UTF-8");
			} catch (FileNotFoundException e) {
				// nothing to do
			} catch (IOException e) {
				// nothing to do
			}
		}

		// 从Asset读取
		if (readFromAssets && (result==null || result.isEmpty())) {
			// Used only when the caller allows it and the res copy is missing or empty.
			byte[] datas = OrochiTools.getFromAssets(mActivity, "Resource/" + fileName);
			if (datas != null) {
				try {
					result = new String(datas, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					// nothing to do
				}
			}
		}

		return result;
	}

	/**
	 * Overwrites the flag file with the value in UTF-8; write errors are only printed.
	 */
	private void saveFlag(String fileName, String flag) {

		String filePath = mUpdatePanel.getResPath() + fileName;
		File flagFile = new File(filePath);
		try {
			FileOutputStream out = new FileOutputStream(flagFile);
			out.write(flag.getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	

}
