/*
 * Builds a vertical feedback form for one feedback set, then saves and sends its answers. The
 * constructor reads the set's questions from the local database in addQuestions. Each question
 * gets a label and either a RadioGroup of its choices or a free-text EditText, and every answer
 * view is kept in mAnswers under its question serial. The Send button is added last, so it sits
 * below the questions. send reads the answer views back through getAnswer, writes each non-empty
 * answer to the owner's store as not synced, disables the button and queues an ActionFeedbackSend
 * whose outcome is only logged.
 */
package com.selbero.azimov.view;

import android.app.Activity;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pritelor.core.AppError;
import com.pritelor.core.auth.ActionFeedbackSend;
import com.pritelor.core.auth.AuthAction;
import com.pritelor.core.model.FeedbackQuestion;
import com.pritelor.core.model.FeedbackSet;
import com.pritelor.core.model.Model;
import com.pritelor.core.model.Store;
import com.selbero.azimov.R;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.model.Database;
import com.selbero.azimov.model.Event;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.util.Log;
import com.selbero.azimov.util.SqliteDB;
import com.selbero.azimov.util.Util;

import org.json.JSONArray;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A feedback form (feedback_set) about an object: its questions (feedback_question), answered in
 * a field or by picking a choice; "Send" keeps the answers in the object's store (feedback_answer)
 * and sends them
 */
public class FeedbackViewGroup extends LinearLayout {
    private static final String TAG = "FeedbackViewGroup";

    @NonNull
    private final Activity mActivity;
    @Nullable
    private final DataObject mOwner;
    @Nullable
    private final String mFeedbackSetSerial;
    /** The answer views by question serial: EditText or RadioGroup */
    private final Map<String, View> mAnswers = new LinkedHashMap<>();
    /**
     * Kept as a field so send can disable it and show the sent text once the answers are stored.
     */
    private Button mSend;

    public FeedbackViewGroup(@NonNull Activity activity, @Nullable DataObject owner, @Nullable String feedbackSetSerial) {
        super(activity);
        mActivity = activity;
        mOwner = owner;
        mFeedbackSetSerial = feedbackSetSerial;
        setOrientation(VERTICAL);
        final int padding = Util.dpToPixel(12);
        setPadding(padding, padding, padding, padding);
        // Questions are added before the button, so the button ends up below the last answer view.
        addQuestions();
        mSend = new Button(activity);
        mSend.setText(R.string.send_feedback);
        mSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        addView(mSend);
    }

    /**
     * Feedback on a session is asked once it has started
     */
    public static boolean isFeedbackVisible(@NonNull Event event) {
        final Date start = event.timeStart();
        // A session that starts exactly now already counts as started; a session without a start
        // time never shows feedback.
        return start != null && !start.after(Model.currentDateTime());
    }

    private void addQuestions() {
        final SqliteDB db = Database.getDB(getContext());
        // Without a database, the form has no questions and holds only the Send button.
        if (db == null) {
            return;
        }
        // Column 0 is the question serial, 1 its text and 2 its choices as JSON; rows come in
        // sort_order, with ties ordered by serial.
        final Cursor cursor = db.query("SELECT serial, name, choices FROM feedback_question WHERE feedback_set_ref = ?"
                + " ORDER BY sort_order, serial", mFeedbackSetSerial);
        try {
            while (cursor.moveToNext()) {
                final TextView question = new TextView(getContext());
                question.setText(cursor.getString(1));
                addView(question);
                FeedbackQuestion.Choice[] choices = null;
                // An empty choices value, or one that fails to parse, leaves choices null, so the
                // question falls back to a text field instead of breaking the whole form.
                try {
                    choices = TextUtils.isEmpty(cursor.getString(2)) ? null
                            : FeedbackQuestion.parseChoices(new JSONArray(cursor.getString(2)));
                } catch (Exception e) {
                    Log.w(TAG, "Bad choices of question " + cursor.getString(0), e);
                }
                final View answer;
                if (choices != null && choices.length > 0) {
                    final RadioGroup group = new RadioGroup(getContext());
                    for (FeedbackQuestion.Choice choice : choices) {
                        final RadioButton button = new RadioButton(getContext());
                        button.setText(choice.getName());
                        // The tag holds the choice uid, which getAnswer returns as the answer
                        // value.
                        button.setTag(choice.getUid());
                        group.addView(button);
                    }
                    answer = group;
                } else {
                    answer = new EditText(getContext());
                }
                // The question serial is the key that send later stores as question_uid;
                // LinkedHashMap keeps the answers in question order.
                mAnswers.put(cursor.getString(0), answer);
                addView(answer);
            }
        } finally {
            // Closed in finally, so the cursor is released even if building a view throws.
            cursor.close();
        }
    }

    @Nullable
    private static String getAnswer(@NonNull View view) {
        if (view instanceof RadioGroup) {
            // With nothing checked, the id is -1, no view is found and the answer is null, so send
            // skips the question.
            final View checked = view.findViewById(((RadioGroup) view).getCheckedRadioButtonId());
            return checked == null ? null : (String) checked.getTag();
        }
        // Any other view is a text question's EditText; trimming turns a blank entry into an empty
        // string, which send skips.
        return ((EditText) view).getText().toString().trim();
    }

    /**
     * Keeps the answers as not synced yet and sends the form
     */
    void send() {
        // The owner is looked up again as a core-model object by its path, e.g. table event and
        // serial 7 give "/event/7"; the store, uid and type name written with each answer come
        // from that object.
        final com.pritelor.core.model.DataObject owner = mOwner == null ? null
                : new Nav("/" + mOwner.getTableName() + "/" + mOwner.serial()).getObj();
        final Store store = owner == null ? null : owner.getStore();
        // Without an owner or a store, nothing is saved or sent, and the button stays enabled.
        if (store == null) {
            return;
        }
        for (Map.Entry<String, View> entry : mAnswers.entrySet()) {
            final String value = getAnswer(entry.getValue());
            if (!TextUtils.isEmpty(value)) {
                // synced is written as 0, so each stored row is marked as not yet sent.
                store.execute("INSERT OR REPLACE INTO feedback_answer (object_type, object_uid, question_uid, value, synced)"
                        + " VALUES (?, ?, ?, ?, 0)", owner.getDbTypeName(), owner.getUid(), entry.getKey(), value);
            }
        }
        // The button stays disabled after this point, whatever the send's outcome.
        mSend.setEnabled(false);
        mSend.setText(R.string.details_feedback_sent);
        // The action gets a set object made from the serial as its uid.
        final FeedbackSet feedbackSet = (FeedbackSet) FeedbackSet.helper().createWithUid(mFeedbackSetSerial);
        new ActionFeedbackSend(mActivity, owner, feedbackSet, new AuthAction.IListener() {
            @Override
            public void complete(@NonNull AuthAction action, boolean success, @Nullable AppError error) {
                // The outcome is only logged; the form shows nothing more to the user.
                Log.d(TAG, "Feedback " + mFeedbackSetSerial + " sent: " + success);
            }
        }).enqueue();
    }
}
