/*
 * Builds a details row holding a FavoriteView star, bound to the section's object, next to a
 * label, and forwards a tap anywhere on the row to the star. The row is only the view returned
 * from initView; all the favourite handling stays inside the FavoriteView.
 */
package com.selbero.azimov.pojo.sections;

import android.database.Cursor;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbero.azimov.R;
import com.selbero.azimov.interfaces.DetailsView;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.util.Util;
import com.selbero.azimov.view.FavoriteView;

/**
 * The object's favourite star with its label; a tap on the row is a tap on the star (favourite,
 * or register for a session that needs it)
 */
public class FavoriteSection extends DetailsSectionImpl {

    public FavoriteSection(Cursor info, DetailsView view, DataObject dataObject) {
        super(info, view, dataObject);
    }

    @Override
    protected View initView() {
        final LinearLayout row = new LinearLayout(mContext);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // One pixel value from 8 dp serves all four sides of the row and the gap on the label's
        // left.
        final int padding = Util.dpToPixel(8);
        row.setPadding(padding, padding, padding, padding);
        final FavoriteView star = new FavoriteView(mContext);
        star.initFavoriteViewWith(mDataObject, null, mActivity);
        row.addView(star, new LinearLayout.LayoutParams(Util.dpToPixel(40), Util.dpToPixel(40)));
        final TextView label = new TextView(mContext);
        label.setText(R.string.details_add_favorite);
        label.setPadding(padding, 0, 0, 0);
        row.addView(label);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // performClick runs the star's own click handling, so the row does exactly what
                // the star does without repeating its logic.
                star.performClick();
            }
        });
        return row;
    }
}
