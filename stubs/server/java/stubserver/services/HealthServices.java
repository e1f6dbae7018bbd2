// Part of the backend stand-in used by the tests and the start command: services of health-check bookings, the medical guide and IM.
package stubserver.services;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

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
import static stubserver.services.CoreServices.sorted;
import static stubserver.services.CoreServices.toDouble;
import static stubserver.services.CoreServices.toInt;

/**
 * Health-check (HRA) bookings: stores, machines and dated time slots (searchStore, getStoreInfo,
 * getMachineList, getBespeakDate, getTimeslot), booking (submitOrder; state 9 asks for real-name
 * verification), payment (WeChat Pay / Alipay answer unpaid; "DC" spends one free HRA voucher of the
 * user, the hrafree of the core services), my bookings and their detail, re-booking (endorse: person
 * or store/time, at most 3 changes). Medical guide: body-system menu, diseases by type / system /
 * name, disease detail, hospitals and doctors. IM: chat rooms, groups and their members, user cards,
 * the system-user flag. Tables: hrastores, hramachines, hratimeslots, hraorders, diseasemenus,
 * diseases, hospitals, doctors, imchatrooms, imgroups, imsysusers; users of the core services.
 * A time slot offered for a day has the id "slotid-yyyyMMdd", so an order names its day through it.
 */
public class HealthServices implements Registrar {

	static final int MAX_ENDORSE = 3;
	static final String ORDERS = "hraorders";

	@Override
	public void registerAll(BackendServer s) {
		// HRA
		s.register("hra_searchStore", r -> searchStore(r, null));
		s.register("hra_modifysearchStore", r -> searchStore(r, r.text("price")));
		s.register("hra_getStoreInfo", HealthServices::storeInfo);
		s.register("hra_getMachineList", HealthServices::machines);
		s.register("hra_getBespeakDate", HealthServices::bespeakDates);
		s.register("hra_getTimeslot", HealthServices::timeslots);
		s.register("hra_submitOrder", HealthServices::submitOrder);
		s.register("hra_payForHRA", HealthServices::pay);
		s.register("hra_submitPay", HealthServices::payResult);
		s.register("hra_selectdetectionlist", HealthServices::myBookings);
		s.register("hra_searchHRAByOrderId", HealthServices::orderDetail);
		s.register("hra_getMyEndorseList", HealthServices::endorseList);
		s.register("hra_searchMyEndorse", HealthServices::endorseList);
		s.register("hra_modifyMyEndorseCustomer", HealthServices::endorseCustomer);
		s.register("hra_modifyMyEndorseStore", HealthServices::endorseStore);
		// medical guide
		s.register("insh_vip_getsysmenu", r -> sorted(r.store().list("diseasemenus")));
		s.register("insh_vip_getdiseaseBysysmenu", HealthServices::nonCancerDiseases);
		s.register("insh_vip_finddiseaseBytype", r -> diseases(r, "diseasetype", r.text("diseasetype")));
		s.register("insh_vip_searchdiseaseByname", HealthServices::searchDiseases);
		s.register("insh_vip_getdiseaseinfo", HealthServices::diseaseInfo);
		s.register("insh_vip_gethospitallist", HealthServices::hospitals);
		s.register("insh_vip_getdoctorlist", r -> nullIfEmpty(r.find("doctors", "hospitalid", r.text("hospitalid"))));
		// IM
		s.register("bbt_IM_getIMuserinfo", HealthServices::imUser);
		s.register("bbt_IM_getUserinfo", HealthServices::imUserCard);
		s.register("bbt_IM_IssystemUser", r -> new JsonPrimitive(r.store().findOne("imsysusers", "userid", imId(r.text("userid"))) != null));
		s.register("bbt_IM_getGroupList", HealthServices::myGroups);
		s.register("bbt_IM_getChatroomList", r -> chatrooms(r));
		s.register("bbt_IM_QueryRoomUsers", HealthServices::roomUsers);
		s.register("bbt_IM_QueryGroupUsers", HealthServices::groupUsers);
		s.register("bbt_IM_DismissGroup", HealthServices::quitGroup);
	}

	// ---- helpers ----

	static JsonArray nullIfEmpty(List<JsonObject> rows) {
		if (rows.isEmpty()) return null;
		JsonArray a = new JsonArray();
		for (JsonObject o : rows) a.add(o);
		return a;
	}

