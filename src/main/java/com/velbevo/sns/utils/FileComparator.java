/*
 * Orders files by the integer in their name after dropping its last four characters, so "3.png"
 * sorts before "10.png" numerically.
 */
package com.velbevo.sns.utils;

import java.io.File;
import java.util.Comparator;

class FileComparator implements Comparator<File> {

    @Override
    public int compare(File file1, File file2) {
        int A = 0;
        int B = 0;
        try {
            A = Integer.valueOf(file1.getName().substring(0, file1.getName().length() - 4));
            B = Integer.valueOf(file2.getName().substring(0, file2.getName().length() - 4));
        } catch (Exception e) {
            // Any value not yet parsed when parsing fails stays 0.
            e.printStackTrace();
        }
        return A - B;
    }
}
