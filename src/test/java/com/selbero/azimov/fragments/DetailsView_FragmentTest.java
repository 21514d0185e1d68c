/*
 * These tests open the details screen for a link through DetailsSupport and check what it shows,
 * what it posts and what it saves, against a StandInServer that each test starts in setUp and
 * stops in tearDown. Tests that need extra rows add them with putRow before calling
 * DetailsSupport.start. The helpers read and drive the screen as a user would. texts and
 * assertShows read the displayed text of the whole hosting activity. tap climbs from a text to the
 * view that takes the click, tapMenu runs a titled options item, and fields gathers the visible
 * input fields in layout order, which is what the tests' field indexes rely on.
 */
package com.selbero.azimov.fragments;

import static com.selbero.azimov.DetailsSupport.show;
import static com.selbero.azimov.DetailsSupport.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.MenuBuilder;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import com.pritelor.core.model.Lead;
import com.pritelor.core.model.Model;
import com.selbero.azimov.Controller;
import com.selbero.azimov.DetailsSupport;
import com.selbero.azimov.R;
import com.selbero.azimov.model.DetailsDisplay;
import com.selbero.azimov.model.DetailsDisplayTab;
import com.selbero.azimov.model.Event;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.otto.OnDetailListScrollEvent;
import com.selbero.azimov.otto.RefreshDetailSections;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.services.Sync;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** An item's details screen, opened for a link as the main screen opens it, on the stand-in event. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Controller.class)
public class DetailsView_FragmentTest {

    /**
     * Each test gets a new instance from setUp, so rows one test puts on it are not seen by the
     * next.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when the test fails, so the server is stopped in every case.
        server.stop();
    }

    private static List<String> texts(Fragment details) {
        // Reads texts from the whole activity the fragment sits in, not only from the fragment's
        // own view.
        return shownTexts(details.getActivity());
    }

    private static void assertShows(Fragment details, String... texts) {
        // The texts are read once, before the loop. Each check fails on the first missing text,
        // and its message lists everything shown, so a failure shows what the screen displayed
        // instead. With no texts given, the method passes.
        List<String> shown = texts(details);
        for (String text : texts) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
    }

    /** Taps the shown row (or button) holding the text */
    private static void tap(Fragment details, String text) {
        // Starts at the view DetailsSupport finds holding the text, which is often a label inside
        // a row rather than the row itself.
        View view = DetailsSupport.viewWithText(details.getActivity(), text);
        // Climbs the parents until it reaches a view with a click listener, or a RadioButton,
        // which handles its own click. Tapping a label therefore clicks its row or button.
        while (!view.hasOnClickListeners() && !(view instanceof RadioButton)) {
            // A parent that is not a View means the climb reached the top of the hierarchy without
            // finding anything clickable.
            if (!(view.getParent() instanceof View)) {
                throw new AssertionError("nothing to tap at " + text);
            }
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Taps the action bar item of the details screen */
    private static void tapMenu(Fragment details, int title) {
        // Builds a fresh menu from the fragment's own onCreateOptionsMenu instead of reading the
        // activity's action bar.
        MenuBuilder menu = new MenuBuilder(details.getActivity());
        details.onCreateOptionsMenu(menu, details.getActivity().getMenuInflater());
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Items are matched by their title text, because the caller passes the title's string
            // resource. String.valueOf turns a null title into "null", so a null title never
            // matches and never throws.
            if (details.getString(title).equals(String.valueOf(item.getTitle()))) {
                menu.performItemAction(item, 0);
                return;
            }
        }
        // Reached only when no item's title equals the resource string.
        throw new AssertionError("no menu item " + details.getString(title));
    }

    /**
     * Walks the tree depth first and appends to the list passed in, then returns that same list.
     * Fields therefore come in child order, for example first name, last name, then company on the
     * lead form.
     */
    private static List<EditText> fields(View view, List<EditText> fields) {
        // isShown is false when the field or any of its ancestors is hidden, so hidden fields
        // never take an index.
        if (view instanceof EditText && view.isShown()) {
            fields.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                fields(((ViewGroup) view).getChildAt(i), fields);
            }
        }
        return fields;
    }

