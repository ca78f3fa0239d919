/*
 * Checks the launcher: each of the five buttons shows its label and starts its own screen, and the
 * font is loaded. It also checks that the saved ad-free flag is read at start and mirrored,
 * inverted, into Common.isAds.
 */
package com.brimelio.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;

import com.brimelio.countobjects.CountObjectsActivity;
import com.brimelio.details.DetailsActivity;
import com.brimelio.fillintheblank.FillinBlankActivity;
import com.brimelio.findnumber.FinNumberActivity;
import com.brimelio.kids_4_math.R;
import com.brimelio.matchnumber.MatchNumberActivity;
import com.brimelio.util.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

	@Test
	public void eachButtonOpensItsScreen() {
		Activity launcher = Robolectric.buildActivity(CategoryActivity.class).setup().get();
		int[] buttons = {R.id.countobjects_btn, R.id.fillblank_btn, R.id.findnumber_btn,
				R.id.matchnumber_btn, R.id.details_btn};
		String[] words = {"Count Objects", "Fill in the Blank", "Find Number", "Pair Numbers",
				"Maths Tricks"};
		Class<?>[] screens = {CountObjectsActivity.class, FillinBlankActivity.class,
				FinNumberActivity.class, MatchNumberActivity.class, DetailsActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			Button button = launcher.findViewById(buttons[i]);
			assertEquals(words[i], button.getText().toString());
			// getNextStartedActivity takes the intent off the shadow's queue, so each loop step
			// sees only the activity started by its own click.
			button.performClick();
			assertEquals(screens[i].getName(),
					shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
		}
		assertTrue(Common.englishfont_regular != null);
	}

	@Test
	public void purchaseFlagIsReadAtStart() {
		// Nothing is saved yet in this test's preferences, so the flag reads false and ads are on.
		Robolectric.buildActivity(CategoryActivity.class).setup();
		assertFalse(CategoryActivity.getPrefrence());
		assertTrue(Common.isAds);

		Context context = RuntimeEnvironment.getApplication();
		// The flag is saved in the file named by the app_name resource, the same file
		// CategoryActivity reads. commit writes it before the second launcher starts.
		context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)
				.edit().putBoolean("isPurchased", true).commit();
		// A second launcher is needed because the flag is read only in onCreate.
		Robolectric.buildActivity(CategoryActivity.class).setup();
		assertTrue(CategoryActivity.getPrefrence());
		assertFalse(Common.isAds);
	}
}
