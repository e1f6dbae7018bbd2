package com.quarador.LEAP.Base.IO;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.EntityBeanSet;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.Map;

/**
 * JSON writer/reader. Reading builds EntityBeans: objects become EntityBean ({"rows": [...]} an EntityBeanSet), arrays of objects
 * EntityBean[], arrays of such arrays EntityBean[][], arrays of strings String[], other arrays Object[]; whole numbers become Integer
 * (Long when too large), other numbers BigDecimal.
 */
public class JSONSerializer {

	private static JSONSerializer instance;

	private final Gson gson;

	private JSONSerializer() {
		gson = new GsonBuilder().disableHtmlEscaping()
				.registerTypeAdapter(EntityBean.class, new JsonDeserializer<EntityBean>() {
					@Override
					public EntityBean deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
						return json.isJsonObject() ? toBean(json.getAsJsonObject()) : null;
					}
				}).create();
	}

	public static synchronized JSONSerializer getInstance() {
		if (instance == null)
			instance = new JSONSerializer();
		return instance;
	}

	public String Serialize(Object obj) {
		return gson.toJson(obj);
	}

	/** Reads any JSON value (see class comment); null for empty or bad input. */
	public Object DeSerialize(String json) {
		return DeSerialize(json, null);
	}

	/**
	 * Reads json as cls: EntityBean and EntityBean[] are built directly (a single object read as
	 * EntityBean[] gives one element), other classes through Gson. Null for empty or bad input or
	 * when the JSON does not fit the requested bean type.
	 */
	@SuppressWarnings("deprecation")
	public Object DeSerialize(String json, Class<?> cls) {
		if (json == null || json.trim().length() == 0)
			return null;
		try {
			JsonElement e = new JsonParser().parse(json);
			if (cls == null || cls == Object.class)
				return toValue(e);
			if (cls == EntityBean.class)
				return e.isJsonObject() ? toBean(e.getAsJsonObject()) : null;
			if (cls == EntityBean[].class) {
				Object v = toValue(e);
				if (v instanceof EntityBean)
					return new EntityBean[] { (EntityBean) v };
				return v instanceof EntityBean[] ? v : null;
			}
			return gson.fromJson(e, cls);
		} catch (RuntimeException ex) {
			return null;
		}
	}

	private static EntityBean toBean(JsonObject o) {
		EntityBean bean = new EntityBean();
		for (Map.Entry<String, JsonElement> e : o.entrySet())
			bean.put(e.getKey(), toValue(e.getValue()));
		return bean;
	}

	/** A bean set travels as an object whose only member is the array "rows" of its beans. */
	private static boolean isBeanSet(JsonObject o) {
		return o.size() == 1 && o.has("rows") && o.get("rows").isJsonArray();
	}

	private static EntityBeanSet toBeanSet(JsonArray rows) {
		EntityBeanSet set = new EntityBeanSet();
		for (JsonElement row : rows)
			if (row.isJsonObject())
				set.add(toBean(row.getAsJsonObject()));
		return set;
	}

	private static Object toValue(JsonElement e) {
		if (e == null || e.isJsonNull())
			return null;
		if (e.isJsonObject())
			return isBeanSet(e.getAsJsonObject()) ? toBeanSet(e.getAsJsonObject().getAsJsonArray("rows")) : toBean(e.getAsJsonObject());
		if (e.isJsonArray())
			return toArray(e.getAsJsonArray());
		JsonPrimitive p = e.getAsJsonPrimitive();
		if (p.isBoolean())
			return p.getAsBoolean();
		if (p.isNumber())
			return toNumber(p.getAsString());
		return p.getAsString();
	}

	private static Object toArray(JsonArray a) {
		boolean beans = true, strings = true;
		for (JsonElement e : a) {
			if (e.isJsonNull())
				continue;
			if (!e.isJsonObject() || isBeanSet(e.getAsJsonObject()))
				beans = false;
			if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString())
				strings = false;
		}
		Object[] out = beans ? new EntityBean[a.size()] : strings ? new String[a.size()] : new Object[a.size()];
		boolean groups = out.length > 0 && !beans && !strings;
		for (int i = 0; i < out.length; i++)
			groups &= (out[i] = toValue(a.get(i))) instanceof EntityBean[];
		// arrays of arrays of objects (groups of rows) become EntityBean[][]
		return groups ? java.util.Arrays.copyOf(out, out.length, EntityBean[][].class) : out;
	}

	private static Object toNumber(String s) {
		if (s.indexOf('.') < 0 && s.indexOf('e') < 0 && s.indexOf('E') < 0) {
			try {
				long l = Long.parseLong(s);
				if (l == (int) l)
					return (int) l;
				return l;
			} catch (NumberFormatException ignored) {
			}
		}
		try {
			return new BigDecimal(s);
		} catch (NumberFormatException ex) {
			return Double.valueOf(s);
		}
	}
}
