/*
 * Keeps one process-wide registry of remote service connections and routes calls, one-way calls
 * and events to them. The first getinstance call reads servercode from the LSIPSERVER config
 * section. If that code is set, initserver groups the serverinfo rows for it by interfacecode,
 * loads the redis app-to-database-index map, and starts a daemon timer that calls initconn or
 * keepconn on each connection. initserveruser then collects the external user names. call,
 * callonly, islocal and publishEvent all read the grouped connection lists.
 */
package com.quarador.servre.config.pro;

import com.quarador.LEAP.Base.Global;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.SearchParameters;
import com.quarador.server.config.bo.StringUtil;
import com.quarador.server.config.bo.serverenum;
import com.quarador.server.config.bo.serverinfo;
import com.quarador.server.config.bo.serverlog;
import com.quarador.server.event.LSIPEventObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class serverpro {
	public static final String serverdbname = "serverconfig";
	public static final String servertablename = "serverinfo";
	public static final String REDIS_APP_INFO = "redisappinfo"; // redis对应app
	private static serverpro _instance = null;
	private String servercode; // 本服务唯一标示符

	/**
	 * Used as a set of interface user names; the values are always empty strings.
	 */
	private Hashtable<String, String> _htserveruser = new Hashtable<String, String>();
	/**
	 * Maps an interfacecode to its connections, in the order the table rows were returned; filled
	 * by initserver and walked by the timer.
	 */
	private Hashtable<String, List<serverconn>> _htserver = new Hashtable<String, List<serverconn>>();
	private Map<String, Integer> redisAppInfo = new HashMap<String, Integer>();
	private Timer timerconn = null;

	/**
	 * When servercode is empty, the instance is returned with no connections, users or timer. call
	 * then returns null and islocal returns true for every code.
	 */
	public static synchronized serverpro getinstance() {
		if (_instance == null) {
			_instance = new serverpro();
			String _ret = Global.getInstance().getLeapConfig().ReadAttribute(
					"LSIPSERVER", "servercode");
			if (StringUtil.IsNotEmpty(_ret)) {
				_instance.initserver(_ret);
				_instance.initserveruser(); // 初始化外部用户
				try {
					// Sleeps one second while still holding the class lock; the timer task,
					// scheduled with zero delay, may start connecting during this pause.
					Thread.sleep(1000L);
				} catch (InterruptedException e) {
					Global.getInstance().LogError(e);
				}
			}
		}
		return _instance;
	}

	/**
	 * A null or empty flag counts as allowed; otherwise only names loaded by initserveruser pass.
	 */
	public boolean isServerConnUser(String _userflag) {
		if (!StringUtil.IsNotEmpty(_userflag))
			return true;
		if (_htserveruser.containsKey(_userflag))
			return true;
		return false;
	}

	public void AddErrorLog(Object obj, String einfo, String epath) {
		serverlog _log = new serverlog();
		try {
			if (obj != null)
				_log.setErrorinfo(Global.getInstance().getSerializService()
						.Serialize(obj));
		} catch (Exception ex) {
			_log.setErrorinfo(ex.toString());
		}
		if (StringUtil.IsNotEmpty(einfo))
			_log.setLogdesc(einfo);
		if (StringUtil.IsNotEmpty(epath))
			_log.setOcclasspath(epath);
		_log.setServerappcode(this.servercode);
		new addLoginfo(_log).start();
	}

	private void initserveruser() {
		SearchParameters _par = new SearchParameters();
		_par.setName(servertablename);
		// Only rows with interfaceaccesstype 1 contribute users; blank and repeated names are
		// skipped.
		_par.addParameter("interfaceaccesstype", Integer.valueOf(1));
		try {
			EntityBean[] _lsteb = _par.beanSearch(Global
					.getInstance().getDataSource(serverdbname));
			if (_lsteb != null && _lsteb.length > 0) {
				for (int i = 0; i < _lsteb.length; i++) {
					String _user = _lsteb[i].getString("interfaceuser");
					if (StringUtil.IsNotEmpty(_user))
						if (!_htserveruser.containsKey(_user))
							_htserveruser.put(_user, "");
				}
			}
		} catch (Exception ex) {
			Global.getInstance().LogError(ex);
		}
	}

	private void initserver(String _servercode) {
		this.servercode = _servercode;
		SearchParameters _par = new SearchParameters();
		_par.setName(servertablename);
		_par.addParameter("servercode", _servercode);
		try {
			try {
				EntityBean[] _lsteb = _par.beanSearch(Global
						.getInstance().getDataSource(serverdbname));
				if (_lsteb != null && _lsteb.length > 0) {
					for (int i = 0; i < _lsteb.length; i++) {
						serverinfo sinfo = new serverinfo(_lsteb[i]);
						serverconn conn = new serverconn(sinfo);
						// Rows sharing an interfacecode are appended to the same list, so an
						// interface with two rows gets two connections.
						if (this._htserver.containsKey(sinfo
								.getInterfacecode()))
							this._htserver.get(sinfo.getInterfacecode()).add(
									conn);
						else {
							List<serverconn> lst = new ArrayList<serverconn>();
							lst.add(conn);
							this._htserver.put(sinfo.getInterfacecode(), lst);
						}
					}
				}
			} catch (Exception e) {
				Global.getInstance().LogError(e);
			}
			// A failure in the server query above is logged and does not stop the redis lookup or
			// the timer.
			try {
				SearchParameters sp = new SearchParameters(REDIS_APP_INFO);
				EntityBean[] redisAppInfoArray = sp
						.beanSearch(Global.getInstance().getDataSource(
								serverdbname));
				if (redisAppInfoArray != null) {
					for (EntityBean info : redisAppInfoArray) {
						redisAppInfo.put(info.getString("appname"), info
								.getInteger("databaseindex"));
					}
				}
			} catch (Exception e) {
				Global.getInstance().LogError(e);
			}
		} finally {
			// Runs in finally, so the timer starts even when both queries failed. It runs once at
			// once and then every 30000 ms, calling initconn on connections not yet inited and
			// keepconn on the rest.
			timerconn = new Timer(true);
			timerconn.schedule(new TimerTask() {
				@Override
				public void run() {
					for (List<serverconn> lstconn : _htserver.values()) {
						for (int i = 0; i < lstconn.size(); i++)
							if (lstconn.get(i).isInited())
								lstconn.get(i).keepconn();
							else
								lstconn.get(i).initconn();

					}

				}
			}, 0L, 30000L);
		}
	}

	public Integer getRedisIndex(String appName) {
		return redisAppInfo.get(appName);
	}

	public <T> T call(String interfacecode, String method,
			Class<T> returnType, Object... params) throws Exception {
		// Only the first connection is used, because the loop returns or throws on its first pass;
		// an unknown code or an empty list yields null.
		if (_htserver.containsKey(interfacecode)) {
			List<serverconn> lstconn = _htserver.get(interfacecode);
			// 仅使用第一个连接
			for (serverconn conn : lstconn) {
				if (!conn.isConnsucess() || conn.isIslocal()) {
					throw new RuntimeException("远程服务拒绝访问！servicename:"
							+ method);
				}
				return conn.call(method, returnType, params);
			}

		}
		return null;
	}

	public void callonly(String interfacecode, String method, Object... params)
			throws Exception {
		// Sends to every connection that is connected and not local, with no result; an unknown
		// code does nothing.
		if (_htserver.containsKey(interfacecode)) {
			List<serverconn> lstconn = _htserver.get(interfacecode);
			for (int i = 0; i < lstconn.size(); i++)
				if (lstconn.get(i).isConnsucess()
						&& !lstconn.get(i).isIslocal())
					lstconn.get(i).callonly(method, params);

		}
	}

	public boolean islocal(String interfacecode) {
		// Unknown codes, and codes with zero or several connections, count as local; with exactly
		// one connection, that connection's isIslocal decides.
		boolean islocal = true;
		if (this._htserver.containsKey(interfacecode)) {
			List<serverconn> lstconn = this._htserver.get(interfacecode);
			if (lstconn == null || lstconn.size() != 1) // 如果多配一条，即为集群或者分布式
				islocal = true;
			else
				islocal = lstconn.get(0).isIslocal();
		}
		return islocal;
	}

	public void publishEvent(serverenum.LSIPSYSTEMTYPE _system, serverenum.LSIPEVENTTYPE _dtype,
			LSIPEventObject e) {
		for (List<serverconn> lstconn : _htserver.values())
			if (lstconn != null && lstconn.size() > 0) {
				for (int i = 0; i < lstconn.size(); i++) {
					// break leaves only this interface's list. For [remoteA, local, remoteB],
					// remoteA receives the event and remoteB does not, while other interfaces are
					// still visited.
					if (lstconn.get(i).isIslocal())
						break;
					if (lstconn.get(i).isConnsucess())
						lstconn.get(i).publishEvent(_system, _dtype, e);
				}

			}

	}

	public void setServercode(String servercode) {
		this.servercode = servercode;
	}

	public String getServercode() {
		return servercode;
	}
}
