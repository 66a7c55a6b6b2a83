/*
 * Shows a tappable prompt only while the app lacks permission to draw over other apps, and hides
 * it once that permission is held. After the view is created, the prompt is looked up, its
 * visibility is set from Settings.canDrawOverlays, and a click handler is attached, in that order,
 * because the later two steps use the field the first one sets. A click opens the system
 * overlay-permission screen for this package with request code 1, and a result carrying that code
 * checks the permission again.
 */
package com.control.navigation.gesture.android.p.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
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

public class OverlayPermissionFragment extends Fragment {
  private TextView tv_overlay_permission;
  /**
   * Application context taken in onCreate, so permission checks and the package name do not keep a
   * reference to the activity.
   */
  private Context mContext;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mContext = getActivity().getApplicationContext();
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_overlay_permission, container, false);
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initUI(view);
    declareUI();
    initAction();
  }

  void initUI(View view) {
    tv_overlay_permission = view.findViewById(R.id.tv_overlay_permission);
  }

  private void declareUI() {
    // Below API 23 overlay drawing is granted at install and canDrawOverlays does not exist, so
    // the prompt stays hidden.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (Settings.canDrawOverlays(mContext)) {
        tv_overlay_permission.setVisibility(View.GONE);
      } else {
        tv_overlay_permission.setVisibility(View.VISIBLE);
      }
    } else {
      tv_overlay_permission.setVisibility(View.GONE);
    }
  }

  private void initAction() {
    tv_overlay_permission.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        getActivity().startActivityForResult(
            new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + mContext.getPackageName())), 1);
      }
    });
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case 1:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          if (Settings.canDrawOverlays(mContext)) {
            // INVISIBLE keeps the prompt's layout space, unlike the GONE used in declareUI; if the
            // permission is still missing, the prompt stays as it was.
            tv_overlay_permission.setVisibility(View.INVISIBLE);
          }
        }
        break;
      default:
        super.onActivityResult(requestCode, resultCode, data);
        break;
    }
  }
}
