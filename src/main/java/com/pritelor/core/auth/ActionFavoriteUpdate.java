package com.pritelor.core.auth;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.model.DataObject;

/**
 * Sets an object's favourite degree, or steps it to the next degree when toggling.
 */
public class ActionFavoriteUpdate extends AuthAction {

    private final int mTargetDegree;
    /**
     * When true, the target degree is ignored.
     */
    private final boolean mToggle;

    public ActionFavoriteUpdate(@Nullable Activity activity, @NonNull DataObject obj, int targetDegree, boolean toggle,
                                @Nullable IListener listener) {
        // AuthorityEventbase.needsLogin lets this action run without a login.
        super(activity, Type.ACTION_FAVORITE_UPDATE, obj, listener);
        mTargetDegree = targetDegree;
        mToggle = toggle;
    }

    /**
     * The degree to set when not toggling
     */
    public int getTargetDegree() {
        return mTargetDegree;
    }

    public boolean getToggle() {
        return mToggle;
    }
}
