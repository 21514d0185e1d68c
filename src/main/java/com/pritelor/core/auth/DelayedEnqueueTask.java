package com.pritelor.core.auth;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Fires once after the delay of Authority.enqueueWithDelay() and hands back its own one-shot
 * timer, so enqueueAfterDelay() can cancel the timer before it queues the action.
 */
class DelayedEnqueueTask extends TimerTask {

    final Authority authority;
    final Timer timer;
    final AuthAction action;

    DelayedEnqueueTask(Authority authority, Timer timer, AuthAction action) {
        this.authority = authority;
        this.timer = timer;
        this.action = action;
    }

    @Override
    public void run() {

        authority.enqueueAfterDelay(timer, action);
    }

}
