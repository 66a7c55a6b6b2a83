/*
 * Lists nine gestures, each with the title of the action DBManager stores for it, and lets the
 * user change that action. Tapping a row records its gesture id and opens PickActionDialog. Plain
 * picks are saved with DBManager.updateAction and then redrawn by declareUI. Picking "launch app"
 * opens PickAppDialog and stores the chosen package. Picking "turn off screen" is saved at once
 * only when MyAdmin is an active device admin. Otherwise the user is sent to the system admin
 * prompt with request code 5, and onActivityResult saves the action for the remembered gesture if
 * admin became active.
 */
package com.control.navigation.gesture.android.p.ui.fragments;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.control.navigation.gesture.android.p.R;
import com.control.navigation.gesture.android.p.databases.DBManager;
import com.control.navigation.gesture.android.p.listener.DeviceAdminEnableListener;
import com.control.navigation.gesture.android.p.listener.PickActionListener;
import com.control.navigation.gesture.android.p.listener.PickAppListener;
import com.control.navigation.gesture.android.p.models.ActionObject;
import com.control.navigation.gesture.android.p.receivers.MyAdmin;
import com.control.navigation.gesture.android.p.ui.dialogs.DeviceAdminEnableDialog;
import com.control.navigation.gesture.android.p.ui.dialogs.PickActionDialog;
import com.control.navigation.gesture.android.p.ui.dialogs.PickAppDialog;
import com.control.navigation.gesture.android.p.utils.ActionUtils;
import com.control.navigation.gesture.android.p.utils.Ads;
import com.control.navigation.gesture.android.p.utils.Utils;

import java.util.Objects;

public class GestureFragment extends Fragment implements View.OnClickListener
{
    private LinearLayout layout_single;
    private LinearLayout layout_double;
    private LinearLayout layout_long_press;
    private LinearLayout layout_swipe_up;
    private LinearLayout layout_swipe_up_hold;
    private LinearLayout layout_swipe_left;
    private LinearLayout layout_swipe_left_hold;
    private LinearLayout layout_swipe_right;
    private LinearLayout layout_swipe_right_hold;

    private TextView tv_action_single;
    private TextView tv_action_double;
    private TextView tv_action_long_press;
    private TextView tv_action_swipe_up;
    private TextView tv_action_swipe_up_hold;
    private TextView tv_action_swipe_left;
    private TextView tv_action_swipe_left_hold;
    private TextView tv_action_swipe_right;
    private TextView tv_action_swipe_right_hold;

    /**
     * Stays -1 until a row is tapped. It is kept because the admin result arrives later in
     * onActivityResult, which has no other way to know which gesture was being edited.
     */
    private int currentGestureID = -1;
    private Context mContext;
    private DevicePolicyManager deviceManager;
    private ComponentName adminComponent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // requireNonNull throws straight away if the fragment is not attached to an activity.
        mContext = Objects.requireNonNull(getActivity()).getApplicationContext();

        deviceManager = (DevicePolicyManager) mContext.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // The same component is used both to test isAdminActive and as the extra in the
        // enable-admin intent.
        adminComponent = new ComponentName(mContext, MyAdmin.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_gesture, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The order matters: declareUI and initAction both use the views that initUI looks up.
        initUI(view);
        declareUI();
        initAction();
    }

    private void initUI(View view)
    {
        layout_single = view.findViewById(R.id.layout_single);
        layout_double = view.findViewById(R.id.layout_double);
        layout_long_press = view.findViewById(R.id.layout_long_press);
        layout_swipe_up = view.findViewById(R.id.layout_swipe_up);
        layout_swipe_up_hold = view.findViewById(R.id.layout_swipe_up_hold);
        layout_swipe_left = view.findViewById(R.id.layout_swipe_left);
        layout_swipe_left_hold = view.findViewById(R.id.layout_swipe_left_hold);
        layout_swipe_right = view.findViewById(R.id.layout_swipe_right);
        layout_swipe_right_hold = view.findViewById(R.id.layout_swipe_right_hold);

        tv_action_single = view.findViewById(R.id.tv_action_single);
        tv_action_double = view.findViewById(R.id.tv_action_double);
        tv_action_long_press = view.findViewById(R.id.tv_action_long_press);
        tv_action_swipe_up = view.findViewById(R.id.tv_action_swipe_up);
        tv_action_swipe_up_hold = view.findViewById(R.id.tv_action_swipe_up_hold);
        tv_action_swipe_left = view.findViewById(R.id.tv_action_swipe_left);
        tv_action_swipe_left_hold = view.findViewById(R.id.tv_action_swipe_left_hold);
        tv_action_swipe_right = view.findViewById(R.id.tv_action_swipe_right);
        tv_action_swipe_right_hold = view.findViewById(R.id.tv_action_swipe_right_hold);
    }

