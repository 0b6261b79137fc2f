/*
 * Formatting helpers for page counts, human-readable file sizes, and file names without an
 * extension.
 */
package com.garnorio.ccpay.util;

import java.util.List;

public class FormatUtils {

    /**
     * 获得页数
     */
    public static int getPageCount(List<?> saveData, int page_num) {
        // Always adds one page. For example, 20 items at 10 per page gives 3, and 0 items gives 1.
        // A page_num of 0 throws ArithmeticException.
        return saveData.size() / page_num + 1;
    }

    /**
     * 计算文件大小
     */
    public static String formatFileSize(long length) {
        String result;
        // For example, 500 gives "500B", 1536 gives "1.5KB", and 3145728 gives "3.0MB". A negative
        // length falls through to the MB branch. The decimal separator follows the default locale.
        if (length >= 0 && length < 1024) {
            result = String.format("%.0fB", (float) length);
        } else if (length >= 1024 && length < 1024 * 1024) {
            result = String.format("%.1f", (float) length / 1024) + "KB";
        } else {
            result = String.format("%.1f", (float) length / (1024 * 1024)) + "MB";
        }
        return result;
    }

    /**
     * 获取去掉扩展名的文件名
     */
    public static String stripExtension(String filename) {
        if (filename == null) {
            return null;
        }

        // Only the last dot counts: "a.tar.gz" becomes "a.tar", and ".profile" becomes "".
        int index = filename.lastIndexOf('.');
        if (index != -1) {
            filename = filename.substring(0, index);
        }
        return filename;
    }
}
