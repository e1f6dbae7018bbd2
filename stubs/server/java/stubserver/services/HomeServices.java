// Part of the backend stand-in used by the tests and the start command: login and home-tab services (login extras, home tab, medical service tab).
package stubserver.services;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;

import stubserver.BackendServer;
import stubserver.Captcha;
import stubserver.Files;
import stubserver.Registrar;
import stubserver.Request;
import stubserver.ServiceException;
import stubserver.Store;

import static stubserver.services.CoreServices.DATETIME;
import static stubserver.services.CoreServices.findAccount;
import static stubserver.services.CoreServices.format;
import static stubserver.services.CoreServices.loginResult;
import static stubserver.services.CoreServices.orEmpty;
import static stubserver.services.CoreServices.sorted;
import static stubserver.services.CoreServices.toInt;

/**
 * Login and home-tab services besides the start path in CoreServices: registration, phone login and SMS
 * codes, password change/reset, account appeal, account relating, QR-code login,
 * GPS, the all-functions menu, medical services, index ads, news, questions, degree education and
 * the home tab's group-buy and training-plan lists. Tables: users, tokens, smscodes, appeals,
 * qrlogins, userlocations, allmenus, medicalservices, indexads, news, questions, degreeedu,
 * groupbuys and (read) courses (seed in data/home.json).
 */
public class HomeServices implements Registrar {
	static final String SMS = "smscodes";
	static final long SMS_VALID = 10 * 60 * 1000L;
	private static final Random RANDOM = new Random();

	@Override
	public void registerAll(BackendServer s) {
		s.register("bbt_login_sMobileCheckMsgCode", HomeServices::sendMobileCode);
		s.register("bbt_login_sGetVarCode", HomeServices::sendResetCode);
		s.register("bbt_login_sUserLoginByMobile", HomeServices::mobileLogin);
		s.register("bbt_login_iUserRegByMobile", HomeServices::mobileRegister);
		s.register("bbt_login_iUserReg", HomeServices::register);
		s.register("bbt_login_isUserCardExit", HomeServices::cardExists);
		s.register("bbt_login_sUserInfoByNameOrCardno", HomeServices::userByNameOrCard);
		s.register("bbt_login_uResetPWD", HomeServices::resetPassword);
		s.register("bbt_login_uChangePWD", HomeServices::changePassword);
		s.register("bbt_login_uChangePWD2", HomeServices::changePasswordWithOld);
		s.register("bbt_login_AccountAppeal", HomeServices::appeal);
		s.register("bbt_select_AccountAppeal", HomeServices::appealResult);
		s.register("insh_login_syncUserInfo", HomeServices::syncUserInfo);
		s.register("bbt_user_uPersonGps", HomeServices::personGps);
		s.register("bbt_login_scanQRCode", HomeServices::scanQRCode);
		s.register("bbt_login_ensureLogin", HomeServices::ensureQRLogin);
		s.register("bbt_sAppAllMenuModule", r -> sorted(r.store().list("allmenus")));
		s.register("bbt_medicalService", r -> sorted(CoreServices.active(r.store().list("medicalservices"))));
		s.register("bbt_getAppIndexAds", HomeServices::indexAds);
		s.register("bbt_news_sNewsListNew", HomeServices::newsList);
		s.register("bbt_qa_sQuestionList", HomeServices::questionList);
		s.register("bbt_qa_iNewQuestion", HomeServices::newQuestion);
		s.register("bbt_degreeInEducation", HomeServices::degreeEducation);
		s.register("bbt_course_sRzTrainPlanBeans", HomeServices::trainPlans);
		s.register("insh_user_photo", HomeServices::userPhoto);
	}

	// ---- SMS codes (no SMS here: the code is told in resultdesc and kept in "smscodes") ----

	static String issueCode(Request r, String mobile, String purpose) {
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		r.store().delete(SMS, "mobile", mobile);
		JsonObject row = new JsonObject();
		row.addProperty("mobile", mobile);
		row.addProperty("code", code);
		row.addProperty("purpose", purpose);
		row.addProperty("time", System.currentTimeMillis());
		r.store().insert(SMS, row);
		r.desc("验证码已发送至" + mobile + "（测试环境验证码：" + code + "）");
		return code;
	}

