/*
 * An EditText for search input that registers itself as its own focus, key and text listener.
 * Pressing Enter hides the soft keyboard and passes the current text to the OnSearchClickListener.
 * After each edit the clear icon from the styled attributes is chosen as the right drawable, and
 * onDraw attaches it only while the focused flag is set. A finger release inside that icon's area
 * empties the text.
 */
package com.obnelia.cultural.services.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obnelia.cultural.services.R;

/**
 * 搜索框
 *
 */

public class SearchEditText extends EditText implements View.OnFocusChangeListener,
        View.OnKeyListener, TextWatcher {

    private OnSearchClickListener searchListener;
    /**
     * Changed by onFocusChange only while the text is empty and Enter was not the last key, so it
     * can stay true after focus leaves a box with text in it.
     */
    private boolean focused = false;
    private boolean enterPressed = false;

    private Drawable leftDrawable, rightDrawable, clearDrawable;
    /**
     * Created on the first qualifying touch and reused afterwards.
     */
    private Rect clearBounds;
    private int touchX = 0;
    private int touchY = 0;

    public SearchEditText(Context context) {
        this(context, null);
        initListeners();
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
        initAttrs(context, attrs);
        initListeners();
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initListeners();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Index 0 of the SearchEditText styleable is read as the clear icon, and the TypedArray is
        // recycled right after.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.SearchEditText);
        if(t == null){
            return;
        }

        clearDrawable = t.getDrawable(0);
        t.recycle();
    }

    private void initListeners() {
        setOnFocusChangeListener(this);
        setOnKeyListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!enterPressed) {
            // With text present the flag keeps its previous value, so the icons stay as they were.
            if (TextUtils.isEmpty(this.getText().toString())) {
                focused = hasFocus;
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Recomputed on every key event, down or up, so it stays true after Enter until another
        // key arrives.
        enterPressed = keyCode == KeyEvent.KEYCODE_ENTER;
        // Acting only on ACTION_DOWN fires the search once per Enter press rather than again on
        // release.
        if (enterPressed && searchListener != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            final InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            searchListener.onSearchClick(v, this.getText().toString());
        }

        // Returning false lets the EditText still handle the key itself.
        return false;
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text gets no right icon and any other text gets the clear icon. onDraw is what
        // applies the choice.
        if (length()<1){
            rightDrawable = null;
        }else {
            rightDrawable = clearDrawable;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (focused) {
            if (length()<1) rightDrawable=null;
            // The compound drawables are set before super.onDraw so this frame draws them. With
            // the flag off they stay as last set.
            setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable, null);
            super.onDraw(canvas);
        } else {
            super.onDraw(canvas);
        }
    }

    public interface OnSearchClickListener {
        /**
         * When search is clicked.
         *
         * @param view       The search view.
         * @param searchText The search text.
         */
        void onSearchClick(View view, String searchText);
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        this.searchListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (rightDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {
            touchX = (int) event.getRawX();
            touchY = (int) event.getRawY();
            if (clearBounds == null) {
                clearBounds = new Rect();
            }
            //获取输入框在当前屏幕的位置坐标
            this.getGlobalVisibleRect(clearBounds);
            //只保留右侧清除图标所在的区域
            clearBounds.left = clearBounds.right - rightDrawable.getIntrinsicWidth();
            if (clearBounds.contains(touchX, touchY)) {
                this.setText("");
            }

        }
        // The event always reaches EditText, so normal cursor handling still runs after a clear.
        return super.onTouchEvent(event);
    }
}
