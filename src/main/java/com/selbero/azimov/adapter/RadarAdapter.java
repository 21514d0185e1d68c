/*
 * Feeds a RecyclerView with a current-user row at position 0, followed by grouped sections built
 * from four lists. Each setter replaces one list and rebuilds mMasterList. That list flattens the
 * groups in the order speakers, social, favorites, attendees, and puts a title row before each
 * non-empty group. Adapter positions run one ahead of mMasterList indexes. View types are TYPE
 * ordinals, so getItemViewType and onCreateViewHolder both depend on the enum order.
 */
package com.selbero.azimov.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selbero.azimov.R;
import com.selbero.azimov.Settings;
import com.selbero.azimov.model.Attendee;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.model.Index;
import com.selbero.azimov.model.TitleObject;
import com.selbero.azimov.services.AttendeeApi;
import com.selbero.azimov.view.HeaderView;
import com.selbero.azimov.viewholders.AttendeeViewHolder;
import com.selbero.azimov.viewholders.DataObjectViewHolder;
import com.selbero.azimov.viewholders.HeaderViewHolder;
import com.selbero.azimov.viewholders.IndexSubtitleViewHolder;
import com.selbero.azimov.viewholders.UserViewHolder;

import java.util.ArrayList;

public class RadarAdapter extends RecyclerView.Adapter<DataObjectViewHolder> {
    private final Activity mActivity;
    private ArrayList<Attendee> mSocialFriends = new ArrayList<>();
    private ArrayList<Attendee> mFavoritedAttendees = new ArrayList<>();
    private ArrayList<Attendee> mAttendees = new ArrayList<>();
    private ArrayList<Index> mSpeakers = new ArrayList<>();

    /**
     * Holds every row except the user row, so adapter position p reads index p - 1.
     */
    private ArrayList<DataHolder> mMasterList = new ArrayList<>();

    /**
     * One row: type selects the view holder, and object is what gets bound into it.
     */
    private class DataHolder {
        public final boolean isTitle;
        public final TYPE type;
        public final DataObject object;

        public DataHolder(TYPE type, DataObject object, boolean isTitle) {
            this.type = type;
            this.object = object;
            this.isTitle = isTitle;
        }

        public DataHolder(TYPE type, DataObject object) {
            this(type, object, false);
        }
    }

    /**
     * Ordinals are the RecyclerView view-type ints. The code converts them back with values(), so
     * reordering the constants stays consistent on both sides. title marks section headers and
     * user marks row 0.
     */
    enum TYPE {
        social,
        favorite,
        attendee,
        speaker,
        user,
        title
    }

    public RadarAdapter(Activity activity) {
        mActivity = activity;
    }

    public void setSocialFriends(ArrayList<Attendee> socialFriends) {
        mSocialFriends = socialFriends;
        updateMasterList();
    }

    /**
     * The order of these calls fixes the section order on screen. The list is cleared first, so no
     * rows pile up across setter calls, and notifyDataSetChanged redraws every row.
     */
    private void updateMasterList() {
        mMasterList.clear();
        addToMaster(mSpeakers, TYPE.speaker);
        addToMaster(mSocialFriends, TYPE.social);
        addToMaster(mFavoritedAttendees, TYPE.favorite);
        addToMaster(mAttendees, TYPE.attendee);
        notifyDataSetChanged();
    }

    /**
     * An empty list adds nothing, not even its title. Example: two speakers and three empty lists
     * give title, speaker, speaker, so getItemCount returns 4.
     */
    private void addToMaster(ArrayList<? extends DataObject> list, TYPE type) {
        if (list.size() > 0) {
            String title = getTitleFromType(type);
            mMasterList.add(new DataHolder(TYPE.title, new TitleObject(title)));
            for (DataObject object : list) {
                mMasterList.add(new DataHolder(type, object));
            }
        }
    }

    /**
     * Each heading is read from Settings by key, with a string resource as fallback, or an empty
     * string for attendees. The title and user types fall through and return null, but addToMaster
     * is only called with the four list types.
     */
    private String getTitleFromType(TYPE type) {
        String title = null;
        switch(type) {
            case social:
                title = Settings.getString("SEMANTICS_radar_social_title", R.string.SEMANTICS_radar_social_title);
                break;
            case attendee:
                title = Settings.getString("SEMANTICS_attendee_list_attendees_title", "");
                break;
            case favorite:
                title = Settings.getString("SEMANTICS_radar_favorites_title", R.string.my_connections);
                break;
            case speaker:
                title = Settings.getString("SEMANTICS_radar_speakers_title", R.string.speakers);
                break;
        }
        return title;
    }

    public void setFavorited(ArrayList<Attendee> favorited) {
        mFavoritedAttendees = favorited;
        updateMasterList();
    }

    public void setAttendees(ArrayList<Attendee> attendees) {
        mAttendees = attendees;
        updateMasterList();
    }

    public void setSpeakers(ArrayList<Index> speakers) {
        mSpeakers = speakers;
        updateMasterList();
    }

    @Override
    public DataObjectViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewTypeNum) {
        // Reverses the ordinal returned by getItemViewType.
        TYPE type = TYPE.values()[viewTypeNum];

        Context context = viewGroup.getContext();
        DataObjectViewHolder holder = null;

        switch (type) {
            case speaker: {
                View vwIndex = LayoutInflater.from(context).inflate(R.layout.row_3lines, viewGroup, false);
                holder = new IndexSubtitleViewHolder(vwIndex);
                break;
            }
            case social:
            case attendee:
            case favorite: {
                View vwAttendee = LayoutInflater.from(context).inflate(R.layout.row_attendee, viewGroup, false);
                AttendeeViewHolder attendeeHolder = new AttendeeViewHolder(vwAttendee);
                // Attendee-style rows are created with their separator hidden.
                attendeeHolder.showSeparator(false);

                holder = attendeeHolder;
                break;
            }
            case title: {
                // The header is built with empty text and zero, and underline display is turned
                // off.
                HeaderView hvHeader = new HeaderView(viewGroup.getContext(), "", 0, "", "");
                hvHeader.showUnderline(false);
                holder = new HeaderViewHolder(hvHeader);
                break;
            }
            case user: {
                View vwUser = LayoutInflater.from(context).inflate(R.layout.make_me_visible, viewGroup, false);
                holder = new UserViewHolder(vwUser);
                break;
            }
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(DataObjectViewHolder holder, int position) {
        DataObject dataObject;

        // Row 0 is bound to the current attendee from AttendeeApi, matching the user view type
        // returned for position 0.
        if (position == 0) {
            dataObject = AttendeeApi.getInstance().getCurrentAttendee();
        } else {
            DataHolder dataHolder = mMasterList.get(position - 1);
            dataObject = dataHolder.object;
        }

        holder.bindDataObject(dataObject, mActivity);
    }

    @Override
    public int getItemCount() {
        // The extra row is the user row, so the count is at least 1 even when all four lists are
        // empty.
        return mMasterList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE.user.ordinal();
        } else {
            DataHolder holder = mMasterList.get(position - 1);
            return holder.type.ordinal();
        }
    }
}
