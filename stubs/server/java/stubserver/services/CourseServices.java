// Part of the backend stand-in used by the tests and the start command: course, batch-buy and order services.
package stubserver.services;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import stubserver.BackendServer;
import stubserver.Registrar;
import stubserver.Request;
import stubserver.ServiceException;
import stubserver.Store;

/**
 * Services of the 保易学堂 tab (SecondFragment/SecondPresenter), batch buying (BatchbuyPresenter,
 * BatchbuyConfirmActivity), the course/plan lists (AllCoursebxyxPresenter/DetailPresenter,
 * TrainPlanListPresenter, NewAllCourse*, the college pages), the course detail (CoursePresenter,
 * ScorePresenter) and the training-plan / health-risk catalogues (TrainPlan*, HealthRisk*), my
 * courses (MyCourse*, MyStudyMaterialActivity), opening orders (ConfirmSingleOrderActivity,
 * TrainPlanConfirmActivity, PaymentPresenter), the order to pay (PaymentActivity,
 * TrainPlanConfirmPresenter), the account balance and the payments.
 * Tables: coursemodules, assortments, courseinfo, coursechapters, coursescores, mycourseclasses,
 * mycoursegroups, colleges, studybooks, discounts, accounts, payconfig, payments, orders; reads and
 * writes courses, usercourses, users (core), coursewares, studyrecords (StudyServices), splatstudents (DownloadServices) and
 * charges (MineServices, one per paid order).
 * WeChat Pay and Alipay only prepare an order (resultstate 200 with the data for the SDK); no
 * payment channel ever reports back here, so such orders stay unpaid. The balance payment really
 * settles: it deducts the balance, marks the orders paid and enrols the user.
 */
public class CourseServices implements Registrar {
	static final String ORDERS = "orders";
	static final String PAYMENTS = "payments";
	/** Must equal R.string.pay_excep_hint: ExaminationPayResultActivity shows its exception view for it. */
	static final String PAY_EXCEPTION = "订单支付异常,请联系客服";
	/** PaymentActivity and PaymentPresenter treat a payment answered with this text as already done. */
	static final String BOUGHT = "您已购买该培训计划";

	@Override
	public void registerAll(BackendServer s) {
		s.register("bbt_newCourse_sCourseMoudleList", CourseServices::moduleList);
		s.register("bbt_newCourse_sCourseTrainPlanByMoudleId", CourseServices::moduleCourses);
		s.register("bbt_pay_searchAllDiscount", CourseServices::discounts);
		s.register("bbt_course_allCoursePay", CourseServices::allCoursePay);
		s.register("bbt_course_sAllTrainPlanBeans", CourseServices::trainPlanBeans);
		s.register("bbt_course_openLotsOfTrainForApp", CourseServices::openOrders);
		s.register("bbt_fee_sPendingPayCourseBean", CourseServices::pendingOrder);
		s.register("bbt_fee_sAccountBalance", CourseServices::balance);
		s.register("bbt_pay_getAliPayResult", CourseServices::payResult);
		s.register("bbt_pay_getWechatPayResult", CourseServices::payResult);
		s.register("bbt_course_paySuccess", CourseServices::paySuccess);
		// catalogue
		s.register("bbt_course_sAllTrainPlanAssortmentsBean", CourseServices::allAssortments);
		s.register("bbt_newCourse_sCourseClassNameByMoudleId", CourseServices::moduleAssortments);
		s.register("by_Alltype", CourseServices::allCourseModules);
		s.register("by_AllCourse", CourseServices::allCoursePage);
		s.register("insh_sCollegeDeatilModule", CourseServices::college);
		// course detail, catalogue and ratings
		s.register("bbt_course_sTrainResDirStructBean", CourseServices::courseDetail);
		s.register("FL_getTrainIntroduce", CourseServices::introduce);
		s.register("FL_getTrainResTreeOrStudyRecords", CourseServices::catalogue);
		s.register("FL_getTrainResTreeWithStudyRecords", CourseServices::catalogue);
		s.register("bbt_course_sCourseScoreBean", CourseServices::scoreBean);
		s.register("bbt_course_iCourseScore", CourseServices::addScore);
		s.register("bbt_course_openTrainFroBBTapp", CourseServices::openCourse);
		// my courses
		s.register("bbt_course_sMyCourseClassify", CourseServices::myCourseGroups);
		s.register("bbt_newCourse_sMyCourseClsaaify", CourseServices::myCourseClasses);
		s.register("bbt_newCourse_sMyCourseBeanClsaaify", CourseServices::myCoursesOfClass);
		s.register("sbookList", CourseServices::studyBooks);
		// purchase
		s.register("bbt_pay_giveDiscountByPlanId", CourseServices::discountByCourses);
		s.register("bbt_pay_WChatPay2", r -> prepare(r, "WX", false));
		s.register("bbt_pay_WChatPay2Batch", r -> prepare(r, "WX", true));
		s.register("bbt_pay_getAlipayPayUrl2", r -> prepare(r, "ALI", false));
		s.register("bbt_pay_getAlipayPayUrl2Batch", r -> prepare(r, "ALI", true));
		s.register("bbt_pay_yuEPay", CourseServices::balancePay);
	}

	/** bean {cardno, type}: the module tiles of that type (0 = 保易学堂 tab, 1 = batch buy) [{id, moudlename, cndurl}] in order. */
	static Object moduleList(Request r) {
		String type = r.text("type").isEmpty() ? "0" : r.text("type");
		List<JsonObject> rows = CoreServices.active(r.find("coursemodules", "type", type));
		JsonArray out = new JsonArray();
		for (JsonElement e : CoreServices.sorted(rows)) {
			JsonObject m = e.getAsJsonObject(), o = new JsonObject();
			for (String f : new String[]{"id", "moudlename", "cndurl"}) o.addProperty(f, CoreServices.orEmpty(Store.str(m, f)));
			out.add(o);
		}
		return out;
	}

	/** bean {id, cardno}: {state 1, resultbean: [course cards of the module]}; an unknown module fails. */
	static Object moduleCourses(Request r) throws ServiceException {
		JsonObject m = r.store().findOne("coursemodules", "id", r.required("id", "模块编号不能为空"));
		if (m == null) throw new ServiceException("模块不存在");
		JsonArray list = new JsonArray();
		if (m.has("courseids")) {
			for (JsonElement id : m.getAsJsonArray("courseids")) {
				JsonObject c = r.store().findOne("courses", "courseid", id.getAsString());
				if (c != null && !"0".equals(Store.str(c, "state"))) list.add(courseBean(r.store(), c));
			}
		}
		JsonObject res = new JsonObject();
		res.addProperty("state", 1);
		res.add("resultbean", list);
		return res;
	}

	/** The fields the course lists read (AllCourseChildBean): realpic, names, prices, grouptime, cwtype, coursenum. */
	static JsonObject courseBean(Store st, JsonObject c) {
		JsonObject o = new JsonObject();
		o.addProperty("courseid", Store.str(c, "courseid"));
		o.addProperty("name", CoreServices.orEmpty(Store.str(c, "name")));
		o.addProperty("realpic", CoreServices.orEmpty(Store.str(c, "pic")));
		o.addProperty("signupendtime", CoreServices.orEmpty(Store.str(c, "signupendtime")));
		o.addProperty("endtime", CoreServices.orEmpty(Store.str(c, "signupendtime")));
		boolean plan = "2".equals(Store.str(c, "kind"));
		o.addProperty("grouptype", plan ? "2" : "1");
		o.addProperty("grouptypename", plan ? "培训计划" : "课程");
		o.addProperty("coursetype", CoreServices.orEmpty(Store.str(c, "assortmenttype")));
		JsonObject a = st.findOne("assortments", "assortmenttype", CoreServices.orEmpty(Store.str(c, "assortmenttype")));
		o.addProperty("coursetypename", Store.str(c, "assortmentname") != null ? Store.str(c, "assortmentname") : s(a, "assortmentname"));
		o.addProperty("originprice", CoreServices.orEmpty(Store.str(c, "originprice")));
		o.addProperty("realprice", CoreServices.orEmpty(Store.str(c, "price")));
		o.addProperty("grouptime", CoreServices.orEmpty(Store.str(c, "minutes")));
		o.addProperty("cwtype", Store.str(c, "cwtype") == null ? "0" : Store.str(c, "cwtype"));
		o.addProperty("coursenum", CoreServices.orEmpty(Store.str(c, "kind")));
		return o;
	}

