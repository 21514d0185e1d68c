/*
 * Builds one list of push notifications from two sources: messages stored on the device through
 * PersistentStorage, read through a cursor, followed by the Urban Airship rich push inbox when
 * that service has started. A MergeAdapter stacks the two adapters, so list positions run through
 * the stored rows first and then the inbox messages. Tapping an inbox message marks it read and
 * posts a navigation request carrying its message id. Tapping a stored row marks it read, cancels
 * the app's shown notifications, rebuilds the list and opens PushDialog with the row's title and
 * any stored URL.
 */
package com.selbero.azimov.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.commonsware.cwac.merge.MergeAdapter;
import com.urbanairship.UAirship;
import com.urbanairship.richpush.RichPushMessage;
import com.selbero.azimov.R;
import com.selbero.azimov.adapter.PushMessageAdapter;
import com.selbero.azimov.model.PersistentStorage;
import com.selbero.azimov.model.Reflect;
import com.selbero.azimov.model.Theme;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.services.UrbanAirship;
import com.selbero.azimov.util.ReplaceInfoUtil;
import com.selbero.azimov.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment to display push notifications
 */
public class PushMessageList_F extends AzimovList_F {

    @Override
    protected void initDataset() {
        // A new adapter chain is built on every call, including after a tap, so the list picks up
        // read states written since the last build.
        MergeAdapter mergeAdapter = new MergeAdapter();

        PersistentStorage store = new PersistentStorage();
        // The store has to be opened before the cursor is requested from it.
        store.open(getActivity());

        Cursor allNotifs = store.pushMessagesCursor(true);

        PushMessageAdapter adapter = new PushMessageAdapter(getActivity(), allNotifs);

        // Add the cursor adapter
        mergeAdapter.addAdapter(adapter);

        // Starts as an empty list so the inbox adapter still exists, with zero rows, when the
        // service has not started; the list then shows only stored messages.
        List<RichPushMessage> pushMessages = new ArrayList<RichPushMessage>();
        if (UrbanAirship.isStarted()) {
            pushMessages = UAirship.shared().getRichPushManager().getRichPushInbox().getMessages();
        }

        // Added after the cursor adapter, so inbox messages appear below all stored messages.
        RichPushMessageAdapter pushAdapter = new RichPushMessageAdapter(getActivity(),
                pushMessages);

        mergeAdapter.addAdapter(pushAdapter);

        // Bind the adapter
        setListAdapter(mergeAdapter);

        // Each initDataset call sets this listener again and replaces the previous one.
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                Object itemAtPosition = parent.getItemAtPosition(position);

                // Only the inbox adapter yields RichPushMessage items; any other item is handled
                // as a stored row whose view tag holds its message id.
                if (itemAtPosition instanceof RichPushMessage) {
                    RichPushMessage message = (RichPushMessage) itemAtPosition;
                    message.markRead();

                    Nav nav = new Nav("/richpushmessage");
                    nav.setSerial(message.getMessageId());

                    ReplaceInfoUtil.post(nav);

                } else {

                    // Relies on PushMessageAdapter having tagged each row view with its String
                    // message id.
                    String messageId = (String) itemView.getTag();

                    // Mark the notification as read
                    PersistentStorage store = new PersistentStorage();
                    store.open(itemView.getContext());
                    store.setPushMessageState(messageId, PersistentStorage.PushMessageState.READ);

                    // Clear the notification
                    NotificationManager manager = (NotificationManager) getActivity()
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    // cancelAll removes every notification this app is showing, not only the one
                    // for the tapped row.
                    manager.cancelAll();

                    // Update the list
                    initDataset();

                    // The content
                    TextView title = (TextView) itemView.findViewById(R.id.title);

                    // Uses the same opened store. The URL may be null or empty, and PushDialog
                    // then shows no buttons.
                    String url = store.getMessageExtraUrl(messageId);

                    // Show the message
                    PushDialog newFragment = PushDialog.newInstance("Message", title.getText()
                            .toString(), url);
                    // Shown through the activity's support fragment manager, so the dialog is not
                    // tied to this list fragment's child manager.
                    newFragment.show(getActivity().getSupportFragmentManager(), "dialog");
                }
            }
        });

        // The list shows this text when the merged adapter has no rows, that is, when both sources
        // are empty.
        setEmptyText(getString(R.string.no_notifications));
    }

    /**
     * An adapter for UA messages
     */
    private class RichPushMessageAdapter extends ArrayAdapter<RichPushMessage> {

        /**
         * ArrayAdapter fills R.id.title from each item's toString(); getView then overwrites it
         * with the real message title.
         */
        private RichPushMessageAdapter(Context context, List<RichPushMessage> objects) {
            super(context, R.layout.row_2lines, R.id.title, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = super.getView(position, convertView, parent);

            RichPushMessage message = getItem(position);

            TextView title = (TextView) v.findViewById(R.id.title);
            title.setText(message.getTitle());

            TextView subtitle = (TextView) v.findViewById(R.id.subtitle);
            // Shows the sent time relative to now at minute resolution. For messages older than
            // one week, the framework switches to an absolute date, and FORMAT_SHOW_TIME adds the
            // time of day.
            subtitle.setText(DateUtils.getRelativeDateTimeString(getContext(), message.getSentDate()
                    .getTime(), DateUtils.MINUTE_IN_MILLIS, DateUtils.WEEK_IN_MILLIS,
                    DateUtils.FORMAT_SHOW_TIME));
            // Visibility is set on every bind, so a recycled row always shows the subtitle and
            // icon.
            subtitle.setVisibility(View.VISIBLE);

            ImageView thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
            if (message.isRead()) {
                thumbnail.setImageResource(R.drawable.ic_mail_read);
            } else {
                thumbnail.setImageResource(R.drawable.ic_mail_unread);
            }
            thumbnail.setVisibility(View.VISIBLE);

            // The themed background is applied only when the row is inflated fresh; recycled views
            // already carry it.
            if (convertView == null) {
                // Set the theme
                Drawable drawable = Theme.getDrawableSelector(getContext(), R.drawable.row_bg_selector);
                // With no themed drawable, the layout keeps its own background.
                if (drawable != null) {
                    Reflect.setViewBackgroundDrawable(v.findViewById(R.id.content_layout), drawable);
                }
            }

            return v;
        }
    }

    /**
     * The actual push notification dialog, if a URL is set, the ability to open in the browser is given
     */
    public static class PushDialog extends AzimovDialog_F {

        /**
         * Creates an instance
         * @param title the title
         * @param message the message to display
         * @param url the URL to open (or null for no URL)
         * @return a new instance
         */
        public static PushDialog newInstance(String title, String message,
                final String url) {
            // The values go into the argument Bundle, so they survive the framework recreating the
            // dialog fragment.
            PushDialog frag = new PushDialog();
            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("message", message);
            args.putString("url", url);
            frag.setArguments(args);
            return frag;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog;

            // If title or message is missing, it falls back to the base dialog.
            if (getArguments() != null && getArguments().containsKey("title")
                    && getArguments().containsKey("message")) {
                String title = getArguments().getString("title");
                String message = getArguments().getString("message");
                final String url = getArguments().getString("url");

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(title).setMessage(message);

                // Both null and "" count as no URL, and the alert then has only a title and a
                // message.
                if (!TextUtils.isEmpty(url)) {

                    builder.setNegativeButton(R.string.cancel, null);
                    builder.setPositiveButton(R.string.push_notifications_open_url,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Util.OpenWebSite.with(getActivity(), url).open();
                                }
                            });

                }
                dialog = builder.create();
            } else {
                dialog = super.onCreateDialog(savedInstanceState);
            }

            return dialog;
        }

    }
}
