/*
 * Loads a quiz question and its answer options on first use from quiz_question and quiz_answer, in
 * one hydrate pass. The user's chosen answer is kept per quiz, question and attempt in
 * quiz_user_answer: setUserAnswer writes it and getUserAnswer reads it back, then matches it to
 * one of the loaded Answer objects. cursorForFilters lists question serials, limited to one quiz
 * when a real master type is given, and Quiz.getQuestions builds on it. Answer is a small value
 * type holding an option's uid, text and correctness.
 */
package com.pritelor.core.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.util.Log;
import com.pritelor.core.util.SqliteDB;
import com.pritelor.core.util.StringUtil;

import java.util.ArrayList;

// A data object representing a quiz question
// Displayed within a quiz master type data object
@SuppressWarnings("UnusedDeclaration")
public class QuizQuestion extends ScheduleDBObject {
    /**
     * Log tag used by hydrate.
     */
    private static final String TAG = "eb.QuizQuestion";
    private static final String TABLE_NAME = "quiz_question";

    private String mAnswerExplanation;
    /**
     * Set by hydrate on every path that finishes loading, to an empty array when there is no
     * database.
     */
    private Answer[] mAnswers;
    /**
     * Uid of the owning quiz, read from the quiz_ref column and used as quiz_uid in
     * quiz_user_answer.
     */
    private String mQuizUid;

    // return the table name
    @Override
    @Nullable
    public String getDbTableName() {
        return TABLE_NAME;
    }

    @Override
    @Nullable
    public String getDbTypeName() {
        // Cache type key paired with the uid in createWithUid.
        return "qq";
    }


    protected QuizQuestion(String uid) {
        super(uid);
    }

    @Override
    @NonNull
    public DataObject createWithUid(@Nullable String uid) {
        // Same caching scheme as Quiz: reuse a cached instance, cache new ones only when they have
        // a uid, and mark uid-less ones hydrated so they never query.
        final DataObject model;
        final Store store = getStore();
        if (store != null) {
            model = store.getCachedObject(uid, getDbTypeName());
            if (model == null) {
                final QuizQuestion quiz = new QuizQuestion(uid);
                if (uid != null) {
                    store.setCachedObject(quiz);
                } else {
                    quiz.mHydrated = true;
                }
                return quiz;
            }
        } else {
            model = new QuizQuestion(uid);
        }
        return model;
    }

    @NonNull
    public static DataObject helper() {
        return helper(QuizQuestion.class);
    }


    // lazy load, get all the data for this
    @Override
    protected void hydrate() {
        // Two queries run, one for the question row and one for its answers, and mHydrated is set
        // after both even when either fails.
        if (!mHydrated) {
            // assume failure
            mValid = false;

            final SqliteDB db = getDb();
            if (db == null) {
                Log.e(TAG, "hydrate no db");
                // An empty array keeps getAnswers and getUserAnswer from meeting a null array.
                mAnswers = new Answer[0];
                mHydrated = true;
                return;
            }

            // get the more extended data
            final String tableName = getDbTableName();

            String sql = "SELECT name, picture_url, answer_explanation, quiz_ref";


            sql += " FROM " + tableName + " WHERE serial = ?";
            Cursor c = null;
            try {
                // Only the first row with the matching serial is read; the column order below
                // matches the SELECT list.
                c = db.query(sql, mUid);
                if (c.moveToNext()) {
                    int ci = 0;
                    mName = SqliteDB.string(c, ci++, null);
                    mPictureUrl = StringUtil.validHttpUrlOrKey(c.getString(ci++));
                    mAnswerExplanation = SqliteDB.string(c, ci++, null);
                    mQuizUid = SqliteDB.string(c, ci++, null);

                    // success
                    mValid = true;
                }
            } catch (final Exception ex) {
                Log.e(TAG, Log.currentMethodName() + " " + sql, ex);
            } finally {
                if (c != null) {
                    try {
                        c.close();
                    } catch (final SQLiteException ex) {
                        Log.e(TAG, Log.currentMethodName() + " close " + sql, ex);
                    }
                }
            }

            // Answers
            c = null;
            final ArrayList<Answer> answers = new ArrayList<Answer>();
            try {
                // Answer options follow their configured sort_order, with serial breaking ties.
                c = db.query("SELECT serial, name, correct FROM quiz_answer WHERE quiz_question_ref = ? ORDER BY sort_order, serial", mUid);
                while (c.moveToNext()) {
                    int ci = 0;
                    final String uid = SqliteDB.string(c, ci++, null);
                    final String name = SqliteDB.string(c, ci++, null);
                    final boolean correct = SqliteDB.bool(c, ci++, false);
                    answers.add(new Answer(uid, name, correct));

                    // Any answer row marks the question valid, even when the question row itself
                    // was not found.
                    mValid = true;
                }
            } catch (final Exception ex) {
                Log.e(TAG, Log.currentMethodName() + " " + sql, ex);
            } finally {
                if (c != null) {
                    try {
                        c.close();
                    } catch (final SQLiteException ex) {
                        Log.e(TAG, Log.currentMethodName() + " close " + sql, ex);
                    }
                }
            }
            // Answers read before an error are still kept.
            mAnswers = new Answer[answers.size()];
            mAnswers = answers.toArray(mAnswers);

            // done
            mHydrated = true;
        }
    }



