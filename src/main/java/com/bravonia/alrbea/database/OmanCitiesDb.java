/*
 * Gives access to a prebuilt SQLite file of Oman cities that ships as an asset named oman.db. init
 * copies that asset into the app's databases folder once, only when the file is missing.
 * getAllCities reads every row of the cities table into OmanCity objects, and its overload keeps
 * those whose names contain a query string. onCreate and onUpgrade are empty, so the helper never
 * builds a schema and depends on the copied file. Every path reads AppController.baseContext,
 * which must be set before any call.
 */
package com.bravonia.alrbea.database;

import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bravonia.alrbea.AppController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class OmanCitiesDb extends SQLiteOpenHelper {

    // Variables de clase:
    private SQLiteDatabase dataBase;
    // Constantes
    private static final String DATABASE_NAME = "oman.db";
    /**
     * Because onUpgrade is empty, raising this version does not recopy or change the stored file.
     */
    private static final int DATABASE_VERSION = 4;

    /**
     * Added to the app's data directory, this gives the same file that GetDBFile points to.
     */
    public static final String DB_SUB_PATH = "/databases/" + DATABASE_NAME;

    private String APP_DATA_PATH = "";

    // Constructor que necesita por defecto:
    public OmanCitiesDb() {

        // Necesita el contexto de la aplicación para llamar al helper.
        super(AppController.baseContext, DATABASE_NAME, null, DATABASE_VERSION);

        APP_DATA_PATH = AppController.baseContext.getApplicationInfo().dataDir;
    }

    /**
     * Opens the copied file directly in read-write mode and keeps the handle in dataBase, separate
     * from the helper's own connection; close releases it.
     */
    public boolean openDataBase() throws SQLException {

        dataBase = SQLiteDatabase.openDatabase(APP_DATA_PATH + DB_SUB_PATH, null,
                SQLiteDatabase.OPEN_READWRITE);

        if (dataBase != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public synchronized void close() {
        // Both the direct handle and the helper's connection are released, so one close call
        // covers both.
        if (dataBase != null)
            dataBase.close();

        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {

    }
    
    /**
     * The path is built again from the context on each call rather than taken from the instance
     * field.
     */
    public static File GetDBFolder() {
        String APP_DATA_PATH = AppController.baseContext.getApplicationInfo().dataDir;
        return new File(APP_DATA_PATH + "/databases");
    }
    
    public static File GetDBFile() {
        return new File(GetDBFolder(), DATABASE_NAME);
    }
    
    /**
     * Replaces any existing file with the asset copy. mkdir creates only the last folder level.
     * Errors are printed, not rethrown, so callers cannot tell the copy failed; a partial copy is
     * deleted, so the next init copies again.
     */
    public static void CopyDBFromAssets() {
        File db = GetDBFile();
        // The old file is removed first so the copy below starts from an empty file.
        if(db.exists()) db.delete();
        GetDBFolder().mkdir();
        AssetManager assetManager = AppController.baseContext.getAssets();
        try {
            final InputStream is = assetManager.open(DATABASE_NAME);
            final OutputStream os = new FileOutputStream(GetDBFile());
            int readedBytes;
            byte[] buffer = new byte[1024];
            // The asset is copied in 1024-byte chunks until read returns -1 at the end of the
            // stream.
            while ((readedBytes = is.read(buffer)) > 0) {
                os.write(buffer, 0, readedBytes);
            }
            os.flush();
            os.close();
            is.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            GetDBFile().delete();
        }
    }
    
    /**
     * The copy happens only when no file exists, so a newer asset never replaces a copy that is
     * already there.
     */
    public static void init() {
        File dbFile = GetDBFile();
        if(dbFile.exists()) return;
        CopyDBFromAssets();
    }
    
    
    public static List<OmanCity> getAllCities(){
        List<OmanCity> cities = new ArrayList<>();
        // The direct handle is opened and closed at once; the query below goes through
        // getReadableDatabase, and try-with-resources closes the helper at the end.
        try (OmanCitiesDb db = new OmanCitiesDb()) {
            db.openDataBase();
            db.close();
            SQLiteDatabase mainDb = db.getReadableDatabase();
            Cursor c = mainDb.rawQuery("SELECT * FROM cities" , null);
            if (c.moveToFirst()) {
                do {
                    OmanCity city  = new OmanCity();
                    // Columns 1 to 6 fill city, cityname, lat1, lat2, long1 and long2 in that
                    // order; column 0 is not read.
                    city.setCity(c.getString(1));
                    city.setCityname(c.getString(2));
                    city.setLat1(c.getDouble( 3));
                    city.setLat2(c.getDouble( 4));
                    city.setLong1(c.getDouble( 5));
                    city.setLong2(c.getDouble( 6));
                    cities.add(city);
                } while (c.moveToNext());
            }
            c.close();
        }catch (Exception e) {
            // On any error the trace is printed and the rows read so far are returned, which can
            // be an empty list.
            e.printStackTrace();
        }
        return cities;
    }

    /**
     * Loads the whole table on every call and keeps the cities whose cityname or city contains
     * query, case-sensitively; an empty query keeps every city, and a null query throws
     * NullPointerException.
     */
    public static List<OmanCity> getAllCities(String query){
        List<OmanCity> cities = new ArrayList<>();
        List<OmanCity> allCities = OmanCitiesDb.getAllCities();
        for (OmanCity city : allCities){
            if (city.getCityname().contains(query) || city.getCity().contains(query)){
                cities.add(city);
            }
        }
        return cities;
    }

}
