/*
 * Each test stores its own user, opens PersonSetActivity through the Me tab avatar and works one
 * part of its main page: the volume bar, the update check, feedback, or the help, share and QR
 * pages. openSettings keeps home in a field so the volume test can go back to it and open the pet.
 * Results are checked on screen, in preferences, on the test server, in the queue of started
 * activities and through the share service's recorded calls.
 */
package cn.beltabex.habitgo.act.person;

import static cn.beltabex.habitgo.AppDriver.click;
import static cn.beltabex.habitgo.AppDriver.follow;
import static cn.beltabex.habitgo.AppDriver.idle;
import static cn.beltabex.habitgo.AppDriver.nextStarted;
import static cn.beltabex.habitgo.AppDriver.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.ServerTestBase;
import cn.beltabex.habitgo.act.HomeoverActivity;
import cn.beltabex.habitgo.utils.StorageUtils;

import com.umeng.socialize.controller.UMSocialService;

/** Jobs 48-52: volume, update check, feedback, help, share and QR code on PersonSetActivity's main page. */
public class SettingsTest extends ServerTestBase {

	private int userId;
	/**
	 * Kept so a test can return to home after the settings page finishes.
	 */
	private HomeoverActivity home;

	private PersonSetActivity openSettings() {
		userId = storeUser("13800000003", "pw1234");
		home = startAtHome();
		runUntil(() -> home.getNotice() != null);
		click(home, R.id.rb_person_home);
		idle(500);
		click(home, R.id.iv_head_person_home);
		PersonSetActivity set = (PersonSetActivity) follow(nextStarted(home));
		idle(500);
		// Empties the queue so later checks see only the intents the test's own actions start: the
		// install intent, or none at all.
		while (shadowOf(set).getNextStartedActivityForResult() != null) {
			// Robolectric also lists the start of this screen itself here
		}
		return set;
	}

	@Test
	public void volumeSetOnSeekBarIsUsedByPetSound() {
		PersonSetActivity set = openSettings();
		SeekBar bar = (SeekBar) set.findViewById(R.id.sb_volume_home_persone_set);
		assertEquals(15, bar.getProgress());
		int width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
		// Puts the touch 6/15 of the way along the track. With a 300 px track that is 120 px past
		// the left padding, which the bar reads back as progress 6 of the 15 it started at.
		float x = bar.getPaddingLeft() + width * 6 / 15f;
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
		assertEquals(6, bar.getProgress());
		// The value is stored under "voice" in "app_data" at once; -1 would mean nothing was
		// stored.
		assertEquals(6, set.getSharedPreferences("app_data", 0).getInt("voice", -1));
		click(set, R.id.tv_back_home_person_set);
		assertTrue(set.isFinishing());

		click(home, R.id.ll_baby_home_person_home);
		BabyHomeActivity baby = (BabyHomeActivity) follow(nextStarted(home));
		click(baby, R.id.iv_penguin_baby_home);
		PetAniActivity pet = (PetAniActivity) follow(nextStarted(baby));
		ShadowMediaPlayer sound = shadowOf(pet.mediaPlayer);
		// The pet player's volume is the stored progress over 15, so 6 / 15 = 0.4 on each side.
		assertEquals(6 / 15f, sound.getLeftVolume(), 0.001f);
		assertEquals(6 / 15f, sound.getRightVolume(), 0.001f);
	}

	@Test
	public void newerVersionIsDownloadedAndOffered() {
		server.setVersion("2.0", "新的宠物");
		PersonSetActivity set = openSettings();
		click(set, R.id.ll_set_updata_home_person_set);
		// With null, any showing dialog qualifies, since none was open before.
		AlertDialog dialog = latestDialogAfter(null);
		assertEquals("最新版本:2.0", shadowOf(dialog).getTitle().toString());
		assertEquals("新的宠物", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);

		// A one-element array lets the lambda hand back what it read, because a captured local
		// cannot be assigned.
		IntentForResult[] install = new IntentForResult[1];
		assertTrue(runUntil(() -> (install[0] = shadowOf(set).getNextStartedActivityForResult()) != null));
		assertEquals(Intent.ACTION_VIEW, install[0].intent.getAction());
		assertEquals("application/vnd.android.package-archive", install[0].intent.getType());
		File apk = new File(install[0].intent.getData().getPath());
		// The apk is named after the version and placed inside the app directory.
		assertEquals(new File(StorageUtils.getFileInAppDir(false, "app"), "2.0.apk"), apk);
		assertTrue(apk.length() > 0);
		TextView progress = (TextView) set.findViewById(R.id.tv_progress_system_set);
		assertTrue(progress.getText().toString().startsWith("下载进度:"));
		// The progress text was written during the download, and the view is hidden once the
		// download ends.
		assertFalse(progress.isShown());
	}

