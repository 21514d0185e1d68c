/*
 * Shows the quiz's start screen and also holds the two helpers that the other quiz fragments use
 * to talk to the quiz host. Both helpers send a local broadcast under ON_NEXT_QUESTION; one
 * carries a question index and the other an Action, so the receiver tells them apart by which
 * extra is present. The button's label and target depend on the index argument, where -1 means the
 * quiz has not started.
 */
package com.selbero.azimov.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbero.azimov.R;
import com.selbero.azimov.model.Quiz;
import com.selbero.azimov.util.ImageUtil;

import static com.selbero.azimov.fragments.QuizDetails_Activity_Fragment.EXTRA_INTENT_QUIZ_ACTION;
import static com.selbero.azimov.fragments.QuizDetails_Activity_Fragment.EXTRA_INTENT_QUIZ_QUESTION_INDEX;
import static com.selbero.azimov.fragments.QuizDetails_Activity_Fragment.EXTRA_INTENT_QUIZ_QUESTION_TOTAL_COUNT;
import static com.selbero.azimov.fragments.QuizDetails_Activity_Fragment.EXTRA_INTENT_QUIZ_SERIAL;
import static com.selbero.azimov.fragments.QuizDetails_Activity_Fragment.ON_NEXT_QUESTION;

/**
 * The quiz's first screen: its picture, name and description, and the button that starts it, or
 * resumes it after the last question answered.
 */
public class QuizStart_F extends Azimov_F {

    /**
     * Tells the quiz's host to show the question after the one at that index
     */
    static void sendNext(@NonNull Context context, int index) {
        // The index sent is the current question; the receiver is asked for the one after it, so
        // QuizQuestion_F sending index 2 asks for the third question.
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent(ON_NEXT_QUESTION).putExtra(EXTRA_INTENT_QUIZ_QUESTION_INDEX, index));
    }

    /**
     * Tells the quiz's host to take the action (finish, submit, review, retry...)
     */
    static void sendAction(@NonNull Context context, @NonNull QuizDetails_Activity_Fragment.Action action) {
        // Uses the same broadcast action as sendNext; only the extra differs.
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent(ON_NEXT_QUESTION).putExtra(EXTRA_INTENT_QUIZ_ACTION, action));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quiz_start, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle args = getArguments();
        final com.pritelor.core.model.Quiz quiz = new Quiz(args.getInt(EXTRA_INTENT_QUIZ_SERIAL)).getCoreQuiz();
        // With no index in the arguments the default is -1, which gives the start title; any index
        // gives the continue title.
        final int index = args.getInt(EXTRA_INTENT_QUIZ_QUESTION_INDEX, -1);
        final int total = args.getInt(EXTRA_INTENT_QUIZ_QUESTION_TOTAL_COUNT);

        ((TextView) view.findViewById(R.id.title)).setText(quiz.getName());
        ((TextView) view.findViewById(R.id.subtitle)).setText(quiz.getDesc());
        ImageUtil.PopulateImageView.with(getApplicationContext(), (ImageView) view.findViewById(R.id.image),
                quiz.getPictureUrl()).run();

        final Button button = (Button) view.findViewById(R.id.quiz_button);
        button.setText(index < 0 ? quiz.getButtonStartTitle() : quiz.getButtonContinueTitle());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // every question answered: straight to the score
                if (index + 1 < total) {
                    // For example, index -1 with total 5 gives 0 < 5, so the first question is
                    // requested; index 4 with total 5 gives 5 < 5, false, so the quiz finishes, as
                    // it does when total is 0.
                    sendNext(getApplicationContext(), index);
                } else {
                    sendAction(getApplicationContext(), QuizDetails_Activity_Fragment.Action.FINISH);
                }
            }
        });
    }
}
