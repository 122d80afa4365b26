package com.tm.qiaojiujiang.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.tm.qiaojiujiang.entity.UserInfo;

/**
 * A saved login. id is the member id (not generated), so saving the same member again updates its
 * row; time is when it was last saved (the login list is newest first).
 */
@DatabaseTable(tableName = "user")
public class UserBean {

    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private String mobile;
    @DatabaseField
    private String psw;
    @DatabaseField
    private String face;
    @DatabaseField
    private String full_name;
    @DatabaseField
    private String real_name;
    @DatabaseField
    private long time;

    public UserBean() {
    }

    public void setData(UserInfo userInfo) {
        id = userInfo.getId();
        mobile = userInfo.getMobile();
        psw = userInfo.getPsw();
        face = userInfo.getFace();
        full_name = userInfo.getFull_name();
        real_name = userInfo.getReal_name();
        time = System.currentTimeMillis();
    }

    public int getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPsw() {
        return psw;
    }

    public String getFace() {
        return face;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getReal_name() {
        return real_name;
    }
}
