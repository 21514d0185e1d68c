package com.selbero.azimov.util;

import android.support.annotation.NonNull;

import com.selbero.azimov.interfaces.DetailsSection;

/**
 * Rules for which sections a details page holds.
 */
public final class SectionUtil {

    /**
     * A section goes on the details page unless it says it is not to be attached; a hidden one is
     * added and may show later
     */
    public static boolean shouldAdd(@NonNull DetailsSection section) {
        // Any status other than NOT_ATTACHED adds the section, including hidden ones.
        return section.getStatus() != DetailsSection.Status.NOT_ATTACHED;
    }

    private SectionUtil() {
    }
}
