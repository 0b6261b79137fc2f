/*
 * Resolves the lionMarket/screenshot and lionMarket/video folders under the external storage root.
 * Each request creates any missing level of the path.
 */
package com.garnorio.ccpay.video;

import android.os.Environment;

import java.io.File;

public class StorageDirs {

	/**
	 * Returns the child file whether or not mkdirs succeeded, so the path it returns may not
	 * exist.
	 */
	public final static File ensureDir(File parent, String name) {
		File self = new File(parent, name);
		if (!self.exists()) {
			self.mkdirs();
		}
		return self;
	}

	public final static String getScreenshotDir() {
		File base = Environment.getExternalStorageDirectory();

		File dir = ensureDir(base, "lionMarket");
		dir = ensureDir(dir, "screenshot");

		return dir.getAbsolutePath();
	}

	public final static String getVideoDir() {
		File base = Environment.getExternalStorageDirectory();

		File dir = ensureDir(base, "lionMarket");
		dir = ensureDir(dir, "video");

		return dir.getAbsolutePath();
	}

}
