/*
 * Robolectric tests for the standard player views and one time-format helper. Each test puts a
 * view into a plain Activity through show() and drives it with key presses, setters or clicks. It
 * then checks labels, selection, sizes and visibility. The main looper is drained after each
 * change, so posted layout and work have run before anything is asserted. Shared data comes from
 * PlayerTestBase.items.
 */
package com.mirono.playerlib.view.standard;

import static android.os.Looper.getMainLooper;
import static com.mirono.playerlib.view.PlayerTestBase.items;
import static com.mirono.playerlib.view.PlayerTestBase.sleep;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirono.playerlib.util.DisplayUtil;
import com.mirono.playerlib.util.MironoPlayerUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class StandardViewsTest {

	/**
	 * JUnit makes a new instance of the test class for each test method, so each test gets its own
	 * freshly set-up Activity.
	 */
	private final Activity activity = Robolectric.setupActivity(Activity.class);

	/**
	 * Sets the view as the whole content and idles the paused main looper so layout runs first. It
	 * returns the argument with its own type, so callers keep the subclass.
	 */
	private <T extends View> T show(T view) {
		activity.setContentView(view);
		shadowOf(getMainLooper()).idle();
		return view;
	}

	/**
	 * A PlaySelectItem keeps its label in getTvTop(). Any other view is cast to TextView, so a
	 * view of another kind throws ClassCastException.
	 */
	private static String text(View view) {
		TextView tv = view instanceof PlaySelectItem ? ((PlaySelectItem) view).getTvTop() : (TextView) view;
		return tv.getText().toString();
	}

	/**
	 * The xhdpi qualifier fixes the density, so sp2px(28) can be compared with the selected row's
	 * text size.
	 */
	@Test
	@Config(qualifiers = "xhdpi")
	public void pagedEpisodeControlMovesWrapsAndHides() {
		DSJSelecterViewTest selecter = show(new DSJSelecterViewTest(activity));
		ViewGroup rows = (ViewGroup) selecter.getChildAt(1);
		selecter.setItems(items(20, 60), 9);
		assertEquals("ep8", text(rows.getChildAt(0)));
		assertTrue(rows.getChildAt(1).isSelected());
		// A delta of 1 px allows for rounding in the sp-to-pixel conversion.
		assertEquals(DisplayUtil.sp2px(28, activity), ((TextView) rows.getChildAt(1)).getTextSize(), 1);
		// From current 9 (ep8 in row 0, row 1 selected), two UP presses land on ep7 in row 7.
		selecter.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, null);
		selecter.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, null);
		assertEquals("ep7", text(rows.getChildAt(7)));
		assertTrue(rows.getChildAt(7).isSelected());
		selecter.setItems(items(20, 60), 0);
		// From ep0, UP wraps to ep19 in row 3, and row 4 is hidden on that short page. DOWN then
		// wraps back to ep0 in row 0.
		selecter.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, null);
		assertEquals("ep19", text(rows.getChildAt(3)));
		assertTrue(rows.getChildAt(3).isSelected());
		assertFalse(rows.getChildAt(4).isShown());
		selecter.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, null);
		assertEquals("ep0", text(rows.getChildAt(0)));
		assertTrue(rows.getChildAt(0).isSelected());
		// After waiting 6100 ms and running pending main-looper work, the control must no longer
		// be shown.
		sleep(6100);
		shadowOf(getMainLooper()).idle();
		assertFalse(selecter.isShown());
	}

	@Test
	public void progressLabelShowsTheTimeOverTheBar() {
		PlayProgressbar bar = show(new PlayProgressbar(activity));
		bar.setMax(100000);
		bar.setProgress(50000);
		TextView label = (TextView) bar.getChildAt(0);
		// The values are in milliseconds: 50000 out of 100000 is shown as 00:00:50.
		assertEquals("00:00:50", label.getText().toString());
		assertTrue(bar.getProgressView().getProgressWidth() > 0);
		// The label's left margin is half of the filled width, so the label sits over the middle
		// of the filled part.
		assertEquals(bar.getProgressView().getProgressWidth() / 2,
				((LinearLayout.LayoutParams) label.getLayoutParams()).leftMargin);
	}

	@Test
	public void secondsAsHoursMinutesSeconds() {
		assertEquals("00:00:00", MironoPlayerUtil.secondToString(0));
		assertEquals("01:01:01", MironoPlayerUtil.secondToString(3661));
		// 99999 = 27·3600 + 46·60 + 39, so hours keep counting past 24.
		assertEquals("27:46:39", MironoPlayerUtil.secondToString(99999));
	}

	@Test
	public void adapterWindowStartsNearTheEndAndStopsAtEitherEdge() {
		// With 20 items and current 19, the window starts at ep14, and slot 5 (type 1) holds item
		// 19. addPosition cannot move past the end.
		PlayMironoAdapter last = new PlayMironoAdapter(activity, items(20, 60), 19);
		assertEquals("film ep14", text(last.getView(0, null, null)));
		assertEquals(1, last.getItemViewType(5));
		last.addPosition();
		assertEquals(19, last.getItemId(5));
		PlayMironoAdapter fullPage = new PlayMironoAdapter(activity, items(20, 60), 16);
		// Current 16 gives a window starting at ep12, with the current item in slot 4.
		assertEquals("film ep12", text(fullPage.getView(0, null, null)));
		assertEquals(1, fullPage.getItemViewType(4));
		PlayMironoAdapter first = new PlayMironoAdapter(activity, items(20, 60), 0);
		// minusPosition at item 0 leaves slot 0 on item 0.
		first.minusPosition();
		assertEquals(0, first.getItemId(0));
	}

	/**
	 * Builds a new selecter per call, and the click listener records the clicked position in
	 * chosen[0]. Showing the selecter and idling the looper lets the list lay out, so a selected
	 * view exists before it is returned.
	 */
	private DSJListView episodes(int current, final int[] chosen) {
		DSJSelecterView selecter = show(new DSJSelecterView(activity));
		DSJListView list = selecter.getVListView();
		list.setOnDSJItemClickListener(new DSJListView.OnDSJItemClickListener() {
			@Override
			public void onDsjItemClick(int position) {
				chosen[0] = position;
			}
		});
		list.setAdapterData(items(20, 60), current);
		selecter.showDSJSelecterView();
		shadowOf(getMainLooper()).idle();
		return list;
	}

	@Test
	public void episodeListHighlightsTheItemAClickPlays() {
		int[] chosen = {-1};
		for (int current : new int[] {9, 16}) {
			DSJListView list = episodes(current, chosen);
			assertEquals("film ep" + current, text(list.getSelectedView()));
			// Clicking the selected row must report the current episode, for both 9 and 16.
			list.performItemClick(list.getSelectedView(), list.getSelectedItemPosition(), 0);
			assertEquals(current, chosen[0]);
		}
	}

	@Test
	public void episodeListArrowsShowWhatLiesBeyondTheWindow() {
		DSJListView list = episodes(9, new int[1]);
		// The list's parent is the selecter, whose children 0 and 2 flank it. Both are shown at 9,
		// and child 2 is hidden at the last item, 19.
		ViewGroup selecter = (ViewGroup) list.getParent();
		assertTrue(selecter.getChildAt(0).isShown());
		assertTrue(selecter.getChildAt(2).isShown());
		list = episodes(19, new int[1]);
		selecter = (ViewGroup) list.getParent();
		assertTrue(selecter.getChildAt(0).isShown());
		assertFalse(selecter.getChildAt(2).isShown());
	}

	@Test
	public void seriesScrollBarOnlyForSeveralPages() {
		for (int size : new int[] {6, 7}) {
			FilmSelecterView selecter = show(new FilmSelecterView(activity));
			selecter.setData(items(size, 60), size, 0);
			selecter.showFilmSelecterView();
			// Six items leave the scroll bar hidden, and seven show it.
			assertEquals(size > 6, selecter.getVScrollBar().isShown());
		}
	}
}
