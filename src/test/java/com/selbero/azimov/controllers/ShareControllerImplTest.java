/*
 * Shares an event's details with an app the user picks. install registers a package, an activity
 * and an ACTION_SEND text/plain filter in Robolectric's package manager, so a send query finds the
 * app. share builds the fragment's options menu by hand, performs the share item, taps the submenu
 * entry whose title matches, and returns the intent started from the activity. One test shares the
 * same details twice, once to each app, and compares their extras.
 */
package com.selbero.azimov.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.view.menu.MenuBuilder;
import android.view.SubMenu;

import com.selbero.azimov.DetailsSupport;
import com.selbero.azimov.R;
import com.selbero.azimov.util.Umbel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import standin.StandInServer;

/** An item shared from its details with the app the user picks in the share menu. */
@RunWith(RobolectricTestRunner.class)
public class ShareControllerImplTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        DetailsSupport.start(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** An app on the device that takes shared text */
    private static void install(String packageName, String label) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        // The activity's name must match the component given to the intent filter below.
        activity.name = packageName + ".Share";
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = info.applicationInfo;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        pm.addOrUpdateActivity(activity);
        // The filter lets an ACTION_SEND query for text/plain resolve to this activity.
        pm.addIntentFilterForActivity(new ComponentName(packageName, activity.name), new IntentFilter(Intent.ACTION_SEND, "text/plain"));
    }

    /** The user opens the details' share menu and picks the app; what was started */
    private static Intent share(Fragment details, String app) {
        FragmentActivity activity = details.getActivity();
        MenuBuilder menu = new MenuBuilder(activity);
        // Builds the options menu the way the fragment would inside its activity.
        details.onCreateOptionsMenu(menu, activity.getMenuInflater());
        // The share item is performed before its submenu is read, as a tap on it would be.
        menu.performIdentifierAction(R.id.menu_item_share, 0);
        SubMenu apps = menu.findItem(R.id.menu_item_share).getSubMenu();
        for (int i = 0; i < apps.size(); i++) {
            // Titles are CharSequences, hence contentEquals; if no title matches, nothing is
            // tapped and the result below is null.
            if (app.contentEquals(apps.getItem(i).getTitle())) {
                apps.performIdentifierAction(apps.getItem(i).getItemId(), 0);
            }
        }
        // Null when the pick started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void anItemIsSharedWithTheTextOfTheAppPicked() throws Exception {
        install("com.twitter.android", "Twitter");
        install("com.example.notes", "Notes");
        Fragment details = DetailsSupport.show("/event/1", "Opening Keynote");

        Intent tweet = share(details, "Twitter");
        assertEquals("com.twitter.android", tweet.getComponent().getPackageName());
        assertEquals(Intent.ACTION_SEND, tweet.getAction());
        // The first app gets only the item's title as its text.
        assertEquals("Opening Keynote", tweet.getStringExtra(Intent.EXTRA_TEXT));

        Intent note = share(details, "Notes");
        assertEquals("com.example.notes", note.getComponent().getPackageName());
        // The second app gets a subject plus a longer text (the title, a newline, then the event's
        // welcome line), so the extras depend on the app picked.
        assertEquals("Opening Keynote", note.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Opening Keynote\nWelcome to Live Oak Days", note.getStringExtra(Intent.EXTRA_TEXT));
        // The share is tagged with the picked app's label.
        assertTrue(Umbel.getInstance(details.getActivity()).getTags().contains("Sharing/Notes"));
    }
}
