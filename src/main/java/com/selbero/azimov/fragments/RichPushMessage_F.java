/*
 * Shows one rich push inbox message in a WebView built in code, with the message title as a
 * heading above the body. The same lookup by the navigation serial feeds the screen title, which
 * falls back to the default when there is no message.
 */
package com.selbero.azimov.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.selbero.azimov.enums.FragmentPlacement;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.services.UrbanAirship;
import com.urbanairship.UAirship;
import com.urbanairship.richpush.RichPushMessage;

/**
 * A message of the push service's inbox ("/richpushmessage", its id as serial), titled, its body
 * shown as a web page.
 */
public class RichPushMessage_F extends Azimov_F {

    private RichPushMessage getMessage() {
        final Nav nav = getNav();
        // Null when there is no navigation or the push service has not started. Callers then show
        // an empty page and the default title.
        return nav == null || !UrbanAirship.isStarted() ? null
                : UAirship.shared().getRichPushManager().getRichPushInbox().getMessage(nav.getSerial());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final WebView webView = new WebView(getActivity());
        final RichPushMessage message = getMessage();
        if (message != null) {
            // Only the title is HTML-escaped; the body goes in as HTML as it stands.
            webView.loadDataWithBaseURL(null, "<h3>" + TextUtils.htmlEncode(message.getTitle()) + "</h3>"
                    + message.getMessageBody(), "text/html", "UTF-8", null);
        }
        return webView;
    }

    @Override
    public CharSequence getTitle() {
        final RichPushMessage message = getMessage();
        return message == null ? super.getTitle() : message.getTitle();
    }

    @Override
    public FragmentPlacement getFragmentPlacement() {
        return FragmentPlacement.SLAVE;
    }
}
