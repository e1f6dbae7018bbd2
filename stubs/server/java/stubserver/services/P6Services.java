// Part of the backend stand-in used by the tests and the start command: services of part P6 (VIP, points, sign-in).
package stubserver.services;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Set;

import stubserver.BackendServer;
import stubserver.Registrar;
import stubserver.Request;
import stubserver.ServiceException;
import stubserver.Store;

import static stubserver.services.CoreServices.DATE;
import static stubserver.services.CoreServices.DATETIME;
import static stubserver.services.CoreServices.DAY;
import static stubserver.services.CoreServices.format;
import static stubserver.services.CoreServices.orEmpty;
import static stubserver.services.CoreServices.parse;
import static stubserver.services.CoreServices.signDays;
import static stubserver.services.CoreServices.toInt;

/**
 * Services of the VIP centre (VipCenterPresenter, VipDescriptionActivity), daily sign-in
 * (DailySignPresenter), my points (MyIntegralPresenter/Fragment), daily point tasks
 * (ShareGetIntegralHelper) and the points shop for card backgrounds and medals
 * (IExchangezyxbg/xzFragment, IntegralExchangeActivity, MyMedalActivity, ChangeSeniorWall*).
 * The points balance is the "score" field of the users row. Tables: signins, signplan,
 * scorerecords (userid, taskname, score, state 1 income / 0 expense, updatetime), dailytasks,
 * taskdone, shopgoods (goodstype 1001 background / 1002 medal), usergoods (userid, goodsid,
 * state), vipgoods, vipmodules.
 */
public class P6Services implements Registrar {
	static final String SKIN = "1001";
	static final String MEDAL = "1002";

	@Override
	public void registerAll(BackendServer s) {
		s.register("bbt_vip_iVipUserScoresbyqd", P6Services::signIn);
		s.register("bbt_vip_sVipUserScoresbyqd", P6Services::signWeek);
		s.register("bbt_vip_sVipUserScoresrank", P6Services::signRank);
		s.register("bbt_fee_sMyAccounts", P6Services::myAccount);
		s.register("bbt_vip_sTotalScores", r -> scoreRecords(r, null));
		s.register("bbt_vip_sTotalGetScores", r -> scoreRecords(r, "1"));
		s.register("bbt_vip_sTotalCostScores", r -> scoreRecords(r, "0"));
		s.register("bbt_vip_iVipUserScoresbyDailyTask", P6Services::dailyTask);
		s.register("bbt_vip_sGoodsInfobygoodstype", r -> shop(r, SKIN));
		s.register("bbt_vip_sMedalInfobygoodstype", r -> shop(r, MEDAL));
		s.register("bbt_vip_sCostBygoodstype", P6Services::skinAreas);
		s.register("bbt_vip_sCostAllRecordBygoodstype", P6Services::skinsOfArea);
		s.register("bbt_vip_sCostRecordBygoodstype", r -> owned(r, SKIN));
		s.register("bbt_vip_sMyMedalInfo", r -> owned(r, MEDAL));
		s.register("bbt_vip_sVIPMedalstate", P6Services::medalsWorn);
		s.register("bbt_vip_isEnoughCostgoods", P6Services::isEnough);
		s.register("bbt_vip_iScoresCostRecord", P6Services::buyGoods);
		s.register("bbt_vip_uVIPstateBySkinid", P6Services::useSkin);
		s.register("bbt_vip_uVIPstateBySkinidNew", P6Services::useSkin);
		s.register("bbt_vip_uVIPstateByMedalid", P6Services::setMedal);
		s.register("bbt_vip_sVIPGoodsByGoodstype", P6Services::vipGoods);
		s.register("bbt_renewVipUserAndCreateDynamic", P6Services::renewVip);
		s.register("bbt_sVIPCustomerModule", P6Services::vipModules);
	}

	// ---- daily sign-in ----

