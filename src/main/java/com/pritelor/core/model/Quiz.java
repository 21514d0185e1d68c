/*
 * Loads one quiz row from the quiz table on first use and exposes its display, scoring and
 * submission settings through getters that each call hydrate until it has run once. Columns added
 * to the table over time are probed with columnExists, so one SELECT works on older and newer
 * databases alike. Questions come from QuizQuestion filtered by this quiz as master type and are
 * cached in mQuestions. Scores and completion are derived per attempt from the answers
 * QuizQuestion stores in quiz_user_answer, the table that migrate creates.
 */
package com.pritelor.core.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.util.JsonUtil;
import com.pritelor.core.util.Log;
import com.pritelor.core.util.Rx;
import com.pritelor.core.util.SqliteDB;
import com.pritelor.core.util.StringUtil;
import com.selbero.azimov.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONObject;

// A data object representing a quiz
// Displayed within a quiz master type data object

@SuppressWarnings("UnusedDeclaration")
public class Quiz extends ScheduleDBObject {
    /**
     * Log tag passed to Log.e by the static migrate and by hydrate.
     */
    private static final String TAG = "eb.Quiz";
    /**
     * Table read by hydrate and cursorForFilters; rows are matched by their serial column against
     * the uid.
     */
    private static final String TABLE_NAME = "quiz";

    private boolean mShowAnswer;
    private boolean mDisplayScoreThroughout;
    private boolean mDisplayScoreBeforeSubmit;
    /**
     * Parsed from the score_message column; its keys are "min-max" percent ranges and its values
     * the messages picked by getUsersScoreSubtitle.
     */
    private JSONObject mScoreMessageJso;

    private boolean mReviewCorrectAnswers;
    private String mDesc;
    /**
     * Zero when the column is NULL, negative or Integer.MAX_VALUE, as clamped in hydrate.
     */
    private int mMaxQuestions;

    private int mSubmitNumberTimes;
    private String mSubmissionFields;
    private String mSubmissionMessageTitle;
    private String mSubmissionMessageSubtitle;
    private String mSubmissionPhoneTitle;
    private String mSubmissionPhoneSubtitle;
    private String mSubmissionTerms;
    private String mSubmissionButtonTitle;
    private String mAddToMailingList;
    /**
     * Stays null on databases without the add_to_mailing_list2 column.
     */
    private String mAddToMailingList2;
    private String mSubmissionUrl;
    private String mButtonStartTitle;
    private String mButtonContinueTitle;
    private String mResultsDescription;

    /**
     * Built once by getQuestions and then reused for every later call on this object.
     */
    private QuizQuestion[] mQuestions;


    // create the table holding the user's answers if it is missing
    public static void migrate(@NonNull Store store) {
        // The existence check makes migrate idempotent, so it can run on every start.
        if (!store.tableExists("quiz_user_answer")) {
            try {
                store.execute("CREATE TABLE quiz_user_answer (quiz_uid INTEGER NOT NULL,question_uid INTEGER NOT NULL,attempt INTEGER NOT NULL,answer_uid INTEGER NOT NULL,timestamp TIME NOT NULL)");
                // The unique index on quiz, question and attempt lets the REPLACE INTO in
                // QuizQuestion.setUserAnswer overwrite an earlier answer rather than add a second
                // row.
                store.execute("CREATE UNIQUE INDEX quiz_user_answer_unique ON quiz_user_answer(quiz_uid,question_uid,attempt)");
            } catch (final Exception ex) {
                // Failures are only logged, so callers continue without the answer table.
                Log.e(TAG, Log.currentMethodName(), ex);
            }
        }
    }


    // return the table name
    @Override
    @Nullable
    public String getDbTableName() {
        return TABLE_NAME;
    }

    @Override
    @Nullable
    public String getDbTypeName() {
        // Combined with the uid as the lookup key for the store's object cache in createWithUid.
        return "q";
    }


    /**
     * Protected so instances come from createWithUid, which shares them through the store cache.
     */
    protected Quiz(String uid) {
        super(uid);
    }

