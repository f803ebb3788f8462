/*
 * Drives the splash and home screens in Robolectric. MainActivity seeds the home table,
 * Visiting_Card_Home lists it in a grid, and the tests check both the rows through DataHelp and
 * the grid. The grid helpers ask the adapter for a cell view directly, so any cell can be read
 * whatever is on screen. Diaries are added through the plus item or the last grid cell, both of
 * which open the same name dialog.
 */
package com.vellafen.visiting_card_dairys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.acra.ACRA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The start, the diaries grid, adding and deleting diaries, help, back, ads. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	static Visiting_Card_Home startHome() {
		return Robolectric.buildActivity(Visiting_Card_Home.class).setup().get();
	}

	static GridView grid(Visiting_Card_Home home) {
		return (GridView) home.findViewById(R.id.grid_view);
	}

	static View cell(GridView grid, int position) {
		return grid.getAdapter().getView(position, null, grid);
	}

	static String name(GridView grid, int position) {
		return ((TextView) cell(grid, position).findViewById(R.id.textView1)).getText().toString();
	}

	/**
	 * Fills in and confirms the same dialog that the add cell opens.
	 */
	static void addDiary(Visiting_Card_Home home, String name) {
		shadowOf(home).clickMenuItem(R.id.plus);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.EtEmailpopup)).setText(name);
		dialog.findViewById(R.id.ivOk).performClick();
	}

	static int rows(String table) {
		Cursor c = new DataHelp(RuntimeEnvironment.getApplication()).getReadableDatabase()
				.rawQuery("SELECT * FROM " + table, null);
		return c.getCount();
	}

	@Test
	public void startInstallsAcraSeedsDiariesOnceAndOpensHomeAfterThreeSeconds() throws Exception {
		assertEquals(R.string.acra_toast, ACRA.getConfig().resToastText());
		// The ACRA config carries the app's toast text; reporting is switched off before the
		// splash runs.
		ACRA.getErrorReporter().setEnabled(false);
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The home table holds eight rows after seeding, and a second splash launch adds none.
		assertEquals(8, rows("home"));
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(8, rows("home"));
		assertNull(shadowOf(splash).peekNextStartedActivity());
		// The test waits 3.5 seconds of real time; only then has the splash started Home and
		// finished itself.
		Thread.sleep(3500);
		Intent next = shadowOf(splash).peekNextStartedActivity();
		assertEquals(Visiting_Card_Home.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void homeShowsTheDefaultDiariesThenTheAddCell() {
		Robolectric.buildActivity(MainActivity.class).setup();
		GridView grid = grid(startHome());
		assertEquals(8, grid.getCount());
		String[] names = {"Shopping", "Shop", "School", "Hospitals", "Consultancy", "Collages", "Bank"};
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], name(grid, i));
		}
		// The grid shows one cell per home row, and the eighth is the add cell with the plus
		// image.
		ImageView last = (ImageView) cell(grid, 7).findViewById(R.id.imageView1);
		assertEquals(R.drawable.plus_file2, shadowOf(last.getDrawable()).getCreatedFromResId());
		ImageView first = (ImageView) cell(grid, 0).findViewById(R.id.imageView1);
		assertEquals(R.drawable.six, shadowOf(first.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void addCellAndPlusItemAddDiariesAndRefuseAnEmptyName() {
		Robolectric.buildActivity(MainActivity.class).setup();
		Visiting_Card_Home home = startHome();
		GridView grid = grid(home);
		grid.performItemClick(cell(grid, 7), 7, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		EditText name = (EditText) dialog.findViewById(R.id.EtEmailpopup);
		// An empty name is refused with the same error text the card screen uses, and no row is
		// added.
		dialog.findViewById(R.id.ivOk).performClick();
		assertEquals("Please Insert Card Name", name.getError().toString());
		assertEquals(8, rows("home"));
		name.setText("Friends");
		dialog.findViewById(R.id.ivOk).performClick();
		assertFalse(dialog.isShowing());
		addDiary(home, "Work");
		// New diaries are placed before the add cell, which stays last with an empty name: Friends
		// at 7, Work at 8, the add cell at 9.
		assertEquals(10, grid.getCount());
		assertEquals("Friends", name(grid, 7));
		assertEquals("Work", name(grid, 8));
		assertEquals("", name(grid, 9));
	}

	@Test
	public void longPressDeletesAnAddedDiaryButNotADefaultOne() {
		Robolectric.buildActivity(MainActivity.class).setup();
		Visiting_Card_Home home = startHome();
		GridView grid = grid(home);
		addDiary(home, "Friends");
		// A long press on a seeded diary only shows a toast; on an added diary it reveals the
		// delete item.
		grid.getOnItemLongClickListener().onItemLongClick(grid, cell(grid, 0), 0, 0);
		assertEquals("Default Dairy could not be delete ", ShadowToast.getTextOfLatestToast());
		assertFalse(shadowOf(home).getOptionsMenu().findItem(R.id.delete).isVisible());
		grid.getOnItemLongClickListener().onItemLongClick(grid, cell(grid, 7), 7, 0);
		assertTrue(shadowOf(home).getOptionsMenu().findItem(R.id.delete).isVisible());
		shadowOf(home).clickMenuItem(R.id.delete);
		// The confirm click is posted, so the looper is idled before checking that the row is gone
		// and Bank is still at 6.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(8, rows("home"));
		assertEquals(8, grid.getCount());
		assertEquals("Bank", name(grid, 6));
	}

	@Test
	public void helpShowsOnFirstUseUntilTappedAndAgainFromTheHelpItem() {
		Visiting_Card_Home home = startHome();
		Dialog help = ShadowDialog.getLatestDialog();
		View image = help.findViewById(R.id.help_screen);
		assertTrue(help.isShowing());
		assertEquals(View.VISIBLE, image.getVisibility());
		image.performClick();
		assertFalse(help.isShowing());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("help_screen1", true));
		// Reset so the next check sees only dialogs the second startHome shows; with help_screen1
		// false, it shows none.
		ShadowDialog.reset();
		startHome();
		assertNull(ShadowDialog.getLatestDialog());
		shadowOf(home).clickMenuItem(R.id.help);
		help = ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		assertEquals(View.VISIBLE, help.findViewById(R.id.help_screen).getVisibility());
	}

	@Test
	public void backCollapsesSearchOrDisarmsDeleteThenExitsOnASecondPressWithinThreeSeconds() {
		Robolectric.buildActivity(MainActivity.class).setup();
		Visiting_Card_Home home = startHome();
		// Back first collapses an open search view, then hides an armed delete item, both without
		// the exit toast.
		Visiting_Card_Home.searchView.setIconified(false);
		home.onBackPressed();
		assertTrue(Visiting_Card_Home.searchView.isIconified());
		addDiary(home, "Friends");
		GridView grid = grid(home);
		grid.getOnItemLongClickListener().onItemLongClick(grid, cell(grid, 7), 7, 0);
		home.onBackPressed();
		assertFalse(shadowOf(home).getOptionsMenu().findItem(R.id.delete).isVisible());
		assertNull(ShadowToast.getTextOfLatestToast());
		// The third press shows the exit toast. After 3.1 seconds the window has passed, so the
		// next press only warns again, and a press right after that finishes Home.
		home.onBackPressed();
		assertEquals("Please press again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		home.onBackPressed();
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	@Test
	public void homeHoldsAnAdBannerThatStaysHiddenSinceNoAdLoads() {
		// The banner is an AdView and stays gone, because no ad loads in the test.
		View ad = startHome().findViewById(R.id.adView);
		assertTrue(ad instanceof AdView);
		assertEquals(View.GONE, ad.getVisibility());
	}
}