    /**
     * Redraws all nine titles from DBManager; every change made on this screen calls it again to
     * refresh the rows.
     */
    private void declareUI()
    {
        tv_action_single.setText(getActionTitleFromID(mContext, ActionUtils.GESTURE_ID_SINGLE));
        tv_action_double.setText(getActionTitleFromID(mContext, ActionUtils.GESTURE_ID_DOUBLE));
        tv_action_long_press.setText(getActionTitleFromID(mContext, ActionUtils.GESTURE_ID_LONG_TAP));
        tv_action_swipe_up.setText(getActionTitleFromID(mContext, ActionUtils.GESTURE_ID_SWIPE_UP));
        tv_action_swipe_up_hold.setText(getActionTitleFromID(mContext, ActionUtils.GESTURE_ID_SWIPE_UP_HOLD));
        tv_action_swipe_left.setText(getActionTitleFromID(mContext, ActionUtils.GESTURE_ID_SWIPE_LEFT));
        tv_action_swipe_left_hold.setText(getActionTitleFromID(mContext, ActionUtils.GESTURE_ID_SWIPE_LEFT_HOLD));
        tv_action_swipe_right.setText(getActionTitleFromID(mContext, ActionUtils.GESTURE_ID_SWIPE_RIGHT));
        tv_action_swipe_right_hold.setText(getActionTitleFromID(mContext, ActionUtils.GESTURE_ID_SWIPE_RIGHT_HOLD));

        // When MyAdmin is not an active admin, DBManager.removeDeviceAdmin is called first and all
        // nine titles are then read again, so the rows show what is stored after that call.
        if (!deviceManager.isAdminActive(adminComponent))
        {
            DBManager.INSTANCE.removeDeviceAdmin();

            tv_action_single.setText(getActionTitleFromID(mContext, ActionUtils.GESTURE_ID_SINGLE));
            tv_action_double.setText(getActionTitleFromID(mContext, ActionUtils.GESTURE_ID_DOUBLE));
            tv_action_long_press.setText(getActionTitleFromID(mContext, ActionUtils.GESTURE_ID_LONG_TAP));
            tv_action_swipe_up.setText(getActionTitleFromID(mContext, ActionUtils.GESTURE_ID_SWIPE_UP));
            tv_action_swipe_up_hold.setText(getActionTitleFromID(mContext, ActionUtils.GESTURE_ID_SWIPE_UP_HOLD));
            tv_action_swipe_left.setText(getActionTitleFromID(mContext, ActionUtils.GESTURE_ID_SWIPE_LEFT));
            tv_action_swipe_left_hold.setText(getActionTitleFromID(mContext, ActionUtils.GESTURE_ID_SWIPE_LEFT_HOLD));
            tv_action_swipe_right.setText(getActionTitleFromID(mContext, ActionUtils.GESTURE_ID_SWIPE_RIGHT));
            tv_action_swipe_right_hold.setText(getActionTitleFromID(mContext, ActionUtils.GESTURE_ID_SWIPE_RIGHT_HOLD));
        }
    }

    private void initAction()
    {
        // The fragment itself is the single click listener for all nine rows; onClick tells them
        // apart by view id.
        layout_single.setOnClickListener(this);
        layout_double.setOnClickListener(this);
        layout_long_press.setOnClickListener(this);
        layout_swipe_up.setOnClickListener(this);
        layout_swipe_up_hold.setOnClickListener(this);
        layout_swipe_left.setOnClickListener(this);
        layout_swipe_left_hold.setOnClickListener(this);
        layout_swipe_right.setOnClickListener(this);
        layout_swipe_right_hold.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        // Each row id maps to one gesture id; views with other ids fall through and do nothing.
        switch (view.getId())
        {
            case R.id.layout_single:
                showPickActionDialog(ActionUtils.GESTURE_ID_SINGLE);
                break;

            case R.id.layout_double:
                showPickActionDialog(ActionUtils.GESTURE_ID_DOUBLE);
                break;

            case R.id.layout_long_press:
                showPickActionDialog(ActionUtils.GESTURE_ID_LONG_TAP);
                break;

            case R.id.layout_swipe_up:
                showPickActionDialog(ActionUtils.GESTURE_ID_SWIPE_UP);
                break;

            case R.id.layout_swipe_up_hold:
                showPickActionDialog(ActionUtils.GESTURE_ID_SWIPE_UP_HOLD);
                break;

            case R.id.layout_swipe_left:
                showPickActionDialog(ActionUtils.GESTURE_ID_SWIPE_LEFT);
                break;

            case R.id.layout_swipe_left_hold:
                showPickActionDialog(ActionUtils.GESTURE_ID_SWIPE_LEFT_HOLD);
                break;

            case R.id.layout_swipe_right:
                showPickActionDialog(ActionUtils.GESTURE_ID_SWIPE_RIGHT);
                break;

            case R.id.layout_swipe_right_hold:
                showPickActionDialog(ActionUtils.GESTURE_ID_SWIPE_RIGHT_HOLD);
                break;
        }
    }

