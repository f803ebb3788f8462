/*
 * Dims a Button or ImageView to 0.65 alpha while a touch is held on it and restores full opacity
 * when the touch ends or is cancelled. Each instance watches only the single view given to its
 * constructor. onTouch returns false, so the view's own click handling still runs.
 */
package com.vellafen.visiting_card_dairys;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class ButtonPressListner implements View.OnTouchListener {

	Button mPressButton;
	ImageView mPressedImage;

	public ButtonPressListner(Button mButton) {

		this.mPressButton = mButton;
	}

	public ButtonPressListner(ImageView presseddone) {
		this.mPressedImage = presseddone;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A touch on any view other than the one given to the constructor leaves that view's alpha
		// unchanged.
		if (v == mPressButton) {
			if (mPressButton != null) {

				// ACTION_UP and ACTION_CANCEL restore full opacity; MOVE and any other action
				// leave the view at 0.65.
				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					v.setAlpha(0.65f);

					break;

				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					v.setAlpha(1f);

					break;

				default:
					v.setAlpha(0.65f);
					break;
				}

			}
		}else if(v == mPressedImage){
			
			if(mPressedImage != null){
				
				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					v.setAlpha(0.65f);

					break;

				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					v.setAlpha(1f);

					break;

				default:
					v.setAlpha(0.65f);
					break;
				}

			
			}
			
		}
		return false;
	}
}
