/*
 * Drives the baby home from the Me tab: tapping a pet starts its play screen with the pet's id,
 * and a pet other than the current one brings up confirm. The first test checks that a confirmed
 * change is stored locally and on the server, and that a second change the same day is refused
 * with both left unchanged. The second test checks that the play screen still finishes after being
 * paused, resumed and paused again while its player rejects invalid calls.
 */
package cn.beltabex.habitgo.act.person;

import static cn.beltabex.habitgo.AppDriver.click;
import static cn.beltabex.habitgo.AppDriver.follow;
import static cn.beltabex.habitgo.AppDriver.idle;
import static cn.beltabex.habitgo.AppDriver.nextStarted;
import static cn.beltabex.habitgo.AppDriver.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.ServerTestBase;
import cn.beltabex.habitgo.act.HomeoverActivity;
import cn.beltabex.habitgo.utils.PreferenceStore;

/** Job 56: choosing the pet in the baby home; one change a day. */
public class PetTest extends ServerTestBase {

	private int userId;

	@Test
	public void petIsChangedOnceADay() {
		userId = storeUser("13800000005", "pw1234");
		HomeoverActivity home = startAtHome();
		runUntil(() -> home.getNotice() != null);
		click(home, R.id.rb_person_home);
		idle(500);
		click(home, R.id.ll_baby_home_person_home);
		BabyHomeActivity baby = (BabyHomeActivity) follow(nextStarted(home));
		idle(300);
		View confirm = baby.findViewById(R.id.tv_confirm_baby_home);
		assertFalse("no confirm before a new choice", confirm.isShown());
		assertTrue("the current pet wears the bubble", baby.findViewById(R.id.iv_bubble_chameleon_big_baby_home).isShown());

		// The current pet plays but offers no change.
		click(baby, R.id.iv_chameleon_big_baby_home);
		// The extra defaults to 0, so this fails if the id is missing. The current pet's screen
		// starts, but confirm stays hidden.
		assertEquals(1, nextStarted(baby).getIntExtra("petID", 0));
		assertFalse(confirm.isShown());

		click(baby, R.id.iv_penguin_baby_home);
		Intent play = nextStarted(baby);
		assertEquals(2, play.getIntExtra("petID", 0));
		PetAniActivity pet = (PetAniActivity) follow(play);
		assertNotEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(pet.mediaPlayer).getState());
		assertTrue(baby.findViewById(R.id.iv_bubble_penguin_baby_home).isShown());
		// The bubble moves to the penguin, and confirm appears because it differs from the current
		// pet.
		assertTrue(confirm.isShown());
		click(baby, R.id.tv_confirm_baby_home);
		// The change goes through the server, so the toast is awaited rather than read at once.
		assertTrue(runUntil(() -> "更换成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(2, PreferenceStore.getPetTypeId(baby));
		assertFalse(confirm.isShown());
		assertEquals(2, petOnServer());

		click(baby, R.id.iv_robot_baby_home);
		click(baby, R.id.tv_confirm_baby_home);
		// A second confirmed change on the same day is refused; the local store and the server
		// both keep pet 2.
		assertTrue(runUntil(() -> "今天已经更换宠物".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(2, PreferenceStore.getPetTypeId(baby));
		assertEquals(2, petOnServer());
	}

	@Test
	public void petLeftTwiceWhilePlayingStaysUp() {
		userId = storeUser("13800000005", "pw1234");
		HomeoverActivity home = startAtHome();
		click(home, R.id.rb_person_home);
		idle(500);
		click(home, R.id.ll_baby_home_person_home);
		BabyHomeActivity baby = (BabyHomeActivity) follow(nextStarted(home));
		idle(300);
		click(baby, R.id.iv_penguin_baby_home);
		PetAniActivity pet = (PetAniActivity) follow(nextStarted(baby));
		// Gives playback time to start before the player's behaviour is switched.
		idle(600);
		// As on a phone, a released player refuses every call.
		shadowOf(pet.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		// Home button, back to the app, home button again.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(pet);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(pet);
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(pet);
		// Long enough for the frames to run out; the screen must then finish on its own.
		idle(5000);
		assertTrue("the pet closes after its frames", pet.isFinishing());
	}

	/** The pet the server holds for the user, in its main/info reply. */
	private int petOnServer() {
		// The reply is read directly, without its code being checked first.
		return ask(userId, "main/info/query.json").getAsJsonObject("userPetInfo").get("petId").getAsInt();
	}
}
