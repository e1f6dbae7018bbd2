// Part of the backend stand-in used by the tests and the start command: services of the study path.
package stubserver.services;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Date;
import java.util.List;

import stubserver.BackendServer;
import stubserver.Registrar;
import stubserver.Request;
import stubserver.ServiceException;
import stubserver.SplatCrypto;
import stubserver.Store;

/**
 * Studying a course. App channel: bbt_course_getVideoData (InsurancePresenter, LoadVideoInfor,
 * WindowUtils, CourseDetailActivity2) opens or resumes the study record of a courseware the user
 * may study; bbt_course_getVideoFreeData (free listening) gives free coursewares without a record;
 * bbt_course_uStudyProcessRecord (LoopRecord) stores the progress and decides the pass;
 * bbt_course_sTrainCertImg / bbt_course_sTrainRecordImg / bbt_course_resumtraininfo (CertPresenter)
 * give the certificate or record image and submit the training record (bbt_course_sMyCourseBeans,
 * also called by CourseListActivity, is MineServices'); bbt_getAppEntryPath (CoreServices) gives the extra
 * fields of its rows (exerciseentryurl, simulationtesturl for ExercisesPresenter).
 * Study platform (channel api): studyGetTrainVideoData and studyUpdateTrainProcessRecord work on
 * the course trees of DownloadServices' splatcourses / splatstudents.
 * Tables: coursewares {courseid, cwid, pathno, dispname, cwtype ("-1" audio), cwtotaltime (minutes),
 * videourl, audiotexturl, webpath, picpath, picsource [url], ishasqa, isfree}, studyrecords
 * {id, userid, courseid, cwid, studentno, position, duration, farthest, isvideopass, isfinish},
 * splatrecords (same fields, keyed by studentno + cwid), certificates {courseid, userid, certimg,
 * recordimg}, trainreports; reads courses, usercourses, users (CoreServices) and splatcourses,
 * splatstudents (DownloadServices).
 */
public class StudyServices implements Registrar {
	/** A courseware passes when the farthest position reached is this share of its length. */
	static final double PASS_SHARE = 0.95;
	static final String FILES = "http://127.0.0.1:18080/files/";

	@Override
	public void registerAll(BackendServer s) {
		s.register("bbt_course_getVideoData", StudyServices::videoData);
		s.register("bbt_course_getVideoFreeData", StudyServices::videoFreeData);
		s.register("bbt_course_uStudyProcessRecord", r -> updateRecord(r, "studyrecords", r.text("recordid")));
		s.register("bbt_course_sTrainCertImg", r -> certImage(r, true));
		s.register("bbt_course_sTrainRecordImg", r -> certImage(r, false));
		s.register("bbt_course_resumtraininfo", StudyServices::submitTrainInfo);
		s.register("studyGetTrainVideoData", StudyServices::splatVideoData);
		s.register("studyUpdateTrainProcessRecord", StudyServices::splatUpdateRecord);
	}

	// ---- app channel ----

	/**
	 * bean {cardno, courseid, studentno, cwid, pathno, isdownload, comfrom}: the courseware's
	 * sources and the caller's study record (created on first study) {recordid, videourl, position
	 * (ms, text), isfinish, isvideopass, ishasqa, studystate, cwtype, cwtotaltime (minutes),
	 * audiotexturl, webpath, picpath, picSource [{psource}], cwname}. Only enrolled users (or any
	 * user for a free course, who is enrolled on the way) may study.
	 */
	static Object videoData(Request r) throws ServiceException {
		JsonObject u = caller(r);
		String userid = Store.str(u, "userid");
		String courseid = r.required("courseid", "课程编号不能为空");
		JsonObject cw = courseware(r, courseid, r.required("cwid", "课件编号不能为空"));
		JsonObject enrol = enrolment(r.store(), userid, courseid);
		if (enrol == null) throw new ServiceException("您尚未购买该课程");
		String studentno = CoreServices.orEmpty(Store.str(enrol, "studentno"));
		if (!r.text("studentno").isEmpty() && !studentno.isEmpty() && !r.text("studentno").equals(studentno)) {
			throw new ServiceException("学员信息不一致");
		}
		JsonObject rec = null;
		for (JsonObject x : r.find("studyrecords", "userid", userid)) {
			if (courseid.equals(Store.str(x, "courseid")) && Store.str(cw, "cwid").equals(Store.str(x, "cwid"))) rec = x;
		}
		if (rec == null) {
			rec = new JsonObject();
			rec.addProperty("userid", userid);
			rec.addProperty("courseid", courseid);
			rec.addProperty("cwid", Store.str(cw, "cwid"));
			rec.addProperty("studentno", studentno);
			rec.addProperty("position", "0");
			rec.addProperty("farthest", "0");
			rec.addProperty("duration", String.valueOf(CoreServices.toInt(Store.str(cw, "cwtotaltime")) * 60000L));
			rec.addProperty("isvideopass", false);
			rec.addProperty("isfinish", false);
			rec.addProperty("createtime", CoreServices.format(new Date(), CoreServices.DATETIME));
			rec = r.store().insert("studyrecords", rec);
		}
		return playInfo(cw, rec);
	}

