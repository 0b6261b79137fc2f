/*
 * Loads the system build.prop file from the Android root directory into a Properties table and
 * answers key lookups from it. getInstance reads and parses the file again on every call, caches
 * nothing, and passes any IOException from opening or loading to the caller.
 */
package com.garnorio.ccpay.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class BuildProperties {
    private final Properties properties;

    private BuildProperties() throws IOException {
        properties = new Properties();
        try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
            properties.load(in);
        }
    }


    public static BuildProperties getInstance() throws IOException {
        return new BuildProperties();
    }

    public boolean containsKey(final Object key) {
        return properties.containsKey(key);
    }

    public String getProperty(final String name, final String defaultValue) {
        return properties.getProperty(name, defaultValue);
    }
}
