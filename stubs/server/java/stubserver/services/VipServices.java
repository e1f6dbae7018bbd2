// Part of the backend stand-in used by the tests and the start command: VIP services (VIP, points, sign-in).
package stubserver.services;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.BackendServer;
import stubserver.Files;
import stubserver.Registrar;
import stubserver.Request;
import stubserver.ServiceException;
import stubserver.SplatCrypto;
import stubserver.Store;

import static stubserver.services.CoreServices.DATE;
import static stubserver.services.CoreServices.DATETIME;
import static stubserver.services.CoreServices.DAY;
import static stubserver.services.CoreServices.format;
import static stubserver.services.CoreServices.orEmpty;
import static stubserver.services.CoreServices.parse;
import static stubserver.services.CoreServices.signDays;
import static stubserver.services.CoreServices.toDouble;
import static stubserver.services.CoreServices.toInt;
import static stubserver.services.CourseServices.money;

/**
 * Services of the VIP centre (VipCenterPresenter, VipDescriptionActivity), daily sign-in
 * (DailySignPresenter), my points (MyIntegralPresenter/Fragment), daily point tasks
 * (ShareGetIntegralHelper) and the points shop for card backgrounds and medals
 * (IExchangezyxbg/xzFragment, IntegralExchangeActivity, MyMedalActivity, ChangeSeniorWall*),
 * posters (PosterList*, PosterDetail*, MakePoster*, ExclusivePoster*), the sign-in share page
 * (DailySignShare*), the VIP pay page (VipCenterPresenter) and the second-opinion service
 * (vip/secondtreatment, TreatmentWebActivity).
 * The points balance is the "score" field of the users row. Tables: signins, signplan,
 * scorerecords (userid, taskname, score, state 1 income / 0 expense, updatetime), dailytasks,
 * taskdone, shopgoods (goodstype 1001 background / 1002 medal), usergoods (userid, goodsid,
 * state), vipgoods, vipmodules; postertypes, posters (id, goodstype, viewnum, sharenum),
 * posterviews, shorturls, healthcerts, qdposters; twoservice, twoorders (state 1 paid),
 * twocodes (redeem codes), twoactives (activations), twoapplies, twoprogress, regions.
 */
public class VipServices implements Registrar {
	static final String SKIN = "1001";
	static final String MEDAL = "1002";

