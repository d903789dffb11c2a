/*
 * Abstract FragmentActivity base that declares no members of its own.
 */
package com.obnelia.cultural.services.activitys;

import android.support.v4.app.FragmentActivity;

public abstract class BaseFragmentActivity extends FragmentActivity {

}
