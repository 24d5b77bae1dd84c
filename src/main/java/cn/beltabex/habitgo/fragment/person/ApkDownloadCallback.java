/*
 * Tracks the APK download started by PersonSetFragment.downloadApk. Progress updates rewrite the
 * fragment's progressText, success hides it and opens the package installer on the downloaded
 * file, and failure shows a toast.
 */
package cn.beltabex.habitgo.fragment.person;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.beltabex.habitgo.utils.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class ApkDownloadCallback extends RequestCallBack<File> {
	private final PersonSetFragment owner;

	ApkDownloadCallback(PersonSetFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(ResponseInfo<File> info) {
		owner.progressText.setVisibility(View.GONE);
		// 打开安装apk窗口
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// The package-archive MIME type on the file Uri of the downloaded result lets the system
		// installer take the Intent.
		intent.setDataAndType(Uri.fromFile(info.result),
				"application/vnd.android.package-archive");
		owner.startActivityForResult(intent, 0);
	}

	@Override
	public void onFailure(HttpException e, String msg) {
		ToastUtils.showToast(owner.personSetActivity, "下载失败");
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		super.onLoading(total, current, isUploading);
		System.out.println("下载进度:" + current + "/" + total);
		// A total of -1 means the size is unknown, so raw bytes are shown. Otherwise both values
		// are whole megabytes by integer division, e.g. 5,767,168 of 10,485,760 bytes shows
		// 5M/10M, and anything under 1 MB shows 0M.
		if (total == -1) {
			owner.progressText.setText("下载进度:" + current + "/" + "未知大小");
		} else {
			owner.progressText.setText("下载进度:" + current / 1024 / 1024 + "M/"
					+ total / 1024 / 1024 + "M");
		}
	}
}
