// Host stand-in: the device's media store, answering the "media" authority (MediaStore) for the
// app's saves to the gallery (MediaStore.Images.Media.insertImage): one row per picture, kept in
// memory, whose file (_data) lies in the Pictures folder of external storage.
package apphost;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds gallery rows in memory; insert numbers each row and sets its _data under Pictures from
 * that number and the display name, and the other calls find a row by the uri's last segment.
 */
public class MediaStoreProvider extends ContentProvider {
	private final List<ContentValues> rows = new ArrayList<>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		ContentValues row = new ContentValues(values);
		long id = rows.size() + 1;
		row.put(BaseColumns._ID, id);
		row.put(MediaStore.MediaColumns.DATA, new File(dir, id + "_" + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)).getPath());
		rows.add(row);
		return ContentUris.withAppendedId(uri, id);
	}

	/** The row the uri names by its id, or null. */
	private ContentValues row(Uri uri) {
		for (ContentValues row : rows) {
			if (String.valueOf(row.getAsLong(BaseColumns._ID)).equals(uri.getLastPathSegment())) return row;
		}
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		ContentValues one = row(uri);
		// Unlike the platform media store, selection and sort order are ignored here, and a uri
		// naming no row lists all rows.
		List<ContentValues> found = one != null ? java.util.Collections.singletonList(one) : rows;
		String[] columns = projection != null ? projection : new String[]{BaseColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME};
		MatrixCursor cursor = new MatrixCursor(columns);
		for (ContentValues row : found) {
			Object[] values = new Object[columns.length];
			for (int i = 0; i < columns.length; i++) values[i] = row.get(columns[i]);
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		ContentValues row = row(uri);
		if (row == null) return 0;
		row.putAll(values);
		return 1;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		ContentValues row = row(uri);
		if (row == null) return 0;
		rows.remove(row);
		new File(row.getAsString(MediaStore.MediaColumns.DATA)).delete();
		return 1;
	}

	@Override
	public String getType(Uri uri) {
		ContentValues row = row(uri);
		return row == null ? null : row.getAsString(MediaStore.MediaColumns.MIME_TYPE);
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		ContentValues row = row(uri);
		if (row == null) throw new FileNotFoundException(String.valueOf(uri));
		return ParcelFileDescriptor.open(new File(row.getAsString(MediaStore.MediaColumns.DATA)), ParcelFileDescriptor.parseMode(mode));
	}
}
