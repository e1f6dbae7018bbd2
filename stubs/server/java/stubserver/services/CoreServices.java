// Part of the backend stand-in used by the tests and the start command: services of the start path.
package stubserver.services;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import stubserver.BackendServer;
import stubserver.Captcha;
import stubserver.Registrar;
import stubserver.Request;
import stubserver.ServiceException;
import stubserver.Store;

/**
 * Services of the app's start path: login (LoginActivity/UserController), token re-login
 * (ReloginUtil, LaunchActivity, GuideActivity), version check (UpdataAPK), launch/guide pictures
 * and entry path (LaunchActivity), bottom tabs and IM token (MainActivity), and the home tab
 * (HomePresenter, HomeGetDataHelper). Tables: users, tokens, captcha, appversion, tabs, imtokens,
 * advertisements, entrypaths, rollpics, guidemenus, homemodules, courses, usercourses, signplan,
 * signins, dynamics, vipgoods, vipreceipts.
 */
public class CoreServices implements Registrar {
	static final String DATE = "yyyy-MM-dd";
	static final String DATETIME = "yyyy-MM-dd HH:mm:ss";
	static final long DAY = 24L * 3600 * 1000;
	/** User fields handed to the app as strings at login (UserController.parseLoginData). */
	static final String[] USER_FIELDS = {"userid", "username", "personname", "nickname", "usersfzh", "userphone",
		"userheadurl", "userworkarea", "usercomp", "wenxinstatus", "weixinnickname", "isrealcardno", "cardtype",
		"cardtypename", "areaid", "orgname", "companyname", "companyno", "orgno", "certtype", "profile", "productname",
		"honordesc", "isecardvip", "wechatimgurl", "managerzoneno", "managerzonename", "isopenmobilelogin",
		"isindexadsshow", "authflag", "showusername", "showmobile", "ischeckcode", "userexampic"};

	@Override
	public void registerAll(BackendServer s) {
		s.register("bbt_login_sUserLogin", r -> login(r, false));
		s.register("bbt_login_sUserToken", r -> login(r, true));
		s.register("bbt_login_sVerification", CoreServices::verification);
		s.register("bbt_getAppVersion", CoreServices::appVersion);
		s.register("insh_open_advertisement", CoreServices::advertisement);
		s.register("bbt_getAppEntryPath", CoreServices::entryPath);
		s.register("by_ButtonNavigation", CoreServices::buttonNavigation);
		s.register("bbt_IM_getToken", CoreServices::imToken);
		s.register("bbt_sIndexRollPic", CoreServices::rollPics);
		s.register("bbt_sIndexGuideMenus", r -> sorted(r.store().list("guidemenus")));
		s.register("bbt_sIndexCustomerModule", r -> sorted(r.store().list("homemodules")));
		s.register("bbt_vip_sVipUserScoresbyTodayqd", CoreServices::signToday);
		s.register("bbt_vip_getFreeWelfare", CoreServices::freeWelfare);
		s.register("bbt_vip_iVIPGoodsByGoodsid", CoreServices::takeVipGoods);
		s.register("bbt_getVipUserInfo", CoreServices::vipUserInfo);
		s.register("course_sfreeCourses", CoreServices::freeCourses);
		s.register("by_RecommendCourse", CoreServices::recommendCourses);
		s.register("by_RecentlyCourse", CoreServices::recentCourses);
		s.register("course_sAuthenticationCourses", CoreServices::authenticationCourses);
		s.register("insh_rotation_dynamics", CoreServices::rotationDynamics);
		s.register("hra_getVipInfo", CoreServices::hraVipInfo);
	}

	// ---- login ----