	@Override
	public void registerAll(BackendServer s) {
		s.register("bbt_vip_iVipUserScoresbyqd", VipServices::signIn);
		s.register("bbt_vip_sVipUserScoresbyqd", VipServices::signWeek);
		s.register("bbt_vip_sVipUserScoresrank", VipServices::signRank);
		s.register("bbt_fee_sMyAccounts", VipServices::myAccount);
		s.register("bbt_vip_sTotalScores", r -> scoreRecords(r, null));
		s.register("bbt_vip_sTotalGetScores", r -> scoreRecords(r, "1"));
		s.register("bbt_vip_sTotalCostScores", r -> scoreRecords(r, "0"));
		s.register("bbt_vip_iVipUserScoresbyDailyTask", VipServices::dailyTask);
		s.register("bbt_vip_sGoodsInfobygoodstype", r -> shop(r, SKIN));
		s.register("bbt_vip_sMedalInfobygoodstype", r -> shop(r, MEDAL));
		s.register("bbt_vip_sCostBygoodstype", VipServices::skinAreas);
		s.register("bbt_vip_sCostAllRecordBygoodstype", VipServices::skinsOfArea);
		s.register("bbt_vip_sCostRecordBygoodstype", r -> owned(r, SKIN));
		s.register("bbt_vip_sMyMedalInfo", r -> owned(r, MEDAL));
		s.register("bbt_vip_sVIPMedalstate", VipServices::medalsWorn);
		s.register("bbt_vip_isEnoughCostgoods", VipServices::isEnough);
		s.register("bbt_vip_iScoresCostRecord", VipServices::buyGoods);
		s.register("bbt_vip_uVIPstateBySkinid", VipServices::useSkin);
		s.register("bbt_vip_uVIPstateBySkinidNew", VipServices::useSkin);
		s.register("bbt_vip_uVIPstateByMedalid", VipServices::setMedal);
		s.register("bbt_vip_sVIPGoodsByGoodstype", VipServices::vipGoods);
		s.register("bbt_renewVipUserAndCreateDynamic", VipServices::renewVip);
		s.register("bbt_sVIPCustomerModule", VipServices::vipModules);
		s.register("bbt_vip_toPayPage", VipServices::toPayPage);
		// posters and sharing
		s.register("bbt_vip_sPostersGoodstype", VipServices::posterTypes);
		s.register("bbt_vip_sPostersInfoBygoodstype", VipServices::posters);
		s.register("bbt_vip_uPostersInfoByViewnum", r -> countPosters(r, "viewnum"));
		s.register("bbt_vip_uPostersInfoBySharenum", r -> countPosters(r, "sharenum"));
		s.register("bbt_user_ParseoShortUrl", r -> shortUrl(r.store(), r.required("url", "链接不能为空")));
		s.register("bbt_common_desData", r -> des(r.required("data", "加密内容不能为空")));
		s.register("insh_user_sVCardQRCodeUrl", VipServices::vcardQRCode);
		s.register("insh_user_sHealthyQualCert", VipServices::healthCert);
		s.register("by_sign_in_share", VipServices::signShare);
		s.register("insh_vip_sQDPostersDatas", VipServices::signPosters);
		// second-opinion service
		s.register("insh_two_getServiceInfo", VipServices::twoServiceInfo);
		s.register("insh_two_ServiceDetails", VipServices::twoServiceDetails);
		s.register("insh_two_submit", VipServices::twoSubmit);
		s.register("insh_two_renewData", VipServices::twoRenewData);
		s.register("insh_two_renewSubmit", VipServices::twoRenewSubmit);
		s.register("getWeiChatPayUrlForTwoService", VipServices::twoPay);
		s.register("getAlipayPayUrlForTwoService", VipServices::twoPay);
		s.register("insh_two_VipRecords", VipServices::twoVipRecords);
		s.register("insh_two_onversionCenter", VipServices::twoCodes);
		s.register("insh_two_validateRedeemCode", VipServices::twoValidateCode);
		s.register("insh_two_cardnochecked", VipServices::twoCardChecked);
		s.register("insh_two_inactiveService", VipServices::twoActivate);
		s.register("insh_two_myUsedRecords", VipServices::twoRecords);
		s.register("insh_two_activedtails", VipServices::twoActiveDetails);
		s.register("insh_two_checkedresult", VipServices::twoProgress);
		s.register("insh_two_viewunscramblereport", VipServices::twoReport);
		s.register("TDAT_ApplicationputList", VipServices::twoApplyList);
		s.register("TDAT_ApplicationputInsert", VipServices::twoApply);
		s.register("TDAT_AgainApplicationput", VipServices::twoApplyAgain);
		s.register("TDAT_Applicationputinfo", VipServices::twoApplyInfo);
		s.register("real_name_fortwo", VipServices::twoRealName);
		s.register("GetALLArea", VipServices::allAreas);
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

	/** bean {userid, cardno}: the medals the caller wears (state "1") [{areaname, ...}]. */
	static Object medalsWorn(Request r) throws ServiceException {
		String userid = Store.str(r.requireUser(), "userid");
		JsonArray out = new JsonArray();
		for (JsonObject own : r.find("usergoods", "userid", userid)) {
			JsonObject g = r.store().findOne("shopgoods", "goodsid", Store.str(own, "goodsid"));
			if (g != null && MEDAL.equals(Store.str(g, "goodstype")) && "1".equals(Store.str(own, "state"))) out.add(goodsItem(r.store(), userid, g));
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

	/** bean {userid, cardno, goodsid, goodstype}: pays the points and gives the goods, ready to use (backgrounds state 1, medals 2 = not worn). */
	static Object buyGoods(Request r) throws ServiceException {
		isEnough(r);
		JsonObject g = goods(r);
		String userid = r.userId();
		addScore(r.store(), userid, "兑换" + orEmpty(Store.str(g, "areaname")), -toInt(Store.str(g, "needscores")));
		JsonObject own = new JsonObject();
		own.addProperty("userid", userid);
		own.addProperty("goodsid", Store.str(g, "goodsid"));
		own.addProperty("state", MEDAL.equals(Store.str(g, "goodstype")) ? "2" : "1");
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

	/** bean {userid, cardno, medalid, medalstate (its state now: 1 worn, 2 not worn)}: takes the medal off or puts it on. */
	static Object setMedal(Request r) throws ServiceException {
		String userid = Store.str(r.requireUser(), "userid");
		String medalid = r.required("medalid", "勋章编号不能为空");
		if (ownership(r.store(), userid, medalid) == null) throw new ServiceException("请先兑换该勋章");
		String state = r.text("medalstate");
		if (!"1".equals(state) && !"2".equals(state)) throw new ServiceException("勋章状态不正确");
		setOwned(r.store(), userid, medalid, "1".equals(state) ? "2" : "1");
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

	/**
	 * bean {goodsid, cardno}: the pay page of a VIP card {areaname, price, goodsid, discountprice,
	 * isdiscount "1"/"0", vipbean}; resultstate 9 when the caller has no real-name check yet.
	 */
	static Object toPayPage(Request r) throws ServiceException {
		JsonObject u = r.requireUser();
		JsonObject g = r.store().findOne("vipgoods", "id", r.required("goodsid", "商品编号不能为空"));
		if (g == null || "0".equals(Store.str(g, "state"))) throw new ServiceException("商品不存在或已下架");
		if (!"1".equals(Store.str(u, "isrealcardno"))) throw new ServiceException(9, "开通会员需先完成实名认证");
		double price = toDouble(Store.str(g, "price")), disc = toDouble(Store.str(g, "discountprice"));
		boolean discounted = disc > 0 && disc < price;
		JsonObject vip = new JsonObject();
		vip.addProperty("goodsid", Store.str(g, "id"));
		for (String f : new String[]{"goodsname", "goodstype", "limitdays", "viptype", "viptypename"}) vip.addProperty(f, orEmpty(Store.str(g, f)));
		JsonObject res = new JsonObject();
		res.addProperty("areaname", orEmpty(Store.str(g, "goodsname")));
		res.addProperty("goodsid", Store.str(g, "id"));
		res.addProperty("price", money(price));
		res.addProperty("discountprice", money(discounted ? disc : price));
		res.addProperty("isdiscount", discounted ? "1" : "0");
		res.add("vipbean", vip);
		return res;
	}

	// ---- posters and sharing ----

	static final String BASE = "http://127.0.0.1:" + BackendServer.DEFAULT_PORT;
	static final String DES_KEY = "bbtdes18";

	/** bean {malltype}: the poster tabs [{goodstype, areaname}] in order. */
	static Object posterTypes(Request r) {
		String mall = r.text("malltype");
		List<JsonObject> rows = CoreServices.active(r.store().list("postertypes"));
		rows.removeIf(t -> !mall.isEmpty() && Store.str(t, "malltype") != null && !mall.equals(Store.str(t, "malltype")));
		JsonArray out = new JsonArray();
		for (JsonElement e : CoreServices.sorted(rows)) {
			JsonObject o = new JsonObject();
			o.addProperty("goodstype", orEmpty(Store.str(e.getAsJsonObject(), "goodstype")));
			o.addProperty("areaname", orEmpty(Store.str(e.getAsJsonObject(), "areaname")));
			out.add(o);
		}
		return out;
	}

	/**
	 * bean {goodstype, pagenum (from 0; -1 = all), pagesize}: the posters of a tab, newest first
	 * [{id, backpicurl, showpicurl, detailpicurl, needscore, areaname, rankvalue (1 = most viewed),
	 * showsharenum, isnew ("1" = not yet viewed by the caller)}].
	 */
	static Object posters(Request r) throws ServiceException {
		String type = r.required("goodstype", "海报类型不能为空");
		List<JsonObject> rows = CoreServices.active(r.find("posters", "goodstype", type));
		rows.sort(Comparator.comparing((JsonObject x) -> orEmpty(Store.str(x, "createtime"))).reversed());
		List<JsonObject> byViews = new ArrayList<>(rows);
		byViews.sort(Comparator.comparingInt((JsonObject x) -> -toInt(Store.str(x, "viewnum"))));
		int page = toInt(r.text("pagenum")), size = toInt(r.text("pagesize"));
		int from = page >= 0 && size > 0 ? page * size : 0, to = page >= 0 && size > 0 ? Math.min(rows.size(), from + size) : rows.size();
		String userid = r.userId();
		JsonArray out = new JsonArray();
		for (int i = from; i < to; i++) {
			JsonObject p = rows.get(i), o = new JsonObject();
			String id = Store.str(p, "id");
			o.addProperty("id", id);
			for (String f : new String[]{"backpicurl", "showpicurl", "detailpicurl", "areaname"}) o.addProperty(f, orEmpty(Store.str(p, f)));
			o.addProperty("needscore", String.valueOf(toInt(Store.str(p, "needscore"))));
			o.addProperty("rankvalue", String.valueOf(byViews.indexOf(p) + 1));
			o.addProperty("showsharenum", String.valueOf(toInt(Store.str(p, "sharenum"))));
			o.addProperty("isnew", userid != null && viewsOf(r.store(), userid, id) != null ? "0" : "1");
			out.add(o);
		}
		return out;
	}

	static JsonObject viewsOf(Store st, String userid, String posterid) {
		for (JsonObject v : st.find("posterviews", "userid", userid)) if (posterid.equals(Store.str(v, "posterid"))) return v;
		return null;
	}

	/** bean {posterid: count, ...}: adds the counted views or shares to the posters (unknown ids are skipped). */
	static Object countPosters(Request r, String field) {
		Store st = r.store();
		String userid = r.userId();
		int n = 0;
		synchronized (VipServices.class) {
			for (Map.Entry<String, JsonElement> e : r.bean().entrySet()) {
				JsonObject p = st.findOne("posters", "id", e.getKey());
				int add = toInt(Store.str(r.bean(), e.getKey()));
				if (p == null || add <= 0) continue;
				st.set("posters", "id", e.getKey(), field, String.valueOf(toInt(Store.str(p, field)) + add));
				n++;
				if (userid == null || !"viewnum".equals(field)) continue;
				JsonObject v = viewsOf(st, userid, e.getKey());
				if (v != null) {
					st.set("posterviews", "id", Store.str(v, "id"), "count", String.valueOf(toInt(Store.str(v, "count")) + add));
				} else {
					v = new JsonObject();
					v.addProperty("userid", userid);
					v.addProperty("posterid", e.getKey());
					v.addProperty("count", String.valueOf(add));
					st.insert("posterviews", v);
				}
			}
		}
		r.desc("已更新" + n + "张海报");
		return null;
	}

	/** The short link of a URL (the same URL keeps its link): BASE/t/{id in base 36}. */
	static String shortUrl(Store st, String url) {
		synchronized (VipServices.class) {
			JsonObject row = st.findOne("shorturls", "url", url);
			if (row == null) {
				row = new JsonObject();
				row.addProperty("url", url);
				row.addProperty("time", format(new Date(), DATETIME));
				row = st.insert("shorturls", row);
			}
			return BASE + "/t/" + Long.toString(Long.parseLong(Store.str(row, "id")), 36);
		}
	}

	/** DES (the server's key) + URL-safe Base64 of a text, e.g. an ID number put in a share link. */
	static String des(String text) {
		return SplatCrypto.encrypt(text, DES_KEY).replace('+', '-').replace('/', '_').replace("=", "");
	}

	/** The entry page of a url type with the caller's encrypted ID number and user id appended. */
	static String sharePage(Store st, String urltype, JsonObject u) {
		JsonObject e = st.findOne("entrypaths", "urltype", urltype);
		String page = e == null || Store.str(e, "pageurl") == null ? BASE + "/h5/" + urltype + ".html" : Store.str(e, "pageurl");
		return page + "?cardno=" + des(orEmpty(Store.str(u, "usersfzh"))) + "&userid=" + Store.str(u, "userid");
	}

	static void sameCard(Request r, JsonObject u, String key) throws ServiceException {
		String card = r.text(key);
		if (!card.isEmpty() && !card.equalsIgnoreCase(orEmpty(Store.str(u, "usersfzh")))) throw new ServiceException("用户信息不一致");
	}

	/** bean {cardno}: {qrcodeurl}: short link of the caller's card page. */
	static Object vcardQRCode(Request r) throws ServiceException {
		JsonObject u = r.requireUser();
		sameCard(r, u, "cardno");
		JsonObject res = new JsonObject();
		res.addProperty("qrcodeurl", shortUrl(r.store(), sharePage(r.store(), "vcard", u)));
		return res;
	}

	/** bean {cardno}: {qualificationstate "1" passed / "0", orgname} of the caller's health-manager qualification. */
	static Object healthCert(Request r) throws ServiceException {
		JsonObject u = r.requireUser();
		sameCard(r, u, "cardno");
		JsonObject c = r.store().findOne("healthcerts", "userid", Store.str(u, "userid"));
		String org = c != null && Store.str(c, "orgname") != null ? Store.str(c, "orgname")
			: Store.str(u, "orgname") != null ? Store.str(u, "orgname") : orEmpty(Store.str(u, "companyname"));
		JsonObject res = new JsonObject();
		res.addProperty("qualificationstate", c != null && "1".equals(Store.str(c, "qualificationstate")) ? "1" : "0");
		res.addProperty("orgname", org);
		return res;
	}

	/** bean {cardno}: {nickname, mobile, qddays (days signed in all), shorturl (the caller's share page)}. */
	static Object signShare(Request r) throws ServiceException {
		JsonObject u = r.requireUser();
		sameCard(r, u, "cardno");
		String nick = orEmpty(Store.str(u, "nickname"));
		JsonObject res = new JsonObject();
		res.addProperty("nickname", nick.isEmpty() ? orEmpty(Store.str(u, "personname")) : nick);
		res.addProperty("mobile", orEmpty(Store.str(u, "userphone")));
		res.addProperty("qddays", String.valueOf(signDays(r.store(), Store.str(u, "userid")).size()));
		res.addProperty("shorturl", shortUrl(r.store(), sharePage(r.store(), "grfx", u)));
		return res;
	}

	/** bean {}: the sign-in share backgrounds [{backpicurl}] in order. */
	static Object signPosters(Request r) {
		JsonArray out = new JsonArray();
		for (JsonElement e : CoreServices.sorted(CoreServices.active(r.store().list("qdposters")))) {
			JsonObject o = new JsonObject();
			o.addProperty("backpicurl", orEmpty(Store.str(e.getAsJsonObject(), "backpicurl")));
			out.add(o);
		}
		return out;
	}

	// ---- second-opinion service ----

	static final String ACTIVES = "twoactives";
	static final String TWO_ORDERS = "twoorders";
	static final String CODES = "twocodes";
	static final String APPLIES = "twoapplies";
	static final String PROGRESS = "twoprogress";

	static JsonObject service(Store st) throws ServiceException {
		JsonObject s = st.first("twoservice");
		if (s == null) throw new ServiceException("二次诊疗服务暂未开放");
		return s;
	}

	static int days(JsonObject svc, String field, int def) {
		return Store.str(svc, field) == null ? def : toInt(Store.str(svc, field));
	}

	/** ID number format: 6-digit area, birth date yyyyMMdd, 3 digits, check digit or X (the app checks the check digit). */
	static boolean validCard(String c) {
		return c != null && c.matches("\\d{6}(19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]");
	}

	static int age(String card) {
		if (card == null || card.length() < 14) return 0;
		Calendar now = Calendar.getInstance();
		int y = toInt(card.substring(6, 10)), md = toInt(card.substring(10, 14));
		int a = now.get(Calendar.YEAR) - y;
		if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < md) a--;
		return Math.max(a, 0);
	}

	static String sex(String card) {
		return card == null || card.length() < 17 ? "" : (card.charAt(16) - '0') % 2 == 1 ? "男" : "女";
	}

	/** A date field of a row; a seeded row may give it as days from today (field + "offsetdays", as exam.json does). */
	static String date(JsonObject row, String field) {
		return Store.str(row, field + "offsetdays") != null ? ExamServices.day(row, field) : orEmpty(Store.str(row, field));
	}

	/** End of the service: activetime + servicetime days for the activation and for each paid renewal. */
	static long expiration(Store st, JsonObject svc, JsonObject a) {
		int renewals = 0;
		for (JsonObject o : st.find(TWO_ORDERS, "activeid", Store.str(a, "id"))) if ("1".equals(Store.str(o, "state"))) renewals++;
		return parse(date(a, "activetime"), DATE) + (long) days(svc, "servicetime", 365) * (1 + renewals) * DAY;
	}

	static JsonObject latestApply(Store st, JsonObject a) {
		List<JsonObject> rows = st.find(APPLIES, "activeid", Store.str(a, "id"));
		rows.sort(Comparator.comparing((JsonObject x) -> orEmpty(Store.str(x, "applytime"))));
		return rows.isEmpty() ? null : rows.get(rows.size() - 1);
	}

	static List<JsonObject> progressOf(Store st, JsonObject apply) {
		List<JsonObject> rows = apply == null ? new ArrayList<>() : st.find(PROGRESS, "applyid", Store.str(apply, "id"));
		rows.sort(Comparator.comparing((JsonObject x) -> orEmpty(Store.str(x, "date")) + " " + orEmpty(Store.str(x, "time"))));
		return rows;
	}

	/**
	 * operatestatus of an activation: 3 stopped, 2 applied, 5 expired, 0 in the observation period,
	 * 4 open for applying and renewable (last 30 days), 1 open for applying.
	 */
	static String opStatus(Store st, JsonObject svc, JsonObject a) {
		if ("3".equals(Store.str(a, "state"))) return "3";
		if (latestApply(st, a) != null) return "2";
		long now = System.currentTimeMillis(), exp = expiration(st, svc, a);
		if (now >= exp) return "5";
		if (now < parse(date(a, "activetime"), DATE) + days(svc, "observedays", 30) * DAY) return "0";
		return exp - now <= 30 * DAY ? "4" : "1";
	}

	static JsonObject activeView(Store st, JsonObject svc, JsonObject a) {
		long now = System.currentTimeMillis(), exp = expiration(st, svc, a);
		long observe = parse(date(a, "activetime"), DATE) + days(svc, "observedays", 30) * DAY;
		String card = orEmpty(Store.str(a, "cardno"));
		JsonObject o = new JsonObject();
		o.addProperty("id", Store.str(a, "id"));
		for (String f : new String[]{"personname", "mobile", "areaname", "insurancecompany", "insuranceno"}) o.addProperty(f, orEmpty(Store.str(a, f)));
		o.addProperty("activetime", date(a, "activetime"));
		o.addProperty("cardno", card);
		o.addProperty("age", String.valueOf(age(card)));
		o.addProperty("zhsex", sex(card));
		o.addProperty("sex", sex(card));
		o.addProperty("serviceexpiration", format(new Date(exp), DATE));
		o.addProperty("waitdays", String.valueOf(Math.max(0, (observe - now + DAY - 1) / DAY)));
		o.addProperty("servicedays", String.valueOf(Math.max(0, (exp - now + DAY - 1) / DAY)));
		o.addProperty("operatestatus", opStatus(st, svc, a));
		return o;
	}

	/** The caller's activations (bought by them or for their own ID number), newest first. */
	static List<JsonObject> actives(Request r, JsonObject u) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject a : r.store().list(ACTIVES)) {
			if (Store.str(u, "userid").equals(Store.str(a, "userid")) || orEmpty(Store.str(a, "cardno")).equalsIgnoreCase(orEmpty(Store.str(u, "usersfzh")))) out.add(a);
		}
		out.sort(Comparator.comparing((JsonObject x) -> date(x, "activetime") + "|" + String.format("%08d", toInt(Store.str(x, "id")))).reversed());
		return out;
	}

	/** The caller's newest activation of an ID number. */
	static JsonObject activeOf(Request r, JsonObject u, String card) throws ServiceException {
		for (JsonObject a : actives(r, u)) if (card.equalsIgnoreCase(orEmpty(Store.str(a, "cardno")))) return a;
		throw new ServiceException("未找到该证件号的二次诊疗服务");
	}

	/** Service rights left: times of the paid orders minus activations made without a redeem code. */
	static int rights(Store st, String userid) {
		int n = 0;
		for (JsonObject o : st.find(TWO_ORDERS, "userid", userid)) {
			if ("1".equals(Store.str(o, "state")) && orEmpty(Store.str(o, "activeid")).isEmpty()) n += toInt(Store.str(o, "times"));
		}
		for (JsonObject a : st.find(ACTIVES, "userid", userid)) if (orEmpty(Store.str(a, "conversioncode")).isEmpty()) n--;
		return Math.max(n, 0);
	}

	static boolean isVip(JsonObject u) {
		return CoreServices.vipInfo(u, false).get("vipstate").getAsInt() == 1;
	}

	/** {totalfee, payfee} of times services (VIPs pay vipdiscount of it; renewals cost renewprice). */
	static JsonObject fees(JsonObject svc, JsonObject u, int times, boolean renew) {
		double unit = toDouble(Store.str(svc, renew && Store.str(svc, "renewprice") != null ? "renewprice" : "price"));
		double pay = isVip(u) && Store.str(svc, "vipdiscount") != null ? unit * toDouble(Store.str(svc, "vipdiscount")) : unit;
		JsonObject o = new JsonObject();
		o.addProperty("servicename", orEmpty(Store.str(svc, "servicename")));
		o.addProperty("cdnurl", orEmpty(Store.str(svc, "cdnurl")));
		o.addProperty("times", String.valueOf(times));
		o.addProperty("totalfee", money(unit * times));
		o.addProperty("payfee", money(pay * times));
		return o;
	}

	/** bean {}: {servicename, cdnurl, price, peoplenum (buyers), servicescope, servicetime (days), serviceguidelines, isreal}. */
	static Object twoServiceInfo(Request r) throws ServiceException {
		JsonObject svc = service(r.store());
		Set<String> buyers = new java.util.HashSet<>();
		for (JsonObject o : r.store().list(TWO_ORDERS)) if ("1".equals(Store.str(o, "state"))) buyers.add(Store.str(o, "userid"));
		JsonObject res = new JsonObject();
		for (String f : new String[]{"servicename", "cdnurl", "servicescope", "serviceguidelines"}) res.addProperty(f, orEmpty(Store.str(svc, f)));
		res.addProperty("price", money(toDouble(Store.str(svc, "price"))));
		res.addProperty("peoplenum", String.valueOf(buyers.size()));
		res.addProperty("servicetime", String.valueOf(days(svc, "servicetime", 365)));
		res.addProperty("isreal", "1".equals(Store.str(r.user(), "isrealcardno")) ? "1" : "0");
		return res;
	}

	static int times(Request r) throws ServiceException {
		int t = toInt(r.text("times"));
		if (t < 1 || t > 99) throw new ServiceException("购买次数应在1到99之间");
		return t;
	}

	/** bean {cardno, times}: the order preview {isreal, servicename, cdnurl, times, totalfee, payfee}. */
	static Object twoServiceDetails(Request r) throws ServiceException {
		JsonObject u = r.requireUser();
		JsonObject res = fees(service(r.store()), u, times(r), false);
		res.addProperty("isreal", "1".equals(Store.str(u, "isrealcardno")) ? "1" : "0");
		return res;
	}

	/** Opens an unpaid order; result {id, totalfee, payfee, personname, cardno, purchasetimes}. */
	static Object openTwoOrder(Request r, JsonObject u, int times, String activeid) throws ServiceException {
		if (!"1".equals(Store.str(u, "isrealcardno"))) throw new ServiceException(9, "购买服务需先完成实名认证");
		JsonObject f = fees(service(r.store()), u, times, activeid != null);
		JsonObject o = new JsonObject();
		o.addProperty("userid", Store.str(u, "userid"));
		o.addProperty("purchasecardno", orEmpty(Store.str(u, "usersfzh")));
		o.addProperty("times", String.valueOf(times));
		o.addProperty("totalfee", Store.str(f, "totalfee"));
		o.addProperty("payfee", Store.str(f, "payfee"));
		o.addProperty("state", "0");
		o.addProperty("activeid", orEmpty(activeid));
		o.addProperty("createtime", format(new Date(), DATETIME));
		o = r.store().insert(TWO_ORDERS, o);
		r.store().set(TWO_ORDERS, "id", Store.str(o, "id"), "out_trade_no", "EZ" + format(new Date(), "yyyyMMddHHmmss") + Store.str(o, "id"));
		JsonObject res = new JsonObject();
		res.addProperty("id", Store.str(o, "id"));
		res.addProperty("totalfee", Store.str(f, "totalfee"));
		res.addProperty("payfee", Store.str(f, "payfee"));
		res.addProperty("personname", orEmpty(Store.str(u, "personname")));
		res.addProperty("cardno", orEmpty(Store.str(u, "usersfzh")));
		res.addProperty("purchasetimes", String.valueOf(times));
		r.desc("订单提交成功");
		return res;
	}

	/** bean {times, cardno}: orders times services. */
	static Object twoSubmit(Request r) throws ServiceException {
		JsonObject u = r.requireUser();
		sameCard(r, u, "cardno");
		return openTwoOrder(r, u, times(r), null);
	}

	/** The caller's activation of bean activeid that is in its renewal period. */
	static JsonObject renewable(Request r, JsonObject u) throws ServiceException {
		String id = r.required("activeid", "服务编号不能为空");
		for (JsonObject a : actives(r, u)) {
			if (!id.equals(Store.str(a, "id"))) continue;
			if (!"4".equals(opStatus(r.store(), service(r.store()), a))) throw new ServiceException("该服务当前不在续费期内");
			return a;
		}
		throw new ServiceException("服务记录不存在");
	}

	/** bean {activeid, purchasecardno}: the renewal preview {servicename, cdnurl, times "1", totalfee, payfee}. */
	static Object twoRenewData(Request r) throws ServiceException {
		JsonObject u = r.requireUser();
		renewable(r, u);
		return fees(service(r.store()), u, 1, true);
	}

	/** bean {activeid, purchasecardno}: orders the renewal of one activation. */
	static Object twoRenewSubmit(Request r) throws ServiceException {
		JsonObject u = r.requireUser();
		return openTwoOrder(r, u, 1, Store.str(renewable(r, u), "id"));
	}

	/** bean {cardno, twoid, userid, buytype}: no payment provider here, so the order stays unpaid. */
	static Object twoPay(Request r) throws ServiceException {
		JsonObject u = r.requireUser();
		JsonObject o = r.store().findOne(TWO_ORDERS, "id", r.required("twoid", "订单编号不能为空"));
		if (o == null || !Store.str(u, "userid").equals(Store.str(o, "userid"))) throw new ServiceException("订单不存在");
		if ("1".equals(Store.str(o, "state"))) throw new ServiceException("订单已支付");
		throw new ServiceException("支付服务暂不可用，订单未支付");
	}

	/** bean {cardno}: {num (rights left), checkstatus "1" when an activation can be applied for}; 2 without real name. */
	static Object twoVipRecords(Request r) throws ServiceException {
		JsonObject u = r.requireUser();
		if (orEmpty(Store.str(u, "usersfzh")).isEmpty()) throw new ServiceException(2, "请先完成实名认证");
		JsonObject svc = service(r.store());
		boolean apply = false;
		for (JsonObject a : actives(r, u)) {
			String s = opStatus(r.store(), svc, a);
			if ("1".equals(s) || "4".equals(s)) apply = true;
		}
		JsonObject res = new JsonObject();
		res.addProperty("num", String.valueOf(rights(r.store(), Store.str(u, "userid"))));
		res.addProperty("checkstatus", apply ? "1" : "0");
		return res;
	}

	/** Redeem code status: 0 used, 1 usable, 2 expired, 3 not yet valid. */
	static String codeStatus(JsonObject c) {
		if (!date(c, "activationtime").isEmpty()) return "0";
		long now = System.currentTimeMillis();
		if (!orEmpty(Store.str(c, "endtime")).isEmpty() && now >= parse(Store.str(c, "endtime"), DATE) + DAY) return "2";
		if (!orEmpty(Store.str(c, "starttime")).isEmpty() && now < parse(Store.str(c, "starttime"), DATE)) return "3";
		return "1";
	}

	/** bean {ownercardno}: the caller's redeem codes [{redeemcode, status 0/1/2, activationtime, endtime}]. */
	static Object twoCodes(Request r) throws ServiceException {
		JsonObject u = r.requireUser();
		sameCard(r, u, "ownercardno");
		JsonArray out = new JsonArray();
		for (JsonObject c : r.find(CODES, "ownercardno", orEmpty(Store.str(u, "usersfzh")))) {
			JsonObject o = new JsonObject();
			String s = codeStatus(c);
			o.addProperty("redeemcode", Store.str(c, "redeemcode"));
			o.addProperty("status", "3".equals(s) ? "1" : s);
			o.addProperty("activationtime", date(c, "activationtime"));
			o.addProperty("endtime", orEmpty(Store.str(c, "endtime")));
			out.add(o);
		}
		return out;
	}

	/** bean {redeemcode}: {redeemcode, status} (unknown codes answer 2, invalid). */
	static Object twoValidateCode(Request r) throws ServiceException {
		r.requireUser();
		String code = r.required("redeemcode", "兑换码不能为空").toUpperCase();
		JsonObject c = r.store().findOne(CODES, "redeemcode", code);
		JsonObject res = new JsonObject();
		res.addProperty("redeemcode", code);
		res.addProperty("status", c == null ? "2" : codeStatus(c));
		return res;
	}

	/** bean {cardno}: resultstate 1 (with the reason) when that ID number has a running service, 2 when it may be activated. */
	static Object twoCardChecked(Request r) throws ServiceException {
		r.requireUser();
		String card = r.required("cardno", "证件号码不能为空").toUpperCase();
		if (!validCard(card)) throw new ServiceException("身份证号格式错误");
		JsonObject svc = service(r.store());
		for (JsonObject a : r.find(ACTIVES, "cardno", card)) {
			String s = opStatus(r.store(), svc, a);
			if (!"3".equals(s) && !"5".equals(s)) {
				r.desc("该证件号已激活二次诊疗服务，请勿重复激活");
				return null;
			}
		}
		throw new ServiceException(2, "该证件号可以激活");
	}

	/** "province city county" of a county id of the regions table. */
	static String areaName(Store st, String id) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < 3 && id != null; i++) {
			JsonObject a = st.findOne("regions", "areaid", id);
			if (a == null) break;
			b.insert(0, b.length() == 0 ? orEmpty(Store.str(a, "areaname")) : orEmpty(Store.str(a, "areaname")) + " ");
			id = Store.str(a, "parentid");
		}
		return b.toString();
	}

