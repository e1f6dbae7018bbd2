package com.quarador.android.byjk.plugins.course.mystudymaterial;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quarador.android.byjk.plugins.main.MainActivity;

import org.junit.Test;

import testsupport.AppTest;
import testsupport.P3Support;

/** Job 25: study material of the user's courses (tile 1061). */
public class StudyMaterialTest extends AppTest {

	@Test
	public void theMaterialOfAnOpenedPlanIsListed() throws Exception {
		MainActivity main = P3Support.main(this);
		P3Support.enrol(server, "P2001");
		Activity books = P3Support.tile(main, "1061", "学习资料");
		assertTrue(books instanceof MyStudyMaterialActivity);
		settle(() -> text(books).contains("新人培训计划"));
		assertFalse(text(books).contains("重疾险销售实务"));
	}

	@Test
	public void coursesWithoutMaterialSayItIsInPreparation() throws Exception {
		MainActivity main = P3Support.main(this);
		P3Support.enrol(server, "C1001");
		Activity books = P3Support.tile(main, "1061", "学习资料");
		settle(() -> text(books).contains("学习资料正在制作中"));
	}
}
