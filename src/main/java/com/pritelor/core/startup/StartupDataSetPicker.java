package com.pritelor.core.startup;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.model.Prefs;
import com.selbero.azimov.R;
import com.selbero.azimov.multievent.MultiEventPicker;

/**
 * This startup action will show the multievent picker if the setup flow is properly configured.
 */
public class StartupDataSetPicker extends StartupAction {

    /**
     * The constructor for the startup action
     *
     * @param startupActivity the hosting startup activity
     * @param listener        the listener
     */
    public StartupDataSetPicker(@NonNull StartupActivity startupActivity, @Nullable IListener listener) {
        super(startupActivity, listener);
    }

    @Override
    public boolean shouldExec() {
        //If this action is not set in the configs, then skip it.
        StartupActivity sa = getStartupActivity();
        // Runs only when the config enables the picker and no pid is selected yet. A lost activity
        // also skips the step.
        return sa != null
                && sa.getResources().getBoolean(R.bool.CONFIG_multi_db_picker)
                && Prefs.sharedInstance().getSelectedPid() == null;
    }

    @Override
    protected void doExec() {
        // doExec reports no result itself. The flow moves on only once success, failure or cancel
        // is called on this action.
        MultiEventPicker.launch(getStartupActivity());
    }
}
