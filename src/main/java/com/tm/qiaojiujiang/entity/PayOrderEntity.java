/*
 * Payment order from the server. A caller reads pay_type to pick between the plain sign string and
 * the nested WeChat fields.
 */
package com.tm.qiaojiujiang.entity;

/**
 * pay_type 1 = Alipay (sign is the order string), 2 = WeChat (wx_sign).
 */
public class PayOrderEntity {

    private int pay_type;
    private String sign;
    private WxSignEntity wx_sign;

    public int getPay_type() {
        return pay_type;
    }

    public String getSign() {
        return sign;
    }

    public WxSignEntity getWx_sign() {
        return wx_sign;
    }

    /**
     * Fields for a WeChat payment request; timestamp is kept as a string, not a number.
     */
    public static class WxSignEntity {
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        /**
         * Belongs to the WeChat request and is separate from the outer sign.
         */
        private String sign;

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
