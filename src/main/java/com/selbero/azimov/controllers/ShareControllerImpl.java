/*
 * Connects a share menu item to a plain-text share intent built from a DataObject, and routes the
 * share target the user picks to handling for that app. createMenu inflates the share item once,
 * attaches the listener and sets an ACTION_SEND intent carrying the object's email subject and
 * message. When a target is chosen, myOnShareTargetSelected checks the target's package and may
 * rewrite or launch the intent itself, then records a game action or an Umbel tag. onStart and
 * onStop attach and detach the listener and the current Activity, so target handling acts only
 * while mActivity is set: from construction or onStart until onStop. Sharing is offered only when
 * the configured detail types allow the object's display type.
 */
package com.selbero.azimov.controllers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.selbero.azimov.Controller;
import com.selbero.azimov.R;
import com.selbero.azimov.Settings;
import com.selbero.azimov.game.GameApi;
import com.selbero.azimov.interfaces.ShareController;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.services.FacebookApi;
import com.selbero.azimov.util.Log;
import com.selbero.azimov.util.Umbel;
import com.selbero.azimov.view.AzimovShareActionProvider;

import org.json.JSONArray;
import org.json.JSONException;

public class ShareControllerImpl implements ShareController {

    private static final String TAG = ShareControllerImpl.class.toString();
    private final DataObject mDataObj;
    /**
     * Null until createMenu inflates the share item, so every use checks for null first.
     */
    private AzimovShareActionProvider mShareActionProvider;
    private final Context mContext;
    /**
     * Not final because onStart replaces it and onStop clears it; myOnShareTargetSelected does
     * nothing while it is null.
     */
    private Activity mActivity;

    /**
     * Kept in a field so that the same listener instance can be attached again in onStart; it
     * always passes this controller's own data object.
     */
    private AzimovShareActionProvider.OnShareTargetSelectedListener mListener = new AzimovShareActionProvider.OnShareTargetSelectedListener() {
        @Override
        public boolean onShareTargetSelected(AzimovShareActionProvider source, Intent intent) {
            return myOnShareTargetSelected(source, intent, mDataObj);
        }
    };


    public ShareControllerImpl(DataObject dataObject, Activity activity) {
        mDataObj = dataObject;
        mActivity = activity;
        // The application context is used to build the email subject and message in createMenu.
        mContext = activity.getApplicationContext();
    }

    @Override
    public void onStart(Activity activity) {
        // The provider exists only after createMenu has run, so before that only the activity is
        // stored.
        mActivity = activity;
        if (null != mShareActionProvider) {
            mShareActionProvider.setOnShareTargetSelectedListener(mListener);
        }
    }
    