	/**
	 * bean {personname, purchasecardno, cardno, mobile, areaid, insurancecompany, insuranceno,
	 * conversioncode}: activates the service for that person, paid with a redeem code or else with
	 * one of the caller's bought rights.
	 */
	static Object twoActivate(Request r) throws ServiceException {
		JsonObject u = r.requireUser();
		String userid = Store.str(u, "userid");
		String name = r.required("personname", "姓名不能为空");
		String card = r.required("cardno", "证件号码不能为空").toUpperCase();
		if (!validCard(card)) throw new ServiceException("身份证号格式错误");
		String mobile = r.required("mobile", "手机号不能为空");
		if (!mobile.matches("1\\d{10}")) throw new ServiceException("手机号码格式错误");
		if (age(card) >= 60) throw new ServiceException("激活二次诊疗服务需年龄小于60岁");
		String area = areaName(r.store(), r.text("areaid"));
		if (area.isEmpty()) throw new ServiceException("所在地区不能为空");
		String company = r.required("insurancecompany", "保险公司不能为空");
		String policy = r.required("insuranceno", "保单号不能为空");
		String code = r.text("conversioncode").toUpperCase();
		synchronized (VipServices.class) {
			try {
				twoCardChecked(r);
				throw new ServiceException("该证件号已激活二次诊疗服务，请勿重复激活");
			} catch (ServiceException e) {
				if (e.getState() != 2) throw e;
			}
			String now = format(new Date(), DATETIME);
			if (!code.isEmpty()) {
				JsonObject c = r.store().findOne(CODES, "redeemcode", code);
				String s = c == null ? "2" : codeStatus(c);
				if (!"1".equals(s)) throw new ServiceException("0".equals(s) ? "该兑换码已使用" : "3".equals(s) ? "该兑换码暂时不能使用" : "兑换码无效或已过期");
				r.store().set(CODES, "redeemcode", code, "activationtime", now.substring(0, 10));
			} else if (rights(r.store(), userid) <= 0) {
				throw new ServiceException("您没有可用的二次诊疗服务权益，请先购买");
			}
			JsonObject a = new JsonObject();
			a.addProperty("userid", userid);
			a.addProperty("purchasecardno", orEmpty(Store.str(u, "usersfzh")));
			a.addProperty("personname", name);
			a.addProperty("cardno", card);
			a.addProperty("mobile", mobile);
			a.addProperty("areaid", r.text("areaid"));
			a.addProperty("areaname", area);
			a.addProperty("insurancecompany", company);
			a.addProperty("insuranceno", policy);
			a.addProperty("conversioncode", code);
			a.addProperty("activetime", now.substring(0, 10));
			a.addProperty("state", "1");
			r.store().insert(ACTIVES, a);
		}
		r.desc("激活成功");
		return null;
	}

