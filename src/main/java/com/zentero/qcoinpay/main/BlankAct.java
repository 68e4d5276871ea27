/*
 * Runs the first, blank screen of the phone-password flow inside a RootActivity. It shows a
 * MainPage, asks the pay service which case applies, and opens the SMS-code page, a web bind page
 * or the native bind page. The if_reset and inner_call intent extras are stored in static fields
 * in onCreate, and every later intent reads them from there, including the one built by the nested
 * callback class. On failure, network error, login error or Back during loading, a result
 * broadcast chosen by the reset flag is sent and RootActivity.finishAll(3) is called.
 */
package com.zentero.qcoinpay.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;

import com.zentero.framework.LogUtil;
import com.zentero.framework.http.RequestManager;
import com.zentero.framework.http.RequestParams;
import com.zentero.framework.login.LoginInfo;
import com.zentero.framework.login.UserConnection;
import com.zentero.framework.util.NoProGuard;
import com.zentero.qcoinpay.ActView;
import com.zentero.qcoinpay.PayHttpClient;
import com.zentero.qcoinpay.QcoinActivity;
import com.zentero.qcoinpay.QcoinBaseResponseHandler;
import com.zentero.qcoinpay.RootActivity;
import com.zentero.qcoinpay.common.ErrorCode;
import com.zentero.qcoinpay.common.Messages;
import com.zentero.qcoinpay.payview.page.MainPage;
import com.zentero.qcoinpay.session.LoginSession;
import com.zentero.qcoinpay.utils.BroadcastSender;
import com.zentero.qcoinpay.utils.ScreenUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BlankAct implements ActView {

    private static final String TAG = "BlankAct";
    RootActivity mContainer;
    MainPage mMainPage;
    /**
     * These are static so that VerifyMailboxCallback, a static nested class with no reference to
     * this instance, can read them. Each onCreate overwrites them.
     */
    static String ifReset;
    static String ifInnerCall;

    public BlankAct(RootActivity activity) {
        mContainer = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This has to run before setContentView below, because Android rejects a window feature
        // requested after content has been added.
        mContainer.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ScreenUtils.initDensity(mContainer);
        ScreenUtils.initScreenSize(mContainer);
        LogUtil.debug(TAG, "Resolution: " + ScreenUtils.getScreenWidth(mContainer) + "*"
                + ScreenUtils.getScreenHeight(mContainer));
        mMainPage = new MainPage(mContainer);
        mContainer.setContentView(mMainPage.view);
        mMainPage.initView();

        ifReset = mContainer.getIntent().getStringExtra("if_reset");
        ifInnerCall = mContainer.getIntent().getStringExtra("inner_call");

        // Only the exact string "Y" counts as a reset. A missing extra (null) or any other value
        // sends reset_flag N.
        if ("Y".equals(ifReset)) {
            checkOnline(true);
        } else {
            checkOnline(false);
        }
    }

    /**
     * Posts reset_flag Y or N and routes on the response's case field. Each outcome hides the
     * loading view, either here or in the goto method it calls. The mail path with a non-empty
     * uc_page is the exception: it hides loading only after the user lookup answers.
     */
    private void checkOnline(final boolean reset) {
        RequestParams params = new RequestParams();
        params.put("reset_flag", reset ? "Y" : "N");
        LogUtil.info(TAG, "checkonline " + (reset ? "Y" : "N"));
        PayHttpClient phc = new PayHttpClient(mContainer);
        phc.request("https://pay-service.example/YaMobi/openPhonePwd", params, new QcoinBaseResponseHandler() {
            @Override
            public void onFailed(String resultCode, String result_data,
                                 String result_msg) {
                mMainPage.hideLoading();
                LogUtil.info(TAG, "onFailed result_code " + resultCode + " result_msg " + result_msg);
                // Result code 1008 sends the broadcast with the extra code 1000 through
                // sendWithCode. Any other failure code sends the plain broadcast.
                if ("1008".equals(resultCode))
                    handleBroadcastByUserException();
                else {
                    handleBroadcast();
                }
                RootActivity.finishAll(3);
            }

            @Override
            public void onSuccessed(JSONObject record) {
                LogUtil.info(TAG, "checkOnline succ record : " + record.toString());
                String _case = null;
                String _mobile = null;
                String ucPage = null;
                // getString throws when case is missing, which leaves _case null so the final else
                // chooses phone binding. In that case the optString calls are skipped and both
                // strings stay null. Otherwise optString yields an empty string for a missing
                // mobile or uc_page.
                try {
                    _case = record.getString("case");
                    _mobile = record.optString("mobile");
                    ucPage = record.optString("uc_page");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // For example, {"case":"mail"} without uc_page reaches gotoBindPhone(loginInfo,
                // ""), which falls back to the native bind page because the page string is empty.
                if ("mobile".equals(_case)) {
                    //跳短验页
                    gotoSendCode(_mobile);
                } else if ("mail".equals(_case)) {
                    //跳邮激活页
                    LoginInfo loginInfo = new LoginInfo();
                    // The cookies and qid are copied from LoginSession's static fields, so those
                    // must already be set when this response arrives.
                    loginInfo.tCookie = LoginSession.tCookie;
                    loginInfo.qCookie = LoginSession.qCookie;
                    loginInfo.qid = LoginSession.qid;
                    gotoBindPhone(loginInfo, ucPage);
                } else {
                    //跳绑手机页面
                    gotoBindPhone();
                }
            }

            @Override
            public void onNetWorkError(int error, String content) {
                mMainPage.hideLoading();
                LogUtil.info(TAG, "onNetWorkError errorCode " + error + " errorMsg " + content);
                handleBroadcast();
                RootActivity.finishAll(3);
            }

        });
    }

    /**
     * Reset flows report 600 and all other flows report 500. Each sends extra code 1000, plus
     * whether inner_call was exactly "Y".
     */
    public void handleBroadcastByUserException() {
        if ("Y".equals(ifReset))
            BroadcastSender.sendWithCode(mContainer, "SET", 600, 1000, "Y".equals(ifInnerCall));
        else
            BroadcastSender.sendWithCode(mContainer, "SET", 500, 1000, "Y".equals(ifInnerCall));
    }

    /**
     * Same codes as handleBroadcastByUserException, but without the extra code.
     */
    final void handleBroadcast() {
        if ("Y".equals(ifReset))
            BroadcastSender.send(mContainer, "SET", 600, "Y".equals(ifInnerCall));
        else
            BroadcastSender.send(mContainer, "SET", 500, "Y".equals(ifInnerCall));
    }

    /**
     * Without a uc_page this falls back to the native bind page. Otherwise it requests an rd value
     * for the login and opens a WapAct on the URL built from uc_page and rd.
     */
    final void gotoBindPhone(final LoginInfo loginInfo, final String ucPageStr) {
        if (TextUtils.isEmpty(ucPageStr)) {
            gotoBindPhone();
        } else {
            //在该接口中，需要携带uc_page
            final UserConnection userConnection = new UserConnection(mContainer);
            userConnection.requestForUserRD(loginInfo, new UserConnection.LoginCallBack() {
                @Override
                public void onError(final int errorCode, final String msg) {
                    mMainPage.hideLoading();
                    if (TextUtils.isEmpty(msg)) {
                        Messages.getString(ErrorCode.user_login_error);
                    }
                    handleBroadcast();
                    RootActivity.finishAll(3);
                }

                @Override
                public void onSucess(LoginInfo info) {
                    mMainPage.hideLoading();
                    LogUtil.warn(TAG, "CenApplication.getUserInfo().sRD received: " + !TextUtils.isEmpty(info.rd));
                    // The WapAct receives the same inner_call and if_reset values, so the flow
                    // keeps the reset choice after the web page.
                    Intent intent = QcoinActivity.createIntent(mContainer, WapAct.class);
                    intent.putExtra("inner_call", ifInnerCall);
                    intent.putExtra("if_reset", ifReset);
                    String title = Messages.getString(ErrorCode.mobile_pwd);
                    String url = userConnection.getWapLoginJumpUrl(ucPageStr, info.rd);
                    intent = WapAct.getIntent(intent, title, url, VerifyMailboxCallback.class, "Client");
                    mContainer.startActivity(intent);
                }
            });
        }
    }

    /**
     * Passed by class to WapAct.getIntent. When bindMobileSuccess is called, it moves the flow on
     * to the password-setting page.
     */
    public static class VerifyMailboxCallback extends WapAct.JavaScriptCallback implements NoProGuard {

        public VerifyMailboxCallback(Activity activity) {
            super(activity);
        }

        //绑手机回调
        public void bindMobileSuccess() {
            LogUtil.debug(TAG, "get method bindMobileSuccess()");
            // The page start is posted to getHandler() rather than run directly, so it happens on
            // that handler's thread instead of the calling thread.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    gotoSetMobilePwd();
                }
            });
        }

        /**
         * Opens MimaSetAct inside QcoinActivity through the pagetype extra, carrying the static
         * reset and inner-call values.
         */
        protected void gotoSetMobilePwd() {
            final Intent intent = new Intent(getActivity(), QcoinActivity.class);
            intent.putExtra("pagetype", MimaSetAct.class.getName());
            intent.putExtra("if_reset", ifReset);
            intent.putExtra("inner_call", ifInnerCall);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Hides loading first, then opens BindMobileAct through pagetype. The static flags are
     * forwarded so the next page sees the same values.
     */
    final void gotoBindPhone() {
        mMainPage.hideLoading();
        Intent intent = new Intent(mContainer, QcoinActivity.class);
        intent.putExtra("pagetype", BindMobileAct.class.getName());
        intent.putExtra("if_reset", ifReset);
        intent.putExtra("inner_call", ifInnerCall);
        mContainer.startActivity(intent);
    }


    /**
     * phoneNum comes from the response's mobile field and is empty when that field is absent.
     */
    final void gotoSendCode(String phoneNum) {
        mMainPage.hideLoading();
        Intent intent = new Intent(mContainer, QcoinActivity.class);
        intent.putExtra("pagetype", BindMobileSmsAct.class.getName());
        intent.putExtra("phone_num", phoneNum);
        intent.putExtra("if_reset", ifReset);
        intent.putExtra("inner_call", ifInnerCall);
        mContainer.startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a Back press is handled. Key repeats fail the check and return
        // false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (mMainPage != null && mMainPage.isLoading()) {
                mMainPage.hideLoading();
                // Pending requests for mContainer are cancelled before the broadcast is sent and
                // the flow is finished.
                RequestManager.cancelRequests(mContainer);
                handleBroadcast();
                RootActivity.finishAll(3);
            }
            // Back is consumed on its first event even when nothing is loading, so it does nothing
            // on this screen then.
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }
}
