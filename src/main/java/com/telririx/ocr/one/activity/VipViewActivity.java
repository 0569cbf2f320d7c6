/*
 * Hosts a local HTML page in a WebView that shows VIP plans and a coupon, and turns the page's
 * requests into server calls that end on a payment page. Data goes to the page through exec, which
 * holds VIPHandle script calls until the page has finished loading. Requests come back through
 * executeCallback, which the page reaches under the name registered in setWebViewParams. Each
 * server reply enters onSuccess, is tagged by its body type and is passed to the main-looper
 * handler, which stores it and starts the next step. A purchase runs createOrder, then goPay, then
 * the OrderLink branch that opens VipWebViewActivity, while plan, user and coupon data are read
 * from and cached in UserContact's static fields.
 */
package com.telririx.ocr.one.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.motion.utils.Oscillator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zenmelin.base.util.StringUtils;
import com.telririx.bklib.activity.BaseActivity;
import com.telririx.bklib.bean.CouponBean;
import com.telririx.bklib.bean.CreateOrderNum;
import com.telririx.bklib.bean.CustomerListBean;
import com.telririx.bklib.bean.GetCouponBean;
import com.telririx.bklib.bean.JsUserCoupon;
import com.telririx.bklib.bean.JsUserInfo;
import com.telririx.bklib.bean.JsVipBean;
import com.telririx.bklib.bean.JsVipListBean;
import com.telririx.bklib.bean.OrderLinkBean;
import com.telririx.bklib.bean.QiyuBean;
import com.telririx.bklib.bean.UserCouponBean;
import com.telririx.bklib.bean.UserCouponListBean;
import com.telririx.bklib.bean.VipBean;
import com.telririx.bklib.bean.VipListBean;
import com.telririx.bklib.utils.DateUtils;
import com.telririx.bklib.utils.EncodingUtils;
import com.telririx.bklib.utils.SharedUtils;
import com.telririx.bklib.utils.UserContact;
import com.telririx.ocr.one.R;
import com.telririx.ocr.one.utils.HtmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Response;

public class VipViewActivity extends BaseActivity {
    @BindView(R.id.webVip)
    WebView webVip;
    @BindView(R.id.ibtnBack)
    ImageButton backBtn;
    @BindView(R.id.tvTitle)
    TextView tvText;

    private VipListBean vipListBean;
    private CreateOrderNum createOrderNum;
    private GetCouponBean getCouponBean;
    private OrderLinkBean orderLinkBean;
    private QiyuBean qiyuBean;

    /**
     * shopId and price come from the plan in the page's open-vip request. shopId is sent as keyId
     * when the order is created, and price decides in goPay whether a coupon may go with the
     * order.
     */
    private long shopId;
    private int price;
    /**
     * Set from the page's payWay value. "alipay" selects the ALI payment type and keeps the raw
     * pay link, and any other value selects WX and has the link wrapped in the OrderLink branch.
     */
    private String payWay;

    private Message msg;

    /**
     * Message codes that onSuccess assigns by response body type and handleMessage matches; the
     * customer-status reply uses the literal 1 instead of a named code.
     */
    private static final int Viplist = 20005;
    private static final int CreateOrder = 20006;
    private static final int OrderLink = 20007;
    private static final int CouponList = 20008;
    private static final int SetCoupon = 20009;

    /**
     * Coupon to apply to the next order, where 0 means none. It is cleared on every resume, set by
     * a coupon request from the page or by a claim reply, and forced to 0 in goPay for plans under
     * 78.
     */
    private long couponId;
    private String payLink;

    /*JS*/
    private static final String JS_CALLBACK = "VIP";

    /**
     * COUPON, OPENVIP and ONCLICK are callback types for executeCallback; the other four are page
     * names that an onclick callback passes on to goJump.
     */
    private static final String COUPON = "receive-coupon";
    private static final String OPENVIP = "open-vip";
    private static final String VIPAGREEMENT = "vip-agreement";
    private static final String USERCUSTOMER = "user-customer";
    private static final String USERPRIVACY = "user-privacy";
    private static final String USERAGREEMENT = "user-agreement";
    private static final String ONCLICK = "onclick";

    /*H5*/
    private static final String SETUP_HTML = "file:///android_asset/rechargeVip.html";
    /**
     * Becomes true only when a load of the setup page finishes; until then exec keeps re-posting
     * its scripts.
     */
    private boolean isReady = false;
    /**
     * hasCoupon and CouponNum record whether this account has already claimed the coupon.
     * CouponNum mirrors the couponNum stored for the current unionid, and 1 means claimed.
     */
    private boolean hasCoupon = false;

