/*
 * Checks the tricks screen: its heading and text, the home button, and the speaker button. The
 * speaker choice is saved as "isSound" in the app's preferences and restored when the screen opens
 * again.
 */
package com.brimelio.details;

import static com.brimelio.Screens.tap;
import static com.brimelio.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ImageButton;

import com.brimelio.Screens;
import com.brimelio.kids_4_math.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {

	private DetailsActivity activity = Screens.start(DetailsActivity.class);

	/**
	 * Returns the drawable resource the speaker icon was created from, so the icons can be
	 * compared by id.
	 */
	private int soundIcon() {
		return shadowOf(((ImageButton) activity.findViewById(R.id.soundbutton)).getDrawable())
				.getCreatedFromResId();
	}

	@Test
	public void showsTheHeadingAndTheTricks() {
		assertEquals("Maths Tricks", text(activity, R.id.headingtxt));
		assertTrue(text(activity, R.id.tvDetail).startsWith("Trick 1: Number below 10"));
		assertTrue(text(activity, R.id.tvDetail).contains("Trick 5: Same 3 Digit Number"));
		tap(activity, R.id.homebutton);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void speakerButtonSavesTheSoundChoiceAndSwapsItsIcon() {
		assertEquals(R.drawable.ic_volume_play_screen, soundIcon());
		tap(activity, R.id.soundbutton);
		assertEquals(R.drawable.ic_volume_off_play_screen, soundIcon());
		// The choice is saved as false. The default of true in this lookup makes a missing key
		// fail the check.
		assertFalse(activity.getSharedPreferences("Kids 4 Math", Context.MODE_PRIVATE)
				.getBoolean("isSound", true));

		// A second instance reads the saved choice at start and shows the off icon.
		DetailsActivity reopened = Screens.start(DetailsActivity.class);
		assertEquals(R.drawable.ic_volume_off_play_screen, shadowOf(
				((ImageButton) reopened.findViewById(R.id.soundbutton)).getDrawable())
				.getCreatedFromResId());
		// Tapping the first screen's button again turns sound back on and restores the play icon.
		tap(activity, R.id.soundbutton);
		assertEquals(R.drawable.ic_volume_play_screen, soundIcon());
	}
}