	/** bean {}: {discountstr: [texts], discountlist: [{buycount, discountrate}]} ordered by count. */
	static Object discounts(Request r) {
		List<JsonObject> rows = r.store().list("discounts");
		rows.sort((a, b) -> CoreServices.toInt(Store.str(a, "buycount")) - CoreServices.toInt(Store.str(b, "buycount")));
		JsonArray texts = new JsonArray(), list = new JsonArray();
		for (JsonObject d : rows) {
			texts.add(CoreServices.orEmpty(Store.str(d, "text")));
			JsonObject o = new JsonObject();
			o.addProperty("buycount", CoreServices.toInt(Store.str(d, "buycount")));
			o.addProperty("discountrate", CoreServices.toDouble(Store.str(d, "discountrate")));
			list.add(o);
		}
		JsonObject res = new JsonObject();
		res.add("discountstr", texts);
		res.add("discountlist", list);
		return res;
	}

	/** The best rate for buying count courses at once (1 when no discount applies). */
	static double rateFor(Store st, int count) {
		double rate = 1;
		for (JsonObject d : st.list("discounts")) {
			if (count >= CoreServices.toInt(Store.str(d, "buycount"))) rate = Math.min(rate, CoreServices.toDouble(Store.str(d, "discountrate")));
		}
		return rate;
	}

	/**
	 * bean {cardno, state 1}: the caller's unpaid orders as one batch {coursenum, allcourseprice,
	 * discountamount, discountrate, discountprice, allcourse: [{groupid, name, ...}]}
	 * (BatchbuyConfirmActivity). Without state 1 it is the home tab's group-buy list (HomeServices).
	 */
	static Object allCoursePay(Request r) throws ServiceException {
		if (!"1".equals(r.text("state"))) return HomeServices.groupBuy(r);
		String userid = Store.str(r.requireUser(), "userid");
		List<JsonObject> courses = new ArrayList<>();
		for (JsonObject o : r.find(ORDERS, "userid", userid)) {
			JsonObject c = "0".equals(Store.str(o, "state")) ? course(r.store(), Store.str(o, "courseid")) : null;
			if (c != null) courses.add(c);
		}
		return batchSummary(r.store(), courses);
	}

	/**
	 * Courses bought at once: {coursenum, allcourseprice, discountamount, discountrate,
	 * discountprice, allcourse: [course beans with groupid, groupname]} (BatchbuyConfirmActivity).
	 */
	static JsonObject batchSummary(Store st, List<JsonObject> rows) {
		JsonArray courses = new JsonArray();
		double total = 0;
		for (JsonObject c : rows) {
			JsonObject b = courseBean(st, c);
			b.addProperty("groupid", Store.str(c, "courseid"));
			b.addProperty("groupname", s(c, "name"));
			courses.add(b);
			total += num(c, "price");
		}
		double rate = rateFor(st, courses.size());
		double pay = Math.round(total * rate * 100) / 100.0;
		JsonObject res = new JsonObject();
		res.addProperty("coursenum", courses.size());
		res.addProperty("allcourseprice", money(total));
		res.addProperty("discountamount", money(total - pay));
		res.addProperty("discountrate", String.valueOf(rate));
		res.addProperty("discountprice", money(pay));
		res.add("allcourse", courses);
		return res;
	}

	/** bean {assortmenttype, areaid, cardno}: the courses and plans of that assortment (all when empty), as course beans. */
	static Object trainPlanBeans(Request r) {
		String type = r.text("assortmenttype");
		JsonArray out = new JsonArray();
		for (JsonObject c : CoreServices.active(r.store().list("courses"))) {
			if (type.isEmpty() || type.equals(Store.str(c, "assortmenttype"))) out.add(courseBean(r.store(), c));
		}
		return out;
	}

	/**
	 * bean {courseids: [..], cardno, [coursekind]}: opens an unpaid order (sign-up) per course for the
	 * caller; an existing unpaid order is reused and a bought course is refused. resultstate 9 when
	 * the caller has no real-name authentication. Result: the sign-ups [{signupid, courseid, name,
	 * price, userid, cardno, state}], handed back by the pay services as trainsignups.
	 */
	static Object openOrders(Request r) throws ServiceException {
		JsonObject u = r.requireUser();
		if (!"1".equals(Store.str(u, "isrealcardno"))) throw new ServiceException(9, "开通学习班需先完成实名认证");
		String userid = Store.str(u, "userid");
		JsonElement ids = r.bean().get("courseids");
		List<String> courseids = new ArrayList<>();
		if (ids != null && ids.isJsonArray()) for (JsonElement e : ids.getAsJsonArray()) courseids.add(e.getAsString());
		else if (ids != null && ids.isJsonPrimitive()) for (String s : ids.getAsString().split(",")) if (!s.trim().isEmpty()) courseids.add(s.trim());
		if (courseids.isEmpty()) throw new ServiceException("请选择要购买的课程");
		JsonArray out = new JsonArray();
		for (String cid : courseids) {
			JsonObject c = r.store().findOne("courses", "courseid", cid);
			if (c == null || "0".equals(Store.str(c, "state"))) throw new ServiceException("课程不存在或已下架");
			JsonObject order = null;
			for (JsonObject o : r.find(ORDERS, "userid", userid)) {
				if (!cid.equals(Store.str(o, "courseid"))) continue;
				if ("1".equals(Store.str(o, "state"))) throw new ServiceException("您已购买该课程：" + Store.str(c, "name"));
				order = o;
			}
			if (order == null) {
				JsonObject o = new JsonObject();
				long id = r.store().nextId(ORDERS);
				o.addProperty("id", String.valueOf(id));
				o.addProperty("signupid", "SU" + id);
				o.addProperty("userid", userid);
				o.addProperty("cardno", CoreServices.orEmpty(Store.str(u, "usersfzh")));
				o.addProperty("courseid", cid);
				o.addProperty("name", CoreServices.orEmpty(Store.str(c, "name")));
				o.addProperty("price", money(CoreServices.toDouble(Store.str(c, "price"))));
				o.addProperty("coursekind", r.text("coursekind").isEmpty() ? CoreServices.orEmpty(Store.str(c, "kind")) : r.text("coursekind"));
				o.addProperty("state", "0");
				o.addProperty("createtime", CoreServices.format(new Date(), CoreServices.DATETIME));
				order = r.store().insert(ORDERS, o);
			}
			out.add(order);
		}
		r.desc("订单已生成");
		return out;
	}

	/**
	 * bean {pendingid (the course id), cardno}: the course of the caller's order to pay {courseid, name,
	 * realpic, price, orgprice, grouptime, teachername, isdiscount, coursekind, signupid}.
	 */
	static Object pendingOrder(Request r) throws ServiceException {
		String userid = Store.str(r.requireUser(), "userid");
		String cid = r.required("pendingid", "订单编号不能为空");
		JsonObject c = r.store().findOne("courses", "courseid", cid);
		if (c == null) throw new ServiceException("课程不存在");
		JsonObject order = null;
		for (JsonObject o : r.find(ORDERS, "userid", userid)) if (cid.equals(Store.str(o, "courseid"))) order = o;
		if (order != null && "1".equals(Store.str(order, "state"))) throw new ServiceException("您已购买该课程");
		double price = CoreServices.toDouble(Store.str(c, "price")), org = CoreServices.toDouble(Store.str(c, "originprice"));
		JsonObject res = new JsonObject();
		res.addProperty("courseid", cid);
		res.addProperty("name", CoreServices.orEmpty(Store.str(c, "name")));
		res.addProperty("realpic", CoreServices.orEmpty(Store.str(c, "pic")));
		res.addProperty("price", price);
		res.addProperty("orgprice", org);
		res.addProperty("grouptime", CoreServices.toDouble(Store.str(c, "minutes")));
		res.addProperty("teachername", teacher(r.store(), c));
		res.addProperty("isdiscount", price < org ? "1" : "0");
		res.addProperty("coursekind", CoreServices.orEmpty(Store.str(c, "kind")));
		if (order != null) res.addProperty("signupid", Store.str(order, "signupid"));
		return res;
	}

	/** bean {userid}: the caller's balance (a number) as result. */
	static Object balance(Request r) throws ServiceException {
		String userid = Store.str(r.requireUser(), "userid");
		JsonObject a = r.store().findOne("accounts", "userid", userid);
		return a == null ? 0.0 : CoreServices.toDouble(Store.str(a, "balance"));
	}

