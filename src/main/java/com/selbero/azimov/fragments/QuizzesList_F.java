/*
 * Lists the quizzes in a QuizAdapter fed by the cursor that Quiz builds, once the activity exists.
 * When the view is destroyed, the adapter is given a null cursor.
 */
package com.selbero.azimov.fragments;

import android.os.Bundle;
import android.support.v4.app.ListFragment;

import com.selbero.azimov.adapter.QuizAdapter;
import com.selbero.azimov.model.Quiz;

/**
 * The event's quizzes; a tap opens the quiz
 */
public class QuizzesList_F extends ListFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final QuizAdapter adapter = new QuizAdapter(getActivity());
        adapter.changeCursor(Quiz.getQuizzesCursor(getActivity()));
        setListAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        // The adapter is handed a null cursor in place of the quiz cursor before the list view
        // goes. The null check covers a view destroyed before onActivityCreated set an adapter.
        if (getListAdapter() != null) {
            ((QuizAdapter) getListAdapter()).changeCursor(null);
        }
        super.onDestroyView();
    }
}
