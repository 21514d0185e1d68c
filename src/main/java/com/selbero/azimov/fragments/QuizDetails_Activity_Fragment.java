/*
 * Runs a quiz as a sequence of child fragments swapped into R.id.layout: a start screen, one
 * screen per question, a submission screen, a finish screen and an answer review. onViewCreated
 * reads the quiz serial from the navigation arguments, loads the ordered question serials and the
 * quiz's display flags, then shows the start screen. Child screens move the quiz forward with
 * local broadcasts of action ON_NEXT_QUESTION, which carry either an Action or the index of a
 * question. Each screen gets its data through an argument Bundle built from the fields set in
 * onViewCreated.
 */
package com.selbero.azimov.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseIntArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.selbero.azimov.R;
import com.selbero.azimov.model.Quiz;
import com.selbero.azimov.model.QuizQuestion;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.util.Log;

public class QuizDetails_Activity_Fragment extends Navigation_Activity_Fragment {

    // serial of quiz
    public static final String EXTRA_INTENT_QUIZ_SERIAL = "EXTRA_INTENT_QUIZ_SERIAL";

    /**
     * Broadcast extra holding a serialized Action that asks for a screen change.
     */
    public static final String EXTRA_INTENT_QUIZ_ACTION = "EXTRA_INTENT_QUIZ_ACTION";
    public static final String EXTRA_INTENT_QUIZ_QUESTION_TOTAL_COUNT = "EXTRA_INTENT_QUIZ_QUESTION_TOTAL_COUNT";
    /**
     * Used both as an argument to child screens and as a broadcast extra naming the question index
     * to advance from.
     */
    public static final String EXTRA_INTENT_QUIZ_QUESTION_INDEX = "EXTRA_INTENT_QUIZ_QUESTION_INDEX";
    public static final String EXTRA_INTENT_QUIZ_QUESTION_SERIAL = "EXTRA_INTENT_QUIZ_QUESTION_SERIAL";

    public static final String EXTRA_INTENT_QUIZ_SHOW_SCORE_IN_PERCENT = "EXTRA_INTENT_QUIZ_SHOW_SCORE_IN_PERCENT";

    /**
     * The only broadcast action the receiver reacts to.
     */
    public static final String ON_NEXT_QUESTION = "on_next_question";

    // state cookie
    private static final String SAVED_STATE_QUIZ_SERIAL = "SAVED_STATE_QUIZ_SERIAL";
    private static final String SAVED_STATE_QUIZ_SHOW_SCORE_IN_PERCENT = "SAVED_STATE_QUIZ_SHOW_SCORE_IN_PERCENT";
    private static final String SAVED_STATE_QUIZ_SHOW_FINAL_SCORE_BEFORE_SUBMIT = "SAVED_STATE_QUIZ_SHOW_FINAL_SCORE_BEFORE_SUBMIT";
    private static final String SAVED_STATE_QUIZ_QUESTION_SERIALS = "SAVE_STATE_QUIZ_QUESTION_SERIALS";
    private static final String SAVED_STATE_QUIZ_SHOW_ANSWER = "SAVED_STATE_QUIZ_SHOW_ANSWER";
    private static final String SAVED_STATE_QUIZ_SHOW_CURRENT_SCORE = "SAVED_STATE_QUIZ_SHOW_CURRENT_SCORE";

    /**
     * Stays 0 on a fresh instance if the navigation serial fails to parse.
     */
    private int mQuizSerial;
    private boolean mShowScoreInPercent;
    private boolean mShowFinalScoreBeforeSubmit;
    private boolean mShowAnswer;
    private boolean mShowCurrentScore;
    /**
     * Question serials in quiz order. A question index sent to the child screens indexes this
     * array, and its length is the total question count.
     */
    private int[] mQuizQuestionSerials;

    /**
     * Available actions quiz
     *
     */
    public enum Action {

        FINISH, SUBMIT, REVIEW_ANSWERS, RETRY, SUBMITTED

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        Nav nav = getNavFromArgs();
        try {
            // On a parse failure the error is logged and loading continues with the current
            // mQuizSerial.
            mQuizSerial = Integer.parseInt(nav.getSerial());
        } catch (Exception e) {
            Log.e(TAG, "onViewCreated", e);
        }

        mQuizQuestionSerials = QuizQuestion.getQuizQuestionSerials(getApplicationContext(),
                mQuizSerial);

