package cn.beltabex.habitgo.act.person;

import static cn.beltabex.habitgo.AppDriver.click;
import static cn.beltabex.habitgo.AppDriver.follow;
import static cn.beltabex.habitgo.AppDriver.idle;
import static cn.beltabex.habitgo.AppDriver.nextStarted;
import static cn.beltabex.habitgo.AppDriver.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.ServerTestBase;
import cn.beltabex.habitgo.act.HomeoverActivity;
import cn.beltabex.habitgo.act.agreement.AgreementActivity;
import cn.beltabex.habitgo.act.album.AlbumTimeActivity;
import cn.beltabex.habitgo.act.friend.TitleDetialActivity;
import cn.beltabex.habitgo.bean.userInfo.UserInfo;
import cn.beltabex.habitgo.utils.PreferenceStore;

/** Jobs 46 and 47: the Me tab and editing the profile (avatar, name, password) through PersonSetActivity. */
public class ProfileTest extends ServerTestBase {

	private int userId;

	private HomeoverActivity openMe() {
		userId = storeUser("13800000002", "pw1234");
		HomeoverActivity home = startAtHome();
		runUntil(() -> home.getNotice() != null);
		click(home, R.id.rb_person_home);
		idle(500);
		return home;
	}

	private PersonSetActivity openSettings() {
		HomeoverActivity home = openMe();
		click(home, R.id.iv_head_person_home);
		PersonSetActivity set = (PersonSetActivity) follow(nextStarted(home));
		idle(500);
		return set;
	}

	@Test
	public void meTabShowsDaysAndOpensEachRow() {
		HomeoverActivity home = openMe();
		assertEquals("1", ((TextView) home.findViewById(R.id.tv_day_person_home)).getText().toString());
		int[] rows = { R.id.iv_head_person_home, R.id.ll_honor_person_home, R.id.ll_agreement_person_home,
				R.id.ll_alarm_person_home, R.id.ll_habit_list_person_home, R.id.ll_baby_home_person_home };
		Class<?>[] screens = { PersonSetActivity.class, TitleDetialActivity.class, AgreementActivity.class,
				AlbumTimeActivity.class, GrowRecordActivity.class, BabyHomeActivity.class };
		for (int i = 0; i < rows.length; i++) {
			click(home, rows[i]);
			assertEquals(screens[i].getName(), nextStarted(home).getComponent().getClassName());
		}
	}

	@Test
	public void avatarFromCameraIsCroppedAndUploaded() throws Exception {
		PersonSetActivity set = openSettings();
		click(set, R.id.iv_head_home_person_set);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		IntentForResult camera = shadowOf(set).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		writeJpeg(photo);
		shadowOf(set).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());

		IntentForResult crop = shadowOf(set).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(Uri.fromFile(photo), crop.intent.getData());
		Bitmap cropped = BitmapFactory.decodeFile(crop.intent.getData().getPath());
		shadowOf(set).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

