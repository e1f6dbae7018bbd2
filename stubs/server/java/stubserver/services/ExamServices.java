// Part of the backend stand-in used by the tests and the start command: study tab, question bank, exam registration and certificates.
package stubserver.services;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import stubserver.BackendServer;
import stubserver.Files;
import stubserver.Registrar;
import stubserver.Request;
import stubserver.ServiceException;
import stubserver.Store;

import static stubserver.services.CoreServices.DATE;
import static stubserver.services.CoreServices.DATETIME;
import static stubserver.services.CoreServices.DAY;
import static stubserver.services.CoreServices.active;
import static stubserver.services.CoreServices.format;
import static stubserver.services.CoreServices.orEmpty;
import static stubserver.services.CoreServices.parse;
import static stubserver.services.CoreServices.sorted;
import static stubserver.services.CoreServices.toDouble;
import static stubserver.services.CoreServices.toInt;

/**
 * Study tab (StudyFragment, StudyInforActivity2): bbt_studyHomePageConfig,
 * byjk_getRecentLearningRecords. Question bank (Tiku2Activity ... MistakesAnalyzeActivity):
 * Examauthority, sExamPaperList, sPaperDetail, loadExamQuestion, updateMyAnswer, searchAnswerSheet,
 * searchExamtimeremaining, searchExamRemainder, submitExamPaper, searchExamResult, searchExamExplain,
 * searchExamWrongExplain; answers are graded here (multiple choice as a set of letters). Exam
 * registration (TestRegistrationActivity ... TestRegistrationPayResultActivity): insh_examReg_gotoReg,
 * by_getNations, by_getEducation, bbt_sAllArea, insh_examReg_photo, insh_examReg_RegConfirm,
 * insh_examReg_RegOrderConfirm, bbt_pay_WChatPayForExam, bbt_pay_getAlipayPayUrlForExam (orders
 * stay unpaid), exam_paySuccesss. My exams and certificates: insh_myTestList, exam_sExamDetail,
 * app_sCertificateURL, app_sCertificate. Tables: see data/exam.json.
 */
public class ExamServices implements Registrar {
	static final String PAPERS = "papers", QUESTIONS = "paperquestions", RECORDS = "examrecords";
	static final String SESSIONS = "examsessions", REGS = "examregs", APPLICANTS = "examapplicants";
	static final String SINGLE = "单选题", MULTI = "多选题", JUDGE = "判断题";

	@Override
	public void registerAll(BackendServer s) {
		s.register("bbt_studyHomePageConfig", ExamServices::studyHome);
		s.register("byjk_getRecentLearningRecords", r -> learnRecords(r, user(r), 0));
		s.register("Examauthority", ExamServices::examAuthority);
		s.register("sExamPaperList", ExamServices::paperList);
		s.register("sPaperDetail", ExamServices::paperDetail);
		s.register("loadExamQuestion", ExamServices::loadQuestion);
		s.register("updateMyAnswer", ExamServices::updateAnswer);
		s.register("searchAnswerSheet", ExamServices::answerSheet);
		s.register("searchExamtimeremaining", ExamServices::timeRemaining);
		s.register("searchExamRemainder", ExamServices::remainder);
		s.register("submitExamPaper", ExamServices::submitPaper);
		s.register("searchExamResult", ExamServices::examResult);
		s.register("searchExamExplain", r -> explain(r, false));
		s.register("searchExamWrongExplain", r -> explain(r, true));
		s.register("insh_examReg_gotoReg", ExamServices::gotoReg);
		s.register("by_getNations", r -> r.store().asArray("nations"));
		s.register("by_getEducation", r -> r.store().asArray("educations"));
		s.register("bbt_sAllArea", r -> r.store().asArray("areas"));
		s.register("insh_examReg_photo", ExamServices::examPhoto);
		s.register("insh_examReg_RegConfirm", ExamServices::regConfirm);
		s.register("insh_examReg_RegOrderConfirm", ExamServices::regOrderConfirm);
		s.register("bbt_pay_WChatPayForExam", r -> examPay(r, "wechat"));
		s.register("bbt_pay_getAlipayPayUrlForExam", r -> examPay(r, "alipay"));
		s.register("exam_paySuccesss", ExamServices::paySuccess);
		s.register("insh_myTestList", ExamServices::myTestList);
		s.register("exam_sExamDetail", ExamServices::examDetail);
		s.register("app_sCertificateURL", ExamServices::certificateUrl);
		s.register("app_sCertificate", ExamServices::certificates);
	}

	/** The calling user; a cardno in the bean must be the user's own. */
	static JsonObject user(Request r) throws ServiceException {
		JsonObject u = r.requireUser();
		String cardno = r.text("cardno");
		if (!cardno.isEmpty() && !cardno.equals(Store.str(u, "usersfzh"))) throw new ServiceException("证件号码与登录用户不符");
		return u;
	}

	static String uid(JsonObject u) {
		return Store.str(u, "userid");
	}

	/** A bean field also looked up with a trailing space (some screens send "recordid "). */
	static String loose(Request r, String key) {
		String v = r.text(key);
		return v.isEmpty() ? r.text(key + " ") : v;
	}

	// ---- study tab ----

	/**
	 * bean {cardno, [pagesize, pagenum]}: {module: [tools, recent learning, news]}, each
	 * {moduletype, modulename, modulecontent: [...]}; the screens read the modules by position.
	 */
	static Object studyHome(Request r) throws ServiceException {
		JsonObject u = user(r);
		int size = toInt(r.text("pagesize")), page = Math.max(1, toInt(r.text("pagenum")));
		JsonArray infos = sorted(active(r.store().list("studyinfos")));
		if (size > 0) infos = slice(infos, (page - 1) * size, size);
		JsonArray modules = new JsonArray();
		modules.add(module("1", "学习工具", sorted(active(r.store().list("studytools")))));
		modules.add(module("2", "最近学习", learnRecords(r, u, 3)));
		modules.add(module("3", "学习资讯", infos));
		JsonObject res = new JsonObject();
		res.add("module", modules);
		return res;
	}

