package com.selbero.azimov.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.pritelor.core.AppError;
import com.pritelor.core.auth.ActionMessageSend;
import com.pritelor.core.auth.AuthAction;
import com.pritelor.core.model.Attendee;
import com.pritelor.core.model.DataObject;
import com.pritelor.core.model.FilterSet;
import com.pritelor.core.model.Message;
import com.pritelor.core.model.Model;
import com.selbero.azimov.R;
import com.selbero.azimov.enums.FragmentPlacement;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.util.ReplaceInfoUtil;
import com.selbero.azimov.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * The direct messages with one attendee ("/messages", the attendee's uid as serial), synced with
 * the server on opening. A reply typed in a notification comes as the link's "message" and is sent
 * at once. Without an attendee, all my direct messages, each opening its conversation.
 */
public class Messages_F extends Azimov_F {

    private ListView mLvMessages;
    private EditText mEtMessage;
    private ArrayAdapter<String> mAdapter;
    /** The other attendee of each row */
    private final List<String> mOthers = new ArrayList<>();

    /**
     * Null when the screen has no Nav or no serial, which selects the all-messages view.
     */
    @Nullable
    private String getAttendeeUid() {
        final Nav nav = getNav();
        return nav == null ? null : nav.getSerial();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_messages, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLvMessages = (ListView) view.findViewById(R.id.lv_messages);
        mEtMessage = (EditText) view.findViewById(R.id.et_direct_message);
        // Built on a modifiable ArrayList, since load clears and refills it.
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        mLvMessages.setAdapter(mAdapter);
        // The all-messages view has no message box: the input's parent row is hidden, and a tap
        // opens the conversation with that row's other attendee.
        if (getAttendeeUid() == null) {
            ((View) mEtMessage.getParent()).setVisibility(View.GONE);
            mLvMessages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                    final Nav nav = new Nav("/messages");
                    nav.setSerial(mOthers.get(position));
                    ReplaceInfoUtil.post(nav);
                }
            });
        }
        view.findViewById(R.id.btn_send_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that is empty after trimming is ignored; the box is cleared before sending.
                final String text = mEtMessage.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    mEtMessage.setText(null);
                    send(text);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Nav nav = getNav();
        // A reply typed in a notification arrives as the Nav's MESSAGE value.
        final String reply = nav == null ? null : nav.get(Nav.MESSAGE);
        // a reply is sent once, not again when the screen is made anew
        send(savedInstanceState == null ? reply : null);
    }

    /**
     * Sends the text to the attendee (with nothing to send, only syncs) and shows the messages
     */
    private void send(@Nullable String text) {
        final String uid = getAttendeeUid();
        // Shows what is stored before the server answers.
        load();
        // Without an attendee uid, no attendee is passed; a null text only syncs.
        new ActionMessageSend(getActivity(), uid == null ? null : Attendee.helper().createWithUid(uid), text, new AuthAction.IListener() {
            @Override
            public void complete(@NonNull AuthAction action, boolean success, @Nullable AppError error) {
                // Reloads on success or failure.
                load();
            }
        }).enqueue();
    }

    /**
     * Reads the conversation off the main thread, oldest first
     */
    private void load() {
        final String uid = getAttendeeUid();
        final DataObject dataSet = Model.sharedInstance().getLoadedDataSet();
        // With no loaded data set, nothing is read and the rows stay as they are.
        if (dataSet == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final FilterSet filters = new FilterSet();
                filters.masterType = dataSet;
                filters.messageType = 0;
                final String me = Attendee.myAttendeeUid();
                final List<String> lines = new ArrayList<>();
                final List<String> others = new ArrayList<>();
                for (DataObject obj : Message.helper().listForFilters(filters, DataObject.Sort.SORT_DATE)) {
                    final Message message = (Message) obj;
                    final boolean fromMe = TextUtils.equals(me, message.getSenderUid());
                    if (uid == null ? fromMe || TextUtils.equals(me, message.getRecipientUid())
                            : uid.equals(message.getSenderUid()) || uid.equals(message.getRecipientUid())) {
                        final DataObject sender = Attendee.helper().findByUid(message.getSenderUid());
                        // An unknown sender shows the body alone; otherwise the row reads "Name:
                        // body".
                        lines.add((sender == null ? "" : sender.getName() + ": ") + message.getBody());
                        others.add(fromMe ? message.getRecipientUid() : message.getSenderUid());
                    }
                }
                Util.runOnUiThread(Messages_F.this, new Runnable() {
                    @Override
                    public void run() {
                        // Both lists are cleared and refilled in the same UI step, so row
                        // positions keep matching mOthers.
                        mAdapter.clear();
                        mOthers.clear();
                        mOthers.addAll(others);
                        mAdapter.addAll(lines);
                    }
                });
            }
        }).start();
    }

    @Override
    public FragmentPlacement getFragmentPlacement() {
        return FragmentPlacement.SLAVE;
    }
}
