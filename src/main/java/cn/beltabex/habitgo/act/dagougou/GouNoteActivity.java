/*
 * Lets the user write a text note for one user habit and submit it, with a local note cache behind
 * it. The cache over the app's note directory is created before readHabitAndNote, which loads any
 * cached text for the habit id from the intent. initView then puts that text into the editor and
 * shows today's date. Saving trims the text, rejects empty input with a toast, and otherwise posts
 * it as a multipart record. cacheNote writes noteText to the cache with a two-day duration, and a
 * delayed run hides the reminder text after REMIND_DELAY.
 */
package cn.beltabex.habitgo.act.dagougou;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.utils.NoteCache;
import cn.beltabex.habitgo.utils.StorageUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class GouNoteActivity extends BaseActivity implements
		View.OnClickListener,Runnable {

	private EditText etSave;
	
	private ImageView remindImage;
	private AnimationDrawable remindAnimation;
	private TextView remindText;
	/**
	 * Delay in milliseconds, as postDelayed expects: the reminder text hides 2 seconds after
	 * binding.
	 */
	private static final int REMIND_DELAY = 2000;
	private String habitId;
	private String noteText;
	private NoteCache noteCache;
	private File noteDir;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gou_note);
		
		// The cache must exist before readHabitAndNote reads from it.
		noteDir = StorageUtils.getFileInAppDir(true, "note");
		noteCache = NoteCache.create(noteDir);
		
		readHabitAndNote();
		initView();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	
		bindListeners();
	}

	private void readHabitAndNote() {
		habitId = getIntent().getStringExtra("userHabitId");
		
		noteText = noteCache.read(habitId);
	}



	@SuppressLint("SimpleDateFormat")
	private void initView() {
		etSave = (EditText) findViewById(R.id.ed_write_note_gou_note);
		etSave.setText(noteText);
		
		TextView time= (TextView) findViewById(R.id.tv_time_gou_note);
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");// 时间格式
		Date date = new Date();// 获取当前时间
		time.setText(dateFormat.format(date));
			
		remindImage = (ImageView) findViewById(R.id.iv_gril_remind);
		remindText = (TextView) findViewById(R.id.tv_remind);
		
		// Assumes the image's drawable is an AnimationDrawable; it is stopped so it does not play
		// until tapped.
		remindAnimation  = (AnimationDrawable) remindImage.getDrawable();
		remindAnimation.stop();
		
	}

	private void bindListeners() {
		findViewById(R.id.iv_back_gou_note).setOnClickListener(this);
		findViewById(R.id.tv_save_note).setOnClickListener(this);
			remindImage.setOnClickListener(this);
			// Posts this activity's run method, which hides the reminder text.
			remindImage.postDelayed(this, REMIND_DELAY);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_gou_note:
			finish();
			break;
		case R.id.tv_save_note:
			// noteText is refreshed here so that cacheNote later stores the same text that was
			// submitted.
			noteText = etSave.getText().toString().trim();
			if(TextUtils.isEmpty(noteText)){
				Toast.makeText(this, "日志为空哦~", Toast.LENGTH_SHORT).show();
			}else{
			saveNote();
			}
			break;
		case R.id.iv_gril_remind:
			// start does nothing while the animation is running, so stopping first makes every tap
			// replay it from the first frame.
			remindAnimation.stop();
			remindAnimation.start();
			break;
		default:
			break;
		}

	}

	@Override
	public void run() {
		remindText.setVisibility(View.GONE);
	}

	private void saveNote() {
		String url = "/habitgo/interfaces/user/habit/record/add.json";
		HttpRequestHelper.postWithFiles(url, buildNoteParams(),
				new NoteSubmitCallback(this), this);
	}

	/**
	 * The notes value is read from the editor and trimmed, the same way as noteText at save time.
	 */
	private Map<String, Object> buildNoteParams() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userHabitId", habitId);
		map.put("notes", etSave.getText().toString().trim());

		return map;
	}

	final void cacheNote() {
		// 2 × 24 × 60 × 60 = 172800 seconds.
		int twoDaySeconds = 2/* day */* 24 /* hour */* 60 /* minutes */* 60 /* second */;
		noteCache.write(habitId, noteText, twoDaySeconds);
	}

}
