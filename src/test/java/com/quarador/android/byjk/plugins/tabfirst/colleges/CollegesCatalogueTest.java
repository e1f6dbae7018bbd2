/*
 * Opens a college page (tile 2002 with college CL01) and the full course catalogue from their home
 * tiles. It checks the course cards and tabs each one shows against the stub server's store. A
 * third test opens 能力学院 directly and steps the main looper's clock to check that its banner turns
 * only while the page is alive. CourseSupport supplies the logged-in home screen, tile jumps, view
 * lookup and taps.
 */
package com.quarador.android.byjk.plugins.tabfirst.colleges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.course.coursedetail.CourseDetailActivity2;
import com.quarador.android.byjk.plugins.main.MainActivity;
import com.quarador.android.byjk.plugins.tabfirst.newallcourse.NewAllCourseActivity;

import org.junit.Test;

import java.time.Duration;

import testsupport.AppTest;
import testsupport.CourseSupport;

/** Job 18: a college page and the full catalogue, opened from their tiles (2002, 1070). */
public class CollegesCatalogueTest extends AppTest {

	@Test
	public void aCollegeTileShowsItsCourseCardsAndOpensACourse() throws Exception {
		MainActivity main = CourseSupport.main(this);
		Activity college = CourseSupport.tile(main, "2002", "CL01");
		assertTrue(college instanceof CollegesActivity);
		settle(() -> text(college).contains("重疾险销售实务"));
		String shown = text(college);
		// A course card must show its price, ¥199.00, and a subscriber count shown capped as
		// 9999+人已开通.
		assertTrue(shown, shown.contains("热门课程") && shown.contains("¥199.00") && shown.contains("9999+人已开通"));
		// A zero width for the row title would mean the layout squeezed it out, even though its
		// text is present.
		assertTrue("the row title has room", CourseSupport.find(college.getWindow().getDecorView(), "热门课程").getWidth() > 0);
		CourseSupport.tap(college, "保险基础知识");
		Activity detail = next(college);
		assertTrue(detail instanceof CourseDetailActivity2);
		assertTrue("C1001".equals(detail.getIntent().getStringExtra("courseid")));
	}

	@Test
	public void theCatalogueTileShowsEveryCollegeTab() throws Exception {
		MainActivity main = CourseSupport.main(this);
		// Course C1003 is taken off sale before the catalogue opens; the test expects 重疾险销售实务 to
		// be missing from the catalogue.
		server.store().set("courses", "courseid", "C1003", "state", "0");
		// the home tile shows the icon the server names, and a finger on it opens the catalogue
		settle(() -> CourseSupport.find(main.getWindow().getDecorView(), "全部课程") != null);
		// The icon is looked up next to the 全部课程 label in the same parent, so the tap goes to that
		// tile's own image.
		android.widget.ImageView icon = ((View) CourseSupport.find(main.getWindow().getDecorView(), "全部课程").getParent()).findViewById(R.id.home_fragment_head_rcv_iv);
		// A drawable with positive intrinsic width means the icon named by the server has actually
		// loaded.
		settle(() -> icon.getDrawable() != null && icon.getDrawable().getIntrinsicWidth() > 0);
		fingerTap(main, icon);
		Activity all = next(main);
		assertTrue(all instanceof NewAllCourseActivity);
		settle(() -> text(all).contains("保险基础知识"));
		String shown = text(all);
		assertTrue(shown, shown.contains("法商学院") && shown.contains("健康学院") && shown.contains("营销学院"));
		assertFalse("a course off sale is not listed: " + shown, shown.contains("重疾险销售实务"));
	}

	/** 能力学院's banner of two pictures turns by itself while the page is open, and no longer once it is closed. */
	@Test
	public void theAbilityCollegeBannerStopsTurningWhenThePageCloses() throws Exception {
		login();
		Activity ability = open(AbilityCollegeActivity.class, new Intent().putExtra("id", "CL09"));
		ViewPager banner = ability.findViewById(R.id.vp_ability);
		settle(() -> banner.getAdapter() != null);
		int first = banner.getCurrentItem();
		// idleFor advances the main looper's clock by ten seconds and runs whatever came due, so a
		// timed page turn must have happened.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertNotEquals("turns while open", first, banner.getCurrentItem());
		ability.finish();
		settle(ability::isDestroyed);
		// The position is taken only after destruction, so any turn during closing is not counted.
		int last = banner.getCurrentItem();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals("still once closed", last, banner.getCurrentItem());
	}
}
