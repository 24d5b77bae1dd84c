/*
 * Shows a paged grid of icons loaded from the server and passes the tapped icon on to
 * HabigoSetCustomActivity. resetAndLoad binds an empty list to the grid adapter and asks for page
 * 1. Each successful response adds a page and stores the next page number, and IcoScrollListener
 * asks for more as the grid nears its end. The fields nextPage, loading, icoGrid and icoAdapter
 * are package-visible because the helper callback and listener classes read and write them. A hint
 * text beside an animated image is hidden two seconds after start by the run method.
 */
package cn.beltabex.habitgo.act.habigo;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.adapter.habit.GvHabigoIcoCustomAdapter;
import cn.beltabex.habitgo.bean.parse.habit.HabigoIco;
import cn.beltabex.habitgo.utils.JsonUtils;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HabigocustomSetIcoActivity extends BaseActivity implements View.OnClickListener,Runnable {
private TextView finishButton;
private ImageView remindImage;
private TextView remindText;
GridView icoGrid;
private List<HabigoIco.HabigoIcoItem> icoList;
GvHabigoIcoCustomAdapter icoAdapter;

private static final int REMIND_DELAY_MS = 2000;
private AnimationDrawable remindAnimation;
private final int pageSize = 20;
/**
 * Holds the page number to request next. It starts at 1, is replaced by the server's
 * pageInfo.nextPage, and a value of 0 stops further loads.
 */
int nextPage = 1;
/**
 * True while a request is in flight, so a second scroll event cannot send a duplicate request. It
 * is cleared on both the success and the failure path.
 */
boolean loading;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_habigo_custom);
	initViews();
	// This call must follow initViews, which assigns the icoGrid that resetAndLoad sets the
	// adapter on.
	resetAndLoad();
	bindListeners();
}

@Override
protected void onResume() {
	super.onResume();
	// Each return to the screen shows the hint text again and stops the image animation.
	remindText.setVisibility(View.VISIBLE);
	remindAnimation.stop();
}

private void resetAndLoad() {
	nextPage = 1;
	icoList = new ArrayList<HabigoIco.HabigoIcoItem>();
	// The adapter wraps the same list object that appendIcos adds to, so notifyDataSetChanged is
	// enough to show new pages.
	icoAdapter = new GvHabigoIcoCustomAdapter(icoList);
	icoGrid.setAdapter(icoAdapter);
	loadIcons();
}

private void initViews() {
	finishButton = (TextView)findViewById(R.id.tv_finish_habigo_cunstom);
	startPopAnimation(finishButton);
	icoGrid = (GridView)findViewById(R.id.gv_ico_custom_habigo);
	
	remindImage = (ImageView)findViewById(R.id.iv_remind_habigo_custom);
	remindText = (TextView)findViewById(R.id.tv_remind_habig_custom);
    // The image's background must be an AnimationDrawable, or this cast throws.
    remindAnimation = (AnimationDrawable)remindImage.getBackground();
}

private void startPopAnimation(final View v) {
	ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
			Animation.RELATIVE_TO_SELF, 0.5f , Animation.RELATIVE_TO_SELF,0.5f);

	scaleAnimation.setDuration(2000);
	v.startAnimation(scaleAnimation);
}

@Override 
public void run() {
	remindText.setVisibility(View.GONE);
}

public List<HabigoIco.HabigoIcoItem> getIcoList() { return icoList; }

private void bindListeners() {
	finishButton.setOnClickListener(this);
	remindImage.setOnClickListener(this);
	// Posts this activity's run method, which hides the hint text after 2000 ms.
	remindImage.postDelayed(this, REMIND_DELAY_MS);
	icoGrid.setOnItemClickListener(new IcoItemClickListener(this));
	icoGrid.setOnScrollListener(new IcoScrollListener(this));
}

@Override
public void onClick(View v) {
	switch(v.getId()) {
	case R.id.tv_finish_habigo_cunstom:
		finish();
		break;
	case R.id.iv_remind_habigo_custom:
		// Stopping before starting makes the frame animation restart from its first frame on every
		// tap.
		remindAnimation.stop();
		remindAnimation.start();
		break;
	}
}

// A next page of 0 means there is nothing more to load
final void loadIcons() {
	if(nextPage!=0 && !loading) {
		loading = true;
		HttpRequestHelper.post("/habitgo/interfaces/common/icon/query.json", buildParams(),new IcoInfoCallback(this), this);
	}
}

protected void onIcoResponse(final String result) {
	// The flag is cleared before parsing, so even an unparseable or error response allows the next
	// load.
	loading = false;
	final HabigoIco info = JsonUtils.fromJson2(result, HabigoIco.class);
	if (info != null) {
		final String code = info.code;
		if (ResponseCodeUtils.getSuccessCode().equals(code)) {
			nextPage = info.pageInfo.nextPage;
			appendIcos(info);
		} else if (ResponseCodeUtils.isNotLoggedIn(code)) {
			checkLogin();
		} else {
			Toast.makeText(this, ResponseCodeUtils.getMessageByCode(code), Toast.LENGTH_SHORT).show();
		}
	}
}

private void appendIcos(HabigoIco ico) {
	nextPage = ico.pageInfo.nextPage;
	icoList.addAll(ico.pageInfo.list);
	icoAdapter.notifyDataSetChanged();
}

private void checkLogin() {
	LoginRequest.login(this, new LoginResultHandler(this));
}

private Map<String, String> buildParams() {
	final Map<String, String> params = new HashMap<String, String>();
	// Asks for the page held in nextPage. For example, if the server returned nextPage 2, the
	// request sends pageNum 2 and pageSize 20, with iconType fixed at 0.
	params.put("iconType", "0");
	params.put("pageNum", nextPage+"");
	params.put("pageSize", pageSize+"");
	return params;
}
}
