/*
 * Checks how FavoriteFactory's Favorite steps a data object through favourite degrees under a
 * CONFIG_favorite_tabs setting written before FavoritesSupport.start. The session tab allows three
 * degrees, so three taps take a session's status from 0 to 1 to 2 and back to 0. A Venue, outside
 * that tab, goes from none to favourite and back in two taps.
 */
package com.selbero.azimov.model;

import static org.junit.Assert.assertEquals;

import com.selbero.azimov.Controller;
import com.selbero.azimov.FavoritesSupport;
import com.selbero.azimov.enums.FavoriteStatus;
import com.selbero.azimov.factories.FavoriteFactory;
import com.selbero.azimov.interfaces.Favorite;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** The favourite degree rule: a tap steps to the next degree the favourite tabs allow, then back to none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Controller.class)
public class DataObjectFavoriteTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // The event gives its sessions three degrees (none, favourite, must see); others keep two.
        server.putRow("schedule", "1001", "kv", new JSONObject().put("key", "CONFIG_favorite_tabs").put("value",
                "[{\"tab_name\":\"Sessions\",\"sql_table\":\"event\",\"type\":\"e\",\"types\":[\"event\"],\"max_favorite_degree\":3}]"));
        FavoritesSupport.start(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void degreesCycleUpToTheTabsMaximumThenBackToNone() {
        Event session = new Event(3);
        Favorite favorite = FavoriteFactory.getInstance().getFavorite(session);
        // The first two taps both report FAVORITED while the stored status climbs from 1 to 2.
        assertEquals(FavoriteStatus.FAVORITED, favorite.updateFavoriteStatus());
        assertEquals(FavoriteStatus.FAVORITED, favorite.updateFavoriteStatus());
        assertEquals(2, session.getFavoriteStatus());
        // At the tab's maximum the next tap wraps back to none, status 0.
        assertEquals(FavoriteStatus.UNFAVORITED, favorite.updateFavoriteStatus());
        assertEquals(0, session.getFavoriteStatus());

        // Venues take the two-degree cycle, so their second tap already unfavourites.
        Favorite venue = FavoriteFactory.getInstance().getFavorite(new Venue(1));
        assertEquals(FavoriteStatus.FAVORITED, venue.updateFavoriteStatus());
        assertEquals(FavoriteStatus.UNFAVORITED, venue.updateFavoriteStatus());
    }
}
