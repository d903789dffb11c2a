package com.obnelia.cultural.services.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.Contact;

import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * Contacts of the older contact list screen, as rows of its IndexableLayout: one row per contact
 * with the contact's name. Taps are reported through the IndexableAdapter click listeners.
 */
public class ContactIndexAdapter extends IndexableAdapter<Contact> {

    private final LayoutInflater inflater;
    /**
     * The list last given to setDatas. The screen fills that list in place after a load and then
     * calls notifyDataSetChanged, so the rows are taken from it again on every notify.
     */
    private List<Contact> source;

    public ContactIndexAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void setDatas(List<Contact> datas) {
        source = datas;
        super.setDatas(datas);
    }

    @Override
    public void notifyDataSetChanged() {
        List<Contact> items = getItems();
        if (source != null && source != items) {
            items.clear();
            items.addAll(source);
        }
        super.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_user_contact, parent, false);
        return new ContactViewHolder(view);
    }

    /**
     * The screen puts one blank Contact in the list when a search finds nothing, so a null name is
     * shown as empty text.
     */
    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Contact entity) {
        ContactViewHolder contactHolder = (ContactViewHolder) holder;
        contactHolder.nameView.setText(entity.getUsername() == null ? "" : entity.getUsername());
    }

    private static class ContactViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;

        ContactViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.username);
            // The row layout is shared with the newer contact list; phone, status and the delete
            // action are not part of this list.
            view.findViewById(R.id.user_phone).setVisibility(View.GONE);
            view.findViewById(R.id.real_status).setVisibility(View.GONE);
            view.findViewById(R.id.item_delete).setVisibility(View.GONE);
        }
    }
}