	/**
	 * bean {username, password, logintype, [imgcode]}: username may be the account, the ID card
	 * number or the phone. The captcha (image code of the JSESSIONID cookie) is checked when imgcode
	 * is sent; the token re-login never checks it. When logintype is not "1" (phone login) the
	 * password may be the fingerprint handed out at login. Result: the user fields, apptoken,
	 * logintype, fingerprint, isauthorised (boolean) and vipinfo {vipstate, viptype, viptypename,
	 * deadline, remainingdays}.
	 */
	static Object login(Request r, boolean tokenLogin) throws ServiceException {
		Store st = r.store();
		String account = r.required("username", "身份证号或用户账号不能为空");
		String password = r.str("password");
		if (password == null || password.isEmpty()) throw new ServiceException("密码不能为空");
		String logintype = r.text("logintype").isEmpty() ? "1" : r.text("logintype");
		if (!tokenLogin && !r.text("imgcode").isEmpty()) Captcha.check(st, r.cookie(Captcha.COOKIE), r.text("imgcode"));
		JsonObject u = findAccount(st, account);
		if (u == null) throw new ServiceException("用户不存在");
		if ("0".equals(Store.str(u, "state"))) throw new ServiceException("该账号已被停用，请联系客服");
		boolean ok = password.equals(Store.str(u, "password"))
			|| (!"1".equals(logintype) && password.equals(Store.str(u, "fingerprint")));
		if (!ok) throw new ServiceException("用户名或密码错误");
		JsonObject res = loginResult(r, u, logintype);
		r.desc("登录成功");
		return res;
	}

	/** Answer of a successful login: the user fields, apptoken, logintype, fingerprint, isauthorised and vipinfo. */
	static JsonObject loginResult(Request r, JsonObject u, String logintype) {
		Store st = r.store();
		String userid = Store.str(u, "userid");
		if (Store.str(u, "fingerprint") == null) {
			u.addProperty("fingerprint", UUID.randomUUID().toString().replace("-", ""));
			st.set(Request.USERS, "userid", userid, "fingerprint", Store.str(u, "fingerprint"));
		}
		JsonObject tok = new JsonObject();
		tok.addProperty("apptoken", UUID.randomUUID().toString().replace("-", ""));
		tok.addProperty("userid", userid);
		tok.addProperty("bbkey", r.header("bbkey"));
		tok.addProperty("time", System.currentTimeMillis());
		st.insert(Request.TOKENS, tok);
		JsonObject res = new JsonObject();
		for (String f : USER_FIELDS) res.addProperty(f, orEmpty(Store.str(u, f)));
		res.addProperty("isauthorised", "true".equals(Store.str(u, "isauthorised")));
		res.addProperty("logintype", logintype);
		res.addProperty("fingerprint", Store.str(u, "fingerprint"));
		res.addProperty("apptoken", Store.str(tok, "apptoken"));
		res.add("vipinfo", vipInfo(u, false));
		return res;
	}

	static JsonObject findAccount(Store st, String account) {
		for (String f : new String[]{"username", "usersfzh", "userphone"}) {
			JsonObject u = st.findOne(Request.USERS, f, account);
			if (u != null) return u;
		}
		return null;
	}

	/** bean {}: the check LoginActivity makes before opening the forgotten-password screen. */
	static Object verification(Request r) {
		r.desc("验证通过");
		return null;
	}

	/** VIP state of a user row (fields vipdeadline "yyyy-MM-dd HH:mm:ss", viptype, viptypename). */
	static JsonObject vipInfo(JsonObject u, boolean stateAsString) {
		String deadline = orEmpty(Store.str(u, "vipdeadline"));
		long left = deadline.isEmpty() ? 0 : parse(deadline, DATETIME) - System.currentTimeMillis();
		int state = left > 0 ? 1 : 0;
		JsonObject v = new JsonObject();
		if (stateAsString) v.addProperty("vipstate", String.valueOf(state));
		else v.addProperty("vipstate", state);
		v.addProperty("viptype", orEmpty(Store.str(u, "viptype")));
		v.addProperty("viptypename", orEmpty(Store.str(u, "viptypename")));
		// a user who never was VIP has his deadline now: the app reads the date part of it
		v.addProperty("deadline", deadline.isEmpty() ? format(new Date(), DATETIME) : deadline);
		v.addProperty("remainingdays", left > 0 ? (int) ((left + DAY - 1) / DAY) : 0);
		v.addProperty("vipscores", orEmpty(Store.str(u, "score")));
		return v;
	}

