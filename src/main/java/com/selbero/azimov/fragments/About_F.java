/*
 * Builds the About screen as one scrolling list, with each section contributed as views to a
 * single MergeAdapter. The section order comes from a JSON array stored in Settings. Known entry
 * types add a logo image, a block of action rows, a description text or a custom link row. If no
 * entry is recognised, the default three sections are used instead. The static sendFeedback,
 * rateThisApp and tellAFriend helpers are also reachable from outside this fragment, and the
 * feedback action can be triggered directly by the incoming Nav.
 */
package com.selbero.azimov.fragments;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.commonsware.cwac.merge.MergeAdapter;
import com.selbero.azimov.R;
import com.selbero.azimov.Settings;
import com.selbero.azimov.dialogs.TellAFriendDialogFragment;
import com.selbero.azimov.game.GameActionType;
import com.selbero.azimov.game.GameApi;
import com.selbero.azimov.model.Model;
import com.selbero.azimov.model.Theme;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.util.AnalyticsUtils;
import com.selbero.azimov.util.NetworkUtil;
import com.selbero.azimov.util.ReplaceInfoUtil;
import com.selbero.azimov.util.ShareUtil;
import com.selbero.azimov.util.Util;
import com.selbero.azimov.util.ViewUtil;
import com.selbero.azimov.view.AzimovImageView;
import com.selbero.azimov.view.AzimovTextView;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The About screen
 */
public class About_F extends AzimovList_F {

    public static final String TAG = About_F.class.getSimpleName();

    /**
     * Layout used when the "CONFIG_about_json_array" setting is absent: logo image, then action
     * rows, then description text.
     */
    private static final String DEFAULT_JSON = "[" +
        "{\"type\":\"info_image\"}, {\"type\":\"action_list\"}, {\"type\":\"info_text\"}" +
        "]";

