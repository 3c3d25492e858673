/*
 * Walks a directory tree depth first and adds the absolute path of each file that passes
 * isLegalFile to legalFilePaths. scanDirectory recurses into readable, non-hidden subfolders and
 * tests plain files, and a starting path that is itself a file is tested directly. Results build
 * up across calls, since the list is created only in the constructor or replaced through
 * setLegalFilePaths.
 */
package cn.ixteren.service.util;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaFileEnumer {

    /**
     * getLegalFilePaths returns this same list object, so callers see later additions.
     */
    private List<String> legalFilePaths;


    public MediaFileEnumer() {
        legalFilePaths = new ArrayList<>();
    }

    private boolean isLegalFile(File file) {
        boolean isLegal = false;
        String fileName = file.getName();
        if (!TextUtils.isEmpty(fileName)) {
            // The extension runs from the last dot and includes it, lowercased, so "Song.MP3"
            // gives ".mp3". A name with no dot is rejected.
            int lastIndex = fileName.lastIndexOf(".");
            if (lastIndex >= 0) {
                String extension = fileName.substring(lastIndex);
                extension = extension.toLowerCase();
                if (!TextUtils.isEmpty(extension)) {
                    if (extension.equals("")) {
                        isLegal = true;
                    }
                }
            }
        }
        return isLegal;
    }

    public List<String> getLegalFilePaths() {
        return legalFilePaths;
    }

    public void setLegalFilePaths(List<String> legalFilePaths) {
        this.legalFilePaths = legalFilePaths;
    }

    public void scanDirectory(String path) {
        if (path == null || "".equals(path)) {
            return;
        }

        File file = new File(path);
        if (file != null && file.isDirectory() && file.exists() && file.canRead() && !file.isHidden()) {
            String[] listDirs = file.list();
            // File.list returns null when the folder cannot be listed, and that case is treated as
            // zero entries.
            int nFileCount = (listDirs != null) ? listDirs.length : 0;
            if (nFileCount > 0) {
                for (int i = 0; i < nFileCount; i++) {

                    if (listDirs[i] == null)
                        continue;

                    File fileChild = new File(file.getAbsolutePath() + File.separator + listDirs[i]);
                    // A hidden or unreadable subfolder fails this test and also fails isFile, so
                    // it is skipped entirely.
                    if (fileChild != null && fileChild.isDirectory() && fileChild.exists() && fileChild.canRead() && !fileChild.isHidden()) {
                        scanDirectory(fileChild.getAbsolutePath());
                    } else if (fileChild != null && fileChild.isFile()) {
                        if (isLegalFile(fileChild)) {
                            legalFilePaths.add(fileChild.getAbsolutePath());
                        }
                    }
                }
            }
        } else if (file != null && file.isFile()) {
            if (isLegalFile(file)) {
                legalFilePaths.add(file.getAbsolutePath());
            }
        }
    }
}
