/*
 * Shows the results of a finished quiz series, taken from the intent extras: the "point" score as
 * text and the "lesson" string. The "type" extra is kept in a field so that play again can pick
 * the quiz through getQuizClass. The home button only finishes this screen. Play again starts the
 * chosen quiz and then finishes, so the results page is not left behind it.
 */
package com.brimelio.winnerpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brimelio.countobjects.CountObjectsActivity;
import com.brimelio.fillintheblank.FillinBlankActivity;
import com.brimelio.findnumber.FinNumberActivity;
import com.brimelio.kids_4_math.R;
import com.brimelio.matchnumber.MatchNumberActivity;
import com.brimelio.util.Common;

/**
 * The results page at the end of a series: the points and the lesson line that the quiz hands
 * over as "point" and "lesson". "type" names the quiz that play again reopens.
 */
public class WinnerActivity extends Activity {

	private ImageButton homebutton;
	private Button playagain_btn;
	private TextView pointtxtview, lessontxtview;
	private Animation myAnim;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_winner);

		// The starting intent must carry extras, because getExtras() returns null when there are
		// none and the lookups below depend on it.
		Bundle extras = getIntent().getExtras();
		type = extras.getString("type");

		myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);

		homebutton = (ImageButton) findViewById(R.id.homebutton);
		playagain_btn = (Button) findViewById(R.id.playagain_btn);
		pointtxtview = (TextView) findViewById(R.id.pointtxtview);
		lessontxtview = (TextView) findViewById(R.id.lessontxtview);
		pointtxtview.setTypeface(Common.englishfont_regular);
		lessontxtview.setTypeface(Common.englishfont_regular);
		playagain_btn.setTypeface(Common.englishfont_regular);

		// Concatenating with "" turns the int into decimal text; a missing "point" key reads as 0.
		pointtxtview.setText("" + extras.getInt("point"));
		lessontxtview.setText(extras.getString("lesson"));

		homebutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				homebutton.startAnimation(myAnim);
				finish();
			}
		});

		playagain_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playagain_btn.startAnimation(myAnim);
				// The quiz is started before finish(), so the results page is gone by the time the
				// new series runs.
				startActivity(new Intent(WinnerActivity.this, getQuizClass()));
				finish();
			}
		});
	}

	/**
	 * Maps the "type" extra that each quiz sends to that quiz's screen.
	 */
	private Class<?> getQuizClass() {
		// Comparing as literal.equals(type) lets a null type fall through to the default instead
		// of throwing.
		if ("fill_in_blank".equals(type)) {
			return FillinBlankActivity.class;
		} else if ("find_number".equals(type)) {
			return FinNumberActivity.class;
		} else if ("Pair_Number".equals(type)) {
			return MatchNumberActivity.class;
		}
		// Any other or missing type reopens the count-objects quiz, including "count_objects", the
		// value that quiz sends.
		return CountObjectsActivity.class;
	}
}
