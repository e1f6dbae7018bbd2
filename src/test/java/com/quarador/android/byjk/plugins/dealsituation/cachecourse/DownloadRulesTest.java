/*
 * Checks the course downloader's rules against the stub server, which logs each file request with
 * its name and Range header in filerequests. Tests seed state directly: a half-finished database
 * row with its temp file, a served record or vsource changed, or a separate HTTP server that sends
 * no length. They then read back the manager's status, the request log and the files on disk.
 * DownloadSupport.device chooses Wi-Fi (true) or not before the service starts.
 */
package com.quarador.android.byjk.plugins.dealsituation.cachecourse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ExpandableListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.filedownloader.DownloadManager;
import com.quarador.filedownloader.db.DBDAO;
import com.quarador.filedownloader.db.SqlDownloadBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import apphost.Screen;
import stubserver.services.DownloadServices;
import testsupport.AppTest;
import testsupport.DownloadSupport;

/** Rules of the course download: Range resume, the mobile-data prompt, a missing file, a lesson already cached. */
public class DownloadRulesTest extends AppTest {
	/**
	 * URL the stub server serves for lesson CW101; the manager's status lookups are keyed by it.
	 */
	private static final String CW101 = "http://127.0.0.1:18080/files/cw101_hd.mp4";

	/**
	 * Opens the add-download screen as the download tests do, then ticks the child-th lesson of
	 * group 0 so the start button has one lesson chosen.
	 */
	private AddDownloadActivity chooseLesson(int child) throws Exception {
		Intent intent = new Intent();
		intent.putExtra(AddDownloadActivity.COURSE_ID, "C1001");
		intent.putExtra(AddDownloadActivity.COURSE_BEAN, DownloadSupport.courseTree("C1001"));
		AddDownloadActivity a = open(AddDownloadActivity.class, intent);
		ExpandableListView elv = a.findViewById(R.id.adddownload_elv);
		settle(() -> elv.getExpandableListAdapter().getGroupCount() > 0);
		elv.expandGroup(0);
		elv.performItemClick(null, elv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, child)), 0);
		return a;
	}

	private int requests(String service) {
		// Counts logged requests for one file name, telling how often a file was asked for.
		return server.store().find("filerequests", "name", service).size();
	}

	@Test
	public void anInterruptedDownloadResumesFromItsSavedSize() throws Exception {
		login();
		DownloadSupport.device(true);
		byte[] all = DownloadServices.fileBytes(server.store(), "cw101_hd.mp4");
		File target = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "resume/CW101.mp4");
		target.getParentFile().mkdirs();
		// half is length / 3, e.g. 3000 for a 9000-byte file; the temp file gets that many bytes
		// and the row records the same download size.
		int half = all.length / 3;
		Files.write(new File(target.getPath() + ".tmp").toPath(), Arrays.copyOf(all, half));
		SqlDownloadBean bean = new SqlDownloadBean();
		bean.setUserId(UserInfor.getInstance().getUserid());
		bean.setUrl(CW101);
		bean.setFileName("CW101.mp4");
		bean.setFilePath(target.getPath());
		bean.setTempFilePath(target.getPath() + ".tmp");
		bean.setFileSize(all.length);
		bean.setDownloadSize(half);
		// The manager reads status 2 back as STOP, as the first assertion after the service starts
		// shows.
		bean.setDownloadStatus(2);
		new DBDAO(RuntimeEnvironment.getApplication()).saveNewDownloadBean(bean);

		DownloadManager dm = DownloadSupport.startDownloadService();
		assertEquals(DownloadManager.DownloadStatus.STOP, dm.getStatus(CW101));
		assertTrue(dm.switchStatus(CW101));
		settle(() -> dm.getStatus(CW101) == DownloadManager.DownloadStatus.SUCCESS);
		// The Range header starts at the saved size and is open-ended, so only the tail is
		// fetched; the full compare below proves the parts join.
		assertEquals("bytes=" + half + "-", server.store().findOne("filerequests", "name", "cw101_hd.mp4").get("range").getAsString());
		assertArrayEquals(all, Files.readAllBytes(target.toPath()));
	}

	@Test
	public void aFileSentWithoutItsLengthIsDownloadedWhole() throws Exception {
		login();
		byte[] all = DownloadServices.fileBytes(server.store(), "cw101_hd.mp4");
		// A server that streams the file in chunks and names no Content-Length.
		com.sun.net.httpserver.HttpServer chunked = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
		chunked.createContext("/", ex -> {
			// A length of 0 makes the JDK server use chunked encoding with no Content-Length.
			ex.sendResponseHeaders(200, 0);
			try (java.io.OutputStream out = ex.getResponseBody()) {
				out.write(all);
			}
		});
		chunked.start();
		try {
			String url = "http://127.0.0.1:" + chunked.getAddress().getPort() + "/cw101_hd.mp4";
			File target = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "chunked/CW101.mp4");
			DownloadManager dm = DownloadSupport.startDownloadService();
			assertTrue(dm.addTask(url, target.getPath()));
			// Waiting for either end state turns a failure into a clear assertion below rather
			// than a settle timeout.
			settle(() -> dm.getStatus(url) == DownloadManager.DownloadStatus.SUCCESS || dm.getStatus(url) == DownloadManager.DownloadStatus.FAIL);
			assertEquals(DownloadManager.DownloadStatus.SUCCESS, dm.getStatus(url));
			assertArrayEquals(all, Files.readAllBytes(target.toPath()));
		} finally {
			// Stopping in finally frees the port even when an assertion fails.
			chunked.stop(0);
		}
	}

	@Test
	public void onMobileDataTheUserIsAskedAndCancelDownloadsNothing() throws Exception {
		login();
		DownloadSupport.device(false);
		DownloadSupport.startDownloadService();
		AddDownloadActivity add = chooseLesson(0);
		// The count taken before the tap must equal requestCount after cancel: cancelling sends no
		// request.
		int before = quietRequests();
		add.findViewById(R.id.adddownload_start_cache).performClick();
		Dialog d = Screen.dialog();
		assertNotNull(d);
		assertTrue(String.join(" ", Screen.texts(d.getWindow().getDecorView())).contains("非wifi"));
		// Cancel keeps the selection, so the button still shows one lesson chosen.
		d.findViewById(R.id.text_cancle).performClick();
		idle();
		assertEquals(before, server.requestCount());
		assertTrue(text(add).contains("确定缓存(1)"));
	}

	@Test
	public void aLessonWhoseFileIsMissingFailsAndLeavesNoFile() throws Exception {
		login();
		DownloadSupport.device(true);
		JsonArray gone = new JsonArray();
		gone.add("http://127.0.0.1:18080/files/cw102_gone.mp4");
		JsonObject change = new JsonObject();
		change.add("vsource", gone);
		// Points CW102's only video source at a file the server does not serve.
		server.store().update("splatcoursewares", "cwid", "CW102", change);
		DownloadManager dm = DownloadSupport.startDownloadService();
		AddDownloadActivity add = chooseLesson(1);
		add.findViewById(R.id.adddownload_start_cache).performClick();
		settle(() -> dm.getStatus(gone.get(0).getAsString()) == DownloadManager.DownloadStatus.FAIL);
		// Exactly three requests for the missing file are expected before FAIL, and no file may be
		// left behind.
		assertEquals(3, requests("cw102_gone.mp4"));
		File dir = new File(com.quarador.common.utils.FolderConstants.VIDEO_DIR + UserInfor.getInstance().getUserid() + "/C1001/C1001-1");
		assertFalse(new File(dir, "CW102.mp4").exists());
	}

	@Test
	public void aLessonTheServerDoesNotServeIsAskedForTwiceAndNoMore() throws Exception {
		login();
		DownloadSupport.device(true);
		DownloadSupport.startDownloadService();
		// With CW102's courseware record deleted, the tap must cost exactly two requests.
		server.store().delete("splatcoursewares", "cwid", "CW102");
		AddDownloadActivity add = chooseLesson(1);
		int before = quietRequests();
		add.findViewById(R.id.adddownload_start_cache).performClick();
		assertEquals(before + 2, quietRequests());
	}

	@Test
	public void aLessonWithNoVideoSourceDoesNotStopTheNextOne() throws Exception {
		login();
		DownloadSupport.device(true);
		JsonObject change = new JsonObject();
		// An empty vsource leaves CW102 without a URL; CW101 is ticked as well and must still
		// download.
		change.add("vsource", new JsonArray());
		server.store().update("splatcoursewares", "cwid", "CW102", change);
		DownloadManager dm = DownloadSupport.startDownloadService();
		AddDownloadActivity add = chooseLesson(1);
		ExpandableListView elv = add.findViewById(R.id.adddownload_elv);
		elv.performItemClick(null, elv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
		add.findViewById(R.id.adddownload_start_cache).performClick();
		settle(() -> dm.getStatus(CW101) == DownloadManager.DownloadStatus.SUCCESS);
	}

	@Test
	public void aLessonAlreadyCachedCannotBeChosenAgain() throws Exception {
		login();
		DownloadSupport.device(true);
		DownloadManager dm = DownloadSupport.startDownloadService();
		chooseLesson(0).findViewById(R.id.adddownload_start_cache).performClick();
		settle(() -> dm.getStatus(CW101) == DownloadManager.DownloadStatus.SUCCESS);
		AddDownloadActivity again = chooseLesson(0);
		// Reopening gives the toast, no count on the start button, and the file was requested only
		// once overall.
		assertEquals("该视频已加入缓存", toast());
		assertFalse(text(again).contains("确定缓存("));
		assertEquals(1, requests("cw101_hd.mp4"));
	}
}
