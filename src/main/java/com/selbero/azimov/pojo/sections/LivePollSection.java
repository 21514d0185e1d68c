/*
 * Live polls variant of the session live section. It supplies SessionLiveSection with the
 * poll-specific holder id, login placeholder image, login message, fragment and count type, while
 * the shared behaviour stays in the parent. The two bus handlers only forward to the parent.
 */
package com.selbero.azimov.pojo.sections;

import android.database.Cursor;
import android.support.v4.app.Fragment;

import com.squareup.otto.Subscribe;
import com.selbero.azimov.R;
import com.selbero.azimov.Settings;
import com.selbero.azimov.enums.CountFor;
import com.selbero.azimov.fragments.SessionLivePolls_F;
import com.selbero.azimov.interfaces.DetailsView;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.services.AttendeeApi;

public class LivePollSection extends SessionLiveSection {

    /**
     * List Holder id
     */
    private static final int HOLDER_ID = 128;

    @Override
    @Subscribe
    public void onAttendeeLogin(AttendeeApi.OnAttendeeLogin login) {
        super.onAttendeeLogin(login);
    }

    @Override
    @Subscribe
    public void onAttendeeDbDownload(AttendeeApi.OnAttendeeDbReady ready) {
        super.onAttendeeDbDownload(ready);
    }

    /**
     * C'tor
     *
     * @param info       to draw from
     * @param view       to attach to
     * @param dataObject associated
     */
    public LivePollSection(Cursor info, DetailsView view, DataObject dataObject) {
        super(info, view, dataObject);
    }

    @Override
    protected int getHolderId() {
        return HOLDER_ID;
    }

    @Override
    protected int getLoginDrawableId() {
        return R.drawable.placeholder_polls;
    }

    @Override
    protected String getLoginMessage() {
        return Settings.getString("SEMANTICS_session_live_polls_login_title", R.string.list_polls_login);
    }

    @Override
    protected Fragment getSessionFragment() {
        // A new fragment instance is built on every call.
        return new SessionLivePolls_F();
    }

    @Override
    protected CountFor getCountFor() {
        return CountFor.polls;
    }
}