	/** A bean field whose key the app sometimes sends with a trailing space ("orderid "). */
	static String field(Request r, String key) {
		String v = r.text(key);
		return v.isEmpty() ? r.text(key + " ") : v;
	}

	static String day(String date) {
		long t = parse(date, DATE);
		return t == 0 ? null : format(new Date(t), DATE);
	}

	static String today() {
		return format(new Date(), DATE);
	}

	static String money(double d) {
		return String.format("%.2f", d);
	}

	// ---- HRA: stores, machines, slots ----

	/** Places of one dated slot still free: capacity less the live (unpaid or paid) orders on it. */
	static int free(Store st, JsonObject slot, String date) {
		String timeid = Store.str(slot, "id") + "-" + date.replace("-", "");
		int taken = 0;
		for (JsonObject o : st.find(ORDERS, "timeid", timeid)) if (live(o)) taken++;
		return Math.max(0, toInt(Store.str(slot, "capacity")) - taken);
	}

	/** An order holds its place while paid, or unpaid before its deadline. */
	static boolean live(JsonObject o) {
		return tradeState(o) != -1;
	}

	/** 1 paid; 0 waiting for payment; -1 unpaid past its deadline. */
	static int tradeState(JsonObject o) {
		if ("1".equals(Store.str(o, "trade_state"))) return 1;
		return parse(Store.str(o, "deadtime"), DATETIME) < System.currentTimeMillis() ? -1 : 0;
	}

	static JsonObject machine(Store st, String machineid) {
		return st.findOne("hramachines", "machineid", machineid);
	}

