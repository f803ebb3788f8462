package com.vellafen.visiting_card_dairys;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

/**
 * Adds a card to a diary, or edits one: the user takes a photo of the card, names it and saves.
 * Extras: key is the diary name and key1 its _id; an edit also brings card_name, path and ID (the
 * card's _id).
 */
public class Add_Visiting_Card extends Activity {

	static final int TAKE_PHOTO = 1;
	DataHelp d;
	SQLiteDatabase sd;
	ImageView card_image;
	EditText card_name;
	Button take_photo, save;
	Bundle bundleObject;
	String path, id;
	File photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add__visiting__card);
		d = new DataHelp(this);
		card_image = (ImageView) findViewById(R.id.card_image);
		card_name = (EditText) findViewById(R.id.card_name);
		take_photo = (Button) findViewById(R.id.take_photo);
		save = (Button) findViewById(R.id.save);
		take_photo.setOnTouchListener(new ButtonPressListner(take_photo));
		save.setOnTouchListener(new ButtonPressListner(save));

		bundleObject = getIntent().getExtras();
		getActionBar().setTitle(bundleObject.getString("key"));
		id = bundleObject.getString("ID");
		if (id != null) {
			card_name.setText(bundleObject.getString("card_name"));
			path = bundleObject.getString("path");
			card_image.setImageBitmap(BitmapFactory.decodeFile(path));
		}

		// The camera writes the photo to a new file in the app's own storage; its absolute path
		// is what card_details.path holds.
		take_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photo = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
						"card_" + System.currentTimeMillis() + ".jpg");
				Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
				startActivityForResult(i, TAKE_PHOTO);
			}
		});

		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = card_name.getText().toString();
				if (name.equals("")) {
					card_name.setError("Please Insert Card Name");
				} else if (path == null) {
					Toast.makeText(Add_Visiting_Card.this, "Please take a photo of the card", Toast.LENGTH_SHORT).show();
				} else {
					sd = d.getWritableDatabase();
					ContentValues cv = new ContentValues();
					cv.put("name", name);
					cv.put("path", path);
					if (id != null) {
						// An edit keeps the card's favourite; the list under this screen reloads
						// on resume.
						sd.update("card_details", cv, "_id=?", new String[]{id});
					} else {
						cv.put("category", bundleObject.getString("key"));
						cv.put("imageid", bundleObject.getString("key1"));
						cv.put("favourite", "unfavourite");
						sd.insert("card_details", null, cv);
						// The book list finished itself when it opened this screen: open the
						// diary again, with key2 and key3 only.
						Intent i = new Intent(Add_Visiting_Card.this, Visiting_Card_Book.class);
						i.putExtra("key2", bundleObject.getString("key1"));
						i.putExtra("key3", bundleObject.getString("key"));
						startActivity(i);
					}
					sd.close();
					finish();
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Like the other screens opened from a diary, back closes Home's "Loading" dialog, which
		// stays up over Home once the book list has finished itself.
		if (Visiting_Card_Home.pDialog != null) {
			Visiting_Card_Home.pDialog.dismiss();
		}
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
			path = photo.getAbsolutePath();
			card_image.setImageBitmap(BitmapFactory.decodeFile(path));
		}
	}
}
