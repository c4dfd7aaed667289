/*
 * Keeps only regular files, so subdirectories are dropped. The sort compares whole path names
 * case-sensitively, and the null that listFiles returns for an unreadable directory also yields an
 * empty list.
 */
package com.lanvenor.analytics.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileUtils {

    /** The files directly in dir, by name; empty when dir does not exist. */
    public static List<File> listFiles(String dir) {
        File[] files = new File(dir).listFiles(File::isFile);
        List<File> list = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files);
            list.addAll(Arrays.asList(files));
        }
        return list;
    }
}
