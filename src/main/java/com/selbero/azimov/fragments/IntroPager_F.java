/*
 * Steps through the event's intro records one at a time in a child fragment. onCreate loads the
 * records, restores the page index and registers on the bus. Each OnNextIntroPage event advances
 * the index and shows the next page. Once the index passes the last record, a hosting
 * LoaderIntro_Activity is told the intro is done, and any other host activity is finished.
 */
package com.selbero.azimov.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pritelor.core.fragment.Intro_Fragment;
import com.pritelor.core.model.DataObject;
import com.pritelor.core.model.Intro;
import com.squareup.otto.Subscribe;
import com.selbero.azimov.LoaderIntro_Activity;
import com.selbero.azimov.R;
import com.selbero.azimov.model.otto.BusProvider;

/**
 * Shows the event's intro pages one after the other; a page moves on by posting
 * {@link OnNextIntroPage} once its action is done or skipped. After the last page the intro is
 * done.
 */
public class IntroPager_F extends Fragment {

    private static final String STATE_PAGE = "page";

    private DataObject[] mIntros;
    private int mPage;

    /**
     * Posted by a page to go to the next one
     */
    public static class OnNextIntroPage {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIntros = Intro.helper().listForFilters(null, DataObject.Sort.SORT_NONE);
        mPage = savedInstanceState == null ? 0 : savedInstanceState.getInt(STATE_PAGE);
        // Registered here and unregistered in onDestroy, so page events arrive for the fragment's
        // whole life, including while its view is rebuilt.
        BusProvider.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout page = new FrameLayout(inflater.getContext());
        page.setId(R.id.intro_page);
        return page;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child fragment manager has already restored the current page, so a
        // page is only shown here when none is there. With no intro records, the intro ends at
        // once.
        if (getChildFragmentManager().findFragmentById(R.id.intro_page) == null) {
            showPage();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_PAGE, mPage);
    }

    @Override
    public void onDestroy() {
        BusProvider.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onNextIntroPage(OnNextIntroPage event) {
        mPage++;
        showPage();
    }

    private void showPage() {
        // Example: with 3 intros, pages 0 to 2 are shown, and the third event makes mPage 3, which
        // ends the intro.
        if (mPage < mIntros.length) {
            Fragment page = Intro_Fragment.newInstance((Intro) mIntros[mPage]);
            getChildFragmentManager().beginTransaction().replace(R.id.intro_page, page).commit();
        } else if (getActivity() instanceof LoaderIntro_Activity) {
            ((LoaderIntro_Activity) getActivity()).onIntroDone();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
