/*
 * Checks that favourites and notes go to the server with the logged-in account and come back when
 * that account syncs again, against a StandInServer started for each test. syncFavorites and
 * syncNotes log in as the given user, start the sync and poll until its callback gives a result,
 * which they return. Switching between two accounts and syncing each time shows that the local
 * marks are replaced by the syncing account's own set.
 */
package com.selbero.azimov.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.selbero.azimov.Controller;
import com.selbero.azimov.FavoritesSupport;
import com.selbero.azimov.factories.FavoriteFactory;
import com.selbero.azimov.model.Event;
import com.selbero.azimov.model.Venue;
import com.selbero.azimov.model.userData.NoteFavorites;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** Favourites and notes are synced with the account; the stand-in keeps them per user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Controller.class)
public class FavoriteSyncApiTest {

    /**
     * A second account, used to show that syncing another user replaces the local favourites and
     * notes.
     */
    private static final String OTHER_USER = "ben@standin.test";

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() {
        server = StandInServer.start();
        // Prepares the app against this server; the Application it returns is the context handed
        // to each sync.
        app = FavoritesSupport.start(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private boolean syncFavorites(String user) throws Exception {
        FavoritesSupport.logIn(server, user);
        // A one-element array so the lambda can set the result; null means the callback has not
        // run yet, which is what waitFor polls for.
        final Boolean[] result = new Boolean[1];
        // The callback's second argument is not used.
        FavoriteSyncApi.getInstance().syncFavorites(app, (success, nothing) -> result[0] = success);
        FavoritesSupport.waitFor(() -> result[0] != null);
        return result[0];
    }

    private boolean syncNotes(String user) throws Exception {
        FavoritesSupport.logIn(server, user);
        final Boolean[] result = new Boolean[1];
        NoteSyncApi.getInstance().syncNotes(app, (success, nothing) -> result[0] = success);
        FavoritesSupport.waitFor(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void favouritesAreKeptWithTheAccountAndComeBackWithIt() throws Exception {
        // updateFavoriteStatus toggles the mark: this call marks, and the call further down
        // unmarks.
        FavoriteFactory.getInstance().getFavorite(new Event(1)).updateFavoriteStatus();
        FavoriteFactory.getInstance().getFavorite(new Venue(2)).updateFavoriteStatus();
        assertTrue(syncFavorites(FavoritesSupport.USER));
        // A successful sync records a last sync date for the event type.
        assertTrue(FavoriteSyncApi.getInstance().getLastSyncDate("event") != null);

        // Another account on this device has none of them.
        assertTrue(syncFavorites(OTHER_USER));
        assertFalse(new Event(1).isFavorite());
        assertFalse(new Venue(2).isFavorite());

        assertTrue(syncFavorites(FavoritesSupport.USER));
        assertTrue(new Event(1).isFavorite());
        assertTrue(new Venue(2).isFavorite());

        // Unmarking is synced too.
        FavoriteFactory.getInstance().getFavorite(new Event(1)).updateFavoriteStatus();
        // The unmark is sent as this account, then both accounts sync in turn, so the final state
        // has to come back from the server.
        assertTrue(syncFavorites(FavoritesSupport.USER));
        assertTrue(syncFavorites(OTHER_USER));
        assertTrue(syncFavorites(FavoritesSupport.USER));
        assertFalse(new Event(1).isFavorite());
        assertTrue(new Venue(2).isFavorite());
    }

    @Test
    public void notesAreKeptWithTheAccountAndComeBackWithIt() throws Exception {
        NoteFavorites.saveNote(app, new Event(3), "Bring earplugs");
        assertTrue(syncNotes(FavoritesSupport.USER));

        assertTrue(syncNotes(OTHER_USER));
        assertNull(NoteFavorites.getNote(app, new Event(3)));

        assertTrue(syncNotes(FavoritesSupport.USER));
        assertEquals("Bring earplugs", NoteFavorites.getNote(app, new Event(3)));
    }

    @Test
    public void aRefusedSyncLeavesTheFavouritesAsTheyAre() throws Exception {
        FavoriteFactory.getInstance().getFavorite(new Event(1)).updateFavoriteStatus();
        // A token the server did not issue
        Sync.getPreference(com.selbero.azimov.model.Model.getPid()).put(Sync.PREF_TOKEN, "forged");
        final Boolean[] result = new Boolean[1];
        FavoriteSyncApi.getInstance().syncFavorites(app, (success, nothing) -> result[0] = success);
        FavoritesSupport.waitFor(() -> result[0] != null);

        assertFalse(result[0]);
        assertTrue(new Event(1).isFavorite());
        assertNull(FavoriteSyncApi.getInstance().getLastSyncDate("event"));
    }
}
