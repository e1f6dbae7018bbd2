// Part of the backend stand-in used by the tests and the start command: a group of services.
package stubserver;

/** A group of services; listed in BackendServer.REGISTRARS and asked to register them. */
public interface Registrar {
	void registerAll(BackendServer server);
}
