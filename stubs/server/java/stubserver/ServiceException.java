// Part of the backend stand-in used by the tests and the start command: a service failure.
package stubserver;

/** Thrown by a service; answered as {"resultstate":state,"resultdesc":desc}. */
public class ServiceException extends Exception {
	private static final long serialVersionUID = 1L;
	public static final int FAILURE = 0;
	public static final int SESSION_TIMEOUT = 4003;
	public static final int SESSION_INVALID = 4004;

	private final int state;

	/** Ordinary failure: resultstate 0 with this (Chinese) message. */
	public ServiceException(String desc) {
		this(FAILURE, desc);
	}

	/** Failure with another state, e.g. SESSION_TIMEOUT (4003) which makes the app log in again. */
	public ServiceException(int state, String desc) {
		super(desc);
		this.state = state;
	}

	public int getState() {
		return state;
	}

	public static ServiceException sessionTimeout() {
		return new ServiceException(SESSION_TIMEOUT, "会话超时，请重新登录");
	}
}
