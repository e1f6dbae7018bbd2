/*
 * Event holding one close flag for its receivers; the flag is false until setClose is called.
 */
package com.quarador.android.byjk.plugins.course.coursedetail;

public class CourseEvent {
    private boolean isClose;

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }
}
