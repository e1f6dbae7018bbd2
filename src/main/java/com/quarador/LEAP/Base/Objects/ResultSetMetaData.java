package com.quarador.LEAP.Base.Objects;

/**
 * Description of one column (bean key).
 */
public class ResultSetMetaData {

	private final String name;

	public ResultSetMetaData(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
