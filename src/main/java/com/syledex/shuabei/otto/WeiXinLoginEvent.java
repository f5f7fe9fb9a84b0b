/*
 * Carries one code string, fixed at construction, returned by getCode.
 */
package com.syledex.shuabei.otto;

public class WeiXinLoginEvent {
    private String code;

    public WeiXinLoginEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
