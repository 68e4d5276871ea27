/*
 * Builds a form-encoded request body, with fields in the order they are put.
 */
package com.zentero.framework.http;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** A request's form fields, form-encoded as its body. */
public class RequestParams {
    private final StringBuilder body = new StringBuilder();

    public void put(String key, String value) {
        // A separator goes only between pairs: put("qid","1001") then put("a","Y") gives
        // "qid=1001&a=Y", and a repeated key is appended again, not replaced.
        if (body.length() > 0) body.append('&');
        body.append(URLEncoder.encode(key, StandardCharsets.UTF_8)).append('=')
                .append(URLEncoder.encode(value, StandardCharsets.UTF_8));
    }

    @Override
    public String toString() {
        return body.toString();
    }
}
