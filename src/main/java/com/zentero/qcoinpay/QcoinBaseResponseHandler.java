package com.zentero.qcoinpay;

import com.zentero.framework.http.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;

/** Turns the pay server's {"result_code", "result_msg", "result_data"} reply into one callback. */
public abstract class QcoinBaseResponseHandler implements RequestManager.Callback {
    public abstract void onSuccessed(JSONObject record);

    public abstract void onFailed(String resultCode, String result_data, String result_msg);

    public abstract void onNetWorkError(int error, String content);

    @Override
    public void onResponse(int status, String body) {
        if (status == 200) try {
            JSONObject json = new JSONObject(body);
            String code = json.getString("result_code");
            if ("0".equals(code)) onSuccessed(json.getJSONObject("result_data"));
            else onFailed(code, json.optString("result_data"), json.optString("result_msg"));
            return;
        } catch (JSONException e) {
            // not the server's reply: reported below as a network error
        }
        onNetWorkError(status, body);
    }
}
