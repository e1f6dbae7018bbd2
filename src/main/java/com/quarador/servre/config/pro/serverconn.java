package com.quarador.servre.config.pro;

import com.quarador.LEAP.Base.Global;
import com.quarador.server.config.bo.StringUtil;
import com.quarador.server.config.bo.serverenum;
import com.quarador.server.config.bo.serverinfo;
import com.quarador.server.event.LSIPEventObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The connection to one configured interface. A configuration without an address is served
 * locally. A remote interface is called over HTTP: POST {interfaceurl}/{method} with the
 * parameters as a JSON array, and the JSON answer is read as the return type.
 */
public class serverconn {

	private static final int TIMEOUT = 10000;

	private final serverinfo info;
	private volatile boolean inited;
	private volatile boolean connsucess;
	private volatile boolean islocal;

	public serverconn(serverinfo info) {
		this.info = info;
	}

	/** First connection: decides whether the interface is local and checks that it answers. */
	public void initconn() {
		islocal = !StringUtil.IsNotEmpty(info.getInterfaceurl());
		connsucess = islocal || probe();
		inited = true;
	}

	/** Periodic check that keeps the state of a set-up connection current. */
	public void keepconn() {
		if (!islocal)
			connsucess = probe();
	}

	private boolean probe() {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(info.getInterfaceurl()).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("GET");
			return conn.getResponseCode() < 500;
		} catch (Exception e) {
			return false;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	public <T> T call(String method, Class<T> returnType, Object... params) throws Exception {
		String answer = post(method, params);
		if (returnType == null || returnType == Void.class)
			return null;
		if (returnType == String.class)
			return returnType.cast(answer);
		return returnType.cast(Global.getInstance().getSerializService().DeSerialize(answer, returnType));
	}

	/** Calls without reading a result. */
	public void callonly(String method, Object... params) throws Exception {
		post(method, params);
	}

	/** Passes an event to the remote service; failures are only logged. */
	public void publishEvent(serverenum.LSIPSYSTEMTYPE system, serverenum.LSIPEVENTTYPE type, LSIPEventObject e) {
		try {
			callonly("publishEvent", system == null ? null : system.name(), type == null ? null : type.name(),
					e == null ? null : e.getSource());
		} catch (Exception ex) {
			Global.getInstance().LogError(ex);
		}
	}

	private String post(String method, Object[] params) throws Exception {
		String base = info.getInterfaceurl();
		URL url = new URL(base.endsWith("/") ? base + method : base + "/" + method);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			if (StringUtil.IsNotEmpty(info.getInterfaceuser()))
				conn.setRequestProperty("interfaceuser", info.getInterfaceuser());
			byte[] body = Global.getInstance().getSerializService()
					.Serialize(params == null ? new Object[0] : params).getBytes("UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			int code = conn.getResponseCode();
			if (code >= 400)
				throw new RuntimeException("远程服务调用失败！servicename:" + method + " code:" + code);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int len;
			while ((len = in.read(b)) != -1)
				buf.write(b, 0, len);
			in.close();
			return buf.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	public boolean isInited() {
		return inited;
	}

	public boolean isConnsucess() {
		return connsucess;
	}

	public boolean isIslocal() {
		return islocal;
	}
}
