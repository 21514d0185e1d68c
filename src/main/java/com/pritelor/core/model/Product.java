package com.pritelor.core.model;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.pritelor.core.startup.StartupActivity;
import com.pritelor.core.util.Log;
import com.selbero.austincitylimits.BuildConfig;
import com.selbero.azimov.R;
import com.selbero.azimov.adapter.EventAdapter;
import com.selbero.azimov.beacons.BeaconService;
import com.selbero.azimov.interfaces.LifeCycleObserver;
import com.selbero.azimov.model.Event;
import com.selbero.azimov.services.AttendeeApi;
import com.selbero.azimov.services.AttendeeApiWithUsernamePassword;
import com.selbero.azimov.services.RegistrationSession;
import com.selbero.azimov.services.SyncRegisterForSessions;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * What the app's flavour decides. The flavour's subclass, {@code <application id>.ProductCustom},
 * is made by name; a flavour without one uses this class.
 */
public class Product {
    private static final String TAG = "eb.Product";

    private static Product sInstance;

    @NonNull
    private final Context mContext;

    protected Product(@NonNull Context context) {
        mContext = context;
    }

    /**
     * The product of the application the model was initialized with
     */
    @NonNull
    public static synchronized Product getInstance() {
        final Context context = Model.sharedInstance().getContext();
        // The instance is made again when the model was initialized with another application
        // context.
        if (sInstance == null || sInstance.mContext != context) {
            try {
                // For application id "a.b" this loads the class "a.b.ProductCustom", which must
                // have a constructor taking a Context.
                final Constructor<?> constructor = Class.forName(BuildConfig.APPLICATION_ID + ".ProductCustom")
                        .getDeclaredConstructor(Context.class);
                // Lets a protected or private constructor be used.
                constructor.setAccessible(true);
                sInstance = (Product) constructor.newInstance(context);
            } catch (Exception ex) {
                Log.e(TAG, Log.currentMethodName(), ex);
                sInstance = new Product(context);
            }
        }
        return sInstance;
    }

    @NonNull
    public static Product sharedInstance() {
        // Same instance as getInstance.
        return getInstance();
    }

    /**
     * Whether the local store is encrypted: the CONFIG_encrypt_local_store setting
     */
    public boolean encryptsLocalStore() {
        // getIdentifier returns 0 when the flavour does not define the setting, which counts as
        // false.
        final int id = mContext.getResources().getIdentifier("CONFIG_encrypt_local_store", "bool", mContext.getPackageName());
        return id != 0 && mContext.getResources().getBoolean(id);
    }

    /**
     * Products for analyst events show their agenda items by analyst; others don't
     */
    public boolean isGartner() {
        return false;
    }

    /**
     * Queues the steps of the startup flow; flavours with another flow override
     */
    public void initStartup(@NonNull StartupActivity activity) {
        activity.setupDefaultFlow();
    }

    /**
     * Products that make their event model on the device open its test schedule first; others don't
     */
    public boolean isNewModel() {
        return false;
    }

    /**
     * Controllers the flavour adds to the main screen, told of its life cycle after the app's own
     */
    @NonNull
    public List<LifeCycleObserver> getCustomActivityControllers(@NonNull Activity activity) {
        // A new list on each call, so the caller may change it.
        return new ArrayList<>();
    }

    /**
     * A new attendee API of the product: the app's own login; flavours return theirs
     */
    @NonNull
    public AttendeeApi getAttendeeApi() {
        return new AttendeeApiWithUsernamePassword();
    }

    /**
     * The service that registers the user for sessions and cancels registrations
     */
    @NonNull
    public SyncRegisterForSessions getRegistrationApi() {
        return new SyncRegisterForSessions();
    }

    /**
     * A new adapter of the app's event lists; flavours return their own kind
     */
    @NonNull
    public EventAdapter getEventAdapter(@NonNull FragmentActivity activity, @Nullable Cursor cursor,
                                        @Nullable View.OnClickListener clickListener, @Nullable String gaPageUri) {
        return new EventAdapter(activity, cursor, clickListener, gaPageUri);
    }

    /**
     * How an event row shows the user's registration for a session that needs one: registered
     * (the session is a favourite) or not
     */
    @Nullable
    public RegistrationSession.RegistrationStatus getRegistrationSessionStatus(@NonNull Context context, @NonNull Event event) {
        // The state comes only from the favourite flag; nothing is asked of a server.
        final boolean registered = event.isFavorite();
        final RegistrationSession.RegistrationStatus status = new RegistrationSession.RegistrationStatus();
        status.registrationState = registered ? RegistrationSession.STATE.REGISTERED : RegistrationSession.STATE.UNREGISTERED;
        status.text = context.getString(registered ? R.string.schedule_registration_registered : R.string.schedule_registration_required);
        status.color = context.getResources().getColor(registered ? R.color.schedule_registered_textColor : R.color.schedule_unregistered_textColor);
        return status;
    }

    /**
     * The product's beacon monitoring
     */
    @NonNull
    public BeaconService getBeaconService() {
        return new BeaconService(mContext);
    }
}
