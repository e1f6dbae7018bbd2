/*
 * Caches study-platform lessons through the platform's Weex DownloadModule. A test signs in and
 * reaches the platform page from tile 1001 and the 认证考试课程 card. It then calls module methods that
 * send implicit intents, and starts the matching activity itself. The checks cover the files on
 * disk, the platform's download rows, layout, resume from a .temp file, a missing file, the
 * mobile-data prompt, deleting, and a course the student is not enrolled on. Before each test the
 * download code's static singletons and modes are reset by reflection, so state left by one test
 * cannot reach the next.
 */
package com.quarador.android.byjk.plugins.dealsituation.cachecourse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quarador.android.byjk.plugins.tabfirst.CustomerModuleJumpHelper;
import com.quarador.android.splat.download.R;
import com.quarador.android.splat.download.model.dao.DownloadInfoDao;
import com.quarador.android.splat.download.utils.FolderUtil;
import com.quarador.android.splat.download.view.CacheCourseActivity;
import com.quarador.android.splat.download.view.DownloadInfo;
import com.quarador.android.splat.download.view.download.DownloadCourseActivity;
import com.solmera.app.QuaradorWeexActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import com.google.gson.JsonObject;

import apphost.Screen;
import stubserver.Store;
import stubserver.services.DownloadServices;
import testsupport.AppTest;
import testsupport.CourseSupport;
import testsupport.DownloadSupport;

/** Job: cache study-platform courses (Weex DownloadModule -> CacheCourseActivity / DownloadCourseActivity, splat DownloaderService). */
public class SplatCacheTest extends AppTest {

	/** A fresh process for the platform's download code: its singletons and statics as at first use. */
	@Before
	public void freshDownloads() throws Exception {
		set(com.quarador.android.splat.download.view.DownloadManager.class, "mDownloadManager", null);
		set(com.quarador.android.splat.download.model.db.DBHelper.class, "sInstance", null);
		// The DAO as the first download screen of a run makes it: from the screen's field initializer, not yet attached.
		DownloadInfoDao first = new DownloadInfoDao(new Activity());
		set(Class.forName(DownloadInfoDao.class.getName() + "$SingletonHolder"), "instance", first);
		set(CacheCourseActivity.class, "DOWNLOAD_TYPE", "");
		set(com.quarador.android.splat.download.view.CourseCatalogAdapter.class, "mEditMode", 0);
		set(com.quarador.android.splatweex.mode.SPlatUserInfor.class, "sUserInfor", null);
	}