	/** bean {cardno, courseid, cwid}: a free (trial) courseware, same shape as getVideoData without a record. */
	static Object videoFreeData(Request r) throws ServiceException {
		caller(r);
		JsonObject cw = courseware(r, r.required("courseid", "课程编号不能为空"), r.required("cwid", "课件编号不能为空"));
		if (!"1".equals(Store.str(cw, "isfree"))) throw new ServiceException("该课件不支持免费试听，请购买课程后学习");
		return playInfo(cw, null);
	}

	static JsonObject playInfo(JsonObject cw, JsonObject rec) {
		JsonObject o = new JsonObject();
		boolean pass = rec != null && bool(rec, "isvideopass"), finish = rec != null && bool(rec, "isfinish");
		o.addProperty("recordid", rec == null ? "" : Store.str(rec, "id"));
		o.addProperty("position", rec == null ? "0" : CoreServices.orEmpty(Store.str(rec, "position")));
		o.addProperty("isfinish", finish);
		o.addProperty("isvideopass", pass);
		o.addProperty("ishasqa", bool(cw, "ishasqa"));
		o.addProperty("studystate", finish || pass ? "2" : rec != null && CoreServices.toInt(Store.str(rec, "farthest")) > 0 ? "1" : "0");
		for (String f : new String[]{"cwtype", "cwtotaltime", "videourl", "audiotexturl", "webpath", "picpath", "pathno"}) {
			o.addProperty(f, CoreServices.orEmpty(Store.str(cw, f)));
		}
		o.addProperty("cwname", CoreServices.orEmpty(Store.str(cw, "dispname")));
		JsonArray pics = new JsonArray();
		JsonElement src = cw.get("picsource");
		if (src != null && src.isJsonArray()) {
			for (JsonElement p : src.getAsJsonArray()) {
				JsonObject item = new JsonObject();
				item.addProperty("psource", p.getAsString());
				pics.add(item);
			}
			o.add("picSource", pics);
		}
		return o;
	}

	/**
	 * bean {recordid, position, duration (ms), studentno, cwid, cardno}: stores the progress of one
	 * of the caller's records. A position beyond the length is refused; the record passes once the
	 * farthest position reaches PASS_SHARE of the length (the client's duration, else the
	 * courseware's), and is finished when it has no exercises. Result {isvideopass, isfinish,
	 * position}.
	 */
	static Object updateRecord(Request r, String table, String recordid) throws ServiceException {
		if (recordid.isEmpty()) throw new ServiceException("学习记录编号不能为空");
		JsonObject rec = r.store().findOne(table, "id", recordid);
		if (rec == null) throw new ServiceException("学习记录不存在");
		if ("studyrecords".equals(table) && !Store.str(caller(r), "userid").equals(Store.str(rec, "userid"))) {
			throw new ServiceException("学习记录与当前用户不符");
		}
		if (!r.text("cwid").isEmpty() && !r.text("cwid").equals(Store.str(rec, "cwid"))) throw new ServiceException("学习记录与课件不符");
		long position = (long) CoreServices.toDouble(r.text("position"));
		long duration = (long) CoreServices.toDouble(r.text("duration"));
		if (duration <= 0) duration = (long) CoreServices.toDouble(Store.str(rec, "duration"));
		if (position < 0 || (duration > 0 && position > duration + 1000)) throw new ServiceException("学习进度异常");
		long farthest = Math.max(position, (long) CoreServices.toDouble(Store.str(rec, "farthest")));
		boolean pass = bool(rec, "isvideopass") || (duration > 0 && farthest >= duration * PASS_SHARE);
		boolean hasqa = bool(rec, "ishasqa") || hasQa(r.store(), rec);
		boolean finish = bool(rec, "isfinish") || (pass && !hasqa);
		JsonObject ch = new JsonObject();
		ch.addProperty("position", String.valueOf(position));
		ch.addProperty("farthest", String.valueOf(farthest));
		if (duration > 0) ch.addProperty("duration", String.valueOf(duration));
		ch.addProperty("isvideopass", pass);
		ch.addProperty("isfinish", finish);
		ch.addProperty("updatetime", CoreServices.format(new Date(), CoreServices.DATETIME));
		r.store().update(table, "id", recordid, ch);
		JsonObject o = new JsonObject();
		o.addProperty("isvideopass", pass);
		o.addProperty("isfinish", finish);
		o.addProperty("position", String.valueOf(position));
		r.desc(pass ? "本节课件已学习通过" : "学习记录已保存");
		return o;
	}

