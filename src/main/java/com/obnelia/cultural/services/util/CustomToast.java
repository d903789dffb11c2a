/*
 * Wraps a Toast that shows a custom layout. The constructor inflates the given layout and writes
 * the message into its toast_msg TextView. It then sets the toast to appear centred and long. show
 * and cancel act on that one Toast.
 */
package com.obnelia.cultural.services.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obnelia.cultural.services.R;

public class CustomToast {
    private TextView msgView;
    private Toast toast;

    public CustomToast(Context context, int layoutResId, String message) {
        Handler handler = new Handler();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("WrongConstant")
		View view = inflater.inflate(layoutResId, null);
        // The inflated layout must contain a TextView with id toast_msg, or setText throws
        // NullPointerException.
        msgView = (TextView) view.findViewById(R.id.toast_msg);
        msgView.setText(message);


        Log.i("ToastUtil", "Toast start...");
        // toast is always null in a new instance, so every CustomToast creates its own Toast.
        if(toast == null){
            toast = new Toast(context);
            Log.i("ToastUtil", "Toast create...");
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
    }

    public void cancel(){
        if (toast != null) {
            toast.cancel();
        }
        Log.i("ToastUtil", "Toast that customed duration hide...");
    }

    public void show() {

            toast.show();
            Log.i("ToastUtil", "Toast show...");

    }
}
