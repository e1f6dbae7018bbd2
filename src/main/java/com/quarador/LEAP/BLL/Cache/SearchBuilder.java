package com.quarador.LEAP.BLL.Cache;

import com.quarador.LEAP.Base.IO.IGnoreJSONSerialize;
import com.quarador.LEAP.Base.Objects.SearchParameters;
import com.quarador.LEAP.Base.Util.StringUtils;

import java.util.List;

/**
 * 查询数据传参助手类
 */
public class SearchBuilder extends SearchParameters {

	private static final long serialVersionUID = -1392206032674983311L;

	public SearchBuilder() {
		super();
	}

	public SearchBuilder(String sn_name) {
		super(sn_name);
	}

	/** 是否启用debug模式 */
	@IGnoreJSONSerialize
	public SearchBuilder debug(Boolean debug) {
		setSQLQueryDebug(debug);
		return this;
	}

	/**
	 * 设置同组参数逻辑型 (1:and逻辑，2：or逻辑)
	 * 
	 * @param group
	 * @param logic
	 * @return
	 */
	public SearchBuilder groupLogic(String group, Integer logic) {
		super.setGroupLogic(group, logic);
		return this;
	}

	/** 是否查询记录总数 */
	public SearchBuilder count(Boolean isToCount) {
		super.setToCount(isToCount);
		return this;
	}

	/** 是否查询记录是否唯一 */
	public SearchBuilder distinct(Boolean isToDistinct) {
		super.setDistinct(isToDistinct);
		return this;
	}

	/** 是否查询代码配置项译名 */
	public SearchBuilder getCodeValue(Boolean isToGetCodeValue) {
		super.setGetCodeValue(isToGetCodeValue);
		return this;
	}

	/**
	 * 设置同组参数逻辑型
	 * 
	 * @param group
	 * @param logic
	 *            逻辑型: null 或 "or" 为or逻辑(2)，其他值为and逻辑(1)
	 * @return
	 */
	public SearchBuilder groupLogic2(String group, String logic) {
		if (logic == null || logic.equals("or")) {
			super.setGroupLogic(group, Integer.valueOf(2));
		} else {
			super.setGroupLogic(group, Integer.valueOf(1));
		}
		return this;
	}

	/** 设置页号 */
	public SearchBuilder pageNum(Integer page) {
		super.setPageNum(page);
		return this;
	}

	/** 设置页大小 */
	public SearchBuilder pageSize(Integer pageSize) {
		super.setPageSize(pageSize);
		return this;
	}

	/** 设置页总数 */
	public SearchBuilder pageCount(Integer page) {
		super.setPageCount(page);
		return this;
	}

	/** 设置查询方案名 */
	public SearchBuilder name(String name) {
		super.setName(name);
		return this;
	}

	/**
	 * 增加参数(逻辑标志默认为 11，即 and =) 参见：@see
	 * com.quarador.LEAP.Base.Objects) SearchParameters
	 * 
	 * @param key
	 * @param value
	 * @return
	 */
	public SearchBuilder par(String key, Object value) {
		super.addParameter(key, value, 11);
		return this;
	}

	/**
	 * 增加参数(逻辑标志默认为 11)，并指定组
	 * 
	 * @param key
	 * @param value
	 * @param group
	 * @return
	 */
	public SearchBuilder par(String key, Object value, String group) {
		super.addParameter(key, value, 11).setGroup(group);
		return this;
	}

	/**
	 * 增加参数并指定组
	 * 
	 * @param key
	 * @param value
	 * @param logic
	 *            : 逻辑标志(参见 par2 的取值)
	 * @param group
	 *            (参见：@see com.quarador.LEAP.Base.Objects) SearchParameters
	 * @return
	 */
	public SearchBuilder par(String key, Object value, Integer logic,
			String group) {
		super.addParameter(key, value, logic).setGroup(group);
		return this;
	}

	/**
	 * 增加参数 par(column,val, logic)
	 * 
	 * @param key
	 * @param value
	 * @param logic
	 *            : 参见 @see com.quarador.LEAP.Base.Padding.StringPad
	 * @return
	 */
	public SearchBuilder par(String key, Object value, Integer logic) {
		super.addParameter(key, value, logic);
		return this;
	}

