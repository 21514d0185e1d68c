package com.selbero.azimov.model;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;

import com.pritelor.core.model.QuizQuestion.Answer;
import com.pritelor.core.util.JsonUtil;
import com.pritelor.core.util.StringUtil;
import com.selbero.azimov.Settings;
import com.selbero.azimov.util.SqliteDB;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * A quiz of the event: a row of the quiz table, read through the core quiz of the same serial,
 * whose questions and the user's answers (one attempt at a time, in the core local store) the app
 * shares. The user's current attempt and the submissions are kept in the event's prefs.
 */
public class Quiz extends DataObject {

    private static final String TABLE_NAME = "quiz";
    /**
     * Both keys end in the quiz serial, so each quiz of the event has its own attempt and
     * submitted flag.
     */
    private static final String PREF_ATTEMPT = "quiz_attempt_";
    private static final String PREF_SUBMITTED = "quiz_submitted_";

    public Quiz(int serial) {
        super(serial);
    }

    @NonNull
    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Every quiz of the event in its order; columns serial, name, picture_url (and _id, for
     * lists). Null without a database.
     */
    @Nullable
    public static Cursor getQuizzesCursor(@NonNull Context context) {
        final SqliteDB db = Database.getDB(context);
        return db == null ? null
                : db.query("SELECT serial, name, picture_url, serial AS _id FROM quiz ORDER BY sort_order, serial");
    }

    /**
     * The core quiz of the same row, which holds its questions and the user's answers
     */
    @NonNull
    public com.pritelor.core.model.Quiz getCoreQuiz() {
        return (com.pritelor.core.model.Quiz) com.pritelor.core.model.Quiz.helper()
                .createWithUid(Integer.toString(mSerial));
    }

    /**
     * Whether each answer is shown right or wrong once given
     */
    public boolean showAnswer() {
        return getCoreQuiz().showAnswer();
    }

    public boolean showCurrentScore() {
        return getCoreQuiz().displayScoreThroughout();
    }

    public boolean showFinalScoreBeforeSubmit() {
        return getCoreQuiz().displayScoreBeforeSubmit();
    }

    /**
     * Scores read "75 %" rather than "3/4" when the event sets CONFIG_quiz_show_score_in_percent
     */
    public boolean showScoreInPercent() {
        return Settings.getBoolean("CONFIG_quiz_show_score_in_percent", false);
    }

    /**
     * The attempt the user's answers go to: 0 until the first retry
     */
    public int getAttempt() {
        return Prefs.getInstance().getSharedPrefs().getInt(PREF_ATTEMPT + mSerial, 0);
    }

    /**
     * The answers of the current attempt, question serial to answer serial; null when none are
     * given
     */
    @Nullable
    public SparseIntArray loadUserAnswers(@NonNull Context context) {
        final SparseIntArray answers = new SparseIntArray();
        final int attempt = getAttempt();
        // Only the current attempt's answers are read; earlier attempts stay in the core store but
        // are not counted here.
        for (com.pritelor.core.model.QuizQuestion question : getCoreQuiz().getQuestions()) {
            final Answer answer = question.getUserAnswer(attempt);
            if (answer != null) {
                // Uids that are not numbers are stored under 0, so two such questions would share
                // one entry.
                answers.put(StringUtil.intValue(question.getUid(), 0), StringUtil.intValue(answer.getUid(), 0));
            }
        }
        return answers.size() == 0 ? null : answers;
    }

    /**
     * Starts a new attempt, with no answers; the earlier attempts stay stored
     */
    public void resetUserProgress(@NonNull Context context) {
        Prefs.getInstance().getSharedPrefs().edit()
                .putInt(PREF_ATTEMPT + mSerial, getCoreQuiz().getAbsoluteQuizAttempt() + 1).commit();
    }

    /**
     * The number of questions the current attempt answered right
     */
    public int getScore(@NonNull Context context) {
        int score = 0;
        final int attempt = getAttempt();
        for (com.pritelor.core.model.QuizQuestion question : getCoreQuiz().getQuestions()) {
            final Answer answer = question.getUserAnswer(attempt);
            if (answer != null && answer.isCorrect()) {
                score++;
            }
        }
        return score;
    }

    /**
     * The score as the user reads it: "75 %" or "3/4"
     */
    @NonNull
    public String getScoreText(@NonNull Context context, boolean inPercent) {
        // A quiz with no questions reads "0 %" or "0/0".
        final int total = getCoreQuiz().getQuestions().length;
        final int score = getScore(context);
        return inPercent ? percent(score, total) + " %" : score + "/" + total;
    }

    /**
     * The message the quiz's score_message gives for the current attempt's score: its keys are
     * percent ranges "min-max" (both included), e.g. {"0-49": "Try again", "50-100": "Well done"}
     */
    @Nullable
    public String getScoreMessage(@NonNull Context context) {
        // A missing or unparsable score_message gives null, and so does a score that no key
        // covers.
        final JSONObject messages = JsonUtil.jso(column("score_message"));
        final int percent = percent(getScore(context), getCoreQuiz().getQuestions().length);
        for (Iterator<String> keys = messages == null ? null : messages.keys(); keys != null && keys.hasNext(); ) {
            final String key = keys.next();
            // Keys that do not split into exactly two parts are skipped. A bound that is not a
            // number reads as 0.
            final String[] range = key.split("-");
            if (range.length == 2 && percent >= StringUtil.intValue(range[0].trim(), 0)
                    && percent <= StringUtil.intValue(range[1].trim(), 0)) {
                // When ranges overlap, the first matching key the iterator yields wins.
                return JsonUtil.nullString(messages, key);
            }
        }
        return null;
    }

    /**
     * Rounded to the nearest whole percent: 3 of 4 gives 75 and 2 of 3 gives 67. No questions
     * gives 0 rather than dividing by zero.
     */
    private static int percent(int score, int total) {
        return total == 0 ? 0 : Math.round(score * 100f / total);
    }

    public boolean isQuizSubmitted(@NonNull Context context) {
        return Prefs.getInstance().getSharedPrefs().getBoolean(PREF_SUBMITTED + mSerial, false);
    }

    /**
     * Records that the user's entry was accepted, so the quiz is not offered for submission again
     */
    public void setQuizSubmitted(@NonNull Context context) {
        // commit() writes synchronously, so isQuizSubmitted() is true straight after.
        Prefs.getInstance().getSharedPrefs().edit().putBoolean(PREF_SUBMITTED + mSerial, true).commit();
    }
}
