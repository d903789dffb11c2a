/*
 * Edits one profile attribute, chosen by the int "code" extra: 1 place, 2 job, 3 education, 4 user
 * type. showPicker reveals the matching row and shows the matching popup at the bottom of the
 * screen. Each popup receives clickListener, so its confirm view (id line_confirm) copies the
 * popup's selection into this activity's fields and labels. Leaving through the title back image
 * or the system back key calls putResult, which writes the chosen values into the launching Intent
 * and returns it with RESULT_OK.
 */
package com.obnelia.cultural.services.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.view.EducationPopup;
import com.obnelia.cultural.services.view.InfoPopup;
import com.obnelia.cultural.services.view.JobPopup;
import com.obnelia.cultural.services.view.TypePopup;

public class UserSetPlaceActivity extends AppCompatActivity {

    /**
     * This is the launching Intent itself, reused as the result, so the caller gets back its own
     * extras plus whatever putResult adds.
     */
    private Intent resultIntent;
    private LinearLayout typeLayout, placeLayout, jobLayout, educationLayout,
            mainLayout;
    /**
     * Only values 1 to 4 show a popup; any other value shows nothing and returns the Intent
     * without new extras.
     */
    private int pickerMode;
    private TextView typeText, placeText, jobText, educationText;
    private EducationPopup educationPicker;
    private InfoPopup placePicker;
    private JobPopup jobPicker;
    private TypePopup typePicker;

    /**
     * These defaults are returned when nothing is confirmed; mode 1 sends them anyway, for example
     * nationId as "0".
     */
    private String nation = "";
    private String place = "";
    private String job = "";
    private String education = "";
    private String userType = "";
    private String district = "";
    private int nationId = 0;
    private int placeId = 0;
    private int districtId = 0;
    private int jobId = 0;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.title_back:
                    putResult();
                    finish();
                    break;
                case R.id.text_type:
                    // Every row calls showPicker, which follows pickerMode rather than the tapped
                    // row, so any row reopens the current mode's popup.
                    showPicker();
                    break;
                case R.id.text_place:
                    showPicker();
                    break;
                case R.id.text_job:
                    showPicker();
                    break;
                case R.id.text_education:
                    showPicker();
                    break;
                case R.id.line_confirm:
                    // Only the branch for the current mode runs, reading that popup's public
                    // selection fields before dismissing it.
                    if (pickerMode == 1) {
                        nation = placePicker.selectedProvince;
                        nationId = placePicker.provinceId;
                        place = placePicker.selectedCity;
                        placeId = placePicker.cityId;
                        district = placePicker.selectedDistrict;
                        districtId = placePicker.districtId;
                        // The label joins the three names with single spaces, for example "A B C".
                        placeText.setText(nation + " " + place + " " + district);
                        placePicker.dismiss();
                    }
                    if (pickerMode == 2) {
                        job = jobPicker.selectedCity;
                        jobId = jobPicker.selectedCityId;
                        jobText.setText(job);
                        jobPicker.dismiss();
                    }
                    if (pickerMode == 3) {
                        education = educationPicker.selectedEducation;
                        educationText.setText(education);
                        educationPicker.dismiss();
                    }
                    if (pickerMode == 4) {
                        userType = typePicker.selectedType;
                        typeText.setText(userType);
                        typePicker.dismiss();
                    }
                    break;
                default:
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_set_place);
        resultIntent = getIntent();
        if (resultIntent != null) {
            // The mode is read before any view is set up, because showPicker at the end of
            // onCreate depends on it.
            pickerMode = resultIntent.getExtras().getInt("code");
        }
        mainLayout = (LinearLayout) findViewById(R.id.line_main);
        ImageView backButton = (ImageView) findViewById(R.id.title_back);
        backButton.setOnClickListener(clickListener);
        typeText = (TextView) findViewById(R.id.text_type);
        typeText.setOnClickListener(clickListener);
        placeText = (TextView) findViewById(R.id.text_place);
        placeText.setOnClickListener(clickListener);
        jobText = (TextView) findViewById(R.id.text_job);
        jobText.setOnClickListener(clickListener);
        educationText = (TextView) findViewById(R.id.text_education);
        educationText.setOnClickListener(clickListener);

        new Thread(){
            @Override
            public void run() {
                super.run();

            }
        }.start();
        showPicker();
    }

    private void showPicker() {
        if (pickerMode == 1) {
            placeLayout = (LinearLayout) findViewById(R.id.line_place);
            placeLayout.setVisibility(View.VISIBLE);
            // Each popup is built once and reused when a row is tapped again.
            if (placePicker == null) {
                placePicker = new InfoPopup(this, clickListener);
            }
            // Posting delays showAtLocation until mainLayout is attached to the window, since a
            // popup needs an attached anchor view.
            mainLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (placePicker != null) {
                        placePicker.showAtLocation(mainLayout, Gravity.BOTTOM,0,0);
                    }
                }
            });
        }
        if (pickerMode == 2) {
            jobLayout = (LinearLayout) findViewById(R.id.line_job);
            jobLayout.setVisibility(View.VISIBLE);
            if (jobPicker == null) {
                jobPicker = new JobPopup(this, clickListener);
            }
            mainLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (jobPicker != null) {
                        jobPicker.showAtLocation(mainLayout, Gravity.BOTTOM,0,0);
                    }
                }
            });
        }
        if (pickerMode == 3) {
            educationLayout = (LinearLayout) findViewById(R.id.line_education);
            educationLayout.setVisibility(View.VISIBLE);
            if (educationPicker == null) {
                educationPicker = new EducationPopup(this, clickListener);
            }
            mainLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (educationPicker != null) {
                        educationPicker.showAtLocation(mainLayout, Gravity.BOTTOM,0,0);
                    }
                }
            });
        }
        if (pickerMode == 4) {
            typeLayout = (LinearLayout) findViewById(R.id.line_type);
            typeLayout.setVisibility(View.VISIBLE);
            if (typePicker == null) {
                typePicker = new TypePopup(this, clickListener);
            }
            mainLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (typePicker != null) {
                        typePicker.showAtLocation(mainLayout, Gravity.BOTTOM,0,0);
                    }
                }
            });
        }
    }

    private void putResult() {
        if (pickerMode == 1) {
            resultIntent.putExtra("nation", nation);
            resultIntent.putExtra("place", place);
            resultIntent.putExtra("district", district);
            // Ids are sent as strings, so the caller must read them with getStringExtra; for
            // example 0 becomes "0".
            resultIntent.putExtra("nationId", "" + nationId);
            resultIntent.putExtra("placeId", "" + placeId);
            resultIntent.putExtra("districtId", "" + districtId);
        }
        // Modes 2 to 4 only add extras when the value is not blank, so backing out leaves those
        // keys as they came in.
        if (pickerMode == 2 && !job.trim().isEmpty())  {
            resultIntent.putExtra("job", job);
            resultIntent.putExtra("jobid", "" + jobId);
        }
        if (pickerMode == 3 && !education.trim().isEmpty()) {
            resultIntent.putExtra("education", education);
        }
        if (pickerMode == 4 && !userType.trim().isEmpty()) {
            if (!userType.trim().isEmpty())
                resultIntent.putExtra("userType", userType);
        }
        // RESULT_OK is set even when nothing was picked.
        setResult(Activity.RESULT_OK, resultIntent);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives it.
        putResult();
        super.onBackPressed();
    }
}
