/*
 * Lists the app's background drawables in a grid and opens ImagePreview for the tapped one. The
 * resource ids are copied into a list that the adapter serves and that is published through
 * Common, and the tapped index goes into Common.position, so the preview finds both there.
 */
package com.cytazo.clocks.widgets;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows the app's background images; a tap opens the preview at that image.
 */
public class GalleryList extends Activity {

	GridView gallery;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gallerylist);

		TypedArray backgrounds = getResources().obtainTypedArray(R.array.backgrounds);
		final ArrayList<Integer> arPathList = new ArrayList<Integer>();
		for (int i = 0; i < backgrounds.length(); i++) {
			// An array entry that is not a resource gives id 0.
			arPathList.add(backgrounds.getResourceId(i, 0));
		}
		// The ids are copied out first, because the array must not be read after recycle.
		backgrounds.recycle();
		Common.setArPathList(arPathList);

		gallery = (GridView) findViewById(R.id.gallery);
		gallery.setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				return arPathList.size();
			}

			@Override
			public Object getItem(int position) {
				return arPathList.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses a recycled cell when the grid offers one; only new cells get the crop
				// scaling and the fixed height of 400 px across the full column width.
				ImageView image = (ImageView) convertView;
				if (image == null) {
					image = new ImageView(GalleryList.this);
					image.setScaleType(ImageView.ScaleType.CENTER_CROP);
					image.setLayoutParams(new AbsListView.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, 400));
				}
				image.setImageResource(arPathList.get(position));
				return image;
			}
		});
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Must be set before the start, because the intent carries no extras and the
				// preview has only Common to go by.
				Common.position = position;
				startActivity(new Intent(GalleryList.this, ImagePreview.class));
			}
		});
	}
}
