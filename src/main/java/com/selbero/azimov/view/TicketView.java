/*
 * Container for the ticket identified by a serial, whose children are filled in by an
 * ITicketViewFactory supplied by the caller. init stores the serial and the factory, and if
 * TicketApi already has a status it asks the factory to merge the initial view. After that, each
 * TicketStatusUpdate on the Otto bus re-reads the status and asks the factory to update the view.
 * The view is registered on the bus only between attach and detach, and init must run before any
 * update is delivered.
 */
package com.selbero.azimov.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.squareup.otto.Subscribe;
import com.selbero.azimov.interfaces.ITicketViewFactory;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.otto.TicketStatusUpdate;
import com.selbero.azimov.pojo.TicketStatus;
import com.selbero.azimov.services.TicketApi;
import com.selbero.azimov.util.Util;

public class TicketView extends RelativeLayout {

    private ITicketViewFactory mFactory;


    private String mOriginalSerial;

    /**
     * Padding in pixels; stays -1 until initView converts 5 dp.
     */
    private int mPadding = -1;

    public TicketView(Context context) {
        super(context);
        initView();
    }

    public TicketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TicketView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TicketView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Shared by every constructor: centers the children vertically and applies the same 5 dp
     * padding on all four sides.
     */
    private void initView() {
        mPadding = Util.dpToPixel(5);

        setGravity(RelativeLayout.CENTER_VERTICAL);
        setPadding(mPadding, mPadding, mPadding, mPadding);
    }

    public void init(String serial, ITicketViewFactory factory) {
        mFactory = factory;
        mOriginalSerial = serial;

        // A null status means TicketApi has nothing for this serial yet, so mergeView is skipped
        // and only later updates reach the factory, through updateView.
        TicketStatus status = getTicketStatus();

        // first view merge
        if (status != null) {
            mFactory.mergeView(status, this);
        }
    }

    @Nullable
    private TicketStatus getTicketStatus() {
        TicketApi api = TicketApi.getInstance();

        return api.getStatusFor(mOriginalSerial);
    }


    // receive ticket status updates from the bus
    @Subscribe
    public void onUpdate(TicketStatusUpdate event) {
        TicketStatus status = getTicketStatus();
        if (status != null) {
            mFactory.updateView(status, this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        BusProvider.register(this);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        BusProvider.unregister(this);
        super.onDetachedFromWindow();
    }
}