	/**
	 * 增加参数(逻辑表达式为空时默认 and =)
	 * sb.par2(column,val,"like %v%","g1")
	 * 
	 * @param key
	 * @param value
	 * @param logic
	 *            : 逻辑表达式(>,like...)
	 * @param group
	 *            （参见: @see com.quarador.LEAP.Base.Objects) SearchParameters
	 * @return
	 */
	public SearchBuilder par2(String key, Object value, String logic,
			String group) {
		String logic_fix = null;
		if (StringUtils.isEmpty(logic)) {
			logic_fix = "11";// 默认为 and =
		} else {
			logic_fix = logic.trim().toLowerCase();
			String group_logic = "1"; // 1：and; 2：or;
			int indx = logic_fix.indexOf(' ');
			if (indx > -1) {
				String t = logic_fix.substring(0, indx);
				if (t.equals("or")) {
					group_logic = "2";
					logic_fix = logic_fix.substring(indx);
				} else if (t.equals("and")) {
					logic_fix = logic_fix.substring(indx);
				}
			}
			String op = logic_fix.trim();

			logic_fix = group_logic;

			if (op.equals("=")) {
				logic_fix += "1";
			} else if (op.equals("like %v%")) {
				logic_fix += "2";
			} else if (op.equals("like %v")) {
				logic_fix += "3";
			} else if (op.equals(">")) {
				logic_fix += "4";
			} else if (op.equals("<")) {
				logic_fix += "5";
			} else if (op.equals(">=")) {
				logic_fix += "6";
			} else if (op.equals("<=")) {
				logic_fix += "7";
			} else if ((op.equals("<>")) || (op.equals("!="))) {
				logic_fix += "8";
			} else if (op.equals("like v%")) {
				logic_fix += "9";
			} else if (op.equals("not like %v")) {
				logic_fix += "10";
			} else if (op.equals("not like %v%")) {
				logic_fix += "11";
			} else if (op.equals("not like v%")) {
				logic_fix += "12";
			} else if (op.equals("is null")) {
				logic_fix += "13";
			} else if (op.equals("is not null")) {
				logic_fix += "14";
			} else if (op.equals("in")) {
				logic_fix += "15";
			} else if (op.equals("not in")) {
				logic_fix += "16";
			} else {
				logic_fix += "2";
			}
		}
		return par(key, value, Integer.parseInt(logic_fix), group);
	}

	/** 增加参数 */
	public SearchBuilder par2(String key, Object value) {
		return par2(key, value, null, null);
	}

	/**
	 * 增加参数
	 * 
	 * @param key
	 * @param value
	 * @param logic
	 *            {参见：@see com.quarador.LEAP.Base.Objects) SearchParameters}
	 * @return
	 */
	public SearchBuilder par2(String key, Object value, String logic) {
		return par2(key, value, logic, null);
	}

	/** 增加相同的多个参数 */
	public SearchBuilder pars(String key, Object... values) {
		for (int i = 0; i < values.length; i++) {
			par(key, values[i]);
		}
		return this;
	}

	/** 增加相同的多个参数，指定逻辑型 */
	public SearchBuilder pars(String key, Integer logic, Object... values) {
		for (int i = 0; i < values.length; i++) {
			par(key, values[i], logic);
		}
		return this;
	}

	/** 设置字段名 */
	public SearchBuilder fields(String... fields) {

		if (fields == null)
			return this;

		for (int i = 0; i < fields.length; i++) {
			super.addField(fields[i]);
		}
		return this;
	}

	/**
	 * 设置字段名
	 * 
	 * @param list
	 * @return
	 */
	public SearchBuilder fields(List<String> list) {

		if (list == null)
			return this;

		for (int i = 0; i < list.size(); i++) {
			super.addField(list.get(i));
		}
		return this;
	}

	/** 设置排序 */
	public SearchBuilder order(String order) {
		super.setOrder(order);
		return this;
	}

	/** 创建Builder对象 */
	public static SearchBuilder build() {
		return new SearchBuilder(null);
	}

	/**
	 * 创建Builder对象(将sn值构造好)
	 * 
	 * @param sn
	 * @return
	 */
	public static SearchBuilder build(String sn) {
		return new SearchBuilder(sn);
	}

	/**
	 * 创建Builder对象(自定义查询的时候使用)，名称为 "fn." 加传入值
	 * 
	 * @param extendQuery
	 * @return
	 */
	public static SearchBuilder buildfn(String extendQuery) {
		return new SearchBuilder("fn.".concat(extendQuery));
	}

	/**
	 * 设置自定义的SQL语句;
	 * 这个方法可以与SearchBuilder.buildfn 配合使用;
	 * 
	 * @param extendQuery
	 * @return
	 */
	public SearchBuilder sql(String extendQuery) {
		super.setExtendQuery(extendQuery);
		return this;
	}

	/**
	 * 云端AppID值
	 * @param CloudAppID
	 * @return
	 */
	public SearchBuilder cloudAppID(Integer CloudAppID) {
		super.setCloudAppID(CloudAppID);
		return this;
	}
}
