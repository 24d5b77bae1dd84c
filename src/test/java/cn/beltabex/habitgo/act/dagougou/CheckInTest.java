/*
 * Drives the home screen against the test server to check habit check-ins: ticking a habit done
 * (✓) or failed (✗), the pet screen that follows with its sound, guards against a repeated tap,
 * and check-ins with a photo or a note. Each test stores one user, seeds habits on the server,
 * starts at home, then acts through helpers: card swipes the habit pager to a named card, tick
 * opens a card's check button and taps an answer, open follows a card icon to its screen, and
 * choose picks an item in the photo dialog. Results are checked on screen and also by asking the
 * server as the same user, so a change that only shows locally does not pass.
 */
package cn.beltabex.habitgo.act.dagougou;

import static cn.beltabex.habitgo.AppDriver.click;
import static cn.beltabex.habitgo.AppDriver.comeBack;
import static cn.beltabex.habitgo.AppDriver.followNext;
import static cn.beltabex.habitgo.AppDriver.idle;
import static cn.beltabex.habitgo.AppDriver.nextStarted;
import static cn.beltabex.habitgo.AppDriver.runUntil;
import static cn.beltabex.habitgo.AppDriver.shownTexts;
import static cn.beltabex.habitgo.AppDriver.text;
import static cn.beltabex.habitgo.AppDriver.writeJpeg;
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

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.ServerTestBase;
import cn.beltabex.habitgo.act.HomeoverActivity;
import cn.beltabex.habitgo.bean.userInfo.UserHabitInfo;
import cn.beltabex.habitgo.utils.PreferenceStore;

/** Jobs 10–12: ticking a habit ✓ or ✗ with the pet's answer, and checking in with a photo or a note. */
public class CheckInTest extends ServerTestBase {

	@Test
	public void tickOneHabitDoneAndOneFailed() throws Exception {
		int me = storeUser("13800000001", "123456");
		// The two habits appear below as 早睡早起 and 自己刷牙, so the home counter starts at 待检查：2 and
		// drops by one per tick.
		server.addHabit(me, 1, 21, 2);
		server.addHabit(me, 2, 7, 0);
		// The stored voice level 5 is what assertPetPlays later finds as the player's volume,
		// taken as a fraction of the music stream's maximum.
		PreferenceStore.setVoice(5, RuntimeEnvironment.getApplication());
		HomeoverActivity home = startAtHome();
		// Waits for the home data to load; before that the counter text is not yet shown.
		assertTrue(runUntil(() -> shownTexts(home).contains("待检查：2")));

		View card = tick(home, "早睡早起", R.id.btn_finished_main);
		assertTrue(runUntil(() -> shownTexts(home).contains("待检查：1")));
		// todayOnWall reads the last wall entry, so a done tick shows status 1 and a failed one
		// status 2, the same codes the server stores below.
		assertEquals(1, todayOnWall(card));
		assertPetPlays(followNext(home), "happy");

		card = tick(home, "自己刷牙", R.id.btn_no_main);
		assertTrue(runUntil(() -> shownTexts(home).contains("待检查：0")));
		assertEquals(2, todayOnWall(card));
		assertPetPlays(followNext(home), "sad");

		// For each of the user's habits, the newest wall entry must hold the status its tick sent:
		// 1 for 早睡早起 and 2 for the other.
		JsonArray habits = ask(me, "user/habit/query.json", "agreeStatus", "0").getAsJsonObject("pageInfo").getAsJsonArray("list");
		for (JsonElement habit : habits) {
			JsonArray wall = habit.getAsJsonObject().getAsJsonArray("userHabitWall");
			int expected = "早睡早起".equals(habit.getAsJsonObject().get("habitName").getAsString()) ? 1 : 2;
			assertEquals(expected, wall.get(wall.size() - 1).getAsJsonObject().get("status").getAsInt());
		}
		JsonObject info = ask(me, "main/info/query.json");
		assertEquals(0, info.getAsJsonObject("notice").get("notTickCount").getAsInt());
		// One done and one failed tick leave no unticked habit and exactly one bean.
		assertEquals("a done tick earns a bean, a failed one none", 1, info.get("goldBeanValue").getAsInt());
	}

