/*
 * Robolectric tests of the learning certificate and the study record upload for the free course
 * C1005. Each test resets data, logs in and opens the course detail page from the free course
 * list. watchTheVideo starts study, plays the lesson through and confirms the upload dialog;
 * studyEveryLesson then also opens the picture lesson from the player's catalogue. open(type,
 * finished) skips the detail page and starts CertActivity directly with a hand-built VideoParams.
 * The upload tests count entries in the test server's trainreports collection, covering a refused
 * second upload and a retry after the network comes back.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.certificate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.JsonObject;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.course.freecourse.FreeCourseActivity;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.education.picedu.PictureActivity;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.media.IjkVideoView;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import apphost.Screen;
import testsupport.AppTest;
import testsupport.CourseSupport;
import testsupport.StudySupport;
import testsupport.VipSupport;

/** The learning certificate and the study record of a course (CertActivity, as the course detail page opens it). */
public class CertActivityTest extends AppTest {
	/**
	 * The course name tapped in the free course list.
	 */
	private static final String COURSE = "理赔服务入门";

	@Before
	public void player() throws Exception {
		StudySupport.fresh();
		login();
	}

	/** The free course C1005 from the free courses page: its course detail page, the course opened for the user on the way. */
	private Activity detail() throws Exception {
		Activity free = open(FreeCourseActivity.class, null);
		CourseSupport.tap(free, COURSE);
		return next(free);
	}

	/** 开始学习 plays the video lesson through and uploads its record, as a user taps (the upload dialog's words read on its white); the player. */
	private Activity watchTheVideo(Activity detail) throws Exception {
		// startStudy returns the screen from which the video player is started, so next() of it is
		// the player activity.
		Activity video = next(StudySupport.startStudy(detail));
		IjkVideoView player = (IjkVideoView) video.findViewById(R.id.video_insuranceact);
		settle(player::isPlaying);
		// Plays long enough to reach the end-of-lesson upload dialog, which the next line expects.
		StudySupport.play(61);
		android.app.Dialog upload = Screen.dialog();
		assertTrue(String.join("\n", Screen.texts(upload.getWindow().getDecorView())).contains("本节已学完，请上传学习记录"));
		assertWordsRead(((android.view.ViewGroup) upload.findViewById(android.R.id.content)).getChildAt(0));
		// The upload is confirmed with a tap through the dialog's decor view, the same as for a
		// finger tap on the screen.
		fingerTap(upload.getWindow().getDecorView(), upload.findViewById(R.id.tv_commit_upload));
		// Waits for the finished message, which shows the upload has returned.
		settle(() -> text(video).contains("本节视频已播放完毕"));
		return video;
	}