	@Test
	public void sameVersionOrPathOutsideAppDirDownloadsNothing() {
		PersonSetActivity set = openSettings();
		click(set, R.id.ll_set_updata_home_person_set);
		// Before any setVersion, the check answers with the already-latest toast.
		assertTrue(runUntil(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast())));

		// A version holding ../ would place the apk outside the app directory; the download then
		// fails with a toast.
		server.setVersion("../../2.0", "");
		click(set, R.id.ll_set_updata_home_person_set);
		latestDialogAfter(null).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
		assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
		// Gives a late download time to start an install before asserting that none was started.
		idle(1000);
		assertNull(shadowOf(set).getNextStartedActivityForResult());
	}

	@Test
	public void feedbackNeedsContentAndIsStored() {
		PersonSetActivity set = openSettings();
		click(set, R.id.ll_set_message_home_person_set);
		idle(300);
		EditText text = (EditText) set.findViewById(R.id.ed_message_person_set_message);
		// Blank text is refused like empty text.
		text.setText("   ");
		click(set, R.id.tv_commit_person_set_message);
		assertEquals("请输入类容再提交哦", ShadowToast.getTextOfLatestToast());

		text.setText("希望多一些宠物");
		click(set, R.id.tv_commit_person_set_message);
		// The field is emptied after the submission; the server then holds exactly this one
		// message for the user.
		assertTrue(runUntil(() -> text.getText().length() == 0));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("留言提交成功"));
		assertEquals(List.of("希望多一些宠物"), server.feedbackOf(userId));
		click(set, R.id.iv_back_person_set_message);
		idle(300);
		assertTrue(set.findViewById(R.id.tv_name_home_person_set).isShown());
	}

	@Test
	public void helpShareAndQrCodeOpenAndGoBack() {
		// Clears the recorded shares so the count of 1 below covers only this test.
		UMSocialService.reset();
		PersonSetActivity set = openSettings();
		click(set, R.id.iv_help_home_person_set);
		idle(300);
		assertTrue(set.findViewById(R.id.tv_back_person_set_help).isShown());
		assertFalse(set.findViewById(R.id.tv_name_home_person_set).isShown());
		click(set, R.id.tv_back_person_set_help);
		idle(300);
		assertTrue(set.findViewById(R.id.tv_name_home_person_set).isShown());

		click(set, R.id.ll_set_share_home_person_set);
		idle(300);
		click(set, R.id.tv_share_share);
		assertEquals(1, UMSocialService.getShareCount());
		assertEquals(set.getString(R.string.view_share_app_text), UMSocialService.getSharedText());
		assertEquals(R.drawable.ic_launcher, UMSocialService.getSharedImage());
		click(set, R.id.tv_back_share);
		idle(300);

		click(set, R.id.ll_set_qrcode_home_person_set);
		idle(300);
		assertTrue(set.findViewById(R.id.tv_back_erweima).isShown());
		// Back from the QR page returns to the main page and does not finish the activity.
		set.onBackPressed();
		idle(300);
		assertTrue(set.findViewById(R.id.tv_name_home_person_set).isShown());
		assertFalse(set.isFinishing());
	}

	/** Waits for an alert dialog other than the given one to be shown. */
	private static AlertDialog latestDialogAfter(AlertDialog before) {
		// Uses the same one-element array as above; the dialog found must differ from before and
		// be showing.
		AlertDialog[] d = new AlertDialog[1];
		assertTrue(runUntil(() -> (d[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && d[0] != before
				&& d[0].isShowing()));
		return d[0];
	}
}
