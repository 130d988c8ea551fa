/*
 * Orders files by last-modified time, oldest first, so sorting a cache listing puts the least
 * recently touched files at the front; for times 100 and 200 it returns -1.
 */
package com.mivaro.mobile.travel.cache2;

import java.io.File;
import java.util.Comparator;

class FileAgeComparator implements Comparator {

    public int compareByAge(File file, File file1) {
        return file.lastModified() > file1.lastModified() ? 1 : file
                .lastModified() == file1.lastModified() ? 0 : -1;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        File file = (File) obj;
        File file1 = (File) obj1;
        return compareByAge(file, file1);
    }
}