		assertTrue(runUntil(() -> PreferenceStore.getHeadUrl(set) != null));
		String info = mainInfo();
		assertTrue(info, info.contains("\"userAvatar\":\"" + PreferenceStore.getHeadUrl(set) + "\""));
	}

	@Test
	public void avatarFromAlbumIsCroppedAndUploaded() throws Exception {
		PersonSetActivity set = openSettings();
		click(set, R.id.iv_head_home_person_set);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		IntentForResult album = shadowOf(set).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, album.intent.getAction());
		File picked = new File(set.getCacheDir(), "picked.jpg");
		writeJpeg(picked);
		shadowOf(set).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

		IntentForResult crop = shadowOf(set).getNextStartedActivityForResult();
		assertEquals(Uri.fromFile(picked), crop.intent.getData());
		shadowOf(set).receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", BitmapFactory.decodeFile(picked.getPath())));
		assertTrue(runUntil(() -> PreferenceStore.getHeadUrl(set) != null));
		assertTrue(mainInfo().contains("\"userAvatar\":\"" + PreferenceStore.getHeadUrl(set) + "\""));
	}

	@Test
	public void nameMustBeGivenAndChanged() throws Exception {
		PersonSetActivity set = openSettings();
		click(set, R.id.ll_set_name_home_person_set);
		idle(300);
		EditText name = (EditText) set.findViewById(R.id.ed_message_person_set_name);
		assertEquals("13800000002", name.getText().toString());
		click(set, R.id.tv_commit_person_set_name);
		assertEquals("请修改后提交", ShadowToast.getTextOfLatestToast());
		name.setText("  ");
		click(set, R.id.tv_commit_person_set_name);
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());

		name.setText("小明");
		click(set, R.id.tv_commit_person_set_name);
		TextView shown = (TextView) set.findViewById(R.id.tv_name_home_person_set);
		assertTrue(runUntil(() -> shown.isShown() && "小明".equals(shown.getText().toString())));
		assertTrue(mainInfo().contains("\"myName\":\"小明\""));
	}

	@Test
	public void passwordChangeFollowsTheWatcherRules() throws Exception {
		PersonSetActivity set = openSettings();
		click(set, R.id.ll_set_password_home_person_set);
		idle(300);
		EditText old = (EditText) set.findViewById(R.id.ed_old_psd_change_password);
		EditText pw = (EditText) set.findViewById(R.id.ed_psd_change_password);
		EditText confirm = (EditText) set.findViewById(R.id.ed_confirm_psd_change_password);
		TextView remind = (TextView) set.findViewById(R.id.tv_remind_change_password);
		String[][] cases = { { "", "", "", "请输入原始密码" }, { "wrong", "", "", "原始密码输入错误" },
				{ "pw1234", "", "", "新密码不能为空" }, { "pw1234", "new999", "new998", "俩次输入的密码不一致" } };
		for (String[] c : cases) {
			old.setText(c[0]);
			pw.setText(c[1]);
			confirm.setText(c[2]);
			click(set, R.id.tv_commit_change_password);
			assertEquals(c[3], remind.getText().toString());
		}
		confirm.setText("new999");
		click(set, R.id.tv_commit_change_password);
		assertTrue(runUntil(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("new999", PreferenceStore.loadUserInfo(set).getPassword());
		assertTrue(set.findViewById(R.id.tv_name_home_person_set).isShown());
		assertTrue(post("user/login.json", "account=13800000002&password=new999&operation=1", false)
				.contains("\"code\":\"000000\""));
	}

	@Test
	public void passwordRowHiddenWithoutPasswordLogin() {
		UserInfo qq = new UserInfo();
		qq.setId(1);
		qq.setSourceAccount("qq-openid-1");
		qq.setMyName("QQ用户");
		qq.setOperation("2");
		PreferenceStore.saveUserInfo(RuntimeEnvironment.getApplication(), qq);
		PreferenceStore.markFirstLaunchDone(RuntimeEnvironment.getApplication());
		HomeoverActivity home = startAtHome();
		runUntil(() -> home.getNotice() != null);
		click(home, R.id.rb_person_home);
		idle(500);
		click(home, R.id.iv_head_person_home);
		Activity set = follow(nextStarted(home));
		idle(500);
		assertFalse(set.findViewById(R.id.ll_set_password_home_person_set).isShown());
		assertTrue(set.findViewById(R.id.ll_set_name_home_person_set).isShown());
	}

	private static void writeJpeg(File file) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	/** What the server holds for the user: its main/info reply. */
	private String mainInfo() throws Exception {
		return post("main/info/query.json", "", true);
	}

	private String post(String endpoint, String form, boolean asUser) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
				+ "/habitgo/interfaces/" + endpoint).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		if (asUser) {
			c.setRequestProperty("Cookie", "JSESSIONID=" + server.openSession(userId));
		}
		c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
			StringBuilder s = new StringBuilder();
			for (int ch; (ch = in.read()) >= 0;) {
				s.append((char) ch);
			}
			return s.toString();
		}
	}
}
