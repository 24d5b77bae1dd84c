// Stand-in for xUtils 2 RequestParams, written from the app's calls: POST body parameters, sent as
// application/x-www-form-urlencoded (UTF-8), or as multipart/form-data once a File is added.
package com.lidroid.xutils.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * Only body parameters are kept. The xUtils 2 class also holds headers and query string
 * parameters, which this stub lacks.
 */
public class RequestParams {

	private static final String UTF_8 = "UTF-8";
	/** 按加入顺序：String 或 File */
	private final List<Object[]> bodyParams = new ArrayList<Object[]>();
	private boolean hasFile;

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new Object[] { name, value });
	}

	public void addBodyParameter(String name, File file) {
		bodyParams.add(new Object[] { name, file });
		hasFile = true;
	}

	public HttpEntity getEntity() throws IOException {
		if (!hasFile) {
			List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
			for (Object[] param : bodyParams) {
				pairs.add(new BasicNameValuePair((String) param[0], (String) param[1]));
			}
			return new UrlEncodedFormEntity(pairs, UTF_8);
		}
		String boundary = UUID.randomUUID().toString().replace("-", "");
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (Object[] param : bodyParams) {
			String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param[0] + "\"";
			if (param[1] instanceof File) {
				File file = (File) param[1];
				body.write((head + "; filename=\"" + file.getName()
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(UTF_8));
				// The whole file is copied into memory before sending, while xUtils 2 streams it.
				InputStream in = new FileInputStream(file);
				try {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1) {
						body.write(buffer, 0, n);
					}
				} finally {
					in.close();
				}
			} else {
				body.write((head + "\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n"
						+ (param[1] == null ? "" : param[1])).getBytes(UTF_8));
			}
			body.write("\r\n".getBytes(UTF_8));
		}
		body.write(("--" + boundary + "--\r\n").getBytes(UTF_8));
		ByteArrayEntity entity = new ByteArrayEntity(body.toByteArray());
		entity.setContentType("multipart/form-data; boundary=" + boundary);
		return entity;
	}
}
