/*
 * Tests each branch of PathUtils.getPath against VideoProvider, a content provider registered
 * under the "media" authority that knows one video id.
 */
package melvinex.videomeseringtone.SplashActivity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PathUtilsTest {
    @Test
    public void resolvesFileAndContentUris() {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(VideoProvider.class, "media");

        // A file Uri returns its path without touching the provider.
        assertEquals("/sdcard/clip.mp4", PathUtils.getPath(context, Uri.parse("file:///sdcard/clip.mp4")));
        // Id 7 gives one row, and its data column becomes the path.
        assertEquals("/storage/clip.mp4", PathUtils.getPath(context, Uri.parse("content://media/external/video/media/7")));
        // Id 8 gives an empty cursor, so moveToFirst fails and the result is null.
        assertNull(PathUtils.getPath(context, Uri.parse("content://media/external/video/media/8")));
        // Any other scheme, such as http, skips both branches.
        assertNull(PathUtils.getPath(context, Uri.parse("http://example.com/clip.mp4")));
    }

    /** The device's media store, holding one video, number 7. */
    public static class VideoProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA});
            if ("7".equals(uri.getLastPathSegment())) {
                cursor.addRow(new Object[]{"/storage/clip.mp4"});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
