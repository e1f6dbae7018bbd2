/*
 * Wraps an AllCourseChildBean with an item type fixed at construction, which getItemType reports
 * to a MultiItemEntity-based list adapter; the bean is null until setCourseChildBean is called.
 */
package com.quarador.android.byjk.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CourseDefaultItem implements MultiItemEntity {
    public static final int TYPE1 = 1;
    public static final int TYPE2 = 2;

    private int itemType;
    private AllCourseChildBean courseChildBean;

    public CourseDefaultItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public AllCourseChildBean getCourseChildBean() {
        return courseChildBean;
    }

    public void setCourseChildBean(AllCourseChildBean courseChildBean) {
        this.courseChildBean = courseChildBean;
    }
}
