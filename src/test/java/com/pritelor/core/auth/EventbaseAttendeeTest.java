/*
 * Robolectric tests that drive the core's attendee actions against a StandInServer started fresh
 * for each test. setUp downloads the schedule and loads the last pid before building an activity,
 * because syncAttendees reads the selected pid that this leaves. Each test logs in, which also
 * syncs the attendee database, and then enqueues actions. Each action reports through a
 * CoreTestSupport.Result, whose await() waits for the action to finish and yields its success flag
 * and error. Badge activation is driven through the AlertDialog it opens, found with
 * ShadowAlertDialog.
 */
package com.pritelor.core.auth;

import static com.selbero.azimov.FavoritesSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.widget.EditText;

import com.pritelor.core.CoreTestSupport;
import com.pritelor.core.model.Attendee;
import com.pritelor.core.model.AttendeeStatus;
import com.pritelor.core.model.EventbaseDB;
import com.pritelor.core.model.Model;
import com.pritelor.core.model.Prefs;
import com.pritelor.core.service.LinkedInService;
import com.pritelor.core.util.HttpRequest;
import com.selbero.azimov.services.AttendeeApi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import standin.StandInServer;

/**
 * At the core: badge activation, profile import from a social network, image upload, and the
 * rules of the attendee-list opt-in with the changelist its answer carries.
 */
@RunWith(RobolectricTestRunner.class)
public class EventbaseAttendeeTest {

