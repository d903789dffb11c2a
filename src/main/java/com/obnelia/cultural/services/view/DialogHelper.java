/*
 * Builds three custom-layout AlertDialogs on the given Context: a message that closes itself after
 * five seconds, a call confirmation that dials a number, and an OK/cancel confirmation. Each
 * method creates and shows a new dialog, swaps the window content for its own layout and wires the
 * buttons. When finishOnClose equals "1", certain close paths also finish the Context, which must
 * then be an Activity for the cast to succeed.
 */
package com.obnelia.cultural.services.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.obnelia.cultural.services.R;

/**
 * 弹出各种提示框
 */

public class DialogHelper {
    /**
     * Used to build each dialog, to start call intents, and as the Activity finished when
     * finishOnClose is "1".
     */
    private Context context;

    public DialogHelper(Context context) {
        this.context = context;
    }

    /** Same as showHintDialog. */
    public void showMessage(String finishOnClose, String message) {
        showHintDialog(finishOnClose, message);
    }

    /**
     * 显示提示类dialog，5秒后自动关闭
     */
    public void showHintDialog(final String finishOnClose, String mMesssage) {
        final TextView okDialog;
        // The dialog is shown before its window content is set, so the custom layout replaces the
        // content AlertDialog installs when it is created.
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.My_Theme_Dialog_Alert).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // A default ColorDrawable has colour 0, so the window background is transparent and only
        // the layout's own drawing shows.
        window.setBackgroundDrawable(new ColorDrawable());
        window.setContentView(R.layout.dialog_hints_info);
        TextView titleDialog = (TextView) window.findViewById(R.id.tv_dialog_title);
        TextView messageDialog = (TextView) window.findViewById(R.id.tv_dialog_message);
        okDialog = (TextView) window.findViewById(R.id.finsh_dialog);

        messageDialog.setText(mMesssage);
        //5秒后自动取消
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The timer acts only if the dialog is still showing. A dialog already closed by
                // the OK tap is left alone and does not finish the Activity.
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                    if (finishOnClose != null && finishOnClose.equals("1")) {
                        ((Activity) context).finish();
                    }
                }
            }
        }, 5000);
        okDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("TAG", "=======================点击事件被出发    ");
                // Tapping OK only dismisses. Only the timed close honours finishOnClose.
                alertDialog.dismiss();
            }
        });

    }

    /**
     * 拨打电话的确认框
     */
    public void showPhoneDialog(final String finishOnClose, final String phoneNumber) {

        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.My_Theme_Dialog_Alert).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable());
        window.setContentView(R.layout.dialog_phone_info);
        TextView messageDialog = (TextView) window.findViewById(R.id.tv_dialog_message);
        messageDialog.setText(phoneNumber);
        messageDialog.setTextColor(0xff434343);

        Button cancel_btn = (Button) window.findViewById(R.id.cancle_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        Button ok_btn = (Button) window.findViewById(R.id.ok_btn);
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With CALL_PHONE granted, ACTION_CALL calls the number directly. Otherwise
                // ACTION_DIAL opens the dialer with the number filled in, which needs no
                // permission.
                Uri data = Uri.parse("tel:" + phoneNumber);
                Intent intent = new Intent(Intent.ACTION_CALL, data);
                // 检查权限
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    context.startActivity(intent);
                } else {
                    context.startActivity(new Intent(Intent.ACTION_DIAL, data));
                }
                // The dialog closes after either intent is started, and the Activity finishes
                // afterwards if finishOnClose is "1".
                alertDialog.dismiss();
                if (finishOnClose != null && finishOnClose.equals("1")) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    /**
     * 对确定取消的Dialog的封装
     */
    public void showConfirmDialog(final String finishOnClose, String mMesssage) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.My_Theme_Dialog_Alert).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable());
        window.setContentView(R.layout.dialog_cancle_info);
        TextView titleDialog = (TextView) window.findViewById(R.id.tv_dialog_title);
        titleDialog.setText("提示");
        TextView messageDialog = (TextView) window.findViewById(R.id.tv_dialog_message);
        messageDialog.setText(mMesssage);
        messageDialog.setTextColor(0xff434343);
        Button cancel_btn = (Button) window.findViewById(R.id.cancle_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        Button ok_btn = (Button) window.findViewById(R.id.ok_btn);
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the OK button honours finishOnClose. Cancel just closes the dialog.
                alertDialog.dismiss();
                if (finishOnClose != null && finishOnClose.equals("1")) {
                    ((Activity) context).finish();
                }
            }
        });
    }
}