    @Override
    @NonNull
    public DataObject createWithUid(@Nullable String uid) {
        // Returns the cached instance for this uid when the store has one. A new quiz is cached
        // only when it has a uid; one with a null uid is marked hydrated so its getters never
        // query the database. Without a store, each call builds a fresh, uncached object.
        final DataObject model;
        final Store store = getStore();
        if (store != null) {
            model = store.getCachedObject(uid, getDbTypeName());
            if (model == null) {
                final Quiz quiz = new Quiz(uid);
                if (uid != null) {
                    store.setCachedObject(quiz);
                } else {
                    quiz.mHydrated = true;
                }
                return quiz;
            }
        } else {
            model = new Quiz(uid);
        }
        return model;
    }

    @NonNull
    public static DataObject helper() {
        return helper(Quiz.class);
    }


    // lazy load, get all the data for this
    @Override
    protected void hydrate() {
        // Runs at most once: every path that reaches the end, including failures, sets mHydrated,
        // so a failed load is not retried and fields keep their defaults.
        if (!mHydrated) {
            // assume failure
            mValid = false;

            final SqliteDB db = getDb();
            // With no database the object stays invalid but is marked loaded, so getters return
            // defaults without querying again.
            if (db == null) {
                Log.e(TAG, "hydrate no db");
                mHydrated = true;
                return;
            }

            // get the more extended data
            final String tableName = getDbTableName();

            // Base columns that every schema has; IFNULL turns a missing question count into 0
            // before the range check below.
            String sql = "SELECT name, picture_url, description, IFNULL(number_questions,0) as number_questions, show_answer, display_score_throughout, display_score_before_submit, score_message, review_correct_answers, submit_number_times, submission_fields, submission_message_title, submission_message_subtitle, submission_phone_subtitle, submission_terms, submission_url, submission_button_title, add_to_mailing_list";
            // Optional columns are appended in a fixed order, and the reads below must consume
            // them in that same order for the column index to stay aligned.
            final boolean haveAddToMailingList2 = db.columnExists(tableName, "add_to_mailing_list2");
            if (haveAddToMailingList2) {
                sql += ", add_to_mailing_list2";
            }
            final boolean haveButtonStartTitle = db.columnExists(tableName, "button_start_title");
            if (haveButtonStartTitle) {
                sql += ", button_start_title";
            }
            final boolean haveButtonContinueTitle = db.columnExists(tableName, "button_continue_title");
            if (haveButtonContinueTitle) {
                sql += ", button_continue_title";
            }
            final boolean haveResultsDescription = db.columnExists(tableName, "results_description");
            if (haveResultsDescription) {
                sql += ", results_description";
            }
            final boolean haveSubmissionPhoneTitle = db.columnExists(tableName, "submission_phone_title");
            if (haveSubmissionPhoneTitle) {
                sql += ", submission_phone_title";
            }


            // The serial column holds the uid that is bound as the only parameter.
            sql += " FROM " + tableName + " WHERE serial = ?";
            Cursor c = null;
            try {
                c = db.query(sql, mUid);
                // Only the first row is read; when none matches, mValid stays false.
                if (c.moveToNext()) {
                    // Column index advanced once per read, so it follows the SELECT list exactly,
                    // with submission_phone_subtitle in the base list and submission_phone_title
                    // last.
                    int ci = 0;
                    mName = SqliteDB.string(c, ci++, null);
                    // The picture value passes through StringUtil.validHttpUrlOrKey before being
                    // stored.
                    mPictureUrl = StringUtil.validHttpUrlOrKey(c.getString(ci++));
                    mDesc = SqliteDB.string(c, ci++,null);
                    mMaxQuestions = SqliteDB.integer(c, ci++);
                    // Example: a stored -1 or Integer.MAX_VALUE becomes 0, the same value a NULL
                    // count yields.
                    if (mMaxQuestions < 0 || mMaxQuestions == Integer.MAX_VALUE) {
                        mMaxQuestions = 0;
                    }

                    mShowAnswer = SqliteDB.bool(c, ci++, false);
                    mDisplayScoreThroughout = SqliteDB.bool(c, ci++, false);
                    mDisplayScoreBeforeSubmit = SqliteDB.bool(c, ci++, false);
                    // Score messages are stored as JSON text and parsed once here.
                    mScoreMessageJso = JsonUtil.jso(SqliteDB.string(c, ci++, null));
                    mReviewCorrectAnswers = SqliteDB.bool(c, ci++, false);

                    mSubmitNumberTimes = SqliteDB.integer(c, ci++);
                    mSubmissionFields = SqliteDB.string(c, ci++, null);

                    mSubmissionMessageTitle = SqliteDB.string(c, ci++, null);
                    mSubmissionMessageSubtitle = SqliteDB.string(c, ci++,null);
                    mSubmissionPhoneSubtitle = SqliteDB.string(c, ci++,null);
                    mSubmissionTerms = SqliteDB.string(c, ci++, null);
                    mSubmissionUrl = SqliteDB.string(c, ci++, null);
                    mSubmissionButtonTitle = SqliteDB.string(c, ci++, null);
                    mAddToMailingList = SqliteDB.string(c, ci++, null);
                    // Each optional column is read only when it was selected, otherwise ci would
                    // point at the wrong column.
                    if (haveAddToMailingList2) {
                        mAddToMailingList2 = SqliteDB.string(c, ci++, null);
                    }

                    if (haveButtonStartTitle) {
                        mButtonStartTitle = SqliteDB.string(c, ci++, null);
                    }
                    // A missing column or an empty value falls back to the localized resource
                    // text, so after a row is read the start title is never empty.
                    if (mButtonStartTitle == null || mButtonStartTitle.length() == 0) {
                        mButtonStartTitle = Rx.s(R.string.quiz_start_btn);
                    }

                    if (haveButtonContinueTitle) {
                        mButtonContinueTitle = SqliteDB.string(c, ci++, null);
                    }
                    // Same fallback as the start title, using the resume text.
                    if (mButtonContinueTitle == null || mButtonContinueTitle.length() == 0) {
                        mButtonContinueTitle = Rx.s(R.string.quiz_resume_btn);
                    }
                    if (haveResultsDescription) {
                        mResultsDescription = SqliteDB.string(c, ci++, null);
                    }
                    if (haveSubmissionPhoneTitle) {
                        mSubmissionPhoneTitle = SqliteDB.string(c, ci++, null);
                    }

                    // success
                    mValid = true;
                }
            } catch (final Exception ex) {
                // The SQL is logged with the error; mValid stays false.
                Log.e(TAG, Log.currentMethodName() + " " + sql, ex);
            } finally {
                // The cursor is closed in finally so it is released whether or not the read threw.
                if (c != null) {
                    try {
                        c.close();
                    } catch (final SQLiteException ex) {
                        Log.e(TAG, Log.currentMethodName() + " close " + sql, ex);
                    }
                }
            }

            // done
            mHydrated = true;
        }
    }


