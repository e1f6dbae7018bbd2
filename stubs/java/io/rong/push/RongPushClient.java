// Stand-in for RongCloud push: there is no push service here, so recording an opened notification does nothing.
package io.rong.push;

public class RongPushClient {

    public static void recordNotificationEvent(String pushId) {
    }
}
