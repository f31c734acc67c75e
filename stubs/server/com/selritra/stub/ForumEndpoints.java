package com.selritra.stub;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.selritra.stub.StubServer.Refusal;

/**
 * Part of the stand-in backend: the game forums (ThreadApi under /feed/). Writes need a logged-in user (the atom's
 * session). Threads are {@link Store.Post}, replies {@link Store.Reply} with their
 * {@link Store.Comment}s.
 * <ul>
 * <li>GET forumdisplay ?fid&type&p&pagesize: a forum's threads, newest first (type "1": elite
 * only), with the pinned ones (category 1) before page 1 -> {threads: [TopicInfo], forum: {total
 * (listed threads), icon, name, users (followers), edit 1}}. getTopThreads ?fid -> {threads:
 * pinned}.</li>
 * <li>GET viewthread ?tid&type (0 floor order, 1 newest first)&p&pagesize: counts a view ->
 * {postlist: [PostInfo] (page 1 starts with the thread itself, floor 1, pid 0), hotpostlist:
 * liked replies on page 1, thread: {total, title, recommends, isrecommend, postcnt, state, fav}}.
 * threaddetail ?tid&pid -> PostInfo with its comments.</li>
 * <li>POST newthread {fid, title, content, pic} -> {tid}; sendreply {tid, content, pic} ->
 * PostInfo; sendcomment {tid, postid, content} -> ReplyInfo; commentdisplay ?postid&p&pagesize ->
 * {commentlist, comments: {total}}; removethread {tid} (the author only). A reply / comment sends
 * the thread's / reply's author a post-reply notice (chat_type 6) through the chat server.</li>
 * <li>POST favthread {id}, removefavthread {tid}; GET myfavthread, mythread ?p&pagesize ->
 * {threadlist: [TopicInfo], thread: {total}}.</li>
 * <li>POST recommend_add (1011 when liked already) / recommend_sub {tid} -> {tid, recommends}; hotreply_add {pid} -> {pid,
 * support_cnt}.</li>
 * <li>The pictures of posts and replies are uploaded through ChatEndpoints' /mcss/upload.</li>
 * <li>/media/clip.wav: a short tone made here, the media file of a type 1 video; /page/video?tid:
 * the web page of a type 2 video.</li>
 * </ul>
 */
final class ForumEndpoints {

    private ForumEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        server.route("/feed/forumdisplay", request -> {
            Store.Area area = area(store, request.intParam("fid", 0));
            boolean elite = "1".equals(request.param("type"));
            List<Store.Post> listed = new ArrayList<>();
            List<Store.Post> pinned = new ArrayList<>();
            for (Store.Post post : store.posts.values()) {
                if (post.areaId == area.id && (!elite || post.elite)) {
                    (post.category == 1 ? pinned : listed).add(post);
                }
            }
            listed.sort(Comparator.comparingLong((Store.Post p) -> p.time).reversed());
            int page = Math.max(1, request.intParam("p", 1));
            JSONArray threads = new JSONArray();
            if (page == 1) {
                for (Store.Post post : pinned) {
                    threads.put(FeedEndpoints.topic(store, post, request.user()));
                }
            }
            for (Store.Post post : page(listed, page, request.intParam("pagesize", 30))) {
                threads.put(FeedEndpoints.topic(store, post, request.user()));
            }
            return Json.obj("threads", threads, "forum", Json.obj("total", listed.size(), "icon", area.icon(),
                    "name", area.name, "users", store.followers(area.id), "edit", 1));
        });

        server.route("/feed/getTopThreads", request -> {
            Store.Area area = area(store, request.intParam("fid", 0));
            JSONArray threads = new JSONArray();
            for (Store.Post post : store.posts.values()) {
                if (post.areaId == area.id && post.category == 1) {
                    threads.put(FeedEndpoints.topic(store, post, request.user()));
                }
            }
            return Json.obj("threads", threads);
        });