	/** Checks and uses up the code last sent to the mobile. */
	static void checkCode(Request r, String mobile, String code) throws ServiceException {
		if (code == null || code.trim().isEmpty()) throw new ServiceException("请输入短信验证码");
		JsonObject row = r.store().findOne(SMS, "mobile", mobile);
		if (row == null || !code.trim().equals(Store.str(row, "code"))) throw new ServiceException("短信验证码错误");
		if (System.currentTimeMillis() - Long.parseLong(Store.str(row, "time")) > SMS_VALID) throw new ServiceException("短信验证码已过期，请重新获取");
		r.store().delete(SMS, "mobile", mobile);
	}

	static String mobile(Request r) throws ServiceException {
		String m = r.required("mobile", "手机号不能为空");
		if (!m.matches("1\\d{10}")) throw new ServiceException("请填写正确的手机号");
		return m;
	}

	/** A bean field, also under the key with a trailing blank (AccountRelatingActivity sends "mobilecode "). */
	static String loose(Request r, String key) {
		String v = r.str(key);
		return v != null ? v : r.str(key + " ");
	}

	/** bean {mobile, checktype}: sends a code; result {issuccess: "1"}. */
	static Object sendMobileCode(Request r) throws ServiceException {
		String m = mobile(r);
		issueCode(r, m, r.text("checktype"));
		JsonObject res = new JsonObject();
		res.addProperty("issuccess", "1");
		return res;
	}

	/** bean {usersfzh, signphone, isregphone, imgcode}: the captcha is checked, then a code goes to the account's phone. */
	static Object sendResetCode(Request r) throws ServiceException {
		if (!r.text("imgcode").isEmpty()) Captcha.check(r.store(), r.cookie(Captcha.COOKIE), r.text("imgcode"));
		JsonObject u = findAccount(r.store(), r.required("usersfzh", "身份证号不能为空"));
		if (u == null) throw new ServiceException("该用户不存在");
		String phone = r.required("signphone", "手机号不能为空");
		if (!phone.equals(Store.str(u, "userphone"))) throw new ServiceException("手机号与账号绑定的手机号不一致");
		issueCode(r, phone, "resetpwd");
		return null;
	}

	// ---- login / registration ----

	static JsonObject newUser(Request r, String username, String password, String sfzh, String phone, String name) {
		JsonObject u = new JsonObject();
		u.addProperty("userid", String.valueOf(20000 + r.store().nextId(Request.USERS)));
		u.addProperty("username", username);
		u.addProperty("password", password);
		u.addProperty("state", "1");
		u.addProperty("usersfzh", sfzh);
		u.addProperty("userphone", phone);
		u.addProperty("personname", name);
		u.addProperty("nickname", name);
		u.addProperty("showusername", sfzh.isEmpty() ? username : sfzh);
		u.addProperty("showmobile", phone);
		u.addProperty("isrealcardno", sfzh.isEmpty() ? "0" : "1");
		u.addProperty("cardtype", "1");
		u.addProperty("cardtypename", "身份证");
		u.addProperty("isindexadsshow", "0");
		u.addProperty("ischeckcode", "0");
		u.addProperty("score", "0");
		u.addProperty("registertime", format(new Date(), DATETIME));
		return r.store().insert(Request.USERS, u);
	}

	/** bean {mobile, mobilecode}: login of the user bound to that phone. */
	static Object mobileLogin(Request r) throws ServiceException {
		String m = mobile(r);
		JsonObject u = r.store().findOne(Request.USERS, "userphone", m);
		if (u == null) throw new ServiceException("该手机号未注册");
		checkCode(r, m, r.str("mobilecode"));
		if ("0".equals(Store.str(u, "state"))) throw new ServiceException("该账号已被停用，请联系客服");
		r.desc("登录成功");
		return loginResult(r, u, "2");
	}

	/** bean {mobile, mobilecode}: a new account named by the phone, logged in at once. */
	static Object mobileRegister(Request r) throws ServiceException {
		String m = mobile(r);
		if (r.store().findOne(Request.USERS, "userphone", m) != null) throw new ServiceException("该手机号已注册，请直接登录");
		checkCode(r, m, r.str("mobilecode"));
		JsonObject u = newUser(r, m, "", "", m, "");
		r.desc("注册成功");
		return loginResult(r, u, "2");
	}

