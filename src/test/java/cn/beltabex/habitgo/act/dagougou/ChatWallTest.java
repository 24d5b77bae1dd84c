package cn.beltabex.habitgo.act.dagougou;

import static cn.beltabex.habitgo.AppDriver.click;
import static cn.beltabex.habitgo.AppDriver.followNext;
import static cn.beltabex.habitgo.AppDriver.idle;
import static cn.beltabex.habitgo.AppDriver.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.bean.userInfo.UserVomitSlot;
import cn.beltabex.habitgo.constants.Messages;

/** Job 26: the group's chat wall. */
public class ChatWallTest extends GroupScene {

    /** History, pull to refresh for newer lines, a typed line sent, and an older page at the end of the list. */
    @Test
    public void chatWall() {
        inOneGroup();
        for (int i = 1; i <= 21; i++) {
            if (i == 2) {
                nextSecond(); // the older page holds the lines of seconds before the oldest one shown
            }
            send(bert, "line " + i);
        }
        Activity chat = openChatWall();
        ListView lines = (ListView) chat.findViewById(R.id.lv_chat_gou_group_chat);
        assertTrue(runUntil(() -> lines.getCount() == 20));
        assertEquals("line 21", content(lines, 0));

        nextSecond();
        send(bert, "news from bert");
        drag(chat.findViewById(R.id.refresh_layout_gou_group_chat), 300);
        assertTrue(runUntil(() -> lines.getCount() == 21));
        assertEquals("news from bert", content(lines, 0));

        nextSecond();
        click(chat, R.id.iv_paint_chat);
        EditText input = (EditText) chat.findViewById(R.id.ed_msg_chat);
        input.setText("hi bert");
        click(chat, R.id.tv_chat_wall);
        assertTrue(runUntil(() -> lines.getCount() == 22));
        assertEquals("hi bert", content(lines, 0));
        assertEquals("", input.getText().toString());
        assertEquals("hi bert", lines(1).get(0).getAsJsonObject().get("content").getAsString());

        lines.setSelection(21);
        idle(100);
        drag(lines, -100);
        assertTrue(runUntil(() -> lines.getCount() == 23));
        assertEquals("line 1", content(lines, 22));
    }

    /** An empty line is not sent but asked for; a preset line is sent at a tap. */
    @Test
    public void chatWallAsksForTextAndSendsPresetLine() {
        inOneGroup();
        Activity chat = openChatWall();
        click(chat, R.id.iv_paint_chat);
        click(chat, R.id.tv_chat_wall);
        assertEquals("请输入吐槽信息哦", ShadowToast.getTextOfLatestToast());
        click(chat, R.id.tv_chat_system);
        ListView presets = (ListView) chat.findViewById(R.id.lv_chat);
        assertTrue(presets.isShown());
        presets.performItemClick(presets.getChildAt(0), 0, 0);
        assertTrue(runUntil(() -> lines(20).size() == 1));
        assertEquals(Messages.WORK_MESSAGES[0], lines(20).get(0).getAsJsonObject().get("content").getAsString());
    }

    private Activity openChatWall() {
        Activity group = openGroup();
        click(group, R.id.iv_expande_gou_group_imag_wall);
        Activity chat = followNext(group);
        assertEquals(GouChatWallActivity.class, chat.getClass());
        return chat;
    }

    private void send(int user, String content) {
        askOk(user, "social/vomit/slot/send.json", "habitGroupId", groupId, "content", content);
    }

    /** The newest lines the server holds, as bert reads them. */
    private JsonArray lines(int count) {
        return pageRows(bert, "social/vomit/slot/query.json", "habitGroupId", groupId, "pageNum", "1", "pageSize",
                "" + count, "orderByCreateTime", "1");
    }

    private static String content(ListView list, int position) {
        return ((UserVomitSlot) list.getItemAtPosition(position)).getContent();
    }

    /** The server keeps times to the second, and "newer" means a later second: wait for it as a person would. */
    private static void nextSecond() {
        long second = System.currentTimeMillis() / 1000;
        assertTrue(runUntil(() -> System.currentTimeMillis() / 1000 > second));
    }
}