	/** Every lesson studied by taps: the video, then the picture lesson from the player's catalogue, and back to the course detail page. */
	private void studyEveryLesson(Activity detail) throws Exception {
		Activity video = watchTheVideo(detail);
		// courselist opens the catalogue dialog, and the wait ends once the picture lesson's row
		// text is there.
		video.findViewById(R.id.courselist).performClick();
		settle(() -> Screen.dialog() != null && String.join("\n", Screen.texts(Screen.dialog().getWindow().getDecorView())).contains("第二节 理赔材料清单（图文）"));
		View row = VipSupport.byText(Screen.dialog().getWindow().getDecorView(), "第二节 理赔材料清单（图文）", false);
		while (!row.hasOnClickListeners()) row = (View) row.getParent();
		row.performClick();
		Activity pictures = next(video);
		assertTrue(String.valueOf(pictures), pictures instanceof PictureActivity);
		// The page counter reading 1/2 shows the first of two picture pages is up.
		settle(() -> text(pictures).contains("1/2"));
		// Drains queued main-looper work before back is pressed.
		idle();
		pictures.onBackPressed();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aCourseStudiedThroughGetsItsCertificate() throws Exception {
		Activity detail = detail();
		studyEveryLesson(detail);
		View certButton = detail.findViewById(R.id.tv_cert);
		// The certificate button appears only after the detail page has refreshed with every
		// lesson passed.
		settle(certButton::isShown);
		assertTrue(text(detail), text(detail).contains("证书"));
		certButton.performClick();
		Activity a = next(detail);
		assertTrue(String.valueOf(a), a instanceof CertActivity);
		assertTrue(text(a).contains("学习证书"));
		android.widget.ImageView cert = (android.widget.ImageView) a.findViewById(R.id.iv_cert);
		settle(() -> cert.getDrawable() != null);
		// No toast means the certificate loaded without an error message.
		assertEquals(null, toast());
		// the sheet: title, holder, course, hours, student number, date
		assertEquals(6, writtenLines(((GlideBitmapDrawable) cert.getDrawable()).getBitmap()));
	}

	@Test
	public void noCertificateBeforeEveryLessonPassed() throws Exception {
		Activity detail = detail();
		watchTheVideo(detail).onBackPressed();
		// The study record button showing means the detail page has refreshed after returning from
		// the player.
		settle(() -> detail.findViewById(R.id.tv_list).isShown());
		// The picture lesson is left unstudied, so the certificate button stays hidden.
		assertTrue("no 证书 with a lesson left", !detail.findViewById(R.id.tv_cert).isShown());
		// Type 0 with finished false asks for the certificate directly, and the expected answer is
		// a toast refusing it.
		CertActivity a = open(0, false);
		settle(() -> toast() != null);
		assertEquals("课程尚未全部学完，暂无学习证书", toast());
	}

	/** CoursePresenter.getCertIntent: type 0 certificate, 1 study record. */
	private CertActivity open(int type, boolean finished) throws Exception {
		// The student number set here is the value the upload test later finds in the stored
		// report.
		VideoParams vp = new VideoParams();
		vp.mCourseId = "C1005";
		vp.mStudentNo = "ST10001-C1005";
		vp.mTrainsiqnupid = "SU1";
		vp.mFinish = finished;
		vp.mType = type;
		Intent intent = new Intent();
		intent.putExtra("video_params_parcelable", vp);
		return open(CertActivity.class, intent);
	}

	/** The study record screen, opened by the detail's 学习记录, once its upload button is laid out. */
	private static Activity openRecord(Activity detail) throws Exception {
		detail.findViewById(R.id.tv_list).performClick();
		Activity a = next(detail);
		View upload = a.findViewById(R.id.tv_uploadrecord);
		// isShown can hold before layout has given the button a height, so the wait also requires
		// a nonzero height before the button is tapped.
		settle(() -> upload.isShown() && upload.getHeight() > 0);
		return a;
	}

	@Test
	public void theStudyRecordIsUploadedOnceWhileStudying() throws Exception {
		Activity detail = detail();
		watchTheVideo(detail).onBackPressed();
		View record = detail.findViewById(R.id.tv_list);
		settle(record::isShown);
		assertEquals("学习记录", ((android.widget.TextView) record).getText().toString());
		Activity a = openRecord(detail);
		assertTrue(text(a).contains("学习记录"));
		View upload = a.findViewById(R.id.tv_uploadrecord);
		assertEquals("上传学习记录", ((android.widget.TextView) upload).getText().toString());
		fingerTap(a, upload);
		// The upload is asynchronous, so the test waits for the success toast.
		settle(() -> "学习记录上传成功".equals(toast()));
		// The report is stored under the course id and carries the student number from the video
		// params.
		JsonObject report = server.store().findOne("trainreports", "courseid", "C1005");
		assertEquals("ST10001-C1005", report.get("studentno").getAsString());
		// greyed once uploaded; opened again, the server refuses a second upload
		a.onBackPressed();
		Activity again = openRecord(detail);
		// The second attempt on a reopened screen is expected to be refused with a toast.
		fingerTap(again, again.findViewById(R.id.tv_uploadrecord));
		settle(() -> "学习记录已上传，请勿重复提交".equals(toast()));
		// After the refusal there is still exactly one report.
		assertEquals(1, server.store().count("trainreports"));
	}

	@Test
	public void anUploadThatFailsOfflineCanBeTriedAgain() throws Exception {
		Activity detail = detail();
		watchTheVideo(detail).onBackPressed();
		settle(detail.findViewById(R.id.tv_list)::isShown);
		Activity a = openRecord(detail);
		View upload = a.findViewById(R.id.tv_uploadrecord);
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) a.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// The current network info is kept so the same object can be put back after the offline
		// attempt.
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		// A null active network simulates being offline, and the upload is expected to fail with
		// the network toast.
		org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(null);
		fingerTap(a, upload);
		settle(() -> "网络不可用，请检查网络设置".equals(toast()));
		org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(online);
		fingerTap(a, upload);
		settle(() -> "学习记录上传成功".equals(toast()));
		// Only the retry made after going back online stored a report.
		assertEquals(1, server.store().count("trainreports"));
	}
}
