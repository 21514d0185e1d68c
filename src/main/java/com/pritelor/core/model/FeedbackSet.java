package com.pritelor.core.model;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.util.Log;
import com.pritelor.core.util.SqliteDB;

/**
 * A feedback form: a row of the feedback_set table, whose questions are the feedback_question
 * rows that refer to it. The user's answers about an object are kept in the object's store
 * (feedback_answer).
 */
public class FeedbackSet extends ScheduleDBObject {
    private static final String TAG = "eb.FeedbackSet";

    private static final String TABLE_NAME = "feedback_set";

    protected FeedbackSet(@Nullable final String uid) {
        super(uid);
    }

    @NonNull
    public static DataObject helper() {
        return helper(FeedbackSet.class);
    }

    @Override
    public String getDbTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getDbTypeName() {
        return "fs";
    }

    @Override
    protected void hydrate() {
        hydrateFromRow(getDb(), "SELECT name FROM feedback_set WHERE serial = ?");
    }

    @Override
    protected void readRow(@NonNull final Cursor cursor) {
        mName = SqliteDB.string(cursor, 0, null);
    }

    /**
     * The serials of this form's questions that must be answered
     */
    @NonNull
    private String[] getRequiredQuestionUids() {
        final SqliteDB db = getDb();
        // With no schedule database the list is empty. isRequiredComplete then reports true for
        // any object that has a store.
        if (db == null || mUid == null) {
            return new String[0];
        }
        // Only rows flagged required = 1 are returned. Serial breaks ties between equal sort_order
        // values, so the order is stable.
        return db.getStrings("SELECT serial FROM feedback_question WHERE feedback_set_ref = ? AND required = 1" +
                " ORDER BY sort_order, serial", mUid);
    }

    /**
     * True when the user answered every required question of this form about the object
     */
    public boolean isRequiredComplete(@NonNull final DataObject obj) {
        final Store store = obj.getStore();
        if (store == null || obj.getUid() == null) {
            return false;
        }
        try {
            for (String questionUid : getRequiredQuestionUids()) {
                // Answers are keyed by the object's type name and uid as well as the question.
                // Objects of different types that share a uid keep separate answers.
                final String value = store.getString("SELECT value FROM feedback_answer" +
                                " WHERE object_type = ? AND object_uid = ? AND question_uid = ?",
                        obj.getDbTypeName(), obj.getUid(), questionUid);
                // An empty answer counts as unanswered.
                if (value == null || value.length() == 0) {
                    return false;
                }
            }
        } catch (Exception ex) {
            // Any query failure counts as incomplete.
            Log.e(TAG, Log.currentMethodName() + " " + mUid, ex);
            return false;
        }
        return true;
    }
}
