/*
 * Provides a floating gesture bar as an accessibility overlay and turns touches on it into system
 * actions. The touch listener sorts each touch into a tap, double tap, long tap or a swipe up,
 * left or right, with each swipe split into quick and hold. It sends the result as a broadcast
 * that the receiver registered in onServiceConnected picks up. The receiver maps the broadcast to
 * a gesture ID, and executeAction looks up and performs the stored action. The same receiver
 * shows, hides, resizes and recolors the bar, and per-touch state lives in static fields that are
 * reset on ACTION_UP.
 */
package com.control.navigation.gesture.android.p.services;

import android.accessibilityservice.AccessibilityService;
import android.annotation.SuppressLint;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;

import com.control.navigation.gesture.android.p.R;
import com.control.navigation.gesture.android.p.databases.DBManager;
import com.control.navigation.gesture.android.p.receivers.MyAdmin;
import com.control.navigation.gesture.android.p.utils.ActionUtils;
import com.control.navigation.gesture.android.p.utils.PreferenceUtils;
import com.control.navigation.gesture.android.p.utils.Utils;

import java.util.Objects;

public class NavigationService extends AccessibilityService {
    private Context mContext;
    private BroadcastReceiver mReceiver;
    private DevicePolicyManager deviceManager;
    private ComponentName adminComponent;
    private ImageView imNavigationBar;
    private GestureDetector myGesture;

    private View navigationView;

    private WindowManager.LayoutParams params;
    private WindowManager windowManager;
    private static boolean pointDown = false; //Cờ lưu trữ trạng thái chạm của màn hình

    /**
     * Time of the latest ACTION_DOWN in milliseconds; ACTION_UP compares it against MAX_DURATION
     * to tell a tap from a long tap.
     */
    private long startTime;

    private static final int DEFAULT_LONG_PRESS_TIMEOUT = 500;

    private Vibrator vibrator;
    /**
     * One 500 ms bound serves two checks: a touch held at most this long with the bar at rest is a
     * tap, and a swipe released less than this long after reaching its threshold is a quick swipe
     * rather than a hold.
     */
    private static final int MAX_DURATION = 500;
    private long duration;

    /**
     * Pixel values filled in onCreate and zero before it. The bar's offset is clamped to
     * Y_THRESH_HOLD or X_THRESH_HOLD, and reaching that clamp arms a swipe. MIN_THRESH_HOLD is the
     * offset beyond which a touch counts as moved.
     */
    private static int Y_THRESH_HOLD = 0, X_THRESH_HOLD = 0, MIN_THRESH_HOLD = 0;
    /**
     * The first four actions change the bar itself; the other nine are gesture results that the
     * touch listener broadcasts and the receiver turns into executeAction calls.
     */
    private static final String ACTION_UPDATE_NAVIGATION_SIZE = "com.action.ACTION_UPDATE_NAVIGATION_SIZE";
    private static final String ACTION_UPDATE_NAVIGATION_COLOR = "com.action.ACTION_UPDATE_NAVIGATION_COLOR";
    private static final String ACTION_SHOW_NAVIGATION_BAR = "com.action.ACTION_SHOW_NAVIGATION_BAR";
    private static final String ACTION_HIDE_NAVIGATION_BAR = "com.action.ACTION_HIDE_NAVIGATION_BAR";
    private static final String ACTION_SINGLE_TAP = "com.action.ACTION_SINGLE_TAP";
    private static final String ACTION_DOUBLE_TAP = "com.action.ACTION_DOUBLE_TAP";
    private static final String ACTION_LONG_TAP = "com.action.ACTION_LONG_TAP";
    private static final String ACTION_SWIPE_UP = "com.action.ACTION_SWIPE_UP";
    private static final String ACTION_SWIPE_UP_HOLD = "com.action.ACTION_SWIPE_UP_HOLD";
    private static final String ACTION_SWIPE_LEFT = "com.action.ACTION_SWIPE_LEFT";
    private static final String ACTION_SWIPE_LEFT_HOLD = "com.action.ACTION_SWIPE_LEFT_HOLD";
    private static final String ACTION_SWIPE_RIGHT = "com.action.ACTION_SWIPE_RIGHT";
    private static final String ACTION_SWIPE_RIGHT_HOLD = "com.action.ACTION_SWIPE_RIGHT_HOLD";
    /**
     * Required of senders when the receiver is registered on versions before API 33.
     */
    private static final String PERMISSION_NAVIGATION = "com.control.navigation.gesture.android.p.permission.NAVIGATION";

