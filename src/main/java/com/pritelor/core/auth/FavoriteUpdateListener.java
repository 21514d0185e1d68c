package com.pritelor.core.auth;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.AppError;

/**
 * Passes the result of the registration action on to the favorite update that needed it, in the
 * same way as the inline listener in Authority.updateFavorite().
 */
class FavoriteUpdateListener implements AuthAction.IListener {

    final Authority authority;
    final ActionFavoriteUpdate action;

    FavoriteUpdateListener(Authority authority, ActionFavoriteUpdate action) {

        this.authority = authority;
        this.action = action;
    }

    @Override
    public void complete(@NonNull AuthAction actionRegister, boolean success, @Nullable AppError error) {

        action.handle(success, error);
    }
}
