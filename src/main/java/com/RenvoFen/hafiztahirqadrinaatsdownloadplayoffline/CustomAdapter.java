/*
 * Binds list rows for the list screens. getView inflates a row only when none is recycled, then
 * sets the title and the icon resource. It tags the icon with the item's image url and, when that
 * url is not empty, starts an ImageTask that fetches and decodes the image off the main thread.
 * The tag lets a late result be dropped when the row now shows another item.
 */
package com.RenvoFen.hafiztahirqadrinaatsdownloadplayoffline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * Shows each SingleItem's title and icon in the row layout, or its image when it has one.
 */
public class CustomAdapter extends ArrayAdapter<SingleItem> {

	int rowLayout;

	public CustomAdapter(Context context, int rowLayout, List<SingleItem> items) {
		super(context, rowLayout, items);
		this.rowLayout = rowLayout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
		SingleItem item = getItem(position);
		((TextView) convertView.findViewById(R.id.title)).setText(item.title);
		ImageView icon = convertView.findViewById(R.id.icon);
		icon.setImageResource(item.icon);
		// The tag is set even when the url is empty, so a recycled row's old url is replaced and
		// any pending task for that url no longer matches.
		icon.setTag(item.image);
		// image must not be null here; "" skips the fetch and leaves the resource icon.
		if (!item.image.isEmpty())
			new ImageTask(icon, item.image).execute();
		return convertView;
	}

	// Loads a row's image off the main thread; a row reused for another item keeps its own.
	private static class ImageTask extends AsyncTask<Void, Void, Bitmap> {
		ImageView view;
		String url;

		ImageTask(ImageView view, String url) {
			this.view = view;
			this.url = url;
		}

		protected Bitmap doInBackground(Void... params) {
			try (InputStream in = new URL(url).openStream()) {
				return BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// A failed fetch or an undecodable stream gives null and keeps the resource icon.
			if (bitmap != null && url.equals(view.getTag()))
				view.setImageBitmap(bitmap);
		}
	}
}
