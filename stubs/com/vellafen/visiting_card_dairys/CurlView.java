/*
 * Stand-in for the page-curl widget that CurlActivity uses, which no registry serves. Its OpenGL
 * curl renderer is not rebuilt: this view asks the PageProvider for the current page at its own
 * size, draws that page's front bitmap, and a horizontal swipe turns to the next or previous page.
 */
package com.vellafen.visiting_card_dairys;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CurlView extends View {

	public interface PageProvider {
		int getPageCount();

		void updatePage(CurlPage page, int width, int height, int index);
	}

	private PageProvider mPageProvider;
	private int mCurrentIndex;
	private Activity mActivity;
	private CurlPage mPage;
	private float mDownX;

	public CurlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setContextActivity(Activity activity) {
		mActivity = activity;
	}

	public void setPageProvider(PageProvider pageProvider) {
		mPageProvider = pageProvider;
		setCurrentIndex(mCurrentIndex);
	}

	public void setCurrentIndex(int index) {
		mCurrentIndex = index;
		mPage = null;
		invalidate();
	}

	public int getCurrentIndex() {
		return mCurrentIndex;
	}

	public void onPause() {
	}

	public void onResume() {
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mPage = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mPageProvider == null || getWidth() == 0 || getHeight() == 0
				|| mCurrentIndex >= mPageProvider.getPageCount()) {
			return;
		}
		if (mPage == null) {
			mPage = new CurlPage();
			mPageProvider.updatePage(mPage, getWidth(), getHeight(), mCurrentIndex);
		}
		Bitmap front = mPage.mTextures.get(1);
		if (front != null) {
			canvas.drawBitmap(front, 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP && mPageProvider != null
				&& new Support().interval(mDownX, event.getX()) > getWidth() / 4) {
			// A swipe to the left turns to the next page, to the right to the previous one.
			int index = mCurrentIndex + (event.getX() < mDownX ? 1 : -1);
			if (index >= 0 && index < mPageProvider.getPageCount()) {
				setCurrentIndex(index);
			}
		}
		return true;
	}
}
