/*
 * Drives the count-objects quiz. To know the right answer it counts the grid cells that show a
 * bitmap, then picks the button whose label matches that count, or one that does not. The tests
 * check scoring, the answer dialog, restarting, the saved timer, sound off, view recycling and the
 * end of a twelve-question series. Each test gets a fresh activity from Screens.start, which also
 * records the media players that musicPlaying inspects.
 */
package com.brimelio.countobjects;

import static com.brimelio.Screens.dialogText;
import static com.brimelio.Screens.tapDialog;
import static com.brimelio.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.brimelio.Screens;
import com.brimelio.kids_4_math.R;
import com.brimelio.winnerpage.WinnerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CountObjectsActivityTest {

	private static final int[] COUNT_BUTTONS = {R.id.cout1_btn, R.id.cout2_btn, R.id.cout3_btn,
			R.id.cout4_btn};

	private CountObjectsActivity activity = Screens.start(CountObjectsActivity.class);

	/**
	 * A cell holds an object when its image is a BitmapDrawable; a null or other drawable counts
	 * as empty.
	 */
	private static boolean hasObject(View cell) {
		return ((ImageView) cell.findViewById(R.id.grid_item_label)).getDrawable()
				instanceof BitmapDrawable;
	}

	/** Counts the objects shown in the grid, as a child would. */
	private int objectsInGrid() {
		GridView grid = activity.findViewById(R.id.objectgrid);
		// Every question's grid must have 30 cells, whether filled or empty.
		assertEquals(30, grid.getChildCount());
		int objects = 0;
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (hasObject(grid.getChildAt(i))) {
				objects++;
			}
		}
		return objects;
	}

	private Button answerButton(boolean right) {
		String count = "" + objectsInGrid();
		for (int id : COUNT_BUTTONS) {
			Button button = activity.findViewById(id);
			// Compares label equality with right. With true it returns the button showing the
			// count; with false, the first button that does not. It throws if no button fits.
			if (button.getText().toString().equals(count) == right) {
				return button;
			}
		}
		throw new AssertionError("no " + (right ? "right" : "wrong") + " button");
	}

	@Test
	public void rightCountScoresAndWrongCountScoresNothing() {
		// The lesson counter reads question/total and starts at 1/12.
		assertEquals("1/12", text(activity, R.id.lessonnotxtview));
		answerButton(true).performClick();
		assertEquals("10", dialogText(R.id.finalpointtxtview));
		assertEquals("Next", dialogText(R.id.cadbtnOk));
		// The running score on the screen already shows the 10 just earned.
		assertEquals("10", text(activity, R.id.pointtxtview));

		tapDialog(R.id.cadbtnOk);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("2/12", text(activity, R.id.lessonnotxtview));
		answerButton(false).performClick();
		assertEquals("0", dialogText(R.id.finalpointtxtview));
		assertEquals("Try Again", dialogText(R.id.cadbtnOk));
		// A wrong answer leaves the running score at 10 and offers Try Again instead of Next.
		assertEquals("10", text(activity, R.id.pointtxtview));

		tapDialog(R.id.cadbtnOk);
		// The question button restarts the series: the counter returns to 1/12 and the score to 0.
		Screens.tap(activity, R.id.question_btn);
		assertEquals("1/12", text(activity, R.id.lessonnotxtview));
		assertEquals("0", text(activity, R.id.pointtxtview));
	}

	@Test
	public void savedTimerIsShownAndUsedWhenTheQuizOpensAgain() {
		// The timer dialog first shows 20, this quiz's default seconds, before 40 is saved.
		assertEquals("20", Screens.saveTimer(activity, "40"));
		// A freshly started quiz reads the saved 40, so its countdown begins at 00:4x.
		assertTrue(text(Screens.start(CountObjectsActivity.class), R.id.timertxtview)
				.startsWith("00:4"));
	}

	@Test
	public void soundOffKeepsMusicAndSpeechOff() {
		// With a 20-second countdown, the helper waits 16 seconds, then 6 more, which runs past
		// the end.
		Screens.soundOffThroughTheCountdown(activity, activity.textToSpeach.mTts, 20);
		// Closes the time-out dialog left when the countdown ran out.
		tapDialog(R.id.cadbtnOk);
		answerButton(true).performClick();
		assertFalse(Screens.musicPlaying());
	}

	@Test
	public void recycledRowShowsItsOwnPicture() {
		// A question can show no objects, so new series are started until one does. The recycle
		// check needs both a filled cell and an empty one.
		while (objectsInGrid() == 0) {
			Screens.tap(activity, R.id.question_btn);
		}
		GridView grid = activity.findViewById(R.id.objectgrid);
		int object = 0;
		int empty = 0;
		while (!hasObject(grid.getChildAt(object))) {
			object++;
		}
		while (hasObject(grid.getChildAt(empty))) {
			empty++;
		}
		// Handing the empty cell's view to the adapter for the filled position must still give a
		// bitmap, so a reused view does not keep its empty state.
		assertTrue(hasObject(Screens.recycle(grid, empty, object)));
	}

	@Test
	public void seriesEndsOnResultsPageAfterTwelfthAnswer() {
		for (int question = 1; question <= 11; question++) {
			// Only question 3 is wrong, and every answer still advances. That makes 10 right
			// answers out of 11 for 100 points; the right twelfth brings 110 and Lesson 11/12.
			answerButton(question != 3).performClick();
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			tapDialog(R.id.cadbtnOk);
		}
		assertEquals("12/12", text(activity, R.id.lessonnotxtview));
		answerButton(true).performClick();
		// The twelfth answer shows no answer dialog: the quiz finishes and starts the results
		// page.
		assertTrue(activity.isFinishing());
		Intent results = shadowOf(activity).getNextStartedActivity();
		assertEquals(WinnerActivity.class.getName(), results.getComponent().getClassName());
		assertEquals("count_objects", results.getStringExtra("type"));
		assertEquals(110, results.getIntExtra("point", -1));
		assertEquals("Lesson 11/12", results.getStringExtra("lesson"));
	}
}
