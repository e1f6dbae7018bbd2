/*
 * Downloads a lesson of course C1001 through AddDownloadActivity and the download service, and
 * compares the saved file byte for byte with what the stub server serves. It then follows the
 * download list (tile 1012) to the course and its lesson page. A second test makes the first
 * attempt fail by removing the served file, restores it and restarts the task. The downloading
 * part of the detail screen must then disappear.
 */
package com.quarador.android.byjk.plugins.dealsituation.cachecourse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.filedownloader.DownloadManager;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import stubserver.services.DownloadServices;
import testsupport.AppTest;
import testsupport.DownloadSupport;

/** Job: download courses and manage the cache (AddDownloadActivity, DownloadService, DownloadedManageActivity). */
public class CourseDownloadTest extends AppTest {

	/**
	 * Passes the course id and tree as extras and waits until the adapter has a group. Group 0 is
	 * expanded so its lessons get flat positions to click.
	 */
	private AddDownloadActivity openCourse(String courseid) throws Exception {
		Intent intent = new Intent();
		intent.putExtra(AddDownloadActivity.COURSE_ID, courseid);
		intent.putExtra(AddDownloadActivity.COURSE_BEAN, DownloadSupport.courseTree(courseid));
		AddDownloadActivity a = open(AddDownloadActivity.class, intent);
		ExpandableListView elv = a.findViewById(R.id.adddownload_elv);
		settle(() -> elv.getExpandableListAdapter().getGroupCount() > 0);
		elv.expandGroup(0);
		return a;
	}

	private static void tapLesson(AddDownloadActivity a, int child) {
		ExpandableListView elv = a.findViewById(R.id.adddownload_elv);
		// Turns (group 0, child) into a packed position and then into the flat position
		// performItemClick expects; this works only while group 0 is expanded.
		elv.performItemClick(null, elv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, child)), 0);
	}

	private File cached(String courseid, String cwid) {
		// Path under VIDEO_DIR is user id, course id, course id plus -1, then lesson id with .mp4,
		// e.g. C1001/C1001-1/CW101.mp4.
		return new File(com.quarador.common.utils.FolderConstants.VIDEO_DIR + UserInfor.getInstance().getUserid() + "/"
				+ courseid + "/" + courseid + "-1/" + cwid + ".mp4");
	}

	@Test
	public void aChosenLessonIsDownloadedAndListedInTheCache() throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		login();
		DownloadSupport.device(true);
		DownloadManager dm = DownloadSupport.startDownloadService();
		AddDownloadActivity add = openCourse("C1001");
		assertTrue(text(add), text(add).contains("第一节 保险的基本概念"));
		assertTitleShown(add, "添加缓存");
		tapLesson(add, 0);
		assertTrue(text(add).contains("确定缓存(1)"));
		add.findViewById(R.id.adddownload_start_cache).performClick();
		settle(() -> "成功添加至缓存列表".equals(toast()));
		File file = cached("C1001", "CW101");
		// The file is read only after the manager reports SUCCESS for the lesson's URL, so the
		// compare never sees a partial file.
		settle(() -> dm.getStatus("http://127.0.0.1:18080/files/cw101_hd.mp4") == DownloadManager.DownloadStatus.SUCCESS);
		assertArrayEquals(DownloadServices.fileBytes(server.store(), "cw101_hd.mp4"), Files.readAllBytes(file.toPath()));

		// The download list (tile 1012) shows the course with its lessons.
		com.quarador.android.byjk.plugins.tabfirst.CustomerModuleJumpHelper.toJump(add, "1012", "", "下载管理", "", "", "");
		android.app.Activity manage = next(add);
		assertTrue(manage instanceof DownloadedManageActivity);
		settle(() -> text(manage).contains("保险基础知识"));
		assertTrue(text(manage), text(manage).contains("讲师：保博士"));
		assertTitleShown(manage, "离线缓存");
		// A course opens its lessons.
		ListView list = manage.findViewById(R.id.lfview_downloadedmanage_lv);
		list.performItemClick(list.getChildAt(0), 0, 0);
		android.app.Activity detail = next(manage);
		assertTrue(detail instanceof DownloadedDetailLFView);
		settle(() -> text(detail).contains("第一节 保险的基本概念"));
		assertFalse(text(detail), text(detail).contains("第二节"));
		assertTitleShown(detail, "保险基础知识");
	}

	@Test
	public void aLessonFinishedWhileTheListIsFoldedLeavesTheDownloadingPart() throws Exception {
		login();
		DownloadSupport.device(true);
		DownloadManager dm = DownloadSupport.startDownloadService();
		String url = "http://127.0.0.1:18080/files/cw101_hd.mp4";
		// The first try finds no file, so the lesson stays in the downloading part.
		com.google.gson.JsonObject file = server.store().findOne("servedfiles", "name", "cw101_hd.mp4");
		// The served-file record is kept before removal so the first attempt fails; it is inserted
		// again once the status is FAIL.
		server.store().delete("servedfiles", "name", "cw101_hd.mp4");
		AddDownloadActivity add = openCourse("C1001");
		tapLesson(add, 0);
		add.findViewById(R.id.adddownload_start_cache).performClick();
		settle(() -> dm.getStatus(url) == DownloadManager.DownloadStatus.FAIL);
		server.store().insert("servedfiles", file);

		Intent intent = new Intent();
		intent.putExtra(DownloadedDetailLFView.COURSEID, "C1001");
		DownloadedDetailLFView detail = open(DownloadedDetailLFView.class, intent);
		android.view.View downloading = detail.findViewById(R.id.lfview_downloadeddetail_rl1);
		settle(() -> downloading.isShown());
		// The downloading part is folded away; the lesson starts again (as its row's start does) and finishes.
		downloading.performClick();
		// switchStatus must report true, starting the failed task again now that the file is
		// served.
		assertTrue(dm.switchStatus(url));
		settle(() -> dm.getStatus(url) == DownloadManager.DownloadStatus.SUCCESS);
		// idle lets the finished task's update reach the screen before its visibility is checked.
		idle();
		assertFalse("nothing left downloading", downloading.isShown());
	}
}
