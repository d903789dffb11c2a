/*
 * Builds and runs an alert dialog whose content is produced by an AlertController rather than by
 * the platform dialog's own layout code. CustomBuilder overrides the builder setters so their
 * values go into its own AlertController.AlertParams, and create() makes an AppAlertDialog and
 * calls params.apply on that dialog's controller. The dialog creates its controller in its
 * constructor, so setters called on the dialog itself go straight to the controller, and onCreate
 * then asks the controller to install the content. Key events reach the controller first and fall
 * through to the platform handling only when it does not consume them.
 */
package com.obnelia.cultural.services.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.obnelia.cultural.services.R;

public class AppAlertDialog extends AlertDialog implements DialogInterface{

    /**
     * Assigned in the constructor before any setter, key event or onCreate can reach it, and never
     * reassigned, so the forwarding methods below can use it without a null check.
     */
    private AlertController controller;

    /**
     * Each overridden set... method forwards to an apply... method that writes into params and
     * returns this, so chained calls work as they do on the platform builder. When two calls write
     * the same field, the later call wins.
     */
    public static class CustomBuilder extends AlertDialog.Builder {
        /**
         * Holds everything collected before create(). It is built from the same context that
         * create() later passes to the dialog.
         */
        private final AlertController.AlertParams params;
        /**
         * Kept outside params and handed to the dialog by create(). It stays null unless
         * setOnDismissListener was called.
         */
        private DialogInterface.OnDismissListener onDismissListener;
        public CustomBuilder(Context context){
            super(context);
            // The super constructor still runs, but every setter below writes only to this params
            // object, so values reach the dialog only through params.apply in create().
            params = new AlertController.AlertParams(context);
        }

        @Override
        public AlertDialog create(){

            // Each call makes a new dialog with the default theme chosen by the one-argument
            // constructor.
            final AppAlertDialog dialog = new AppAlertDialog(params.context);
            // Copies the collected values into the new dialog's controller. Because params is
            // shared across calls, a second create() applies the same values to another dialog.
            params.apply(dialog.controller);
            dialog.setCancelable(params.cancelable);
            // The cancel listener is passed even when it is null, but the key listener below is
            // set only when one was supplied, so a null key listener leaves the dialog's current
            // one in place.
            dialog.setOnCancelListener(params.onCancelListener);
            if (params.onKeyListener != null) {
                dialog.setOnKeyListener(params.onKeyListener);
            }
            // Passes null when setOnDismissListener was never called.
            dialog.setOnDismissListener(onDismissListener);
            return dialog;
        }