	/**
	 * Writes a field by name, private or not; set(null, ...) works only on static fields, and
	 * every field set here is static.
	 */
	private static void set(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** Signed in through the "认证考试课程" card, on the platform's page. */
	private QuaradorWeexActivity platform(boolean wifi) throws Exception {
		// The network type is set before any screen opens, so the platform code sees it from its
		// first check.
		login();
		DownloadSupport.device(wifi);
		// A bare Activity serves as the launching context for the jump helper, so the main screen
		// never has to load.
		Activity home = open(Activity.class, null);
		CustomerModuleJumpHelper.toJump(home, "1001", "1", "我的课程", "", "", "");
		Activity select = next(home);
		CourseSupport.tap(select, "认证考试课程");
		// The card's tap must open the Weex page; the cast throws if anything else opened.
		return (QuaradorWeexActivity) next(select);
	}

	/** The system's side of an implicit intent: the activity whose filter takes it, started. */
	private static Activity resolved(Activity from) throws Exception {
		// Takes the intent the module sent, asks the package manager which activity's filter
		// matches it, and makes it explicit before starting it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		ResolveInfo ri = from.getPackageManager().resolveActivity(intent, 0);
		assertTrue("no activity takes " + intent.getAction(), ri != null);
		intent.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
		Activity a = Screen.start(intent);
		// The connectivity broadcast goes out after the start, so any receiver the new screen
		// registered receives it.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		return a;
	}

	private CacheCourseActivity openCache(QuaradorWeexActivity page, String courseid, String name) throws Exception {
		// Arguments are the course id, its name, an empty value and a key built from ST10001- and
		// the course id, e.g. ST10001-S2001.
		page.mWXSDKInstance.callModuleMethod("DownloadModule", "jumpToCacheCourseDetailWithCourseId", courseid, name, "", "ST10001-" + courseid);
		Activity a = resolved(page);
		assertTrue(a instanceof CacheCourseActivity);
		return (CacheCourseActivity) a;
	}

	/** The catalogue row showing the lesson (parents expanded as the user taps them). */
	private static View row(Activity a, String lesson) throws Exception {
		RecyclerView rv = a.findViewById(R.id.rv_catalog);
		final View[] found = new View[1];
		// Only the RecyclerView's bound children are searched, so the lesson must be on screen;
		// settle retries until a row with that exact title appears.
		settle(() -> {
			for (int i = 0; i < rv.getChildCount(); i++) {
				View v = rv.getChildAt(i);
				TextView t = v.findViewById(R.id.tv_title_level);
				if (t != null && lesson.equals(t.getText().toString())) found[0] = v;
			}
			return found[0] != null;
		});
		return found[0];
	}

	private static File cached(String cwid, String ext) {
		// e.g. CW201 and mp4 give lr_res_downloader/mp4/CW201.mp4 under the app's disk directory.
		return new File(FolderUtil.getDiskFileDir(RuntimeEnvironment.getApplication()) + "/lr_res_downloader/" + ext + "/" + cwid + "." + ext);
	}

	private static DownloadInfo info(String cwid) {
		// Scans every row of the platform's download table; null means the lesson has no row.
		for (DownloadInfo i : DownloadInfoDao.getInstance(RuntimeEnvironment.getApplication()).queryAllInfo()) {
			if (cwid.equals(i.cwid)) return i;
		}
		return null;
	}

	@Test
	public void aPlatformLessonIsCachedAndItsCourseListedAmongTheDownloads() throws Exception {
		QuaradorWeexActivity page = platform(true);
		assertTrue(com.quarador.android.bbt.modulebase.utils.net.NetUtil.isWIFIEnabled());
		CacheCourseActivity cache = openCache(page, "S2001", "保险销售实务");
		tapDownload(cache, "1.1 认识客户");
		// Side by side, not on top of each other: the header's title and 编辑, a lesson's title and its status.
		assertTrue(cache.findViewById(R.id.tv_course_title).getRight() <= cache.findViewById(R.id.tv_delete).getLeft());
		View lesson = row(cache, "1.1 认识客户");
		assertTrue(lesson.findViewById(R.id.ll_course_item).getRight() <= lesson.findViewById(R.id.rl_progress_level).getLeft());
		File file = cached("CW201", "mp4");
		settle(file::exists);
		assertArrayEquals(DownloadServices.fileBytes(server.store(), "cw201.mp4"), Files.readAllBytes(file.toPath()));
		// The test waits for status 5 once the file exists; the later tests wait for the same
		// pair.
		settle(() -> info("CW201").downloadStatus == 5);

		// The page's "my downloads" opens the cached courses.
		page.mWXSDKInstance.callModuleMethod("DownloadModule", "jumpToDownloadCourseWithCourseId", "S2001");
		Activity downloads = resolved(page);
		assertTrue(downloads instanceof DownloadCourseActivity);
		settle(() -> text(downloads).contains("保险销售实务"));
		// The newline-joined text fixes the row's order: section, course, duration, then cached
		// count out of total.
		assertTrue(text(downloads), text(downloads).contains("已缓存\n保险销售实务\n3小时0分钟\n已缓存 1/1"));
		assertFalse(text(downloads).contains("正在缓存"));
		String free = ((TextView) downloads.findViewById(R.id.tv_free_memory)).getText().toString();
		// The free-space line must be filled in and must not read zero bytes.
		assertTrue(free, free.startsWith("手机剩余存储空间") && !free.endsWith("空间0 B"));
		// The edit bar shows only after a finger on 编辑; a cached row's circle and cover stand left of its words.
		assertFalse(downloads.findViewById(R.id.ll_download_bottom).isShown());
		fingerTapWord(downloads, "编辑");
		assertTrue(downloads.findViewById(R.id.ll_download_bottom).isShown());
		idle();
		View cached = ((RecyclerView) downloads.findViewById(R.id.rv_already_cache)).getChildAt(0);
		assertTrue(cached.findViewById(R.id.iv_checked).isShown());
		assertTrue(leftOf(cached, R.id.iv_checked, R.id.iv_course_cover) && leftOf(cached, R.id.iv_course_cover, R.id.tv_course_title));
		// A finger on 返回 closes each screen.
		for (Activity screen : new Activity[]{downloads, cache}) {
			fingerTapWord(screen, "返回");
			assertTrue(screen.isFinishing());
		}
	}

	/** In the row, the view of id a ends where the view of id b starts or before. */
	private static boolean leftOf(View row, int a, int b) {
		int[] at = new int[2], bt = new int[2];
		row.findViewById(a).getLocationInWindow(at);
		row.findViewById(b).getLocationInWindow(bt);
		// a's left plus its width is its right edge: a at 10 and 40 wide ends at 50, so b must
		// start at 50 or later.
		return at[0] + row.findViewById(a).getWidth() <= bt[0];
	}

	@Test
	public void deleteAllStillDeletesTheCachedLessonAfterTheScreenComesBack() throws Exception {
		QuaradorWeexActivity page = platform(true);
		CacheCourseActivity cache = openCache(page, "S2001", "保险销售实务");
		tapDownload(cache, "1.1 认识客户");
		settle(() -> cached("CW201", "mp4").exists() && info("CW201").downloadStatus == 5);
		// The title opens the cached courses; back from there the screen loads its catalogue again.
		fingerTap(cache, cache.findViewById(R.id.tv_course_title));
		fingerTapWord(next(cache), "返回");
		settle(() -> Screen.shown() == cache);
		quietRequests();
		TextView bottom = cache.findViewById(R.id.tv_bottom);
		// 编辑 is tapped at most twice until the bottom label reads 全部删除; the loop stops early if it
		// already does.
		for (int i = 0; i < 2 && !"全部删除".equals(bottom.getText().toString()); i++) {
			fingerTap(cache, cache.findViewById(R.id.tv_delete));
		}
		fingerTap(cache, bottom);
		Dialog d = Screen.dialog();
		// The right button confirms; the tap is sent through the dialog's own window.
		fingerTap(d.getWindow().getDecorView(), d.findViewById(R.id.tv_modulebase_dialog_right));
		idle();
		assertEquals(null, info("CW201"));
		assertFalse(cached("CW201", "mp4").exists());
	}

	@Test
	public void deletingTheCourseTickedLastKeepsTheOtherCachedCourse() throws Exception {
		QuaradorWeexActivity page = platform(true);
		CacheCourseActivity sales = openCache(page, "S2001", "保险销售实务");
		tapDownload(sales, "1.1 认识客户");
		settle(() -> cached("CW201", "mp4").exists() && info("CW201").downloadStatus == 5);
		fingerTapWord(sales, "返回");
		settle(() -> Screen.shown() == page);
		CacheCourseActivity health = openCache(page, "S2002", "健康险产品解读");
		// This course's lesson row is tapped directly, without opening a chapter first.
		row(health, "健康险概览").findViewById(R.id.ll_download_level).performClick();
		settle(() -> cached("CW301", "mp4").exists() && info("CW301").downloadStatus == 5);
		fingerTapWord(health, "返回");
		settle(() -> Screen.shown() == page);
		page.mWXSDKInstance.callModuleMethod("DownloadModule", "jumpToDownloadCourseWithCourseId", "S2001");
		Activity downloads = resolved(page);
		settle(() -> text(downloads).contains("健康险产品解读") && text(downloads).contains("保险销售实务"));
		// Ticked, all selected, all cleared: then only 保险销售实务 is ticked and deleted.
		for (String word : new String[]{"编辑", "健康险产品解读", "全选", "取消全选", "保险销售实务", "删除"}) {
			fingerTapWord(downloads, word);
		}
		Dialog d = Screen.dialog();
		fingerTap(d.getWindow().getDecorView(), d.findViewById(R.id.tv_modulebase_dialog_right));
		idle();
		assertEquals(null, info("CW201"));
		assertTrue(info("CW301") != null && cached("CW301", "mp4").exists());
		assertTrue(text(downloads), text(downloads).contains("健康险产品解读"));
	}

	private static void tapDownload(CacheCourseActivity cache, String lesson) throws Exception {
		// Waits for the chapter, taps it so its lessons are bound, then taps the lesson's download
		// view.
		settle(() -> text(cache).contains("第一章 销售基础"));
		CourseSupport.tap(cache, "第一章 销售基础");
		row(cache, lesson).findViewById(R.id.ll_download_level).performClick();
	}

	private List<JsonObject> requests(String name) {
		return server.store().find("filerequests", "name", name);
	}

	@Test
	public void anInterruptedLessonResumesFromItsTempFile() throws Exception {
		QuaradorWeexActivity page = platform(true);
		byte[] all = DownloadServices.fileBytes(server.store(), "cw201.mp4");
		CacheCourseActivity cache = openCache(page, "S2001", "保险销售实务");
		File temp = new File(cached("CW201", "mp4").getPath() + ".temp");
		temp.getParentFile().mkdirs();
		// The temp file, named with .temp, holds the first 5000 bytes.
		Files.write(temp.toPath(), Arrays.copyOf(all, 5000));
		tapDownload(cache, "1.1 认识客户");
		settle(() -> cached("CW201", "mp4").exists());
		// The request starts at byte 4999, the index of the last byte held, and the compare shows
		// the joined file equals the served one.
		assertEquals("bytes=4999-", Store.str(requests("cw201.mp4").get(0), "range"));
		assertArrayEquals(all, Files.readAllBytes(cached("CW201", "mp4").toPath()));
	}

	@Test
	public void aLessonWhoseFileIsMissingIsLeftPausedWithoutAFile() throws Exception {
		JsonObject course = server.store().findOne("splatcourses", "groupid", "S2001");
		// Rewrites the course tree so CW201 names a file the server lacks, before any screen loads
		// the tree.
		String tree = course.get("strucureinfo").toString().replace("files/cw201.mp4", "files/cw201_gone.mp4");
		JsonObject change = new JsonObject();
		change.add("strucureinfo", com.google.gson.JsonParser.parseString(tree));
		server.store().update("splatcourses", "groupid", "S2001", change);
		QuaradorWeexActivity page = platform(true);
		CacheCourseActivity cache = openCache(page, "S2001", "保险销售实务");
		tapDownload(cache, "1.1 认识客户");
		// Waits for one request and status 2; idle then runs anything still queued before the
		// status is checked again.
		settle(() -> requests("cw201_gone.mp4").size() == 1 && info("CW201").downloadStatus == 2);
		idle();
		assertEquals(2, info("CW201").downloadStatus);
		assertFalse(cached("CW201", "mp4").exists());
	}

	@Test
	public void onMobileDataTheFirstDownloadAsksAndCancelFetchesNothing() throws Exception {
		QuaradorWeexActivity page = platform(false);
		assertFalse("mobile data is not Wi-Fi", com.quarador.android.bbt.modulebase.utils.net.NetUtil.isWIFIEnabled());
		CacheCourseActivity cache = openCache(page, "S2001", "保险销售实务");
		tapDownload(cache, "1.1 认识客户");
		Dialog d = Screen.dialog();
		// The prompt appears on the first download over mobile data; its left button is the one
		// pressed next.
		assertTrue(d != null && String.join(" ", Screen.texts(d.getWindow().getDecorView())).contains("当前使用的是数据流量，暂停下载可免流量"));
		d.findViewById(R.id.tv_modulebase_dialog_left).performClick();
		idle();
		assertTrue(requests("cw201.mp4").isEmpty());
		assertEquals(null, info("CW201"));
	}

	@Test
	public void aCourseTheStudentIsNotEnrolledOnShowsNoCatalogue() throws Exception {
		QuaradorWeexActivity page = platform(true);
		// The key ST10001-S2002 does not match course S2001, so the screen shows the not-enrolled
		// toast instead of a catalogue.
		page.mWXSDKInstance.callModuleMethod("DownloadModule", "jumpToCacheCourseDetailWithCourseId", "S2001", "保险销售实务", "", "ST10001-S2002");
		Activity cache = resolved(page);
		settle(() -> "未报名该课程".equals(toast()));
		assertFalse(text(cache).contains("第一章 销售基础"));
	}
}
