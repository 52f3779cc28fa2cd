/*
 * Wraps a prebuilt SQLite database shipped in the app's assets. The constructor copies the asset
 * into the databases directory when the file is missing. It also forces one fresh copy whenever
 * the "version" preference is not 3. SQLiteOpenHelper then opens that copy; onCreate and onUpgrade
 * are empty, so the schema comes entirely from the asset. Queries read categories and saved
 * stories by column position, and deleteStory removes a saved story by id; callers in this package
 * construct a new instance for each use.
 */
package app.scrape;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.quatelio.comiccolor.model.CommonModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class StoryDatabase extends SQLiteOpenHelper {
    public static final String logTag = StoryDatabase.class.getSimpleName();

    public final String databasePath;
    public final Context context;
    public final String assetName;
    public String tableCategory = "category";
    public String columnId = "id";
    public String columnName = "name";
    public String columnType = "type";
    public String columnUrl = "url";
    public String tableSavedStory = "saved_story";
    public String columnThumbnail = "thumbnail";
    public String columnDescription = "description";

    public StoryDatabase(Context context, String databaseName, String assetName) throws IOException {

        // The helper version 3 matches the value compared against the "version" preference below;
        // both have to change together to force a fresh copy.
        super(context, databaseName, null, 3);
        this.context = context;
        this.assetName = assetName;
        databasePath = context.getDatabasePath(databaseName).getPath();
        Log.d(logTag, "checkExists()");

        SharedPreferences prefs = this.context.getSharedPreferences("ComicStory", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        // The default of -1 makes the first run take this branch; when no file exists yet, delete
        // returns false and only the log line differs.
        int version = prefs.getInt("version", -1);
        if (version != 3) {
            prefsEditor.putInt("version", 3);
            // The new version is committed before the delete, so a delete that fails is not
            // retried on later starts.
            prefsEditor.commit();
            // This deletes the file named "db.db" whatever databaseName was passed; the callers
            // shown all pass "db.db", so it is the same file checked next.
            File dbFile = this.context.getDatabasePath("db.db");
            boolean deleteOk = dbFile.delete();
            if (!deleteOk) {
                Log.d(logTag, "Unable to update database");
            } else {
                Log.d(logTag, "dbFile delete");
            }
        }
        // copy the bundled database out of the assets on first use
        File dbFile = new File(databasePath);
        if (!dbFile.exists()) {
            Log.d(logTag, "creating database..");
            // The databases directory may not exist before the first open, so it is created before
            // the stream is opened.
            dbFile.getParentFile().mkdirs();
            InputStream input = this.context.getAssets().open(this.assetName);
            OutputStream output = new FileOutputStream(dbFile);
            // The asset is copied in chunks of up to 1024 bytes, writing only the count each read
            // returned.
            byte[] buffer = new byte[1024];
            int length;
            try {
                while ((length = input.read(buffer)) != -1) {
                    output.write(buffer, 0, length);
                }
            } catch (IOException e) {
                // A half-written copy would be kept as is on later starts, so it goes.
                input.close();
                output.close();
                dbFile.delete();
                throw e;
            }
            input.close();
            output.close();
            Log.d(logTag, this.assetName + " has been copied to " + dbFile.getAbsolutePath());
        } else {
            Log.d(logTag, "dont init database");
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    public List<CommonModel> getAllCategories() {
        List<CommonModel> commonModelList = new ArrayList<CommonModel>();
        // Select All Query
        String selectQuery = "SELECT * FROM " + tableCategory + " ORDER BY name ASC";
        Log.d(logTag, "allCategory:" + selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                CommonModel commonModel = new CommonModel();
                // Columns are read by position as id, name, url, type; id and type are stored as
                // text and parsed, so a non-numeric value throws NumberFormatException.
                commonModel.id = Integer.parseInt(cursor.getString(0));
                commonModel.name = cursor.getString(1);
                commonModel.url = cursor.getString(2);
                commonModel.type = Integer.parseInt(cursor.getString(3));
                // adding to list
                commonModelList.add(commonModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // the "Home" category is moved to the front
        CommonModel homeCategory = null;
        // Only the first exact, case-sensitive "Home" is moved; for [Action, Home, Romance] the
        // result is [Home, Action, Romance], and a row with a null name throws here.
        for (int i = 0; i < commonModelList.size(); i++) {
            if (commonModelList.get(i).name.equals("Home")) {
                homeCategory = commonModelList.get(i);
                commonModelList.remove(i);
                break;
            }
        }

        if (homeCategory != null) {
            commonModelList.add(0, homeCategory);
        }
        return commonModelList;
    }

    public List<CommonModel> getSavedStories() {
        List<CommonModel> commonModelList = new ArrayList<CommonModel>();
        // Select All Query
        String selectQuery = "SELECT * FROM " + this.tableSavedStory + " ORDER BY " + this.columnId + " DESC";
        Log.d(logTag, "allSavedStory:" + selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                CommonModel commonModel = new CommonModel();
                // Saved-story columns are read by position as id, name, url, thumbnail, type,
                // description; a table with a different column order would fill the wrong fields.
                commonModel.id = Integer.parseInt(cursor.getString(0));
                commonModel.name = cursor.getString(1);
                commonModel.url = cursor.getString(2);
                commonModel.thumbnail = cursor.getString(3);
                commonModel.type = Integer.parseInt(cursor.getString(4));
                commonModel.description = cursor.getString(5);

                commonModelList.add(commonModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return commonModelList;
    }

    public void deleteStory(CommonModel commonModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(this.tableSavedStory, this.columnId + " = ?",
                new String[]{String.valueOf(commonModel.id)});
        // The helper's database is closed here; the next getWritableDatabase call reopens it.
        db.close();
    }

}
