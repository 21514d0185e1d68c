package com.selbero.azimov.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ActionProvider;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * The share action of a menu: its sub menu lists the apps that take the share intent. The app
 * the user picks gets the intent unless the listener handled the share itself (returned true).
 */
public class AzimovShareActionProvider extends ActionProvider {

    /**
     * Told of the app the user picked
     */
    public interface OnShareTargetSelectedListener {
        /**
         * @param intent the share intent, addressed to the app picked
         * @return true when the share was handled here, so the provider does not start the app
         */
        boolean onShareTargetSelected(AzimovShareActionProvider source, Intent intent);
    }

    @NonNull
    private final Context mContext;
    @Nullable
    private Intent mShareIntent;
    @Nullable
    private OnShareTargetSelectedListener mListener;

    public AzimovShareActionProvider(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public void setOnShareTargetSelectedListener(@Nullable OnShareTargetSelectedListener listener) {
        mListener = listener;
    }

    public void setShareIntent(@Nullable Intent shareIntent) {
        mShareIntent = shareIntent;
    }

    /**
     * No view of its own: the item shows as a plain action, its sub menu holds the apps
     */
    @Override
    public View onCreateActionView() {
        // With no view, the menu shows a plain item whose sub menu holds the apps.
        return null;
    }

    @Override
    public boolean hasSubMenu() {
        return true;
    }

    @Override
    public void onPrepareSubMenu(SubMenu subMenu) {
        // The sub menu is rebuilt each time it opens, so cleared items do not stack up as
        // duplicates.
        subMenu.clear();
        if (mShareIntent == null) {
            // With no share intent the sub menu stays empty.
            return;
        }
        final PackageManager pm = mContext.getPackageManager();
        // Apps are looked up on every opening, so installed or removed apps show straight away.
        final List<ResolveInfo> targets = pm.queryIntentActivities(mShareIntent, 0);
        // Sorted by label; each item's id and order are both its position in this sorted list.
        Collections.sort(targets, new ResolveInfo.DisplayNameComparator(pm));
        for (int i = 0; i < targets.size(); i++) {
            // Held by the click listener, so each item shares to its own activity.
            final ActivityInfo target = targets.get(i).activityInfo;
            subMenu.add(0, i, i, targets.get(i).loadLabel(pm))
                    .setIcon(targets.get(i).loadIcon(pm))
                    .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            share(target);
                            // True marks the click as handled here.
                            return true;
                        }
                    });
        }
    }

    private void share(@NonNull ActivityInfo target) {
        // The intent may be cleared between opening the menu and picking an app.
        if (mShareIntent == null) {
            return;
        }
        // A copy, so the component set for one pick does not stay on the shared intent for later
        // picks.
        final Intent intent = new Intent(mShareIntent);
        intent.setComponent(new ComponentName(target.packageName, target.name));
        // The listener gets the addressed copy; returning true skips starting the app.
        if (mListener == null || !mListener.onShareTargetSelected(this, intent)) {
            mContext.startActivity(intent);
        }
    }
}
