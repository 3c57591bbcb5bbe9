// Stand-in for the OkGo 2.x library's AbsCallback: converts the response and receives the result on the main looper.
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /** Called on the calling thread before the request is sent. */
    public void onBefore(BaseRequest request) {
    }

    /** Called on a worker thread to turn the response into T. */
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }

    /** Called after onSuccess or onError. */
    public void onAfter(T t, Exception e) {
    }
}
