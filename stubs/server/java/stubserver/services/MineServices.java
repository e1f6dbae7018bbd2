// Part of the backend stand-in used by the tests and the start command: services of the mine tab.
package stubserver.services;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import stubserver.BackendServer;
import stubserver.Files;
import stubserver.Registrar;
import stubserver.Request;
import stubserver.ServiceException;
import stubserver.Store;

import static stubserver.services.CoreServices.DATETIME;
import static stubserver.services.CoreServices.format;
import static stubserver.services.CoreServices.orEmpty;
import static stubserver.services.CoreServices.sorted;
import static stubserver.services.CoreServices.toInt;

/**
 * Services of the mine tab: my page and its modules (MinePresenter), profile edits (PersonalPresenter,
 * ChangeInfoActivity, ChangePhoneActivity, BundlePhoneActivity, honours, insurance products),
 * certificates (Accountant/Cultivate/NaturalCardFragmentView), settings and security (SuggestionLFView,
 * SecurityPresenter, OpenLoginPresenter), orders and spending (OrderManagerPresenter, ConsumListActivity,
 * the order detail screens), invoices (InvoiceManager/Confirm/BillHistory/BillDetail), customers
 * (acquisition), health-check reports (ExperienceReading), VIP payment (answered unpaid) and the
 * product fee-rate upload. Tables: mypage, mymodules, feeorders (plus the course orders of CourseServices,
 * table orders), charges, invoices, honors, products,
 * devcerts, traincerts, qualcerts, feedbacks, customers, customeractions, acquisitiontools,
 * reportprojects, reportindexes, rateuploads, smscodes, impersons; the users table of the core services.
 * Every list is the caller's own (by userid or cardno of the apptoken's user).
 */
public class MineServices implements Registrar {

	@Override
	public void registerAll(BackendServer s) {
		s.register("bbt_sMyPage", r -> sorted(r.store().list("mypage")));
		s.register("bbt_sMyCustomerModule", r -> sorted(r.store().list("mymodules")));
		s.register("bbt_course_sMyCourseBeans", MineServices::myCourses);
		// profile
		s.register("bbt_user_uPersonInfo", MineServices::updatePerson);
		s.register("bbt_IM_uPersonInfo", MineServices::imPersonInfo);
		s.register("bbt_user_uploadServerImg", r -> uploadImage(r, "userheadurl", "head"));
		s.register("insh_user_uploadWeChatImg", r -> uploadImage(r, "wechatimgurl", "wechat"));
		s.register("insh_user_sEcardPhotoInfo", MineServices::ecardPhoto);
		s.register("bbt_user_sDevCertInfo", MineServices::devCertInfo);
		s.register("bbt_user_uLocalDevCert", MineServices::updateDevCert);
		s.register("bbt_user_isAbleToModifyMobile", MineServices::ableToModifyMobile);
		s.register("bbt_login_getBindPhoneCode", MineServices::bindPhoneCode);
		s.register("bbt_user_uPersonMobile", MineServices::updateMobile);
		s.register("bbt_login_openPersonMobileLogin", MineServices::openMobileLogin);
		s.register("bbt_user_uWxBind", MineServices::wxBind);
		s.register("bbt_user_uWxUnbind", MineServices::wxUnbind);
		s.register("bbt_user_iFeedback", MineServices::feedback);
		// honours and products
		s.register("insh_user_spersonalhonor", MineServices::honors);
		s.register("insh_user_personalhonor", r -> saveHonor(r, false));
		s.register("insh_user_UpdatePersonalhonor", r -> saveHonor(r, true));
		s.register("insh_user_deletemethod", MineServices::deleteItems);
		s.register("bbt_user_sInsuranceProduct", MineServices::products);
		s.register("bbt_user_iInsuranceProduct", r -> saveProduct(r, false));
		s.register("bbt_user_uInsuranceProduct", r -> saveProduct(r, true));
		// certificates
		s.register("bbt_user_sDevCert", MineServices::devCert);
		s.register("bbt_user_sTrainCert", r -> mine(r, "traincerts"));
		s.register("bbt_user_sQualCert", r -> mine(r, "qualcerts"));
		// orders, spending, invoices
		s.register("bbt_fee_orderList2", MineServices::orderList);
		s.register("bbt_pay_searchSubjectByOrderId", MineServices::orderDetail);
		s.register("bbt_pay_searchSubjectByOrderIdForExam", MineServices::orderDetail);
		s.register("bbt_pay_searchSubjectByOrderIdForExamAndTrain", MineServices::orderDetail);
		s.register("bbt_pay_searchSubjectByOrderIdForTwoService", MineServices::twoServiceOrderDetail);
		s.register("getNoInvoiceChargelistByCardno", MineServices::uninvoicedCharges);
		s.register("addInvoice", MineServices::addInvoice);
		s.register("searchPreinvoiceByCardno", MineServices::invoices);
		s.register("searchPreinvoiceByID", MineServices::invoiceDetail);
		// VIP payment: no payment channel here, every order stays unpaid
		s.register("bbt_pay_WChatPay2Vip", MineServices::unpaid);
		s.register("getAlipayPayUrlForAPPVip", MineServices::unpaid);
		// customers (acquisition)
		s.register("insh_getcustomerlist", MineServices::acquisition);
		s.register("insh_getcustomerlistAll", MineServices::allCustomers);
		s.register("insh_getcustomerlistByOpenid", MineServices::customerDetail);
		// health-check reports
		s.register("insh_medicalreportprojects", MineServices::reportProjects);
		s.register("insh_medicalreportindexs", MineServices::reportIndexes);
		s.register("insh_medicalreportinfo", MineServices::reportInfo);
		// product fee-rate upload (multipart)
		s.register("bbt_rate_fileUpload", MineServices::rateUpload);
	}

