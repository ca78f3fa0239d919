package com.brimelio.findnumber;

import static com.brimelio.Screens.dialogText;
import static com.brimelio.Screens.tap;
import static com.brimelio.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

		GridView grid = activity.findViewById(R.id.quizgrid);
		int target = cells().indexOf(text(activity, R.id.currentheadertxtview));
		grid.performItemClick(grid.getChildAt(target), target, 0);
		assertEquals("10", dialogText(R.id.finalpointtxtview));
		assertEquals("10", text(activity, R.id.pointtxtview));
	}

	@Test
	public void targetIsSpokenAndTheHeaderSpeaksItAgain() {
		String target = text(activity, R.id.currentheadertxtview);
		assertEquals(target, shadowOf(activity.textToSpeach.mTts).getLastSpokenText());
		shadowOf(activity.textToSpeach.mTts).clearLastSpokenText();
		tap(activity, R.id.currentheadertxtview);
		assertEquals(target, shadowOf(activity.textToSpeach.mTts).getLastSpokenText());
	}
}
