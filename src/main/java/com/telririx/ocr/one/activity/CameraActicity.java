/*
 * Runs a camera screen that takes or picks an image, compresses it into the app's camera folder
 * and hands it back as a RESULT_OK intent, or in multi-shot mode gathers shots in a strip until
 * the finish button returns them together. A shutter press sets cameraPath and photoName,
 * CameraView writes the shot there through fileCallback, Luban compresses it, and backResult
 * either appends it to imageUrl or saves it through DaoManager and finishes. Album picks go
 * through PictureSelector, onActivityResult and setAlbumPhoto, which copies the pick to a fresh
 * cameraPath and calls the same backResult. chooseName, first read from the intent and then
 * changed by tab selection, picks the mode at every step, and selecting the multi-shot tab
 * requires a logged-in user with an unexpired VIP.
 */
package com.telririx.ocr.one.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.animators.AnimationType;
import com.luck.picture.lib.app.IApp;
import com.luck.picture.lib.app.PictureAppMaster;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.PictureSelectorEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureSelectorUIStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.FileCallback;
import com.otaliastudios.cameraview.PictureResult;
import com.telririx.bklib.activity.BaseActivity;
import com.telririx.bklib.activity.BaseApplication;
import com.telririx.bklib.bean.ImageBean;
import com.telririx.bklib.flyn.StatusBarUtil;
import com.telririx.bklib.utils.DateUtils;
import com.telririx.bklib.utils.StringUtils;
import com.telririx.bklib.utils.ToastUtils;
import com.telririx.bklib.utils.UriUtils;
import com.telririx.bklib.utils.UserContact;
import com.telririx.ocr.one.R;
import com.telririx.ocr.one.adapter.CameraImagesRvAdapter;
import com.telririx.ocr.one.config.PathConfig;
import com.telririx.ocr.one.engine.GlideEngine;
import com.telririx.ocr.one.engine.PictureSelectorEngineImp;
import com.telririx.ocr.one.sqlite.DaoManager;
import com.telririx.ocr.one.utils.FileUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

public class CameraActicity extends BaseActivity implements IApp {
    /**
     * Request code for the album picker; onActivityResult handles only RESULT_OK results that
     * carry this code.
     */
    private static final int CAMERA_ALBUM = 30001;
    @BindView(R.id.camera)
    CameraView camera;
    @BindView(R.id.ivAlbum)
    ImageView album;
    @BindView(R.id.ivCamera)
    ImageView takePhoto;
    @BindView(R.id.tl_main)
    TabLayout tabLayout;
    @BindView(R.id.camera_img)
    ImageView cameraImg;
    @BindView(R.id.images_RL)
    RelativeLayout imagesRL;
    @BindView(R.id.images_RV)
    RecyclerView imagesRV;
    @BindView(R.id.morePhotoFinsh)
    ImageView finshBtn;
    private DaoManager daoManager;
    /**
     * Target file of the current capture or album copy, rebuilt as AppPath/camera/IMG_<time>.jpeg
     * on each shutter press or album result; onPictureTaken writes to cameraPath, and the
     * compressor's rename listener reads photoName to name its output SMALL_IMG_<time>.jpeg.
     */
    private String cameraPath;
    private String photoName;
    /**
     * Replaced by each album result in onActivityResult, then read by setAlbumPhoto.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private CompositeDisposable mDisposable;
    private String chooseName;
    private CameraImagesRvAdapter mAdapter;
    /**
     * Images gathered so far; in multi-shot mode it grows by one per compressed shot and is handed
     * to the strip adapter and, on finish, to the result intent, while single mode clears it down
     * to the one image.
     */
    private ArrayList<ImageBean> imageUrl = new ArrayList<>();
    private String[] tabNames;
    /**
     * Read from the "retake" extra; when true, no docs record is written and the returned noteId
     * stays 0.
     */
    private Boolean retake = false;
    @Override
    protected void onPermission(Boolean isPermission) {
        goPictureSelector();
    }

