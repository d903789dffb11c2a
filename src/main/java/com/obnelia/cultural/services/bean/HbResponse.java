package com.obnelia.cultural.services.bean;

/**
 * Reply of the red-envelope rain check: status true while the game is open.
 */
public class HbResponse {
    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
