/*
 * Shows the accessibility screen with an "enable" prompt that is visible only while
 * Utils.isAccessibilityServiceEnabled reports false. Tapping the prompt opens the system
 * accessibility settings with request code 3. When a result for that code reaches
 * onActivityResult, the service state is checked again and the prompt is hidden if the service is
 * now on.
 */
package com.control.navigation.gesture.android.p.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.control.navigation.gesture.android.p.R;
import com.control.navigation.gesture.android.p.utils.Utils;

public class AccessibilityServiceFragment extends Fragment
{
    private TextView tv_enable_access;
    private Context mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Needs an attached activity; the application context is kept for the later service
        // checks.
        mContext = getActivity().getApplicationContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_accessibility, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        tv_enable_access = view.findViewById(R.id.tv_enable_access);

        if (Utils.isAccessibilityServiceEnabled(mContext))
        {
            // INVISIBLE rather than GONE, so the prompt keeps its space in the layout.
            tv_enable_access.setVisibility(View.INVISIBLE);
        }
        else
        {
            tv_enable_access.setVisibility(View.VISIBLE);
        }

        tv_enable_access.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                // Started from the activity, not the fragment, so the request code 3 matched below
                // only arrives here if the activity passes its result on.
                getActivity().startActivityForResult(intent, 3);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case 3:
                // Only ever hides the prompt; if the service is still off, the visibility is left
                // as it was.
                if (Utils.isAccessibilityServiceEnabled(mContext))
                {
                    tv_enable_access.setVisibility(View.INVISIBLE);
                }

                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
