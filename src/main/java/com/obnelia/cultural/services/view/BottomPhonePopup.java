/*
 * Shows a full-screen popup inflated from popwind_bottom_phone that offers four buttons, all wired
 * to one click listener supplied by the caller. The constructor builds the content, sets up the
 * window, and makes the content view consume every touch.
 */
package com.obnelia.cultural.services.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.obnelia.cultural.services.R;

public class BottomPhonePopup  extends PopupWindow{
    /**
     * Public so callers can reach the inflated view and its buttons after construction.
     */
    public View contentView;
    public Button takeVideoButton;
    public Button takePhoneButton;
    public Button albumButton;
    public Button cancelButton;

    @SuppressLint("InflateParams")
    public BottomPhonePopup(Activity context, View.OnClickListener itemsOnClick) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's layout_ attributes are ignored. The window size
        // comes from the setWidth and setHeight calls below.
        contentView = inflater.inflate(R.layout.popwind_bottom_phone, null);

        // The layout must contain take_video, take_phone, btn_album and btn_cancel. A missing id
        // makes findViewById return null, and the setOnClickListener call then throws.
        takeVideoButton = (Button) contentView.findViewById(R.id.take_video);
        // The same listener serves all four buttons, so it has to tell them apart by the view it
        // receives.
        takeVideoButton.setOnClickListener(itemsOnClick);
        takePhoneButton = (Button) contentView.findViewById(R.id.take_phone);
        takePhoneButton.setOnClickListener(itemsOnClick);
        albumButton = (Button) contentView.findViewById(R.id.btn_album);
        albumButton.setOnClickListener(itemsOnClick);
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(itemsOnClick);

        //设置弹出窗体的View
        this.setContentView(contentView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x807F7F7F);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        //拦截触摸事件, 弹出窗体不会因点击而消失
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int top = contentView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                event.getAction();
                // Returns true for every event, whatever its position or action, so touches on the
                // content view are always treated as handled.
                return true;
            }
        });

    }
}
