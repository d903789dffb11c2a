/*
 * Runs a shake-to-win screen: accelerometer readings above a threshold start a timed shake
 * sequence, and the result is then fetched from a server and shown in a dialog. A background
 * thread posts four numbered messages to ShakeHandler about half a second apart. Those messages
 * vibrate, play a sound, animate the split image, and finally ask the server for a win percentage.
 * A random draw against that percentage picks one of two paths: fetch an activity for the result
 * dialog, or fetch a random text for a plain message dialog. The fields isShaking, dialogShowing
 * and claiming keep shakes and claim requests from overlapping, and a single AlertDialog is reused
 * for both dialog layouts.
 */
package com.obnelia.cultural.services.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.account.LoginActivity;
import com.obnelia.cultural.services.util.BoolPrefStore;
import com.obnelia.cultural.services.util.Logger;
import com.obnelia.cultural.services.view.LoadingController;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Registers itself as the accelerometer listener in onStart and unregisters in onPause, so shake
 * detection only runs between those two callbacks.
 */
public class ShakeActivity extends Activity implements SensorEventListener {
    /**
     * Set on the sensor thread when a shake is detected and cleared by handler message 3, so only
     * one shake sequence runs at a time.
     */
    private boolean isShaking = false;// 是否正在摇晃
    private SensorManager sensorManager;//传感器管理者
    private Sensor sensor;

    private Vibrator vibrator;

    private SoundPool soundPool;

    private LinearLayout topLinear, bottomLinear;
    private ImageView topLine, bottomLine;

    /**
     * Created in onCreate on the main thread, so messages posted from the shake worker thread are
     * handled on the UI thread.
     */
    private ShakeHandler handler;

