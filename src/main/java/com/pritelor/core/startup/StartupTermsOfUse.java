/*
 * Shows the terms-of-use HTML text once, in a dialog that can't be cancelled. Agree stores a
 * preference flag and succeeds. Disagree fails the step with an error. The step is skipped when
 * the terms string is empty or the terms were accepted before.
 */
package com.pritelor.core.startup;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pritelor.core.AppError;
import com.pritelor.core.model.Prefs;
import com.selbero.azimov.R;
import com.selbero.azimov.util.ViewUtil;

public class StartupTermsOfUse extends StartupAction {

    public StartupTermsOfUse(@NonNull StartupActivity activity, @Nullable IListener listener) {
        super(activity, listener);
    }

    /**
     * Null when the activity is gone, which shouldExec treats as empty, so the step is then
     * skipped.
     */
    private String getTerms() {
        StartupActivity activity = getStartupActivity();
        return activity == null ? null :
                activity.getString(R.string.loader_terms_of_use_html_message);
    }

    @Override
    public boolean shouldExec() {
        return !TextUtils.isEmpty(getTerms()) &&
                !Prefs.sharedInstance().getTermsOfUseShown();
    }

    @Override
    protected void doExec() {

        StartupActivity activity = getStartupActivity();
        if (activity == null) {
            failure(null);
            return;
        }

        View customView = LayoutInflater.from(activity).inflate(R.layout.terms_of_use, null);
        TextView htmlMessageTV = (TextView) customView.findViewById(R.id.message);
        // Fills the dialog's message view from the terms string through ViewUtil.
        ViewUtil.setDescriptionText(getTerms(), htmlMessageTV, true);

        // Made non-cancelable so the dialog can only end through Agree or Disagree.
        new AlertDialog.Builder(getStartupActivity())
            .setTitle(R.string.loader_terms_of_use_title)
            .setView(customView)
            .setNegativeButton(R.string.Disagree, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    failure(new AppError("Must accept terms of use in order to use the app"));
                }
            })
            .setPositiveButton(R.string.Agree, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The flag is only set on Agree, so after Disagree the terms are shown again
                    // on the next run.
                    Prefs.sharedInstance().setTermsOfUseShown(true);
                    success();
                }
            })
            .setCancelable(false)
            .create()
            .show();

    }
}
