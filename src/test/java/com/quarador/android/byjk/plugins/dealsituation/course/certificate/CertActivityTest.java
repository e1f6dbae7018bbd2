package com.quarador.android.byjk.plugins.dealsituation.course.certificate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.JsonObject;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import testsupport.AppTest;
import testsupport.P4Support;

/** The learning certificate and the study record of a course (CertActivity, as the course detail page opens it). */
public class CertActivityTest extends AppTest {

	@Before
	public void enrolled() throws Exception {
		P4Support.fresh();
		login();
		JsonObject uc = new JsonObject();
		uc.addProperty("userid", "10001");
		uc.addProperty("courseid", "C1001");
		uc.addProperty("studentno", "ST10001-C1001");
		server.store().insert("usercourses", uc);
	}

	/** The user studied every lesson of C1001 through (exercises done where there are some). */
	private void passAll() {
		for (JsonObject cw : server.store().find("coursewares", "courseid", "C1001")) {
			JsonObject r = new JsonObject();
			r.addProperty("userid", "10001");
			r.addProperty("courseid", "C1001");
			r.addProperty("cwid", cw.get("cwid").getAsString());
			r.addProperty("isvideopass", true);
			r.addProperty("isfinish", true);
			server.store().insert("studyrecords", r);
		}
	}

	/** CoursePresenter.getCertIntent: type 0 certificate, 1 study record. */
	private CertActivity open(int type, boolean finished) throws Exception {
		VideoParams vp = new VideoParams();
		vp.mCourseId = "C1001";
		vp.mStudentNo = "ST10001-C1001";
		vp.mTrainsiqnupid = "SU1";
		vp.mFinish = finished;
		vp.mType = type;
		Intent intent = new Intent();
		intent.putExtra("video_params_parcelable", vp);
		return open(CertActivity.class, intent);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aCourseStudiedThroughGetsItsCertificate() throws Exception {
		passAll();
		CertActivity a = open(0, true);
		assertTrue(text(a).contains("学习证书"));
		android.widget.ImageView cert = (android.widget.ImageView) a.findViewById(R.id.iv_cert);
		settle(() -> cert.getDrawable() != null);
		assertEquals(null, toast());
		// the sheet: title, holder, course, hours, student number, date
		assertEquals(6, writtenLines(((GlideBitmapDrawable) cert.getDrawable()).getBitmap()));
	}

	@Test
	public void noCertificateBeforeEveryLessonPassed() throws Exception {
		CertActivity a = open(0, false);
		settle(() -> toast() != null);
		assertEquals("课程尚未全部学完，暂无学习证书", toast());
	}

	@Test
	public void theStudyRecordIsUploadedOnce() throws Exception {
		passAll();
		CertActivity a = open(1, false);
		View upload = a.findViewById(R.id.tv_uploadrecord);
		assertEquals(View.VISIBLE, upload.getVisibility());
		upload.performClick();
		settle(() -> "学习记录上传成功".equals(toast()));
		JsonObject report = server.store().findOne("trainreports", "courseid", "C1001");
		assertEquals("SU1", report.get("signupid").getAsString());
		a.findViewById(R.id.tv_uploadrecord).performClick();
		settle(() -> "学习记录已上传，请勿重复提交".equals(toast()));
		assertEquals(1, server.store().count("trainreports"));
	}
}
