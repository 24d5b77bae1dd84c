/*
 * Lets the user type a gift message or pick a preset one from Messages.BEAN_MESSAGES inside
 * SendGiftToFriendActivity. Sending, by the send button or a list tap, hides the keyboard, passes
 * the text to setFriendName and moves the activity to step 3. The back button returns to step 1.
 * Taps on the background, the input and the preset toggle switch between the keyboard and the word
 * list.
 */
package cn.beltabex.habitgo.fragment.award;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import cn.beltabex.habitgo.act.award.SendGiftToFriendActivity;
import cn.beltabex.habitgo.constants.Messages;
import cn.beltabex.habitgo.utils.DeviceUtils;

import java.util.ArrayList;

public class WordPickerFragment extends Fragment  implements OnClickListener,OnItemClickListener{
	private SendGiftToFriendActivity activity;
	private View rootView;
	private EditText messageInput;
	private ListView wordList;
	private ArrayAdapter<String> wordAdapter;
	private ArrayList<String> words;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		activity = (SendGiftToFriendActivity) getActivity();
		rootView = inflater.inflate(R.layout.fragment_edit_send_gift, container,	false);
		loadWords();
		bindViews();
		setupListeners();
		return rootView;
	}

	/**
	 * Copies the preset messages into a list, so the adapter and onItemClick index the same items.
	 */
	private void loadWords() {
		words=new ArrayList<String>();
		for(int i=0;i<Messages.BEAN_MESSAGES.length;i++){
			words.add(Messages.BEAN_MESSAGES[i]);
		}
	}

	private void bindViews() {
		messageInput = (EditText) rootView.findViewById(R.id.ed_msg_word);
		wordList = (ListView) rootView.findViewById(R.id.lv_word);
		wordAdapter = new ArrayAdapter<String>(activity,R.layout.lv_chat_system, R.id.tv_chat_syetem_item, words);
		wordList.setAdapter(wordAdapter);
	}

	private void setupListeners() {
		rootView.findViewById(R.id.tv_word).setOnClickListener(this);
		rootView.findViewById(R.id.screen).setOnClickListener(this);
		rootView.findViewById(R.id.tv_back_msg).setOnClickListener(this);
		rootView.findViewById(R.id.tv_word_system).setOnClickListener(this);
		messageInput.setOnClickListener(this);		
		wordList.setOnItemClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Because of the fall-through, a background tap hides the keyboard and also collapses the
		// word list, just as a tap on the input does.
		case R.id.screen:
			hideKeyboard(v);//此处没有break
		case R.id.ed_msg_word:
			wordList.setVisibility(View.GONE);
			break;
		case R.id.tv_back_msg:
			hideKeyboard(v);
			activity.goToStep(1);
			break;
		case R.id.tv_word_system:
			// isShown is true only when the list and all its ancestors are visible, so the toggle
			// acts on what is actually on screen.
			if (wordList.isShown()) {
				wordList.setVisibility(View.GONE);
			} else {
				wordList.setVisibility(View.VISIBLE);
				//收起键盘
				hideKeyboard(v);				
			}
			break;
		case R.id.tv_word:
			sendWord(DeviceUtils.getInputText(messageInput));
			break;
		default:
			break;
		}
		
	}
	private void hideKeyboard(View v) {
		InputMethodManager imm=(InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	private void sendWord(String text) {
		// A null input sends nothing and stays on this step.
		if (text != null) {			
			hideKeyboard(messageInput);
			activity.setFriendName(text);
			activity.goToStep(3);
		}
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list has no header, so the clicked position indexes words directly.
		sendWord(words.get(position));
	}
}
