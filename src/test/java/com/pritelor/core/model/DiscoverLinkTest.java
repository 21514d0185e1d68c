/*
 * Checks how DiscoverLink.linksForPattern picks, orders and sizes the tiles of one link group.
 * Each test first writes discover_links rows to the server through start, which also adds a row of
 * another group that must not show up, and then starts the details data so each link resolves to a
 * named event, person or venue. The tiles helper flattens the result into name:size:background
 * strings, so a whole layout can be compared in one assertion.
 */
package com.pritelor.core.model;

import static org.junit.Assert.assertEquals;

import com.selbero.azimov.DetailsSupport;
import com.selbero.azimov.ScheduleSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/** The discover tiles of the event data, and how a pattern places them. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverLinkTest {

    /**
     * A new server for each test, stopped in tearDown, so each test reads only the rows it wrote.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Links of group "home": type, serial, tile size, sort order */
    private void start(Object... links) throws Exception {
        // Links come in fours, so serial is i + 1 and the background is "bg" + i. For example, the
        // second link gets serial 5 and background bg4, which is how the expected strings tell the
        // tiles apart.
        for (int i = 0; i < links.length; i += 4) {
            ScheduleSupport.putRow(server, "discover_links", "serial", i + 1, "type", links[i], "serial_ref", links[i + 1],
                    "size", links[i + 2], "sort_order", links[i + 3], "group_id", "home", "background_url", "bg" + i);
        }
        // Serial 99 is in group "other" with sort order 0, ahead of every home link, so it would
        // appear first if the group filter let it through.
        ScheduleSupport.putRow(server, "discover_links", "serial", 99, "type", "e", "serial_ref", 3, "size", 1,
                "sort_order", 0, "group_id", "other");
        DetailsSupport.start(server);
    }

    private static List<String> tiles(DataObject[] links) {
        List<String> tiles = new ArrayList<>();
        for (DataObject link : links) {
            // The cast assumes that linksForPattern returns DiscoverLink objects; getTileSize
            // gives the size constant as an int, for example 2 for the small size in the first
            // test.
            tiles.add(link.getName() + ":" + ((DiscoverLink) link).getTileSize() + ":" + link.getTilesBgUrl());
        }
        return tiles;
    }

    @Test
    public void theGroupsTilesComeInSortOrderWithARowsGapFilled() throws Exception {
        // Sort orders 1 to 4 give the order keynote, person, venue, second session, whatever the
        // order of the arguments.
        start("e", 1, DiscoverLink.TILE_SIZE_SMALL, 1, "et", 1, DiscoverLink.TILE_SIZE_LARGE, 2,
                "v", 1, DiscoverLink.TILE_SIZE_SMALL, 3, "e", 2, DiscoverLink.TILE_SIZE_SMALL, 4);
        // The small keynote tile comes before a large tile, and a size-0 tile is put between them.
        // The expected list shows that this filler has the next link's name and the first link's
        // background, bg0.
        assertEquals(Arrays.asList("Opening Keynote:2:bg0", "Maya Torres:0:bg0", "Maya Torres:1:bg4",
                "Riverside Stage:2:bg8", "Building for the Edge:2:bg12"), tiles(DiscoverLink.linksForPattern("sort_order", "home")));
    }

    @Test
    public void aPatternTakesTilesBySizeInScoreOrderAndFillsSlotsWithOtherSizes() throws Exception {
        // Sort order is the score here: the small sessions (1, 2) come before the either-sized
        // person (3), the large venue (4) and the full keynote (5).
        start("e", 1, DiscoverLink.TILE_SIZE_FULL, 5, "e", 2, DiscoverLink.TILE_SIZE_SMALL, 1,
                "e", 3, DiscoverLink.TILE_SIZE_SMALL, 2, "et", 1, DiscoverLink.TILE_SIZE_EITHER, 3,
                "v", 1, DiscoverLink.TILE_SIZE_LARGE, 4);
        // full, then small pairs: the full ones run out, then the small ones, then either-sized
        assertEquals(Arrays.asList("Opening Keynote:3:bg0", "Building for the Edge:2:bg4", "The Low Road:2:bg8",
                "Maya Torres:2:bg12", "Riverside Stage:2:bg16"), tiles(DiscoverLink.linksForPattern("3, 2", "home")));
    }
}
