/*
 * Lists social messages and asks SocialMessageController for more as rows are bound. Each bind
 * compares the row with message IDs stored in Prefs under keys derived from mTag. A pull is
 * requested when the row matches the stored refresh ID, or when it is the last row. No requests
 * are made until setController is called, and setTag selects which stored keys apply.
 */
package com.selbero.azimov.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selbero.azimov.Controller;
import com.selbero.azimov.R;
import com.selbero.azimov.controllers.SocialMessageController;
import com.selbero.azimov.model.Prefs;
import com.selbero.azimov.model.SocialMessage;
import com.selbero.azimov.util.PSNUtil;
import com.selbero.azimov.viewholders.SocialMessageHolder;

import java.util.ArrayList;
import java.util.List;

public class SocialMessagesAdapter extends RecyclerView.Adapter<SocialMessageHolder> {
    List<SocialMessage> mMessages = new ArrayList<>();
    private String mTag;
    private SocialMessageController mController;

    @Override
    public SocialMessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(Controller.getContext()).inflate(R.layout.social_message, parent, false);
        return new SocialMessageHolder(layout);
    }

    @Override
    public void onBindViewHolder(SocialMessageHolder holder, int position) {
        SocialMessage message = mMessages.get(position);
        holder.bind(message);

        // Runs on every bind, including rebinds while scrolling, so the same ID can be requested
        // more than once.
        checkIfShouldAskForMessages(message.getUUID(), position);
    }

    private void checkIfShouldAskForMessages(String curMessageUUID, int position) {
        // If the current row matches the stored refresh ID, the pull starts from that ID.
        // Otherwise, only the last row triggers a pull, using the stored last-message ID. An empty
        // or null ID requests nothing.
        String refreshUUID = Prefs.getInstance().get("last_social_message_id" + PSNUtil.getTagPref(mTag), "");

        if (mController != null) {
            String messageUUID = null;

            if (refreshUUID.equals(curMessageUUID)) {
                messageUUID = curMessageUUID;
            } else if (position == getItemCount() - 1) {
                messageUUID = Prefs.getInstance().get(PSNUtil.getLastMessageKey(mTag), "");
            }

            if (!TextUtils.isEmpty(messageUUID)) {
                mController.pullNextMessages(messageUUID);
            }
        }
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    /**
     * The given list becomes the backing list as-is and every row is redrawn.
     */
    public void updateAdapter(List<SocialMessage> messages) {
        mMessages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    public void setController(SocialMessageController socialMessageController) {
        mController = socialMessageController;
    }
}
