/*
 * Mutable bean for one error log entry: error text, description, class path and application code.
 * addLoginfo serializes it whole.
 */
package com.quarador.server.config.bo;

/**
 * An error log entry of the service.
 */
public class serverlog {

	private String errorinfo;
	private String logdesc;
	private String occlasspath;
	private String serverappcode;

	public String getErrorinfo() {
		return errorinfo;
	}

	public void setErrorinfo(String errorinfo) {
		this.errorinfo = errorinfo;
	}

	public String getLogdesc() {
		return logdesc;
	}

	public void setLogdesc(String logdesc) {
		this.logdesc = logdesc;
	}

	public String getOcclasspath() {
		return occlasspath;
	}

	public void setOcclasspath(String occlasspath) {
		this.occlasspath = occlasspath;
	}

	public String getServerappcode() {
		return serverappcode;
	}

	public void setServerappcode(String serverappcode) {
		this.serverappcode = serverappcode;
	}
}
