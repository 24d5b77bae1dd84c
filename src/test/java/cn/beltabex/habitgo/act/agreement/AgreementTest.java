/*
 * Tests the family agreement flow, from the Me tab's form through the two-finger signing screen to
 * the server and local storage. `openAgreement` stores a user, can seed an agreement on the
 * server, starts Home, waits for its data and opens the form. The tests then check how the form
 * validates its fields, how the date is chosen, how signing with one or both pads changes the
 * screen, what the server and `PreferenceStore` hold afterwards, and how a saved agreement refills
 * the form.
 */
package cn.beltabex.habitgo.act.agreement;

import static cn.beltabex.habitgo.AppDriver.click;
import static cn.beltabex.habitgo.AppDriver.follow;
import static cn.beltabex.habitgo.AppDriver.idle;
import static cn.beltabex.habitgo.AppDriver.nextStarted;
import static cn.beltabex.habitgo.AppDriver.runUntil;
import static cn.beltabex.habitgo.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.ServerTestBase;
import cn.beltabex.habitgo.act.HomeoverActivity;
import cn.beltabex.habitgo.bean.userInfo.UserFamilyAgreement;
import cn.beltabex.habitgo.utils.PreferenceStore;

/** Job 53: the family agreement is written, signed with both finger pads and stored. */
public class AgreementTest extends ServerTestBase {

	/**
	 * Set by `openAgreement` and read by `mainInfo`, so each test must open the form first.
	 */
	private int userId;
	/**
	 * Kept after the form opens so a test can open the form a second time from the same Home.
	 */
	private HomeoverActivity home;

	/** The form from the Me tab; an agreement given as form fields was made before the app starts. */
	private AgreementActivity openAgreement(String... agreement) {
		userId = storeUser("13800000004", "pw1234");
		if (agreement.length > 0) {
			// The agreement goes to the server before Home starts, so Home's first load already
			// includes it.
			askOk(userId, "user/agreement/add.json", agreement);
		}
		home = startAtHome();
		// Waits until Home has loaded its data (the notice), so the Me tab reflects any stored
		// agreement.
		runUntil(() -> home.getNotice() != null);
		click(home, R.id.rb_person_home);
		idle(500);
		click(home, R.id.ll_agreement_person_home);
		return (AgreementActivity) follow(nextStarted(home));
	}

