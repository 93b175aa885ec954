/*
 * Loads the system partition's build.prop into a Properties map once, at construction. The input
 * stream stays open until close is called; lookups read only the in-memory map.
 */
package com.nd.conference.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 读取系统的 build.prop，用于识别 ROM（MIUI 等）；用完后调用 close
 */
public class BuildProperties {

    private final Properties properties;
    private final FileInputStream in;

    private BuildProperties() throws IOException {
        properties = new Properties();
        in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
        try {
            properties.load(in);
        } catch (IOException e) {
            // On a load failure the stream is closed before rethrowing, because no instance is
            // returned that could close it.
            close();
            throw e;
        }
    }

    public static BuildProperties newInstance() throws IOException {
        return new BuildProperties();
    }

    public String getProperty(final String name, final String defaultValue) {
        // Returns defaultValue when the key is absent.
        return properties.getProperty(name, defaultValue);
    }

    public void close() {
        try {
            in.close();
        } catch (IOException e) {
            // nothing more to release
        }
    }
}