	/** bean {usersfzh, signpwd, username, userphone}: registration with ID card number and password, logged in at once. */
	static Object register(Request r) throws ServiceException {
		String sfzh = r.required("usersfzh", "身份证号不能为空").toUpperCase();
		String pwd = r.required("signpwd", "密码不能为空");
		String name = r.required("username", "姓名不能为空");
		String phone = r.text("userphone");
		if (pwd.length() < 6) throw new ServiceException("密码长度不能少于6位");
		if (findAccount(r.store(), sfzh) != null) throw new ServiceException("该身份证号已注册");
		if (!phone.isEmpty() && r.store().findOne(Request.USERS, "userphone", phone) != null) throw new ServiceException("该手机号已被其他账号绑定");
		JsonObject u = newUser(r, sfzh, pwd, sfzh, phone, name);
		r.desc("注册成功");
		return loginResult(r, u, "1");
	}

	/** bean {usersfzh}: resultstate 1 when the number is free, else a failure saying it is registered. */
	static Object cardExists(Request r) throws ServiceException {
		if (findAccount(r.store(), r.required("usersfzh", "身份证号不能为空")) != null) throw new ServiceException("该身份证号已注册，请直接登录");
		r.desc("该身份证号可以注册");
		return null;
	}

	/** bean {username}: {signphone, personname} of the account; resultstate 2 when there is none. */
	static Object userByNameOrCard(Request r) throws ServiceException {
		JsonObject u = findAccount(r.store(), r.required("username", "身份证号或用户名不能为空"));
		if (u == null) throw new ServiceException(2, "该身份证号未注册，请先注册");
		JsonObject res = new JsonObject();
		res.addProperty("signphone", orEmpty(Store.str(u, "userphone")));
		res.addProperty("personname", orEmpty(Store.str(u, "personname")));
		res.addProperty("usersfzh", orEmpty(Store.str(u, "usersfzh")));
		return res;
	}

	static void setPassword(Request r, JsonObject u, String pwd, String confirm) throws ServiceException {
		checkPassword(pwd, confirm);
		r.store().set(Request.USERS, "userid", Store.str(u, "userid"), "password", pwd);
		r.store().delete(Request.TOKENS, "userid", Store.str(u, "userid"));
	}

	/** A new password: at least 6 characters, and the confirmation (when sent) the same. */
	static void checkPassword(String pwd, String confirm) throws ServiceException {
		if (pwd == null || pwd.length() < 6) throw new ServiceException("密码长度不能少于6位");
		if (confirm != null && !confirm.equals(pwd)) throw new ServiceException("两次输入的密码不一致");
	}

	/** bean {username, newpwd, confirmpwd, imgcode, mobile, mobilecode}: forgotten password, checked by SMS code (spent only once the passwords pass). */
	static Object resetPassword(Request r) throws ServiceException {
		JsonObject u = findAccount(r.store(), r.required("username", "身份证号不能为空"));
		if (u == null) throw new ServiceException("该用户不存在");
		String m = r.text("mobile").isEmpty() ? orEmpty(Store.str(u, "userphone")) : r.text("mobile");
		checkPassword(r.str("newpwd"), r.str("confirmpwd"));
		checkCode(r, m, r.str("mobilecode"));
		setPassword(r, u, r.str("newpwd"), r.str("confirmpwd"));
		r.desc("密码重置成功，请重新登录");
		return null;
	}

	/** bean {username, newpwd}: sets a new password (after the phone was verified on the screen before); state 2 no such account, 4 same as the old one. */
	static Object changePassword(Request r) throws ServiceException {
		JsonObject u = findAccount(r.store(), r.required("username", "用户名不能为空"));
		if (u == null) throw new ServiceException(2, "该用户不存在");
		if (orEmpty(r.str("newpwd")).equals(Store.str(u, "password"))) throw new ServiceException(4, "新密码与原密码相同");
		setPassword(r, u, r.str("newpwd"), null);
		r.desc("密码修改成功");
		return null;
	}

	/** bean {username, oldpwd, newpwd, confirmpwd, imgcode}: change with the old password (and captcha when sent). */
	static Object changePasswordWithOld(Request r) throws ServiceException {
		if (!r.text("imgcode").isEmpty()) Captcha.check(r.store(), r.cookie(Captcha.COOKIE), r.text("imgcode"));
		JsonObject u = findAccount(r.store(), r.required("username", "用户名不能为空"));
		if (u == null) throw new ServiceException("该用户不存在");
		if (!orEmpty(r.str("oldpwd")).equals(Store.str(u, "password"))) throw new ServiceException("原密码错误");
		setPassword(r, u, r.str("newpwd"), r.str("confirmpwd"));
		r.desc("密码修改成功，请重新登录");
		return null;
	}

