package com.obnelia.cultural.services.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.util.BoolPrefStore;

/**
 * 摇一摇设置: whether the shake screen plays its sound when a shake ends. The vibration is always
 * on.
 */
public class ShakeSettingActivity extends Activity {

    /**
     * The pref ShakeActivity reads. It is true when the sound is turned off, so a fresh install
     * (no value, read as false) plays the sound.
     */
    private static final String KEY_SHAKE_SOUND = "shakeSound";

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.title_back) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake_setting);
        ImmersionBar barHelper = ImmersionBar.with(this);
        barHelper.statusBarColor(R.color.colorPrimary);
        barHelper.init();

        ImageView backImage = (ImageView) findViewById(R.id.title_back);
        backImage.setOnClickListener(clickListener);

        // Checked means the sound is on, the opposite of the stored value.
        CompoundButton soundSwitch = (CompoundButton) findViewById(R.id.check);
        soundSwitch.setChecked(!BoolPrefStore.getBoolean(this, KEY_SHAKE_SOUND));
        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                BoolPrefStore.setBoolean(ShakeSettingActivity.this, KEY_SHAKE_SOUND, !isChecked);
            }
        });
    }
}
