package cn.beltabex.habitgo.server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of one request to the stand-in backend ({@link BackendServer}): the query string
 * plus an application/x-www-form-urlencoded or multipart/form-data body, all in UTF-8, as the app's
 * HTTP client sends them. A name with no '=' (the app's null values) is left out.
 */
final class FormData {

	/** One uploaded file part. */
	static final class Upload {
		final String fileName;
		final byte[] bytes;

		Upload(String fileName, byte[] bytes) {
			this.fileName = fileName;
			this.bytes = bytes;
		}
	}

	final Map<String, String> values = new HashMap<>();
	final Map<String, Upload> files = new HashMap<>();

	static FormData parse(String rawQuery, String contentType, byte[] body) {
		FormData f = new FormData();
		f.urlencoded(rawQuery);
		String type = contentType == null ? "" : contentType.toLowerCase();
		if (type.startsWith("multipart/form-data")) {
			f.multipart(boundary(contentType), body);
		} else if (body.length > 0) {
			f.urlencoded(new String(body, StandardCharsets.UTF_8));
		}
		return f;
	}

	private void urlencoded(String s) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				values.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
			}
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static String boundary(String contentType) {
		for (String p : contentType.split(";")) {
			p = p.trim();
			if (p.toLowerCase().startsWith("boundary=")) {
				String b = p.substring(9);
				return b.startsWith("\"") ? b.substring(1, b.length() - 1) : b;
			}
		}
		return null;
	}

	private void multipart(String boundary, byte[] body) {
		if (boundary == null) {
			return;
		}
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start += 2; // CRLF after the boundary line
			int next = indexOf(body, delim, start);
			if (next < 0) {
				break;
			}
			int end = next - 2; // CRLF before the next boundary
			byte[] crlf2 = { '\r', '\n', '\r', '\n' };
			int headEnd = indexOf(body, crlf2, start);
			if (headEnd >= 0 && headEnd < end) {
				part(new String(body, start, headEnd - start, StandardCharsets.UTF_8),
						Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end)));
			}
			pos = next;
		}
	}

	private void part(String headers, byte[] content) {
		String name = null;
		String fileName = null;
		for (String line : headers.split("\r\n")) {
			if (line.toLowerCase().startsWith("content-disposition")) {
				name = attribute(line, "name");
				fileName = attribute(line, "filename");
			}
		}
		if (name == null) {
			return;
		}
		if (fileName != null) {
			files.put(name, new Upload(fileName, content));
		} else {
			values.put(name, new String(content, StandardCharsets.UTF_8));
		}
	}

	private static String attribute(String line, String key) {
		for (String p : line.split(";")) {
			p = p.trim();
			if (p.startsWith(key + "=")) {
				String v = p.substring(key.length() + 1);
				return v.startsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
			}
		}
		return null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
