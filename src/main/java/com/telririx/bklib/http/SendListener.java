/*
 * Sender contract that dispatches a call and reports its outcome to the given listener.
 */
package com.telririx.bklib.http;

import retrofit2.Call;

public interface SendListener<T> {

    void sendParams(Call<T> call, ReceiveListener listener, int load);
}
