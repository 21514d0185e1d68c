package com.selbero.azimov.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pritelor.core.model.QuizQuestion.Answer;
import com.selbero.azimov.FavoritesSupport;
import com.selbero.azimov.R;
import com.selbero.azimov.interfaces.OnFinishListener;
import com.selbero.azimov.model.Quiz;
import com.selbero.azimov.model.QuizQuestion;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.services.SubmitQuizRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import standin.StandInServer;

/** Browse the quizzes, take one (answers checked, score, review, retry), enter the contest. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    private StandInServer server;
    /**
     * The "screen" fragment of the last shown link, whose child fragment manager holds the quiz
     * pages.
     */
    private Fragment host;
    private final FavoritesSupport.Opened posted = new FavoritesSupport.Opened();

    @Before
    public void setUp() {
        server = StandInServer.start();
        FavoritesSupport.start(server);
        BusProvider.register(posted);
    }

    @After
    public void tearDown() {
        BusProvider.unregister(posted);
        server.stop();
    }

    private Fragment show(String link) {
        FragmentActivity activity = FavoritesSupport.show(link);
        host = activity.getSupportFragmentManager().findFragmentByTag("screen");
        return current();
    }

    private Fragment current() {
        // Running pending main-thread work commits child transactions, so the lookup returns the
        // page a click just opened.
        ShadowLooper.idleMainLooper();
        return host.getChildFragmentManager().findFragmentById(R.id.layout);
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private Fragment click(Fragment fragment, int id) {
        // A hidden button would still respond to performClick, so its visibility is asserted
        // first.
        assertEquals(View.VISIBLE, fragment.getView().findViewById(id).getVisibility());
        fragment.getView().findViewById(id).performClick();
        return current();
    }

    /** Taps the answer with that text, then Next */
    private Fragment answer(String answer) {
        ViewGroup answers = (ViewGroup) current().getView().findViewById(R.id.quiz_answers);
        for (int i = 0; i < answers.getChildCount(); i++) {
            // Compares each answer button's full text and taps every match; the returned page
            // reflects the taps.
            if (((Button) answers.getChildAt(i)).getText().toString().equals(answer)) {
                answers.getChildAt(i).performClick();
            }
        }
        return current();
    }

    @Test
    public void browsesTheQuizzesAndOpensOne() {
        show("/quizzes");
        ListView list = ((ListFragment) current()).getListView();
        // Two quizzes are listed, with "Festival Trivia" first.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Festival Trivia", ((TextView) row.findViewById(R.id.title)).getText().toString());

        row.performClick();
        // Tapping the row posts navigation to /quiz with serial "1".
        assertEquals("/quiz", posted.get(0).getNav().getPath());
        assertEquals("1", posted.get(0).getNav().getSerial());
    }

    @Test
    public void takesAQuizReviewsTheAnswersAndRetries() {
        Fragment start = show("/quiz?serial=1");
        assertEquals("Start the quiz", text(start, R.id.quiz_button));

        Fragment question = click(start, R.id.quiz_button);
        assertEquals("Question 1 of 3", text(question, R.id.quiz_progress));
        question = answer("Congress Hall");
        // A right answer shows the verdict, the question's explanation as subtitle, and the
        // running score out of all 3, here 1/3.
        assertEquals("Correct!", text(question, R.id.quiz_result));
        assertEquals("The keynotes are in Congress Hall.", text(question, R.id.subtitle));
        assertEquals("Score: 1/3", text(question, R.id.quiz_score));

        click(question, R.id.quiz_button);
        question = answer("Ken Okafor");
        // A wrong answer names the correct one.
        assertEquals("Wrong. The answer is Maya Torres", text(question, R.id.quiz_result));
        click(question, R.id.quiz_button);
        question = answer("The Low Road");
        // On the last question the button turns into "See my score".
        assertEquals("See my score", text(question, R.id.quiz_button));

        Fragment finish = click(question, R.id.quiz_button);
        assertTrue(finish instanceof QuizFinish_F);
        // Two of three right gives 2/3, which selects the "You know your festival!" message.
        assertEquals("Your score: 2/3", text(finish, R.id.quiz_score));
        assertEquals("You know your festival!", text(finish, R.id.title));

        Fragment review = click(finish, R.id.quiz_review);
        // The review has one row per question; row 1, the second question, shows the wrong answer
        // given.
        assertEquals(3, ((ViewGroup) review.getView().findViewById(R.id.quiz_answers)).getChildCount());
        assertTrue(((TextView) ((ViewGroup) review.getView().findViewById(R.id.quiz_answers)).getChildAt(1)).getText()
                .toString().contains("Your answer: Ken Okafor"));

        // Pops the review off the child back stack, which returns to the finish page that holds
        // the retry button.
        host.getChildFragmentManager().popBackStackImmediate();
        Fragment again = click(current(), R.id.quiz_retry);
        assertTrue(again instanceof QuizStart_F);
        // Retrying deletes the saved answers, so loading them gives null.
        assertNull(new Quiz(1).loadUserAnswers(RuntimeEnvironment.getApplication()));
        assertEquals("Start the quiz", text(again, R.id.quiz_button));
    }

    @Test
    public void entersTheContestOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Quiz quiz = new Quiz(1);
        // All answers are set right beforehand, so the start page's button leads to a page that
        // shows quiz_submit.
        answerAll(quiz, true);
        Fragment entry = click(click(show("/quiz?serial=1"), R.id.quiz_button), R.id.quiz_submit);
        assertTrue(entry instanceof QuizSubmission_F);
        // This quiz's entry form has no phone field.
        assertEquals(View.GONE, entry.getView().findViewById(R.id.quiz_phone).getVisibility());
        ((EditText) entry.getView().findViewById(R.id.quiz_name)).setText("Ana Ruiz");
        ((EditText) entry.getView().findViewById(R.id.quiz_email)).setText("ann@standin.test");
        entry.getView().findViewById(R.id.quiz_button).performClick();
        FavoritesSupport.waitFor(() -> current() instanceof QuizFinish_F);

        // Once entered, the quiz is marked submitted and the finish page hides its submit button.
        assertTrue(quiz.isQuizSubmitted(context));
        assertEquals(View.GONE, current().getView().findViewById(R.id.quiz_submit).getVisibility());
        // the quiz takes one entry per e-mail
        final Boolean[] again = new Boolean[1];
        // A second entry with the same e-mail in different case is expected to fail, so the
        // one-entry check ignores case.
        new SubmitQuizRequest(context, "quiz/submit", (OnFinishListener) success -> again[0] = success, "Ana", "ANN@standin.test",
                null, new int[]{2, 4, 7}, 1, false, false).execute();
        FavoritesSupport.waitFor(() -> again[0] != null);
        assertFalse(again[0]);
    }

    /** Scoring: right answers of the current attempt; the score message of the percent range it falls in */
    @Test
    public void scoresTheCurrentAttemptAgainstTheMessageRanges() {
        Context context = RuntimeEnvironment.getApplication();
        Quiz quiz = new Quiz(1);
        answerAll(quiz, true);
        // With true the score is a percent, here "100 %"; with false it is right answers over
        // questions, as in "1/3" below.
        assertEquals("100 %", quiz.getScoreText(context, true));
        assertEquals("You know your festival!", quiz.getScoreMessage(context));

        // Resetting progress clears the answers, which drops the score to 0.
        quiz.resetUserProgress(context);
        assertEquals(0, quiz.getScore(context));
        answerAll(quiz, false);
        QuizQuestion first = new QuizQuestion(1);
        // Only the first question is made right, so 1 of 3, about 33 %, picks the lower range's
        // message.
        first.setUserAnswer(quiz, correct(first, true));
        assertEquals("1/3", quiz.getScoreText(context, false));
        assertEquals("Keep exploring the festival!", quiz.getScoreMessage(context));
    }

    private static Answer correct(QuizQuestion question, boolean correct) {
        for (Answer answer : question.getAnswers()) {
            if (answer.isCorrect() == correct) {
                return answer;
            }
        }
        // Fails the test when no answer of the question has the wanted correctness.
        throw new AssertionError();
    }

    private static void answerAll(Quiz quiz, boolean correct) {
        // Sets an answer for every question serial of the quiz, all right or all wrong.
        for (int serial : QuizQuestion.getQuizQuestionSerials(RuntimeEnvironment.getApplication(), quiz.serial())) {
            QuizQuestion question = new QuizQuestion(serial);
            question.setUserAnswer(quiz, correct(question, correct));
        }
    }
}
