package com.quarador.server.config.bo;

import com.quarador.LEAP.Base.Objects.EntityBean;

/**
 * One row of the "serverinfo" table: an interface of this service and the address where it is
 * served.
 */
public class serverinfo {

	private final String interfacecode;
	private final String interfaceurl;
	private final String interfaceuser;

	public serverinfo(EntityBean bean) {
		this.interfacecode = bean.getString("interfacecode");
		this.interfaceurl = bean.getString("interfaceurl");
		this.interfaceuser = bean.getString("interfaceuser");
	}

	public String getInterfacecode() {
		return interfacecode;
	}

	/** Base address of the remote interface; empty means the interface is served locally. */
	public String getInterfaceurl() {
		return interfaceurl;
	}

	public String getInterfaceuser() {
		return interfaceuser;
	}
}
