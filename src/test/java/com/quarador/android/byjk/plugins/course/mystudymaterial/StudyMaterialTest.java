package com.quarador.android.byjk.plugins.course.mystudymaterial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.quarador.android.byjk.plugins.main.MainActivity;

import org.junit.Test;

import java.util.zip.ZipInputStream;

import testsupport.AppTest;
import testsupport.P3Support;
import testsupport.P5Support;

/** Job 25: study material of the user's courses (tile 1061) and the book it opens. */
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
	public void aTappedMaterialOpensTheBundledBook() throws Exception {
		MainActivity main = P3Support.main(this);
		P3Support.enrol(server, "P2001");
		Activity books = P3Support.tile(main, "1061", "学习资料");
		settle(() -> text(books).contains("新人培训计划"));
		P5Support.click(books, "新人培训计划");
		Intent view = shadowOf(books).getNextStartedActivity();
		assertEquals("application/epub+zip", view.getType());
		String path = view.getData().getPath().substring("/android_asset/".length());
		try (ZipInputStream book = new ZipInputStream(books.getAssets().open(path))) {
			assertEquals("mimetype", book.getNextEntry().getName());
			assertEquals("application/epub+zip", new String(book.readAllBytes(), "US-ASCII"));
		}
	}

	@Test
	public void coursesWithoutMaterialSayItIsInPreparation() throws Exception {
		MainActivity main = P3Support.main(this);
		P3Support.enrol(server, "C1001");
		Activity books = P3Support.tile(main, "1061", "学习资料");
		settle(() -> text(books).contains("学习资料正在制作中"));
	}
}
