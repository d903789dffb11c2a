/*
 * Opens the course details screen, passing the chosen course type to it as the int extra "type";
 * the view interface adds nothing to MvpView.
 */
package com.obnelia.cultural.services.setting.help;

import android.content.Intent;

import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.setting.CourseDetailsActivity;

public class CourseDetailPresenter extends BasePresenter2<CourseDetailPresenter.CourseView> {


    public void openCourse(int type) {
        Intent intent = new Intent(getActivity(), CourseDetailsActivity.class);
        intent.putExtra("type", type);
        getActivity().startActivity(intent);
    }

    public interface CourseView extends MvpView {

    }

}