	static boolean hasQa(Store st, JsonObject rec) {
		for (JsonObject cw : st.find("coursewares", "courseid", Store.str(rec, "courseid"))) {
			if (CoreServices.orEmpty(Store.str(rec, "cwid")).equals(Store.str(cw, "cwid"))) return bool(cw, "ishasqa");
		}
		return false;
	}

	/**
	 * bean {planid (course id), studentno, cardno}: the image url (result is the text) of the
	 * certificate, given once every courseware of the course has passed, or of the study record,
	 * given to any enrolled user. The picture is a sheet of the lines sheetLines gives now.
	 */
	static Object certImage(Request r, boolean cert) throws ServiceException {
		JsonObject u = caller(r);
		String userid = Store.str(u, "userid");
		String courseid = r.required("planid", "课程编号不能为空");
		JsonObject enrol = enrolment(r.store(), userid, courseid);
		if (enrol == null) throw new ServiceException("您尚未报名该课程");
		if (cert && !allPassed(r.store(), userid, courseid)) throw new ServiceException("课程尚未全部学完，暂无学习证书");
		String field = cert ? "certimg" : "recordimg";
		for (JsonObject c : r.find("certificates", "courseid", courseid)) {
			if (userid.equals(Store.str(c, "userid")) && Store.str(c, field) != null) return Store.str(c, field);
		}
		String name = (cert ? "cert-" : "record-") + courseid + "-" + userid + ".png";
		JsonObject file = new JsonObject();
		file.addProperty("name", name);
		file.add("lines", sheetLines(r, u, enrol, cert));
		r.store().delete("servedfiles", "name", name);
		r.store().insert("servedfiles", file);
		return FILES + name;
	}

	/** Holder, course, hours (the course's for the certificate, those studied of them for the record), student number and the date of the last study. */
	static JsonArray sheetLines(Request r, JsonObject u, JsonObject enrol, boolean cert) {
		String courseid = Store.str(enrol, "courseid");
		JsonObject studied = null;
		for (JsonElement e : ExamServices.learnRecords(r, u, 0)) if (courseid.equals(Store.str(e.getAsJsonObject(), "groupid"))) studied = e.getAsJsonObject();
		JsonObject course = r.store().findOne("courses", "courseid", courseid);
		String hours = CoreServices.orEmpty(Store.str(course, "minutes")) + "分钟";
		String last = CoreServices.orEmpty(Store.str(studied, "lasttime"));
		JsonArray lines = new JsonArray();
		lines.add(cert ? "学习证书" : "学习记录");
		lines.add("学员：" + CoreServices.orEmpty(Store.str(u, "personname")));
		lines.add("课程：" + CoreServices.orEmpty(Store.str(course, "name")));
		lines.add(cert ? "学时：" + hours : "学习进度：" + (studied == null ? "0分钟" : Store.str(studied, "studytime")) + "/" + hours);
		lines.add("学号：" + CoreServices.orEmpty(Store.str(enrol, "studentno")));
		lines.add("日期：" + (last.length() < 10 ? CoreServices.format(new Date(), CoreServices.DATE) : last.substring(0, 10)));
		return lines;
	}

