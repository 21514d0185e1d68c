/*
 * Shows a search text field and publishes its text on the Otto bus as SearchTextAvailable events,
 * debounced by 300 ms through a Handler. Arguments choose the hint and whether search runs on
 * every text change or only on the keyboard's search action, and a navigation URI in the arguments
 * can prefill the query. Each send replaces any pending message, so only the text present at the
 * last send within the delay is posted. The clear button empties the field, or pops the back stack
 * when it is already empty.
 */
package com.selbero.azimov.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selbero.azimov.R;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.util.Util;

/**
 * Fragment that is the actual search bar
 */
public class Search_Bar_F extends Fragment {

    private Nav mNav;
    public EditText mSearchEdit;
    /**
     * Sizes in sp: smaller while the hint shows, larger once text is entered.
     */
    private final int mHintTextSize = 15;
    private final int mRealTextSize = 18;
    private String mSearchHint = "";
    /**
     * Defaults to live search when the argument is absent.
     */
    private boolean mSearchOnTextChange = true;
    public static String EXTRA_SEARCH_HINT = "com.selbero.azimov.fragments.Search_Bar_F.EXTRA_SEARCH_HINT";
    public static final String EXTRA_SEARCH_ON_TEXT_CHANGE = "com.selbero.azimov.fragments.Search_Bar_F.EXTRA_SEARCH_ON_TEXT_CHANGE";

    /**
     * Create a search bar fragment
     *
     * @param hint the hint text to display
     */
    public static Search_Bar_F getInstance(String hint) {

        Search_Bar_F search = new Search_Bar_F();

        Bundle b = new Bundle();
        b.putString(Search_Bar_F.EXTRA_SEARCH_HINT, hint);
        search.setArguments(b);

        return search;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // Each argument is read only if present, so missing arguments keep the defaults.
        if (args != null && args.containsKey(EXTRA_SEARCH_ON_TEXT_CHANGE)) {
            mSearchOnTextChange = args.getBoolean(EXTRA_SEARCH_ON_TEXT_CHANGE);
        }
        if (args != null && args.containsKey(EXTRA_SEARCH_HINT)) {
            mSearchHint = args.getString(EXTRA_SEARCH_HINT);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_searchbar, container, false);
    }

    /**
     * Bound to the looper of the creating thread; messages are dropped if the activity is gone or
     * finishing, since the delay can outlast it.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            FragmentActivity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            switch (msg.what) {
                case MESSAGE_TEXT_CHANGED:
                    String query = (String) msg.obj;
                    // The query is the text captured when the message was queued, not at delivery.
                    BusProvider.getInstance().post(new AbsSearchList_F.SearchTextAvailable(query));
                    break;
            }
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        mSearchEdit = (EditText) getView().findViewById(R.id.search_edit);

        // Starts at the hint size; the watcher below switches sizes as text appears and
        // disappears.
        mSearchEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, mHintTextSize);
        mSearchEdit.setHint(mSearchHint);
        mSearchEdit.requestFocus();

        if (mSearchOnTextChange) {
            mSearchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    if (s.length() == 0) {
                        mSearchEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, mHintTextSize);
                    } else {
                        mSearchEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, mRealTextSize);
                        // mLastQuery keeps the last non-empty text, so clearing the field does not
                        // reset it.
                        mLastQuery = s.toString();
                    }
                    // Called for empty text too, so clearing the field posts an empty query after
                    // the delay.
                    sendTextToHandler();
                }

                @Override
                public void beforeTextChanged(
                        CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed, other actions return false; in live mode the
                // text was already sent, so only the keyboard is hidden.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Util.hideKeyboard(getActivity(), getView());
                    if (!mSearchOnTextChange) {
                        sendTextToHandler();
                    }
                    return true;
                }
                return false;
            }
        });

        ImageButton search_clear = ((ImageButton) getView().findViewById(R.id.search_clear));
        search_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on a non-empty field clears it; a click on an empty field leaves the
                // search by popping the back stack.
                if (mSearchEdit != null
                        && mSearchEdit.getText().toString().equals("")) {
                    getFragmentManager().popBackStack();
                } else {
                    mSearchEdit.setText("");
                }

            }
        });

        // Runs after the listeners are attached, so in live mode setText also triggers the
        // watcher, and the direct send then replaces that pending message instead of doubling it.
        populateSearchFromArguments();
    }

    private void populateSearchFromArguments() {
        final Nav nav = getNavFromArgs();
        // A query typed earlier wins over the one from the navigation.
        if (TextUtils.isEmpty(mLastQuery) && nav != null) {
            mLastQuery = nav.getSearchQuery();
        }
        mSearchEdit.setText(mLastQuery);
        sendTextToHandler();
    }

    /**
     * Get the navigation info for the activity, or null if none
     *
     * @return {@link Nav}
     */
    protected Nav getNavFromArgs() {

        // Parsed once and cached; it stays null when there are no arguments or no navigation URI,
        // and parsing is retried on the next call.
        if (mNav == null) {

            Bundle extras = getArguments();

            if (extras != null) {
                // get the URI, if available
                Uri uri = extras.getParcelable("navigation");

                if (uri != null) {
                    mNav = new Nav(uri);
                }
            }
        }

        return mNav;
    }

    private static final int MESSAGE_TEXT_CHANGED = 0;
    private static final int AUTOCOMPLETE_DELAY_MS = 300;
    private String mLastQuery = "";

    private void sendTextToHandler() {

        String newText = mSearchEdit.getText().toString();

        // Removing the pending message first is what debounces: typing "a" then "ab" within 300 ms
        // posts only "ab".
        mHandler.removeMessages(MESSAGE_TEXT_CHANGED);

        Message msg = Message.obtain(mHandler, MESSAGE_TEXT_CHANGED, newText);
        mHandler.sendMessageDelayed(msg, AUTOCOMPLETE_DELAY_MS);
    }

    private boolean mHasShownKeyboard;

    @Override
    public void onResume() {
        super.onResume();

        // The keyboard is shown only on the first resume; later resumes don't reopen it, and
        // onPause always hides it.
        if (!mHasShownKeyboard) {
            mHasShownKeyboard = true;
            mSearchEdit.requestFocus();
            Util.showSoftKeyboardForEditText(getActivity(), mSearchEdit);
        }
    }

    @Override
    public void onPause() {
        Util.hideKeyboard(getActivity(), getView());
        super.onPause();
    }
}
