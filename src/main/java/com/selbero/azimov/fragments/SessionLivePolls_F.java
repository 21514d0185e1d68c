/*
 * Shows a session's live polls in a PollAdapter fed from SessionLiveApi's stored polls for that
 * session. The session comes from the fragment arguments once the view exists. Each resume asks
 * the API to sync that session's polls, and a vote is sent through answerPoll. Both report to one
 * listener that shows a toast on failure and reloads the list either way, while the list also
 * reloads right away from what the API holds.
 */
package com.selbero.azimov.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pritelor.core.model.FeedbackQuestion.Choice;
import com.pritelor.core.model.PollQuestion;
import com.selbero.azimov.R;
import com.selbero.azimov.adapter.PollAdapter;
import com.selbero.azimov.interfaces.OnFinishListener;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.model.Event;
import com.selbero.azimov.pojo.sections.SessionLiveSection;
import com.selbero.azimov.services.SessionLiveApi;

/**
 * The live polls of a session (the event its live section names): each open poll, to vote
 * in, then its results. Shown, it gets the polls and their latest results from the server.
 */
public class SessionLivePolls_F extends Azimov_F {

    private DataObject mSession;
    private PollAdapter mAdapter;

    /**
     * Runs after a sync or vote reply. It is skipped once the fragment has no activity, since the
     * toast needs one. A null result counts as failure.
     */
    private final OnFinishListener mOnSynced = new OnFinishListener() {
        @Override
        public void onFinish(Boolean success) {
            if (getActivity() == null) {
                return;
            }
            if (success == null || !success) {
                Toast.makeText(getActivity(), R.string.live_sync_failed, Toast.LENGTH_SHORT).show();
            }
            refresh();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_session_live, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the session stays null, and neither the resume sync nor refresh calls
        // the API.
        mSession = getArguments() == null ? null : new Event(getArguments().getInt(SessionLiveSection.ARG_SESSION_SERIAL));
        mAdapter = new PollAdapter(getActivity(), new PollAdapter.OnVoteListener() {
            @Override
            public void onVote(@NonNull PollQuestion question, @NonNull Choice choice) {
                SessionLiveApi.getInstance().answerPoll(getActivity(), mSession, question, choice, mOnSynced);
                // Reloads at once from the API's store, before the server replies; mOnSynced
                // reloads again when the reply comes.
                refresh();
            }
        });
        final ListView list = (ListView) view.findViewById(android.R.id.list);
        final TextView empty = (TextView) view.findViewById(android.R.id.empty);
        empty.setText(R.string.poll_no_polls);
        list.setEmptyView(empty);
        list.setAdapter(mAdapter);
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mSession != null) {
            SessionLiveApi.getInstance().syncPolls(getActivity(), mSession, mOnSynced);
        }
    }

    private void refresh() {
        if (mSession != null) {
            mAdapter.setPolls(SessionLiveApi.getInstance().getPolls(mSession));
        }
    }
}
