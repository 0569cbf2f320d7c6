/*
 * Sets up each screen in onCreate: it reads the launch intent, builds one Retrofit service whose
 * OkHttp interceptor adds the current login token to each request, wraps the activity in a
 * RequestPresenter, then runs the OnInitListener steps in order. sendParams hands calls to that
 * presenter. The activity itself is the ReceiveListener, so subclasses override onSuccess and
 * onFailure and tell requests apart by the load number. Other results also reach subclasses
 * through empty hooks: onPermission, onDialogConfirm, and ResumeDatas, which runs on each
 * onResume.
 */
package com.telririx.bklib.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.telririx.bklib.api.ApiAskService;
import com.telririx.bklib.http.ReceiveListener;
import com.telririx.bklib.http.RequestPresenter;
import com.telririx.bklib.listener.OnInitListener;
import com.telririx.bklib.utils.SharedUtils;
import com.telririx.bklib.utils.StringUtils;
import com.telririx.bklib.utils.UserUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of every screen: runs the OnInitListener steps in order, holds the backend services
 * (Retrofit on SharedUtils.getBaseUrl, answering on the main thread, with the login token sent as
 * the header "token"), and offers jumps, permissions, a loading dialog, a confirm dialog and the
 * soft keyboard.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, OnInitListener, ReceiveListener {

    /**
     * Request code that lets onRequestPermissionsResult pick out the requests made by
     * launchPermissions.
     */
    private static final int PERMISSION_REQUEST = 1000;

    protected ApiAskService apiAskService;
    protected ApiAskService customerApiService;
    protected Map params = new HashMap();
    /**
     * Set from getIntent before the init steps run, so they can read its extras.
     */
    protected Intent intent;
    protected int dialogType;
    private RequestPresenter requestPresenter;
    private AlertDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();
                // The token is read at request time, so setting UserUtils.token after login
                // affects later requests without rebuilding the client; a null or empty token
                // sends no header.
                if (!StringUtils.isEmpty(UserUtils.token)) {
                    builder.header("token", UserUtils.token);
                }
                return chain.proceed(builder.build());
            }
        }).build();
        // The base URL is read once here. The main executor makes enqueued Retrofit callbacks run
        // on the UI thread.
        apiAskService = new Retrofit.Builder().baseUrl(SharedUtils.getBaseUrl(this)).client(client)
                .callbackExecutor(ContextCompat.getMainExecutor(this)).addConverterFactory(GsonConverterFactory.create()).build().create(ApiAskService.class);
        // Both fields point to the same service object.
        customerApiService = apiAskService;
        // Built before the init steps so that they can already call sendParams.
        requestPresenter = new RequestPresenter(this);
        // The layout must exist before initViews looks up views, and listeners are attached last,
        // once the data is in place.
        setContentView();
        initViews();
        initDatas();
        setDatas();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ResumeDatas();
    }

    @Override
    public void ResumeDatas() {
    }

    @Override
    public void onSuccess(Response response, int load) {
    }

    @Override
    public void onFailure(String t, int load) {
    }

    /**
     * Callers pick load to tell requests apart in onSuccess and onFailure, as LoginViewActivity
     * does with 0.
     */
    public void sendParams(Call call, int load) {
        requestPresenter.sendParams(call, load);
    }

    public void Jump(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void Jump(Intent intent) {
        startActivity(intent);
    }

    public void Jump(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /**
     * Asks for the permissions that are not granted yet; onPermission follows with the outcome.
     */
    public void launchPermissions(String[] permissions) {
        // One missing permission is enough to request the whole array, granted ones included; the
        // answer arrives later in onRequestPermissionsResult.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST);
                return;
            }
        }
        // Reached when every permission is already granted or the array is empty; onPermission
        // then runs before this method returns.
        onPermission(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST) {
            boolean granted = true;
            for (int result : grantResults) {
                // Any single denial makes the outcome false; for example, results GRANTED and
                // DENIED give onPermission(false).
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            onPermission(granted);
        }
    }

    protected void onPermission(Boolean isPermission) {
    }

    public void showLoadingTitle(final String title) {
        // Posting to the UI thread lets background threads call this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A single dialog is created lazily and reused, so repeated calls only change its
                // message; it is not cancelable, so only disMissTitleLoading closes it.
                if (loadingDialog == null) {
                    loadingDialog = new AlertDialog.Builder(BaseActivity.this).setCancelable(false).create();
                }
                loadingDialog.setMessage(title);
                // The window of a finishing activity may already be gone, and showing a dialog on
                // it would fail.
                if (!isFinishing()) {
                    loadingDialog.show();
                }
            }
        });
    }

    public void disMissTitleLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * A confirm dialog; its confirm button, in colorRes, calls onDialogConfirm, which reads
     * dialogType to tell what is confirmed.
     */
    public void showDialog(String title, String content, String cancel, String confirm, int colorRes) {
        // A null cancel falls back to a fixed label; the negative button has no listener, so it
        // only closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(content)
                .setNegativeButton(cancel == null ? "取消" : cancel, null)
                .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onDialogConfirm();
                    }
                }).create();
        dialog.show();
        // AlertDialog creates its buttons on show, so the color can only be set afterwards.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, colorRes));
    }

    protected void onDialogConfirm() {
    }

    public void hideInput() {
        // Hiding needs the focused view's window token; with nothing focused, nothing happens.
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void toggleInput() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, 0);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
