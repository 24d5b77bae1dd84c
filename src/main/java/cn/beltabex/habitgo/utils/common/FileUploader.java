/*
 * Sends one in-memory byte array to an HTTP endpoint as a single multipart form part, with
 * optional query parameters appended to the configured URL. upload builds the final URL from the
 * url field plus URL-encoded params and opens a connection with 1200 ms connect and read timeouts.
 * It then writes the multipart body and reads the whole response before reporting success. Any
 * exception inside the connection phase is printed and becomes a false result, and the finally
 * block closes the streams and disconnects.
 */
package cn.beltabex.habitgo.utils.common;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * 上传文件
 */
public class FileUploader {
    /**
     * Base URL; upload appends key=value pairs directly to it, so any separator needed before them
     * must already be part of this string.
     */
    private String url;


    public FileUploader(String url) {
        this.url = url;
    }

    public boolean upload(byte[] b, String fileName, Map<?, ?> params) throws IOException {

        final String NEWLINE = "\r\n";

        final String PREFIX = "--";

        final String BOUNDER = "*****";

        StringBuffer url = new StringBuffer(this.url);

        if (params != null) {
            //            参数转码
            for (Iterator<?> it = params.keySet().iterator(); it.hasNext(); ) {
                // Keys must be Strings and values non-null; a failing cast here or a toString on a
                // null value throws out of upload before any connection is made, instead of
                // returning false.
                String key = (String) it.next();

                url.append(key.toString()).append("=").append(URLEncoder.encode(params.get(key).toString(), "UTF-8"));

                url.append("&");

            }

            if (url.length() > 0) {

                // Drops the trailing '&' the loop leaves; e.g. params {a: "b c"} adds "a=b+c",
                // because URLEncoder turns spaces into '+'.
                url = url.deleteCharAt(url.length() - 1);

            }

        }

        HttpURLConnection conn = null;

        DataOutputStream dout = null;

        InputStream in = null;

        try {

            conn = (HttpURLConnection) new URL(url.toString()).openConnection();
//            允许读取和写入
            conn.setDoInput(true);

            conn.setDoOutput(true);

            conn.setUseCaches(false);

            conn.setRequestMethod("GET");

            conn.setRequestProperty("Connection", "Keep-Alive");

            conn.setRequestProperty("Charset", "UTF-8");

            // The boundary declared here must match the '--*****' markers written into the body
            // below, or the server cannot split the parts.
            conn.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + BOUNDER);
            conn.setConnectTimeout(1200);
            conn.setReadTimeout(1200);
            dout = new DataOutputStream(conn.getOutputStream());

            // Body layout: a '--*****' line, the part header naming field file1 and the given file
            // name, a blank line, the raw bytes, CRLF, then the closing '--*****--' line.
            dout.writeBytes(PREFIX + BOUNDER + NEWLINE);
            dout.writeBytes("Content-Disposition: form-data; " + "name=\"file1\";filename=\"" + fileName + "\";" + NEWLINE);
            dout.writeBytes(NEWLINE);

            dout.write(b, 0, b.length);

            dout.writeBytes(NEWLINE);

            dout.writeBytes(PREFIX + BOUNDER + PREFIX + NEWLINE);

            dout.flush();

            in = conn.getInputStream();

            int ch;

            StringBuffer sb2 = new StringBuffer();

            // The response is drained to the end of the stream; only reaching this point without
            // an exception lets the method return true.
            while ((ch = in.read()) != -1) {
                sb2.append((char) ch);
            }

            dout.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (dout != null) {
                try {
                    dout.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return true;
    }

}