	// ---- account appeal / real name / relating ----

	/** bean {name, cardno, tel, reason, email, imgSuffix, size, bytestr}: records an appeal (status 0 = submitted, 1 = in review). */
	static Object appeal(Request r) throws ServiceException {
		String card = r.required("cardno", "身份证号不能为空").toUpperCase();
		String tel = r.required("tel", "手机号不能为空");
		String reason = r.required("reason", "申诉原因不能为空");
		if (r.text("bytestr").isEmpty()) throw new ServiceException("请上传手持身份证照片");
		for (JsonObject a : r.find("appeals", "cardno", card)) {
			if ("0".equals(Store.str(a, "status")) || "1".equals(Store.str(a, "status"))) throw new ServiceException("您已提交过申诉，请耐心等待审核结果");
		}
		JsonObject row = new JsonObject();
		row.addProperty("cardno", card);
		row.addProperty("name", r.text("name"));
		row.addProperty("tel", tel);
		row.addProperty("reason", reason);
		row.addProperty("email", r.text("email"));
		row.addProperty("imgsize", r.text("size"));
		row.addProperty("status", "0");
		row.addProperty("time", format(new Date(), DATETIME));
		r.store().insert("appeals", row);
		r.desc("申诉已提交");
		return null;
	}

	/** bean {cardno}: the latest appeal {status 0 submitted / 1 in review / 2 passed / 3 rejected, cardno, tel, nopassreason}; no result when there is none. */
	static Object appealResult(Request r) throws ServiceException {
		String card = r.required("cardno", "身份证号不能为空").toUpperCase();
		List<JsonObject> rows = r.find("appeals", "cardno", card);
		if (rows.isEmpty()) return null;
		JsonObject res = new JsonObject();
		rows.sort(Comparator.comparing((JsonObject a) -> orEmpty(Store.str(a, "time"))));
		JsonObject a = rows.get(rows.size() - 1);
		res.addProperty("status", toInt(Store.str(a, "status")));
		res.addProperty("cardno", card);
		res.addProperty("tel", orEmpty(Store.str(a, "tel")));
		res.addProperty("nopassreason", orEmpty(Store.str(a, "nopassreason")));
		return res;
	}

	/** bean {logintype, cardno, mobile, mobilecode, password}: binds the phone to the account; result = user fields as at login. */
	static Object syncUserInfo(Request r) throws ServiceException {
		JsonObject u = findAccount(r.store(), r.required("cardno", "身份证号不能为空"));
		if (u == null) throw new ServiceException("该用户不存在");
		String m = mobile(r);
		if ("1".equals(Store.str(u, "ischeckcode"))) checkCode(r, m, loose(r, "mobilecode"));
		String pwd = loose(r, "password");
		if (pwd == null || !pwd.trim().equals(Store.str(u, "password"))) throw new ServiceException("密码错误");
		JsonObject other = r.store().findOne(Request.USERS, "userphone", m);
		if (other != null && !Store.str(other, "userid").equals(Store.str(u, "userid"))) throw new ServiceException("该手机号已被其他账号绑定");
		r.store().set(Request.USERS, "userid", Store.str(u, "userid"), "userphone", m);
		r.desc("关联成功");
		return loginResult(r, r.store().findOne(Request.USERS, "userid", Store.str(u, "userid")), r.text("logintype").isEmpty() ? "1" : r.text("logintype"));
	}

	/** bean {userid, cardno, latitude, longitude}: stores the position; result true. */
	static Object personGps(Request r) throws ServiceException {
		String userid = Store.str(r.requireUser(), "userid");
		r.store().delete("userlocations", "userid", userid);
		JsonObject row = new JsonObject();
		row.addProperty("userid", userid);
		row.addProperty("latitude", r.text("latitude"));
		row.addProperty("longitude", r.text("longitude"));
		row.addProperty("time", format(new Date(), DATETIME));
		r.store().insert("userlocations", row);
		return new JsonPrimitive(true);
	}