	/** Days signed in a row up to today (or up to yesterday when today is not signed yet). */
	static int run(Set<String> days) {
		Calendar c = Calendar.getInstance();
		if (!days.contains(format(c.getTime(), DATE))) c.add(Calendar.DAY_OF_MONTH, -1);
		int n = 0;
		while (days.contains(format(c.getTime(), DATE))) {
			n++;
			c.add(Calendar.DAY_OF_MONTH, -1);
		}
		return n;
	}

	/** Points of the n-th day of a run: signplan score, +1 per day up to the 7th. */
	static int dayScore(Store st, int n) {
		JsonObject plan = st.first("signplan");
		int base = plan == null || Store.str(plan, "score") == null ? 5 : toInt(Store.str(plan, "score"));
		return base + Math.min(Math.max(n, 1), 7) - 1;
	}

	/**
	 * bean {userid, cardno, nickname, ...}: signs in today. Result {continuitydays, acquiredscore,
	 * infostate ("1" signed now, "0" already signed: resultdesc says so), totalscores, qdrank}.
	 */
	static Object signIn(Request r) throws ServiceException {
		JsonObject u = r.requireUser();
		String userid = Store.str(u, "userid");
		Store st = r.store();
		String today = format(new Date(), DATE);
		Set<String> days = signDays(st, userid);
		JsonObject res = new JsonObject();
		if (days.contains(today)) {
			r.desc("今天已经签到过了");
			res.addProperty("infostate", "0");
			res.addProperty("acquiredscore", "0");
		} else {
			days.add(today);
			int score = dayScore(st, run(days));
			JsonObject s = new JsonObject();
			s.addProperty("userid", userid);
			s.addProperty("date", today);
			s.addProperty("time", format(new Date(), DATETIME));
			s.addProperty("score", String.valueOf(score));
			for (String f : new String[]{"nickname", "userheadurl", "companyname", "managerzonename"}) {
				s.addProperty(f, r.text(f).isEmpty() ? orEmpty(Store.str(u, f)) : r.text(f));
			}
			st.insert("signins", s);
			addScore(st, userid, "每日签到", score);
			r.desc("签到成功");
			res.addProperty("infostate", "1");
			res.addProperty("acquiredscore", String.valueOf(score));
		}
		res.addProperty("continuitydays", String.valueOf(run(days)));
		res.addProperty("totalscores", orEmpty(Store.str(st.findOne(Request.USERS, "userid", userid), "score")));
		res.addProperty("qdrank", String.valueOf(rankOf(st, userid, today)));
		return res;
	}

	static int rankOf(Store st, String userid, String date) {
		List<JsonObject> rows = st.find("signins", "date", date);
		rows.sort(Comparator.comparing((JsonObject x) -> orEmpty(Store.str(x, "time"))));
		for (int i = 0; i < rows.size(); i++) if (userid.equals(Store.str(rows.get(i), "userid"))) return i + 1;
		return 0;
	}

	/** bean {userid, cardno}: {continuitydays, vipscores, qdInfos: [{days, scores, qdstate}] for the 7 days of the run}. */
	static Object signWeek(Request r) throws ServiceException {
		JsonObject u = r.requireUser();
		Set<String> days = signDays(r.store(), Store.str(u, "userid"));
		int run = run(days);
		boolean today = days.contains(format(new Date(), DATE));
		// Days done in the current 7-day cycle; a finished cycle starts afresh the next day.
		int done = today ? (run - 1) % 7 + 1 : run % 7;
		JsonArray week = new JsonArray();
		for (int d = 1; d <= 7; d++) {
			JsonObject o = new JsonObject();
			o.addProperty("days", String.valueOf(d));
			o.addProperty("scores", String.valueOf(dayScore(r.store(), d)));
			o.addProperty("qdstate", d <= done ? "1" : "0");
			week.add(o);
		}
		JsonObject res = new JsonObject();
		res.addProperty("continuitydays", String.valueOf(run));
		res.addProperty("vipscores", orEmpty(Store.str(u, "score")));
		res.add("qdInfos", week);
		return res;
	}

