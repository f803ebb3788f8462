/*
 * Shows the diaries stored in the "home" table as a grid. The user can add a diary through a
 * reused name dialog, delete one that is not built in after a long press and a confirmation, and
 * open one in Visiting_Card_Book. Display() is the one reload path: it reads every row into From
 * and rebuilds the ImageAdapter, and because it only appends, callers must clear From first. The
 * delete menu item and the item_delete flag together form a delete mode that a long press enters
 * and that clicks, menu actions and Back leave. The SearchView is shared with Visiting_Card_Book
 * through a static field, and several handlers collapse it before doing anything else.
 */
package com.vellafen.visiting_card_dairys;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

public class Visiting_Card_Home extends Activity {

    GridView grid;
    Dialog dialog;
    DataHelp d;
    SQLiteDatabase myDb;
    static Cursor sca;
    SQLiteDatabase sd;
    static String string_id;
    static String string_imagename;
    /**
     * cursor keeps the result of the latest Display() query and is not closed there, because the
     * grid click handler later reads its row count. cursor1 is the second pass over the same
     * table.
     */
    static Cursor cursor, cursor1;
    /**
     * item is the delete action. Every handler that calls item.setVisible depends on
     * onCreateOptionsMenu having set it. plus_file is shown again whenever an open search is
     * collapsed.
     */
    static MenuItem item, flip_view, book_view, plus_file, myfavourite, menu_icon, help;
    static ProgressDialog pDialog;
    static SearchView searchView;
    static int sampleSize;
    RelativeLayout relative_layout;
    String delete_name, resume;
    /**
     * True is normal mode. False is delete mode, set only by a long press on a removable diary;
     * while it is false, the next grid tap just returns to normal mode instead of adding or
     * opening a diary.
     */
    Boolean item_delete = true;
    String select_imagename, select_imageposition;
    String id, long_id;
    /**
     * Set by the first Back press and cleared again after 3000 ms or when that press only
     * collapsed the search, so only a second press inside that window finishes the activity.
     */
    boolean doubleBackToExitPressedOnce;
    /**
     * One map per row of "home", with keys "imagename" and "_id", in grid order. Grid positions
     * index straight into it.
     */
    public ArrayList<HashMap<String, String>> From;

