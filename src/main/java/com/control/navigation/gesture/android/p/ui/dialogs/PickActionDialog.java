/*
 * Shows a list of actions for one gesture, ticks the action currently stored for it, and reports
 * the user's choice through a PickActionListener. The stored ActionObject is read from DBManager
 * in the constructor, so the tick reflects storage at the moment the dialog is created. One index
 * from 0 to 9 ties three places together: the action case in declareUI, the tapped row in onClick,
 * and the position in the ImageView array in setImageViewState. Most rows send a new ActionObject.
 * Turn-off-screen and launch-app use their own listener methods, which take just the gesture id.
 */
package com.control.navigation.gesture.android.p.ui.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.control.navigation.gesture.android.p.R;
import com.control.navigation.gesture.android.p.databases.DBManager;
import com.control.navigation.gesture.android.p.listener.PickActionListener;
import com.control.navigation.gesture.android.p.models.ActionObject;
import com.control.navigation.gesture.android.p.utils.ActionUtils;

public class PickActionDialog extends AlertDialog implements View.OnClickListener {

    private Context mContext;
    private PickActionListener mListener;
    /**
     * Picks the title in declareUI and is passed back with every result, so the listener knows
     * which gesture the choice belongs to.
     */
    private int gestureID;
    private ActionObject actionObject;

    //UI
    private LinearLayout layout_no_action, layout_home, layout_back, layout_recent_app, layout_power_menu, layout_notification, layout_quick_settings
            , layout_switch_keyboard, layout_turn_off_screen, layout_launch_app;
    private ImageView rb_no_action, rb_home, rb_back, rb_recent_app, rb_power_menu, rb_notification, rb_quick_settings, rb_switch_keyboard,
            rb_turn_off_screen, rb_launch_app;

    private TextView tv_title;


    public PickActionDialog(Context context, int gestureID, PickActionListener mListener) {
        super(context);
        mContext = context;
        this.gestureID = gestureID;
        // The lookup runs before any view exists; declareUI later reads only the action from this
        // object to place the tick.
        this.actionObject = DBManager.INSTANCE.getActionObject(gestureID);
        this.mListener = mListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pick_action);

