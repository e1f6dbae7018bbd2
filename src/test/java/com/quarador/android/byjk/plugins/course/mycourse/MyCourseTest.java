/*
 * Follows tile 1001 from the main screen through the course-group page to the course list, and
 * checks which courses the enrolment set on the stub server makes appear.
 */
package com.quarador.android.byjk.plugins.course.mycourse;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quarador.android.byjk.plugins.main.MainActivity;

import org.junit.Test;

import testsupport.AppTest;
import testsupport.CourseSupport;

/** Job 24: my courses, from tile 1001 through the course groups to the list. */
public class MyCourseTest extends AppTest {

	@Test
	public void anOpenedCourseIsListedUnderMyCourses() throws Exception {
		MainActivity main = CourseSupport.main(this);
		CourseSupport.enrol(server, "C1003");
		Activity select = CourseSupport.tile(main, "1001", "我的课程");
		assertTrue(select instanceof MyCourseSelectActivity);
		settle(() -> text(select).contains("精品课程"));
		assertTrue(text(select).contains("已开通1门课程"));
		CourseSupport.tap(select, "精品课程");
		Activity mine = next(select);
		assertTrue(mine instanceof MyCourseActivity);
		settle(() -> text(mine).contains("重疾险销售实务"));
		// Only C1003 is enrolled, so this title must stay off the list; these tests show it for
		// plan P2001.
		assertFalse(text(mine).contains("新人培训计划"));
	}
}
