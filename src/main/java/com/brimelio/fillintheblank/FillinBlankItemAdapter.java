/*
 * Supplies grid cells that each show one integer from the list as text in the shared regular font.
 * Each cell is screenHeight / quizType pixels high, so both setters must be called, with a nonzero
 * quizType, before the grid requests its first view. For example, screenHeight 900 and quizType 3
 * give 300-pixel cells.
 */
package com.brimelio.fillintheblank;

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

public class FillinBlankItemAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Integer> mobileValues;
	private int screenHeight;
	private int quizType;

	public FillinBlankItemAdapter(Context context,
			ArrayList<Integer> arrValues) {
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
			// A null parent means no layout params come from the inflater, so the fixed cell
			// height is set next and kept by recycled views.
			convertView = inflater.inflate(R.layout.fillblanknumberitem, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					screenHeight / quizType));
		}

		// set value into textview, on a new or a recycled cell
		TextView textView = (TextView) convertView.findViewById(R.id.grid_item_label);
		// Concatenating with an empty string turns the Integer into its decimal text, so 7 becomes
		// "7".
		textView.setText(mobileValues.get(position) + "");
		// The font is reapplied on every call, so recycled cells also get it.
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
