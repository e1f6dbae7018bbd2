package com.quarador.android.byjk.plugins.course.allcourse;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.HealthRiskActivity;
import com.quarador.android.byjk.plugins.main.MainActivity;

import org.junit.Test;

import testsupport.AppTest;
import testsupport.CourseSupport;

/** Job 19: the 保险医学 course centre (tile 1002) and the health-risk course page. */
public class InsuranceMedicineTest extends AppTest {

	@Test
	public void theTileShowsACategoryTabPerAssortment() throws Exception {
		MainActivity main = CourseSupport.main(this);
		Activity bxyx = CourseSupport.tile(main, "1002", "保险医学");
		assertTrue(bxyx instanceof AllCoursebxyxActivity);
		settle(() -> text(bxyx).contains("健康管理入门"));
		String shown = text(bxyx);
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
}
