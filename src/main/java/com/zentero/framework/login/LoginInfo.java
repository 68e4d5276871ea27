/*
 * Login state: qid and both cookies go in, and requestForUserRD fills rd.
 */
package com.zentero.framework.login;

public class LoginInfo {
    public String qid;
    public String qCookie;
    public String tCookie;
    public String rd;
}
