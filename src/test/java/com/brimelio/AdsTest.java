/*
 * Checks the ad behaviour of the find-number quiz when it is opened after the launcher, which sets
 * Common.isAds from the saved flag. The first test compares the banner's visibility before and
 * after the ad-free flag is saved. The second test answers after one second and after four seconds
 * of waiting. It checks the score and whether anything containing "InterstitialAd" was printed to
 * standard output during the answer.
 */
package com.brimelio;

import static com.brimelio.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brimelio.category.CategoryActivity;
import com.brimelio.findnumber.FinNumberActivity;
import com.brimelio.kids_4_math.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	/**
	 * Starting the launcher is what refreshes Common.isAds from preferences. The quiz is then
	 * started on its own, without the launcher's intent extras.
	 */
	private FinNumberActivity quizFromLauncher() {
		Screens.start(CategoryActivity.class);
		return Screens.start(FinNumberActivity.class);
	}

	/** Answers right after the given seconds and returns what the app printed meanwhile. */
	private String answerAfter(FinNumberActivity activity, int seconds) {
		// Advances the main looper by the given seconds, so the quiz's countdown has run that long
		// before the answer.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		GridView grid = activity.findViewById(R.id.quizgrid);
		String target = Screens.text(activity, R.id.currentheadertxtview);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output is captured only around the tap, so the returned text holds just what the answer
		// caused. The finally block restores the real stream even if a click throws.
		System.setOut(new PrintStream(printed, true));
		try {
			for (int i = 0; i < grid.getChildCount(); i++) {
				TextView cell = grid.getChildAt(i).findViewById(R.id.grid_item_label);
				// Taps every cell whose text matches the header's target, so the answer given is
				// the right one.
				if (cell.getText().toString().equals(target)) {
					grid.performItemClick(grid.getChildAt(i), i, 0);
				}
			}
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	@Test
	public void bannerShowsUntilTheAdFreeFlagIsSaved() {
		assertEquals(View.VISIBLE, quizFromLauncher().findViewById(R.id.adView).getVisibility());

		Context context = RuntimeEnvironment.getApplication();
		// The literal file name must equal the app_name resource, or CategoryActivity would not
		// read this flag.
		context.getSharedPreferences("Kids 4 Math", Context.MODE_PRIVATE).edit()
				.putBoolean("isPurchased", true).commit();
		FinNumberActivity adFree = quizFromLauncher();
		assertEquals(View.GONE, adFree.findViewById(R.id.adView).getVisibility());
		// With ads off, even a four-second answer prints nothing about an interstitial, though the
		// other test shows that answer triggers one.
		assertFalse(answerAfter(adFree, 4).contains("InterstitialAd"));
	}

	@Test
	public void slowAnswerScoresLessAndShowsTheInterstitial() {
		FinNumberActivity activity = quizFromLauncher();
		assertFalse(answerAfter(activity, 1).contains("InterstitialAd"));
		// A one-second answer earns the full 10 points.
		assertEquals("10", Screens.dialogText(R.id.finalpointtxtview));
		Screens.tapDialog(R.id.cadbtnOk);

		assertTrue(answerAfter(activity, 4).contains("InterstitialAd"));
		// After four seconds of waiting the score has dropped to 8 or less.
		assertTrue(Integer.parseInt(Screens.dialogText(R.id.finalpointtxtview)) <= 8);
		Screens.tapDialog(R.id.cadbtnOk);
		assertTrue("a later slow answer shows one again",
				answerAfter(activity, 4).contains("InterstitialAd"));
	}
}
