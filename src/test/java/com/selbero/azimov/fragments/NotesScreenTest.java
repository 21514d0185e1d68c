package com.selbero.azimov.fragments;

import static com.selbero.azimov.FavoritesSupport.page;
import static com.selbero.azimov.FavoritesSupport.row;
import static com.selbero.azimov.FavoritesSupport.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.selbero.azimov.Controller;
import com.selbero.azimov.FavoritesSupport;
import com.selbero.azimov.R;
import com.selbero.azimov.model.Event;
import com.selbero.azimov.model.Venue;
import com.selbero.azimov.model.userData.NoteFavorites;
import com.selbero.azimov.view.BottomBarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import standin.StandInServer;

/** My notes (/notes), per type of object, synced when logged in, and exported. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Controller.class)
public class NotesScreenTest {

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() {
        server = StandInServer.start();
        app = FavoritesSupport.start(server);
        // The notes are saved before any login, so the sync test can only pass if opening /notes
        // while logged in pushes them.
        NoteFavorites.saveNote(app, new Event(3), "Bring earplugs");
        NoteFavorites.saveNote(app, new Venue(1), "Meet at the gate");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void notesAreListedPerTypeAndSyncedOnOpen() throws Exception {
        FavoritesSupport.logIn(server, FavoritesSupport.USER);
        FragmentActivity activity = FavoritesSupport.show("/notes");

        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        // Page 3 is the venue page and page 0 holds the event's note, so each note lands on the
        // page of its object's type.
        assertEquals("Venue", pager.getAdapter().getPageTitle(3));
        Favorites_NotesList_F sessions = page(activity, 0);
        assertEquals(Arrays.asList("The Low Road"), titles(sessions.mLVFavorites.getListView()));
        assertEquals("Bring earplugs", ((TextView) row(sessions.mLVFavorites.getListView(), 0)
                .findViewById(R.id.subtitle)).getText().toString());
        pager.setCurrentItem(3);
        Favorites_NotesList_F venues = page(activity, 3);
        assertEquals(Arrays.asList("Riverside Stage"), titles(venues.mLVFavorites.getListView()));

        // Polls until the store reports no unsynced notes, which needs both saved notes to have
        // reached the server.
        FavoritesSupport.waitFor(() -> NoteFavorites.getUnsyncedNotes().length() == 0);
    }

    @Test
    public void exportsAllNotesAsText() {
        FragmentActivity activity = FavoritesSupport.show("/notes");
        BottomBarView bar = (BottomBarView) activity.findViewById(R.id.bbv_bottom_bar);
        assertTrue(bar.isShown());

        // The export button is found by its tag, which equals the export string's text.
        bar.findViewWithTag(activity.getString(R.string.export_all_notes)).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Each note is exported as its object's title line and then its text, with a blank line
        // between notes, the event's note before the venue's.
        assertEquals("The Low Road\nBring earplugs\n\nRiverside Stage\nMeet at the gate",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
