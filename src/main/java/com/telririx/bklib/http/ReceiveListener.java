/*
 * Callback that receives a request's outcome, tagged with the caller's load value.
 */
package com.telririx.bklib.http;

import retrofit2.Response;

public interface ReceiveListener<T> {

    void onSuccess(Response<T> response, int load);

    void onFailure(String t, int load);
}
