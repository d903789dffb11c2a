package com.obnelia.cultural.services.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.Iterator;
import java.util.List;

/**
 * 基础Activity
 */
public class BaseCoreActivity extends FragmentActivity {
    /**
     * Returns the fragment found by the given key, else an added fragment of the given class, else a new
     * instance of that class. The arguments are merged into the arguments of a fragment that is found.
     *
     * @param fragmentName class name of the fragment
     * @param argu arguments to pass to the fragment
     * @param containerViewId key to look up an existing fragment by
     * @return the found or newly created fragment
     */
    public Fragment findOrCreateFragment(String fragmentName, Bundle argu, String containerViewId) {
        // A fragment found by this key takes priority over a class-name match, even when its class
        // differs from fragmentName.
        Fragment fragmentInfo = getSupportFragmentManager().findFragmentByTag(containerViewId);
        if (fragmentInfo != null) {
            // putAll overwrites keys already present with the values from argu. A fragment without
            // a bundle does not receive argu.
            if (fragmentInfo.getArguments() !=null && argu != null) {
                fragmentInfo.getArguments().putAll(argu);
            }
            return fragmentInfo;
        }

        // look for an added fragment of the same class
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            Iterator<Fragment> fragmentIterator = fragments.iterator();
            while (fragmentIterator.hasNext()) {
                fragmentInfo = fragmentIterator.next();
                // fragmentName must be the fully qualified class name, because
                // getClass().getName() is compared with equals. Null entries in the list are
                // skipped.
                if (fragmentInfo != null && fragmentInfo.getClass().getName().equals(fragmentName)) {
                    if (fragmentInfo.getArguments() != null && argu != null) {
                        fragmentInfo.getArguments().putAll(argu);
                    }
                    return fragmentInfo;
                }
            }
        }

        // The new fragment is only created here and is not added anywhere, so the caller has to
        // add it.
        fragmentInfo = Fragment.instantiate(this, fragmentName, argu);

        return fragmentInfo;
    }

    private boolean resumed;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause() and set after super.onResume(), so isActivityResumed()
        // reports false while either superclass call runs.
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    public boolean isActivityResumed() {
        return resumed;
    }
}
