/*
 * Gives one shared access point to process-wide services: getInstance creates a single Global
 * under the class lock on first use, and that Global then hands out a LeapConfig backed by system
 * properties, the shared JSONSerializer, a new DataSource per call and an error log that prints
 * stack traces.
 */
package com.quarador.LEAP.Base;

import com.quarador.LEAP.Base.IO.JSONSerializer;

/**
 * Process-wide services: configuration, serializer, data sources and error log.
 */
public class Global {

	private static Global instance;

	private final LeapConfig leapConfig = new LeapConfig();

	public static synchronized Global getInstance() {
		if (instance == null)
			instance = new Global();
		return instance;
	}

	public LeapConfig getLeapConfig() {
		return leapConfig;
	}

	public JSONSerializer getSerializService() {
		return JSONSerializer.getInstance();
	}

	/**
	 * Builds a fresh DataSource on every call, so two calls with the same name give distinct
	 * objects.
	 */
	public DataSource getDataSource(String name) {
		return new DataSource(name);
	}

	public void LogError(Throwable e) {
		if (e != null)
			e.printStackTrace();
	}

	/** Configuration read from system properties named "section.attribute". */
	public static class LeapConfig {

		public String ReadAttribute(String section, String attribute) {
			// For section "db" and attribute "url" this reads the system property "db.url"; the
			// result is null when that property is not set.
			return System.getProperty(section + "." + attribute);
		}
	}

	/** A named data source. */
	public static class DataSource {

		private final String name;

		public DataSource(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}
}
