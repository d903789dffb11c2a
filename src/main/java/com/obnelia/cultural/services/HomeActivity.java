/*
 * Runs the app's main tabbed screen. initTabs builds a FragmentTabHost with four tabs from three
 * parallel arrays (fragment classes, icons, labels), keys each tab by its label, and then switches
 * to the tab whose index arrives as the "id" extra. A static reference is set in onCreate and
 * cleared in onDestroy only while it still points at this object, which lets other screens reach
 * the running one. The back key is consumed and opens a confirm dialog instead of closing the
 * screen. Permission results for request code 1 show a hint when any grant was denied.
 */
package com.obnelia.cultural.services;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.obnelia.cultural.services.activitys.VenueFragment;
import com.obnelia.cultural.services.home.fragment.HomeFragment;
import com.obnelia.cultural.services.mine.MineFragment;
import com.obnelia.cultural.services.mine.presenter.EmptyPresenter;
import com.obnelia.cultural.services.mvp.base.BaseActivity;
import com.obnelia.cultural.services.news.NewsFragment;
import com.obnelia.cultural.services.view.DialogHelper;

/**
 * The main screen: a FragmentTabHost with the home, venue, news and my-page tabs. The screens that
 * replace it (start page, hobby picking, mobile change) finish the running one through getInstance().
 */
public class HomeActivity extends BaseActivity<EmptyPresenter.EmptyView, EmptyPresenter> implements EmptyPresenter.EmptyView {
    private static final String TAG = HomeActivity.class.getSimpleName();
    /**
     * Points at the live main screen; the identity check in onDestroy keeps an older instance from
     * clearing a newer one.
     */
    private static HomeActivity instance;
    private LayoutInflater inflater;
    private FragmentTabHost tabHost;

    private long exitClickTime = 0;
    /**
     * Created in initView; onKeyDown and onRequestPermissionsResult both use it, so they depend on
     * initView having run first.
     */
    private DialogHelper messageDialog;
    //定义数组来存放Fragment界面
    private Class fragmentArray[] = {
            HomeFragment.class,
            VenueFragment.class,
            NewsFragment.class,
            MineFragment.class
    };
    //定义数组来存放按钮图片
    private int mImageViewArray[] = {
            R.drawable.tab_icon_home, R.drawable.tab_icon_venue,
            R.drawable.tab_icon_location, R.drawable.tab_icon_profile
    };
    //Tab选项卡的文字
    private String mTextViewArray[] = {"首 页", "场 馆", "动 态", "我 的"};

    /**
     * Index i picks the icon and label for tab i, in step with fragmentArray, so all three arrays
     * must keep the same length and order. The paddings are raw pixels, not dp.
     */
    @SuppressLint({"InflateParams", "ResourceAsColor"})
    private View createTabView(int index) {
        // Inflating with a null parent drops the layout params of the item's root; the tab widget
        // applies its own.
        View view = inflater.inflate(R.layout.home_tab_item_view, null);
        //内容格式的一个实例，需要修改时调整以下内容
        ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
        TextView textView = (TextView) view.findViewById(R.id.textview);

        imageView.setImageResource(mImageViewArray[index]);
        textView.setText(mTextViewArray[index]);
        view.setPadding(0, 16, 0, 16);
        imageView.setPadding(0, 0, 0, 0);
        textView.setPadding(0, 0, 0, 0);
        return view;
    }

    private void initTabs() {
        inflater = LayoutInflater.from(this);//创建布局扩展器
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);

        // setup must come before any addTab; the tab fragments are placed in R.id.realtabcontent
        // by the support fragment manager.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        tabHost.getTabWidget().setDividerDrawable(R.color.transparent);//设置分割线
        //得到fragment的个数
        int tabCount = fragmentArray.length;

        // The loop count comes from fragmentArray alone, and each tab's tag is its label, for
        // example "首 页" for index 0.
        for (int i = 0; i < tabCount; i++) {
            //为每一个Tab按钮设置图标、文字和内容
            //实例化一个tab按钮的视图扩展器
            // 把每一个要显示的界面设置到tab切换栏里面
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(mTextViewArray[i]).setIndicator(createTabView(i));
            //将Fragment界面添加到TabHost里面
            tabHost.addTab(tabSpec, fragmentArray[i], null);
        }
        tabHost.setCurrentTab(0);

        // 根据启动意图中的"id"切换到指定的tab
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // getInt gives 0 when "id" is absent, so an intent carrying other extras lands on
                // the home tab; any other value is passed to setCurrentTab unchanged.
                int targetId = bundle.getInt("id");
                //准备跳转效果
                tabHost.setCurrentTab(targetId);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so getInstance already returns this screen while it is being
        // built.
        instance = this;
        // BaseActivity lays the content out behind the status bar and sets activity_main_tab
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        messageDialog = new DialogHelper(this);
        initTabs();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_tab;
    }

    @Override
    protected EmptyPresenter.EmptyView getView() {
        return this;
    }

    @Override
    protected EmptyPresenter createPresenter() {
        return new EmptyPresenter();
    }

    /** The running main screen, or null when there is none. */
    public static HomeActivity getInstance() {
        return instance;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer HomeActivity may already have replaced the reference; in that case it is left in
        // place.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always returns true without calling super, so the system never finishes the screen
        // by itself; only the confirm dialog is shown.
        boolean flag = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                messageDialog.showConfirmDialog("1", "按确定退出程序！");
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                //如果授权不成功
                for (int result : grantResults) {
                    // The break ends only the loop, so the hint appears once no matter how many
                    // permissions were denied.
                    if (PackageManager.PERMISSION_DENIED == result) {
                        messageDialog.showHintDialog("", "打开失败:动态获取权限被拒绝!");
                        break;
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * These lifecycle overrides only call through to super.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
