/*
 * Walks the user through four setup pages in a pager: runtime permissions, overlay permission,
 * accessibility service and device administrator. The Next button checks the current page's
 * requirement before moving on, and shows a toast when it is not met. Every move sets the pager
 * and the page indicator together, and the next position is read from the indicator. Activity and
 * permission results arriving here are routed by request code to the fragment instances held in
 * fields. A broadcast with ACTION_FINISH_APP closes the activity, as do Skip and Next on the last
 * page.
 */
package com.control.navigation.gesture.android.p.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.control.navigation.gesture.android.p.R;
import com.control.navigation.gesture.android.p.adapters.SplashAdapter;
import com.control.navigation.gesture.android.p.customs.NonSwipeableViewPager;
import com.control.navigation.gesture.android.p.ui.fragments.AccessibilityServiceFragment;
import com.control.navigation.gesture.android.p.ui.fragments.DeviceAdministratorFragment;
import com.control.navigation.gesture.android.p.ui.fragments.OverlayPermissionFragment;
import com.control.navigation.gesture.android.p.ui.fragments.RequestPermissionFragment;
import com.control.navigation.gesture.android.p.utils.ActionUtils;
import com.control.navigation.gesture.android.p.utils.PreferenceUtils;
import com.control.navigation.gesture.android.p.utils.Utils;
import com.rd.PageIndicatorView;