	// ---- helpers ----

	static String uid(Request r) throws ServiceException {
		return Store.str(r.requireUser(), "userid");
	}

	/** Rows of a table that belong to the caller (userid, else cardno = the user's usersfzh). */
	static List<JsonObject> own(Request r, String table) throws ServiceException {
		JsonObject u = r.requireUser();
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject row : r.store().list(table)) {
			String id = Store.str(row, "userid"), card = Store.str(row, "cardno");
			if (Store.str(u, "userid").equals(id) || (id == null && card != null && card.equals(Store.str(u, "usersfzh")))) out.add(row);
		}
		return out;
	}

	static JsonArray array(List<JsonObject> rows) {
		JsonArray a = new JsonArray();
		for (JsonObject o : rows) a.add(o);
		return a;
	}

	static Object mine(Request r, String table) throws ServiceException {
		List<JsonObject> rows = own(r, table);
		return rows.isEmpty() ? null : array(rows);
	}

	static String now() {
		return format(new Date(), DATETIME);
	}

	static void setUser(Request r, String field, String value) throws ServiceException {
		r.store().set(Request.USERS, "userid", uid(r), field, value);
	}

	static JsonArray idList(Request r, String key) {
		JsonElement e = r.bean().get(key);
		JsonArray out = new JsonArray();
		if (e == null || e.isJsonNull()) return out;
		if (e.isJsonArray()) {
			for (JsonElement x : e.getAsJsonArray()) out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
			return out;
		}
		String s = e.getAsString().trim();
		if (s.startsWith("[")) {
			try {
				for (JsonElement x : JsonParser.parseString(s).getAsJsonArray()) out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
				return out;
			} catch (RuntimeException ignored) {
				// not JSON: read it as a comma separated list
			}
		}
		for (String p : s.replace("[", "").replace("]", "").replace("\"", "").split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
		return out;
	}

	// ---- mine tab ----

	/** bean {cardno}: {result: [course cards]} of the caller (same card fields as course_sAuthenticationCourses). */
	static Object myCourses(Request r) throws ServiceException {
		JsonObject res = new JsonObject();
		res.add("result", (JsonArray) CoreServices.authenticationCourses(r));
		return res;
	}

	// ---- profile ----

	/**
	 * bean {userid, precardno, and one of nickname / personname / cardno / mobile / profile}: changes
	 * that field of the caller. Nicknames and ID card numbers must not be taken by another user.
	 * Also serves the real-name screens: an ID card number sent marks the user real-name verified.
	 * Result: the user fields as at login plus cardno and mobile.
	 */
	static Object updatePerson(Request r) throws ServiceException {
		JsonObject u = r.requireUser();
		String userid = Store.str(u, "userid");
		String[][] map = {{"nickname", "nickname"}, {"personname", "personname"}, {"cardno", "usersfzh"},
			{"mobile", "userphone"}, {"profile", "profile"}, {"sex", "sex"}, {"certtype", "certtype"}};
		JsonObject ch = new JsonObject();
		for (String[] m : map) {
			String v = r.str(m[0]);
			if (v == null) continue;
			v = v.trim();
			if (("nickname".equals(m[0]) || "cardno".equals(m[0])) && !v.isEmpty()) {
				JsonObject other = r.store().findOne(Request.USERS, m[1], v);
				if (other != null && !userid.equals(Store.str(other, "userid"))) {
					throw new ServiceException("cardno".equals(m[0]) ? "该身份证号已被使用" : "该昵称已被使用");
				}
			}
			if ("cardno".equals(m[0]) && !v.isEmpty()) ch.addProperty("isrealcardno", "1");
			if ("personname".equals(m[0]) && v.isEmpty()) throw new ServiceException("姓名不能为空");
			if ("mobile".equals(m[0]) && !v.matches("1\\d{10}")) throw new ServiceException("请填写正确的手机号");
			if ("cardno".equals(m[0])) v = v.toUpperCase();
			ch.addProperty(m[1], v);
		}
		if (ch.size() == 0) throw new ServiceException("没有要修改的信息");
		r.store().update(Request.USERS, "userid", userid, ch);
		r.desc("修改成功");
		JsonObject res = new JsonObject();
		JsonObject n = r.store().findOne(Request.USERS, "userid", userid);
		for (String f : CoreServices.USER_FIELDS) res.addProperty(f, orEmpty(Store.str(n, f)));
		res.addProperty("cardno", orEmpty(Store.str(n, "usersfzh")));
		res.addProperty("mobile", orEmpty(Store.str(n, "userphone")));
		return res;
	}

	/** bean {userid ("INSH_" + userid), nickname, userheadurl}: the caller's IM name and picture, kept in impersons. */
	static Object imPersonInfo(Request r) throws ServiceException {
		String id = "INSH_" + uid(r);
		JsonObject row = new JsonObject();
		row.addProperty("userid", id);
		row.addProperty("nickname", r.text("nickname"));
		row.addProperty("userheadurl", r.text("userheadurl"));
		r.store().delete("impersons", "userid", id);
		r.store().insert("impersons", row);
		return null;
	}

	/** bean {bytestr: Base64 image}: stores it and answers {userheadurl|wechatimgurl|...: url}. */
	static Object uploadImage(Request r, String field, String kind) throws ServiceException {
		String userid = uid(r);
		String data = r.text("bytestr");
		if (data.isEmpty()) throw new ServiceException("图片不能为空");
		JsonObject img = new JsonObject();
		img.addProperty("userid", userid);
		img.addProperty("kind", kind);
		img.addProperty("size", data.length());
		img.addProperty("time", now());
		JsonObject saved = r.store().insert("images", img);
		String url = "http://127.0.0.1:" + BackendServer.DEFAULT_PORT + "/images/" + kind + "_" + Store.str(saved, "id") + ".jpg";
		Files.keep(r.store(), url, data);
		setUser(r, field, url);
		JsonObject res = new JsonObject();
		res.addProperty(field, url);
		res.addProperty("url", url);
		r.desc("上传成功");
		return res;
	}

	/** bean {cardno}: the electronic ID photo {uploadphotourl, photostate "1" uploaded / "0"}. */
	static Object ecardPhoto(Request r) throws ServiceException {
		String url = orEmpty(Store.str(r.requireUser(), "userexampic"));
		JsonObject res = new JsonObject();
		res.addProperty("uploadphotourl", url);
		res.addProperty("userexampic", url);
		res.addProperty("photostate", url.isEmpty() ? "0" : "1");
		return res;
	}

	/** bean {cardno}: the caller's practice certificate (one record); a failure when there is none. */
	static Object devCert(Request r) throws ServiceException {
		List<JsonObject> rows = own(r, "devcerts");
		if (rows.isEmpty()) throw new ServiceException("没有查询到数据");
		return rows.get(0);
	}

	/** bean {cardno}: practice information {certdesc, certfrom (1 = from the regulator), certno, orgname, ...}. */
	static Object devCertInfo(Request r) throws ServiceException {
		List<JsonObject> rows = own(r, "devcerts");
		JsonObject res = rows.isEmpty() ? new JsonObject() : rows.get(0);
		if (!res.has("certdesc")) res.addProperty("certdesc", rows.isEmpty() ? "未填写" : orEmpty(Store.str(res, "certtype")));
		if (!res.has("certfrom")) res.addProperty("certfrom", "0");
		return res;
	}

	/** bean {certtype, certno, orgname, scopeareaname, scopecodename, registertime}: the local practice record. */
	static Object updateDevCert(Request r) throws ServiceException {
		JsonObject u = r.requireUser();
		String userid = Store.str(u, "userid");
		List<JsonObject> rows = own(r, "devcerts");
		if (!rows.isEmpty() && "1".equals(Store.str(rows.get(0), "certfrom"))) throw new ServiceException("执业信息来自监管系统，不可修改");
		JsonObject row = new JsonObject();
		for (String f : new String[]{"certtype", "certno", "orgname", "scopeareaname", "scopecodename", "registertime", "certstart", "certend"}) {
			if (r.str(f) != null) row.addProperty(f, r.text(f));
		}
		row.addProperty("certdesc", orEmpty(Store.str(row, "certtype")));
		row.addProperty("certfrom", "0");
		if (rows.isEmpty()) {
			row.addProperty("userid", userid);
			row.addProperty("cardno", Store.str(u, "usersfzh"));
			r.store().insert("devcerts", row);
		} else {
			r.store().update("devcerts", "userid", userid, row);
		}
		r.desc("保存成功");
		return row;
	}

	/** bean {cardno}: {isabletomodify "1"/"0"} (the phone may be changed unless locked on the user row). */
	static Object ableToModifyMobile(Request r) throws ServiceException {
		JsonObject res = new JsonObject();
		res.addProperty("isabletomodify", "0".equals(Store.str(r.requireUser(), "mobilemodifiable")) ? "0" : "1");
		return res;
	}

	/** bean {usersfzh, bindphone}: sends (records) a 6-digit SMS code for binding that phone. */
	static Object bindPhoneCode(Request r) throws ServiceException {
		String phone = r.required("bindphone", "手机号不能为空");
		if (!phone.matches("1\\d{10}")) throw new ServiceException("手机号格式不正确");
		JsonObject other = r.store().findOne(Request.USERS, "userphone", phone);
		if (other != null && !Store.str(other, "userid").equals(uid(r))) throw new ServiceException("该手机号已被其他账号绑定");
		HomeServices.issueCode(r, phone, "bindphone");
		return null;
	}

	/** The SMS codes are those of the login services (HomeServices, table smscodes). */
	static void checkCode(Request r, String phone, String code) throws ServiceException {
		HomeServices.checkCode(r, phone, code);
	}

	/** bean {userid, cardno, mobile, mobilecode}: binds the new phone after checking the SMS code; result {mobile}. */
	static Object updateMobile(Request r) throws ServiceException {
		String phone = r.required("mobile", "手机号不能为空");
		checkCode(r, phone, r.required("mobilecode", "验证码不能为空"));
		setUser(r, "userphone", phone);
		JsonObject res = new JsonObject();
		res.addProperty("mobile", phone);
		r.desc("绑定成功");
		return res;
	}

	/**
	 * bean {cardno, mobile, mobilecode}: switches on login by phone after checking the SMS code
	 * (sent through bbt_login_sMobileCheckMsgCode with checktype 3); result {isopenmobilelogin, userphone}.
	 */
	static Object openMobileLogin(Request r) throws ServiceException {
		String phone = r.required("mobile", "手机号不能为空");
		checkCode(r, phone, r.required("mobilecode", "验证码不能为空"));
		JsonObject ch = new JsonObject();
		ch.addProperty("isopenmobilelogin", "1");
		ch.addProperty("userphone", phone);
		r.store().update(Request.USERS, "userid", uid(r), ch);
		r.desc("开通成功");
		return ch;
	}

	/** bean {userid, cardno, openid, weixinnickname}: binds the WeChat account (wenxinstatus "1") unless another user has it. */
	static Object wxBind(Request r) throws ServiceException {
		String openid = r.required("openid", "微信授权失败");
		JsonObject other = r.store().findOne(Request.USERS, "wxopenid", openid);
		if (other != null && !uid(r).equals(Store.str(other, "userid"))) throw new ServiceException("该微信已绑定其他账号");
		JsonObject ch = new JsonObject();
		ch.addProperty("wenxinstatus", "1");
		ch.addProperty("wxopenid", openid);
		ch.addProperty("weixinnickname", r.text("weixinnickname"));
		r.store().update(Request.USERS, "userid", uid(r), ch);
		r.desc("绑定成功");
		return null;
	}

	/** bean {userid, cardno}: unbinds WeChat (wenxinstatus "0"). */
	static Object wxUnbind(Request r) throws ServiceException {
		JsonObject ch = new JsonObject();
		ch.addProperty("wenxinstatus", "0");
		ch.addProperty("weixinnickname", "");
		r.store().update(Request.USERS, "userid", uid(r), ch);
		r.desc("解绑成功");
		return null;
	}

	/** bean {cardno, content, fdemail (phone)}: records the feedback. */
	static Object feedback(Request r) throws ServiceException {
		String content = r.required("content", "反馈内容不能为空");
		JsonObject f = new JsonObject();
		f.addProperty("userid", uid(r));
		f.addProperty("content", content);
		f.addProperty("phone", r.text("fdemail"));
		f.addProperty("time", now());
		r.store().insert("feedbacks", f);
		r.desc("提交成功");
		return null;
	}

	// ---- honours and products ----

	/** bean {cardno, userid}: [{id, personalhonordesc}] of the caller, oldest first. */
	static Object honors(Request r) throws ServiceException {
		JsonArray out = new JsonArray();
		for (JsonObject h : own(r, "honors")) {
			JsonObject o = new JsonObject();
			o.addProperty("id", Store.str(h, "id"));
			o.addProperty("personalhonordesc", orEmpty(Store.str(h, "personalhonordesc")));
			out.add(o);
		}
		return out;
	}

	/** bean {cardno, personalhonordesc, [id]}: adds (or with update, changes) one honour. */
	static Object saveHonor(Request r, boolean update) throws ServiceException {
		String userid = uid(r);
		String desc = r.str("personalhonordesc") != null ? r.text("personalhonordesc") : r.text("honordesc");
		if (desc.isEmpty()) throw new ServiceException("荣誉内容不能为空");
		if (update) {
			String id = r.required("id", "荣誉编号不能为空");
			JsonObject h = r.store().findOne("honors", "id", id);
			if (h == null || !userid.equals(Store.str(h, "userid"))) throw new ServiceException("荣誉不存在");
			r.store().set("honors", "id", id, "personalhonordesc", desc);
		} else {
			JsonObject h = new JsonObject();
			h.addProperty("userid", userid);
			h.addProperty("personalhonordesc", desc);
			h.addProperty("time", now());
			r.store().insert("honors", h);
		}
		r.desc("保存成功");
		return null;
	}

	/** bean {userid, cardno, id: ids (array or comma list), delecttype "1" honours / "2" products}: deletes the caller's rows. */
	static Object deleteItems(Request r) throws ServiceException {
		String userid = uid(r);
		String type = r.text("delecttype");
		String table = "2".equals(type) ? "products" : "honors";
		String key = "products".equals(table) ? "productid" : "id";
		int n = 0;
		for (JsonElement e : idList(r, "id")) {
			JsonObject row = r.store().findOne(table, key, e.getAsString());
			if (row != null && userid.equals(Store.str(row, "userid"))) n += r.store().delete(table, key, e.getAsString());
		}
		if (n == 0) throw new ServiceException("没有可删除的内容");
		r.desc("删除成功");
		return null;
	}

	/** bean {cardno, userid}: [{productid, productname, productdesc}] of the caller. */
	static Object products(Request r) throws ServiceException {
		JsonArray out = new JsonArray();
		for (JsonObject p : own(r, "products")) {
			JsonObject o = new JsonObject();
			for (String f : new String[]{"productid", "productname", "productdesc"}) o.addProperty(f, orEmpty(Store.str(p, f)));
			out.add(o);
		}
		return out;
	}

	/**
	 * bean {productname, productdesc, [productid]}: adds or changes an insurance product of the caller; result
	 * {showname: the count as the info row shows it ("2个"), and no points: acquiredscore "0", infostate "0", remindwords}.
	 */
	static Object saveProduct(Request r, boolean update) throws ServiceException {
		String userid = uid(r);
		String name = r.required("productname", "产品名称不能为空");
		String desc = r.required("productdesc", "产品介绍不能为空");
		JsonObject p = new JsonObject();
		p.addProperty("productname", name);
		p.addProperty("productdesc", desc);
		if (update) {
			String id = r.required("productid", "产品编号不能为空");
			JsonObject old = r.store().findOne("products", "productid", id);
			if (old == null || !userid.equals(Store.str(old, "userid"))) throw new ServiceException("产品不存在");
			r.store().update("products", "productid", id, p);
		} else {
			p.addProperty("userid", userid);
			p.addProperty("productid", String.valueOf(r.store().nextId("products", "productid")));
			r.store().insert("products", p);
		}
		r.desc("保存成功");
		JsonObject res = new JsonObject();
		res.addProperty("showname", r.store().find("products", "userid", userid).size() + "个");
		res.addProperty("acquiredscore", "0");
		res.addProperty("infostate", "0");
		res.addProperty("remindwords", "产品保存成功");
		return res;
	}

	// ---- orders, spending, invoices ----

	/**
	 * bean {userid[, cardno]}: the caller's orders, newest first: [{out_trade_no, subject, payfee,
	 * total_fee, createtime, endtime, trade_state (int), trade_type, buytype (int)}]; no result when there are none.
	 */
	static Object orderList(Request r) throws ServiceException {
		List<JsonObject> rows = allOrders(r);
		if (rows.isEmpty()) return null;
		rows.sort(Comparator.comparing((JsonObject o) -> orEmpty(Store.str(o, "createtime"))).reversed());
		JsonArray out = new JsonArray();
		for (JsonObject o : rows) {
			JsonObject x = new JsonObject();
			for (String f : new String[]{"out_trade_no", "subject", "payfee", "total_fee", "createtime", "endtime", "trade_type"}) {
				x.addProperty(f, orEmpty(Store.str(o, f)));
			}
			x.addProperty("orderid", Store.str(o, "out_trade_no"));
			x.addProperty("trade_state", toInt(Store.str(o, "trade_state")));
			x.addProperty("buytype", toInt(Store.str(o, "buytype")));
			out.add(x);
		}
		return out;
	}

	/**
	 * The caller's fee orders and, in the same shape, the course orders made through CourseServices
	 * (buytype 1), the health-check bookings of HealthServices (buytype 4) and the VIP cards taken
	 * (vipreceipts of the core services, buytype 5).
	 */
	static List<JsonObject> allOrders(Request r) throws ServiceException {
		List<JsonObject> rows = own(r, "feeorders");
		for (JsonObject o : own(r, HealthServices.ORDERS)) {
			rows.add(order(Store.str(o, "orderid"), orEmpty(Store.str(o, "storename")) + " " + orEmpty(Store.str(o, "machinemodelname")), orEmpty(Store.str(o, "total_fee")),
				Store.str(o, "createtime"), Store.str(o, "paytime"), HealthServices.tradeState(o), Store.str(o, "paytype"), "4", false));
		}
		for (JsonObject o : own(r, "vipreceipts")) {
			JsonObject g = r.store().findOne("vipgoods", "id", Store.str(o, "goodsid"));
			String points = toInt(Store.str(g, "score")) > 0 ? toInt(Store.str(g, "score")) + "积分" : "免费领取";
			rows.add(order("VIP" + Store.str(o, "id"), orEmpty(Store.str(g, "goodsname")), "0.00", Store.str(o, "time"), Store.str(o, "time"), 1, points, "5", true));
		}
		for (JsonObject o : own(r, "orders")) {
			if (Store.str(o, "courseid") == null) continue;
			rows.add(order(Store.str(o, "signupid"), orEmpty(Store.str(o, "name")), orEmpty(Store.str(o, "price")), Store.str(o, "createtime"),
				Store.str(o, "paytime"), "1".equals(Store.str(o, "state")) ? 1 : 0, "", "1", true));
		}
		return rows;
	}

	/** An order row as orderList reads it; with item, one subject item of that name and price (the order detail's). */
	static JsonObject order(String no, String subject, String fee, String createtime, String endtime, int state, String tradeType, String buytype, boolean item) {
		JsonObject x = new JsonObject();
		x.addProperty("out_trade_no", orEmpty(no));
		x.addProperty("subject", subject);
		x.addProperty("payfee", fee);
		x.addProperty("total_fee", fee);
		x.addProperty("createtime", orEmpty(createtime));
		x.addProperty("endtime", orEmpty(endtime));
		x.addProperty("trade_state", String.valueOf(state));
		x.addProperty("trade_type", orEmpty(tradeType));
		x.addProperty("buytype", buytype);
		if (item) {
			JsonObject it = new JsonObject();
			it.addProperty("subjectname", subject);
			it.addProperty("cdnurl", "");
			it.addProperty("payprice", fee);
			JsonArray items = new JsonArray();
			items.add(it);
			x.add("subject_items", items);
		}
		return x;
	}

	static JsonObject ownOrder(Request r) throws ServiceException {
		String id = r.required("orderid", "订单号不能为空");
		for (JsonObject o : allOrders(r)) if (id.equals(Store.str(o, "out_trade_no"))) return o;
		throw new ServiceException("订单不存在");
	}

	/** bean {orderid, state, pagenumber, pagesize}: {out_trade_no, total_fee, payfee, pnum, subject: [..]} of the caller's order. */
	static Object orderDetail(Request r) throws ServiceException {
		JsonObject o = ownOrder(r);
		JsonArray subjects = o.has("subject_items") ? o.getAsJsonArray("subject_items") : new JsonArray();
		JsonObject res = new JsonObject();
		res.addProperty("out_trade_no", Store.str(o, "out_trade_no"));
		res.addProperty("orderid", Store.str(o, "out_trade_no"));
		res.addProperty("orderno", Store.str(o, "out_trade_no"));
		res.addProperty("total_fee", orEmpty(Store.str(o, "total_fee")));
		res.addProperty("payfee", orEmpty(Store.str(o, "payfee")));
		res.addProperty("createtime", orEmpty(Store.str(o, "createtime")));
		res.addProperty("pnum", subjects.size());
		res.add("subject", subjects);
		return res;
	}

	/** Same as orderDetail, but subject is the single service bought {servicename, purchasetimes, cdnurl}. */
	static Object twoServiceOrderDetail(Request r) throws ServiceException {
		JsonObject res = (JsonObject) orderDetail(r);
		JsonArray subjects = res.getAsJsonArray("subject");
		res.add("subject", subjects.size() > 0 ? subjects.get(0) : new JsonObject());
		return res;
	}

	/** bean {cardno}: the caller's paid charges not yet invoiced [{id, orderid, planname, createtime, feereally}]. */
	static Object uninvoicedCharges(Request r) throws ServiceException {
		List<JsonObject> rows = own(r, "charges");
		rows.removeIf(c -> Store.str(c, "invoiceid") != null && !Store.str(c, "invoiceid").isEmpty());
		if (rows.isEmpty()) return null;
		JsonArray out = new JsonArray();
		for (JsonObject c : rows) {
			JsonObject x = new JsonObject();
			for (String f : new String[]{"id", "orderid", "planname", "createtime", "feereally"}) x.addProperty(f, orEmpty(Store.str(c, f)));
			out.add(x);
		}
		return out;
	}

	static final String[] INVOICE_FIELDS = {"customername", "addressee", "mobile", "sendaddress", "taxpayertype", "zzs_taxno",
		"zzs_companyname", "zzs_address", "zzs_phone", "zzs_openbyzbank", "zzs_bankcardno"};

	/**
	 * bean {chargelistids: [charge ids], invoicebean: {customertype 0 person / 1 company, invtype 3
	 * normal / 4 VAT special, invoiceitem 4 service / 5 course, customername, addressee, mobile,
	 * sendaddress, taxpayertype 0 一般纳税人, zzs_*...}}: records an invoice request for the caller's
	 * uninvoiced charges; the result is the new invoice id (a string).
	 */
	static Object addInvoice(Request r) throws ServiceException {
		JsonObject u = r.requireUser();
		String userid = Store.str(u, "userid");
		JsonElement ib = r.bean().get("invoicebean");
		JsonObject inv = ib == null ? null : ib.isJsonObject() ? ib.getAsJsonObject() : JsonParser.parseString(ib.getAsString()).getAsJsonObject();
		if (inv == null) throw new ServiceException("发票信息不能为空");
		JsonArray ids = idList(r, "chargelistids");
		if (ids.size() == 0) throw new ServiceException("请选择要开票的订单");
		int ctype = toInt(Store.str(inv, "customertype")), itype = toInt(Store.str(inv, "invtype"));
		if (ctype == 0 && itype == 4) throw new ServiceException("个人抬头只能开具普通发票");
		if (orEmpty(Store.str(inv, "customername")).trim().isEmpty()) throw new ServiceException("发票抬头不能为空");
		if (orEmpty(Store.str(inv, "addressee")).trim().isEmpty() || orEmpty(Store.str(inv, "sendaddress")).trim().isEmpty()) {
			throw new ServiceException("收件人信息不完整");
		}
		if (ctype == 1 && orEmpty(Store.str(inv, "zzs_taxno")).trim().isEmpty()) throw new ServiceException("纳税人识别号不能为空");
		List<JsonObject> charges = new ArrayList<>();
		double amt = 0;
		for (JsonElement e : ids) {
			JsonObject c = r.store().findOne("charges", "id", e.getAsString());
			if (c == null || !userid.equals(Store.str(c, "userid"))) throw new ServiceException("订单不存在");
			if (Store.str(c, "invoiceid") != null && !Store.str(c, "invoiceid").isEmpty()) throw new ServiceException("订单已开过发票");
			charges.add(c);
			amt += CoreServices.toDouble(Store.str(c, "feereally"));
		}
		JsonObject row = new JsonObject();
		row.addProperty("userid", userid);
		row.addProperty("cardno", Store.str(u, "usersfzh"));
		for (String f : INVOICE_FIELDS) row.addProperty(f, orEmpty(Store.str(inv, f)));
		row.addProperty("customertype", ctype == 1 ? "公司" : "个人");
		row.addProperty("invtype", itype == 4 ? "增值税专用发票" : "普通发票");
		row.addProperty("invoiceitem", toInt(Store.str(inv, "invoiceitem")) == 4 ? "服务费" : "课程费");
		if ("0".equals(Store.str(inv, "taxpayertype"))) row.addProperty("taxpayertype", "一般纳税人");
		row.addProperty("amt", String.format("%.2f", amt));
		row.addProperty("invstate", "1");
		row.addProperty("createdate", now());
		row.addProperty("billno", "");
		row.addProperty("trackingname", "");
		row.addProperty("trackingnumber", "");
		String id = Store.str(r.store().insert("invoices", row), "id");
		for (JsonObject c : charges) r.store().set("charges", "id", Store.str(c, "id"), "invoiceid", id);
		r.desc("发票申请提交成功");
		return id;
	}

	/** bean {cardno}: the caller's invoices, newest first [{id, customername, amt, createdate, invstate}]. */
	static Object invoices(Request r) throws ServiceException {
		List<JsonObject> rows = own(r, "invoices");
		rows.sort(Comparator.comparing((JsonObject o) -> orEmpty(Store.str(o, "createdate"))).reversed());
		JsonArray out = new JsonArray();
		for (JsonObject i : rows) {
			JsonObject x = new JsonObject();
			for (String f : new String[]{"id", "customername", "amt", "createdate", "invstate"}) x.addProperty(f, orEmpty(Store.str(i, f)));
			out.add(x);
		}
		return out;
	}

	/** bean {id}: one invoice of the caller with its charges (chargebeans). */
	static Object invoiceDetail(Request r) throws ServiceException {
		String id = r.required("id", "发票编号不能为空");
		JsonObject inv = r.store().findOne("invoices", "id", id);
		if (inv == null || !uid(r).equals(Store.str(inv, "userid"))) throw new ServiceException("发票不存在");
		JsonArray cb = new JsonArray();
		for (JsonObject c : r.find("charges", "invoiceid", id)) {
			JsonObject x = new JsonObject();
			for (String f : new String[]{"orderid", "planname", "createtime", "feereally"}) x.addProperty(f, orEmpty(Store.str(c, f)));
			cb.add(x);
		}
		inv.add("chargebeans", cb);
		return inv;
	}

	/** The VIP payment services: no payment channel is reachable, so the order stays unpaid. */
	static Object unpaid(Request r) throws ServiceException {
		r.requireUser();
		throw new ServiceException("支付服务暂不可用，订单未支付");
	}

	// ---- customers ----

	static JsonObject customerCard(JsonObject c) {
		JsonObject x = new JsonObject();
		for (String f : new String[]{"openid", "cardno", "wxnickname", "wximgurl", "checktime", "dynamicdesc", "times", "title"}) {
			x.addProperty(f, orEmpty(Store.str(c, f)));
		}
		return x;
	}

	/** bean {cardno}: {sumcount, actices: newest customers (5), gongjus: tools, zhanyes: display tools}. */
	static Object acquisition(Request r) throws ServiceException {
		List<JsonObject> rows = own(r, "customers");
		rows.sort(Comparator.comparing((JsonObject o) -> orEmpty(Store.str(o, "checktime"))).reversed());
		JsonArray act = new JsonArray();
		for (JsonObject c : rows) if (act.size() < 5) act.add(customerCard(c));
		JsonObject res = new JsonObject();
		res.addProperty("sumcount", String.valueOf(rows.size()));
		res.add("actices", act);
		res.add("gongjus", array(r.find("acquisitiontools", "kind", "gongju")));
		res.add("zhanyes", array(r.find("acquisitiontools", "kind", "zhanye")));
		return res;
	}

	/** bean {cardno, pagenum, pagesize}: {sumcount, actices: one page of the caller's customers, in groups of the same title}. */
	static Object allCustomers(Request r) throws ServiceException {
		List<JsonObject> rows = own(r, "customers");
		rows.sort(Comparator.comparing((JsonObject o) -> orEmpty(Store.str(o, "checktime"))).reversed());
		int size = Math.max(1, toInt(r.text("pagesize").isEmpty() ? "10" : r.text("pagesize")));
		int page = Math.max(1, toInt(r.text("pagenum").isEmpty() ? "1" : r.text("pagenum")));
		JsonArray act = new JsonArray();
		for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
			JsonObject c = customerCard(rows.get(i));
			JsonArray last = act.size() == 0 ? null : act.get(act.size() - 1).getAsJsonArray();
			if (last == null || !Store.str(last.get(0).getAsJsonObject(), "title").equals(Store.str(c, "title"))) act.add(last = new JsonArray());
			last.add(c);
		}
		JsonObject res = new JsonObject();
		res.addProperty("sumcount", String.valueOf(rows.size()));
		if (act.size() > 0) res.add("actices", act);
		return res;
	}

	/** bean {cardno, openid, pagenum, pagesize}: {wxnickname, wximgurl, sumcount, actices: [{title, dynamicdesc}]}. */
	static Object customerDetail(Request r) throws ServiceException {
		String openid = r.required("openid", "客户不存在");
		JsonObject cust = null;
		for (JsonObject c : own(r, "customers")) if (openid.equals(Store.str(c, "openid"))) cust = c;
		if (cust == null) throw new ServiceException("客户不存在");
		List<JsonObject> acts = r.find("customeractions", "openid", openid);
		acts.sort(Comparator.comparing((JsonObject o) -> orEmpty(Store.str(o, "time"))).reversed());
		int size = Math.max(1, toInt(r.text("pagesize").isEmpty() ? "10" : r.text("pagesize")));
		int page = Math.max(1, toInt(r.text("pagenum").isEmpty() ? "1" : r.text("pagenum")));
		JsonArray out = new JsonArray();
		for (int i = (page - 1) * size; i < Math.min(acts.size(), page * size); i++) {
			JsonObject x = new JsonObject();
			x.addProperty("title", orEmpty(Store.str(acts.get(i), "title")));
			x.addProperty("dynamicdesc", orEmpty(Store.str(acts.get(i), "dynamicdesc")));
			out.add(x);
		}
		JsonObject res = new JsonObject();
		res.addProperty("wxnickname", orEmpty(Store.str(cust, "wxnickname")));
		res.addProperty("wximgurl", orEmpty(Store.str(cust, "wximgurl")));
		res.addProperty("sumcount", String.valueOf(acts.size()));
		res.add("actices", out);
		return res;
	}

	// ---- health-check reports ----

	/** bean {}: the project names ["血常规", ...] in order. */
	static Object reportProjects(Request r) {
		JsonArray out = new JsonArray();
		for (JsonElement e : sorted(r.store().list("reportprojects"))) out.add(orEmpty(Store.str(e.getAsJsonObject(), "projectname")));
		return out;
	}

	/** bean {projectname}: the indexes of that project [{num, indexname, projectname}]. */
	static Object reportIndexes(Request r) throws ServiceException {
		String p = r.required("projectname", "项目名称不能为空");
		JsonArray out = new JsonArray();
		for (JsonObject i : r.find("reportindexes", "projectname", p)) {
			JsonObject x = new JsonObject();
			for (String f : new String[]{"num", "indexname", "projectname"}) x.addProperty(f, orEmpty(Store.str(i, f)));
			out.add(x);
		}
		return out;
	}

	/** bean {projectname, num}: one index {indexname, projectname, referencerange, upmeaning, downmeaing, advice}. */
	static Object reportInfo(Request r) throws ServiceException {
		String p = r.required("projectname", "项目名称不能为空"), num = r.required("num", "指标编号不能为空");
		for (JsonObject i : r.find("reportindexes", "projectname", p)) if (num.equals(Store.str(i, "num"))) return i;
		throw new ServiceException("未找到该指标的解读");
	}

	// ---- product fee-rate upload ----

	/**
	 * Multipart form {customPath, productname, cardno, userid} with one or more file parts: records
	 * the upload of the caller (form userid when there is no apptoken) and answers {count, productname}.
	 */
	static Object rateUpload(Request r) throws ServiceException {
		String userid = r.userId() != null ? r.userId() : r.form().get("userid");
		if (userid == null || userid.isEmpty()) throw ServiceException.sessionTimeout();
		String product = orEmpty(r.param("productname")).trim();
		if (product.isEmpty()) throw new ServiceException("产品名称不能为空");
		if (r.files().isEmpty()) throw new ServiceException("请选择要上传的文件");
		for (java.util.Map.Entry<String, byte[]> f : r.files().entrySet()) {
			JsonObject row = new JsonObject();
			row.addProperty("userid", userid);
			row.addProperty("productname", product);
			row.addProperty("field", f.getKey());
			row.addProperty("size", f.getValue().length);
			row.addProperty("path", orEmpty(r.param("customPath")));
			row.addProperty("time", now());
			r.store().insert("rateuploads", row);
		}
		JsonObject res = new JsonObject();
		res.addProperty("count", r.files().size());
		res.addProperty("productname", product);
		r.desc("上传成功");
		return res;
	}
}