	/** bean {purchasecardno}: the caller's activations, newest first, with their operatestatus. */
	static Object twoRecords(Request r) throws ServiceException {
		JsonObject u = r.requireUser();
		JsonObject svc = service(r.store());
		JsonArray out = new JsonArray();
		for (JsonObject a : actives(r, u)) out.add(activeView(r.store(), svc, a));
		return out;
	}

	/** bean {cardno}: the newest activation of that ID number. */
	static Object twoActiveDetails(Request r) throws ServiceException {
		JsonObject u = r.requireUser();
		return activeView(r.store(), service(r.store()), activeOf(r, u, r.required("cardno", "证件号码不能为空")));
	}

	/** bean {cardno}: the progress of the newest application as a JSON string of [{status, checkopinion, diagnosticopinion, date, time}], oldest first. */
	static Object twoProgress(Request r) throws ServiceException {
		JsonObject u = r.requireUser();
		JsonObject a = activeOf(r, u, r.required("cardno", "证件号码不能为空"));
		JsonArray out = new JsonArray();
		for (JsonObject p : progressOf(r.store(), latestApply(r.store(), a))) {
			JsonObject o = new JsonObject();
			for (String f : new String[]{"status", "checkopinion", "diagnosticopinion", "date", "time"}) o.addProperty(f, orEmpty(Store.str(p, f)));
			out.add(o);
		}
		return new JsonPrimitive(out.toString());
	}

