package com.obnelia.cultural.services.wheel;

/**
 * Told when the current item of a wheel changes.
 */
public interface OnWheelChangedListener {

    /**
     * @param wheel    the wheel that moved
     * @param oldValue the previous current item
     * @param newValue the new current item
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
