/*
 * These tests cover a session's live features against a StandInServer, logged in through
 * LiveSupport in setUp. The polls test opens the details screen on its polls tab and reads
 * PollAdapter rows, and the API test calls SessionLiveApi directly, waiting on callbacks that set
 * done[0] from null. The radar and stream tests open their fragment for session 1 through
 * LiveSupport.showLive and wait for the adapter counts. The posted field collects opened screens
 * from the bus, and is registered only around the action being checked.
 */
package com.selbero.azimov.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pritelor.core.model.FeedbackQuestion.Choice;
import com.pritelor.core.model.Friend;
import com.pritelor.core.model.PollQuestion;
import com.selbero.azimov.DetailsSupport;
import com.selbero.azimov.FavoritesSupport;
import com.selbero.azimov.LiveSupport;
import com.selbero.azimov.R;
import com.selbero.azimov.SocialSupport;
import com.selbero.azimov.adapter.PollAdapter;
import com.selbero.azimov.model.Attendee;
import com.selbero.azimov.model.DetailsDisplay;
import com.selbero.azimov.model.DetailsDisplayTab;
import com.selbero.azimov.model.Event;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.services.SessionLiveApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** A session's live polls, the sessions with polls, its radar, check-in and info, its stream. */
@RunWith(RobolectricTestRunner.class)
public class LiveSessionTest {

    private StandInServer server;
    /**
     * Collects the bus posts of screens opened while it is registered.
     */
    private final FavoritesSupport.Opened posted = new FavoritesSupport.Opened();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        FavoritesSupport.start(server);
        // Each test starts logged in as the same user.
        LiveSupport.logIn("ann@standin.test", "ann-pass");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A session's polls tab counts the polls its live info gives and lists them; a vote shows the percentages */
    @Test
    public void votesInALivePollAndSeesThePercentages() throws Exception {
        SocialSupport.logIn("ann@standin.test", "ann-pass");  // with the attendee database the live tabs need
        Nav nav = new Nav(new Event(1));
        // The tab is named in the link by the serial of the SESSION_LIVE_POLLS tab of session 1.
        nav.setTab(String.valueOf(DetailsDisplayTab.getSerialByStyle(new Event(1), DetailsDisplay.EStyle.SESSION_LIVE_POLLS)));
        final FragmentActivity activity = DetailsSupport.show(nav.toString()).getActivity();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.detail_pager_sections);
        // The activity is laid out so the pager builds its pages. The tab title then counts the
        // polls, as in "Polls (2)".
        FavoritesSupport.layOut(activity);
        FavoritesSupport.waitFor(() -> pager.getAdapter() != null && "Polls (2)".equals(String.valueOf(pager.getAdapter().getPageTitle(pager.getCurrentItem())))
                && activity.findViewById(android.R.id.list) != null);
        final ListView list = (ListView) activity.findViewById(android.R.id.list);
        FavoritesSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        // A second layout after the adapter fills gives the list a child for each poll.
        FavoritesSupport.layOut(activity);
        assertEquals(2, list.getChildCount());  // both polls show in the details page
        PollAdapter adapter = (PollAdapter) list.getAdapter();
        // The rows may come in either order, so the row of poll p1 is found by its uid.
        int row = adapter.getItem(0).getUid().equals("p1") ? 0 : 1;
        // Each row is read from a fresh getView rather than a laid-out child.
        ViewGroup choices = (ViewGroup) adapter.getView(row, null, list).findViewById(R.id.poll_choices);
        assertEquals("Field Recording", ((Button) choices.getChildAt(1)).getText().toString());

