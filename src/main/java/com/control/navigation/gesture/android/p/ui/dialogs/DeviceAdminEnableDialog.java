/*
 * Shows the dialog_device_admin_enable layout in an AlertDialog and maps its cancel and OK views
 * to the two DeviceAdminEnableListener callbacks. The listener is taken at construction and called
 * on every click without a null check. The views are wired in onCreate, so they exist only once
 * the dialog has been shown.
 */
package com.control.navigation.gesture.android.p.ui.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.control.navigation.gesture.android.p.R;
import com.control.navigation.gesture.android.p.listener.DeviceAdminEnableListener;

/**
 * Tells that turning the screen off needs device administrator. Both buttons dismiss before the
 * listener is called.
 */
public class DeviceAdminEnableDialog extends AlertDialog
{
    private DeviceAdminEnableListener mListener;

    public DeviceAdminEnableDialog(Context context, DeviceAdminEnableListener listener)
    {
        super(context);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_device_admin_enable);

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Dismissing first lets the callback open another dialog or start an activity
                // without this one still on screen.
                dismiss();
                mListener.onCancelClicked();
            }
        });

        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dismiss();
                mListener.onOkClicked();
            }
        });
    }
}