	/** bean {cardno}: {status (newest progress status, "0" none), unscramblereport (report URL once diagnosed, else "")}. */
	static Object twoReport(Request r) throws ServiceException {
		JsonObject u = r.requireUser();
		JsonObject apply = latestApply(r.store(), activeOf(r, u, r.required("cardno", "证件号码不能为空")));
		List<JsonObject> steps = progressOf(r.store(), apply);
		String status = steps.isEmpty() ? "0" : orEmpty(Store.str(steps.get(steps.size() - 1), "status"));
		JsonObject res = new JsonObject();
		res.addProperty("status", status);
		res.addProperty("unscramblereport", "4".equals(status) || "5".equals(status) ? orEmpty(Store.str(apply, "unscramblereport")) : "");
		return res;
	}

	/** bean {purchasecardno}: the caller's activations open for applying [{cardno, personname, age, sex, activetime, serviceexpiration, mobile, areaname}]; none: no result. */
	static Object twoApplyList(Request r) throws ServiceException {
		JsonObject u = r.requireUser();
		JsonObject svc = service(r.store());
		JsonArray out = new JsonArray();
		for (JsonObject a : actives(r, u)) {
			JsonObject v = activeView(r.store(), svc, a);
			String s = Store.str(v, "operatestatus");
			if ("1".equals(s) || "4".equals(s)) out.add(v);
		}
		return out.size() == 0 ? null : out;
	}