    private void showPickActionDialog(int gestureID)
    {
        // Recorded before the dialog opens, because the admin request result in onActivityResult
        // relies on it.
        currentGestureID = gestureID;

        PickActionDialog dialog = new PickActionDialog(getActivity(), gestureID, new PickActionListener()
        {
            @Override
            public void onActionPicked(int gestureID, ActionObject actionObject)
            {
                // Saves the picked action, then redraws, so the row shows the new title at once.
                DBManager.INSTANCE.updateAction(gestureID, actionObject);
                declareUI();
            }

            @Override
            public void onTurnOffScreenPicked(int gestureID)
            {
                // The turn-off action is stored now only if admin is already active; otherwise
                // nothing is saved here, and saving waits for the request-code-5 result.
                if (deviceManager.isAdminActive(adminComponent))
                {
                    DBManager.INSTANCE.updateAction(gestureID, new ActionObject(ActionUtils.ACTION_TURN_OFF, ""));

                    declareUI();
                }
                else
                {
                    DeviceAdminEnableDialog dialog = new DeviceAdminEnableDialog(getActivity(), new DeviceAdminEnableListener()
                    {
                        @Override
                        public void onCancelClicked()
                        {
                            Ads.f(mContext);
                        }

                        @Override
                        public void onOkClicked()
                        {
                            Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
                            // Request code 5 must match the case in onActivityResult; it is
                            // started from the activity, which has to pass the result on to this
                            // fragment.
                            getActivity().startActivityForResult(intent, 5);
                        }
                    });

                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().setWindowAnimations(R.style.DialogAnim);
                    // Called before show because show runs the dialog's onCreate, which sets the
                    // content view, and window features must be requested before that.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.show();
                }
            }

            @Override
            public void onLauncheAppPicked(int gestureID)
            {
                // Nothing is stored at this point; the gesture is only updated once an app is
                // picked in the second dialog.
                showPickAppDialog(gestureID);
            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(R.style.DialogAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    private void showPickAppDialog(int gestureID)
    {
        PickAppDialog dialog = new PickAppDialog(getActivity(), new PickAppListener()
        {
            @Override
            public void onAppPicked(String pkgName)
            {
                // The picked package name is kept as the action's data, and getActionTitleFromID
                // later reads it back to show the app label.
                DBManager.INSTANCE.updateAction(gestureID, new ActionObject(ActionUtils.ACTION_LAUNCH_APP, pkgName));

                declareUI();
            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(R.style.DialogAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        // Sized after show to the full screen width and the content's height.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Maps the stored action constant for a gesture to a display string; unknown constants fall
     * back to the no-action text. For launch-app, the result is the launch_an_app string, ": " and
     * the label Utils.getApplicationLabel returns for the stored package.
     */
    private String getActionTitleFromID(Context context, int gestureID)
    {
        switch (DBManager.INSTANCE.getActionObject(gestureID).getAction())
        {
            case ActionUtils.ACTION_NO_ACTION:
                return context.getString(R.string.no_action);

            case ActionUtils.ACTION_HOME:
                return context.getString(R.string.home);

            case ActionUtils.ACTION_BACK:
                return context.getString(R.string.back);

            case ActionUtils.ACTION_RECENT:
                return context.getString(R.string.recent_apps);

            case ActionUtils.ACTION_POWER:
                return context.getString(R.string.power_menu);

            case ActionUtils.ACTION_NOTI:
                return context.getString(R.string.notifications);

            case ActionUtils.ACTION_SETTING:
                return context.getString(R.string.quick_settings);

            case ActionUtils.ACTION_SPLIT_SCREEN:
                return context.getString(R.string.split_screen);

            case ActionUtils.ACTION_TURN_OFF:
                return context.getString(R.string.turn_off_screen);

            case ActionUtils.ACTION_LAUNCH_APP:
                return context.getString(R.string.launch_an_app) + ": " + Utils.getApplicationLabel(mContext, DBManager.INSTANCE.getActionObject(gestureID).getData());

            default:
                return context.getString(R.string.no_action);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            // The result code is not read; the admin state is queried directly, so a cancelled or
            // refused request simply stores nothing.
            case 5:

                if (deviceManager.isAdminActive(adminComponent))
                {
                    // Uses currentGestureID, the gesture of the most recent showPickActionDialog
                    // call, because the result carries no gesture id.
                    DBManager.INSTANCE.updateAction(currentGestureID, new ActionObject(ActionUtils.ACTION_TURN_OFF, ""));
                    declareUI();
                    // Sends the ACTION_UPDATE_MAIN_ACTIVITY broadcast after saving, so any
                    // receiver registered for that action can refresh.
                    mContext.sendBroadcast(new Intent(ActionUtils.ACTION_UPDATE_MAIN_ACTIVITY));
                }
                break;

            default:
                // Any other request code is handed to the base Fragment.
                super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
