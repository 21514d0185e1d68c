/*
 * Holds a question's text, type, choices and open period for subclasses that own the table and
 * fill these fields when hydrating. Each getter calls hydrate while mHydrated is false, so the
 * fields are read from the store on first use. Choices travel as JSON arrays of objects with uid
 * and name keys: choicesJson writes that shape and parseChoices reads it back into Choice objects.
 * existsInDb looks for a row with the uid in the subclass's table.
 */
package com.pritelor.core.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.util.JsonUtil;
import com.pritelor.core.util.Log;
import com.pritelor.core.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;

/**
 * A question asked of the user (e.g. a poll question), kept in the local store. Subclasses own
 * the table; this class holds the question text, its type, its choices and when it is open.
 */
public abstract class FeedbackQuestion extends DataObject {
    private static final String TAG = "eb.FeedbackQuestion";

    private static final String UID = "uid";
    private static final String NAME = "name";

    /**
     * One answer the user can pick
     */
    public static class Choice {
        @Nullable
        private final String mUid;
        @Nullable
        private final String mName;

        public Choice(@Nullable final String uid, @Nullable final String name) {
            mUid = uid;
            mName = name;
        }

        @Nullable
        public String getUid() {
            return mUid;
        }

        @Nullable
        public String getName() {
            return mName;
        }

        @Override
        public boolean equals(final Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Choice)) {
                return false;
            }
            final Choice choice = (Choice) other;
            // Two choices match only when both their uid and their name compare equal under
            // nullOrEmptyEquals.
            return StringUtil.nullOrEmptyEquals(mUid, choice.mUid) && StringUtil.nullOrEmptyEquals(mName, choice.mName);
        }

        @Override
        public int hashCode() {
            // A null field adds 0, the same as the empty string's hash; for example uid "a" and
            // name null give 97 * 31 + 0 = 3007.
            return (mUid == null ? 0 : mUid.hashCode()) * 31 + (mName == null ? 0 : mName.hashCode());
        }

        @Override
        public String toString() {
            // A null uid or name prints as "null".
            return mUid + ": " + mName;
        }
    }

    // Hydrated properties, loaded by the subclass
    @Nullable
    protected String mName;
    protected int mType;
    @Nullable
    protected Choice[] mChoices;
    @Nullable
    protected Date mTimeStart;
    @Nullable
    protected Date mTimeStop;

    protected FeedbackQuestion(@Nullable final String uid) {
        super(uid, Model.sharedInstance().getLocalStore());
    }

    /**
     * The choices of a JSON array of {"uid": ..., "name": ...} objects; null for a null array
     */
    @Nullable
    public static Choice[] parseChoices(@Nullable final JSONArray jsa) {
        // A null array gives null rather than an empty array, so callers can tell a missing list
        // from an empty one.
        if (jsa == null) {
            return null;
        }
        final ArrayList<Choice> choices = new ArrayList<>();
        // Entries that are not JSON objects are skipped, so the result can be shorter than the
        // array; an empty array gives an empty result.
        for (int i = 0; i < jsa.length(); i++) {
            final JSONObject jso = JsonUtil.nullJso(jsa, i);
            if (jso != null) {
                choices.add(new Choice(JsonUtil.nullString(jso, UID), JsonUtil.nullString(jso, NAME)));
            }
        }
        return choices.toArray(new Choice[choices.size()]);
    }

    /**
     * The choices as the JSON text {@link #parseChoices(JSONArray)} reads; null for null
     */
    @Nullable
    public static String choicesJson(@Nullable final Choice[] choices) {
        if (choices == null) {
            return null;
        }
        final JSONArray jsa = new JSONArray();
        // If a put throws, the error is logged and the text of the objects added so far is
        // returned.
        try {
            for (Choice choice : choices) {
                final JSONObject jso = new JSONObject();
                jso.put(UID, choice.getUid());
                jso.put(NAME, choice.getName());
                jsa.put(jso);
            }
        } catch (Exception ex) {
            Log.e(TAG, Log.currentMethodName(), ex);
        }
        return jsa.toString();
    }

    @Override
    public boolean existsInDb(@Nullable final String uid) {
        final Store store = getStore();
        // A null uid or missing store gives false before any query runs.
        return uid != null && store != null &&
                store.getString("SELECT uid FROM " + getDbTableName() + " WHERE uid = ?", uid) != null;
    }

    /**
     * The question text
     */
    @Nullable
    @Override
    public String getName() {
        // Loading is lazy: the first getter call reads the row through the subclass's hydrate.
        if (!mHydrated) {
            hydrate();
        }
        return mName;
    }

    public int getType() {
        if (!mHydrated) {
            hydrate();
        }
        return mType;
    }

    @Nullable
    public Choice[] getChoices() {
        if (!mHydrated) {
            hydrate();
        }
        return mChoices;
    }

    @Nullable
    @Override
    public Date getTimeStart() {
        if (!mHydrated) {
            hydrate();
        }
        return mTimeStart;
    }

    @Nullable
    @Override
    public Date getTimeStop() {
        if (!mHydrated) {
            hydrate();
        }
        return mTimeStop;
    }
}