	/** bean {planid, studentno, cardno, signupid}: submits the training record once (the app offers it while the course is being studied). */
	static Object submitTrainInfo(Request r) throws ServiceException {
		String userid = Store.str(caller(r), "userid");
		String courseid = r.required("planid", "课程编号不能为空");
		if (enrolment(r.store(), userid, courseid) == null) throw new ServiceException("您尚未报名该课程");
		for (JsonObject t : r.find("trainreports", "userid", userid)) {
			if (courseid.equals(Store.str(t, "courseid"))) throw new ServiceException("学习记录已上传，请勿重复提交");
		}
		JsonObject t = new JsonObject();
		t.addProperty("userid", userid);
		t.addProperty("courseid", courseid);
		t.addProperty("studentno", r.text("studentno"));
		t.addProperty("signupid", r.text("signupid"));
		t.addProperty("time", CoreServices.format(new Date(), CoreServices.DATETIME));
		r.store().insert("trainreports", t);
		r.desc("学习记录上传成功");
		return null;
	}

	// ---- study platform ----

	/**
	 * bean {cardno, courseid, studentno, cwid, pathno, isprestudy}: the courseware node of the
	 * course tree and the student's record {cwurl, cwtype, cwcontent, recordid, position, isfinish,
	 * isvideopass, ishasqa, ads?}. A preview (isprestudy) gets no record.
	 */
	static Object splatVideoData(Request r) throws ServiceException {
		JsonObject b = splatBean(r);
		String courseid = str(b, "courseid"), studentno = str(b, "studentno"), cwid = str(b, "cwid");
		if (courseid.isEmpty() || cwid.isEmpty()) throw new ServiceException("课程或课件编号不能为空");
		JsonObject course = r.store().findOne("splatcourses", "groupid", courseid);
		if (course == null) throw new ServiceException("课程不存在");
		JsonObject node = findNode(course.get("strucureinfo"), cwid);
		if (node == null) throw new ServiceException("课件不存在");
		boolean prestudy = "true".equals(str(b, "isprestudy"));
		JsonObject rec = null;
		if (!prestudy) {
			JsonObject enrol = r.store().findOne("splatstudents", "studentno", studentno);
			if (enrol == null || !courseid.equals(Store.str(enrol, "courseid"))) throw new ServiceException("未报名该课程");
			JsonObject u = r.store().findOne(Request.USERS, "userid", Store.str(enrol, "userid"));
			if (!str(b, "cardno").isEmpty() && (u == null || !str(b, "cardno").equals(Store.str(u, "usersfzh")))) {
				throw new ServiceException("学员信息不一致");
			}
			for (JsonObject x : r.find("splatrecords", "studentno", studentno)) if (cwid.equals(Store.str(x, "cwid"))) rec = x;
			if (rec == null) {
				rec = new JsonObject();
				rec.addProperty("studentno", studentno);
				rec.addProperty("courseid", courseid);
				rec.addProperty("cwid", cwid);
				rec.addProperty("position", "0");
				rec.addProperty("farthest", "0");
				rec.addProperty("isvideopass", bool(node, "videopass"));
				rec.addProperty("isfinish", bool(node, "isfinish"));
				rec.addProperty("ishasqa", bool(node, "ishasqa"));
				rec = r.store().insert("splatrecords", rec);
			}
		}
		JsonObject o = new JsonObject();
		o.addProperty("cwurl", str(node, "cwurl"));
		o.addProperty("cwtype", str(node, "cwtype"));
		o.addProperty("cwcontent", node.has("cwcontent") ? str(node, "cwcontent") : "<h3>" + str(node, "label") + "</h3>");
		o.addProperty("recordid", rec == null ? "" : Store.str(rec, "id"));
		o.addProperty("position", rec == null ? "0" : CoreServices.orEmpty(Store.str(rec, "position")));
		o.addProperty("isfinish", rec != null && bool(rec, "isfinish"));
		o.addProperty("isvideopass", rec != null && bool(rec, "isvideopass"));
		o.addProperty("ishasqa", bool(node, "ishasqa"));
		if (node.has("ads") && node.get("ads").isJsonObject()) o.add("ads", node.get("ads"));
		return o;
	}

