/*
 * Runs two login steps against the pay server. requestForUserRD posts qid with the cookies and
 * stores the returned rd. getWapLoginJumpUrl then builds the page address that uses that rd.
 */
package com.zentero.framework.login;

import android.content.Context;

import com.zentero.framework.http.RequestManager;
import com.zentero.framework.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class UserConnection {
    private final Context mContext;

    public interface LoginCallBack {
        void onError(int errorCode, String msg);

        void onSucess(LoginInfo info);
    }

    public UserConnection(Context context) {
        mContext = context;
    }

    /** Asks the server for an rd, a one-time login token, and hands back info with rd filled in. */
    public void requestForUserRD(final LoginInfo info, final LoginCallBack callBack) {
        RequestParams params = new RequestParams();
        params.put("qid", info.qid);
        // Both cookies go in one Cookie header, "Q=<qCookie>; T=<tCookie>". The request is tied to
        // mContext, so cancelRequests(mContext) drops its reply.
        RequestManager.post(mContext, RequestManager.HOST + "/user/rd", "Q=" + info.qCookie + "; T=" + info.tCookie,
                params, (status, body) -> {
                    try {
                        JSONObject json = new JSONObject(body);
                        if ("0".equals(json.getString("result_code"))) {
                            info.rd = json.getJSONObject("result_data").getString("rd");
                            callBack.onSucess(info);
                        } else {
                            // The reported code is result_code read as an int when it parses, and
                            // the HTTP status otherwise.
                            callBack.onError(json.optInt("result_code", status), json.optString("result_msg"));
                        }
                    } catch (JSONException e) {
                        // A body that is not this JSON, such as the error text sent with status
                        // -1, is passed on raw.
                        callBack.onError(status, body);
                    }
                });
    }

    /** The web page that logs in with rd, then goes on to ucPage. */
    public String getWapLoginJumpUrl(String ucPage, String rd) {
        return RequestManager.url(RequestManager.HOST + "/user/wapLogin?rd=" + URLEncoder.encode(rd, StandardCharsets.UTF_8)
                + "&uc_page=" + URLEncoder.encode(ucPage, StandardCharsets.UTF_8));
    }
}
