/*
 * Shows a scrollable page of number tricks with a home button and a sound toggle that starts and
 * stops looping background music. The sound choice is read from and written to the "isSound" key
 * in shared preferences, and the isSound field mirrors it for the whole screen. onCreate starts
 * the music when sound is on, and onPause, onResume and onDestroy pause, resume and release the
 * same player. playBackgroundMusic and killMediaPlayer both work on the single player field, so
 * each new player replaces the previous one.
 */
package com.brimelio.details;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brimelio.kids_4_math.R;
import com.brimelio.util.Common;
import com.brimelio.util.MyBounceInterpolator;

/**
 * The Class DetailsActivity.
 */
public class DetailsActivity extends Activity {

	/** The home and sound buttons. */
	private ImageButton homebutton, soundbutton;

	/** The headingtxt */
	private TextView headingtxt;

	/** The tv detail. */
	private TextView tvDetail;

	/** Handle to SharedPreferences for this app. */
	private SharedPreferences soundStatusSavedPrefrence;

	/** Handle to Editor for SharedPreferences for this app. */
	private SharedPreferences.Editor editor;

	/**
	 * The one looping music player. playBackgroundMusic creates it, and killMediaPlayer and
	 * onDestroy release it.
	 */
	private MediaPlayer player;

	private MyBounceInterpolator interpolator;

	/**
	 * Starts true and is overwritten from the stored preference in onCreate. The toggle and the
	 * lifecycle methods then read it to decide whether music plays.
	 */
	private boolean isSound = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details);

		// The preferences file is named by the app_name string resource and opened in private
		// mode.
		soundStatusSavedPrefrence = getApplicationContext()
				.getSharedPreferences(
						getResources().getString(R.string.app_name),
						MODE_PRIVATE);
		editor = soundStatusSavedPrefrence.edit();

		final Animation myAnim = AnimationUtils.loadAnimation(this,
				R.anim.bounce);

		interpolator = new MyBounceInterpolator(0.2, 20);

		homebutton = (ImageButton) findViewById(R.id.homebutton);
		soundbutton = (ImageButton) findViewById(R.id.soundbutton);

		headingtxt = (TextView) findViewById(R.id.headingtxt);

		tvDetail = (TextView) findViewById(R.id.tvDetail);

		headingtxt.setTypeface(Common.englishfont_regular);
		tvDetail.setTypeface(Common.englishfont_regular);

		// When the key has never been written, sound defaults to on.
		isSound = soundStatusSavedPrefrence.getBoolean("isSound", true);

		if (isSound) {
			soundbutton.setImageResource(R.drawable.ic_volume_play_screen);
		} else {
			soundbutton.setImageResource(R.drawable.ic_volume_off_play_screen);
		}

		homebutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				homebutton.startAnimation(myAnim);
				// After starting the bounce, finish() closes this screen.
				finish();
			}
		});

		soundbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flips the flag, swaps the icon, stops or restarts the music, and then stores the
				// new value.
				if (isSound) {
					isSound = false;
					soundbutton
							.setImageResource(R.drawable.ic_volume_off_play_screen);
					killMediaPlayer();
				} else {
					isSound = true;
					soundbutton
							.setImageResource(R.drawable.ic_volume_play_screen);
					playBackgroundMusic();
				}
				editor.putBoolean("isSound", isSound);
				// commit() writes synchronously, so the stored choice is in place before the click
				// returns.
				editor.commit();

				soundbutton.startAnimation(myAnim);
			}
		});

		if (isSound) {
			playBackgroundMusic();
		}

		// Html.fromHtml turns the markup into styled text, with bold titles and line breaks from
		// the b and br tags.
		Spanned result = Html
				.fromHtml("<html><body><p><b>Trick 1: Number below 10</b><br/>Step1: Come up with any digit below 10.<br/>Step2: Multiply your number by 2.<br/>Step3: Add 6 to your multiplied number.<br/>Step4: Divide the digit by 2.<br/>Step5: Subtract the first number you have thought from the latest number you have come with.<br/>Answer: 3</p><p><b>Trick 2: Any Number</b><br/>Step1: Come up with any number.<br/>Step2: Multiply this figure by 3.<br/>Step3: Add 45 to the solution.<br/>Step4: Multiply the number by 2.<br/>Step5: Divide the result by 6.<br/>Step6: Subtract the first number you have come up with with the last number.<br/>Answer: 15</p><p><b>Trick 3: Any Number</b><br/>Step1: Come up with any number.<br/>Step2: Subtract 1 from this number.<br/>Step3: Multiply your answer with the number 3.<br/>Step4: Add 12 to the number.<br/>Step5: Divide the result by 3.<br/>Step6: Add another 5 to the equation.<br/>Step7: Deduce the first number you have thought from the last solution.<br/>Answer: 8</p><p><b>Trick 4: 2 Single Digit Numbers</b><br/>Step1: Come up with any 2 single digit numerals.<br/>Step2: Choose from any one of the numbers and multiply it by 2.<br/>Step3: Add 5 to the solution.<br/>Step4: Afterwards, multiply it by 5.<br/>Step5: Add your other single-digit number to the result.<br/>Step6: Deduce 4 from the solution.<br/>Step7: Subtract another 21 from the result.<br/>The Answer will be the two single-digit numbers you have first thought of.</p><p><b>Trick 5: Same 3 Digit Number</b><br/>Step1: Come up with a 3-digit number, but make sure that all the digits are similar. Ex. 111 or 222.<br/>Step2: Add the digits together.<br/>Step3: Divide your 3-digit number with the added digits.<br/>Answer: 37</p></body></html>");

		tvDetail.setText(result);
		// LinkMovementMethod makes any links in the text clickable and lets the TextView scroll
		// its content.
		tvDetail.setMovementMethod(LinkMovementMethod.getInstance());
		
	}

	/**
	 * Releases any earlier player first, so only one track plays at a time. The asset is read
	 * through a file descriptor with a start offset and length because it is packed inside the app
	 * package. Any exception only prints a message, which leaves the music off without failing the
	 * screen.
	 */
	private void playBackgroundMusic() {
		try {
			killMediaPlayer();

			player = new MediaPlayer();

			AssetFileDescriptor descriptor = getAssets().openFd(
					"background_music_ak.mp3");
			player.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
			// The descriptor can be closed here because the player already holds the data source
			// after setDataSource.
			descriptor.close();

			// prepare() blocks until the file is ready. It must come before start(), and the
			// volume and looping settings are applied between the two.
			player.prepare();
			player.setVolume(0.1f, 0.1f);
			player.setLooping(true);
			player.start();
		} catch (Exception e) {
			System.out.println("Media Player Exception.");
		}
	}

	/**
	 * Releases the player before the activity is torn down.
	 */
	public void onDestroy() {
		killMediaPlayer();
		super.onDestroy();
	}

	/**
	 * Releases the current player if one exists. Errors are printed and swallowed.
	 */
	private void killMediaPlayer() {
		if (player != null) {
			try {
				player.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Pauses only when sound is on, because that is the only case in which onCreate or the toggle
	 * started a player.
	 */
	protected void onPause() {
		if (isSound) {
			player.pause();
		}
		super.onPause();
	}

	/**
	 * onResume also runs right after onCreate. Calling start() on a player that is already playing
	 * has no effect, so the music does not restart.
	 */
	protected void onResume() {
		if (isSound) {
			player.start();
		}
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