	@Test
	public void agreementIsSignedWithBothFingersAndStored() {
		AgreementActivity form = openAgreement();
		EditText title = (EditText) form.findViewById(R.id.ed_title_agreenment);
		// With nothing stored, the title field starts with this default text.
		assertEquals("我们的约定", title.getText().toString());
		((EditText) form.findViewById(R.id.ed_content_agreement)).setText("每天早睡早起");
		((Spinner) form.findViewById(R.id.sp_date_agreement)).setSelection(2);
		// Lets the spinner deliver its selection before confirming; the stored agreementTime
		// checked later is the text of entry 2.
		idle(100);
		click(form, R.id.tv_confirm_agreement);
		AgreenmentFingerActivity finger = (AgreenmentFingerActivity) follow(nextStarted(form));

		TextView finish = (TextView) finger.findViewById(R.id.tv_finish_habigo_cunstom);
		// After one long press on the big pad, only the small pad's sound is prepared and the
		// reminder stays visible, so finishing is not offered yet.
		finger.findViewById(R.id.iv_finger_big_press_habigo_set).performLongClick();
		idle(2500);
		assertNotEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(finger.bigSound).getState());
		assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(finger.smallSound).getState());
		assertTrue(finger.findViewById(R.id.tv_remind_habig_set).isShown());
		assertFalse(finish.isShown());
		// Signing the second pad is what reveals the finish button and hides the reminder.
		finger.findViewById(R.id.iv_finger_small_press_habigo_set).performLongClick();
		idle(2500);
		assertTrue(finish.isShown());
		assertFalse(finger.findViewById(R.id.tv_remind_habig_set).isShown());
		click(finger, R.id.tv_finish_habigo_cunstom);

		// A one-element array lets the lambda below hand the started intent back out.
		Intent[] next = new Intent[1];
		// The save is asynchronous, so this waits for the return to Home.
		assertTrue(runUntil(() -> (next[0] = nextStarted(finger)) != null));
		assertEquals(HomeoverActivity.class.getName(), next[0].getComponent().getClassName());
		assertTrue(finger.isFinishing());
		JsonObject stored = mainInfo().getAsJsonObject("userAgreement");
		assertEquals("我们的约定", stored.get("title").getAsString());
		assertEquals("每天早睡早起", stored.get("content").getAsString());
		assertEquals("儿童节", stored.get("agreementTime").getAsString());
		// A stamp value of "1" marks an agreement signed with both fingers.
		assertEquals("1", stored.get("isStamp").getAsString());
		// The agreement is also kept locally, in addition to the server copy.
		UserFamilyAgreement saved = PreferenceStore.loadAgreement(finger);
		assertEquals("每天早睡早起", saved.getContent());
		assertEquals("儿童节", saved.getAgreementTime());

		// Opened again, the form shows the agreement in force.
		click(home, R.id.ll_agreement_person_home);
		AgreementActivity again = (AgreementActivity) follow(nextStarted(home));
		assertEquals("每天早睡早起", text(again, R.id.ed_content_agreement));
		assertEquals(2, ((Spinner) again.findViewById(R.id.sp_date_agreement)).getSelectedItemPosition());
	}

	@Test
	public void titleAndContentAreRequiredAndDateComesFromPicker() {
		AgreementActivity form = openAgreement();
		EditText title = (EditText) form.findViewById(R.id.ed_title_agreenment);
		EditText content = (EditText) form.findViewById(R.id.ed_content_agreement);
		// A blank title (" ") and a real title with empty content are both refused: each time the
		// title is cleared, both hints show, and nothing starts.
		for (String t : new String[] { " ", "标题" }) {
			title.setText(t);
			click(form, R.id.tv_confirm_agreement);
			assertEquals("", title.getText().toString());
			assertEquals("标题不能为空", title.getHint().toString());
			assertEquals("内容不能为空", content.getHint().toString());
			assertNull(nextStarted(form));
		}

		((Spinner) form.findViewById(R.id.sp_date_agreement)).setSelection(5);
		idle(100);
		assertTrue(form.findViewById(R.id.iv_date_agreement).isShown());
		click(form, R.id.iv_date_agreement);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month passed to updateDate counts from zero, so (2030, 5, 1) is shown as "2030-6-1",
		// without padding.
		picker.updateDate(2030, 5, 1);
		picker.onClick(picker, DatePickerDialog.BUTTON_POSITIVE);
		assertEquals("2030-6-1", text(form, R.id.tv_date_agreement));

		title.setText("周末约定");
		content.setText("周末一起去公园");
		click(form, R.id.tv_confirm_agreement);
		Intent sign = nextStarted(form);
		// The unsigned draft travels to the signing screen as the serializable extra "data".
		UserFamilyAgreement draft = (UserFamilyAgreement) sign.getSerializableExtra("data");
		assertEquals("周末约定", draft.getTitle());
		assertEquals("2030-6-1", draft.getAgreementTime());

		// Without both fingers the finish button only closes the page.
		AgreenmentFingerActivity finger = (AgreenmentFingerActivity) follow(sign);
		click(finger, R.id.tv_finish_habigo_cunstom);
		assertTrue(finger.isFinishing());
		// Gives any save time to reach the server before checking that nothing under this title
		// was stored.
		idle(500);
		assertFalse(mainInfo().toString().contains("周末约定"));
	}

	@Test
	public void aPickedDateIsKeptWhenTheFormOpensAgain() {
		// Seeds an agreement whose date came from the picker (spinner entry 5) before the app
		// starts.
		AgreementActivity form = openAgreement("title", "我们的约定", "content", "每天早睡早起", "agreementTime", "2030-6-1",
				"isStamp", "1");
		idle(100);
		assertEquals("2030-6-1", text(form, R.id.tv_date_agreement));
		assertEquals(5, ((Spinner) form.findViewById(R.id.sp_date_agreement)).getSelectedItemPosition());
		click(form, R.id.tv_confirm_agreement);
		// Confirming again keeps the picked date rather than falling back to a spinner entry.
		assertEquals("2030-6-1", ((UserFamilyAgreement) nextStarted(form).getSerializableExtra("data")).getAgreementTime());
	}

	/** What the server holds for the user: its main/info reply. */
	private JsonObject mainInfo() {
		return ask(userId, "main/info/query.json");
	}
}
