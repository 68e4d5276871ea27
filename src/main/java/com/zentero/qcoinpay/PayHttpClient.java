/*
 * Posts a pay request as LoginSession's user. It adds qid as the last form field, so a body reads
 * like "reset_flag=Y&qid=1001", and sends both cookies in the Cookie header; replies reach handler
 * on the main looper.
 */
package com.zentero.qcoinpay;

import android.content.Context;

import com.zentero.framework.http.RequestManager;
import com.zentero.framework.http.RequestParams;
import com.zentero.qcoinpay.session.LoginSession;

/** Sends the pay server's requests as the logged-in user. */
public class PayHttpClient {
    private final Context mContext;

    public PayHttpClient(Context context) {
        mContext = context;
    }

    public void request(String url, RequestParams params, QcoinBaseResponseHandler handler) {
        params.put("qid", LoginSession.qid);
        RequestManager.post(mContext, url, "Q=" + LoginSession.qCookie + "; T=" + LoginSession.tCookie, params, handler);
    }
}
