package com.pritelor.core.auth;

import static com.selbero.azimov.SocialSupport.ANN;
import static com.selbero.azimov.SocialSupport.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pritelor.core.CoreTestSupport;
import com.pritelor.core.model.Attendee;
import com.pritelor.core.model.DataObject;
import com.pritelor.core.model.FilterSet;
import com.pritelor.core.model.Message;
import com.pritelor.core.model.Model;
import com.selbero.azimov.Controller;
import com.selbero.azimov.SocialSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import standin.StandInServer;

/**
 * Posts to the stream, messages and e-mails to attendees, the feedback send and a feed's refresh:
 * the core's message actions through the default authority's queue against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Controller.class)
public class EventbaseMessagingTest {

    private StandInServer server;
    private DataObject dataSet;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        SocialSupport.start(server);
        logIn(ANN, "ann-pass");
        dataSet = Model.sharedInstance().getLoadedDataSet();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The outcome of the action made last */
    private CoreTestSupport.Result result;

    /**
     * Replaces the field, so run awaits the result of the action built last; call it while
     * building the action that run gets next.
     */
    private CoreTestSupport.Result result() {
        return result = new CoreTestSupport.Result();
    }

    private boolean run(AuthAction action) {
        action.enqueue();
        return result.await().success;
    }

    private static int count(int type, Boolean synced) {
        FilterSet filters = new FilterSet();
        filters.masterType = Model.sharedInstance().getLoadedDataSet();
        filters.messageType = type;
        filters.synced = synced;
        return Message.helper().listForFilters(filters, DataObject.Sort.SORT_NONE).length;
    }

    /** A GET of the stand-in as the user, its status */
    private int status(String path, String user) throws Exception {
        // Registers a token of its own for the user, so the check does not depend on the app's
        // session.
        server.putToken("token-check-" + user, user);
        // Appends the token with & when the path already has a query, otherwise with ?.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path + (path.contains("?") ? "&" : "?")
                + "token=token-check-" + user).openConnection();
        return c.getResponseCode();
    }

    private String body(String path, String user) throws Exception {
        server.putToken("token-check-" + user, user);
        // Always appends with ?, so the path must carry no query.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path + "?token=token-check-" + user).openConnection();
        // The \A delimiter makes the whole body a single token.
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** The stream's posts of a tag, then all a page at a time, the Link header giving the next page */
    @Test
    public void streamPagesThroughTheLinkHeader() throws Exception {
        ActionMessageSync tagged = new ActionMessageSync(null, null, "#music", result());
        assertTrue(run(tagged));
        // The tagged posts fit on one page, so no next URL is given.
        assertNull(tagged.getNextUrl());
        assertEquals(2, count(3, null));

        ActionMessageSync first = new ActionMessageSync(null, null, null, result());
        assertTrue(run(first));
        assertNotNull(first.getNextUrl());
        // Counts accumulate in the local store across the syncs: 2, then 5, then 8.
        assertEquals(5, count(3, null));

        ActionMessageSync next = new ActionMessageSync(null, null, null, result());
        // The second page is requested from the URL the first page's Link header gave.
        next.setNextUrl(first.getNextUrl());
        assertTrue(run(next));
        assertNull(next.getNextUrl());
        assertEquals(8, count(3, null));
    }

    /** My post is sent, a post's comments are fetched, a like and my delete reach the server */
    @Test
    public void postDetailsLikeAndDeleteGoThroughTheQueue() throws Exception {
        Message mine = Message.createWithMasterType("m-core-1", dataSet, 3);
        // A local post of type 3; after the post action, no type-3 message may be left unsynced.
        mine.update(Attendee.myAttendeeUid(), null, null, "From the core #core", Model.currentDateTime(), true, 3, 0,
                false, false, null, null, null, null, null, null, null);
        assertTrue(run(new AuthAction(AuthAction.Type.ACTION_MESSAGE_PSN_POST, dataSet, result())));
        assertEquals(0, count(3, false));
        // Checked on the server as Ann, outside the app.
        assertEquals(200, status("psn/streams/1001/messages/m-core-1", ANN));

        Message other = Message.createWithMasterType("p-002", dataSet, 3);
        assertTrue(run(new AuthAction(AuthAction.Type.ACTION_MESSAGE_PSN_DETAILS, other, result())));
        assertEquals(2, other.getRepliesMap().size());

        Message liked = Message.createWithMasterType("p-003", dataSet, 3);
        // The like is set locally first; the action then sends it, and the count the server
        // returns is 1.
        liked.setLikedByMe(true, false);
        assertTrue(run(new AuthAction(AuthAction.Type.ACTION_MESSAGE_PSN_LIKE, liked, result())));
        assertEquals(1, liked.getLikesCount());

        mine.updateModeration(4, true);
        assertTrue(run(new AuthAction(AuthAction.Type.ACTION_MESSAGE_PSN_DELETE, mine, result())));
        assertEquals(404, status("psn/streams/1001/messages/m-core-1", ANN));
    }

    /** A message to an attendee is sent and the messages to me come back */
    @Test
    public void directMessagesAreExchanged() throws Exception {
        // The count afterwards includes the messages synced back, not only the one sent.
        assertTrue(run(new ActionMessageSend(null, Attendee.helper().createWithUid("2"), "Coffee at 11?", result())));
        assertEquals(2, count(0, true));
        // Read as the recipient, to show that the message reached the server.
        assertTrue(body("messages/sync", "ben@standin.test").contains("Coffee at 11?"));
    }

    /** An e-mail to an attendee is sent once the server took it */
    @Test
    public void emailToAnAttendeeIsSent() throws Exception {
        Message mail = Message.createWithMasterType("mail-1", dataSet, 2);
        mail.update(Attendee.myAttendeeUid(), "2", null, "Slides attached", Model.currentDateTime(), true, 2, 0,
                false, false, null, null, null, null, null, null, null);
        assertTrue(run(new AuthAction(AuthAction.Type.ACTION_MESSAGE_EMAIL_SYNC, dataSet, result())));
        assertEquals(1, count(2, true));
    }

    /** The unsent answers of a feedback form go to the server and are marked sent */
    @Test
    public void feedbackAnswersAreSent() throws Exception {
        // Inserted with synced 0 so that the send has something to pick up; INSERT OR REPLACE
        // keeps the row unique on repeated inserts.
        Model.sharedInstance().getLocalStore().execute("INSERT OR REPLACE INTO feedback_answer"
                + " (object_type, object_uid, question_uid, value, synced) VALUES (?, ?, ?, ?, 0)", "e", "1001", "q1", "5");
        assertTrue(run(new ActionFeedbackSend(null, null, null, result())));
        assertEquals(1, Model.sharedInstance().getLocalStore().getInt("SELECT synced FROM feedback_answer WHERE question_uid = ?", "q1"));
    }

    /** A feed is refreshed from its URL */
    @Test
    public void feedIsRefreshed() throws Exception {
        // The action fills this object with the feed's content.
        ActionFeedUpdate.FeedBase feed = new ActionFeedUpdate.FeedBase();
        assertTrue(run(new ActionFeedUpdate(null, feed, new URL(server.url() + "feeds/news"), result())));
        assertTrue(feed.getContent().contains("Gates open at 9"));
    }
}
