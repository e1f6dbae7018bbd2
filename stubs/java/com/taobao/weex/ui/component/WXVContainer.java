// Stand-in for the Weex engine: a component that holds child components in a ViewGroup.
package com.taobao.weex.ui.component;

import android.view.ViewGroup;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

import java.util.ArrayList;
import java.util.List;

public abstract class WXVContainer<T extends ViewGroup> extends WXComponent<T> {
    private final List<WXComponent> mChildren = new ArrayList<>();

    public WXVContainer(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    /**
     * Also attaches the child's host view right away when both views exist; Weex's addChild only
     * records the child and attaches views in a separate step.
     */
    public void addChild(WXComponent child) {
        mChildren.add(child);
        T host = getHostView();
        if (host != null && child.getHostView() != null) {
            host.addView(child.getHostView());
        }
    }

    public WXComponent getChild(int index) {
        return mChildren.get(index);
    }

    public int getChildCount() {
        return mChildren.size();
    }
}