    /**
     * One server per test, started in setUp and stopped in tearDown, so no state carries over
     * between tests.
     */
    private StandInServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        CoreTestSupport.startCore(server);
        // The schedule download has to succeed before loadLastPid, and the next line asserts that
        // a pid was then loaded.
        assertTrue(CoreTestSupport.downloadSchedule(0).success);
        assertTrue(Model.sharedInstance().loadLastPid());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** What the login leaves (the backend's answer kept by the default authority), then the attendee database */
    private void logIn(String email, String password) throws Exception {
        CoreTestSupport.logIn(server, email, password);
        // Syncing right after login lets the tests read the logged-in account's attendee rows
        // straight away.
        syncAttendees();
    }

    /** What the attendee database sync does (AttendeeApi.sync): the changes since the stored revision */
    private static void syncAttendees() {
        String pid = Model.sharedInstance().getSelectedPid();
        CoreTestSupport.Result result = new CoreTestSupport.Result();
        // Passing the revision stored for this pid and the ATTENDEE type asks only for changes
        // since that revision; the remaining arguments are null.
        new ActionDBUpdate(null, EventbaseDB.Type.ATTENDEE, pid, Prefs.sharedInstance().getPidRevision(EventbaseDB.Type.ATTENDEE, pid),
                null, null, result).enqueue();
        // A failed sync fails the calling test at once, so later database checks never read a
        // stale table.
        assertTrue(result.await().success);
    }

    private static boolean inAttendeeDb(String serial) {
        // The check is true when the query returns a value for the serial; the tests read a null
        // result as no such row.
        return Model.sharedInstance().getAttendeeDb().getString("SELECT serial FROM attendee WHERE serial = ?", serial) != null;
    }

    /** Enters the code in the dialog the activation asks with, as the user would */
    private static void enterCode(final AlertDialog previous, String code) throws Exception {
        // Waits for a dialog other than previous, because an earlier activation's dialog stays the
        // latest one until a new one opens; passing null accepts any dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != previous
                && ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void myBadgeIsActivatedWithItsCodeAndAWrongCodeIsRefused() throws Exception {
        logIn("ben@standin.test", "ben-pass");
        assertFalse(AttendeeStatus.sharedInstance().isProfileActivated());

        // as the intro's "activate badge" page asks
        CoreTestSupport.Result wrong = new CoreTestSupport.Result();
        new AuthAction(activity, AuthAction.Type.ACTION_ACTIVATE_BADGE, null, wrong).enqueue();
        // BEN-1999 is a wrong code, so the action fails with the mismatch message and the profile
        // stays unactivated.
        enterCode(null, "BEN-1999");
        assertFalse(wrong.await().success);
        assertEquals("This code does not match your badge", wrong.error.getMessage());
        assertFalse(AttendeeStatus.sharedInstance().isProfileActivated());

        CoreTestSupport.Result right = new CoreTestSupport.Result();
        // The first dialog is captured so that enterCode waits for the second activation's new
        // dialog instead of typing into the old one.
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        new AuthAction(activity, AuthAction.Type.ACTION_ACTIVATE_BADGE, null, right).enqueue();
        // The code is lower-case and has a trailing space, yet the test expects it to be accepted
        // as Ben's code.
        enterCode(first, "ben-2027 ");
        assertTrue(right.await().success);
        assertTrue(AttendeeStatus.sharedInstance().isProfileActivated());

        // the code is sent again to the account's e-mail only
        CoreTestSupport.Result resend = new CoreTestSupport.Result();
        new ActionActivateBadgeResendCode(activity, "ben@standin.test", resend).enqueue();
        assertTrue(resend.await().success);
        CoreTestSupport.Result unknown = new CoreTestSupport.Result();
        // Resending to an address with no account is expected to fail, while resending to the
        // logged-in e-mail above succeeds.
        new ActionActivateBadgeResendCode(activity, "nobody@standin.test", unknown).enqueue();
        assertFalse(unknown.await().success);
    }

    @Test
    public void myProfileIsImportedFromLinkedInIntoMyAttendee() throws Exception {
        logIn("ben@standin.test", "ben-pass");
        // the user logged in with LinkedIn, and the network's stand-in has the account
        AuthCredentials credentials = Auth.sharedInstance().getDefaultAuthority().currentCredentials();
        // The strategy is set and saved before the import, so the import action sees a LinkedIn
        // login.
        credentials.setStrategy(Auth.Strategy.LINKEDIN);
        credentials.save();
        LinkedInService.sharedInstance().signIn(new JSONObject().put("first_name", "Benjamin").put("last_name", "Cole")
                .put("picture_url", server.url() + "image/ben.png"), new String[]{"li-7"});

        // as the intro's "import from LinkedIn" page does
        CoreTestSupport.Result result = new CoreTestSupport.Result();
        new AuthAction(activity, AuthAction.Type.ACTION_ATTENDEE_PROFILE_IMPORT, null, result).enqueue();
        assertTrue(result.await().success);

        // The import is checked only after a sync, since the test reads the imported first name
        // from the local attendee database.
        syncAttendees();
        assertEquals("Benjamin", Model.sharedInstance().getAttendeeDb().getString(
                "SELECT name_first FROM attendee WHERE serial = ?", Attendee.myAttendeeUid()));
    }

    @Test
    public void anUploadedImageComesBackAsAPictureAndABigPicture() throws Exception {
        logIn("ann@standin.test", "ann-pass");
        File file = File.createTempFile("photo", ".png");
        // A blank 400x300 PNG is the upload, which makes the returned sizes predictable.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", file);
        final List<Double> progress = new ArrayList<>();
        CoreTestSupport.Result result = new CoreTestSupport.Result();
        ActionUploadImage upload = new ActionUploadImage(activity, file, result, new AuthAction.IProgressListener() {
            @Override
            public void progress(AuthAction action, double done) {
                progress.add(done);
            }
        });
        upload.enqueue();
        assertTrue(result.await().success);

        // The test expects the picture at half size (200x150) and the big picture at the original
        // 400x300.
        assertEquals(new Point(200, 150), upload.getPictureSize());
        assertEquals(new Point(400, 300), upload.getPictureBigSize());
        assertEquals(200, ((HttpURLConnection) new URL(upload.getPictureBigUrl()).openConnection()).getResponseCode());
        // Progress arrives through the listener and may come after the result, so the test waits
        // until the value 1.0 has been reported.
        waitFor(() -> progress.contains(1.0));
        // a message's picture goes the same way before the message is posted
        HttpRequest picture = EventbaseSync.uploadImageSync(file, null, null);
        assertEquals(200, picture.getResponseCode());
        assertTrue(picture.getResponseString().contains("\"succcess\""));

        CoreTestSupport.Result notAnImage = new CoreTestSupport.Result();
        File text = File.createTempFile("notes", ".png");
        // A text file with a .png suffix checks that the upload looks at the content rather than
        // the extension.
        java.nio.file.Files.write(text.toPath(), "hello".getBytes("UTF-8"));
        new ActionUploadImage(activity, text, notAnImage, null).enqueue();
        assertEquals("Not an image", notAnImage.await().error.getMessage());
    }

    @Test
    public void optingOutHidesMeAtTheNextSyncAndOptingInBringsMeBackWithTheAnswersChangelist() throws Exception {
        logIn("ann@standin.test", "ann-pass");
        assertTrue(inAttendeeDb("1"));

        CoreTestSupport.Result out = new CoreTestSupport.Result();
        AuthAction optOut = new AuthAction(activity, AuthAction.Type.ACTION_ATTENDEE_OPT_IN, null, out);
        // Visibility is set to false with the action as its argument before enqueue, so the action
        // carries the opt-out.
        AttendeeStatus.sharedInstance().setProfileVisible(false, optOut);
        optOut.enqueue();
        assertTrue(out.await().success);
        assertFalse(AttendeeStatus.sharedInstance().isProfileVisible());
        syncAttendees();
        // The opt-out takes effect at the next sync, which removes attendee 1 from the local
        // database.
        assertFalse(inAttendeeDb("1"));

        // as the "make me visible" row and the social network's opt-in button do
        final Boolean[] in = new Boolean[1];
        AttendeeApi.getInstance().optInAttendeeList(activity, success -> in[0] = success);
        waitFor(() -> in[0] != null);
        assertTrue(in[0]);
        assertTrue(AttendeeStatus.sharedInstance().isProfileVisible());
        // no sync: the changelist of the answer was applied
        assertTrue(inAttendeeDb("1"));
    }
}
