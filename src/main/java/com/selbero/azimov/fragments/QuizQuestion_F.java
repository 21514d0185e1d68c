/*
 * Shows one quiz question. The quiz, the question, its position and the display flags come from
 * the arguments, and one button is built for each answer. A tap goes through onAnswer, which
 * records the answer and then either shows the verdict and score and waits for Next, or moves on
 * at once. Moving on is broadcast through QuizStart_F: the next question while one is left,
 * otherwise FINISH. When the view is rebuilt with an answer already recorded and answers shown,
 * the verdict is drawn again.
 */
package com.selbero.azimov.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritelor.core.model.QuizQuestion.Answer;
import com.selbero.azimov.R;
import com.selbero.azimov.model.Quiz;
import com.selbero.azimov.model.QuizQuestion;
import com.selbero.azimov.util.ImageUtil;

import static com.selbero.azimov.fragments.QuizDetails_Activity_Fragment.EXTRA_INTENT_QUIZ_QUESTION_INDEX;
import static com.selbero.azimov.fragments.QuizDetails_Activity_Fragment.EXTRA_INTENT_QUIZ_QUESTION_SERIAL;
import static com.selbero.azimov.fragments.QuizDetails_Activity_Fragment.EXTRA_INTENT_QUIZ_QUESTION_TOTAL_COUNT;
import static com.selbero.azimov.fragments.QuizDetails_Activity_Fragment.EXTRA_INTENT_QUIZ_SERIAL;
import static com.selbero.azimov.fragments.QuizDetails_Activity_Fragment.EXTRA_INTENT_QUIZ_SHOW_SCORE_IN_PERCENT;

/**
 * One question of a quiz: tapping an answer stores it in the current attempt. When the quiz shows
 * answers, the answer is then marked right or wrong with the explanation, and Next moves on;
 * otherwise the quiz moves on at once. The last question leads to the score.
 */
public class QuizQuestion_F extends Azimov_F {

    private Quiz mQuiz;
    private QuizQuestion mQuestion;
    /**
     * The question's zero-based position in the quiz; mTotal is the number of questions.
     */
    private int mIndex;
    private int mTotal;
    /**
     * Whether to show the verdict after each answer, whether to show the running score, and
     * whether that score is a percentage.
     */
    private boolean mShowAnswer;
    private boolean mShowScore;
    private boolean mInPercent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quiz_question, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle args = getArguments();
        mQuiz = new Quiz(args.getInt(EXTRA_INTENT_QUIZ_SERIAL));
        mQuestion = new QuizQuestion(args.getInt(EXTRA_INTENT_QUIZ_QUESTION_SERIAL));
        mIndex = args.getInt(EXTRA_INTENT_QUIZ_QUESTION_INDEX);
        mTotal = args.getInt(EXTRA_INTENT_QUIZ_QUESTION_TOTAL_COUNT);
        // These two flags are read with literal key strings, so the caller must put them under
        // exactly these strings.
        mShowAnswer = args.getBoolean("EXTRA_INTENT_QUIZ_SHOW_ANSWER");
        mShowScore = args.getBoolean("EXTRA_INTENT_QUIZ_SHOW_CURRENT_SCORE");
        mInPercent = args.getBoolean(EXTRA_INTENT_QUIZ_SHOW_SCORE_IN_PERCENT);

        ((TextView) view.findViewById(R.id.quiz_progress)).setText(getString(R.string.quiz_question_progress, mIndex + 1, mTotal));
        ((TextView) view.findViewById(R.id.title)).setText(mQuestion.name());
        // The image view stays hidden unless the question has a picture URL.
        if (!TextUtils.isEmpty(mQuestion.picture_url())) {
            final ImageView image = (ImageView) view.findViewById(R.id.image);
            image.setVisibility(View.VISIBLE);
            ImageUtil.PopulateImageView.with(getApplicationContext(), image, mQuestion.picture_url()).run();
        }

        final LinearLayout answers = (LinearLayout) view.findViewById(R.id.quiz_answers);
        // The buttons follow the order of getAnswers, and each listener captures its own answer.
        for (final Answer answer : mQuestion.getAnswers()) {
            final Button button = new Button(getActivity());
            button.setText(answer.getName());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAnswer(answer);
                }
            });
            answers.addView(button);
        }
        // Redraws the verdict when the view is rebuilt after an answer was given; when answers are
        // not shown, nothing of the earlier answer is displayed.
        final Answer given = mQuestion.getUserAnswer(mQuiz);
        if (given != null && mShowAnswer) {
            showResult(given);
        }
        showScore();
    }

    private void onAnswer(@NonNull Answer answer) {
        // The answer is stored before the score is shown, so the score already counts it.
        mQuestion.setUserAnswer(mQuiz, answer);
        if (mShowAnswer) {
            showResult(answer);
            showScore();
        } else {
            next();
        }
    }

    /**
     * Marks the answer right or wrong, with the explanation, and offers Next
     */
    private void showResult(@NonNull Answer answer) {
        // Only reached from onViewCreated or a click, both times the view exists.
        final View view = getView();
        final ViewGroup answers = (ViewGroup) view.findViewById(R.id.quiz_answers);
        // Disabling every answer button stops the answer from being changed once its verdict is
        // shown.
        for (int i = 0; i < answers.getChildCount(); i++) {
            answers.getChildAt(i).setEnabled(false);
        }
        String correct = null;
        // If several answers are marked correct the last one wins; if none is, correct stays null
        // and is passed into the wrong-answer text as it is.
        for (Answer candidate : mQuestion.getAnswers()) {
            if (candidate.isCorrect()) {
                correct = candidate.getName();
            }
        }
        final TextView result = (TextView) view.findViewById(R.id.quiz_result);
        result.setVisibility(View.VISIBLE);
        result.setText(answer.isCorrect() ? getString(R.string.quiz_answer_correct) : getString(R.string.quiz_answer_wrong, correct));
        final String explanation = mQuestion.getAnswerExplanation();
        if (!TextUtils.isEmpty(explanation)) {
            final TextView explanationTV = (TextView) view.findViewById(R.id.subtitle);
            explanationTV.setVisibility(View.VISIBLE);
            explanationTV.setText(explanation);
        }
        final Button next = (Button) view.findViewById(R.id.quiz_button);
        next.setVisibility(View.VISIBLE);
        // For example, index 3 of total 4 gives 4 < 4, false, so the button reads Finish instead
        // of Next.
        next.setText(mIndex + 1 < mTotal ? R.string.quiz_next : R.string.quiz_finish);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    private void showScore() {
        if (mShowScore) {
            final TextView score = (TextView) getView().findViewById(R.id.quiz_score);
            score.setVisibility(View.VISIBLE);
            score.setText(getString(R.string.quiz_score_current, mQuiz.getScoreText(getApplicationContext(), mInPercent)));
        }
    }

    private void next() {
        // Same test as the button label: a question before the last one asks for the next, and the
        // last one finishes the quiz.
        if (mIndex + 1 < mTotal) {
            QuizStart_F.sendNext(getApplicationContext(), mIndex);
        } else {
            QuizStart_F.sendAction(getApplicationContext(), QuizDetails_Activity_Fragment.Action.FINISH);
        }
    }
}
