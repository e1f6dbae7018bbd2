// Part of the backend stand-in used by the tests and the start command: study-platform sign-in and course cache services.
package stubserver.services;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

import stubserver.BackendServer;
import stubserver.Registrar;
import stubserver.Request;
import stubserver.ServiceException;
import stubserver.Store;

/**
 * Study platform (channel api, bean decrypted by SplatCrypto): studyLogin (CheckService,
 * BYUtilModule.checkUpUser) binds the device to a user; studyGetTrainDownloadStructure
 * (CacheCoursePresenter) gives a course catalogue; studyGetTrainDownloadInfo (DownloadCoursePresenter)
 * gives the cached courses of the device's user. App channel: bbt_course_sVideoPlayBeanByAndroid
 * (AddDownloadActivity) gives the download source of one courseware.
 * Files: GET /files/{name} serves the course files of table servedfiles ({name, size}; the bytes follow
 * from the name; pictures, PDFs ({name, pages}) and APKs are made by stubserver.Files), honouring
 * "Range: bytes=N-" with 206; each request is logged in filerequests.
 * Tables: users, splatcourses, splatstudents, splatsessions, splatcoursewares, splatstudyrecords.
 */
public class DownloadServices implements Registrar {

	@Override
	public void registerAll(BackendServer s) {
		s.register("studyLogin", DownloadServices::studyLogin);
		s.register("studyGetTrainDownloadStructure", DownloadServices::downloadStructure);
		s.register("studyGetTrainDownloadInfo", DownloadServices::downloadInfo);
		s.register("bbt_course_sVideoPlayBeanByAndroid", DownloadServices::videoPlayBean);
	}

	/** bean {userId,userName,cardNo} or {userid,username,cardno,...}; form devicebean = device JSON. */
	static Object studyLogin(Request r) throws ServiceException {
		String userid = first(r, "userId", "userid");
		String cardno = first(r, "cardNo", "cardno");
		if (userid.isEmpty()) throw new ServiceException("用户信息不完整");
		JsonObject user = r.store().findOne(Request.USERS, "userid", userid);
		if (user == null) throw new ServiceException("用户不存在");
		if (!cardno.isEmpty() && !cardno.equals(Store.str(user, "usersfzh"))) throw new ServiceException("证件号与用户不符");
		String deviceid = r.header("deviceid");
		if (deviceid == null || deviceid.isEmpty()) throw new ServiceException("缺少设备信息");
		JsonObject session = new JsonObject();
		session.addProperty("deviceid", deviceid);
		session.addProperty("userid", userid);
		session.addProperty("logintime", new SimpleDateFormat(CoreServices.DATETIME).format(new Date()));
		String device = r.form().get("devicebean");
		if (device != null) session.addProperty("devicebean", device);
		r.store().delete("splatsessions", "deviceid", deviceid);
		r.store().insert("splatsessions", session);
		JsonObject out = new JsonObject();
		out.addProperty("userid", userid);
		out.addProperty("username", Store.str(user, "personname"));
		out.addProperty("cardno", Store.str(user, "usersfzh"));
		r.desc("登录成功");
		return out;
	}

	/** bean {courseid, studentno}: the catalogue tree of a course the student is enrolled in. */
	static Object downloadStructure(Request r) throws ServiceException {
		String courseid = r.required("courseid", "课程编号不能为空");
		JsonObject course = r.store().findOne("splatcourses", "groupid", courseid);
		if (course == null) throw new ServiceException("课程不存在");
		String studentno = r.text("studentno");
		if (!studentno.isEmpty()) {
			JsonObject enrol = r.store().findOne("splatstudents", "studentno", studentno);
			if (enrol == null || !courseid.equals(Store.str(enrol, "courseid"))) throw new ServiceException("未报名该课程");
		}
		JsonObject out = new JsonObject();
		out.addProperty("courseid", courseid);
		out.addProperty("name", Store.str(course, "groupname"));
		JsonElement tree = course.get("strucureinfo");
		out.add("strucureinfo", tree == null ? new JsonArray() : tree);
		return out;
	}

	/** bean {courseids:"a;b"}: those courses with the device user's studentno. */
	static Object downloadInfo(Request r) throws ServiceException {
		String userid = sessionUser(r);
		Set<String> ids = new LinkedHashSet<>();
		for (String id : r.text("courseids").split(";")) if (!id.trim().isEmpty()) ids.add(id.trim());
		JsonArray out = new JsonArray();
		for (String id : ids) {
			JsonObject course = r.store().findOne("splatcourses", "groupid", id);
			if (course == null) continue;
			JsonObject row = new JsonObject();
			for (String k : new String[]{"groupid", "groupname", "grouptime", "cdnurl", "studystate"}) {
				row.addProperty(k, Store.str(course, k) == null ? "" : Store.str(course, k));
			}
			String studentno = "";
			for (JsonObject e : r.find("splatstudents", "courseid", id)) {
				if (userid.equals(Store.str(e, "userid"))) studentno = Store.str(e, "studentno");
			}
			row.addProperty("studentno", studentno);
			out.add(row);
		}
		return out;
	}