	/** bean {cardno, bytestr (Base64 JPEG)}: the caller's new head picture; result {userheadurl}. */
	static Object userPhoto(Request r) throws ServiceException {
		String userid = Store.str(r.requireUser(), "userid");
		if (r.text("bytestr").isEmpty()) throw new ServiceException("请选择头像图片");
		String url = "http://127.0.0.1:" + BackendServer.DEFAULT_PORT + "/photo/" + userid + "_" + System.currentTimeMillis() + ".jpg";
		Files.keep(r.store(), url, r.text("bytestr"));
		r.store().set(Request.USERS, "userid", userid, "userheadurl", url);
		JsonObject res = new JsonObject();
		res.addProperty("userheadurl", url);
		r.desc("头像上传成功");
		return res;
	}

	// ---- QR-code login on the web site ----

	/** bean {qrCodeContent, userID}: marks the code scanned by the user. */
	static Object scanQRCode(Request r) throws ServiceException {
		String code = r.required("qrCodeContent", "二维码内容为空");
		JsonObject row = r.store().findOne("qrlogins", "qrcode", code);
		if (row != null && "2".equals(Store.str(row, "state"))) throw new ServiceException("二维码已失效，请刷新后重新扫描");
		r.store().delete("qrlogins", "qrcode", code);
		JsonObject n = new JsonObject();
		n.addProperty("qrcode", code);
		n.addProperty("userid", r.text("userID"));
		n.addProperty("state", "1");
		n.addProperty("time", format(new Date(), DATETIME));
		r.store().insert("qrlogins", n);
		r.desc("扫描成功");
		return null;
	}

	/** bean {qrCodeContent, userID, cardno}: confirms the web login of a scanned code. */
	static Object ensureQRLogin(Request r) throws ServiceException {
		String code = r.required("qrCodeContent", "二维码内容为空");
		JsonObject row = r.store().findOne("qrlogins", "qrcode", code);
		if (row == null || !"1".equals(Store.str(row, "state"))) throw new ServiceException("二维码已失效，请重新扫描");
		if (!r.text("userID").equals(Store.str(row, "userid"))) throw new ServiceException("请使用扫码的账号确认登录");
		r.store().set("qrlogins", "qrcode", code, "state", "2");
		r.desc("登录成功");
		return null;
	}

	// ---- home tab and lists ----

	/** bean {managerzoneno}: the interstitial ad of that zone {adssrc, adshref}, else an empty object. */
	static Object indexAds(Request r) {
		JsonObject ad = r.store().findOne("indexads", "managerzoneno", r.text("managerzoneno"));
		JsonObject res = new JsonObject();
		res.addProperty("adssrc", ad == null ? "" : orEmpty(Store.str(ad, "adssrc")));
		res.addProperty("adshref", ad == null ? "" : orEmpty(Store.str(ad, "adshref")));
		return res;
	}

	static JsonArray page(List<JsonObject> rows, int num, int size) {
		JsonArray out = new JsonArray();
		int from = Math.max(0, (Math.max(1, num) - 1) * Math.max(1, size));
		for (int i = from; i < Math.min(rows.size(), from + Math.max(1, size)); i++) out.add(rows.get(i));
		return out;
	}

	static int intParam(Request r, String key, int def) {
		String v = r.text(key);
		return v.isEmpty() ? def : toInt(v);
	}

	/** bean {pageNum, pageSize, [newtype]}: news newest first [{id, title, createtime, newfrom, newspic, reviewnum, reviewnumstr, linkurl}]. */
	static Object newsList(Request r) {
		List<JsonObject> rows = r.store().list("news");
		String type = r.text("newtype");
		if (!type.isEmpty()) rows.removeIf(n -> !type.equals(Store.str(n, "newtype")));
		rows.sort(Comparator.comparing((JsonObject n) -> orEmpty(Store.str(n, "createtime"))).reversed());
		return beanSet(page(rows, intParam(r, "pageNum", 1), intParam(r, "pageSize", 10)));
	}

	/** The news and question lists are read as an EntityBeanSet: {"rows": [...]}, no result past the last page. */
	static JsonObject beanSet(JsonArray rows) {
		if (rows.size() == 0) return null;
		JsonObject set = new JsonObject();
		set.add("rows", rows);
		return set;
	}

