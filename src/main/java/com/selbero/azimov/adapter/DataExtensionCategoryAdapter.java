/*
 * Lists the data extension categories of one section as single-line rows, each showing the
 * category name from column 0 and a count from column 1 in parentheses. Tapping a row adds a new
 * list fragment for that section and category over the activity content and puts it on the back
 * stack.
 */
package com.selbero.azimov.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbero.azimov.R;
import com.selbero.azimov.fragments.DataExtensionList_Activity_Fragment;
import com.selbero.azimov.util.ViewUtil;

/**
 * Adapter for showing data extension categories
 */
public class DataExtensionCategoryAdapter extends RowAdapter {

	/**
	 * Section name used both as the upper-cased header and as the fragment argument; toUpperCase
	 * means it must not be null.
	 */
	private final String mSection;

    public DataExtensionCategoryAdapter(Context context, Cursor c, String section) {
        // No shared click listener is passed because bindView sets one per row.
        super(context, c, null);

        this.mSection = section;
    }

    @Override
    protected int getLayoutResId(Cursor cursor) {
        return R.layout.row_1line;
    }

    @Override
    public void bindView(View view, Context context, final Cursor cursor) {
        super.bindView(view, context, cursor);

	    ImageView thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
	    // Every row gets the generic placeholder icon and is forced visible, since the reused
	    // layout may have hidden it.
	    thumbnail.setVisibility(View.VISIBLE);
	    thumbnail.setImageDrawable(ViewUtil.getPlaceholderDrawable(context, ViewUtil.PLACEHOLDER_TYPE.GENERIC));

	    super.displayDefaultHeader(context, view, cursor, mSection.toUpperCase());

	    TextView categoryTitle = (TextView) view.findViewById(R.id.title);
        // Read before the listener is built because the cursor moves on to other rows; a category
        // "Speakers" with 12 entries reads "Speakers (12)".
        final String categoryName = cursor.getString(0);
        categoryTitle.setText(categoryName + " (" + cursor.getInt(1) + ")");

        // on click, build the data extension list fragment for this section and group
        view.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
		        // A new fragment is created and given section and group arguments on each click,
		        // then shown over the screen.
		        DataExtensionList_Activity_Fragment extensionList =
		                new DataExtensionList_Activity_Fragment();
                // The fragment reads its section and group from these two keys.
                Bundle args = new Bundle();
                args.putString("key_section", DataExtensionCategoryAdapter.this.mSection);
                args.putString("key_group", categoryName);
                extensionList.setArguments(args);
                ((FragmentActivity) v.getContext()).getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, extensionList).addToBackStack(null).commit();
            }
        });
    }
}
