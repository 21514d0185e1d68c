package com.selbero.azimov.otto;

/**
 * Posted when ticket statuses were fetched again; ticket views read theirs anew.
 */
public class TicketStatusUpdate {
}
