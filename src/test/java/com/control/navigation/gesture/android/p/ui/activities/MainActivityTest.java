/*
 * Runs MainActivity under Robolectric against a connected NavigationService, clicking real views
 * and dialogs. Each test checks the stored state in DBManager rows and PreferenceUtils values, and
 * also its visible effects. Those effects are the gesture list labels, the overlay bar's size and
 * colour filter, started activities and the latest dialog. A test relaunches through launch()
 * whenever it needs onCreate to re-read stored state. It idles the main looper after each click,
 * so broadcasts and posted work finish before asserting.
 */
package com.control.navigation.gesture.android.p.ui.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.control.navigation.gesture.android.p.Apps;
import com.control.navigation.gesture.android.p.R;
import com.control.navigation.gesture.android.p.databases.DBManager;
import com.control.navigation.gesture.android.p.models.ActionObject;
import com.control.navigation.gesture.android.p.receivers.MyAdmin;
import com.control.navigation.gesture.android.p.services.NavigationService;
import com.control.navigation.gesture.android.p.ui.dialogs.ColorPickerDialog;
import com.control.navigation.gesture.android.p.ui.dialogs.DeviceAdminEnableDialog;
import com.control.navigation.gesture.android.p.ui.dialogs.PickActionDialog;
import com.control.navigation.gesture.android.p.ui.dialogs.RateDialog;
import com.control.navigation.gesture.android.p.utils.ActionUtils;
import com.control.navigation.gesture.android.p.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private NavigationService service;
    private MainActivity activity;

    @Before
    public void connectService() {
        service = Robolectric.setupService(NavigationService.class);
        // Called through reflection because the method is protected and this test lives in another
        // package.
        ReflectionHelpers.callInstanceMethod(service, "onServiceConnected");
    }

    private MainActivity launch() {
        // setup() takes the activity through create, start, resume and visible, so the onboarding
        // check and preference loading have run; the field always points at the newest instance
        // for the helpers.
        return activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickInLatestDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    private String title(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The bar's image in the overlay window, or null while no overlay is shown. */
    private ImageView bar() {
        ShadowWindowManagerImpl windowManager = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windowManager.getViews()) {
            // findViewById matches the view itself or any descendant, so this finds the bar
            // whether it is the added view or nested inside it.
            if (view.findViewById(R.id.im_navigation_bar) != null)
                return view.findViewById(R.id.im_navigation_bar);
        }
        return null;
    }

    private void drag(SeekBar seekBar, int progress) {
        // setProgress alone reports fromUser as false, which MainActivity ignores, so the listener
        // is called again with true to act like a drag.
        seekBar.setProgress(progress);
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, progress, true);
        idle();
    }

    private void setAdminActive() {
        // Marks MyAdmin active in the shadow DevicePolicyManager, so turn-off can be stored
        // without the add-admin screen.
        shadowOf((DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE))
                .setActiveAdmin(new ComponentName(activity, MyAdmin.class));
    }

    @Test
    public void launcherOpensOnboardingUntilItIsDoneAndTheServiceIsEnabled() {
        // A fresh install is on first launch, so onboarding starts and the gesture labels still
        // show the no-action default.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(launch()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(activity.getString(R.string.no_action), title(R.id.tv_action_single));

        PreferenceUtils.setFirstLaunch(false);
        // Clearing first launch is not enough while the accessibility service is still disabled.
        assertNotNull(shadowOf(launch()).getNextStartedActivity());
        SplashActivityTest.enableService(activity);
        // After enableService has run, a launch starts no activity at all.
        assertNull(shadowOf(launch()).getNextStartedActivity());
    }

    @Test
    public void pickingAnActionForAGestureStoresAndShowsIt() {
        launch();
        // The picker is titled after the gesture and ticks the current choice: no action is ticked
        // and home is not.
        click(R.id.layout_swipe_up);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PickActionDialog);
        assertEquals(activity.getString(R.string.swipe_up), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(R.drawable.ic_tick, shadowOf(((ImageView) dialog.findViewById(R.id.rb_no_action)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_notick, shadowOf(((ImageView) dialog.findViewById(R.id.rb_home)).getDrawable()).getCreatedFromResId());

        // Picking home stores it for swipe up and refreshes the list label without a relaunch.
        clickInLatestDialog(R.id.layout_home);
        assertEquals(ActionUtils.ACTION_HOME, DBManager.INSTANCE.getActionObject(ActionUtils.GESTURE_ID_SWIPE_UP).getAction());
        assertEquals(activity.getString(R.string.home), title(R.id.tv_action_swipe_up));
    }

    @Test
    public void turnOffScreenAsksForDeviceAdministratorFirst() {
        launch();
        // Long press then turn-off, with no admin active, opens the admin prompt instead of
        // storing anything.
        click(R.id.layout_long_press);
        clickInLatestDialog(R.id.layout_turn_off_screen);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DeviceAdminEnableDialog);
        clickInLatestDialog(R.id.tv_ok);
        // OK starts the add-admin screen for a result with request code 5, the code MainActivity
        // forwards to GestureFragment.
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.getAction());
        assertEquals(5, request.requestCode);

        setAdminActive();
        // The admin is made active before the result arrives, and receiveResult goes through
        // MainActivity.onActivityResult to the fragment.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(ActionUtils.ACTION_TURN_OFF, DBManager.INSTANCE.getActionObject(ActionUtils.GESTURE_ID_LONG_TAP).getAction());
        assertEquals(activity.getString(R.string.turn_off_screen), title(R.id.tv_action_long_press));
    }

    @Test
    public void turnOffScreenIsStoredAtOnceWithAdminAndRemovedWithout() {
        launch();
        setAdminActive();
        click(R.id.layout_double);
        clickInLatestDialog(R.id.layout_turn_off_screen);
        // With admin already active, the choice is stored at once and the picker closes without
        // another dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.turn_off_screen), title(R.id.tv_action_double));

        ((DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE)).removeActiveAdmin(new ComponentName(activity, MyAdmin.class));
        // Relaunching after the admin is removed resets the turn-off row to no action, and the
        // list shows that.
        launch();
        assertEquals(ActionUtils.ACTION_NO_ACTION, DBManager.INSTANCE.getActionObject(ActionUtils.GESTURE_ID_DOUBLE).getAction());
        assertEquals(activity.getString(R.string.no_action), title(R.id.tv_action_double));
    }

    @Test
    public void launchAnAppStoresThePickedPackageAndShowsItsLabel() {
        // AsyncTask work runs on the calling thread, so anything the app picker loads in the
        // background is ready when the grid is read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Apps.install("com.example.mail", "Mail", "com.example.mail.Main");
        launch();
        click(R.id.layout_swipe_right);
        clickInLatestDialog(R.id.layout_launch_app);
        RecyclerView grid = ShadowDialog.getLatestDialog().findViewById(R.id.rv_app);
        // The grid is measured and laid out by hand so view holders exist for
        // findViewHolderForAdapterPosition.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        // Tapping the first cell runs AppAdapter's click listener with that app's package name.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals("com.example.mail", DBManager.INSTANCE.getActionObject(ActionUtils.GESTURE_ID_SWIPE_RIGHT).getData());
        // The label is the installed label Mail, appended after the launch-app text.
        assertEquals(activity.getString(R.string.launch_an_app) + ": Mail", title(R.id.tv_action_swipe_right));
    }

    @Test
    public void switchShowsAndHidesTheBar() {
        Switch toggle = launch().findViewById(R.id.sw_navigation_bar);
        // The bar is off by default; checking the switch adds the overlay and sets the enabled
        // flag that a later launch reads back into the switch.
        assertFalse(toggle.isChecked());
        toggle.performClick();
        idle();
        assertNotNull(bar());
        assertTrue(PreferenceUtils.isServiceEnabled());
        assertTrue(((Switch) launch().findViewById(R.id.sw_navigation_bar)).isChecked());

        // Unchecking removes the overlay and clears the flag; bar() returns null once no window
        // holds the image.
        click(R.id.sw_navigation_bar);
        assertNull(bar());
        assertFalse(PreferenceUtils.isServiceEnabled());
    }

    @Test
    public void pickedColourIsStoredAndRecoloursTheBar() {
        // A stored colour seeds the picker, so the green seek bar reads 20 from rgb(10, 20, 30).
        PreferenceUtils.setBarColor(Color.rgb(10, 20, 30));
        launch();
        // The bar is shown first so the colour broadcast has a view to recolour.
        click(R.id.sw_navigation_bar);
        click(R.id.tv_color);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ColorPickerDialog);
        assertEquals(20, ((SeekBar) dialog.findViewById(R.id.sb_green)).getProgress());
        // Raising red to 200 and pressing OK stores rgb(200, 20, 30) and applies it to the bar as
        // a SRC_IN colour filter.
        drag(dialog.findViewById(R.id.sb_red), 200);
        clickInLatestDialog(R.id.tv_ok);
        assertEquals(Color.rgb(200, 20, 30), PreferenceUtils.getBarColor());
        assertEquals(new PorterDuffColorFilter(Color.rgb(200, 20, 30), PorterDuff.Mode.SRC_IN), bar().getColorFilter());
    }

    @Test
    public void sizeAndTransparencyAreStoredAndApplied() {
        launch();
        click(R.id.sw_navigation_bar);
        // Width and height are stored in dp, so width 200 becomes round(200 × density) pixels in
        // the layout params, for example 550 at density 2.75.
        float density = activity.getResources().getDisplayMetrics().density;
        drag(activity.findViewById(R.id.sb_width), 200);
        drag(activity.findViewById(R.id.sb_height), 20);
        drag(activity.findViewById(R.id.sb_alpha), 128);
        assertEquals(200, PreferenceUtils.getBarWidth());
        assertEquals(20, PreferenceUtils.getBarHeight());
        assertEquals(Math.round(200 * density), bar().getLayoutParams().width);
        assertEquals(Math.round(20 * density), bar().getLayoutParams().height);
        // Alpha 128 combines with the default white colour as argb(128, 255, 255, 255).
        assertEquals(new PorterDuffColorFilter(Color.argb(128, 255, 255, 255), PorterDuff.Mode.SRC_IN), bar().getColorFilter());
    }

    @Test
    public void backShowsTheRatePromptUntilTurnedOff() {
        // The rate prompt is on by default; Rate opens the store page for this package but leaves
        // the activity running.
        launch().onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
        clickInLatestDialog(R.id.tv_rate);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), store.getData());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // Ticking do-not-show-again and then Later turns the prompt off and finishes the activity.
        clickInLatestDialog(R.id.layout_do_not_show_again);
        clickInLatestDialog(R.id.tv_later);
        assertTrue(activity.isFinishing());
        assertFalse(PreferenceUtils.isShowRateDialog());

        Dialog last = ShadowDialog.getLatestDialog();
        // With the prompt off, back goes to super: no new dialog appears and the activity
        // finishes.
        launch().onBackPressed();
        assertSame(last, ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());
    }
}
