package com.zentero.qcoinpay.common;

/** Ids of the messages that Messages holds. */
public class ErrorCode {
    public static final int user_login_error = 0;
    public static final int mobile_pwd = 1;
}