    @Override
    public int getAccess() {
        return 0;
    }


    @Override
    @Nullable
    public String getPictureBigUrl() {
        // The large picture is the same URL as the regular picture.
        return getPictureUrl();
    }


    @Override
    @Nullable
    public String getDesc() {
        // First access triggers the database load; later calls just return the field.
        if (!mHydrated) {
            hydrate();
        }
        return mDesc;
    }


    /**
     * Returns 0 when the count column is NULL or out of range.
     */
    public int getMaxQuestions() {
        if (!mHydrated) {
            hydrate();
        }
        return mMaxQuestions;
    }



    /**
     * Like the other flag getters, false when the column is NULL or no row was found.
     */
    public boolean showAnswer() {
        if (!mHydrated) {
            hydrate();
        }
        return mShowAnswer;
    }

    public boolean displayScoreThroughout() {
        if (!mHydrated) {
            hydrate();
        }
        return mDisplayScoreThroughout;
    }

    public boolean displayScoreBeforeSubmit() {
        if (!mHydrated) {
            hydrate();
        }
        return mDisplayScoreBeforeSubmit;
    }


    public boolean reviewCorrectAnswers() {
        if (!mHydrated) {
            hydrate();
        }
        return mReviewCorrectAnswers;
    }


    /**
     * Taken from submit_number_times as stored, without a range check.
     */
    public int getSubmitNumberTimes() {
        if (!mHydrated) {
            hydrate();
        }
        return mSubmitNumberTimes;
    }


