package com.quarador.server.config.bo;

/**
 * Enumerations of the service configuration.
 */
public class serverenum {

	/** The system that raises an event. */
	public enum LSIPSYSTEMTYPE {
	}

	/** The kind of event that is published to the other services. */
	public enum LSIPEVENTTYPE {
	}
}
