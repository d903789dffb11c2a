/*
 * Binds a list of contacts into RecyclerView rows, each showing the nick with a review-status
 * suffix, a category label, the mobile number and a checkbox whose state is written back to the
 * contact entity. The age bounds and sex set through the setters, plus each contact's real-name
 * fields, decide whether a row stays selectable or is drawn grey with its clicks turned off. The
 * filters are read only inside onBindViewHolder, so set them before the list binds or rebind
 * afterwards. The entities in items are shared with the caller, and the checkbox handlers change
 * their checked flag in place.
 */
package com.obnelia.cultural.services.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.UserContactEntity;

import java.util.List;

public class ContactAdapter
        extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> {

    /**
     * The caller's list, kept by reference; checked flags set here can be read back from it.
     */
    private final List<UserContactEntity> items;

    /**
     * When minAge and maxAge are both 0 the age check is skipped; once either is non-zero both
     * bounds apply.
     */
    private int minAge;
    private int maxAge;
    /**
     * A sex of 0 accepts every contact; any other value must equal the contact's sex exactly.
     */
    private int sex;

    /**
     * All three filters start at 0, so every row passes the age and sex checks until a setter is
     * called.
     */
    public ContactAdapter(List<UserContactEntity> items, View.OnClickListener clickListener) {
        minAge = 0;
        maxAge = 0;
        sex = 0;
        this.items = items;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_cultural_sign_people_listview, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ContactViewHolder holder, final int position) {
        // The holder keeps the bound entity so the status and realStatus reads below use the same
        // object.
        holder.contact = items.get(position);
        String nick = items.get(position).getNick();
        String status = holder.contact.getStatus();
        // Status codes "0", "1" and "2" append under review, verified and verification failed; any
        // other value, including null, leaves the nick unchanged.
        if ("0".equals(status)) {
            nick = nick + "(审核中)";
        } else if ("1".equals(status)) {
            nick = nick + "(已认证)";
        } else if ("2".equals(status)) {
            nick = nick + "(认证未通过)";
        }
        holder.nameView.setText(nick);
        String avatar = items.get(position).getAvatar();
        // An empty or unknown avatar code sets no label, so flagView is left empty.
        holder.flagView.setText("");
        if (!TextUtils.isEmpty(avatar)) {
            // Avatar codes "1", "2" and "3" pick the labels adult, child and elderly.
            if ("1".equals(avatar)) {
                holder.flagView.setText("成人");
            } else if ("2".equals(avatar)) {
                holder.flagView.setText("儿童");
            } else if ("3".equals(avatar)) {
                holder.flagView.setText("老人");
            }
        }
        String phoneNumber = items.get(position).getMobile();
        holder.telView.setText(items.get(position).getMobile());
        // This listener is attached before the checkbox is set from the entity further down, so on
        // a recycled holder that change writes this row's own value back to this row's entity
        // rather than firing a listener left over from another position.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    holder.checkBox.setChecked(true);
                    items.get(position).setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                    items.get(position).setChecked(false);
                }
            }
        });
        // Tapping anywhere on the row toggles the checkbox; the setChecked call also fires the
        // change listener above, which writes the same flag to the entity.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!holder.checkBox.isChecked()) {
                    holder.checkBox.setChecked(true);
                    items.get(position).setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                    items.get(position).setChecked(false);
                }
            }
        });

        boolean isChecked = items.get(position).getChecked();
        // Restores the saved checked state on every bind, because a recycled holder still shows
        // the previous row's tick.
        holder.checkBox.setChecked(items.get(position).getChecked());

        boolean contactFlag = true;
        boolean ageFlag = true;
        //是否通过实名制验证,status = 1通过，realStatus=1需要实名认证，无具体要求
        String realStatus = holder.contact.getRealStatus();
        // When realStatus is "1", real-name verification is required and the row passes only if
        // status is also "1"; any other realStatus passes this check.
        if ("1".equals(realStatus)) {
            contactFlag = "1".equals(status);
        }

        //年龄判断
        if (minAge != 0 || maxAge != 0) {
            // The bounds are inclusive: with minAge 18 and maxAge 60, ages 18 and 60 pass, 17 and
            // 61 fail. Because both bounds apply, a maxAge left at 0 rejects every age above 0, so
            // set both together.
            if (minAge > items.get(position).getAge() || maxAge < items.get(position).getAge()) {
                ageFlag = false;
            }
        }

        //性别判断
        boolean genderFlag = false;

        if (sex == 0 || sex == (items.get(position).getSex())) {
            genderFlag = true;
        }

        // The else branch is needed as well, since holders are recycled and a greyed, unclickable
        // state would otherwise carry over to a row that passes every check.
        if (!contactFlag || !ageFlag || !genderFlag) { //不满足条件的用户字体颜色变灰
            holder.nameView.setTextColor(0xFFCFCFCF);
            holder.flagView.setTextColor(0xFFCFCFCF);
            holder.telView.setTextColor(0xFFCFCFCF);
            holder.rootView.setClickable(false);
            holder.checkBox.setClickable(false);
            holder.checkBox.setEnabled(false);
        } else {
            holder.nameView.setTextColor(0xFF474455);
            holder.flagView.setTextColor(0xFF474455);
            holder.telView.setTextColor(0xFF474455);
            holder.rootView.setClickable(true);
            holder.checkBox.setClickable(true);
            holder.checkBox.setEnabled(true);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks each row view up once per inflated layout, so binding only sets values.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView nameView;
        public final TextView flagView;
        public final TextView telView;
        public final CheckBox checkBox;
        public UserContactEntity contact;

        public ContactViewHolder(View view) {
            super(view);
            rootView = view;
            nameView = view.findViewById(R.id.name);
            flagView = view.findViewById(R.id.flag);
            telView = view.findViewById(R.id.tel);
            checkBox = view.findViewById(R.id.check);
        }
    }
}