    //摇一摇声音的id
    private int soundId;
    private ImageView liveImage, filmImage, parentImage;
    private TextView liveText, filmText, parentText;
    /**
     * Win probability as a fraction, taken from the server by parsePercentage; 0 or NaN means no
     * draw is made. If a later parse throws, the previous value stays in place.
     */
    private double percentage = 0.0;
    /**
     * True while the activity result dialog is open; onSensorChanged ignores shakes until a
     * cancel, the cancel button, a successful join or a claim response clears it.
     */
    private boolean dialogShowing = false;
    /**
     * Guards claimPrize so that a second tap cannot send another claim while one is still in
     * flight.
     */
    private boolean claiming = false;
    private LoadingController loadingDialog;
    /**
     * Filled from the activity JSON by parseActivity and then read by showResultDialog, claimPrize
     * and joinActivity.
     */
    private String signType, contentId, date, endDate, placeTitle, startDate, endTime, startTime, sid, title, name, roomName;
    /**
     * One dialog instance is shared by showResultDialog and showMessageDialog; each call replaces
     * its window content with its own layout.
     */
    private AlertDialog resultDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake);
        // 初始化
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.colorPrimary);
        immersionBar.init();
        getApplication();
        ImageView imageView = (ImageView) findViewById(R.id.title_back);
        imageView.setOnClickListener(clickListener);
        ImageView imageView1 = (ImageView) findViewById(R.id.setting);
        imageView1.setOnClickListener(clickListener);
        liveImage = (ImageView) findViewById(R.id.img_live);
        liveText = (TextView) findViewById(R.id.text_live);
        filmImage = (ImageView) findViewById(R.id.img_film);
        filmText = (TextView) findViewById(R.id.text_film);
        parentImage = (ImageView) findViewById(R.id.img_parent);
        parentText = (TextView) findViewById(R.id.text_parent);

        LinearLayout liveLine = (LinearLayout) findViewById(R.id.line_live);
        liveLine.setOnClickListener(clickListener);
        LinearLayout filmLine = (LinearLayout) findViewById(R.id.line_film);
        filmLine.setOnClickListener(clickListener);
        LinearLayout parentLine = (LinearLayout) findViewById(R.id.line_parent);
        parentLine.setOnClickListener(clickListener);

        // Locks the screen to portrait so rotation cannot recreate the activity in the middle of a
        // shake sequence.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        initLines();

        // Must exist before the sensor is registered in onStart, because onSensorChanged posts to
        // it.
        handler = new ShakeHandler(this);

        // Plays one stream at a time on the system stream; the returned soundId is what handler
        // message 1 plays.
        soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        soundId = soundPool.load(this, R.raw.weichat_audio, 1);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        List<String> shakeArray = Arrays.asList(getResources().getStringArray(R.array.shake_array));
        loadingDialog = new LoadingController(this);
    }

    /**
     * 暂停时注销监听器
     */
    @Override
    protected void onPause() {
        // Unregistering here pairs with the registration in onStart and stops sensor callbacks
        // while the screen is not in front.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.onPause();
    }

    /**
     * 当传感器的值改变时回调
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float[] values = event.values;
            //X方向 左右晃动
            float x = values[0];
            //y方向 前后晃动
            float y = values[1];
            //Z方向 上下晃动
            float z = values[2];
            // Acceleration is in m/s², and gravity alone gives about 9.8, so the phone has to be
            // jerked hard on at least one axis to pass 17. Shakes are also ignored while a
            // sequence is running or the result dialog is open.
            if ((Math.abs(x) > 17 || Math.abs(y) > 17 ||
                    Math.abs(z) > 17) && !isShaking && !dialogShowing) {
                // Set before the thread starts, so the flood of sensor events that follows one
                // shake starts only one sequence.
                isShaking = true;
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Log.d("HomeActivity", "onSensorChanged: 摇动");
                            //开始摇动
                            handler.obtainMessage(1).sendToTarget();
                            Thread.sleep(500);
                            handler.obtainMessage(2).sendToTarget();
                            Thread.sleep(500);
                            handler.obtainMessage(3).sendToTarget();
                            Thread.sleep(500);
                            handler.obtainMessage(4).sendToTarget();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * 启动时注册监听器
     */
    @Override
    protected void onStart() {
        super.onStart();
        // The manager and sensor are looked up again on every start; if the device has no
        // accelerometer nothing is registered and shakes never fire.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                // SENSOR_DELAY_UI gives a moderate event rate, which is enough to catch a hard
                // shake without high-frequency sampling.
                sensorManager.registerListener(this
                        , sensor
                        , SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    /**
     * Used by the "2", "3" and "4" result buttons. It sends only the activity id to the order
     * endpoint, and on success opens the activity detail screen and closes the result dialog. The
     * loading indicator is hidden in onFinished, so it goes away after both success and error.
     */
    private void joinActivity() {
        RequestParams params = new RequestParams(UrlConfig.baseUrl + "home/Api/Activity/yaoOrderAdd");
        params.addParameter("aid", contentId);
        loadingDialog.showLoading("数据加载中.....");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Intent intent = new Intent(ShakeActivity.this, CulturalInfoActivity.class);
                intent.putExtra("id", contentId);
                startActivity(intent);
                // Closing the dialog programmatically does not fire the cancel listener, so
                // dialogShowing is cleared by hand on the next line.
                resultDialog.dismiss();
                dialogShowing = false;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast toast = Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG);
                toast.show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                loadingDialog.dismissLoading();
            }
        });
    }

    private void initLines() {
        topLinear = (LinearLayout) findViewById(R.id.main_linear_top);
        bottomLinear = (LinearLayout) findViewById(R.id.main_linear_bottom);
        topLine = (ImageView) findViewById(R.id.main_shake_top_line);
        bottomLine = (ImageView) findViewById(R.id.main_shake_bottom_line);
        // The divider lines stay hidden until handler message 1 shows them for the opening
        // animation; they are hidden again when the closing slide ends.
        topLine.setVisibility(View.GONE);
        bottomLine.setVisibility(View.GONE);
    }

    // 按服务端返回的概率决定是摇到活动还是随机文字
    private void onShakeResult() {
        // Worked example: percentage 0.25 gives 100 / 25 = 4.0, so nextInt(4) returns 0 to 3 and a
        // 0 (one chance in four) requests an activity. Percentage 0.3 gives 3.33, truncated to 3,
        // so the odds become one in three.
        if (percentage > 0) {
            double number = 100.0 / (percentage * 100);
            int intNumber = (int) number;
            Random r = new Random();
            int luckyNumber = r.nextInt(intNumber);
            if (luckyNumber == 0) {
                requestActivity();
            } else {
                loadRandomText();
            }
        } else {
            // A zero, negative or NaN percentage skips the draw and always shows the no-luck
            // message.
            showMessageDialog("", "非常遗憾没有摇到！");
        }
    }

    /**
     * Handles the back and settings icons and the three category tabs. Each tab click first greys
     * out all three icons and labels, then highlights the clicked one in green.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back:
                    finish();
                    break;
                case R.id.setting:
                    //设置
                    Intent intent = new Intent(ShakeActivity.this, ShakeSettingActivity.class);
                    startActivity(intent);
                    break;
                case R.id.line_live:
                    liveImage.setImageResource(R.mipmap.ive);
                    liveText.setTextColor(Color.parseColor("#babbc0"));
                    filmImage.setImageResource(R.mipmap.film);
                    filmText.setTextColor(Color.parseColor("#babbc0"));
                    parentImage.setImageResource(R.mipmap.parenting);
                    parentText.setTextColor(Color.parseColor("#babbc0"));
                    liveImage.setImageResource(R.mipmap.ive2);
                    liveText.setTextColor(Color.parseColor("#0ead0b"));
                    break;
                case R.id.line_film:
                    liveImage.setImageResource(R.mipmap.ive);
                    liveText.setTextColor(Color.parseColor("#babbc0"));
                    filmImage.setImageResource(R.mipmap.film);
                    filmText.setTextColor(Color.parseColor("#babbc0"));
                    parentImage.setImageResource(R.mipmap.parenting);
                    parentText.setTextColor(Color.parseColor("#babbc0"));
                    filmImage.setImageResource(R.mipmap.film2);
                    filmText.setTextColor(Color.parseColor("#0ead0b"));
                    break;
                case R.id.line_parent:
                    liveImage.setImageResource(R.mipmap.ive);
                    liveText.setTextColor(Color.parseColor("#babbc0"));
                    filmImage.setImageResource(R.mipmap.film);
                    filmText.setTextColor(Color.parseColor("#babbc0"));
                    parentImage.setImageResource(R.mipmap.parenting);
                    parentText.setTextColor(Color.parseColor("#babbc0"));
                    parentImage.setImageResource(R.mipmap.parenting2);
                    parentText.setTextColor(Color.parseColor("#0ead0b"));
                    break;
            }
        }
    };

    /**
     * Slides the two halves of the split image vertically by half their own height. false opens
     * them (top moves up, bottom moves down from 0 to ±50%), and true brings both back from ±50%
     * to 0.
     */
    private void slideLines(boolean isSlideTop) {
        float[] topsLate;
        float[] bottomsLate;
        if (isSlideTop) {
            // Each pair of values is the from and to Y offset as a fraction of the view's own
            // height.
            topsLate = new float[]{-0.5f, 0};
            bottomsLate = new float[]{0.5f, 0};
        } else {
            topsLate = new float[]{0, -0.5f};
            bottomsLate = new float[]{0, 0.5f};
        }
        // 上面线条动画
        TranslateAnimation topAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, topsLate[0],
                Animation.RELATIVE_TO_SELF, topsLate[1]);
        topAnimation.setDuration(200);
        // setFillAfter keeps each half at its end offset after the 200 ms run, so the opened
        // halves stay apart until the closing slide.
        topAnimation.setFillAfter(true);
        // 下面线条动画
        TranslateAnimation bottomAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, bottomsLate[0],
                Animation.RELATIVE_TO_SELF, bottomsLate[1]);
        bottomAnimation.setDuration(200);
        bottomAnimation.setFillAfter(true);

        // Both animations last 200 ms, so the end of the bottom one marks the end of the closing
        // slide; only then are the divider lines hidden.
        if (isSlideTop) {
            bottomAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    topLine.setVisibility(View.GONE);
                    bottomLine.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        topLinear.startAnimation(topAnimation);
        bottomLinear.startAnimation(bottomAnimation);
    }

    /**
     * Carries out the shake sequence steps on the main thread; msg.what 1 to 4 match the messages
     * posted from onSensorChanged.
     */
    private class ShakeHandler extends Handler {
        private WeakReference<ShakeActivity> activityRef;
        private ShakeActivity activity;

        public ShakeHandler(ShakeActivity activity) {
            activityRef = new WeakReference<>(activity);
            if (activityRef != null) {
                this.activity = activityRef.get();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Step 1: closes any dialog still open from an earlier shake, vibrates for 300
                    // ms, plays the sound, shows the lines and opens the halves.
                    if (resultDialog != null && resultDialog.isShowing()) {
                        resultDialog.dismiss();
                    }
                    activity.vibrator.vibrate(300);
                    // The sound plays only when the stored "shakeSound" flag is false.
                    if (!BoolPrefStore.getBoolean(ShakeActivity.this, "shakeSound")) {
                        activity.soundPool.play(activity.soundId, 1, 1, 0, 0, 1);
                    }
                    activity.topLine.setVisibility(View.VISIBLE);
                    activity.bottomLine.setVisibility(View.VISIBLE);
                    activity.slideLines(false);
                    break;
                case 2:
                    //摇动开始震动
                    activity.vibrator.vibrate(300);
                    break;
                case 3:
                    // Step 3 clears isShaking, so a new shake can be detected from here on, even
                    // before the server round trip from step 4 finishes.
                    activity.isShaking = false;
                    activity.slideLines(true);
                    break;
                case 4:
                    // Step 4 starts the network chain: percentage, then draw, then activity or
                    // random text.
                    loadPercentage();
                    break;
            }
        }
    }

    /**
     * The title and str parameters are not read; the content comes from the fields set by
     * parseActivity. The layout, button label and click action depend on signType.
     */
    public void showResultDialog(String title, String str) {
        // Set before the dialog is shown, so shakes are blocked from this point on.
        dialogShowing = true;

        if(resultDialog==null) {
            resultDialog = new AlertDialog.Builder(this, R.style.My_Theme_Dialog_Alert).create();
        }
        // Back or outside-touch cancel clears dialogShowing; dismiss() calls elsewhere have to
        // clear it themselves.
        resultDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialogShowing = false;
            }
        });
        resultDialog.show();

        // The custom layout is set on the window after show(), so it replaces the content the
        // AlertDialog installs when it is first shown.
        Window window = resultDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable());
        window.setContentView(R.layout.dialog_shake_win_info);

        Button okBtn = (Button) window.findViewById(R.id.ok_btn);
        TextView tvTitle = (TextView) window.findViewById(R.id.tv_dialog_message);
        TextView time = (TextView) window.findViewById(R.id.text_time);
        // "1" is a claimable item: its red name, a single-day time range and a claim button. "2",
        // "3" and "4" show the title and a date range, and each of their buttons calls
        // joinActivity under a different label.
        if("1".equals(signType)) {
            // Wraps the name in a red font tag for Html.fromHtml; the result is stored back into
            // the name field.
            name = "<font color='#FF0000'>" + name +"</font>";
            tvTitle.setText(Html.fromHtml(name));
            time.setText(String.format("%s %s-%s", startDate, startTime, endTime));
            okBtn.setText("点击领取");
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no stored phone the user is sent to login instead, and the dialog stays
                    // open.
                    if(TextUtils.isEmpty(MyApplication.getPhone())) {
                        Intent intent = new Intent(ShakeActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        claimPrize();
                    }
                }
            });
        } else if("2".equals(signType)){
            tvTitle.setText(this.title);
            time.setText(date +" 至 " + endDate);
            okBtn.setText("直接前往");
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(TextUtils.isEmpty(MyApplication.getPhone())) {
                        Intent intent = new Intent(ShakeActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        joinActivity();
                    }
                }
            });
        } else if("3".equals(signType)) {
            tvTitle.setText(this.title);
            time.setText(date +" 至 " + endDate);
            okBtn.setText("线下报名");
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(TextUtils.isEmpty(MyApplication.getPhone())) {
                        Intent intent = new Intent(ShakeActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        joinActivity();
                    }
                }
            });
        } else if ("4".equals(signType)){
            tvTitle.setText(this.title);
            time.setText(date +" 至 " + endDate);
            okBtn.setText("外部购票");
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(TextUtils.isEmpty(MyApplication.getPhone())) {
                        Intent intent = new Intent(ShakeActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        joinActivity();
                    }
                }
            });
        }

        TextView tvAddress = (TextView) window.findViewById(R.id.address);
        // Shows the place title unless it is empty or the literal text "null"; in that case the
        // room name is shown instead.
        if(!TextUtils.isEmpty(placeTitle) && !"null".equals(placeTitle)){
            tvAddress.setText(placeTitle);
        } else {
            tvAddress.setText(roomName);
        }

        TextView cancelBtn = (TextView) window.findViewById(R.id.text_cancle);
        // This button closes the dialog through dismiss(), so the cancel listener does not run and
        // dialogShowing is cleared here.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultDialog.dismiss();
                dialogShowing = false;
            }
        });
    }

    /**
     * Copies the activity JSON into fields and opens the result dialog.
     */
    private void parseActivity(String str) {
        try {
            JSONObject object = new JSONObject(str);
            // isNull is true for both a missing key and an explicit null, so either one ends with
            // the no-luck message and no result dialog.
            if(object.isNull("contentid")){
                showMessageDialog("", "非常遗憾没有摇到！");
                return;
            }
            signType = object.optString("issign");
            contentId = object.optString("contentid");
            date = object.optString("date");
            endDate = object.optString("end_date");
            endTime = object.optString("end_time");
            placeTitle = object.optString("ptitle");
            startDate = object.optString("sdate");
            sid = object.optString("sid");
            startTime = object.optString("start_time");
            title = object.optString("title");
            name = object.optString("name");
            object.optString("totalvotes");
            object.optString("votes");
            roomName = object.optString("roomname");
        } catch (JSONException e) {
            Toast toast = Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG);
            toast.show();
        }
        // This call sits outside the try block, so it runs for every response that gets past the
        // contentid check.
        showResultDialog("", "");
    }

    private void parseRandomText(String str){
        try {
            JSONObject object = new JSONObject(str);
            String text = object.optString("text");
            showMessageDialog("", text);
        } catch (JSONException e) {
            Toast toast = Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * The title parameter is not read. It does not touch dialogShowing, so shakes stay allowed
     * while this message is on screen, and step 1 of the next shake closes it.
     */
    public void showMessageDialog(String title, String str) {
        if(resultDialog==null) {
            resultDialog = new AlertDialog.Builder(this, R.style.My_Theme_Dialog_Alert).create();
        }
        resultDialog.show();

        Window window = resultDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable());
        window.setContentView(R.layout.dialog_shake_info);

        TextView tvTitle = (TextView) window.findViewById(R.id.tv_dialog_message);
        tvTitle.setText(str);

        ImageView cancelBtn = (ImageView) window.findViewById(R.id.img_cancle);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultDialog.dismiss();
            }
        });

        TextView okBtn = (TextView) window.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultDialog.dismiss();
            }
        });
    }

    /**
     * Sends the session id as a cookie and then, on success, parses the percentage and runs the
     * draw. On error only a toast appears and no dialog follows.
     */
    private void loadPercentage(){
        RequestParams params = new RequestParams(UrlConfig.baseUrl + "course_ht/rock/loadRockPercentage");
        params.addHeader("Cookie", "JSESSIONID="+MyApplication.getToken());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Logger.debug("111111111111111===========" + result);
                parsePercentage(result);
                // Order matters: onShakeResult reads the percentage field that parsePercentage has
                // just written.
                onShakeResult();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast toast = Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG);
                toast.show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Posts with no parameters; the response goes to parseActivity, which picks between the result
     * dialog and the no-luck message.
     */
    private void requestActivity() {
        RequestParams params = new RequestParams(UrlConfig.baseUrl + "home/Api/Activity/yaoActivity");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Logger.debug("2222222222222==============" + result);
                parseActivity(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast toast = Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG);
                toast.show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void parsePercentage(String str) {
        try {
            JSONObject object = new JSONObject(str);
            // optDouble returns NaN when the key is missing or not numeric, and onShakeResult
            // treats NaN as no chance.
            percentage = object.optDouble("percentage");
        } catch (JSONException e) {
            Toast toast = Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Returns the app's versionCode, or 0 if the package lookup throws NameNotFoundException.
     */
    private int getVersionCode(Context cxt) {
        int versionCode = 0;
        try {
            PackageInfo pckInfo = cxt.getPackageManager().getPackageInfo(getApplication().getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionCode = pckInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            System.out.println(e);
        }
        return versionCode;
    }

    private void claimPrize() {
        // A repeat tap while a claim is pending is silently ignored. The flag is reset in both
        // onSuccess and onError.
        if(claiming){
            return;
        }
        claiming = true;
        RequestParams params = new RequestParams(UrlConfig.baseUrl + "home/Api/Activity/yaoOrderAdd");
        params.addParameter("aid", contentId);
        params.addParameter("sid", sid);
        loadingDialog.showLoading("数据加载中.....");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handleClaimResponse(result);
                // Cleared after handleClaimResponse, so a claim started by that handler is still
                // blocked.
                claiming = false;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                claiming = false;
                ex.printStackTrace();
                Toast toast = Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG);
                toast.show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                loadingDialog.dismissLoading();
            }
        });
    }

    /**
     * status "1" opens the order detail with the returned orderid and code. Any other status
     * replaces the result dialog with the server's msg text.
     */
    private void handleClaimResponse(String str) {
        try {
            JSONObject object = new JSONObject(str);
            String status = object.optString("status");
            String message = object.optString("msg");
            String orderId = object.optString("orderid");
            String code = object.optString("code");
            // If no phone is stored by now, the user goes to login and the result dialog is left
            // as it is.
            if(TextUtils.isEmpty(MyApplication.getPhone())) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            } else {
                if("1".equals(status)){
                    Intent intent = new Intent(this, OrderShakeInfoActivity.class);
                    intent.putExtra("orderid", orderId);
                    intent.putExtra("code", code);
                    startActivity(intent);
                    resultDialog.dismiss();
                } else {
                    resultDialog.dismiss();
                    showMessageDialog("", message);
                }
            }
            // Cleared whichever branch ran, so the next shake is accepted even when the login
            // screen was opened and the dialog was left showing.
            dialogShowing = false;
        } catch (JSONException e) {
            Toast toast = Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Sends the app version code and platform along with the session cookie; the text the server
     * returns is shown in the message dialog.
     */
    private void loadRandomText(){
        RequestParams params = new RequestParams(UrlConfig.baseUrl + "course_ht/rock/loadRandomText");
        // getVersionCode can send 0 here if the package lookup fails.
        params.addParameter("version", getVersionCode(this));
        params.addParameter("os", "android");
        params.addHeader("Cookie", "JSESSIONID="+MyApplication.getToken());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Logger.debug("3333===============" + result);
                parseRandomText(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast toast = Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG);
                toast.show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });
    }
}