    @Override
    public void onStop() {
        mActivity = null;
        if(null != mShareActionProvider) {
            // Detaching the listener means target choices made after onStop do not reach
            // myOnShareTargetSelected.
            mShareActionProvider.setOnShareTargetSelectedListener(null);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void createMenu(Menu menu, MenuInflater inflater) {
        //Set up the share.
        if (isStandardShareEnabled()) {
            // Skips the whole setup if the menu already holds the share item, so the item is never
            // inflated twice and the listener and intent are set only once per menu.
            if (menu.findItem(R.id.menu_item_share) == null) {
                inflater.inflate(R.menu.share_menu, menu);
                MenuItem item = menu
                        .findItem(R.id.menu_item_share);
                mShareActionProvider = (AzimovShareActionProvider) MenuItemCompat
                        .getActionProvider(item);
                String msg = mDataObj.getEmailMessage(mContext);
                String title = mDataObj.getEmailSubject(mContext);
                mShareActionProvider.setOnShareTargetSelectedListener(mListener);

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                // The base intent carries text only; the Twitter and SMS branches below change its
                // extras for each target.
                sendIntent.setType("text/plain");
                setShareIntent(sendIntent);
            }
        }
    }


    /**
     * Returns true only for the branches that launch the share themselves (Twitter, Facebook,
     * SMS/Hangouts). LinkedIn, email and unknown targets only record the choice and return false.
     * The intent must carry an explicit component, because its package name drives every branch.
     */
    public boolean myOnShareTargetSelected(AzimovShareActionProvider source,
    		Intent intent, DataObject dataObj) {
        boolean processed = false;
    	String packageName = intent.getComponent().getPackageName();
        Context context = Controller.getContext();
        if (null != mActivity){
            
            if ("com.twitter.android".equalsIgnoreCase(packageName)){
                String msg = dataObj.getTwitterMessage(context);
                // Twitter gets a separate message that replaces the email body before the intent
                // is started.
                intent.putExtra(Intent.EXTRA_TEXT, msg);
                mActivity.startActivity(intent);
                GameApi.getInstance().triggerActionWithDataObject(com.selbero.azimov.game.GameActionType.SHARE_TWITTER, dataObj );
                processed = true;
            } else if ("com.facebook.katana".equalsIgnoreCase(packageName)) {
                // The Facebook intent is never started; FacebookApi performs the share with the
                // current activity instead.
                FacebookApi.getInstance().shareViaFacebook(mActivity, dataObj);
                GameApi.getInstance().triggerActionWithDataObject(com.selbero.azimov.game.GameActionType.SHARE_FACEBOOK, dataObj );
                processed = true;
            } else if ("com.linkedin.android".equalsIgnoreCase(packageName)){
                // LinkedIn and the two mail packages only record the game action; processed stays
                // false.
                GameApi.getInstance().triggerActionWithDataObject(com.selbero.azimov.game.GameActionType.SHARE_LINKEDIN, dataObj );
            } else if ("com.google.android.gm".equalsIgnoreCase(packageName) ||
                    "com.google.android.apps.inbox".equalsIgnoreCase(packageName)){
                GameApi.getInstance().triggerActionWithDataObject(com.selbero.azimov.game.GameActionType.SHARE_EMAIL, dataObj );
            } else if ("com.android.mms".equalsIgnoreCase(packageName) ||
                    "com.google.android.talk".equalsIgnoreCase(packageName)){
                // The subject extra is removed for the messaging targets before the intent is
                // started.
                intent.removeExtra(Intent.EXTRA_SUBJECT);
                GameApi.getInstance().triggerActionWithDataObject(com.selbero.azimov.game.GameActionType.SHARE_SMS, dataObj );
                mActivity.startActivity(intent);
                processed = true;
            } else {
                // Any other package is tagged as Sharing plus the app's visible label, but only
                // once Umbel setup is complete; if the package cannot be found, nothing is tagged.
                if (Umbel.getInstance(context).isSetupComplete()) {
                    try {
                        PackageManager pm = context.getPackageManager();
                        ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
                        CharSequence appName = pm.getApplicationLabel(ai);
                        Umbel.getInstance(context).tag(new String[]{"Sharing", appName.toString()});
                    } catch (PackageManager.NameNotFoundException e) {
                        // We don't have the package, return without tagging
                    }
                }
            }

        }

        return processed;
    }
    
    /**
     * Reads CONFIG_sharable_detail_types, which defaults to all. An empty value or all enables
     * sharing for every type. Otherwise the value must be a JSON array of display types: with
     * ["event","venue"], an object of type venue returns true and one of type sponsor returns
     * false. Empty entries never match, and a malformed value is logged and returns false.
     */
    private Boolean isStandardShareEnabled(){
    	String type = mDataObj.getDetailsDisplayType();
    	String cfgTypes = Settings.getString("CONFIG_sharable_detail_types", "all");
    	
    	if(TextUtils.isEmpty(cfgTypes) || cfgTypes.equals("all"))
    		return true;
    	else{
    		try {
                JSONArray types = new JSONArray(cfgTypes);
                for (int i = 0; i < types.length(); i++) {
                    String curType = types.optString(i);
                    if (!curType.equals("") && curType.equals(type)) {
                        return true;
                    }
                }
            } catch (JSONException jsonEx) {
                Log.e(TAG, "CONFIG_sharable_detail_types is malformed", jsonEx);
            }
    		return false;
    	}
    	
    }
    

    /**
     * Does nothing before the provider exists, i.e. before createMenu has inflated the share item.
     */
    private void setShareIntent(Intent shareIntent) {
        if (null != mShareActionProvider) {
            mShareActionProvider.setShareIntent(shareIntent);
        }
    }
}
