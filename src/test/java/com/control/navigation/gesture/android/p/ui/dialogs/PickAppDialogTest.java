/*
 * Tests the app-picker dialog. It lists launcher apps once per package, sorted by label in plain
 * String order, and filters them by the search text. Tapping a row hands the package name to the
 * callback and dismisses the dialog. The AsyncTask executor is replaced so queries run inline, but
 * their results still come back through the main looper, which labels() idles before reading the
 * grid.
 */
package com.control.navigation.gesture.android.p.ui.dialogs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.control.navigation.gesture.android.p.Apps;
import com.control.navigation.gesture.android.p.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickAppDialogTest {
    private PickAppDialog dialog;
    private String picked;

    /**
     * After idling, the grid is measured and laid out in a 5000-pixel-tall area so every row gets
     * a view holder; otherwise rows out of view would have none to read.
     */
    private List<String> labels() {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = dialog.findViewById(R.id.rv_app);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 5000);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++)
            labels.add(((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_app_label)).getText().toString());
        return labels;
    }

    @Test
    public void listsEachLauncherAppOnceSortedAndFiltersByLabel() {
        // Runnable::run makes each background query run on the calling thread as soon as it is
        // submitted.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Apps.install("com.beta", "beta", "com.beta.Main");
        // Alpha has two launcher activities but is expected only once in the list.
        Apps.install("com.alpha", "Alpha", "com.alpha.Main", "com.alpha.Second");
        Apps.install("com.alpine", "alpine", "com.alpine.Main");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new PickAppDialog(activity, pkgName -> picked = pkgName);
        dialog.show();

        // String order: capitals first. This app itself is a launcher app too.
        assertEquals(List.of("Alpha", "Navigation Gestures", "alpine", "beta"), labels());
        EditText search = dialog.findViewById(R.id.edt_search);
        search.setText("A"); // two keystrokes before either query returns
        search.append("L");
        // The list reflects only the final text "AL", matched case-insensitively against "Alpha"
        // and "alpine".
        assertEquals(List.of("Alpha", "alpine"), labels());

        ((RecyclerView) dialog.findViewById(R.id.rv_app)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Position 1 of the filtered list is alpine, so the callback receives its package name.
        assertEquals("com.alpine", picked);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void gridScrollsWhileAQueryRuns() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        for (int i = 0; i < 40; i++)
            Apps.install("com.app" + i, "App " + i, "com.app" + i + ".Main");
        dialog = new PickAppDialog(Robolectric.buildActivity(Activity.class).setup().get(), pkgName -> picked = pkgName);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = dialog.findViewById(R.id.rv_app);
        // A 500-pixel height leaves most of the 40 rows out of view, so the scroll has content to
        // move through.
        grid.layout(0, 0, 1000, 500);

        ((EditText) dialog.findViewById(R.id.edt_search)).setText("App 1");
        grid.scrollBy(0, 300); // before the query's result is back
        // "App 1" matches App 1 and App 10 through App 19, 11 rows in all.
        assertEquals(11, labels().size());
    }
}
