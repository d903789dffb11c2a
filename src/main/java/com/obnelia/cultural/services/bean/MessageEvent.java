package com.obnelia.cultural.services.bean;

/**
 * EventBus message between the venue filter and the venue list.
 */
public class MessageEvent {
    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