    /**
     * Falls back to the localized start text when the column is absent or empty.
     */
    @Nullable
    public String getButtonStartTitle() {
        if (!mHydrated) {
            hydrate();
        }
        return mButtonStartTitle;
    }

    @Nullable
    public String getButtonContinueTitle() {
        if (!mHydrated) {
            hydrate();
        }
        return mButtonContinueTitle;
    }

    /**
     * Null on databases without the results_description column.
     */
    @Nullable
    public String getResultsDescription() {
        if (!mHydrated) {
            hydrate();
        }
        return mResultsDescription;
    }


    @Nullable
    public String getSubmissionFields() {
        if (!mHydrated) {
            hydrate();
        }
        return mSubmissionFields;
    }

    @Nullable
    public String getSubmissionMessageTitle() {
        if (!mHydrated) {
            hydrate();
        }
        return mSubmissionMessageTitle;
    }

    @Nullable
    public String getSubmissionMessageSubtitle() {
        if (!mHydrated) {
            hydrate();
        }
        return mSubmissionMessageSubtitle;
    }

    /**
     * Null on databases without the submission_phone_title column.
     */
    @Nullable
    public String getSubmissionPhoneTitle() {
        if (!mHydrated) {
            hydrate();
        }
        return mSubmissionPhoneTitle;
    }

    @Nullable
    public String getSubmissionPhoneSubtitle() {
        if (!mHydrated) {
            hydrate();
        }
        return mSubmissionPhoneSubtitle;
    }

    @Nullable
    public String getSubmissionTerms() {
        if (!mHydrated) {
            hydrate();
        }
        return mSubmissionTerms;
    }


    @Nullable
    public String getSubmissionButtonTitle() {
        if (!mHydrated) {
            hydrate();
        }
        return mSubmissionButtonTitle;
    }

    @Nullable
    public String getAddToMailingList() {
        if (!mHydrated) {
            hydrate();
        }
        return mAddToMailingList;
    }

    @Nullable
    public String getAddToMailingList2() {
        if (!mHydrated) {
            hydrate();
        }
        return mAddToMailingList2;
    }


    @Nullable
    public String getSubmissionUrl() {
        if (!mHydrated) {
            hydrate();
        }
        return mSubmissionUrl;
    }



    // get the attempt of the last or most recent answer they have for this quiz
    public int getAbsoluteQuizAttempt() {
        // Highest attempt number recorded for this quiz in quiz_user_answer; stays 0 when there is
        // no store or the query throws.
        int absAttempt = 0;
        final Store store = getStore();
        if (store != null) {
            try {
                absAttempt = store.getInt("SELECT MAX(attempt) FROM quiz_user_answer WHERE quiz_uid = ?", getUid());
            } catch (final Exception ex) {
                Log.e(this, Log.currentMethodName(), ex);
            }
        }
        return absAttempt;
    }

    @NonNull
    public QuizQuestion[] getQuestions() {
        // Questions are fetched once; later changes to the quiz_question table are not seen by
        // this object.
        if (mQuestions == null) {
            final FilterSet filterSet = new FilterSet();
            // Setting this quiz as master type makes QuizQuestion.cursorForFilters restrict rows
            // to its quiz_ref and order them by sort_order, serial.
            filterSet.masterType = this;

            final DataObject[] dataObjects = QuizQuestion.helper().listForFilters(filterSet, DataObject.Sort.SORT_DEFAULT);
            // Copies into a typed array, so every element returned by listForFilters must be a
            // QuizQuestion.
            mQuestions = Arrays.copyOfRange(dataObjects, 0, dataObjects.length, QuizQuestion[].class);

        }
        return mQuestions;
    }


