/*
 * Shows a short toast for the outcome of a Facebook request dialog: cancelled or network error
 * when an error arrives, and otherwise sent or cancelled depending on whether the result carries a
 * request id.
 */
package com.selbero.azimov.services;

import android.os.Bundle;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog;

class ShareRequestCallback implements WebDialog.OnCompleteListener {

    final ShareRequestTask task;

    ShareRequestCallback(ShareRequestTask task) {
        this.task = task;
    }

    @Override
    public void onComplete(Bundle values, FacebookException error) {
        if (error != null) {
            // Only a cancellation exception counts as cancelled; every other exception is shown as
            // a network error.
            if (error instanceof FacebookOperationCanceledException) {
                Toast.makeText(task.activity.getApplicationContext(),
                        "Request cancelled",
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(task.activity.getApplicationContext(),
                        "Network Error",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            final String requestId = values.getString("request");
            // With no error but no request id in the bundle, the outcome is also shown as
            // cancelled.
            if (requestId != null) {
                Toast.makeText(task.activity.getApplicationContext(),
                        "Request sent",
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(task.activity.getApplicationContext(),
                        "Request cancelled",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
