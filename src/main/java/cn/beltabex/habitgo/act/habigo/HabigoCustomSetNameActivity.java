/*
 * Collects a custom habit's name and passes it on to the icon picking screen. onCreate looks up
 * the views, starts the underline animation and only then attaches the click listener, so both
 * buttons exist before any click reaches onClick. The back button opens HomeoverActivity and
 * closes this screen. The finish button leaves this screen open beneath the icon picker.
 */
package cn.beltabex.habitgo.act.habigo;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.HomeoverActivity;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.utils.ToastUtils;

public class HabigoCustomSetNameActivity extends BaseActivity implements View.OnClickListener {
private TextView backButton,finishButton;
private EditText nameInput;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_habigo_custom_set_name);
	initViews();
	bindListeners();
}

private void initViews() {
	backButton = (TextView)findViewById(R.id.tv_back_habigo_custom);
	finishButton = (TextView)findViewById(R.id.tv_finished_habigo_custom);
	nameInput = (EditText)findViewById(R.id.ed_name_habigo_custom);
	
	final View line = findViewById(R.id.line_white);
	line.setVisibility(View.VISIBLE);
	// The line is made visible before scaling, otherwise the animation would run on a hidden view.
	animateLine(line);
}

private void animateLine(final View v) {
	// Grows the line's width from nothing to full size over 2000 ms, slowing near the end. It
	// grows around the view's pivot, which defaults to its centre.
	final ObjectAnimator lineX = ObjectAnimator.ofFloat(v, "ScaleX", 0f, 1f);
	lineX.setInterpolator(new DecelerateInterpolator());
	lineX.setDuration(2000).start();
}

private void bindListeners() {
	backButton.setOnClickListener(this);
	finishButton.setOnClickListener(this);
}

@Override
public void onClick(View v) {
	switch(v.getId()) {
	case R.id.tv_back_habigo_custom:
		Intent back = new Intent(this,HomeoverActivity.class);
		// TYPE 4 is the same extra HabitAddActivity sends to HomeoverActivity when it leaves its
		// own flow.
		back.putExtra("TYPE", 4);
		startActivity(back);
		finish();
		break;
	case R.id.tv_finished_habigo_custom:
		// The text is trimmed first, so a name made only of spaces counts as empty and is rejected
		// below.
		final String content = nameInput.getText().toString().trim();
		if(TextUtils.isEmpty(content)) { //防止输入空
			ToastUtils.showToast(this, "大侠，请先给习惯取一个响亮的名字~");
			return;
		}
		// The name is sent under the key habitName. HabigocustomSetIcoActivity forwards its own
		// extras, so HabigoSetCustomActivity later reads the same key.
		Bundle bundle = new Bundle();
		bundle.putString("habitName", content);
		Intent setIco = new Intent(this,HabigocustomSetIcoActivity.class);
		setIco.putExtras(bundle);
		startActivity(setIco);
		break;
	}
}
}
