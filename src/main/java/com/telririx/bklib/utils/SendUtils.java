/*
 * Shares a single file with other apps through a chooser.
 */
package com.telririx.bklib.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;

public class SendUtils {

    /**
     * Offers one file to the apps that can receive it, through the app's FileProvider.
     */
    public static void shareMultiSingle(File file, Activity activity) {
        // The authority must match a FileProvider the app declares, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, "com.telririx.ocr.one.file.provider", file);
        String name = file.getName();
        // The MIME type comes from the text after the last dot, lowercased, so report.XLSX gives
        // xlsx. With no dot, lastIndexOf gives -1 and the whole name is looked up.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type == null ? "*/*" : type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this grant, the receiving app cannot open the content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, name));
    }
}
