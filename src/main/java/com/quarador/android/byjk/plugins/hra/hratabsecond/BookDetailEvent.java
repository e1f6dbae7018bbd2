/*
 * Plain holder for one boolean flag, which is false until setIsclose is called.
 */
package com.quarador.android.byjk.plugins.hra.hratabsecond;

public class BookDetailEvent {
    private boolean isclose;

    public boolean isclose() {
        return isclose;
    }

    public void setIsclose(boolean isclose) {
        this.isclose = isclose;
    }
}
