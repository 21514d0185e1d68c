/*
 * Narrows the inherited schedule list to events in one category, and optionally in all of that
 * category's leaf categories, by adding an SQL join to the query builder supplied by Schedule_F.
 * Bus handlers are re-declared here so Otto finds them. A new ScheduleFilters event reruns the
 * same refresh path with a null event.
 */
package com.selbero.azimov.fragments;

import android.os.Bundle;

import com.squareup.otto.Subscribe;
import com.selbero.azimov.model.Category;
import com.selbero.azimov.model.EventCategory;
import com.selbero.azimov.model.EventsQueryBuilder;
import com.selbero.azimov.otto.ScheduleFilters;
import com.selbero.azimov.services.EventbriteApi;
import com.selbero.azimov.services.RegistrationSession;

import java.util.Set;

public class ScheduleInCategory_F extends Schedule_F {

    @Override
    @Subscribe
    public void onRefreshListToday(Schedule_Activity_Fragment.RefreshListToday event) {
        super.onRefreshListToday(event);
    }

    @Subscribe
    public void onNewScheduleFilters(ScheduleFilters filters) {
        // The filter payload is not read here; the refresh is called with null, so the parent
        // handler must accept a null event.
        super.onRefreshListToday(null);
    }

    @Subscribe
    @Override
    public void onRegistrationStateChanged(RegistrationSession.OnRegistrationStateChanged registrationStateChanged) {
        super.onRegistrationStateChanged(registrationStateChanged);
    }

    @Override
    @Subscribe
    public void onEventbriteSynced(EventbriteApi.OnEventbriteSynced eventbriteSynced) {
        super.onEventbriteSynced(eventbriteSynced);
    }

    @Override
    protected boolean registerBusProviderOnResumeOnPause() {
        return true;
    }

    @Override
    protected EventsQueryBuilder getEventsQueryBuilder(Bundle savedInstanceState) {

        EventsQueryBuilder qb = super.getEventsQueryBuilder(savedInstanceState);

        Bundle args = getArguments();

        // Without a category serial in the arguments, the parent's query builder is returned
        // unchanged.
        if (args.containsKey(Category.KEY_SERIAL)) {
            long selectedCategoryFromCatList = args.getLong(Category.KEY_SERIAL);

            // -1 means no category was chosen, and no join is added.
            if (selectedCategoryFromCatList != -1) {
                String categoryFromListCSV = Long.toString(selectedCategoryFromCatList);

                boolean allLeavesInCategory;
                // An explicit argument wins over the navigation's allLeaves flag.
                if (args.containsKey("KEY_ALL_LEAVES_IN_CATEGORY")) {
                    allLeavesInCategory = args.getBoolean("KEY_ALL_LEAVES_IN_CATEGORY", false);
                } else {
                    allLeavesInCategory = getNavFromArgs().getAllLeaves();
                }

                // Example: category 5 with leaves 7 and 9 gives the list "5,7,9", so events linked
                // to any of them match.
                if (allLeavesInCategory) {
                    EventCategory eventCategory = new EventCategory(selectedCategoryFromCatList);
                    Set<Long> leavesCategories = eventCategory.getLeavesCategories(getActivity());
                    for (Long leavesCategory : leavesCategories) {
                        categoryFromListCSV += "," + leavesCategory;
                    }
                }

                // Joins each event to its category links and keeps only rows whose category is in
                // the list built above.
                qb.withExtraJoin(" JOIN event_event_category_links eecl_cat_list "
                        + " ON event.serial = eecl_cat_list.event AND "
                        + "eecl_cat_list.event_category IN (" + categoryFromListCSV + ")");
            }
        }

        return qb;
    }
}
