package com.selbero.azimov;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.pritelor.core.startup.StartupIntro;
import com.selbero.azimov.fragments.IntroPager_F;

/**
 * Shows the intro pages ({@link IntroPager_F}) during the startup; its result tells
 * {@link StartupIntro} whether they were all gone through or the user left.
 */
public class LoaderIntro_Activity extends Azimov_Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The id lets the fragment transaction below find the container.
        container.setId(R.id.container);
        setContentView(container);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // After recreation, the fragment manager restores the pager itself; adding another would
        // stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new IntroPager_F()).commit();
        }
    }

    /**
     * The last page is done: the startup goes on
     */
    public void onIntroDone() {
        setResult(StartupIntro.RESULT_CODE_INTRO_DONE);
        finish();
    }

    /**
     * Leaving the intro leaves the app
     */
    @Override
    public void onBackPressed() {
        // super is not called. Back ends the intro with the exit code instead of the default
        // cancelled result.
        setResult(StartupIntro.RESULT_CODE_INTRO_EXIT_APP);
        finish();
    }
}