	@Test
	public void petLeftTwiceWhilePlayingStaysUp() throws Exception {
		int me = storeUser("13800000001", "123456");
		server.addHabit(me, 1, 21, 0);
		HomeoverActivity home = startAtHome();
		tick(home, "早睡早起", R.id.btn_finished_main);
		Activity pet = followNext(home);
		// Lets the pet start its sound before the player is switched to refuse calls in invalid
		// states.
		idle(600);
		// As on a phone, a released player refuses every call.
		shadowOf(((PetAni4GouActivity) pet).mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		// Home button, back to the app, home button again.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(pet);
		// The second pause reaches a player that the first pause may already have released.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(pet);
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(pet);
		// Five seconds cover the pet's frames; the screen must still close on its own after the
		// pause, resume, pause sequence.
		idle(5000);
		assertTrue("the pet closes after its frames", pet.isFinishing());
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
		// Tapped at once, before the first tick's request has come back.
		card.findViewById(R.id.btn_finished_main).performClick();
		assertTrue(runUntil(() -> shownTexts(home).contains("待检查：1")));
		idle(1000);
		// nextStarted yields started intents in order, so exactly one pet screen was started and
		// nothing after it.
		assertEquals(PetAni4GouActivity.class.getName(), nextStarted(home).getComponent().getClassName());
		assertNull(nextStarted(home));
		// Once ticked, a tap only replays the pet.
		card.findViewById(R.id.btn_finished_main).performClick();
		// The replayed pet carries isDone true, the done mood.
		assertTrue(nextStarted(home).getBooleanExtra("isDone", false));
		idle(1000);
		// A duplicate tick sent to the server would come back as a refusal toast, as the next step
		// shows.
		assertNull("nothing was sent twice", ShadowToast.getTextOfLatestToast());

		// Ticked meanwhile on another device: the server's refusal is shown and the count stays.
		ask(me, "user/habit/go.json", "userHabitId", "" + other, "status", "1");
		tick(home, "自己刷牙", R.id.btn_finished_main);
		assertTrue(runUntil(() -> "习惯项不能重复打勾".equals(ShadowToast.getTextOfLatestToast())));
		// The refusal leaves the counter at 1, since no tick was accepted.
		assertTrue(shownTexts(home).contains("待检查：1"));
	}

	@Test
	public void photoCheckInWithTheCamera() throws Exception {
		int me = storeUser("13800000003", "123456");
		int habit = server.addHabit(me, 1, 21, 0);
		HomeoverActivity home = startAtHome();
		Activity camera = open(home, R.id.iv_camera_dagougou);

		IntentForResult shot = choose(camera, "拍照");
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
		Uri target = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The camera is told to write into the DCIM Camera folder under a name made of an
		// eight-digit date and a six-digit time.
		assertTrue(target.getPath().matches(".*/DCIM/Camera/IMG_\\d{8}_\\d{6}\\.jpg"));
		// The result is delivered with null data, so the screen must read the picture from the
		// path it chose, which is why the file is written there first.
		writeJpeg(new File(target.getPath()));
		shadowOf(camera).receiveResult(shot.intent, Activity.RESULT_OK, null);
		// After a shot the screen shows exactly these three texts, the upload button among them.
		assertEquals(Arrays.asList("返回", "取消", "上传照片"), shownTexts(camera));

		click(camera, R.id.btn_camer);
		// While the upload runs the button shows the progress text and is disabled, so it cannot
		// be tapped again; it is enabled once 上传成功 appears.
		assertEquals("上传中....", text(camera, R.id.btn_camer));
		assertFalse(camera.findViewById(R.id.btn_camer).isEnabled());
		assertTrue(runUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(camera.findViewById(R.id.btn_camer).isEnabled());

		JsonArray records = records(me, habit);
		assertEquals(1, records.size());
		JsonElement picture = records.get(0).getAsJsonObject().get("pictureUrl");
		// The server's record must carry a picture address, neither missing nor JSON null.
		assertFalse(picture == null || picture.isJsonNull());
	}

	@Test
	public void pictureIsTakenOnlyWhenShotOrPicked() throws Exception {
		int me = storeUser("13800000004", "123456");
		server.addHabit(me, 1, 21, 0);
		HomeoverActivity home = startAtHome();
		Activity camera = open(home, R.id.iv_camera_dagougou);

		// The camera closed without a shot.
		IntentForResult shot = choose(camera, "拍照");
		// A cancelled shot offers no upload and leaves the screen open for another try.
		shadowOf(camera).receiveResult(shot.intent, Activity.RESULT_CANCELED, null);
		assertFalse(shownTexts(camera).contains("上传照片"));
		assertFalse(camera.isFinishing());

		IntentForResult pick = choose(camera, "相册");
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		// A cancelled pick behaves like a cancelled shot.
		shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertFalse(shownTexts(camera).contains("上传照片"));

		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
		writeJpeg(picture);
		pick = choose(camera, "相册");
		// A successful pick carries the file's Uri as the result data, unlike the camera result,
		// which carries none.
		shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		assertTrue(shownTexts(camera).contains("上传照片"));
	}

	@Test
	public void noteCheckIn() throws Exception {
		int me = storeUser("13800000005", "123456");
		int habit = server.addHabit(me, 1, 21, 0);
		HomeoverActivity home = startAtHome();
		Activity note = open(home, R.id.iv_note_dagougou);
		EditText editor = (EditText) note.findViewById(R.id.ed_write_note_gou_note);

		// Whitespace alone counts as empty; the saved note below is the trimmed text.
		editor.setText("   ");
		click(note, R.id.tv_save_note);
		assertEquals("日志为空哦~", ShadowToast.getTextOfLatestToast());
		editor.setText(" 今天九点就睡了 ");
		click(note, R.id.tv_save_note);
		// Saving closes the note screen once the server has answered.
		assertTrue(runUntil(note::isFinishing));
		JsonArray records = records(me, habit);
		assertEquals(1, records.size());
		assertEquals("今天九点就睡了", records.get(0).getAsJsonObject().get("notes").getAsString());

		// The note is kept on the device and shown when the note page opens again.
		note = open(home, R.id.iv_note_dagougou);
		// The reopened editor holds the trimmed text, the same value the server stored.
		assertEquals("今天九点就睡了", text(note, R.id.ed_write_note_gou_note));
	}

	@Test
	public void secondFailTickIsNotSent() throws Exception {
		int me = storeUser("13800000006", "123456");
		server.addHabit(me, 1, 21, 0);
		HomeoverActivity home = startAtHome();
		assertTrue(runUntil(() -> shownTexts(home).contains("待检查：1")));

		// A second ✗ while the first is under way sends nothing and opens no second pet.
		View card = tick(home, "早睡早起", R.id.btn_no_main);
		card.findViewById(R.id.btn_no_main).performClick();
		assertTrue(runUntil(() -> shownTexts(home).contains("待检查：0")));
		idle(1000);
		// The getBooleanExtra default is true, so a failed-tick pet without the extra would fail
		// this check too.
		assertFalse(nextStarted(home).getBooleanExtra("isDone", true));
		assertNull(nextStarted(home));
		assertNull("nothing was sent twice", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void checkButtonIsBackAfterLeavingUnticked() throws Exception {
		int me = storeUser("13800000007", "123456");
		server.addHabit(me, 1, 21, 0);
		HomeoverActivity home = startAtHome();
		View card = card(home, "早睡早起");
		// Tapping check shows ✓ and ✗; the idle lets them appear.
		card.findViewById(R.id.btn_check_main).performClick();
		idle(1000);

		// ✓ and ✗ are up; the person goes to the camera and comes back without ticking.
		Activity camera = open(home, R.id.iv_camera_dagougou);
		comeBack(home, camera);
		idle(1000);
		// On return, the card shows the check button again with ✓ and ✗ hidden.
		assertTrue(card.findViewById(R.id.btn_check_main).isShown());
		assertFalse(card.findViewById(R.id.btn_finished_main).isShown());
		assertFalse(card.findViewById(R.id.btn_no_main).isShown());
	}

	/**
	 * Returns the card so callers can read its wall or tap it again; the one-second idle lets ✓
	 * and ✗ appear before the answer is tapped.
	 */
	private static View tick(HomeoverActivity home, String habit, int answer) {
		View card = card(home, habit);
		card.findViewById(R.id.btn_check_main).performClick();
		idle(1000);
		card.findViewById(answer).performClick();
		return card;
	}

	private static int todayOnWall(View card) {
		GridView wall = (GridView) card.findViewById(R.id.gv_wall_habigo_view);
		// The last item of the wall adapter is today's entry.
		return ((UserHabitInfo) wall.getAdapter().getItem(wall.getAdapter().getCount() - 1)).getStatus();
	}

	private static void assertPetPlays(Activity pet, String mood) {
		idle(600);
		ShadowMediaPlayer sound = shadowOf(((PetAni4GouActivity) pet).mediaPlayer);
		// The pet must be playing, with a sound resource named after the big chameleon, the mood
		// and one of three variants.
		assertEquals(ShadowMediaPlayer.State.STARTED, sound.getState());
		// The server's pet is 1, the big chameleon.
		String name = pet.getResources().getResourceEntryName(sound.getSourceResId());
		assertTrue(name, name.matches("frame_chameleon_big_" + mood + "_[123]"));
		AudioManager audio = (AudioManager) pet.getSystemService(Context.AUDIO_SERVICE);
		// With voice 5 and, say, a maximum of 15, the expected left volume is 5 / 15, about 0.333.
		assertEquals(5f / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), sound.getLeftVolume(), 0.001f);
		// Five seconds cover the frames, after which the pet finishes.
		idle(5000);
		assertTrue("the pet closes after its frames", pet.isFinishing());
	}

	private static IntentForResult choose(Activity camera, String item) {
		click(camera, R.id.btn_camer);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("上传照片", shadowOf(dialog).getTitle().toString());
		// The item is found by its label, so the order of entries in the dialog does not matter.
		int which = Arrays.asList(shadowOf(dialog).getItems()).indexOf(item);
		shadowOf(dialog).clickOnItem(which);
		// Returns the request the item started, so the test can answer it with receiveResult.
		return shadowOf(camera).getNextStartedActivityForResult();
	}

	/** Taps the icon on the 早睡早起 card and follows it to the screen it opens. */
	private static Activity open(HomeoverActivity home, int icon) {
		card(home, "早睡早起").findViewById(icon).performClick();
		return followNext(home);
	}

	/** The habit's records as the server holds them. */
	private JsonArray records(int me, int habit) {
		// The records of one habit, read through the paged answer's list.
		return ask(me, "user/habit/record/query.json", "userHabitId", "" + habit).getAsJsonObject("pageInfo")
				.getAsJsonArray("list");
	}

	/** Swipes the habit pager to the named habit's card. */
	public static View card(HomeoverActivity home, String habit) {
		ViewPager pager = (ViewPager) home.findViewById(R.id.vp_habigo_list_gougou_home);
		// The result is not checked here; if the pager stays empty the loop runs no pass and the
		// error below is thrown.
		runUntil(() -> pager.getAdapter().getCount() > 0);
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			// Jumps without animation; the short idle lets the page's view exist before its habit
			// name is read.
			pager.setCurrentItem(i, false);
			idle(100);
			View card = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i).getView();
			if (habit.equals(((TextView) card.findViewById(R.id.tv_habit_name_gougou_home)).getText().toString())) {
				return card;
			}
		}
		// Thrown when no page of the pager shows the habit's name.
		throw new AssertionError("no card " + habit);
	}
}
