/*
 * Screen that inflates its main layout and looks up a slider view, keeping the reference in a
 * field without configuring it further.
 */
package com.obnelia.cultural.services.activitys;

import android.os.Bundle;

import com.daimajia.slider.library.SliderLayout;
import com.obnelia.cultural.services.R;

public class CulturalMainActivity extends android.support.v7.app.AppCompatActivity {

    private SliderLayout slider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cultural_main);

        slider = (SliderLayout) findViewById(R.id.slider);
    }
}
