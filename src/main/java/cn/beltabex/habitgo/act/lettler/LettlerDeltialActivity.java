package cn.beltabex.habitgo.act.lettler;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.base.BaseActivity;

/**
 * 消息详情:用WebView打开消息列表传来的地址(extra "data")
 */
public class LettlerDeltialActivity extends BaseActivity implements OnClickListener {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lettler_deltial);

		webView = (WebView) findViewById(R.id.wv_lettler_deltial);
		// 页面内的链接仍在本页打开
		webView.setWebViewClient(new WebViewClient());
		findViewById(R.id.tv_back_lettler_deltial).setOnClickListener(this);

		String url = getIntent().getStringExtra("data");
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back_lettler_deltial:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		webView.destroy();
		super.onDestroy();
	}
}
