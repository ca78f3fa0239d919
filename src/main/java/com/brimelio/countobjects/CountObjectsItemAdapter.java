/*
 * Supplies grid cells that each show one image, using the list's integer values as drawable
 * resource ids and giving each cell a height of screenHeight / quizType pixels. setScreenHeight
 * and setQuizType must both be called before the grid asks for its first view, and quizType must
 * be nonzero, since integer division by zero throws. For example, screenHeight 1200 and quizType 4
 * give 300-pixel cells.
 */
package com.brimelio.countobjects;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brimelio.kids_4_math.R;

import java.util.ArrayList;

public class CountObjectsItemAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Integer> mobileValues;
	private int screenHeight;
	private int quizType;

	public CountObjectsItemAdapter(Context context,
			ArrayList<Integer> values) {
		this.context = context;
		this.mobileValues = values;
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
			// Inflating with a null parent leaves the view without layout params, so they are set
			// explicitly on the next line.
			convertView = inflater.inflate(R.layout.countobjectsitem, null);
			// The height is fixed only when a view is first inflated, so recycled views keep the
			// height computed at that time.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					screenHeight / quizType));
		}
		// set the image for this position, on a new or a recycled row
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.grid_item_label);

		// Each list value is passed straight to setImageResource, so it must be a valid drawable
		// id.
		imageView.setImageResource(mobileValues.get(position));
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
