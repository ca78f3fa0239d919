/*
 * Drives the fill-in-the-blank quiz. Four number buttons show consecutive numbers with one left
 * empty, and the answer is tapped in a 24-cell number grid. blank() works out the missing number
 * from a filled neighbour, and tapCell taps a cell that matches it or one that does not. The tests
 * cover scoring, restarting, a full series, the countdown running out, the timer dialog, sound off
 * and view recycling.
 */
package com.brimelio.fillintheblank;

import static com.brimelio.Screens.dialogText;
import static com.brimelio.Screens.tapDialog;
import static com.brimelio.Screens.text;
import static com.brimelio.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.brimelio.Screens;
import com.brimelio.kids_4_math.R;
import com.brimelio.winnerpage.WinnerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FillinBlankActivityTest {

	private static final int[] NUMBER_BUTTONS = {R.id.cout1_btn, R.id.cout2_btn, R.id.cout3_btn,
			R.id.cout4_btn};

	private FillinBlankActivity activity = Screens.start(FillinBlankActivity.class);

	/** The number missing from the four consecutive ones, worked out from the others. */
	private String blank() {
		for (int i = 0; i < 4; i++) {
			if (text(activity, NUMBER_BUTTONS[i]).isEmpty()) {
				// Uses the first button unless the blank is the first, so other always points at a
				// filled button.
				int other = i == 0 ? 1 : 0;
				// The numbers rise by one per button, so the blank is other's number plus the gap
				// in positions. For example, buttons 5, empty, 7, 8 give i = 1 and other = 0, so 5
				// + 1 - 0 = 6.
				return "" + (Integer.parseInt(text(activity, NUMBER_BUTTONS[other])) + i - other);
			}
		}
		throw new AssertionError("no blank");
	}

	/** Taps the grid cell holding the blank's number, or one that does not. */
	private void tapCell(boolean right) {
		GridView grid = activity.findViewById(R.id.objectgrid);
		assertEquals(24, grid.getChildCount());
		String blank = blank();
		for (int i = 0; i < grid.getChildCount(); i++) {
			TextView cell = grid.getChildAt(i).findViewById(R.id.grid_item_label);
			// With right false, the first cell whose text differs from the blank is tapped.
			if (cell.getText().toString().equals(blank) == right) {
				grid.performItemClick(grid.getChildAt(i), i, 0);
				return;
			}
		}
		throw new AssertionError("blank " + blank + " not in the grid");
	}

	@Test
	public void theBlanksNumberScoresAndAnotherScoresNothing() {
		tapCell(true);
		assertEquals("10", dialogText(R.id.finalpointtxtview));
		assertEquals("10", text(activity, R.id.pointtxtview));
		tapDialog(R.id.cadbtnOk);
		assertEquals("2/12", text(activity, R.id.lessonnotxtview));
		tapCell(false);
		assertEquals("0", dialogText(R.id.finalpointtxtview));
		assertEquals("10", text(activity, R.id.pointtxtview));

		tapDialog(R.id.cadbtnOk);
		tap(activity, R.id.question_btn);
		assertEquals("1/12", text(activity, R.id.lessonnotxtview));
		assertEquals("0", text(activity, R.id.pointtxtview));
	}

	@Test
	public void seriesOfTwelveEndsOnResultsPage() {
		for (int question = 1; question < 12; question++) {
			// Odd questions are answered right: 1, 3, 5, 7, 9 and 11 make six. The right twelfth
			// makes seven, for 70 points and Lesson 7/12.
			tapCell(question % 2 == 1);
			tapDialog(R.id.cadbtnOk);
		}
		tapCell(true);
		assertTrue(activity.isFinishing());
		Intent results = shadowOf(activity).getNextStartedActivity();
		assertEquals(WinnerActivity.class.getName(), results.getComponent().getClassName());
		assertEquals("fill_in_blank", results.getStringExtra("type"));
		assertEquals(70, results.getIntExtra("point", -1));
		assertEquals("Lesson 7/12", results.getStringExtra("lesson"));
	}

	@Test
	public void countdownRunningOutShowsTheTimeOutDialogAndMovesOn() {
		// Five seconds into the ten-second default the display reads 00:06, and six more seconds
		// bring it to 00:00.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("00:06", text(activity, R.id.timertxtview));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals("00:00", text(activity, R.id.timertxtview));
		// Running out shows the time-out dialog, but the counter stays at 1/12 until the dialog is
		// closed. Closing it moves on to question 2 with no points.
		assertEquals("Time over", dialogText(R.id.timeouttxtview));
		assertEquals("1/12", text(activity, R.id.lessonnotxtview));
		tapDialog(R.id.cadbtnOk);
		assertEquals("2/12", text(activity, R.id.lessonnotxtview));
		assertEquals("0", text(activity, R.id.pointtxtview));
	}

	@Test
	public void timerDialogSavesTheSecondsAndRefusesAnEmptyEntry() {
		tap(activity, R.id.timer_setting);
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText seconds = dialog.findViewById(R.id.timeredittext);
		// The dialog opens showing the current 10 seconds.
		assertEquals("10", seconds.getText().toString());
		seconds.setText("");
		// This uses performClick, not tapDialog, so the dialog can be checked afterwards: an empty
		// entry sets an error and the dialog stays open.
		dialog.findViewById(R.id.ok_button).performClick();
		assertEquals("Please enter the seconds", seconds.getError().toString());
		assertTrue(dialog.isShowing());

		seconds.setText("30");
		tapDialog(R.id.ok_button);
		assertFalse(dialog.isShowing());
		// The seconds are stored as a long under fixtimeIterval in the app's preferences file.
		assertEquals(30, activity.getSharedPreferences("Kids 4 Math", Context.MODE_PRIVATE)
				.getLong("fixtimeIterval", 0));
		// The running screen restarts its countdown from the new value, and a freshly started quiz
		// reads it too.
		assertTrue(text(activity, R.id.timertxtview).startsWith("00:3"));
		assertTrue(text(Screens.start(FillinBlankActivity.class), R.id.timertxtview)
				.startsWith("00:3"));
	}

	@Test
	public void soundOffKeepsMusicAndSpeechOff() {
		// 10 seconds is this quiz's default countdown.
		Screens.soundOffThroughTheCountdown(activity, activity.textToSpeach.mTts, 10);
		tapDialog(R.id.cadbtnOk);
		tapCell(true);
		assertFalse(Screens.musicPlaying());
	}

	@Test
	public void recycledCellShowsItsOwnNumber() {
		GridView grid = activity.findViewById(R.id.objectgrid);
		// Asking the adapter for position 1 with cell 0's view as the old view must show cell 1's
		// number, not cell 0's.
		String second = cellText(grid.getChildAt(1));
		assertEquals(second, cellText(Screens.recycle(grid, 0, 1)));
	}

	private static String cellText(View cell) {
		return ((TextView) cell.findViewById(R.id.grid_item_label)).getText().toString();
	}
}
