package com.quarador.LEAP.Base.Objects;

import com.quarador.LEAP.Base.IO.JSONSerializer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A string-keyed map of values whose getters convert what they hold: numbers and text into each
 * other, nested maps into EntityBean and lists/arrays of maps into EntityBean[].
 */
public class EntityBean extends LinkedHashMap<String, Object> {

	private static final long serialVersionUID = 1L;

	public EntityBean() {
		super();
	}

	public void set(String key, Object value) {
		put(key, value);
	}

	public boolean isNull(String key) {
		return get(key) == null;
	}

	public String getString(String key) {
		return getString(key, null);
	}

	/**
	 * Text form of the value: numbers without exponent (a whole Double such as Gson's 1.0 as "1"),
	 * maps/lists/arrays as JSON.
	 */
	public String getString(String key, String def) {
		Object v = get(key);
		if (v == null)
			return def;
		if (v instanceof String)
			return (String) v;
		if (v instanceof BigDecimal)
			return ((BigDecimal) v).toPlainString();
		if (v instanceof Double || v instanceof Float) {
			double d = ((Number) v).doubleValue();
			if (d == Math.rint(d) && Math.abs(d) < 1e15)
				return String.valueOf((long) d);
		}
		if (v instanceof Map || v instanceof Collection || v instanceof Object[])
			return JSONSerializer.getInstance().Serialize(v);
		return String.valueOf(v);
	}

	public Integer getInt(String key) {
		return getInt(key, 0);
	}

	public Integer getInt(String key, int def) {
		Number n = toNumber(get(key));
		return n == null ? def : n.intValue();
	}

	/** Like getInt, but null when the value is missing or not a number. */
	public Integer getInteger(String key) {
		Number n = toNumber(get(key));
		return n == null ? null : Integer.valueOf(n.intValue());
	}

	public Integer getInteger(String key, int def) {
		return getInt(key, def);
	}

	public Long getLong(String key) {
		Number n = toNumber(get(key));
		return n == null ? 0L : n.longValue();
	}

	public Double getDouble(String key) {
		Number n = toNumber(get(key));
		return n == null ? 0D : n.doubleValue();
	}

	public boolean getBoolean(String key) {
		return getBoolean(key, false);
	}

	/** true/false, "true"/"false", "1"/"0" or a number (non-zero is true); anything else gives def. */
	public boolean getBoolean(String key, boolean def) {
		Object v = get(key);
		if (v instanceof Boolean)
			return (Boolean) v;
		if (v instanceof Number)
			return ((Number) v).doubleValue() != 0;
		if (v instanceof String) {
			String s = ((String) v).trim();
			if (s.equalsIgnoreCase("true") || s.equals("1"))
				return true;
			if (s.equalsIgnoreCase("false") || s.equals("0"))
				return false;
		}
		return def;
	}

	/** The nested bean, or null. A plain Map is converted and stored back; JSON object text is parsed. */
	public EntityBean getBean(String key) {
		Object v = get(key);
		EntityBean b = toBean(v);
		if (b != null && b != v && v instanceof Map)
			put(key, b);
		return b;
	}

	/** The nested beans, from an EntityBean[], a List/EntityBeanSet/array of maps, one map, or JSON text; else null. */
	public EntityBean[] getBeans(String key) {
		Object v = get(key);
		if (v == null || v instanceof EntityBean[])
			return (EntityBean[]) v;
		if (v instanceof String) {
			String s = ((String) v).trim();
			if (s.startsWith("[") || s.startsWith("{"))
				return (EntityBean[]) JSONSerializer.getInstance().DeSerialize(s, EntityBean[].class);
			return null;
		}
		List<?> items;
		if (v instanceof Collection)
			items = new ArrayList<Object>((Collection<?>) v);
		else if (v instanceof Object[])
			items = Arrays.asList((Object[]) v);
		else if (v instanceof Map)
			items = Arrays.asList(v);
		else
			return null;
		EntityBean[] beans = new EntityBean[items.size()];
		for (int i = 0; i < beans.length; i++)
			beans[i] = toBean(items.get(i));
		return beans;
	}

	/** The keys, in insertion order, as column descriptions. */
	public ResultSet toResultSet() {
		return new ResultSet(keySet());
	}

	/** JSON text of this bean. */
	@Override
	public String toString() {
		return JSONSerializer.getInstance().Serialize(this);
	}

	private static EntityBean toBean(Object v) {
		if (v instanceof EntityBean)
			return (EntityBean) v;
		if (v instanceof Map) {
			EntityBean b = new EntityBean();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet())
				b.put(String.valueOf(e.getKey()), e.getValue());
			return b;
		}
		if (v instanceof String && ((String) v).trim().startsWith("{"))
			return (EntityBean) JSONSerializer.getInstance().DeSerialize((String) v, EntityBean.class);
		return null;
	}

	private static Number toNumber(Object v) {
		if (v instanceof Number)
			return (Number) v;
		if (v instanceof Boolean)
			return ((Boolean) v) ? 1 : 0;
		if (v instanceof String) {
			try {
				return new BigDecimal(((String) v).trim());
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return null;
	}
}
