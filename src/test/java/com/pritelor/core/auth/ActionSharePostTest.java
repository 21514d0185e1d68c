/*
 * Checks that ActionSharePost fails while the user is signed out of the chosen network. It also
 * checks that, once signed in, the action records the post with every field it was given on that
 * network's service and on no other. share() enqueues the action with a fixed title, body, links
 * and one recipient. It then runs the main looper until the listener reports, with no server
 * behind the core.
 */
package com.pritelor.core.auth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pritelor.core.CoreTestSupport;
import com.pritelor.core.service.FacebookService;
import com.pritelor.core.service.LinkedInService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A post shared through the core action reaches the social network chosen, once signed in to it. */
@RunWith(RobolectricTestRunner.class)
public class ActionSharePostTest {

    private static CoreTestSupport.Result share(Auth.Strategy network, String comment) {
        CoreTestSupport.Result result = new CoreTestSupport.Result();
        // The two nulls are neither an activity nor a second optional argument; the listener is
        // the Result that await() polls.
        new ActionSharePost(network, null, null, comment, "Opening Keynote", "Welcome to Live Oak Days",
                "https://liveoak.example/event/1", "https://liveoak.example/1.png", new String[]{"li:::ken-okafor"},
                result).enqueue();
        // Throws an AssertionError when the action has not completed within 20 s.
        return result.await();
    }

    @Test
    public void aPostGoesToTheNetworkChosenOnceSignedIn() throws Exception {
        CoreTestSupport.startCore(null);
        // Signed out first, because the service is a shared instance and may still hold a sign-in.
        LinkedInService.sharedInstance().signOut();
        assertFalse(share(Auth.Strategy.LINKEDIN, "Not yet").success);

        // Signs in with minimal user data and no permissions, which is enough for the action to
        // post.
        LinkedInService.sharedInstance().signIn(new JSONObject().put("first_name", "Ana"), new String[0]);
        // Counted before sharing, so the last check proves the post did not also go to Facebook.
        int facebookPosts = FacebookService.sharedInstance().getPosts().size();
        assertTrue(share(Auth.Strategy.LINKEDIN, "Great talk").success);

        List<ActionSharePost> posts = LinkedInService.sharedInstance().getPosts();
        // The newest post is the one just shared; the list may hold earlier ones.
        ActionSharePost post = posts.get(posts.size() - 1);
        assertEquals("Great talk", post.getComment());
        assertEquals("Opening Keynote", post.getTitle());
        assertEquals("Welcome to Live Oak Days", post.getBody());
        assertEquals("https://liveoak.example/event/1", post.getLink());
        assertEquals("https://liveoak.example/1.png", post.getMediaLink());
        assertArrayEquals(new String[]{"li:::ken-okafor"}, post.getRecipientIds());
        assertEquals(facebookPosts, FacebookService.sharedInstance().getPosts().size());
    }
}