	// ---- launch and main screen ----

	/** bean {appname}: the version row of that app (else the first row) {appversion, description, remarks, upgrade, cdnpath, apk}. */
	static Object appVersion(Request r) throws ServiceException {
		String app = r.text("appname");
		JsonObject row = app.isEmpty() ? null : r.store().findOne("appversion", "appname", app);
		if (row == null) row = r.store().first("appversion");
		if (row == null) throw new ServiceException("未找到应用版本信息");
		JsonObject v = new JsonObject();
		for (String f : new String[]{"appname", "appversion", "description", "remarks", "upgrade", "cdnpath", "apk"}) {
			v.addProperty(f, orEmpty(Store.str(row, f)));
		}
		if (!app.isEmpty()) v.addProperty("appname", app);
		return v;
	}

	/** bean {bannerposition, appname}: {photobeans: [{cdnurl, linkedurl, title, ...}]} of that position. */
	static Object advertisement(Request r) throws ServiceException {
		String pos = r.required("bannerposition", "广告位置不能为空");
		List<JsonObject> rows = active(r.find("advertisements", "bannerposition", pos));
		rows.removeIf(a -> Store.str(a, "appname") != null && !Store.str(a, "appname").equals(r.text("appname")));
		JsonObject res = new JsonObject();
		res.add("photobeans", sorted(rows));
		return res;
	}

	/**
	 * bean {devicetype, urltype}: {pageurl, urltype} configured for that url type, plus the other
	 * fields of its row (e.g. exerciseentryurl for ExercisesPresenter, personalpage for grzy).
	 */
	static Object entryPath(Request r) throws ServiceException {
		String type = r.required("urltype", "入口类型不能为空");
		for (JsonObject e : r.find("entrypaths", "urltype", type)) {
			String dev = Store.str(e, "devicetype");
			if (dev == null || dev.equals(r.text("devicetype"))) {
				e.remove("devicetype");
				e.addProperty("pageurl", orEmpty(Store.str(e, "pageurl")));
				e.addProperty("urltype", type);
				return e;
			}
		}
		throw new ServiceException("未找到入口地址");
	}

	/** bean {}: the bottom tabs [{menu_code, displayname, orderindex, cdnurl_android, cdnurl_android_y}] in order. */
	static Object buttonNavigation(Request r) {
		JsonArray out = new JsonArray();
		for (JsonElement e : sorted(active(r.store().list("tabs")))) {
			JsonObject t = e.getAsJsonObject(), tab = new JsonObject();
			for (String f : new String[]{"menu_code", "displayname", "orderindex", "cdnurl_android", "cdnurl_android_y"}) {
				tab.addProperty(f, orEmpty(Store.str(t, f)));
			}
			out.add(tab);
		}
		return out;
	}

	/** bean {userid: "INSH_"+userid, nickname, ...}: the IM token of the calling user (a string). */
	static Object imToken(Request r) throws ServiceException {
		String userid = Store.str(r.requireUser(), "userid");
		String asked = r.text("userid");
		if (!asked.isEmpty() && !asked.equals("INSH_" + userid) && !asked.equals(userid)) throw new ServiceException("用户信息不一致");
		JsonObject row = r.store().findOne("imtokens", "userid", userid);
		if (row == null) {
			row = new JsonObject();
			row.addProperty("userid", userid);
			String raw = "INSH_" + userid + "@" + UUID.randomUUID().toString().replace("-", "");
			row.addProperty("token", Base64.getEncoder().encodeToString(raw.getBytes()));
			r.store().insert("imtokens", row);
		}
		return Store.str(row, "token");
	}

	// ---- home tab ----

