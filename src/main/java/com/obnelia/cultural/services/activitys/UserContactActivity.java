/*
 * Lists the user's contacts from the server in an IndexableLayout, with a search box that filters
 * them by name. Every onResume posts to the personalList API. parseContacts then rebuilds the
 * contacts list from the JSON array and replays the search watcher with the box's current text, so
 * an active filter survives each reload. The watcher fills filteredContacts or falls back to the
 * full list, and switches between the list and the empty-hint view. The add link and a tap on a
 * contact both open UserContactAddActivity; a tap also passes the contact's id.
 */
package com.obnelia.cultural.services.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.adapter.ContactIndexAdapter;
import com.obnelia.cultural.services.bean.Contact;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UserContactActivity extends AppCompatActivity {

    private ContactIndexAdapter adapter;
    /**
     * Full list from the last successful load; the adapter points either at this list or at
     * filteredContacts.
     */
    private List<Contact> contacts;
    /**
     * Reused by every search: it is cleared and refilled, never replaced.
     */
    private List<Contact> filteredContacts;

    private IndexableLayout contactList;
    private LinearLayout emptyView;

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            System.err.println(charSequence);

            // Because the text is trimmed, a key of only spaces is treated like an empty box and
            // shows every contact.
            CharSequence key = charSequence.toString().trim();
            if (key.length() != 0 && !"".equals(charSequence.toString().trim())) {
                filteredContacts.clear();
                for (Contact contact : contacts) {
                    // Matching is a case-sensitive substring test on the username: key "an"
                    // matches "Dana" but not "ANNA".
                    if (contact.getUsername().contains(key)) {
                        filteredContacts.add(contact);
                    }
                }

                if (filteredContacts.size() == 0) {
                    // With no match, one blank Contact is added, leaving the adapter one item
                    // while the list view is hidden and the empty hint shows.
                    Contact contact = new Contact();
                    filteredContacts.add(contact);

                    contactList.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    contactList.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }

                adapter.setDatas(filteredContacts);
                adapter.notifyDataSetChanged();
            } else {
                contactList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);

                // Clearing the search points the adapter back at the full list itself, not at a
                // copy.
                adapter.setDatas(contacts);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int idx = v.getId();
            switch (idx) {
                // Both views share this listener, so the clicked view's id picks the action.
                case R.id.title_back: {
                    finish();
                    break;
                }
                case R.id.text_add: {
                    Intent intent = new Intent(UserContactActivity.this, UserContactAddActivity.class);
                    startActivity(intent);
                    break;
                }
            }
        }
    };

    private void loadContacts() {
        // No body parameters are added to this request.
        RequestParams params = new RequestParams(UrlConfig.BASE_URL + "home/api/member/personalList");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException arg0) {

            }

            @Override
            public void onError(Throwable throwable, boolean flag) {
                // A failed request leaves the previous list on screen and only shows a toast.
                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                parseContacts(result);
            }
        });
    }

    public void parseContacts(String result) {
        try {
            JSONArray array = new JSONArray(result);
            // An empty array clears both lists and shows the empty hint; otherwise the full list
            // is rebuilt from scratch.
            if (array != null && array.length() > 0) {
                emptyView.setVisibility(View.GONE);
                contacts.clear();
                filteredContacts.clear();
                for (int i = 0; i < array.length(); i ++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    Contact contact = new Contact();
                    // optString gives an empty string for missing fields, so every Contact field,
                    // including the username used by the search, is non-null.
                    contact.setId(jsonObject.optString("id"));
                    contact.setSex(jsonObject.optString("sex"));
                    contact.setUsername(jsonObject.optString("username"));
                    contact.setType(jsonObject.optString("type"));
                    contact.setTel(jsonObject.optString("tel"));
                    contact.setStatus(jsonObject.optString("status"));
                    contacts.add(contact);
                }
                EditText editText = (EditText) findViewById(R.id.edit_search);
                // Replaying the watcher with the current search text applies any active filter to
                // the fresh data and updates the adapter and view visibility; with an empty box it
                // shows the whole list.
                searchWatcher.onTextChanged(editText.getText(), 0, 0, 0);
            } else {
                contacts.clear();
                filteredContacts.clear();
                adapter.setDatas(contacts);
                emptyView.setVisibility(View.VISIBLE);
            }
        } catch (JSONException ex) {
            Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_contact);

        ((ImageView) findViewById(R.id.title_back)).setOnClickListener(clickListener);
        ((TextView) findViewById(R.id.text_add)).setOnClickListener(clickListener);

        emptyView = (LinearLayout) findViewById(R.id.line_tishi);

        contactList = (IndexableLayout) findViewById(R.id.indexableLayout);
        // The alphabet index bar is hidden, so only the list itself is shown.
        contactList.setIndexBarVisibility(false);

        contactList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContactIndexAdapter(this);
        contactList.setAdapter(adapter);
        // Both lists must exist before the adapter, the watcher or a load touches them; onResume
        // runs after onCreate, so loadContacts always finds them.
        filteredContacts = new ArrayList<>();
        contacts = new ArrayList<>();
        adapter.setDatas(contacts);
        contactList.setOverlayStyle_MaterialDesign(Color.RED);
        contactList.setCompareMode(1);
        adapter.setOnItemContentClickListener(new me.yokeyword.indexablerv.IndexableAdapter.OnItemContentClickListener<Contact>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, Contact entity) {
                // Only items with a non-negative original position open the editor, which receives
                // the contact id under the key "id".
                if (originalPosition >= 0) {
                    Intent intent = new Intent(UserContactActivity.this, UserContactAddActivity.class);
                    intent.putExtra("id", entity.getId());
                    startActivity(intent);
                }
            }
        });

        adapter.setOnItemTitleClickListener(new me.yokeyword.indexablerv.IndexableAdapter.OnItemTitleClickListener() {
            @Override
            public void onItemClick(View indexTitleTv, int currentPosition, String indexTitle) {

            }
        });

        // 设置搜索监听
        EditText editText = (EditText) findViewById(R.id.edit_search);
        // The watcher is attached last, after the lists and adapter it uses exist.
        editText.addTextChangedListener(searchWatcher);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after the user returns from
        // UserContactAddActivity.
        loadContacts();
    }
}
