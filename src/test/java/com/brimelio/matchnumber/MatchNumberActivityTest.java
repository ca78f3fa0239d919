/*
 * Robolectric tests for the number-matching quiz screen. JUnit builds a new instance for each
 * test, so each test starts its own MatchNumberActivity and reads its quiz grid. Tests tap grid
 * children through performItemClick and call Screens.idle before asserting. pairs() maps each
 * label to its two grid positions, and the tests tap those pairs to clear the grid, or tap two
 * different numbers that should stay visible.
 */
package com.brimelio.matchnumber;

import static com.brimelio.Screens.dialogText;
import static com.brimelio.Screens.tap;
import static com.brimelio.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brimelio.Screens;
import com.brimelio.kids_4_math.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MatchNumberActivityTest {

	private MatchNumberActivity activity = Screens.start(MatchNumberActivity.class);
	private GridView grid = activity.findViewById(R.id.quizgrid);

	private TextView cell(int position) {
		// getChildAt only reaches laid-out children, so positions must stay below
		// grid.getChildCount().
		return grid.getChildAt(position).findViewById(R.id.grid_item_label);
	}

	private void tapCell(int position) {
		grid.performItemClick(grid.getChildAt(position), position, 0);
		Screens.idle();
	}

	/** Where each number stands, in grid order; each must stand in exactly two cells. */
	private Map<String, int[]> pairs() {
		Map<String, int[]> pairs = new LinkedHashMap<>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			// Each label starts as {-1, -1}. Its first sighting fills slot 0 and its second fills
			// slot 1, so "7" at cells 2 and 9 gives {2, 9}.
			int[] places = pairs.computeIfAbsent(cell(i).getText().toString(), k -> new int[] {-1, -1});
			// A third sighting finds slot 1 already set and fails here.
			assertEquals("a third " + cell(i).getText(), -1, places[1]);
			places[places[0] < 0 ? 0 : 1] = i;
		}
		for (int[] places : pairs.values()) {
			// A label that was seen only once still has -1 in slot 1 and fails.
			assertTrue(places[1] >= 0);
		}
		return pairs;
	}

	@Test
	public void equalCellsHideAndAClearedGridScores() {
		// The easy grid has 16 cells, which is eight pairs.
		assertEquals(16, grid.getChildCount());
		boolean first = true;
		for (int[] places : pairs().values()) {
			tapCell(places[0]);
			tapCell(places[1]);
			// Only the first pair is checked, while the rest of the grid is still uncleared and no
			// result dialog may be showing.
			if (first) {
				assertEquals(View.INVISIBLE, cell(places[0]).getVisibility());
				assertEquals(View.INVISIBLE, cell(places[1]).getVisibility());
				assertFalse(ShadowDialog.getLatestDialog() != null
						&& ShadowDialog.getLatestDialog().isShowing());
				first = false;
			}
		}
		// Once every pair is matched, waiting lets the result dialog appear with 10 points, the
		// same as the running score.
		Screens.idleFor(130);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("10", dialogText(R.id.finalpointtxtview));
		assertEquals("10", text(activity, R.id.pointtxtview));
		// Confirming the dialog moves the lesson to "2/5", and choosing easy again resets the
		// points to "0".
		Screens.tapDialog(R.id.cadbtnOk);
		assertEquals("2/5", text(activity, R.id.lessonnotxtview));
		tap(activity, R.id.eassy_btn);
		assertEquals("0", text(activity, R.id.pointtxtview));
	}

	@Test
	public void savedTimerIsShownAndUsedWhenTheQuizOpensAgain() {
		// After saving "30", a newly started quiz shows a timer beginning "00:3".
		assertEquals("120", Screens.saveTimer(activity, "30"));
		assertTrue(text(Screens.start(MatchNumberActivity.class), R.id.timertxtview)
				.startsWith("00:3"));
	}

	@Test
	public void soundOffKeepsMusicAndSpeechOff() {
		Screens.soundOffThroughTheCountdown(activity, activity.textToSpeach.mTts, 120);
		Screens.tapDialog(R.id.cadbtnOk);
		for (int[] places : pairs().values()) {
			tapCell(places[0]);
			tapCell(places[1]);
		}
		assertFalse(Screens.musicPlaying());
	}

	@Test
	public void recycledCellShowsItsOwnNumber() {
		int other = 1;
		// Finds the first cell whose number differs from cell 0.
		while (cell(other).getText().equals(cell(0).getText())) {
			other++;
		}
		String number = cell(other).getText().toString();
		// The view returned for reusing cell 0's view at position other must show that position's
		// number, not cell 0's.
		TextView recycled = Screens.recycle(grid, 0, other).findViewById(R.id.grid_item_label);
		assertEquals(number, recycled.getText().toString());
	}

	@Test
	public void twoDifferentCellsStayAndHardGridsHoldEachNumberTwice() {
		String firstNumber = cell(0).getText().toString();
		int other = 1;
		while (cell(other).getText().toString().equals(firstNumber)) {
			other++;
		}
		tapCell(0);
		tapCell(other);
		assertEquals(View.VISIBLE, cell(0).getVisibility());
		assertEquals(View.VISIBLE, cell(other).getVisibility());

		// Each of five hard grids has 36 cells holding 18 numbers, and pairs() checks that each
		// number appears exactly twice.
		for (int grids = 0; grids < 5; grids++) {
			tap(activity, R.id.hard_btn);
			assertEquals(36, grid.getChildCount());
			assertEquals(18, pairs().size());
		}
	}
}
