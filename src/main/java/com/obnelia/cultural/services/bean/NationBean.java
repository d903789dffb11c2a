/*
 * Declares no state; instances are empty markers that can be Java-serialized.
 */
package com.obnelia.cultural.services.bean;

import java.io.Serializable;

public class NationBean implements Serializable {
}