	/** bean {apptype, positiontype}: 1 = banner, 2 = bottom ad; [{picpath, linkedtype, linkedurl, title, urltype}]. */
	static Object rollPics(Request r) {
		String pos = r.text("positiontype").isEmpty() ? "1" : r.text("positiontype");
		if (pos.endsWith(".0")) pos = pos.substring(0, pos.length() - 2);
		return sorted(active(r.find("rollpics", "positiontype", pos)));
	}

	/** bean {userid, cardno}: today's sign-in {acquiredscore, qdcounts, planstate, qdstate ("1" = not signed yet)}. */
	static Object signToday(Request r) throws ServiceException {
		String userid = Store.str(r.requireUser(), "userid");
		JsonObject plan = r.store().first("signplan");
		Set<String> days = signDays(r.store(), userid);
		String today = format(new Date(), DATE);
		Calendar c = Calendar.getInstance();
		if (!days.contains(today)) c.add(Calendar.DAY_OF_MONTH, -1);
		int run = 0;
		while (days.contains(format(c.getTime(), DATE))) {
			run++;
			c.add(Calendar.DAY_OF_MONTH, -1);
		}
		JsonObject res = new JsonObject();
		res.addProperty("acquiredscore", plan == null ? "0" : orEmpty(Store.str(plan, "score")));
		res.addProperty("qdcounts", String.valueOf(run));
		res.addProperty("planstate", plan == null ? "0" : orEmpty(Store.str(plan, "state")));
		res.addProperty("qdstate", days.contains(today) ? "0" : "1");
		return res;
	}

	static Set<String> signDays(Store st, String userid) {
		Set<String> days = new HashSet<>();
		for (JsonObject s : st.find("signins", "userid", userid)) days.add(Store.str(s, "date"));
		return days;
	}

	/** bean {userid, cardno}: a free VIP offer not yet taken {id, goodstype, limitdays, goodsname, state "1"}, else {state "0"}. */
	static Object freeWelfare(Request r) throws ServiceException {
		String userid = Store.str(r.requireUser(), "userid");
		for (JsonObject g : active(r.find("vipgoods", "isfree", "1"))) {
			if (taken(r.store(), userid, Store.str(g, "id"))) continue;
			JsonObject res = new JsonObject();
			for (String f : new String[]{"id", "goodstype", "limitdays", "goodsname"}) res.addProperty(f, orEmpty(Store.str(g, f)));
			res.addProperty("state", "1");
			return res;
		}
		JsonObject res = new JsonObject();
		res.addProperty("state", "0");
		return res;
	}

	static boolean taken(Store st, String userid, String goodsid) {
		for (JsonObject t : st.find("vipreceipts", "userid", userid)) if (goodsid.equals(Store.str(t, "goodsid"))) return true;
		return false;
	}

	/**
	 * bean {goodstype, goodsid, type, userid, cardno}: takes a VIP goods (free ones once; ones with a
	 * score cost are paid in points), extending the VIP deadline by its limitdays. Result: VIP state.
	 */
	static Object takeVipGoods(Request r) throws ServiceException {
		JsonObject u = r.requireUser();
		String userid = Store.str(u, "userid");
		String goodsid = r.required("goodsid", "商品编号不能为空");
		JsonObject g = r.store().findOne("vipgoods", "id", goodsid);
		if (g == null || "0".equals(Store.str(g, "state"))) throw new ServiceException("商品不存在或已下架");
		if ("1".equals(Store.str(g, "isfree")) && taken(r.store(), userid, goodsid)) throw new ServiceException("您已领取过该福利");
		int cost = toInt(Store.str(g, "score")), score = toInt(Store.str(u, "score"));
		if (cost > score) throw new ServiceException("积分不足");
		long base = Math.max(System.currentTimeMillis(), Store.str(u, "vipdeadline") == null ? 0 : parse(Store.str(u, "vipdeadline"), DATETIME));
		JsonObject ch = new JsonObject();
		ch.addProperty("vipdeadline", format(new Date(base + toInt(Store.str(g, "limitdays")) * DAY), DATETIME));
		ch.addProperty("score", String.valueOf(score - cost));
		if (Store.str(g, "viptype") != null) ch.addProperty("viptype", Store.str(g, "viptype"));
		if (Store.str(g, "viptypename") != null) ch.addProperty("viptypename", Store.str(g, "viptypename"));
		r.store().update(Request.USERS, "userid", userid, ch);
		JsonObject rec = new JsonObject();
		rec.addProperty("userid", userid);
		rec.addProperty("goodsid", goodsid);
		rec.addProperty("type", r.text("type"));
		rec.addProperty("time", format(new Date(), DATETIME));
		r.store().insert("vipreceipts", rec);
		r.desc("领取成功");
		return vipInfo(r.store().findOne(Request.USERS, "userid", userid), true);
	}

