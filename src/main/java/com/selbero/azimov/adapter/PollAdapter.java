/*
 * Builds one list row per poll question. Until the user has answered, each choice is a button that
 * passes the question and choice to the OnVoteListener. Once the question's user answers are
 * non-empty, each choice becomes a label with its percentage and a 0 to 100 bar, and a voter count
 * appears under the row. Percentages come from getPercent over the question's results object,
 * whose keys are choice uids and whose values are vote counts. The adapter keeps no vote state
 * itself, so a row changes only when setPolls supplies questions with new answers or results.
 */
package com.selbero.azimov.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pritelor.core.model.FeedbackQuestion.Choice;
import com.pritelor.core.model.PollQuestion;
import com.selbero.azimov.R;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Rows of a session's polls: the question, its choices as buttons until the user votes, then the
 * results: each choice's share of the votes as a bar and a percentage (the user's choice marked).
 * Choices line up across or down as the question's layout says.
 */
public class PollAdapter extends BaseAdapter {

    /**
     * Hears the user's vote
     */
    public interface OnVoteListener {
        /**
         * Called from the choice button's click, on the main thread. The adapter records nothing,
         * so the caller must pass updated questions through setPolls for the results to show.
         */
        void onVote(@NonNull PollQuestion question, @NonNull Choice choice);
    }

    private final Context mContext;
    private final OnVoteListener mListener;
    /**
     * Formats the percentage shown after each choice's name in the results view.
     */
    private final PercentValueFormatter mFormatter = new PercentValueFormatter(this);
    /**
     * Starts empty so getCount is 0 before setPolls is first called.
     */
    private PollQuestion[] mPolls = new PollQuestion[0];

    public PollAdapter(@NonNull Context context, @NonNull OnVoteListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void setPolls(@NonNull PollQuestion[] polls) {
        // The array is held as given, not copied, so later changes to it show only after the
        // adapter is notified again.
        mPolls = polls;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mPolls.length;
    }

    @Override
    public PollQuestion getItem(int position) {
        return mPolls[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The choice's share of the question's votes, 0 to 100
     */
    public static float getPercent(@NonNull PollQuestion question, @NonNull Choice choice) {
        final JSONObject results = question.getResults();
        // The total sums every value in results, including keys for choices not in this question's
        // list.
        int total = 0;
        for (Iterator<String> keys = results == null ? null : results.keys(); keys != null && keys.hasNext(); ) {
            total += results.optInt(keys.next());
        }
        // For results {a: 3, b: 1}, choice a gives 3 * 100 / 4 = 75. A null or empty results
        // leaves total at 0, which returns 0 before results is read or any division happens.
        return total == 0 ? 0 : results.optInt(choice.getUid()) * 100f / total;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every step below must reset whatever an earlier question left in
        // the view.
        final View row = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.row_poll, parent, false);
        final PollQuestion question = mPolls[position];
        ((TextView) row.findViewById(R.id.title)).setText(question.getName());

        final LinearLayout choices = (LinearLayout) row.findViewById(R.id.poll_choices);
        // Without this, the choices of earlier questions bound to this view would pile up.
        choices.removeAllViews();
        final boolean horizontal = question.getLayout() == PollQuestion.LAYOUT_HORIZONTAL;
        choices.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        final JSONObject answers = question.getUserAnswers();
        // Any non-empty answers object switches the whole row from buttons to results.
        final boolean voted = answers != null && answers.length() > 0;
        int votes = 0;
        // A null choice list adds no views; a voted row then shows a count of 0.
        for (final Choice choice : question.getChoices() == null ? new Choice[0] : question.getChoices()) {
            final View view;
            if (voted) {
                final float percent = getPercent(question, choice);
                final LinearLayout result = new LinearLayout(mContext);
                result.setOrientation(LinearLayout.VERTICAL);
                final TextView label = new TextView(mContext);
                // The check mark flags each choice whose uid is a key in the user's answers.
                label.setText((answers.has(choice.getUid()) ? "\u2713 " : "") + choice.getName() + "  "
                        + mFormatter.getFormattedValue(percent));
                final ProgressBar bar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
                bar.setMax(100);
                // With a maximum of 100, the rounded percent is used directly, so 66.7 shows as
                // 67.
                bar.setProgress(Math.round(percent));
                result.addView(label);
                result.addView(bar);
                view = result;
                // Sums the votes of the listed choices only, for the voter count under the row.
                votes += question.getResults() == null ? 0 : question.getResults().optInt(choice.getUid());
            } else {
                final Button button = new Button(mContext);
                button.setText(choice.getName());
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onVote(question, choice);
                    }
                });
                view = button;
            }
            // Across, width 0 with weight 1 makes the choices share the row equally. Down, each
            // choice takes the full width with no weight.
            choices.addView(view, new LinearLayout.LayoutParams(horizontal ? 0 : ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, horizontal ? 1 : 0));
        }
        final TextView count = (TextView) row.findViewById(R.id.subtitle);
        count.setVisibility(voted ? View.VISIBLE : View.GONE);
        // The text is set even when the view is hidden, so a recycled row never keeps a stale
        // count.
        count.setText(mContext.getString(R.string.poll_voters, votes));
        return row;
    }
}