        @Override
        public AlertDialog.Builder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener){
            // Goes through applyAdapter, which overwrites params.onClickListener in the same way
            // as the items, cursor and single-choice setters.
            return applyAdapter(adapter,listener);
        }
        @Override
        public AlertDialog.Builder setCancelable(boolean cancelable){
            // Only stored here. create() reads it and calls setCancelable on the dialog.
            return applyCancelable(cancelable);
        }
        @Override
        public AlertDialog.Builder setCursor(Cursor cursor, OnClickListener listener, String labelColumn){
            // The cursor supplies the rows and labelColumn names the column whose text is shown
            // for each row.
            return applyCursor(cursor,listener,labelColumn);
        }
        @Override
        public AlertDialog.Builder setCustomTitle(View customTitleView){
            return applyCustomTitle(customTitleView);
        }
        @Override
        public AlertDialog.Builder setIcon(int iconId){
            // The icon id and the Drawable are separate fields in params, so setting one does not
            // clear the other.
            return applyIcon(iconId);
        }
        @Override
        public AlertDialog.Builder setIcon(Drawable icon){
            return applyIcon(icon);
        }
        @Override
        public AlertDialog.Builder setInverseBackgroundForced(boolean forceInverseBackground){
            return applyInverseBackgroundForced(forceInverseBackground);
        }
        @Override
        public AlertDialog.Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener){
            return applyItems(items,listener);
        }

        @Override
        public AlertDialog.Builder setItems(int itemsId, DialogInterface.OnClickListener listener){
            return applyItems(itemsId,listener);
        }

        @Override
        public AlertDialog.Builder setMessage(CharSequence message){
            return applyMessage(message);
        }
        @Override
        public AlertDialog.Builder setMessage(int messageId){
            return applyMessage(messageId);
        }
        @Override
        public AlertDialog.Builder setMultiChoiceItems(Cursor cursor, String isCheckedColumn, String labelColumn, OnMultiChoiceClickListener listener){
            return applyMultiChoiceItems(cursor,isCheckedColumn,labelColumn,listener);
        }
        @Override
        public AlertDialog.Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener){
            return applyMultiChoiceItems(items,checkedItems,listener);
        }
        @Override
        public AlertDialog.Builder setMultiChoiceItems(int itemsId, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener){
            return applyMultiChoiceItems(itemsId,checkedItems,listener);
        }
        @Override
        public AlertDialog.Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener){
            return applyNegativeButton(text,listener);
        }
        @Override
        public AlertDialog.Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener){
            return applyNegativeButton(textId,listener);
        }
        @Override
        public AlertDialog.Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener){
            return applyNeutralButton(text,listener);
        }
        @Override
        public AlertDialog.Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener){
            return applyNeutralButton(textId,listener);
        }
        @Override
        public AlertDialog.Builder setOnCancelListener(DialogInterface.OnCancelListener listener){
            return applyOnCancelListener(listener);
        }
        @Override
        public AlertDialog.Builder setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener){
            // Stored in params.onItemSelectedListener and applied together with the rest in
            // create().
            return applyOnItemSelectedListener(listener);
        }
        @Override
        public AlertDialog.Builder setOnKeyListener(DialogInterface.OnKeyListener listener){
            // A null listener is stored, but create() skips it, as noted there.
            return applyOnKeyListener(listener);
        }
        @Override
        public AlertDialog.Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener){
            return applyPositiveButton(text,listener);
        }
        @Override
        public AlertDialog.Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener){
            return applyPositiveButton(textId,listener);
        }
        @Override
        public AlertDialog.Builder setSingleChoiceItems(Cursor cursor, int checkedItem, String labelColumn, OnClickListener listener){
            return applySingleChoiceItems(cursor, checkedItem, labelColumn, listener);
        }
        @Override
        public AlertDialog.Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener){
            return applySingleChoiceItems(items,checkedItem,listener);
        }
        @Override
        public AlertDialog.Builder setSingleChoiceItems(ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener){
            return applySingleChoiceItems(adapter,checkedItem,listener);
        }
        @Override
        public AlertDialog.Builder setSingleChoiceItems(int itemsId, int checkedItem, DialogInterface.OnClickListener listener){
            return applySingleChoiceItems(itemsId,checkedItem,listener);
        }
        @Override
        public AlertDialog.Builder setTitle(CharSequence title){
            return applyTitle(title);
        }
        @Override
        public AlertDialog.Builder setTitle(int titleId){
            return applyTitle(titleId);
        }
        @Override
        public AlertDialog.Builder setView(View view){
            return applyView(view);
        }
        @Override
        public AlertDialog.Builder setView(int layoutResId){
            // Inflates immediately using params.context with no parent view, so layout_ attributes
            // on the layout's root element are not applied. The result is then stored the same way
            // as a view passed to setView(View).
            return applyView(LayoutInflater.from(params.context).inflate(layoutResId, null));
        }
        @Override
        public AlertDialog.Builder setOnDismissListener(DialogInterface.OnDismissListener listener){
            onDismissListener = listener;
            return this;
        }
        @Override
        public AlertDialog show(){
            // Goes through the overridden create(), so the dialog that is shown is an
            // AppAlertDialog.
            AlertDialog aler=create();
            aler.show();
            return aler;
        }

        public CustomBuilder applyView(View view) {
            // Stored in params.customView. This is separate from params.view, which
            // applyCustomTitle fills.
            params.customView = view;
            // No builder method sets this flag to true, so a view set through the builder never
            // carries explicit spacing.
            params.viewSpacingSpecified = false;
            return this;
        }

        public CustomBuilder applyIcon(int iconId){
            params.iconId=iconId;
            return this;
        }

        /**
         * Kept separately from params.iconId, which the int overload sets.
         */
        public CustomBuilder applyIcon(Drawable icon){
            params.icon=icon;
            return this;
        }

        public CustomBuilder applyTitle(int titleId){
            // The resource text is resolved at once through params.context, so an unknown id
            // throws Resources.NotFoundException here rather than in create().
            params.title=params.context.getText(titleId);
            return this;
        }
        public CustomBuilder applyTitle(CharSequence title){
            params.title=title;
            return this;
        }
        public CustomBuilder applyCustomTitle(View customTitleView){
            // Goes into params.view, not into params.title, so a plain title set earlier stays in
            // params as well.
            params.view=customTitleView;
            return this;
        }

        public CustomBuilder applyMessage(int messageId){
            // Resolved immediately, like the title id above.
            params.message=params.context.getText(messageId);
            return this;
        }

        public CustomBuilder applyMessage(CharSequence message){
            params.message=message;
            return this;
        }

        public CustomBuilder applyPositiveButton(int textId, DialogInterface.OnClickListener listener){
            // Text and listener are replaced together, so passing a null listener also removes one
            // set earlier.
            params.positiveText=params.context.getText(textId);
            params.positiveListener=listener;
            return this;
        }

        public CustomBuilder applyPositiveButton(CharSequence text, DialogInterface.OnClickListener listener){
            params.positiveText=text;
            params.positiveListener=listener;
            return this;
        }

        public CustomBuilder applyNegativeButton(int textId, DialogInterface.OnClickListener listener){
            // Same pattern as the positive button, written to the negative fields.
            params.negativeText=params.context.getText(textId);
            params.negativeListener=listener;
            return this;
        }

        public CustomBuilder applyNegativeButton(CharSequence text, DialogInterface.OnClickListener listener){
            params.negativeText=text;
            params.negativeListener=listener;
            return this;
        }

        public CustomBuilder applyNeutralButton(int textId, DialogInterface.OnClickListener listener){
            // Same pattern, written to the neutral fields.
            params.neutralText=params.context.getText(textId);
            params.neutralListener=listener;
            return this;
        }

        public CustomBuilder applyNeutralButton(CharSequence text, DialogInterface.OnClickListener listener){
            params.neutralText=text;
            params.neutralListener=listener;
            return this;
        }

        public CustomBuilder applyCancelable(boolean cancelable){
            // Read back by create(), which applies it to the dialog with setCancelable.
            params.cancelable=cancelable;
            return this;
        }

        public CustomBuilder applyOnCancelListener(DialogInterface.OnCancelListener onCancelListener){
            params.onCancelListener=onCancelListener;
            return this;
        }

        public CustomBuilder applyOnKeyListener(DialogInterface.OnKeyListener onKeyListener){
            params.onKeyListener=onKeyListener;
            return this;
        }

        public CustomBuilder applyItems(int itemsId, DialogInterface.OnClickListener listener){
            // getTextArray resolves the array at once. Both items and onClickListener replace any
            // earlier values, including a listener set by applyAdapter or applyCursor.
            params.items=params.context.getResources().getTextArray(itemsId);
            params.onClickListener=listener;
            return this;
        }

        public CustomBuilder applyItems(CharSequence[] items, DialogInterface.OnClickListener listener){
            // The array reference is stored as given, not copied.
            params.items=items;
            params.onClickListener=listener;
            return this;
        }

        public CustomBuilder applyAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener){
            params.adapter=adapter;
            params.onClickListener=listener;
            return this;
        }

        public CustomBuilder applyCursor(Cursor cursor, DialogInterface.OnClickListener listener, String labelColumn){
            // Stores the cursor. Items set earlier stay in params alongside it.
            params.cursor=cursor;
            params.labelColumn=labelColumn;
            params.onClickListener=listener;
            return this;
        }

        public CustomBuilder applyMultiChoiceItems(int itemsId, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener){
            // Sets isMultiChoice to true. No builder method sets it, or isSingleChoice, back to
            // false.
            params.items=params.context.getResources().getTextArray(itemsId);
            params.multiChoiceListener=listener;
            // The caller's boolean array is stored as the same reference.
            params.checkedItems=checkedItems;
            params.isMultiChoice=true;
            return this;
        }

        public CustomBuilder applyMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener){
            params.items=items;
            params.multiChoiceListener=listener;
            params.checkedItems=checkedItems;
            params.isMultiChoice=true;
            return this;
        }

        /**
         * Cursor variant: checked state comes from the isCheckedColumn column and labels come from
         * labelColumn, not from an array.
         */
        public CustomBuilder applyMultiChoiceItems(Cursor cursor, String isCheckedColumn, String labelColumn, DialogInterface.OnMultiChoiceClickListener listener){
            params.cursor=cursor;
            params.multiChoiceListener=listener;
            params.isCheckedColumn=isCheckedColumn;
            params.labelColumn=labelColumn;
            params.isMultiChoice=true;
            return this;
        }

        public CustomBuilder applySingleChoiceItems(int itemsId, int checkedItem, DialogInterface.OnClickListener listener){
            // checkedItem is stored as given. The builder does no range check against the number
            // of items.
            params.items=params.context.getResources().getTextArray(itemsId);
            params.onClickListener=listener;
            params.checkedItem=checkedItem;
            params.isSingleChoice=true;
            return this;
        }

        public CustomBuilder applySingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener){
            params.items=items;
            params.onClickListener=listener;
            params.checkedItem=checkedItem;
            params.isSingleChoice=true;
            return this;
        }

        public CustomBuilder applySingleChoiceItems(Cursor cursor, int checkedItem, String labelColumn, DialogInterface.OnClickListener listener){
            // Cursor variant of single choice: labels come from labelColumn and the row at
            // checkedItem starts selected.
            params.cursor=cursor;
            params.onClickListener=listener;
            params.checkedItem=checkedItem;
            params.labelColumn=labelColumn;
            params.isSingleChoice=true;
            return this;
        }

        public CustomBuilder applySingleChoiceItems(ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener){
            // Adapter variant. It shares params.onClickListener with applyAdapter and the items
            // setters.
            params.adapter=adapter;
            params.onClickListener=listener;
            params.checkedItem=checkedItem;
            params.isSingleChoice=true;
            return this;
        }

        public CustomBuilder applyOnItemSelectedListener(AdapterView.OnItemSelectedListener listener){
            // The only builder path that sets params.onItemSelectedListener.
            params.onItemSelectedListener=listener;
            return this;
        }
        public CustomBuilder applyInverseBackgroundForced(boolean forceInverseBackground){
            // Stored in params.inverseBackground and applied with the other values by create().
            params.inverseBackground=forceInverseBackground;
            return this;
        }

    }

    @Override
    public Button getButton(int whichButton) {
        // Forwards to the controller, which owns the buttons it built.
        return controller.getButton(whichButton);
    }

    @Override
    public ListView getListView() {
        // The list comes from the controller.
        return controller.getListView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content is installed only by the controller; this override does not call
        // super.onCreate.
        controller.installContent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The controller gets the first chance at the key. Only a key it does not consume reaches
        // the platform dialog's handling.
        if (controller.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key-up events follow the same order: the controller first, then the platform dialog.
        if (controller.onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void setButton(int whichButton, CharSequence text, Message msg){
        // Message variant: it passes a null listener. The listener overload further down passes a
        // null Message instead.
        controller.setButton(whichButton, text, null, msg);
    }

    @Deprecated
    @Override
    public void setButton2(CharSequence text, final Message msg){
        // The legacy numbered setter maps to BUTTON_NEGATIVE. setButton3 maps to BUTTON_NEUTRAL
        // and setButton(text, ...) maps to BUTTON_POSITIVE.
        setButton(DialogInterface.BUTTON_NEGATIVE, text, msg);
    };

    @Deprecated
    @Override
    public void setButton3(CharSequence text, final Message msg){
        setButton(DialogInterface.BUTTON_NEUTRAL, text, msg);
    }

    @Override
    public void setCustomTitle(View customTitleView){
        // Forwards to the controller. The builder path stores the same kind of value in
        // params.view instead.
        controller.setCustomTitle(customTitleView);
    }

    @Override
    public void setIcon(int resId){
        // Resource-id icon, forwarded to the controller.
        controller.setIcon(resId);
    }

    @Override
    public void setInverseBackgroundForced(boolean forceInverseBackground){
        controller.setInverseBackgroundForced(forceInverseBackground);
    }

    @Override
    public void setMessage(CharSequence message){
        // Goes only to the controller.
        controller.setMessage(message);
    }

    @Override
    public void setTitle(CharSequence title){
        // super.setTitle keeps the window's title in step, and the controller receives the same
        // text.
        super.setTitle(title);
        controller.setTitle(title);
    }

    @Override
    public void setView(View view){
        // No spacing values are passed. The five-argument overload below supplies them.
        controller.setView(view);
    }

    protected AppAlertDialog(Context context){
        // The theme used whenever CustomBuilder.create() builds a dialog.
        this(context,R.style.My_Theme_Dialog_Alert);
    }

    protected AppAlertDialog(Context context,int theme){
        super(context,theme);
        // getWindow() is available once super has run, so the controller is bound to this dialog's
        // window from construction onward.
        controller = new AlertController(context, this, getWindow());
    }

    @Override
    @Deprecated
    public void setButton(CharSequence text,final Message msg){
        setButton(DialogInterface.BUTTON_POSITIVE, text, msg);
    }

    @Override
    @Deprecated
    public void setButton(CharSequence text, final OnClickListener listener){
        // Routes to the three-argument listener overload as BUTTON_POSITIVE.
        setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
    }

    @Override
    public void setButton(int whichButton, CharSequence text, OnClickListener listener){
        // Listener variant: it passes a null Message to the controller.
        controller.setButton(whichButton, text, listener, null);
    }

    @Deprecated
    @Override
    public void setButton2(CharSequence text,OnClickListener listener){
        // Listener form of the legacy negative setter.
        setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
    };

    @Deprecated
    @Override
    public void setButton3(CharSequence text,OnClickListener listener){
        // Listener form of the legacy neutral setter.
        setButton(DialogInterface.BUTTON_NEUTRAL, text, listener);
    }

    @Override
    public void setIcon(Drawable icon){
        controller.setIcon(icon);
    }

    @Override
    public void setView(View view,int viewSpacingLeft,int viewSpacingTop,int viewSpacingRight,int viewSpacingBottom){
        // Passes the four spacing values through to the controller unchanged.
        controller.setView(view, viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom);
    }

}