        server.route("/feed/viewthread", request -> {
            Store.Post post = post(store, request.intParam("tid", 0));
            Store.User viewer = request.user();
            post.views++;
            List<Store.Reply> replies = replies(store, post);
            if (request.intParam("type", 0) == 1) {
                Collections.reverse(replies);
            }
            int page = Math.max(1, request.intParam("p", 1));
            int size = Math.max(1, request.intParam("pagesize", 30));
            JSONArray postlist = new JSONArray();
            // the thread itself is the first row of page 1
            int from = page == 1 ? 0 : (page - 1) * size - 1;
            int to = Math.min(replies.size(), page * size - 1);
            if (page == 1) {
                postlist.put(first(store, post, viewer));
            }
            for (int i = from; i < to; i++) {
                postlist.put(postInfo(store, replies.get(i), viewer));
            }
            JSONArray hot = new JSONArray();
            if (page == 1) {
                List<Store.Reply> liked = new ArrayList<>();
                for (Store.Reply reply : replies) {
                    if (!reply.supporters.isEmpty()) {
                        liked.add(reply);
                    }
                }
                liked.sort(Comparator.comparingInt((Store.Reply r) -> r.supporters.size()).reversed());
                for (Store.Reply reply : liked.subList(0, Math.min(3, liked.size()))) {
                    hot.put(postInfo(store, reply, viewer));
                }
            }
            return Json.obj("postlist", postlist, "hotpostlist", hot, "thread", Json.obj(
                    "total", replies.size() + 1,
                    "title", post.title,
                    "recommends", post.recommenders.size(),
                    "isrecommend", viewer != null && post.recommenders.contains(viewer.uid) ? 1 : 0,
                    "postcnt", post.replies,
                    "state", 0,
                    "fav", viewer != null && post.favourites.contains(viewer.uid) ? 1 : 0));
        });

        server.route("/feed/threaddetail", request -> {
            Store.Post post = post(store, request.intParam("tid", 0));
            int pid = request.intParam("pid", 0);
            if (pid == 0) {
                return first(store, post, request.user());
            }
            return postInfo(store, reply(store, pid), request.user());
        });

        server.route("/feed/newthread", request -> {
            Store.User user = request.loggedIn();
            Store.Area area = area(store, request.intParam("fid", 0));
            String title = request.param("title") == null ? "" : request.param("title").trim();
            String content = request.param("content") == null ? "" : request.param("content").trim();
            List<String> pics = pics(request.param("pic"));
            if (title.isEmpty()) {
                throw new Refusal(2, "标题不能为空");
            }
            if (title.length() > 50 || content.length() > 1000) {
                throw new Refusal(3, "标题或内容太长");
            }
            if (content.isEmpty() && pics.isEmpty()) {
                throw new Refusal(4, "内容不能为空");
            }
            int tid = store.posts.isEmpty() ? 1 : Collections.max(store.posts.keySet()) + 1;
            Store.Post post = new Store.Post(tid, area.id, user.uid, title, content);
            post.time = Store.now();
            for (String url : pics) {
                post.pics.add(new Object[] {url, 480, 320});
            }
            store.posts.put(tid, post);
            return Json.obj("tid", tid);
        });

        server.route("/feed/sendreply", request -> {
            Store.User user = request.loggedIn();
            Store.Post post = post(store, request.intParam("tid", 0));
            String content = request.param("content") == null ? "" : request.param("content").trim();
            List<String> pics = pics(request.param("pic"));
            if (content.isEmpty() && pics.isEmpty()) {
                throw new Refusal(4, "回复内容不能为空");
            }
            Store.Reply reply = store.addReply(post, user.uid, content);
            reply.pics.addAll(pics);
            replyNotice(server, store, post.uid, user, post, reply.pid, content, pics, 1);
            return postInfo(store, reply, user);
        });

        server.route("/feed/sendcomment", request -> {
            Store.User user = request.loggedIn();
            Store.Reply reply = reply(store, request.intParam("postid", 0));
            String content = request.param("content") == null ? "" : request.param("content").trim();
            if (content.isEmpty()) {
                throw new Refusal(4, "评论内容不能为空");
            }
            replyNotice(server, store, reply.uid, user, post(store, reply.tid), reply.pid, content, List.of(), 2);
            return comment(store, reply, store.addComment(reply, user.uid, content));
        });

        server.route("/feed/commentdisplay", request -> {
            Store.Reply reply = reply(store, request.intParam("postid", 0));
            JSONArray list = new JSONArray();
            for (Store.Comment comment : page(reply.comments, Math.max(1, request.intParam("p", 1)),
                    request.intParam("pagesize", 10))) {
                list.put(comment(store, reply, comment));
            }
            return Json.obj("commentlist", list, "comments", Json.obj("total", reply.comments.size()));
        });

        server.route("/feed/removethread", request -> {
            Store.User user = request.loggedIn();
            Store.Post post = post(store, request.intParam("tid", 0));
            if (post.uid != user.uid) {
                throw new Refusal(403, "只能删除自己的帖子");
            }
            store.posts.remove(post.tid);
            store.replies.values().removeIf(reply -> reply.tid == post.tid);
            return Json.obj("tid", post.tid);
        });

