package com.selbero.azimov.model;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.model.QuizQuestion.Answer;
import com.selbero.azimov.util.SqliteDB;

/**
 * A question of a quiz: a row of the quiz_question table, with the answers and the user's answer
 * of the core question of the same serial.
 */
public class QuizQuestion extends DataObject {

    private static final String TABLE_NAME = "quiz_question";

    public QuizQuestion(int serial) {
        super(serial);
    }

    @NonNull
    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * The serials of the quiz's questions in their order; empty without a database
     */
    @NonNull
    public static int[] getQuizQuestionSerials(@NonNull Context context, int quizSerial) {
        final SqliteDB db = Database.getDB(context);
        final Cursor cursor = db == null ? null
                : db.query("SELECT serial FROM quiz_question WHERE quiz_ref = ? ORDER BY sort_order, serial", quizSerial);
        if (cursor == null) {
            return new int[0];
        }
        try {
            // The array is sized from the row count, so it is filled in one pass in query order.
            final int[] serials = new int[cursor.getCount()];
            for (int i = 0; cursor.moveToNext(); i++) {
                serials[i] = cursor.getInt(0);
            }
            return serials;
        } finally {
            // The cursor is closed even when reading fails.
            cursor.close();
        }
    }

    @NonNull
    private com.pritelor.core.model.QuizQuestion core() {
        // The core question is looked up by the same serial as its uid on every call, so nothing
        // is cached here.
        return (com.pritelor.core.model.QuizQuestion) com.pritelor.core.model.QuizQuestion.helper()
                .createWithUid(Integer.toString(mSerial));
    }

    @NonNull
    public Answer[] getAnswers() {
        return core().getAnswers();
    }

    @Nullable
    public String getAnswerExplanation() {
        return core().getAnswerExplanation();
    }

    /**
     * The user's answer in the quiz's current attempt, or null
     */
    @Nullable
    public Answer getUserAnswer(@NonNull Quiz quiz) {
        // The attempt comes from the quiz passed in, which should be this question's quiz, or the
        // answer is read from another quiz's attempt number.
        return core().getUserAnswer(quiz.getAttempt());
    }

    /**
     * Stores the user's answer in the quiz's current attempt, replacing an earlier one
     */
    public void setUserAnswer(@NonNull Quiz quiz, @NonNull Answer answer) {
        // Goes to the quiz's current attempt, so after resetUserProgress() the earlier attempt's
        // answer is left as it was.
        core().setUserAnswer(quiz.getAttempt(), answer);
    }
}
