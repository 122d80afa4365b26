/*
 * Wraps an ORMLite Dao keyed by Integer so that subclasses get basic create, update, delete and
 * query calls for one entity type. A subclass must call initDao with its entity class before any
 * other method, because dao stays null until then. Every operation catches its SQL error and
 * prints or logs it instead of throwing, and the query methods then return null, so callers must
 * check for null.
 */
package com.tm.qiaojiujiang.database.dao;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.tm.qiaojiujiang.database.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public abstract class BaseDao<T> {

    /**
     * Package-private so that subclasses in this package, such as UserDao, can build their own
     * queries on it.
     */
    Dao<T, Integer> dao;
    private Context context;


    public BaseDao(Context context) {
        this.context = context;
    }


    public void initDao(Class cls) {
        // The null check keeps the first Dao, so a later call with another class has no effect.
        if (dao == null) {
            try {
                // If getDao throws, dao stays null and every later call on it fails.
                dao = DatabaseHelper.getHelper(context).getDao(cls);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 增加
     */
    public void insert(T t) {
        try {
            dao.create(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新
     */
    public void update(T t) {
        try {
            dao.update(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除多个
     */
    public void delete(List<T> data) {
        try {
            dao.delete(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * 删除
     */
    public void delete(T t) {
        try {
            dao.delete(t);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<T> selectAll() {
        List<T> data = null;
        try {
            data = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // This is null, not an empty list, when the query fails.
        return data;

    }

    public T selectById(int id) {
        T t = null;
        try {
            // This is null both when no row has this id and when the query fails.
            t = dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 按K-V
     */
    public List<T> selectByKV(Map<String, Object> keyValues) {
        List<T> data = null;
        try {
            // Only rows whose columns equal every given value are returned, so several entries
            // narrow the match.
            data = dao.queryForFieldValues(keyValues);

        } catch (SQLException e) {
            // Unlike the other methods, this one reports the error through Log.e under the tag
            // "BaseDao".
            Log.e("BaseDao", e.toString());
        }
        return data;
    }


}
