package com.quarador.LEAP.Base.Objects;

import com.quarador.LEAP.Base.Global;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Description of a named data-source query: parameters, fields, grouping, order and paging.
 */
public class SearchParameters implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private Boolean SQLQueryDebug;
	private Boolean toCount;
	private Boolean distinct;
	private Boolean getCodeValue;
	private Integer pageNum;
	private Integer pageSize;
	private Integer pageCount;
	private Integer cloudAppID;
	private String order;
	private String extendQuery;
	private final List<String> fields = new ArrayList<String>();
	private final List<Parameter> parameters = new ArrayList<Parameter>();
	private final Map<String, Integer> groupLogic = new LinkedHashMap<String, Integer>();

	public SearchParameters() {
	}

	public SearchParameters(String name) {
		this.name = name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSQLQueryDebug(Boolean debug) {
		this.SQLQueryDebug = debug;
	}

	public void setToCount(Boolean toCount) {
		this.toCount = toCount;
	}

	public void setDistinct(Boolean distinct) {
		this.distinct = distinct;
	}

	public void setGetCodeValue(Boolean getCodeValue) {
		this.getCodeValue = getCodeValue;
	}

	public void setPageNum(Integer pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public void setPageCount(Integer pageCount) {
		this.pageCount = pageCount;
	}

	public void setCloudAppID(Integer cloudAppID) {
		this.cloudAppID = cloudAppID;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public void setExtendQuery(String extendQuery) {
		this.extendQuery = extendQuery;
	}

	/** Logic of a parameter group: 1 = and, 2 = or. */
	public void setGroupLogic(String group, Integer logic) {
		groupLogic.put(group, logic);
	}

	public void addField(String field) {
		fields.add(field);
	}

	/** Adds a parameter with logic 11 (and, =). */
	public Parameter addParameter(String key, Object value) {
		return addParameter(key, value, 11);
	}

	/** Adds a parameter; logic is group logic digit (1 and, 2 or) followed by the operator code. */
	public Parameter addParameter(String key, Object value, Integer logic) {
		Parameter p = new Parameter(key, value, logic);
		parameters.add(p);
		return p;
	}

	/** Runs the query on a data source. No data source is available in this app, so it always throws. */
	public EntityBean[] beanSearch(Global.DataSource dataSource) throws Exception {
		throw new UnsupportedOperationException("no data source for query " + name);
	}

	public static class Parameter implements Serializable {

		private static final long serialVersionUID = 1L;

		private final String key;
		private final Object value;
		private final Integer logic;
		private String group;

		Parameter(String key, Object value, Integer logic) {
			this.key = key;
			this.value = value;
			this.logic = logic;
		}

		public void setGroup(String group) {
			this.group = group;
		}
	}
}