    /**
     * Time at which the bar first hit its threshold during the current touch; compared on release
     * against MAX_DURATION and reset to 0 on every ACTION_UP.
     */
    private static long LIMITED_MILESTONE = 0;
    /**
     * Stays true from the first threshold hit until ACTION_UP, so each touch vibrates and stamps
     * LIMITED_MILESTONE at most once; a swipe is only broadcast when it is true.
     */
    private static boolean limited = false; //Cờ để kiểm tra chi rung 1 khi vượt ngưỡng chạm để khởi chạy 1 hành động
    private static boolean pointMoved = false;  //cò để kiểm tra có nhả ra sớm để tạo 1 hành động cử chỉ khi muc di chuyen vượt ngưỡng
    /**
     * Set to 2 by the gesture detector when a second tap ends, read in ACTION_UP and reset to 0
     * after every release.
     */
    private static int tapCount = 0;
    /**
     * Cleared on each ACTION_DOWN and set when a long tap is broadcast; while true, ACTION_UP
     * sends no gesture.
     */
    private static boolean confirmLongtap = false;  //Đây là cờ để kiểm tra xem 1 hành động cử chỉ đã được khởi tạo hay chưa
    /**
     * Accessibility events are not used; the service relies on accessibility only for
     * performGlobalAction in executeAction.
     */
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
        Log.d("MyService", "Service Interrupt");
        // onDestroy unregisters again inside a try/catch, so the exception from a second
        // unregister is absorbed there.
        if (mReceiver != null)
            unregisterReceiver(mReceiver);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before onServiceConnected, so the services and pixel thresholds are ready before
        // the bar can be shown or touched.
        mContext = getBaseContext();
        deviceManager = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
        // Checked in executeAction before lockNow, which only works while this component is an
        // active device admin.
        adminComponent = new ComponentName(this, MyAdmin.class); //Lấy quyền admin hay component
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        Y_THRESH_HOLD = Utils.convertDpToPixel(25, mContext);   //Khoảng cách tối đa dùng lệnh kéo-nhả, được đổi từ dp sang pixel
        X_THRESH_HOLD = Utils.convertDpToPixel(25, mContext);
        MIN_THRESH_HOLD = Utils.convertDpToPixel(5, mContext);  //Khoảng cách tối thiểu dùng để xác định hành động đang di chuyển
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        Log.d("MyService", "Service connected");
        // Lists all thirteen actions; any other broadcast never reaches the receiver.
        IntentFilter filter = new IntentFilter();   //Một intent filter là một đối tượng sử dụng để chỉ định kiểu Intent
        //nào mà broadcastreceiver của nó cần đáp ứng
        //-> ở đây là để xác định kiểu Intent nào sẽ kích hoạt các hành động trong switch ở dưới
        filter.addAction(ACTION_UPDATE_NAVIGATION_SIZE);
        filter.addAction(ACTION_UPDATE_NAVIGATION_COLOR);
        filter.addAction(ACTION_SHOW_NAVIGATION_BAR);
        filter.addAction(ACTION_HIDE_NAVIGATION_BAR);
        filter.addAction(ACTION_SINGLE_TAP);
        filter.addAction(ACTION_DOUBLE_TAP);
        filter.addAction(ACTION_LONG_TAP);
        filter.addAction(ACTION_SWIPE_UP);
        filter.addAction(ACTION_SWIPE_UP_HOLD);
        filter.addAction(ACTION_SWIPE_LEFT);
        filter.addAction(ACTION_SWIPE_LEFT_HOLD);
        filter.addAction(ACTION_SWIPE_RIGHT);
        filter.addAction(ACTION_SWIPE_RIGHT_HOLD);

