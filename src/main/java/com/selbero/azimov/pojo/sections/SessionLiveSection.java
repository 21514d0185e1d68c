package com.selbero.azimov.pojo.sections;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selbero.azimov.enums.CountFor;
import com.selbero.azimov.interfaces.DetailsView;
import com.selbero.azimov.interfaces.LifeCycleObserver;
import com.selbero.azimov.interfaces.OnFinishResultListener;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.services.AttendeeApi;
import com.selbero.azimov.services.SessionLiveApi;
import com.selbero.azimov.util.Util;

import org.json.JSONObject;

/**
 * A live part of a session (stream, polls, radar): its fragment, in a holder of its own id, once
 * I am logged in and the attendee database is there; before that, a prompt to log in. Subclasses
 * re-declare the bus handlers with {@code @Subscribe}; the section hears them until its screen goes.
 */
public abstract class SessionLiveSection extends DetailsSectionImpl implements LifeCycleObserver {

    /** The argument of the session fragment naming the session */
    public static final String ARG_SESSION_SERIAL = "session_serial";

    /**
     * This is null until initView. Login and database events that arrive before then are ignored.
     */
    private FrameLayout mHolder;
    /**
     * This flag ensures the bus registration is undone once, and only if it was made.
     */
    private boolean mRegistered;
    /** The count shown in the tab title, 0 for none */
    private int mCount;

    public SessionLiveSection(Cursor info, DetailsView view, DataObject dataObject) {
        super(info, view, dataObject);
    }

    /** The id of the view holding the fragment; unique per kind of live section */
    protected abstract int getHolderId();

    protected abstract int getLoginDrawableId();

    protected abstract String getLoginMessage();

    protected abstract Fragment getSessionFragment();

    /** What the tab count counts */
    protected abstract CountFor getCountFor();

    @Override
    protected View initView() {
        mHolder = new FrameLayout(mContext);
        // The id must be set before the fragment transaction, which finds its container by this
        // id. It is unique per kind, so two live sections never share a holder.
        mHolder.setId(getHolderId());
        // Registering here lets later login and database-ready events rebuild the content.
        mRegistered = true;
        BusProvider.register(this);
        showContent();
        return mHolder;
    }

    private void showContent() {
        // showContent runs again after login and database download, so the old prompt or content
        // is cleared first.
        mHolder.removeAllViews();
        final AttendeeApi api = AttendeeApi.getInstance();
        // Both login and the attendee database are needed. If either is missing, the login prompt
        // is shown.
        if (api.isLoggedIn(mContext) && api.isDBPresent(mContext)) {
            final Fragment fragment = getSessionFragment();
            final Bundle args = new Bundle();
            // The fragment finds its session under ARG_SESSION_SERIAL.
            args.putInt(ARG_SESSION_SERIAL, mDataObject.serial());
            fragment.setArguments(args);
            mActivity.getSupportFragmentManager().beginTransaction()
                    .replace(getHolderId(), fragment).commitAllowingStateLoss();
            SessionLiveApi.getInstance().getInfo(mDataObject, new OnFinishResultListener<JSONObject>() {
                @Override
                public void onFinish(Boolean success, JSONObject info) {
                    // The tab count is refreshed from the session info once it arrives.
                    setCount(getCountFor().getCount(info));
                }
            });
        } else {
            final TextView prompt = new TextView(mContext);
            prompt.setText(getLoginMessage());
            prompt.setGravity(Gravity.CENTER);
            prompt.setCompoundDrawablesWithIntrinsicBounds(0, getLoginDrawableId(), 0, 0);
            final int padding = Util.dpToPixel(24);
            prompt.setPadding(padding, padding, padding, padding);
            prompt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A completed login comes back through onAttendeeLogin, which rebuilds the
                    // content.
                    AttendeeApi.getInstance().login(mActivity, null);
                }
            });
            mHolder.addView(prompt);
        }
    }

    /**
     * @return the count for the tab title, e.g. " (3)"; empty without one
     */
    public String getTabCount() {
        // For example, 3 gives " (3)", and 0 or less gives "".
        return mCount > 0 ? " (" + mCount + ")" : "";
    }

    /**
     * Keeps the number of {@link #getCountFor()} items of the session, shown in the tab title
     */
    public void setCount(int count) {
        mCount = count;
        // The listener is told so the tab title is read again with the new count.
        mUpdateListener.onSectionUpdate(this);
    }

    public void onAttendeeLogin(AttendeeApi.OnAttendeeLogin login) {
        if (mHolder != null) {
            showContent();
        }
    }

    public void onAttendeeDbDownload(AttendeeApi.OnAttendeeDbReady ready) {
        if (mHolder != null) {
            showContent();
        }
    }

    @Override
    public void onDestroy() {
        // The flag makes a second onDestroy a no-op instead of a second unregister.
        if (mRegistered) {
            mRegistered = false;
            BusProvider.unregister(this);
        }
    }
}
