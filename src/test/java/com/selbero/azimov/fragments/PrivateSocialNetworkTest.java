package com.selbero.azimov.fragments;

import static com.selbero.azimov.SocialSupport.ANN;
import static com.selbero.azimov.SocialSupport.logIn;
import static com.selbero.azimov.SocialSupport.show;
import static com.selbero.azimov.SocialSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.selbero.azimov.Controller;
import com.selbero.azimov.DetailsSupport;
import com.selbero.azimov.DualPanelActivity;
import com.selbero.azimov.R;
import com.selbero.azimov.SocialSupport;
import com.selbero.azimov.model.Comment;
import com.selbero.azimov.model.SocialLikesStore;
import com.selbero.azimov.model.SocialMessage;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.otto.DialogPostWrapper;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.pojo.info.ReplaceInfo;
import com.selbero.azimov.services.SocialMessageApi;
import com.selbero.azimov.services.Sync;
import com.selbero.azimov.store.SocialCommentStore;
import com.selbero.azimov.store.SocialMessageStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

import standin.StandInServer;

/**
 * The private social network's feed, posts, comments, likes and deletes against the
 * stand-in server, and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Controller.class)
public class PrivateSocialNetworkTest {

    private StandInServer server;
    /**
     * Filled in post order by the subscriber below: the Nav of each ReplaceInfo and the
     * DialogFragment of each DialogPostWrapper. Tests read the last entry to see what the latest
     * click opened.
     */
    private final List<Object> posted = new ArrayList<>();
    private final Object bus = new Object() {
        @Subscribe
        public void onReplace(ReplaceInfo info) {
            posted.add(info.getNav());
        }

        @Subscribe
        public void onDialog(DialogPostWrapper dialog) {
            posted.add(dialog.getDialogFragment());
        }
    };

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        SocialSupport.start(server);
        // The subscriber is registered per test and unregistered in tearDown, so it doesn't keep
        // receiving posts in later tests.
        BusProvider.register(bus);
    }

    @After
    public void tearDown() {
        BusProvider.unregister(bus);
        server.stop();
    }

    /** The post as the server gives it to the app, null when it has none */
    private JSONObject serverPost(String uuid) throws Exception {
        // Binds a token of its own to ANN, so the read is authorised without depending on the
        // app's session.
        server.putToken("token-check", ANN);
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "psn/messages/" + uuid).openConnection();
        c.setRequestProperty("Authorization", "Bearer token-check");
        // Any status other than 200 yields null, which is how the delete test sees a post gone.
        // The "\A" delimiter makes the Scanner read the whole body as one token, and the first
        // entry of "messages" is the post.
        return c.getResponseCode() != 200 ? null : new JSONObject(new Scanner(c.getInputStream(), "UTF-8")
                .useDelimiter("\\A").next()).getJSONArray("messages").getJSONObject(0);
    }

    /** The main screen opened on the link */
    private static DualPanelActivity showMain(String link) {
        // Runs the activity through its full setup lifecycle, with the link passed as the
        // "navigation" extra.
        return Robolectric.buildActivity(DualPanelActivity.class,
                new Intent(Intent.ACTION_MAIN).putExtra("navigation", new Nav(link).toUri())).setup().get();
    }

    private static Fragment screen(Activity activity) {
        // Looks up the fragment that was added under the tag "screen".
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("screen");
    }

    /** The texts of the view and its children */
    private static String texts(View view) {
        // Depth-first: a TextView yields its text followed by "|", a ViewGroup yields its
        // children's texts joined, and any other view yields "". A header with "Ana Ruiz" and "Ken
        // Okafor," gives "Ana Ruiz|Ken Okafor,|".
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder texts = new StringBuilder();
        // The instanceof test comes first in the condition, so a plain View ends the loop before
        // the cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** The feed pages in as its last row shows; a post of a sender the attendee list lacks is kept, as invalid attendees are allowed by default, and keeps its anonymous flag */
    @Test
    public void feedPagesInPostsOfAllSendersAndFiltersByTag() throws Exception {
        logIn(ANN, "ann-pass");
        final RecyclerView grid = (RecyclerView) showMain("/psn").findViewById(R.id.rv_social_messages);
        waitFor(() -> {
            RecyclerView.Adapter adapter = grid.getAdapter();
            if (adapter != null && adapter.getItemCount() > 0) {
                // Each poll scrolls to the current last row, which is what pages in more posts,
                // until all 8 are loaded.
                grid.scrollToPosition(adapter.getItemCount() - 1);
            }
            return adapter != null && adapter.getItemCount() == 8;
        });
        // p-008 is the post whose sender the attendee list lacks; it stays in the store with its
        // anonymous flag.
        assertTrue(SocialMessageStore.getInstance().getMessage("p-008").isAnonymous());

        final RecyclerView music = (RecyclerView) showMain("/psn?filters=music").findViewById(R.id.rv_social_messages);
        // The music tag filter leaves only the 2 posts that carry that tag.
        waitFor(() -> music.getAdapter() != null && music.getAdapter().getItemCount() == 2);
    }

    private static String str(int id) {
        return Controller.getContext().getString(id);
    }

    /**
     * Logged out, the feed asks to log in, and logging in there as a user with the permission
     * unlocks it; without the permission it says so, or asks to opt in to the attendee list
     */
    @Test
    public void lockedFeedAsksForLoginPermissionOrOptIn() throws Exception {
        DualPanelActivity activity = showMain("/psn");
        assertTrue(texts(activity.findViewById(R.id.ev_empty)).contains(str(R.string.psn_login_title)));
        DetailsSupport.viewWithText(activity, str(R.string.login)).performClick();
        // Runs pending main-thread work so the login dialog fragment is added before it is looked
        // up by its "login" tag.
        ShadowLooper.idleMainLooper();
        View form = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("login")).getDialog()
                .getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.username)).setText(ANN);
        ((EditText) form.findViewById(R.id.password)).setText("ann-pass");
        form.findViewById(R.id.login).performClick();
        final View fab = activity.findViewById(R.id.fab_create);
        // The create button becoming visible is the sign that the feed unlocked after login.
        waitFor(() -> fab.getVisibility() == View.VISIBLE);
        // the feed reads and pulls its posts in place
        final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rv_social_messages);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);

        // This user has no feed permission, so a freshly opened feed shows the no-permission
        // title.
        logIn("ben@standin.test", "ben-pass");
        assertTrue(texts(showMain("/psn").findViewById(R.id.ev_empty)).contains(str(R.string.psn_title_no_permission)));
        // With the attendee-list opt-out set, the same user sees the opt-in prompt instead.
        Sync.setHasAttendeeListOptOut(Controller.getContext(), true);
        assertTrue(texts(showMain("/psn").findViewById(R.id.ev_empty)).contains(str(R.string.psn_title_opt_in)));
    }

    /** A post with tags and a camera photo reaches the server; its photo opens full screen */
    @Test
    public void postWithTagsAndPhotoIsSentAndItsPhotoOpens() throws Exception {
        logIn(ANN, "ann-pass");
        FragmentActivity activity = show("/psn_post").get();
        Private_Social_Network_Message_Post_Fragment post = (Private_Social_Network_Message_Post_Fragment) screen(activity);
        EditText text = (EditText) activity.findViewById(R.id.et_message);
        // a tag typed, then the whole text cleared
        for (char typed : "hi #co".toCharArray()) {
            text.append(String.valueOf(typed));
        }
        text.setText("");
        text.setText("Sunset at the river #liveoak #photo");
        activity.findViewById(R.id.fab_add_photo).performClick();
        AlertDialog sources = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the source dialog is taken as the camera.
        sources.getListView().performItemClick(null, 0, 0);
        // the camera writes its photo where it was told
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // The JPEG is written to psn_temp.jpg in external storage before the result is delivered,
        // so the fragment finds a photo there.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "psn_temp.jpg"))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivers the result with request code 13242, RESULT_OK and no data intent.
        post.onActivityResult(13242, Activity.RESULT_OK, null);
        final View delete = activity.findViewById(R.id.iv_delete_picture);
        // The delete-picture icon appears once the photo is attached.
        waitFor(() -> delete.getVisibility() == View.VISIBLE);
        // the activity's options menu holds the screen's Post action
        Menu menu = new PopupMenu(activity, delete).getMenu();
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.menu_post));

        // A one-element array, so the polling lambda can store the uuid the app gave the post.
        final String[] uuid = new String[1];
        waitFor(() -> {
            for (SocialMessage message : SocialMessageStore.getInstance().getMessages()) {
                // The post is found by its text prefix and attached picture, because its uuid is
                // assigned by the app.
                if (message.getMessage().startsWith("Sunset") && message.getPicture() != null) {
                    uuid[0] = message.getUUID();
                }
            }
            return uuid[0] != null;
        });
        JSONObject sent = serverPost(uuid[0]);
        // The server holds only the final text's tags, without "#" and in typed order; the cleared
        // "#co" is absent.
        assertEquals("[\"liveoak\",\"photo\"]", sent.getJSONArray("hashtags").toString());
        String url = sent.getJSONObject("picture").getString("url");

        FragmentActivity detail = show("/psn_message?serial=" + uuid[0]).get();
        final RecyclerView rv = (RecyclerView) detail.findViewById(R.id.rv_psn_message);
        waitFor(() -> rv.getChildCount() > 0);
        rv.getChildAt(0).findViewById(R.id.iv_picture).performClick();
        // Tapping the picture posts a ReplaceInfo, so its Nav is the last entry recorded.
        Nav image = (Nav) posted.get(posted.size() - 1);
        assertEquals("/view_image", image.getPath());
        assertEquals(url, image.getTargetUrl());
        // Opening that link and waiting for a drawable shows that the full-screen image loads from
        // the posted picture URL.
        final ImageView full = (ImageView) screen(show(image.toUri().toString()).get()).getView();
        waitFor(() -> full.getDrawable() != null);
    }

    /** A post shows its comments and likers; the likers pick list and the header open profiles */
    @Test
    public void postShowsCommentsAndLikersThatOpenProfiles() throws Exception {
        logIn(ANN, "ann-pass");
        final RecyclerView rv = (RecyclerView) showMain("/psn_message?serial=p-002").findViewById(R.id.rv_psn_message);
        // Waits for 3 adapter items and at least one laid-out row, with the post at position 0 and
        // its comment at position 2.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3 && rv.getChildCount() > 0);
        View main = rv.getChildAt(0);
        assertTrue(texts(main).contains("Great keynote this morning!"));
        assertTrue(texts(main).contains("Ana Ruiz|Ken Okafor,|"));
        // Row 2 may not be laid out on screen, so a holder is created and bound directly to read
        // the comment's text.
        RecyclerView.ViewHolder comment = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(2));
        rv.getAdapter().bindViewHolder(comment, 2);
        assertTrue(texts(comment.itemView).contains("Loved the demo"));

        // two likers: the main screen shows the pick list
        main.findViewById(R.id.efl_liked_users).performClick();
        // With two likers, the click posts a dialog, which is the last entry recorded.
        final DialogFragment picker = (DialogFragment) posted.get(posted.size() - 1);
        waitFor(() -> picker.getDialog() != null);
        ((AlertDialog) picker.getDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("/attendee/4", ((Nav) posted.get(posted.size() - 1)).getPath());

        // The post header opens the author's profile, /attendee/3.
        main.findViewById(R.id.rl_attendee_header).performClick();
        assertEquals("/attendee/3", ((Nav) posted.get(posted.size() - 1)).getPath());
    }

    /** A like and an unlike of a post reach the server */
    @Test
    public void likeAndUnlikeReachTheServer() throws Exception {
        logIn(ANN, "ann-pass");
        FragmentActivity activity = show("/psn_message?serial=p-003").get();
        final RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv_psn_message);
        waitFor(() -> rv.getChildCount() > 0);
        View like = rv.getChildAt(0).findViewById(R.id.lv_icon);
        like.performClick();
        // The like is stored locally as soon as it is tapped, while the server copy is polled for
        // below.
        assertTrue(SocialLikesStore.getInstance().isFavorited("p-003"));
        waitFor(() -> serverPost("p-003").getJSONArray("likes").length() == 1);
        like.performClick();
        waitFor(() -> serverPost("p-003").getJSONArray("likes").length() == 0);
    }

    /** A comment on my post reaches the server; deleting the post takes it off the server */
    @Test
    public void commentThenDeleteMyPost() throws Exception {
        logIn(ANN, "ann-pass");
        FragmentActivity activity = show("/psn_message?serial=p-006").get();
        final RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv_psn_message);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        ((EditText) activity.findViewById(R.id.et_comment)).setText("See you there");
        activity.findViewById(R.id.btn_send_comment).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        // Waits for both the server to hold 2 comments and the local store to have no unsynced
        // comment left.
        waitFor(() -> serverPost("p-006").getJSONArray("comments").length() == 2
                && new SocialCommentStore().getUnsyncedComments().isEmpty());

        // Calls the screen's menu handler directly with the delete item's id.
        screen(activity).onOptionsItemSelected(new RoboMenuItem(R.id.menu_psn_delete));
        // The post leaves the local store at once, and the server read turns null once the delete
        // reaches it.
        assertNull(SocialMessageStore.getInstance().getMessage("p-006"));
        waitFor(() -> serverPost("p-006") == null);
    }

    /** 404 and 409 count as already synced: a post the server has, a comment on a post it lacks */
    @Test
    public void notFoundAndConflictCountAsSynced() throws Exception {
        logIn(ANN, "ann-pass");
        // A local copy of p-001, a post the server already has, is saved with the text "again" so
        // that it counts as unsynced.
        SocialMessageStore.getInstance().saveMessage(new SocialMessage("p-001", null, new Date(), 0, 0, null, null,
                "again", null, null, false, null, true, null), true, false);
        // Comment c-x targets p-gone, a post the server lacks.
        new SocialCommentStore().saveComment(new Comment("c-x", "on nothing", null, null, false, new Date(), false,
                "p-gone", true), "p-gone");
        SocialMessageApi.getInstance().syncMessages();
        SocialMessageApi.getInstance().syncComments();
        waitFor(() -> SocialMessageStore.getInstance().getUnSyncedMessages().isEmpty()
                && new SocialCommentStore().getUnsyncedComments().isEmpty());
        // The sync queues empty, but the server keeps its own text for p-001, not "again".
        assertEquals("Doors are open, see you at the Riverside Stage #liveoak", serverPost("p-001").getString("message"));
    }
}
