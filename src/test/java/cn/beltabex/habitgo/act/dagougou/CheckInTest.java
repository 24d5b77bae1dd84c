package cn.beltabex.habitgo.act.dagougou;

import static cn.beltabex.habitgo.AppDriver.click;
import static cn.beltabex.habitgo.AppDriver.followNext;
import static cn.beltabex.habitgo.AppDriver.idle;
import static cn.beltabex.habitgo.AppDriver.nextStarted;
import static cn.beltabex.habitgo.AppDriver.runUntil;
import static cn.beltabex.habitgo.AppDriver.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import javax.imageio.ImageIO;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.ServerTestBase;
import cn.beltabex.habitgo.act.HomeoverActivity;
import cn.beltabex.habitgo.bean.userInfo.UserHabitInfo;
import cn.beltabex.habitgo.net.api.BaseApi;
import cn.beltabex.habitgo.utils.PreferenceStore;

/** Jobs 10–12: ticking a habit ✓ or ✗ with the pet's answer, and checking in with a photo or a note. */
public class CheckInTest extends ServerTestBase {

	@Test
	public void tickOneHabitDoneAndOneFailed() throws Exception {
		int me = storeUser("13800000001", "123456");
		server.addHabit(me, 1, 21, 2);
		server.addHabit(me, 2, 7, 0);
		PreferenceStore.setVoice(5, RuntimeEnvironment.getApplication());
		HomeoverActivity home = startAtHome();
		assertTrue(runUntil(() -> shownTexts(home).contains("待检查：2")));

		View card = tick(home, "早睡早起", R.id.btn_finished_main);
		assertTrue(runUntil(() -> shownTexts(home).contains("待检查：1")));
		assertEquals(1, todayOnWall(card));
		assertPetPlays(followNext(home), "happy");

		card = tick(home, "自己刷牙", R.id.btn_no_main);
		assertTrue(runUntil(() -> shownTexts(home).contains("待检查：0")));
		assertEquals(2, todayOnWall(card));
		assertPetPlays(followNext(home), "sad");

		String sid = server.openSession(me);
		JSONArray habits = post(sid, "user/habit/query.json", "agreeStatus=0").getJSONObject("pageInfo").getJSONArray("list");
		for (int i = 0; i < habits.length(); i++) {
			JSONArray wall = habits.getJSONObject(i).getJSONArray("userHabitWall");
			int expected = "早睡早起".equals(habits.getJSONObject(i).getString("habitName")) ? 1 : 2;
			assertEquals(expected, wall.getJSONObject(wall.length() - 1).getInt("status"));
		}
		JSONObject info = post(sid, "main/info/query.json", "");
		assertEquals(0, info.getJSONObject("notice").getInt("notTickCount"));
		assertEquals("a done tick earns a bean, a failed one none", 1, info.getInt("goldBeanValue"));
	}

