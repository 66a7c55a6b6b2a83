/*
 * Robolectric tests drive the onboarding activity through its four pages: storage permission,
 * overlay permission, accessibility service and a device-administrator page. Each test calls
 * launch() first, because page(), next() and clickAndGetStarted() all read the activity it stores
 * in the shared field. Between clicks the tests grant permissions, set the overlay flag or write
 * the enabled-services setting through shadows, which lets the activity pass each page's check.
 * They also pin the request codes: 1 for overlay, 2 for the runtime request, 3 for accessibility
 * and 4 for app details.
 */
package com.control.navigation.gesture.android.p.ui.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.control.navigation.gesture.android.p.R;
import com.control.navigation.gesture.android.p.services.NavigationService;
import com.control.navigation.gesture.android.p.ui.dialogs.PermissionRequestDialog;
import com.control.navigation.gesture.android.p.utils.PreferenceUtils;
import com.control.navigation.gesture.android.p.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private SplashActivity activity;

    /**
     * setup() takes the activity through create, start and resume. Each call replaces the field,
     * so the helpers act on the most recent launch; the later-launch test relies on this by
     * launching three times.
     */
    private SplashActivity launch() {
        return activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private int page() {
        return ((ViewPager) activity.findViewById(R.id.splash_view_pager)).getCurrentItem();
    }

    private void next() {
        activity.findViewById(R.id.tv_next).performClick();
    }

    /**
     * Another entry comes first in the colon-separated value, so the activity has to find the
     * service among several entries rather than match the whole setting.
     */
    static void enableService(Activity activity) {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "other/.Service:" + new ComponentName(activity, NavigationService.class).flattenToString());
    }

    /**
     * Reads the next start-for-result the shadow recorded after the click, giving both the intent
     * and its request code.
     */
    private IntentForResult clickAndGetStarted(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * On each page, next stays put and shows that page's toast until its requirement is met. The
     * last page relabels the button to complete, and only that final click clears the first-launch
     * flag and finishes.
     */
    @Test
    public void nextMovesOnlyWhenEachPageIsDoneAndCompleteClosesOnboarding() {
        launch();
        next();
        assertEquals(0, page());
        assertEquals(activity.getString(R.string.you_need), ShadowToast.getTextOfLatestToast());
        shadowOf(activity.getApplication()).grantPermissions(Utils.PERMISSIONS);
        next();
        assertEquals(1, page());
        next();
        assertEquals(activity.getString(R.string.you_need_overlay), ShadowToast.getTextOfLatestToast());
        ShadowSettings.setCanDrawOverlays(true);
        next();
        assertEquals(2, page());
        next();
        assertEquals(activity.getString(R.string.please_enable_access_service), ShadowToast.getTextOfLatestToast());
        enableService(activity);
        next();
        assertEquals(3, page());
        assertEquals(activity.getString(R.string.complete), ((TextView) activity.findViewById(R.id.tv_next)).getText().toString());
        // The flag is still set on the last page, so only the complete click writes it.
        assertTrue(PreferenceUtils.isFirstLaunch());
        next();
        assertFalse(PreferenceUtils.isFirstLaunch());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipClosesAtOnceAndKeepsTheFirstLaunchFlag() {
        // Skip finishes at once but leaves the first-launch flag set, so onboarding would show
        // again.
        launch().findViewById(R.id.tv_skip).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(PreferenceUtils.isFirstLaunch());
    }

    @Test
    public void laterLaunchSkipsThePagesAlreadyDone() {
        // With first launch already cleared, each relaunch opens at a page chosen from what is
        // granted: 0 with nothing, 1 once storage is granted, 2 once overlay and the service are
        // also done.
        PreferenceUtils.setFirstLaunch(false);
        launch();
        assertEquals(0, page());
        shadowOf(activity.getApplication()).grantPermissions(Utils.PERMISSIONS);
        launch();
        assertEquals(1, page());
        ShadowSettings.setCanDrawOverlays(true);
        enableService(activity);
        launch();
        assertEquals(2, page());
    }

    @Test
    public void acceptNowRequestsStorageAndARefusalOffersSettingsOrFinish() {
        launch().findViewById(R.id.tv_accept_now).performClick();
        // Accept-now requests every entry of Utils.PERMISSIONS with request code 2. A result that
        // denies both brings up PermissionRequestDialog, whose go-to-info button opens app details
        // with code 4.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(Utils.PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        activity.onRequestPermissionsResult(2, Utils.PERMISSIONS, denied);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionRequestDialog);
        dialog.findViewById(R.id.tv_go_to_info).performClick();
        IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(4, settings.requestCode);

        // Back from the settings still refused: the dialog again, and finish closes the onboarding.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        // The returned result builds a new dialog instance rather than reshowing the first one.
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // Idling the main looper runs what the click posted, so the finish takes effect before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void overlayPageOpensItsSettingsAndHidesOnceGranted() {
        // The prompt is captured before the click; once overlays are allowed, the result with code
        // 1 hides it.
        View prompt = launch().findViewById(R.id.tv_overlay_permission);
        IntentForResult started = clickAndGetStarted(R.id.tv_overlay_permission);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, started.intent.getAction());
        assertEquals(1, started.requestCode);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(View.INVISIBLE, prompt.getVisibility());
    }

    @Test
    public void accessibilityPageOpensItsSettingsAndHidesOnceEnabled() {
        View button = launch().findViewById(R.id.tv_enable_access);
        IntentForResult started = clickAndGetStarted(R.id.tv_enable_access);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, started.intent.getAction());
        assertEquals(3, started.requestCode);
        // The service check runs again on every returned result. The first result finds the
        // service unlisted and leaves the button visible; the same result after enableService
        // hides it.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, button.getVisibility());
        enableService(activity);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(View.INVISIBLE, button.getVisibility());
    }

    @Test
    public void deviceAdministratorPageIsTheLastPage() {
        ViewPager pager = launch().findViewById(R.id.splash_view_pager);
        // The casts assume a FragmentPagerAdapter whose fourth fragment's root view is a TextView
        // holding the device-admin text.
        TextView page = (TextView) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView();
        assertEquals(activity.getString(R.string.device_admin_page), page.getText().toString());
    }
}
