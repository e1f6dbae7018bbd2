// Part of the backend stand-in used by the tests and the start command: the in-memory tables.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory tables: name -> list of rows (JsonObject). Seeded from every *.json file of the data
 * directory (seed.json first, then the others by name); each file is an object whose members are
 * table name -> array of rows, appended to the table. Field values are compared as strings.
 * All methods are synchronized; rows handed out are copies, so change them through update().
 */
public class Store {
	private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
	private final Map<String, Long> counters = new LinkedHashMap<>();
	private final File dataDir;

	public Store(File dataDir) {
		this.dataDir = dataDir;
		reset();
	}

	/** Store seeded from the default data directory (see findDataDir). */
	public static Store fromDefaultData() {
		return new Store(findDataDir());
	}

	/**
	 * The data directory: system property stubserver.data, else stubs/server/data below the
	 * working directory, else the first such directory found walking up from this class's location.
	 */
	public static File findDataDir() {
		String prop = System.getProperty("stubserver.data");
		if (prop != null && !prop.isEmpty()) return new File(prop);
		File f = new File("stubs/server/data");
		if (f.isDirectory()) return f;
		try {
			File dir = new File(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			for (; dir != null; dir = dir.getParentFile()) {
				File cand = new File(dir, "stubs/server/data");
				if (cand.isDirectory()) return cand;
			}
		} catch (URISyntaxException | RuntimeException e) {
			// no code source: fall through
		}
		return f;
	}

	/** Drops every change and reloads the data files. */
	public synchronized void reset() {
		tables.clear();
		counters.clear();
		if (dataDir == null || !dataDir.isDirectory()) {
			System.err.println("[stubserver] no data directory at " + dataDir + "; tables start empty");
			return;
		}
		File[] files = dataDir.listFiles((d, n) -> n.endsWith(".json"));
		if (files == null) return;
		Arrays.sort(files, (a, b) -> a.getName().equals("seed.json") ? -1 : b.getName().equals("seed.json") ? 1 : a.getName().compareTo(b.getName()));
		for (File file : files) load(file);
	}

	private void load(File file) {
		try {
			JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
			for (Map.Entry<String, JsonElement> e : root.entrySet()) {
				if (!e.getValue().isJsonArray()) continue;
				List<JsonObject> rows = table(e.getKey());
				for (JsonElement row : e.getValue().getAsJsonArray()) {
					if (row.isJsonObject()) rows.add(row.getAsJsonObject().deepCopy());
				}
			}
		} catch (IOException | RuntimeException e) {
			throw new IllegalStateException("cannot read data file " + file + ": " + e.getMessage(), e);
		}
	}

	private List<JsonObject> table(String name) {
		List<JsonObject> t = tables.get(name);
		if (t == null) {
			t = new ArrayList<>();
			tables.put(name, t);
		}
		return t;
	}

	/** The value of a field as a string (numbers and booleans as written), or null. */
	public static String str(JsonObject row, String field) {
		JsonElement v = row == null ? null : row.get(field);
		if (v == null || v.isJsonNull()) return null;
		return v.isJsonPrimitive() ? v.getAsString() : v.toString();
	}

	private static boolean matches(JsonObject row, String field, String value) {
		String v = str(row, field);
		return value == null ? v == null : value.equals(v);
	}

	/** Copies of all rows of a table (empty if there is no such table). */
	public synchronized List<JsonObject> list(String table) {
		List<JsonObject> out = new ArrayList<>();
		List<JsonObject> t = tables.get(table);
		if (t != null) for (JsonObject r : t) out.add(r.deepCopy());
		return out;
	}

	/** Copies of the rows whose field equals value (as strings). */
	public synchronized List<JsonObject> find(String table, String field, String value) {
		List<JsonObject> out = new ArrayList<>();
		List<JsonObject> t = tables.get(table);
		if (t != null) for (JsonObject r : t) if (matches(r, field, value)) out.add(r.deepCopy());
		return out;
	}

	/** Copy of the first row whose field equals value, or null. */
	public synchronized JsonObject findOne(String table, String field, String value) {
		List<JsonObject> t = tables.get(table);
		if (t != null) for (JsonObject r : t) if (matches(r, field, value)) return r.deepCopy();
		return null;
	}

	/** Copy of the first row of a table, or null. */
	public synchronized JsonObject first(String table) {
		List<JsonObject> t = tables.get(table);
		return t == null || t.isEmpty() ? null : t.get(0).deepCopy();
	}

	/** Next id of a table: one more than the largest numeric "id" seen or handed out. */
	public synchronized long nextId(String table) {
		return nextId(table, "id");
	}

	/** Next number of a field of a table: one more than the largest numeric value seen or handed out. */
	public synchronized long nextId(String table, String field) {
		String key = table + "." + field;
		long max = counters.containsKey(key) ? counters.get(key) : 0;
		for (JsonObject r : table(table)) {
			try {
				String id = str(r, field);
				if (id != null) max = Math.max(max, Long.parseLong(id));
			} catch (NumberFormatException e) {
				// non-numeric ids are skipped
			}
		}
		counters.put(key, max + 1);
		return max + 1;
	}

	/** Appends a copy of the row (given an "id" from nextId when it has none); returns a copy. */
	public synchronized JsonObject insert(String table, JsonObject row) {
		JsonObject r = row.deepCopy();
		if (!r.has("id")) r.addProperty("id", String.valueOf(nextId(table)));
		table(table).add(r);
		return r.deepCopy();
	}

	/** Copies the members of changes into every row whose field equals value; returns the count. */
	public synchronized int update(String table, String field, String value, JsonObject changes) {
		int n = 0;
		for (JsonObject r : table(table)) {
			if (!matches(r, field, value)) continue;
			for (Map.Entry<String, JsonElement> e : changes.entrySet()) r.add(e.getKey(), e.getValue().deepCopy());
			n++;
		}
		return n;
	}

	/** Sets one string field in the matching rows; returns the count. */
	public int set(String table, String field, String value, String key, String newValue) {
		JsonObject c = new JsonObject();
		c.addProperty(key, newValue);
		return update(table, field, value, c);
	}

	/** Removes the rows whose field equals value; returns the count. */
	public synchronized int delete(String table, String field, String value) {
		List<JsonObject> t = table(table);
		int before = t.size();
		t.removeIf(r -> matches(r, field, value));
		return before - t.size();
	}

	/** Replaces a whole table with copies of the rows. */
	public synchronized void replace(String table, List<JsonObject> rows) {
		List<JsonObject> t = table(table);
		t.clear();
		for (JsonObject r : rows) t.add(r.deepCopy());
	}

	/** Number of rows of a table. */
	public synchronized int count(String table) {
		List<JsonObject> t = tables.get(table);
		return t == null ? 0 : t.size();
	}

	/** A table as a JSON array (copies), for quick answers and debugging. */
	public synchronized JsonArray asArray(String table) {
		JsonArray a = new JsonArray();
		for (JsonObject r : list(table)) a.add(r);
		return a;
	}
}
