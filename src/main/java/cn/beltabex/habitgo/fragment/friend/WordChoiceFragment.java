/*
 * Middle step of sending a gift: the user types a message or picks a preset one, which is stored
 * on the host activity before it moves to step 2. Presets come from Messages.GIFT_MESSAGES and
 * appear in a list that one button toggles. Tapping the screen or the edit box hides the list, and
 * the back text returns to step 0. The send button and a list tap both go through sendWord, which
 * hides the keyboard, saves the text and switches the step.
 */
package cn.beltabex.habitgo.fragment.friend;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.friend.FriendSendGiftActivity;
import cn.beltabex.habitgo.constants.Messages;
import cn.beltabex.habitgo.utils.DeviceUtils;
import cn.beltabex.habitgo.utils.ToastUtils;

import java.util.ArrayList;

public class WordChoiceFragment extends Fragment implements OnClickListener, OnItemClickListener {
	
	private FriendSendGiftActivity activity;
	private View rootView;
	
	//编辑框
	private EditText messageEdit;
	
	//预设词语列表
	private ArrayList<String> words;
	private ArrayAdapter<String> wordAdapter;
	private ListView wordList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = (FriendSendGiftActivity) getActivity();
		rootView = inflater.inflate(R.layout.fragment_edit_send_gift, container, false);
		initWords();
		findViews();
		bindListeners();
		return rootView;
	}
	
	//初始化预设词语
	private void initWords() {
		// Copies the preset array into a list for the ArrayAdapter.
		words = new ArrayList<String>();
		for (int i = 0; i < Messages.GIFT_MESSAGES.length; i++) {
			words.add(Messages.GIFT_MESSAGES[i]);
		}
	}
	
	private void findViews() {
		messageEdit = (EditText) rootView.findViewById(R.id.ed_msg_word);
		wordList = (ListView) rootView.findViewById(R.id.lv_word);
		// Each row inflates lv_chat_system and puts its text in tv_chat_syetem_item.
		wordAdapter = new ArrayAdapter<String>(activity, R.layout.lv_chat_system, R.id.tv_chat_syetem_item, words);
		wordList.setAdapter(wordAdapter);
	}
	
	private void bindListeners() {
		rootView.findViewById(R.id.tv_word).setOnClickListener(this);
		//防止按到其他View影响效果
		rootView.findViewById(R.id.screen).setOnClickListener(this);
		rootView.findViewById(R.id.tv_back_msg).setOnClickListener(this);
		rootView.findViewById(R.id.tv_word_system).setOnClickListener(this);
		
		// Tapping the edit box hides the preset list.
		messageEdit.setOnClickListener(this);
		
		wordList.setOnItemClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.screen:
			// No break here: after hiding the keyboard, this case falls through and also hides the
			// preset list.
			hideKeyboard(v);
		case R.id.ed_msg_word:
			wordList.setVisibility(View.GONE);
			break;
		case R.id.tv_back_msg:
			hideKeyboard(v);
			activity.showStep(0);
			break;
		case R.id.tv_word_system:
			// Toggles the preset list; the keyboard is hidden only when the list opens.
			if (wordList.isShown()) {
				wordList.setVisibility(View.GONE);
			} else {
				wordList.setVisibility(View.VISIBLE);
				hideKeyboard(v);
			}
			break;
		case R.id.tv_word:
			String wordContent = DeviceUtils.getInputText(messageEdit);
			// Empty input, which TextUtils.isEmpty also reports for null, shows a reminder toast
			// instead of moving on.
			if(TextUtils.isEmpty(wordContent)){
				ToastUtils.showToast(activity, "给小伙伴捎上一句话吧");
			}else{
				sendWord(wordContent);
			}
			break;

		default:
			break;
		}
		

	}

	//收起键盘
	private void hideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard for the window of the given view, with no flags.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	
	//选中文字
	private void sendWord(String messageText) {
		// Text from the send button is never null here, because empty input is caught first.
		if (messageText != null){
			hideKeyboard(messageEdit);
			activity.setGiftMessage(messageText);
			// Stores the message on the activity, then switches to step 2.
			activity.showStep(2);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A preset is sent as soon as it is tapped, without passing through the edit box.
		sendWord(words.get(position));
	}
	
	
}
