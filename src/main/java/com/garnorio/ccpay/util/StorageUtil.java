/*
 * Reports free bytes on external storage when it is mounted, otherwise on the internal data
 * partition.
 */
package com.garnorio.ccpay.util;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

public class StorageUtil {

	public static long getAvailableStorage() {
		if (isExternalStorageMounted()) {
			String directory;
			if (Build.VERSION.SDK_INT < 17) {
				directory = Environment.getExternalStorageDirectory().getAbsolutePath();
			} else {
				directory = "/sdcard";
			}
			StatFs stats = new StatFs(directory);
			long blockSize = stats.getBlockSize();
			long availCount = stats.getAvailableBlocks();
			// Both factors are held in long before multiplying, so large volumes do not overflow
			// int. For example, 4096-byte blocks times 1,000,000 free blocks gives 4,096,000,000,
			// above int's maximum of about 2.1 billion.
			long result = blockSize * availCount;
			return result;
		} else {
			return getInternalAvailableSpace();
		}
	}

	public static long getInternalAvailableSpace() {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}

	/**
	 * 判断SD卡是否挂载
	 * 
	 * @return 外部存储是否已挂载
	 */
	public static boolean isExternalStorageMounted() {
		return "mounted".equals(Environment.getExternalStorageState());
	}
	
}
