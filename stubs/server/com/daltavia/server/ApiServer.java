// Stands in for the app's backend (the API that com.elvavik.network.MiApi calls), which can't be
// had: a MockWebServer whose Dispatcher serves every MiApi path over in-memory state loaded from
// seed.json. Tests read and change that state through the public fields and methods.
package com.daltavia.server;

import com.daltavia.model.CashInstruction;
import com.daltavia.model.Configuration;
import com.daltavia.model.Conversation;
import com.daltavia.model.Cupid;
import com.daltavia.model.Moment;
import com.daltavia.model.Team;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.RoomRole;
import com.daltavia.model.live.VideoBlindDateRequest;
import com.daltavia.model.live.VideoRoom;
import com.elvavik.network.response.RemindResponse;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class ApiServer extends Dispatcher {

    public static final int PAGE_SIZE = 10;

    public final MockWebServer server = new MockWebServer();
    private final Gson gson = new Gson();

    // ---- state (public so tests can read and change it) ----
    public String meId;
    public final Map<String, String> tokens = new LinkedHashMap<>();              // token -> member id
    public final Map<String, V2Member> members = new LinkedHashMap<>();
    public final Map<String, JsonObject> permissions = new HashMap<>();           // member id -> permission
    public final Map<String, String> sweethearts = new HashMap<>();
    public final List<Cupid> cupids = new ArrayList<>();
    public final List<Room> rooms = new ArrayList<>();
    public final Map<String, VideoRoom> videoRooms = new LinkedHashMap<>();
    public final Map<String, Map<String, RoomRole>> roomRoles = new HashMap<>();  // room -> member -> role
    public final List<Moment> moments = new ArrayList<>();                        // oldest first
    public final Map<String, Set<String>> momentLikes = new HashMap<>();          // moment id -> member ids
    public final Map<String, Team> teams = new LinkedHashMap<>();
    public final Map<String, Map<String, String>> teamRoles = new HashMap<>();    // team -> member -> role
    public final List<Gift> gifts = new ArrayList<>();
    public final List<Chat> chats = new ArrayList<>();
    public final List<Follow> follows = new ArrayList<>();
    public final List<VideoBlindDateRequest> invites = new ArrayList<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final Map<String, Integer> imageSizes = new LinkedHashMap<>();         // path prefix -> PNG size
    public Configuration configuration;
    public CashInstruction instruction;
    public RemindResponse remind;

    // ---- what the app did (besides the requests) ----
    public final List<RecordedRequest> requests = Collections.synchronizedList(new ArrayList<RecordedRequest>());
    public final List<Map<String, String>> reports = new ArrayList<>();
    public final List<String[]> defriends = new ArrayList<>();      // {member, target}
    public final List<String[]> sentGifts = new ArrayList<>();      // {member, target, gift id, scene, scene id}
    public final List<V2Member.BlindDateRecord> dates = new ArrayList<>();  // accepted video-date invites
    public final List<String[]> cupidInvites = new ArrayList<>();   // {matchmaker, invited member}
    public final List<String[]> kicked = new ArrayList<>();         // {room, member}
    private int nextId = 100;

    /** A conversation seen from member_id's side. */
    public static class Chat {
        public String id, member_id, target_id, last_msg;
        public int unread_count;
        public boolean free;
    }

    public static class Follow {
        public String member_id, target_id, created_at;
    }

    /** A refusal: status and {"code","message"} body. */
    static class Refusal extends RuntimeException {
        final int status, code;

        Refusal(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** Starts on a free port and loads seed.json. */
    public ApiServer start() throws IOException {
        server.setDispatcher(this);
        server.start();
        load();
        return this;
    }

    /** Stops the server (Dispatcher.shutdown is what MockWebServer calls on its own shutdown). */
    public void stop() throws IOException {
        server.shutdown();
    }

    /** Base URL ending in "/", as MiApi wants it. */
    public String url() {
        return server.url("/").toString();
    }

    // ---- helpers for tests ----

    public V2Member me() {
        return members.get(meId);
    }

    public String myToken() {
        return tokenOf(meId);
    }

    public String tokenOf(String memberId) {
        for (Map.Entry<String, String> e : tokens.entrySet()) {
            if (e.getValue().equals(memberId)) return e.getKey();
        }
        return null;
    }

    public void setRoses(String memberId, int roses) {
        members.get(memberId).rose_count = roses;
    }

    public int roses(String memberId) {
        return members.get(memberId).rose_count;
    }

    /** Requests recorded so far whose "METHOD /path" starts with the given text, e.g. "GET /api/rooms". */
    public List<RecordedRequest> requests(String methodAndPath) {
        List<RecordedRequest> list = new ArrayList<>();
        synchronized (requests) {
            for (RecordedRequest r : requests) {
                if ((r.getMethod() + " " + r.getRequestUrl().encodedPath()).startsWith(methodAndPath)) list.add(r);
            }
        }
        return list;
    }

    public int count(String methodAndPath) {
        return requests(methodAndPath).size();
    }

    /** Form fields of a recorded request body. */
    public static Map<String, List<String>> form(RecordedRequest request) {
        Map<String, List<String>> map = new LinkedHashMap<>();
        String body = request.getBody().clone().readUtf8();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            String key = decode(kv[0]);
            if (!map.containsKey(key)) map.put(key, new ArrayList<String>());
            map.get(key).add(kv.length > 1 ? decode(kv[1]) : "");
        }
        return map;
    }

    public Chat chat(String memberId, String targetId) {
        for (Chat c : chats) {
            if (c.member_id.equals(memberId) && c.target_id.equals(targetId)) return c;
        }
        return null;
    }

    public Moment moment(String id) {
        for (Moment m : moments) {
            if (m.id.equals(id)) return m;
        }
        return null;
    }

    // ---- seed ----

    private void load() throws IOException {
        InputStream in = ApiServer.class.getClassLoader().getResourceAsStream("seed.json");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        String host = url().substring(0, url().length() - 1);
        JsonObject seed = gson.fromJson(out.toString("UTF-8").replace("{host}", host), JsonObject.class);

        meId = seed.get("me").getAsString();
        tokens.putAll(this.<Map<String, String>>read(seed.get("tokens"), new TypeToken<Map<String, String>>() { }));
        sweethearts.putAll(this.<Map<String, String>>read(seed.get("sweethearts"), new TypeToken<Map<String, String>>() { }));
        for (JsonElement e : seed.getAsJsonArray("members")) {
            V2Member m = gson.fromJson(e, V2Member.class);
            members.put(m.id, m);
            if (e.getAsJsonObject().has("permission")) permissions.put(m.id, e.getAsJsonObject().getAsJsonObject("permission"));
        }
        for (JsonElement e : seed.getAsJsonArray("cupids")) {
            JsonObject o = e.getAsJsonObject();
            V2Member m = members.get(o.get("member_id").getAsString());
            Cupid c = new Cupid();
            c.cupid_id = o.get("cupid_id").getAsString();
            c.video_url = o.has("video_url") ? o.get("video_url").getAsString() : null;
            c.member = new Cupid.CupidMember();
            c.member.member_id = m.id;
            c.member.nickname = m.nickname;
            c.member.avatar_url = m.avatar_url;
            c.member.age = m.age;
            c.member.height = m.height;
            c.member.location = m.location;
            c.member.sex = m.sex;
            c.member.tags = m.tags == null ? new String[0] : m.tags.toArray(new String[0]);
            cupids.add(c);
        }
        rooms.addAll(this.<List<Room>>read(seed.get("rooms"), new TypeToken<List<Room>>() { }));
        for (VideoRoom v : this.<List<VideoRoom>>read(seed.get("video_rooms"), new TypeToken<List<VideoRoom>>() { })) {
            videoRooms.put(v.room_id, v);
            roomRoles.put(v.room_id, new HashMap<String, RoomRole>());
        }
        for (JsonElement e : seed.getAsJsonArray("teams")) {
            JsonObject o = e.getAsJsonObject();
            Team t = gson.fromJson(o, Team.class);
            if (o.has("video_room_id")) t.video_room = videoRooms.get(o.get("video_room_id").getAsString());
            teams.put(t.id, t);
            teamRoles.put(t.id, this.<Map<String, String>>read(o.get("roles"), new TypeToken<LinkedHashMap<String, String>>() { }));
        }
        gifts.addAll(this.<List<Gift>>read(seed.get("gifts"), new TypeToken<List<Gift>>() { }));
        for (JsonElement e : seed.getAsJsonArray("moments")) {
            JsonObject o = e.getAsJsonObject();
            Moment m = gson.fromJson(o, Moment.class);
            V2Member author = members.get(o.get("member_id").getAsString());
            m.member = new Moment.MomentMember();
            m.member.id = author.id;
            m.member.nickname = author.nickname;
            m.member.avatar_url = author.avatar_url;
            m.member.sex = author.sex;
            m.member.is_matchmaker = author.is_matchmaker;
            if (m.status == null) m.status = Moment.Status.NORMAL.getValue();
            Set<String> likes = new HashSet<>();
            if (o.has("liked_by")) likes.addAll(this.<List<String>>read(o.get("liked_by"), new TypeToken<List<String>>() { }));
            momentLikes.put(m.id, likes);
            moments.add(m);
            nextId = Math.max(nextId, Integer.parseInt(m.id) + 1);
        }
        chats.addAll(this.<List<Chat>>read(seed.get("conversations"), new TypeToken<List<Chat>>() { }));
        configuration = gson.fromJson(seed.get("configuration"), Configuration.class);
        remind = gson.fromJson(seed.get("remind"), RemindResponse.class);
        instruction = new CashInstruction();
        instruction.content = seed.get("cash_instruction").getAsString();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("files").entrySet()) {
            JsonObject o = e.getValue().getAsJsonObject();
            if (o.has("png")) {
                imageSizes.put(e.getKey(), o.get("png").getAsInt());
            } else {
                byte[] bytes = new byte[o.get("size").getAsInt()];
                for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 31 + 7);
                files.put(e.getKey(), bytes);
            }
        }
    }

    private <T> T read(JsonElement e, TypeToken<?> type) {
        return gson.fromJson(e, type.getType());
    }

    // ---- dispatch ----

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        requests.add(request);
        HttpUrl url = request.getRequestUrl();
        List<String> p = url.pathSegments();
        try {
            if ("files".equals(p.get(0))) {
                return file(url.encodedPath());
            }
            String me = tokens.get(request.getHeader("user_token"));
            if (me == null) {
                throw new Refusal(401, 401, "请先登录");
            }
            Object body = route(request.getMethod(), p.subList(1, p.size()), url, request, me);
            return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(body));
        } catch (Refusal r) {
            JsonObject error = new JsonObject();
            error.addProperty("code", r.code);
            error.addProperty("message", r.getMessage());
            return new MockResponse().setResponseCode(r.status).setHeader("Content-Type", "application/json; charset=utf-8").setBody(error.toString());
        }
    }

    private Object route(String method, List<String> p, HttpUrl url, RecordedRequest request, String me) {
        String path = method + " " + join(p);
        Map<String, List<String>> f = "POST".equals(method) && !isMultipart(request) ? form(request) : new HashMap<String, List<String>>();
        switch (path) {
            case "GET conversations/search": return searchConversation(url.queryParameter("member_id"), url.queryParameter("target_id"));
            case "POST conversations/free_chat": return postFreeChat(me, field(f, "target_id"));
            case "GET conversations/unread": return unread(me);
            case "GET members/me": return myInfo(me);
            case "POST follows": return follow(me, field(f, "target_id"));
            case "POST sweetheart/release": return releaseSweetheart(me);
            case "POST reports": return report(me, f);
            case "POST defriends": defriends.add(new String[]{me, field(f, "target_id")}); return result("已拉黑");
            case "GET cupids": return page(cupidsFor(me), intQuery(url, "page"));
            case "POST video_invites/matchmaker": return matchmakerInvite(me, f.get("invite_ids[]"), Boolean.parseBoolean(field(f, "is_free")));
            case "POST video_invites/cupid": return cupidInvite(me, field(f, "target_id"));
            case "POST video_blind_date_requests": return sendInvite(me, field(f, "target_id"), field(f, "scene_type"), field(f, "video_room_id"));
            case "GET moments": return moments(me, intQuery(url, "moment_id"));
            case "POST moments": return createMoment(me, request, f);
            case "GET rooms": return page(rooms, intQuery(url, "page"));
            case "GET gifts": return gifts;
            case "POST gifts/send": return sendGift(me, field(f, "target_id"), field(f, "gift_id"), field(f, "scene"), field(f, "scene_id"));
            case "GET configuration": return configuration;
            case "GET cash/instructions": return instruction;
            default:
        }
        if (p.size() >= 2) {
            String id = p.get(1);
            String rest = method + " " + p.get(0) + "/*" + (p.size() > 2 ? "/" + join(p.subList(2, p.size())) : "");
            switch (rest) {
                case "GET members/*": return memberInfo(me, id, url.queryParameter("scene"), url.queryParameter("video_room_id"));
                case "GET members/*/remind": return remind;
                case "GET cupids/*": return cupid(me, id);
                case "POST video_blind_date_requests/*/result": return inviteResult(me, id, field(f, "type"));
                case "DELETE moments/*": return deleteMoment(me, id);
                case "POST moments/*/praise": return praise(me, id, field(f, "operate"));
                case "GET video_rooms/*": return videoRoom(id);
                case "POST video_rooms/*/roles": return setRole(me, id, field(f, "member_id"), field(f, "role"), field(f, "status"));
                case "POST video_rooms/*/gags": return gag(me, id, field(f, "member_id"), Integer.parseInt(field(f, "length")));
                case "POST video_rooms/*/kick": return kick(me, id, field(f, "member_id"));
                case "GET teams/*": return team(me, id);
                case "POST teams/*/leave": return leaveTeam(me, id);
                default:
            }
        }
        throw new Refusal(404, 404, "没有这个接口: " + path);
    }

    // ---- members, follows, conversations ----

    private V2Member member(String id) {
        V2Member m = members.get(id);
        if (m == null) throw new Refusal(404, 404, "用户不存在");
        return m;
    }

    /** A copy of the member as the viewer sees it. */
    private V2Member view(String viewer, String id) {
        V2Member m = gson.fromJson(gson.toJson(member(id)), V2Member.class);
        m.relation = following(viewer, id);
        Chat c = chat(viewer, id);
        m.is_free_chat = c != null && c.free;
        return m;
    }

    private JsonObject myInfo(String me) {
        JsonObject o = gson.toJsonTree(member(me)).getAsJsonObject();
        if (permissions.containsKey(me)) o.add("permission", permissions.get(me));
        return o;
    }

    private V2Member memberInfo(String me, String id, String scene, String roomId) {
        V2Member m = view(me, id);
        if ("video_room".equals(scene) && roomId != null) {
            RoomRole role = roomRoles.containsKey(roomId) ? roomRoles.get(roomId).get(id) : null;
            m.is_video_room_manager = role != null && "manager".equals(role.role);
            m.video_room_role = new V2Member.VideoRoomRole();
            m.video_room_role.is_gag = role != null && role.is_gag;
            m.video_room_role.role = role == null ? null : role.role;
        }
        // The member page's sections: the teams the member is in, the gifts received, who sent
        // them (roses summed a sender) and the member's accepted video dates.
        m.joined_teams = new ArrayList<>();
        for (Team t : teams.values()) {
            if (teamRoles.get(t.id).containsKey(id)) m.joined_teams.add(t);
        }
        m.received_gifts = new ArrayList<>();
        for (Gift g : gifts) {
            V2Member.ReceivedGift r = new V2Member.ReceivedGift();
            r.gift = g;
            for (String[] s : sentGifts) if (s[1].equals(id) && s[2].equals(g.id)) r.count++;
            if (r.count > 0) m.received_gifts.add(r);
        }
        Map<String, V2Member.MemberGift> senders = new LinkedHashMap<>();
        for (String[] s : sentGifts) {
            if (!s[1].equals(id)) continue;
            if (!senders.containsKey(s[0])) {
                senders.put(s[0], new V2Member.MemberGift());
                senders.get(s[0]).member = member(s[0]);
            }
            senders.get(s[0]).rose_count += gift(s[2]).price;
        }
        m.member_gift_list = new ArrayList<>(senders.values());
        m.blind_date_record = new ArrayList<>();
        for (V2Member.BlindDateRecord d : dates) {
            if (d.female.id.equals(id) || d.male.id.equals(id)) m.blind_date_record.add(d);
        }
        return m;
    }

    public boolean following(String memberId, String targetId) {
        for (Follow f : follows) {
            if (f.member_id.equals(memberId) && f.target_id.equals(targetId)) return true;
        }
        return false;
    }

    private Follow follow(String me, String target) {
        member(target);
        for (Follow f : follows) {
            if (f.member_id.equals(me) && f.target_id.equals(target)) return f;
        }
        Follow f = new Follow();
        f.member_id = me;
        f.target_id = target;
        f.created_at = now();
        follows.add(f);
        return f;
    }

    private Conversation conversation(Chat c) {
        Conversation cv = new Conversation();
        cv.id = c.id;
        cv.member = view(c.member_id, c.target_id);
        cv.unread_count = c.unread_count;
        cv.last_msg = c.last_msg;
        return cv;
    }

    private Chat openChat(String me, String target) {
        Chat c = chat(me, target);
        if (c == null) {
            c = new Chat();
            c.id = "cv" + (nextId++);
            c.member_id = me;
            c.target_id = target;
            chats.add(c);
        }
        return c;
    }

    private Conversation searchConversation(String me, String target) {
        Chat c = chat(me, target);
        if (c == null) throw new Refusal(404, 404, "没有会话");
        return conversation(c);
    }

    private List<Conversation> unread(String me) {
        List<Conversation> list = new ArrayList<>();
        for (Chat c : chats) {
            if (c.member_id.equals(me) && c.unread_count > 0) list.add(conversation(c));
        }
        return list;
    }

    /** Free for women and matchmakers and for a chat already opened; others pay free_chat_rose. */
    private Conversation postFreeChat(String me, String target) {
        V2Member m = member(me);
        member(target);
        Chat c = chat(me, target);
        if (c == null || !c.free) {
            if (m.sex != 0 && !m.is_matchmaker) charge(me, configuration.free_chat_rose);
            c = openChat(me, target);
            c.free = true;
        }
        return conversation(c);
    }

    // ---- roses ----

    private void charge(String memberId, int price) {
        V2Member m = member(memberId);
        if (m.rose_count < price) {
            throw new Refusal(402, 1001, "玫瑰不足，需要" + price + "朵玫瑰");
        }
        m.rose_count -= price;
    }

    /** Men who are not matchmakers pay for video dates. */
    private boolean pays(V2Member m) {
        return m.sex == 1 && !m.is_matchmaker;
    }

    private JsonObject result(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return o;
    }

    private Object releaseSweetheart(String me) {
        String other = sweethearts.get(me);
        if (other == null) throw new Refusal(400, 1004, "当前没有情侣关系");
        if (member(me).sex == 1) charge(me, configuration.remove_sweetheart_rose_count);
        sweethearts.remove(me);
        sweethearts.remove(other);
        return result("已解除情侣关系");
    }

    private Gift gift(String id) {
        for (Gift g : gifts) {
            if (g.id.equals(id)) return g;
        }
        throw new Refusal(404, 404, "礼物不存在");
    }

    private Gift sendGift(String me, String target, String giftId, String scene, String sceneId) {
        member(target);
        Gift g = gift(giftId);
        charge(me, g.price);
        sentGifts.add(new String[]{me, target, giftId, scene, sceneId});
        openChat(me, target).free = true;
        return g;
    }

    private Object report(String me, Map<String, List<String>> f) {
        Map<String, String> r = new LinkedHashMap<>();
        r.put("member_id", me);
        r.put("target_id", field(f, "target_id"));
        r.put("reason", field(f, "reason"));
        r.put("type", field(f, "type"));
        reports.add(r);
        return result("举报成功");
    }

    // ---- cupids and video invites ----

    private List<Cupid> cupidsFor(String me) {
        List<Cupid> list = new ArrayList<>();
        for (Cupid c : cupids) list.add(cupid(me, c.cupid_id));
        return list;
    }

    private Cupid cupid(String me, String cupidId) {
        for (Cupid c : cupids) {
            if (c.cupid_id.equals(cupidId)) {
                Cupid copy = gson.fromJson(gson.toJson(c), Cupid.class);
                copy.has_conversation = chat(me, c.member.member_id) != null;
                return copy;
            }
        }
        throw new Refusal(404, 404, "红娘不存在");
    }

    private Object matchmakerInvite(String me, List<String> ids, boolean free) {
        if (!member(me).is_matchmaker) throw new Refusal(403, 403, "只有红娘可以发起邀请");
        if (ids == null || ids.isEmpty()) throw new Refusal(400, 400, "没有邀请对象");
        if (!free) charge(me, configuration.video_need_rose * ids.size());
        for (String id : ids) {
            member(id);
            cupidInvites.add(new String[]{me, id});
        }
        return result("邀请已发送");
    }

    /** An ordinary member asks a matchmaker for a video date; free for members of sex 1. */
    private VideoRoom cupidInvite(String me, String target) {
        if (!member(target).is_matchmaker) throw new Refusal(400, 400, "对方不是红娘");
        if (member(me).sex != 1) charge(me, configuration.video_biunique_prices);
        VideoRoom room = null;
        for (VideoRoom v : videoRooms.values()) {
            if (v.member != null && target.equals(v.member.member_id)) room = v;
        }
        if (room == null) {
            room = new VideoRoom();
            room.room_id = "vr" + (nextId++);
            room.name = member(target).nickname + "的相亲间";
            room.status = "live";
            room.member = new com.daltavia.model.Member();
            room.member.member_id = target;
            room.member.nickname = member(target).nickname;
            room.member.is_matchmaker = true;
            videoRooms.put(room.room_id, room);
            roomRoles.put(room.room_id, new HashMap<String, RoomRole>());
        }
        if (room.inVideoInvide(me) == null) {
            if (room.video_invites == null) room.video_invites = new ArrayList<>();
            VideoRoom.VideoInvite invite = new VideoRoom.VideoInvite();
            invite.id = "vi" + (nextId++);
            invite.member_id = me;
            invite.status = "invite";
            room.video_invites.add(invite);
        }
        return room;
    }

    /** A one-to-one video date invite; a paying inviter is charged video_need_rose. */
    private VideoBlindDateRequest sendInvite(String me, String target, String scene, String roomId) {
        V2Member m = member(me);
        member(target);
        if (pays(m)) charge(me, configuration.video_need_rose);
        VideoBlindDateRequest r = new VideoBlindDateRequest();
        r.id = "vb" + (nextId++);
        r.scene_type = scene;
        r.video_room_id = roomId;
        r.status = "invite";
        r.rose_count = configuration.video_need_rose;
        r.member = view(target, me);
        r.target = view(me, target);
        invites.add(r);
        return r;
    }

    /** accept / refuse / cancel; a paying accepter whose inviter did not pay is charged. An accepted one is a date. */
    private VideoBlindDateRequest inviteResult(String me, String id, String type) {
        for (VideoBlindDateRequest r : invites) {
            if (r.id.equals(id)) {
                if (!me.equals(r.target.id) && !me.equals(r.member.id)) throw new Refusal(403, 403, "不是你的邀请");
                if (!"invite".equals(r.status)) throw new Refusal(400, 400, "邀请已处理");
                if ("accept".equals(type) && pays(member(me)) && !pays(member(r.member.id))) {
                    charge(me, configuration.video_need_rose);
                }
                r.status = type;
                if ("accept".equals(type)) {
                    V2Member.BlindDateRecord d = new V2Member.BlindDateRecord();
                    d.female = r.member.sex == 0 ? r.member : r.target;
                    d.male = r.member.sex == 0 ? r.target : r.member;
                    d.created_at = now();
                    dates.add(d);
                }
                return r;
            }
        }
        throw new Refusal(404, 404, "邀请不存在");
    }

    /** Adds an invite from another member to me, as if that member had sent it. */
    public VideoBlindDateRequest inviteMe(String fromId) {
        VideoBlindDateRequest r = new VideoBlindDateRequest();
        r.id = "vb" + (nextId++);
        r.scene_type = "default";
        r.status = "invite";
        r.rose_count = configuration.video_need_rose;
        r.member = view(meId, fromId);
        r.target = view(fromId, meId);
        invites.add(r);
        return r;
    }

    // ---- moments ----

    private Moment momentFor(String me, Moment m) {
        Moment copy = gson.fromJson(gson.toJson(m), Moment.class);
        Set<String> likes = momentLikes.get(m.id);
        copy.is_like = likes.contains(me);
        copy.like_count = likes.size();
        return copy;
    }

    /** Newest first; cursor 0 = from the newest, otherwise ids below the cursor. */
    private List<Moment> moments(String me, int cursor) {
        List<Moment> list = new ArrayList<>();
        for (int i = moments.size() - 1; i >= 0 && list.size() < PAGE_SIZE; i--) {
            Moment m = moments.get(i);
            if ((cursor == 0 || Integer.parseInt(m.id) < cursor) && !Moment.Status.HIDE.getValue().equals(m.status)) {
                list.add(momentFor(me, m));
            }
        }
        return list;
    }

    private Moment createMoment(String me, RecordedRequest request, Map<String, List<String>> f) {
        V2Member author = member(me);
        Moment m = new Moment();
        m.id = String.valueOf(nextId++);
        m.status = Moment.Status.NORMAL.getValue();
        m.created_at = now();
        m.member = new Moment.MomentMember();
        m.member.id = me;
        m.member.nickname = author.nickname;
        m.member.avatar_url = author.avatar_url;
        m.member.sex = author.sex;
        m.member.is_matchmaker = author.is_matchmaker;
        if (isMultipart(request)) {
            m.images = new ArrayList<>();
            int n = 0;
            for (Object[] part : multipart(request)) {
                String name = (String) part[0];
                byte[] data = (byte[]) part[2];
                if ("content".equals(name)) {
                    m.content = new String(data, StandardCharsets.UTF_8);
                } else {
                    String path = "/files/moments/" + m.id + "/" + (n++) + "-" + part[1];
                    files.put(path, data);
                    if ("video".equals(name)) m.video_url = url() + path.substring(1);
                    else m.images.add(url() + path.substring(1));
                }
            }
        } else {
            m.content = field(f, "content");
        }
        if ((m.content == null || m.content.isEmpty()) && (m.images == null || m.images.isEmpty()) && m.video_url == null) {
            throw new Refusal(400, 400, "内容不能为空");
        }
        moments.add(m);
        momentLikes.put(m.id, new HashSet<String>());
        return momentFor(me, m);
    }

    private Moment findMoment(String id) {
        Moment m = moment(id);
        if (m == null) throw new Refusal(404, 404, "动态不存在");
        return m;
    }

    private Moment deleteMoment(String me, String id) {
        Moment m = findMoment(id);
        if (!m.member.id.equals(me)) throw new Refusal(403, 403, "只能删除自己的动态");
        m.status = Moment.Status.HIDE.getValue();
        return momentFor(me, m);
    }

    private Moment praise(String me, String id, String operate) {
        Moment m = findMoment(id);
        if ("like".equals(operate)) momentLikes.get(id).add(me);
        else if ("cancel".equals(operate)) momentLikes.get(id).remove(me);
        else throw new Refusal(400, 400, "未知操作");
        return momentFor(me, m);
    }

    // ---- video rooms ----

    private VideoRoom videoRoom(String id) {
        VideoRoom v = videoRooms.get(id);
        if (v == null) throw new Refusal(404, 404, "房间不存在");
        return v;
    }

    private boolean owns(String me, VideoRoom v) {
        return v.member != null && me.equals(v.member.member_id);
    }

    private RoomRole roleOf(String roomId, String memberId) {
        Map<String, RoomRole> roles = roomRoles.get(roomId);
        RoomRole r = roles.get(memberId);
        if (r == null) {
            r = new RoomRole();
            r.room_id = roomId;
            r.member_id = memberId;
            r.status = RoomRole.Status.NORMAL.getValue();
            roles.put(memberId, r);
        }
        return r;
    }

    /** status "cancel" takes the role away, otherwise the member gets it. Owner only. */
    private RoomRole setRole(String me, String roomId, String memberId, String role, String status) {
        VideoRoom v = videoRoom(roomId);
        member(memberId);
        if (!owns(me, v)) throw new Refusal(403, 403, "只有主持人可以设置管理");
        RoomRole r = roleOf(roomId, memberId);
        r.status = status;
        r.role = RoomRole.Status.CANCEL.getValue().equals(status) ? null : role;
        return r;
    }

    /** Flips the member's gag and keeps its length. Owner or manager only. */
    private RoomRole gag(String me, String roomId, String memberId, int length) {
        VideoRoom v = videoRoom(roomId);
        member(memberId);
        RoomRole mine = roomRoles.get(roomId).get(me);
        if (!owns(me, v) && (mine == null || !"manager".equals(mine.role))) throw new Refusal(403, 403, "没有禁言权限");
        RoomRole r = roleOf(roomId, memberId);
        r.is_gag = !r.is_gag;
        r.gag_length = r.is_gag ? length : 0;
        return r;
    }

    private Object kick(String me, String roomId, String memberId) {
        VideoRoom v = videoRoom(roomId);
        member(memberId);
        if (!owns(me, v)) throw new Refusal(403, 403, "只有主持人可以踢人");
        if (v.video_invites != null) {
            for (int i = v.video_invites.size() - 1; i >= 0; i--) {
                if (memberId.equals(v.video_invites.get(i).member_id)) v.video_invites.remove(i);
            }
        }
        kicked.add(new String[]{roomId, memberId});
        return result("已踢出房间");
    }

    // ---- teams ----

    private Team team(String me, String id) {
        Team t = teams.get(id);
        if (t == null) throw new Refusal(404, 404, "群不存在");
        String role = teamRoles.get(id).get(me);
        if (role == null) throw new Refusal(403, 802, "你不在群里");
        Team copy = gson.fromJson(gson.toJson(t), Team.class);
        copy.role = role;
        copy.member = view(me, me);
        copy.member_count = teamRoles.get(id).size();
        return copy;
    }

    private Object leaveTeam(String me, String id) {
        if (!teams.containsKey(id)) throw new Refusal(404, 404, "群不存在");
        if (teamRoles.get(id).remove(me) == null) throw new Refusal(403, 802, "你不在群里");
        return result("已退出群");
    }

    // ---- files ----

    private MockResponse file(String path) {
        byte[] bytes = files.get(path);
        if (bytes == null) {
            for (Map.Entry<String, Integer> e : imageSizes.entrySet()) {
                if (path.startsWith(e.getKey())) bytes = png(path, e.getValue());
            }
        }
        if (bytes == null) return new MockResponse().setResponseCode(404);
        String type = path.endsWith(".png") ? "image/png" : "application/octet-stream";
        return new MockResponse().setHeader("Content-Type", type).setBody(new Buffer().write(bytes));
    }

    /** A plain square in a color taken from the path, with a lighter circle. */
    private static byte[] png(String path, int size) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, size, size);
        g.setColor(color.brighter());
        g.fillOval(size / 4, size / 6, size / 2, size / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- request parsing ----

    private static boolean isMultipart(RecordedRequest r) {
        String type = r.getHeader("Content-Type");
        return type != null && type.startsWith("multipart/");
    }

    /** Parts of a multipart body as {name, filename, bytes}. */
    static List<Object[]> multipart(RecordedRequest r) {
        String type = r.getHeader("Content-Type");
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.UTF_8);
        byte[] body = r.getBody().clone().readByteArray();
        List<Object[]> parts = new ArrayList<>();
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headerStart = start + boundary.length + 2;
            int next = indexOf(body, boundary, headerStart);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), headerStart);
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            parts.add(new Object[]{attribute(headers, "name"), attribute(headers, "filename"), data});
            start = next;
        }
        return parts;
    }

    private static String attribute(String headers, String name) {
        String key = " " + name + "=\"";
        int i = headers.indexOf(key);
        if (i < 0) return null;
        int from = i + key.length();
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String field(Map<String, List<String>> form, String name) {
        List<String> values = form.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static int intQuery(HttpUrl url, String name) {
        String value = url.queryParameter(name);
        return value == null ? 0 : Integer.parseInt(value);
    }

    /** 1-based pages of PAGE_SIZE. */
    private static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(page - 1, 0) * PAGE_SIZE;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + PAGE_SIZE, all.size())));
    }

    private static String join(List<String> parts) {
        StringBuilder sb = new StringBuilder();
        for (String s : parts) sb.append(sb.length() > 0 ? "/" : "").append(s);
        return sb.toString();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
