/*
 * Shows the contest entry form and sends it. onViewCreated sets which inputs and opt-ins are
 * visible from the quiz's configuration. submit validates the visible fields, builds an answer
 * array aligned with the question serials, and sends a SubmitQuizRequest with the button disabled.
 * On success the quiz is marked submitted and SUBMITTED is broadcast. Visibility is the state the
 * steps share: field() returns null for a hidden input, so a hidden field skips validation and is
 * sent as null.
 */
package com.selbero.azimov.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selbero.azimov.R;
import com.selbero.azimov.interfaces.OnFinishListener;
import com.selbero.azimov.model.Quiz;
import com.selbero.azimov.model.QuizQuestion;
import com.selbero.azimov.services.SubmitQuizRequest;

import java.util.Arrays;
import java.util.List;

import static com.selbero.azimov.fragments.QuizDetails_Activity_Fragment.EXTRA_INTENT_QUIZ_SERIAL;
import static com.selbero.azimov.fragments.QuizDetails_Activity_Fragment.EXTRA_INTENT_QUIZ_SHOW_SCORE_IN_PERCENT;

/**
 * The contest entry: the user's name, e-mail and phone (the fields the quiz's submission_fields
 * lists, comma separated; name and e-mail when it lists none) and the mailing list opt-ins, sent
 * with the answers to the quiz's submission URL. Once the server takes it the quiz is submitted.
 */
public class QuizSubmission_F extends Azimov_F {

    /**
     * Parallel arrays: FIELDS[i] names the input FIELD_IDS[i]. submit relies on index 1 being the
     * e-mail, and field(view, 0..2) sends them in name, e-mail, phone order.
     */
    private static final String[] FIELDS = {"name", "email", "phone"};
    private static final int[] FIELD_IDS = {R.id.quiz_name, R.id.quiz_email, R.id.quiz_phone};

    private Quiz mQuiz;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quiz_submission, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mQuiz = new Quiz(getArguments().getInt(EXTRA_INTENT_QUIZ_SERIAL));
        final com.pritelor.core.model.Quiz core = mQuiz.getCoreQuiz();

        // Read with a literal key string, so the caller must use exactly this string.
        if (getArguments().getBoolean("EXTRA_INTENT_QUIZ_SHOW_CURRENT_SCORE")) {
            final TextView score = (TextView) view.findViewById(R.id.quiz_score);
            score.setVisibility(View.VISIBLE);
            score.setText(getString(R.string.quiz_score_final, mQuiz.getScoreText(getApplicationContext(),
                    getArguments().getBoolean(EXTRA_INTENT_QUIZ_SHOW_SCORE_IN_PERCENT))));
        }
        ((TextView) view.findViewById(R.id.title)).setText(core.getSubmissionMessageTitle());
        ((TextView) view.findViewById(R.id.subtitle)).setText(core.getSubmissionMessageSubtitle());
        ((TextView) view.findViewById(R.id.quiz_phone_subtitle)).setText(core.getSubmissionPhoneSubtitle());
        ((TextView) view.findViewById(R.id.quiz_terms)).setText(core.getSubmissionTerms());
        // Spaces are removed before splitting, so " name , phone" becomes the list name and phone
        // and the e-mail input is hidden; matching is exact and case-sensitive, and unknown names
        // are ignored.
        final List<String> fields = TextUtils.isEmpty(core.getSubmissionFields()) ? Arrays.asList(FIELDS[0], FIELDS[1])
                : Arrays.asList(core.getSubmissionFields().replace(" ", "").split(","));
        for (int i = 0; i < FIELDS.length; i++) {
            view.findViewById(FIELD_IDS[i]).setVisibility(fields.contains(FIELDS[i]) ? View.VISIBLE : View.GONE);
        }
        // The phone subtitle follows the phone input's visibility.
        view.findViewById(R.id.quiz_phone_subtitle).setVisibility(fields.contains("phone") ? View.VISIBLE : View.GONE);
        showOptIn((CheckBox) view.findViewById(R.id.quiz_subscribe), core.getAddToMailingList());
        showOptIn((CheckBox) view.findViewById(R.id.quiz_subscribe2), core.getAddToMailingList2());

        final Button submit = (Button) view.findViewById(R.id.quiz_button);
        // An empty configured title falls back to the default submit string.
        submit.setText(TextUtils.isEmpty(core.getSubmissionButtonTitle()) ? getString(R.string.quiz_submit)
                : core.getSubmissionButtonTitle());
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(view, core.getSubmissionUrl());
            }
        });
    }

    private static void showOptIn(CheckBox box, String label) {
        // An empty label hides the checkbox.
        box.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        box.setText(label);
    }

    private String field(View view, int index) {
        final EditText edit = (EditText) view.findViewById(FIELD_IDS[index]);
        // Returns null for a hidden input, which keeps "not asked" apart from "left empty".
        return edit.getVisibility() == View.VISIBLE ? edit.getText().toString().trim() : null;
    }

    private void submit(View view, String url) {
        for (int i = 0; i < FIELDS.length; i++) {
            final String value = field(view, i);
            // A visible field must not be empty, and the e-mail must contain '@': "a@b" passes and
            // "ab" fails. Only the first failing field raises the toast before returning.
            if (value != null && (value.isEmpty() || (i == 1 && !value.contains("@")))) {
                Toast.makeText(getActivity(), R.string.quiz_field_required, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        final int[] questions = QuizQuestion.getQuizQuestionSerials(getApplicationContext(), mQuiz.serial());
        final SparseIntArray given = mQuiz.loadUserAnswers(getApplicationContext());
        final int[] answers = new int[questions.length];
        for (int i = 0; i < questions.length; i++) {
            // answers[i] belongs to questions[i]; SparseIntArray.get gives 0 for an unanswered
            // question, and every entry is 0 when nothing was loaded.
            answers[i] = given == null ? 0 : given.get(questions[i]);
        }
        // Disabled while the request runs so it cannot be sent twice; the callback enables it
        // again.
        view.findViewById(R.id.quiz_button).setEnabled(false);
        new SubmitQuizRequest(getApplicationContext(), url, new OnFinishListener() {
            @Override
            public void onFinish(Boolean success) {
                // The view may be gone by the time the request finishes.
                if (getView() != null) {
                    getView().findViewById(R.id.quiz_button).setEnabled(true);
                }
                // A null result counts as failure, the same as false.
                if (success != null && success) {
                    mQuiz.setQuizSubmitted(getApplicationContext());
                    QuizStart_F.sendAction(getApplicationContext(), QuizDetails_Activity_Fragment.Action.SUBMITTED);
                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), R.string.quiz_submit_failed, Toast.LENGTH_LONG).show();
                }
            }
        }, field(view, 0), field(view, 1), field(view, 2), answers, mQuiz.serial(),
                ((CheckBox) view.findViewById(R.id.quiz_subscribe)).isChecked(),
                ((CheckBox) view.findViewById(R.id.quiz_subscribe2)).isChecked()).execute();
    }
}