        Quiz quiz = new Quiz(mQuizSerial);
        // The flags are read once here and copied into each child screen's arguments.
        mShowAnswer = quiz.showAnswer();
        mShowCurrentScore = quiz.showCurrentScore();
        mShowScoreInPercent = quiz.showScoreInPercent();
        mShowFinalScoreBeforeSubmit = quiz.showFinalScoreBeforeSubmit();

        // The start screen always comes first, even when answers are saved; it receives the index
        // of the last answered question.
        Fragment fragment = getNewInstanceQuizStartFragment();
        ft.replace(R.id.layout, fragment);
        ft.commit();

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putInt(SAVED_STATE_QUIZ_SERIAL, mQuizSerial);
        savedInstanceState.putIntArray(SAVED_STATE_QUIZ_QUESTION_SERIALS, mQuizQuestionSerials);
        savedInstanceState.putBoolean(SAVED_STATE_QUIZ_SHOW_ANSWER, mShowAnswer);
        savedInstanceState.putBoolean(SAVED_STATE_QUIZ_SHOW_CURRENT_SCORE, mShowCurrentScore);
        savedInstanceState.putBoolean(SAVED_STATE_QUIZ_SHOW_SCORE_IN_PERCENT, mShowScoreInPercent);
        savedInstanceState.putBoolean(SAVED_STATE_QUIZ_SHOW_FINAL_SCORE_BEFORE_SUBMIT,
                mShowFinalScoreBeforeSubmit);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public boolean registerBusProviderOnCreateOnDestroy() {
        return true;
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ON_NEXT_QUESTION)) {

                // The Action extra is checked first, so an intent carrying both extras is handled
                // only as an action.
                if (intent.hasExtra(EXTRA_INTENT_QUIZ_ACTION)) {
                    Action action = (Action) intent.getSerializableExtra(EXTRA_INTENT_QUIZ_ACTION);
                    handleQuizAction(action);
                } else if (intent.hasExtra(EXTRA_INTENT_QUIZ_QUESTION_INDEX)) {
                    // The -1 default is never used, because hasExtra was checked just above.
                    QuizDetails_Activity_Fragment.this.onNextQuestion(intent.getIntExtra(
                            EXTRA_INTENT_QUIZ_QUESTION_INDEX, -1));
                }
            }
        }
    };

    /**
     * Shows the question after nextQuestion. Example: 2 opens index 3, and -1 opens the first
     * question. Callers must pass at most length - 2, or the array lookup in the question fragment
     * builder throws.
     */
    public void onNextQuestion(int nextQuestion) {

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        Fragment fragment = getNewInstanceQuizQuestionFragment(nextQuestion + 1);
        ft.replace(R.id.layout, fragment);
        ft.commit();

    }

    private void handleQuizAction(Action action) {
        switch (action) {
            case FINISH:
                onFinishQuiz();
                break;
            case SUBMIT:
                OnSubmitQuiz();
                break;
            case REVIEW_ANSWERS:
                onReviewAnswers();
                break;
            case RETRY:
                OnRetryQuiz();
                break;
            case SUBMITTED:
                OnQuizSubmitted();
                break;
            default:
                break;
        }
    }

    /**
     * Does not call super, so this screen adds no options menu items.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // no-op
    }

    @Override
    public void onStart() {
        super.onStart();

        // Broadcasts are handled only between onStart and onStop; any sent while the fragment is
        // stopped are not received.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(receiver,
                new IntentFilter(ON_NEXT_QUESTION));

    }

    @Override
    public void onStop() {
        super.onStop();

        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(receiver);

    }

    private QuizStart_F getNewInstanceQuizStartFragment() {

        QuizStart_F quizStartFragment = new QuizStart_F();

        Quiz quiz = new Quiz(mQuizSerial);
        SparseIntArray userAnswers = quiz.loadUserAnswers(getApplicationContext());
        int indexQuestion = -1;
        if (userAnswers != null) {
            // Treats the saved answer count as progress. Example: 3 saved answers give index 2,
            // and no answers or null give -1.
            indexQuestion = userAnswers.size() - 1;
        }

        Bundle args = new Bundle();
        args.putInt(EXTRA_INTENT_QUIZ_SERIAL, mQuizSerial);
        args.putInt(EXTRA_INTENT_QUIZ_QUESTION_INDEX, indexQuestion);
        args.putInt(EXTRA_INTENT_QUIZ_QUESTION_TOTAL_COUNT, mQuizQuestionSerials.length);
        quizStartFragment.setArguments(args);

        return quizStartFragment;

    }

    private QuizQuestion_F getNewInstanceQuizQuestionFragment(int indexQuestion) {

        QuizQuestion_F quizQuestionFragment = new QuizQuestion_F();

        Bundle args = new Bundle();
        args.putInt(EXTRA_INTENT_QUIZ_SERIAL, mQuizSerial);
        // indexQuestion must lie within 0 to length - 1.
        args.putInt(EXTRA_INTENT_QUIZ_QUESTION_SERIAL, mQuizQuestionSerials[indexQuestion]);
        args.putInt(EXTRA_INTENT_QUIZ_QUESTION_INDEX, indexQuestion);
        args.putInt(EXTRA_INTENT_QUIZ_QUESTION_TOTAL_COUNT, mQuizQuestionSerials.length);
        // These two keys are string literals rather than constants, so the receiving fragment must
        // read these exact strings.
        args.putBoolean("EXTRA_INTENT_QUIZ_SHOW_ANSWER", mShowAnswer);
        args.putBoolean("EXTRA_INTENT_QUIZ_SHOW_CURRENT_SCORE", mShowCurrentScore);
        args.putBoolean(EXTRA_INTENT_QUIZ_SHOW_SCORE_IN_PERCENT, mShowScoreInPercent);
        quizQuestionFragment.setArguments(args);

        return quizQuestionFragment;

    }

    private QuizFinish_F getNewInstanceQuizFinishFragment() {

        QuizFinish_F f = new QuizFinish_F();
        Bundle args = new Bundle();
        args.putInt(EXTRA_INTENT_QUIZ_SERIAL, mQuizSerial);
        args.putBoolean(EXTRA_INTENT_QUIZ_SHOW_SCORE_IN_PERCENT, mShowScoreInPercent);
        f.setArguments(args);

        return f;

    }

    private QuizSubmission_F getNewInstanceQuizSubmissionFragment() {

        QuizSubmission_F f = new QuizSubmission_F();
        Bundle args = new Bundle();
        args.putInt(EXTRA_INTENT_QUIZ_SERIAL, mQuizSerial);
        args.putInt(EXTRA_INTENT_QUIZ_QUESTION_TOTAL_COUNT, mQuizQuestionSerials.length);
        args.putBoolean("EXTRA_INTENT_QUIZ_SHOW_CURRENT_SCORE", mShowCurrentScore);
        args.putBoolean(EXTRA_INTENT_QUIZ_SHOW_SCORE_IN_PERCENT, mShowScoreInPercent);
        f.setArguments(args);

        return f;

    }

    private QuizReviewAnswers_F getNewInstanceQuizReviewAnswersFragment() {

        QuizReviewAnswers_F f = new QuizReviewAnswers_F();
        Bundle args = new Bundle();
        args.putInt(EXTRA_INTENT_QUIZ_SERIAL, mQuizSerial);
        f.setArguments(args);

        return f;

    }

    public void onFinishQuiz() {

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        Azimov_F fragment;
        // The finish screen is shown directly when the final score may be shown before submission
        // or the quiz is already submitted; otherwise the submission screen comes first.
        if (mShowFinalScoreBeforeSubmit || new Quiz(mQuizSerial).isQuizSubmitted(getApplicationContext())) {
            fragment = getNewInstanceQuizFinishFragment();
        } else {
            fragment = getNewInstanceQuizSubmissionFragment();
        }

        ft.replace(R.id.layout, fragment);
        ft.commit();

    }

    public void onReviewAnswers() {

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        Fragment fragment = getNewInstanceQuizReviewAnswersFragment();
        ft.replace(R.id.layout, fragment);
        // Put on the back stack so Back leaves the review and restores the previous screen.
        ft.addToBackStack(null);
        ft.commit();

    }

    public void OnSubmitQuiz() {

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        Fragment fragment = getNewInstanceQuizSubmissionFragment();
        ft.replace(R.id.layout, fragment);
        // Put on the back stack only when the final score is shown before submitting, so Back then
        // returns to that finish screen.
        if (mShowFinalScoreBeforeSubmit) {
            ft.addToBackStack(null);
        }
        ft.commit();

    }

    public void OnQuizSubmitted() {

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        Fragment fragment = getNewInstanceQuizFinishFragment();
        ft.replace(R.id.layout, fragment);
        // No back stack here, so Back cannot return to the submission screen after submitting.
        ft.commit();

    }

    public void OnRetryQuiz() {

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // The reset must run before the start screen is built, because the start screen builder
        // reads the saved answers to pick its resume index.
        new Quiz(mQuizSerial).resetUserProgress(getApplicationContext());
        Fragment fragment = getNewInstanceQuizStartFragment();
        ft.replace(R.id.layout, fragment);
        ft.commit();

    }

}
