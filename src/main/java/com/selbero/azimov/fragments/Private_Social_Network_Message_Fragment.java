/*
 * Shows one social post, identified by the Nav serial, by reading it from the local store on a
 * worker thread and handing it to a single adapter on the UI thread. The post is reloaded when the
 * server fetch started in onCreate completes, on every resume, and on each SocialMessagesUpdated
 * bus event. A new comment is saved locally first, then the screen reloads and the API is asked to
 * sync. Deleting removes the post locally, syncs, posts the update event and goes back. The
 * options menu depends on the loaded post, so show() invalidates it after each load.
 */
package com.selbero.azimov.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.squareup.otto.Subscribe;
import com.selbero.azimov.R;
import com.selbero.azimov.adapter.SocialMessageAdapter;
import com.selbero.azimov.enums.FragmentPlacement;
import com.selbero.azimov.model.Comment;
import com.selbero.azimov.model.SocialMessage;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.otto.SocialMessagesUpdated;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.services.AttendeeApi;
import com.selbero.azimov.services.SocialMessageApi;
import com.selbero.azimov.store.SocialCommentStore;
import com.selbero.azimov.store.SocialMessageStore;
import com.selbero.azimov.util.DualScreenUtils;
import com.selbero.azimov.util.Util;

import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * One post of the private social network ("/psn_message", its uuid as serial): the post, who
 * liked it and its comments, refreshed from the server on opening. The user can comment, and
 * delete a post of their own.
 */
public class Private_Social_Network_Message_Fragment extends Azimov_F {

    private RecyclerView mRvMessage;
    private EditText mEtComment;
    @Nullable
    private SocialMessageAdapter mAdapter;
    /**
     * The last post shown; isMine reads it to decide whether the delete item is offered.
     */
    @Nullable
    private SocialMessage mMessage;

    @Override
    public boolean registerBusProviderOnCreateOnDestroy() {
        // Returns true so the fragment takes part in bus events, which onMessagesUpdated depends
        // on.
        return true;
    }

    @Nullable
    private String getUUID() {
        final Nav nav = getNav();
        // Null when there is no Nav; every caller then returns early or skips its work.
        return nav == null ? null : nav.getSerial();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getUUID() != null) {
            // The downloaded list is ignored; load re-reads the post from the store instead.
            SocialMessageApi.getInstance().getMessageDetails(getUUID(), new SocialMessageApi.SocialMessageSyncListener() {
                @Override
                public void downloadComplete(List<SocialMessage> messages) {
                    load();
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_psn_message, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRvMessage = (RecyclerView) view.findViewById(R.id.rv_psn_message);
        mRvMessage.setLayoutManager(new LinearLayoutManager(getActivity()));
        mEtComment = (EditText) view.findViewById(R.id.et_comment);
        view.findViewById(R.id.btn_send_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume shows changes made while the screen was away.
        load();
    }

    @Subscribe
    public void onMessagesUpdated(SocialMessagesUpdated updated) {
        load();
    }

    /**
     * Reads the post from the database off the main thread and shows it
     */
    private void load() {
        // The uuid is read on the calling thread, before the worker starts.
        final String uuid = getUUID();
        if (uuid == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final SocialMessage message = SocialMessageStore.getInstance().getMessage(uuid);
                // show touches views, so its work is posted back to the UI thread.
                Util.runOnUiThread(Private_Social_Network_Message_Fragment.this, new Runnable() {
                    @Override
                    public void run() {
                        show(message);
                    }
                });
            }
        }).start();
    }

    private void show(@Nullable SocialMessage message) {
        // By the time the read finishes the fragment may be detached or its view not yet created;
        // a post missing from the store leaves the screen unchanged.
        if (message == null || getActivity() == null || mRvMessage == null) {
            return;
        }
        mMessage = message;
        // The adapter is created once and reused by later loads.
        if (mAdapter == null) {
            mAdapter = new SocialMessageAdapter(message, getActivity());
            mRvMessage.setAdapter(mAdapter);
        } else {
            mAdapter.setSocialMessage(message);
            mAdapter.notifyDataSetChanged();
            // When the view is recreated, mRvMessage is a new RecyclerView with no adapter while
            // mAdapter survives, so it has to be attached again.
            if (mRvMessage.getAdapter() != mAdapter) {
                mRvMessage.setAdapter(mAdapter);
            }
        }
        // Rebuilds the menu so the delete item follows isMine for the newly loaded post.
        getActivity().supportInvalidateOptionsMenu();
    }

    /**
     * Keeps the user's comment, unsynced, and sends it
     */
    private void sendComment() {
        // Trimming means text made only of whitespace counts as empty and is not sent.
        final String text = mEtComment.getText().toString().trim();
        if (TextUtils.isEmpty(text) || getUUID() == null) {
            return;
        }
        final Comment comment = new Comment(UUID.randomUUID().toString(), text, null,
                AttendeeApi.getInstance().getCurrentAttendee(), false, new Date(), false, getUUID(), true);
        // The comment is saved before syncing so the load below can already show it.
        new SocialCommentStore().saveComment(comment, getUUID());
        mEtComment.setText(null);
        Util.hideKeyboard(this);
        load();
        SocialMessageApi.getInstance().syncComments();
    }

    private boolean isMine() {
        // False until a post has been loaded; otherwise it compares the post's author id with the
        // current attendee's id.
        return mMessage != null
                && mMessage.getAuthorId() == AttendeeApi.getInstance().getCurrentAttendeeId(getApplicationContext());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (isMine()) {
            menu.add(Menu.NONE, R.id.menu_psn_delete, Menu.NONE, R.string.psn_delete_post);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The delete item is handled only when the uuid is known; anything else goes to the
        // superclass.
        if (item.getItemId() == R.id.menu_psn_delete && getUUID() != null) {
            SocialMessageStore.getInstance().deleteMessage(getUUID());
            SocialMessageApi.getInstance().syncDeletedMessages();
            // Posting the update lets other subscribers refresh their lists after the deletion.
            BusProvider.post(new SocialMessagesUpdated());
            DualScreenUtils.goToPreviousScreen(getActivity());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public FragmentPlacement getFragmentPlacement() {
        return FragmentPlacement.SLAVE;
    }
}