	/**
	 * bean {out_trade_no}: the state of a payment. Settled ones (balance payments) answer {out_trade_no,
	 * trade_state "1", payfee, paytime}; prepared WeChat Pay / Alipay orders are never reported paid
	 * by a channel here, so they answer resultstate 0 (the callers poll again, then show failure).
	 */
	static Object payResult(Request r) throws ServiceException {
		String no = r.text("out_trade_no");
		JsonObject p = no.isEmpty() ? null : r.store().findOne(PAYMENTS, "out_trade_no", no);
		if (p == null) throw new ServiceException("订单不存在");
		if (!"1".equals(Store.str(p, "state"))) throw new ServiceException("订单未支付");
		// Reported paid: settle its sign-ups once, as the channel's notification would (balance payments are settled already).
		for (String su : ids(p.get("signupids"))) {
			JsonObject o = r.store().findOne(ORDERS, "signupid", su);
			if (o == null || "1".equals(Store.str(o, "state"))) continue;
			JsonObject ch = new JsonObject();
			ch.addProperty("state", "1");
			ch.addProperty("paytime", s(p, "paytime").isEmpty() ? CoreServices.format(new Date(), CoreServices.DATETIME) : s(p, "paytime"));
			ch.addProperty("paytype", "WX".equals(s(p, "channel")) ? "微信支付" : "支付宝支付");
			ch.addProperty("out_trade_no", no);
			r.store().update(ORDERS, "signupid", su, ch);
			enrol(r.store(), r.store().findOne("users", "userid", s(o, "userid")), s(o, "courseid"));
		}
		JsonObject res = new JsonObject();
		res.addProperty("out_trade_no", no);
		res.addProperty("trade_state", "1");
		res.addProperty("payfee", s(p, "amount"));
		res.addProperty("paytime", s(p, "paytime"));
		return res;
	}

	/**
	 * bean {cardno, courseid}: the paid order of that course as ExaminationPayResultActivity reads it {planname, paydate,
	 * expirationdate, groupfee, discountprice, isdiscount}; otherwise the payment-exception answer.
	 */
	static Object paySuccess(Request r) throws ServiceException {
		String userid = Store.str(r.requireUser(), "userid");
		String cid = r.text("courseid");
		for (JsonObject o : r.find(ORDERS, "userid", userid)) {
			if (!cid.equals(Store.str(o, "courseid")) || !"1".equals(Store.str(o, "state"))) continue;
			JsonObject res = new JsonObject();
			res.addProperty("planname", s(o, "name"));
			res.addProperty("paydate", s(o, "paytime"));
			res.addProperty("expirationdate", s(enrolment(r.store(), userid, cid), "expiretime"));
			res.addProperty("groupfee", s(o, "price"));
			res.addProperty("discountprice", s(o, "payprice").isEmpty() ? s(o, "price") : s(o, "payprice"));
			res.addProperty("isdiscount", num(o, "payprice") > 0 && num(o, "payprice") < num(o, "price") ? "1" : "0");
			return res;
		}
		throw new ServiceException(PAY_EXCEPTION);
	}

	// ---- catalogue ----

	/** bean {areaid}: {assortment: [{assortmenttype, assortmentname}]}, the categories that hold an active course, in order. */
	static Object allAssortments(Request r) {
		Set<String> types = new HashSet<>();
		for (JsonObject c : CoreServices.active(r.store().list("courses"))) types.add(s(c, "assortmenttype"));
		return assortments(r.store(), types);
	}

	/** bean {id (module), cardno}: {assortment: [..]}, the categories of the module's active courses. */
	static Object moduleAssortments(Request r) throws ServiceException {
		Set<String> types = new HashSet<>();
		for (JsonObject c : moduleCourseRows(r)) types.add(s(c, "assortmenttype"));
		return assortments(r.store(), types);
	}

	static JsonObject assortments(Store st, Set<String> types) {
		JsonArray out = new JsonArray();
		for (JsonElement e : CoreServices.sorted(st.list("assortments"))) {
			JsonObject a = e.getAsJsonObject();
			if (!types.contains(s(a, "assortmenttype"))) continue;
			JsonObject o = new JsonObject();
			o.addProperty("assortmenttype", s(a, "assortmenttype"));
			o.addProperty("assortmentname", s(a, "assortmentname"));
			out.add(o);
		}
		JsonObject res = new JsonObject();
		res.add("assortment", out);
		return res;
	}

	/** The active courses of the module of bean id (a failure for an unknown module). */
	static List<JsonObject> moduleCourseRows(Request r) throws ServiceException {
		JsonObject m = r.store().findOne("coursemodules", "id", r.required("id", "模块编号不能为空"));
		if (m == null) throw new ServiceException("模块不存在");
		return courseRows(r.store(), m.get("courseids"));
	}

	static List<JsonObject> courseRows(Store st, JsonElement ids) {
		List<JsonObject> out = new ArrayList<>();
		for (String id : ids(ids)) {
			JsonObject c = course(st, id);
			if (c != null && !"0".equals(Store.str(c, "state"))) out.add(c);
		}
		return out;
	}

	/** bean {}: the tabs of 全部课程 [{id, moudlename, moudletype}] in order. */
	static Object allCourseModules(Request r) {
		JsonArray out = new JsonArray();
		for (JsonElement e : CoreServices.sorted(CoreServices.active(r.find("coursemodules", "type", "2")))) {
			JsonObject m = e.getAsJsonObject(), o = new JsonObject();
			for (String f : new String[]{"id", "moudlename", "moudletype"}) o.addProperty(f, s(m, f));
			out.add(o);
		}
		return out;
	}

	/** bean {id, pagenum (from 1), pagesize}: {pagenum, totalpagenum, actices: [course cards as by_RecommendCourse]} of the module. */
	static Object allCoursePage(Request r) throws ServiceException {
		List<JsonObject> rows = moduleCourseRows(r);
		int size = Math.max(1, CoreServices.toInt(r.text("pagesize").isEmpty() ? "10" : r.text("pagesize")));
		int page = Math.max(1, CoreServices.toInt(r.text("pagenum").isEmpty() ? "1" : r.text("pagenum")));
		int from = Math.min(rows.size(), (page - 1) * size);
		JsonObject res = new JsonObject();
		res.addProperty("pagenum", page);
		res.addProperty("totalpagenum", (rows.size() + size - 1) / size);
		res.add("actices", CoreServices.courseCards(rows.subList(from, Math.min(rows.size(), from + size)), size));
		return res;
	}

	/**
	 * bean {id, cardno, userid}: a college page {id, modulename, moduletype, module: [{style,
	 * distext, isshowmore, address, childmenus: [{distext, towhere, cdn_android, towheretype,
	 * address, ...}]}]} (CollegesActivity, AbilityCollegeActivity). Modules listing courseids get
	 * course cards (address = course id); a module with a courseid is style 1021 (go studying) when
	 * the caller is enrolled in that course, else 1022 (open it).
	 */
	static Object college(Request r) throws ServiceException {
		JsonObject col = r.store().findOne("colleges", "id", r.required("id", "学院编号不能为空"));
		if (col == null) throw new ServiceException("学院不存在");
		JsonObject u = StudyServices.caller(r);
		JsonArray modules = new JsonArray();
		JsonElement all = col.get("modules");
		if (all != null && all.isJsonArray()) {
			for (JsonElement e : all.getAsJsonArray()) {
				JsonObject m = e.getAsJsonObject(), o = new JsonObject();
				o.addProperty("style", s(m, "style"));
				o.addProperty("distext", s(m, "distext"));
				o.addProperty("isshowmore", Store.str(m, "isshowmore") == null ? "0" : s(m, "isshowmore"));
				o.addProperty("address", s(m, "address"));
				if (m.has("courseid")) {
					o.addProperty("courseid", s(m, "courseid"));
					o.addProperty("style", studying(r.store(), s(u, "userid"), s(m, "courseid")) ? "1021" : "1022");
				}
				if (m.has("courseids")) {
					JsonArray cards = new JsonArray();
					for (JsonObject c : courseRows(r.store(), m.get("courseids"))) {
						JsonObject x = new JsonObject();
						x.addProperty("distext", s(c, "name"));
						x.addProperty("cdn_android", s(c, "pic"));
						x.addProperty("grouptime", s(c, "minutes"));
						x.addProperty("realprice", s(c, "price"));
						x.addProperty("groupfee", s(c, "originprice"));
						x.addProperty("coursenumber", Store.str(c, "buyers") == null ? "0" : s(c, "buyers"));
						x.addProperty("signupendtime", s(c, "signupendtime"));
						x.addProperty("address", s(c, "courseid"));
						x.addProperty("coursenum", s(c, "kind"));
						x.addProperty("towhere", "");
						x.addProperty("towheretype", "");
						cards.add(x);
					}
					o.add("childmenus", cards);
				} else if (m.has("childmenus")) {
					o.add("childmenus", m.get("childmenus"));
				}
				modules.add(o);
			}
		}
		JsonObject res = new JsonObject();
		res.addProperty("id", s(col, "id"));
		res.addProperty("modulename", s(col, "modulename"));
		res.addProperty("moduletype", s(col, "moduletype"));
		res.add("module", modules);
		return res;
	}

