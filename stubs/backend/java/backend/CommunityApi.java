/*
 * Registers the community routes on a Routes table after seeding State from seed-community.json;
 * every handler reads request fields, then reads or changes the in-memory State tables (posts,
 * comments, comment_replies, the like and collect tables, follows, business articles) and returns
 * maps shaped for the client. The post helper admits a post only when it is published (status 1)
 * or belongs to the viewer, and view/views wrap TabsApi.post with the share count and a static
 * page URL. The newest helper sorts a list in place by descending id, so callers pass copies when
 * the table itself must keep its order. View and share counters are raised directly on the stored
 * post row.
 */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.State.i;
import static backend.State.map;
import static backend.State.s;

/**
 * Community beyond the tab (TabsApi has index, category, index_list, follow, like): post detail, comments
 * and replies, collect, share/view counters, publishing, my posts / follows / collections, the video feed
 * and the business school.
 */
public class CommunityApi {

    public static void register(Routes r, State s) {
        s.seed("seed-community.json");
        posts(r, s);
        comments(r, s);
        mine(r, s);
        school(r, s);
    }

    /** A post the viewer may open: published, or the viewer's own. */
    static Map<String, Object> post(State s, Request q, Map<String, Object> viewer) {
        Map<String, Object> p = s.row("posts", q.integer("community_id", 0));
        if (p == null || i(p, "status") != 1 && (viewer == null || i(p, "user_id") != i(viewer, "id"))) {
            throw new ApiError("动态不存在");
        }
        return p;
    }

    static Map<String, Object> view(State s, Map<String, Object> p, Map<String, Object> viewer) {
        Map<String, Object> v = TabsApi.post(s, p, viewer);
        v.put("share_number", i(p, "share_number"));
        v.put("url", "/static/post" + i(p, "id") + ".html");
        return v;
    }

