/*
 * Shows a contact form with name, phone and document number fields, and acts as the view for a
 * ContactEditPresenter. Tapping the top bar's submit text calls save with mode 1 when the
 * launching intent has no id, and with mode 2 when it has one. Throttled buttons ask the presenter
 * to pick a phone contact or to delete. onActivityResult stores a chosen image path or fills the
 * phone field. showDetails fills the form from a loaded entity and locks or unlocks it by review
 * status.
 */
package com.obnelia.cultural.services.mine;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.zhihu.matisse.Matisse;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.ContactDetailsEntity;
import com.obnelia.cultural.services.util.ContactPhoneReader;
import com.obnelia.cultural.services.util.ToastUtil;
import com.obnelia.cultural.services.mine.presenter.ContactEditPresenter;
import com.obnelia.cultural.services.mvp.base.BaseActivity;
import com.obnelia.cultural.services.view.Topbar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AddContactsActivity extends BaseActivity<ContactEditPresenter.ContactEditView, ContactEditPresenter> implements ContactEditPresenter.ContactEditView {
    /**
     * Path of the last accepted image. Only onActivityResult sets it, and getPhotoPath reads it.
     */
    private String imagePath;
    private Topbar topbar;
    /**
     * Re-read from the intent extras on every submit tap, so it always holds the id the screen was
     * opened with.
     */
    private String contactId;

    public AddContactsActivity() {
        new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_contacts;
    }

    @Override
    protected ContactEditPresenter.ContactEditView getView() {
        return this;
    }

    @Override
    protected ContactEditPresenter createPresenter() {
        return new ContactEditPresenter();
    }

    @Override
    protected void initView() {
        topbar = getMvpView().getViewFinder().findView(R.id.topbar);
        topbar.setRightText("提交");
        topbar.setNextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getExtras() must be non-null, so the screen has to be started with an extras
                // bundle even when adding a contact.
                contactId = getIntent().getExtras().getString("id");
                // 没有id为新增，否则为编辑
                if (TextUtils.isEmpty(contactId)) {
                    getPresenter().save(1);
                } else {
                    getPresenter().save(2);
                }

            }
        });

        // Both buttons pass clicks through throttleFirst(500 ms) before the presenter call.
        RxView.clicks(getMvpView().getViewFinder().findView(R.id.maillist))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    getPresenter().pickContact();
                });


        RxView.clicks(getMvpView().getViewFinder().findView(R.id.delete_people))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    getPresenter().deleteContact();

                });
    }

    @Override
    public EditText getNameInput() {
        return getMvpView().getViewFinder().findView(R.id.add_contacts_ed_name);
    }

    @Override
    public EditText getPhoneInput() {
        return getMvpView().getViewFinder().findView(R.id.add_contacts_ed_phone);
    }

    @Override
    public EditText getDocumentInput() {
        return getMvpView().getViewFinder().findView(R.id.add_contacts_ed_code);
    }

    @Override
    public String getPhotoPath() {
        // Null until an image is picked. It keeps the last accepted pick.
        return imagePath;
    }

    /**
     * The delete button also serves as the loading view handed to the presenter.
     */
    @Override
    public TextView getLoadingView() {
        return getMvpView().getViewFinder().findView(R.id.delete_people);
    }

    @Override
    public TextView getTipView() {
        return getMvpView().getViewFinder().findView(R.id.contacts_status);
    }

    @Override
    public TextView getFooterView() {
        return getMvpView().getViewFinder().findView(R.id.contacts_status_view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When no result intent comes back, neither request has anything to read.
        if (data == null) {
            return;
        } else {
            // 23: 选择图片返回
            if (requestCode == 23 && resultCode == RESULT_OK) {
                Matisse.obtainResult(data);
                List<String> selected = Matisse.obtainPathResult(data);
                // Takes the last selected path, so when several items are picked only the final
                // one is kept.
                String picked = selected.get((selected.size() - 1));
                // Any path that contains "mp4" anywhere is refused with a toast and leaves
                // imagePath as it was; for example, clip.mp4 is rejected.
                if (picked.contains("mp4")) {
                    ToastUtil.createAndShow("请选择照片,不要选择视频");
                    return;
                }
                imagePath = picked;
            // 1: 从通讯录选择联系人返回
            } else if (requestCode == 1 && resultCode == RESULT_OK) {
                Uri uri = data.getData();
                // managedQuery ties the cursor to the activity's lifecycle. moveToFirst places it
                // on the picked contact row before ContactPhoneReader reads its columns.
                Cursor cursor = managedQuery(uri, null, null, null, null);
                cursor.moveToFirst();
                String phoneNumber = ContactPhoneReader.getPhoneNumber(cursor, this);
                // Spaces are stripped, so "123 456" becomes "123456" before it fills the phone
                // field.
                phoneNumber = phoneNumber.replaceAll(" ", "");
                getMvpView().getPhoneInput().setText(phoneNumber);


            }
        }

    }


    @Override
    public void showDetails(ContactDetailsEntity entity) {
        // The switch below needs a non-null status, because switching on a null String throws.
        String status = entity.getStatus();

        getMvpView().getNameInput().setText(entity.getUsername());
        getMvpView().getPhoneInput().setText(entity.getTel());
        getMvpView().getDocumentInput().setText(entity.getDocument_number());

        // Pending (0) and approved (1) disable all three fields and hide the submit text. Rejected
        // (2) keeps the form editable and shows the footer with the rejection reason. Any other
        // status leaves the form filled and editable.
        switch (status) {
            case "0"://待审核
                getMvpView().getTipView().setText("审核状态: 未审核");
                getMvpView().getNameInput().setEnabled(false);
                getMvpView().getPhoneInput().setEnabled(false);
                getMvpView().getDocumentInput().setEnabled(false);
                topbar.hideRightText();
                break;
            case "1"://审核通过

                getMvpView().getTipView().setText("审核状态: 已通过");
                getMvpView().getNameInput().setEnabled(false);
                getMvpView().getPhoneInput().setEnabled(false);
                getMvpView().getDocumentInput().setEnabled(false);
                topbar.hideRightText();
                break;
            case "2"://拒绝审核

                getMvpView().getTipView().setText("审核状态: 未通过");
                getMvpView().getFooterView().setVisibility(View.VISIBLE);
                getMvpView().getFooterView().setText("被拒原因" + entity.getView());

                break;
        }
    }
}
