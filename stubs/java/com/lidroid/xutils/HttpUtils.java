// Stand-in for xUtils 2 HttpUtils (no registry serves it), written from the app's calls: requests run on a
// thread pool through an httpclient 4.5 DefaultHttpClient, results go to the RequestCallBack on the main thread.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.HttpConnectionParams;

public class HttpUtils {

	private final PoolingClientConnectionManager connectionManager = new PoolingClientConnectionManager();
	private final DefaultHttpClient httpClient = new DefaultHttpClient(connectionManager);
	private String responseTextCharset;
	private int threadPoolSize = 3;
	private ExecutorService executor;

	/**
	 * In xUtils 2 the single String argument of this constructor is the User-Agent, but this stub
	 * takes it as the charset for response text.
	 */
	public HttpUtils(String charset) {
		responseTextCharset = charset;
	}

	public void configCookieStore(CookieStore cookieStore) {
		// null leaves the client with its own store, created on first use
		httpClient.setCookieStore(cookieStore);
	}

	public void configRequestThreadPoolSize(int size) {
		threadPoolSize = size;
		connectionManager.setDefaultMaxPerRoute(size);
	}

	public void configRequestRetryCount(int count) {
		httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(count, false));
	}

	public void configResponseTextCharset(String charset) {
		responseTextCharset = charset;
	}

	public void configSoTimeout(int timeout) {
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), timeout);
	}

	public void configTimeout(int timeout) {
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), timeout);
		HttpClientParams.setConnectionManagerTimeout(httpClient.getParams(), timeout);
	}

	public HttpClient getHttpClient() {
		return httpClient;
	}

	public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
		return send(method, url, null, callBack);
	}

	public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
		// Each request goes to the network here. xUtils 2 also keeps a cache of GET answers, which
		// this stub does not have.
		HttpRequestBase request = method == HttpRequest.HttpMethod.POST ? new HttpPost(url) : new HttpGet(url);
		return start(new HttpHandler<T>(httpClient, request, params, responseTextCharset, null, false, false, callBack));
	}

	public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename, RequestCallBack<File> callBack) {
		return start(new HttpHandler<File>(httpClient, new HttpGet(url), null, responseTextCharset,
				new File(target), autoResume, autoRename, callBack));
	}

	private synchronized <T> HttpHandler<T> start(HttpHandler<T> handler) {
		if (executor == null) {
			executor = Executors.newFixedThreadPool(threadPoolSize, new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread thread = new Thread(r, "HttpUtils");
					thread.setDaemon(true);
					return thread;
				}
			});
		}
		executor.execute(handler);
		return handler;
	}
}
