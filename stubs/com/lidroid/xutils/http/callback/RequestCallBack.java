// Replacement for xUtils 2's RequestCallBack, written for this app: HttpUtils calls these on the
// main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

	public void onStart() {
	}

	/** isUploading is true for the request body, false for the response (download) body. */
	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	/** msg is never null. */
	public abstract void onFailure(HttpException error, String msg);
}
