/*
 * Builds one row labelled label_share. A tap builds a plain-text ACTION_SEND intent carrying the
 * object's e-mail subject and message, then starts it through a chooser titled with the same
 * label.
 */
package com.selbero.azimov.pojo.sections;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.selbero.azimov.R;
import com.selbero.azimov.interfaces.DetailsView;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.util.ViewUtil;

/**
 * Shares the object's text (its e-mail subject and message) with the app the user picks
 */
public class ShareSection extends DetailsSectionImpl {

    public ShareSection(Cursor info, DetailsView view, DataObject dataObject) {
        super(info, view, dataObject);
    }

    @Override
    protected View initView() {
        return ViewUtil.MakeRowItem.with(mContext, R.string.label_share)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The subject and message are fetched when the row is tapped, not when it
                        // is built, so they reflect the object's current values.
                        final Intent send = new Intent(Intent.ACTION_SEND)
                                .setType("text/plain")
                                .putExtra(Intent.EXTRA_SUBJECT, mDataObject.getEmailSubject(mContext))
                                .putExtra(Intent.EXTRA_TEXT, mDataObject.getEmailMessage(mContext));
                        // createChooser shows the system picker every time instead of going
                        // straight to a default app.
                        mActivity.startActivity(Intent.createChooser(send, mContext.getString(R.string.label_share)));
                    }
                })
                .getView();
    }
}