    // get the total user score 0-100 for this attempt of the quiz
    public int getUserScore(int attempt) {
        // Kept as a float so the division below is not integer division.
        float score = 0;
        QuizQuestion[] qqArray = getQuestions();
        for (QuizQuestion question : qqArray) {
            // An unanswered question yields null and counts as wrong.
            final QuizQuestion.Answer userAnswer = question.getUserAnswer(attempt);
            if (userAnswer != null && userAnswer.isCorrect()) {
                score++;
            }
        }
        // the percentage of correct answers; 0 when there are no questions
        int quizScore = 0;
        if (qqArray.length != 0) {
            // Example: 3 correct out of 4 gives round(75) = 75. The value stays within 0 to
            // 100 because score can never exceed the number of questions.
            quizScore = (int) Math.round((score / qqArray.length) * 100.0);
        }
        return quizScore;
    }

    // return the message for the user's score
    @Nullable
    public String getUsersScoreSubtitle() {
        // Scores the most recent attempt and returns null when no message map exists or no range
        // matches.
        String message = null;
        if (mScoreMessageJso != null && mScoreMessageJso.length() != 0) {
            int usersScore = getUserScore(getAbsoluteQuizAttempt());

            // When ranges overlap, which message is chosen depends on the order in which the
            // object yields its keys.
            final Iterator<String> iterator = mScoreMessageJso.keys();
            while (iterator.hasNext()) {
                // the key will be "minpercent-maxpercent"
                String key = iterator.next();
                // Keys that do not split into exactly two parts, such as "10" or "10-20-30", are
                // ignored.
                final String[] percentRange = key.split("-");
                if (percentRange.length == 2) {
                    // A part that cannot be parsed counts as 0.
                    final int minPercent = StringUtil.intValue(percentRange[0], 0);
                    final int maxPercent = StringUtil.intValue(percentRange[1], 0);
                    // test if it's in range
                    if (usersScore > minPercent && usersScore <= maxPercent) {
                        // the first range that matches wins
                        message = JsonUtil.nullString(mScoreMessageJso, key);
                        break;
                    }

                }
            }
        }
        return message;
    }



    // answered all the questions in this quiz?
    public boolean isCompleted(int attempt) {
        // Stops at the first unanswered question; completed becomes true only after at least one
        // question has an answer.
        boolean completed = false;

        final QuizQuestion[] questions = getQuestions();
        for (QuizQuestion question : questions) {
            //  check if there's an answer for this
            final QuizQuestion.Answer userAnswer = question.getUserAnswer(attempt);
            if (userAnswer == null) {
                completed = false;
                break;
            } else {
                completed = true;
            }
        }

        // A quiz with no questions is never complete.
        return completed && questions.length > 0;
    }



    // return a suitable cursor for the given parameters
    @Override
    @Nullable
    protected Cursor cursorForFilters(@Nullable FilterSet filters, Sort sort, Section section) {
        // Ignores the filters argument, so the cursor covers all quizzes.
        final SqliteDB db = getDb();
        try {


            if (db != null) {
                final String tableName = getDbTableName();
                // Only serial values are selected; the base class is expected to turn each into an
                // object through createWithUid.
                String sql = "SELECT DISTINCT q.serial";
                String where = "";
                String joins = "";
                String orderBy = "";
                final ArrayList<Object> args = new ArrayList<Object>();


                sql += " FROM " + tableName + " AS q" + joins;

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

                // ORDER BY
                switch (sort) {
                    // sort_order gives the configured order and serial breaks ties.
                    case SORT_DEFAULT:
                        orderBy += " ORDER BY q.sort_order, q.serial";
                        break;
                    // These sorts add no ORDER BY, so rows come back in database order.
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
                // No placeholders are used here, so args stays empty.
                return db.query(sql, args);
            }

        } catch (Exception ex) {
            Log.e(this, Log.currentMethodName(), ex);
        }
        // Null when there is no database or the query threw.
        return null;
    }


}
