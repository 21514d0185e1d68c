/*
 * Builds one tappable row whose title comes from the style option "title", or from the row title
 * when that option is absent. A tap runs launch(), which takes the first intent that applies: the
 * package's launch intent, then a view of the "uri", then the package's store page. When no app
 * handles the chosen intent, the failure is only logged.
 */
package com.selbero.azimov.pojo.sections;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.selbero.azimov.interfaces.DetailsView;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.util.Log;
import com.selbero.azimov.util.ViewUtil;

/**
 * Launches another app: the one of the style option "package", else the one handling the option
 * "uri"; an app that is not installed is looked up in the store
 */
public class ActionLaunchSection extends DetailsSectionImpl {
    private static final String TAG = "ActionLaunchSection";

    public ActionLaunchSection(Cursor info, DetailsView view, DataObject dataObject) {
        super(info, view, dataObject);
    }

    @Override
    protected View initView() {
        return ViewUtil.MakeRowItem.with(mContext, mStyleOptions.optString("title", mTitle))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        launch();
                    }
                })
                .getView();
    }

    void launch() {
        final String packageName = mStyleOptions.optString("package");
        final String uri = mStyleOptions.optString("uri");
        // With no package the intent starts as null. getLaunchIntentForPackage also returns null
        // for a package that is not installed, so both cases fall through to the steps below.
        Intent intent = TextUtils.isEmpty(packageName) ? null
                : mContext.getPackageManager().getLaunchIntentForPackage(packageName);
        // The uri is tried only after the package gave no launch intent. For example, package "x"
        // not installed with a uri set opens the uri, not the store.
        if (intent == null && !TextUtils.isEmpty(uri)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        }
        // Reached only with a package set and no uri; the market: link asks a store app for the
        // package's page.
        if (intent == null && !TextUtils.isEmpty(packageName)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        try {
            // With both options empty the intent stays null, and the tap does nothing.
            if (intent != null) {
                mActivity.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "Nothing launches " + intent, e);
        }
    }

    @Override
    public Status getStatus() {
        // The presence of either key decides this. Any status other than VISIBLE makes
        // toggleVisibilityFromStatus hide the section.
        return mStyleOptions.has("package") || mStyleOptions.has("uri") ? Status.VISIBLE : Status.NOT_ATTACHED;
    }
}
