/*
 * Home screen that starts the app's network and storage setup and routes each recognition button
 * to the camera screen. On start, initDatas loads the cached user and opens the document store. It
 * shows the agreement popup until accepted and fires Retrofit calls for the banner, recognition
 * token, VIP list and coupons. Each reply comes back through onSuccess to a main-looper Handler,
 * which saves it into the static UserContact fields or builds the banner. A button click stores
 * permissionType and asks for permissions; onPermission then opens CameraActicity, and its result
 * is passed on to ScanEditAvtivity. Document updates posted on EventBus are written to DaoManager
 * off the main thread.
 */
package com.telririx.ocr.one;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.telririx.bklib.activity.BaseApplication;
import com.telririx.bklib.activity.BaseEventActivity;
import com.telririx.bklib.bean.BaiDuToken;
import com.telririx.bklib.bean.BaiDuTokenInfo;
import com.telririx.bklib.bean.BannerBean;
import com.telririx.bklib.bean.BannerItems;
import com.telririx.bklib.bean.CouponBean;
import com.telririx.bklib.bean.ImageBean;
import com.telririx.bklib.bean.UserBean;
import com.telririx.bklib.bean.VipListBean;
import com.telririx.bklib.flyn.StatusBarUtil;
import com.telririx.bklib.utils.DateUtils;
import com.telririx.bklib.utils.DisplayUtils;
import com.telririx.bklib.utils.InstallUtils;
import com.telririx.bklib.utils.MyMD5Util;
import com.telririx.bklib.utils.SharedUtils;
import com.telririx.bklib.utils.StringUtils;
import com.telririx.bklib.utils.ToastUtils;
import com.telririx.bklib.utils.UrlUtils;
import com.telririx.bklib.utils.UserContact;
import com.telririx.bklib.utils.UserUtils;
import com.telririx.ocr.one.activity.CameraActicity;
import com.telririx.ocr.one.activity.FileHistoryActivity;
import com.telririx.ocr.one.activity.LoginViewActivity;
import com.telririx.ocr.one.activity.PersonalViewActivity;
import com.telririx.ocr.one.activity.ScanEditAvtivity;
import com.telririx.ocr.one.activity.UserAgreeMentActivity;
import com.telririx.ocr.one.activity.VipViewActivity;
import com.telririx.ocr.one.adapter.StrategyAdapter;
import com.telririx.ocr.one.config.PathConfig;
import com.telririx.ocr.one.event.DocEventMsg;
import com.telririx.ocr.one.sqlite.DaoManager;
import com.telririx.ocr.one.utils.FileUtils;
import com.telririx.ocr.one.view.AgreementView;
import com.telririx.ocr.one.web.xlsx.data.DocData;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class MainActivity extends BaseEventActivity {
    @BindView(R.id.bannerStrategy)
    Banner bannerStrategy;
    /**
     * Message.what codes for the handler, one per reply type; they must stay distinct from each
     * other and from RESET_BACK, or two switch cases would collide.
     */
    private static final int BannerItem = 20001;
    private static final int BaiduToken = 20002;
    private static final int CouponInfo = 20006;
    private static final int Viplist = 20005;
    /**
     * Request code passed to Jump for the camera screen; onActivityResult acts only when this code
     * comes back with RESULT_OK.
     */
    private static final int CAMERA_PHOTO = 30001;
    @BindView(R.id.personalBtn)
    ImageView personalBtn;
    @BindView(R.id.VipBtn)
    ImageView VipBtn;
    @BindView(R.id.wordOcr)
    LinearLayout wordOcr;
    @BindView(R.id.excel_ocr)
    RelativeLayout excelocr;
    @BindView(R.id.id_ocr)
    RelativeLayout idocr;
    @BindView(R.id.sfz_btn)
    TextView sfzbtn;
    @BindView(R.id.yhk_btn)
    TextView yhkbtn;
    @BindView(R.id.yyzz_btn)
    TextView yyzzbtn;
    /**
     * Written by onClick just before launchPermissions and read later in onPermission, so it
     * carries the chosen button across the permission prompt; the values used are 0 to 8.
     */
    protected int permissionType = 0;
    @BindView(R.id.tyfp_btn)
    TextView tyfpbtn;
    @BindView(R.id.xsz_btn)
    TextView xszbtn;
    @BindView(R.id.jsz_btn)
    TextView jszbtn;
    @BindView(R.id.checkHistory)
    LinearLayout checkHistory;
    private BannerBean bannerBean;
    private BaiDuToken baiDuToken;
    /**
     * Replaced by a fresh Message on every onSuccess, because a Message that has been queued
     * cannot be sent again.
     */
    private Message msg;
    private List<ImageBean> imgUrls = new ArrayList<>();
    private DaoManager daoManager;
    private VipListBean vipListBean;
    private CouponBean couponBean;
    /**
     * True for the five seconds after a first back press; the handler clears it on RESET_BACK.
     */
    private boolean back = false;
    /**
     * Bound to the main looper, so every branch here runs on the UI thread even when onSuccess is
     * called from elsewhere, which lets setBannerInfo touch views safely. A reply whose body
     * matched no type in onSuccess arrives with what 0 and falls through every case.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Log.e("sendmsg：", "接收到消息");
            super.handleMessage(msg);
            switch (msg.what) {
                case BannerItem:
                    bannerBean = (BannerBean) msg.obj;
                    if (bannerBean != null) {
                        // A state code of 0 together with non-null data is what counts as a usable
                        // banner reply; anything else leaves the banner untouched.
                        if (bannerBean.getStateCode() == 0 && bannerBean.getData() != null) {
                            Log.e("sendmsg：", "消息==" + bannerBean.getData().getTitle());
                            List<BannerItems> list = bannerBean.getData().getItems();
                            System.out.print(bannerBean.getData().getTitle());
                            setBannerInfo(list);
                        }
                    }
                    break;
                case BaiduToken:
                    baiDuToken = (BaiDuToken) msg.obj;
                    if (baiDuToken != null) {
                        if (baiDuToken.getStateCode() == 0 && baiDuToken.getData() != null) {
                            BaiDuTokenInfo baiDuTokenInfo = baiDuToken.getData();
                            // Stamps the fetch time so initDatas can later compare the current
                            // time against this stamp plus expires_in.
                            baiDuTokenInfo.setGetTime(DateUtils.getCurrentTime(false));
                            //存储在本地
                            SharedUtils.setBaiduTokenBean(MainActivity.this, new Gson().toJson(baiDuTokenInfo));
                            // Reads the token back from preferences rather than reusing the
                            // object, so the in-memory copy always matches what the next launch
                            // will load.
                            UserContact.baiDuTokenInfo = new Gson().fromJson(SharedUtils.getBaiduTokenBean(MainActivity.this), BaiDuTokenInfo.class);
                        }
                    }
                    break;
                case Viplist:
                    vipListBean = (VipListBean) msg.obj;
                    if (vipListBean != null) {
                        if (vipListBean.getData() != null) {
                            UserContact.vipList = vipListBean.getData();
                        }
                    }
                    break;
                // Posted five seconds after a first back press by onKeyDown; clearing the flag
                // means a later press starts the double-press sequence again.
                case RESET_BACK:
                    back = false;
                    break;
                case CouponInfo:
                    couponBean = (CouponBean) msg.obj;
                    if (couponBean != null && couponBean.getData() != null) {
                        UserContact.couponInfoBean = couponBean.getData();
                    }
                    break;
            }
        }
    };


    /**
     * BACKGROUND mode keeps the database write in hanldeDocData off the main thread, whichever
     * thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Override
    public void onEventBackgroundThread(Object event) {
        if (event instanceof DocEventMsg) {
            DocEventMsg docEventMsg = (DocEventMsg) event;
            if (docEventMsg != null) {
                hanldeDocData(docEventMsg);
            }
        }
    }

    /**
     * A compile-time constant, so the handler switch above can use it as a case label even though
     * it is declared further down.
     */
    private static final int RESET_BACK = 20003;

    private void hanldeDocData(DocEventMsg docEventMsg) {
        DocData docData = docEventMsg.getDocData();
        //更新主要数据
        if (docEventMsg.getType() == 8001) {
            Log.e("TAG", "hanldeDocData: 收到了");
            // daoManager is set in initDatas, so this relies on initDatas having run before any
            // DocEventMsg is posted.
            daoManager.updateDoc(docEventMsg.getDocId(), docData, docEventMsg.isSave());
            if (docEventMsg.isSave()) {
                Log.d("TAG", "hanldeDocData:  是保存 id==" + docEventMsg.getDocId());
            } else {
                Log.d("TAG", "hanldeDocData:  不是保存 id==" + docEventMsg.getDocId());
            }
        } else if (docEventMsg.getType() == 8002) {

        } else if (docEventMsg.getType() == 8003) {

        } else if (docEventMsg.getType() == 8004) {

        }
    }

    @Override
    public void onClick(View v) {
        // All nine recognition entries share one pattern: set permissionType, then ask for camera
        // and storage access. The screen opens only after the permission callback, never directly
        // from the click.
        switch (v.getId()) {
            case R.id.wordOcr:
                Log.e("btn", "文字识别");
                permissionType = 0;
                launchPermissions(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE});
                break;
            case R.id.personalBtn:
                Log.e("btn", "个人中心");
                // A null userBean means no cached login was found in initDatas, so the personal
                // button leads to login instead of the profile.
                if (UserContact.userBean == null) {
                    Jump(LoginViewActivity.class);
                } else {
                    Jump(PersonalViewActivity.class);
                }
                break;
            case R.id.VipBtn:
                Log.e("btn", "会员权益");
                Jump(new Intent(this, VipViewActivity.class));
                break;
            case R.id.excel_ocr:
                permissionType = 1;
                Log.e("btn", "表格识别");
                launchPermissions(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE});
                break;
            case R.id.id_ocr:
                permissionType = 2;
                Log.e("btn", "证件识别");
                launchPermissions(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE});
                break;
            case R.id.sfz_btn:
                permissionType = 3;
                Log.e("btn", "身份证识别");
                launchPermissions(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE});
                break;
            case R.id.yhk_btn:
                permissionType = 4;
                Log.e("btn", "银行卡识别");
                launchPermissions(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE});
                break;
            case R.id.yyzz_btn:
                permissionType = 5;
                Log.e("btn", "营业执照识别");
                launchPermissions(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE});
                break;
            case R.id.tyfp_btn:
                permissionType = 6;
                Log.e("btn", "通用发票识别");
                launchPermissions(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE});
                break;
            case R.id.jsz_btn:
                permissionType = 7;
                Log.e("btn", "驾驶证识别");
                launchPermissions(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE});
                break;
            case R.id.xsz_btn:
                permissionType = 8;
                Log.e("btn", "行驶证识别");
                launchPermissions(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE});
                break;
            case R.id.checkHistory:
                Log.e("btn", "查看历史");
                Jump(new Intent(this, FileHistoryActivity.class));
                break;
        }
    }

    @Override
    protected void onPermission(Boolean isPermission) {
        super.onPermission(isPermission);
        // Types 1 and 4 keep this empty array and send only a chosen tab, so the camera screen
        // gets no tab list for table or bank card scans.
        String[] tabNames = {};
        String chooseTab = "";
        if (permissionType == 0) {
            tabNames = new String[]{"单张识别", "多张识别"};
            chooseTab = "单张识别";
        } else if (permissionType == 3 || permissionType == 2 || permissionType == 5 || permissionType == 7 || permissionType == 8) {
            tabNames = new String[]{"营业执照", "身份证", "行驶证", "驾驶证"};
            if (permissionType == 3 || permissionType == 2) {
                chooseTab = "身份证";
            } else if (permissionType == 5) {
                chooseTab = "营业执照";
            } else if (permissionType == 7) {
                chooseTab = "驾驶证";
            } else if (permissionType == 8) {
                chooseTab = "行驶证";
            }
        } else if (permissionType == 6) {
            tabNames = new String[]{"增值发票", "普通发票", "定额发票"};
            chooseTab = "普通发票";
        } else if (permissionType == 4) {
            chooseTab = "银行卡";
        } else if (permissionType == 1) {
            chooseTab = "表格识别";
        }
        Log.e("TAG", "onPermission: " + chooseTab);
        Intent intent = new Intent(this, CameraActicity.class);
        intent.putExtra("tabNames", tabNames);
        intent.putExtra("chooseTab", chooseTab);
        // The camera screen is started for a result with CAMERA_PHOTO, which onActivityResult
        // matches to hand the photos on.
        Jump(intent, CAMERA_PHOTO);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, -877511);
    }

    /**
     * Order matters here: the DAO is created first so that document events can be written, and the
     * token cache check must run before setLocalPath and the downloads that follow.
     */
    @Override
    public void initDatas() {
        //初始化数据库信息
        daoManager = DaoManager.getInstance(this);
        daoManager.setFolderBasePath();
        daoManager.setFolderDelegatePath();
        String userInfo = SharedUtils.getUserInfo(this);
        // An empty stored string means no one is logged in. Otherwise the JSON is restored into
        // UserContact.userBean, and its token is copied into UserUtils for later requests.
        if (!StringUtils.isEmpty(userInfo)) {
            UserContact.userBean = new Gson().fromJson(userInfo, UserBean.class);
            UserUtils.token = UserContact.userBean.getToken();
        }
        // The agreement popup reappears on every launch until onAgreeYes stores the flag.
        if (!SharedUtils.getAgreement(this)) {
            showAgreement();
        }
        getBannerInfo();
        //本地缓存百度token
        String tocken = SharedUtils.getBaiduTokenBean(this);
        // A null cache means no token has ever been fetched on this device, so one is requested at
        // once.
        if (tocken == null) {
            //第一次请求获取
            Log.d("TAG", "getBaiduTokenBean: 为空");
            getBaiDuToken();
        } else {
            //非第一次，判断是否过期
            UserContact.baiDuTokenInfo = new Gson().fromJson(SharedUtils.getBaiduTokenBean(MainActivity.this), BaiDuTokenInfo.class);
            // A token is stale once the current time passes fetch time plus expires_in, so both
            // must be in the same unit. For example, getTime 1000 and expires_in 500 trigger a
            // refetch from time 1501; a refetch replaces the cache in the handler.
            if (DateUtils.getCurrentTime(false) > (UserContact.baiDuTokenInfo.getExpires_in() + UserContact.baiDuTokenInfo.getGetTime())) {
                Log.d("TAG", "getBaiduTokenBean: 过期");
                getBaiDuToken();
            }
        }
        setLocalPath();
        //下载字体包
        downLoadFontJS();
        getVipList();
        getCoupon();
    }

    private void showAgreement() {
        AgreementView agreementView = new AgreementView(this);
        agreementView.setOnAgreeListener(new AgreementView.OnAgreeListener() {
            @Override
            public void onAgreeYes() {
                SharedUtils.setAgreement(MainActivity.this, true);
            }

            @Override
            public void onAgreeNo() {
                // Declining closes this screen, so the app is not used without acceptance.
                finish();
            }

            @Override
            public void onSeeAgreement() {
                Jump(UserAgreeMentActivity.newIntent(MainActivity.this, UrlUtils.protocolUrl, "服务协议"));
            }

            @Override
            public void onSeePolicies() {
                Jump(UserAgreeMentActivity.newIntent(MainActivity.this, UrlUtils.privacyUrl, "隐私政策"));
            }

            @Override
            public void onChild() {
                Jump(UserAgreeMentActivity.newIntent(MainActivity.this, UrlUtils.childUrl, "未成年人隐私保护政策"));
            }
        });
        // Back press and outside taps are both disabled, so the popup closes only through one of
        // the listener choices.
        new XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(agreementView).show();
    }

    @Override
    public void ResumeDatas() {
        super.ResumeDatas();
        //按登录状态显示头像
        if (UserContact.userBean != null) {
            // With a cached user, the avatar URL from the user bean is loaded; this runs on every
            // resume, so a login done elsewhere shows up on return.
            Glide.with(this).load(UserContact.userBean.getUserAvatar().getImgUrl()).into(personalBtn);
        } else {
            Glide.with(this).load(R.mipmap.personal).into(personalBtn);
        }
    }

    private void downLoadFontJS() {
        if (!FileUtils.isFolderExist(PathConfig.jsPath)) {
            FileUtils.makeFolders(PathConfig.jsPath);
        }
        String fontJsUrl = SharedUtils.getFontJsUrl(this);
        // The local file name comes from the URL itself, so each distinct URL maps to its own
        // file, and a file already on disk is never downloaded again.
        String fontJsCompName = MyMD5Util.stringToMD5(fontJsUrl);

        if (!StringUtils.isEmpty(fontJsCompName)) {
            fontJsCompName = fontJsCompName + ".js";
        } else {
            // Base64 of the URL is used as the name when the MD5 helper returns an empty string.
            fontJsCompName = Base64.encodeToString(fontJsUrl.getBytes(), Base64.NO_WRAP) + ".js";
        }
        String jsPath = PathConfig.jsPath + fontJsCompName;

        // An existing file at the derived path skips the network entirely; there is no freshness
        // check.
        if (!FileUtils.isFileExist(jsPath)) {
            Log.d("TAG", "downLoadFontJS: 下载开始");

            // The identity Accept-Encoding header asks the server for an uncompressed body, so the
            // bytes written to jsPath are the file as served.
            FileDownloader.getImpl().create(fontJsUrl)
                    .addHeader("Accept-Encoding", "identity")
                    .setPath(jsPath)
                    .setListener(new FileDownloadListener() {
                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {

                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            // A failed download deletes the partial file, so isFileExist stays
                            // false and the next launch tries again.
                            FileUtils.deleteFile(jsPath);
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {

                        }
                    }).start();
        }
    }

    private void getVipList() {
        // Reply arrives as a VipListBean in onSuccess and is stored in UserContact.vipList by the
        // handler.
        Call<VipListBean> call = apiAskService.Get_Viplists("ocr_one");
        sendParams(call, 0);
    }

    /**
     * ocr回调获取图片信息并且跳转
     *
     * @param data
     */
    private void addImageUrl(Intent data) {
        if (data == null) {
            return;
        }
        // The old list is cleared and then the field is pointed at the list from the intent, so it
        // holds only the latest capture.
        imgUrls.clear();
        imgUrls = (List<ImageBean>) data.getSerializableExtra("cameraPaths");
        // A missing noteId comes through as 0.
        long noteId = data.getLongExtra("noteId", 0);
        String type = data.getStringExtra("type");
        Log.e("TAG", "addImageUrl: " + type);
        Log.e("TAG", "图片路径1==" + imgUrls);
        goDetectionScan(imgUrls, noteId, type);
    }

    private void goDetectionScan(List<ImageBean> imgUrls, long noteId, String type) {
        Intent intent = new Intent(this, ScanEditAvtivity.class);
        // The same cameraPaths key is reused, so ScanEditAvtivity reads the images under the name
        // the camera screen used.
        intent.putIntegerArrayListExtra("cameraPaths", (ArrayList) imgUrls);
        intent.putExtra("noteId", noteId);
        intent.putExtra("type", type);
        Jump(intent);
    }

    //本地路径
    private void setLocalPath() {
        Log.e("TAG", "localPath " + getFilesDir().getPath());
        Log.e("TAG", "localPath " + BaseApplication.AppPath);
        //本地路径
        String cameraPath = BaseApplication.AppPath + "/camera/";
        //判断文件夹是否存在，不存在则创建
        if (!FileUtils.isFolderExist(cameraPath)) {
            FileUtils.makeFolders(cameraPath);
        }
        // PathConfig.photoPath is a shared static set here, so other screens that read it depend
        // on this having run first in initDatas.
        PathConfig.photoPath = BaseApplication.AppPath + "/photo/" + "original/";
        //创建原图文件夹
        if (!FileUtils.isFolderExist(PathConfig.photoPath)) {
            FileUtils.makeFolders(PathConfig.photoPath);
        }
    }


    /**
     * 获取banner信息
     */
    private void getBannerInfo() {
        Call<BannerBean> bannerBeanCall = apiAskService.getBannerInfo(1);
        sendParams(bannerBeanCall, 1);
    }

    /**
     * 获取Token
     */
    private void getBaiDuToken() {
        String timestamp = DateUtils.getCurrentTime(true) + "";
        // The request signature is the MD5 of a fixed prefix followed by the same timestamp sent
        // as a parameter.
        String sign = MyMD5Util.stringToMD5("YOUR_SIGN_SECRET" + timestamp);
        Call<BaiDuToken> baiDuTokenBaseInfoCall = apiAskService.getBaiDuToken("ocr_one", "ocr", "baidu", "android", timestamp, sign);
        sendParams(baiDuTokenBaseInfoCall, 0);
    }

    /**
     * 获取优惠券
     */
    private void getCoupon() {
        Call<CouponBean> couponBeanCall = apiAskService.Get_Coupon(1);
        sendParams(couponBeanCall, 0);
    }

    @Override
    public void onSuccess(Response response, int code) {
        super.onSuccess(response, code);
        // The body's runtime type picks the handler code. The first match in this order wins, and
        // an unmatched body is still sent with what left at 0.
        msg = new Message();
        if (response.body() instanceof BannerBean) {
            msg.what = BannerItem;
        } else if (response.body() instanceof BaiDuToken) {
            msg.what = BaiduToken;
        } else if (response.body() instanceof VipListBean) {
            msg.what = Viplist;
        } else if (response.body() instanceof CouponBean) {
            msg.what = CouponInfo;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }

    @Override
    public void setDatas() {

    }

    /**
     * 设置banner
     */
    public void setBannerInfo(List<BannerItems> list) {
        if (list != null) {
            // The banner is screen width minus 40dp, kept at a 1080:323 ratio. For example, at
            // width 1080 with 40dp equal to 120px, width is 960 and height is 960*323/1080 = 287
            // after integer division.
            int bannerWidth = BaseApplication.width - (int) DisplayUtils.dp2px(MainActivity.this, 40);
            int bannerHeight = bannerWidth * 323 / 1080;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(bannerWidth, bannerHeight);

            // Gravity and the 15dp top margin apply only because the banner sits in a LinearLayout
            // parent; these params would not suit another parent type.
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
            layoutParams.setMargins(0, (int) DisplayUtils.dp2px(MainActivity.this, 15), 0, 0);
            bannerStrategy.setLayoutParams(layoutParams);
            // Looping is off, and the lifecycle observer lets the banner follow this activity's
            // start and stop.
            bannerStrategy.setAdapter(new StrategyAdapter(list, this))
                    .isAutoLoop(false)
                    .addBannerLifecycleObserver(this)//添加生命周期观察者
                    .setOnBannerListener((data, position) -> {
                        //点击事件
                        Log.e("setOnBannerListener：", "banninfo===" + list.get(position).getName());
                        // Only the item named 会员充值 opens the VIP screen; every other item sends
                        // the user to this app's store page.
                        if (list.get(position).getName().equals("会员充值")) {
                            Jump(new Intent(this, VipViewActivity.class));
                        } else {
                            InstallUtils.goToMarket(this, "market://details?id=" + this.getPackageName());
                        }
                    }).start();


        }
    }

    @Override
    public void setListener() {
        // Each bound button is routed to onClick, which tells them apart by view id.
        personalBtn.setOnClickListener(this);
        VipBtn.setOnClickListener(this);
        wordOcr.setOnClickListener(this);
        excelocr.setOnClickListener(this);
        idocr.setOnClickListener(this);
        sfzbtn.setOnClickListener(this);
        yhkbtn.setOnClickListener(this);
        yyzzbtn.setOnClickListener(this);
        tyfpbtn.setOnClickListener(this);
        jszbtn.setOnClickListener(this);
        xszbtn.setOnClickListener(this);
        checkHistory.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera screen returns a result other than RESULT_OK and is ignored, so
        // nothing is opened.
        if (resultCode == RESULT_OK) {
            if (requestCode == CAMERA_PHOTO) {
                addImageUrl(data);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 ignores the auto-repeat events from a held key, so holding back
        // counts as one press.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {

            if (back) {
                // The second press sends the task to the background instead of finishing the
                // activity, and is consumed so the default handling does not finish it either.
                moveTaskToBack(false);
                return true;
            } else {
                back = true;
                // The reset is posted five seconds later, so a second press only sends the app to
                // the background within that window. The first press is consumed, so the activity
                // stays open.
                handler.sendEmptyMessageDelayed(RESET_BACK, 5000);
                ToastUtils.show(this, "再按一次退出");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