    /** The rules of types: each kind of object shows the sections its details_display rows configure. */
    @Test
    public void eachTypeShowsTheSectionsItsRowsConfigure() throws Exception {
        DetailsSupport.start(server);
        Fragment details = show("/event/1", "Maya Torres");
        // An event link opens a DetailsView_Fragment.
        assertTrue(details instanceof DetailsView_Fragment);
        assertShows(details, "Opening Keynote", "Add to my favorites", "Remind me", "Talks", "#keynote   #opening",
                "#liveoakdays", "Acme Robotics", "Share");

        // The event_type screen shows a person's sections, including value counts such as "Austin
        // (2)".
        details = show("/event_type/1", "Closing Keynote");
        assertShows(details, "Maya Torres", "Biography", "mayatorres.example", "Opening Keynote", "Talks", "Austin (2)");
        // This screen has no reminder, although the event screen above had one.
        assertFalse(texts(details).contains("Remind me"));

        details = show("/venue/2", "200 Congress Ave, Austin, TX");
        assertShows(details, "Congress Hall", "No map", "Speaker", "Maya Torres", "Cities After Dark");

        // The test logs in before opening the attendee.
        DetailsSupport.logIn();
        details = show("/attendee/1", "Acme Robotics");
        assertShows(details, "Ana Ruiz", "#robots   #design");
    }

