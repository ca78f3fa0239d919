/*
 * Robolectric test for the results screen. results() starts WinnerActivity with a quiz type, 37
 * points and a lesson label in its intent. The test checks that the screen shows these, that Play
 * Again for "Pair_Number" opens the matching quiz and finishes, and that home only finishes.
 */
package com.brimelio.winnerpage;

import static com.brimelio.Screens.tap;
import static com.brimelio.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brimelio.Screens;
import com.brimelio.kids_4_math.R;
import com.brimelio.matchnumber.MatchNumberActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WinnerActivityTest {

	/**
	 * Only the type varies between calls, and it chooses which quiz Play Again reopens.
	 */
	private WinnerActivity results(String type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WinnerActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("point", 37);
		intent.putExtra("lesson", "Lesson 4/5");
		return Screens.start(WinnerActivity.class, intent);
	}

	@Test
	public void showsThePointsAndLessonAndPlaysThatQuizAgain() {
		WinnerActivity activity = results("Pair_Number");
		assertEquals("37", text(activity, R.id.pointtxtview));
		assertEquals("Lesson 4/5", text(activity, R.id.lessontxtview));
		assertEquals("Play Again", text(activity, R.id.playagain_btn));
		tap(activity, R.id.playagain_btn);
		assertEquals(MatchNumberActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());

		// A second screen with another type checks that the home button finishes it and starts no
		// other activity.
		WinnerActivity other = results("find_number");
		tap(other, R.id.homebutton);
		assertTrue(other.isFinishing());
		assertEquals(null, shadowOf(other).getNextStartedActivity());
	}
}