	/** bean {userid, cardno}: {vipstate "1"/"0", viptype, viptypename, deadline, remainingdays}. */
	static Object vipUserInfo(Request r) throws ServiceException {
		return vipInfo(r.requireUser(), true);
	}

	/** bean {pagesize, pagenum, cardno}: {result: [{courseid, name, realpic, grouptime, realprice, originprice, coursenum}], total, pagenum, pagesize}. */
	static Object freeCourses(Request r) {
		int size = Math.max(1, toInt(r.text("pagesize").isEmpty() ? "9" : r.text("pagesize")));
		int page = Math.max(1, toInt(r.text("pagenum").isEmpty() ? "1" : r.text("pagenum")));
		List<JsonObject> free = new ArrayList<>();
		for (JsonObject c : active(r.store().list("courses"))) if (Store.str(c, "price") != null && toDouble(Store.str(c, "price")) == 0) free.add(c);
		JsonArray items = new JsonArray();
		for (int i = (page - 1) * size; i < Math.min(free.size(), page * size); i++) {
			JsonObject c = free.get(i), o = new JsonObject();
			o.addProperty("courseid", Store.str(c, "courseid"));
			o.addProperty("name", orEmpty(Store.str(c, "name")));
			o.addProperty("realpic", orEmpty(Store.str(c, "pic")));
			o.addProperty("grouptime", orEmpty(Store.str(c, "minutes")));
			o.addProperty("realprice", orEmpty(Store.str(c, "price")));
			o.addProperty("originprice", orEmpty(Store.str(c, "originprice")));
			o.addProperty("coursenum", orEmpty(Store.str(c, "kind")));
			items.add(o);
		}
		JsonObject res = new JsonObject();
		res.add("result", items);
		res.addProperty("total", free.size());
		res.addProperty("pagenum", page);
		res.addProperty("pagesize", size);
		return res;
	}

	/** bean {}: recommended courses and plans [{groupid, trainname, cdn_android, grouptime, realprice, groupfee, ...}]. */
	static Object recommendCourses(Request r) {
		return courseCards(r.find("courses", "recommend", "1"), 20);
	}

	/** bean {}: the newest courses (by createtime), same card shape as by_RecommendCourse. */
	static Object recentCourses(Request r) {
		List<JsonObject> all = active(r.store().list("courses"));
		all.sort(Comparator.comparing((JsonObject c) -> orEmpty(Store.str(c, "createtime"))).reversed());
		return courseCards(all, 4);
	}

	static JsonArray courseCards(List<JsonObject> rows, int max) {
		JsonArray out = new JsonArray();
		for (JsonObject c : active(rows)) {
			if (out.size() >= max) break;
			JsonObject o = new JsonObject();
			o.addProperty("groupid", Store.str(c, "courseid"));
			o.addProperty("trainname", orEmpty(Store.str(c, "name")));
			o.addProperty("cdn_android", orEmpty(Store.str(c, "pic")));
			o.addProperty("grouptime", orEmpty(Store.str(c, "minutes")));
			o.addProperty("realprice", orEmpty(Store.str(c, "price")));
			o.addProperty("groupfee", orEmpty(Store.str(c, "originprice")));
			o.addProperty("signupendtime", orEmpty(Store.str(c, "signupendtime")));
			o.addProperty("coursenumber", Store.str(c, "buyers") == null ? "0" : Store.str(c, "buyers"));
			o.addProperty("coursenum", orEmpty(Store.str(c, "kind")));
			o.addProperty("assortmenttype", orEmpty(Store.str(c, "assortmenttype")));
			out.add(o);
		}
		return out;
	}

