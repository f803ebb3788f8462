/*
 * Drives the card screens in Robolectric against the app's own SQLite database, starting each
 * activity from the intent the previous screen started, so the tests check both the extras passed
 * between screens and the rows written. Helpers build the add intent, fake the camera by
 * registering Media and writing a real image where the app asked, and read single card columns
 * back by _id. Every test begins with an empty card_details table, so the first card added gets
 * _id 1, the second 2 and so on, which the column checks rely on.
 */
package com.vellafen.visiting_card_dairys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** A diary's cards, adding, editing, deleting, sharing, favourites, search, full screen. */
@RunWith(RobolectricTestRunner.class)
public class CardTest {

	/**
	 * The extras match what Add_Visiting_Card reads for a new card: key is the diary name, shown
	 * as the title and stored as category, and key1 is the diary's _id, stored as imageid.
	 */
	static Intent toAdd(String diaryId, String diaryName) {
		return new Intent(RuntimeEnvironment.getApplication(), Add_Visiting_Card.class)
				.putExtra("key", diaryName).putExtra("key1", diaryId);
	}

	/**
	 * The device's media store, which Android asks to index a camera's file output when the app
	 * targets SDK below 30: it keeps the file's path and hands the camera a content uri for it.
	 */
	public static class Media extends ContentProvider {
		/**
		 * Overwritten by every call, so it holds the path of the most recent photo the app asked
		 * to have indexed.
		 */
		static String file;