	/** bean {}: today's sign-ins, earliest first [{updatetime, continuitydays, nickname, userheadurl, companyname, managerzonename}]. */
	static Object signRank(Request r) {
		List<JsonObject> rows = r.find("signins", "date", format(new Date(), DATE));
		rows.sort(Comparator.comparing((JsonObject x) -> orEmpty(Store.str(x, "time"))));
		JsonArray out = new JsonArray();
		for (JsonObject s : rows) {
			JsonObject o = new JsonObject();
			o.addProperty("updatetime", orEmpty(Store.str(s, "time")));
			o.addProperty("continuitydays", String.valueOf(run(signDays(r.store(), Store.str(s, "userid")))));
			for (String f : new String[]{"nickname", "userheadurl", "companyname", "managerzonename"}) o.addProperty(f, orEmpty(Store.str(s, f)));
			out.add(o);
		}
		return out;
	}

	// ---- points ----

	/** Adds (or with a negative value takes) points and writes the record. */
	static void addScore(Store st, String userid, String taskname, int score) {
		JsonObject u = st.findOne(Request.USERS, "userid", userid);
		st.set(Request.USERS, "userid", userid, "score", String.valueOf(toInt(Store.str(u, "score")) + score));
		JsonObject rec = new JsonObject();
		rec.addProperty("userid", userid);
		rec.addProperty("taskname", taskname);
		rec.addProperty("score", String.valueOf(score));
		rec.addProperty("state", score >= 0 ? "1" : "0");
		rec.addProperty("updatetime", format(new Date(), DATETIME));
		st.insert("scorerecords", rec);
	}

	/** bean {userid, cardno}: {vipscores}. */
	static Object myAccount(Request r) throws ServiceException {
		JsonObject res = new JsonObject();
		res.addProperty("vipscores", orEmpty(Store.str(r.requireUser(), "score")));
		return res;
	}