	/** bean {pageNum, pageSize, type (1 newest = all, 0 recommended)}: questions newest first [{id, title, nickname, aswnum, aswnumstr, qadesc, linkurl, createtimestr}]. */
	static Object questionList(Request r) {
		List<JsonObject> rows = r.store().list("questions");
		if ("0".equals(r.text("type")) || "1".equals(r.text("isrecommend"))) rows.removeIf(q -> !"1".equals(Store.str(q, "isrecommend")));
		rows.sort(Comparator.comparing((JsonObject q) -> orEmpty(Store.str(q, "createtime"))).reversed());
		JsonArray out = new JsonArray();
		for (com.google.gson.JsonElement e : page(rows, intParam(r, "pageNum", 1), intParam(r, "pageSize", 10))) {
			JsonObject q = e.getAsJsonObject(), o = new JsonObject();
			for (String f : new String[]{"id", "title", "nickname", "linkurl"}) o.addProperty(f, orEmpty(Store.str(q, f)));
			o.addProperty("aswnum", orEmpty(Store.str(q, "reviewnum")));
			o.addProperty("aswnumstr", orEmpty(Store.str(q, "reviewnum")) + "个回答");
			o.addProperty("qadesc", orEmpty(Store.str(q, "content")));
			o.addProperty("createtimestr", orEmpty(Store.str(q, "createtime")));
			out.add(o);
		}
		return beanSet(out);
	}

	/** bean {cardno, title, newstext (may be empty)}: a new question of the caller, with its page address (linkurl); result true. */
	static Object newQuestion(Request r) throws ServiceException {
		JsonObject u = r.requireUser();
		String title = r.required("title", "问题标题不能为空");
		String text = r.text("newstext");
		JsonObject q = new JsonObject();
		String id = String.valueOf(r.store().nextId("questions"));
		q.addProperty("id", id);
		q.addProperty("linkurl", "http://127.0.0.1:" + BackendServer.DEFAULT_PORT + "/h5/question.html?id=" + id);
		q.addProperty("title", title);
		q.addProperty("content", text);
		q.addProperty("nickname", orEmpty(Store.str(u, "nickname")));
		q.addProperty("userid", Store.str(u, "userid"));
		q.addProperty("createtime", format(new Date(), DATETIME));
		q.addProperty("reviewnum", "0");
		q.addProperty("isrecommend", "0");
		r.store().insert("questions", q);
		r.desc("提问成功");
		return new JsonPrimitive(true);
	}

	/** bean {cardno, userid}: result = the page url of the caller's degree education, "" when there is none. */
	static Object degreeEducation(Request r) throws ServiceException {
		String userid = Store.str(r.requireUser(), "userid");
		JsonObject row = r.store().findOne("degreeedu", "userid", userid);
		return new JsonPrimitive(row == null ? "" : orEmpty(Store.str(row, "pageurl")));
	}

	/** bbt_course_allCoursePay without state 1 (CourseServices): group-buy courses {allcourse: [{grouptypename, groupname, originprice, realprice, infosummary, maxprice, minprice}]}. */
	static Object groupBuy(Request r) {
		JsonArray items = new JsonArray();
		for (JsonObject c : CoreServices.active(r.store().list("groupbuys"))) {
			JsonObject o = new JsonObject();
			o.addProperty("groupid", Store.str(c, "courseid"));
			o.addProperty("grouptypename", orEmpty(Store.str(c, "grouptypename")));
			o.addProperty("groupname", orEmpty(Store.str(c, "name")));
			o.addProperty("originprice", orEmpty(Store.str(c, "originprice")));
			o.addProperty("realprice", orEmpty(Store.str(c, "price")));
			o.addProperty("infosummary", orEmpty(Store.str(c, "summary")));
			o.addProperty("minprice", Store.str(c, "minprice") == null ? orEmpty(Store.str(c, "price")) : Store.str(c, "minprice"));
			o.addProperty("maxprice", Store.str(c, "maxprice") == null ? orEmpty(Store.str(c, "originprice")) : Store.str(c, "maxprice"));
			items.add(o);
		}
		JsonObject res = new JsonObject();
		res.add("allcourse", items);
		return res;
	}

	/** bean {assortmenttype, cardno, areaid}: certification training plans (kind 2) {trainplans: [...], total}. */
	static Object trainPlans(Request r) {
		String type = r.text("assortmenttype");
		List<JsonObject> plans = new ArrayList<>();
		for (JsonObject c : CoreServices.active(r.find("courses", "kind", "2"))) {
			if (type.isEmpty() || type.equals(Store.str(c, "assortmenttype"))) plans.add(c);
		}
		JsonObject res = new JsonObject();
		res.add("trainplans", CoreServices.courseCards(plans, 50));
		res.addProperty("total", plans.size());
		return res;
	}
}
