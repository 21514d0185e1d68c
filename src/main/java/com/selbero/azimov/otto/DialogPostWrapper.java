package com.selbero.azimov.otto;

import android.support.v4.app.DialogFragment;

/**
 * Asks the screen in front to show the dialog.
 */
public class DialogPostWrapper {

    private final DialogFragment mDialogFragment;

    /**
     * The fragment is held, not copied, so the receiver shows this same instance.
     */
    public DialogPostWrapper(DialogFragment dialogFragment) {
        mDialogFragment = dialogFragment;
    }

    public DialogFragment getDialogFragment() {
        return mDialogFragment;
    }
}