	// ---- course detail, catalogue, ratings ----

	/**
	 * bean {cardno, courseid}: the course detail and the caller's progress (CourseTrainDirBean.Result):
	 * sign-up and study flags, traindirstruct {ispass, counts, dirinfo: [chapters with
	 * nextnodeinfo: [coursewares with recordid, hasqa, qapass, videopass, isfinish]]}, exconfigbean
	 * (the exercises), texts, prices and validity. A course without coursewares fails.
	 */
	static Object courseDetail(Request r) throws ServiceException {
		Store st = r.store();
		JsonObject u = StudyServices.caller(r);
		String userid = s(u, "userid"), cid = r.required("courseid", "课程编号不能为空");
		JsonObject c = course(st, cid);
		if (c == null) throw new ServiceException("课程不存在");
		List<JsonObject> cws = coursewares(st, cid);
		if (cws.isEmpty()) throw new ServiceException("该课程暂无课件");
		JsonObject en = enrolment(st, userid, cid), info = info(st, cid);
		Map<String, JsonObject> recs = records(st, userid, cid);
		JsonArray dirs = new JsonArray(), tests = new JsonArray();
		int finished = 0, passed = 0;
		double total = 0, passedTime = 0;
		for (Map.Entry<String, List<JsonObject>> ch : chapters(cws).entrySet()) {
			JsonArray nodes = new JsonArray();
			int dirFinished = 0;
			for (JsonObject cw : ch.getValue()) {
				JsonObject rec = recs.get(s(cw, "cwid"));
				boolean vp = rec != null && StudyServices.bool(rec, "isvideopass"), fin = rec != null && StudyServices.bool(rec, "isfinish");
				boolean qa = StudyServices.bool(cw, "ishasqa");
				double minutes = num(cw, "cwtotaltime");
				JsonObject n = new JsonObject();
				n.addProperty("id", cid + "-" + s(cw, "cwid"));
				n.addProperty("cwid", s(cw, "cwid"));
				n.addProperty("name", s(cw, "dispname"));
				n.addProperty("pathno", s(cw, "pathno"));
				n.addProperty("cwstyle", cwstyle(cw));
				n.addProperty("recordid", rec == null ? "" : s(rec, "id"));
				n.addProperty("hasqa", qa);
				n.addProperty("istest", qa ? 1 : 0);
				n.addProperty("qapass", qa && fin);
				n.addProperty("videopass", vp);
				n.addProperty("isfinish", fin);
				n.addProperty("totaltraintime", minutes);
				nodes.add(n);
				total += minutes;
				if (vp) {
					passed++;
					passedTime += minutes;
				}
				if (fin) {
					finished++;
					dirFinished++;
				}
				if (qa) {
					JsonObject t = new JsonObject();
					t.addProperty("id", s(cw, "cwid"));
					t.addProperty("istest", 1);
					t.addProperty("testtitle", s(cw, "dispname") + " 课后练习");
					t.addProperty("recordid", rec == null ? "" : s(rec, "id"));
					tests.add(t);
				}
			}
			int n = ch.getValue().size();
			JsonObject d = new JsonObject();
			d.addProperty("dirid", cid + "-" + ch.getKey());
			d.addProperty("name", chapterName(st, cid, ch.getKey()));
			d.addProperty("cwcount", n);
			d.addProperty("finishedcwcount", dirFinished);
			d.addProperty("unfinishedcwcount", n - dirFinished);
			d.addProperty("finishpct", Math.round(dirFinished * 1000.0 / n) / 10.0);
			d.addProperty("ismusttrain", true);
			d.add("nextnodeinfo", nodes);
			dirs.add(d);
		}
		boolean ispass = en != null && StudyServices.allPassed(st, userid, cid);
		JsonObject dir = new JsonObject();
		dir.addProperty("ispass", ispass);
		dir.addProperty("coursetotalfinishcwcount", finished);
		dir.addProperty("videopasscount", passed);
		dir.addProperty("minitraintimetotal", total);
		dir.addProperty("minitraintimepassed", passedTime);
		dir.addProperty("totalfinishpct", Math.round(finished * 1000.0 / cws.size()) / 10.0);
		dir.add("dirinfo", dirs);
		boolean closed = "0".equals(Store.str(c, "state")), studying = studying(st, userid, cid);
		JsonObject res = new JsonObject();
		res.addProperty("courseid", cid);
		res.addProperty("name", s(c, "name"));
		res.addProperty("studystate", closed || (en != null && !studying) ? 2 : recs.isEmpty() ? 0 : 1);
		res.addProperty("issinguptrain", en != null);
		res.addProperty("trainsignupid", signupId(st, userid, cid));
		res.add("traindirstruct", dir);
		res.add("exconfigbean", tests);
		res.addProperty("cwtype", s(cws.get(0), "cwtype"));
		res.addProperty("isfree", num(c, "price") == 0);
		res.addProperty("isclose", closed);
		res.addProperty("isablesignup", !closed && signupOpen(c));
		res.addProperty("isablestudy", studying);
		res.addProperty("isexmusttrain", tests.size() > 0);
		res.addProperty("realpic", s(c, "pic"));
		res.addProperty("grouptype", Math.max(1, CoreServices.toInt(Store.str(c, "kind"))));
		res.addProperty("grouptime", s(c, "minutes"));
		res.addProperty("infosummary", s(info, "infosummary"));
		res.addProperty("studentno", s(en, "studentno"));
		res.addProperty("completestate", completeState(st, userid, cid, en, recs));
		res.addProperty("expiretime", s(en, "expiretime"));
		res.addProperty("isabletoprintcer", ispass);
		res.addProperty("avgscore", avgScore(st, cid));
		res.addProperty("copetraintime", String.valueOf(passedTime));
		res.addProperty("overtime", s(en, "expiretime"));
		res.addProperty("isabledelaycourse", false);
		res.addProperty("isrequired", false);
		res.addProperty("teachername", teacher(st, c));
		res.addProperty("audiobigurl", s(info, "audiobigurl"));
		res.addProperty("audiosmallurl", s(info, "audiosmallurl"));
		res.addProperty("iscontain", inBoughtPlan(st, userid, cid) ? "1" : "0");
		res.addProperty("residuedelaycoursecounts", 0);
		return res;
	}

	/**
	 * The study style the app dispatches a courseware on (ToDispatchStudy): "pic" for pictures
	 * without a video, "video_word" for a video with a document page, else "video" (audio too:
	 * the same player plays it).
	 */
	static String cwstyle(JsonObject cw) {
		if (cw.has("picsource") && s(cw, "videourl").isEmpty()) return "pic";
		return s(cw, "webpath").isEmpty() ? "video" : "video_word";
	}

	/** "0" nothing studied, "1" studying, "4" every courseware passed (HealthRiskIntroFragment's completion notice). */
	static String completeState(Store st, String userid, String cid, JsonObject en, Map<String, JsonObject> recs) {
		if (en == null || recs.isEmpty()) return "0";
		return StudyServices.allPassed(st, userid, cid) ? "4" : "1";
	}

	/**
	 * bean {cardno, courseid, scoreuser}: the introduction of a course or plan {courseid, name,
	 * realpic, infosummary, descriptionUrl, avgscore, ishavemyscore, completestate, grouptime, teachername}.
	 */
	static Object introduce(Request r) throws ServiceException {
		Store st = r.store();
		JsonObject u = StudyServices.caller(r);
		String userid = s(u, "userid"), cid = r.required("courseid", "课程编号不能为空");
		JsonObject c = course(st, cid);
		if (c == null) throw new ServiceException("课程不存在");
		JsonObject info = info(st, cid);
		String scorer = r.text("scoreuser").isEmpty() ? userid : r.text("scoreuser");
		JsonObject res = new JsonObject();
		res.addProperty("courseid", cid);
		res.addProperty("name", s(c, "name"));
		res.addProperty("realpic", s(c, "pic"));
		res.addProperty("infosummary", s(info, "infosummary"));
		res.addProperty("descriptionUrl", s(info, "descriptionurl"));
		res.addProperty("avgscore", avgScore(st, cid));
		res.addProperty("ishavemyscore", myScore(st, scorer, cid) != null);
		res.addProperty("completestate", completeState(st, userid, cid, enrolment(st, userid, cid), records(st, userid, cid)));
		res.addProperty("grouptime", s(c, "minutes"));
		res.addProperty("teachername", teacher(st, c));
		return res;
	}

