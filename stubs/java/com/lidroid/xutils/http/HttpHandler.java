// Stand-in for xUtils 2 HttpHandler, written from the app's calls: runs one request (text or file download)
// on a pool thread, reports to the RequestCallBack on the main thread; cancel() aborts it.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.util.EntityUtils;

public class HttpHandler<T> implements Runnable {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final HttpClient client;
	private final HttpRequestBase request;
	private final RequestParams params;
	private final String charset;
	private final File target;
	private final boolean autoResume;
	private final boolean autoRename;
	private final RequestCallBack<T> callBack;
	private volatile boolean cancelled;

	/** target null: the result is the body as text; otherwise the body is saved to target and the result is the file. */
	public HttpHandler(HttpClient client, HttpRequestBase request, RequestParams params, String charset,
			File target, boolean autoResume, boolean autoRename, RequestCallBack<T> callBack) {
		this.client = client;
		this.request = request;
		this.params = params;
		this.charset = charset;
		this.target = target;
		this.autoResume = autoResume;
		this.autoRename = autoRename;
		this.callBack = callBack;
	}

	/**
	 * Once cancelled, deliver drops every pending callback, so the callback hears nothing more.
	 * xUtils 2 calls the callback's onCancelled instead.
	 */
	public void cancel() {
		cancelled = true;
		request.abort();
	}

	@Override
	@SuppressWarnings("unchecked")
	public void run() {
		if (cancelled) {
			return;
		}
		deliver(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
		try {
			if (params != null && request instanceof HttpEntityEnclosingRequestBase) {
				((HttpEntityEnclosingRequestBase) request).setEntity(params.getEntity());
			}
			long offset = 0;
			if (target != null && autoResume && target.isFile()) {
				offset = target.length();
				if (offset > 0) {
					request.setHeader("Range", "bytes=" + offset + "-");
				}
			}
			HttpResponse response = client.execute(request);
			HttpEntity entity = response.getEntity();
			int status = response.getStatusLine().getStatusCode();
			Object result;
			// When a resume request gets 416, this stub reports success with the existing file.
			// xUtils 2 reports a failure saying the file may already be complete.
			if (target != null && offset > 0 && status == 416) {
				// 续传时文件已完整
				EntityUtils.consume(entity);
				result = target;
			} else if (status < 200 || status >= 300) {
				EntityUtils.consume(entity);
				throw new HttpException(status + " " + response.getStatusLine().getReasonPhrase());
			} else if (target == null) {
				result = entity == null ? "" : new String(EntityUtils.toByteArray(entity), charset);
			} else {
				result = save(response, entity, offset);
			}
			final ResponseInfo<T> info = new ResponseInfo<T>((T) result);
			deliver(new Runnable() {
				@Override
				public void run() {
					callBack.onSuccess(info);
				}
			});
		} catch (Exception e) {
			final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
			deliver(new Runnable() {
				@Override
				public void run() {
					callBack.onFailure(error, error.getMessage());
				}
			});
		}
	}

	private File save(HttpResponse response, HttpEntity entity, long offset) throws IOException {
		boolean append = offset > 0 && response.getStatusLine().getStatusCode() == 206;
		long current = append ? offset : 0;
		long length = entity == null ? 0 : entity.getContentLength();
		long total = length < 0 ? -1 : current + length;
		File dir = target.getParentFile();
		if (dir != null) {
			dir.mkdirs();
		}
		OutputStream out = new FileOutputStream(target, append);
		try {
			postLoading(total, current);
			if (entity != null) {
				InputStream in = entity.getContent();
				try {
					byte[] buffer = new byte[8192];
					long lastPost = System.currentTimeMillis();
					int n;
					while (!cancelled && (n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
						current += n;
						// Progress goes out every 100 ms, always with isUploading false. xUtils 2
						// uses the callback's rate, 1000 ms unless set, and also reports upload
						// progress.
						if (System.currentTimeMillis() - lastPost >= 100) {
							postLoading(total, current);
							lastPost = System.currentTimeMillis();
						}
					}
				} finally {
					in.close();
				}
			}
			postLoading(total, current);
		} finally {
			out.close();
		}
		if (cancelled) {
			throw new IOException("cancelled");
		}
		String name = autoRename ? serverFileName(response) : null;
		if (name != null) {
			File renamed = new File(dir, name);
			if (target.renameTo(renamed)) {
				return renamed;
			}
		}
		return target;
	}

	/** Content-Disposition 里的 filename，只取文件名部分 */
	private static String serverFileName(HttpResponse response) {
		Header header = response.getFirstHeader("Content-Disposition");
		if (header != null) {
			for (HeaderElement element : header.getElements()) {
				NameValuePair pair = element.getParameterByName("filename");
				if (pair != null && pair.getValue() != null) {
					String name = new File(pair.getValue()).getName();
					if (name.length() > 0 && !name.equals("..")) {
						return name;
					}
				}
			}
		}
		return null;
	}

	private void postLoading(final long total, final long current) {
		deliver(new Runnable() {
			@Override
			public void run() {
				callBack.onLoading(total, current, false);
			}
		});
	}

	private void deliver(final Runnable action) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!cancelled) {
					action.run();
				}
			}
		});
	}
}
