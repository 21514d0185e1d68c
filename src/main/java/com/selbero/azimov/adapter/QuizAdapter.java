package com.selbero.azimov.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbero.azimov.R;
import com.selbero.azimov.model.Theme;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.util.ImageUtil;
import com.selbero.azimov.util.ReplaceInfoUtil;

/**
 * Rows for quizzes; cursor columns are serial, title, picture URL.
 */
public class QuizAdapter extends RowAdapter {

	public QuizAdapter(Activity context) {
		super(context, null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is an Integer set in bindView; the two must keep the same type.
				Integer serial = (Integer) v.getTag();
				// post a request to view the quiz
				Nav nav = new Nav("/quiz");
				nav.setSerial(serial.toString());
				ReplaceInfoUtil.post(nav);
			}
		});

	}

	@Override
	protected int getLayoutResId(Cursor c) {
		return  R.layout.row_quiz ;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.selbero.azimov.adapter.RowAdapter#bindView(android.view.View,
	 * android.content.Context, android.database.Cursor)
	 */
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// let the row adapter bind first
		super.bindView(view, context, cursor);

		// get the values of the quiz
		int serial = cursor.getInt(0);
		String title = cursor.getString(1);
		String picture_url = cursor.getString(2);

		// store the reference to the serial for the click callback
		view.setTag(Integer.valueOf(serial));

		// populate the image
		ImageView img = (ImageView) view.findViewById(R.id.image);

		// The placeholder is built on every bind.
		Drawable placeholder = Theme.DrawableBuilder.with(context).res(R.drawable.quiz_place_holder).build();
		ImageUtil.PopulateImageView.with(context, img, picture_url).placeholder(placeholder).run();

		// set the title
		TextView titleTV = (TextView) view.findViewById(R.id.title);

		titleTV.setText(title);
	}

}