	@Test
	public void secondTickIsNotSent() throws Exception {
		int me = storeUser("13800000002", "123456");
		server.addHabit(me, 1, 21, 0);
		int other = server.addHabit(me, 2, 21, 0);
		HomeoverActivity home = startAtHome();
		assertTrue(runUntil(() -> shownTexts(home).contains("待检查：2")));

		// A second tap while the first is under way sends nothing and opens no pet.
		View card = tick(home, "早睡早起", R.id.btn_finished_main);
		card.findViewById(R.id.btn_finished_main).performClick();
		assertTrue(runUntil(() -> shownTexts(home).contains("待检查：1")));
		idle(1000);
		assertEquals(PetAni4GouActivity.class.getName(), nextStarted(home).getComponent().getClassName());
		assertNull(nextStarted(home));
		// Once ticked, a tap only replays the pet.
		card.findViewById(R.id.btn_finished_main).performClick();
		assertTrue(nextStarted(home).getBooleanExtra("isDone", false));
		idle(1000);
		assertNull("nothing was sent twice", ShadowToast.getTextOfLatestToast());

		// Ticked meanwhile on another device: the server's refusal is shown and the count stays.
		post(server.openSession(me), "user/habit/go.json", "userHabitId=" + other + "&status=1");
		tick(home, "自己刷牙", R.id.btn_finished_main);
		assertTrue(runUntil(() -> "习惯项不能重复打勾".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(shownTexts(home).contains("待检查：1"));
	}

	@Test
	public void photoCheckInWithTheCamera() throws Exception {
		int me = storeUser("13800000003", "123456");
		int habit = server.addHabit(me, 1, 21, 0);
		HomeoverActivity home = startAtHome();
		card(home, "早睡早起").findViewById(R.id.iv_camera_dagougou).performClick();
		Activity camera = followNext(home);

		IntentForResult shot = choose(camera, "拍照");
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
		Uri target = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertTrue(target.getPath().matches(".*/DCIM/Camera/IMG_\\d{8}_\\d{6}\\.jpg"));
		writeJpeg(new File(target.getPath()));
		shadowOf(camera).receiveResult(shot.intent, Activity.RESULT_OK, null);
		assertEquals(Arrays.asList("返回", "取消", "上传照片"), shownTexts(camera));

		click(camera, R.id.btn_camer);
		assertEquals("上传中....", ((TextView) camera.findViewById(R.id.btn_camer)).getText().toString());
		assertFalse(camera.findViewById(R.id.btn_camer).isEnabled());
		assertTrue(runUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(camera.findViewById(R.id.btn_camer).isEnabled());

		JSONArray records = post(server.openSession(me), "user/habit/record/query.json", "userHabitId=" + habit)
				.getJSONObject("pageInfo").getJSONArray("list");
		assertEquals(1, records.length());
		assertFalse(records.getJSONObject(0).isNull("pictureUrl"));
	}

	@Test
	public void galleryPictureIsTakenOnlyWhenPicked() throws Exception {
		int me = storeUser("13800000004", "123456");
		server.addHabit(me, 1, 21, 0);
		HomeoverActivity home = startAtHome();
		card(home, "早睡早起").findViewById(R.id.iv_camera_dagougou).performClick();
		Activity camera = followNext(home);

		IntentForResult pick = choose(camera, "相册");
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertFalse(shownTexts(camera).contains("上传照片"));

		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
		writeJpeg(picture);
		pick = choose(camera, "相册");
		shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		assertTrue(shownTexts(camera).contains("上传照片"));
	}

	@Test
	public void noteCheckIn() throws Exception {
		int me = storeUser("13800000005", "123456");
		int habit = server.addHabit(me, 1, 21, 0);
		HomeoverActivity home = startAtHome();
		card(home, "早睡早起").findViewById(R.id.iv_note_dagougou).performClick();
		Activity note = followNext(home);
		EditText editor = (EditText) note.findViewById(R.id.ed_write_note_gou_note);

		editor.setText("   ");
		click(note, R.id.tv_save_note);
		assertEquals("日志为空哦~", ShadowToast.getTextOfLatestToast());
		editor.setText(" 今天九点就睡了 ");
		click(note, R.id.tv_save_note);
		assertTrue(runUntil(note::isFinishing));
		JSONArray records = post(server.openSession(me), "user/habit/record/query.json", "userHabitId=" + habit)
				.getJSONObject("pageInfo").getJSONArray("list");
		assertEquals(1, records.length());
		assertEquals("今天九点就睡了", records.getJSONObject(0).getString("notes"));

		// The note is kept on the device and shown when the note page opens again.
		card(home, "早睡早起").findViewById(R.id.iv_note_dagougou).performClick();
		note = followNext(home);
		assertEquals("今天九点就睡了", ((EditText) note.findViewById(R.id.ed_write_note_gou_note)).getText().toString());
	}

	private static View tick(HomeoverActivity home, String habit, int answer) {
		View card = card(home, habit);
		card.findViewById(R.id.btn_check_main).performClick();
		idle(1000);
		card.findViewById(answer).performClick();
		return card;
	}

	private static int todayOnWall(View card) {
		GridView wall = (GridView) card.findViewById(R.id.gv_wall_habigo_view);
		return ((UserHabitInfo) wall.getAdapter().getItem(wall.getAdapter().getCount() - 1)).getStatus();
	}

	private static void assertPetPlays(Activity pet, String mood) {
		idle(600);
		ShadowMediaPlayer sound = shadowOf(((PetAni4GouActivity) pet).mediaPlayer);
		assertEquals(ShadowMediaPlayer.State.STARTED, sound.getState());
		// The server's pet is 1, the big chameleon.
		String name = pet.getResources().getResourceEntryName(sound.getSourceResId());
		assertTrue(name, name.matches("frame_chameleon_big_" + mood + "_[123]"));
		AudioManager audio = (AudioManager) pet.getSystemService(Context.AUDIO_SERVICE);
		assertEquals(5f / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), sound.getLeftVolume(), 0.001f);
		idle(5000);
		assertTrue("the pet closes after its frames", pet.isFinishing());
	}

	private static IntentForResult choose(Activity camera, String item) {
		click(camera, R.id.btn_camer);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("上传照片", shadowOf(dialog).getTitle().toString());
		int which = Arrays.asList(shadowOf(dialog).getItems()).indexOf(item);
		shadowOf(dialog).clickOnItem(which);
		return shadowOf(camera).getNextStartedActivityForResult();
	}

	private static void writeJpeg(File file) throws Exception {
		file.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
	}

	/** Swipes the habit pager to the named habit's card. */
	public static View card(HomeoverActivity home, String habit) {
		ViewPager pager = (ViewPager) home.findViewById(R.id.vp_habigo_list_gougou_home);
		runUntil(() -> pager.getAdapter().getCount() > 0);
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			pager.setCurrentItem(i, false);
			idle(100);
			View card = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i).getView();
			if (habit.equals(((TextView) card.findViewById(R.id.tv_habit_name_gougou_home)).getText().toString())) {
				return card;
			}
		}
		throw new AssertionError("no card " + habit);
	}

	/** Asks the server through its own interface, as the given session. */
	public static JSONObject post(String session, String endpoint, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(BaseApi.baseUrl + "/habitgo/interfaces/" + endpoint).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Cookie", "JSESSIONID=" + session);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes("UTF-8"));
		}
		return new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
	}
}