	static JsonObject module(String type, String name, JsonArray content) {
		JsonObject m = new JsonObject();
		m.addProperty("moduletype", type);
		m.addProperty("modulename", name);
		m.add("modulecontent", content);
		return m;
	}

	static JsonArray slice(JsonArray a, int from, int n) {
		JsonArray out = new JsonArray();
		for (int i = from; i < Math.min(a.size(), from + n); i++) out.add(a.get(i));
		return out;
	}

	/**
	 * The courses the user studied, most recently first, from his study records (StudyServices'
	 * studyrecords): [{groupid, groupname, realpic, coursenum, studytime (minutes reached),
	 * grouptime, lasttime}].
	 */
	static JsonArray learnRecords(Request r, JsonObject u, int max) {
		Map<String, JsonObject> studied = new LinkedHashMap<>();
		for (JsonObject rec : r.find("studyrecords", "userid", uid(u))) {
			JsonObject c = studied.computeIfAbsent(Store.str(rec, "courseid"), k -> new JsonObject());
			String t = orEmpty(Store.str(rec, rec.has("updatetime") ? "updatetime" : "createtime"));
			if (t.compareTo(orEmpty(Store.str(c, "lasttime"))) > 0) c.addProperty("lasttime", t);
			c.addProperty("ms", toDouble(Store.str(c, "ms")) + toDouble(Store.str(rec, "farthest")));
		}
		List<String> ids = new ArrayList<>(studied.keySet());
		ids.sort(Comparator.comparing((String id) -> orEmpty(Store.str(studied.get(id), "lasttime"))).reversed());
		JsonArray out = new JsonArray();
		for (String id : ids) {
			if (max > 0 && out.size() >= max) break;
			JsonObject c = r.store().findOne("courses", "courseid", id);
			if (c == null) continue;
			JsonObject o = new JsonObject();
			o.addProperty("groupid", Store.str(c, "courseid"));
			o.addProperty("groupname", orEmpty(Store.str(c, "name")));
			o.addProperty("realpic", orEmpty(Store.str(c, "pic")));
			o.addProperty("coursenum", orEmpty(Store.str(c, "kind")));
			o.addProperty("studytime", Math.round(toDouble(Store.str(studied.get(id), "ms")) / 60000) + "分钟");
			o.addProperty("grouptime", orEmpty(Store.str(c, "minutes")) + "分钟");
			o.addProperty("lasttime", orEmpty(Store.str(studied.get(id), "lasttime")));
			out.add(o);
		}
		return out;
	}

	// ---- question bank ----

	/** bean {cardno}: {authority 1 = the mock exams are the user's / 0, examdesc}. */
	static Object examAuthority(Request r) throws ServiceException {
		JsonObject own = r.store().findOne("examowners", "userid", uid(user(r)));
		JsonObject res = new JsonObject();
		res.addProperty("authority", own == null ? 0 : 1);
		res.addProperty("examdesc", own == null ? "保险从业人员资格模拟考试" : orEmpty(Store.str(own, "examdesc")));
		return res;
	}

	static List<JsonObject> questions(Store st, String paperid) {
		List<JsonObject> qs = st.find(QUESTIONS, "paperid", paperid);
		qs.sort(Comparator.comparingInt((JsonObject q) -> toInt(Store.str(q, "orderindex"))));
		return qs;
	}

	static JsonObject paper(Request r, String id) throws ServiceException {
		JsonObject p = id.isEmpty() ? null : r.store().findOne(PAPERS, "id", id);
		if (p == null || "0".equals(Store.str(p, "state"))) throw new ServiceException("试卷不存在或已下架");
		return p;
	}

