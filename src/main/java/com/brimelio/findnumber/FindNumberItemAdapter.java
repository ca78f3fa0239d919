/*
 * Supplies grid cells that each show one string from the list unchanged, in the shared regular
 * font. Each cell is screenHeight / quizType pixels high, so setScreenHeight and setQuizType must
 * run, with a nonzero quizType, before the first getView. For example, screenHeight 1000 and
 * quizType 5 give 200-pixel cells.
 */
package com.brimelio.findnumber;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brimelio.kids_4_math.R;
import com.brimelio.util.Common;

import java.util.ArrayList;

public class FindNumberItemAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> mobileValues;
	private int screenHeight;
	private int quizType;

	public FindNumberItemAdapter(Context context,
			ArrayList<String> arrValues) {
		this.context = context;
		this.mobileValues = arrValues;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public void setQuizType(int quizType) {
		this.quizType = quizType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {
			// Inflated without a parent, so the layout params with the fixed height are attached
			// on the next line. Recycled views keep that height.
			convertView = inflater.inflate(R.layout.findnumberitem, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					screenHeight / quizType));
		}

		// set value into textview, on a new or a recycled cell
		TextView textView = (TextView) convertView.findViewById(R.id.grid_item_label);
		// The text is replaced on every call, so a recycled cell never shows the string from its
		// old position.
		textView.setText(mobileValues.get(position));
		textView.setTypeface(Common.englishfont_regular);
		return convertView;
	}

	@Override
	public int getCount() {
		return mobileValues.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

}
