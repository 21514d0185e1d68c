package com.pritelor.core.model;

import android.content.Context;
import android.support.annotation.NonNull;

import com.pritelor.core.util.Log;
import com.selbero.austincitylimits.BuildConfig;

import java.lang.reflect.Constructor;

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
        if (sInstance == null || sInstance.mContext != context) {
            try {
                final Constructor<?> constructor = Class.forName(BuildConfig.APPLICATION_ID + ".ProductCustom")
                        .getDeclaredConstructor(Context.class);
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
        return getInstance();
    }

    /**
     * Whether the local store is encrypted: the CONFIG_encrypt_local_store setting
     */
    public boolean encryptsLocalStore() {
        final int id = mContext.getResources().getIdentifier("CONFIG_encrypt_local_store", "bool", mContext.getPackageName());
        return id != 0 && mContext.getResources().getBoolean(id);
    }

    /**
     * Products for analyst events show their agenda items by analyst; others don't
     */
    public boolean isGartner() {
        return false;
    }
}
