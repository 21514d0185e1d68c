/*
 * Checks the local store that holds the user's own agenda items, apart from the downloaded event
 * data. Items made through AgendaItem.helper are listed by type in start order and are read back
 * after a new Model. Opening the store again leaves its schema and rows unchanged. No server is
 * started; startCore is given null.
 */
package com.pritelor.core.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pritelor.core.CoreTestSupport;
import com.pritelor.core.util.SqliteDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;

/** The store of the user's own data: personal agenda items, and its migrations. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

    @Before
    public void setUp() {
        // No server is passed, because these tests touch only the local store.
        CoreTestSupport.startCore(null);
    }

    /**
     * Hours are offsets from one fixed instant, so at(12) is exactly 11 hours after at(1). Items
     * therefore sort by the hour they are given.
     */
    private static Date at(int hour) {
        return new Date(1_805_000_000_000L + hour * 3_600_000L);
    }

    private static AgendaItem item(String uid, String name, String type, int hour) {
        AgendaItem item = (AgendaItem) AgendaItem.helper().createWithUid(uid);
        // The item is read back after a new Model without any save call, so update is what stores
        // it. The end time is at(hour + 1), which makes each item last one hour.
        item.update(name, type, null, "Congress Hall", at(hour), at(hour + 1), null, "notes");
        return item;
    }

    private static String[] uids(DataObject[] objs) {
        String[] uids = new String[objs.length];
        for (int i = 0; i < objs.length; i++) {
            uids[i] = objs[i].getUid();
        }
        return uids;
    }

    @Test
    public void agendaItemsAreKeptAndListedByTypeInTimeOrder() {
        item("lunch", "Lunch", "Analyst", 12);
        item("breakfast", "Breakfast", "Analyst", 8);
        item("dinner", "Dinner", "Client", 19);

        FilterSet filters = new FilterSet();
        filters.agendaItemType = "Analyst";
        // Only the two Analyst items come back, in start order: breakfast at hour 8 comes before
        // lunch at 12, though lunch was made first.
        DataObject[] analyst = AgendaItem.helper().listForFilters(filters, DataObject.Sort.SORT_DATE);
        assertArrayEquals(new String[]{"breakfast", "lunch"}, uids(analyst));
        // First and last by start time look across all types, so dinner, a Client item at hour 19,
        // is the last.
        assertEquals("breakfast", AgendaItem.helper().getFirstByTimeStart().getUid());
        assertEquals("dinner", AgendaItem.helper().getLastByTimeStart().getUid());

        // Read back from the database by a new model, not from the object cache.
        Model.initialize(RuntimeEnvironment.getApplication());
        DataObject lunch = AgendaItem.helper().findByUid("lunch");
        assertEquals("Lunch", lunch.getName());
        assertEquals(at(12), lunch.getTimeStart());
        // update was given only the venue's name, yet getVenue returns an object with that name.
        assertEquals("Congress Hall", lunch.getVenue().getName());
        // An unknown uid gives null.
        assertNull(AgendaItem.helper().findByUid("brunch"));
    }

    @Test
    public void openingTheStoreAgainLeavesItsTablesAndRowsAsTheyAre() {
        item("lunch", "Lunch", "Analyst", 12);
        SqliteDB store = Model.sharedInstance().getLocalStore();
        // The schema is every stored CREATE statement, sorted by name so the comparison does not
        // depend on row order.
        String[] schema = store.getStrings("SELECT sql FROM sqlite_master WHERE sql IS NOT NULL ORDER BY name");

        // A new Model opens the same store file again; the equal schema below shows this opening
        // added or changed no table.
        Model.initialize(RuntimeEnvironment.getApplication());
        SqliteDB reopened = Model.sharedInstance().getLocalStore();
        assertEquals(Arrays.asList(schema),
                Arrays.asList(reopened.getStrings("SELECT sql FROM sqlite_master WHERE sql IS NOT NULL ORDER BY name")));
        // The row made before the store was opened again is still there.
        assertEquals("Lunch", reopened.getString("SELECT name FROM agenda_item WHERE uid = ?", "lunch"));
    }
}