        // The only path from a gesture to executeAction: the touch listener never calls it
        // directly and only sends these broadcasts.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // An intent without an action makes requireNonNull throw here, outside any try
                // block.
                switch (Objects.requireNonNull(intent.getAction())) {
                    case ACTION_UPDATE_NAVIGATION_SIZE:
                        try {
                            // Recomputes the size from preferences; before the bar has been shown
                            // imNavigationBar is null and the resulting exception is caught and
                            // printed.
                            imNavigationBar.getLayoutParams().width = Utils.convertDpToPixel(PreferenceUtils.getBarWidth(), mContext);
                            imNavigationBar.getLayoutParams().height = Utils.convertDpToPixel(PreferenceUtils.getBarHeight(), mContext);
                            imNavigationBar.requestLayout();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case ACTION_UPDATE_NAVIGATION_COLOR:
                        try {
                            // Reruns the full setup, so besides the color it also rebuilds the
                            // size, the gesture detector and the touch listener.
                            initAndDeclareNavigation(navigationView, mContext);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case ACTION_SHOW_NAVIGATION_BAR:
                        // Order matters: params must exist before showNavigationBar passes them to
                        // addView, and the view must be inflated before initAndDeclareNavigation
                        // looks up the bar inside it. Fresh params also put x and y back at 0, the
                        // rest position the touch code expects.
                        initLayoutParams();
                        showNavigationBar();
                        initAndDeclareNavigation(navigationView, mContext);
                        PreferenceUtils.setServiceEnabled(true);
                        break;
                    case ACTION_HIDE_NAVIGATION_BAR:
                        try {
                            // Only detaches the window; navigationView is kept so a later show
                            // reuses the same inflated view. Removing a view that is not attached
                            // throws, which is caught.
                            windowManager.removeViewImmediate(navigationView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case ACTION_SINGLE_TAP:
                        // Each gesture broadcast maps to one ActionUtils gesture ID, whose
                        // configured action executeAction runs.
                        executeAction(ActionUtils.GESTURE_ID_SINGLE);
                        break;
                    case ACTION_DOUBLE_TAP:
                        executeAction(ActionUtils.GESTURE_ID_DOUBLE);
                        break;
                    case ACTION_LONG_TAP:
                        executeAction(ActionUtils.GESTURE_ID_LONG_TAP);
                        break;
                    case ACTION_SWIPE_UP:
                        executeAction(ActionUtils.GESTURE_ID_SWIPE_UP);
                        break;
                    case ACTION_SWIPE_UP_HOLD:
                        executeAction(ActionUtils.GESTURE_ID_SWIPE_UP_HOLD);
                        break;
                    case ACTION_SWIPE_LEFT:
                        executeAction(ActionUtils.GESTURE_ID_SWIPE_LEFT);
                        break;
                    case ACTION_SWIPE_LEFT_HOLD:
                        executeAction(ActionUtils.GESTURE_ID_SWIPE_LEFT_HOLD);
                        break;
                    case ACTION_SWIPE_RIGHT:
                        executeAction(ActionUtils.GESTURE_ID_SWIPE_RIGHT);
                        break;
                    case ACTION_SWIPE_RIGHT_HOLD:
                        executeAction(ActionUtils.GESTURE_ID_SWIPE_RIGHT_HOLD);
                        break;
                }
            }
        };

        // From API 33 the receiver is registered as not exported, so only broadcasts from inside
        // this app arrive; older versions rely on the permission argument instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(mReceiver, filter, PERMISSION_NAVIGATION, null); //chi nhan broadcast tu chinh ung dung
    }

    /**
     * Builds a new params object on every show; x and y offsets are measured from the
     * bottom-center anchor.
     */
    private void initLayoutParams() {
        params = new WindowManager.LayoutParams(); //Lớp WindowManager.LayoutParams chứa mọi thuộc tính cho đối tượng View có thể bao gồm chiều cao,chiều rộng,dịch chuyển lớp laytout, màu nền....
        // TYPE_APPLICATION_OVERLAY is the overlay window type required from Android O; TYPE_PHONE
        // is used below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        else
            params.type = WindowManager.LayoutParams.TYPE_PHONE; //Đây là biến dùng cho hầu hết ứng dụng trước đây
        // Not focusable, so key input stays with the app underneath; not touch modal, so touches
        // outside the bar go to the windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

        // With BOTTOM gravity a positive y offset lifts the window upward, which is why
        // ACTION_MOVE negates the raw vertical delta.
        params.gravity = Gravity.CENTER | Gravity.BOTTOM;   //Nói đơn giản thì thuộc tinbh này set hiển thị thanh navigationbar của dụng cụ ở đâu trên màn hình

        params.format = PixelFormat.TRANSLUCENT;    //định dạng điểm ảnh trong suốt cho cửa sổ
        //thiet lap w,h theo kich thuoc mat dinh cua imageview
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT; //cài đặt chiều dài chiểu rông
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.x = 0;
        params.y = 0;
    }

    private void showNavigationBar() {
        // Inflated once and reused across hide and show cycles.
        if (navigationView == null) {
            navigationView = LayoutInflater.from(getBaseContext()).inflate(R.layout.navigation_view, null);  //neu chua co view thi tao view
        }

        windowManager.addView(navigationView, params); //them view thanh navigation vao window manager
    }

    /**
     * Applies the stored color and size to the bar image, then installs the gesture detector and
     * touch listener on the whole view. It runs on every show and every color update, each time
     * replacing the previous detector and listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initAndDeclareNavigation(View view, final Context context) {
        imNavigationBar = view.findViewById(R.id.im_navigation_bar);
        // SRC_IN paints the stored color only where the image has pixels, so the bar keeps its
        // shape and takes the color's alpha.
        imNavigationBar.setColorFilter(PreferenceUtils.getBarColorWithAlpha(), PorterDuff.Mode.SRC_IN); //tô thanh navigation theo màu đã lưu
        //thiet lap w,h theo size da thiet lap
        imNavigationBar.getLayoutParams().width = Utils.convertDpToPixel(PreferenceUtils.getBarWidth(), mContext); //laypout parram là các thuộc tính như width height......
        imNavigationBar.getLayoutParams().height = Utils.convertDpToPixel(PreferenceUtils.getBarHeight(), mContext);
        imNavigationBar.requestLayout(); //kích thước được đổi từ dp sang pixel để hiển thị phù hợp với từng máy

        // The detector only records double taps; every other gesture is classified by hand in
        // onTouch below.
        myGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                // onDoubleTapEvent receives the down, move and up of the second tap; only the up
                // sets the count, so it is set as the second tap ends.
                if (e.getAction() == MotionEvent.ACTION_UP)
                    tapCount = 2;
                return true;
            }
        });

        view.setOnTouchListener(new View.OnTouchListener() { //tạo sự kiện chạm cho thanh navigation
            // Window offset at touch-down, normally 0 because every release snaps the bar back.
            private int initialX; //toa do ban dau
            private int initialY;
            private float initialTouchX; //toa do cham ban dau
            private float initialTouchY;
            // Finger offset from the touch-down point in window terms: x grows to the right and y
            // grows upward.
            private int xPrec = 0, yPrec = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Feeding the detector first means tapCount is already updated when the ACTION_UP
                // branch below reads it.
                myGesture.onTouchEvent(event);

                // The unmasked action is compared, so secondary-pointer events and ACTION_CANCEL
                // match no case, return false and skip the ACTION_UP reset.
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        pointDown = true;
                        confirmLongtap = false;

                        //rung ngắn khi bắt đầu chạm
                        vibrator.vibrate(30);
                        startTime = System.currentTimeMillis();
                        initialX = params.x;
                        initialY = params.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        // Returning true on ACTION_DOWN is what keeps the following move and up
                        // events coming to this listener.
                        return true;

                    case MotionEvent.ACTION_UP:
                        pointDown = false;
                        pointMoved = false;
                        // Classification uses where the bar ended up, not where the finger is:
                        // both offsets at 0 mean a tap or long tap, a nonzero y means a vertical
                        // swipe, and anything else is horizontal.
                        int xx = params.x;
                        int yy = params.y;
                        //kiem tra de phan biet tap, long tap va cac kieu vuot

                        if (!confirmLongtap) {
                            if (xx == 0 && yy == 0) {
                                // For example, releasing 400 ms after touch-down gives a tap,
                                // while 700 ms gives a long tap, sent on release rather than while
                                // holding.
                                if (System.currentTimeMillis() - startTime <= MAX_DURATION) {
                                    if (!pointMoved) {
                                        // The first tap of a double tap is released before the
                                        // detector sees the second, so it still sends a single
                                        // tap; only the second release sends the double tap.
                                        mContext.sendBroadcast(new Intent(tapCount == 2 ? ACTION_DOUBLE_TAP : ACTION_SINGLE_TAP));
                                        Log.d("abcde", " single tap");
                                    }
                                } else {
                                    Log.d("abcde", " long tap");
                                    vibrator.vibrate(20);
                                    mContext.sendBroadcast(new Intent(ACTION_LONG_TAP));
                                    confirmLongtap = true;
                                }
                            } else if (limited && yy != 0) {
                                // For example, with the threshold reached at time m, release at
                                // m+300 sends a swipe up and release at m+600 sends swipe-up-hold.
                                if (System.currentTimeMillis() - LIMITED_MILESTONE < MAX_DURATION) {
                                    mContext.sendBroadcast(new Intent(ACTION_SWIPE_UP));
                                    Log.d("abcde", " up");
                                } else {
                                    mContext.sendBroadcast(new Intent(ACTION_SWIPE_UP_HOLD));
                                    Log.d("abcde", " up hold");
                                }

                            } else if (limited) {
                                // The sign of the final clamped offset gives the direction:
                                // negative is left and positive is right.
                                if (xx < 0) {
                                    if (System.currentTimeMillis() - LIMITED_MILESTONE < MAX_DURATION) {
                                        mContext.sendBroadcast(new Intent(ACTION_SWIPE_LEFT));
                                        Log.d("abcde", " left");
                                    } else {
                                        mContext.sendBroadcast(new Intent(ACTION_SWIPE_LEFT_HOLD));
                                        Log.d("abcde", " left hold");
                                    }
                                } else {
                                    if (System.currentTimeMillis() - LIMITED_MILESTONE < MAX_DURATION) {
                                        mContext.sendBroadcast(new Intent(ACTION_SWIPE_RIGHT));
                                        Log.d("abcde", " right");
                                    } else {
                                        mContext.sendBroadcast(new Intent(ACTION_SWIPE_RIGHT_HOLD));
                                        Log.d("abcde", " right hold");
                                    }
                                }
                            }
                        }
                        // Runs on every release, including after a long tap, so the next touch
                        // starts with clean state and the bar at rest.
                        LIMITED_MILESTONE = 0;
                        tapCount = 0;
                        //đua thanh navigationbar ve vi tri ban dau
                        params.x = 0;
                        params.y = 0;
                        windowManager.updateViewLayout(view, params);
                        limited = false;
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        // For example, touch-down at rawX 500 and a move to 540 give xPrec 40; a
                        // move from rawY 1800 to 1760 gives yPrec 40, since upward is positive.
                        xPrec = initialX + (int) (event.getRawX() - initialTouchX);
                        yPrec = -(initialY + (int) (event.getRawY() - initialTouchY));
                        // Once set, it stays true for the rest of the touch.
                        if ((Math.abs(xPrec) > MIN_THRESH_HOLD || Math.abs(yPrec) > MIN_THRESH_HOLD) && !pointMoved)
                            pointMoved = true;

                        // The larger axis wins, and equal magnitudes go to the horizontal branch.
                        if (Math.abs(xPrec) < Math.abs(yPrec)) {     //dinh nghia swipe up

                            // With a threshold of 50 px, a yPrec of 80 is clamped to 50 while 30
                            // is used as is; downward drags give negative values that are not
                            // clamped.
                            if (yPrec <= Y_THRESH_HOLD) {
                                params.y = yPrec;
                            } else {
                                params.y = Y_THRESH_HOLD;
                            }
                            // Zeroing x keeps the bar moving along one axis at a time.
                            params.x = 0;
                            //cập nhật giao diện mới
                            windowManager.updateViewLayout(view, params);

                            //Kiểm tra nếu vuot thanh thi rung 1 cai
                            if (params.y == Y_THRESH_HOLD) {
                                if (!limited) {
                                    limited = true;
                                    vibrator.vibrate(20);
                                    LIMITED_MILESTONE = System.currentTimeMillis();
                                }
                            }
                        } else {   //dinh nghia swipe left and right
                            // Clamps in both directions: with a threshold of 50 px, xPrec -70
                            // becomes -50 and 70 becomes 50.
                            if (Math.abs(xPrec) <= X_THRESH_HOLD) {
                                params.x = xPrec;
                            } else if (xPrec < 0) {
                                params.x = -X_THRESH_HOLD;
                            } else {
                                params.x = X_THRESH_HOLD;
                            }

                            params.y = 0;
                            windowManager.updateViewLayout(view, params);

                            //Kiem tra de lôi thanh thi rung 1 cai
                            if (Math.abs(params.x) == X_THRESH_HOLD) {
                                if (!limited) {
                                    limited = true;
                                    vibrator.vibrate(20);
                                    LIMITED_MILESTONE = System.currentTimeMillis();
                                }
                            }
                        }
                        return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("MyService", "Service destroyed");
        try {
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            windowManager.removeViewImmediate(navigationView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the action stored for the gesture ID and performs it through accessibility global
     * actions, device admin or an app launch; the launch case reads the same record a second time
     * to get its package name.
     */
    private void executeAction(int gestureID) {
        switch (DBManager.INSTANCE.getActionObject(gestureID).getAction()) {
            case ActionUtils.ACTION_HOME:
                performGlobalAction(GLOBAL_ACTION_HOME);
                break;
            case ActionUtils.ACTION_RECENT:
                performGlobalAction(GLOBAL_ACTION_RECENTS);
                break;
            case ActionUtils.ACTION_BACK:
                performGlobalAction(GLOBAL_ACTION_BACK);
                break;
            case ActionUtils.ACTION_TURN_OFF:
                // If the app is not an active device admin, this gesture does nothing.
                if (deviceManager.isAdminActive(adminComponent))
                    deviceManager.lockNow();    //khóa màn trực tiếp
                break;
            case ActionUtils.ACTION_POWER:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    performGlobalAction(GLOBAL_ACTION_POWER_DIALOG);
                break;
            case ActionUtils.ACTION_NOTI:
                performGlobalAction(GLOBAL_ACTION_NOTIFICATIONS);
                break;
            case ActionUtils.ACTION_SPLIT_SCREEN:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    performGlobalAction(GLOBAL_ACTION_TOGGLE_SPLIT_SCREEN);
                break;
            case ActionUtils.ACTION_SETTING:
                performGlobalAction(GLOBAL_ACTION_QUICK_SETTINGS);
                break;
            case ActionUtils.ACTION_LAUNCH_APP:
                String data = DBManager.INSTANCE.getActionObject(gestureID).getData();
                // An empty string means no app was chosen. getLaunchIntentForPackage returns null
                // for a package without a launcher activity, and the exception that follows is
                // caught; FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service.
                if (!data.equals("")) {
                    try {
                        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(data);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case ActionUtils.ACTION_NO_ACTION:
                break;
        }
    }
}