	/**
	 * bean {cardno, courseid}: the catalogue with the caller's records {studentno, totaltraintime
	 * (minutes), isopen "1" when the caller may study, latelystudy {hasstudy, lateplan (node of the
	 * last studied courseware)}, catelog: [{name, nextmulu: [{iscw 1, course: {curnode, watchstatus
	 * (-1 = no record), studyrecord {effecttime (s), ...}, counts}}]}], freelist (same shape, the
	 * free coursewares; absent when none), audiosmallurl, audiobigurl}.
	 */
	static Object catalogue(Request r) throws ServiceException {
		Store st = r.store();
		JsonObject u = StudyServices.caller(r);
		String userid = s(u, "userid"), cid = r.required("courseid", "课程编号不能为空");
		JsonObject c = course(st, cid);
		if (c == null) throw new ServiceException("课程不存在");
		JsonObject en = enrolment(st, userid, cid), info = info(st, cid);
		List<JsonObject> cws = coursewares(st, cid), free = new ArrayList<>();
		Map<String, JsonObject> recs = records(st, userid, cid);
		for (JsonObject cw : cws) if ("1".equals(Store.str(cw, "isfree"))) free.add(cw);
		JsonObject res = new JsonObject();
		res.addProperty("courseid", cid);
		res.addProperty("studentno", s(en, "studentno"));
		res.addProperty("totaltraintime", s(c, "minutes"));
		res.addProperty("isopen", !"0".equals(Store.str(c, "state")) && studying(st, userid, cid) ? "1" : "0");
		JsonObject last = null;
		for (JsonObject rec : recs.values()) {
			if (last == null || time(rec).compareTo(time(last)) > 0) last = rec;
		}
		JsonObject lately = new JsonObject();
		lately.addProperty("hasstudy", last != null);
		res.add("latelystudy", lately);
		res.add("catelog", tree(st, c, cws, recs, u, en));
		if (!free.isEmpty()) res.add("freelist", tree(st, c, free, recs, u, en));
		res.addProperty("audiosmallurl", s(info, "audiosmallurl"));
		res.addProperty("audiobigurl", s(info, "audiobigurl"));
		if (last != null) {
			for (JsonObject cw : cws) {
				if (s(cw, "cwid").equals(s(last, "cwid"))) lately.add("lateplan", node(c, cw, last, u, en, cws.size(), recs.size()));
			}
		}
		return res;
	}

	static JsonArray tree(Store st, JsonObject c, List<JsonObject> cws, Map<String, JsonObject> recs, JsonObject u, JsonObject en) {
		JsonArray out = new JsonArray();
		int learnt = 0;
		for (JsonObject rec : recs.values()) if (StudyServices.bool(rec, "isvideopass")) learnt++;
		for (Map.Entry<String, List<JsonObject>> ch : chapters(cws).entrySet()) {
			JsonArray items = new JsonArray();
			for (JsonObject cw : ch.getValue()) {
				JsonObject item = new JsonObject();
				item.addProperty("iscw", 1);
				item.addProperty("name", s(cw, "dispname"));
				item.add("course", node(c, cw, recs.get(s(cw, "cwid")), u, en, cws.size(), learnt));
				items.add(item);
			}
			JsonObject d = new JsonObject();
			d.addProperty("name", chapterName(st, s(c, "courseid"), ch.getKey()));
			d.add("nextmulu", items);
			out.add(d);
		}
		return out;
	}

	/** One courseware of the catalogue (RiskCourseBean). */
	static JsonObject node(JsonObject c, JsonObject cw, JsonObject rec, JsonObject u, JsonObject en, int total, int learnt) {
		String cid = s(c, "courseid");
		boolean qa = StudyServices.bool(cw, "ishasqa"), fin = rec != null && StudyServices.bool(rec, "isfinish");
		JsonObject remarks = new JsonObject();
		remarks.addProperty("hasqa", qa);
		remarks.addProperty("qapass", qa && fin);
		JsonObject cur = new JsonObject();
		cur.addProperty("id", cid + "-" + s(cw, "cwid"));
		cur.addProperty("cwid", s(cw, "cwid"));
		cur.addProperty("dispname", s(cw, "dispname"));
		cur.addProperty("pathno", s(cw, "pathno"));
		cur.addProperty("cwtype", s(cw, "cwtype"));
		cur.addProperty("remarks", remarks.toString());
		cur.addProperty("totaltraintime", num(cw, "cwtotaltime"));
		cur.addProperty("mintraintime", num(cw, "cwtotaltime"));
		cur.addProperty("iscw", 1);
		cur.addProperty("isdelete", 0);
		cur.addProperty("groupid", cid);
		cur.addProperty("groupname", s(c, "name"));
		JsonObject o = new JsonObject();
		o.add("curnode", cur);
		o.addProperty("watchstatus", rec == null ? -1 : 1);
		if (rec != null) {
			JsonObject sr = new JsonObject();
			sr.addProperty("id", s(rec, "id"));
			sr.addProperty("cwid", s(cw, "cwid"));
			sr.addProperty("cwname", s(cw, "dispname"));
			sr.addProperty("pathno", s(cw, "pathno"));
			sr.addProperty("studentno", s(en, "studentno"));
			sr.addProperty("userid", s(u, "userid"));
			sr.addProperty("cardno", s(u, "usersfzh"));
			sr.addProperty("effecttime", (int) (num(rec, "farthest") / 1000));
			sr.addProperty("studystart", s(rec, "createtime"));
			sr.addProperty("studyend", time(rec));
			sr.addProperty("exercisefinish", fin ? "1" : "0");
			o.add("studyrecord", sr);
		}
		o.addProperty("cwTotalCount", total);
		o.addProperty("cwLearnCount", learnt);
		o.addProperty("totalHour", num(c, "minutes") / 60);
		o.addProperty("effectiveHour", rec == null ? 0 : num(rec, "farthest") / 3600000);
		return o;
	}

	/** bean {scoreuser, scoreobj (course id)}: {courseid, name, realpic, grouptime, teachername, avgscore, scorecount, myscore {ishavemyscore, score0, score1}}. */
	static Object scoreBean(Request r) throws ServiceException {
		Store st = r.store();
		String userid = s(r.requireUser(), "userid"), cid = r.required("scoreobj", "课程编号不能为空");
		JsonObject c = course(st, cid);
		if (c == null) throw new ServiceException("课程不存在");
		JsonObject mine = myScore(st, r.text("scoreuser").isEmpty() ? userid : r.text("scoreuser"), cid);
		JsonObject my = new JsonObject();
		my.addProperty("ishavemyscore", mine != null);
		if (mine != null) {
			my.addProperty("score0", num(mine, "score0"));
			my.addProperty("score1", num(mine, "score1"));
		}
		JsonObject res = new JsonObject();
		res.addProperty("courseid", cid);
		res.addProperty("name", s(c, "name"));
		res.addProperty("realpic", s(c, "pic"));
		res.addProperty("grouptime", s(c, "minutes"));
		res.addProperty("teachername", teacher(st, c));
		res.addProperty("avgscore", avgScore(st, cid));
		res.addProperty("scorecount", st.find("coursescores", "courseid", cid).size());
		res.add("myscore", my);
		return res;
	}

	/**
	 * bean {scoreuser, scoreobj, score0, score1, scoreopcount, fullmark}: records the caller's rating
	 * (each score 1..fullmark) of a course they have opened, once. Result {avgscore}.
	 */
	static Object addScore(Request r) throws ServiceException {
		Store st = r.store();
		String userid = s(r.requireUser(), "userid"), cid = r.required("scoreobj", "课程编号不能为空");
		if (!r.text("scoreuser").isEmpty() && !userid.equals(r.text("scoreuser"))) throw new ServiceException("用户信息不一致");
		if (course(st, cid) == null) throw new ServiceException("课程不存在");
		if (enrolment(st, userid, cid) == null) throw new ServiceException("开通课程后才能评价");
		if (myScore(st, userid, cid) != null) throw new ServiceException("您已评价过该课程");
		int full = r.text("fullmark").isEmpty() ? 5 : CoreServices.toInt(r.text("fullmark"));
		int count = r.text("scoreopcount").isEmpty() ? 2 : CoreServices.toInt(r.text("scoreopcount"));
		JsonObject row = new JsonObject();
		row.addProperty("courseid", cid);
		row.addProperty("userid", userid);
		for (int i = 0; i < Math.max(1, count); i++) {
			double v = CoreServices.toDouble(r.text("score" + i));
			if (v < 1 || v > full) throw new ServiceException("请为课程的每一项打分（1-" + full + "分）");
			row.addProperty("score" + i, String.valueOf((int) v));
		}
		row.addProperty("createtime", CoreServices.format(new Date(), CoreServices.DATETIME));
		st.insert("coursescores", row);
		r.desc("评价成功");
		JsonObject res = new JsonObject();
		res.addProperty("avgscore", avgScore(st, cid));
		return res;
	}

