// Stand-in for AppUpdate (com.azhon.appupdate.listener.OnButtonClickListener), written from the app's callers.
package com.azhon.appupdate.listener;

/** Button pressed in the update dialog. */
public interface OnButtonClickListener {

    int UPDATE = 0;
    int CANCEL = 1;

    /** id: UPDATE or CANCEL. */
    void onButtonClick(int id);
}
