/*
 * Carries a share result string, which is null until set, and a close-page flag, which is false
 * until set; both can be changed through plain setters.
 */
package com.quarador.android.byjk.event;

public class PosterShareResultEvent {
    private String shareRes;
    private boolean closePage;

    public String getShareRes() {
        return shareRes;
    }

    public void setShareRes(String shareRes) {
        this.shareRes = shareRes;
    }

    public boolean isClosePage() {
        return closePage;
    }

    public void setClosePage(boolean closePage) {
        this.closePage = closePage;
    }
}
