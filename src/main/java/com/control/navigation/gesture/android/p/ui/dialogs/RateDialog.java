/*
 * Shows a rating prompt with a "do not show again" checkbox and two buttons. Both buttons work the
 * same way: if the box is ticked they store false through PreferenceUtils.setShowRateDialog, then
 * dismiss the dialog, then call the listener's onRateClicked or onLaterClicked.
 */
package com.control.navigation.gesture.android.p.ui.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.control.navigation.gesture.android.p.R;
import com.control.navigation.gesture.android.p.listener.RateListener;
import com.control.navigation.gesture.android.p.utils.PreferenceUtils;

public class RateDialog extends AlertDialog
{
    private RateListener mListener;
    private LinearLayout layout_do_not_show_again;
    private CheckBox cb_do_not_show_again;

    public RateDialog(Context context, RateListener listener)
    {
        super(context);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_rate);

        cb_do_not_show_again = findViewById(R.id.cb_do_not_show_again);
        layout_do_not_show_again = findViewById(R.id.layout_do_not_show_again);
        // The whole row toggles the checkbox, so tapping its label works as well as tapping the
        // box itself.
        layout_do_not_show_again.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (cb_do_not_show_again.isChecked())
                {
                    cb_do_not_show_again.setChecked(false);
                }
                else
                {
                    cb_do_not_show_again.setChecked(true);
                }
            }
        });

        findViewById(R.id.tv_rate).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (cb_do_not_show_again.isChecked())
                {
                    // Only a ticked box writes the preference; an unticked box leaves whatever
                    // value is stored, and never sets it back to true.
                    PreferenceUtils.setShowRateDialog(false);
                }

                // Dismissed before the listener runs, so the callback works with the dialog
                // already closed.
                dismiss();
                mListener.onRateClicked();
            }
        });

        findViewById(R.id.tv_later).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (cb_do_not_show_again.isChecked())
                {
                    PreferenceUtils.setShowRateDialog(false);
                }

                dismiss();
                mListener.onLaterClicked();
            }
        });
    }
}
