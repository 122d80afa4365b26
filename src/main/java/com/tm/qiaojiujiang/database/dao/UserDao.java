/*
 * Specializes BaseDao for UserBean. The constructor binds the Dao to UserBean, insert becomes an
 * update when a row with the same id already exists, and selectAll returns the users ordered by
 * the time column, newest first.
 */
package com.tm.qiaojiujiang.database.dao;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.tm.qiaojiujiang.database.bean.UserBean;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserDao extends BaseDao<UserBean> {

    public UserDao(Context context) throws java.sql.SQLException {
        super(context);
        initDao(UserBean.class);
    }

    @Override
    public void insert(UserBean userBean) {
        Map<String, Object> keyValues = new HashMap<String, Object>();
        // The id is passed as a string value for the "id" column lookup.
        keyValues.put("id", userBean.getId() + "");
        List<UserBean> data = selectByKV(keyValues);
        // A null result, which means the lookup failed, is treated like no match, so the bean is
        // then inserted as new.
        if (data != null && data.size() != 0) {
            update(userBean);
        } else {
            super.insert(userBean);
        }
    }

    @Override
    public List<UserBean> selectAll() {
        QueryBuilder<UserBean, Integer> queryBuilder = dao.queryBuilder();
        List<UserBean> data = null;
        try {
            // Passing false sorts by time in descending order.
            queryBuilder.orderBy("time", false);
            data = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // This is null if building or running the query failed.
        return data;

    }
}
