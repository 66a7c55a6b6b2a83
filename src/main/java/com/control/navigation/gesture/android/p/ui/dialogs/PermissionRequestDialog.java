/*
 * Shows the dialog_permission_request layout in an AlertDialog and maps its go-to-info and sure
 * views to the two PermissionRequestListener callbacks. The listener is taken at construction and
 * called on every click without a null check. The views are wired in onCreate, so they exist only
 * after the dialog is shown.
 */
package com.control.navigation.gesture.android.p.ui.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.control.navigation.gesture.android.p.R;
import com.control.navigation.gesture.android.p.listener.PermissionRequestListener;

/**
 * Tells that storage access was refused: go to the app's settings, or finish. Both buttons dismiss
 * before the listener is called.
 */
public class PermissionRequestDialog extends AlertDialog
{
    private PermissionRequestListener mListener;

    public PermissionRequestDialog(Context context, PermissionRequestListener listener)
    {
        super(context);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_permission_request);

        findViewById(R.id.tv_go_to_info).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Dismissing before the callback means a settings screen or a finish started by
                // the listener never leaves this dialog behind.
                dismiss();
                mListener.goToInfo();
            }
        });

        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dismiss();
                mListener.sureClicked();
            }
        });
    }
}
