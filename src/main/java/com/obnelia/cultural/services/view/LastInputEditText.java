/*
 * An AppCompatEditText that moves the cursor to the end of the text whenever the selection
 * collapses to a single point.
 */
package com.obnelia.cultural.services.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class LastInputEditText extends AppCompatEditText {
    public LastInputEditText(Context context) {
        super(context);
    }

    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // 让输入光标始终处于输入内容的最后面
          if(selStart == selEnd){
               setSelection(getText().length());
           }
    }
}
