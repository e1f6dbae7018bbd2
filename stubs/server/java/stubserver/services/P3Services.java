// Part of the backend stand-in used by the tests and the start command: course, batch-buy and order services (part P3).
package stubserver.services;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubserver.BackendServer;
import stubserver.Registrar;
import stubserver.Request;
import stubserver.ServiceException;
import stubserver.Store;

/**
 * Services of the 保易学堂 tab (SecondFragment/SecondPresenter), batch buying (BatchbuyPresenter,
 * BatchbuyConfirmActivity), the course/plan lists (AllCoursebxyxDetailPresenter, TrainPlanListPresenter),
 * opening orders (ConfirmSingleOrderActivity, TrainPlanConfirmActivity, PaymentPresenter), the order
 * to pay (PaymentActivity, TrainPlanConfirmPresenter), the account balance and the payment results.
 * Tables: coursemodules, discounts, accounts, orders (+ courses, users of the core seed).
 * No payment is ever completed here: WeChat Pay and Alipay answer unpaid, so orders stay state "0".
 */
public class P3Services implements Registrar {
	static final String ORDERS = "orders";
	/** Must equal R.string.pay_excep_hint: ExaminationPayResultActivity shows its exception view for it. */
	static final String PAY_EXCEPTION = "订单支付异常,请联系客服";

	@Override
	public void registerAll(BackendServer s) {
		s.register("bbt_newCourse_sCourseMoudleList", P3Services::moduleList);
		s.register("bbt_newCourse_sCourseTrainPlanByMoudleId", P3Services::moduleCourses);
		s.register("bbt_pay_searchAllDiscount", P3Services::discounts);
		s.register("bbt_course_allCoursePay", P3Services::allCoursePay);
		s.register("bbt_course_sAllTrainPlanBeans", P3Services::trainPlanBeans);
		s.register("bbt_course_openLotsOfTrainForApp", P3Services::openOrders);
		s.register("bbt_fee_sPendingPayCourseBean", P3Services::pendingOrder);
		s.register("bbt_fee_sAccountBalance", P3Services::balance);
		s.register("bbt_pay_getAliPayResult", P3Services::payResult);
		s.register("bbt_pay_getWechatPayResult", P3Services::payResult);
		s.register("bbt_course_paySuccess", P3Services::paySuccess);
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
				if (c != null && !"0".equals(Store.str(c, "state"))) list.add(courseBean(c));
			}
		}
		JsonObject res = new JsonObject();
		res.addProperty("state", 1);
		res.add("resultbean", list);
		return res;
	}

	/** The fields the course lists read (AllCourseChildBean): realpic, names, prices, grouptime, cwtype, coursenum. */
	static JsonObject courseBean(JsonObject c) {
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
		o.addProperty("coursetypename", CoreServices.orEmpty(Store.str(c, "assortmentname")));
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
	 * (BatchbuyConfirmActivity). Without state 1 it is the home tab's group-buy list (P2Services).
	 */
	static Object allCoursePay(Request r) throws ServiceException {
		if (!"1".equals(r.text("state"))) return P2Services.groupBuy(r);
		String userid = Store.str(r.requireUser(), "userid");
		JsonArray courses = new JsonArray();
		double total = 0;
		for (JsonObject o : r.find(ORDERS, "userid", userid)) {
			if (!"0".equals(Store.str(o, "state"))) continue;
			JsonObject c = r.store().findOne("courses", "courseid", Store.str(o, "courseid"));
			if (c == null) continue;
			JsonObject b = courseBean(c);
			b.addProperty("groupid", Store.str(c, "courseid"));
			courses.add(b);
			total += CoreServices.toDouble(Store.str(c, "price"));
		}
		double rate = rateFor(r.store(), courses.size());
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
			if (type.isEmpty() || type.equals(Store.str(c, "assortmenttype"))) out.add(courseBean(c));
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
		res.addProperty("teachername", CoreServices.orEmpty(Store.str(c, "teacher")));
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

	/** bean {out_trade_no, ...}: no payment provider here, so every payment is unpaid (resultstate 0). */
	static Object payResult(Request r) throws ServiceException {
		throw new ServiceException("订单未支付");
	}

	/** bean {cardno, courseid}: the paid order of that course {courseid, name, price, paytime}; otherwise the payment-exception answer. */
	static Object paySuccess(Request r) throws ServiceException {
		String userid = Store.str(r.requireUser(), "userid");
		String cid = r.text("courseid");
		for (JsonObject o : r.find(ORDERS, "userid", userid)) {
			if (cid.equals(Store.str(o, "courseid")) && "1".equals(Store.str(o, "state"))) return o;
		}
		throw new ServiceException(PAY_EXCEPTION);
	}

	static String money(double v) {
		return String.format("%.2f", v);
	}
}