	/**
	 * bean {courseid, cardno}: opens a course for the caller. Free courses are opened at once
	 * {isneedpay false, studentno, expiretime}; paid ones answer {isneedpay true} (buy first); an
	 * open course answers isneedpay false again.
	 */
	static Object openCourse(Request r) throws ServiceException {
		Store st = r.store();
		JsonObject u = StudyServices.caller(r);
		String userid = s(u, "userid"), cid = r.required("courseid", "课程编号不能为空");
		JsonObject c = course(st, cid);
		if (c == null || "0".equals(Store.str(c, "state"))) throw new ServiceException("课程不存在或已下架");
		JsonObject res = new JsonObject();
		if (studying(st, userid, cid)) {
			res.addProperty("isneedpay", false);
			res.addProperty("studentno", s(enrolment(st, userid, cid), "studentno"));
			r.desc("您已开通该课程");
			return res;
		}
		if (!signupOpen(c)) throw new ServiceException("该课程已停止报名");
		if (num(c, "price") > 0) {
			res.addProperty("isneedpay", true);
			r.desc("该课程需购买后学习");
			return res;
		}
		JsonObject en = enrol(st, u, cid);
		res.addProperty("isneedpay", false);
		res.addProperty("studentno", s(en, "studentno"));
		res.addProperty("expiretime", s(en, "expiretime"));
		r.desc("开通成功");
		return res;
	}

	// ---- my courses ----

	/**
	 * bean {cardno}: the caller's course groups [{flag, showname, showdesc, bgpic, colorstart,
	 * colorend}]: jpkc when the caller opened app courses, rzks when enrolled on the study
	 * platform (DownloadServices' splatstudents); none at all fails.
	 */
	static Object myCourseGroups(Request r) throws ServiceException {
		Store st = r.store();
		String userid = s(StudyServices.caller(r), "userid");
		int app = st.find("usercourses", "userid", userid).size(), splat = st.find("splatstudents", "userid", userid).size();
		JsonArray out = new JsonArray();
		for (JsonElement e : CoreServices.sorted(st.list("mycoursegroups"))) {
			JsonObject g = e.getAsJsonObject();
			int n = "jpkc".equals(Store.str(g, "flag")) ? app : "rzks".equals(Store.str(g, "flag")) ? splat : 0;
			if (n == 0) continue;
			JsonObject o = new JsonObject();
			for (String f : new String[]{"flag", "showname", "bgpic", "colorstart", "colorend"}) o.addProperty(f, s(g, f));
			o.addProperty("showdesc", "已开通" + n + "门课程");
			out.add(o);
		}
		if (out.size() == 0) throw new ServiceException("您还没开通或购买任何课程");
		return out;
	}

	/** bean {cardno}: the tabs of my courses [{id, traintype, traintypename}] that hold at least one of the caller's courses. */
	static Object myCourseClasses(Request r) throws ServiceException {
		Store st = r.store();
		List<JsonObject> mine = myCourseRows(st, s(StudyServices.caller(r), "userid"));
		JsonArray out = new JsonArray();
		for (JsonElement e : CoreServices.sorted(st.list("mycourseclasses"))) {
			JsonObject k = e.getAsJsonObject();
			if (ofKind(mine, s(k, "kind")).isEmpty()) continue;
			JsonObject o = new JsonObject();
			for (String f : new String[]{"id", "traintype", "traintypename"}) o.addProperty(f, s(k, f));
			out.add(o);
		}
		return out;
	}

	/**
	 * bean {traintype, cardno, id}: the caller's courses of that tab [{groupid, name, realpic,
	 * expiretime, ispass, coursestate (0 open, 1 expired, 2 off sale), isfree, coursenum}].
	 */
	static Object myCoursesOfClass(Request r) throws ServiceException {
		Store st = r.store();
		String userid = s(StudyServices.caller(r), "userid");
		JsonObject k = r.text("id").isEmpty() ? null : st.findOne("mycourseclasses", "id", r.text("id"));
		if (k == null) k = st.findOne("mycourseclasses", "traintype", r.text("traintype"));
		if (k == null) throw new ServiceException("课程分类不存在");
		JsonArray out = new JsonArray();
		for (JsonObject c : ofKind(myCourseRows(st, userid), s(k, "kind"))) {
			String cid = s(c, "courseid");
			JsonObject en = enrolment(st, userid, cid), o = new JsonObject();
			String exp = s(en, "expiretime");
			o.addProperty("groupid", cid);
			o.addProperty("name", s(c, "name"));
			o.addProperty("realpic", s(c, "pic"));
			o.addProperty("expiretime", exp.length() >= 10 ? exp : "");
			o.addProperty("ispass", StudyServices.allPassed(st, userid, cid));
			o.addProperty("coursestate", "0".equals(Store.str(c, "state")) ? "2" : expired(en) ? "1" : "0");
			o.addProperty("isfree", num(c, "price") == 0);
			o.addProperty("coursenum", s(c, "kind"));
			out.add(o);
		}
		return out;
	}