	/** bean {cardno, courseid, cwid, pathno, isdownload}: the play/download sources of a courseware. */
	static Object videoPlayBean(Request r) throws ServiceException {
		String cardno = r.required("cardno", "证件号不能为空");
		String courseid = r.required("courseid", "课程编号不能为空");
		String cwid = r.required("cwid", "课件编号不能为空");
		JsonObject user = r.store().findOne(Request.USERS, "usersfzh", cardno);
		if (user == null) throw new ServiceException("用户不存在");
		JsonObject cw = null;
		for (JsonObject row : r.find("splatcoursewares", "courseid", courseid)) {
			if (cwid.equals(Store.str(row, "cwid"))) cw = row;
		}
		JsonObject out = new JsonObject();
		JsonObject videoinfo = new JsonObject();
		JsonObject node = new JsonObject();
		node.addProperty("pathno", cw == null ? r.text("pathno") : Store.str(cw, "pathno"));
		videoinfo.add("cwnodeinfo", node);
		out.add("videoinfo", videoinfo);
		out.addProperty("isvideoinfonormal", cw != null);
		if (cw == null) {
			r.desc("该课件暂不支持下载");
			return out;
		}
		JsonArray main = new JsonArray();
		JsonElement sources = cw.get("vsource");
		if (sources != null && sources.isJsonArray()) {
			for (JsonElement v : sources.getAsJsonArray()) {
				JsonObject src = new JsonObject();
				src.addProperty("vsource", v.getAsString());
				main.add(src);
			}
		}
		JsonObject attr = new JsonObject();
		attr.add("videomain", main);
		videoinfo.add("videoattr", attr);
		String userid = Store.str(user, "userid");
		String recordKey = userid + "-" + courseid + "-" + cwid;
		JsonObject record = r.store().findOne("splatstudyrecords", "key", recordKey);
		if (record == null) {
			record = new JsonObject();
			record.addProperty("key", recordKey);
			record.addProperty("id", String.valueOf(r.store().nextId("splatstudyrecords")));
			record.addProperty("studentno", "ST" + userid + "-" + courseid);
			record.addProperty("effecttime", 0);
			r.store().insert("splatstudyrecords", record);
		}
		JsonObject sr = new JsonObject();
		sr.addProperty("id", Store.str(record, "id"));
		sr.addProperty("studentno", Store.str(record, "studentno"));
		sr.add("effecttime", record.get("effecttime"));
		out.add("studyrecordinfo", sr);
		return out;
	}

	/** The bytes of a course file of table servedfiles: a picture, PDF or APK by its name (see Files), else size bytes derived from the name. */
	public static byte[] fileBytes(Store store, String name) {
		JsonObject row = store.findOne("servedfiles", "name", name);
		if (row == null) return null;
		byte[] typed = stubserver.Files.typed(name, row);
		if (typed != null) return typed;
		byte[] b = new byte[Integer.parseInt(Store.str(row, "size"))];
		for (int i = 0; i < b.length; i++) b[i] = (byte) (name.hashCode() + i * 31 + i / 251);
		return b;
	}

	/** GET /files/{name}: the whole file (200) or, for "Range: bytes=N-", its tail (206); 404 when unknown. */
	public static void file(HttpExchange ex, Store store, String name) throws IOException {
		byte[] all = fileBytes(store, name);
		String range = ex.getRequestHeaders().getFirst("Range");
		JsonObject log = new JsonObject();
		log.addProperty("name", name);
		log.addProperty("range", range == null ? "" : range);
		store.insert("filerequests", log);
		int from = range == null || !range.matches("bytes=\\d+-") ? 0 : Integer.parseInt(range.substring(6, range.length() - 1));
		if (all == null || from > all.length) {
			ex.sendResponseHeaders(all == null ? 404 : 416, -1);
			return;
		}
		ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		if (from > 0) ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (all.length - 1) + "/" + all.length);
		ex.sendResponseHeaders(from > 0 ? 206 : 200, all.length - from);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(all, from, all.length - from);
		}
	}

	private static String sessionUser(Request r) throws ServiceException {
		String deviceid = r.header("deviceid");
		JsonObject s = deviceid == null ? null : r.store().findOne("splatsessions", "deviceid", deviceid);
		if (s == null) throw ServiceException.sessionTimeout();
		return Store.str(s, "userid");
	}

	private static String first(Request r, String a, String b) {
		String v = r.text(a);
		return v.isEmpty() ? r.text(b) : v;
	}
}
