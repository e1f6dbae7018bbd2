package com.quarador.LEAP.Base.Objects;

import java.util.Collection;

/**
 * Column view of a bean, as returned by EntityBean.toResultSet().
 */
public class ResultSet {

	private final ResultSetMetaData[] metaData;

	public ResultSet(Collection<String> names) {
		metaData = new ResultSetMetaData[names.size()];
		int i = 0;
		for (String name : names)
			metaData[i++] = new ResultSetMetaData(name);
	}

	public ResultSetMetaData[] getMetaData() {
		return metaData;
	}
}
