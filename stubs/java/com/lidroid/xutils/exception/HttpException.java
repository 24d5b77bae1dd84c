// Stand-in for xUtils 2 HttpException, written from the app's calls: a non-2xx status or an I/O error.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	public HttpException(String message) {
		super(message);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}
