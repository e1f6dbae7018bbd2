// Part of the backend stand-in used by the tests and the start command: one backend service.
package stubserver;

/**
 * One service, reached at POST /restservices/inshapp/{name}/query (or the study-platform channel
 * /restservices/api/{name}/query). The returned object becomes "result" (a Gson JsonElement, or
 * anything Gson can serialize; null leaves "result" out); resultdesc comes from Request.desc(..).
 */
public interface Service {
	Object handle(Request req) throws ServiceException;
}
