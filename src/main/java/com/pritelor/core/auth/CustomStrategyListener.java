/*
 * Completes a custom strategy step and routes its parent action. The default authority's custom
 * strategy authority gets a second login through the default authority's
 * finishLoginStrategy(CUSTOM), which CustomStrategyLoginListener finishes; any other authority
 * performs the parent directly. A failure fails the parent with the same error, and a missing
 * parent ends the call.
 */
package com.pritelor.core.auth;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.AppError;

class CustomStrategyListener implements AuthAction.IListener {

    final Authority authority;

    CustomStrategyListener(Authority authority) {
        this.authority = authority;
    }

    @Override
    public void complete(@NonNull AuthAction customStrategyAction, boolean success, @Nullable AppError error) {

        AuthAction parent = customStrategyAction.getParent();

        if (parent != null) {

            if (success) {

                // This is an identity comparison, so only the exact instance the default authority
                // returns takes the two-stage path.
                if (authority == Auth.sharedInstance().getDefaultAuthority().getCustomStrategyAuthority()) {

                    AuthAction eventbaseLoginAction = new AuthAction(parent, new CustomStrategyLoginListener(this));

                    Authority eventbaseAuthority = Auth.sharedInstance().getDefaultAuthority();

                    // And now of course, return back into the login action itself.
                    eventbaseAuthority.finishLoginStrategy(Auth.Strategy.CUSTOM, eventbaseLoginAction);
                }
                else {

                    // We're on the custom side now, so make the call.

                    authority.perform(parent);

                }
            }
            else {
                parent.failure(error);
            }
        }
    }
}