	/** bean {areaid, bespeakdate[, price]}: [{storeid, storename, price1, price2, stockpeople}], null if none. */
	static Object searchStore(Request r, String price) {
		String area = r.text("areaid");
		String date = day(r.text("bespeakdate"));
		if (date == null) date = today();
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject st : r.store().list("hrastores")) {
			if ("0".equals(Store.str(st, "state")) || (!area.isEmpty() && !area.equals(Store.str(st, "areaid")))) continue;
			String sid = Store.str(st, "storeid");
			double p1 = 0, p2 = 0;
			boolean priced = price == null || price.isEmpty();
			for (JsonObject m : r.find("hramachines", "storeid", sid)) {
				double p = toDouble(Store.str(m, "price"));
				if ("2".equals(Store.str(m, "machinetype"))) p2 = p; else p1 = p;
				if (!priced && Math.abs(p - toDouble(price)) < 0.005) priced = true;
			}
			if (!priced) continue;
			int stock = 0;
			if (date.compareTo(today()) >= 0) for (JsonObject slot : r.find("hratimeslots", "storeid", sid)) stock += free(r.store(), slot, date);
			JsonObject o = new JsonObject();
			o.addProperty("storeid", sid);
			o.addProperty("storename", Store.str(st, "storename"));
			o.addProperty("price1", money(p1));
			o.addProperty("price2", money(p2));
			o.addProperty("stockpeople", String.valueOf(stock));
			out.add(o);
		}
		return nullIfEmpty(out);
	}

	static JsonObject store(Request r, String storeid) throws ServiceException {
		JsonObject st = r.store().findOne("hrastores", "storeid", storeid);
		if (st == null || "0".equals(Store.str(st, "state"))) throw new ServiceException("检测网点不存在");
		return st;
	}

	/** bean {id}: {storeid, storename, storeaddress, storephone, storepicurl, areaid}. */
	static Object storeInfo(Request r) throws ServiceException {
		JsonObject st = store(r, r.required("id", "缺少网点编号"));
		JsonObject o = new JsonObject();
		for (String f : new String[]{"storeid", "storename", "storeaddress", "storephone", "storepicurl", "areaid"}) {
			o.addProperty(f, orEmpty(Store.str(st, f)));
		}
		return o;
	}

	/** bean {storeid}: [{machineid, machinemodel, machinemodelname, price}]. */
	static Object machines(Request r) throws ServiceException {
		String sid = store(r, r.required("storeid", "缺少网点编号")).get("storeid").getAsString();
		List<JsonObject> ms = r.find("hramachines", "storeid", sid);
		if (ms.isEmpty()) throw new ServiceException("该网点暂无检测设备");
		JsonArray a = new JsonArray();
		for (JsonObject m : ms) {
			JsonObject o = new JsonObject();
			for (String f : new String[]{"machineid", "machinemodel", "machinemodelname"}) o.addProperty(f, orEmpty(Store.str(m, f)));
			o.addProperty("price", money(toDouble(Store.str(m, "price"))));
			a.add(o);
		}
		return a;
	}

	/** bean {storeid, machineid}: the next five booking days [{bespeakdate, newdate}]. */
	static Object bespeakDates(Request r) throws ServiceException {
		store(r, r.required("storeid", "缺少网点编号"));
		JsonArray a = new JsonArray();
		long now = System.currentTimeMillis();
		String[] names = {"今天", "明天", "后天"};
		for (int i = 0; i < 5; i++) {
			Date d = new Date(now + i * DAY);
			JsonObject o = new JsonObject();
			o.addProperty("bespeakdate", format(d, DATE));
			o.addProperty("newdate", (i < names.length ? names[i] : format(d, "E")) + format(d, "MM月dd日"));
			a.add(o);
		}
		return a;
	}

	/** bean {storeid, bespeakdate}: the slots of that day [{id, timeslot, stockpeople, machineid, ...}], null if none. */
	static Object timeslots(Request r) throws ServiceException {
		String sid = Store.str(store(r, r.required("storeid", "缺少网点编号")), "storeid");
		String date = day(r.text("bespeakdate"));
		if (date == null) throw new ServiceException("预约日期不正确");
		if (date.compareTo(today()) < 0) return null;
		List<JsonObject> slots = r.find("hratimeslots", "storeid", sid);
		slots.sort(Comparator.comparing((JsonObject x) -> orEmpty(Store.str(x, "timeslot"))));
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject slot : slots) {
			JsonObject m = machine(r.store(), Store.str(slot, "machineid"));
			JsonObject o = new JsonObject();
			o.addProperty("id", Store.str(slot, "id") + "-" + date.replace("-", ""));
			o.addProperty("timeslot", Store.str(slot, "timeslot"));
			o.addProperty("stockpeople", String.valueOf(free(r.store(), slot, date)));
			o.addProperty("machineid", Store.str(slot, "machineid"));
			o.addProperty("bespeakdate", date);
			o.addProperty("price", money(toDouble(Store.str(m, "price"))));
			o.addProperty("machinemodelname", orEmpty(Store.str(m, "machinemodelname")));
			o.addProperty("machinemodel", orEmpty(Store.str(m, "machinemodel")));
			out.add(o);
		}
		return nullIfEmpty(out);
	}

	/** A dated slot id "slotid-yyyyMMdd" -> {slot row, date "yyyy-MM-dd"}; a failure when unknown or past. */
	static Object[] datedSlot(Request r, String timeid) throws ServiceException {
		int dash = timeid == null ? -1 : timeid.lastIndexOf('-');
		JsonObject slot = dash > 0 ? r.store().findOne("hratimeslots", "id", timeid.substring(0, dash)) : null;
		String d = dash > 0 ? timeid.substring(dash + 1) : "";
		if (slot == null || d.length() != 8) throw new ServiceException("请选择预约时间");
		String date = d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6);
		if (date.compareTo(today()) < 0) throw new ServiceException("预约日期已过，请重新选择");
		return new Object[]{slot, date};
	}

	static void checkPerson(String username, String cardno, String mobile) throws ServiceException {
		if (username.isEmpty()) throw new ServiceException("请填写检测人姓名");
		if (!cardno.matches("\\d{17}[\\dXx]")) throw new ServiceException("检测人身份证号格式不正确");
		if (!mobile.matches("1\\d{10}")) throw new ServiceException("检测人手机号格式不正确");
	}

	/** Copies store, machine, slot and day of a dated slot into an order row. */
	static void placeOrder(Request r, JsonObject o, String timeid) throws ServiceException {
		Object[] ds = datedSlot(r, timeid);
		JsonObject slot = (JsonObject) ds[0];
		String date = (String) ds[1];
		if (free(r.store(), slot, date) <= 0) throw new ServiceException("该时段已约满，请选择其他时间");
		JsonObject st = store(r, Store.str(slot, "storeid"));
		JsonObject m = machine(r.store(), Store.str(slot, "machineid"));
		o.addProperty("storeid", Store.str(st, "storeid"));
		o.addProperty("storename", Store.str(st, "storename"));
		o.addProperty("address", Store.str(st, "storeaddress"));
		o.addProperty("storephone", Store.str(st, "storephone"));
		o.addProperty("areaid", Store.str(st, "areaid"));
		o.addProperty("machineid", Store.str(slot, "machineid"));
		o.addProperty("machinemodel", orEmpty(Store.str(m, "machinemodel")));
		o.addProperty("machinemodelname", orEmpty(Store.str(m, "machinemodelname")));
		o.addProperty("timeid", timeid);
		o.addProperty("timeslot", Store.str(slot, "timeslot"));
		o.addProperty("examinedate", date);
	}

	/**
	 * bean {userid, paycardno, payname, cardno, username, usermobile, sex, storeid, machineid, timeid}:
	 * an unpaid order (30 minutes to pay); {orderid, name (store), cardno, number (mobile), price}.
	 */
	static Object submitOrder(Request r) throws ServiceException {
		JsonObject u = r.requireUser();
		if (!"1".equals(Store.str(u, "isrealcardno"))) throw new ServiceException(9, "预约体检需先完成实名认证");
		String username = r.text("username"), cardno = r.text("cardno").toUpperCase(), mobile = r.text("usermobile");
		checkPerson(username, cardno, mobile);
		JsonObject o = new JsonObject();
		placeOrder(r, o, r.text("timeid"));
		for (JsonObject x : r.find(ORDERS, "cardno", cardno)) {
			if (live(x) && Store.str(o, "examinedate").equals(Store.str(x, "examinedate"))) throw new ServiceException("该检测人当天已有预约");
		}
		Date now = new Date();
		String price = money(toDouble(Store.str(machine(r.store(), Store.str(o, "machineid")), "price")));
		o.addProperty("orderid", "HRA" + format(now, "yyyyMMddHHmmss") + r.store().nextId("hraorderno"));
		o.addProperty("userid", Store.str(u, "userid"));
		o.addProperty("paycardno", Store.str(u, "usersfzh"));
		o.addProperty("payname", Store.str(u, "personname"));
		o.addProperty("username", username);
		o.addProperty("cardno", cardno);
		o.addProperty("usermobile", mobile);
		o.addProperty("sex", "1".equals(r.text("sex")) ? "1" : "0");
		o.addProperty("total_fee", price);
		o.addProperty("trade_state", "0");
		o.addProperty("checkstate", "0");
		o.addProperty("endorse", "0");
		o.addProperty("createtime", format(now, DATETIME));
		o.addProperty("deadtime", format(new Date(now.getTime() + 30 * 60 * 1000L), DATETIME));
		o = r.store().insert(ORDERS, o);
		JsonObject res = new JsonObject();
		res.addProperty("orderid", Store.str(o, "orderid"));
		res.addProperty("name", Store.str(o, "storename"));
		res.addProperty("cardno", cardno);
		res.addProperty("number", mobile);
		res.addProperty("price", price);
		return res;
	}

	/** The caller's order (payer = the user); a failure when it is someone else's or unknown. */
	static JsonObject myOrder(Request r, String field, String value) throws ServiceException {
		JsonObject u = r.requireUser();
		JsonObject o = value == null || value.isEmpty() ? null : r.store().findOne(ORDERS, field, value);
		if (o == null || !Store.str(u, "userid").equals(Store.str(o, "userid"))) throw new ServiceException("预约订单不存在");
		return o;
	}

	/**
	 * bean {orderid, os_type, paytype}: WX and AliPay have no payment channel here and answer that the
	 * order stays unpaid; DC uses one free HRA voucher of the user and pays the order.
	 */
	static Object pay(Request r) throws ServiceException {
		JsonObject u = r.requireUser();
		String orderid = r.required("orderid", "缺少订单号");
		JsonObject o = r.store().findOne(ORDERS, "orderid", orderid);
		if (o == null) {
			// the training-plan payment reuses this service with its own orders (no channel either)
			throw new ServiceException("支付服务暂不可用，订单未支付");
		}
		if (!Store.str(u, "userid").equals(Store.str(o, "userid"))) throw new ServiceException("预约订单不存在");
		int ts = tradeState(o);
		if (ts == 1) throw new ServiceException("订单已支付");
		if (ts == -1) throw new ServiceException("订单已超时，请重新预约");
		if (!"DC".equals(r.text("paytype"))) throw new ServiceException("支付服务暂不可用，订单未支付");
		int free = toInt(Store.str(u, "hrafree"));
		if (free <= 0) throw new ServiceException("没有可用的HRA免费券");
		String uid = Store.str(u, "userid");
		r.store().set("users", "userid", uid, "hrafree", String.valueOf(free - 1));
		JsonObject c = new JsonObject();
		c.addProperty("trade_state", "1");
		c.addProperty("paytype", "DC");
		c.addProperty("paytime", format(new Date(), DATETIME));
		r.store().update(ORDERS, "orderid", orderid, c);
		r.desc("支付成功");
		return null;
	}

	/** bean {orderid}: state 1 once the order is paid, otherwise a failure "订单未支付". */
	static Object payResult(Request r) throws ServiceException {
		r.requireUser();
		String orderid = r.required("orderid", "缺少订单号");
		JsonObject o = r.store().findOne(ORDERS, "orderid", orderid);
		boolean paid = o != null ? tradeState(o) == 1 : "1".equals(Store.str(r.store().findOne("orders", "orderid", orderid), "state"));
		if (!paid) throw new ServiceException("订单未支付");
		return null;
	}

	static JsonObject orderView(JsonObject o) {
		JsonObject x = new JsonObject();
		for (String f : new String[]{"id", "orderid", "storeid", "storename", "address", "storephone", "areaid", "machinemodel",
				"machinemodelname", "timeid", "timeslot", "examinedate", "username", "cardno", "usermobile", "createtime", "deadtime"}) {
			x.addProperty(f, orEmpty(Store.str(o, f)));
		}
		x.addProperty("examine", orEmpty(Store.str(o, "examinedate")));
		x.addProperty("sex", "1".equals(Store.str(o, "sex")) ? "女" : "男");
		x.addProperty("sexname", "1".equals(Store.str(o, "sex")) ? "女" : "男");
		x.addProperty("total_fee", orEmpty(Store.str(o, "total_fee")));
		x.addProperty("payprice", orEmpty(Store.str(o, "total_fee")));
		x.addProperty("trade_state", tradeState(o));
		x.addProperty("checkstate", toInt(Store.str(o, "checkstate")));
		x.addProperty("endorse", String.valueOf(toInt(Store.str(o, "endorse"))));
		return x;
	}

	/** Paid orders of the caller, newest check day first. */
	static List<JsonObject> paidOrders(Request r) throws ServiceException {
		String uid = Store.str(r.requireUser(), "userid");
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject o : r.find(ORDERS, "userid", uid)) if (tradeState(o) == 1) out.add(o);
		out.sort(Comparator.comparing((JsonObject x) -> orEmpty(Store.str(x, "examinedate"))).reversed());
		return out;
	}

	/** bean {paycardno, checkstate ("0" to be checked, "1" checked)[, username]}: my bookings, null if none. */
	static Object myBookings(Request r) throws ServiceException {
		String state = r.text("checkstate"), name = r.text("username");
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject o : paidOrders(r)) {
			if (!state.isEmpty() && !state.equals(Store.str(o, "checkstate"))) continue;
			if (!name.isEmpty() && !orEmpty(Store.str(o, "username")).contains(name)) continue;
			out.add(orderView(o));
		}
		return nullIfEmpty(out);
	}

	/** bean {orderid}: one of my orders, with trade_state, checkstate and endorse as numbers. */
	static Object orderDetail(Request r) throws ServiceException {
		JsonObject o = myOrder(r, "orderid", field(r, "orderid")), x = orderView(o);
		x.addProperty("endorse", toInt(x.get("endorse").getAsString()));
		// a pending order: the milliseconds left to pay, counted down by the detail screen
		if (tradeState(o) == 0) x.addProperty("deadline", parse(Store.str(o, "deadtime"), DATETIME) - System.currentTimeMillis());
		return x;
	}

	/** bean {paycardno[, username]}: paid bookings not yet checked whose day has not passed. */
	static Object endorseList(Request r) throws ServiceException {
		String name = r.text("username"), today = today();
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject o : paidOrders(r)) {
			if (!"0".equals(Store.str(o, "checkstate")) || orEmpty(Store.str(o, "examinedate")).compareTo(today) < 0) continue;
			if (!name.isEmpty() && !orEmpty(Store.str(o, "username")).contains(name)) continue;
			out.add(orderView(o));
		}
		return nullIfEmpty(out);
	}

	/** A booking that may still be changed: mine, paid, not checked, before midnight at the start of the day before its day (as the app's list checks), changes left. */
	static JsonObject changeable(Request r, String id) throws ServiceException {
		JsonObject o = myOrder(r, "id", id);
		if (tradeState(o) != 1) throw new ServiceException("订单未支付，不能改签");
		if (!"0".equals(Store.str(o, "checkstate"))) throw new ServiceException("已检测的预约不能改签");
		String last = format(new Date(parse(Store.str(o, "examinedate"), DATE) - 2 * DAY), DATE);
		if (today().compareTo(last) > 0) throw new ServiceException("请合理安排改签时间");
		if (toInt(Store.str(o, "endorse")) >= MAX_ENDORSE) throw new ServiceException("改签次数已用完");
		return o;
	}

	/** bean {id, cardno, usermobile, username, sex, endorse}: changes the person of a booking. */
	static Object endorseCustomer(Request r) throws ServiceException {
		JsonObject o = changeable(r, r.required("id", "缺少预约编号"));
		String username = r.text("username"), cardno = r.text("cardno").toUpperCase(), mobile = r.text("usermobile");
		checkPerson(username, cardno, mobile);
		JsonObject c = new JsonObject();
		c.addProperty("username", username);
		c.addProperty("cardno", cardno);
		c.addProperty("usermobile", mobile);
		c.addProperty("sex", "1".equals(r.text("sex")) ? "1" : "0");
		c.addProperty("endorse", String.valueOf(toInt(Store.str(o, "endorse")) + 1));
		r.store().update(ORDERS, "id", Store.str(o, "id"), c);
		r.desc("改签成功");
		return null;
	}

	/** bean {oldcustomerid, oldtimeid, customerbean {timeid, username, cardno, usermobile, sex, ...}}: moves a booking. */
	static Object endorseStore(Request r) throws ServiceException {
		JsonObject o = changeable(r, r.required("oldcustomerid", "缺少预约编号"));
		JsonElement cb = r.bean().get("customerbean");
		JsonObject nb = cb != null && cb.isJsonObject() ? cb.getAsJsonObject() : new JsonObject();
		String timeid = orEmpty(Store.str(nb, "timeid"));
		if (timeid.equals(Store.str(o, "timeid"))) throw new ServiceException("请选择新的预约时间");
		JsonObject c = new JsonObject();
		placeOrder(r, c, timeid);
		String username = orEmpty(Store.str(nb, "username")).trim(), cardno = orEmpty(Store.str(nb, "cardno")).trim().toUpperCase();
		String mobile = orEmpty(Store.str(nb, "usermobile")).trim();
		if (!username.isEmpty() || !cardno.isEmpty() || !mobile.isEmpty()) {
			checkPerson(username, cardno, mobile);
			c.addProperty("username", username);
			c.addProperty("cardno", cardno);
			c.addProperty("usermobile", mobile);
			c.addProperty("sex", "1".equals(Store.str(nb, "sex")) ? "1" : "0");
		}
		JsonObject m = machine(r.store(), Store.str(c, "machineid"));
		if (Math.abs(toDouble(Store.str(m, "price")) - toDouble(Store.str(o, "total_fee"))) > 0.005) {
			throw new ServiceException("改签的检测项目价格与原订单不同");
		}
		c.addProperty("endorse", String.valueOf(toInt(Store.str(o, "endorse")) + 1));
		r.store().update(ORDERS, "id", Store.str(o, "id"), c);
		r.desc("改签成功");
		return null;
	}

	// ---- medical guide ----

	static JsonObject diseaseCard(JsonObject d) {
		JsonObject x = new JsonObject();
		for (String f : new String[]{"id", "diseasename", "diseasesys", "diseasetype"}) x.addProperty(f, orEmpty(Store.str(d, f)));
		return x;
	}

	static Object diseases(Request r, String field, String value) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject d : r.find("diseases", field, value)) out.add(diseaseCard(d));
		return nullIfEmpty(out);
	}

	/**
	 * bean {diseasesys}: the diseases of that body system on the 非癌症疾病 page, which asks by this
	 * menu; cancers (type 1) have their own page (insh_vip_finddiseaseBytype). Null if none.
	 */
	static Object nonCancerDiseases(Request r) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject d : r.find("diseases", "diseasesys", r.text("diseasesys"))) if (!"1".equals(Store.str(d, "diseasetype"))) out.add(diseaseCard(d));
		return nullIfEmpty(out);
	}

	/** bean {diseasename}: diseases whose name contains the text, null if none. */
	static Object searchDiseases(Request r) throws ServiceException {
		String name = r.required("diseasename", "请输入疾病名称");
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject d : r.store().list("diseases")) if (orEmpty(Store.str(d, "diseasename")).contains(name)) out.add(diseaseCard(d));
		return nullIfEmpty(out);
	}

	/** bean {id, userid, cardno}: the disease with its body system name and texts. */
	static Object diseaseInfo(Request r) throws ServiceException {
		JsonObject d = r.store().findOne("diseases", "id", r.required("id", "缺少疾病编号"));
		if (d == null) throw new ServiceException("疾病不存在");
		JsonObject menu = r.store().findOne("diseasemenus", "codeid", Store.str(d, "diseasesys"));
		d.addProperty("diseasesysname", orEmpty(Store.str(menu, "codevalue")));
		return d;
	}

	/** bean {diseaseid}: hospitals treating the disease [{id, hospitalname}], null if none. */
	static Object hospitals(Request r) {
		String id = r.text("diseaseid");
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject h : r.store().list("hospitals")) {
			for (String x : orEmpty(Store.str(h, "diseaseids")).split(",")) {
				if (x.trim().equals(id)) {
					JsonObject o = new JsonObject();
					o.addProperty("id", Store.str(h, "id"));
					o.addProperty("hospitalname", Store.str(h, "hospitalname"));
					out.add(o);
					break;
				}
			}
		}
		return nullIfEmpty(out);
	}

	// ---- IM ----

	static String imId(String userid) {
		return userid == null || userid.isEmpty() || userid.startsWith("INSH_") ? userid : "INSH_" + userid;
	}

	static JsonObject userOf(Request r, String imUserid) {
		String id = imUserid == null ? null : imUserid.replaceFirst("^INSH_", "");
		return r.store().findOne("users", "userid", id);
	}

	static String mask(String s, int head, int tail) {
		if (s == null || s.length() <= head + tail) return orEmpty(s);
		StringBuilder b = new StringBuilder(s.substring(0, head));
		for (int i = head; i < s.length() - tail; i++) b.append('*');
		return b.append(s.substring(s.length() - tail)).toString();
	}

	/** bean {userid "INSH_…"}: {userid, name, portraituri} of that user (its IM name and picture when bbt_IM_uPersonInfo set them). */
	static Object imUser(Request r) throws ServiceException {
		r.requireUser();
		JsonObject u = userOf(r, r.text("userid"));
		if (u == null) throw new ServiceException("用户不存在");
		JsonObject o = new JsonObject();
		o.addProperty("userid", imId(Store.str(u, "userid")));
		JsonObject im = r.store().findOne("impersons", "userid", imId(Store.str(u, "userid")));
		if (im != null) u = im;
		String nick = Store.str(u, "nickname");
		o.addProperty("name", nick == null || nick.isEmpty() ? orEmpty(Store.str(u, "personname")) : nick);
		o.addProperty("portraituri", orEmpty(Store.str(u, "userheadurl")));
		return o;
	}

	/** bean {userid}: the card of a user as others see it (id card and phone masked). */
	static Object imUserCard(Request r) throws ServiceException {
		r.requireUser();
		JsonObject u = userOf(r, r.text("userid"));
		if (u == null) throw new ServiceException("用户不存在");
		JsonObject o = new JsonObject();
		o.addProperty("personname", orEmpty(Store.str(u, "personname")));
		o.addProperty("cardno", mask(Store.str(u, "usersfzh"), 4, 4));
		o.addProperty("phone", mask(Store.str(u, "userphone"), 3, 4));
		String certno = Store.str(u, "certno");
		boolean cert = certno != null && !certno.isEmpty();
		o.addProperty("qualificationstate", cert ? "1" : "0");
		o.addProperty("iscert", cert ? "1" : "0");
		o.addProperty("certtype", orEmpty(Store.str(u, "certtype")));
		o.addProperty("certno", orEmpty(certno));
		o.addProperty("scopeareaname", orEmpty(Store.str(u, "userworkarea")));
		o.addProperty("workyear", orEmpty(Store.str(u, "workyear")));
		o.addProperty("companyname", orEmpty(Store.str(u, "companyname")));
		o.addProperty("scopecodename", orEmpty(Store.str(u, "scopecodename")));
		return o;
	}

	static List<String> members(JsonObject g) {
		List<String> out = new ArrayList<>();
		for (String m : orEmpty(Store.str(g, "members")).split(",")) if (!m.trim().isEmpty()) out.add(imId(m.trim()));
		return out;
	}

	/** The groups the caller belongs to [{groupid, groupname, imgurl}], null if none. */
	static Object myGroups(Request r) throws ServiceException {
		String me = imId(Store.str(r.requireUser(), "userid"));
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject g : r.store().list("imgroups")) {
			if (!members(g).contains(me)) continue;
			JsonObject o = new JsonObject();
			o.addProperty("groupid", Store.str(g, "groupid"));
			o.addProperty("groupname", Store.str(g, "groupname"));
			if (Store.str(g, "imgurl") != null && !Store.str(g, "imgurl").isEmpty()) o.addProperty("imgurl", Store.str(g, "imgurl"));
			out.add(o);
		}
		return nullIfEmpty(out);
	}

	/** All chat rooms [{roomid, name, imgurl, sort}] in their sort order, null if none. */
	static Object chatrooms(Request r) {
		List<JsonObject> rooms = r.store().list("imchatrooms");
		rooms.sort(Comparator.comparing((JsonObject x) -> orEmpty(Store.str(x, "sort"))));
		for (JsonObject x : rooms) x.remove("members");
		return nullIfEmpty(rooms);
	}

	/** bean {roomid}: the number of people in the room, as a string. */
	static Object roomUsers(Request r) throws ServiceException {
		JsonObject room = r.store().findOne("imchatrooms", "roomid", r.required("roomid", "缺少聊天室编号"));
		if (room == null) throw new ServiceException("聊天室不存在");
		return new JsonPrimitive(String.valueOf(toInt(Store.str(room, "members"))));
	}

	static JsonObject group(Request r) throws ServiceException {
		JsonObject g = r.store().findOne("imgroups", "groupid", r.required("groupid", "缺少群组编号"));
		if (g == null) throw new ServiceException("群组不存在");
		return g;
	}

	/** bean {groupid}: the members [{userid, name, portraituri}], null if none. */
	static Object groupUsers(Request r) throws ServiceException {
		List<JsonObject> out = new ArrayList<>();
		for (String m : members(group(r))) {
			JsonObject u = userOf(r, m);
			JsonObject o = new JsonObject();
			o.addProperty("userid", m);
			o.addProperty("name", u == null ? m : orEmpty(Store.str(u, "personname")));
			o.addProperty("portraituri", u == null ? "" : orEmpty(Store.str(u, "userheadurl")));
			out.add(o);
		}
		return nullIfEmpty(out);
	}

	/** bean {groupid, userid}: the caller leaves the group; when the owner leaves, the group is dismissed. */
	static Object quitGroup(Request r) throws ServiceException {
		String me = imId(Store.str(r.requireUser(), "userid"));
		JsonObject g = group(r);
		String gid = Store.str(g, "groupid");
		List<String> ms = members(g);
		if (!ms.contains(me)) throw new ServiceException("您不在该群组中");
		if (me.equals(imId(Store.str(g, "owner")))) {
			r.store().delete("imgroups", "groupid", gid);
		} else {
			ms.remove(me);
			r.store().set("imgroups", "groupid", gid, "members", String.join(",", ms));
		}
		JsonObject o = new JsonObject();
		o.addProperty("groupid", gid);
		return o;
	}
}
