/*
 * Carries one position string, fixed at construction and returned by getPosition.
 */
package com.syledex.shuabei.otto;

public class MessagePositionEvent {
    private String position;

    public MessagePositionEvent(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }
}
