/*
 * Runs a Retrofit call asynchronously and relays its outcome to a ReceiveListener, passing the
 * load tag back unchanged so the listener can tell requests apart.
 */
package com.telririx.bklib.http;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetrofitModel<T> implements SendListener {

    @Override
    public void sendParams(Call call, final ReceiveListener listener, final int load) {
        call.enqueue(new Callback<T>() {
            // Retrofit calls this for any HTTP response, error status codes included, so listeners
            // must check the response themselves.
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (listener != null)
                    listener.onSuccess(response, load);
            }

            // Reached on network or conversion failure; the message passed on may be null.
            @Override
            public void onFailure(Call<T> call, Throwable t) {
                t.printStackTrace();
                //获取到与后台交互的手机本地错误信息
                if (listener != null) {
                    listener.onFailure(t.getMessage(), load);
                }
            }
        });
    }
}
