package com.selbero.azimov.enums;

/**
 * The order in which queued network tasks run: higher priorities first.
 */
public enum NetworkPriority {
    /**
     * Declared lowest first, so reordering changes ordinal() and compareTo results.
     */
    LOW,
    NORMAL,
    HIGH
}
