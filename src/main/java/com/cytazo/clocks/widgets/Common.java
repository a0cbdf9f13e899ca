/*
 * Holds shared static state for the screens: the city and language for weather lookups, the
 * selected position, and the list of drawable ids being previewed. It also holds helpers that
 * write a bitmap as a JPEG into a folder on external storage. saveImageToSD calls CreateDirectory
 * for the folder and getFilename for the name. It returns the saved file's path, or an empty
 * string when the write did not finish.
 */
package com.cytazo.clocks.widgets;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class Common {
	public static String FOLDERNAME = "ClockWidgetThemes";
	static int update = 0;
	static String city = "India";
	static String lang = "en";
	static int position = 0;
	/**
	 * FullScreenImageAdapter's constructor reads this list once, so replace it before that adapter
	 * is built.
	 */
	static ArrayList<Integer> arPathList = new ArrayList<Integer>();
	public static String MORE_APPS = "https://play.google.com/store/apps/developer?id=Example+Developer";
	public static String AM_KEY = "YOUR_ADMOB_AD_UNIT_ID";

	public static ArrayList<Integer> getArPathList() {
		return arPathList;
	}

	public static void setArPathList(ArrayList<Integer> arPathList) {
		Common.arPathList = arPathList;
	}

	public static String CreateDirectory() {

		File folder = new File(Environment.getExternalStorageDirectory(), Common.FOLDERNAME);
		if (!folder.exists()) {
			folder.mkdirs();

		}
		Log.e("TAG", "Application folder path" + folder.getAbsoluteFile());
		return folder.getAbsoluteFile().toString();
	}

	/**
	 * get just file name from url path
	 * 
	 * @param arpath
	 */
	public static String getFilename(String arpath) {
		// Keeps everything after the last '/'. With no slash, lastIndexOf gives -1 and the start
		// index becomes 0, so "wallpaper.jpg" comes back unchanged.
		String filename = arpath.substring(arpath.lastIndexOf('/') + 1,
				arpath.length());
		Log.e("TAG", "file name from : " + filename);
		return filename;
	}

	/**
	 * Writes bmp as a JPEG at quality 100 into the theme folder under the file name taken from
	 * path.
	 */
	public static String saveImageToSD(Bitmap bmp, String path) {
		String imagepath = "";
		try {
			File mediaStorageDir;
			FileOutputStream fos = null;
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

			mediaStorageDir = new File(CreateDirectory());
			if (!mediaStorageDir.exists()) {
				mediaStorageDir.mkdirs();
			}

			Log.e("TAG", "File name : " + mediaStorageDir.getAbsolutePath()
					+ getFilename(path));
			// Reusing a name overwrites the earlier file, so repeated saves of "wallpaper.jpg" all
			// replace one file.
			File mediaFile = new File(mediaStorageDir, getFilename(path));
			try {
				mediaFile.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			try {
				fos = new FileOutputStream(mediaFile);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}

			try {
				fos.write(bytes.toByteArray());
				fos.close();
			} catch (IOException e1) {
				e1.printStackTrace();
				try {
					fos.close();
				} catch (IOException e2) {
				}
				// The image was not written whole, so no path is returned.
				return imagepath;
			}

			// The path is set only after the bytes were written and the stream was closed.
			imagepath = mediaFile.getPath();
		} catch (NullPointerException e) {
		}
		// If the output stream could not be opened, fos stays null. The write then throws
		// NullPointerException, which the outer catch absorbs, and the empty path is returned.
		return imagepath;
	}

}
