/*
 * Carries a final category chosen at construction from PECategory, whose only constant is GHPF.
 */
package com.quarador.android.byjk.event;

/**
 * 主要功能：个人展板
 */

public class PersonalExchibitionEvent {

    public enum  PECategory{
        GHPF
    }

    private final PECategory mCategory;

    public PersonalExchibitionEvent(PECategory category){
        mCategory = category;
    }

    public PECategory getCategory() {
        return mCategory;
    }
}
