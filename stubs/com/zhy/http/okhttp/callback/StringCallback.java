// Stand-in for StringCallback of com.zhy:okhttputils, which no registry here serves: own code, only what this app calls.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

// Gets the body of a request that OkHttpUtils made, or its failure, on the main thread.
public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
