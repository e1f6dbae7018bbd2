/*
 * Opens the study-material screen, mostly through tile 1061, and checks what it shows for the
 * enrolment set on the stub server. The cases are a plan's material, a notice for a course with
 * none, and the no-network page and its retry. The last case is the bundled book that a tapped
 * entry opens in FolioActivity. Each test enrols before opening the screen, so its first load
 * already sees the enrolment.
 */
package com.quarador.android.byjk.plugins.course.mystudymaterial;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.folioreader.activity.FolioActivity;
import com.quarador.android.byjk.plugins.main.MainActivity;

import org.junit.Test;

import testsupport.AppTest;
import testsupport.CourseSupport;
import testsupport.ExamSupport;

/** Job 25: study material of the user's courses (tile 1061) and the book it opens. */
public class StudyMaterialTest extends AppTest {

	@Test
	public void theMaterialOfAnOpenedPlanIsListed() throws Exception {
		MainActivity main = CourseSupport.main(this);
		CourseSupport.enrol(server, "P2001");
		Activity books = CourseSupport.tile(main, "1061", "学习资料");
		assertTrue(books instanceof MyStudyMaterialActivity);
		settle(() -> text(books).contains("新人培训计划"));
		assertFalse(text(books).contains("重疾险销售实务"));
	}

	@Test
	public void offlineTheNoNetworkPageShowsAndItsRetryListsTheMaterial() throws Exception {
		CourseSupport.main(this);
		CourseSupport.enrol(server, "P2001");
		// The active network is saved so it can be put back before the retry; setting it to null
		// makes the screen find no network.
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(null);
		// Opened directly with no extras while no network is active, so its first load meets the
		// offline state.
		Activity books = open(MyStudyMaterialActivity.class, null);
		idle();
		assertTrue(books.findViewById(com.quarador.android.byjk.R.id.base_net_error).isShown());
		org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(online);
		// The retry can list the material only because the network was restored on the line
		// before.
		books.findViewById(com.quarador.android.byjk.R.id.byjk_net_error_rl).performClick();
		settle(() -> text(books).contains("新人培训计划"));
	}

	@Test
	public void aTappedMaterialOpensTheBundledBook() throws Exception {
		MainActivity main = CourseSupport.main(this);
		CourseSupport.enrol(server, "P2001");
		Activity books = CourseSupport.tile(main, "1061", "学习资料");
		settle(() -> text(books).contains("新人培训计划"));
		ExamSupport.click(books, "新人培训计划");
		Activity book = next(books);
		assertTrue(String.valueOf(book), book instanceof FolioActivity);
		settle(() -> text(book).contains("第一章 课程导读"));
		// startsWith fixes the order: the screen title, then the first chapter heading, then the
		// start of its text.
		assertTrue(text(book), text(book).startsWith("学习资料\n第一章 课程导读\n\n本资料随课程提供"));
	}

	@Test
	public void coursesWithoutMaterialSayItIsInPreparation() throws Exception {
		MainActivity main = CourseSupport.main(this);
		CourseSupport.enrol(server, "C1001");
		Activity books = CourseSupport.tile(main, "1061", "学习资料");
		settle(() -> text(books).contains("学习资料正在制作中"));
	}
}
