/*
 * Turns a picked video's Uri into a file system path, which ExtractAudio requires.
 */
package melvinex.videomeseringtone.SplashActivity;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Resolves the file path of a picked video.
 */
public class PathUtils {
    /**
     * A file Uri's path, or a content Uri's MediaStore data column; null when neither gives one.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme())) {
            // Requests only the data column. If the provider lacks that column,
            // getColumnIndexOrThrow throws, but the cursor is still closed.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    // An empty cursor, such as one for an unknown id, falls through to null.
                    if (cursor.moveToFirst()) {
                        return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