	static List<JsonObject> myCourseRows(Store st, String userid) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject en : st.find("usercourses", "userid", userid)) {
			JsonObject c = course(st, Store.str(en, "courseid"));
			if (c != null) out.add(c);
		}
		return out;
	}

	static List<JsonObject> ofKind(List<JsonObject> rows, String kind) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject c : rows) if (kind.isEmpty() || kind.equals(s(c, "kind"))) out.add(c);
		return out;
	}

	/**
	 * bean {cardno}: the study material of the caller's courses [{courseid, photourl, planname,
	 * bookname, expirationdate}]; resultstate 2 (material in preparation) when the caller has
	 * courses but none of them has material yet.
	 */
	static Object studyBooks(Request r) throws ServiceException {
		Store st = r.store();
		String userid = s(StudyServices.caller(r), "userid");
		List<JsonObject> mine = st.find("usercourses", "userid", userid);
		JsonArray out = new JsonArray();
		for (JsonObject en : mine) {
			JsonObject c = course(st, Store.str(en, "courseid"));
			if (c == null) continue;
			for (JsonObject b : st.find("studybooks", "courseid", s(c, "courseid"))) {
				JsonObject o = new JsonObject();
				o.addProperty("courseid", s(c, "courseid"));
				o.addProperty("photourl", s(b, "photourl"));
				o.addProperty("planname", s(c, "name"));
				o.addProperty("bookname", s(b, "bookname"));
				o.addProperty("expirationdate", s(en, "expiretime"));
				out.add(o);
			}
		}
		if (!mine.isEmpty() && out.size() == 0) r.state(2).desc("学习资料正在制作中");
		return out;
	}

	// ---- purchase ----

	/** bean {groupids: [course ids], state 1}: the batch summary of those courses (as bbt_course_allCoursePay). */
	static Object discountByCourses(Request r) throws ServiceException {
		List<JsonObject> rows = new ArrayList<>();
		for (String id : ids(r.bean().get("groupids"))) {
			JsonObject c = course(r.store(), id);
			if (c == null || "0".equals(Store.str(c, "state"))) throw new ServiceException("课程不存在或已下架");
			rows.add(c);
		}
		if (rows.isEmpty()) throw new ServiceException("请选择要购买的课程");
		return batchSummary(r.store(), rows);
	}

	/**
	 * bean {trainsignup (one sign-up of bbt_course_openLotsOfTrainForApp) or trainsignups [..],
	 * userid, cardno, buytype (2 = batch, discounted), username, yue (1 = use the balance first),
	 * os_type, coursekind}: prepares a WeChat Pay (WX) or Alipay (ALI) order for the caller's unpaid
	 * sign-ups, answered with resultstate 200 and {out_trade_no, appid, partnerid, prepayid,
	 * noncestr, package, timestamp, sign} (WX) or {out_trade_no, url (the order string for the
	 * Alipay SDK)}. Bought ones answer BOUGHT. The order stays unpaid: no channel reports back here.
	 */
	static Object prepare(Request r, String channel, boolean batch) throws ServiceException {
		Store st = r.store();
		JsonObject u = r.requireUser();
		String userid = s(u, "userid");
		if (!r.text("userid").isEmpty() && !userid.equals(r.text("userid"))) throw new ServiceException("用户信息不一致");
		List<JsonObject> orders = signups(r, userid, batch);
		double amount = 0;
		for (JsonObject o : orders) amount += num(o, "payprice");
		double yue = CoreServices.toDouble(r.text("yue")) > 0 ? Math.min(accountBalance(st, userid), amount) : 0;
		double cash = Math.round((amount - yue) * 100) / 100.0;
		if (cash <= 0) throw new ServiceException("账户余额足够支付，请选择余额支付");
		JsonObject cfg = st.findOne("payconfig", "channel", channel);
		if (cfg == null) throw new ServiceException("支付渠道暂不可用");
		JsonObject pay = newPayment(st, userid, orders, channel, amount, yue, cash);
		JsonObject res = prepayAnswer(r, cfg, channel, s(pay, "out_trade_no"), s(pay, "subject"), cash);
		if (res.has("prepayid")) st.set(PAYMENTS, "out_trade_no", s(pay, "out_trade_no"), "prepayid", res.get("prepayid").getAsString());
		return res;
	}

	/**
	 * The answer that hands an order to the payment SDK, signed with the channel's payconfig row:
	 * resultstate 200 and {out_trade_no, appid, partnerid, prepayid, noncestr, package, timestamp,
	 * sign} (WX) or {out_trade_no, url (the order string for the Alipay SDK)} (ALI).
	 */
	static JsonObject prepayAnswer(Request r, JsonObject cfg, String channel, String no, String subject, double cash) {
		String now = CoreServices.format(new Date(), CoreServices.DATETIME);
		JsonObject res = new JsonObject();
		res.addProperty("out_trade_no", no);
		if ("WX".equals(channel)) {
			Map<String, String> p = new TreeMap<>();
			p.put("appid", s(cfg, "appid"));
			p.put("partnerid", s(cfg, "partnerid"));
			p.put("prepayid", "wx" + no.substring(2) + UUID.randomUUID().toString().replace("-", "").substring(0, 10));
			p.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
			p.put("package", "Sign=WXPay");
			p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			for (Map.Entry<String, String> e : p.entrySet()) {
				if ("timestamp".equals(e.getKey())) res.addProperty("timestamp", Long.parseLong(e.getValue()));
				else res.addProperty(e.getKey(), e.getValue());
			}
			res.addProperty("sign", digest("MD5", join(p, false) + "&key=" + s(cfg, "key")).toUpperCase());
		} else {
			JsonObject biz = new JsonObject();
			biz.addProperty("out_trade_no", no);
			biz.addProperty("total_amount", money(cash));
			biz.addProperty("subject", subject);
			biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
			biz.addProperty("timeout_express", "30m");
			Map<String, String> p = new TreeMap<>();
			p.put("app_id", s(cfg, "appid"));
			p.put("biz_content", biz.toString());
			p.put("charset", "utf-8");
			p.put("method", "alipay.trade.app.pay");
			p.put("sign_type", "RSA2");
			p.put("timestamp", now);
			p.put("version", "1.0");
			String sign = Base64.getEncoder().encodeToString(hash("SHA-256", join(p, false) + s(cfg, "key")));
			res.addProperty("url", join(p, true) + "&sign=" + encode(sign));
		}
		r.state(200).desc("订单已生成，请完成支付");
		return res;
	}

	/**
	 * bean {trainsignup (or trainsignups), userid, username, os_type}: pays the caller's unpaid
	 * sign-ups from the account balance: the balance is deducted, the orders are marked paid (with a
	 * charge each for invoicing) and the caller is enrolled. Result {out_trade_no "" (no channel
	 * order to confirm), snum (sign-ups paid), payfee, balance}; too small a balance fails.
	 */
	static Object balancePay(Request r) throws ServiceException {
		Store st = r.store();
		JsonObject u = r.requireUser();
		String userid = s(u, "userid");
		if (!r.text("userid").isEmpty() && !userid.equals(r.text("userid"))) throw new ServiceException("用户信息不一致");
		List<JsonObject> orders = signups(r, userid, r.bean().has("trainsignups"));
		double amount = 0;
		for (JsonObject o : orders) amount += num(o, "payprice");
		amount = Math.round(amount * 100) / 100.0;
		double balance = accountBalance(st, userid);
		if (balance + 1e-9 < amount) throw new ServiceException("账户余额不足，请选择其他支付方式");
		JsonObject pay = newPayment(st, userid, orders, "YUE", amount, amount, 0);
		String no = s(pay, "out_trade_no"), now = CoreServices.format(new Date(), CoreServices.DATETIME);
		st.set("accounts", "userid", userid, "balance", money(balance - amount));
		for (JsonObject o : orders) {
			JsonObject ch = new JsonObject();
			ch.addProperty("state", "1");
			ch.addProperty("paytime", now);
			ch.addProperty("paytype", "余额支付");
			ch.addProperty("out_trade_no", no);
			ch.addProperty("payprice", s(o, "payprice"));
			st.update(ORDERS, "signupid", s(o, "signupid"), ch);
			enrol(st, u, s(o, "courseid"));
			JsonObject charge = new JsonObject();
			charge.addProperty("userid", userid);
			charge.addProperty("orderid", no);
			charge.addProperty("planname", s(o, "name"));
			charge.addProperty("createtime", now);
			charge.addProperty("feereally", s(o, "payprice"));
			charge.addProperty("invoiceid", "");
			st.insert("charges", charge);
		}
		JsonObject ch = new JsonObject();
		ch.addProperty("state", "1");
		ch.addProperty("paytime", now);
		st.update(PAYMENTS, "out_trade_no", no, ch);
		r.desc("支付成功");
		JsonObject res = new JsonObject();
		res.addProperty("out_trade_no", "");
		res.addProperty("snum", orders.size());
		res.addProperty("payfee", money(amount));
		res.addProperty("balance", money(balance - amount));
		return res;
	}

	/**
	 * The caller's unpaid orders named by the bean's sign-ups (signupid), each with payprice (the
	 * batch discount applied when buytype is 2); a paid or already studying course answers BOUGHT.
	 */
	static List<JsonObject> signups(Request r, String userid, boolean batch) throws ServiceException {
		JsonElement e = r.bean().get(batch ? "trainsignups" : "trainsignup");
		if (e == null) e = r.bean().get(batch ? "trainsignup" : "trainsignups");
		if (e != null && e.isJsonPrimitive()) {
			try {
				e = JsonParser.parseString(e.getAsString());
			} catch (RuntimeException ex) {
				e = null;
			}
		}
		List<JsonObject> items = new ArrayList<>();
		if (e != null && e.isJsonObject()) items.add(e.getAsJsonObject());
		if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (x.isJsonObject()) items.add(x.getAsJsonObject());
		if (items.isEmpty()) throw new ServiceException("订单信息不能为空");
		List<JsonObject> orders = new ArrayList<>();
		for (JsonObject item : items) {
			JsonObject o = r.store().findOne(ORDERS, "signupid", s(item, "signupid"));
			if (o == null || !userid.equals(Store.str(o, "userid"))) throw new ServiceException("订单不存在");
			if ("1".equals(Store.str(o, "state")) || studying(r.store(), userid, s(o, "courseid"))) throw new ServiceException(BOUGHT);
			orders.add(o);
		}
		double rate = CoreServices.toInt(r.text("buytype")) == 2 ? rateFor(r.store(), orders.size()) : 1;
		for (JsonObject o : orders) o.addProperty("payprice", money(Math.round(num(o, "price") * rate * 100) / 100.0));
		return orders;
	}

	static JsonObject newPayment(Store st, String userid, List<JsonObject> orders, String channel, double amount, double yue, double cash) {
		long id = st.nextId(PAYMENTS);
		JsonArray signups = new JsonArray();
		StringBuilder subject = new StringBuilder();
		for (JsonObject o : orders) {
			signups.add(s(o, "signupid"));
			subject.append(subject.length() > 0 ? "、" : "").append(s(o, "name"));
		}
		JsonObject p = new JsonObject();
		p.addProperty("id", String.valueOf(id));
		p.addProperty("out_trade_no", "BY" + CoreServices.format(new Date(), "yyyyMMddHHmmss") + String.format("%04d", id));
		p.addProperty("userid", userid);
		p.add("signupids", signups);
		p.addProperty("subject", subject.toString());
		p.addProperty("channel", channel);
		p.addProperty("amount", money(amount));
		p.addProperty("yueamount", money(yue));
		p.addProperty("cashamount", money(cash));
		p.addProperty("state", "0");
		p.addProperty("createtime", CoreServices.format(new Date(), CoreServices.DATETIME));
		return st.insert(PAYMENTS, p);
	}

	static double accountBalance(Store st, String userid) {
		return num(st.findOne("accounts", "userid", userid), "balance");
	}

	// ---- helpers ----

	static String s(JsonObject row, String f) {
		return CoreServices.orEmpty(Store.str(row, f));
	}

	static double num(JsonObject row, String f) {
		return CoreServices.toDouble(Store.str(row, f));
	}

	static JsonObject course(Store st, String courseid) {
		return courseid == null ? null : st.findOne("courses", "courseid", courseid);
	}

	/** The courseinfo row of a course (an empty object when none). */
	static JsonObject info(Store st, String courseid) {
		JsonObject i = st.findOne("courseinfo", "courseid", courseid);
		return i == null ? new JsonObject() : i;
	}

	static String teacher(Store st, JsonObject c) {
		String t = Store.str(info(st, s(c, "courseid")), "teachername");
		return t != null ? t : s(c, "teacher");
	}

	/** Ids from a JSON array or a comma-separated text. */
	static List<String> ids(JsonElement e) {
		List<String> out = new ArrayList<>();
		if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
		else if (e != null && e.isJsonPrimitive()) for (String x : e.getAsString().replaceAll("[\\[\\]\"]", "").split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
		return out;
	}

	/** The caller's enrolment in a course (usercourses), or null; unlike StudyServices', it never enrols. */
	static JsonObject enrolment(Store st, String userid, String courseid) {
		for (JsonObject en : st.find("usercourses", "userid", userid)) if (courseid.equals(Store.str(en, "courseid"))) return en;
		return null;
	}

	static boolean expired(JsonObject en) {
		String exp = s(en, "expiretime");
		return !exp.isEmpty() && CoreServices.parse(exp, CoreServices.DATETIME) < System.currentTimeMillis();
	}

	/** Enrolled and not expired. */
	static boolean studying(Store st, String userid, String courseid) {
		JsonObject en = enrolment(st, userid, courseid);
		return en != null && !expired(en);
	}

	static boolean signupOpen(JsonObject c) {
		String end = s(c, "signupendtime");
		return end.isEmpty() || CoreServices.parse(end, CoreServices.DATE) + CoreServices.DAY > System.currentTimeMillis();
	}

	/**
	 * Enrols a user in a course for its courseinfo validdays (default 365), or renews an expired
	 * enrolment; a new one counts as a buyer of the course. Returns the enrolment.
	 */
	static JsonObject enrol(Store st, JsonObject u, String courseid) {
		String userid = s(u, "userid");
		int days = Math.max(1, CoreServices.toInt(Store.str(info(st, courseid), "validdays") == null ? "365" : Store.str(info(st, courseid), "validdays")));
		String exp = CoreServices.format(new Date(System.currentTimeMillis() + days * CoreServices.DAY), CoreServices.DATETIME);
		JsonObject en = enrolment(st, userid, courseid);
		if (en != null) {
			if (!expired(en)) return en;
			for (JsonObject x : st.find("usercourses", "userid", userid)) {
				if (courseid.equals(Store.str(x, "courseid"))) {
					JsonObject ch = new JsonObject();
					ch.addProperty("expiretime", exp);
					ch.addProperty("coursestate", "0");
					st.update("usercourses", "id", Store.str(x, "id"), ch);
				}
			}
			return enrolment(st, userid, courseid);
		}
		en = new JsonObject();
		en.addProperty("userid", userid);
		en.addProperty("courseid", courseid);
		en.addProperty("studentno", "ST" + userid + "-" + courseid);
		en.addProperty("coursestate", "0");
		en.addProperty("expiretime", exp);
		en.addProperty("createtime", CoreServices.format(new Date(), CoreServices.DATETIME));
		JsonObject c = course(st, courseid);
		if (c != null) st.set("courses", "courseid", courseid, "buyers", String.valueOf(CoreServices.toInt(Store.str(c, "buyers")) + 1));
		return st.insert("usercourses", en);
	}

	/** The caller studies a plan (courseinfo courseids) that contains this course. */
	static boolean inBoughtPlan(Store st, String userid, String courseid) {
		for (JsonObject i : st.list("courseinfo")) {
			if (ids(i.get("courseids")).contains(courseid) && studying(st, userid, s(i, "courseid"))) return true;
		}
		return false;
	}

	static String signupId(Store st, String userid, String courseid) {
		String id = "";
		for (JsonObject o : st.find(ORDERS, "userid", userid)) if (courseid.equals(Store.str(o, "courseid"))) id = s(o, "signupid");
		return id;
	}

	/** The coursewares of a course ordered by pathno ("1-2" before "1-10"). */
	static List<JsonObject> coursewares(Store st, String courseid) {
		List<JsonObject> cws = st.find("coursewares", "courseid", courseid);
		cws.sort((a, b) -> comparePath(s(a, "pathno"), s(b, "pathno")));
		return cws;
	}

	static int comparePath(String a, String b) {
		String[] x = a.split("-"), y = b.split("-");
		for (int i = 0; i < Math.min(x.length, y.length); i++) {
			int d = CoreServices.toInt(x[i]) - CoreServices.toInt(y[i]);
			if (d != 0) return d;
		}
		return x.length - y.length;
	}

	/** Coursewares by chapter (the pathno before '-'), in order. */
	static Map<String, List<JsonObject>> chapters(List<JsonObject> cws) {
		Map<String, List<JsonObject>> out = new LinkedHashMap<>();
		for (JsonObject cw : cws) {
			String p = s(cw, "pathno"), ch = p.contains("-") ? p.substring(0, p.indexOf('-')) : p;
			List<JsonObject> l = out.get(ch);
			if (l == null) out.put(ch, l = new ArrayList<>());
			l.add(cw);
		}
		return out;
	}

	static String chapterName(Store st, String courseid, String chapter) {
		for (JsonObject c : st.find("coursechapters", "courseid", courseid)) if (chapter.equals(Store.str(c, "chapter"))) return s(c, "name");
		return "第" + chapter + "章";
	}

	/** The caller's study records (StudyServices' studyrecords) of a course by cwid. */
	static Map<String, JsonObject> records(Store st, String userid, String courseid) {
		Map<String, JsonObject> out = new LinkedHashMap<>();
		for (JsonObject rec : st.find("studyrecords", "userid", userid)) if (courseid.equals(Store.str(rec, "courseid"))) out.put(s(rec, "cwid"), rec);
		return out;
	}

	static String time(JsonObject rec) {
		return Store.str(rec, "updatetime") != null ? s(rec, "updatetime") : s(rec, "createtime");
	}

	static JsonObject myScore(Store st, String userid, String courseid) {
		for (JsonObject x : st.find("coursescores", "courseid", courseid)) if (userid.equals(Store.str(x, "userid"))) return x;
		return null;
	}

	/** Mean of all ratings of a course (each the mean of its scores), one decimal; "0" when unrated. */
	static String avgScore(Store st, String courseid) {
		List<JsonObject> rows = st.find("coursescores", "courseid", courseid);
		if (rows.isEmpty()) return "0";
		double sum = 0;
		for (JsonObject x : rows) {
			double t = 0;
			int n = 0;
			for (int i = 0; x.has("score" + i); i++, n++) t += num(x, "score" + i);
			sum += n == 0 ? 0 : t / n;
		}
		return String.format(Locale.ROOT, "%.1f", sum / rows.size());
	}

	static String join(Map<String, String> p, boolean encode) {
		StringBuilder b = new StringBuilder();
		for (Map.Entry<String, String> e : p.entrySet()) {
			b.append(b.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(encode ? encode(e.getValue()) : e.getValue());
		}
		return b.toString();
	}

	static String encode(String v) {
		try {
			return URLEncoder.encode(v, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	static byte[] hash(String algorithm, String text) {
		try {
			return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	static String digest(String algorithm, String text) {
		StringBuilder b = new StringBuilder();
		for (byte x : hash(algorithm, text)) b.append(String.format("%02x", x));
		return b.toString();
	}

	static String money(double v) {
		return String.format("%.2f", v);
	}
}
