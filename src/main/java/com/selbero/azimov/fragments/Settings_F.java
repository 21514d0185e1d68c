/*
 * Builds the settings list as a MergeAdapter holding at most one view: a share-my-schedule
 * checkbox. The box is added only when hasSettings reports the share action as supported. A click
 * enqueues an enable action with the box's new state. Its completion sets the box from the stored
 * flag, shows any error, posts the new state on the bus and, when sharing is on, enqueues the
 * share action itself.
 */
package com.selbero.azimov.fragments;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;

import com.commonsware.cwac.merge.MergeAdapter;
import com.pritelor.core.AppError;
import com.pritelor.core.auth.ActionShareMyScheduleEnable;
import com.pritelor.core.auth.AuthAction;
import com.pritelor.core.auth.EventbaseShareMySchedule;
import com.selbero.azimov.R;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.services.ShareMySchedule;
import com.selbero.azimov.util.Util;

/**
 * The app settings screen ("/settings"): the user's own settings, today sharing the schedule with
 * friends, which is turned on or off on the server.
 */
public class Settings_F extends AzimovList_F {

    public static final String TAG = Settings_F.class.getSimpleName();

    /**
     * @return true when the app has a setting for the user to change
     */
    public static boolean hasSettings(@NonNull Context context) {
        // The answer rests only on whether the share-my-schedule action type is supported.
        return new AuthAction(AuthAction.Type.ACTION_SHARE_MY_SCHEDULE, null).isSupported();
    }

    @Override
    protected void initDataset() {
        initGA();
        final MergeAdapter mergeAdapter = new MergeAdapter();
        // When there is nothing to set, the list still gets a MergeAdapter, with no views.
        if (hasSettings(getApplicationContext())) {
            final CheckBox shareMySchedule = new CheckBox(getActivity());
            shareMySchedule.setText(R.string.settings_share_my_schedule);
            // The box starts from the stored sharing flag, not from any earlier click.
            shareMySchedule.setChecked(EventbaseShareMySchedule.isShareMyScheduleEnabled());
            // 10 dp, converted to pixels, pads every side of the box.
            final int padding = Util.dpToPixel(10);
            shareMySchedule.setPadding(padding, padding, padding, padding);
            shareMySchedule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By the time onClick runs, the box has already toggled, so isChecked is the
                    // state the user asks for.
                    new ActionShareMyScheduleEnable(getActivity(), AuthAction.Type.ACTION_SHARE_MY_SCHEDULE,
                            shareMySchedule.isChecked(), new AuthAction.IListener() {
                        @Override
                        public void complete(@NonNull AuthAction action, boolean success, @Nullable AppError error) {
                            // the box shows what the server applied
                            shareMySchedule.setChecked(EventbaseShareMySchedule.isShareMyScheduleEnabled());
                            // A failure with no error object shows nothing, though the box has
                            // still been reset to the stored flag.
                            if (!success && error != null) {
                                AppError.showError(error);
                            }
                            if (success) {
                                // The event carries the box's state after the reset above, that
                                // is, the stored flag.
                                BusProvider.post(new ShareMySchedule.OnShareMyScheduleStatusChanged(shareMySchedule.isChecked()));
                                // switched on: the friends are loaded, then the schedules they share
                                if (shareMySchedule.isChecked()) {
                                    new AuthAction(getActivity(), AuthAction.Type.ACTION_SHARE_MY_SCHEDULE, null, null).enqueue();
                                }
                            }
                        }
                    }).enqueue();
                }
            });
            mergeAdapter.addView(shareMySchedule);
        }
        // Set even when empty, so the list never waits on a missing adapter.
        setListAdapter(mergeAdapter);
    }
}
