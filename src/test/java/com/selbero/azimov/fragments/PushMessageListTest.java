package com.selbero.azimov.fragments;

import static com.selbero.azimov.SocialSupport.ANN;
import static com.selbero.azimov.SocialSupport.logIn;
import static com.selbero.azimov.SocialSupport.show;
import static com.selbero.azimov.SocialSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.pritelor.core.AppTestSupport;
import com.pritelor.core.model.DataObject;
import com.pritelor.core.model.FilterSet;
import com.pritelor.core.model.Message;
import com.pritelor.core.model.Model;
import com.pritelor.core.startup.StartupActivity;
import com.selbero.azimov.Controller;
import com.selbero.azimov.DetailsSupport;
import com.selbero.azimov.DualPanelActivity;
import com.selbero.azimov.FavoritesSupport;
import com.selbero.azimov.R;
import com.selbero.azimov.SocialSupport;
import com.selbero.azimov.model.PersistentStorage;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.services.UrbanAirship;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import standin.StandInServer;

/**
 * Push registration and tags through the push service's stand-in, its notifications,
 * the notifications inbox and answering a message from its notification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Controller.class)
public class PushMessageListTest {

    private StandInServer server;
    /**
     * Registered on the bus around each test; opened.get(i).getNav() gives the i-th navigation the
     * screens posted.
     */
    private final FavoritesSupport.Opened opened = new FavoritesSupport.Opened();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        SocialSupport.start(server);
        BusProvider.register(opened);
    }

    @After
    public void tearDown() {
        BusProvider.unregister(opened);
        server.stop();
        // Tears down the shared push instance, so the next test's start sets it up anew.
        UAirship.land();
    }

    /** The push service delivers a push to the device */
    private static void deliver(String id, String alert, String navigation, String url, String richId) {
        // Builds the extras a delivered push would carry; nulls leave out the navigation, URL or
        // rich id.
        Bundle extras = new Bundle();
        extras.putString(PushMessage.EXTRA_SEND_ID, id);
        extras.putString(PushMessage.EXTRA_ALERT, alert);
        extras.putString(UrbanAirship.EXTRA_NAVIGATION, navigation);
        extras.putString(UrbanAirship.EXTRA_URL, url);
        extras.putString(PushMessage.EXTRA_RICH_PUSH_ID, richId);
        UAirship.shared().getPushManager().deliver(new PushMessage(extras));
    }

    private static Notification notification(String id) {
        NotificationManager manager = (NotificationManager) Controller.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // The lookup relies on the notification having been posted under the hash code of the
        // push's send id; null means none is showing.
        return shadowOf(manager).getNotification(id.hashCode());
    }

    /**
     * The app's start registers the device; starring an item tags it, unstarring
     * untags it; a push's notification opens the app at the push's link and goes away
     */
    @Test
    public void startRegistersStarsTagAndANotificationOpensTheApp() throws Exception {
        // A channel id after the app's start shows the device was registered.
        assertNotNull(UAirship.shared().getPushManager().getChannelId());
        FragmentActivity details = DetailsSupport.show("/event/1", "Opening Keynote").getActivity();
        // The star control is the parent of the "Add to my favorites" text.
        View star = (View) DetailsSupport.viewWithText(details, "Add to my favorites").getParent();
        star.performClick();
        // Starring adds both the event's serial "1" and its title as tags.
        assertTrue(UAirship.shared().getPushManager().getTags().containsAll(Arrays.asList("1", "Opening Keynote")));
        star.performClick();
        assertFalse(UAirship.shared().getPushManager().getTags().contains("1"));

        deliver("push-1", "News in your inbox", "/notifications", null, null);
        // The notification's content intent targets StartupActivity; launching it must reach the
        // main screen with the inbox in the master frame.
        Intent open = shadowOf(notification("push-1").contentIntent).getSavedIntent();
        assertEquals(StartupActivity.class.getName(), open.getComponent().getClassName());
        AppTestSupport.launch(open);
        DualPanelActivity main = AppTestSupport.mainScreen();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_master) instanceof PushMessageList_F);
        // Opening the push also removes its notification.
        assertNull(notification("push-1"));
    }

    /** The inbox lists the stored notifications, then the rich ones; a stored one opens in a dialog, a rich one in its screen */
    @Test
    public void inboxShowsStoredThenRichMessages() throws Exception {
        // push-2 carries a URL and push-3 a rich id, which gives one stored row at position 0 and
        // one rich row at position 1.
        deliver("push-2", "Gates open at 9", null, "https://example.org/gates", null);
        deliver("push-3", "Welcome to Live Oak Days", null, null, "rich-1");
        FragmentActivity activity = show("/notifications").get();
        ListView list = ((PushMessageList_F) activity.getSupportFragmentManager().findFragmentByTag("screen")).getListView();
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("/richpushmessage", opened.get(0).getNav().getPath());
        assertEquals("rich-1", opened.get(0).getNav().getSerial());
        // Opening a rich message marks it read in the push library's inbox.
        assertTrue(UAirship.shared().getRichPushManager().getRichPushInbox().getMessage("rich-1").isRead());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Gates open at 9", shadowOf(dialog).getMessage().toString());
        assertNotNull(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // The stored push's URL is saved under its send id, push-2.
        assertEquals("https://example.org/gates", new PersistentStorage().open(activity).getMessageExtraUrl("push-2"));
    }

    /** A message push is answered from its notification; the app sends the answer to the attendee */
    @Test
    public void answerFromTheNotificationIsSent() throws Exception {
        logIn(ANN, "ann-pass");
        deliver("push-4", "Ben: coffee at 11?", "/messages?serial=2", null, null);
        // The first action is the reply; the typed answer is added to its intent through
        // RemoteInput under the EXTRA_VOICE_REPLY key.
        Notification.Action reply = notification("push-4").actions[0];
        Intent answer = shadowOf(reply.actionIntent).getSavedIntent();
        Bundle typed = new Bundle();
        typed.putCharSequence(UrbanAirship.EXTRA_VOICE_REPLY, "Sure");
        RemoteInput.addResultsToIntent(reply.getRemoteInputs(), answer, typed);
        AppTestSupport.launch(answer);
        assertTrue(AppTestSupport.mainScreen().getSupportFragmentManager().findFragmentById(R.id.frame_master) instanceof Messages_F);
        waitFor(() -> {
            // Polls the loaded data set's messages of type 0 marked synced, looking for body
            // "Sure" sent to uid "2", the serial in the push's link.
            FilterSet filters = new FilterSet();
            filters.masterType = Model.sharedInstance().getLoadedDataSet();
            filters.messageType = 0;
            filters.synced = true;
            for (DataObject message : Message.helper().listForFilters(filters, DataObject.Sort.SORT_NONE)) {
                if ("Sure".equals(((Message) message).getBody()) && "2".equals(((Message) message).getRecipientUid())) {
                    return true;
                }
            }
            return false;
        });
    }
}
