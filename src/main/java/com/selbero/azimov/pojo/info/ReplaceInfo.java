package com.selbero.azimov.pojo.info;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.selbero.azimov.enums.FragmentPlacement;
import com.selbero.azimov.interfaces.AzimovFragment;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.util.Log;

import java.util.HashMap;

/**
 * A request to show the screen of a {@link Nav}, posted on the bus. The screens are fragments
 * found by the nav's path; a link to an object ("/&lt;type&gt;/&lt;uid&gt;") is found by
 * "/&lt;type&gt;". Each fragment gets the link as its "navigation" argument.
 */
public class ReplaceInfo {
    private static final String TAG = "ReplaceInfo";

    /** The argument holding the link (a Uri) */
    public static final String ARG_NAVIGATION = "navigation";

    /** Fragment class names by path; every area adds the paths of its own screens */
    private static final HashMap<String, String> sScreens = new HashMap<>();

    static {
        // schedule
        register("/schedule", "com.selbero.azimov.fragments.Schedule_Pager_Fragment");
        // Shares the schedule's fragment under another path.
        register("/test_schedule", "com.selbero.azimov.fragments.Schedule_Pager_Fragment");
        register("/events", "com.selbero.azimov.fragments.ScheduleWithCategories_Activity_Fragment");
        register("/search", "com.selbero.azimov.fragments.EventSearchList_F");
        // attendee
        register("/my_profile", "com.selbero.azimov.fragments.MyProfile_Fragment");
        register("/attendees", "com.selbero.azimov.fragments.AttendeeList_Activity_Fragment");
        register("/matches", "com.selbero.azimov.fragments.Matches_F");
        register("/leads", "com.selbero.azimov.fragments.Leads_F");
        // favourites and notes
        register("/favorites", "com.selbero.azimov.fragments.Favorites_Activity_Fragment");
        register("/notes", "com.selbero.azimov.fragments.Notes_Activity_Fragment");
        // quizzes and live polls
        register("/quizzes", "com.selbero.azimov.fragments.QuizzesList_Activity_Fragment");
        register("/quiz", "com.selbero.azimov.fragments.QuizDetails_Activity_Fragment");
        register("/polls", "com.selbero.azimov.fragments.EventsWithPollList_Fragment");
        // social network, messages and notifications
        register("/psn", "com.selbero.azimov.fragments.Private_Social_Network_Fragment");
        register("/psn_post", "com.selbero.azimov.fragments.Private_Social_Network_Message_Post_Fragment");
        register("/psn_message", "com.selbero.azimov.fragments.Private_Social_Network_Message_Fragment");
        register("/view_image", "com.selbero.azimov.fragments.ViewImage_F");
        register("/messages", "com.selbero.azimov.fragments.Messages_F");
        register("/notifications", "com.selbero.azimov.fragments.PushMessageList_F");
        register("/richpushmessage", "com.selbero.azimov.fragments.RichPushMessage_F");
        // details of an object ("/event/12"...), of a lead ("/lead?serial=uid") and a venue's map
        for (String type : new String[]{"/event", "/venue", "/event_type", "/attendee", "/lead"}) {
            register(type, "com.selbero.azimov.fragments.DetailsView_Fragment");
        }
        register("/internal_map_detail", "com.selbero.azimov.fragments.DetailMapFragment");
        // photo postcards: made, then saved or shared
        register("/photo_frame_creator", "com.selbero.azimov.PhotoFrameV1Xomo.PhotoFrameCreator_Fragment");
        register("/photo_frame_share", "com.selbero.azimov.fragments.SharePostCard_Fragment");
        // about this app and the app settings
        register("/about", "com.selbero.azimov.fragments.About_F");
        register("/settings", "com.selbero.azimov.fragments.Settings_F");
    }

    @NonNull
    private final Nav mNav;
    private final boolean mAddToBackStack;

    /**
     * A screen that, opened beside the master, can be closed with back
     */
    public ReplaceInfo(@NonNull Nav nav) {
        // Defaults to adding to the back stack.
        this(nav, true);
    }

    /**
     * @param addToBackStack whether back closes the screen when it opens beside the master
     */
    public ReplaceInfo(@NonNull Nav nav, boolean addToBackStack) {
        mNav = nav;
        mAddToBackStack = addToBackStack;
    }

    /**
     * Makes the screen of that path the fragment of that class
     */
    public static void register(@NonNull String path, @NonNull Class<? extends Fragment> fragmentClass) {
        register(path, fragmentClass.getName());
    }

    private static void register(@NonNull String path, @NonNull String fragmentClassName) {
        synchronized (sScreens) {
            // Registering a path again replaces its class, so the last registration wins.
            sScreens.put(path, fragmentClassName);
        }
    }

    /**
     * @return the fragment class name for the path, or null when no screen has it
     */
    @Nullable
    private static String screenFor(@Nullable String path) {
        if (path == null) {
            return null;
        }
        synchronized (sScreens) {
            // The exact path is tried first, then its first segment: "/event/12" falls back to
            // "/event". "/events" has no second slash, so it gets no fallback.
            String name = sScreens.get(path);
            int slash = path.indexOf('/', 1);
            if (name == null && slash > 0) {
                name = sScreens.get(path.substring(0, slash));
            }
            return name;
        }
    }

    @NonNull
    public Nav getNav() {
        return mNav;
    }

    public boolean shouldAddToBackStack() {
        return mAddToBackStack;
    }

    /**
     * @return a new fragment for the screen, with the link in its arguments, or null when no screen
     * has the nav's path
     */
    @Nullable
    public Fragment getReplacement() {
        final String className = screenFor(mNav.getPath());
        if (className == null) {
            Log.w(TAG, "No screen for " + mNav);
            return null;
        }
        try {
            // Needs a public no-argument constructor. A missing class, a failed construction or a
            // non-Fragment class is logged and gives null.
            Fragment fragment = (Fragment) Class.forName(className).newInstance();
            Bundle args = new Bundle();
            // The link goes in as toUri gives it, so its scheme depends on Nav.initialize.
            args.putParcelable(ARG_NAVIGATION, mNav.toUri());
            fragment.setArguments(args);
            return fragment;
        } catch (Exception e) {
            Log.e(TAG, "getReplacement " + className, e);
            return null;
        }
    }

    /**
     * @return where the screen opens: as its fragment says, else as a master
     */
    @NonNull
    public FragmentPlacement getFragmentPlacement() {
        // Each call creates a new fragment just to ask its placement. An unknown path or a failed
        // creation gives MASTER.
        Fragment fragment = getReplacement();
        FragmentPlacement placement = null;
        if (fragment instanceof AzimovFragment) {
            placement = ((AzimovFragment) fragment).getFragmentPlacement();
        }
        return placement == null ? FragmentPlacement.MASTER : placement;
    }

    @Override
    public String toString() {
        return "ReplaceInfo " + mNav;
    }
}
