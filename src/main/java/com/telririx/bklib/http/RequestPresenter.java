/*
 * Binds one receive callback to a RetrofitModel sender and forwards each request, with that
 * callback and the caller's load tag, to the sender.
 */
package com.telririx.bklib.http;

import retrofit2.Call;

public class RequestPresenter<T> {

    private SendListener sendListener;
    private ReceiveListener receiveListener;

    public RequestPresenter(ReceiveListener receiveListener) {
        this.receiveListener = receiveListener;
        sendListener = new RetrofitModel<T>();
    }

    public void sendParams(Call<T> request, int load) {
        sendListener.sendParams(request, receiveListener, load);
    }
}