        server.route("/feed/favthread", request -> {
            Store.User user = request.loggedIn();
            post(store, request.intParam("id", 0)).favourites.add(user.uid);
            return Json.obj("tid", request.intParam("id", 0));
        });

        server.route("/feed/removefavthread", request -> {
            Store.User user = request.loggedIn();
            post(store, request.intParam("tid", 0)).favourites.remove(user.uid);
            return Json.obj("tid", request.intParam("tid", 0));
        });

        server.route("/feed/myfavthread", request -> {
            Store.User user = request.loggedIn();
            List<Store.Post> posts = new ArrayList<>();
            for (Store.Post post : store.posts.values()) {
                if (post.favourites.contains(user.uid)) {
                    posts.add(post);
                }
            }
            return threadList(store, posts, request, user);
        });

        server.route("/feed/mythread", request -> {
            Store.User user = request.loggedIn();
            List<Store.Post> posts = new ArrayList<>();
            for (Store.Post post : store.posts.values()) {
                if (post.uid == user.uid) {
                    posts.add(post);
                }
            }
            posts.sort(Comparator.comparingLong((Store.Post p) -> p.time).reversed());
            return threadList(store, posts, request, user);
        });

        server.route("/feed/recommend_add", request -> {
            Store.User user = request.loggedIn();
            Store.Post post = post(store, request.intParam("tid", 0));
            if (!post.recommenders.add(user.uid)) {
                throw new Refusal(1011, "已经赞过了");
            }
            return Json.obj("tid", post.tid, "recommends", post.recommenders.size());
        });

        server.route("/feed/recommend_sub", request -> {
            Store.User user = request.loggedIn();
            Store.Post post = post(store, request.intParam("tid", 0));
            post.recommenders.remove(user.uid);
            return Json.obj("tid", post.tid, "recommends", post.recommenders.size());
        });

        server.route("/feed/hotreply_add", request -> {
            Store.User user = request.loggedIn();
            Store.Reply reply = reply(store, request.intParam("pid", 0));
            reply.supporters.add(user.uid);
            return Json.obj("pid", reply.pid, "support_cnt", reply.supporters.size());
        });

        server.route("/media/clip.wav", request -> new StubServer.Raw("audio/wav", tone(2)));

