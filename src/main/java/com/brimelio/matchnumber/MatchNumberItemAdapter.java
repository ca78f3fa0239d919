/*
 * Supplies grid cells showing strings and also records each position's label TextView, so the
 * owner can later hide a cell, restyle it, or test whether every cell is hidden. Before the first
 * getView, settextviewSize must run after the list is filled, and both setters must be given
 * values with a nonzero quizType. Otherwise the slot array is null or the height division fails.
 * Cell height is screenHeight / quizType, so 1200 and 6 give 200-pixel cells.
 */
package com.brimelio.matchnumber;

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

public class MatchNumberItemAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> mobileValues;
	/**
	 * Indexed by list position. A slot holds the label TextView of a view inflated for that
	 * position, and stays null until such a view exists.
	 */
	private TextView[] textView;
	private int screenHeight;
	private int quizType;

	public MatchNumberItemAdapter(Context context,
			ArrayList<String> values) {
		this.context = context;
		this.mobileValues = values;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public void setQuizType(int quizType) {
		this.quizType = quizType;
	}

	public void settextviewSize() {
		// The array is sized to the list length at the time of the call, so positions added to the
		// list later have no slot.
		textView = new TextView[mobileValues.size()];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.matchnumberitem, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					screenHeight / quizType));

			// A slot is filled only the first time a fresh view is inflated for that position;
			// the grid's measure pass inflates more views for position 0 that it never shows.
			if (textView[position] == null) {
				textView[position] = (TextView) convertView
						.findViewById(R.id.grid_item_label);
			}
		}

		// Text and font are set on new and recycled views alike.
		TextView label = (TextView) convertView.findViewById(R.id.grid_item_label);
		label.setText(mobileValues.get(position));
		label.setTypeface(Common.englishfont_regular);
		return convertView;
	}

	@Override
	public int getCount() {
		return mobileValues.size();
	}

	/**
	 * INVISIBLE hides the label but keeps its space, so the grid layout does not shift.
	 */
	public void setVisibility(int position) {
		textView[position].setVisibility(View.INVISIBLE);
	}

	/**
	 * Clears the label's background to transparent and switches its text to the dark font color.
	 */
	public void setBackground(int position) {
		textView[position].setBackgroundResource(android.R.color.transparent);
		textView[position].setTextColor(context.getResources().getColor(
				R.color.dark_black_font));
	}

	/**
	 * Returns false at the first label that is VISIBLE. Labels that are INVISIBLE or GONE count as
	 * hidden, and an empty array returns true. Every slot must be filled before this is called.
	 */
	public boolean isAllInvisible() {
		boolean flag = true;
		for (int i = 0; i < textView.length; i++) {
			if (textView[i].getVisibility() == View.VISIBLE) {
				flag = false;
				break;
			} else {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * Returns true only when the label's visibility is exactly VISIBLE.
	 */
	public boolean isVisible(int position) {
		boolean flag = false;

		if (textView[position].getVisibility() == View.VISIBLE) {
			flag = true;
		} else {
			flag = false;
		}

		return flag;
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
