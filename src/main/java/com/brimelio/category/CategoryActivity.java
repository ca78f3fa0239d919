/*
 * Runs the launcher menu. onCreate reads the saved ad-free flag into the static isPurchased and
 * stores its inverse in Common.isAds. It loads the shared font into Common if it is not loaded
 * yet, then wires the five buttons. Each button plays the bounce animation and passes its screen
 * class to openScreen, which starts that activity with the current ad setting. Callers of
 * getPrefrence() and readers of Common.isAds see the saved values only after onCreate here has
 * run; until then both keep the default false.
 */
package com.brimelio.category;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.brimelio.countobjects.CountObjectsActivity;
import com.brimelio.details.DetailsActivity;
import com.brimelio.fillintheblank.FillinBlankActivity;
import com.brimelio.findnumber.FinNumberActivity;
import com.brimelio.kids_4_math.R;
import com.brimelio.matchnumber.MatchNumberActivity;
import com.brimelio.util.Common;

/**
 * The launcher menu: one button per screen. It reads the ad-free purchase flag and loads the app
 * font before any other screen opens.
 */
public class CategoryActivity extends Activity {

	private Button countobjects_btn, fillblank_btn, findnumber_btn, matchnumber_btn, details_btn;
	private Animation myAnim;

	/** The ad-free purchase flag, "isPurchased" in the preferences file named after app_name. */
	private static boolean isPurchased = false;

	/**
	 * Returns the value read by the latest onCreate of this activity, or false if none has run in
	 * this process.
	 */
	public static boolean getPrefrence() {
		return isPurchased;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category);

		// Nothing in the app buys or saves the flag, so it stays false unless it was saved before.
		SharedPreferences prefrence = getApplicationContext().getSharedPreferences(
				getResources().getString(R.string.app_name), MODE_PRIVATE);
		isPurchased = prefrence.getBoolean("isPurchased", false);
		// Ads are on exactly when the flag is false. For example, a saved true gives Common.isAds
		// false, and openScreen then passes false to each screen this menu opens.
		Common.isAds = !isPurchased;

		// The font is created only once per process; later launcher starts reuse the Typeface
		// already held in Common.
		if (Common.englishfont_regular == null) {
			Common.englishfont_regular = Typeface.createFromAsset(getAssets(), "fonts/DejaVuSans.ttf");
		}

		// All five buttons share one animation instance; each click restarts it on the tapped
		// button.
		myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);

		countobjects_btn = (Button) findViewById(R.id.countobjects_btn);
		fillblank_btn = (Button) findViewById(R.id.fillblank_btn);
		findnumber_btn = (Button) findViewById(R.id.findnumber_btn);
		matchnumber_btn = (Button) findViewById(R.id.matchnumber_btn);
		details_btn = (Button) findViewById(R.id.details_btn);
		countobjects_btn.setTypeface(Common.englishfont_regular);
		fillblank_btn.setTypeface(Common.englishfont_regular);
		findnumber_btn.setTypeface(Common.englishfont_regular);
		matchnumber_btn.setTypeface(Common.englishfont_regular);
		details_btn.setTypeface(Common.englishfont_regular);

		countobjects_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				countobjects_btn.startAnimation(myAnim);
				openScreen(CountObjectsActivity.class);
			}
		});
		fillblank_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fillblank_btn.startAnimation(myAnim);
				openScreen(FillinBlankActivity.class);
			}
		});
		findnumber_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				findnumber_btn.startAnimation(myAnim);
				openScreen(FinNumberActivity.class);
			}
		});
		matchnumber_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				matchnumber_btn.startAnimation(myAnim);
				openScreen(MatchNumberActivity.class);
			}
		});
		details_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				details_btn.startAnimation(myAnim);
				openScreen(DetailsActivity.class);
			}
		});
	}

	/**
	 * The ad setting travels as the boolean extra "isAdShow" and is read at click time, so it
	 * carries the value onCreate set.
	 */
	private void openScreen(Class<?> screen) {
		Intent intent = new Intent(CategoryActivity.this, screen);
		intent.putExtra("isAdShow", Common.isAds);
		startActivity(intent);
	}
}