	/** bean {userid, cardno, duration, position, recordid, studentno, cwid}: as bbt_course_uStudyProcessRecord for the platform's records. */
	static Object splatUpdateRecord(Request r) throws ServiceException {
		JsonObject b = splatBean(r);
		String recordid = str(b, "recordid");
		JsonObject rec = recordid.isEmpty() ? null : r.store().findOne("splatrecords", "id", recordid);
		if (rec != null && !str(b, "studentno").isEmpty() && !str(b, "studentno").equals(Store.str(rec, "studentno"))) {
			throw new ServiceException("学习记录与学员不符");
		}
		Request plain = new Request(r.service(), r.channel(), r.form(), r.files(), r.headers(), r.store(), b.toString());
		Object result = updateRecord(plain, "splatrecords", recordid);
		r.desc(plain.desc());
		return result;
	}

	// ---- helpers ----

	/** The caller: the apptoken's user, else the user of the bean's cardno; the two must agree. */
	static JsonObject caller(Request r) throws ServiceException {
		JsonObject u = r.user();
		String cardno = r.text("cardno");
		if (u == null && !cardno.isEmpty()) u = r.store().findOne(Request.USERS, "usersfzh", cardno);
		if (u == null) throw ServiceException.sessionTimeout();
		if (!cardno.isEmpty() && !cardno.equals(Store.str(u, "usersfzh"))) throw new ServiceException("用户信息不一致");
		return u;
	}

	static JsonObject courseware(Request r, String courseid, String cwid) throws ServiceException {
		for (JsonObject cw : r.find("coursewares", "courseid", courseid)) if (cwid.equals(Store.str(cw, "cwid"))) return cw;
		throw new ServiceException("课件不存在或已下架");
	}

	/** The user's enrolment in a course; a free course (price 0) enrols the user on first study. */
	static JsonObject enrolment(Store st, String userid, String courseid) {
		for (JsonObject uc : st.find("usercourses", "userid", userid)) if (courseid.equals(Store.str(uc, "courseid"))) return uc;
		JsonObject c = st.findOne("courses", "courseid", courseid);
		if (c == null || Store.str(c, "price") == null || CoreServices.toDouble(Store.str(c, "price")) != 0) return null;
		JsonObject uc = new JsonObject();
		uc.addProperty("userid", userid);
		uc.addProperty("courseid", courseid);
		uc.addProperty("studentno", "ST" + userid + "-" + courseid);
		uc.addProperty("coursestate", "1");
		return st.insert("usercourses", uc);
	}

	/** Every courseware of the course has a passed (and, with exercises, finished) record of the user. */
	static boolean allPassed(Store st, String userid, String courseid) {
		List<JsonObject> cws = st.find("coursewares", "courseid", courseid);
		if (cws.isEmpty()) return false;
		for (JsonObject cw : cws) {
			boolean ok = false;
			for (JsonObject rec : st.find("studyrecords", "userid", userid)) {
				if (courseid.equals(Store.str(rec, "courseid")) && Store.str(cw, "cwid").equals(Store.str(rec, "cwid"))) {
					ok = bool(rec, "isvideopass") && (!bool(cw, "ishasqa") || bool(rec, "isfinish"));
				}
			}
			if (!ok) return false;
		}
		return true;
	}

	/** The platform bean: the request bean, or its encryData member decrypted (LoadData.callWeexService). */
	static JsonObject splatBean(Request r) {
		JsonObject b = r.bean();
		String enc = Store.str(b, "encryData");
		if (enc == null) return b;
		try {
			return JsonParser.parseString(SplatCrypto.decrypt(enc, r.headers())).getAsJsonObject();
		} catch (RuntimeException e) {
			return new JsonObject();
		}
	}

	static JsonObject findNode(JsonElement tree, String cwid) {
		if (tree == null || !tree.isJsonArray()) return null;
		for (JsonElement e : tree.getAsJsonArray()) {
			if (!e.isJsonObject()) continue;
			JsonObject n = e.getAsJsonObject();
			if (cwid.equals(Store.str(n, "cwid"))) return n;
			JsonObject c = findNode(n.get("children"), cwid);
			if (c != null) return c;
		}
		return null;
	}

	static boolean bool(JsonObject row, String f) {
		String v = Store.str(row, f);
		return "true".equals(v) || "1".equals(v);
	}

	static String str(JsonObject row, String f) {
		return CoreServices.orEmpty(Store.str(row, f));
	}
}
