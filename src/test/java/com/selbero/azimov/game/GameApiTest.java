/*
 * Checks the game layer against a StandInServer. setUp starts the favourites data and logs a user
 * in, then each test either syncs the game and reads its sections and ranking, or fires actions
 * through GameApi. Tests that fire actions poll GameRank's singleton until the points arrive.
 */
package com.selbero.azimov.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pritelor.core.CoreTestSupport;
import com.pritelor.core.model.DataObject;
import com.pritelor.core.model.GameAction;
import com.pritelor.core.model.GamePlayer;
import com.pritelor.core.model.GameRank;
import com.pritelor.core.model.GameSection;
import com.selbero.azimov.FavoritesSupport;
import com.selbero.azimov.SocialSupport;
import com.selbero.azimov.model.Event;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** App actions earn the game's points; the game's sections, my points and rank. */
@RunWith(RobolectricTestRunner.class)
public class GameApiTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        FavoritesSupport.start(server);
        SocialSupport.logIn("ann@standin.test", "ann-pass");  // with the attendee database the network section lists
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static int myPoints() {
        // Reads the current total from the GameRank singleton, which the polls below check as
        // actions are processed.
        return GameRank.getInstance().getPoints();
    }

    @Test
    public void getsTheSectionsMyPointsAndRank() {
        CoreTestSupport.Result result = new CoreTestSupport.Result();
        // syncGame reports through the callback; Result.await blocks until it is called.
        GameApi.getInstance().syncGame(result);
        assertTrue(result.await().success);

        DataObject[] sections = GameSection.helper().listForFilters(null, DataObject.Sort.SORT_DEFAULT);
        assertEquals("Earn points", sections[0].getName());
        assertEquals(8, sections[0].getChildren().length);
        assertEquals("LOD-2027", ((GameSection) sections[1]).getCode());
        DataObject[] network = sections[2].getChildren();
        assertEquals("Ben Cole, Chloe Nguyen", network[0].getName() + ", " + network[1].getName());
        // With no action fired yet the user has 0 points and ranks 4th of 4 players.
        assertEquals(0, myPoints());
        assertEquals(4, GameRank.getInstance().getRank());
        assertEquals(4, GameRank.getInstance().getPlayers());
    }

    @Test
    public void actionsEarnTheirPointsUpToTheirUses() throws Exception {
        GameApi.getInstance().triggerAction(GameActionType.ABOUT_SEND_FEEDBACK);
        // Sending feedback is worth 10 points.
        FavoritesSupport.waitFor(() -> myPoints() == 10);

        // feedback counts once; a share counts with the item shared
        GameApi.getInstance().triggerAction(GameActionType.ABOUT_SEND_FEEDBACK);
        // The repeated feedback adds nothing and the share adds 3: 10 + 0 + 3 = 13.
        GameApi.getInstance().triggerActionWithDataObject(GameActionType.SHARE_TWITTER, new Event(1));
        FavoritesSupport.waitFor(() -> myPoints() == 13);
        // Only two actions are stored: the feedback once and the share.
        assertEquals(2, GameAction.helper().listForFilters(null, DataObject.Sort.SORT_NONE).length);
        assertEquals(4, GameRank.getInstance().getRank());
    }

    /** Players rank by points; equal points share a rank */
    @Test
    public void ranksPlayersByPoints() throws Exception {
        GameApi.getInstance().triggerAction(GameActionType.ABOUT_RATE);
        GameApi.getInstance().triggerAction(GameActionType.ABOUT_SEND_FEEDBACK);
        // Rating plus feedback comes to 30, so rating adds 20 on top of feedback's 10.
        FavoritesSupport.waitFor(() -> myPoints() == 30);

        StringBuilder board = new StringBuilder();
        for (DataObject obj : GamePlayer.helper().listForFilters(null, DataObject.Sort.SORT_DEFAULT)) {
            GamePlayer player = (GamePlayer) obj;
            // Builds the board as "rank:uid " pairs in the helper's default sort order.
            board.append(player.getRank()).append(':').append(player.getUid()).append(' ');
        }
        // Uids 1 and 2 tie at rank 1, so the next players get rank 3, skipping 2; the logged-in
        // user ends at rank 1.
        assertEquals("1:1 1:2 3:3 3:4 ", board.toString());
        assertEquals(1, GameRank.getInstance().getRank());
    }
}
