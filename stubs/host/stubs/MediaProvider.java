// Stand-in for the device's media index (MediaStore), which Robolectric lacks. Register it with
// Robolectric.setupContentProvider(MediaProvider.class, "media"). It keeps image and video rows in
// SQLite and answers the images and video collection URIs and their single-item URIs
// (.../media/<id>); openFile opens an item's _data file for reading.
package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class MediaProvider extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // The database is in memory, so rows last only as long as this provider instance.
        db = SQLiteDatabase.create(null);
        for (String table : new String[]{"images", "video"}) {
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                    + " bucket_id TEXT, bucket_display_name TEXT, datetaken INTEGER, _display_name TEXT,"
                    + " _size INTEGER, duration INTEGER, date_added INTEGER)");
        }
        return true;
    }

    /** "images" or "video" for content://media/external/{images,video}/media[/id], else null. */
    private static String table(Uri uri) {
        List<String> s = uri.getPathSegments();
        boolean media = s.size() >= 3 && s.size() <= 4 && "media".equals(s.get(2));
        return media && ("images".equals(s.get(1)) || "video".equals(s.get(1))) ? s.get(1) : null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String table = table(uri);
        if (table == null) {
            return null;
        }
        if (uri.getPathSegments().size() == 4) {
            selection = "_id = ?" + (selection == null ? "" : " AND (" + selection + ")");
            String[] all = new String[1 + (args == null ? 0 : args.length)];
            all[0] = uri.getLastPathSegment();
            if (args != null) {
                System.arraycopy(args, 0, all, 1, args.length);
            }
            args = all;
        }
        return db.query(table, projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        // Always null in this stub, unlike the real media provider, which gives a MIME type for
        // its collection and item URIs.
        return null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Cursor c = query(uri, new String[]{"_data"}, null, null, null);
        if (c == null || !c.moveToFirst()) {
            throw new FileNotFoundException(uri.toString());
        }
        String path = c.getString(0);
        c.close();
        // The mode argument is ignored and the file is always opened read-only, whereas the real
        // provider also accepts write modes.
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
    }
}
