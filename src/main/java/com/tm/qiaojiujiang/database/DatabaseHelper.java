/*
 * Shared OrmLite open helper. getHelper creates it on the first call and returns the same instance
 * afterwards, under the class lock. onCreate builds the user table, and onUpgrade drops and
 * rebuilds it, so saved logins are lost whenever the version goes up.
 */
package com.tm.qiaojiujiang.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.tm.qiaojiujiang.database.bean.UserBean;

import java.sql.SQLException;

/**
 * The app's one SQLite database; it holds the saved logins (UserBean). getDao(Class) is inherited.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "qiaojiujiang.db";
    /**
     * Raising this number makes onUpgrade run on databases that already exist.
     */
    private static final int DATABASE_VERSION = 1;

    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized DatabaseHelper getHelper(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's context, so the single
            // instance does not hold a reference to an activity.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, UserBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag tells dropTable to ignore errors, such as the table not existing.
            TableUtils.dropTable(connectionSource, UserBean.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
