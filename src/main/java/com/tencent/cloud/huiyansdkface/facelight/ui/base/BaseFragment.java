/*
 * Gives fragments a common base layout: onCreateView inflates a fixed layout, keeps its container
 * with id wbcf_contain, and then calls the subclass's initViews. Inside initViews a subclass
 * usually calls inflateContent to add its own layout to that container, and findView then searches
 * only that container. The color and string getters return 0 or "" and log a warning when the
 * fragment is not attached.
 */
package com.tencent.cloud.huiyansdkface.facelight.ui.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.cloud.huiyansdkface.facelivesdk.R;
import com.tencent.cloud.huiyansdkface.normal.tools.Logger;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    private LayoutInflater inflater;
    private LinearLayout   contentLayout;

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException at the caller;
     * contentLayout is null until onCreateView runs.
     */
    public <T> T findView(int id) {
        return (T) contentLayout.findViewById(id);
    }

    public int getColorRes(int resId) {
        // isAdded guards getResources, which throws when the fragment has no host Activity.
        if (isAdded()) {
            return this.getResources().getColor(resId);
        } else {
            Logger.w("BaseFragment", "the faceRecordFragment is not attached to Activity");
            return 0;
        }
    }

    public String getStringRes(int resId) {
        if (isAdded()) {
            return this.getString(resId);
        } else {
            Logger.w("BaseFragment", "the faceRecordFragment is not attached to Activity");
            return "";
        }
    }

    // Adds the inflated layout to the content container and returns the container
    public View inflateContent(int layoutId) {
        // Inflating with a null root drops the layout's own root params, so fill-parent params are
        // set explicitly below; inflater is null until onCreateView.
        View view = inflater.inflate(layoutId, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        contentLayout.addView(view);
        return contentLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.wbcf_base_fragment_layout, container, false);
        contentLayout = view.findViewById(R.id.wbcf_contain);
        // initViews runs before the view is returned, so content added here is in place when the
        // fragment first shows.
        initViews();
        return view;
    }

    public abstract void initViews();
}
