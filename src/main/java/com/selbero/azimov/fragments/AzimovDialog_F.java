package com.selbero.azimov.fragments;

import android.support.v4.app.DialogFragment;

/**
 * Base of the app's dialogs. A subclass builds its dialog from its arguments in onCreateDialog
 * and falls back to this plain dialog without them.
 */
public class AzimovDialog_F extends DialogFragment {
}
