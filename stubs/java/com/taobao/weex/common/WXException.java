// Stand-in for the Weex engine: checked error thrown by registrations.
package com.taobao.weex.common;

public class WXException extends Exception {
    public WXException(String message) {
        super(message);
    }
}
