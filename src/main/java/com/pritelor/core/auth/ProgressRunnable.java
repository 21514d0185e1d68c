/*
 * Carries one progress report, made up of the action, its listener and the value, so that
 * AuthAction can post it to a handler and deliver it later.
 */
package com.pritelor.core.auth;

class ProgressRunnable implements Runnable {
    final AuthAction action;
    final AuthAction.IProgressListener listener;
    final double progress;

    ProgressRunnable(AuthAction action, AuthAction.IProgressListener listener, double progress) {
        this.action = action;
        this.listener = listener;
        this.progress = progress;
    }

    @Override
    public void run() {
        listener.progress(action, progress);
    }
}