		@Override public Bundle call(String method, String arg, Bundle extras) {
			file = arg;
			Bundle out = new Bundle();
			// The tests never read this uri; it only gives the camera step a value to return.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/** Takes the photo as a camera would: it writes the file the app names and answers OK. */
	static String takePhoto(Add_Visiting_Card add) throws IOException {
		// Registered before the click, so the media store call made for the camera output reaches
		// Media and leaves the photo's path in Media.file.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		add.findViewById(R.id.take_photo).performClick();
		// The shadow records the camera request for a result instead of launching anything.
		ShadowActivity.IntentForResult camera = shadowOf(add).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertTrue(camera.intent.hasExtra(MediaStore.EXTRA_OUTPUT));
		// Media.file is read only after the click, because the app builds the file name from the
		// current time at the moment of the click.
		File photo = new File(Media.file);
		// A real 200 by 100 image is written at that path, so BitmapFactory.decodeFile in the app
		// returns a bitmap for the preview and later for the list.
		ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", photo);
		// Delivering RESULT_OK runs onActivityResult, which sets the screen's path from the photo
		// file. Without this step, save would still show the take-a-photo toast.
		shadowOf(add).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		return photo.getAbsolutePath();
	}

	static String addCard(Intent toAdd, String name) throws IOException {
		Add_Visiting_Card add = start(Add_Visiting_Card.class, toAdd);
		String path = takePhoto(add);
		((EditText) add.findViewById(R.id.card_name)).setText(name);
		add.findViewById(R.id.save).performClick();
		// Saving a new card starts the diary list again; this drops that pending intent, so
		// callers start from a clean shadow.
		shadowOf(add).clearNextStartedActivities();
		return path;
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup takes the activity through create, start and resume, so onCreate's wiring and the
		// options menu are in place.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static Visiting_Card_Book openDiary(String id, String name) {
		// Opens a diary's list the way the add screen reopens it: only key2 as the diary _id and
		// key3 as its name.
		return start(Visiting_Card_Book.class, new Intent().putExtra("key2", id).putExtra("key3", name));
	}

	/** The page of the card list showing cards from index 3 * n on. */
	static View page(Activity list, int n) {
		// The pager is measured and laid out at 480 by 800 so that it has a size and attaches its
		// page views.
		ViewPager pager = (ViewPager) list.findViewById(R.id.pager);
		pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		pager.layout(0, 0, 480, 800);
		// Each page's imageView1 carries an Integer tag holding the index of its first card, so
		// page 1 is found by tag 3, the fourth card. A page the pager has not attached is not
		// among its children, and the method then returns null.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).findViewById(R.id.imageView1).getTag().equals(3 * n)) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}

	static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	static String column(String column, String id) {
		// A new DataHelp reads the same database the app writes. The column name is joined into
		// the SQL and only the id is bound. No row for the id gives null, which tests use to show
		// that a card was never saved or was deleted.
		Cursor c = new DataHelp(RuntimeEnvironment.getApplication()).getReadableDatabase()
				.rawQuery("SELECT " + column + " FROM card_details WHERE _id = ?", new String[]{id});
		return c.moveToFirst() ? c.getString(0) : null;
	}

	static int star(View page, int id) {
		// Gives the resource id the star's drawable was created from, for comparison with
		// fav_star_btn or unfav_star_btn.
		return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static void longPressItem(View image, int item) {
		// The long click opens a dialog whose list offers the card actions. As the tests use it,
		// position 0 edits, position 1 deletes after a confirm, and position 2 shares.
		image.performLongClick();
		ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.long_presh_list);
		options.performItemClick(null, item, item);
	}

	@Test
	public void tappingADiaryOpensItsEmptyListWithNoCardTextsAndHelpOnFirstUse() {
		// The splash screen seeds the default diaries, so the grid has cells to tap.
		Robolectric.buildActivity(MainActivity.class).setup();
		Visiting_Card_Home home = HomeTest.startHome();
		GridView grid = HomeTest.grid(home);
		// Cell 2 is School, the third seeded diary; its _id is 3 and it reaches the list as key2.
		grid.performItemClick(HomeTest.cell(grid, 2), 2, 0);
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals("3", open.getStringExtra("key2"));
		Visiting_Card_Book book = start(Visiting_Card_Book.class, open);
		assertEquals("School", book.getActionBar().getTitle());
		assertEquals(View.VISIBLE, book.findViewById(R.id.nocard).getVisibility());
		assertEquals(View.VISIBLE, book.findViewById(R.id.add_your_card).getVisibility());
		assertEquals(View.GONE, book.findViewById(R.id.pager).getVisibility());
		// With no cards, the list shows its empty texts and hides the pager, and on first use a
		// help dialog opens.
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		// Tapping the help image stores help_screen2 as false, so the dialog won't open by itself
		// again. The help menu item still shows the same page.
		help.findViewById(R.id.help_flip).performClick();
		assertFalse(PreferenceManager.getDefaultSharedPreferences(book).getBoolean("help_screen2", true));
		shadowOf(book).clickMenuItem(R.id.help);
		help = ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		assertEquals(View.VISIBLE, help.findViewById(R.id.help_flip).getVisibility());
		assertEquals(View.GONE, help.findViewById(R.id.help_screen).getVisibility());
	}

	@Test
	public void addingACardRefusesAnEmptyNameOrNoPhotoThenShowsItInTheDiary() throws IOException {
		Robolectric.buildActivity(MainActivity.class).setup();
		Visiting_Card_Home home = HomeTest.startHome();
		HomeTest.grid(home).performItemClick(HomeTest.cell(HomeTest.grid(home), 0), 0, 0);
		Visiting_Card_Book book = start(Visiting_Card_Book.class, shadowOf(home).getNextStartedActivity());
		// The add item finishes the list and starts the add screen; the list is reopened only
		// after a save.
		shadowOf(book).clickMenuItem(R.id.plus_icon1);
		assertTrue(book.isFinishing());
		Intent toAdd = shadowOf(book).getNextStartedActivity();
		Add_Visiting_Card cancelled = start(Add_Visiting_Card.class, toAdd);
		// Back from the add screen also dismisses Home's loading dialog as it closes the screen.
		cancelled.onBackPressed();
		assertTrue(cancelled.isFinishing());
		assertFalse(Visiting_Card_Home.pDialog.isShowing());
		Add_Visiting_Card add = start(Add_Visiting_Card.class, toAdd);
		EditText name = (EditText) add.findViewById(R.id.card_name);
		View save = add.findViewById(R.id.save);
		// Both refusals are checked before any photo exists: first an empty name, then a name with
		// no photo. No row is written.
		save.performClick();
		assertEquals("Please Insert Card Name", name.getError().toString());
		name.setText("Ram Stores");
		save.performClick();
		assertEquals("Please take a photo of the card", ShadowToast.getTextOfLatestToast());
		assertNull(column("name", "1"));
		// The press listener dims the button to 0.65 alpha on touch down and restores full alpha
		// on touch up.
		save.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(0.65f, save.getAlpha(), 0.001);
		save.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(1f, save.getAlpha(), 0.001);
		String path = takePhoto(add);
		// This first card becomes _id 1, saved with the photo path and as unfavourite.
		save.performClick();
		assertTrue(add.isFinishing());
		assertEquals("Ram Stores", column("name", "1"));
		assertEquals(path, column("path", "1"));
		assertEquals("unfavourite", column("favourite", "1"));
		// The reopened list receives only key2 and key3, not key1.
		Intent back = shadowOf(add).getNextStartedActivity();
		assertNull(back.getExtras().get("key1"));
		View page = page(start(Visiting_Card_Book.class, back), 0);
		assertEquals("Ram Stores", text(page, R.id.textView1));
		assertEquals(R.drawable.unfav_star_btn, star(page, R.id.image_unfavourite1));
	}

	@Test
	public void fourCardsMakeTwoPagesTheSecondWithOneCard() throws IOException {
		// Four cards fill one page of three and start a second page, where D takes the first slot
		// and the other two slots are hidden.
		for (String name : new String[]{"A", "B", "C", "D"}) {
			addCard(toAdd("1", "Shopping"), name);
		}
		Visiting_Card_Book book = openDiary("1", "Shopping");
		assertEquals(2, ((ViewPager) book.findViewById(R.id.pager)).getAdapter().getCount());
		View second = page(book, 1);
		assertEquals("D", text(second, R.id.textView1));
		assertEquals(View.GONE, second.findViewById(R.id.linear2).getVisibility());
		assertEquals(View.GONE, second.findViewById(R.id.linear3).getVisibility());
	}

	@Test
	public void longPressEditsSharesAndDeletesACard() throws IOException {
		// Ram becomes _id 1 and Sita _id 2, shown in the first and second slots of page 0.
		String ram = addCard(toAdd("1", "Shopping"), "Ram");
		addCard(toAdd("1", "Shopping"), "Sita");
		// The controller is kept so the list can be paused and resumed after the edit, which makes
		// it reload its cards.
		ActivityController<Visiting_Card_Book> list = Robolectric.buildActivity(Visiting_Card_Book.class,
				new Intent().putExtra("key2", "1").putExtra("key3", "Shopping")).setup();
		Visiting_Card_Book book = list.get();
		// Long-pressing the second slot and choosing item 0 opens the add screen for Sita, with
		// her _id passed as ID.
		longPressItem(page(book, 0).findViewById(R.id.imageView2), 0);
		Intent edit = shadowOf(book).getNextStartedActivity();
		assertEquals("2", edit.getStringExtra("ID"));
		Add_Visiting_Card add = start(Add_Visiting_Card.class, edit);
		EditText name = (EditText) add.findViewById(R.id.card_name);
		assertEquals("Sita", name.getText().toString());
		name.setText("Sita Ram");
		add.findViewById(R.id.save).performClick();
		assertTrue(add.isFinishing());
		// An edit updates the row and finishes without starting the list again.
		assertNull(shadowOf(add).getNextStartedActivity());
		assertEquals("Sita Ram", column("name", "2"));
		list.pause().resume();
		assertEquals("Sita Ram", text(page(book, 0), R.id.textView2));

		// Item 2 shares through a chooser whose inner ACTION_SEND carries the card file as a file
		// uri. The share2 button does the same for the second slot.
		longPressItem(page(book, 0).findViewById(R.id.imageView1), 2);
		Intent send = shadowOf(book).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(new File(ram)), send.getParcelableExtra(Intent.EXTRA_STREAM));
		page(book, 0).findViewById(R.id.share2).performClick();
		Intent chooser = shadowOf(book).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Uri.fromFile(new File(column("path", "2"))),
				((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

		// Item 1 asks for confirmation. The main looper is idled so the posted button click runs
		// and deletes Ram's row.
		longPressItem(page(book, 0).findViewById(R.id.imageView1), 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(column("name", "1"));
		// Sita Ram then moves up to the first slot, and the static imagesData list holds one card.
		assertEquals("Sita Ram", text(page(book, 0), R.id.textView1));
		assertEquals(1, Visiting_Card_Book.imagesData.size());
	}

	@Test
	public void theStarFlipsAFavouriteBothWays() throws IOException {
		// Each tap on the star flips the card's favourite column and swaps the star drawable.
		addCard(toAdd("1", "Shopping"), "Ram");
		Visiting_Card_Book book = openDiary("1", "Shopping");
		page(book, 0).findViewById(R.id.image_unfavourite1).performClick();
		assertEquals("favourite", column("favourite", "1"));
		assertEquals(R.drawable.fav_star_btn, star(page(book, 0), R.id.image_unfavourite1));
		page(book, 0).findViewById(R.id.image_unfavourite1).performClick();
		assertEquals("unfavourite", column("favourite", "1"));
		assertEquals(R.drawable.unfav_star_btn, star(page(book, 0), R.id.image_unfavourite1));
	}

	@Test
	public void myFavouriteFromHomeAndFromTheListShowsOnlyFavouriteCards() throws IOException {
		addCard(toAdd("1", "Shopping"), "Ram");
		// Ram stays unfavourite in Shopping while Sita, _id 2, is starred in Shop, so both
		// favourite lists should hold only Sita.
		addCard(toAdd("2", "Shop"), "Sita");
		Visiting_Card_Book book = openDiary("2", "Shop");
		page(book, 0).findViewById(R.id.image_unfavourite1).performClick();
		// From a diary's list, the menu opens My Favourite, here with a single card and the other
		// slots hidden.
		shadowOf(book).clickMenuItem(R.id.myfavourite);
		Visiting_Card_Book favourites = start(Visiting_Card_Book.class, shadowOf(book).getNextStartedActivity());
		assertEquals("My Favourite", favourites.getActionBar().getTitle());
		View page = page(favourites, 0);
		assertEquals("Sita", text(page, R.id.textView1));
		assertEquals(View.GONE, page.findViewById(R.id.linear2).getVisibility());
		Visiting_Card_Home home = HomeTest.startHome();
		shadowOf(home).clickMenuItem(R.id.myfavourite);
		Intent fromHome = shadowOf(home).getNextStartedActivity();
		// From Home, the favourite list is started with no extras at all.
		assertNull(fromHome.getExtras());
		favourites = start(Visiting_Card_Book.class, fromHome);
		assertEquals("Sita", text(page(favourites, 0), R.id.textView1));
		// Unstarring the only favourite writes unfavourite and leaves nothing to page, so the
		// pager is hidden.
		page(favourites, 0).findViewById(R.id.image_unfavourite1).performClick();
		assertEquals("unfavourite", column("favourite", "2"));
		assertEquals(View.GONE, favourites.findViewById(R.id.pager).getVisibility());
	}

	static SearchResultsActivity search(String text) {
		// The intent is resolved against the manifest as a system search would be, then started on
		// SearchResultsActivity with the query text.
		Intent search = new Intent(Intent.ACTION_SEARCH).setPackage(RuntimeEnvironment.getApplication().getPackageName());
		search.setClassName(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication()
				.getPackageManager().resolveActivity(search, 0).activityInfo.name);
		return start(SearchResultsActivity.class, search.putExtra(SearchManager.QUERY, text));
	}

	@Test
	public void searchFromHomeFindsCardsByPartOfTheirNameAndOpensOneFullScreenThenMyFavouriteOpensItsOwn() throws IOException {
		addCard(toAdd("1", "Shopping"), "Ram Stores");
		addCard(toAdd("2", "Shop"), "Sita");
		// Three cards in three diaries get _ids 1 to 3. Only Ram Stores and Shriram contain "ram",
		// matched regardless of case and anywhere in the name.
		String shriram = addCard(toAdd("3", "School"), "Shriram");
		// Both statics of Visiting_Card_Book are set to null before searching, so no value left by
		// another screen applies.
		Visiting_Card_Book.searchView = null;
		Visiting_Card_Book.get_id = null;
		Visiting_Card_Home home = HomeTest.startHome();
		SearchResultsActivity results = search("ram");
		// The title reports the match count and the query.
		assertEquals("2 result for this \"ram\"", results.getActionBar().getTitle());
		View page = page(results, 0);
		assertEquals("Ram Stores", text(page, R.id.textView1));
		assertEquals("Shriram", text(page, R.id.textView2));
		// Tapping the second result opens full screen at item 1, its index within the results.
		page.findViewById(R.id.imageView2).performClick();
		FullScreenImage full = start(FullScreenImage.class, shadowOf(results).getNextStartedActivity());
		assertEquals(1, ((ViewPager) full.findViewById(R.id.pager)).getCurrentItem());
		// The star on a search result writes favourite for Shriram, _id 3, and the redrawn result
		// page shows the filled star.
		page.findViewById(R.id.image_unfavourite2).performClick();
		assertEquals("favourite", column("favourite", "3"));
		assertEquals(R.drawable.fav_star_btn, star(page(results, 0), R.id.image_unfavourite2));
		shadowOf(home).clickMenuItem(R.id.myfavourite);
		Visiting_Card_Book favourites = start(Visiting_Card_Book.class, shadowOf(home).getNextStartedActivity());
		page(favourites, 0).findViewById(R.id.imageView1).performClick();
		full = start(FullScreenImage.class, shadowOf(favourites).getNextStartedActivity());
		ImageView shown = (ImageView) ((ViewPager) full.findViewById(R.id.pager)).getChildAt(0);
		// The full-screen page shows the bitmap decoded from Shriram's path.
		assertEquals(shriram, shadowOf(((BitmapDrawable) shown.getDrawable()).getBitmap()).getCreatedFromPath());
		// A new search intent reruns the query in the same screen.
		results.onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "sita"));
		assertEquals("1 result for this \"sita\"", results.getActionBar().getTitle());
		assertEquals("Sita", text(page(results, 0), R.id.textView1));
	}

	@Test
	public void searchWithNoMatchSaysSoAndOkClosesTheScreen() {
		SearchResultsActivity results = search("nobody");
		// With no match, the screen shows an alert; once the looper runs the click, its OK button
		// finishes the screen.
		AlertDialog none = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No Visiting Card Found...", shadowOf(none).getMessage().toString());
		none.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(results.isFinishing());
	}

	@Test
	public void tappingACardImageOpensItFullScreenAtThatCard() throws IOException {
		for (String name : new String[]{"A", "B", "C"}) {
			addCard(toAdd("1", "Shopping"), name);
		}
		Visiting_Card_Book book = openDiary("1", "Shopping");
		// Tapping the third slot sends its zero-based index 2 as a string under key, and full
		// screen opens there with one page per card.
		page(book, 0).findViewById(R.id.imageView3).performClick();
		Intent open = shadowOf(book).getNextStartedActivity();
		assertEquals("2", open.getStringExtra("key"));
		FullScreenImage full = start(FullScreenImage.class, open);
		ViewPager pager = (ViewPager) full.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(2, pager.getCurrentItem());
		// Every attached page must hold a decoded bitmap.
		for (int i = 0; i < pager.getChildCount(); i++) {
			assertNotNull(((BitmapDrawable) ((ImageView) pager.getChildAt(i)).getDrawable()).getBitmap());
		}
		assertTrue(pager.getChildCount() > 0);
	}
}
