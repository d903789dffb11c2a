package com.obnelia.cultural.services.mvp;

/**
 * The base interface used for Presenter
 */

public interface ViewAttachable<V extends MvpView> {
}
