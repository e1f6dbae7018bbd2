/*
 * Carries a final Category, whose only constant is JFRW, fixed when the object is constructed.
 */
package com.quarador.android.byjk.event;

/**
 * 主要功能：公共的WebView链接
 */

public class PublicWebEvent {

    public enum Category{
        JFRW
    }

    public PublicWebEvent(Category category){
        mCategory = category;
    }

    private final Category mCategory;

    public Category getCategory() {
        return mCategory;
    }
}