    private int CouponNum;
    /**
     * Starts true and is only ever cleared, by the customer-status reply, which uses it to choose
     * between the two customer pages.
     */
    private boolean isQiyu = true;
    /**
     * Both customer entries open CustomerActivity with a fixed page URL, and the status reply in
     * handler case 1 picks which one.
     */
    private void goCustomer(){
        Intent intent = new Intent(this,CustomerActivity.class);
        intent.putExtra("url","http://m.common.example/pages/customer/customer");
        Jump(intent);
    }

    private void goWxCustomer(){
        Intent intent = new Intent(this,CustomerActivity.class);
        intent.putExtra("url","http://m.common.example/pages/customerWX/customerWX");
        Jump(intent);
    }

    /**
     * Called after the order-number reply. It needs payWay and price from the last open-vip
     * request and createOrderNum already set.
     */
    private void goPay(){
        params = new HashMap<>();
        String pType;
        if(payWay.equals("alipay")){
            pType = "ALI";
        }
        else{
            pType = "WX";
        }
        // A coupon is sent only for plans priced 78 or more. With price 68 couponId is reset to 0,
        // and with price 98 the current couponId goes with the order.
        if(price < 78){
            couponId = 0;
        }
        // The order-link request carries the order number from the CreateOrderNum reply, and its
        // reply lands in the handler's OrderLink branch.
        sendParams(apiAskService.CreateOrderLink(pType,createOrderNum.getData().getNo(),couponId,"telririx","MWEB",0),0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ibtnBack:
                finish();
                break;
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_vip);
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    public void initDatas() {
        setWebViewParams();
        webVip.loadUrl(SETUP_HTML);
    }

    @Override
    public void setDatas() {
        tvText.setText("会员充值");
        //先判断是否已经有数据
        if((UserContact.vipList == null || UserContact.vipList.size() <= 0) && UserContact.couponInfoBean == null){
            getVipLists();
            getCoupon();
        }

        else{
            setVip();
        }
    }

    @Override
    public void ResumeDatas() {
        super.ResumeDatas();
        // Clears any coupon chosen before leaving, so a later order starts without one unless a
        // coupon is claimed again.
        couponId = 0;
        JsVipBean jsVipBean = new JsVipBean();
        JsUserInfo jsUserInfo = new JsUserInfo();
        //userBean不为空，添加user数据
        if(UserContact.userBean != null){
            jsUserInfo.setAvatarUrl(UserContact.userBean.getUserAvatar().getImgUrl());
            jsUserInfo.setNickname(UserContact.userBean.getNickname());
            jsUserInfo.setUserType(UserContact.userBean.getUserType());
            jsUserInfo.setId(UserContact.userBean.getId());
            // isUserVip is set only when the user has VIP data: 1 if its end time is later than
            // now, else 0. With no VIP data the field keeps the bean's default.
            if(UserContact.userBean.getUserVip() != null){
                if(UserContact.userBean.getUserVip().getVipEndTime() > DateUtils.getCurrentTime(true)){
                    jsUserInfo.setIsUserVip(1);
                }
                else{
                    jsUserInfo.setIsUserVip(0);
                }
            }
            jsVipBean.setUserInfo(jsUserInfo);
            // changeHtml is applied to the JSON before the JSON is placed inside the single-quoted
            // JavaScript string argument.
            exec("VIPHandle.setUserInfo('"+HtmlUtils.changeHtml(new Gson().toJson(jsVipBean.getUserInfo()))+"');");
        }
    }

    //数据填充给h5
    private void setVip(){
        // Builds the user, coupon and plan-list page models from UserContact and pushes each with
        // exec; it expects UserContact.vipList to be non-null.
        int vipsize = UserContact.vipList.size();
        JsVipBean jsVipBean = new JsVipBean();
        JsUserInfo jsUserInfo = new JsUserInfo();
        //userBean不为空，添加user数据
        if(UserContact.userBean != null){
            jsUserInfo.setAvatarUrl(UserContact.userBean.getUserAvatar().getImgUrl());
            jsUserInfo.setNickname(UserContact.userBean.getNickname());
            jsUserInfo.setUserType(UserContact.userBean.getUserType());
            jsUserInfo.setId(UserContact.userBean.getId());
            if(UserContact.userBean.getUserVip() != null){
                if(UserContact.userBean.getUserVip().getVipEndTime() > DateUtils.getCurrentTime(true)){
                    jsUserInfo.setIsUserVip(1);
                }
                else{
                    jsUserInfo.setIsUserVip(0);
                }
            }
            jsVipBean.setUserInfo(jsUserInfo);
            exec("VIPHandle.setUserInfo('"+HtmlUtils.changeHtml(new Gson().toJson(jsVipBean.getUserInfo()))+"');");
        }

        //couponInfoBean不为空，添加UserCoupon数据
        JsUserCoupon jsUC = new JsUserCoupon();
        if(UserContact.couponInfoBean != null){
            jsUC.setId(UserContact.couponInfoBean.getId());
            jsUC.setFaceVal(UserContact.couponInfoBean.getFaceVal());
            jsUC.setFullVal(UserContact.couponInfoBean.getFullVal());
            jsUC.setVaildTime(UserContact.couponInfoBean.getVaildTime());
            //判断优惠券状态

            String cou = SharedUtils.getCouponNum(VipViewActivity.this);

            //实例化本地缓存对象
            UserCouponListBean couponListBean = new Gson().fromJson(cou,UserCouponListBean.class);
            Log.e(Oscillator.TAG, "setVip: "+CouponNum);
            // Finds the entry for the current unionid and copies its couponNum. If nothing is
            // stored, parsing yields null and the exception path marks the coupon as not claimed.
            // If no entry matches, hasCoupon and CouponNum keep their earlier values.
            try{
                List<UserCouponBean> coupons = couponListBean.getData();
                if(coupons != null){
                    for(int i =0;i < coupons.size(); i++){
                        UserCouponBean coupon = coupons.get(i);
                        if(UserContact.userBean.getUnionid().equals(coupon.getUnionId())){
                            if(coupon.getCouponNum() == 1){
                                hasCoupon = true;
                            }
                            else{
                                hasCoupon = false;
                            }
                            CouponNum = coupon.getCouponNum();
                            break;
                        }

                    }
                }
                else{
                    hasCoupon = false;
                    CouponNum = 0;
                }

            }
            catch (Exception e){
                hasCoupon = false;
                CouponNum = 0;
            }

            // isReceive tells the page whether to show the coupon as already claimed.
            jsUC.setIsReceive(CouponNum);
        }
        List<JsVipListBean> jsVipLists = new ArrayList<>();

        for(int i = 0;i<vipsize;i++){
            VipBean vipBean = UserContact.vipList.get(i);
            JsVipListBean jsVipListBean = new JsVipListBean();
            jsVipListBean.setId(vipBean.getId());
            jsVipListBean.setaPrice(vipBean.getaPrice());
            jsVipListBean.setPrice(vipBean.getPrice());
            jsVipListBean.setAuto(vipBean.getAuto());
            // addTime is sorted into a unit label by ranges whose lower bounds are 1, 3, 6, 12, 24
            // and 240 times 2592000; for example 7776000 falls in the second band. A value outside
            // every band leaves the unit unset.
            if(vipBean.getAddTime() >= 2592000 && vipBean.getAddTime() < 2764800){
                jsVipListBean.setUnit("月");
            }
            else if(vipBean.getAddTime() >= 7776000 && vipBean.getAddTime() < 8294400){
                jsVipListBean.setUnit("季度");
            }
            else if(vipBean.getAddTime() >= 15552000 && vipBean.getAddTime() < 16588800){
                jsVipListBean.setUnit("半年");
            }
            else if(vipBean.getAddTime() >= 31104000 && vipBean.getAddTime() < 32140800){
                jsVipListBean.setUnit("年");
            }
            else if(vipBean.getAddTime() >= 62208000 && vipBean.getAddTime() < 64281600){
                jsVipListBean.setUnit("两年");
            }
            else if(vipBean.getAddTime() >= 622080000){
                jsVipListBean.setUnit("永久");
            }
            // Only the last plan in the list gets the highlight texts, and every other plan gets
            // empty strings.
            if(i+1 == vipsize){
                jsVipListBean.setAverage("即时特惠");
                jsVipListBean.setTips("超值推荐");
            }
            else{
                jsVipListBean.setAverage("");
                jsVipListBean.setTips("");
            }

            jsVipLists.add(jsVipListBean);
        }

        jsVipBean.setCoupon(jsUC);
        jsVipBean.setVipLists(jsVipLists);

        // These pushes go through exec, so they wait until the page is ready before they run.
        exec("VIPHandle.setCoupon('"+new Gson().toJson(jsVipBean.getCoupon())+"');");
        exec("VIPHandle.setVipLists('"+new Gson().toJson(jsVipBean.getVipLists())+"');");
        exec("VIPHandle.setUserInfo('"+HtmlUtils.changeHtml(new Gson().toJson(jsVipBean.getUserInfo()))+"');");
    }

    private void getCoupon(){
        sendParams(apiAskService.Get_Coupon(1),0);    }

    /**
     * Runs the script now if the page is ready; otherwise it re-posts itself on the handler every
     * 100 ms until the page is. Callers may therefore use it before the page has loaded.
     */
    protected void exec(final String trigger) {
        if (isReady) {
            execJavaScript(trigger);
        }else{
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    exec(trigger);
                }
            }, 100);
        }
    }

    /**
     * Run a script in the page
     */
    private void execJavaScript(String script) {
        String call = "javascript:" + script;
        // evaluateJavascript exists from KitKat on; older versions run the script by loading it as
        // a javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webVip.evaluateJavascript(call, null);
        } else {
            webVip.loadUrl(call);
        }
    }

    private void getVipLists(){
        // Requests the plan list for the "ocr_one" source, and the reply reaches the Viplist
        // branch.
        sendParams(apiAskService.Get_Viplists("ocr_one"),0);
    }

    /*WebView*/

    private void setWebViewParams() {
        webVip.getSettings().setJavaScriptEnabled(true);
        // Exposes this activity's @JavascriptInterface methods to the page under the name "VIP",
        // so the page calls VIP.executeCallback(type, params).
        webVip.addJavascriptInterface(this, JS_CALLBACK);
        webVip.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webVip.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webVip.getSettings().setDatabaseEnabled(true);
        webVip.getSettings().setDomStorageEnabled(true);
        webVip.getSettings().setUseWideViewPort(true);
        webVip.getSettings().setLoadWithOverviewMode(true);
        webVip.getSettings().setPluginState(WebSettings.PluginState.ON);
        webVip.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Any other finished URL, such as a page navigated to later, sets isReady back to
                // false.
                isReady = url.equalsIgnoreCase(SETUP_HTML);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

        });
        webVip.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A page title replaces the activity title only when it is non-empty.
                if (!StringUtils.isEmpty(title)) {
                    setTitle(title);
                }
            }

        });
    }

    /**
     * Entry point for the page, which Android calls on a WebView background thread rather than the
     * main thread. params is a JSON string for the coupon and open-vip types and a page name for
     * onclick. Parse errors are swallowed, so a malformed request stops silently after whatever
     * steps ran before the error.
     */
    @JavascriptInterface
    public void executeCallback(String type, String params) {
        Log.e("ceshi","executeCallback: "+type +" "+params);
        JSONObject json;
        switch(type) {
            case COUPON://领取优惠卷
                try{
                    // Expects params like {"id": 12}; the id becomes couponId and is claimed
                    // through setCoupon. hasCoupon is set right away, before the claim reply
                    // arrives.
                    json = new JSONObject(params);

                    couponId = json.getLong("id");
                    setCoupon();
                    hasCoupon = true;
                }
                catch(Exception e) {

                }
                break;
            case OPENVIP://请求开通会员
                try{
                    // Expects payWay at the top level and the plan under vip, which is parsed
                    // again from its string form, e.g.
                    // {"payWay":"alipay","vip":"{\"id\":3,\"price\":98}"}.
                    json = new JSONObject(params);
                    payWay = json.getString("payWay");
                    json = new JSONObject(json.getString("vip"));

                    shopId = json.getLong("id");
                    price = json.getInt("price");

                    // When this account has already claimed the coupon and the plan costs at least
                    // 78, the cached coupon id is sent again before ordering; createOrder runs in
                    // either case.
                    if(hasCoupon && CouponNum == 1 && price >= 78){
                        Log.e(Oscillator.TAG, "executeCallback: "+"已经领取了优惠券");
                        couponId = UserContact.couponInfoBean.getId();
                        setCoupon();
                    }
                    Log.d("TAG", "executeCallback: payWay = " + shopId + price);
                    createOrder();
                }
                catch (Exception e){

                }
                break;
            case ONCLICK:
                goJump(params);
                break;
        }

    }

    private void setCoupon(){
        // Without a logged-in user the login screen opens and no request is sent; createOrder uses
        // the same guard.
        if(UserContact.userBean == null){
            Jump(LoginViewActivity.class);
            return;
        }
        sendParams(apiAskService.Set_Coupom(couponId),0);
    }

    private void createOrder(){
        if(UserContact.userBean == null){
            Jump(LoginViewActivity.class);
            return;
        }
        // Sends type "1" with the chosen plan as keyId, and the reply carries the order number
        // that goPay uses.
        params = new HashMap<>();
        params.put("type","1");
        params.put("keyId",shopId);
        params.put("source","ocr_one");
        sendParams(apiAskService.CreateOrderNum(params),0);
    }

    private void goJump(String page){
        // Empty names are ignored, and unknown names match no case and do nothing.
        if(StringUtils.isEmpty(page)){
            return;
        }
        switch (page){
            case VIPAGREEMENT:
                intent = new Intent(this,UserAgreeMentActivity.class);
                // Each agreement page takes the app name as a query parameter.
                intent.putExtra("url","https://m.common.example/pages/vprotocol/vprotocol?name="+getString(R.string.app_name));
                intent.putExtra("title","会员服务协议");
                Jump(intent);
                break;
            case USERAGREEMENT:
                intent = new Intent(this,UserAgreeMentActivity.class);
                intent.putExtra("url","https://m.common.example/pages/sprotocol/sprotocol?name="+getString(R.string.app_name));
                intent.putExtra("title","服务协议");
                Jump(intent);
                break;
            case USERPRIVACY:
                intent = new Intent(this,UserAgreeMentActivity.class);
                intent.putExtra("url","https://m.common.example/pages/sprivacy/sprivacy?name="+getString(R.string.app_name)+"&a=a2");
                intent.putExtra("title","隐私政策");
                Jump(intent);
                break;
            case USERCUSTOMER:
                // Customer help first requests the status, and that reply's branch chooses the
                // page to open.
                getCustomerState();
                break;
        }

    }

    private void getCustomerState(){
        sendParams(customerApiService.getCustomerState(),0);
    }

    @Override
    public void setListener() {
        backBtn.setOnClickListener(this);
    }

    @Override
    public void onSuccess(Response response, int type) {
        super.onSuccess(response, type);
        // A new Message is built for each reply. Bodies of any other type leave what at 0, which
        // no handler branch matches.
        msg = new Message();

        if(response.body() instanceof VipListBean){
            msg.what = Viplist;
        }
        else if(response.body() instanceof CreateOrderNum){
            msg.what = CreateOrder;
        }
        else if(response.body() instanceof OrderLinkBean){
            msg.what = OrderLink;
        }
        else if(response.body() instanceof CouponBean){
            msg.what = CouponList;
        }
        else if(response.body() instanceof GetCouponBean){
            msg.what = SetCoupon;
        }
        else if(response.body() instanceof QiyuBean){
            msg.what = 1;
        }

        msg.obj = response.body();
        // Replies are passed to the main-looper handler so that page updates and activity starts
        // happen on the main thread.
        handler.sendMessage(msg);
    }

    /**
     * Handles each reply by its code, and several branches return early when the body or its data
     * is null.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            switch (msg.what){

                case 1:
                    qiyuBean = (QiyuBean)msg.obj;
                    // Only state code 0 opens a customer page. An empty list clears isQiyu;
                    // otherwise, when the reply reports code 200 or the message "success", a first
                    // entry whose status is not 1 clears it.
                    if(qiyuBean.getStateCode() == 0){
                        if(qiyuBean.getData().getList() == null || !(qiyuBean.getData().getList().size() > 0)){
                            isQiyu = false;

                        }else{
                            CustomerListBean bean = qiyuBean.getData().getList().get(0);
                            // 1.判断是否在线
                            if(qiyuBean.getData().getCode() == 200 || qiyuBean.getData().getMessage().toLowerCase().equals("success")){
                                if(qiyuBean.getData().getList() == null || qiyuBean.getData().getList().size() == 0 || bean.getStatus() != 1){
                                    isQiyu = false;
                                }
                            }
                        }


                        if(isQiyu){
                            goCustomer();
                        }else{
                            goWxCustomer();
                        }
                    }
                    break;
                case Viplist:
                    // Caches the plans in UserContact so later visits skip the fetch, then pushes
                    // them to the page.
                    vipListBean = (VipListBean)msg.obj;
                    if(vipListBean == null || vipListBean.getData() == null)return;
                    UserContact.vipList = vipListBean.getData();
                    setVip();
                    break;
                case CreateOrder:
                    createOrderNum = (CreateOrderNum)msg.obj;
                    if(createOrderNum==null || createOrderNum.getData()==null)return;
                    goPay();
                    break;
                case OrderLink:
                    orderLinkBean = (OrderLinkBean)msg.obj;
                    if(orderLinkBean==null || orderLinkBean.getData()==null)return;
                    // The link from the reply is used as is for alipay. For any other payWay it is
                    // URL-encoded into the payUrl parameter of a wrapper page, so any & or ? in
                    // the link stays inside that one parameter.
                    payLink = orderLinkBean.getData().getH5_url();
                    Log.d("TAG", "handleMessage: payLink = "+payLink);
                    Intent intent = new Intent(VipViewActivity.this,VipWebViewActivity.class);
                    //只有微信需要进行编码
                    if(!payWay.equals("alipay")){
                        payLink = "http://m.app.example/pages/wxpay/wxpay?payUrl="+ EncodingUtils.encodeURIComponent(payLink);
                    }
                    // The extra named payWay carries the link, payType carries the method, and
                    // orderId carries the number from the earlier order reply.
                    intent.putExtra("payWay",payLink);
                    intent.putExtra("payType",payWay);
                    intent.putExtra("orderId",createOrderNum.getData().getNo());
                    Jump(intent);
                    break;
                case SetCoupon:
                    getCouponBean = (GetCouponBean)msg.obj;
                    // On a successful claim, the stored record for this account is rewritten with
                    // couponNum 1.
                    if(getCouponBean != null && getCouponBean.getStateCode() == 0){
                        UserCouponListBean userCouponListBean = new UserCouponListBean();
                        UserCouponBean userCouponBean = new UserCouponBean();
                        userCouponBean.setUnionId(UserContact.userBean.getUnionid());
                        userCouponBean.setCouponNum(1);
                        CouponNum = 1;
                        //从本地缓存的列表开始，替换或添加本账号的记录
                        UserCouponListBean stored = new Gson().fromJson(SharedUtils.getCouponNum(VipViewActivity.this),UserCouponListBean.class);
                        list = stored != null && stored.getData() != null ? stored.getData() : new ArrayList<UserCouponBean>();
                        // Removing from the end keeps the unvisited indexes stable, so every older
                        // entry for this unionid is dropped before the new one is added; entries
                        // of other accounts stay.
                        for(int i = list.size() - 1;i >= 0;i--){
                            if(userCouponBean.getUnionId().equals(list.get(i).getUnionId())){
                                list.remove(i);
                            }
                        }
                        list.add(userCouponBean);
                        userCouponListBean.setData(list);

                        String cou = new Gson().toJson(userCouponListBean);
                        SharedUtils.setCouponNum(VipViewActivity.this,cou);
                        // The saved JSON is read back into UserContact so that other screens see
                        // the same claim state.
                        UserContact.userCouponListBean = new Gson().fromJson(SharedUtils.getCouponNum(VipViewActivity.this),UserCouponListBean.class);
                        // The claimed coupon id from the reply replaces couponId for the next
                        // order.
                        couponId = getCouponBean.getData().getId();
                        Log.d(Oscillator.TAG, "getCouponBean: "+couponId);
                        Handler handler1 = new Handler(Looper.getMainLooper());
                        // Pushes the coupon to the page through exec, marked as received with
                        // isReceive set to 1.
                        handler1.post(new Runnable(){
                            @Override
                            public void run() {
                                JsVipBean jsVipBean = new JsVipBean();
                                JsUserCoupon jsUC = new JsUserCoupon();

                                if(UserContact.couponInfoBean != null){
                                    jsUC.setId(UserContact.couponInfoBean.getId());
                                    jsUC.setFaceVal(UserContact.couponInfoBean.getFaceVal());
                                    jsUC.setFullVal(UserContact.couponInfoBean.getFullVal());
                                    jsUC.setVaildTime(UserContact.couponInfoBean.getVaildTime());
                                    jsUC.setIsReceive(1);
                                }
                                jsVipBean.setCoupon(jsUC);
                                exec("VIPHandle.setCoupon('"+new Gson().toJson(jsVipBean.getCoupon())+"');");
                            }
                        });
                    }
                    break;
            }
        }
    };

    /**
     * Working list for the claim branch; each successful claim replaces it with the stored list.
     */
    List<UserCouponBean> list = new ArrayList<>();
}