	/** The Base64 pictures of a bean field (array or single string) as stored picture URLs, each kept to be served there. */
	static JsonArray pictures(Request r, String field, String applyid, String kind) {
		JsonElement e = r.bean().get(field);
		JsonArray in = new JsonArray(), out = new JsonArray();
		if (e != null && e.isJsonArray()) in = e.getAsJsonArray();
		else if (e != null && e.isJsonPrimitive() && !e.getAsString().isEmpty()) in.add(e);
		for (int i = 0; i < in.size(); i++) {
			if (!in.get(i).isJsonPrimitive() || in.get(i).getAsString().isEmpty()) continue;
			String url = BASE + "/images/two_" + applyid + "_" + kind + (i + 1) + ".jpg";
			Files.keep(r.store(), url, in.get(i).getAsString());
			out.add(url);
		}
		return out;
	}

	static void addProgress(Store st, String applyid, String status) {
		Date now = new Date();
		JsonObject p = new JsonObject();
		p.addProperty("applyid", applyid);
		p.addProperty("status", status);
		p.addProperty("date", format(now, DATE));
		p.addProperty("time", format(now, "HH:mm:ss"));
		st.insert(PROGRESS, p);
	}

	/** bean {cardno, purchasecardno, diseasename, diseaseconditions, files: [Base64 pictures]}: applies for the service (review starts, status 1). */
	static Object twoApply(Request r) throws ServiceException {
		JsonObject u = r.requireUser();
		JsonObject a = activeOf(r, u, r.required("cardno", "证件号码不能为空"));
		String s = opStatus(r.store(), service(r.store()), a);
		if ("0".equals(s)) throw new ServiceException("健康观察期内暂不能申请服务");
		if (!"1".equals(s) && !"4".equals(s)) throw new ServiceException("该服务当前不能申请");
		String disease = r.required("diseasename", "疾病名称不能为空");
		String detail = r.required("diseaseconditions", "病情描述不能为空");
		JsonObject ap = new JsonObject();
		ap.addProperty("activeid", Store.str(a, "id"));
		ap.addProperty("userid", Store.str(u, "userid"));
		ap.addProperty("cardno", Store.str(a, "cardno"));
		ap.addProperty("diseasename", disease);
		ap.addProperty("diseaseconditions", detail);
		ap.addProperty("applytime", format(new Date(), DATETIME));
		ap = r.store().insert(APPLIES, ap);
		String id = Store.str(ap, "id");
		JsonArray files = pictures(r, "files", id, "f");
		if (files.size() == 0) {
			r.store().delete(APPLIES, "id", id);
			throw new ServiceException("请添加图片");
		}
		JsonObject ch = new JsonObject();
		ch.add("files", files);
		r.store().update(APPLIES, "id", id, ch);
		addProgress(r.store(), id, "1");
		r.desc("服务申请成功");
		return null;
	}

