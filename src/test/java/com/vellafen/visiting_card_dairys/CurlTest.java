/*
 * Drives the book view. Each test opens a diary list and uses its book_view item to start
 * CurlActivity, then reads what the CurlView drew. The rendered page is observed through the
 * GetSet singleton, where drawing leaves the last page path. The singleton outlives a test, so the
 * empty-diary test clears it first. A swipe is a down event and an up event at the same height.
 */
package com.vellafen.visiting_card_dairys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** The page view, turned through a CurlView. */
@RunWith(RobolectricTestRunner.class)
public class CurlTest {

	static CurlActivity bookView(String id, String name) {
		Visiting_Card_Book book = CardTest.openDiary(id, name);
		shadowOf(book).clickMenuItem(R.id.book_view);
		// Switching to the book view finishes the list.
		assertTrue(book.isFinishing());
		return CardTest.start(CurlActivity.class, shadowOf(book).getNextStartedActivity());
	}

	/** Draws the page view and returns the path of the page it rendered. */
	static String shown(CurlActivity activity) {
		CurlView curl = (CurlView) activity.findViewById(R.id.curl);
		// The view is laid out at 480 by 800 before drawing, so there is a page area to render
		// into.
		curl.layout(0, 0, 480, 800);
		curl.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
		return GetSet.getInstance().getLastPagePath();
	}

	static void swipe(CurlActivity activity, float from, float to) {
		View curl = activity.findViewById(R.id.curl);
		// A swipe from right to left, such as 400 to 50, turns forward; left to right turns back.
		curl.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 300, 0));
		curl.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, to, 300, 0));
	}

	@Test
	public void bookViewShowsTheCoverThenOneCardAPageTurnedBySwipes() throws IOException {
		String first = CardTest.addCard(CardTest.toAdd("1", "Shopping"), "A");
		String second = CardTest.addCard(CardTest.toAdd("1", "Shopping"), "B");
		// The first card's file is replaced by a 4000 by 3000 image, and the check on myBitmap's
		// width shows that the page is scaled down when loaded.
		ImageIO.write(new BufferedImage(4000, 3000, BufferedImage.TYPE_BYTE_BINARY), "png", new File(first));
		CurlActivity pages = bookView("1", "Shopping");
		assertEquals("Shopping", pages.getActionBar().getTitle());
		// The cover comes before any card and is recorded under the name R.drawable.bg.
		assertEquals("R.drawable.bg", shown(pages));
		swipe(pages, 400, 50);
		assertEquals(first, shown(pages));
		assertTrue(pages.myBitmap.getWidth() < 4000);
		swipe(pages, 400, 50);
		assertEquals(second, shown(pages));
		swipe(pages, 50, 400);
		assertEquals(first, shown(pages));
	}

	@Test
	public void bookViewOfAnEmptyDiaryShowsTheNoCardTexts() {
		// Cleared so that a path left by an earlier draw can't pass for this one.
		GetSet.getInstance().setLastPagePath(null);
		CurlActivity pages = bookView("2", "Shop");
		assertEquals(View.VISIBLE, pages.findViewById(R.id.nocard).getVisibility());
		assertEquals(View.VISIBLE, pages.findViewById(R.id.add_your_card).getVisibility());
		assertNull(shown(pages));
	}

	@Test
	public void menuAddsACardToThisDiaryOrFlipsBackToTheList() {
		CurlActivity pages = bookView("1", "Shopping");
		Menu menu = shadowOf(pages).getOptionsMenu();
		// Of these three items, only add shows in the book view. Add passes this diary's _id and
		// name, and flip_view returns to the list with key2 and finishes.
		assertTrue(menu.findItem(R.id.plus_icon1).isVisible());
		assertFalse(menu.findItem(R.id.book_view).isVisible());
		assertFalse(menu.findItem(R.id.myfavourite).isVisible());
		shadowOf(pages).clickMenuItem(R.id.plus_icon1);
		Intent add = shadowOf(pages).getNextStartedActivity();
		assertEquals(Add_Visiting_Card.class.getName(), add.getComponent().getClassName());
		assertEquals("1", add.getStringExtra("key1"));
		assertEquals("Shopping", add.getStringExtra("key"));
		shadowOf(pages).clickMenuItem(R.id.flip_view);
		Intent list = shadowOf(pages).getNextStartedActivity();
		assertEquals(Visiting_Card_Book.class.getName(), list.getComponent().getClassName());
		assertEquals("1", list.getStringExtra("key2"));
		assertTrue(pages.isFinishing());
	}

	@Test
	public void helpShowsOnFirstUseUntilTappedAndAgainFromTheHelpItem() {
		CurlActivity pages = bookView("1", "Shopping");
		Dialog help = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, help.findViewById(R.id.help_book).getVisibility());
		help.findViewById(R.id.help_book).performClick();
		assertFalse(help.isShowing());
		// Tapping the help image hides the dialog and stores help_screen3 as false.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(pages).getBoolean("help_screen3", true));
		shadowOf(pages).clickMenuItem(R.id.help);
		help = ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		assertEquals(View.VISIBLE, help.findViewById(R.id.help_book).getVisibility());
	}
}