    @Override
    protected void onResume() {
        Log.d("onresuem", "onresukem");
        // The search is collapsed only when the GetSet singleton holds a non-null resume value;
        // otherwise resuming leaves the search as it was.
        GetSet gs = GetSet.getInstance();
        resume = gs.getResumeValue();
        if (resume != null) {
            // An expanded search gets the keyboard hidden, its query cleared and the add action
            // shown again. An already collapsed one is just set iconified again.
            if (!searchView.isIconified()) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                searchView.setQuery("", false);
                searchView.setIconified(true);
                searchView.clearFocus();
                plus_file.setVisible(true);
                Log.d("iffff", "iffffff");
            } else {
                Log.d("elseee", "elseeee");
                searchView.setIconified(true);

            }
        }
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visiting__card__home);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int densityDPI = metrics.densityDpi;
        /*
         * Size factor by screen density: Low, Medium, High, XHigh : 1 ,
         * XXHigh, XXXHigh : 2
         */
        switch (densityDPI) {

            case DisplayMetrics.DENSITY_LOW:
                sampleSize = 1;
                Log.d("DENSITY_LOW", "DENSITY_LOW");
                break;

            case DisplayMetrics.DENSITY_MEDIUM:
                sampleSize = 1;
                Log.d("DENSITY_MEDIUM", "DENSITY_MEDIUM");
                break;

            case DisplayMetrics.DENSITY_HIGH:
                sampleSize = 1;
                Log.d("DENSITY_HIGH", "DENSITY_HIGH");
                break;

            case DisplayMetrics.DENSITY_XHIGH:
                sampleSize = 1;
                Log.d("DENSITY_XHIGH", "DENSITY_XHIGH");
                break;

            case DisplayMetrics.DENSITY_XXHIGH:
                sampleSize = 2;
                Log.d("DENSITY_XHIGH", "DENSITY_XHIGH");
                break;

            case DisplayMetrics.DENSITY_XXXHIGH:
                sampleSize = 2;
                Log.d("DENSITY_XHIGH", "DENSITY_XHIGH");
                break;
        }
        ActionBar bar = getActionBar();
        Drawable drawable = getResources().getDrawable(R.drawable.morlibg);
        bar.setBackgroundDrawable(drawable);
        // The title is passed through Html.fromHtml so the font tag renders it in black on the
        // custom bar background.
        bar.setTitle(Html.fromHtml("<font color='#000000'> Visiting Card  </font>"));

        final AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner is made visible only from onAdLoaded. The failure and other callbacks do
        // nothing, so when loading fails the view keeps whatever visibility the layout gave it.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Toast.makeText(Visiting_Card_Home.this, "onAdClosed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
                Log.d("ON ADLOAD", "onAdLoaded");
                adView.setVisibility(View.VISIBLE);
            }
        });

        // For the Help Screens
        final SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(Visiting_Card_Home.this);
        // The flag defaults to true, so the help overlay appears on first launch. Only a tap on
        // its image writes false; closing the dialog any other way, such as with Back, leaves the
        // flag true and the overlay returns on the next launch.
        boolean isFirstStart = getPrefs.getBoolean("help_screen1", true);
        if (isFirstStart) {
            // This local dialog hides the dialog field, so the add-diary dialog built below is
            // unaffected.
            final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(R.layout.main_help_screen);
            dialog.show();
            final ImageView help_iv_click = (ImageView) dialog.findViewById(R.id.help_screen);
            help_iv_click.setVisibility(View.VISIBLE);
            help_iv_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    SharedPreferences.Editor edit = getPrefs.edit();
                    edit.putBoolean("help_screen1", false);
                    dialog.dismiss();
                    edit.commit();
                }
            });
        }

        From = new ArrayList<HashMap<String, String>>();
        // The add-diary dialog is built once and reused by both the last grid cell and the plus
        // action. Each opening sets new button listeners, which replace the ones from the previous
        // opening.
        dialog = new Dialog(Visiting_Card_Home.this, android.R.style.Theme_DeviceDefault_Light_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.category_dialog);

        grid = (GridView) findViewById(R.id.grid_view);
        relative_layout = (RelativeLayout) findViewById(R.id.relative_layout);
        // A tap on the background leaves delete mode.
        relative_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                item.setVisible(false);
                item_delete = true;
            }
        });

        // Must be created before Display(), which opens its databases.
        d = new DataHelp(this);

        Display();

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
                item.setVisible(false);
                HashMap<String, String> hasmap = From.get(arg2);
                id = hasmap.get("_id");
                select_imagename = hasmap.get("imagename");
                Log.d("Id...", "" + select_imagename);
                // the last grid cell is the "add diary" entry
                int count = cursor.getCount() - 1;
                // count is the last index of From, because From holds each row of the table once.
                // For example, with 6 rows the positions are 0 to 5, and a tap on position 5 opens
                // the add dialog.
                if (item_delete) {
                    if (count == arg2) {
                        final EditText category_name = (EditText) dialog.findViewById(R.id.EtEmailpopup);
                        ImageView add = (ImageView) dialog.findViewById(R.id.ivOk);
                        ImageView cancel = (ImageView) dialog.findViewById(R.id.imageView1);
                        dialog.setCancelable(true);
                        add.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only an exactly empty name is rejected; a name of spaces is
                                // stored.
                                if (category_name.getText().toString().equals("")) {
                                    category_name.setError("Please Insert Card Name");
                                } else {
                                    category_name.setError(null);
                                    String file_name = category_name.getText().toString();
                                    // From is cleared before the insert because Display() appends.
                                    // Without this, every existing diary would appear twice.
                                    From.clear();
                                    sd = d.getWritableDatabase();
                                    ContentValues cv = new ContentValues();
                                    cv.put("imagename", file_name);
                                    // Only imagename is supplied; the _id of the new row is left
                                    // to the table.
                                    sd.insert("home", null, cv);
                                    sd.close();
                                    Display();
                                    dialog.cancel();
                                    category_name.getText().clear();
                                }
                            }
                        });
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                category_name.setError(null);
                                dialog.cancel();
                                category_name.getText().clear();
                            }
                        });
                        dialog.show();
                    } else {
                        // While the search is expanded, a tap only collapses it and the diary is
                        // not opened.
                        if (!searchView.isIconified()) {
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                            searchView.setQuery("", false);
                            searchView.setIconified(true);
                            searchView.clearFocus();
                            plus_file.setVisible(true);
                            Log.d("iffff", "iffffff");
                        } else {
                            // The progress dialog is kept in the static pDialog and is not
                            // dismissed anywhere in this class.
                            pDialog = new ProgressDialog(Visiting_Card_Home.this);
                            pDialog.setMessage("Loading.....");
                            pDialog.setCancelable(false);
                            pDialog.show();
                            Intent i = new Intent(Visiting_Card_Home.this, Visiting_Card_Book.class);
                            Bundle bundleObject = new Bundle();
                            // Visiting_Card_Book receives the row id under "key2" and the diary
                            // name under "key3".
                            bundleObject.putString("key2", id);
                            bundleObject.putString("key3", select_imagename);
                            i.putExtras(bundleObject);
                            startActivity(i);
                        }
                    }
                } else {
                    // A tap during delete mode only ends it; the delete action was already hidden
                    // at the top of this handler.
                    item_delete = true;
                }
            }
        });

        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                HashMap<String, String> hasmap = From.get(arg2);
                long_id = hasmap.get("_id");
                delete_name = hasmap.get("imagename");
                // the first diaries are built in and cannot be deleted
                if (Integer.parseInt(long_id) <= 8) {
                    Toast.makeText(getApplicationContext(), "Default Dairy could not be delete ", Toast.LENGTH_SHORT).show();
                } else {
                    item.setVisible(true);
                    item_delete = false;
                }
                // Returning true consumes the long press, so the grid does not also deliver a
                // click for it.
                return true;
            }
        });
    }

    /**
     * Reads the whole table in two passes and keeps named rows in the first pass and empty-named
     * rows in the second. For example, rows (1,"A"), (2,""), (3,"B") give From = A, B, then the
     * empty entry. With no rows both passes are skipped and the adapter is built over whatever
     * From already holds.
     */
    void Display() {
        sd = d.getReadableDatabase();
        String query = "SELECT * FROM HOME";
        cursor = sd.rawQuery(query, null);
        Log.d("count....", "" + cursor.getCount());
        if (cursor.getCount() != 0) {
            // named diaries first, entries with an empty name after them
            while (cursor.moveToNext()) {
                string_imagename = cursor.getString(cursor.getColumnIndex("imagename"));
                string_id = cursor.getString(cursor.getColumnIndex("_id"));
                HashMap<String, String> status1 = new HashMap<String, String>();
                status1.put("imagename", string_imagename);
                status1.put("_id", string_id);
                if (string_imagename.length() != 0) {
                    From.add(status1);
                }
                Log.d("Entry.....key", "" + From);
            }
            String query1 = "SELECT * FROM HOME";
            cursor1 = sd.rawQuery(query1, null);
            Log.d("count....", "" + cursor.getCount());
            if (cursor1.getCount() != 0) {
                while (cursor1.moveToNext()) {
                    string_imagename = cursor1.getString(cursor1.getColumnIndex("imagename"));
                    string_id = cursor1.getString(cursor1.getColumnIndex("_id"));
                    HashMap<String, String> status1 = new HashMap<String, String>();
                    status1.put("imagename", string_imagename);
                    status1.put("_id", string_id);
                    if (string_imagename.length() == 0) {
                        From.add(status1);
                    }
                    Log.d("Entry.....key", "" + From);
                }
            }
            cursor1.close();
        }
        ImageAdapter adapter = new ImageAdapter(Visiting_Card_Home.this, From);
        grid.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu items are stored in static fields so the grid, dialog and Back handlers can
        // show or hide them. Delete, flip and book views start hidden on this screen.
        getMenuInflater().inflate(R.menu.activity_main_actionbar, menu);
        item = menu.findItem(R.id.delete);
        item.setVisible(false);
        help = menu.findItem(R.id.help);

        plus_file = menu.findItem(R.id.plus);
        flip_view = menu.findItem(R.id.flip_view);
        flip_view.setVisible(false);
        book_view = menu.findItem(R.id.book_view);
        book_view.setVisible(false);
        menu_icon = menu.findItem(R.id.menu_icon);

        myfavourite = menu.findItem(R.id.myfavourite);
        myfavourite.setVisible(true);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // The card list's handlers read Visiting_Card_Book.searchView, also after a search from Home.
        searchView = Visiting_Card_Book.searchView = (SearchView) menu.findItem(R.id.search_icon).getActionView();
        // The platform's search button is looked up by its resource name only to swap its icon for
        // the app's own drawable.
        int searchImgId = getResources().getIdentifier("android:id/search_button", null, null);
        ImageView v = (ImageView) searchView.findViewById(searchImgId);
        v.setImageResource(R.drawable.search_icon);
        // Searchable info comes from this activity's component, so submitted queries use the
        // search configuration declared for it.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onSearchRequested() {
        return super.onSearchRequested();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item1) {
        // Every listed case returns true; any other item is passed to the superclass, whose result
        // is returned.
        boolean handled = true;
        switch (item1.getItemId()) {
            // Opening the search, like the menu icon below, only leaves delete mode.
            case R.id.search_icon:
                item.setVisible(false);
                item_delete = true;
                break;

            // Same add flow as tapping the last grid cell, except that neither button here clears
            // an error already shown on the name field.
            case R.id.plus:
                item.setVisible(false);
                item_delete = true;
                Log.d("Item ID", "" + item1.getItemId());
                final EditText category_name = (EditText) dialog.findViewById(R.id.EtEmailpopup);
                ImageView add = (ImageView) dialog.findViewById(R.id.ivOk);
                ImageView cancel = (ImageView) dialog.findViewById(R.id.imageView1);
                dialog.setCancelable(true);
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (category_name.getText().toString().equals("")) {
                            category_name.setError("Please Insert Card Name");
                        } else {
                            String file_name = category_name.getText().toString();
                            From.clear();
                            sd = d.getWritableDatabase();
                            ContentValues cv = new ContentValues();
                            cv.put("imagename", file_name);
                            sd.insert("home", null, cv);
                            sd.close();
                            Display();
                            dialog.cancel();
                            category_name.getText().clear();
                        }
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        category_name.getText().clear();
                    }
                });
                dialog.show();
                break;

            // Uses long_id and delete_name from the most recent long press; the action is visible
            // only after one on a diary with an id above 8.
            case R.id.delete:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setMessage("Are you sure you want to Delete diary name " + delete_name + " ??");
                builder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The row is removed by its _id, then From is cleared and the grid
                                // reloaded, and delete mode is left whether the user confirms or
                                // declines.
                                sd = d.getWritableDatabase();
                                sd.delete("home", "_id=?",
                                        new String[]{long_id});
                                sd.close();
                                From.clear();
                                Display();
                                Toast.makeText(
                                        getApplicationContext(),
                                        "Delete Successfully",
                                        Toast.LENGTH_SHORT).show();
                                item.setVisible(false);
                                item_delete = true;
                            }
                        });
                builder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                item.setVisible(false);
                                item_delete = true;
                            }
                        });
                builder.show();
                break;

            case R.id.menu_icon:
                item.setVisible(false);
                item_delete = true;
                break;

            case R.id.help:

                Log.d("helo1`", "helo 1");
                // Shows the same help overlay regardless of the "help_screen1" flag. A tap writes
                // "MAIN"="Done" into the preferences obtained with PREFS_NAME and leaves
                // "help_screen1" unchanged.
                final String PREFS_NAME = null;
                final Dialog dialog1 = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
                dialog1.setContentView(R.layout.main_help_screen);
                dialog1.show();
                ImageView ivHelp = (ImageView) dialog1.findViewById(R.id.help_screen);
                ivHelp.setVisibility(View.VISIBLE);
                ivHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("onclick", "onclick 1");
                        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("MAIN", "Done");
                        editor.commit();
                        dialog1.dismiss();
                    }
                });

                break;

            case R.id.myfavourite:
                item.setVisible(false);
                item_delete = true;
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("Loading.....");
                pDialog.setCancelable(false);
                pDialog.show();

                // Unlike a grid tap, this starts Visiting_Card_Book with no "key2" or "key3"
                // extras.
                Intent i = new Intent(this, Visiting_Card_Book.class);
                startActivity(i);
                break;

            default:
                handled = super.onOptionsItemSelected(item1);
                break;
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        // Back first ends delete mode; this press then counts toward nothing else.
        if (!item_delete) {
            item.setVisible(false);
            item_delete = true;
        } else {

            // A second press while the flag is still set leaves through the default Back
            // behaviour.
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
            } else {
                doubleBackToExitPressedOnce = true;
                item.setVisible(false);
                item_delete = true;
                // With the search expanded, this press only collapses it and resets the flag, so
                // it does not count toward exiting.
                if (!searchView.isIconified()) {
                    doubleBackToExitPressedOnce = false;
                    searchView.setQuery("", false);
                    searchView.setIconified(true);
                    searchView.clearFocus();
                    plus_file.setVisible(true);
                    getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                } else {
                    Log.d("else", "else");
                    Toast.makeText(this, "Please press again to exit",
                            Toast.LENGTH_SHORT).show();
                    // The flag is cleared 3000 ms after the toast. For example, presses at 0 s and
                    // 2 s exit, while presses at 0 s and 4 s show the toast a second time.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doubleBackToExitPressedOnce = false;
                        }
                    }, 3000);
                }
                Log.d("else111", "else111");
            }
        }
    }
}
