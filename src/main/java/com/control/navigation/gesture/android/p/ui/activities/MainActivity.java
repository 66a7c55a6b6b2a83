/*
 * Loads the bar settings from PreferenceUtils into a switch and three seek bars, and hosts
 * GestureFragment for the per-gesture actions. Each user change is stored and then announced with
 * an ActionUtils broadcast, which the running NavigationService applies to the bar. Width and
 * height send the size update, while colour and alpha both send the colour update. Results for
 * request code 5 are passed on to the hosted fragment.
 */
package com.control.navigation.gesture.android.p.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.control.navigation.gesture.android.p.R;
import com.control.navigation.gesture.android.p.listener.ColorPickerListener;
import com.control.navigation.gesture.android.p.listener.RateListener;
import com.control.navigation.gesture.android.p.ui.dialogs.ColorPickerDialog;
import com.control.navigation.gesture.android.p.ui.dialogs.RateDialog;
import com.control.navigation.gesture.android.p.ui.fragments.GestureFragment;
import com.control.navigation.gesture.android.p.utils.ActionUtils;
import com.control.navigation.gesture.android.p.utils.PreferenceUtils;
import com.control.navigation.gesture.android.p.utils.Utils;

/**
 * Main screen: the gesture list, the switch that shows or hides the bar, and the bar's colour,
 * width, height and alpha. Opens the onboarding while it is not done.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

    private Switch sw_navigation_bar;
    private TextView tv_color;
    private SeekBar sb_width, sb_height, sb_alpha;
    private Context mContext;
    /**
     * Created with the activity and kept in this field so onActivityResult can forward to the same
     * instance that was added in declareUI.
     */
    private GestureFragment gestureFragment = new GestureFragment();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_main);

        // Onboarding opens on top while either condition holds, but this screen still builds
        // underneath, so leaving the onboarding returns here.
        if (PreferenceUtils.isFirstLaunch() || !Utils.isAccessibilityServiceEnabled(mContext))
            startActivity(new Intent(mContext, SplashActivity.class));

        // Order matters: views are found, then filled from preferences, and only then given
        // listeners, so the initial setChecked and setProgress calls send no broadcasts and store
        // nothing.
        initUI();
        declareUI();
        initAction();
    }

    private void initUI() {
        sw_navigation_bar = findViewById(R.id.sw_navigation_bar);
        tv_color = findViewById(R.id.tv_color);
        sb_width = findViewById(R.id.sb_width);
        sb_height = findViewById(R.id.sb_height);
        sb_alpha = findViewById(R.id.sb_alpha);
    }

    private void declareUI() {
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_gesture, gestureFragment).commit();
        sw_navigation_bar.setChecked(PreferenceUtils.isServiceEnabled());
        // Width and height in dp, as NavigationService reads them.
        sb_width.setProgress(PreferenceUtils.getBarWidth());
        sb_height.setProgress(PreferenceUtils.getBarHeight());
        sb_alpha.setProgress(PreferenceUtils.getBarAlpha());
    }

    private void initAction() {
        sw_navigation_bar.setOnCheckedChangeListener(this);
        tv_color.setOnClickListener(this);
        sb_width.setOnSeekBarChangeListener(this);
        sb_height.setOnSeekBarChangeListener(this);
        sb_alpha.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Checking only broadcasts; the enabled flag that declareUI reads back becomes true
        // elsewhere, while unchecking clears it here as well.
        if (checked) {
            sendBroadcast(new Intent(ActionUtils.ACTION_SHOW_NAVIGATION_BAR));
        } else {
            sendBroadcast(new Intent(ActionUtils.ACTION_HIDE_NAVIGATION_BAR));
            PreferenceUtils.setServiceEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_color:
                new ColorPickerDialog(mContext, new ColorPickerListener() {
                    @Override
                    public void onOkClicked(int color) {
                        PreferenceUtils.setBarColor(color);
                        sendBroadcast(new Intent(ActionUtils.ACTION_UPDATE_NAVIGATION_COLOR));
                    }
                }).show();
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser filters out programmatic setProgress calls, so only real drags store a value
        // and broadcast.
        if (fromUser) {
            switch (seekBar.getId()) {
                case R.id.sb_width:
                    // Width and height share the size broadcast; alpha uses the colour broadcast
                    // because it is applied as part of the bar's colour filter.
                    PreferenceUtils.setBarWidth(progress);
                    sendBroadcast(new Intent(ActionUtils.ACTION_UPDATE_NAVIGATION_SIZE));
                    break;
                case R.id.sb_height:
                    PreferenceUtils.setBarHeight(progress);
                    sendBroadcast(new Intent(ActionUtils.ACTION_UPDATE_NAVIGATION_SIZE));
                    break;
                case R.id.sb_alpha:
                    PreferenceUtils.setBarAlpha(progress);
                    sendBroadcast(new Intent(ActionUtils.ACTION_UPDATE_NAVIGATION_COLOR));
                    break;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onBackPressed() {
        // While the prompt is enabled, back never reaches super: the activity closes only through
        // Later, and Rate opens the store page without finishing.
        if (PreferenceUtils.isShowRateDialog()) {
            new RateDialog(mContext, new RateListener() {
                @Override
                public void onRateClicked() {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                }

                @Override
                public void onLaterClicked() {
                    finish();
                }
            }).show();
        } else
            super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 5 is the device administrator request that GestureFragment starts from here.
        switch (requestCode) {
            case 5:
                // Without this forward the fragment never learns the outcome and never stores the
                // turn-off action.
                gestureFragment.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