import java.util.ArrayList;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {

    private NonSwipeableViewPager splash_view_pager;
    private PageIndicatorView page_indicator_view;
    private TextView tv_skip, tv_next;
    private SplashAdapter adapter;
    private Context mContext;

    //Fragments
    private RequestPermissionFragment requestPermissionFragment = new RequestPermissionFragment();
    /**
     * Like the request-permission fragment above, this instance is handed to the adapter in
     * declareUI and also receives forwarded results, so the page on screen and the result target
     * are the same object.
     */
    private OverlayPermissionFragment overlayPermissionFragment = new OverlayPermissionFragment();
    private AccessibilityServiceFragment accessibilityServiceFragment = new AccessibilityServiceFragment();
    private DeviceAdministratorFragment deviceAdministratorFragment = new DeviceAdministratorFragment();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the click handler and the receiver can reach the activity as a Context without
        // qualifying this.
        mContext = this;
        setContentView(R.layout.activity_splash);

        // initUI must run first, because declareUI and initAction use the views it finds.
        initUI();
        declareUI();
        initAction();

        // The receiver is registered for the whole life of the activity and unregistered in
        // onDestroy, so another component can close the setup screen by sending this action.
        IntentFilter intentFilter = new IntentFilter(ActionUtils.ACTION_FINISH_APP);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case ActionUtils.ACTION_FINISH_APP:
                        finish();
                        break;
                }
            }
        };
        registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onBackPressed() {
        /*
        Don't call super.onBackPressed(), so that user can't exit app by using back button
        */
    }

    private void initUI() {
        page_indicator_view = findViewById(R.id.page_indicator_view);
        splash_view_pager = findViewById(R.id.splash_view_pager);
        tv_skip = findViewById(R.id.tv_skip);
        tv_next = findViewById(R.id.tv_next);
    }

    private void declareUI() {
        ArrayList<Fragment> listFragment = new ArrayList<>();
        listFragment.add(requestPermissionFragment);
        listFragment.add(overlayPermissionFragment);
        listFragment.add(accessibilityServiceFragment);
        listFragment.add(deviceAdministratorFragment);
        adapter = new SplashAdapter(getSupportFragmentManager(), listFragment);
        splash_view_pager.setAdapter(adapter);
        // Setting the offscreen limit to the page count (4) keeps every page alive, so each
        // fragment keeps its state and can still take forwarded results while not visible.
        splash_view_pager.setOffscreenPageLimit(listFragment.size());
        page_indicator_view.setCount(listFragment.size());
        // The indicator starts on page 0 to match the pager's default item.
        page_indicator_view.setSelected(0);

        //Skip the pages whose permissions are already granted
        if (!PreferenceUtils.isFirstLaunch()) {
            // On a repeat launch where checkPermission returns 0, the first page is skipped. On
            // API 23+ without overlay permission it opens page 1, otherwise page 2.
            // Settings.canDrawOverlays exists only from API 23, so older devices go straight to
            // page 2. Example: repeat launch on API 28 with overlay granted opens page 2. Pages 0
            // and 3 are never preselected here.
            if (Utils.checkPermission(Utils.PERMISSIONS, mContext) == 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(mContext)) {
                        splash_view_pager.setCurrentItem(1);
                        page_indicator_view.setSelected(1);
                    } else {
                        splash_view_pager.setCurrentItem(2);
                        page_indicator_view.setSelected(2);
                    }
                } else {
                    splash_view_pager.setCurrentItem(2);
                    page_indicator_view.setSelected(2);
                }
            }
        }
    }

    private void initAction() {
        tv_skip.setOnClickListener(this);
        tv_next.setOnClickListener(this);
    }

    /**
     * Next checks the requirement of the page now shown and advances one page only when it is met.
     * Skip closes at once.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                switch (splash_view_pager.getCurrentItem()) {
                    case 0:
                        if (Utils.checkPermission(Utils.PERMISSIONS, mContext) == 0) {
                            try {
                                // The position comes from the indicator, not the pager; this works
                                // only because every move sets both. Any exception is printed and
                                // the page stays put.
                                int position = page_indicator_view.getSelection() + 1;
                                splash_view_pager.setCurrentItem(position);
                                page_indicator_view.setSelected(position);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else
                            Toast.makeText(mContext, mContext.getString(R.string.you_need), Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        // Below API 23 there is no overlay check, so page 1 always lets the user
                        // through.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!Settings.canDrawOverlays(mContext))
                                Toast.makeText(mContext, mContext.getString(R.string.you_need_overlay), Toast.LENGTH_SHORT).show();
                            else {
                                try {
                                    int position = page_indicator_view.getSelection() + 1;
                                    splash_view_pager.setCurrentItem(position);
                                    page_indicator_view.setSelected(position);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                int position = page_indicator_view.getSelection() + 1;
                                splash_view_pager.setCurrentItem(position);
                                page_indicator_view.setSelected(position);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 2:
                        if (Utils.isAccessibilityServiceEnabled(mContext)) {
                            try {
                                int position = page_indicator_view.getSelection() + 1;
                                splash_view_pager.setCurrentItem(position);
                                page_indicator_view.setSelected(position);
                                // Page 3 is the last, so the label switches to the complete text
                                // once the user arrives there. That page itself has no check.
                                tv_next.setText(mContext.getString(R.string.complete));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else
                            Toast.makeText(mContext, mContext.getString(R.string.please_enable_access_service), Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        // Only this path clears the first-launch flag. Skip leaves it set, so the
                        // next launch again starts from page 0.
                        PreferenceUtils.setFirstLaunch(false);
                        finish();
                        overridePendingTransition(R.anim.anim_enter_rtl, R.anim.anim_exit_rtl);
                        break;
                }
                break;
            case R.id.tv_skip:
                // Skip closes without touching the first-launch flag or checking any permission.
                finish();
                overridePendingTransition(R.anim.anim_enter_rtl, R.anim.anim_exit_rtl);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 2 goes to the permission fragment; any other code takes the default
        // handling.
        switch (requestCode) {
            case 2: // runtime permissions
                requestPermissionFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are routed by request code to the page fragment that matches it. Unknown codes
        // fall through to the default handling.
        switch (requestCode) {
            case 1: // overlay permission
                overlayPermissionFragment.onActivityResult(requestCode, resultCode, data);
                break;
            case 3: // accessibility service
                accessibilityServiceFragment.onActivityResult(requestCode, resultCode, data);
                break;
            case 4: // permission request page
                requestPermissionFragment.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private BroadcastReceiver mReceiver;

    @Override
    protected void onDestroy() {
        // The null check guards against onDestroy running without the receiver ever being set.
        if (mReceiver != null)
            unregisterReceiver(mReceiver);
        super.onDestroy();
    }
}
