/*
 * Holds a user's id and the free-VIP, VIP-deadline and sign-in date strings as public fields, and
 * toString lists all of them.
 */
package com.quarador.android.byjk.plugins.tabfirst;

public class HomeDataBean {

    public String userid;
    public String vipfreedate;
    public String vipdeadlinedate;
    public String msigndate;

    @Override
    public String toString() {
        return "HomeDataBean{" +
                "userid='" + userid + '\'' +
                ", vipfreedate='" + vipfreedate + '\'' +
                ", vipdeadlinedate='" + vipdeadlinedate + '\'' +
                ", msigndate='" + msigndate + '\'' +
                '}';
    }
}
