/*
 * Wraps an OmanCitiesDb helper, which is created when the repository is constructed.
 */
package com.bravonia.alrbea.database;

import android.database.sqlite.SQLiteDatabase;

public class OmanCitiesRepo {



    private OmanCitiesDb dbHelper;

    private SQLiteDatabase database;



    public OmanCitiesRepo() {
        dbHelper = new OmanCitiesDb();
    }


}
