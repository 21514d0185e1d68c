/*
 * Builds the quiz's end screen from the quiz serial in the arguments: the final score, its message
 * and the results description. It then sets up three buttons, and each click is sent to the quiz
 * host through QuizStart_F.sendAction. Review is shown only when the quiz allows reviewing correct
 * answers. Submit is shown only when there is a submission URL and the quiz has not been submitted
 * yet. Retry is always shown.
 */
package com.selbero.azimov.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selbero.azimov.R;
import com.selbero.azimov.model.Quiz;

import static com.selbero.azimov.fragments.QuizDetails_Activity_Fragment.EXTRA_INTENT_QUIZ_SERIAL;
import static com.selbero.azimov.fragments.QuizDetails_Activity_Fragment.EXTRA_INTENT_QUIZ_SHOW_SCORE_IN_PERCENT;

/**
 * The quiz's last screen: the score with the message for it and the quiz's results text; the user
 * can review the answers (when the quiz allows it), enter the contest (while not entered) and try
 * again.
 */
public class QuizFinish_F extends Azimov_F {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quiz_finish, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must contain the quiz serial; getArguments() is not null-checked here.
        final Quiz quiz = new Quiz(getArguments().getInt(EXTRA_INTENT_QUIZ_SERIAL));
        final com.pritelor.core.model.Quiz core = quiz.getCoreQuiz();

        ((TextView) view.findViewById(R.id.quiz_score)).setText(getString(R.string.quiz_score_final,
                quiz.getScoreText(getApplicationContext(), getArguments().getBoolean(EXTRA_INTENT_QUIZ_SHOW_SCORE_IN_PERCENT))));
        ((TextView) view.findViewById(R.id.title)).setText(quiz.getScoreMessage(getApplicationContext()));
        ((TextView) view.findViewById(R.id.subtitle)).setText(core.getResultsDescription());

        show(view, R.id.quiz_review, core.reviewCorrectAnswers(), QuizDetails_Activity_Fragment.Action.REVIEW_ANSWERS);
        // For example, a quiz with a submission URL that has already been submitted hides this
        // button, and so does a quiz with no URL at all.
        show(view, R.id.quiz_submit, !TextUtils.isEmpty(core.getSubmissionUrl())
                && !quiz.isQuizSubmitted(getApplicationContext()), QuizDetails_Activity_Fragment.Action.SUBMIT);
        show(view, R.id.quiz_retry, true, QuizDetails_Activity_Fragment.Action.RETRY);
    }

    private void show(View view, int id, boolean visible, final QuizDetails_Activity_Fragment.Action action) {
        final View button = view.findViewById(id);
        // Each button gets its listener whatever its visibility; a GONE button simply cannot be
        // clicked.
        button.setVisibility(visible ? View.VISIBLE : View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuizStart_F.sendAction(getApplicationContext(), action);
            }
        });
    }
}
