// Part of the backend stand-in used by the tests and the start command: one parsed service call.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A service call: the form fields (one per top-level key of the app's outer bean), the parsed
 * inner "bean", the headers (apptoken, bbkey, App-Version, OSType, deviceid, Cookie), the Store
 * and the calling user, found through the apptoken header in the "tokens" table.
 */
public class Request {
	/** Channel of the ordinary app services, /restservices/inshapp/{service}/query. */
	public static final String INSHAPP = "inshapp";
	/** Channel of the study platform, /restservices/api/{service}/query (DES-encrypted bean). */
	public static final String SPLAT = "api";
	public static final String USERS = "users";
	public static final String TOKENS = "tokens";

	private final String service;
	private final String channel;
	private final Map<String, String> form;
	private final Map<String, byte[]> files;
	private final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	private final Map<String, String> responseHeaders = new LinkedHashMap<>();
	private final Store store;
	private final String beanText;
	private final JsonObject bean;
	private String desc = "操作成功";
	private int state = 1;
	private JsonObject user;
	private boolean userLooked;

	/**
	 * beanText is the text of the "bean" field, already decrypted on the study-platform channel;
	 * it is parsed as a JSON object when it is one (otherwise bean() is empty).
	 */
	public Request(String service, String channel, Map<String, String> form, Map<String, byte[]> files,
			Map<String, String> headers, Store store, String beanText) {
		this.service = service;
		this.channel = channel;
		this.form = form == null ? new LinkedHashMap<>() : form;
		this.files = files == null ? new LinkedHashMap<>() : files;
		if (headers != null) this.headers.putAll(headers);
		this.store = store;
		this.beanText = beanText;
		JsonObject b = null;
		if (beanText != null && !beanText.trim().isEmpty()) {
			try {
				JsonElement e = JsonParser.parseString(beanText);
				if (e.isJsonObject()) b = e.getAsJsonObject();
			} catch (RuntimeException e) {
				// not JSON (e.g. still encrypted): only beanText is available
			}
		}
		this.bean = b == null ? new JsonObject() : b;
	}

	public String service() {
		return service;
	}

	public String channel() {
		return channel;
	}

	/** The inner bean (never null; empty when the call had none or it was not JSON). */
	public JsonObject bean() {
		return bean;
	}

	/** The raw text of the "bean" field (decrypted on the study-platform channel), or null. */
	public String beanText() {
		return beanText;
	}

	/** A bean field as a string, or null when absent or JSON null. */
	public String str(String key) {
		return Store.str(bean, key);
	}

	/** A bean field as a trimmed string, "" when absent. */
	public String text(String key) {
		String s = str(key);
		return s == null ? "" : s.trim();
	}

	/** A bean field, else a form field of that name, else null. */
	public String param(String key) {
		String s = str(key);
		return s != null ? s : form.get(key);
	}

	/** A bean field that must be present and not blank; else a failure with the given message. */
	public String required(String key, String desc) throws ServiceException {
		String s = text(key);
		if (s.isEmpty()) throw new ServiceException(desc);
		return s;
	}

	public Map<String, String> form() {
		return Collections.unmodifiableMap(form);
	}

	/** File parts of a multipart call, by field name. */
	public Map<String, byte[]> files() {
		return Collections.unmodifiableMap(files);
	}

	public String header(String name) {
		return headers.get(name);
	}

	public Map<String, String> headers() {
		return Collections.unmodifiableMap(headers);
	}

	/** A cookie sent in the Cookie header, or null. */
	public String cookie(String name) {
		String all = headers.get("Cookie");
		if (all == null) return null;
		for (String part : all.split(";")) {
			int eq = part.indexOf('=');
			if (eq > 0 && part.substring(0, eq).trim().equals(name)) return part.substring(eq + 1).trim();
		}
		return null;
	}

	public Store store() {
		return store;
	}

	/** The apptoken header, or null. */
	public String token() {
		String t = headers.get("apptoken");
		return t == null || t.isEmpty() || "null".equals(t) ? null : t;
	}

	/** The calling user (a copy of its "users" row), found through the apptoken header, or null. */
	public JsonObject user() {
		if (!userLooked) {
			userLooked = true;
			String t = token();
			JsonObject tok = t == null ? null : store.findOne(TOKENS, "apptoken", t);
			user = tok == null ? null : store.findOne(USERS, "userid", Store.str(tok, "userid"));
		}
		return user;
	}

	/** The calling user; a 4003 session timeout when the apptoken is missing or unknown. */
	public JsonObject requireUser() throws ServiceException {
		JsonObject u = user();
		if (u == null) throw ServiceException.sessionTimeout();
		return u;
	}

	/** The calling user's id, or null. */
	public String userId() {
		return Store.str(user(), "userid");
	}

	/** Sets resultdesc of a successful answer (default "操作成功"). */
	public Request desc(String desc) {
		this.desc = desc;
		return this;
	}

	public String desc() {
		return desc;
	}

	/** Sets resultstate of a successful answer (default 1), e.g. 200 for a prepared WeChat Pay / Alipay order. */
	public Request state(int state) {
		this.state = state;
		return this;
	}

	public int state() {
		return state;
	}

	/** Adds a header to the answer, e.g. Set-Cookie. */
	public void addResponseHeader(String name, String value) {
		responseHeaders.put(name, value);
	}

	public Map<String, String> responseHeaders() {
		return responseHeaders;
	}

	/** Copies of the rows of a table whose field equals value (shortcut to store().find). */
	public List<JsonObject> find(String table, String field, String value) {
		return store.find(table, field, value);
	}
}
