/*
 * Covers the 保险医学 course centre opened from its home tile, and the health-risk course page's
 * catalogue and progress, against the local test server. The last test extends course P2001 with
 * twelve more lessons copied from CW403. It studies the final lesson through the agreement screen
 * and the player, then checks that the reloaded catalogue still shows that lesson's row.
 */
package com.quarador.android.byjk.plugins.course.allcourse;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.HealthRiskActivity;
import com.quarador.android.byjk.plugins.main.MainActivity;

import org.junit.Test;

import testsupport.AppTest;
import testsupport.CourseSupport;
import testsupport.StudySupport;

/** Job 19: the 保险医学 course centre (tile 1002) and the health-risk course page. */
public class InsuranceMedicineTest extends AppTest {

	@Test
	public void theTileShowsACategoryTabPerAssortment() throws Exception {
		// Opens the main screen through CourseSupport, then the course centre through the tile
		// with id "1002" and label 保险医学.
		MainActivity main = CourseSupport.main(this);
		Activity bxyx = CourseSupport.tile(main, "1002", "保险医学");
		assertTrue(bxyx instanceof AllCoursebxyxActivity);
		settle(() -> text(bxyx).contains("健康管理入门"));
		String shown = text(bxyx);
		// Each assortment has its own category tab, so all three names appear in the text.
		assertTrue(shown, shown.contains("保险基础") && shown.contains("销售技能") && shown.contains("培训计划"));
	}

	@Test
	public void theHealthRiskCourseShowsItsCatalogueAndProgress() throws Exception {
		login();
		Activity risk = open(HealthRiskActivity.class, new Intent().putExtra("courseid", "P2001"));
		settle(() -> text(risk).contains("客户拜访实战（音频）") && text(risk).contains("新人培训计划"));
		String shown = text(risk);
		assertTrue(shown, shown.contains("第一阶段 入职必修") && shown.contains("您还未开始学习") && shown.contains("新人培训计划"));
	}

	/** A long catalogue: the lesson studied last is in sight again when its player closes and the catalogue reloads. */
	@Test
	public void theCatalogueKeepsTheLessonJustStudiedInSight() throws Exception {
		StudySupport.fresh();
		login();
		CourseSupport.enrol(server, "P2001");
		// i runs from 2 to 13 and adds 12 lessons; i = 13 gives cwid CW433, pathno 2-13 and name
		// 销售实战第13课. deepCopy keeps the stored CW403 unchanged.
		for (int i = 2; i <= 13; i++) {
			JsonObject cw = server.store().findOne("coursewares", "cwid", "CW403").deepCopy();
			cw.addProperty("cwid", "CW4" + (20 + i));
			cw.addProperty("pathno", "2-" + i);
			cw.addProperty("dispname", "销售实战第" + i + "课");
			cw.addProperty("cwtype", "0");
			cw.addProperty("videourl", "http://127.0.0.1:18080/files/cw401.mp4");
			server.store().insert("coursewares", cw);
		}
		Activity risk = open(HealthRiskActivity.class, new Intent().putExtra("courseid", "P2001"));
		settle(() -> text(risk).contains("您还未开始学习"));
		RecyclerView list = risk.findViewById(R.id.healthrisk_catalogue_fragment_irv);
		// a swipe up folds the header away and brings the end of the list into sight
		((android.support.design.widget.AppBarLayout) risk.findViewById(R.id.healthrisk_appbarlayout)).setExpanded(false, false);
		// With the header folded, the list scrolls to its last position so the 13th lesson is laid
		// out and can be tapped.
		list.scrollToPosition(list.getAdapter().getItemCount() - 1);
		settle(() -> CourseSupport.find(list, "销售实战第13课") != null);
		fingerTap(risk, CourseSupport.find(list, "销售实战第13课"));
		Activity agreement = next(risk);
		// The agreement's confirm button is enabled only after a wait, so it is clicked only once
		// it is enabled.
		settle(() -> agreement.findViewById(R.id.learningagreement_confirm_bt).isEnabled());
		agreement.findViewById(R.id.learningagreement_confirm_bt).performClick();
		Activity lesson = next(agreement);
		StudySupport.play(5);
		lesson.finish();
		// 继续学习 appears once the catalogue reloads with the new progress, after the player screen
		// is destroyed.
		settle(() -> lesson.isDestroyed() && text(risk).contains("继续学习"));
		idle();
		View title = CourseSupport.find(list, "销售实战第13课");
		// The title is a view inside the row, so the containing item view is the one whose bounds
		// are checked.
		View row = title == null ? null : list.findContainingItemView(title);
		// The row counts as in sight only if it is shown and lies wholly between the list's top
		// and its height.
		assertTrue("the lesson just studied is in sight", row != null && row.isShown() && row.getTop() >= 0 && row.getBottom() <= list.getHeight());
	}
}