	/** bean {cardno, purchasecardno, appwenzi, appphoto: [Base64 pictures]}: adds material after a failed review (review starts again). */
	static Object twoApplyAgain(Request r) throws ServiceException {
		JsonObject u = r.requireUser();
		JsonObject apply = latestApply(r.store(), activeOf(r, u, r.required("cardno", "证件号码不能为空")));
		List<JsonObject> steps = progressOf(r.store(), apply);
		if (steps.isEmpty() || !"2".equals(Store.str(steps.get(steps.size() - 1), "status"))) throw new ServiceException("当前申请不需要补充资料");
		String id = Store.str(apply, "id");
		JsonArray photos = pictures(r, "appphoto", id, "a");
		if (photos.size() == 0) throw new ServiceException("请添加图片");
		JsonObject ch = new JsonObject();
		ch.addProperty("appwenzi", r.text("appwenzi"));
		ch.add("appphoto", photos);
		ch.addProperty("upmatiraltime", format(new Date(), DATETIME));
		r.store().update(APPLIES, "id", id, ch);
		addProgress(r.store(), id, "1");
		r.desc("重新申请成功");
		return null;
	}

	/** bean {cardno, purchasecardno}: the newest application {personname, cardno, mobile, sex, age, areaname, diseasename, diseaseconditions, applytime, files, [appwenzi, appphoto, upmatiraltime]}. */
	static Object twoApplyInfo(Request r) throws ServiceException {
		JsonObject u = r.requireUser();
		JsonObject a = activeOf(r, u, r.required("cardno", "证件号码不能为空"));
		JsonObject apply = latestApply(r.store(), a);
		if (apply == null) throw new ServiceException("暂无申请信息");
		JsonObject res = activeView(r.store(), service(r.store()), a);
		for (String f : new String[]{"diseasename", "diseaseconditions", "applytime"}) res.addProperty(f, orEmpty(Store.str(apply, f)));
		res.add("files", apply.has("files") ? apply.get("files") : new JsonArray());
		if (apply.has("appwenzi")) {
			res.addProperty("appwenzi", Store.str(apply, "appwenzi"));
			res.add("appphoto", apply.get("appphoto"));
			res.addProperty("upmatiraltime", orEmpty(Store.str(apply, "upmatiraltime")));
		}
		return res;
	}

