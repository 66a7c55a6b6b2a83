/*
 * Shows a list of AppObject entries as RecyclerView cells, one inflated item_app view per entry
 * with the icon loaded from its uri string and the label set as text. Tapping a cell passes that
 * entry's package name to the PickAppListener given at construction. The adapter keeps a reference
 * to the caller's list rather than a copy, so getItemCount and binding read whatever that list
 * holds when the RecyclerView asks.
 */
package com.control.navigation.gesture.android.p.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.control.navigation.gesture.android.p.R;
import com.control.navigation.gesture.android.p.listener.PickAppListener;
import com.control.navigation.gesture.android.p.models.AppObject;

import java.util.ArrayList;

/**
 * One grid cell per app, its icon and label. A tap hands the package name to the listener.
 */
public class AppAdapter extends RecyclerView.Adapter<AppAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<AppObject> appList;
    private PickAppListener mListener;

    public AppAdapter(Context mContext, ArrayList<AppObject> appList, PickAppListener mListener) {
        this.mContext = mContext;
        this.appList = appList;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the cell itself; the parent only
        // supplies layout params.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Declared final so the click listener captures this entry; each rebind of a recycled
        // holder replaces the listener with one for its new position.
        final AppObject appObject = appList.get(position);
        holder.im_app_icon.setImageURI(Uri.parse(appObject.getAppIcon()));
        holder.tv_app_label.setText(appObject.getAppLabel());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onAppPicked(appObject.getPkgName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView im_app_icon;
        private TextView tv_app_label;

        ViewHolder(View itemView) {
            super(itemView);
            // The two views are looked up once per holder and reused on every later bind.
            im_app_icon = itemView.findViewById(R.id.im_app_icon);
            tv_app_label = itemView.findViewById(R.id.tv_app_label);
        }
    }
}
