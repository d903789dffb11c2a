/*
 * Presenter for the contact list screen. attachView builds the adapter over the shared contacts
 * list. onResume clears that list and reloads it from the server. Row clicks either delete a
 * contact by id or open AddContactsActivity to edit it. The adapter and presenter work on one list
 * object, so any change here appears after notifyDataSetChanged. attachView must run before
 * onResume, which uses contactsAdapter.
 */
package com.obnelia.cultural.services.mine.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.ResultBean;
import com.obnelia.cultural.services.bean.UserContactBean;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.LoadingObserver;
import com.obnelia.cultural.services.mine.AddContactsActivity;
import com.obnelia.cultural.services.mine.adapter.UserContactAdapter;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.util.ToastUtil;
import com.obnelia.cultural.services.view.Topbar;

import java.util.ArrayList;
import java.util.List;

public class ContactsFragment extends BasePresenter2<ContactsFragment.ContactsView> {
    /**
     * Created in initRecyclerView; null until attachView has run.
     */
    UserContactAdapter contactsAdapter;
    /**
     * The adapter is constructed over this list, so rows appended by addData and rows removed in
     * deleteContact both change what the RecyclerView shows.
     */
    private List<UserContactBean> contacts = new ArrayList<>();

    @Override
    public void onResume() {
        // Reloads each time the list shows (also back from the editor). Clearing the list before
        // reloading keeps refreshed rows from being added twice.
        super.onResume();
        contacts.clear();
        contactsAdapter.notifyDataSetChanged();
        loadContacts();
    }

    private void loadContacts() {
        // The loading indicator starts before the request, and both callbacks dismiss it.
        getView().showLoading();
        RetrofitManager retrofitManager = new RetrofitManager();
        retrofitManager.createService(ApiService.class)
                .getContactList()
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<List<UserContactBean>>() {
                    @Override
                    public void onSuccess(List<UserContactBean> data) {
                        // An empty result installs the empty_no_data layout on the view's
                        // RecyclerView. addData below then appends nothing.
                        if (data.size() == 0) {
                            contactsAdapter.setEmptyView(R.layout.empty_no_data, getView().getRecyclerView());
                        }
                        getView().dismissLoading();
                        // addData appends to the rows already present rather than replacing them,
                        // which is why onResume empties the list first.
                        contactsAdapter.addData(data);
                        contactsAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void showError(String message) {
                        // On failure only the indicator is dismissed, and the list stays as
                        // onResume cleared it.
                        getView().dismissLoading();
                    }

                });

    }

    private void initRecyclerView() {
        // Each row uses item_user_contact. The list starts empty and is filled by loadContacts.
        contactsAdapter = new UserContactAdapter(R.layout.item_user_contact, contacts);

        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        getView().getRecyclerView().setAdapter(contactsAdapter);
        // A click on a row's item_delete child deletes that contact. Any other child click opens
        // the editor with the row's id and type "0". Positions index into contacts, the list the
        // adapter shows.
        contactsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_delete) {
                    deleteContact(contacts.get(position).getId(), position);
                } else {
                    Intent intent = new Intent(getActivity(), AddContactsActivity.class);
                    intent.putExtra("id", contacts.get(position).getId());
                    // Type "0" with a real id is the edit case. addContact passes an empty id with
                    // type "3" instead.
                    intent.putExtra("type", "0");
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    /**
     * Opens AddContactsActivity for a new contact, with an empty id and type "3". The list reloads
     * through onResume when the user returns.
     */
    public void addContact() {
        Intent intent = new Intent(getActivity(), AddContactsActivity.class);
        intent.putExtra("id", "");
        intent.putExtra("type", "3");
        getActivity().startActivity(intent);
    }

    @Override
    public void attachView(MVPActivity mvpActivity, ContactsFragment.ContactsView mvpView) {
        // super runs first so that getView and getActivity are available to initRecyclerView.
        super.attachView(mvpActivity, mvpView);
        initRecyclerView();
    }

    /**
     * The hosting view supplies the RecyclerView the adapter attaches to, plus a Topbar.
     */
    public interface ContactsView extends MvpView {
        public RecyclerView getRecyclerView();

        public Topbar getTopbar();
    }

    /*根据id删除联系人*/
    private void deleteContact(final String id, final int position) {
        // The id becomes the final path segment. For example, id "12" gives
        // "home/api/member/delLinkman/id/12".
        String url = "home/api/member/delLinkman/id/" + id;
        RetrofitManager retrofitManager = new RetrofitManager();
        retrofitManager.createService(ApiService.class)
                .postResult(url)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<ResultBean>() {

                    @Override
                    public void onSuccess(ResultBean data) {
                        // The row is removed only on status "1".
                        if ("1".equals(data.getStatus())) {
                            // The server's message is shown before the row is removed.
                            ToastUtil.createAndShow(data.getMsg());
                            // The row is looked up by id, as the clicked position may be stale.
                            for (int i = 0; i < contacts.size(); i++) {
                                if (id.equals(contacts.get(i).getId())) {
                                    contacts.remove(i);
                                    contactsAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                            // Deleting the last row puts the empty_no_data layout on the
                            // RecyclerView.
                            if (contacts.size() == 0) {
                                contactsAdapter.setEmptyView(R.layout.empty_no_data, getView().getRecyclerView());
                            }
                        }
                    }

                    // Failures are ignored: no message appears and the list is left unchanged.
                    @Override
                    public void showError(String message) {

                    }

                });


    }

}