        choices.getChildAt(1).performClick();
        // The vote is done once the c2 result reaches 2.
        FavoritesSupport.waitFor(() -> ((PollAdapter) list.getAdapter()).getItem(row).getResults().optInt("c2") == 2);
        View results = adapter.getView(row, null, list);
        ViewGroup first = (ViewGroup) ((ViewGroup) results.findViewById(R.id.poll_choices)).getChildAt(1);
        // The user's choice carries a check mark, and its share is 2 of the 4 votes, which is 50
        // %.
        assertEquals("\u2713 Field Recording  50 %", ((TextView) first.getChildAt(0)).getText().toString());
        assertEquals("4 votes", ((TextView) results.findViewById(R.id.subtitle)).getText().toString());
    }

    /** A second vote on a question replaces the first: the user counts once */
    @Test
    public void aPollAnsweredTwiceCountsTheLatestVote() throws Exception {
        SessionLiveApi api = SessionLiveApi.getInstance();
        Event session = new Event(1);
        final Boolean[] done = new Boolean[1];
        // done stays null until the callback runs, so waitFor spins until the polls are synced.
        api.syncPolls(null, session, success -> done[0] = success);
        FavoritesSupport.waitFor(() -> done[0] != null);
        PollQuestion question = (PollQuestion) PollQuestion.helper().findByUid("p1");
        // The user votes c2, then c3. After each vote, the user answers hold only that choice.
        for (String choice : new String[]{"c2", "c3"}) {
            done[0] = null;
            api.answerPoll(null, session, question, new Choice(choice, null), success -> done[0] = success);
            FavoritesSupport.waitFor(() -> done[0] != null);
            assertEquals("{\"" + choice + "\":1}", ((PollQuestion) PollQuestion.helper().findByUid("p1")).getUserAnswers().toString());
        }
        question = (PollQuestion) PollQuestion.helper().findByUid("p1");
        // The user's single vote counts once: 2+1+1 = 4 votes, so c3 has 1/4, which is 25 %.
        assertEquals("{\"c1\":2,\"c2\":1,\"c3\":1}", question.getResults().toString());
        assertEquals(25f, PollAdapter.getPercent(question, new Choice("c3", null)), 0.01);
        assertEquals("{\"c3\":1}", question.getUserAnswers().toString());
    }

    @Test
    public void listsTheSessionsWithPollsAndOpensOne() throws Exception {
        // The subscriber is registered before the screen opens, so the open is caught.
        BusProvider.register(posted);
        EventsWithPollList_Fragment screen = (EventsWithPollList_Fragment) FavoritesSupport.show("/polls")
                .getSupportFragmentManager().findFragmentByTag("screen");
        FavoritesSupport.waitFor(() -> screen.mAdapter.getCount() == 2);
        // Opening serial 5 posts the /event/5 link.
        screen.openEventDetails(null, 5);
        BusProvider.unregister(posted);
        assertEquals("/event/5", posted.get(0).getNav().getPath());
    }

    @Test
    public void radarChecksInShowsWhoIsHereAndChecksOut() throws Exception {
        // Attendee 2 is made a favourite and friend f3 is linked to attendee 3, so the radar fills
        // those groups.
        new Attendee(2).setFavorite(RuntimeEnvironment.getApplication());
        Friend friend = (Friend) Friend.helper().createWithUid("f3");
        friend.setAttendeeUid("3");
        friend.save();

        SessionLiveRadar_F radar = LiveSupport.showLive(new SessionLiveRadar_F(), 1);
        final RecyclerView list = (RecyclerView) radar.getView();
        // me, speakers (1), friends (3), my connections (2), attendees (4), each group under its title
        FavoritesSupport.waitFor(() -> list.getAdapter().getItemCount() == 9);
        int[] types = new int[9];
        for (int i = 0; i < 9; i++) {
            types[i] = list.getAdapter().getItemViewType(i);
        }
        // Type 5 is the title row: it comes before each of the four groups, and the first item,
        // type 4, has none.
        assertEquals("[4, 5, 3, 5, 0, 5, 1, 5, 2]", java.util.Arrays.toString(types));

        // The radar fragment is removed, and afterwards the API lists three users for the session.
        radar.getActivity().getSupportFragmentManager().beginTransaction().remove(radar).commitNow();
        List<Attendee> users = new ArrayList<>();
        SessionLiveApi.getInstance().getUsers(null, new Event(1), (success, result) -> users.addAll(result));
        FavoritesSupport.waitFor(() -> users.size() == 3);
    }

    @Test
    public void postsToTheSessionStream() throws Exception {
        SessionLiveStream_F stream = LiveSupport.showLive(new SessionLiveStream_F(), 1);
        View view = stream.getView();
        // The message input is shown for this user.
        assertEquals(View.VISIBLE, view.findViewById(R.id.live_input).getVisibility());
        ((EditText) view.findViewById(R.id.message)).setText("When does the Q&A start?");
        view.findViewById(R.id.live_send).performClick();
        final ListView list = (ListView) view.findViewById(android.R.id.list);
        // The sent message is listed once the list has its single row.
        FavoritesSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("When does the Q&A start?", ((TextView) row.findViewById(R.id.title)).getText().toString());
    }
}
