// Replacement for xUtils 2's ResponseInfo, written for this app: carries the result of a request
// (the body as String for send, the target File for download).
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
