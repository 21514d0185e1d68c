package com.selbero.azimov.fragments;

import android.support.v4.app.Fragment;

/**
 * A fragment without a view that tells its activity, if it listens, each time it resumes: the
 * activity then knows its fragments are attached and resumed.
 */
public class EmptyFragmentWithCallbackOnResume extends Fragment {

    /**
     * The activity hosting the fragment
     */
    public interface OnFragmentAttachedListener {
        void OnFragmentAttached();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Activities that don't implement the listener are skipped. The call comes on every
        // resume, not only the first.
        if (getActivity() instanceof OnFragmentAttachedListener) {
            ((OnFragmentAttachedListener) getActivity()).OnFragmentAttached();
        }
    }
}
