/*
 * Runs the update flows end to end under Robolectric. Each test writes a check reply and a
 * Resource/config.xml that points at a local HTTP server. It then launches OrochiActivity and
 * pumps the main looper with runUntil while the check runs on background threads. Finally it
 * asserts on views, dialogs, started intents, files in the game's external folder, and the
 * requests the server logged.
 */
package com.zendalor.orochi.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zendalor.orochi.update.UpdatePanel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.UpdateServer;

/** The update module's flows, from the launcher activity, against the update server's stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public class OrochiActivityTest {

	/**
	 * A fresh folder for each test holds the reply file and the zips and apks that the server
	 * returns.
	 */
	@Rule
	public TemporaryFolder served = new TemporaryFolder();

	private UpdateServer server;
	private File game;

	@Before
	public void setUp() throws IOException {
		// Port 0 lets the system pick a free port; url and serve read it back with getPort.
		server = new UpdateServer(0, served.getRoot());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// reconnTimes is static, so it keeps its value across tests in one JVM and must be reset,
		// or retry counts would carry over.
		UpdatePanel.reconnTimes = 0;
		// The same folder that OrochiActivity.getExternalStorageDirectory returns, without the
		// trailing slash.
		game = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getPackageName());
	}

	@After
	public void tearDown() {
		// Frees the port, which matters for the test that binds the fixed port 30000.
		server.stop();
	}

	// ---- helpers

	/** Lets the stand-in (on its own port) answer the check with vc, and points the game's Resource/config.xml at it. */
	private void serve(String vc) throws IOException {
		write(new File(served.getRoot(), "vc"), vc);
		// The update URL ends in "?" so the client's parameters follow it directly, as in
		// /vc?p=0&….
		write(new File(game, "Resource/config.xml"), "<config><update url=\"http://127.0.0.1:" + server.getPort() + "/vc?\"/></config>");
	}

	private String url(String name) {
		return "http://127.0.0.1:" + server.getPort() + "/" + name;
	}

	private static void write(File file, String text) throws IOException {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	/** A zip with one entry, in the served folder; returns its size. */
	private long zip(String name, String entry, String text) throws IOException {
		File file = new File(served.getRoot(), name);
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
		out.putNextEntry(new ZipEntry(entry));
		out.write(text.getBytes(StandardCharsets.UTF_8));
		out.close();
		return file.length();
	}

	static ActivityController<OrochiActivity> launch() {
		// Drives create, start and resume, so the checker gets its onResume before any test code
		// runs.
		return Robolectric.buildActivity(OrochiActivity.class).create().start().resume();
	}

	/** Runs the main looper while the background work goes on, until the condition holds (at most 15 s). */
	static boolean runUntil(BooleanSupplier done) throws InterruptedException {
		// Gives up after 15 seconds. The final check makes a timeout return false rather than
		// hang.
		long deadline = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
			// idle runs posted work such as the runOnUiThread dialogs; the short sleep lets
			// background threads advance between passes.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return done.getAsBoolean();
	}

	/** The game's stand-in is the line that onCheckFinished adds to the tagged FrameLayout. */
	static boolean inGame(OrochiActivity activity) {
		FrameLayout frame = activity.findViewById(android.R.id.content).findViewWithTag(OrochiActivity.FRAMELAYOUT_TAG);
		// Only the last child is checked, so the result turns true once onCheckFinished has
		// appended its TextView.
		return frame.getChildAt(frame.getChildCount() - 1) instanceof TextView;
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** A dialog whose message starts with text has been shown. */
	static boolean shown(String text) {
		// Scans every dialog shown so far, not just the latest, because a later dialog can replace
		// an earlier one, as the HTTP error flow shows.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Assumes every shown dialog is an AlertDialog; any other kind would fail the cast.
			if (message((AlertDialog) dialog).startsWith(text)) {
				return true;
			}
		}
		return false;
	}

	private static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	/** A patch element in the compact form; its zip is served as name. */
	private String patch(String tag, String verTag, String ver, long size, String name) {
		// For example, patch("patch", "resver", "5", 123, "res_5.zip") gives
		// <patch><resver>5</resver><filesize>123</filesize><downurl>…/res_5.zip</downurl><name>res_5.zip</name></patch>.
		return "<" + tag + "><" + verTag + ">" + ver + "</" + verTag + "><filesize>" + size + "</filesize><downurl>" + url(name)
				+ "</downurl><name>" + name + "</name></" + tag + ">";
	}

	private static String vc(int code, String body) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><VerCheckResult><responsecode>" + code + "</responsecode>" + body + "</VerCheckResult>";
	}

	// ---- the update flows

	@Test
	public void startShowsPanelAndSendsSignedCheckToConfiguredServer() throws Exception {
		// the shipped assets/Resource/config.xml points at port 30000
		write(new File(served.getRoot(), "vc"), vc(0, ""));
		// No serve call is made here, so the packaged config.xml is used, and the server is
		// restarted on the port it names.
		server.stop();
		server = new UpdateServer(30000, served.getRoot());
		OrochiActivity activity = launch().get();

		assertNotNull(activity.findViewById(com.zendalor.orochi.lib.R.id.tipsView));
		assertNotNull(activity.findViewById(com.zendalor.orochi.lib.R.id.updateProgressBar));
		assertTrue(runUntil(() -> inGame(activity)));
		String params = "p=0&pid=1001&appver=1.0&sover=0&resver=0&bigpkg=0";
		// %032x on the unsigned BigInteger keeps leading zeros, giving the same 32 characters as
		// the per-byte %02x in encryptUrl.
		String sign = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
				.digest((params + "&key=YOUR_ENCRYPT_KEY").getBytes(StandardCharsets.UTF_8))));
		// The first logged request must carry the exact parameter order and signature.
		assertEquals("/vc?" + params + "&sign=" + sign, server.requests.get(0));
	}

	@Test
	public void upToDateSavesConfigClearsFoldersAndEntersGame() throws Exception {
		// A reply with code 0 that carries server and resource-directory elements; the test
		// expects them written into config.xml.
		serve(vc(0, "<fe><ip>10.0.0.7</ip><port>9100</port></fe><miniresdir>http://res.host/mini/</miniresdir>"));
		// Leftover library and download folders, which an up-to-date reply is expected to remove.
		write(new File(game, "libs/old.so"), "old");
		write(new File(game, "update/old.zip"), "old");
		OrochiActivity activity = launch().get();

		assertTrue(runUntil(() -> inGame(activity)));
		String config = read(new File(game, "Resource/config.xml"));
		// The update URL must survive the rewrite next to the new ip, port and url attributes.
		assertTrue(config, config.contains("ip=\"10.0.0.7\"") && config.contains("port=\"9100\"")
				&& config.contains("url=\"http://res.host/mini/\"") && config.contains("url=\"" + url("vc?") + "\""));
		assertFalse(new File(game, "libs").exists());
		assertFalse(new File(game, "update").exists());
	}

	@Test
	public void patchesAreUnpackedVersionedAndLibraryCopied() throws Exception {
		long resSize = zip("res_5.zip", "data/hello.txt", "res 5");
		long soSize = zip("so_3.zip", "libgame.so", "so 3");
		// The replace call inserts isBigPkg into the resource patch only, so big_pkg ends up as 2
		// while the so patch carries no flag.
		serve(vc(2, "<userconfirmlevel>0</userconfirmlevel>"
				+ patch("patch", "resver", "5", resSize, "res_5.zip").replace("</patch>", "<isBigPkg>true</isBigPkg></patch>")
				+ patch("sopatch", "sover", "3", soSize, "so_3.zip")));
		OrochiActivity activity = launch().get();

		assertTrue(runUntil(() -> inGame(activity)));
		assertEquals("res 5", read(new File(game, "Resource/data/hello.txt")));
		assertEquals("5", read(new File(game, "Resource/version")));
		assertEquals("3", read(new File(game, "Resource/soversion")));
		assertEquals("2", read(new File(game, "Resource/big_pkg")));
		// The library from the so zip must land in the app's private libs directory, not under the
		// external folder.
		assertEquals("so 3", read(new File(activity.getDir("libs", Context.MODE_PRIVATE), "libgame.so")));
		assertFalse(new File(game, "libs").exists());
	}

	@Test
	public void newApkIsDownloadedAndHandedToInstaller() throws Exception {
		write(new File(served.getRoot(), "game.apk"), "apk 2.0");
		// filesize 7 matches the length of "apk 2.0" written above.
		serve(vc(1, "<apk><appver>2.0</appver><filesize>7</filesize><downurl>" + url("game.apk") + "</downurl><name>game.apk</name></apk>"));
		OrochiActivity activity = launch().get();

		// Waits for the intent, since the apk is handed to the system rather than entering the
		// game.
		assertTrue(runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("application/vnd.android.package-archive", intent.getType());
		assertEquals("apk 2.0", read(new File(intent.getData().getPath())));
		// The apk is expected under the external folder's update/ directory, keeping its name from
		// the URL.
		assertEquals(new File(game, "update/game.apk").getPath(), intent.getData().getPath());
	}

	@Test
	public void systemApkUrlIsHandedToSystem() throws Exception {
		// With code 4, the download URL goes to the system unchanged, and the client downloads
		// nothing.
		serve(vc(4, "<apk><appver>2.0</appver><downurl>http://apk.host/game.apk</downurl></apk>"));
		OrochiActivity activity = launch().get();

		assertTrue(runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://apk.host/game.apk", intent.getDataString());
	}

	@Test
	public void errorCodesShowDialogThatExits() throws Exception {
		// Code 3 has to produce its own message, and confirming it has to finish the activity.
		serve(vc(3, ""));
		OrochiActivity activity = launch().get();
		assertTrue(runUntil(() -> dialog() != null));
		assertEquals("客户端参数错误！", message(dialog()));
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(runUntil(() -> activity.isFinishing()));

		// Code 1 with no apk element is expected to give the APK information error.
		write(new File(served.getRoot(), "vc"), vc(1, ""));
		launch();
		assertTrue(runUntil(() -> message(dialog()).equals("APK信息出错，请稍后再试！")));

		// a truncated reply, and one whose responsecode is no number
		write(new File(served.getRoot(), "vc"), vc(2, "<patch><resver>5</resver>").substring(0, 80));
		launch();
		assertTrue(runUntil(() -> message(dialog()).equals("更新信息出错，请稍后再试！")));
		// Dismissed so the next wait can tell the new dialog apart from this one, which has the
		// same message.
		dialog().dismiss();
		// Only the responsecode element contains >0<, so this leaves it empty rather than a
		// number.
		write(new File(served.getRoot(), "vc"), vc(0, "").replace(">0<", "><"));
		launch();
		assertTrue(runUntil(() -> dialog().isShowing() && message(dialog()).equals("更新信息出错，请稍后再试！")));
	}

	@Test
	public void httpErrorsShowDialogAfterRetries() throws Exception {
		serve(vc(0, ""));
		// The config points at the server but the reply file is gone, so every check gets a 404.
		new File(served.getRoot(), "vc").delete();
		launch();
		// The HTTP error dialog appears first and is later replaced by the network error dialog,
		// so shown looks at every dialog.
		assertTrue(runUntil(() -> shown("Http error：404")));
		assertTrue(runUntil(() -> message(dialog()).equals("联网出错，请稍后再试！")));
		// One check plus two retries makes three requests before the client gives up.
		assertEquals(3, server.requests.size());

		// Nothing listens on the port now, and the test expects a different Http error text for
		// the failed connection.
		server.stop();
		launch();
		assertTrue(runUntil(() -> shown("Http error：99")));
		assertTrue(runUntil(() -> message(dialog()).equals("联网出错，请稍后再试！")));
	}

	@Test
	public void confirmDialogGoesOnOrClosesTheGame() throws Exception {
		long size = zip("res_5.zip", "data/hello.txt", "res 5");
		// Level 2 with tips asks before downloading; patch and reply otherwise match the plain
		// patch test.
		serve(vc(2, "<userconfirmlevel>2</userconfirmlevel><tips>有新资源</tips>" + patch("patch", "resver", "5", size, "res_5.zip")));
		OrochiActivity activity = launch().get();
		assertTrue(runUntil(() -> dialog() != null));
		assertEquals("提示", shadowOf(dialog()).getTitle().toString());
		assertEquals("有新资源", message(dialog()));
		// Until the player confirms, only the check request has been made.
		assertEquals(1, server.requests.size());

		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(runUntil(() -> inGame(activity)));
		assertEquals("res 5", read(new File(game, "Resource/data/hello.txt")));

		OrochiActivity cancelled = launch().get();
		// isShowing separates the new launch's dialog from the one already clicked away, which has
		// the same text.
		assertTrue(runUntil(() -> dialog().isShowing() && message(dialog()).equals("有新资源")));
		// The negative button has to close the game without downloading.
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(runUntil(() -> cancelled.isFinishing()));
	}

	@Test
	public void resumeGoesOnWithPendingDownloadFromPartialFile() throws Exception {
		long size = zip("res_5.zip", "data/hello.txt", "res 5");
		byte[] data = Files.readAllBytes(new File(served.getRoot(), "res_5.zip").toPath());
		File partial = new File(game, "update/res_5.zip.tmp");
		partial.getParentFile().mkdirs();
		// The first 40 bytes of the zip sit in the .tmp file, as a download interrupted part way.
		Files.write(partial.toPath(), Arrays.copyOf(data, 40));
		serve(vc(2, "<userconfirmlevel>2</userconfirmlevel><tips>有新资源</tips>" + patch("patch", "resver", "5", size, "res_5.zip")));
		ActivityController<OrochiActivity> controller = launch();
		assertTrue(runUntil(() -> dialog() != null));

		// A pause and resume while the dialog waits is expected to continue the pending download
		// without a click.
		controller.pause().resume();
		assertTrue(runUntil(() -> inGame(controller.get())));
		assertEquals("res 5", read(new File(game, "Resource/data/hello.txt")));
		assertEquals(2, server.requests.size());
		// The second request asks only for the bytes after the 40 already on disk.
		assertEquals("/res_5.zip Range: bytes=40-", server.requests.get(1));
	}

	@Test
	public void startUpChecksStopTheGameWithoutRequest() throws Exception {
		serve(vc(0, ""));
		// Removed storage must stop the flow with the SD card dialog before any request.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		launch();
		assertTrue(runUntil(() -> dialog() != null));
		assertTrue(message(dialog()).startsWith("SD卡没有准备好"));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, netIsAvailable is false, and the network dialog is expected
		// instead.
		shadowOf(manager).setActiveNetworkInfo(null);
		launch();
		assertTrue(runUntil(() -> message(dialog()).startsWith("网络未连接")));
		// Neither failed start-up check may reach the server.
		assertTrue(server.requests.isEmpty());
	}

	@Test
	public void recheckOnDemandAppliesNewPatch() throws Exception {
		serve(vc(0, ""));
		OrochiActivity activity = launch().get();
		assertTrue(runUntil(() -> inGame(activity)));

		long size = zip("res_5.zip", "data/hello.txt", "res 5");
		write(new File(served.getRoot(), "vc"), vc(2, "<userconfirmlevel>0</userconfirmlevel>" + patch("patch", "resver", "5", size, "res_5.zip")));
		// Calls a new check on the running game through the package-private field; the new reply
		// is picked up without relaunching.
		activity.mVersionChecker.updateLastestVersion();
		assertTrue(runUntil(() -> new File(game, "Resource/version").exists()));
		assertEquals("res 5", read(new File(game, "Resource/data/hello.txt")));
	}

	// ---- the rules the flows rest on

	@Test
	public void confirmLevelAsksOnlyWithTipsAndOffWifiForLevelOne() throws Exception {
		// Only created, not resumed, so no check starts while the panel rules are probed directly.
		OrochiActivity activity = Robolectric.buildActivity(OrochiActivity.class).create().get();
		UpdatePanel panel = new UpdatePanel(activity);
		panel.SetConfirmLevel(UpdatePanel.USR_CONFIRM_YES);
		// The cases checked: level YES without tips does not ask, with tips it asks, level NO
		// never asks, level WIFI asks off Wi-Fi and stops asking once Wi-Fi is connected.
		assertFalse(panel.checkShowTips());
		panel.SetTips("有新资源");
		assertTrue(panel.checkShowTips());
		panel.SetConfirmLevel(UpdatePanel.USR_CONFIRM_NO);
		assertFalse(panel.checkShowTips());
		panel.SetConfirmLevel(UpdatePanel.USR_CONFIRM_WIFI);
		assertTrue(panel.checkShowTips());
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertFalse(panel.checkShowTips());
	}

	@Test
	public void patchNotNewerThanSavedVersionKeepsVersion() throws Exception {
		long size = zip("res_4.zip", "data/hello.txt", "res 4");
		serve(vc(2, "<userconfirmlevel>0</userconfirmlevel>" + patch("patch", "resver", "4", size, "res_4.zip")));
		// A saved version 5 is newer than the served patch 4.
		write(new File(game, "Resource/version"), "5");
		OrochiActivity activity = launch().get();

		assertTrue(runUntil(() -> inGame(activity)));
		// The saved version is sent as resver, and the version file is expected to stay at 5.
		assertTrue(server.requests.get(0).contains("&resver=5&"));
		assertEquals("5", read(new File(game, "Resource/version")));
	}

	@Test
	public void zipEntryEscapingTargetIsRefused() throws Exception {
		// An entry path with two parent steps would resolve outside the Resource folder.
		long size = zip("bad.zip", "../../escaped.txt", "bad");
		serve(vc(2, "<userconfirmlevel>0</userconfirmlevel>" + patch("patch", "resver", "5", size, "bad.zip")));
		OrochiActivity activity = launch().get();

		assertTrue(runUntil(() -> dialog() != null));
		assertTrue(message(dialog()).startsWith("解压资源包:"));
		// Nothing may be written outside the game folder, and the flow must stop before the game
		// and before any install.
		assertFalse(new File(game.getParentFile(), "escaped.txt").exists());
		assertFalse(inGame(activity));
		assertNull(shadowOf(activity).peekNextStartedActivity());
	}
}