        server.route("/page/video", request -> {
            Store.Post post = post(store, request.intParam("tid", 0));
            return Media.html(post.title, "<audio controls src=\"" + Store.BASE + "/media/clip.wav\"></audio>");
        });
    }

    private static Store.Area area(Store store, int fid) throws Refusal {
        Store.Area area = store.areas.get(fid);
        if (area == null) {
            throw new Refusal(404, "版块不存在");
        }
        return area;
    }

    private static Store.Post post(Store store, int tid) throws Refusal {
        Store.Post post = store.posts.get(tid);
        if (post == null) {
            throw new Refusal(404, "帖子不存在");
        }
        return post;
    }

    private static Store.Reply reply(Store store, int pid) throws Refusal {
        Store.Reply reply = store.replies.get(pid);
        if (reply == null) {
            throw new Refusal(404, "回复不存在");
        }
        return reply;
    }

    private static List<Store.Reply> replies(Store store, Store.Post post) {
        List<Store.Reply> replies = new ArrayList<>();
        for (Store.Reply reply : store.replies.values()) {
            if (reply.tid == post.tid) {
                replies.add(reply);
            }
        }
        return replies;
    }

    private static <T> List<T> page(List<T> items, int page, int size) {
        size = Math.max(1, size);
        int from = Math.min(items.size(), (page - 1) * size);
        return items.subList(from, Math.min(items.size(), from + size));
    }

    private static JSONObject threadList(Store store, List<Store.Post> posts, StubServer.Request request,
            Store.User viewer) {
        JSONArray list = new JSONArray();
        for (Store.Post post : page(posts, Math.max(1, request.intParam("p", 1)), request.intParam("pagesize", 30))) {
            list.put(FeedEndpoints.topic(store, post, viewer));
        }
        return Json.obj("threadlist", list, "thread", Json.obj("total", posts.size()));
    }

    /** The thread itself as the first row (floor 1) of its reply list. */
    private static JSONObject first(Store store, Store.Post post, Store.User viewer) {
        Store.User author = store.users.get(post.uid);
        JSONArray pics = new JSONArray();
        for (Object[] pic : post.pics) {
            pics.put(pic[0]);
        }
        return Json.obj("tid", post.tid, "pid", 0, "content", post.content, "ctime", post.time,
                "uid", post.uid, "nickname", author.nickname, "avatar", author.avatar, "pic", pics,
                "replycnt", 0, "replys", new JSONArray(), "floor", "1",
                "video", FeedEndpoints.video(post.video),
                "support_cnt", post.recommenders.size(),
                "is_support", viewer != null && post.recommenders.contains(viewer.uid) ? 1 : 0);
    }

    /** A reply as service.model.PostInfo reads it, with its first three comments. */
    static JSONObject postInfo(Store store, Store.Reply reply, Store.User viewer) {
        Store.User author = store.users.get(reply.uid);
        JSONArray comments = new JSONArray();
        for (Store.Comment comment : reply.comments.subList(0, Math.min(3, reply.comments.size()))) {
            comments.put(comment(store, reply, comment));
        }
        return Json.obj("tid", reply.tid, "pid", reply.pid, "content", reply.content, "ctime", reply.time,
                "uid", reply.uid, "nickname", author.nickname, "avatar", author.avatar,
                "pic", Json.arr(reply.pics), "replycnt", reply.comments.size(), "replys", comments,
                "floor", String.valueOf(reply.floor), "video", FeedEndpoints.video(reply.video),
                "support_cnt", reply.supporters.size(),
                "is_support", viewer != null && reply.supporters.contains(viewer.uid) ? 1 : 0);
    }

    private static JSONObject comment(Store store, Store.Reply reply, Store.Comment comment) {
        Store.User author = store.users.get(comment.uid);
        return Json.obj("tid", reply.tid, "rid", comment.rid, "uid", comment.uid, "nickname", author.nickname,
                "avatar", author.avatar, "content", comment.content, "ctime", comment.time);
    }

    /** The "pic" member: a JSON array of URLs sent as text, or absent. */
    private static List<String> pics(String text) {
        List<String> pics = new ArrayList<>();
        if (text != null && text.startsWith("[")) {
            try {
                JSONArray array = new JSONArray(text);
                for (int i = 0; i < array.length(); i++) {
                    pics.add(array.getString(i));
                }
            } catch (JSONException e) {
                // not a list of URLs: none
            }
        }
        return pics;
    }

    /** The bytes of the one file of a multipart/form-data body, as RequestTask sends it. */
    static byte[] filePart(byte[] body) {
        int lineEnd = indexOf(body, "\r\n".getBytes(StandardCharsets.US_ASCII), 0);
        int start = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.US_ASCII), 0);
        if (lineEnd <= 0 || start < 0) {
            return null;
        }
        byte[] boundary = ("\r\n" + new String(body, 0, lineEnd, StandardCharsets.US_ASCII))
                .getBytes(StandardCharsets.US_ASCII);
        int end = indexOf(body, boundary, start + 4);
        return Arrays.copyOfRange(body, start + 4, end < 0 ? body.length : end);
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A WAV file: a 440 Hz tone of the given seconds, 8 kHz mono 16 bit. */
    static byte[] tone(int seconds) {
        int rate = 8000;
        int samples = rate * seconds;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        le(out, 36 + samples * 2, 4);
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        le(out, 16, 4);
        le(out, 1, 2); // PCM
        le(out, 1, 2); // mono
        le(out, rate, 4);
        le(out, rate * 2, 4);
        le(out, 2, 2);
        le(out, 16, 2);
        out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        le(out, samples * 2, 4);
        for (int i = 0; i < samples; i++) {
            le(out, (int) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)), 2);
        }
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write(value >>> (8 * i));
        }
    }

    /**
     * The chat server's post-reply notice (chat_type 6) to the owner of the thread (type 1: a reply
     * to it) or of the reply (type 2: a comment on it), unless they wrote it themselves.
     */
    private static void replyNotice(StubServer server, Store store, long owner, Store.User from, Store.Post post,
            int pid, String text, List<String> pics, int type) {
        if (owner != from.uid) {
            server.chat().notice(owner, 6, Json.obj("msg_type", 1, "content", Json.obj("post_id", post.tid,
                    "post_title", post.title, "reply_id", pid, "reply_time", System.currentTimeMillis(), "reply_type", type,
                    "reply_content", Json.obj("text", text, "pictures", new org.json.JSONArray(pics)),
                    "reply_user", UserEndpoints.userJson(store, from, false))));
        }
    }
}