    /**
     * Opens the image-only gallery in single-selection mode with compression on and no crop; the
     * chosen media arrives in onActivityResult under CAMERA_ALBUM, and uiStyle must already be
     * built by initPicture.
     */
    private void goPictureSelector(){
            PictureSelector.create(CameraActicity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                    .setPictureUIStyle(uiStyle)
                    .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle())//自定义相册启动退出动画
                    .isUseCustomCamera(false)                                                   // 是否使用自定义相机
                    .isPageStrategy(true)                                                       // 是否开启分页策略 & 每页多少条；默认开启
                    .setRecyclerAnimationMode(AnimationType.DEFAULT_ANIMATION)                  // 列表动画效果
                    .maxSelectNum(5)                                                            // 可选择图片的数量
                    .minSelectNum(1)                                                            // 最小选择数量
                    .maxVideoSelectNum(1)                                                       // 视频可选数量
                    .imageSpanCount(3)                                                          // 每行显示个数
                    .isReturnEmpty(false)                                                       // 未选中图片时点确定按钮是否可以返回
                    .closeAndroidQChangeWH(true)                                                //如果图片有旋转角度则对换宽高,默认为true
                    .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())                 // 如果视频有旋转角度则对换宽高,默认为false
                    .isAndroidQTransform(true)                                                  // 是否需要处理Android Q 拷贝至应用沙盒的操作，只针对compress(false); && enableCrop(false);有效,默认处理
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)       // 设置相册Activity方向，不设置默认使用系统
                    .isOriginalImageControl(false)                                              // 是否显示原图控制按钮，如果设置为true则用户可以自由选择是否使用原图，压缩、裁剪功能将会失效
                    .isDisplayOriginalSize(true)                                                // 是否显示原图大小
                    .isEditorImage(false)                                                       // 是否编辑图片模式
                    .selectionMode(PictureConfig.SINGLE)                                        // 多选 or 单选
                    .isSingleDirectReturn(false)                                                // 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                    .isPreviewImage(true)                                                       // 是否可预览图片
                    .isPreviewVideo(true)                                                       // 是否可预览视频
                    .isEnablePreviewAudio(true)
                    .isCamera(false)                                                            // 是否显示拍照按钮
                    .isZoomAnim(true)                                                           // 图片列表点击 缩放效果 默认true
                    .setCameraImageFormat(PictureMimeType.JPEG)                                 // 拍照保存图片格式后缀
                    .setCameraVideoFormat(PictureMimeType.MP4)                                  // 拍照保存视频格式后缀,默认mp4
                    .setCameraAudioFormat(PictureMimeType.AMR)                                  // 录音保存的音频格式后缀,默认amr
                    .isEnableCrop(false)                                                       // 是否裁剪
                    .isCompress(true)                                                           // 是否压缩
                    .synOrAsy(false)                                                           //同步true或异步false 压缩 默认同步
                    .isGif(false)                                                               // 是否显示gif图片，默认不显示
                    .freeStyleCropEnabled(true)                                                 // 裁剪框是否可拖拽
                    .isCropDragSmoothToCenter(true)                                             // 裁剪框拖动时图片自动跟随居中
                    .circleDimmedLayer(false)                                                   // 是否圆形裁剪
                    .minimumCompressSize(1000)                                                   // 小于多少(k)kb的图片不压缩
                    .forResult(CAMERA_ALBUM);
    }
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_camera);
    }

    @Override
    public void initViews() {
        // Binding has to run before any bound view field is touched, including imagesRV in
        // setImagesRecyclerView.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, Color.BLACK);
        setImagesRecyclerView();
    }
    private void setImagesRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The shot strip scrolls sideways, and four items are prefetched when it first lays out.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.setInitialPrefetchItemCount(4);
        imagesRV.setLayoutManager(linearLayoutManager);
        // The adapter starts empty; backResult gives it imageUrl after each multi-shot capture.
        mAdapter = new CameraImagesRvAdapter(this, imagesRV);
        imagesRV.setAdapter(mAdapter);
    }

    @Override
    public void initDatas() {
        Intent mIntent = getIntent();
        // tabNames lists the tabs to build and chooseTab names the one to open; chooseName must be
        // non-null, because equals is called on it here and in every later mode check.
        tabNames = mIntent.getStringArrayExtra("tabNames");
        chooseName = mIntent.getStringExtra("chooseTab");
        retake = mIntent.getBooleanExtra("retake", false);
        daoManager = DaoManager.getInstance(this);
        if (chooseName.equals("多张识别")) {
            imagesRL.setVisibility(View.VISIBLE);
            // In multi-shot mode the finish button stays hidden until the first shutter press
            // shows it.
            if(imageUrl.size()==0||imageUrl==null){
                finshBtn.setVisibility(View.INVISIBLE);
            }
        } else {
            imagesRL.setVisibility(View.INVISIBLE);
            finshBtn.setVisibility(View.INVISIBLE);
        }
        // Builds uiStyle and registers this activity with the picker library, both needed before
        // the album can open.
        initPicture();
    }
    /**
     * Filled by initPicture and read by goPictureSelector.
     */
    private PictureSelectorUIStyle uiStyle;

    @Override
    public void setDatas() {
        // With no tabNames, no tabs or listener are created and chooseName keeps the intent's
        // value for the whole session.
        if (tabNames != null && tabNames.length > 0) {
            int tabNum = 0;
            // tabNum ends as the index of the last name equal to chooseName, or 0 when none match;
            // for tabs [A, 多张识别, B] and chooseTab 多张识别 it becomes 1.
            for (int i = 0; i < tabNames.length; i++) {
                if (chooseName.equals(tabNames[i])) {
                    tabNum = i;
                }
                // Only the multi-shot tab gets the VIP tag icon.
                if (tabNames[i].equals("多张识别")) {
                    tabLayout.addTab(tabLayout.newTab().setCustomView(tab_icon(tabNames[i],true)));
                } else {
                   tabLayout.addTab(tabLayout.newTab().setCustomView(tab_icon(tabNames[i],false)));
                }
            }
            Log.e("tabNum", "setDatas: " + tabNum);
            final int index = tabNum;
            // The selection is posted, so it runs after the listener below is attached; a
            // preselected multi-shot tab therefore still passes through the login and VIP checks.
            tabLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tabLayout.getTabAt(index).select();
                }
            }, 10);
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Compared below with the VIP end time to decide whether membership has
                    // lapsed.
                    long current = DateUtils.getCurrentTime(true);

                    if (UserContact.userBean != null && UserContact.userBean.getUserVip() != null) {
                        long endTime = (long) UserContact.userBean.getUserVip().getVipEndTime();
                    }
                    String tabText = tab.getText() + "";
                    // The tabs carry custom views from tab_icon, so the name is read back from
                    // their tabText view instead of the tab's own text.
                    TextView tv_item_tab = tab.getCustomView().findViewById(R.id.tabText);
                    chooseName=tv_item_tab.getText().toString();
                    // Multi-shot needs a user, a VIP record and an end time not before current;
                    // each failing branch moves the selection back one tab (position 0 falls back
                    // to tab 0, position 2 goes to tab 1), which fires this listener again for
                    // that tab and resets chooseName, then shows the login or upgrade dialog.
                    if (chooseName.equals("多张识别")) {
                        if (UserContact.userBean == null) {
                            int tabPosition = tab.getPosition() - 1;
                            if(tabPosition>=0){
                                tabLayout.getTabAt(tabPosition).select();
                            }else {
                                tabLayout.getTabAt(0).select();
                            }
                            goLogin();
                            return;
                        }

                        else if (UserContact.userBean.getUserVip() == null) {
                            int tabPosition = tab.getPosition() - 1;
                            if(tabPosition>=0){
                                tabLayout.getTabAt(tabPosition).select();
                            }else {
                                tabLayout.getTabAt(0).select();
                            }
                            goVip();
                            return;
                        }

                        else if (UserContact.userBean.getUserVip().getVipEndTime()<current) {
                            int tabPosition = tab.getPosition() - 1;
                            if(tabPosition>=0){
                                tabLayout.getTabAt(tabPosition).select();
                            }else {
                                tabLayout.getTabAt(0).select();
                            }
                            goVip();
                            return;
                        }
                    }

                    // The strip and the finish button show only in multi-shot mode, the button
                    // once a shot was taken.
                    if (chooseName.equals("多张识别")) {
                        imagesRL.setVisibility(View.VISIBLE);
                        // Example: switching back to multi-shot with two stored shots shows the
                        // button again; with none it stays hidden.
                        finshBtn.setVisibility(imageUrl.size() > 0 ? View.VISIBLE : View.INVISIBLE);
                    } else {
                        imagesRL.setVisibility(View.INVISIBLE);
                        finshBtn.setVisibility(View.INVISIBLE);
                    }
                    Log.e("tabSelect", "onTabSelected: " + tv_item_tab.getText());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }
    /**
     * Confirm opens LoginViewActivity; cancel does nothing, since the tab selection was already
     * moved off multi-shot.
     */
    private void goLogin(){
        new XPopup.Builder(this)
                .asConfirm("登录提醒", "该功能登录后才能使用", "取消", "去登录", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Jump(LoginViewActivity.class);
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                }, false).show();
    }

    @Override
    public void ResumeDatas() {
        // Re-applies only the strip's visibility for the current mode; the finish button keeps
        // whatever state it had.
        if (chooseName.equals("多张识别")) {
            imagesRL.setVisibility(View.VISIBLE);
        } else {
            imagesRL.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Confirm opens VipViewActivity; cancel leaves the fallback tab selected.
     */
    private void goVip(){
        new XPopup.Builder(this)
                .asConfirm("会员提醒", "该功能会员专享", "取消", "升级会员", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Jump(new Intent(CameraActicity.this, VipViewActivity.class));
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                }, false).show();
    }

    private void initPicture() {
        // Registers this activity as the library's IApp, so the picker can call
        // getPictureSelectorEngine and getAppContext below.
        PictureAppMaster.getInstance().setApp(this);
        // Starts from the library's total-count style and overrides bar colours, text colours and
        // icons for the gallery pages.
        uiStyle = PictureSelectorUIStyle.ofSelectTotalStyle();
        uiStyle.picture_statusBarBackgroundColor = ContextCompat.getColor(this, R.color.price_info_bg);
        uiStyle.picture_container_backgroundColor = Color.parseColor("#FFFFFF");
        uiStyle.picture_navBarColor = ContextCompat.getColor(this, R.color.price_info_bg);
        uiStyle.picture_top_titleBarBackgroundColor = ContextCompat.getColor(this, R.color.price_info_bg);
        uiStyle.picture_top_titleRightTextColor = new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF")};
        uiStyle.picture_top_titleTextColor = Color.parseColor("#FFFFFF");
        uiStyle.picture_top_leftBack=R.drawable.picture_icon_back;
        uiStyle.picture_top_titleArrowUpDrawable = R.drawable.picture_icon_arrow_up;
        uiStyle.picture_top_titleArrowDownDrawable = R.drawable.picture_icon_arrow_down;
        uiStyle.picture_album_checkDotStyle = R.drawable.picture_oval;
        uiStyle.picture_check_style = R.drawable.picture_checkbox_blue_selector;
        uiStyle.picture_bottom_previewTextColor = new int[]{Color.parseColor("#9b9b9b"), Color.parseColor("#1977ff")};
        uiStyle.picture_bottom_completeTextColor = new int[]{Color.parseColor("#9b9b9b"), Color.parseColor("#1977ff")};   
    }
    /**
     * Inflates one tab view whose tabText holds the name that onTabSelected reads back as
     * chooseName, with the VIP icon to its right only when showVipTag is true.
     */
    private View tab_icon(String tabName,Boolean showVipTag) {
        Log.e("TAG", "tab_icon: "+tabName );
        //初始化布局
        LayoutInflater inflater = LayoutInflater.from(this);
        //加载布局文件
        View convertView = inflater.inflate(R.layout.camera_tabitem, null);
        TextView tvTab = convertView.findViewById(R.id.tabText);
        tvTab.setText(tabName);
        Drawable drawable= getResources().getDrawable(R.mipmap.iv_vip_tag);
        // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the icon
        // would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvTab.setCompoundDrawables(null,null,drawable,null);
        if (showVipTag){
            tvTab.setCompoundDrawables(null,null,drawable,null);
        } else {
            tvTab.setCompoundDrawables(null,null,null,null);
        }
        return convertView;
    }
    @Override
    public void setListener() {
        // Lets CameraView open and close the camera along with this activity's lifecycle.
        camera.setLifecycleOwner(this);
        album.setOnClickListener(this);
        takePhoto.setOnClickListener(this);
        finshBtn.setOnClickListener(this);
        camera.addCameraListener(new CameraListener() {
            //图片拍摄回调
            @Override
            public void onPictureTaken(@NonNull PictureResult result) {
                if (result != null) {
                    // Writes the shot to the cameraPath chosen in onClick; fileCallback carries it
                    // on to compression.
                    result.toFile(new File(cameraPath), fileCallback);
                    Log.e("TAG", "onPictureTaken: "+cameraPath+" "+fileCallback);
                }

            }
        });
    }

    /**
     * Multi-shot appends the image to imageUrl and the strip, leaving the activity open for more
     * shots; single mode saves the image, creates a docs record unless retaking, and finishes with
     * the same extras as the finish button.
     */
    private void backResult(String url) {
        if (chooseName.equals("多张识别")) {
            Log.e("TAG", "backResult: 继续拍摄");
            //原始大小
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inSampleSize = 1;
            options.inJustDecodeBounds = false;
            // Decodes the whole file at sample size 1 in RGB_565 only to read its width and height
            // for the ImageBean.
            Bitmap srcBitmap = BitmapFactory.decodeFile(url, options);
            // File size in megabytes; for example, 524288 bytes gives 0.5.
            float imgSize = FileUtils.getFileSize(url) / 1048576f;
            ImageBean imageBean = new ImageBean();
            imageBean.setImageUrl(url);
            imageBean.setImageWidth(srcBitmap.getWidth());
            imageBean.setImageHeight(srcBitmap.getHeight());
            imageBean.setImageSize(imgSize);
            imageUrl.add(imageBean);
            Log.e("TAG", "backResult: "+imageUrl );
            // The adapter gets the same list again and is fully redrawn, so the strip always
            // mirrors imageUrl.
            mAdapter.setDataSource(imageUrl);
            mAdapter.notifyDataSetChanged();
        } else {
            //原始大小
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inSampleSize = 1;
            options.inJustDecodeBounds = false;
            Bitmap srcBitmap = BitmapFactory.decodeFile(url, options);
            float imgSize = FileUtils.getFileSize(url) / 1048576f;
            ImageBean imageBean = new ImageBean();
            imageBean.setImageUrl(url);
            imageBean.setImageWidth(srcBitmap.getWidth());
            imageBean.setImageHeight(srcBitmap.getHeight());
            imageBean.setImageSize(imgSize);
            // Shots kept from the multi-shot tab are dropped: a single-mode result holds this one.
            imageUrl.clear();
            imageUrl.add(imageBean);
            // The string returned for the stored images is sent back as "imgsId" and linked to the
            // docs record.
            String setImagesUrl = daoManager.setOcrImagesUrl(imageUrl);
            Log.d("TAG", "backResult:   " + setImagesUrl);
            long noteId = 0;
            // The record name is the tab name followed by the current time.
            if (!retake) {
                noteId = daoManager.setDocsInfo(chooseName + DateUtils.getCurrentTime(true), setImagesUrl, 1, 1);
            }
            // intent is not declared in this class, so this assigns an inherited field.
            intent = new Intent();
            intent.putExtra("cameraPaths", imageUrl);
            intent.putExtra("noteId", noteId);
            intent.putExtra("type", chooseName);
            intent.putExtra("imgsId", setImagesUrl);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
    /**
     * Receives the file written by PictureResult.toFile and passes it to Luban; a null file ends
     * the flow with no message and nothing stored.
     */
    private FileCallback fileCallback = new FileCallback() {
        @Override
        public void onFileReady(@Nullable File file) {
            Log.d("TAG", "file: daozhe!!!!");
            // This will be called if you used .toFile()
            if (file != null) {
                Uri imgUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imgUri = FileProvider.getUriForFile(CameraActicity.this, "com.telririx.ocr.one.file.provider", file);
                } else {
                    imgUri = Uri.fromFile(file);
                }
                //压缩图片
                Luban.with(CameraActicity.this)
                        .load(file)                                   //传入要压缩的图片
                        .ignoreBy(100)
                        //忽略不压缩图片的大小
                        .setTargetDir(BaseApplication.AppPath + "/camera/")                        //设置压缩后文件存储位置
                        .setFocusAlpha(false)                                   //是否守护图片的透明度
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                //忽略压缩图片的格式
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                            }
                        })
                        .setRenameListener(new OnRenameListener() {
                            @Override
                            public String rename(String filePath) {
                                //压缩后的名称
                                Log.d("TAG", "rename: " + filePath);
                                // Names the output after the photoName current when compression
                                // runs.
                                return "SMALL_" + photoName;
                            }
                        })
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                Log.i("TAG", "路径=======" + file.getAbsolutePath());
                                // The compressed file's path, not the raw cameraPath file, is what
                                // gets stored and returned.
                                backResult(file.getAbsolutePath());
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure only a toast appears; imageUrl is untouched and the
                                // camera stays open.
                                ToastUtils.show(CameraActicity.this, "照片保存失败");
                            }
                        }).launch();    //启动压缩
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_ALBUM:
                    // 图片选择
                    selectList = PictureSelector.obtainMultipleResult(data);
                    Log.e("TAG","到这了");
                    setAlbumPhoto();
                    break;
            }
        }
    }
    /**
     * Copies the picked image to a freshly named file in the camera folder, so album and camera
     * results share one storage place, then continues through backResult without compression.
     */
    private void setAlbumPhoto() {
        //判断图片存储目录
        if (!FileUtils.isFolderExist(BaseApplication.AppPath + "/camera/")) {
            FileUtils.makeFolders(BaseApplication.AppPath + "/camera/");
        }
        //获取相册图片地址
        photoName = "IMG_" + DateUtils.getCurrentTime(true) + ".jpeg";
        cameraPath = BaseApplication.AppPath + "/camera/" + photoName;
        //相册图片地址在存储目录是否存在
        if (FileUtils.isFileExist(cameraPath)) FileUtils.deleteFile(cameraPath);
        if (selectList != null && selectList.size() > 0) {
            for (LocalMedia media : selectList) {
                String path = media.getPath();
                Log.e("TAG", "setAlbumPhoto: "+media.getPath() );
                    Log.e("TAG", "setAlbumPhoto: "+cameraPath );
                if (!StringUtils.isEmpty(path)) {
                    if (path.startsWith("content://")) {
                        path = UriUtils.getFileAbsolutePath(this, Uri.parse(path));
                    }
                    if(!StringUtils.isEmpty(path)) FileUtils.copyFile(path, cameraPath);
                }
            }
        }
        // If no copy landed, a toast is shown and nothing is stored.
        if (!FileUtils.isFileExist(cameraPath)) {
            ToastUtils.show(this, "选择照片已损坏！");
            return;
        }
        backResult(cameraPath);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivCamera:
                if (chooseName.equals("多张识别")) {
                    // At most six images per batch: with six already stored, 6 + 1 > 6 and the
                    // press is refused.
                    if ((imageUrl.size() + 1) > 6) {
                        ToastUtils.show(this,"最多添加6张照片");
                        return;
                    } else {
                        // The finish button appears on the press itself, before the shot has been
                        // written and compressed.
                        finshBtn.setVisibility(View.VISIBLE);
                    }
                }
                //判断图片存储目录
                if (!FileUtils.isFolderExist(BaseApplication.AppPath + "/camera/")) {
                    FileUtils.makeFolders(BaseApplication.AppPath + "/camera/");
                }
                photoName = "IMG_" +  DateUtils.getCurrentTime(true) + ".jpeg";
                cameraPath = BaseApplication.AppPath + "/camera/" + photoName;
                // Sets the shared PathConfig.photoPath and creates the folder, even though this
                // capture is written under the camera folder.
                PathConfig.photoPath = BaseApplication.AppPath + "/photo/original/";
                if (!FileUtils.isFolderExist(PathConfig.photoPath)) FileUtils.makeFolders(PathConfig.photoPath);

                // Asynchronous; the result comes back through onPictureTaken.
                camera.takePicture();
                break;
            case R.id.ivAlbum:
                // Requests storage read and write; the gallery opens from onPermission.
                launchPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
                break;
            case R.id.morePhotoFinsh:
                // Saves all collected images as one docs record (none on a retake) and returns
                // their ids as "imgsId".
                intent = new Intent();
                String setImagesUrl = daoManager.setOcrImagesUrl(imageUrl);
                long noteId = retake ? 0 : daoManager.setDocsInfo(chooseName + DateUtils.getCurrentTime(true), setImagesUrl, 1, 1);
                Log.d("TAG", "backResult:   " + setImagesUrl);
                intent.putExtra("cameraPaths", imageUrl);
                intent.putExtra("noteId", noteId);
                intent.putExtra("type", chooseName);
                intent.putExtra("imgsId", setImagesUrl);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * IApp hooks registered in initPicture: the picker obtains a fresh engine and uses this
     * activity as its context.
     */
    @Override
    public PictureSelectorEngine getPictureSelectorEngine() {
        return new PictureSelectorEngineImp();
    }

    @Override
    public Context getAppContext() {
        return this;
    }
}
