/*
 * Handles a tap on a favorite control by updating the entity's favorite status. It then mirrors
 * that status into push-notification tags, optionally syncs favorites, and, when the status became
 * favorited, may offer a login or app-rating dialog. A tap counter and past rating-prompt
 * timestamps persist in Prefs, so prompting depends on earlier taps. On any one tap, a login
 * dialog suppresses the rating prompt.
 */
package com.selbero.azimov.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selbero.azimov.R;
import com.selbero.azimov.Settings;
import com.selbero.azimov.enums.FavoriteStatus;
import com.selbero.azimov.interfaces.Favorite;
import com.selbero.azimov.model.Event;
import com.selbero.azimov.model.Prefs;
import com.selbero.azimov.model.userData.EventFavorites;
import com.selbero.azimov.services.AttendeeApi;
import com.selbero.azimov.services.FavoriteSyncApi;
import com.selbero.azimov.services.PushServiceAdapter;
import com.selbero.azimov.util.Analytics;
import com.selbero.azimov.util.ArrayUtil;
import com.selbero.azimov.util.Util;
import com.selbero.azimov.view.FavoriteView;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A favorite handler - default implementation for a favorite handler
 */
public class AzimovFavoriteClickListener extends BaseFavoriteClickListener {


    /**
     * Prefs key holding a comma-separated list of the epoch-millisecond times at which the rating
     * dialog was shown; its length counts past prompts.
     */
    private static final String RATING_PROMPT_TIMES = "rating_prompt_times";
    /**
     * Prefs key counting taps that left the entity favorited; unfavoriting never increments it.
     */
    private static final String TIMES_TAPPED = "times_tapped";