        initUI();
        declareUI();
        initAction();
    }

    private void initUI() {
        tv_title = findViewById(R.id.tv_title);
        layout_no_action = findViewById(R.id.layout_no_action);
        layout_home = findViewById(R.id.layout_home);
        layout_back = findViewById(R.id.layout_back);
        layout_recent_app = findViewById(R.id.layout_recent_app);
        layout_power_menu = findViewById(R.id.layout_power_menu);
        layout_notification = findViewById(R.id.layout_notification);
        layout_quick_settings = findViewById(R.id.layout_quick_settings);
        layout_switch_keyboard = findViewById(R.id.layout_switch_keyboard);
        layout_turn_off_screen = findViewById(R.id.layout_turn_off_screen);
        layout_launch_app = findViewById(R.id.layout_launch_app);

        rb_no_action = findViewById(R.id.rb_no_action);
        rb_home = findViewById(R.id.rb_home);
        rb_back = findViewById(R.id.rb_back);
        rb_recent_app = findViewById(R.id.rb_recent_app);
        rb_power_menu = findViewById(R.id.rb_power_menu);
        rb_notification = findViewById(R.id.rb_notification);
        rb_quick_settings = findViewById(R.id.rb_quick_settings);
        rb_switch_keyboard = findViewById(R.id.rb_switch_keyboard);
        rb_turn_off_screen = findViewById(R.id.rb_turn_off_screen);
        rb_launch_app = findViewById(R.id.rb_launch_app);
    }

    private void declareUI() {
        // A gesture id outside these nine cases leaves the title as the layout defines it.
        switch (gestureID) {
            case ActionUtils.GESTURE_ID_SINGLE:
                tv_title.setText(mContext.getString(R.string.single_tap));
                break;
            case ActionUtils.GESTURE_ID_DOUBLE:
                tv_title.setText(mContext.getString(R.string.double_tap));
                break;
            case ActionUtils.GESTURE_ID_LONG_TAP:
                tv_title.setText(mContext.getString(R.string.long_press));
                break;
            case ActionUtils.GESTURE_ID_SWIPE_UP:
                tv_title.setText(mContext.getString(R.string.swipe_up));
                break;
            case ActionUtils.GESTURE_ID_SWIPE_UP_HOLD:
                tv_title.setText(mContext.getString(R.string.swipe_up_and_hold));
                break;
            case ActionUtils.GESTURE_ID_SWIPE_LEFT:
                tv_title.setText(mContext.getString(R.string.swipe_left));
                break;
            case ActionUtils.GESTURE_ID_SWIPE_LEFT_HOLD:
                tv_title.setText(mContext.getString(R.string.swipe_left_and_hold));
                break;
            case ActionUtils.GESTURE_ID_SWIPE_RIGHT:
                tv_title.setText(mContext.getString(R.string.swipe_right));
                break;
            case ActionUtils.GESTURE_ID_SWIPE_RIGHT_HOLD:
                tv_title.setText(mContext.getString(R.string.swipe_right_and_hold));
                break;
        }

        // The default case comes first, but Java still uses it only when no other case matches, so
        // any unlisted action, no-action included, ticks row 0. Example: ACTION_RECENT gives index
        // 3 and ticks rb_recent_app.
        switch (actionObject.getAction()) {
            default:
                setImageViewState(0);
                break;
            case ActionUtils.ACTION_HOME:
                setImageViewState(1);
                break;
            case ActionUtils.ACTION_BACK:
                setImageViewState(2);
                break;
            case ActionUtils.ACTION_RECENT:
                setImageViewState(3);
                break;
            case ActionUtils.ACTION_POWER:
                setImageViewState(4);
                break;
            case ActionUtils.ACTION_NOTI:
                setImageViewState(5);
                break;
            case ActionUtils.ACTION_SETTING:
                setImageViewState(6);
                break;
            case ActionUtils.ACTION_SPLIT_SCREEN:
                setImageViewState(7);
                break;
            case ActionUtils.ACTION_TURN_OFF:
                setImageViewState(8);
                break;
            case ActionUtils.ACTION_LAUNCH_APP:
                setImageViewState(9);
                break;
        }
    }

    private void initAction() {
        layout_no_action.setOnClickListener(this);
        layout_home.setOnClickListener(this);
        layout_back.setOnClickListener(this);
        layout_recent_app.setOnClickListener(this);
        layout_power_menu.setOnClickListener(this);
        layout_notification.setOnClickListener(this);
        layout_quick_settings.setOnClickListener(this);
        layout_switch_keyboard.setOnClickListener(this);
        layout_turn_off_screen.setOnClickListener(this);
        layout_launch_app.setOnClickListener(this);
    }

    private void setImageViewState(int state) {
        // The array order defines the indices used by declareUI and onClick. A new row must be
        // added here, in declareUI and in onClick at the same position. A state outside 0 to 9
        // leaves every row unticked.
        ImageView[] imageViews = new ImageView[]{
                rb_no_action, rb_home, rb_back, rb_recent_app, rb_power_menu, rb_notification, rb_quick_settings,
                rb_switch_keyboard, rb_turn_off_screen, rb_launch_app
        };

        // If a view is missing, the exception stops the loop part way, so some rows keep their old
        // icon, and the stack trace is printed.
        try {
            for (int i = 0; i < imageViews.length; i++) {
                if (i == state)
                    imageViews[i].setImageResource(R.drawable.ic_tick);
                else
                    imageViews[i].setImageResource(R.drawable.ic_notick);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Each row ticks itself, dismisses the dialog, then calls the listener, so the callback
        // runs after the dismiss has been requested. Storing the choice is left to the listener.
        switch (view.getId()) {
            /*When user select no action layout*/
            case R.id.layout_no_action:
                setImageViewState(0);
                dismiss();
                // Built-in actions carry an empty string as the second value.
                mListener.onActionPicked(gestureID, new ActionObject(ActionUtils.ACTION_NO_ACTION, ""));
                break;
            /*When user select home layout*/
            case R.id.layout_home:
                setImageViewState(1);
                dismiss();
                mListener.onActionPicked(gestureID, new ActionObject(ActionUtils.ACTION_HOME, ""));
                break;
            /*When user select back layout*/
            case R.id.layout_back:
                setImageViewState(2);
                dismiss();
                mListener.onActionPicked(gestureID, new ActionObject(ActionUtils.ACTION_BACK, ""));
                break;
            /*When user select recent app layout*/
            case R.id.layout_recent_app:
                setImageViewState(3);
                dismiss();
                mListener.onActionPicked(gestureID, new ActionObject(ActionUtils.ACTION_RECENT, ""));
                break;
            /*When user select power menu layout*/
            case R.id.layout_power_menu:
                setImageViewState(4);
                dismiss();
                mListener.onActionPicked(gestureID, new ActionObject(ActionUtils.ACTION_POWER, ""));
                break;
            /*When user select notification layout*/
            case R.id.layout_notification:
                setImageViewState(5);
                dismiss();
                mListener.onActionPicked(gestureID, new ActionObject(ActionUtils.ACTION_NOTI, ""));
                break;
            /*When user select quick setting layout*/
            case R.id.layout_quick_settings:
                setImageViewState(6);
                dismiss();
                mListener.onActionPicked(gestureID, new ActionObject(ActionUtils.ACTION_SETTING, ""));
                break;
            /*When user select split screen layout*/
            case R.id.layout_switch_keyboard:
                // This row uses index 7, the same index declareUI gives ACTION_SPLIT_SCREEN, so
                // the row that sends the action is also the one ticked on reopening.
                setImageViewState(7);
                dismiss();
                mListener.onActionPicked(gestureID, new ActionObject(ActionUtils.ACTION_SPLIT_SCREEN, ""));
                break;
            /*When user select turn off screen layout*/
            case R.id.layout_turn_off_screen:
                setImageViewState(8);
                dismiss();
                // No ActionObject is built here. The listener gets only the gesture id and handles
                // this choice's follow-up itself.
                mListener.onTurnOffScreenPicked(gestureID);
                break;

            case R.id.layout_launch_app:
                setImageViewState(9);
                dismiss();
                // As with turn-off-screen, only the gesture id is passed, through the listener
                // method as it is spelled.
                mListener.onLauncheAppPicked(gestureID);
                break;
        }
    }
}
