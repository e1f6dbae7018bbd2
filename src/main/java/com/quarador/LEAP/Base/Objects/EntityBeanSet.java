package com.quarador.LEAP.Base.Objects;

import java.util.ArrayList;

/**
 * An ordered list of beans.
 */
public class EntityBeanSet extends ArrayList<EntityBean> {

	private static final long serialVersionUID = 1L;

	public int getSize() {
		return size();
	}
}
