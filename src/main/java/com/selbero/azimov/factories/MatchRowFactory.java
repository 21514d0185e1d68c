/*
 * Creates MatchRow objects that all share the single MatchViewFactory given at construction; each
 * getView call builds a new row for the context it is given.
 */
package com.selbero.azimov.factories;

import android.content.Context;

import com.selbero.azimov.pojo.MatchRow;

public class MatchRowFactory {
    private final MatchViewFactory mMatchViewFactory;

    public MatchRowFactory(MatchViewFactory matchViewFactory) {
        this.mMatchViewFactory = matchViewFactory;
    }

    public MatchRow getView(Context context){
        return new MatchRow(context, mMatchViewFactory);
    }
}
