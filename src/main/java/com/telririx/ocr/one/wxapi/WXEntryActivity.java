package com.telririx.ocr.one.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telririx.bklib.utils.UserContact;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The WeChat app answers a sign-in request here (the SDK's fixed place): the code, or the error,
 * goes into UserContact for the login screen to pick up when it resumes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Must equal the ID the sign-in request was made with. AccountTest builds the response URI
     * from this constant.
     */
    public static final String APP_ID = "YOUR_WX_APP_ID";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // true asks the SDK to check the calling app's signature.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        // handleIntent returns false for an intent the SDK cannot read. No callback will follow,
        // so the screen closes here.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest response.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not handled; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Set for every response, so the login screen can tell a cancel from a success.
        UserContact.wxErrCode = resp.errCode;
        // Only a successful SendAuth response carries a code. Other response types are not cast.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
            UserContact.wxCode = ((SendAuth.Resp) resp).code;
        }
        // Closes on every path so the screen never stays visible.
        finish();
    }
}
