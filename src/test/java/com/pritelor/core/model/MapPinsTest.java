/*
 * Checks two kinds of map locations kept in the user's store: the user's own pin, and remote
 * annotations that tie a location to an event object. Each test creates objects, calls reopen so a
 * new Model reads them back from storage, and then checks what came back. DetailsSupport.start
 * supplies the event data that the annotations point to, such as schedule item 1 and venue 1.
 */
package com.pritelor.core.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import com.selbero.azimov.DetailsSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** My own map pin, remote annotations: locations kept for the map in the user's store. */
@RunWith(RobolectricTestRunner.class)
public class MapPinsTest {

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

    private static Location at(double latitude, double longitude) {
        Location location = new Location("test");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /** A new model reads the store again, not its object cache */
    private static void reopen() {
        Model.initialize(RuntimeEnvironment.getApplication());
        // loadLastPid must succeed, so that the event data that pins and annotations refer to is
        // open again.
        assertTrue(Model.sharedInstance().loadLastPid());
    }

    @Test
    public void myPinIsDroppedThenMovedAndKept() {
        ((UserPin) UserPin.helper()).createWithLocation(at(30.2672, -97.7431)).save();
        reopen();
        DataObject[] pins = UserPin.helper().listForFilters(null, DataObject.Sort.SORT_DEFAULT);
        assertEquals(1, pins.length);
        UserPin pin = (UserPin) pins[0];
        // A new pin gets this default name and subtitle without being given them.
        assertEquals("My pin", pin.getName());
        assertEquals("Tap and hold the pin to move it", pin.getSubtitle());
        assertEquals(30.2672, pin.getLocation().getLatitude(), 1e-9);

        // update returns false when the values match what the pin already holds, and true once the
        // location has moved.
        assertFalse(pin.update("My pin", pin.getSubtitle(), null, at(30.2672, -97.7431), 0));
        assertTrue(pin.update("My pin", pin.getSubtitle(), null, at(30.2635, -97.7310), 100));
        reopen();
        pin = (UserPin) UserPin.helper().findByUid(pin.getUid());
        assertEquals(-97.7310, pin.getLocation().getLongitude(), 1e-9);
        // The picture name is read after opening the store again, so it was stored with the pin.
        assertEquals("pin_tent", pin.getPinPictureUrl());
    }

    @Test
    public void annotationsPlaceObjectsOnTheMapAndAreFoundByTheirObject() {
        DataObject keynote = Schedule.helper().findByUid("1");
        // Annotation a1 is tied to schedule item 1 and a2 to venue 1; update returns true for
        // each.
        assertTrue(((RemoteAnnotation) RemoteAnnotation.helper().createWithUid("a1")).update(at(30.2646, -97.7448), keynote, null));
        assertTrue(((RemoteAnnotation) RemoteAnnotation.helper().createWithUid("a2")).update(at(30.2600, -97.7500),
                Venue.helper().findByUid("1"), null));
        reopen();

        FilterSet filters = new FilterSet();
        // A data object as masterType filters to annotations of that exact object, so only a1
        // matches.
        filters.masterType = Schedule.helper().findByUid("1");
        DataObject[] found = RemoteAnnotation.helper().listForFilters(filters, DataObject.Sort.SORT_DEFAULT);
        assertEquals(1, found.length);
        RemoteAnnotation annotation = (RemoteAnnotation) found[0];
        assertEquals("Opening Keynote", annotation.getObj().getName());
        // The annotation's name is the same text as the event's SEMANTICS_remote_annotations_title
        // value.
        assertEquals("My Pins", annotation.getName());
        assertEquals(30.2646, annotation.getLocation().getLatitude(), 1e-9);
        // A helper as masterType instead of an object selects by type, so the venue annotation a2
        // is found.
        filters.masterType = Venue.helper();
        assertEquals("a2", RemoteAnnotation.helper().listForFilters(filters, DataObject.Sort.SORT_DEFAULT)[0].getUid());
    }
}
