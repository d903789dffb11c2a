// Stand-in for Matisse (com.zhihu.matisse.internal.entity.IncapableCause), written from the app's callers.
package com.zhihu.matisse.internal.entity;

/** Why a filter refused an item; the picker shows the message. */
public class IncapableCause {

    public static final int TOAST = 0x00;
    public static final int DIALOG = 0x01;
    public static final int NONE = 0x02;

    private final int form;
    private final String message;

    public IncapableCause(String message) {
        this(TOAST, message);
    }

    public IncapableCause(int form, String message) {
        this.form = form;
        this.message = message;
    }

    public int getForm() {
        return form;
    }

    public String getMessage() {
        return message;
    }
}