    /**
     * Fills the list from the configured layout, attaches the adapter, and may then start the
     * feedback email; the analytics page fields are set first.
     */
    @Override
    protected void initDataset() {
        initGA();

        final MergeAdapter mergeAdapter = new MergeAdapter();
        // show item in json order
        boolean jsonValid = false;
        final String json = Settings.getString("CONFIG_about_json_array", DEFAULT_JSON);
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String type = jsonObject.getString("type");
                // Entries with any other type value are skipped silently and do not count toward
                // jsonValid.
                switch (type) {
                    case "info_image": initInfoImage(mergeAdapter); jsonValid = true; break;
                    case "action_list": initActionList(mergeAdapter); jsonValid = true; break;
                    case "info_text": initInfoText(mergeAdapter); jsonValid = true; break;
                    // "text" and "url" are required, because getString throws JSONException when
                    // either is missing. "icon_url" is optional and becomes an empty string when
                    // absent.
                    case "url":
                        final String text = jsonObject.getString("text");
                        final String url = jsonObject.getString("url");
                        final String iconUrl = jsonObject.optString("icon_url");
                        initUrl(mergeAdapter, text, url, iconUrl);
                        jsonValid = true;
                        break;
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // fallback
        if (!jsonValid) {
            initInfoImage(mergeAdapter);
            initActionList(mergeAdapter);
            initInfoText(mergeAdapter);
        }


        // The adapter is attached only after every section view has been added.
        setListAdapter(mergeAdapter);

        Nav nav = getNav();
        // A Nav whose action is "send_feedback" opens the feedback email as soon as the list is
        // built, using the application context.
        if (nav != null && TextUtils.equals(nav.getAction(), "send_feedback")) {
            sendFeedback(getApplicationContext());
        }
    }

    /**
     * Adds one tappable row with the given text and an optional remote icon, plus the website
     * drawable as the default thumbnail.
     */
    protected void initUrl(MergeAdapter adapter, String text, final String url, String iconUrl) {
        View view = ViewUtil.MakeRowItem.with(getApplicationContext(), text)
            .setThumbnailUrl(iconUrl)
            .setThumbnailDefault(R.drawable.ic_social_website)
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The browser is not opened when the connectivity check fails. A row with an
                    // empty url does nothing when tapped.
                    if (!NetworkUtil.internetConnectedOrCrouton(getActivity())) {
                        return;
                    }
                    if (!TextUtils.isEmpty(url)) {
                        Util.browser_intent(getActivity(), url, getString(R.string.open_with) + "...");
                    }
                }
            }).getView();
        adapter.addView(view);
    }

    protected void initInfoImage(MergeAdapter mergeAdapter) {
        ImageView infoImage = new AzimovImageView(getActivity());
        // Full-width row whose height wraps the image; with adjustViewBounds on, the height
        // follows the scaled logo's aspect ratio.
        infoImage.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        infoImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        infoImage.setImageDrawable(Theme.DrawableBuilder.with(getActivity()).res(R.drawable.info_res_info_logo).build());
        infoImage.setAdjustViewBounds(true);
        mergeAdapter.addView(infoImage);
    }

    /**
     * Main description text
     */
    protected String getDescription() {
        // Overridable source for the description; a null result is handled by initInfoText.
        return Settings.getString("info_info_text");
    }

    /**
     * Joins the description with an optional device-id line and adds a text view only when the
     * combined text is non-empty.
     */
    private void initInfoText(MergeAdapter mergeAdapter) {
        String infoText = "";

        //Make the uuid statement
        if (getResources().getBoolean(R.bool.info_show_uuid)) {
            try {
                // The device id is parsed as a UUID, and only the absolute value of its upper 64
                // bits is displayed. If a NullPointerException arises here, the hosting activity
                // is finished.
                UUID uuid = UUID.fromString(Util.deviceUniqueId(getActivity()));
                long uuidmostsignificantpart = Math.abs(uuid.getMostSignificantBits());

                // Two line breaks separate the id line from the description text above it.
                infoText += "\n\n";
                infoText += getString(R.string.x_uuid,
                        String.valueOf(uuidmostsignificantpart));
            } catch (NullPointerException e) {
                getActivity().finish();
            }
        }

        String descText = getDescription();
        // Example: description "Hello" and upper bits 123 give "Hello", two line breaks, then
        // R.string.x_uuid formatted with "123". A null description leaves only the id part,
        // including its leading line breaks.
        if(descText == null){
            descText = infoText;
        } else {
            descText += infoText;
        }

        if (!TextUtils.isEmpty(descText)) {
            AzimovTextView about = new AzimovTextView(getActivity());
            ViewUtil.setDescriptionText(descText, about);
            about.setLineSpacing(
                Theme.GetDimension.with(getApplicationContext()).res(R.dimen.line_space_extra_description).getDimensionFloat(), 1.0f);
            // The same Util.pixelToDp(10) value is used as padding on all four sides.
            int paddingSizeInPixels = Util.pixelToDp(10);
            about.setPadding(paddingSizeInPixels, paddingSizeInPixels, paddingSizeInPixels, paddingSizeInPixels);
            mergeAdapter.addView(about);
        }
    }
    
    /**
     * Adds up to five rows in a fixed order: preferences, rate, tell a friend, feedback and
     * powered-by. Each row is gated by its own Settings flag, which defaults to true. A single
     * flag controls whether every row shows its left thumbnail.
     */
    private void initActionList(MergeAdapter mergeAdapter) {
        boolean showLeftImage = Settings.getBoolean("CONFIG_about_sections_show_left_image", true);

        // The preferences row also requires Settings_F.hasSettings to report that there are
        // settings to show.
        if (Settings.getBoolean("CONFIG_about_display_app_settings", true)
                && Settings_F.hasSettings(getApplicationContext())) {
            ViewUtil.MakeRowItem rowItem = ViewUtil.MakeRowItem.with(
                    getApplicationContext(), R.string.app_preferences);
            if (showLeftImage) {
                rowItem.setThumbnailDefault(R.drawable.ic_social_settings);
            }
            View view = rowItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation to the settings screen is requested by posting a Nav for the
                    // "/settings" path.
                    Nav nav = new Nav("/settings");
                    ReplaceInfoUtil.post(nav);
                }
            }).getView();

            mergeAdapter.addView(view);
        }

        if (Settings.getBoolean("CONFIG_about_display_rate_this_app", true)) {
            ViewUtil.MakeRowItem rowItem = ViewUtil.MakeRowItem.with(
                    getApplicationContext(), R.string.rate_this_app);
            if (showLeftImage) {
                rowItem.setThumbnailDefault(R.drawable.ic_social_rate);
            }
            View view = rowItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rateThisApp(getActivity());
                }
            }).getView();

            mergeAdapter.addView(view);
        }

        if (Settings.getBoolean("CONFIG_about_display_tell_a_friend", true)) {
            ViewUtil.MakeRowItem rowItem = ViewUtil.MakeRowItem.with(
                    getApplicationContext(), R.string.tell_a_friend);
            if (showLeftImage) {
                rowItem.setThumbnailDefault(R.drawable.ic_social_tellafriend);
            }
            View view = rowItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tellAFriend(getActivity());

                }
            }).getView();

            mergeAdapter.addView(view);
        }

        if (Settings.getBoolean("CONFIG_about_display_send_feedback", true)) {
            ViewUtil.MakeRowItem rowItem = ViewUtil.MakeRowItem.with(
                    getApplicationContext(), R.string.send_feedback);
            if (showLeftImage) {
                rowItem.setThumbnailDefault(R.drawable.ic_social_feedback);
            }
            View view = rowItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendFeedback(getActivity());

                }
            }).getView();

            mergeAdapter.addView(view);
        }

        if (Settings.getBoolean("CONFIG_about_display_powered_by", true)) {
            ViewUtil.MakeRowItem rowItem = ViewUtil.MakeRowItem.with(
                    getApplicationContext(), R.string.powered_by_company);
            if (showLeftImage) {
                rowItem.setThumbnailDefault(R.drawable.ic_social_eventbase);
            }
            View view = rowItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    poweredByClick();

                }
            }).getView();

            mergeAdapter.addView(view);
        }
    }

    /**
     * The body is the formatted feedback-body setting followed by the device description. The
     * sequence is to track the analytics event, open the email composer addressed to
     * "info_info_feedback_email", then trigger the game action. Missing subject and body settings
     * fall back to empty strings before formatting.
     */
    public static void sendFeedback(Context context){
        String feedbackBody = ShareUtil.formatSettingsValues(Settings.getString("info_info_feedback_body", ""));
        String feedbackSubject = ShareUtil.formatSettingsValues(Settings.getString("info_info_feedback_subject", ""));

        feedbackBody += Util.getDeviceDescription(context);

        //Send an event to Google Analytics
        AnalyticsUtils.getInstance().trackEvent(Model.getPid() + "/About This App", "Send Feedback", "", 0);

        Util.email(context,
                new String[]{Settings.getString("info_info_feedback_email")},
                feedbackSubject, feedbackBody, null, context.getString(R.string.send_feedback));


        //Trigger the ABOUT_SEND_FEEDBACK action on the Game Server
        GameApi.getInstance().triggerAction(GameActionType.ABOUT_SEND_FEEDBACK);
    }
    /**
     * Open the appstore for this app
     */
    public static void rateThisApp(Activity activity) {
        // When the connectivity check fails, the method returns before any analytics event or game
        // action is recorded.
        if (!NetworkUtil.internetConnectedOrCrouton(activity)) {
            return;
        }

        //Send an event to Google Analytics
        AnalyticsUtils.getInstance().trackEvent(Model.getPid() + "/About This App", "Rate this App", "", 0);

        //Actually do rate this app
        Util.market(activity, activity.getString(R.string.rate_this_app) + "...");

        //Trigger the ABOUT_RATE action on the Game Server
        GameApi.getInstance().triggerAction(GameActionType.ABOUT_RATE);
    }

    /**
     * The caller must pass a FragmentActivity, because the cast here throws otherwise; the dialog
     * is shown with an empty tag.
     */
    public static void tellAFriend(Activity activity) {
        final TellAFriendDialogFragment dialog = new TellAFriendDialogFragment();
        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "");
    }

    /**
     * Opens the powered_by_website resource in a browser. This is skipped when the connectivity
     * check fails or when the resource string is empty.
     */
    private void poweredByClick() {
        if (!NetworkUtil.internetConnectedOrCrouton(getActivity())) {
            return;
        }

        String url = getString(R.string.powered_by_website);
        if (!TextUtils.isEmpty(url)) {
            Util.browser_intent(getActivity(), url, getString(R.string.powered_by_company) + "...");
        }
    }
    
    /**
     * Sets the page path, built from Model.getPid(), and turns page tracking on; initDataset calls
     * this before building the list.
     */
    @Override
    public void initGA() {
        mGAPageUri = Model.getPid() + "/About This App";
        mGATrackPage = true;
    }
}
