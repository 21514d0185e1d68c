/*
 * Lists every question of the quiz with the user's answer, whether it was right, the right answer
 * and the explanation. It reuses the finish screen's layout, filling its title and adding one
 * plain TextView per question to its answers container.
 */
package com.selbero.azimov.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritelor.core.model.QuizQuestion.Answer;
import com.selbero.azimov.R;
import com.selbero.azimov.model.Quiz;
import com.selbero.azimov.model.QuizQuestion;

import static com.selbero.azimov.fragments.QuizDetails_Activity_Fragment.EXTRA_INTENT_QUIZ_SERIAL;

/**
 * Every question of the quiz with the user's answer, the right one and its explanation
 */
public class QuizReviewAnswers_F extends Azimov_F {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quiz_finish, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Quiz quiz = new Quiz(getArguments().getInt(EXTRA_INTENT_QUIZ_SERIAL));
        ((TextView) view.findViewById(R.id.title)).setText(quiz.getCoreQuiz().getName());
        final LinearLayout list = (LinearLayout) view.findViewById(R.id.quiz_answers);
        // Questions are shown in the order getQuizQuestionSerials returns them.
        for (int serial : QuizQuestion.getQuizQuestionSerials(getApplicationContext(), quiz.serial())) {
            final QuizQuestion question = new QuizQuestion(serial);
            // Null when the question was not answered; it is then shown with the no-answer text
            // and counted as wrong.
            final Answer given = question.getUserAnswer(quiz);
            String correct = null;
            // If several answers are marked correct the last one is named.
            for (Answer answer : question.getAnswers()) {
                if (answer.isCorrect()) {
                    correct = answer.getName();
                }
            }
            // For an unanswered question the text is its name, then "your answer" with the
            // no-answer text, then the wrong-answer line naming the correct answer.
            final StringBuilder text = new StringBuilder(question.name()).append('\n')
                    .append(getString(R.string.quiz_your_answer, given == null ? getString(R.string.quiz_no_answer) : given.getName()))
                    .append('\n')
                    .append(given != null && given.isCorrect() ? getString(R.string.quiz_answer_correct)
                            : getString(R.string.quiz_answer_wrong, correct));
            if (!TextUtils.isEmpty(question.getAnswerExplanation())) {
                text.append('\n').append(question.getAnswerExplanation());
            }
            final TextView row = new TextView(getActivity());
            // setPadding takes pixels, so this spacing does not scale with screen density.
            row.setPadding(0, 24, 0, 24);
            row.setText(text);
            list.addView(row);
        }
    }
}
