/*
 * Shows a list of saved cards in a ViewPager, three cards to a page, each slot with a downsampled
 * image, a name, a favourite star and a share button. instantiateItem inflates one page, fills its
 * slots from three consecutive list entries, and attaches handlers to each slot. Tapping an image
 * opens FullScreenImage, and a share button sends the file. Tapping a star flips the favourite
 * flag in card_details. Long-pressing an image, when get_id is set, offers edit, delete or share.
 * After a favourite change or a delete, the owning activity's path_list is cleared and the
 * activity reloads itself.
 */
package com.vellafen.visiting_card_dairys;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class FullScreenImageAdapter1 extends PagerAdapter {
    /**
     * Entries read by the page builder and every handler; each map supplies "path", "name", "_id"
     * and "favourite", and the favourite toggle also copies "category" and "imageid". Being
     * static, it is shared by all instances, and each constructor call replaces it.
     */
    static ArrayList<HashMap<String, String>> _imagePaths;
    ArrayList<ImageArray> datas;
    /**
     * Parent id held statically. It gates the long-press dialog, goes out as "key1" to
     * Add_Visiting_Card, and is passed back to Visiting_Card_Book.Display on reload.
     */
    static String get_id;
    static String get_select_imagename;
    /**
     * Public static id, overwritten by each filled slot while a page is built and then by the
     * entry a long press, first share or first star selects. The edit intent reads it back as
     * "ID".
     */
    public static String id;
    /**
     * Scratch reference to the entry being filled; each slot in instantiateItem reassigns it
     * before reading that entry's values.
     */
    HashMap<String, String> path = null;
    /**
     * Star views of the page most recently built. Favourite reads these fields, so it must run
     * before another page is instantiated.
     */
    ImageView unfavourite1, unfavourite2, unfavourite3;
    DataHelp d;
    SQLiteDatabase sd;
    /**
     * Long-press options dialog, kept in a field so the item handler can dismiss it after acting.
     */
    Dialog dialog;
    /**
     * Page index copied from instantiateItem so that Favourite, which takes no arguments, can
     * compute the first entry index of the page.
     */
    int posi;
    /**
     * Picks which screen reloads after a favourite change: "one" means the favourites view on
     * Visiting_Card_Book, null means Display on Visiting_Card_Book, and any other value means a
     * search on SearchResultsActivity.
     */
    String string;

    private LayoutInflater inflater;

    private Activity _activity;

    // constructor
    public FullScreenImageAdapter1(Activity activity,
                                   ArrayList<HashMap<String, String>> path_list, String get_id, String get_select_imagename, String string, ArrayList<ImageArray> arr) {
        this._activity = activity;
        // The static list and names are replaced here, so a new adapter changes what any earlier
        // instance's handlers will read.
        _imagePaths = path_list;
        FullScreenImageAdapter1.get_id = get_id;
        FullScreenImageAdapter1.get_select_imagename = get_select_imagename;
        this.string = string;
        datas = arr;


    }

    @Override
    public int getCount() {
        // Page count is the entry count divided by 3 and rounded up. For 7 entries, 7 % 3 == 1
        // gives 2 + 1 = 3 pages, and the last page holds one card. For 6 entries there are exactly
        // 2 pages, and an empty list gives 0.
        if (_imagePaths.size() % 3 == 1) {
            return (_imagePaths.size() / 3) + 1;
        } else if (_imagePaths.size() % 3 == 2) {
            return (_imagePaths.size() / 3) + 1;
        }

        // Reached only when the size is a multiple of three, so every page is full.
        return (_imagePaths.size() / 3);

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated root as the page key, so a page matches its key
        // only when both are the same object. The cast assumes the root of save_image is a
        // LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position1) {
        // Stored before Favourite is called at the end of this method, which tags the stars from
        // this value.
        posi = position1;
        d = new DataHelp(_activity);
        inflater = (LayoutInflater) _activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.save_image, container,
                false);
        ImageView imgDisplay = (ImageView) viewLayout
                .findViewById(R.id.imageView1);
        ImageView imgDisplay2 = (ImageView) viewLayout
                .findViewById(R.id.imageView2);
        ImageView imgDisplay3 = (ImageView) viewLayout
                .findViewById(R.id.imageView3);
        TextView tv1 = (TextView) viewLayout
                .findViewById(R.id.textView1);
        TextView tv2 = (TextView) viewLayout
                .findViewById(R.id.textView2);
        TextView tv3 = (TextView) viewLayout
                .findViewById(R.id.textView3);
        unfavourite1 = (ImageView) viewLayout
                .findViewById(R.id.image_unfavourite1);
        unfavourite2 = (ImageView) viewLayout
                .findViewById(R.id.image_unfavourite2);
        unfavourite3 = (ImageView) viewLayout
                .findViewById(R.id.image_unfavourite3);
        LinearLayout layout = (LinearLayout) viewLayout.findViewById(R.id.linMain);
        LinearLayout layout1 = (LinearLayout) viewLayout.findViewById(R.id.linear1);
        LinearLayout linear2 = (LinearLayout) viewLayout.findViewById(R.id.linear2);
        LinearLayout linear3 = (LinearLayout) viewLayout.findViewById(R.id.linear3);
        ImageView share1 = (ImageView) viewLayout.findViewById(R.id.share1);
        ImageView share2 = (ImageView) viewLayout.findViewById(R.id.share2);
        ImageView share3 = (ImageView) viewLayout.findViewById(R.id.share3);
        // One options object is reused for all three slots, so each slot sets its fields again
        // before decoding.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Log.d("GET COUNT", getCount() + "");
        // First entry index on this page. Page 2 shows entries 6, 7 and 8.
        int pos1 = position1 * 3;
        // Guards the first slot for an empty list. With a size above zero and getCount, every page
        // has at least one entry here.
        if (pos1 <= _imagePaths.size() - 1) {
            path = _imagePaths.get(pos1);
            String image_path = path.get("path");
            // id ends up holding the last filled slot's _id once the page is built, which is why
            // the click handlers read the id again from the entry they select.
            id = path.get("_id");
            FileInputStream fs = null;
            try {
                // The decoder subsamples by Visiting_Card_Home.sampleSize, so a value of 2 decodes
                // at half width and half height. The scratch buffer below is 16 * 1024 * 2 = 32768
                // bytes and is allocated anew for each slot.
                options.inSampleSize = Visiting_Card_Home.sampleSize;
                options.inDither = false;
                options.inPurgeable = true;
                options.inInputShareable = true;
                options.inTempStorage = new byte[16 * 1024 * 2];
                File file = new File(image_path);
                try {
                    fs = new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // If the file cannot be opened, the stack trace is printed and the image stays
                // empty. The name and star below are still set, because the outer catch ignores
                // any decode failure.
                if (null != fs) {
                    try {
                        Bitmap bitmap = BitmapFactory.decodeFileDescriptor(
                                fs.getFD(), null, options);
                        imgDisplay.setImageBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (null != fs) {
                            try {
                                fs.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
            } catch (Exception ignored) {
            }
            tv1.setText(path.get("name"));

            // Any favourite value other than exactly "unfavourite" shows the filled star. An entry
            // without a "favourite" key throws NullPointerException at equals.
            if (path.get("favourite").equals("unfavourite")) {
                Log.d("FAVOURITE...........", path.get("favourite"));
                unfavourite1.setImageResource(R.drawable.unfav_star_btn);
            } else {
                unfavourite1.setImageResource(R.drawable.fav_star_btn);
            }
        }
        // When the list ends at the first slot, both later slots are hidden. Images and names
        // become INVISIBLE, which keeps their space, while the stars and rows become GONE. For 7
        // entries, page 2 has pos1 = 6 and 7 > 6, so only one card shows.
        if (pos1 + 1 > _imagePaths.size() - 1) {
            imgDisplay2.setVisibility(View.INVISIBLE);
            imgDisplay3.setVisibility(View.INVISIBLE);
            tv2.setVisibility(View.INVISIBLE);
            tv3.setVisibility(View.INVISIBLE);
            unfavourite2.setVisibility(View.GONE);
            unfavourite3.setVisibility(View.GONE);
            linear2.setVisibility(View.GONE);
            linear3.setVisibility(View.GONE);

        } else {
            // Second slot reads the entry just after pos1, using the same decode steps as the
            // first slot.
            path = _imagePaths.get(pos1 + 1);
            String image_path2 = path.get("path");
            id = path.get("_id");
            FileInputStream fs1 = null;
            try {
                options.inSampleSize = Visiting_Card_Home.sampleSize;
                options.inDither = false;
                options.inPurgeable = true;
                options.inInputShareable = true;
                options.inTempStorage = new byte[16 * 1024 * 2];
                File file1 = new File(image_path2);
                try {
                    fs1 = new FileInputStream(file1);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                if (null != fs1) {
                    try {
                        Bitmap bitmap = BitmapFactory.decodeFileDescriptor(
                                fs1.getFD(), null, options);
                        imgDisplay2.setImageBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (null != fs1) {
                            try {
                                fs1.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            tv2.setText(path.get("name"));

            if (path.get("favourite").equals("unfavourite")) {
                Log.d("FAVOURITE...........", path.get("favourite"));
                unfavourite2.setImageResource(R.drawable.unfav_star_btn);
            } else {
                unfavourite2.setImageResource(R.drawable.fav_star_btn);
            }
        }
        // Checked on its own so that a page with exactly two cards hides only the third slot. When
        // the second slot is already empty, this hides the third slot's views a second time with
        // no change.
        if (pos1 + 2 > _imagePaths.size() - 1) {
            imgDisplay3.setVisibility(View.INVISIBLE);
            tv3.setVisibility(View.INVISIBLE);
            unfavourite3.setVisibility(View.GONE);
            linear3.setVisibility(View.GONE);

        } else {
            // Third slot reads entry pos1 + 2 when it exists.
            path = _imagePaths.get(pos1 + 2);
            String image_path3 = path.get("path");
            id = path.get("_id");
            FileInputStream fs2 = null;
            try {
                options.inSampleSize = Visiting_Card_Home.sampleSize;
                options.inDither = false;
                options.inPurgeable = true;
                options.inInputShareable = true;
                options.inTempStorage = new byte[16 * 1024 * 2];
                File file2 = new File(image_path3);
                try {
                    fs2 = new FileInputStream(file2);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                if (null != fs2) {
                    try {
                        Bitmap bitmap = BitmapFactory.decodeFileDescriptor(
                                fs2.getFD(), null, options);
                        imgDisplay3.setImageBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (null != fs2) {
                            try {
                                fs2.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            tv3.setText(path.get("name"));
            Log.d("aaaaaaaa++++++", pos1 + 2 + "");
            if (path.get("favourite").equals("unfavourite")) {
                Log.d("FAVOURITE...........", path.get("favourite"));
                unfavourite3.setImageResource(R.drawable.unfav_star_btn);
            } else {
                unfavourite3.setImageResource(R.drawable.fav_star_btn);
            }
        }

        // All three images carry the same tag, the page's first index, and each handler adds its
        // own offset of 0, 1 or 2 to reach its entry.
        imgDisplay.setTag(position1 * 3);
        imgDisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An open search view is collapsed and its query cleared before the full-screen
                // view opens.
                if (!Visiting_Card_Book.searchView.isIconified()) {
                    Visiting_Card_Book.searchView.setQuery("", false);
                    Visiting_Card_Book.searchView.setIconified(true);
                    Visiting_Card_Book.searchView.clearFocus();
                    Log.d("iffff", "iffffff");
                }

                // The full-screen view gets the list index as a string extra under "key". Here it
                // is the first slot's index itself.
                int position = (Integer) view.getTag();
                String Current = String.valueOf(position);
                Intent ij = new Intent(_activity, FullScreenImage.class);
                ij.putExtra("key", Current);
                _activity.startActivity(ij);

            }
        });
        imgDisplay2.setTag(position1 * 3);
        imgDisplay2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Visiting_Card_Book.searchView.isIconified()) {
                    Visiting_Card_Book.searchView.setQuery("", false);
                    Visiting_Card_Book.searchView.setIconified(true);
                    Visiting_Card_Book.searchView.clearFocus();
                    Log.d("iffff", "iffffff");
                }

                int position = (Integer) view.getTag();
                // Offset by one for the second slot. On page 1 this sends "4".
                String Current = String.valueOf(position + 1);
                Intent ij = new Intent(_activity, FullScreenImage.class);
                ij.putExtra("key", Current);
                _activity.startActivity(ij);

            }
        });
        imgDisplay3.setTag(position1 * 3);
        imgDisplay3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!Visiting_Card_Book.searchView.isIconified()) {
                    Visiting_Card_Book.searchView.setQuery("", false);
                    Visiting_Card_Book.searchView.setIconified(true);
                    Visiting_Card_Book.searchView.clearFocus();
                    Log.d("iffff", "iffffff");
                }

                int position = (Integer) view.getTag();
                // Offset by two for the third slot.
                String Current = String.valueOf(position + 2);
                Intent ij = new Intent(_activity, FullScreenImage.class);
                ij.putExtra("key", Current);
                _activity.startActivity(ij);

            }
        });

        // Long-press actions are attached only when a parent id was given. Without one, a long
        // press does nothing.
        if (get_id != null) {
            imgDisplay.setTag(position1 * 3);
            imgDisplay
                    .setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View v) {

                            if (!Visiting_Card_Book.searchView.isIconified()) {
                                Visiting_Card_Book.searchView.setQuery("", false);
                                Visiting_Card_Book.searchView.setIconified(true);
                                Visiting_Card_Book.searchView.clearFocus();
                                Log.d("iffff", "iffffff");
                            }

                            int position = (Integer) v.getTag();

                            // Looks up the entry from the tagged index; this line sets the static
                            // id, and the local id declared two lines below shadows it afterwards.
                            HashMap<String, String> newResultp = _imagePaths.get(position);
                            id = newResultp.get("_id");

                            String card_name = newResultp.get("name");
                            String path = newResultp.get("path");
                            String id = newResultp.get("_id");
                            // When string is "one", the long press still clears the search view
                            // and sets id, but no dialog opens.
                            if (string != "one") {
                                Dialog(card_name, path, id);
                            }
                            return true;
                        }
                    });
        }
        if (get_id != null) {
            imgDisplay2.setTag(position1 * 3);
            imgDisplay2
                    .setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View v) {

                            if (!Visiting_Card_Book.searchView.isIconified()) {
                                Visiting_Card_Book.searchView.setQuery("", false);
                                Visiting_Card_Book.searchView.setIconified(true);
                                Visiting_Card_Book.searchView.clearFocus();
                                Log.d("iffff", "iffffff");
                            }
                            int pos2 = (Integer) v.getTag();
                            // Second slot's long press reaches its entry as the tag plus one.
                            HashMap<String, String> newResultp = _imagePaths.get(pos2 + 1);
                            id = newResultp.get("_id");

                            String card_name = newResultp.get("name");
                            String path = newResultp.get("path");
                            String id = newResultp.get("_id");
                            if (string != "one") {
                                Dialog(card_name, path, id);
                            }
                            return true;
                        }
                    });
        }
        if (get_id != null) {
            imgDisplay3.setTag(position1 * 3);
            imgDisplay3
                    .setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View v) {

                            if (!Visiting_Card_Book.searchView.isIconified()) {
                                Visiting_Card_Book.searchView.setQuery("", false);
                                Visiting_Card_Book.searchView.setIconified(true);
                                Visiting_Card_Book.searchView.clearFocus();
                                Log.d("iffff", "iffffff");
                            }
                            int pos3 = (Integer) v.getTag();
                            // Third slot's long press reaches its entry as the tag plus two.
                            HashMap<String, String> newResultp = _imagePaths.get(pos3 + 2);
                            id = newResultp.get("_id");

                            String card_name = newResultp.get("name");
                            String path = newResultp.get("path");
                            String id = newResultp.get("_id");
                            if (string != "one") {
                                Dialog(card_name, path, id);
                            }
                            return true;
                        }
                    });
        }
        share1.setTag(position1 * 3);
        share1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!Visiting_Card_Book.searchView.isIconified()) {
                    Visiting_Card_Book.searchView.setQuery("", false);
                    Visiting_Card_Book.searchView.setIconified(true);
                    Visiting_Card_Book.searchView.clearFocus();
                    Log.d("iffff", "iffffff");
                }
                // The first share button also updates the static id, while the second and third
                // share buttons leave it unchanged.
                int position = (Integer) v.getTag();
                HashMap<String, String> newResultp = _imagePaths.get(position);
                id = newResultp.get("_id");
                String path = newResultp.get("path");
                Share(path);
            }
        });
        share2.setTag(position1 * 3);
        share2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Visiting_Card_Book.searchView.isIconified()) {
                    Visiting_Card_Book.searchView.setQuery("", false);
                    Visiting_Card_Book.searchView.setIconified(true);
                    Visiting_Card_Book.searchView.clearFocus();
                    Log.d("iffff", "iffffff");
                }
                int position = (Integer) v.getTag();
                // Share targets follow the same offset scheme as the image taps.
                HashMap<String, String> newResultp = _imagePaths.get(position + 1);

                String path = newResultp.get("path");
                Share(path);
            }
        });
        share3.setTag(position1 * 3);
        share3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!Visiting_Card_Book.searchView.isIconified()) {
                    Visiting_Card_Book.searchView.setQuery("", false);
                    Visiting_Card_Book.searchView.setIconified(true);
                    Visiting_Card_Book.searchView.clearFocus();
                    Log.d("iffff", "iffffff");
                }

                int position = (Integer) v.getTag();
                HashMap<String, String> newResultp = _imagePaths.get(position + 2);


                String path = newResultp.get("path");
                Share(path);
            }
        });
        // Must run after the star fields and posi are set for this page, because the star
        // listeners are built from those fields.
        Favourite();

        ((ViewPager) container).addView(viewLayout);

        // The returned root is both the page view and the key that isViewFromObject and
        // destroyItem receive.
        return viewLayout;
    }

    private void Favourite() {

        // Tags the stars from posi. For page 1 they share tag 3 and reach entries 3, 4 and 5
        // through their offsets.
        unfavourite1.setTag(posi * 3);
        unfavourite1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!Visiting_Card_Book.searchView.isIconified()) {
                    Visiting_Card_Book.searchView.setQuery("", false);
                    Visiting_Card_Book.searchView.setIconified(true);
                    Visiting_Card_Book.searchView.clearFocus();
                    Log.d("iffff", "iffffff");
                }
                int position = (Integer) v.getTag();
                // Each star handler rewrites the whole row from the entry it reads, and flips only
                // the favourite column.
                HashMap<String, String> newResultp = _imagePaths.get(position);
                id = newResultp.get("_id");
                // The database is opened for each tap and closed after the update.
                sd = d.getWritableDatabase();
                ContentValues cv = new ContentValues();
                cv.put("name", newResultp.get("name"));
                cv.put("path", newResultp.get("path"));
                cv.put("category", newResultp.get("category"));
                cv.put("imageid", newResultp.get("imageid"));
                // "unfavourite" becomes "favourite", and any other value becomes "unfavourite". A
                // null favourite throws before any write happens.
                if (newResultp.get("favourite").equals("unfavourite")) {
                    cv.put("favourite", "favourite");
                } else {
                    cv.put("favourite", "unfavourite");
                }
                // The list of the screen that will reload is emptied first, so that the screen's
                // Display call can refill it. Both "one" and null fall to Visiting_Card_Book.
                if (string != null && string != "one") {
                    SearchResultsActivity.path_list.clear();
                } else {
                    Visiting_Card_Book.path_list.clear();
                }
                Log.d("log", id);
                // Updates the card_details row whose _id matches. If no row matches, nothing
                // changes but the reload still runs.
                sd.update("card_details", cv, "_id=?",
                        new String[]{id});
                sd.close();
                // string chooses who reloads: DisplayFavourites or Display on Visiting_Card_Book,
                // or Display on SearchResultsActivity. _activity must be of the matching class, or
                // the cast throws ClassCastException.
                if (string == "one") {
                    ((Visiting_Card_Book) _activity).DisplayFavourites();
                } else if (string == null) {
                    ((Visiting_Card_Book) _activity).Display(get_id, sd);
                } else {
                    ((SearchResultsActivity) _activity).Display(string);
                }


            }

        });
        // Second star, tag plus one.
        unfavourite2.setTag(posi * 3);
        unfavourite2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!Visiting_Card_Book.searchView.isIconified()) {
                    Visiting_Card_Book.searchView.setQuery("", false);
                    Visiting_Card_Book.searchView.setIconified(true);
                    Visiting_Card_Book.searchView.clearFocus();
                    Log.d("iffff", "iffffff");
                }
                int position = (Integer) v.getTag();
                // The rest of this handler is the same as the first star's handler, applied to
                // entry position + 1.
                HashMap<String, String> newResultp = _imagePaths.get(position + 1);
                id = newResultp.get("_id");
                sd = d.getWritableDatabase();
                ContentValues cv = new ContentValues();
                cv.put("name", newResultp.get("name"));
                cv.put("path", newResultp.get("path"));
                cv.put("category", newResultp.get("category"));
                cv.put("imageid", newResultp.get("imageid"));
                if (newResultp.get("favourite").equals("unfavourite")) {
                    cv.put("favourite", "favourite");
                } else {
                    cv.put("favourite", "unfavourite");
                }
                if (string != null && string != "one") {
                    SearchResultsActivity.path_list.clear();
                } else {
                    Visiting_Card_Book.path_list.clear();
                }
                Log.d("log", id);
                sd.update("card_details", cv, "_id=?",
                        new String[]{id});
                sd.close();
                if (string == "one") {
                    ((Visiting_Card_Book) _activity).DisplayFavourites();
                } else if (string == null) {
                    ((Visiting_Card_Book) _activity).Display(get_id, sd);
                } else {
                    ((SearchResultsActivity) _activity).Display(string);
                }
            }

        });
        // Third star, tag plus two.
        unfavourite3.setTag(posi * 3);
        unfavourite3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!Visiting_Card_Book.searchView.isIconified()) {
                    Visiting_Card_Book.searchView.setQuery("", false);
                    Visiting_Card_Book.searchView.setIconified(true);
                    Visiting_Card_Book.searchView.clearFocus();
                    Log.d("iffff", "iffffff");
                }
                int position = (Integer) v.getTag();
                // Uses the same steps as the other two stars, applied to entry position + 2.
                HashMap<String, String> newResultp = _imagePaths.get(position + 2);
                id = newResultp.get("_id");
                sd = d.getWritableDatabase();
                ContentValues cv = new ContentValues();
                cv.put("name", newResultp.get("name"));
                cv.put("path", newResultp.get("path"));
                cv.put("category", newResultp.get("category"));
                cv.put("imageid", newResultp.get("imageid"));
                if (newResultp.get("favourite").equals("unfavourite")) {
                    cv.put("favourite", "favourite");
                } else {
                    cv.put("favourite", "unfavourite");
                }
                if (string != null && string != "one") {
                    SearchResultsActivity.path_list.clear();
                } else {
                    Visiting_Card_Book.path_list.clear();
                }
                Log.d("log", id);
                sd.update("card_details", cv, "_id=?",
                        new String[]{id});
                sd.close();
                if (string == "one") {
                    ((Visiting_Card_Book) _activity).DisplayFavourites();
                } else if (string == null) {
                    ((Visiting_Card_Book) _activity).Display(get_id, sd);
                } else {
                    ((SearchResultsActivity) _activity).Display(string);
                }
            }

        });
    }

    private void Share(String Path) {

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET marks the receiving activity to be cleared if the
        // task is later reset from the launcher.
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        File imageFileToShare = new File(Path);
        Uri uri = Uri.fromFile(imageFileToShare);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        _activity.startActivity(Intent.createChooser(share, "Share Image!"));
    }

    /**
     * Removes the page that instantiateItem added. The cast relies on the page key being the
     * LinearLayout root.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }

    /**
     * Shows a list of three actions for one card. The list position maps to edit, delete and share
     * in that order, so the labels in s and the branches below must stay aligned.
     */
    public void Dialog(final String Card_Name, final String Path, final String id) {
        Log.d("hiiiiii", "herllo");
        dialog = new Dialog(_activity,
                android.R.style.Theme_DeviceDefault_Light_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_long_presh);
        ListView long_presh_list = (ListView) dialog
                .findViewById(R.id.long_presh_list);
        String s[] = {"Edit Card", "Delete", "Share"};
        ArrayAdapter<String> ad = new ArrayAdapter<String>(_activity,
                R.layout.long_presh_dialogh_list, R.id.long_presh_list_text, s);
        long_presh_list.setAdapter(ad);
        long_presh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // Edit opens Add_Visiting_Card and passes the parent id, the selected image name,
                // the card name, the path and the static id in one Bundle.
                if (position == 0) {
                    Intent i = new Intent(_activity, Add_Visiting_Card.class);
                    Bundle bundle = new Bundle();

                    bundle.putString("key1", get_id);
                    Log.d("get_select_imagename", get_select_imagename);
                    bundle.putString("key", get_select_imagename);
                    bundle.putString("card_name", Card_Name);
                    bundle.putString("path", Path);
                    // Reads the static id, which the long press set to this card's _id just before
                    // opening the dialog.
                    bundle.putString("ID", FullScreenImageAdapter1.id);
                    i.putExtras(bundle);
                    _activity.startActivity(i);
                    dialog.dismiss();
                } else if (position == 1) {
                    // Delete asks for confirmation first. The dialog cannot be cancelled, so the
                    // user must press Yes or No.
                    AlertDialog.Builder builder = new AlertDialog.Builder(_activity);
                    builder.setCancelable(false);
                    builder.setMessage(
                            "Are you sure you want to Delete this Visiting Card ??");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Deletes the row by the id parameter, then clears
                            // Visiting_Card_Book's list and reloads. This reload always assumes
                            // _activity is a Visiting_Card_Book, whatever string holds.
                            sd = d.getWritableDatabase();
                            sd.delete("card_details", "_id=?", new String[]{
                                    id});
                            Visiting_Card_Book.path_list.clear();

                            sd.close();
                            ((Visiting_Card_Book) _activity).Display(get_id, sd);
                            // Here dialog is the click parameter, so this dismisses the
                            // confirmation and not the options list.
                            dialog.dismiss();
                            Toast.makeText(_activity,
                                    "Delete Succefully", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                    // The options list closes as soon as the confirmation appears, so pressing No
                    // returns straight to the pager.
                    dialog.dismiss();
                } else if (position == 2) {

                    // Share builds the same chooser intent as Share() for this card's path.
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    File imageFileToShare = new File(Path);
                    Uri uri = Uri.fromFile(imageFileToShare);
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    _activity.startActivity(Intent.createChooser(share, "Share Image!"));
                    dialog.dismiss();
                }
            }
        });
        // The dialog is created again on each long press and stored in the field, so the item
        // handler can dismiss it.
        dialog.show();
    }
}
