package com.selbero.azimov.model;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selbero.azimov.Controller;
import com.selbero.azimov.interfaces.DetailsSection;
import com.selbero.azimov.interfaces.DetailsTabController;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.otto.OnDetailListScrollEvent;
import com.selbero.azimov.pojo.otto.RefreshPagerTitles;
import com.selbero.azimov.pojo.sections.SessionLiveSection;
import com.selbero.azimov.view.AzimovScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a details screen's sections on its tabs (details_display_tab): each section goes on the tab
 * its row names, or on the first tab; tabs without sections are left out. Without tabs, all
 * sections are on one.
 */
public class DetailsTabControllerImpl implements DetailsTabController, DetailsSection.OnSectionUpdateListener {

    private List<DetailsDisplayTab> mTabs = new ArrayList<>();
    /** The shown tabs and their sections, in order */
    private final List<DetailsDisplayTab> mShownTabs = new ArrayList<>();
    private final List<List<DetailsSection>> mTabSections = new ArrayList<>();
    private final SparseArray<View> mTabViews = new SparseArray<>();

    @Override
    public void loadSections(String detailsType) {
        mTabs = DetailsDisplayTab.getTabs(detailsType);
    }

    @Override
    public synchronized void indexSections(List<DetailsSection> details) {
        mShownTabs.clear();
        mTabSections.clear();
        final List<List<DetailsSection>> buckets = new ArrayList<>();
        // There is always at least one bucket, so sections have a place to go when the type has no
        // tabs.
        for (int i = 0; i < Math.max(1, mTabs.size()); i++) {
            buckets.add(new ArrayList<DetailsSection>());
        }
        for (DetailsSection section : details) {
            int bucket = 0;
            // A section whose tab serial matches no tab stays on the first tab. If two tabs share
            // a serial, the later one wins.
            for (int i = 0; i < mTabs.size(); i++) {
                if (mTabs.get(i).getSerial() == section.getTabSerial()) {
                    bucket = i;
                }
            }
            buckets.get(bucket).add(section);
            section.setOnSectionUpdateListener(this);
        }
        for (int i = 0; i < buckets.size(); i++) {
            // Empty tabs are dropped, but with no sections at all the first tab is still shown, so
            // there is always at least one tab. As a result, positions here can differ from
            // indexes into mTabs.
            if (!buckets.get(i).isEmpty() || (i == 0 && details.isEmpty())) {
                // Without tabs, a nameless tab with serial 0 stands in.
                mShownTabs.add(mTabs.isEmpty() ? new DetailsDisplayTab(0, null) : mTabs.get(i));
                mTabSections.add(buckets.get(i));
            }
        }
    }

    @Override
    public int getPositionByTabSerial(int tabSerial) {
        for (int i = 0; i < mShownTabs.size(); i++) {
            if (mShownTabs.get(i).getSerial() == tabSerial) {
                return i;
            }
        }
        // An unknown serial falls back to the first shown tab.
        return 0;
    }

    /**
     * The tab's name, followed by the count of a live session section on it
     */
    @Override
    public String getTabName(int position) {
        String name = mShownTabs.get(position).getName();
        name = name == null ? "" : name;
        for (DetailsSection section : mTabSections.get(position)) {
            if (section instanceof SessionLiveSection) {
                // Only the first live session section on the tab counts. Its count is appended
                // straight after the name, with no separator.
                return name + ((SessionLiveSection) section).getTabCount();
            }
        }
        return name;
    }

    @Override
    public int getNumberOfTabs() {
        return mShownTabs.size();
    }

    /**
     * A scroll view of the tab's sections under an empty space of the given height, where the
     * header is drawn
     */
    @Override
    public View getTabViewFor(int position, int headerHeight) {
        final List<DetailsSection> sections = mTabSections.get(position);
        // The sections' views are made with the screen's context
        final Context context = sections.isEmpty() ? Controller.getContext() : sections.get(0).createView().getContext();
        final LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // This spacer of the header's height makes the first section start below the header drawn
        // over the tab.
        content.addView(new View(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        for (DetailsSection section : sections) {
            final View view = section.createView();
            // A view can have only one parent, and addView throws when it already has one. A
            // section view still sitting in an earlier tab view is therefore detached first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            content.addView(view);
        }
        final AzimovScrollView scrollView = new AzimovScrollView(context);
        scrollView.addView(content);
        // The cache is keyed by position, so building a tab again replaces its entry.
        mTabViews.put(position, scrollView);
        return scrollView;
    }

    @Override
    public View getTabViewFromCache(int position) {
        return mTabViews.get(position);
    }

    /**
     * Back on the first tab, the header follows that tab's scroll again
     */
    @Override
    public void onTabSelected(int position) {
        final View view = mTabViews.get(position);
        // Only the first tab reposts its scroll; other tabs leave the header where it is.
        if (position == 0 && view != null) {
            BusProvider.post(new OnDetailListScrollEvent(view.getScrollY()));
        }
    }

    /**
     * A section's rows changed: tab titles with counts are redrawn
     */
    @Override
    public void onSectionUpdate(DetailsSection section) {
        BusProvider.post(new RefreshPagerTitles());
    }
}
