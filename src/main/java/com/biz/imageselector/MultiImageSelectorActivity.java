/*
 * Loads all image paths from the media store once in onCreate, then builds the layout in code: a
 * done button in multi mode, and either an empty-state text or a three-column grid. Taps go to
 * onImageClick. In single mode it finishes at once; in multi mode it edits the selected list,
 * refreshes the button label and redraws the grid so that checked cells get a tint. The adapter
 * decodes a downscaled bitmap each time a cell is bound, sized by the cell width it measured.
 */
package com.biz.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.http.R;
import com.biz.util.Utils;

import java.util.ArrayList;

/**
 * Picks images from the device's media store, newest first. Single mode returns the tapped image
 * at once; multi mode toggles up to max_select_count images and returns them on the done button.
 * The result (RESULT_OK) holds the file paths as the string list "select_result". The camera
 * entry (show_camera) is not offered.
 */
public class MultiImageSelectorActivity extends Activity {
	public static final String EXTRA_SHOW_CAMERA = "show_camera";
	public static final String EXTRA_SELECT_COUNT = "max_select_count";
	public static final String EXTRA_SELECT_MODE = "select_count_mode";
	public static final String EXTRA_RESULT = "select_result";
	public static final int MODE_SINGLE = 0;
	public static final int MODE_MULTI = 1;

	/**
	 * Paths in query order, newest first; grid positions index straight into this list.
	 */
	private final ArrayList<String> images = new ArrayList<>();
	/**
	 * Paths in tap order, returned by the done button; contains() drives both the toggling and the
	 * tint, so equal paths toggle together.
	 */
	private final ArrayList<String> selected = new ArrayList<>();
	private int maxCount;
	private boolean single;
	private Button doneButton;
	private final ImageAdapter adapter = new ImageAdapter();

	/**
	 * Opens the selector for one image; the result comes back to the activity with requestCode.
	 */
	public static void selectPicture(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
		intent.putExtra(EXTRA_SELECT_COUNT, 1);
		intent.putExtra(EXTRA_SELECT_MODE, MODE_SINGLE);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.biz_title_select_image);
		// A missing count defaults to 9; zero or negative becomes 1, so at least one image can
		// always be picked.
		maxCount = Math.max(1, getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9));
		// A missing mode means multi mode.
		single = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI) == MODE_SINGLE;
		// Must run before the layout is built, because the empty check below decides between the
		// text and the grid.
		loadImages();

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		if (!single) {
			doneButton = new Button(this);
			doneButton.setOnClickListener(v -> finishWith(selected));
			root.addView(doneButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			// Sets the label and disabled state before first display, with 0 selected out of
			// maxCount.
			updateDoneButton();
		}
		if (images.isEmpty()) {
			TextView empty = new TextView(this);
			empty.setText(R.string.biz_text_no_image);
			empty.setGravity(Gravity.CENTER);
			// Height 0 with weight 1 makes the view fill the space left under the done button.
			root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		} else {
			GridView grid = new GridView(this);
			grid.setNumColumns(3);
			grid.setAdapter(adapter);
			grid.setOnItemClickListener((parent, view, position, id) -> onImageClick(images.get(position)));
			root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		}
		setContentView(root);
	}

	private void loadImages() {
		try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
			// A null cursor leaves the list empty, so the empty-state text is shown.
			while (cursor != null && cursor.moveToNext()) {
				images.add(cursor.getString(0));
			}
		}
	}

	private void onImageClick(String path) {
		if (single) {
			ArrayList<String> result = new ArrayList<>();
			result.add(path);
			finishWith(result);
		} else if (selected.contains(path)) {
			selected.remove(path);
		} else if (selected.size() < maxCount) {
			selected.add(path);
		}
		if (!single) {
			updateDoneButton();
			adapter.notifyDataSetChanged();
		}
	}

	private void updateDoneButton() {
		doneButton.setText(getString(R.string.biz_btn_select_done, selected.size(), maxCount));
		// Disabled while nothing is chosen, so done never returns an empty list.
		doneButton.setEnabled(!selected.isEmpty());
	}

	private void finishWith(ArrayList<String> paths) {
		Intent data = new Intent();
		data.putStringArrayListExtra(EXTRA_RESULT, paths);
		setResult(RESULT_OK, data);
		finish();
	}

	private class ImageAdapter extends BaseAdapter {
		/**
		 * Cell side in pixels, set when a new cell view is created; thumbnail uses it to choose
		 * the sample size.
		 */
		private int size;

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView view = (ImageView) convertView;
			if (view == null) {
				// One third of the grid width for three columns; before the grid has a width it
				// falls back to 120dp.
				size = parent.getWidth() > 0 ? parent.getWidth() / 3 : Utils.dip2px(parent.getContext(), 120);
				view = new ImageView(MultiImageSelectorActivity.this);
				view.setScaleType(ImageView.ScaleType.CENTER_CROP);
				view.setLayoutParams(new AbsListView.LayoutParams(size, size));
			}
			String path = images.get(position);
			view.setImageBitmap(thumbnail(path));
			if (selected.contains(path)) {
				// SRC_ATOP draws the checked colour over the image's own pixels, marking it as
				// selected.
				view.setColorFilter(ContextCompat.getColor(parent.getContext(), R.color.biz_image_checked), PorterDuff.Mode.SRC_ATOP);
			} else {
				view.clearColorFilter();
			}
			return view;
		}

		private Bitmap thumbnail(String path) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			// The shorter side divided by the cell size; a 3000x4000 photo in 360px cells gives
			// 3000 / 360 = 8, so about an eighth of the pixels are decoded. Both Math.max calls
			// keep the value at least 1, even when size is 0.
			options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / Math.max(1, size));
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeFile(path, options);
		}
	}
}
