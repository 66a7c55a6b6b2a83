/*
 * Shows the launchable apps in a three-column grid, filtered by a search box, and reports the
 * package the user taps. onCreate looks up the views, wires the grid and adapter and loads every
 * app, then attaches a text watcher that reloads on each edit. updateRecyclerView runs an
 * AsyncTask. Its onPreExecute empties the list that is shared with the adapter. Its background
 * step queries launcher activities, filters them by label, removes duplicate packages and sorts by
 * label. Its onPostExecute puts the result back into that shared list. A tap dismisses the dialog
 * and then passes the package name to the caller's listener.
 */
package com.control.navigation.gesture.android.p.ui.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.control.navigation.gesture.android.p.R;
import com.control.navigation.gesture.android.p.adapters.AppAdapter;
import com.control.navigation.gesture.android.p.listener.PickAppListener;
import com.control.navigation.gesture.android.p.models.AppObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PickAppDialog extends Dialog
{
    private RecyclerView rv_app;
    /**
     * Only ever changed in place with clear and addAll and never reassigned, so the reference
     * handed to AppAdapter in declareUI stays the one being updated.
     */
    private ArrayList<AppObject> appList = new ArrayList<>();
    private AppAdapter appAdapter;
    private PickAppListener mListener;
    private Context mContext;
    private EditText edt_search;
    private ProgressBar pb_loading;

    public PickAppDialog(@NonNull Context context, PickAppListener listener)
    {
        super(context);
        mContext = context;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_app_picker);
        // Keeps the soft keyboard hidden when the dialog opens, even though the layout holds a
        // search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The order matters: initUI must run first because the other two methods use its views.
        // declareUI must create appAdapter before initAction lets a text change reach
        // updateRecyclerView, whose onPreExecute calls appAdapter.
        initUI();
        declareUI();
        initAction();
    }

    private void initUI()
    {
        rv_app = findViewById(R.id.rv_app);
        edt_search = findViewById(R.id.edt_search);
        pb_loading = findViewById(R.id.pb_loading);
    }

    private void initAction()
    {
        edt_search.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                updateRecyclerView(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable)
            {

            }
        });
    }

    private void declareUI()
    {
        // Three columns scrolling vertically; the LinearLayoutManager constant only supplies the
        // orientation.
        rv_app.setLayoutManager(new GridLayoutManager(mContext, 3, LinearLayoutManager.VERTICAL, false));
        rv_app.setHasFixedSize(true);

        // Wraps the caller's listener so a tap in the grid first closes this dialog and then
        // forwards the same package name.
        appAdapter = new AppAdapter(mContext, appList, new PickAppListener()
        {
            @Override
            public void onAppPicked(String pkgName)
            {
                dismiss();
                mListener.onAppPicked(pkgName);
            }
        });

        rv_app.setAdapter(appAdapter);

        // An empty query matches every label, because contains("") is always true, so the first
        // load lists all launcher apps.
        updateRecyclerView("");
    }

    /**
     * Each call starts a separate task, so typing quickly can leave several tasks running at once;
     * each one clears the shared list before it runs and refills it when it finishes.
     */
    @SuppressLint("StaticFieldLeak")
    private void updateRecyclerView(String searchText)
    {
        new AsyncTask<Void, Void, ArrayList<AppObject>>()
        {
            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();

                // Emptied on the main thread before the query starts, so the grid shows nothing
                // rather than stale results while the new list is built.
                appList.clear();
                appAdapter.notifyDataSetChanged();
            }

            @Override
            protected ArrayList<AppObject> doInBackground(Void... voids)
            {
                PackageManager packageManager = mContext.getPackageManager();
                // This local list hides the field of the same name, so the background thread never
                // touches the list the adapter displays.
                ArrayList<AppObject> appList = new ArrayList<>();

                // ACTION_MAIN with CATEGORY_LAUNCHER matches the activities shown in a launcher;
                // the flag value 0 asks for no extra filtering.
                Intent intent = new Intent(Intent.ACTION_MAIN, null);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                List<ResolveInfo> mapps = mContext.getPackageManager().queryIntentActivities(intent, 0);

                for (int i = 0; i < mapps.size(); i++)
                {
                    String packageName;
                    String appName;
                    String appIcon;

                    packageName = mapps.get(i).activityInfo.applicationInfo.packageName;
                    appName = mapps.get(i).activityInfo.applicationInfo.loadLabel(packageManager).toString();
                    appIcon = "android.resource://" + packageName + "/" + mapps.get(i).activityInfo.applicationInfo.icon;

                    // Case-insensitive substring match: a query of "MAP" keeps an app labelled
                    // "Maps", because both sides are lowercased before contains is called.
                    if (appName.toLowerCase().contains(searchText.toLowerCase()))
                    {
                        AppObject appObject = new AppObject(appName, packageName, appIcon);

                        // An app with several launcher activities returns one ResolveInfo for
                        // each, so only the first entry per package is kept. The check is a linear
                        // scan of the list built so far.
                        if (!checkAppExists(packageName, appList))
                        {
                            appList.add(appObject);
                        }
                    }
                }

                // String.compareTo is case-sensitive, so labels starting with an uppercase letter
                // sort before lowercase ones: "Zoom" comes before "camera".
                Collections.sort(appList, new Comparator<AppObject>()
                {
                    @Override
                    public int compare(final AppObject object1, final AppObject object2)
                    {
                        return object1.getAppLabel().compareTo(object2.getAppLabel());
                    }
                });

                return appList;
            }

            @Override
            protected void onPostExecute(ArrayList<AppObject> list)
            {
                super.onPostExecute(list);

                // Quick keystrokes run every clear before any result, so the list is emptied again
                // here and only the last query's result is kept.
                appList.clear();
                appList.addAll(list);
                appAdapter.notifyDataSetChanged();

                // Hidden after the first result arrives; nothing in this class shows it again on
                // later searches.
                pb_loading.setVisibility(View.GONE);
            }
        }.execute();
    }

    /**
     * Linear search by package name over the given list; for an empty list the early return gives
     * the same false that the loop would.
     */
    private boolean checkAppExists(String pkgName, ArrayList<AppObject> list)
    {
        if (list.size() == 0)
        {
            return false;
        }

        for (int i = 0; i < list.size(); i++)
        {
            if (list.get(i).getPkgName().equals(pkgName))
            {
                return true;
            }
        }

        return false;
    }
}
