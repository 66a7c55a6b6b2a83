/*
 * Lets the user build a bar color from red, green and blue sliders running 0 to 255. It starts
 * from the saved bar color in PreferenceUtils and previews the color on an image with a multiply
 * filter. The working color lives in colorCreated, is rebuilt from all three sliders on each user
 * drag, and reaches the ColorPickerListener only when OK is tapped. Cancel dismisses without
 * calling the listener. onCreate sets things up in a fixed order: views, then starting values,
 * then listeners.
 */
package com.control.navigation.gesture.android.p.ui.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.control.navigation.gesture.android.p.R;
import com.control.navigation.gesture.android.p.listener.ColorPickerListener;
import com.control.navigation.gesture.android.p.utils.PreferenceUtils;

public class ColorPickerDialog extends AlertDialog implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    private Context context;
    private ColorPickerListener mListener;
    private ImageView im_color;
    private SeekBar sb_red, sb_green, sb_blue;
    /**
     * The initial array is replaced by the one getRGBFromColor returns in declareUI.
     */
    private int[] RGBs = new int[3];
    private TextView tv_cancel, tv_ok;
    /**
     * Holds the saved color until the user drags a slider, then the color built from the sliders.
     */
    private int colorCreated;

    public ColorPickerDialog(Context context, ColorPickerListener mListener) {
        super(context);
        this.context = context;
        this.mListener = mListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_color_picker);

        initUI();
        declareUI();
        initAction();
    }

    private void initUI() {
        im_color = findViewById(R.id.im_color);
        sb_red = findViewById(R.id.sb_red);
        sb_green = findViewById(R.id.sb_green);
        sb_blue = findViewById(R.id.sb_blue);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_ok = findViewById(R.id.tv_ok);
    }

    private void declareUI() {
        colorCreated = PreferenceUtils.getBarColor();

        im_color.setColorFilter(colorCreated, PorterDuff.Mode.MULTIPLY);

        sb_red.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        sb_red.getThumb().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);

        sb_green.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
        sb_green.getThumb().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);

        sb_blue.getProgressDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
        sb_blue.getThumb().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);

        // A max of 255 matches the 0 to 255 range of the Color.red, green and blue channel values
        // set as progress below.
        sb_red.setMax(255);
        sb_green.setMax(255);
        sb_blue.setMax(255);

        // Example: a saved 0xFF3366CC splits into 51, 102 and 204, which become the three slider
        // positions.
        RGBs = getRGBFromColor(colorCreated);
        sb_red.setProgress(RGBs[0]);
        sb_green.setProgress(RGBs[1]);
        sb_blue.setProgress(RGBs[2]);
    }

    /**
     * Listeners are attached after declareUI has set the starting progress. Those setProgress
     * calls therefore never reach onProgressChanged, and would be ignored anyway because fromUser
     * is false.
     */
    private void initAction() {
        sb_red.setOnSeekBarChangeListener(this);
        sb_green.setOnSeekBarChangeListener(this);
        sb_blue.setOnSeekBarChangeListener(this);

        tv_cancel.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
    }

    private int[] getRGBFromColor(int color) {
        int[] RGB = new int[3];
        RGB[0] = Color.red(color); //R
        RGB[1] = Color.green(color); //G
        RGB[2] = Color.blue(color); //B
        return RGB;
    }

    /**
     * Color.rgb always yields a fully opaque color, so after any drag the saved color's alpha is
     * replaced by 255. Example: sliders at 255, 128 and 0 give 0xFFFF8000.
     */
    private int getColorFromRGBSeekbar() {
        return Color.rgb(sb_red.getProgress(), sb_green.getProgress(), sb_blue.getProgress());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user rebuild the color. All three slider cases do the same work,
        // reading every slider rather than only the one that moved.
        if (fromUser) {
            switch (seekBar.getId()) {
                case R.id.sb_red:
                    colorCreated = getColorFromRGBSeekbar();
                    im_color.setColorFilter(colorCreated, PorterDuff.Mode.MULTIPLY);
                    break;

                case R.id.sb_green:
                    colorCreated = getColorFromRGBSeekbar();
                    im_color.setColorFilter(colorCreated, PorterDuff.Mode.MULTIPLY);
                    break;

                case R.id.sb_blue:
                    colorCreated = getColorFromRGBSeekbar();
                    im_color.setColorFilter(colorCreated, PorterDuff.Mode.MULTIPLY);
                    break;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                // If no slider was dragged, the saved color is handed back unchanged, alpha
                // included.
                mListener.onOkClicked(colorCreated);
                dismiss();
                break;
        }
    }
}
