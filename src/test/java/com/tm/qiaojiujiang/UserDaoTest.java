/*
 * Checks UserDao on the Robolectric app's database. Rows are built from JSON through GsonUtil and
 * inserted a few milliseconds apart, and selectAll must list the newest first. A second insert
 * with an existing id must replace that row's values and move it to the front, not add a row.
 */
package com.tm.qiaojiujiang;

import com.tm.qiaojiujiang.database.bean.UserBean;
import com.tm.qiaojiujiang.database.dao.UserDao;
import com.tm.qiaojiujiang.entity.UserInfo;
import com.tm.qiaojiujiang.tools.http.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The saved logins that LoginActivity lists: newest first, one row per member, a new login updates it. */
@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {

    private static UserBean bean(int id, String mobile, String psw) {
        UserInfo u = GsonUtil.gson().fromJson("{\"id\":" + id + ",\"mobile\":\"" + mobile + "\",\"psw\":\"" + psw + "\"}", UserInfo.class);
        UserBean b = new UserBean();
        b.setData(u);
        return b;
    }

    @Test
    public void newestFirstAndASecondLoginUpdatesTheRow() throws Exception {
        UserDao dao = new UserDao(RuntimeEnvironment.getApplication());
        dao.delete(dao.selectAll()); // the database helper is a singleton: rows of earlier tests may be there
        dao.insert(bean(1, "13800000001", "a"));
        // The pause keeps the two inserts apart in time, so which one is newest is clear.
        Thread.sleep(5);
        dao.insert(bean(2, "13800000002", "b"));
        List<UserBean> all = dao.selectAll();
        assertEquals(2, all.size());
        assertEquals("13800000002", all.get(0).getMobile());

        Thread.sleep(5);
        // Id 1 again with a new password: the count stays 2, and this row becomes the newest.
        dao.insert(bean(1, "13800000001", "changed"));
        all = dao.selectAll();
        assertEquals(2, all.size());
        assertEquals(1, all.get(0).getId());
        assertEquals("changed", all.get(0).getPsw());
    }
}