	/** bean {userid, cardno, pageSize, pageNum (from 1)}: the page of point records, newest first [{taskname, updatetime, score, state}]. */
	static Object scoreRecords(Request r, String state) throws ServiceException {
		String userid = Store.str(r.requireUser(), "userid");
		List<JsonObject> rows = r.find("scorerecords", "userid", userid);
		if (state != null) rows.removeIf(x -> !state.equals(Store.str(x, "state")));
		rows.sort(Comparator.comparing((JsonObject x) -> orEmpty(Store.str(x, "updatetime"))).reversed());
		int size = Math.max(1, toInt(r.text("pageSize").isEmpty() ? "10" : r.text("pageSize")));
		int page = Math.max(1, toInt(r.text("pageNum").isEmpty() ? "1" : r.text("pageNum")));
		JsonArray out = new JsonArray();
		for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
			JsonObject x = rows.get(i), o = new JsonObject();
			for (String f : new String[]{"taskname", "updatetime", "score", "state"}) o.addProperty(f, orEmpty(Store.str(x, f)));
			out.add(o);
		}
		return out;
	}

	/** bean {userid, dailytaskname}: points of a daily task, once a day {acquiredscore, infostate "1" given / "0" done already, remindwords}. */
	static Object dailyTask(Request r) throws ServiceException {
		String userid = Store.str(r.requireUser(), "userid");
		String name = r.required("dailytaskname", "任务名称不能为空");
		JsonObject task = r.store().findOne("dailytasks", "dailytaskname", name);
		if (task == null) throw new ServiceException("任务不存在");
		String key = userid + "|" + name + "|" + format(new Date(), DATE);
		JsonObject res = new JsonObject();
		if (r.store().findOne("taskdone", "key", key) != null) {
			res.addProperty("acquiredscore", "0");
			res.addProperty("infostate", "0");
			res.addProperty("remindwords", "今日该任务积分已领取");
			return res;
		}
		JsonObject done = new JsonObject();
		done.addProperty("key", key);
		r.store().insert("taskdone", done);
		int score = toInt(Store.str(task, "score"));
		addScore(r.store(), userid, orEmpty(Store.str(task, "taskname")), score);
		res.addProperty("acquiredscore", String.valueOf(score));
		res.addProperty("infostate", "1");
		res.addProperty("remindwords", orEmpty(Store.str(task, "remindwords")));
		return res;
	}

	// ---- points shop: backgrounds (skins) and medals ----

	static JsonObject ownership(Store st, String userid, String goodsid) {
		for (JsonObject g : st.find("usergoods", "userid", userid)) if (goodsid.equals(Store.str(g, "goodsid"))) return g;
		return null;
	}

	/** A goods row as the app reads it, with the caller's state (skins: state, medals: medalstate; 0 not owned). */
	static JsonObject goodsItem(Store st, String userid, JsonObject g) {
		JsonObject o = new JsonObject();
		for (String f : new String[]{"goodsid", "goodstype", "needscores", "showpicurl", "backpicurl", "detailpicurl", "areaname", "areaid", "closedata"}) {
			o.addProperty(f, orEmpty(Store.str(g, f)));
		}
		JsonObject own = ownership(st, userid, Store.str(g, "goodsid"));
		String state = own == null ? "0" : orEmpty(Store.str(own, "state"));
		o.addProperty(SKIN.equals(Store.str(g, "goodstype")) ? "state" : "medalstate", state);
		return o;
	}

	/** bean {userid, cardno}: [{goodstype, goodsinfo: [goods with the caller's state]}]. */
	static Object shop(Request r, String type) throws ServiceException {
		String userid = Store.str(r.requireUser(), "userid");
		JsonArray goods = new JsonArray();
		for (JsonObject g : CoreServices.active(r.find("shopgoods", "goodstype", type))) goods.add(goodsItem(r.store(), userid, g));
		JsonObject group = new JsonObject();
		group.addProperty("goodstype", type);
		group.add("goodsinfo", goods);
		JsonArray out = new JsonArray();
		out.add(group);
		return out;
	}

	/** bean {userid, cardno}: the background areas (tabs) [{id, areaname}]. */
	static Object skinAreas(Request r) throws ServiceException {
		r.requireUser();
		JsonArray out = new JsonArray();
		List<String> seen = new ArrayList<>();
		for (JsonObject g : CoreServices.active(r.find("shopgoods", "goodstype", SKIN))) {
			String id = orEmpty(Store.str(g, "areaid"));
			if (seen.contains(id)) continue;
			seen.add(id);
			JsonObject o = new JsonObject();
			o.addProperty("id", id);
			o.addProperty("areaname", orEmpty(Store.str(g, "areaname")));
			out.add(o);
		}
		return out;
	}

	/** bean {id (area), userid, cardno}: the backgrounds of one area with the caller's state. */
	static Object skinsOfArea(Request r) throws ServiceException {
		JsonObject u = r.user();
		String userid = u == null ? "" : Store.str(u, "userid");
		JsonArray out = new JsonArray();
		for (JsonObject g : CoreServices.active(r.find("shopgoods", "goodstype", SKIN))) {
			if (r.text("id").isEmpty() || r.text("id").equals(Store.str(g, "areaid"))) out.add(goodsItem(r.store(), userid, g));
		}
		return out;
	}

	/** bean {userid, cardno}: the goods of that type the caller owns. */
	static Object owned(Request r, String type) throws ServiceException {
		String userid = Store.str(r.requireUser(), "userid");
		JsonArray out = new JsonArray();
		for (JsonObject own : r.find("usergoods", "userid", userid)) {
			JsonObject g = r.store().findOne("shopgoods", "goodsid", Store.str(own, "goodsid"));
			if (g != null && type.equals(Store.str(g, "goodstype"))) out.add(goodsItem(r.store(), userid, g));
		}
		return out;
	}

	/** bean {userid, cardno}: the medals the caller wears (state "2") [{areaname, ...}]. */
	static Object medalsWorn(Request r) throws ServiceException {
		String userid = Store.str(r.requireUser(), "userid");
		JsonArray out = new JsonArray();
		for (JsonObject own : r.find("usergoods", "userid", userid)) {
			JsonObject g = r.store().findOne("shopgoods", "goodsid", Store.str(own, "goodsid"));
			if (g != null && MEDAL.equals(Store.str(g, "goodstype")) && "2".equals(Store.str(own, "state"))) out.add(goodsItem(r.store(), userid, g));
		}
		return out;
	}

	static JsonObject goods(Request r) throws ServiceException {
		JsonObject g = r.store().findOne("shopgoods", "goodsid", r.required("goodsid", "商品编号不能为空"));
		if (g == null || "0".equals(Store.str(g, "state"))) throw new ServiceException("商品不存在或已下架");
		return g;
	}

	/** bean {userid, cardno, goodsid, goodstype}: resultstate 1 when the caller can pay for it, 2 when points are short. */
	static Object isEnough(Request r) throws ServiceException {
		JsonObject u = r.requireUser();
		JsonObject g = goods(r);
		if (ownership(r.store(), Store.str(u, "userid"), Store.str(g, "goodsid")) != null) throw new ServiceException("您已兑换过该商品");
		if (toInt(Store.str(u, "score")) < toInt(Store.str(g, "needscores"))) throw new ServiceException(2, "积分不足");
		r.desc("积分充足");
		return null;
	}

	/** bean {userid, cardno, goodsid, goodstype}: pays the points and gives the goods (state 1, ready to use). */
	static Object buyGoods(Request r) throws ServiceException {
		isEnough(r);
		JsonObject g = goods(r);
		String userid = r.userId();
		addScore(r.store(), userid, "兑换" + orEmpty(Store.str(g, "areaname")), -toInt(Store.str(g, "needscores")));
		JsonObject own = new JsonObject();
		own.addProperty("userid", userid);
		own.addProperty("goodsid", Store.str(g, "goodsid"));
		own.addProperty("state", "1");
		r.store().insert("usergoods", own);
		r.desc("兑换成功");
		return null;
	}

	/** Sets the state of one owned goods row. */
	static void setOwned(Store st, String userid, String goodsid, String state) {
		for (JsonObject own : st.find("usergoods", "userid", userid)) {
			if (goodsid.equals(Store.str(own, "goodsid"))) st.set("usergoods", "id", Store.str(own, "id"), "state", state);
		}
	}

	/** bean {userid, cardno, skinid}: uses an owned background (state 2); the one used before goes back to 1. */
	static Object useSkin(Request r) throws ServiceException {
		String userid = Store.str(r.requireUser(), "userid");
		String skinid = r.required("skinid", "背景编号不能为空");
		if (ownership(r.store(), userid, skinid) == null) throw new ServiceException("请先兑换该背景");
		for (JsonObject own : r.find("usergoods", "userid", userid)) {
			JsonObject g = r.store().findOne("shopgoods", "goodsid", Store.str(own, "goodsid"));
			if (g != null && SKIN.equals(Store.str(g, "goodstype")) && "2".equals(Store.str(own, "state"))) {
				r.store().set("usergoods", "id", Store.str(own, "id"), "state", "1");
			}
		}
		setOwned(r.store(), userid, skinid, "2");
		r.store().set(Request.USERS, "userid", userid, "skinid", skinid);
		r.desc("更换成功");
		return null;
	}

	/** bean {userid, cardno, medalid, medalstate}: wears ("2") or takes off ("1") an owned medal. */
	static Object setMedal(Request r) throws ServiceException {
		String userid = Store.str(r.requireUser(), "userid");
		String medalid = r.required("medalid", "勋章编号不能为空");
		if (ownership(r.store(), userid, medalid) == null) throw new ServiceException("请先兑换该勋章");
		String state = r.text("medalstate");
		if (!"1".equals(state) && !"2".equals(state)) throw new ServiceException("勋章状态不正确");
		setOwned(r.store(), userid, medalid, state);
		r.desc("设置成功");
		return null;
	}

	// ---- VIP ----

	/**
	 * bean {userid, cardno}: [{goodstype, state, goodsinfo: [{id, limitdays, needscores, price,
	 * showpicurl, modeofpayment, state}]}] of the VIP cards that are not free gifts.
	 */
	static Object vipGoods(Request r) throws ServiceException {
		String userid = Store.str(r.requireUser(), "userid");
		JsonArray goods = new JsonArray();
		String type = "";
		for (JsonObject g : CoreServices.active(r.store().list("vipgoods"))) {
			if ("1".equals(Store.str(g, "isfree"))) continue;
			type = orEmpty(Store.str(g, "goodstype"));
			JsonObject o = new JsonObject();
			o.addProperty("id", Store.str(g, "id"));
			o.addProperty("limitdays", orEmpty(Store.str(g, "limitdays")));
			o.addProperty("needscores", orEmpty(Store.str(g, "score")));
			o.addProperty("price", orEmpty(Store.str(g, "price")));
			o.addProperty("showpicurl", orEmpty(Store.str(g, "showpicurl")));
			o.addProperty("modeofpayment", orEmpty(Store.str(g, "modeofpayment")));
			o.addProperty("state", CoreServices.taken(r.store(), userid, Store.str(g, "id")) && "1".equals(Store.str(g, "once")) ? "0" : "1");
			goods.add(o);
		}
		JsonObject group = new JsonObject();
		group.addProperty("goodstype", type);
		group.addProperty("state", "1");
		group.add("goodsinfo", goods);
		JsonArray out = new JsonArray();
		out.add(group);
		return out;
	}

	/** bean {userid, renewDays, viptype, cardno, ...}: makes the caller a VIP of that type for renewDays more days. */
	static Object renewVip(Request r) throws ServiceException {
		JsonObject u = r.requireUser();
		String userid = Store.str(u, "userid");
		int days = Math.max(1, toInt(r.text("renewDays")));
		String viptype = r.text("viptype").isEmpty() ? "3" : r.text("viptype");
		long base = Math.max(System.currentTimeMillis(), Store.str(u, "vipdeadline") == null ? 0 : parse(Store.str(u, "vipdeadline"), DATETIME));
		JsonObject ch = new JsonObject();
		ch.addProperty("vipdeadline", format(new Date(base + days * DAY), DATETIME));
		ch.addProperty("viptype", viptype);
		ch.addProperty("viptypename", "3".equals(viptype) ? "高级会员" : "普通会员");
		r.store().update(Request.USERS, "userid", userid, ch);
		JsonObject dyn = new JsonObject();
		dyn.addProperty("content", orEmpty(Store.str(u, "nickname")) + " 升级成为高级会员");
		dyn.addProperty("time", format(new Date(), DATETIME));
		r.store().insert("dynamics", dyn);
		r.desc("升级成功");
		return CoreServices.vipInfo(r.store().findOne(Request.USERS, "userid", userid), true);
	}

	/** bean {apptype, urltype}: {pageurl, childinfo: [{cdnurl, showname, photoname}]} of the VIP privileges. */
	static Object vipModules(Request r) {
		JsonObject res = new JsonObject();
		JsonObject url = r.store().findOne("entrypaths", "urltype", r.text("urltype"));
		res.addProperty("pageurl", url == null ? "" : orEmpty(Store.str(url, "pageurl")));
		res.add("childinfo", CoreServices.sorted(CoreServices.active(r.store().list("vipmodules"))));
		return res;
	}
}
