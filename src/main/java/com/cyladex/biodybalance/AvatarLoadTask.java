/*
 * Downloads the signed-in user's avatar image off the UI thread and shows it in the main screen's
 * avatar view. doInBackground opens the session user's avatar URL and decodes the stream into a
 * Bitmap. onPostExecute then runs on the UI thread and sets the image only when a bitmap was
 * produced.
 */
package com.cyladex.biodybalance;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

final class AvatarLoadTask extends AsyncTask<Void,Void,Object> {
	final MainActivity mainActivity;
	
	AvatarLoadTask(MainActivity mainActivity) {
		this.mainActivity = mainActivity; 
	}		
	
	/**
	 * Returns null when the URL is malformed or the connection or read fails.
	 * BitmapFactory.decodeStream can also return null for data it cannot decode.
	 */
	private Bitmap loadAvatarBitmap() {
		Bitmap avatarBitmap;
		URL avatarUrl;
		try {
			avatarUrl = new URL(this.mainActivity.sessionManager.getUser().getAvatarUrl());
			InputStream avatarStream = avatarUrl.openConnection().getInputStream();
			avatarBitmap = BitmapFactory.decodeStream(avatarStream);
			avatarStream.close();
			return avatarBitmap;

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	@Override
	protected final Object doInBackground(Void... args) {
		return loadAvatarBitmap();
	}

	@Override
	protected void onPostExecute(Object obj) {		
		final Bitmap result = (Bitmap) obj;
		
		// A null result leaves whatever image the view already showed.
		if (result != null)	mainActivity.avatarView.setImageBitmap(result);
	}
}
