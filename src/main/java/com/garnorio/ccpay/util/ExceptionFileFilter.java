package com.garnorio.ccpay.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * The crash files (".ex") in the handler's folder.
 */
class ExceptionFileFilter implements FilenameFilter {
    final CrashHandler handler;

    ExceptionFileFilter(CrashHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean accept(File dir, String name) {
        // Matches by name only, and case matters: a name ending in ".EX" is left out.
        return name.endsWith(".ex");
    }
}
