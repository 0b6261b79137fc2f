package com.garnorio.ccpay.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.style.ClickableSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.garnorio.ccpay.bean.CommentBean;
import com.garnorio.ccpay.callback.log.LogManager;
import com.garnorio.ccpay.callback.log.LogNotifier;
import com.garnorio.ccpay.util.AccountStorage;
import com.garnorio.ccpay.util.launcher.CommentLauncher;
import com.garnorio.stub.GameTestBase;

import net.dalmetro.sdk.Chongchong;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class CommunityTest extends GameTestBase {

    /**
     * Fixed once, so comment times can be set relative to it.
     */
    private final long now = System.currentTimeMillis();

    /**
     * Saves the credentials before logging in; settle lets the login finish.
     */
    private String login() {
        String uid = server.accounts.create("player1", "secret1", "").uid;
        AccountStorage.getInstance().saveLogin(game, "player1", "secret1");
        Chongchong.login();
        device.settle();
        return uid;
    }

    /**
     * Posts S1..Sn in section 10086, titled with numbers from 1.
     */
    private void posts(int count) throws Exception {
        for (int i = 1; i <= count; i++) {
            server.forum.addPost("10086", "S" + i, "阿毒", "攻略第" + i + "篇", "正文" + i);
        }
    }

    private ListView list() {
        return (ListView) device.top().findViewById(com.garnorio.ccpay.R.id.lion_layout_listview);
    }

    @Test
    public void sectionListsItsPostsTenAPageAndARowOpensThePost() throws Exception {
        posts(12);
        login();
        CommentLauncher.startSection(game, null, "毒药");
        device.settle();
        // The adapter holds two rows besides the posts, hence the minus 2; 12 posts show as 10 on
        // the first page.
        assertEquals(10, list().getAdapter().getCount() - 2);
        ListView posts = list();
        int count = posts.getAdapter().getCount();
        // Reporting the last row as visible loads the next page, which holds the remaining 2.
        shadowOf(posts).getOnScrollListener().onScroll(posts, count - 1, 1, count);
        device.settle();
        assertEquals(12, list().getAdapter().getCount() - 2);

        device.tap("攻略第12篇");
        device.settle();
        assertEquals("攻略第12篇", ((TextView) device.find("lion_page_title")).getText().toString());
    }

    @Test
    public void followAndUnfollowTellTheListeners() throws Exception {
        posts(1);
        String uid = login();
        List<String> told = new ArrayList<String>();
        // A follow is expected as an info log, an unfollow as an error log.
        LogManager.getInstance().addListener(new LogNotifier.LogListener() {
            @Override
            public void onInfo(String text) {
                told.add("follow " + text);
            }

            @Override
            public void onError(String text) {
                told.add("unfollow " + text);
            }
        });
        CommentLauncher.startSection(game, null, "毒药");
        device.settle();
        device.tap("lion_section_follow");
        device.settle();
        assertTrue(server.forum.follows.contains("10086 " + uid));
        assertEquals("已关注", ((TextView) device.find("lion_section_follow")).getText().toString());
        device.tap("lion_section_follow");
        device.settle();

        // Both reports, in tap order, and the server holds no follow afterwards.
        assertEquals("[follow 10086, unfollow 10086]", told.toString());
        assertTrue(server.forum.follows.isEmpty());
    }

    @Test
    public void postShowsItsCommentsSortedAndACommentOpensItsFloor() throws Exception {
        posts(1);
        // C1 is older by a minute and has 5 praises, C2 is new; row 0 is not a comment.
        server.forum.addComment("S1", "C1", "阿毒", "早的", now - 60000).put("praiseCount", 5);
        server.forum.addComment("S1", "C2", "小药", "新的", now);
        server.forum.addReply("C1", "小药", "同意");
        login();
        CommentLauncher.startSubject(game, "S1", "攻略第1篇");
        device.settle();
        // The default order puts the praised, older comment first; tapping order puts the newest
        // first.
        assertEquals("早的", ((CommentBean) list().getAdapter().getItem(1)).content);
        device.tap("lion_activity_community_subject_detail_header_order");
        assertEquals("新的", ((CommentBean) list().getAdapter().getItem(1)).content);

        device.tap("早的");
        device.settle();
        // A floor row reads name, colon, content and time, with these exact spaces.
        assertTrue(device.screen().contains("lion_activity_community_subject_floor_item_2_content: 小药:  同意   刚刚"));
    }

    @Test
    public void searchShowsMatchesAndItsEmptyStates() throws Exception {
        posts(3);
        login();
        CommentLauncher.startSearch(game, null, "");
        device.settle();
        // An empty keyword shows the error text empty, as does a keyword matching nothing.
        assertTrue(device.screen().contains("lion_layout_loading_error: "));

        device.type("lion_layout_search_input", "第2篇");
        device.tap("lion_layout_search_button");
        device.settle();
        assertTrue(device.screen().contains("lion_layout_subject_item_title: 攻略第2篇"));

        device.type("lion_layout_search_input", "没有这篇");
        device.tap("lion_layout_search_button");
        device.settle();
        assertTrue(device.screen().contains("lion_layout_loading_error: "));

        // A new keyword while the last one's answer is on its way: only the new one's posts show.
        device.type("lion_layout_search_input", "第1篇");
        device.tap("lion_layout_search_button");
        device.type("lion_layout_search_input", "第3篇");
        device.tap("lion_layout_search_button");
        // The answer for 第1篇 may come after the newer search's and must not show.
        device.settle();
        assertTrue(device.screen().contains("lion_layout_subject_item_title: 攻略第3篇"));
        assertFalse(device.screen().contains("lion_layout_subject_item_title: 攻略第1篇"));
    }

    @Test
    public void praiseMarksTheCommentAndThePostOnce() throws Exception {
        posts(1);
        server.forum.addComment("S1", "C1", "阿毒", "写得好", now);
        login();
        CommentLauncher.startSubject(game, "S1", "攻略第1篇");
        device.settle();
        device.tap("lion_layout_comment_praise");
        device.settle();
        // One tap counts one praise on both the screen and the server.
        assertEquals("赞 1", ((TextView) device.find("lion_layout_comment_praise")).getText().toString());
        assertEquals(1, server.forum.comments.get(0).getInt("praiseCount"));

        device.tap("lion_layout_subject_item_info_like_num");
        device.settle();
        // A second tap on a praised post does not count again.
        device.tap("lion_layout_subject_item_info_like_num");
        device.settle();
        assertEquals("1", ((TextView) device.find("lion_layout_subject_item_info_like_num")).getText().toString());
        assertEquals(1, server.forum.posts.get(0).getInt("praiseCount"));
    }

    @Test
    public void aPraiseTheServerAlreadyHoldsIsMarkedNotCountedAgain() throws Exception {
        posts(1);
        server.forum.addComment("S1", "C1", "阿毒", "写得好", now);
        String uid = login();
        CommentLauncher.startSubject(game, "S1", "攻略第1篇");
        device.settle();
        // Praised on another device meanwhile: the server answers 10001.
        server.forum.praises.add("S1 " + uid);
        server.forum.praises.add("C1 " + uid);
        device.tap("lion_layout_comment_praise");
        device.tap("lion_layout_subject_item_info_like_num");
        device.settle();
        // The server's 10001 marks both as praised while the counts stay 0.
        assertEquals("赞 0", ((TextView) device.find("lion_layout_comment_praise")).getText().toString());
        assertEquals("0", ((TextView) device.find("lion_layout_subject_item_info_like_num")).getText().toString());
        assertTrue(device.find("lion_layout_subject_item_info_like_num").isSelected());

        device.back();
        CommentLauncher.startSubject(game, "S1", "攻略第1篇");
        device.settle();
        // Reopening shows the praise from the server's data.
        assertTrue(device.find("lion_layout_comment_praise").isSelected());
    }

    @Test
    public void videoPostPlaysAndTaggedTextRunsItsAction() throws Exception {
        server.forum.addPost("10086", "S1", "阿毒", "攻略一", "正文");
        server.forum.addPost("10086", "S2", "阿毒", "视频", "看<subject_id=S1>第一篇</subject_id>")
                .put("videoUrl", "http://127.0.0.1:18765/v.mp4");
        login();
        CommentLauncher.startSubject(game, "S2", "视频");
        device.settle();
        android.widget.VideoView video = (android.widget.VideoView) device.top().findViewById(com.garnorio.pay.sdk.community.R.id.lion_layout_video);
        assertEquals("http://127.0.0.1:18765/v.mp4", shadowOf(video).getVideoPath());

        TextView content = (TextView) device.find("lion_layout_subject_item_content");
        // The tags are removed from the text; their content stays.
        assertEquals("看第一篇", content.getText().toString());
        // 0 to 4 covers the whole shown text, so the tagged part's span is among them.
        ClickableSpan[] spans = ((android.text.Spanned) content.getText()).getSpans(0, 4, ClickableSpan.class);
        spans[0].onClick(content);
        device.settle();
        // Running the tag's action opens post S1.
        assertEquals("攻略一", ((TextView) device.find("lion_page_title")).getText().toString());
    }
}
