/*
 * Covers the Me tab and PersonSetActivity's profile pages against the test server. openMe stores a
 * password user and keeps its id for userOnServer, while meTab opens home as whatever user the
 * preferences hold, which lets the last test write its own user first. The avatar tests answer the
 * picture request and then the crop request by hand through Robolectric's result queue. The upload
 * is confirmed when the stored head url matches the server's userAvatar. The name and password
 * tests drive the edit pages and check toasts, reminders and the server.
 */
package cn.beltabex.habitgo.act.person;

import static cn.beltabex.habitgo.AppDriver.click;
import static cn.beltabex.habitgo.AppDriver.follow;
import static cn.beltabex.habitgo.AppDriver.idle;
import static cn.beltabex.habitgo.AppDriver.nextStarted;
import static cn.beltabex.habitgo.AppDriver.runUntil;
import static cn.beltabex.habitgo.AppDriver.text;
import static cn.beltabex.habitgo.AppDriver.writeJpeg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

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
		// The account is also the first name the user has, as the name page shows.
		userId = storeUser("13800000002", "pw1234");
		return meTab();
	}

	/** Home as the user the device keeps, on the Me tab. */
	private HomeoverActivity meTab() {
		HomeoverActivity home = startAtHome();
		runUntil(() -> home.getNotice() != null);
		click(home, R.id.rb_person_home);
		idle(500);
		return home;
	}

	private static PersonSetActivity openSettings(HomeoverActivity home) {
		click(home, R.id.iv_head_person_home);
		PersonSetActivity set = (PersonSetActivity) follow(nextStarted(home));
		// Gives the settings page time to lay out before its views are read.
		idle(500);
		return set;
	}

	@Test
	public void meTabShowsDaysAndOpensEachRow() {
		HomeoverActivity home = openMe();
		// A freshly stored user is on its first day.
		assertEquals("1", text(home, R.id.tv_day_person_home));
		// rows and screens are paired by index, so an added row needs its screen at the same
		// place.
		int[] rows = { R.id.iv_head_person_home, R.id.ll_honor_person_home, R.id.ll_agreement_person_home,
				R.id.ll_alarm_person_home, R.id.ll_habit_list_person_home, R.id.ll_baby_home_person_home };
		Class<?>[] screens = { PersonSetActivity.class, TitleDetialActivity.class, AgreementActivity.class,
				AlbumTimeActivity.class, GrowRecordActivity.class, BabyHomeActivity.class };
		for (int i = 0; i < rows.length; i++) {
			click(home, rows[i]);
			// Only the started intent is checked; the screen is not followed, so home stays
			// current for the next click.
			assertEquals(screens[i].getName(), nextStarted(home).getComponent().getClassName());
		}
	}

	@Test
	public void avatarFromCameraIsCroppedAndUploaded() {
		PersonSetActivity set = openSettings(openMe());
		IntentForResult camera = pickAvatar(set, 0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The photo must go where the screen asked the camera to write it. The camera's reply
		// intent stays empty because the crop is then asked for that same file.
		File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		writeJpeg(photo);
		shadowOf(set).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		assertEquals("com.android.camera.action.CROP", cropAndUpload(set, photo).intent.getAction());
	}

	@Test
	public void avatarFromAlbumIsCroppedAndUploaded() {
		PersonSetActivity set = openSettings(openMe());
		IntentForResult album = pickAvatar(set, 1);
		assertEquals(Intent.ACTION_PICK, album.intent.getAction());
		File picked = new File(set.getCacheDir(), "picked.jpg");
		writeJpeg(picked);
		// The album reply names the picked file in its data, and that file becomes the crop input.
		shadowOf(set).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		cropAndUpload(set, picked);
	}

	/** Taps the avatar and picks the dialog's item (0 camera, 1 album): the screen asks for a picture. */
	private static IntentForResult pickAvatar(PersonSetActivity set, int item) {
		click(set, R.id.iv_head_home_person_set);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		return shadowOf(set).getNextStartedActivityForResult();
	}

	/** The crop screen is asked to crop the picture and hands it back: the server then holds it as the avatar. */
	private IntentForResult cropAndUpload(PersonSetActivity set, File picture) {
		// The screen's next request after receiving the picture is the crop.
		IntentForResult crop = shadowOf(set).getNextStartedActivityForResult();
		assertEquals(Uri.fromFile(picture), crop.intent.getData());
		shadowOf(set).receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", BitmapFactory.decodeFile(picture.getPath())));
		// The head url appears only after the upload answers, so it is awaited before being
		// compared with the server.
		assertTrue(runUntil(() -> PreferenceStore.getHeadUrl(set) != null));
		assertEquals(PreferenceStore.getHeadUrl(set), userOnServer().get("userAvatar").getAsString());
		// Returned so the camera test can check the crop action.
		return crop;
	}

	/** The settings page of a user with a password, on the page its row (rowId) opens. */
	private PersonSetActivity openRow(int rowId) {
		PersonSetActivity set = openSettings(openMe());
		click(set, rowId);
		// Lets the row's page replace the main page before its fields are read.
		idle(300);
		return set;
	}

	@Test
	public void nameMustBeGivenAndChanged() {
		PersonSetActivity set = openRow(R.id.ll_set_name_home_person_set);
		EditText name = (EditText) set.findViewById(R.id.ed_message_person_set_name);
		assertEquals("13800000002", name.getText().toString());
		// Committing the untouched name is refused.
		click(set, R.id.tv_commit_person_set_name);
		assertEquals("请修改后提交", ShadowToast.getTextOfLatestToast());
		// Blanks count as no name, so the check trims the text first.
		name.setText("  ");
		click(set, R.id.tv_commit_person_set_name);
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());

		name.setText("小明");
		click(set, R.id.tv_commit_person_set_name);
		TextView shown = (TextView) set.findViewById(R.id.tv_name_home_person_set);
		// Waiting for the main page to show again with the new name covers the round trip before
		// the server is read.
		assertTrue(runUntil(() -> shown.isShown() && "小明".equals(shown.getText().toString())));
		assertEquals("小明", userOnServer().get("myName").getAsString());
	}

	@Test
	public void passwordChangeFollowsTheWatcherRules() {
		PersonSetActivity set = openRow(R.id.ll_set_password_home_person_set);
		EditText old = (EditText) set.findViewById(R.id.ed_old_psd_change_password);
		EditText pw = (EditText) set.findViewById(R.id.ed_psd_change_password);
		EditText confirm = (EditText) set.findViewById(R.id.ed_confirm_psd_change_password);
		TextView remind = (TextView) set.findViewById(R.id.tv_remind_change_password);
		// Each row holds the old password, the new one, the confirmation and the expected
		// reminder. The rows run in order on one page, each failing at a later check than the
		// last: old missing, old wrong, new missing, confirm differing.
		String[][] cases = { { "", "", "", "请输入原始密码" }, { "wrong", "", "", "原始密码输入错误" },
				{ "pw1234", "", "", "新密码不能为空" }, { "pw1234", "new999", "new998", "俩次输入的密码不一致" } };
		for (String[] c : cases) {
			old.setText(c[0]);
			pw.setText(c[1]);
			confirm.setText(c[2]);
			click(set, R.id.tv_commit_change_password);
			assertEquals(c[3], remind.getText().toString());
		}
		// Only confirm changes, so the pw1234 and new999 left by the last case now pass.
		confirm.setText("new999");
		click(set, R.id.tv_commit_change_password);
		assertTrue(runUntil(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast())));
		// The password kept on the device follows the change.
		assertEquals("new999", PreferenceStore.loadUserInfo(set).getPassword());
		assertTrue(set.findViewById(R.id.tv_name_home_person_set).isShown());
		// A fresh login with the new password is accepted by the server.
		assertEquals("000000", ask(0, "user/login.json", "account", "13800000002", "password", "new999", "operation", "1")
				.get("code").getAsString());
	}

	@Test
	public void passwordHeldDownIsShownUntilLetGo() {
		PersonSetActivity set = openRow(R.id.ll_set_password_home_person_set);
		EditText pw = (EditText) set.findViewById(R.id.ed_psd_change_password);
		pw.setText("pw1234");
		long t = SystemClock.uptimeMillis();
		// A press, a small move, then 600 ms held without lifting: the field shows plain text
		// while held and is masked again on release.
		pw.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		pw.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 6, 5, 0));
		idle(600);
		assertFalse(pw.getTransformationMethod() instanceof PasswordTransformationMethod);
		pw.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 6, 5, 0));
		assertTrue(pw.getTransformationMethod() instanceof PasswordTransformationMethod);
	}

	@Test
	public void passwordRowHiddenWithoutPasswordLogin() {
		// Written straight into the preferences with no password and operation "2", so storeUser
		// and openMe are skipped and userId stays unset.
		UserInfo qq = new UserInfo();
		qq.setId(1);
		qq.setSourceAccount("qq-openid-1");
		qq.setMyName("QQ用户");
		qq.setOperation("2");
		PreferenceStore.saveUserInfo(RuntimeEnvironment.getApplication(), qq);
		PreferenceStore.markFirstLaunchDone(RuntimeEnvironment.getApplication());
		PersonSetActivity set = openSettings(meTab());
		assertFalse(set.findViewById(R.id.ll_set_password_home_person_set).isShown());
		assertTrue(set.findViewById(R.id.ll_set_name_home_person_set).isShown());
	}

	/** The user as the server holds it: the userInfo of its main/info reply. */
	private JsonObject userOnServer() {
		// Asks as userId; the reply's code is not checked before userInfo is read.
		return ask(userId, "main/info/query.json").getAsJsonObject("userInfo");
	}
}