	/** bean {oldcardno, cardno, personname, mobile}: real-name check of the caller; result {cardno, personname, mobile, cardtype}. */
	static Object twoRealName(Request r) throws ServiceException {
		JsonObject u = r.requireUser();
		String userid = Store.str(u, "userid");
		String card = r.required("cardno", "身份证号不能为空").toUpperCase();
		if (!validCard(card)) throw new ServiceException("身份证号格式错误");
		String name = r.required("personname", "真实姓名不能为空");
		if (!name.matches("[\\u4e00-\\u9fa5·]{2,15}")) throw new ServiceException("请填写真实姓名");
		String mobile = r.required("mobile", "手机号码不能为空");
		if (!mobile.matches("1\\d{10}")) throw new ServiceException("请填写正确的手机号");
		JsonObject other = r.store().findOne(Request.USERS, "usersfzh", card);
		if (other != null && !userid.equals(Store.str(other, "userid"))) throw new ServiceException("该身份证号已被其他账号使用");
		JsonObject ch = new JsonObject();
		ch.addProperty("usersfzh", card);
		ch.addProperty("personname", name);
		ch.addProperty("userphone", mobile);
		ch.addProperty("cardtype", "1");
		ch.addProperty("cardtypename", "身份证");
		ch.addProperty("isrealcardno", "1");
		r.store().update(Request.USERS, "userid", userid, ch);
		JsonObject res = new JsonObject();
		res.addProperty("cardno", card);
		res.addProperty("personname", name);
		res.addProperty("mobile", mobile);
		res.addProperty("cardtype", "1");
		r.desc("实名认证成功");
		return res;
	}

	/** bean {}: the regions as a tree [{province, provinceid, citybean: [{city, cityid, countybeans: [{county, countyid}]}]}]. */
	static Object allAreas(Request r) {
		List<JsonObject> all = r.store().list("regions");
		JsonArray out = new JsonArray();
		for (JsonObject p : all) {
			if (!orEmpty(Store.str(p, "parentid")).isEmpty()) continue;
			JsonArray cities = new JsonArray();
			for (JsonObject c : all) {
				if (!orEmpty(Store.str(p, "areaid")).equals(Store.str(c, "parentid"))) continue;
				JsonArray counties = new JsonArray();
				for (JsonObject x : all) {
					if (!orEmpty(Store.str(c, "areaid")).equals(Store.str(x, "parentid"))) continue;
					JsonObject o = new JsonObject();
					o.addProperty("county", Store.str(x, "areaname"));
					o.addProperty("countyid", Store.str(x, "areaid"));
					counties.add(o);
				}
				JsonObject o = new JsonObject();
				o.addProperty("city", Store.str(c, "areaname"));
				o.addProperty("cityid", Store.str(c, "areaid"));
				o.add("countybeans", counties);
				cities.add(o);
			}
			JsonObject o = new JsonObject();
			o.addProperty("province", Store.str(p, "areaname"));
			o.addProperty("provinceid", Store.str(p, "areaid"));
			o.add("citybean", cities);
			out.add(o);
		}
		return out;
	}
}