    /**
     * A constructor
     *
     * @param favorite        a favorite entity
     * @param activity        the current activity
     * @param favoriteView    the favorite view
     */
    public AzimovFavoriteClickListener(final Favorite favorite,
                                       final FragmentActivity activity,
                                       final FavoriteView favoriteView) {
        super(favorite, activity, favoriteView);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected void runOnClick(final View v) {


        // The returned status drives the prompts and feedback below, while the push tags key on
        // isFavorited() instead.
        final FavoriteStatus status = mFavorite.updateFavoriteStatus();

        final Set<String> tags = new HashSet<>();
        PushServiceAdapter pushService = PushServiceAdapter.getInstance();
        if (pushService.isEnabled()) {
            // Tags are the serial as text and the name; categories, split on commas without
            // trimming, are added only when favoriting, so removal drops the serial and name tags
            // but not category tags.
            tags.add(mFavorite.getDataObject().serial() + "");
            tags.add(mFavorite.getDataObject().name());
            if (mFavorite.isFavorited()) {
                String categoriesCSV = mFavorite.getDataObject().categoriesCSV();
                if (!TextUtils.isEmpty(categoriesCSV)) {
                    String[] categories = categoriesCSV.split(",");
                    Collections.addAll(tags, categories);
                }
                pushService.addTags(tags);
            } else {
                pushService.removeTags(tags);
            }
        }

        final boolean isFavorite = status.equals(FavoriteStatus.FAVORITED);

        // Runs on every tap, favoriting or not, when the user is logged in and auto-sync is on.
        if (AttendeeApi.getInstance().isLoggedIn(mActivity)
                && FavoriteSyncApi.getInstance().isAutoSyncOnFavoriteEnabled()) {
            FavoriteSyncApi.getInstance().syncFavorites(mActivity, null);
        }

        if(isFavorite) {
            boolean showingLogin = false;
            // Stored before the prompt checks so the current tap counts: the first favorite reads
            // 0 and stores 1.
            int timesTapped = Prefs.getInstance().get(TIMES_TAPPED, 0);
            timesTapped++;
            Prefs.getInstance().put(TIMES_TAPPED, timesTapped);

            int showPromptInterval = Settings.getInt("CONFIG_login_prompt_attempts", 0);
            // The login prompt needs a positive interval; with interval 5 it appears on favorite
            // counts 1, 5, 10, 15 and so on, and 0 disables it.
            if (!AttendeeApi.getInstance().isLoggedIn(mActivity)
                    && showPromptInterval > 0
                    && FavoriteSyncApi.getInstance().isEnabled()
                    && (timesTapped == 1 || timesTapped % showPromptInterval == 0)) {

                final LayoutInflater inflater = LayoutInflater.from(mActivity);

                final View dialogView = inflater.inflate(R.layout.dialog_favorite_login,
                        null);

                final TextView titleTV = (TextView) dialogView.findViewById(R.id.title);
                titleTV.setText(Settings.getString("SEMANTICS_login_prompt_title", R.string.dialog_fav_login_msg));

                final TextView subtitleTV = (TextView) dialogView.findViewById(R.id.subtitle);
                subtitleTV.setText(Settings.getString("SEMANTICS_login_prompt_subtitle", R.string.dialog_msg_features));

                // Set before showing so the rating prompt is skipped on this tap; the Not now
                // button only dismisses.
                showingLogin = true;

                new AlertDialog.Builder(mActivity)
                        .setTitle(R.string.dialog_fav_title)
                        .setView(dialogView)
                        .setPositiveButton(R.string.dialog_fav_btn_login,
                                new DialogInterface.OnClickListener() {
                                    /**
                                     * {@inheritDoc}
                                     */
                                    @Override
                                    public void onClick(final DialogInterface dialog,
                                                        final int which) {
                                        AttendeeApi.getInstance().login(mActivity, null);
                                    }
                                })
                        .setNegativeButton(R.string.dialog_not_now, null)
                        .create()
                        .show();
            }

            if (!showingLogin) {
                initAppRatingPrompt(timesTapped, mActivity);
            }

            reportToAnalytics();

            // Feedback favorites are updated only for Event data objects, and only on favoriting.
            if(mFavorite.getDataObject() instanceof Event) {
                EventFavorites.updateFavoriteInFeedback(mFavorite.getDataObject().serial(), true);
            }
        }
    }

    /**
     * Sends a Set Favorite event labeled with the entity name under an empty category; does
     * nothing when there is no data object.
     */
    private void reportToAnalytics() {
        if (mFavorite.getDataObject() != null) {
            String name = mFavorite.getDataObject().name();
            Analytics.getInstance().trackEvent("", "Set Favorite", name);
        }
    }

    /**
     * Decides whether to show the rating dialog from the favorite count, the stored prompt times
     * and three settings, and records a new timestamp only when the dialog is actually shown.
     */
    private static void initAppRatingPrompt(int timesTapped, Activity activity) {
        int showRatingPrompt = Settings.getInt("CONFIG_rating_prompt_attempts", 3);

        String promptArrayString = Prefs.getInstance().get(RATING_PROMPT_TIMES, "");
        String[] ratingPromptTimes;
        if (TextUtils.isEmpty(promptArrayString)) {
            ratingPromptTimes = new String[0];
        } else {
            ratingPromptTimes = promptArrayString.split(",");
        }

        int numOfTimeToPrompt = Settings.getInt("CONFIG_number_of_times_to_prompt_from_favoriting", 1);

        // Caps total prompts; with the default of 1, no further prompt follows once one timestamp
        // is stored.
        if (ratingPromptTimes.length < numOfTimeToPrompt) {
            boolean prompt = true;
            for (String stringTime : ratingPromptTimes) {
                long time = (TextUtils.isEmpty(stringTime)) ? 0 : Long.parseLong(stringTime.trim());
                // 86,400,000 ms is one day, so any prompt within the last 24 hours blocks this
                // one; empty entries parse as 0 and never block.
                if (time + 24 * 60 * 60 * 1000 > System.currentTimeMillis()) {
                    prompt = false;
                }
            }
            // Prompts are spaced by count: with the default of 3 and one earlier prompt,
            // timesTapped must reach 1*3+3 = 6.
            if (timesTapped < (ratingPromptTimes.length * showRatingPrompt) + showRatingPrompt) {
                prompt = false;
            }
            if (timesTapped == 0) {
                prompt = false;
            }
            if (prompt) {
                DialogFragment dialog = Util.getRatingDialog(activity);
                // A null dialog or a host that is not a FragmentActivity skips both showing and
                // saving, so the attempt is not counted.
                if (dialog != null && activity instanceof FragmentActivity) {
                    FragmentActivity fragmentActivity = (FragmentActivity) activity;

                    dialog.show(fragmentActivity.getSupportFragmentManager(), "rating");

                    String[] currentTime = new String[] {"" + System.currentTimeMillis()};

                    // Arrays.toString gives "[t1, t2]"; once the brackets are removed, split(",")
                    // reads it back and trim() drops the space.
                    String ratingPromptSave = Arrays.toString(ArrayUtil.combineStringArrays(ratingPromptTimes, currentTime));

                    // Remove brackets
                    ratingPromptSave = ratingPromptSave.substring(1, ratingPromptSave.length() - 1);

                    Prefs.getInstance().put(RATING_PROMPT_TIMES, ratingPromptSave);
                }
            }
        }
    }
}