    static List<Map<String, Object>> views(State s, List<?> rows, Map<String, Object> viewer) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object p : rows) {
            @SuppressWarnings("unchecked") Map<String, Object> row = (Map<String, Object>) p;
            out.add(view(s, row, viewer));
        }
        return out;
    }

    static List<Map<String, Object>> newest(List<Map<String, Object>> rows) {
        rows.sort(Comparator.comparingInt((Map<String, Object> p) -> i(p, "id")).reversed());
        return rows;
    }

    /** An uploaded file's URL back to its stored "/files/…" path. */
    static String path(String url) {
        int k = url.indexOf("/files/");
        return k < 0 ? url.trim() : url.substring(k).trim();
    }

    static void posts(Routes r, State s) {
        r.on("community/index/detail", q -> {
            Map<String, Object> me = q.userOrNull();
            return view(s, post(s, q, me), me);
        });
        r.on("community/index/view_inc", q -> {
            Map<String, Object> p = post(s, q, q.userOrNull());
            p.put("view_number", i(p, "view_number") + 1);
            return map("view_number", p.get("view_number"));
        });
        r.on("community/index/share", q -> {
            Map<String, Object> p = post(s, q, q.userOrNull());
            p.put("share_number", i(p, "share_number") + 1);
            return map("share_number", p.get("share_number"));
        });
        // {type: 1 collect / 2 uncollect (else toggle), community_id}
        r.on("community/index/collect", q -> {
            int me = q.uid();
            Map<String, Object> p = post(s, q, null);
            boolean on = TabsApi.toggle(s, "post_collects", map("user_id", me, "community_id", p.get("id")), q.integer("type", 0));
            q.msg = on ? "收藏成功" : "已取消收藏";
            return map("is_collect", on ? 1 : 0, "collect_number", s.where("post_collects", "community_id", p.get("id")).size());
        });
        // {title, content, category_id?, source_id 0 text / 1 images / 2 video, address, images "u1,u2" | video + video_image}
        r.on("community/index/add", q -> {
            int me = q.uid();
            int source = q.integer("source_id", 0);
            List<String> images = new ArrayList<>();
            for (String u : q.str("images", "").split(",")) {
                if (!u.trim().isEmpty()) {
                    images.add(path(u));
                }
            }
            if (source == 1 && images.isEmpty() || source == 2 && !q.has("video")) {
                throw new ApiError("请上传" + (source == 1 ? "图片" : "视频"));
            }
            if (source == 0 && q.str("content", "").trim().isEmpty()) {
                throw new ApiError("请输入内容");
            }
            int category = q.integer("category_id", 0);
            if (category != 0 && s.row("community_categories", category) == null) {
                throw new ApiError("分类不存在");
            }
            Map<String, Object> p = s.insert("posts", map("user_id", me, "category_id", category, "source_id", source,
                    "title", q.str("title", ""), "content", q.str("content", ""), "images", images,
                    "video", source == 2 ? path(q.str("video")) : "", "video_image", source == 2 ? path(q.str("video_image", "")) : "",
                    "address", q.str("address", ""), "view_number", 0, "share_number", 0, "status", 0, "create_time", State.now()));
            q.msg = "发布成功";
            return map("id", p.get("id"));
        });
        r.on("community/index/del", q -> {
            int me = q.uid();
            Map<String, Object> p = s.row("posts", q.integer("community_id", 0));
            if (p == null || i(p, "user_id") != me) {
                throw new ApiError("动态不存在");
            }
            s.table("posts").remove(p);
            q.msg = "删除成功";
            return map("id", p.get("id"));
        });
        // Video feed {source_id, page}: most liked first; a bare list.
        r.on("community/index/list", q -> {
            int source = q.integer("source_id", 2);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> p : newest(TabsApi.visiblePosts(s))) {
                if (i(p, "source_id") == source) {
                    list.add(p);
                }
            }
            list.sort(Comparator.comparingInt((Map<String, Object> p) -> -s.where("post_likes", "community_id", p.get("id")).size()));
            return views(s, (List<?>) State.page(list, q, 10).get("data"), q.userOrNull());
        });
    }

    // ---- comments and replies (newest first)

    static Map<String, Object> reply(State s, Map<String, Object> x, int me) {
        Map<String, Object> u = s.user(i(x, "user_id"));
        Map<String, Object> p = s.row("posts", i(x, "community_id"));
        boolean liked = false;
        List<Map<String, Object>> likes = s.where("reply_likes", "reply_id", x.get("id"));
        for (Map<String, Object> l : likes) {
            liked |= i(l, "user_id") == me;
        }
        return map("id", x.get("id"), "comment_id", x.get("comment_id"), "user_id", x.get("user_id"),
                "comment_user_nickname", s(u, "nickname"), "comment_user_avatar", s(u, "avatar"),
                "bei_reply_user_nickname", s(s.user(i(x, "bei_reply_user_id")), "nickname"), "content", x.get("content"),
                "comment_time", s(x, "created_at"), "like_number", likes.size(), "is_like", liked ? 1 : 0,
                "is_author", p != null && i(p, "user_id") == i(x, "user_id") ? 1 : 0,
                "is_reply_comment", i(x, "reply_id") == 0 ? 1 : 0);
    }

    static List<Map<String, Object>> replies(State s, Object commentId, int me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : newest(s.where("comment_replies", "comment_id", commentId))) {
            out.add(reply(s, x, me));
        }
        return out;
    }

    static Map<String, Object> comment(State s, Map<String, Object> c, int me) {
        Map<String, Object> u = s.user(i(c, "user_id"));
        Map<String, Object> p = s.row("posts", i(c, "community_id"));
        boolean liked = false;
        List<Map<String, Object>> likes = s.where("comment_likes", "comment_id", c.get("id"));
        for (Map<String, Object> l : likes) {
            liked |= i(l, "user_id") == me;
        }
        List<Map<String, Object>> replies = replies(s, c.get("id"), me);
        return map("id", c.get("id"), "user_id", c.get("user_id"), "nickname", s(u, "nickname"), "avatar", s(u, "avatar"),
                "content", c.get("content"), "comment_time", s(c, "created_at"), "like_number", likes.size(),
                "is_like", liked ? 1 : 0, "is_author", p != null && i(p, "user_id") == i(c, "user_id") ? 1 : 0,
                "reply_count", replies.size(), "reply", new ArrayList<>(replies.subList(0, Math.min(2, replies.size()))));
    }

    static void content(Request q) {
        if (q.str("content", "").trim().isEmpty()) {
            throw new ApiError("评论内容不能为空");
        }
    }

    static void comments(Routes r, State s) {
        r.on("community/index/view_comment", q -> {
            Map<String, Object> me = q.userOrNull();
            Map<String, Object> p = post(s, q, me);
            Map<String, Object> page = State.page(newest(s.where("comments", "community_id", p.get("id"))), q, 10);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object c : (List<?>) page.get("data")) {
                @SuppressWarnings("unchecked") Map<String, Object> row = (Map<String, Object>) c;
                out.add(comment(s, row, me == null ? 0 : i(me, "id")));
            }
            page.put("data", out);
            return page;
        });
        // {comment_id, page}: 5 replies a page
        r.on("community/index/view_reply_comment", q -> {
            Map<String, Object> me = q.userOrNull();
            Map<String, Object> c = s.row("comments", q.integer("comment_id", 0));
            if (c == null) {
                throw new ApiError("评论不存在");
            }
            return State.page(replies(s, c.get("id"), me == null ? 0 : i(me, "id")), q.page(), 5);
        });
        r.on("community/index/comment", q -> {
            int me = q.uid();
            Map<String, Object> p = post(s, q, null);
            content(q);
            Map<String, Object> c = s.insert("comments", map("community_id", p.get("id"), "user_id", me,
                    "content", q.str("content").trim()));
            q.msg = "评论成功";
            return comment(s, c, me);
        });
        // {community_id, comment_id, reply_id (0/absent: to the comment itself), bei_reply_user_id, content}
        r.on("community/index/reply", q -> {
            int me = q.uid();
            Map<String, Object> p = post(s, q, null);
            Map<String, Object> c = s.row("comments", q.integer("comment_id", 0));
            if (c == null || i(c, "community_id") != i(p, "id")) {
                throw new ApiError("评论不存在");
            }
            int replyId = q.integer("reply_id", 0);
            Map<String, Object> to = replyId == 0 ? c : s.row("comment_replies", replyId);
            if (to == null || replyId != 0 && i(to, "comment_id") != i(c, "id")) {
                throw new ApiError("回复不存在");
            }
            content(q);
            Map<String, Object> x = s.insert("comment_replies", map("community_id", p.get("id"), "comment_id", c.get("id"),
                    "reply_id", replyId, "user_id", me, "bei_reply_user_id", to.get("user_id"), "content", q.str("content").trim()));
            q.msg = "回复成功";
            return reply(s, x, me);
        });
        for (String kind : Arrays.asList("comment", "reply")) {
            // {type: 1 like / 2 unlike (else toggle), comment_id | reply_id}
            r.on("community/index/" + kind + "_like", q -> {
                int me = q.uid();
                String key = kind + "_id";
                Map<String, Object> row = s.row(kind.equals("comment") ? "comments" : "comment_replies", q.integer(key, 0));
                if (row == null) {
                    throw new ApiError(kind.equals("comment") ? "评论不存在" : "回复不存在");
                }
                boolean on = TabsApi.toggle(s, kind + "_likes", map("user_id", me, key, row.get("id")), q.integer("type", 0));
                q.msg = on ? "点赞成功" : "已取消点赞";
                return map("is_like", on ? 1 : 0, "like_number", s.where(kind + "_likes", key, row.get("id")).size());
            });
        }
    }

    // ---- mine: posts, follows, collections

    static void mine(Routes r, State s) {
        // {status: 1 my posts / 2 posts I liked / 3 posts I collected, page, page_size}; rows' status: 1 under review,
        // 2 published (my posts only)
        r.on("community/index/my", q -> {
            Map<String, Object> u = q.user();
            int me = i(u, "id");
            int status = q.integer("status", 1);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : newest(new ArrayList<>(s.table("posts")))) {
                boolean mine = status == 1 && i(p, "user_id") == me;
                boolean marked = false;
                for (Map<String, Object> m : s.where(status == 2 ? "post_likes" : "post_collects", "community_id", p.get("id"))) {
                    marked |= status != 1 && i(p, "status") == 1 && i(m, "user_id") == me;
                }
                if (mine || marked) {
                    rows.add(p);
                }
            }
            Map<String, Object> page = State.page(rows, q, 20);
            List<Map<String, Object>> out = views(s, (List<?>) page.get("data"), u);
            for (Map<String, Object> v : out) {
                v.put("status", i(v, "status") == 1 ? 2 : 1);
            }
            page.put("data", out);
            return map("lists", page);
        });
        // The users I follow: {page}; row id = the user's id
        r.on("community/index/my_follow", q -> {
            int me = q.uid();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> f : newest(s.where("follows", "user_id", me))) {
                Map<String, Object> u = s.user(i(f, "follow_user_id"));
                if (u != null) {
                    rows.add(map("id", u.get("id"), "nickname", s(u, "nickname"), "avatar", s(u, "avatar"),
                            "gender", i(u, "gender"), "getIs_follow", 1));
                }
            }
            return map("lists", State.page(rows, q, 10));
        });
        // My collected posts of a source: {source_id, page, page_size}
        r.on("community/index/my_collect", q -> {
            Map<String, Object> u = q.user();
            int source = q.integer("source_id", 2);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : newest(s.where("post_collects", "user_id", u.get("id")))) {
                Map<String, Object> p = s.row("posts", i(c, "community_id"));
                if (p != null && i(p, "status") == 1 && i(p, "source_id") == source) {
                    rows.add(p);
                }
            }
            Map<String, Object> page = State.page(rows, q, 10);
            page.put("data", views(s, (List<?>) page.get("data"), u));
            return page;
        });
    }

    // ---- business school

    static void school(Routes r, State s) {
        r.on("community/business/category", q -> map("category", s.table("business_categories")));
        r.on("community/business/index", q -> IndexApi.nav(s, "business"));
        // {cid, title, page}: articles of a category whose title contains the words, newest first
        r.on("community/business/list", q -> {
            int cid = q.integer("cid", 0);
            String title = q.str("title", "");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> a : newest(new ArrayList<>(s.table("business_articles")))) {
                if ((cid == 0 || i(a, "cid") == cid) && s(a, "title").contains(title)) {
                    rows.add(a);
                }
            }
            return State.page(rows, q, 10);
        });
    }
}
