// Replacement for xUtils 2's HttpException, written for this app: the error given to
// RequestCallBack.onFailure (an HTTP error status or an I/O failure).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	private static final long serialVersionUID = 1L;

	public HttpException(String msg) {
		super(msg);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}
