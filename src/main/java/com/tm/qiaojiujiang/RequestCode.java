/*
 * Groups int codes for activity results and permission requests in two nested interfaces, whose
 * fields are implicitly public static final.
 */
package com.tm.qiaojiujiang;

public class RequestCode {


    public interface Activity {

        int SelectImage = 101;
         int SelectImageCamera = 102;
         int SelectImageCameraCompress = 103;
         int SelectImageCompress = 104;
         int SetName = 105;
         int SelectAddress = 106;
         int PaySuccess = 107;
         int Refund = 108;
         int Evaluate = 109;
        int Complaint = 200;
        int SelectServiceInformation = 201;
        int MasterConfirm = 202;
        int choosePhone = 203;
        int ordermarkup = 204;
        int appraise = 206;
        int coupon = 207;
        int robbing = 208;

    }


    /**
     * Values 201–204 also appear in Activity, so codes are distinct only within one group's
     * callback.
     */
    public interface Permission {
        int updateApk = 201;
        int call = 202;
        int gps = 203;
        int READ_CONTACTS = 204;
        int INSTALL_PACKAGES = 205;
    }
}