    @Nullable
    public String getAnswerExplanation() {
        if (!mHydrated) {
            hydrate();
        }
        return mAnswerExplanation;
    }


    /**
     * Never null once hydrate has run, since each path through it assigns the array.
     */
    @NonNull
    public Answer[] getAnswers() {
        if (!mHydrated) {
            hydrate();
        }
        return mAnswers;
    }




    @NonNull
    public String getQuizUid() {
        if (!mHydrated) {
            hydrate();
        }
        return mQuizUid;
    }




    @Nullable
    public Answer getUserAnswer(int attempt) {
        final Store store = getStore();
        if (store != null) {
            try {
                // getQuizUid is evaluated as an argument before the query and hydrates the
                // question, so mAnswers is loaded by the time the loop runs.
                String answerUid = store.getString("SELECT answer_uid FROM quiz_user_answer WHERE quiz_uid = ? AND question_uid = ? AND attempt = ?", getQuizUid(), getUid(), attempt);
                if (answerUid != null) {
                    // Returns null when the stored uid matches none of the loaded options.
                    for (Answer answer : mAnswers) {
                        if (answerUid.equals(answer.getUid())) {
                            return answer;
                        }
                    }
                }
            } catch (final Exception ex) {
                Log.e(this, Log.currentMethodName(), ex);
            }
        }
        // Null also covers a missing store, no stored answer and a failed query.
        return null;
    }

    public void setUserAnswer(int attempt, @Nullable Answer answer) {
        final Store store = getStore();
        try {
            if (store != null) {
                // With the unique index from Quiz.migrate, this replaces any earlier answer for
                // the same quiz, question and attempt and refreshes its timestamp.
                store.execute("REPLACE INTO quiz_user_answer(quiz_uid, question_uid, attempt, answer_uid, timestamp) VALUES (?,?,?,?,?)", getQuizUid(), getUid(), attempt, answer == null ? null : answer.getUid(), Model.currentDateTime());
            }
        } catch (final Exception ex) {
            // Failures are logged only; callers get no signal that the answer was not saved.
            Log.e(this, Log.currentMethodName(), ex);
        }
    }


    // return a suitable cursor for the given parameters
    @Override
    @Nullable
    protected Cursor cursorForFilters(@Nullable FilterSet filters, Sort sort, Section section) {
        // Builds the serial list that listForFilters uses, for example when Quiz.getQuestions asks
        // for one quiz's questions.
        final SqliteDB db = getDb();
        try {


            if (db != null) {
                final String tableName = getDbTableName();
                String sql = "SELECT DISTINCT qq.serial";
                String where = "";
                String joins = "";
                String orderBy = "";
                final ArrayList<Object> args = new ArrayList<Object>();


                sql += " FROM " + tableName + " AS qq" + joins;

                // Every section value is only logged; the query still runs unsectioned.
                switch (section) {
                    case SECTION_DEFAULT:
                    case SECTION_NAME_INDEX:
                    case SECTION_NAME_INDEX_FIRST_LETTER:
                    case SECTION_ENTITY_NAME:
                    case SECTION_WHATSON:
                        // currently unsupported
                        Log.e(this, "Unsupported section " + section);
                        break;
                }

                // filter by quiz
                if (filters != null) {
                    final DataObject masterType = filters.masterType;
                    // Without a real master type there is no WHERE clause, so questions from every
                    // quiz are returned.
                    if (masterType != null && masterType.isReal()) {
                        where += where.length() == 0 ? " WHERE" : " AND";
                        where += " qq.quiz_ref = ?";
                        // The master type's uid fills the quiz_ref placeholder.
                        args.add(masterType.getUid());
                    }
                }

                // ORDER BY
                switch (sort) {
                    // sort_order gives the configured order and serial breaks ties.
                    case SORT_DEFAULT:
                        orderBy += " ORDER BY qq.sort_order, qq.serial";
                        break;
                    // These sorts add no ORDER BY.
                    case SORT_NAME:
                    case SORT_DATE:
                    case SORT_DISTANCE:
                    case SORT_TIME_FROM_NOW:
                        // currently unsupported
                        Log.e(this, "Unsupported sort " + sort);
                        break;
                }


                // success
                sql += where + orderBy;
                return db.query(sql, args);
            }

        } catch (Exception ex) {
            Log.e(this, Log.currentMethodName(), ex);
        }
        // Null when there is no database or the query threw.
        return null;
    }




    /**
     * One answer option for a question, built by hydrate from a quiz_answer row.
     */
    public static class Answer extends DataObject {
        private final String mName;
        private final boolean mIsCorrect;

        public Answer(String uid, String name, boolean isCorrect) {
            super(uid, null);
            mName = name;
            mIsCorrect = isCorrect;
        }


         @Override
         public boolean equals(Object o) {
             // Two answers are equal when their uids and names match under nullOrEmptyEquals; the
             // correct flag is not compared.
             boolean eq = false;
             if (o instanceof Answer) {
                 Answer answer = (Answer)o;
                 eq = StringUtil.nullOrEmptyEquals(getUid(), answer.getUid()) && StringUtil.nullOrEmptyEquals(mName, answer.mName);
             }
             return eq;
         }

        @Override
        @Nullable
        public String getName() {
            return mName;
        }


        /**
         * Taken from the quiz_answer correct column, false when it is NULL.
         */
        public boolean isCorrect() {
            return mIsCorrect;
        }
    }


}
