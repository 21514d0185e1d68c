package com.selbero.azimov.fragments;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.selbero.azimov.Controller;
import com.selbero.azimov.R;
import com.selbero.azimov.model.Quiz;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.util.ReplaceInfoUtil;

/**
 * The base activity for quizzes. Can potentially load a quiz view directly,
 * if there is only one quiz available.
 */
public class QuizzesList_Activity_Fragment extends Navigation_Activity_Fragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Children are added only on a fresh creation; after a restore the child fragment manager
        // already holds the restored list fragment, so adding again would stack a duplicate.
        if (savedInstanceState == null) {

            FragmentTransaction ft = getChildFragmentManager().beginTransaction();

            // Runs before the list is committed; with exactly one quiz it posts navigation to that
            // quiz, and the list is still added underneath.
            openQuizIfOnlyOne();

            // add the list of quizzes fragment
            Fragment quizFrag = new QuizzesList_F();
            quizFrag.setArguments(getArguments());
            ft.add(R.id.layout, quizFrag);
            ft.commit();
        }
    }

    /**
     * Left empty on purpose so this container adds no items; the child list fragment supplies the
     * menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // do not do anything here otherwise list menu will be created as well
    }

    /**
     * If there is only one quiz, posts the navigation to the actual quiz UI.
     */
    private void openQuizIfOnlyOne() {
        Context context = Controller.getInstance();

        Cursor quizzes = Quiz.getQuizzesCursor(context);

        if (quizzes != null) {
            // launch quiz directly?
            if (quizzes.getCount() == 1) {
                quizzes.moveToFirst();

                // Column 0 of the quizzes cursor is read as the quiz serial.
                int serial = quizzes.getInt(0);

                Nav nav = new Nav("/quiz");
                nav.setSerial(Integer.toString(serial));

                ReplaceInfoUtil.post(nav);
            }

            // Closed on every path where the cursor is non-null, whatever the count.
            quizzes.close();
        }
    }

}