    /** A link naming a tab opens the details on it, e.g. a session's polls tab. */
    @Test
    public void opensOnTheTabTheLinkNames() throws Exception {
        DetailsSupport.start(server);
        Nav nav = new Nav(new Event(1));
        // The tab is named in the link by the serial of the details_display tab whose style is
        // SESSION_LIVE_POLLS, turned into a string.
        nav.setTab(String.valueOf(DetailsDisplayTab.getSerialByStyle(new Event(1), DetailsDisplay.EStyle.SESSION_LIVE_POLLS)));
        final Fragment details = show(nav.toString());
        // The pager's adapter may still be null when show returns, so the test waits for it before
        // reading tabs.
        DetailsSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ViewPager) details.getView().findViewById(R.id.detail_pager_sections)).getAdapter() != null;
            }
        });
        ViewPager pager = (ViewPager) details.getView().findViewById(R.id.detail_pager_sections);
        // The current item, not the first one, is the polls tab. Six tabs are built in all.
        assertEquals("Polls", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        assertEquals(6, pager.getAdapter().getCount());
    }

    /** Scrolling the first tab moves the header up, down to the tab strip, fading its content, not the tabs. */
    @Test
    public void scrollingTheFirstTabCollapsesTheHeader() throws Exception {
        DetailsSupport.start(server);
        Fragment details = show("/event/1", "Maya Torres");
        View header = details.getView().findViewById(R.id.detail_header);
        View tabs = details.getView().findViewById(R.id.detail_tabs);
        // A scroll of 10 moves the header up by the same 10.
        BusProvider.post(new OnDetailListScrollEvent(10));
        assertEquals(-10f, header.getTranslationY(), 0f);
        // A scroll far past the header's height is clamped. The header stops when its bottom meets
        // the tab strip, at tabs height minus header height: for example, a 300 header and 48 tabs
        // stop at -252.
        BusProvider.post(new OnDetailListScrollEvent(5000));
        assertEquals(tabs.getHeight() - header.getHeight(), header.getTranslationY(), 0f);
        // At full collapse the header content is fully faded, while the tab strip's parent stays
        // opaque.
        assertEquals(0f, details.getView().findViewById(R.id.detail_header_content).getAlpha(), 0f);
        assertEquals(1f, ((View) tabs.getParent()).getAlpha(), 0f);
    }

    /** When the data changed, the sections show it again. */
    @Test
    public void sectionsRefreshWhenTheDataChanges() throws Exception {
        DetailsSupport.start(server);
        Fragment details = show("/event_type/1", "mayatorres.example");
        // The website value is changed directly in the schedule database, and only the posted
        // RefreshDetailSections makes the screen reload it. waitForText allows for that reload to
        // finish later.
        Model.sharedInstance().getScheduleDb().execute("UPDATE data_extensions SET title = ? WHERE key = ?", "maya.example", "website");
        BusProvider.post(new RefreshDetailSections());
        DetailsSupport.waitForText(details.getActivity(), "maya.example");
    }

    /** A session's song plays in the details screen, with a bar to pause it. */
    @Test
    public void playsTheItemsAudio() throws Exception {
        DetailsSupport.start(server);
        // Gives Robolectric's MediaPlayer a 180000 ms duration and no preparation delay for this
        // URL, so the player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://liveoak.example/media/low-road.mp3"),
                new ShadowMediaPlayer.MediaInfo(180000, 0));
        Fragment details = show("/event/3", "Play Down by the River");
        // Once the tap starts playback, the bar offers "Pause".
        tap(details, "Play Down by the River");
        DetailsSupport.waitForText(details.getActivity(), "Pause");
        assertShows(details, "Down by the River");
    }

    /** Editing my profile shows its editable fields; saving keeps them in my attendee data. */
    @Test
    public void editingMyProfileKeepsTheEditedFields() throws Exception {
        DetailsSupport.start(server);
        DetailsSupport.logIn();
        // The editing=true query opens the profile in edit mode, where "Notes" is not shown.
        Fragment details = show("/attendee/1?editing=true", "Acme Robotics");
        assertFalse(texts(details).contains("Notes"));
        // The first visible field is the company, as the database check below confirms.
        fields(details.getView(), new ArrayList<EditText>()).get(0).setText("Robots Inc");
        tapMenu(details, R.string.details_save);
        // Saving writes the value as the "company" data extension of attendee serial 1 in the
        // attendee database.
        assertEquals("Robots Inc", Model.sharedInstance().getAttendeeDb().getString(
                "SELECT value FROM data_extensions WHERE key = ? AND serial_ref = ?", "company", "1"));
    }

    /** A lead typed in by hand is kept, and its details show it. */
    @Test
    public void aLeadTypedInIsKeptAndShown() throws Exception {
        DetailsSupport.start(server);
        // A lead link with no serial and editing=true opens an empty form for a new lead.
        Fragment details = show("/lead?editing=true", "First name");
        List<EditText> fields = fields(details.getView(), new ArrayList<EditText>());
        fields.get(0).setText("Lena");
        fields.get(1).setText("Park");
        fields.get(2).setText("Night Owl Records");
        tapMenu(details, R.string.details_save);
        // allLeads(false) holds only the lead just saved, so its first value is that lead.
        Lead lead = (Lead) Lead.allLeads(false).values().iterator().next();
        assertEquals("Night Owl Records", lead.getDataExtensionForKey("company"));

        // Reopening by uid shows the first and last name joined as one name.
        details = show("/lead?serial=" + lead.getUid(), "Night Owl Records");
        assertShows(details, "Lena Park");
    }

    /** An attendee's data extensions from the web are added to the details. */
    @Test
    public void attendeeDataFromTheWebIsShown() throws Exception {
        DetailsSupport.start(server);
        DetailsSupport.logIn();
        // "Ana Ruiz on LinkedIn" is the text show is given for the screen, and "Product Designer"
        // comes with the attendee's data.
        Fragment details = show("/attendee/1", "Ana Ruiz on LinkedIn");
        assertShows(details, "Product Designer");
    }

    /** A data extension's values are listed with their counts; a value opens the list of objects having it. */
    @Test
    public void aDataExtensionValueOpensItsObjects() throws Exception {
        DetailsSupport.start(server);
        Fragment details = show("/event_type/1", "Austin (2)");
        assertShows(details, "Houston (1)");
        // Tapping a value opens the list of objects that have it.
        tap(details, "Austin (2)");
        DetailsSupport.waitForText(details.getActivity(), "The Low Road");
        // That list must be the second fragment in the manager. On failure, the message prints all
        // fragments in the manager.
        assertTrue(details.getActivity().getSupportFragmentManager().getFragments().toString(),
                details.getActivity().getSupportFragmentManager().getFragments().get(1) instanceof DataExtensionList_Activity_Fragment);
    }

    /** A session that has started asks for feedback; the answers are kept to be sent. */
    @Test
    public void aStartedSessionTakesFeedback() throws Exception {
        // Session 14 is added to the schedule before start, with a start and stop time and
        // show_whatson set, so that it asks for feedback.
        server.putRow("schedule", "1001", "event", new JSONObject().put("serial", 14).put("name", "Morning Yoga")
                .put("time_start", "2026-01-01 10:00:00").put("time_stop", "2026-01-01 11:00:00").put("show_whatson", 1)
                .put("venue_ref", 1).put("parent_ref", 0));
        DetailsSupport.start(server);
        Fragment details = show("/event/14", "How was the session?");
        // A choice is tapped and the first visible field gets a comment before sending.
        tap(details, "Great");
        fields(details.getView(), new ArrayList<EditText>()).get(0).setText("More mats please");
        tap(details, details.getString(R.string.send_feedback));
        assertShows(details, details.getString(R.string.details_feedback_sent));
        // The answer is kept in the local store's feedback_answer table, keyed by object uid 14
        // and question uid 1, to be sent.
        assertEquals("1", Model.sharedInstance().getLocalStore().getString(
                "SELECT value FROM feedback_answer WHERE object_uid = ? AND question_uid = ?", "14", "1"));

        details = show("/event/1", "Maya Torres");
        // Session 1 shows no feedback question.
        assertFalse(texts(details).contains("How was the session?"));
    }

    /** The other sections act: directions to the venue, the external app. */
    @Test
    public void addressAndExternalActionOpenTheirApps() throws Exception {
        DetailsSupport.start(server);
        Fragment details = show("/venue/2", "200 Congress Ave, Austin, TX");
        tap(details, "200 Congress Ave, Austin, TX");
        Intent directions = shadowOf(details.getActivity()).getNextStartedActivity();
        // The venue's coordinates go into a geo query, with the comma URL-encoded:
        // 30.2672,-97.7431 becomes "30.2672%2C-97.7431".
        assertEquals("geo:0,0?q=30.2672%2C-97.7431", directions.getDataString());

        details = show("/event/1", "Festival app");
        // The activity is kept in a variable so its started intent can be read after the tap.
        FragmentActivity activity = details.getActivity();
        tap(details, "Festival app");
        assertEquals("https://liveoak.example/app", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** Rule: a section restricted to a permission is left out until the user has it. */
    @Test
    public void aRestrictedSectionShowsOnlyWithItsPermission() throws Exception {
        DetailsSupport.start(server);
        Fragment details = show("/event/1", "Maya Torres");
        // Without the permission, the section is left out.
        assertFalse(texts(details).contains("Download the press kit"));

        // Grants custom_p1 by storing the permissions JSON in the sync preferences of the current
        // pid. show is then expected to find the section's text.
        Sync.getPreference(com.selbero.azimov.model.Model.getPid()).put(Sync.PREF_USER_PERMISSIONS, "{\"custom_p1\":1}");
        show("/event/1", "Download the press kit");
    }

    /** Rules of styles: a reminder is for sessions only; a style without a section shows only with data (a url option). */
    @Test
    public void stylesShowOnlyWhereTheyApply() throws Exception {
        // Three venue rows: a reminder style, a multiline_text section that has no data, and a
        // single_line row that carries a url option.
        server.putRow("schedule", "1001", "details_display", new JSONObject().put("serial", 70).put("style", "add_reminder")
                .put("type", "venue").put("hidden", 0));
        server.putRow("schedule", "1001", "details_display", new JSONObject().put("serial", 71).put("style", "multiline_text")
                .put("header_title", "About").put("type", "venue").put("hidden", 0));
        server.putRow("schedule", "1001", "details_display", new JSONObject().put("serial", 72).put("style", "single_line")
                .put("header_title", "Tickets online").put("options", "{\"url\":\"https://liveoak.example/tickets\"}")
                .put("type", "venue").put("hidden", 0));
        DetailsSupport.start(server);
        // Only the single_line row shows, because its url option supplies data.
        Fragment details = show("/venue/2", "Tickets online");
        List<String> shown = texts(details);
        // A venue gets no reminder, and the multiline_text section stays out because it has no
        // data.
        assertFalse(shown.contains("Remind me"));
        assertFalse(shown.contains("About"));
    }
}
