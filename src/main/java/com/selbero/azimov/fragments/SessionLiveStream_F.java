/*
 * Shows a session's message stream from the local store and posts new messages. The session object
 * comes from SessionLiveApi.getSessionObject, applied to an Event built from the serial argument.
 * refresh rebuilds the list from stored messages that have that session as master and message type
 * 1, sorted by date. Two actions end in mOnSynced: the sync enqueued on every resume and each
 * ActionMessageSend. That callback toasts on failure and then refreshes.
 */
package com.selbero.azimov.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pritelor.core.AppError;
import com.pritelor.core.auth.ActionMessageSend;
import com.pritelor.core.auth.AuthAction;
import com.pritelor.core.model.FilterSet;
import com.pritelor.core.model.Message;
import com.selbero.azimov.R;
import com.selbero.azimov.model.Attendee;
import com.selbero.azimov.model.Event;
import com.selbero.azimov.pojo.sections.SessionLiveSection;
import com.selbero.azimov.services.SessionLiveApi;

/**
 * A session's live stream (the event its live section names): the messages posted to it, oldest
 * first, and a box to post one. Shown, it gets the new messages from the server.
 */
public class SessionLiveStream_F extends Azimov_F {

    @Nullable
    private com.pritelor.core.model.DataObject mSession;
    private ArrayAdapter<Message> mAdapter;

    /**
     * Does nothing once the fragment has no activity. It refreshes even after a failure, so the
     * list still shows what is stored locally.
     */
    private final AuthAction.IListener mOnSynced = new AuthAction.IListener() {
        @Override
        public void complete(@NonNull AuthAction action, boolean success, @Nullable AppError error) {
            if (getActivity() != null) {
                if (!success) {
                    Toast.makeText(getActivity(), R.string.live_sync_failed, Toast.LENGTH_SHORT).show();
                }
                refresh();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_session_live, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSession = getArguments() == null ? null : SessionLiveApi.getSessionObject(
                new Event(getArguments().getInt(SessionLiveSection.ARG_SESSION_SERIAL)));
        // Each row uses row_2lines: the message body goes in the title and the sender's name in
        // the subtitle.
        mAdapter = new ArrayAdapter<Message>(getActivity(), R.layout.row_2lines, R.id.title) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final View row = super.getView(position, convertView, parent);
                final Message message = getItem(position);
                // An anonymous message, or one with no sender uid, gets a null subtitle. Otherwise
                // the uid is parsed as a long into an Attendee; e.g. "42" gives Attendee 42 and
                // its name.
                final String sender = message.isAnonymous() || message.getSenderUid() == null ? null
                        : new Attendee(Long.parseLong(message.getSenderUid())).name();
                ((TextView) row.findViewById(R.id.title)).setText(message.getBody());
                ((TextView) row.findViewById(R.id.subtitle)).setText(sender);
                return row;
            }
        };
        final ListView list = (ListView) view.findViewById(android.R.id.list);
        final TextView empty = (TextView) view.findViewById(android.R.id.empty);
        empty.setText(R.string.stream_empty);
        // The empty text shows whenever the adapter holds no messages, including when there is no
        // session.
        list.setEmptyView(empty);
        list.setAdapter(mAdapter);
        view.findViewById(R.id.live_input).setVisibility(View.VISIBLE);
        view.findViewById(R.id.live_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditText input = (EditText) view.findViewById(R.id.message);
                // Trimmed text that is blank, or a missing session, sends nothing and leaves the
                // input as typed.
                final String text = input.getText().toString().trim();
                if (!TextUtils.isEmpty(text) && mSession != null) {
                    // The box is cleared before the send is enqueued. What then shows depends on
                    // the refresh run by mOnSynced when the send completes.
                    input.setText(null);
                    new ActionMessageSend(getActivity(), mSession, text, mOnSynced).enqueue();
                }
            }
        });
        // The first fill reads only the local store; server messages arrive through the sync
        // started in onResume.
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mSession != null) {
            // A new sync is enqueued on each resume, and its completion reloads the list.
            new AuthAction(getActivity(), AuthAction.Type.ACTION_MESSAGE_STREAM_SYNC, mSession, mOnSynced).enqueue();
        }
    }

    private void refresh() {
        // The list is emptied first, so each refresh is a full rebuild; with no session it stays
        // empty.
        mAdapter.clear();
        if (mSession != null) {
            final FilterSet filters = new FilterSet();
            filters.masterType = mSession;
            filters.messageType = 1;
            for (com.pritelor.core.model.DataObject message : Message.helper().listForFilters(filters,
                    com.pritelor.core.model.DataObject.Sort.SORT_DATE)) {
                mAdapter.add((Message) message);
            }
        }
    }
}
