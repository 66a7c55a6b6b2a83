/*
 * Guides the user to grant external storage read and write access, and hides its accept prompt
 * once they are held. The prompt's visibility comes from Utils.checkPermission over the shared
 * PERMISSIONS array, and a tap asks the system for them under request code 2. If that request
 * comes back still denied, either the request is repeated or a dialog that cannot be dismissed is
 * shown. That dialog either opens the app's settings page under request code 4 or broadcasts
 * ACTION_FINISH_APP. Returning from settings with code 4 runs the same checks again.
 */
package com.control.navigation.gesture.android.p.ui.fragments;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.view.Window;
import android.widget.TextView;

import com.control.navigation.gesture.android.p.R;
import com.control.navigation.gesture.android.p.listener.PermissionRequestListener;
import com.control.navigation.gesture.android.p.ui.dialogs.PermissionRequestDialog;
import com.control.navigation.gesture.android.p.utils.ActionUtils;
import com.control.navigation.gesture.android.p.utils.Ads;
import com.control.navigation.gesture.android.p.utils.Utils;

public class RequestPermissionFragment extends Fragment {
  /**
   * Both permissions go together into every check and request, so the prompt hides only when the
   * combined result from Utils.checkPermission equals PERMISSION_GRANTED.
   */
  private static final String[] PERMISSIONS = {
      Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
  };
  private TextView tv_accept_now;
  /**
   * Application context, so the anonymous listeners that capture it do not hold on to the
   * activity.
   */
  private Context mContext;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mContext = getActivity().getApplicationContext();
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_request_permission, container, false);
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    tv_accept_now = view.findViewById(R.id.tv_accept_now);
    if (Utils.checkPermission(PERMISSIONS, mContext) == PackageManager.PERMISSION_GRANTED) {
      tv_accept_now.setVisibility(View.GONE);
    } else {
      tv_accept_now.setVisibility(View.VISIBLE);
    }
    tv_accept_now.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (Utils.checkPermission(PERMISSIONS, mContext) != PackageManager.PERMISSION_GRANTED) {
          // Below API 23 a click does nothing, because storage permissions there are granted at
          // install time.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getActivity().requestPermissions(PERMISSIONS, 2);
          }
        }
      }
    });
  }

  @TargetApi(23) @Override public void onRequestPermissionsResult(int requestCode,
      @NonNull String[] permissions, @NonNull int[] grantResults) {
    switch (requestCode) {
      case 2:
        if (Utils.checkPermission(PERMISSIONS, mContext) == PackageManager.PERMISSION_GRANTED) {
          tv_accept_now.setVisibility(View.GONE);
        } else {
          // shouldShowRequestPermissionRationale returns false once the user has chosen not to be
          // asked again, and a new request would then fail without a prompt, so the user is sent
          // toward settings instead.
          if (!shouldShowRequestPermissionRationale(
              Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionRequestDialog dialog = new PermissionRequestDialog(getActivity(), new PermissionRequestListener() {
              @Override public void goToInfo() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                intent.setData(uri);
                // Code 4 sends the return from the app details screen to onActivityResult, which
                // checks the grant again.
                getActivity().startActivityForResult(intent, 4);
              }

              @Override public void sureClicked() {
                mContext.sendBroadcast(new Intent(ActionUtils.ACTION_FINISH_APP));
              }
            });
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setWindowAnimations(R.style.DialogAnim);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // With both cancel paths turned off, the dialog can close only through one of its two
            // listener actions.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
          } else {
            // A rationale is still allowed, so the system prompt is shown again right away; this
            // repeats until access is granted or the user stops being asked.
            if (Utils.checkPermission(PERMISSIONS, mContext) != PackageManager.PERMISSION_GRANTED) {
              getActivity().requestPermissions(PERMISSIONS, 2);
            }
          }
        }
        break;
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        break;
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case 4:
        if (Utils.checkPermission(PERMISSIONS, mContext) == PackageManager.PERMISSION_GRANTED) {
          // INVISIBLE keeps the prompt's space in the layout, unlike the GONE used on the other
          // grant paths.
          tv_accept_now.setVisibility(View.INVISIBLE);
        } else {

          // This is the same dialog as in onRequestPermissionsResult, shown again when the user
          // returns from settings without granting access.
          if (!shouldShowRequestPermissionRationale(
              Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionRequestDialog dialog = new PermissionRequestDialog(getActivity(), new PermissionRequestListener() {
              @Override public void goToInfo() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                intent.setData(uri);
                getActivity().startActivityForResult(intent, 4);
              }

              @Override public void sureClicked() {
                mContext.sendBroadcast(new Intent(ActionUtils.ACTION_FINISH_APP));
              }
            });
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setWindowAnimations(R.style.DialogAnim);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
          } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
              getActivity().requestPermissions(PERMISSIONS, 2);
              Ads.f(mContext);
            }
          }
        }
        break;
      default:
        super.onActivityResult(requestCode, resultCode, data);
        break;
    }
  }
}
