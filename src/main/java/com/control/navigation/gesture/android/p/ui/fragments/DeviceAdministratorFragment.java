/*
 * Inflates the device administrator screen and, once its view exists, calls Ads.f with the
 * application context kept in onCreate.
 */
package com.control.navigation.gesture.android.p.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.control.navigation.gesture.android.p.R;
import com.control.navigation.gesture.android.p.utils.Ads;

public class DeviceAdministratorFragment extends Fragment
{
    private Context mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Needs an attached activity; the application context is what onViewCreated passes on.
        mContext = getActivity().getApplicationContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_device_admin, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        Ads.f(mContext);
    }
}