	/** The user's records of a paper, newest first. */
	static List<JsonObject> records(Request r, String userid, String paperid) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject rec : r.find(RECORDS, "userid", userid)) if (paperid.equals(Store.str(rec, "paperid"))) out.add(rec);
		out.sort(Comparator.comparingLong((JsonObject x) -> Long.parseLong(Store.str(x, "id"))).reversed());
		return out;
	}

	/** bean {cardno, pageNum, pageSize, order}: [{id, stitle, examstatus 0 new / 1 started / 2 handed in, recordid, totalscore, answertime, gotscore}]. */
	static Object paperList(Request r) throws ServiceException {
		String userid = uid(user(r));
		JsonArray all = sorted(active(r.store().list(PAPERS)));
		int size = Math.max(1, toInt(r.text("pageSize").isEmpty() ? "10" : r.text("pageSize")));
		int page = Math.max(1, toInt(r.text("pageNum")));
		List<JsonElement> rows = new ArrayList<>();
		for (JsonElement e : all) rows.add(e);
		if ("1".equals(r.text("order"))) Collections.reverse(rows);
		JsonArray out = new JsonArray();
		for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
			JsonObject p = rows.get(i).getAsJsonObject(), o = new JsonObject();
			String status = "0", recordid = "", score = "";
			for (JsonObject rec : records(r, userid, Store.str(p, "id"))) {
				if ("1".equals(Store.str(rec, "state")) && "0".equals(status)) status = "1";
				if ("2".equals(Store.str(rec, "state")) && recordid.isEmpty()) {
					recordid = Store.str(rec, "id");
					score = orEmpty(Store.str(rec, "gotscore"));
					if ("0".equals(status)) status = "2";
				}
			}
			for (String f : new String[]{"id", "stitle", "totalscore", "answertime"}) o.addProperty(f, orEmpty(Store.str(p, f)));
			o.addProperty("examstatus", status);
			o.addProperty("recordid", recordid);
			o.addProperty("gotscore", score);
			out.add(o);
		}
		return out;
	}

	/** bean {paperid, examstatus, cardno}: {id, examsum (int), stitle, answertime, totalscore, passgrade, examnumber, explain}. */
	static Object paperDetail(Request r) throws ServiceException {
		user(r);
		JsonObject p = paper(r, r.text("paperid"));
		List<JsonObject> qs = questions(r.store(), Store.str(p, "id"));
		JsonObject res = new JsonObject();
		for (String f : new String[]{"id", "stitle", "answertime", "totalscore", "passgrade", "explain"}) res.addProperty(f, orEmpty(Store.str(p, f)));
		res.addProperty("examsum", qs.size());
		StringBuilder n = new StringBuilder("共" + qs.size() + "题");
		for (String t : new String[]{SINGLE, MULTI, JUDGE}) {
			int c = 0;
			for (JsonObject q : qs) if (t.equals(Store.str(q, "typeid"))) c++;
			if (c > 0) n.append("，").append(t).append(c).append("道");
		}
		res.addProperty("examnumber", n.toString());
		return res;
	}

	/** Seconds left of a record (0 when handed in or out of time). */
	static long secondsLeft(Store st, JsonObject rec) {
		if (!"1".equals(Store.str(rec, "state"))) return 0;
		JsonObject p = st.findOne(PAPERS, "id", Store.str(rec, "paperid"));
		long end = parse(Store.str(rec, "starttime"), DATETIME) + toInt(Store.str(p, "answertime")) * 60_000L;
		return Math.max(0, (end - System.currentTimeMillis()) / 1000);
	}

	/**
	 * The user's record of the paper still being answered; a new one when there is none, and the
	 * old one is handed in first when its time has run out.
	 */
	static JsonObject openRecord(Request r, String userid, String paperid) {
		for (JsonObject rec : records(r, userid, paperid)) {
			if (!"1".equals(Store.str(rec, "state"))) continue;
			if (secondsLeft(r.store(), rec) > 0) return rec;
			finish(r.store(), rec);
		}
		JsonObject rec = new JsonObject();
		rec.addProperty("userid", userid);
		rec.addProperty("paperid", paperid);
		rec.addProperty("state", "1");
		rec.addProperty("starttime", format(new Date(), DATETIME));
		rec.add("answers", new JsonObject());
		return r.store().insert(RECORDS, rec);
	}

	/** A record of the caller by the bean's recordid. */
	static JsonObject record(Request r, String userid) throws ServiceException {
		String id = loose(r, "recordid");
		JsonObject rec = id.isEmpty() ? null : r.store().findOne(RECORDS, "id", id);
		if (rec == null || !userid.equals(Store.str(rec, "userid"))) throw new ServiceException("答题记录不存在");
		return rec;
	}

	static String answer(JsonObject rec, String qid) {
		JsonElement a = rec.getAsJsonObject("answers") == null ? null : rec.getAsJsonObject("answers").get(qid);
		return a == null || a.isJsonNull() ? "" : a.getAsString();
	}

	/** -1 not answered, 1 right, 0 wrong. */
	static int grade(JsonObject rec, JsonObject q) {
		String a = answer(rec, Store.str(q, "id"));
		if (a.isEmpty()) return -1;
		return a.equals(normalize(Store.str(q, "standardresult"))) ? 1 : 0;
	}

	/** The letters of an answer, upper case, each once, in order: "ca" -> "AC". */
	static String normalize(String a) {
		TreeSet<Character> set = new TreeSet<>();
		for (char c : orEmpty(a).toUpperCase().toCharArray()) if (c >= 'A' && c <= 'Z') set.add(c);
		StringBuilder sb = new StringBuilder();
		for (char c : set) sb.append(c);
		return sb.toString();
	}

	static int score(Store st, JsonObject rec) {
		int s = 0;
		for (JsonObject q : questions(st, Store.str(rec, "paperid"))) if (grade(rec, q) == 1) s += toInt(Store.str(q, "score"));
		return s;
	}

	static int answered(Store st, JsonObject rec) {
		int n = 0;
		for (JsonObject q : questions(st, Store.str(rec, "paperid"))) if (grade(rec, q) != -1) n++;
		return n;
	}

	/** Hands a record in: state 2, endtime, gotscore, ispass. */
	static JsonObject finish(Store st, JsonObject rec) {
		JsonObject p = st.findOne(PAPERS, "id", Store.str(rec, "paperid"));
		int got = score(st, rec);
		long limit = parse(Store.str(rec, "starttime"), DATETIME) + toInt(Store.str(p, "answertime")) * 60_000L;
		JsonObject ch = new JsonObject();
		ch.addProperty("state", "2");
		ch.addProperty("endtime", format(new Date(Math.min(System.currentTimeMillis(), limit)), DATETIME));
		ch.addProperty("gotscore", String.valueOf(got));
		ch.addProperty("ispass", got >= toInt(Store.str(p, "passgrade")) ? "1" : "0");
		st.update(RECORDS, "id", Store.str(rec, "id"), ch);
		return st.findOne(RECORDS, "id", Store.str(rec, "id"));
	}

	static JsonObject questionOut(JsonObject q, JsonObject rec) {
		JsonObject o = new JsonObject();
		o.addProperty("id", Store.str(q, "id"));
		o.addProperty("recordid", Store.str(rec, "id"));
		o.addProperty("typeid", orEmpty(Store.str(q, "typeid")));
		o.addProperty("testdesc", orEmpty(Store.str(q, "testdesc")));
		o.addProperty("index", toInt(Store.str(q, "orderindex")));
		o.addProperty("myanswer", answer(rec, Store.str(q, "id")));
		JsonElement opts = q.get("lstsubinfo");
		o.add("lstsubinfo", opts == null || !opts.isJsonArray() ? new JsonArray() : opts);
		return o;
	}

	/** bean {paperid, cardno, orderindex (1-based)}: the question with the record being answered {recordid, id, typeid, testdesc, index, myanswer, getscore, nodo, lstsubinfo}. */
	static Object loadQuestion(Request r) throws ServiceException {
		String userid = uid(user(r));
		JsonObject p = paper(r, r.text("paperid"));
		List<JsonObject> qs = questions(r.store(), Store.str(p, "id"));
		int i = toInt(r.text("orderindex"));
		if (i < 1 || i > qs.size()) throw new ServiceException("题目不存在");
		JsonObject rec = openRecord(r, userid, Store.str(p, "id"));
		JsonObject o = questionOut(qs.get(i - 1), rec);
		o.addProperty("getscore", String.valueOf(score(r.store(), rec)));
		o.addProperty("nodo", String.valueOf(qs.size() - answered(r.store(), rec)));
		return o;
	}

	/** bean {recordid, cardno, qid, myanswer}: saves the answer of a question of a record still being answered. */
	static Object updateAnswer(Request r) throws ServiceException {
		JsonObject rec = record(r, uid(user(r)));
		if (!"1".equals(Store.str(rec, "state"))) throw new ServiceException("试卷已交卷，不能再修改答案");
		if (secondsLeft(r.store(), rec) <= 0) throw new ServiceException("考试时间已到，请交卷");
		JsonObject q = r.store().findOne(QUESTIONS, "id", r.required("qid", "题目编号不能为空"));
		if (q == null || !Store.str(rec, "paperid").equals(Store.str(q, "paperid"))) throw new ServiceException("题目不属于该试卷");
		String ans = normalize(r.text("myanswer"));
		if (ans.isEmpty()) throw new ServiceException("请选择答案");
		if (!MULTI.equals(Store.str(q, "typeid")) && ans.length() > 1) throw new ServiceException("该题只能选择一个答案");
		if (MULTI.equals(Store.str(q, "typeid")) && ans.length() < 2) throw new ServiceException("多选题请至少选择两个答案");
		int options = q.getAsJsonArray("lstsubinfo") == null ? 0 : q.getAsJsonArray("lstsubinfo").size();
		for (char c : ans.toCharArray()) if (c - 'A' >= options) throw new ServiceException("答案选项不存在");
		JsonObject answers = rec.getAsJsonObject("answers") == null ? new JsonObject() : rec.getAsJsonObject("answers");
		answers.addProperty(Store.str(q, "id"), ans);
		JsonObject ch = new JsonObject();
		ch.add("answers", answers);
		r.store().update(RECORDS, "id", Store.str(rec, "id"), ch);
		JsonObject res = new JsonObject();
		res.addProperty("qid", Store.str(q, "id"));
		res.addProperty("myanswer", ans);
		r.desc("答案已保存");
		return res;
	}

	/** bean {recordid, cardno}: [{orderindex, qid, status -1 not answered / 0 wrong / 1 right}]. */
	static Object answerSheet(Request r) throws ServiceException {
		JsonObject rec = record(r, uid(user(r)));
		JsonArray out = new JsonArray();
		for (JsonObject q : questions(r.store(), Store.str(rec, "paperid"))) {
			JsonObject o = new JsonObject();
			o.addProperty("orderindex", Store.str(q, "orderindex"));
			o.addProperty("qid", Store.str(q, "id"));
			o.addProperty("status", String.valueOf(grade(rec, q)));
			out.add(o);
		}
		return out;
	}

	static String minutes(long seconds) {
		return String.format("%02d分%02d秒", seconds / 60, seconds % 60);
	}

	/** bean {recordid, cardno}: {timeremaining "mm分ss秒", answertimesecond (int), remainder, hasanwser}. */
	static Object timeRemaining(Request r) throws ServiceException {
		JsonObject rec = record(r, uid(user(r)));
		long left = secondsLeft(r.store(), rec);
		int total = questions(r.store(), Store.str(rec, "paperid")).size(), done = answered(r.store(), rec);
		JsonObject res = new JsonObject();
		res.addProperty("timeremaining", minutes(left));
		res.addProperty("answertimesecond", left);
		res.addProperty("remainder", String.valueOf(total - done));
		res.addProperty("hasanwser", String.valueOf(done));
		return res;
	}

	/** bean {recordid, cardno, paperid}: the score so far {getscore, nodo (questions not answered), hasanwser}. */
	static Object remainder(Request r) throws ServiceException {
		JsonObject rec = record(r, uid(user(r)));
		String paperid = r.text("paperid");
		if (!paperid.isEmpty() && !paperid.equals(Store.str(rec, "paperid"))) throw new ServiceException("答题记录与试卷不符");
		int total = questions(r.store(), Store.str(rec, "paperid")).size(), done = answered(r.store(), rec);
		JsonObject res = new JsonObject();
		res.addProperty("getscore", String.valueOf(score(r.store(), rec)));
		res.addProperty("nodo", String.valueOf(total - done));
		res.addProperty("hasanwser", String.valueOf(done));
		return res;
	}

	/** bean {recordid, cardno}: hands the paper in (again: answers the stored result) {recordid, gotscore, ispass}. */
	static Object submitPaper(Request r) throws ServiceException {
		JsonObject rec = record(r, uid(user(r)));
		if ("1".equals(Store.str(rec, "state"))) {
			rec = finish(r.store(), rec);
			r.desc("交卷成功");
		} else {
			r.desc("试卷已交卷");
		}
		JsonObject res = new JsonObject();
		res.addProperty("recordid", Store.str(rec, "id"));
		res.addProperty("gotscore", Store.str(rec, "gotscore"));
		res.addProperty("ispass", toInt(Store.str(rec, "ispass")));
		return res;
	}

	static JsonObject handedIn(Request r) throws ServiceException {
		JsonObject rec = record(r, uid(user(r)));
		if (!"2".equals(Store.str(rec, "state"))) {
			if (secondsLeft(r.store(), rec) > 0) throw new ServiceException("试卷尚未交卷");
			rec = finish(r.store(), rec);
		}
		return rec;
	}

	/**
	 * bean {recordid (also "recordid "), cardno}: {ispass, usetime, qcount, gotscore, wrongcount
	 * (questions not answered right), index, resultlist: [{qtypecn, qnum, qcount (points), rightnum, wrongnum, isnullnum}]}.
	 */
	static Object examResult(Request r) throws ServiceException {
		JsonObject rec = handedIn(r);
		List<JsonObject> qs = questions(r.store(), Store.str(rec, "paperid"));
		JsonArray list = new JsonArray();
		int wrong = 0;
		for (String t : new String[]{SINGLE, MULTI, JUDGE}) {
			int n = 0, points = 0, right = 0, bad = 0, empty = 0;
			for (JsonObject q : qs) {
				if (!t.equals(Store.str(q, "typeid"))) continue;
				n++;
				points += toInt(Store.str(q, "score"));
				int g = grade(rec, q);
				if (g == 1) right++;
				else if (g == 0) bad++;
				else empty++;
			}
			wrong += bad + empty;
			if (n == 0) continue;
			JsonObject o = new JsonObject();
			o.addProperty("qtypecn", t);
			o.addProperty("qnum", String.valueOf(n));
			o.addProperty("qcount", String.valueOf(points));
			o.addProperty("rightnum", String.valueOf(right));
			o.addProperty("wrongnum", String.valueOf(bad));
			o.addProperty("isnullnum", String.valueOf(empty));
			list.add(o);
		}
		long used = Math.max(0, parse(Store.str(rec, "endtime"), DATETIME) - parse(Store.str(rec, "starttime"), DATETIME)) / 1000;
		JsonObject res = new JsonObject();
		res.addProperty("ispass", toInt(Store.str(rec, "ispass")));
		res.addProperty("usetime", minutes(used));
		res.addProperty("qcount", qs.size());
		res.addProperty("gotscore", orEmpty(Store.str(rec, "gotscore")));
		res.addProperty("wrongcount", wrong);
		res.addProperty("index", 1);
		res.add("resultlist", list);
		return res;
	}

	/**
	 * bean {recordid, cardno, orderindex}: the orderindex-th question (of all, or of those not
	 * answered right) with {standardresult, myanswer, rightornot, analysis}.
	 */
	static Object explain(Request r, boolean wrongOnly) throws ServiceException {
		JsonObject rec = handedIn(r);
		List<JsonObject> qs = new ArrayList<>();
		for (JsonObject q : questions(r.store(), Store.str(rec, "paperid"))) if (!wrongOnly || grade(rec, q) != 1) qs.add(q);
		int i = toInt(r.text("orderindex"));
		if (i < 1 || i > qs.size()) throw new ServiceException(wrongOnly ? "没有更多错题了" : "题目不存在");
		JsonObject q = qs.get(i - 1), o = questionOut(q, rec);
		o.addProperty("standardresult", normalize(Store.str(q, "standardresult")));
		o.addProperty("rightornot", grade(rec, q) == 1 ? 1 : 0);
		o.addProperty("analysis", orEmpty(Store.str(q, "analysis")));
		return o;
	}

	// ---- exam registration ----

	/** Today plus the row's day offset (field key+"offsetdays"), as yyyy-MM-dd. */
	static String day(JsonObject row, String key) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, toInt(Store.str(row, key + "offsetdays")));
		return format(c.getTime(), DATE);
	}

	static JsonObject openSession(Request r) {
		for (JsonObject s : r.find(SESSIONS, "state", "1")) return s;
		return null;
	}

	/** Paid (or free) registrations of a user, newest first. */
	static List<JsonObject> regs(Request r, String userid) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject g : r.find(REGS, "userid", userid)) if ("1".equals(Store.str(g, "paystate"))) out.add(g);
		out.sort(Comparator.comparing((JsonObject g) -> orEmpty(Store.str(g, "createtime"))).reversed());
		return out;
	}

	/**
	 * bean {cardno}: {isRealSystem "1"/"0" (is the account's ID number a real one), isHasRecord
	 * (the user has a registration, so photo, sex and area are fixed), useupfree ("0" = may sign
	 * up), examname, record: the applicant details last given}.
	 */
	static Object gotoReg(Request r) throws ServiceException {
		JsonObject u = user(r);
		JsonObject s = openSession(r);
		if (s == null) throw new ServiceException("当前暂无可报名的考试");
		JsonObject res = new JsonObject();
		res.addProperty("isRealSystem", "1".equals(Store.str(u, "isrealcardno")) ? "1" : "0");
		res.addProperty("isHasRecord", regs(r, uid(u)).isEmpty() ? "0" : "1");
		res.addProperty("useupfree", registered(r, uid(u), Store.str(s, "id")) == null ? "0" : "1");
		res.addProperty("examname", orEmpty(Store.str(s, "examname")));
		JsonObject a = r.store().findOne(APPLICANTS, "userid", uid(u));
		if (a != null) {
			a.remove("userid");
			res.add("record", a);
		}
		return res;
	}

	static JsonObject registered(Request r, String userid, String sessionid) {
		for (JsonObject g : regs(r, userid)) if (sessionid.equals(Store.str(g, "sessionid"))) return g;
		return null;
	}

	/** bean {cardno, bytestr (Base64 JPEG)}: stores the registration photo; result [{photourl}]. */
	static Object examPhoto(Request r) throws ServiceException {
		JsonObject u = user(r);
		byte[] img;
		try {
			img = Base64.getMimeDecoder().decode(r.required("bytestr", "请选择照片"));
		} catch (IllegalArgumentException e) {
			throw new ServiceException("照片格式不正确");
		}
		if (img.length < 4) throw new ServiceException("照片格式不正确");
		String url = "http://127.0.0.1:" + BackendServer.DEFAULT_PORT + "/photo/exam_" + uid(u) + "_" + System.currentTimeMillis() + ".jpg";
		JsonObject row = new JsonObject();
		row.addProperty("userid", uid(u));
		row.addProperty("photourl", url);
		row.addProperty("size", img.length);
		row.addProperty("time", format(new Date(), DATETIME));
		r.store().insert("examphotos", row);
		Files.keep(r.store(), url, r.text("bytestr"));
		r.store().set(Request.USERS, "userid", uid(u), "userexampic", url);
		JsonArray out = new JsonArray();
		JsonObject o = new JsonObject();
		o.addProperty("photourl", url);
		out.add(o);
		r.desc("照片上传成功");
		return out;
	}

	static final String[] APPLICANT_FIELDS = {"piccardfile", "personname", "sex", "cardno", "birthday", "nationals", "edu", "mobile",
		"email", "workplace", "addressareaid", "useraddress", "useraddressdetailed"};

	/** Checks the applicant fields of a registration bean. */
	static void checkApplicant(Request r) throws ServiceException {
		r.required("piccardfile", "登记照还未上传，请完善信息");
		r.required("personname", "姓名还未填写，请完善信息");
		String card = r.required("cardno", "证件号码还未填写，请完善信息");
		if (!card.matches("\\d{17}[\\dXx]")) throw new ServiceException("证件号码格式错误");
		if (!r.required("mobile", "手机号还未填写，请完善信息").matches("1\\d{10}")) throw new ServiceException("手机号码格式错误");
		r.required("addressareaid", "报考地区还未填写，请完善信息");
	}

	/**
	 * The fee of a session for a user: {feeflag, fee, orgfee}; "3" = a free retake of an exam of the
	 * same type the user failed, else "1" = to be paid (the retake fee, or the session fee).
	 */
	static String[] fee(Request r, String userid, JsonObject s) {
		for (JsonObject g : regs(r, userid)) {
			JsonObject old = r.store().findOne(SESSIONS, "id", Store.str(g, "sessionid"));
			boolean failed = !orEmpty(Store.str(g, "examscore")).isEmpty() && toInt(Store.str(g, "examscore")) < 60;
			if (old != null && failed && orEmpty(Store.str(old, "examtype")).equals(Store.str(s, "examtype"))
					&& r.store().findOne(REGS, "retakeof", Store.str(g, "id")) == null) {
				String retake = orEmpty(Store.str(s, "retakefee"));
				return toDouble(retake) == 0 ? new String[]{"3", "0.00", "0.00"} : new String[]{"1", retake, orEmpty(Store.str(s, "fee"))};
			}
		}
		return new String[]{"1", orEmpty(Store.str(s, "fee")), orEmpty(Store.str(s, "orgfee"))};
	}

	/**
	 * bean {applicant fields, userid, isRealSystem (0 = the account's ID number may be replaced),
	 * precard}: saves the applicant and answers the fee {orgfee, feeflag, fee, examtype,
	 * examsubject, addressareaid, examname}; a free retake is registered at once.
	 */
	static Object regConfirm(Request r) throws ServiceException {
		JsonObject u = r.requireUser();
		String userid = uid(u);
		checkApplicant(r);
		String card = r.text("cardno").toUpperCase();
		if (!card.equals(Store.str(u, "usersfzh"))) {
			if ("1".equals(r.text("isRealSystem")) || "1".equals(Store.str(u, "isrealcardno"))) throw new ServiceException("证件号码与账号不一致");
			JsonObject other = r.store().findOne(Request.USERS, "usersfzh", card);
			if (other != null && !userid.equals(Store.str(other, "userid"))) throw new ServiceException("该证件号码已被其他账号使用");
		}
		JsonObject s = openSession(r);
		if (s == null) throw new ServiceException("当前暂无可报名的考试");
		if (registered(r, userid, Store.str(s, "id")) != null) throw new ServiceException("您已报名本期考试，请勿重复报名");
		JsonObject ch = new JsonObject();
		ch.addProperty("usersfzh", card);
		ch.addProperty("isrealcardno", "1");
		ch.addProperty("personname", r.text("personname"));
		ch.addProperty("userphone", r.text("mobile"));
		r.store().update(Request.USERS, "userid", userid, ch);
		saveApplicant(r, userid, card);
		String[] fee = fee(r, userid, s);
		if (!"1".equals(fee[0])) {
			JsonObject g = newReg(r, userid, s, fee);
			g.addProperty("paystate", "1");
			g.addProperty("paytime", format(new Date(), DATETIME));
			insertReg(r, g);
			r.desc("补考报名成功");
		}
		JsonObject res = new JsonObject();
		res.addProperty("feeflag", fee[0]);
		res.addProperty("fee", fee[1]);
		res.addProperty("orgfee", fee[2]);
		res.addProperty("examtype", orEmpty(Store.str(s, "examtype")));
		res.addProperty("examsubject", orEmpty(Store.str(s, "examsubject")));
		res.addProperty("examname", orEmpty(Store.str(s, "examname")));
		res.addProperty("addressareaid", r.text("addressareaid"));
		return res;
	}

	static void saveApplicant(Request r, String userid, String card) {
		JsonObject a = new JsonObject();
		a.addProperty("userid", userid);
		for (String f : APPLICANT_FIELDS) a.addProperty(f, r.text(f));
		a.addProperty("cardno", card);
		a.addProperty("nationalsname", name(r, "nations", r.text("nationals")));
		a.addProperty("eduname", name(r, "educations", r.text("edu")));
		r.store().delete(APPLICANTS, "userid", userid);
		r.store().insert(APPLICANTS, a);
	}

	static String name(Request r, String table, String id) {
		JsonObject row = id.isEmpty() ? null : r.store().findOne(table, "eduid", id);
		return row == null ? "" : orEmpty(Store.str(row, "edu"));
	}

	static JsonObject newReg(Request r, String userid, JsonObject s, String[] fee) {
		JsonObject g = new JsonObject();
		g.addProperty("userid", userid);
		g.addProperty("sessionid", Store.str(s, "id"));
		g.addProperty("feeflag", fee[0]);
		g.addProperty("fee", fee[1]);
		g.addProperty("orgfee", fee[2]);
		g.addProperty("paystate", "0");
		g.addProperty("state", "1");
		g.addProperty("createtime", format(new Date(), DATETIME));
		g.addProperty("examscore", "");
		g.addProperty("seatno", String.format("%02d", 1 + r.store().count(REGS) % 60));
		String retake = "";
		if ("3".equals(fee[0])) {
			for (JsonObject old : regs(r, userid)) if (!orEmpty(Store.str(old, "examscore")).isEmpty() && retake.isEmpty()) retake = Store.str(old, "id");
		}
		g.addProperty("retakeof", retake);
		return g;
	}

	/** Stores a registration under the next free id "EX" + number. */
	static JsonObject insertReg(Request r, JsonObject g) {
		long max = 0;
		for (JsonObject old : r.store().list(REGS)) {
			String id = orEmpty(Store.str(old, "id"));
			if (id.matches("EX\\d+")) max = Math.max(max, Long.parseLong(id.substring(2)));
		}
		g.addProperty("id", "EX" + (max + 1));
		return r.store().insert(REGS, g);
	}

	/**
	 * bean {applicant fields, feeflag, fee}: the order of the registration waiting for payment
	 * {id (examid), fee, orgfee, feeflag, personname, cardno, examname, examtype, examsubject}.
	 */
	static Object regOrderConfirm(Request r) throws ServiceException {
		JsonObject u = user(r);
		String userid = uid(u);
		checkApplicant(r);
		JsonObject s = openSession(r);
		if (s == null) throw new ServiceException("当前暂无可报名的考试");
		if (registered(r, userid, Store.str(s, "id")) != null) throw new ServiceException("您已报名本期考试，请勿重复报名");
		String[] fee = fee(r, userid, s);
		if (!fee[0].equals(r.text("feeflag")) || toDouble(fee[1]) != toDouble(r.text("fee"))) throw new ServiceException("报名费用已变化，请重新确认报名信息");
		saveApplicant(r, userid, r.text("cardno").toUpperCase());
		JsonObject g = null;
		for (JsonObject old : r.find(REGS, "userid", userid)) {
			if ("0".equals(Store.str(old, "paystate")) && Store.str(s, "id").equals(Store.str(old, "sessionid"))) g = old;
		}
		if (g == null) g = insertReg(r, newReg(r, userid, s, fee));
		JsonObject res = new JsonObject();
		res.addProperty("id", Store.str(g, "id"));
		res.addProperty("fee", fee[1]);
		res.addProperty("orgfee", fee[2]);
		res.addProperty("feeflag", fee[0]);
		res.addProperty("personname", r.text("personname"));
		res.addProperty("cardno", r.text("cardno"));
		res.addProperty("examname", orEmpty(Store.str(s, "examname")));
		res.addProperty("examtype", orEmpty(Store.str(s, "examtype")));
		res.addProperty("examsubject", orEmpty(Store.str(s, "examsubject")));
		r.desc("订单已生成，请支付");
		return res;
	}

	/**
	 * bean {exampayup: [order], userid, cardno, ...}: opens a payment of the caller's unpaid
	 * registration order (exampayments, out_trade_no), answered as the course pay does
	 * (CourseServices.prepayAnswer: resultstate 200 and the data for the SDK). No channel reports back
	 * here, so the order stays unpaid.
	 */
	static Object examPay(Request r, String channel) throws ServiceException {
		String userid = uid(user(r));
		JsonElement up = r.bean().get("exampayup");
		JsonObject order = up != null && up.isJsonArray() && up.getAsJsonArray().size() > 0 && up.getAsJsonArray().get(0).isJsonObject()
			? up.getAsJsonArray().get(0).getAsJsonObject() : null;
		JsonObject g = order == null ? null : r.store().findOne(REGS, "id", Store.str(order, "id"));
		if (g == null || !userid.equals(Store.str(g, "userid"))) throw new ServiceException("报名订单不存在");
		if ("1".equals(Store.str(g, "paystate"))) throw new ServiceException("该订单已支付");
		String sdk = "wechat".equals(channel) ? "WX" : "ALI";
		JsonObject cfg = r.store().findOne("payconfig", "channel", sdk);
		if (cfg == null) throw new ServiceException("支付渠道暂不可用");
		JsonObject pay = new JsonObject();
		pay.addProperty("out_trade_no", "EXP" + System.currentTimeMillis() + Store.str(g, "id"));
		pay.addProperty("examid", Store.str(g, "id"));
		pay.addProperty("userid", userid);
		pay.addProperty("channel", channel);
		pay.addProperty("fee", Store.str(g, "fee"));
		pay.addProperty("state", "0");
		pay.addProperty("time", format(new Date(), DATETIME));
		r.store().insert("exampayments", pay);
		return CourseServices.prepayAnswer(r, cfg, sdk, Store.str(pay, "out_trade_no"), "考试报名费", toDouble(Store.str(g, "fee")));
	}

	/** The fields shared by the paid-registration answers. */
	static JsonObject regOut(Request r, JsonObject u, JsonObject g) {
		JsonObject s = r.store().findOne(SESSIONS, "id", Store.str(g, "sessionid"));
		JsonObject o = new JsonObject();
		o.addProperty("examid", Store.str(g, "id"));
		o.addProperty("personname", orEmpty(Store.str(u, "personname")));
		o.addProperty("cardtypename", "身份证");
		o.addProperty("cardno", orEmpty(Store.str(u, "usersfzh")));
		o.addProperty("examtypename", orEmpty(Store.str(s, "examtype")));
		o.addProperty("examsubjectname", orEmpty(Store.str(s, "examsubject")));
		o.addProperty("examsigntime", signDay(g, s));
		o.addProperty("signuptime", signDay(g, s));
		o.addProperty("examfee", orEmpty(Store.str(g, "fee")));
		String top = orEmpty(Store.str(s, "topnotices"));
		if (!top.isEmpty()) o.addProperty("topnotices", top);
		return o;
	}

	/** The day a registration was made (seeded ones without createtime: the session's sign-up day). */
	static String signDay(JsonObject g, JsonObject s) {
		String t = orEmpty(Store.str(g, "createtime"));
		return t.isEmpty() ? day(s, "signup") : t.split(" ")[0];
	}

	/** bean {cardno, examid}: the paid registration {personname, cardtypename, cardno, examtypename, examsubjectname, examsigntime, examfee, topnotices}. */
	static Object paySuccess(Request r) throws ServiceException {
		JsonObject u = user(r);
		JsonObject g = r.store().findOne(REGS, "id", r.required("examid", "报名编号不能为空"));
		if (g == null || !uid(u).equals(Store.str(g, "userid"))) throw new ServiceException("报名记录不存在");
		if (!"1".equals(Store.str(g, "paystate"))) throw new ServiceException("订单尚未支付");
		return regOut(r, u, g);
	}

	/**
	 * State of a registration: 7 cancelled; after the exam day 3 (passed) / 4 (not passed);
	 * within 7 days of it 1 (room assigned); before that 6 (preparing).
	 */
	static String examState(JsonObject g, JsonObject s) {
		if ("0".equals(Store.str(g, "state"))) return "7";
		long exam = parse(day(s, "exam"), DATE), today = parse(format(new Date(), DATE), DATE);
		if (exam < today) return toInt(Store.str(g, "examscore")) >= 60 ? "3" : "4";
		return (exam - today) / DAY <= 7 ? "1" : "6";
	}

	/** bean {cardno}: the caller's registrations [{examid, olexamstate, examtypename, examsubjectname, examsigntime, markedwords, ...}]; no result when there are none. */
	static Object myTestList(Request r) throws ServiceException {
		JsonObject u = user(r);
		JsonArray out = new JsonArray();
		for (JsonObject g : regs(r, uid(u))) {
			JsonObject s = r.store().findOne(SESSIONS, "id", Store.str(g, "sessionid"));
			if (s == null) continue;
			JsonObject o = regOut(r, u, g);
			String st = examState(g, s);
			o.addProperty("olexamstate", st);
			o.addProperty("examwaitendtime", day(s, "exam"));
			o.addProperty("markedwords", "3".equals(st) ? "考试成绩：" + Store.str(g, "examscore") + "分，已通过"
				: "4".equals(st) ? "考试成绩：" + orEmpty(Store.str(g, "examscore")) + "分，未通过" : "考试时间：" + day(s, "exam"));
			o.addProperty("courseid", orEmpty(Store.str(s, "courseid")));
			o.addProperty("realprice", orEmpty(Store.str(s, "realprice")));
			out.add(o);
		}
		return out.size() == 0 ? null : out;
	}

	/** bean {examid, cardno}: the detail of one of the caller's registrations (see ExamineDetailActivity.refreshStoreData). */
	static Object examDetail(Request r) throws ServiceException {
		JsonObject u = user(r);
		JsonObject g = r.store().findOne(REGS, "id", r.required("examid", "考试编号不能为空"));
		if (g == null || !uid(u).equals(Store.str(g, "userid")) || !"1".equals(Store.str(g, "paystate"))) return null;
		JsonObject s = r.store().findOne(SESSIONS, "id", Store.str(g, "sessionid"));
		JsonObject o = regOut(r, u, g);
		String st = examState(g, s);
		boolean taken = "3".equals(st) || "4".equals(st);
		o.addProperty("olexamstate", st);
		o.addProperty("examform", orEmpty(Store.str(s, "examform")));
		o.addProperty("signuptype", orEmpty(Store.str(g, "feeflag")));
		o.addProperty("examroomname", orEmpty(Store.str(s, "examroomname")));
		o.addProperty("examroomaddress", orEmpty(Store.str(s, "examroomaddress")));
		o.addProperty("seatno", orEmpty(Store.str(g, "seatno")));
		if (!"6".equals(st)) o.addProperty("examtime", day(s, "exam") + " 09:00-11:00");
		o.addProperty("examwaitendtime", day(s, "exam"));
		long days = (parse(day(s, "exam"), DATE) - parse(format(new Date(), DATE), DATE)) / DAY;
		o.addProperty("remainingdays", String.valueOf(Math.max(0, days)));
		o.addProperty("notices", orEmpty(Store.str(s, "notices")));
		if (taken) o.addProperty("examscore", orEmpty(Store.str(g, "examscore")));
		boolean cert = r.store().findOne("examcertificates", "regid", Store.str(g, "id")) != null;
		o.addProperty("certstate", "3".equals(st) && cert ? "1" : "0");
		boolean retaken = r.store().findOne(REGS, "retakeof", Store.str(g, "id")) != null;
		String display = "4".equals(st) && !retaken ? "1" : "7".equals(st) ? "2" : "0";
		JsonObject open = openSession(r);
		o.addProperty("displaystate", display);
		o.addProperty("jumpstate", !"0".equals(display) && open != null ? "1" : "0");
		o.addProperty("stopnotice", !"0".equals(display) && open == null ? "当前暂无可报名的考试" : "");
		return o;
	}

	// ---- certificates ----

	/** bean {cardno, devicetype, urltype}: {pageurl ("" without a certificate), qurl (picture), membershiptype}. */
	static Object certificateUrl(Request r) throws ServiceException {
		JsonObject u = user(r);
		List<JsonObject> certs = r.find("examcertificates", "userid", uid(u));
		certs.sort(Comparator.comparing((JsonObject c) -> orEmpty(Store.str(c, "issuedate"))).reversed());
		JsonObject c = certs.isEmpty() ? null : certs.get(0), res = new JsonObject();
		for (String f : new String[]{"pageurl", "qurl", "membershiptype"}) res.addProperty(f, c == null ? "" : orEmpty(Store.str(c, f)));
		return res;
	}

	/** The lines of the picture of the certificate whose qurl has that path (holder, exam, score, number, date), or null. */
	public static JsonArray certificateLines(Store st, String path) {
		for (JsonObject c : st.list("examcertificates")) {
			String qurl = orEmpty(Store.str(c, "qurl"));
			if (qurl.isEmpty() || !path.equals(java.net.URI.create(qurl).getRawPath())) continue;
			JsonObject reg = st.findOne("examregs", "id", Store.str(c, "regid"));
			JsonArray lines = new JsonArray();
			lines.add(orEmpty(Store.str(c, "certname")));
			lines.add("持证人：" + orEmpty(Store.str(st.findOne(Request.USERS, "userid", Store.str(c, "userid")), "personname")));
			lines.add("考试：" + orEmpty(Store.str(st.findOne("examsessions", "id", Store.str(reg, "sessionid")), "examname")));
			lines.add("成绩：" + orEmpty(Store.str(reg, "examscore")) + "分");
			lines.add("证书编号：" + orEmpty(Store.str(c, "certno")));
			lines.add("发证日期：" + orEmpty(Store.str(c, "issuedate")));
			return lines;
		}
		return null;
	}

	/** bean {cardno}: the caller's certificates [{certno, certname, membershiptype, qurl, issuedate}]. */
	static Object certificates(Request r) throws ServiceException {
		JsonArray out = new JsonArray();
		for (JsonObject c : r.find("examcertificates", "userid", uid(user(r)))) {
			JsonObject o = new JsonObject();
			for (Map.Entry<String, JsonElement> e : c.entrySet()) if (!"userid".equals(e.getKey())) o.add(e.getKey(), e.getValue());
			out.add(o);
		}
		return out;
	}
}