	/** bean {cardno}: the caller's certification courses [{groupid, name, realpic, ispass (boolean), coursestate, expiretime}]. */
	static Object authenticationCourses(Request r) throws ServiceException {
		String userid = Store.str(r.requireUser(), "userid");
		JsonArray out = new JsonArray();
		for (JsonObject uc : r.find("usercourses", "userid", userid)) {
			JsonObject c = r.store().findOne("courses", "courseid", Store.str(uc, "courseid"));
			if (c == null) continue;
			JsonObject o = new JsonObject();
			o.addProperty("groupid", Store.str(c, "courseid"));
			o.addProperty("name", orEmpty(Store.str(c, "name")));
			o.addProperty("realpic", orEmpty(Store.str(c, "pic")));
			o.addProperty("ispass", "true".equals(Store.str(uc, "ispass")));
			o.addProperty("coursestate", Store.str(uc, "coursestate") == null ? "0" : Store.str(uc, "coursestate"));
			o.addProperty("expiretime", orEmpty(Store.str(uc, "expiretime")));
			out.add(o);
		}
		return out;
	}

	/** bean {cardno}: {qd: "1" signed today / "0", dynamics: [text, ...] newest first}. */
	static Object rotationDynamics(Request r) throws ServiceException {
		String userid = Store.str(r.requireUser(), "userid");
		List<JsonObject> rows = r.store().list("dynamics");
		rows.sort(Comparator.comparing((JsonObject d) -> orEmpty(Store.str(d, "time"))).reversed());
		JsonArray texts = new JsonArray();
		for (JsonObject d : rows) if (texts.size() < 10) texts.add(orEmpty(Store.str(d, "content")));
		JsonObject res = new JsonObject();
		res.addProperty("qd", signDays(r.store(), userid).contains(format(new Date(), DATE)) ? "1" : "0");
		res.add("dynamics", texts);
		return res;
	}

	/** bean {cardno}: {harisfree: number of free HRA assessments left (int)}. */
	static Object hraVipInfo(Request r) throws ServiceException {
		JsonObject res = new JsonObject();
		res.addProperty("harisfree", toInt(Store.str(r.requireUser(), "hrafree")));
		return res;
	}

	// ---- helpers ----

	/** Rows not switched off (state "0"). */
	static List<JsonObject> active(List<JsonObject> rows) {
		rows.removeIf(x -> "0".equals(Store.str(x, "state")));
		return rows;
	}

	/** The rows ordered by their numeric orderindex, as a JSON array. */
	static JsonArray sorted(List<JsonObject> rows) {
		List<JsonObject> l = new ArrayList<>(rows);
		l.sort(Comparator.comparingInt((JsonObject x) -> toInt(Store.str(x, "orderindex"))));
		JsonArray a = new JsonArray();
		for (JsonObject x : l) a.add(x);
		return a;
	}

	static String orEmpty(String s) {
		return s == null ? "" : s;
	}

	static int toInt(String s) {
		try {
			return s == null ? 0 : (int) Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static double toDouble(String s) {
		try {
			return s == null ? 0 : Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String format(Date d, String pattern) {
		return new SimpleDateFormat(pattern).format(d);
	}

	static long parse(String s, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(s).getTime();
		} catch (ParseException e) {
			try {
				return new SimpleDateFormat(DATE).parse(s).getTime();
			} catch (ParseException e2) {
				return 0;
			}
		}
	}
}
