/*
 * A LinearLayout that inflates the top bar layout into itself and exposes setters for the title,
 * back button, right text or icon, and two right images. Every constructor runs initView, which
 * sizes a header view to the status bar height, makes the back button finish the hosting Activity,
 * reads any Topbar styled attributes and pushes them through the public setters. All setters find
 * their child views by id through holder.
 */
package com.obnelia.cultural.services.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.util.ViewFinder;

/**
 * 顶栏
 */

public class Topbar extends LinearLayout {
    /**
     * Created in initView from this view after inflation. Every setter uses it to reach a child
     * view.
     */
    private ViewFinder holder;
    /**
     * Without an AttributeSet these keep Java defaults: colour 0, null texts and icon.
     */
    private int backColor;
    private String title , backText , rightText;
    private Drawable rightIcon;
    /**
     * 是否需要左键
     */
    private boolean showBack;

    public Topbar(Context context) {
        super(context);
        initView(context, null);
    }

    public Topbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public Topbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        //加上状态栏高度
        int hei = 0;
        if (Build.VERSION.SDK_INT >= 19){
            hei = getStatusBarHeight();
        }
        // 状态栏高

        LayoutInflater.from(context).inflate(R.layout.layout_topbar, this, true);
        holder = new ViewFinder(this);

        // The default back action finishes the Context as an Activity. setBackListener replaces
        // it.
        holder.findView(R.id.topbar_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
        ViewGroup.LayoutParams lp = holder.findView(R.id.item_head).getLayoutParams();
        lp.height = hei;
        holder.findView(R.id.item_head).setLayoutParams(lp);
        if (attrs != null){
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Topbar);
            title = a.getString(5);
            backText = a.getString(1);
            rightText = a.getString(4);
            rightIcon = a.getDrawable(3);
            // showBack defaults to true only when attributes exist. With a null AttributeSet the
            // field stays false and the back button is hidden.
            showBack = a.getBoolean(2,true);
            backColor = a.getColor(0, getResources().getColor(R.color.color_ffffff));
            a.recycle();
        }

        // These setters run even without attributes, so a bar built in code gets null texts, a
        // hidden back button and background colour 0.
        setTitle(title);
        setBackTextAndVisibility(backText, showBack);
        setRightTextAndIcon(rightText, rightIcon);
        setBackColor(backColor);
    }


    /**
     *设置RightText并并改变右键图标
     */
    public void setRightTextAndIcon(String rightText, Drawable rightIcon){
        // Unlike setRightIcon, this leaves the view's visibility unchanged. The icon goes to the
        // left of the text, and null removes it.
        holder.findTextView(R.id.topbar_next).setText(rightText);
        holder.findTextView(R.id.topbar_next).setCompoundDrawablesWithIntrinsicBounds(rightIcon, null, null, null);
    }

    /**
     * Hides the right view when the icon is null and shows it otherwise, then places the icon to
     * the left of its text.
     */
    private void setRightIcon(Drawable rightIcon){
        if (rightIcon == null){
            holder.findView(R.id.topbar_next).setVisibility(View.GONE);
        }else {
            holder.findView(R.id.topbar_next).setVisibility(View.VISIBLE);
        }
        holder.findTextView(R.id.topbar_next).setCompoundDrawablesWithIntrinsicBounds(rightIcon, null, null, null);
    }

    /**
     * 隐藏右键
     */
    public void hideRightText(){
        holder.findView(R.id.topbar_next).setVisibility(View.GONE);
    }

    /**
     * 设置隐藏或显示
     */

    public void setBackTextAndVisibility(String backText, boolean showBack){
        if (showBack){
            holder.findView(R.id.topbar_back).setVisibility(View.VISIBLE);
        }else {
            holder.findView(R.id.topbar_back).setVisibility(View.GONE);
        }
        // The text is set whatever the visibility, so showing the button later reveals it.
        holder.findTextView(R.id.topbar_back).setText(backText);
    }

    public void setSecondRightImageResource(int resId){
        holder.findImageView(R.id.topbar_next_img_two).setImageResource(resId);
    }

    public void setSecondRightImageListener(OnClickListener listener){
        holder.findImageView(R.id.topbar_next_img_two).setOnClickListener(listener);
    }

    public void setRightImageResource(int resId){
        holder.findImageView(R.id.topbar_next_img).setImageResource(resId);
    }

    public void setRightImageListener(OnClickListener listener){
        holder.findImageView(R.id.topbar_next_img).setOnClickListener(listener);
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight()
    {
        int result = 0;
        // Looks up the platform status_bar_height dimension by name. If the identifier is not
        // found, 0 is returned.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
        {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * The argument is a colour value passed straight to setBackgroundColor, not a resource id.
     */
    public void setBackColor(int resource){
        holder.findView(R.id.topbar_bg).setBackgroundColor(resource);
    }

    public void setBackListener(OnClickListener onClickListener){
        holder.findView(R.id.topbar_back).setOnClickListener(onClickListener);
    }

    public void setBackText(String str){
        // Null or empty text is replaced by two spaces rather than cleared.
        if (TextUtils.isEmpty(str)){
            holder.findTextView(R.id.topbar_back).setText("  ");
        }else {
            holder.findTextView(R.id.topbar_back).setText(str);
        }
    }

    public void setDrawableLeft(Drawable drawableLeft){
        // setCompoundDrawables draws nothing without bounds, so they are taken from the drawable's
        // minimum size. The argument must not be null.
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        holder.findTextView(R.id.topbar_back).setCompoundDrawables(drawableLeft, null, null, null);
    }

    public void setNextColor(int nextColor){
        holder.findTextView(R.id.topbar_next).setTextColor(nextColor);
    }

    public void setNextListener(OnClickListener onClickListener){
        holder.findView(R.id.topbar_next).setOnClickListener(onClickListener);
    }

    public void setRightText(String str){
        holder.findTextView(R.id.topbar_next).setText(str);
    }

    public void setTitle(String title){
        holder.findTextView(R.id.topbar_title).setText(title);
    }

    public void setTitleColor(int titleColor){
        holder.findTextView(R.id.topbar_title).setTextColor(titleColor);
    }

}
