// Stand-in for the Weex engine: the description a component is created from (ref, type, attributes).
package com.taobao.weex.ui.action;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds only ref, type, parent ref and attributes; the styles and events that Weex's component
 * data also carries are absent.
 */
public class BasicComponentData {
    private final String mRef;
    private final String mComponentType;
    private final String mParentRef;
    private final Map<String, Object> mAttrs = new LinkedHashMap<>();

    public BasicComponentData(String ref, String componentType, String parentRef) {
        mRef = ref;
        mComponentType = componentType;
        mParentRef = parentRef;
    }

    public String getRef() {
        return mRef;
    }

    public String getComponentType() {
        return mComponentType;
    }

    public String getParentRef() {
        return mParentRef;
    }

    public Map<String, Object> getAttrs() {
        return mAttrs;
    }
}
