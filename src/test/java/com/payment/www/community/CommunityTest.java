/*
 * Covers the community module end to end: the feed tab, post detail, publishing, the business
 * school, the video feed, category feeds and the user's own posts and follows. Every test logs in
 * as user 1 through community(), then works the UI through Device and checks effects in the
 * backend's State tables through rows(...). The helpers find list rows by the exact text they
 * display, searching windows from top to bottom, so that buttons repeated in every row can be told
 * apart. Taps are followed by fixed settle waits, so the assertions run after the requests have
 * finished.
 */
package com.payment.www.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.payment.www.AppTest;
import com.payment.www.activity.communityy.ImgDetailsActivity;
import com.payment.www.activity.communityy.MyActivity;
import com.payment.www.activity.communityy.PubuActivity;
import com.payment.www.activity.communityy.ReleaseActivity;
import com.payment.www.activity.communityy.SchoolActivity;
import com.payment.www.activity.communityy.tiktok.TikTokActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.State;
import host.Device;

public class CommunityTest extends AppTest {

    // ---- helpers

    private State st() {
        // Each call reads the live state of the running server, so rows inserted here before
        // community() are seen by the app when it loads.
        return server.state();
    }

    /** Rows of a table matching all key/values. */
    private List<Map<String, Object>> rows(String table, Object... kv) {
        // kv holds alternating column names and values. All pairs must match for a row to be kept,
        // an empty kv keeps every row, and an odd-length kv fails at kv[k + 1].
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : st().table(table)) {
            boolean all = true;
            for (int k = 0; k < kv.length; k += 2) {
                all &= State.same(r.get((String) kv[k]), kv[k + 1]);
            }
            if (all) out.add(r);
        }
        return out;
    }

    /** The innermost list row on screen that shows text. */
    private static View rowWith(View v, String text) {
        // Hidden subtrees are skipped, so rows belonging to off-screen pages or tabs are never
        // returned.
        if (!v.isShown()) return null;
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                // Children are searched before the view itself, so when lists are nested the
                // deepest matching row is returned.
                View r = rowWith(((ViewGroup) v).getChildAt(k), text);
                if (r != null) return r;
            }
        }
        // A view counts as a row only if its direct parent is a RecyclerView and some text inside
        // it equals the target.
        return v.getParent() instanceof RecyclerView && shows(v, text) ? v : null;
    }

    private static boolean shows(View v, String text) {
        // The match is exact after trimming, so "1" does not match "13" and a title does not match
        // a longer caption.
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) return true;
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                // Descends only while the group is shown.
                if (v.isShown() && shows(((ViewGroup) v).getChildAt(k), text)) return true;
            }
        }
        return false;
    }

    /** The view idName inside the list row showing text (top window first). */
    private View inRow(String text, String idName) {
        // Resolves the id name at runtime; the name is the layout's id as written, so a misspelt
        // name yields no view instead of a compile error.
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        List<View> w = Device.windows();
        // Windows are scanned from last to first, so a dialog or sheet on top is searched before
        // the activity beneath it.
        for (int k = w.size() - 1; k >= 0; k--) {
            View row = rowWith(w.get(k), text);
            if (row != null) return row.findViewById(id);
        }
        // The failure message includes the whole screen dump, so a missing row can be diagnosed
        // from the test output.
        throw new AssertionError("no row \"" + text + "\":\n" + device.screen());
    }

    private void tapIn(String text, String idName) {
        // The 700 ms settle lets the tap's network request finish before the next assertion reads
        // the tables.
        device.click(inRow(text, idName)).settle(700);
    }

    private void tapId(String idName) {
        device.tapId(idName).settle(700);
    }

    /** What the top window shows. */
    private String shown() {
        return String.join("|", device.texts());
    }

    private void send(String idName, String text) {
        // After typing, a key event goes to the same field; the comment tests submit their text
        // this way, and the 800 ms settle covers the post request.
        device.type(idName, text).key(idName).settle(800);
    }

    /** Closes the home notice popup when it shows. */
    private void calm() {
        // The notice popup may or may not appear, so the button is tapped only when its text is on
        // screen.
        if (device.texts().contains("我知道了")) device.tap("我知道了");
    }

    /** Logged in as 张三 (user 1) on the community tab. */
    private Device community() {
        // The notice can show both at app start and again after login, so calm() runs at both
        // points.
        start();
        calm();
        device.tap("我的");
        device.tapId("iv_set");
        device.type("edit_amount", "13800000001").type("edit_pwd", "123456").tapId("btn_sgin");
        device.settle(1500);
        calm();
        device.tap("社区");
        device.settle(800);
        return device;
    }

    /** A view of the community tab (MainActivity holds all five tabs at once). */
    @SuppressWarnings("unchecked")
    private <V extends View> V tab(String idName) {
        // All tab fragments exist at once, so a plain id lookup could hit another tab's view; the
        // search is limited to the community fragment's own view tree.
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) device.top())
                .getSupportFragmentManager().getFragments()) {
            if (f instanceof com.payment.www.CommunityFragment) {
                return (V) f.getView().findViewById(RuntimeEnvironment.getApplication().getResources()
                        .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName()));
            }
        }
        // Reached when the top activity holds no community fragment, for example when another
        // activity is on top.
        throw new AssertionError("no community tab");
    }

    /**
     * Triggers the load-more of the refresh layout with this id, then waits 1.5 s so the next page
     * is appended to the adapter.
     */
    private void loadMore(String idName) {
        ((SmartRefreshLayout) device.view(idName)).autoLoadMore();
        device.settle(1500);
    }

    private Map<String, Object> post(int id) {
        return st().row("posts", id);
    }

    /**
     * Adds n video posts (category 4, source 2) by user 3, each with an empty title and numbered
     * video and cover paths, so that the video feed needs more than one page.
     */
    private void addVideos(int n) {
        for (int k = 0; k < n; k++) {
            st().insert("posts", State.map("user_id", 3, "category_id", 4, "source_id", 2, "title", "", "content", "视频" + k,
                    "video", "/static/v" + k + ".mp4", "video_image", "/static/v" + k + ".png", "status", 1));
        }
    }

    // ---- J80 community tab

    @Test
    public void feedTabsFollowLikeAndPaging() {
        community();
        assertTrue(shown().contains("展业素材"));
        assertTrue(shown().contains("今日展业心得"));
        // follow the author of 周末的早餐 (李四, user 2) and like the post
        tapIn("周末的早餐", "rtv_is_follow");
        assertEquals(1, rows("follows", "user_id", 1, "follow_user_id", 2).size());
        assertEquals("已关注", ((TextView) inRow("周末的早餐", "rtv_is_follow")).getText().toString());
        tapIn("周末的早餐", "tv_like_number");
        assertEquals(1, rows("post_likes", "user_id", 1, "community_id", 2).size());
        assertEquals("1", ((TextView) inRow("周末的早餐", "tv_like_number")).getText().toString());
        // A second tap on the like count removes the like: the post_likes count goes from 1 back
        // to 0.
        tapIn("周末的早餐", "tv_like_number");
        assertEquals(0, rows("post_likes", "user_id", 1, "community_id", 2).size());
        // 关注: only the followed author's posts; 最新: newest first, 10 a page, then the rest
        for (int k = 0; k < 10; k++) {
            // Ten old posts dated 2020 push the newest-first feed past one page; they sort last,
            // so they only appear after load-more.
            st().insert("posts", State.map("user_id", 3, "category_id", 3, "source_id", 1, "title", "旧动态" + k,
                    "content", "c", "images", List.of("/static/x.png"), "status", 1, "create_time", "2020-01-01"));
        }
        device.tap("关注").settle(800);
        assertTrue(shown().contains("周末的早餐"));
        assertFalse(shown().contains("新人报到"));
        device.tap("最新").settle(800);
        RecyclerView list = tab("recyclerview");
        // The same adapter object is kept and grows: 10 on the first page, 15 after one load-more,
        // and the oldest inserted post then shows.
        assertEquals(10, list.getAdapter().getItemCount());
        ((SmartRefreshLayout) tab("refreshLayout")).autoLoadMore();
        device.settle(1500);
        assertEquals(15, list.getAdapter().getItemCount());
        assertTrue(shown().contains("旧动态0"));
    }

    @Test
    public void aFailedFeedLoadStopsTheSpinner() throws Exception {
        community();
        int dead;
        // Binding port 0 picks a free port, and closing the socket leaves nothing listening on it,
        // so requests to it fail with a refused connection.
        try (ServerSocket s = new ServerSocket(0)) {
            dead = s.getLocalPort();
        }
        String url = System.getProperty("backend.url");
        System.setProperty("backend.url", "http://127.0.0.1:" + dead);
        try {
            SmartRefreshLayout refresh = tab("refreshLayout");
            refresh.autoRefresh();
            device.settle(3000);
            // After the failed refresh the layout must return to None instead of staying in a
            // refreshing state.
            assertEquals(RefreshState.None, refresh.getState());
        } finally {
            // The backend URL is restored in finally, so later tests reach the real server even if
            // the assertion fails.
            System.setProperty("backend.url", url);
        }
    }

    // ---- J81 post detail

    @Test
    public void detailLikeCollectShareCommentReplyAndImages() {
        community();
        device.tap("今日展业心得").settle(1000);
        assertTrue(device.top() instanceof ImgDetailsActivity);
        String screen = device.screen();
        assertTrue(screen.contains("说得好，学习了！") && screen.contains("同感") && !screen.contains("谢谢支持"));
        // the bar's like (comment rows have their own iv_zan)
        device.click(((View) device.view("tv_zan_num").getParent()).findViewById(com.payment.www.R.id.iv_zan)).settle(700);
        assertEquals("点赞成功", Device.lastToast());
        assertEquals(1, rows("post_likes", "user_id", 1, "community_id", 1).size());
        device.settle(500);
        // The like count reads 3 after this user's like.
        assertEquals("3", ((TextView) device.view("tv_zan_num")).getText().toString());
        tapId("iv_sc");
        assertEquals("收藏成功", Device.lastToast());
        assertEquals(1, rows("post_collects", "user_id", 1, "community_id", 1).size());
        // more replies, comment like
        tapIn("说得好，学习了！", "ll_more");
        // That reply is hidden until ll_more of its comment is tapped, as the screen check above
        // showed.
        assertTrue(shown().contains("谢谢支持"));
        tapIn("说得好，学习了！", "ll_zan");
        assertEquals(1, rows("comment_likes", "user_id", 1, "comment_id", 1).size());
        // comment: empty is refused by the app, text is posted
        send("ed_coment", "");
        assertEquals("评论内容不能为空", Device.lastToast());
        send("ed_coment", "写得真好");
        assertEquals("评论成功", Device.lastToast());
        assertEquals(1, rows("comments", "user_id", 1, "content", "写得真好").size());
        // reply to a reply, then to the comment itself: the second is not tied to the earlier reply
        tapIn("我也想学", "tv_hf");
        send("ed_coment", "回复王五");
        List<Map<String, Object>> replies = rows("comment_replies", "content", "回复王五");
        assertEquals(1, replies.size());
        // Replying to a reply stores that reply's id (2) in reply_id.
        assertEquals(2, (int) State.i(replies.get(0), "reply_id"));
        tapIn("说得好，学习了！", "tv_hf");
        send("ed_coment", "回复李四");
        assertEquals("评论成功", Device.lastToast());
        replies = rows("comment_replies", "content", "回复李四");
        assertEquals(1, replies.size());
        Map<String, Object> r = replies.get(0);
        // Replying to the comment right after replying to a reply stores reply_id 0 and the
        // comment author (user 2) as bei_reply_user_id, so the earlier reply target is cleared.
        assertEquals(0, State.i(r, "reply_id"));
        assertEquals(2, State.i(r, "bei_reply_user_id"));
        tapIn("谢谢支持", "ll_zan");
        assertEquals(1, rows("reply_likes", "user_id", 1, "reply_id", 1).size());
        // share counts; WeChat is not installed here
        tapId("iv_fx");
        device.tap("微信好友");
        // Tapping a share target counts the share on the server even though the target app is not
        // installed.
        assertEquals(1, State.i(post(1), "share_number"));
        // image viewer
        View banner = device.view("banner");
        device.click(firstClickable(banner));
        // The banner turns by itself, so either page indicator is accepted; the screen text is the
        // failure message.
        assertTrue(shown(), shown().contains("1/2") || shown().contains("2/2"));  // the banner turns on by itself
    }

    /**
     * Depth-first and parent before children: returns the first shown view with a click listener,
     * or null when there is none.
     */
    private static View firstClickable(View v) {
        if (v.isShown() && v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                View c = firstClickable(((ViewGroup) v).getChildAt(k));
                if (c != null) return c;
            }
        }
        return null;
    }

    // ---- J82 publish

    @Test
    public void publishTextWithCategoryAndLocation() {
        community();
        tapId("iv_fabu");
        assertTrue(device.top() instanceof ReleaseActivity);
        // The business school category is not offered as a choice when publishing.
        assertFalse(device.texts().contains("商学院"));
        // a text-only post needs content: the server refuses and the screen says so
        tapId("btn_sure");
        assertEquals("请输入内容", Device.lastToast());
        tapId("ll_address");
        device.tap("确定");
        // Confirming the location dialog with an empty field is refused with a toast.
        assertEquals("请输入位置", Device.lastToast());
        device.type("ed_address", "上海市浦东新区").tap("确定");
        assertTrue(device.top() instanceof ReleaseActivity);
        device.tap("# 生活分享");
        device.type("ed_coment", "今天天气不错");
        tapId("btn_sure");
        device.settle(1000);
        assertEquals("发布成功", Device.lastToast());
        assertTrue(device.top() instanceof ImgDetailsActivity);
        Map<String, Object> p = rows("posts", "content", "今天天气不错").get(0);
        // A text-only post is stored with source_id 0 and category 3 from the chosen tag, along
        // with the typed address and the poster as user 1.
        assertEquals(0, State.i(p, "source_id"));
        assertEquals(3, State.i(p, "category_id"));
        assertEquals("上海市浦东新区", State.s(p, "address"));
        assertEquals(1, State.i(p, "user_id"));
    }

    @Test
    public void publishImages() throws Exception {
        community();
        tapId("iv_fabu");
        tapId("riv_img");
        device.tap("相册");
        // the gallery's answer: two pictures on the device
        List<com.luck.picture.lib.entity.LocalMedia> picked = new ArrayList<>();
        for (int k = 0; k < 2; k++) {
            // Each temp file starts with the PNG signature bytes, so it looks like an image file
            // to code that inspects its header.
            java.io.File f = java.io.File.createTempFile("pic", ".png");
            java.nio.file.Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            com.luck.picture.lib.entity.LocalMedia m = new com.luck.picture.lib.entity.LocalMedia();
            m.setRealPath(f.getAbsolutePath());
            m.setPath(f.getAbsolutePath());
            picked.add(m);
        }
        // Calls the picker's result listener directly, in place of the gallery returning two
        // chosen images.
        com.luck.picture.lib.config.PictureSelectionConfig.listener.onResult(picked);
        while (!(device.top() instanceof ReleaseActivity)) device.back();
        device.type("ed_title", "两张图").type("ed_coment", "图文内容");
        tapId("btn_sure");
        device.settle(1500);
        assertEquals("发布成功", Device.lastToast());
        assertTrue(device.top() instanceof ImgDetailsActivity);
        assertTrue(shown().contains("两张图"));
        Map<String, Object> p = rows("posts", "title", "两张图").get(0);
        // A post with images is stored with source_id 1, and its image paths start with /files/,
        // so the pictures were uploaded to the server before the post was saved.
        assertEquals(1, State.i(p, "source_id"));
        assertEquals(2, ((List<?>) p.get("images")).size());
        assertTrue(String.valueOf(((List<?>) p.get("images")).get(0)).startsWith("/files/"));
    }

    @Test
    public void aPermanentlyDeniedLocationIsToldNotSpun() {
        community();
        tapId("iv_fabu");
        // Both the shadow permission and the device flag are set, so the permission request fails
        // with no grant.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        device.allowsPermissions = false;
        tapId("ll_address");
        assertEquals("权限被禁止了", Device.lastToast());
        assertTrue(device.top() instanceof ReleaseActivity);
        // The refusal is shown only as a toast: no dialog or inline text stays on the screen.
        assertFalse(shown().contains("权限被禁止了"));
    }

    // ---- J83 business school

    @Test
    public void schoolTabsSearchAndArticle() {
        community();
        device.tap("商学院").settle(1000);
        assertTrue(device.top() instanceof SchoolActivity);
        assertTrue(shown().contains("如何激活第一台机具") && shown().contains("费率新规解读"));
        device.rotate();  // each tab keeps its category
        // After recreation the article must appear once, so each tab reloads its own category
        // instead of duplicating another's list.
        assertEquals(1, java.util.Collections.frequency(device.texts(), "费率新规解读"));
        // the search reaches every tab, those not yet shown too
        device.type("ed_search", "POS").tapId("tv_search");
        device.settle(800);
        assertTrue(shown().contains("三分钟了解POS机"));
        // The search filters every tab, so neither of the earlier articles may stay visible.
        assertFalse(shown().contains("如何激活第一台机具") || shown().contains("费率新规解读"));
        device.tap("三分钟了解POS机").settle(500);
        assertEquals("WebActivity", device.top().getClass().getSimpleName());
    }

    // ---- J84 video feed

    @Test
    public void videoLikeCollectFollowCommentsAndShare() {
        community();
        device.tap("码牌收款演示视频。").settle(1500);
        assertTrue(device.top() instanceof TikTokActivity);
        assertTrue(shown().contains("@李四"));
        tapIn("@李四", "ll_dz");
        assertEquals(1, rows("post_likes", "user_id", 1, "community_id", 5).size());
        tapIn("@李四", "ll_sc");
        assertEquals(1, rows("post_collects", "user_id", 1, "community_id", 5).size());
        tapIn("@李四", "rtv_gz");
        assertEquals(1, rows("follows", "user_id", 1, "follow_user_id", 2).size());
        // Once the author is followed, the follow button in the video row is hidden.
        assertFalse(inRow("@李四", "rtv_gz").isShown());
        // share the video on the page (its own id)
        tapIn("@李四", "ll_zf");
        device.tap("朋友圈");
        assertEquals(1, State.i(post(5), "share_number"));
        // comment sheet
        tapIn("@李四", "ll_pl");
        // The sheet header counts the post's comments; this video starts with none.
        assertTrue(shown().contains("0条评论"));
        device.tap("发送");
        assertEquals("评论内容不能为空", Device.lastToast());
        device.type("ed_coment", "拍得清楚").tap("发送");
        assertEquals("评论成功", Device.lastToast());
        assertEquals(1, rows("comments", "community_id", 5, "user_id", 1).size());
        // The comment sheet is a dialog, so it is closed through the dialog itself before back()
        // leaves the video screen.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().onBackPressed();
        device.back();
        calm();
        // opened again: the author is followed, so no follow button; the collected tab lists it
        device.tap("码牌收款演示视频。").settle(1500);
        assertFalse(inRow("@李四", "rtv_gz").isShown());
        device.tap("收藏").settle(1000);
        assertTrue(shown().contains("码牌收款演示视频。"));
        device.rotate();  // the collected tab keeps its type, the other its video
        // After rotation, the collected tab and the other tab each still show this video, so the
        // title appears twice.
        assertEquals(2, java.util.Collections.frequency(device.texts(), "码牌收款演示视频。"));
    }

    @Test
    public void videoFeedAndCommentSheetPageOn() {
        addVideos(12);
        for (int k = 0; k < 12; k++) {
            st().insert("comments", State.map("community_id", 3, "user_id", 2, "content", "评论" + k));
        }
        community();
        device.tap("智能POS开箱视频，三分钟看懂功能。").settle(1500);
        RecyclerView feed = device.view("recyclerview");
        // With 12 added videos the first load holds 11 items, and one load-more brings it to 15.
        assertEquals(11, feed.getAdapter().getItemCount());
        loadMore("refreshLayout");
        assertEquals(15, feed.getAdapter().getItemCount());
        tapIn("@张三", "ll_pl");
        // Twelve comments were inserted on post 3 and the header reads 13, so the post already had
        // one.
        assertTrue(shown().contains("13条评论"));
        RecyclerView comments = device.view("recyclerview_pp");
        assertEquals(10, comments.getAdapter().getItemCount());
        loadMore("refreshLayout");
        // The sheet pages its comments: 10 first, then the remaining 3 after one load-more.
        assertEquals(13, comments.getAdapter().getItemCount());
    }

    // ---- J85 category feeds

    @Test
    public void categoryFeeds() {
        community();
        device.tap("展业素材").settle(1000);
        assertTrue(device.top() instanceof PubuActivity);
        assertTrue(shown().contains("今日展业心得"));
        device.rotate();  // each tab keeps its category
        // Rotation must not duplicate a post across the category tabs.
        assertEquals(1, java.util.Collections.frequency(device.texts(), "周末的早餐"));
        tapIn("今日展业心得", "tv_num");
        // In this feed tv_num acts as the collect button: tapping it stores a post_collects row
        // for post 1.
        assertEquals(1, rows("post_collects", "user_id", 1, "community_id", 1).size());
        device.tap("生活分享").settle(800);
        assertTrue(shown().contains("周末的早餐"));
        device.tap("周末的早餐").settle(800);
        assertTrue(device.top() instanceof ImgDetailsActivity);
    }

    // ---- J86 my posts and follows

    @Test
    public void myPostsDeleteAndMyFollows() {
        // The follow is seeded before login, so the follow list already holds user 2 when it
        // opens.
        st().insert("follows", State.map("user_id", 1, "follow_user_id", 2));
        community();
        tapId("iv_gz");
        assertTrue(device.top() instanceof MyActivity);
        RecyclerView mine = device.view("recyclerview");
        assertEquals(2, mine.getAdapter().getItemCount());
        // Delete icons stay hidden until 管理 turns on edit mode.
        assertFalse(mine.getChildAt(0).findViewById(com.payment.www.R.id.iv_delect).isShown());
        device.tap("管理");
        device.click(mine.getChildAt(0).findViewById(com.payment.www.R.id.iv_delect));
        assertTrue(shown().contains("请确认删除"));
        tapId("tv_sure");
        device.settle(500);
        assertEquals(1, mine.getAdapter().getItemCount());
        // The deletion goes through a confirm dialog and is checked in both the adapter (2 to 1)
        // and the posts table.
        assertEquals(1, rows("posts", "user_id", 1).size());
        device.tap("我的关注").settle(500);
        assertTrue(shown().contains("李四"));
        device.tap("已关注");
        assertEquals(0, rows("follows", "user_id", 1, "follow_user_id", 2).size());
        // Unfollowing turns the button into + 关注, and tapping that adds the follows row back.
        assertTrue(shown().contains("+ 关注"));
        device.tap("+ 关注");
        assertEquals(1, rows("follows", "user_id", 1, "follow_user_id", 2).size());
        device.tap("我的发布").rotate();  // my post is still listed
        assertFalse(shown().contains("暂无数据"));
    }
}
