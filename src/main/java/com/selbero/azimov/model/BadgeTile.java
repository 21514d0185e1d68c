package com.selbero.azimov.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.pritelor.core.model.AttendeeStatus;
import com.pritelor.core.model.DataObject;
import com.pritelor.core.model.Lead;
import com.pritelor.core.model.Match;
import com.selbero.azimov.Controller;
import com.selbero.azimov.R;
import com.selbero.azimov.factories.ProfileTileFactory;

import org.json.JSONObject;

/**
 * A profile tile with a count on it. Its "badge" kind names what is counted: "messages" (unread
 * direct messages), "matches" (the matches found for me) or "leads" (leads not synced yet).
 */
public class BadgeTile extends ProfileTileFactory.NavTile {

    @NonNull
    private final String mBadge;

    public BadgeTile(@NonNull JSONObject jso) {
        super(jso);
        // optString gives "" for a missing key, so mBadge is never null in the switch.
        mBadge = jso.optString("badge");
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_profile_tile_badge;
    }

    @Override
    public boolean hasBadge() {
        return true;
    }

    /**
     * The count, or empty when it is zero or unknown
     */
    @Override
    public String getBadgeCount(Context context) {
        int count = 0;
        // An unknown kind keeps count at 0 and shows no badge.
        switch (mBadge) {
            case "messages":
                final String unread = AttendeeStatus.sharedInstance().getUnreadMessages();
                // The server's count is shown as it comes, except "0", which hides the badge.
                return unread == null || "0".equals(unread) ? "" : unread;
            case "matches":
                // Counts the matches listed with no filters.
                count = Match.helper().listForFilters(null, DataObject.Sort.SORT_DEFAULT).length;
                break;
            case "leads":
                count = Lead.allLeads(true).size();
                break;
        }
        // e.g. 3 leads give "3"; none gives "", which hides the badge.
        return count == 0 ? "" : String.valueOf(count);
    }

    public Drawable getBadgeDrawable() {
        // A new drawable on every call, so tiles don't share its state.
        return Theme.DrawableBuilder.with(Controller.getContext()).res(R.drawable.my_profile_tile_badge_bg).build();
    }
}
