package com.zentero.qcoinpay.common;

public class Messages {
    private static final String[] MESSAGES = {"Login failed, please log in again", "Mobile payment password"};

    /** The message for an ErrorCode id. */
    public static String getString(int id) {
        return MESSAGES[id];
    }
}
