/*
 * Turns a file or content uri into a path that can be read on disk. It uses the path the uri gives
 * when there is one, and otherwise copies the stream into the cache folder.
 */
package com.telririx.bklib.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UriUtils {

    /**
     * The file path behind a file: or content: uri; a content uri without a readable file is
     * copied into the cache folder. Null when neither works.
     */
    public static String getFileAbsolutePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!"content".equals(uri.getScheme())) {
            return null;
        }
        // Asks the provider for the DATA column; a missing column, an empty cursor or an
        // unreadable path all fall through to the copy.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (Exception e) {
            // no DATA column: copy below
        }
        // The name comes from the uri's hash in hex, so copying the same uri again overwrites the
        // same cache file.
        File file = new File(context.getCacheDir(), "uri_" + Integer.toHexString(uri.toString().hashCode()));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read stops returning bytes; at end of stream, read gives
            // -1.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Removes a partial copy after any error, including a null stream from
            // openInputStream, so no half-written file remains.
            file.delete();
            return null;
        }
    }
}
