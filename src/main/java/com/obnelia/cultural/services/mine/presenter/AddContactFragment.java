/*
 * A presenter with one action: it opens AddContactsActivity from the attached activity without
 * extras, so the editor receives no id or type. AddContactView adds nothing to MvpView.
 */
package com.obnelia.cultural.services.mine.presenter;

import android.content.Intent;

import com.obnelia.cultural.services.mine.AddContactsActivity;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MvpView;

public class AddContactFragment extends BasePresenter2<AddContactFragment.AddContactView> {

    public void openAddContact(){
        Intent intent = new Intent(getActivity(), AddContactsActivity.class);
        getActivity().startActivity(intent);
    }


    public interface AddContactView extends MvpView {


    }
}
