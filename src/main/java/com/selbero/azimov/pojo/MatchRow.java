package com.selbero.azimov.pojo;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.pritelor.core.model.Match;
import com.selbero.azimov.factories.MatchViewFactory;

/**
 * A row of the matches list; its content is made and bound by the shared MatchViewFactory.
 */
public class MatchRow extends FrameLayout {

    @NonNull
    private final MatchViewFactory mFactory;
    @NonNull
    private final View mContent;

    public MatchRow(@NonNull Context context, @NonNull MatchViewFactory factory) {
        super(context);
        mFactory = factory;
        // The content view is made once per row. setMatch only rebinds it, so a reused row keeps
        // its view and just gets new data.
        mContent = factory.createView(context, this);
        addView(mContent);
    }

    public void setMatch(@NonNull Match match) {
        mFactory.bindView(mContent, match);
    }
}
