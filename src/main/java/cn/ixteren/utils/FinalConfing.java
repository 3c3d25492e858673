/*
 * Holds shared constants: a mutable default cover image URL and two JPEG file paths under the
 * external storage root, both paths built once when the class loads.
 */
package cn.ixteren.utils;

import android.os.Environment;

import java.io.File;

public  class FinalConfing {

	public static  String defaultCoverUrl = "http://files.example/file/common/campus_default.png";
    public static final String roomCoverPath = Environment.getExternalStorageDirectory() + File.separator + "roomcover"
            + ".jpeg";
    public static final String headPhotoPath = Environment.getExternalStorageDirectory() + File.separator + "head"
            + ".jpeg";

}
