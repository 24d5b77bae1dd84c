/*
 * Wraps the application's shared xUtils HttpUtils instance for GET, form POST, multipart POST,
 * file download and image loading. The GET and POST methods prefix their paths with
 * BaseApi.baseUrl. Each request method first calls isNetworkAvailable; when no network is
 * connected it shows a short toast and sends nothing, so the caller's callback is never invoked.
 * postForParsed pairs with ParsedResponseCallBack and TypedCallBack to hand callers a parsed
 * object instead of a raw string. getSessionId reads cookies from the same shared client, so it
 * sees the session set by earlier requests made through it.
 */
package cn.beltabex.habitgo.utils.common;

import cn.beltabex.habitgo.net.api.CommonApi;
import cn.beltabex.habitgo.net.api.BaseApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import cn.beltabex.habitgo.anim.ImageViewLoadListener;
import cn.beltabex.habitgo.gloable.GloabApplication;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpRequestHelper {

    /**
     * Last JSESSIONID value found by getSessionId; null until that method runs, or when no such
     * cookie exists.
     */
    private static String sessionId;

    public static void postWithFiles(String urlSuffix, Map<String, Object> params, RequestCallBack<?> callBack, Context context) {//url是action里方法的路径，params包含上传参数和文件
        if (HttpRequestHelper.isNetworkAvailable(context)) {
            RequestParams requestParams = new RequestParams();    //绑定参数名和值
            if (params != null) {
                // Only String and File values become body parameters; values of any other type,
                // and null values, are skipped without notice.
                for (String key : params.keySet()) {
                    Object value = params.get(key);
                    if (value instanceof String) {
                        requestParams.addBodyParameter(key, (String) value);
                    } else if (value instanceof File) {
                        requestParams.addBodyParameter(key, (File) value);
                    }
                }
            }
            GloabApplication.getApplication().getHttpUtils().send(HttpRequest.HttpMethod.POST, BaseApi.baseUrl + urlSuffix, requestParams, callBack);
        } else {
            Toast.makeText(context, "无法访问网络，请检查联网情况……", Toast.LENGTH_SHORT).show();
        }
    }

    public static void get(String urlSuffix, RequestCallBack<?> callBack, Context context) {
        if (HttpRequestHelper.isNetworkAvailable(context)) {
            // GET sends no parameters, so any query string must already be part of urlSuffix.
            GloabApplication.getApplication().getHttpUtils().send(HttpRequest.HttpMethod.GET, BaseApi.baseUrl + urlSuffix, callBack);
        } else {
            Toast.makeText(context, "无法访问网络，请检查联网情况……", Toast.LENGTH_SHORT).show();
        }
    }

    public static void post(String urlSuffex, Map<String, String> params, RequestCallBack<?> callBack, Context context) {
        if (HttpRequestHelper.isNetworkAvailable(context)) {
            RequestParams requestParams = new RequestParams();    //绑定参数名和值
            if (params != null) {
                for (String key : params.keySet()) {
                    requestParams.addBodyParameter(key, params.get(key));
                }
            }
            GloabApplication.getApplication().getHttpUtils().send(HttpRequest.HttpMethod.POST, BaseApi.baseUrl + urlSuffex, requestParams, callBack);
        } else {
            Toast.makeText(context, "无法访问网络，请检查联网情况……", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 网络是否可用
     *
     * @return
     */
    private static boolean isNetworkAvailable(Context context) {
        // Returns true as soon as any network reports CONNECTED; a missing ConnectivityManager or
        // a null info array leaves the result false, which blocks every request method here.
        boolean flag = false;
        ConnectivityManager cManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cManager != null) {
            NetworkInfo[] info = cManager.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        flag = true;
                        break;
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Cookie store of the shared HTTP client, replaced on every getSessionId call; it stays null
     * until the first call.
     */
    public static CookieStore cookieStore = null;

    /**
     * 从HttpClient的cookie中取出JSESSIONID，返回session值
     *
     * @return
     */
    public static String getSessionId(Context context) {
        // Assumes the shared client is a DefaultHttpClient; any other client type makes this cast
        // throw ClassCastException.
        DefaultHttpClient httpClient = (DefaultHttpClient) GloabApplication.getApplication().getHttpUtils().getHttpClient();
        cookieStore = httpClient.getCookieStore();
        List<Cookie> cookies = cookieStore.getCookies();
        String foundId = null;
        // The first cookie named JSESSIONID wins; if none matches, both the returned value and the
        // stored sessionId become null.
        for (int i = 0; i < cookies.size(); i++) {
            if ("JSESSIONID".equals(cookies.get(i).getName())) {
                foundId = cookies.get(i).getValue();
                break;
            }
        }
        // Only whether a session id was found is logged; the value itself is replaced by
        // asterisks.
        Log.d("habitgo", "比较sessionid" + (foundId == null ? "null" : "***"));
        sessionId = foundId;
        return sessionId;
    }

    public static void loadImage2(String path, ImageView imageView) {
        if (imageView != null) {
            // The view is tagged with the full image URL before loading starts, so the tag records
            // which image the view last asked for.
            imageView.setTag(CommonApi.downloadWithNamePath + path);
            GloabApplication application = GloabApplication.getApplication();
            application.getImageLoader().loadImage(CommonApi.downloadWithNamePath + path,
                    application.getOptions(), new ImageViewLoadListener(imageView));
        } else {
            // A null view is not reported to the caller: the exception exists only to print a
            // stack trace, and nothing is loaded.
            try {
                throw new Exception("the imageView is null");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the other request methods, url is used as given, without the base URL prefix. Returns
     * the xUtils handler for the download, or null when offline, so callers must check before
     * using it.
     */
    public static HttpHandler<File> download2(String url, final String targetFilePath, final RequestCallBack<File> callBack, Context context) {
        HttpHandler<File> handler = null;
        if (HttpRequestHelper.isNetworkAvailable(context)) {
            handler = GloabApplication.getApplication().getHttpUtils().download(url, targetFilePath, true, true, callBack);
        } else {
            Toast.makeText(context, "无法访问网络，请检查联网情况……", Toast.LENGTH_SHORT).show();
        }
        return handler;
    }

    public static <T> void postForParsed(String url, Map<String, String> params, Context context, final TypedCallBack<T> callBack) {
        if (HttpRequestHelper.isNetworkAvailable(context)) {
            RequestParams requestParams = new RequestParams();    //绑定参数名和值
            if (params != null) {
                for (String key : params.keySet()) {
                    requestParams.addBodyParameter(key, params.get(key));
                }
            }

            // The TypedCallBack is wrapped so the raw response string is parsed into its declared
            // type before the caller sees it.
            GloabApplication.getApplication().getHttpUtils().send(HttpRequest.HttpMethod.POST, BaseApi.baseUrl + url, requestParams, new ParsedResponseCallBack(callBack));
        } else {
            Toast.makeText(context, "无法访问网络，请检查联网情况……", Toast.LENGTH_SHORT).show();
        }
    }

}
