package com.garnorio.ccpay.util;

import java.util.List;

/**
 * Paging of lists.
 */
public class PageUtils {

    /**
     * The 1-based page that follows the items loaded so far.
     */
    public static int getPage(List<?> items, int pageSize) {
        // pageSize must not be 0. With 20 items and 10 per page the next page is 3; null or empty
        // gives 1.
        return (items == null ? 0 : items.size()) / pageSize + 1;
    }
}
