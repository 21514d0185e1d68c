package com.selbero.azimov.interfaces;

import android.support.annotation.NonNull;

import com.selbero.azimov.pojo.TicketStatus;
import com.selbero.azimov.view.TicketView;

/**
 * Fills a {@link TicketView} with a session's ticket status
 */
public interface ITicketViewFactory {

    /**
     * Builds the view's content for the first status known
     */
    void mergeView(@NonNull TicketStatus status, @NonNull TicketView view);

    /**
     * Brings the view's content up to a newer status
     */
    void updateView(@NonNull TicketStatus status, @NonNull TicketView view);
}
