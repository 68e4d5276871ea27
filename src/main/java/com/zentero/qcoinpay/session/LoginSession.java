package com.zentero.qcoinpay.session;

/** The logged-in user, set by the SDK's caller before it opens a page. */
public class LoginSession {
    public static String qid;
    public static String qCookie;
    public static String tCookie;
}
