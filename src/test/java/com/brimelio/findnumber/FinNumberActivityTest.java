/*
 * Checks the find-number quiz: its three levels, a grid that holds the header's target exactly
 * once, and scoring. It also checks the saved timer and its length limit, sound off, view
 * recycling and speaking the target. cells() reads the grid's labels in order, so tests can find
 * the target's position with indexOf.
 */
package com.brimelio.findnumber;

import static com.brimelio.Screens.dialogText;
import static com.brimelio.Screens.tap;
import static com.brimelio.Screens.tapDialog;
import static com.brimelio.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.GridView;
import android.widget.TextView;

import com.brimelio.Screens;
import com.brimelio.kids_4_math.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FinNumberActivityTest {

	private FinNumberActivity activity = Screens.start(FinNumberActivity.class);

	private List<String> cells() {
		GridView grid = activity.findViewById(R.id.quizgrid);
		List<String> cells = new ArrayList<>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			cells.add(((TextView) grid.getChildAt(i).findViewById(R.id.grid_item_label)).getText()
					.toString());
		}
		return cells;
	}

	@Test
	public void levelsGiveTheirGridsWithTheTargetOnceAndTappingItScores() {
		// Easy, medium and hard give 3x3, 4x4 and 5x5 grids, and all numbers in a grid differ.
		int[] levels = {R.id.eassy_btn, R.id.medium_btn, R.id.hard_btn};
		int[] sizes = {9, 16, 25};
		for (int level = 0; level < 3; level++) {
			tap(activity, levels[level]);
			List<String> cells = cells();
			assertEquals(sizes[level], cells.size());
			assertEquals("numbers in the grid are all different", sizes[level],
					new HashSet<>(cells).size());
			assertEquals(1, cells.stream()
					.filter(cell -> cell.equals(text(activity, R.id.currentheadertxtview))).count());
		}

		tapTarget();
		assertEquals("10", dialogText(R.id.finalpointtxtview));
		assertEquals("10", text(activity, R.id.pointtxtview));
		tapDialog(R.id.cadbtnOk);
		// Choosing a level again resets the running score to 0.
		tap(activity, R.id.eassy_btn);
		assertEquals("0", text(activity, R.id.pointtxtview));
	}

	private void tapTarget() {
		GridView grid = activity.findViewById(R.id.quizgrid);
		// indexOf finds the single target cell, which the level test shows appears exactly once.
		int target = cells().indexOf(text(activity, R.id.currentheadertxtview));
		grid.performItemClick(grid.getChildAt(target), target, 0);
	}

	@Test
	public void savedTimerIsUsedWhenTheQuizOpensAgainAndLongEntriesAreCut() {
		// The dialog first shows this quiz's default of 10 seconds.
		assertEquals("10", Screens.saveTimer(activity, "30"));
		assertTrue(text(Screens.start(FinNumberActivity.class), R.id.timertxtview).startsWith("00:3"));
		// A 20-digit entry is stored as 1234, so only the entry's first four digits are kept.
		Screens.saveTimer(activity, "12345678901234567890");
		assertEquals(1234, activity.getSharedPreferences("Kids 4 Math", Context.MODE_PRIVATE)
				.getLong("fixtimeIterval", 0));
	}

	@Test
	public void soundOffKeepsMusicAndSpeechOff() {
		Screens.soundOffThroughTheCountdown(activity, activity.textToSpeach.mTts, 10);
		tapDialog(R.id.cadbtnOk);
		tapTarget();
		assertFalse(Screens.musicPlaying());
	}

	@Test
	public void recycledCellShowsItsOwnNumber() {
		GridView grid = activity.findViewById(R.id.quizgrid);
		String second = cells().get(1);
		TextView recycled = Screens.recycle(grid, 0, 1).findViewById(R.id.grid_item_label);
		assertEquals(second, recycled.getText().toString());
	}

	@Test
	public void targetIsSpokenAndTheHeaderSpeaksItAgain() {
		String target = text(activity, R.id.currentheadertxtview);
		// The target is spoken when the question appears, and tapping the header speaks it again.
		assertEquals(target, shadowOf(activity.textToSpeach.mTts).getLastSpokenText());
		shadowOf(activity.textToSpeach.mTts).clearLastSpokenText();
		tap(activity, R.id.currentheadertxtview);
		assertEquals(target, shadowOf(activity.textToSpeach.mTts).getLastSpokenText());
	}
}
