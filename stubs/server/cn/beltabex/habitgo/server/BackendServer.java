package cn.beltabex.habitgo.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * A stand-in for the app's backend, which cannot be had. It is written from the app's own code (the
 * callers under src/main/java, their beans and *4Parse classes) and the contract worked out from them
 * in ../shared/server-api.md. It serves the 51 endpoints under /habitgo/interfaces/ on loopback,
 * keeps all state in memory for its lifetime, and computes every reply from that state. Only the
 * catalogue (habit types and items, icons, goods, gift boxes, lottery prizes, rule types, system
 * letters, the app version) is seeded at start.
 *
 * <p>Every reply is HTTP 200 with one flat JSON object: {"code":"000000","success":true, ...}. The
 * session is the JSESSIONID cookie set by login and register; a protected endpoint without one
 * answers code 000007. Uploaded files live in a temp dir and are served by common/down.
 */
public final class BackendServer {

	static final String PREFIX = "/habitgo/interfaces/";
	/** This server's own download address, for the absolute URLs it hands out. */
	private String down;
	static final int TICK_BEANS = 1;
	static final int MAX_ACTIVE_HABITS = 8;
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern EMAIL = Pattern
			.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	/** A 1x1 PNG for the seeded catalogue pictures. */
	private static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final ZoneId zone = ZoneId.systemDefault();
	private final Random random = new Random();
	private final Map<String, Handler> routes = new HashMap<>();
	private final Set<String> open = new HashSet<>();
	private final Set<String> paged = new HashSet<>();
	private HttpServer http;
	private ExecutorService pool;
	private Path dir;

	// ---- state ----
	private final Map<String, Integer> ids = new HashMap<>();
	private final Map<String, Integer> sessions = new HashMap<>();
	private final List<User> users = new ArrayList<>();
	private final Map<Integer, String> habitTypes = new LinkedHashMap<>();
	private final List<Item> items = new ArrayList<>();
	private final List<Icon> icons = new ArrayList<>();
	private final List<Habit> habits = new ArrayList<>();
	private final List<Rec> records = new ArrayList<>();
	private final List<Praise> praises = new ArrayList<>();
	private final Map<Integer, LinkedHashSet<Integer>> friends = new HashMap<>();
	private final List<Msg> msgs = new ArrayList<>();
	private final List<Group> groups = new ArrayList<>();
	private final List<Member> members = new ArrayList<>();
	private final List<Chat> chats = new ArrayList<>();
	private final List<Gift> gifts = new ArrayList<>();
	private final List<UserGift> userGifts = new ArrayList<>();
	private final List<Goods> goods = new ArrayList<>();
	private final List<Spend> spends = new ArrayList<>();
	private final List<Prize> prizes = new ArrayList<>();
	private final List<Chance> chances = new ArrayList<>();
	private final List<RuleType> ruleTypes = new ArrayList<>();
	private final List<Push> pushes = new ArrayList<>();
	private final List<SnsNotice> notices = new ArrayList<>();
	private final List<Feedback> feedbacks = new ArrayList<>();
	private final List<Family> families = new ArrayList<>();
	private final Map<String, Object> version = new LinkedHashMap<>();
	private int memberSeq;
	private int fileSeq;
	/** The prize id the next lottery draw gives, if a test fixed it. */
	private Integer nextPrize;
	/** Paths whose requests fail as over a lost connection, if a test cut them. */
	private final Set<String> cut = ConcurrentHashMap.newKeySet();

	private BackendServer() {
	}

	// ======================================================================================
	// Lifecycle and test setup
	// ======================================================================================

	/** Starts a server on 127.0.0.1 at the given port (0 picks a free one). */
	public static BackendServer start(int port) throws IOException {
		BackendServer s = new BackendServer();
		s.dir = Files.createTempDirectory("habitgo-server");
		s.routes();
		s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.down = "http://127.0.0.1:" + s.port() + PREFIX + "common/down?filePathName=";
		s.seed();
		s.http.createContext(PREFIX, s::handle);
		s.pool = Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "habitgo-server");
			t.setDaemon(true);
			return t;
		});
		s.http.setExecutor(s.pool);
		s.http.start();
		return s;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** Stops the server and removes its stored files. */
	public void stop() {
		http.stop(0);
		pool.shutdownNow();
		try (var walk = Files.walk(dir)) {
			walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		} catch (IOException ignored) {
		}
	}

	public static void main(String[] args) throws Exception {
		BackendServer s = start(Integer.getInteger("habitgo.server.port", 18081));
		Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
		System.out.println("habitgo backend stand-in on http://127.0.0.1:" + s.port() + PREFIX);
		Thread.currentThread().join();
	}

	/** Registers a password user (operation "1"), as user/register.json does; returns the user id. */
	public synchronized int registerUser(String account, String password, String myName) {
		if (findAccount(account) != null) {
			throw new IllegalStateException("already registered: " + account);
		}
		return newUser(account, password, myName, "1").id;
	}

	/** Opens a session for the user, as a login would; returns the JSESSIONID value. */
	public synchronized String openSession(int userId) {
		String sid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		sessions.put(sid, user(userId).id);
		return sid;
	}

	/** Forgets every session, as a server restart would: the next protected request answers 000007. */
	public synchronized void forgetSessions() {
		sessions.clear();
	}

	/** Cuts the path (as "user/login.json") off, or joins it again: a cut path's requests get no answer. */
	public void cut(String path, boolean isCut) {
		if (isCut) {
			cut.add(path);
		} else {
			cut.remove(path);
		}
	}

	/** Adds (or with a negative value takes) gold beans. */
	public synchronized void addBeans(int userId, int beans) {
		user(userId).goldBean += beans;
	}

	/** Makes the next user/lottery.json draw give the prize with this id (1–8) instead of a weighted random one. */
	public synchronized void fixNextPrize(int prizeId) {
		nextPrize = prizeId;
	}

	/** Makes two users friends. */
	public synchronized void makeFriends(int userA, int userB) {
		befriend(user(userA).id, user(userB).id);
	}

	/** Gives a user an active habit of a catalogue item, started the given number of days ago. */
	public synchronized int addHabit(int userId, int habitItemId, int howDays, int startedDaysAgo) {
		Habit h = newHabit(user(userId).id, item(habitItemId).id, howDays);
		h.createTime = dayStart(day(now()) - startedDaysAgo) + (now() - dayStart(day(now())));
		return h.id;
	}

	/** Takes every item off the hot list: habit/hot/query.json then answers an empty list. */
	public synchronized void clearHotHabits() {
		items.forEach(it -> it.hot = false);
	}

	/** Takes back every system letter: sys/push/query.json then answers an empty list. */
	public synchronized void clearLetters() {
		pushes.clear();
	}

	/** The feedback texts the user sent through sys/feedback/add.json, oldest first. */
	public synchronized List<String> feedbackOf(int userId) {
		return feedbacks.stream().filter(f -> f.userId == userId).map(f -> f.content).collect(Collectors.toList());
	}

	/** Sets the version sys/version/query.json offers (the seeded one is "1.0", the app's versionName). */
	public synchronized void setVersion(String versionName, String updateLog) {
		version.put("version", versionName);
		version.put("vKey", (Integer) version.get("vKey") + 1);
		version.put("updateLog", updateLog);
		version.put("buildDate", now());
		String apk = "app/habitgo-" + versionName.replaceAll("[^A-Za-z0-9.]", "_") + ".apk";
		writeFile(apk, PNG);
		version.put("downloadPath", down + apk);
	}

	// ======================================================================================
	// HTTP
	// ======================================================================================

	interface Handler {
		Map<String, Object> handle(Req r) throws Exception;
	}

	static final class Fail extends RuntimeException {
		final String code;

		Fail(String code) {
			super(code, null, false, false);
			this.code = code;
		}
	}

	/** One request: its parameters, the session user, and a session to set on the reply. */
	static final class Req {
		FormData form;
		User user;
		String newSession;

		String s(String name) {
			String v = form.values.get(name);
			return v == null || v.isEmpty() || "null".equals(v) ? null : v;
		}

		String req(String name) {
			String v = s(name);
			if (v == null) {
				throw new Fail("000009");
			}
			return v;
		}

		Integer i(String name) {
			String v = s(name);
			try {
				return v == null ? null : Integer.valueOf(v.trim());
			} catch (NumberFormatException e) {
				throw new Fail("000006");
			}
		}

		int reqInt(String name) {
			req(name);
			return i(name);
		}

		String flag(String name) {
			String v = s(name);
			if (v != null && !"0".equals(v) && !"1".equals(v)) {
				throw new Fail("000006");
			}
			return v;
		}
	}

	private void on(String path, boolean isOpen, boolean isPaged, Handler h) {
		routes.put(path, h);
		if (isOpen) {
			open.add(path);
		}
		if (isPaged) {
			paged.add(path);
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath().substring(PREFIX.length());
			byte[] body = ex.getRequestBody().readAllBytes();
			FormData form = FormData.parse(ex.getRequestURI().getRawQuery(),
					ex.getRequestHeaders().getFirst("Content-Type"), body);
			if (path.equals("common/down")) {
				down(ex, form);
				return;
			}
			Handler h = routes.get(path);
			if (cut.contains(path)) {
				return;
			}
			if (h == null) {
				ex.sendResponseHeaders(404, -1);
				return;
			}
			Req r = new Req();
			r.form = form;
			Map<String, Object> out = m("code", "000000", "success", true);
			synchronized (this) {
				r.user = sessionUser(ex.getRequestHeaders().getFirst("Cookie"));
				try {
					if (r.user == null && !open.contains(path)) {
						throw new Fail("000007");
					}
					out.putAll(h.handle(r));
				} catch (Fail f) {
					out = m("code", f.code, "success", false);
					if (paged.contains(path)) {
						Integer pageNum = null;
						try {
							pageNum = r.i("pageNum");
						} catch (Fail ignored) {
						}
						out.put("pageInfo", m("list", List.of(), "nextPage", pageNum == null ? 1 : pageNum,
								"total", 0));
					}
				} catch (Exception e) {
					e.printStackTrace();
					out = m("code", "000005", "success", false);
				}
			}
			byte[] json = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
			if (r.newSession != null) {
				ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + r.newSession + "; Path=/");
			}
			ex.sendResponseHeaders(200, json.length);
			ex.getResponseBody().write(json);
		} finally {
			ex.close();
		}
	}

	private User sessionUser(String cookie) {
		if (cookie == null) {
			return null;
		}
		for (String c : cookie.split(";")) {
			c = c.trim();
			if (c.startsWith("JSESSIONID=")) {
				Integer id = sessions.get(c.substring(11));
				if (id != null) {
					return user(id);
				}
			}
		}
		return null;
	}

	private void newSession(Req r, User u) {
		r.newSession = openSession(u.id);
	}

	/** GET common/down?filePathName=...: the stored bytes, with Range support for the APK download. */
	private void down(HttpExchange ex, FormData form) throws IOException {
		String name = form.values.get("filePathName");
		Path p = name == null || name.contains("..") ? null : dir.resolve(name).normalize();
		if (p == null || !p.startsWith(dir) || !Files.isRegularFile(p)) {
			ex.sendResponseHeaders(404, -1);
			return;
		}
		byte[] data = Files.readAllBytes(p);
		String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg")
				? "image/jpeg" : name.endsWith(".html") ? "text/html;charset=UTF-8" : name.endsWith(".apk")
				? "application/vnd.android.package-archive" : "application/octet-stream";
		ex.getResponseHeaders().set("Content-Type", type);
		String range = ex.getRequestHeaders().getFirst("Range");
		int from = 0;
		if (range != null && range.matches("bytes=\\d+-\\d*")) {
			from = Math.min(Integer.parseInt(range.substring(6, range.indexOf('-'))), data.length);
		}
		try (OutputStream out = ex.getResponseBody()) {
			if (from > 0) {
				ex.getResponseHeaders().set("Content-Range",
						"bytes " + from + "-" + (data.length - 1) + "/" + data.length);
				ex.sendResponseHeaders(206, data.length - from);
			} else {
				ex.sendResponseHeaders(200, data.length);
			}
			out.write(data, from, data.length - from);
		}
	}

	// ======================================================================================
	// Endpoints
	// ======================================================================================

	private void routes() {
		// 4.1 account, home, settings
		on("user/login.json", true, false, this::login);
		on("user/register.json", true, false, this::register);
		on("user/logout.json", false, false, this::logout);
		on("user/update.json", false, false, this::updateUser);
		on("main/info/query.json", false, false, this::mainInfo);
		on("user/notice.json", false, false, r -> m("notice", notice(r.user)));
		on("user/pet/change.json", false, false, this::petChange);
		on("sys/feedback/add.json", false, false, this::feedback);
		on("sys/version/query.json", true, false, this::versionQuery);
		on("user/agreement/add.json", false, false, this::familyAgreementAdd);
		on("user/achievement/query.json", false, false, this::achievements);
		on("sys/push/query.json", false, true, this::pushQuery);
		// 4.2 habit catalogue
		on("habit/user/select.json", false, false, this::habitSelect);
		on("habit/hot/query.json", true, false, this::habitHot);
		on("common/icon/query.json", false, true, this::iconQuery);
		on("user/habit/item/add.json", false, false, this::habitAdd);
		on("user/habit/item/custom.json", false, false, this::habitCustom);
		// 4.3 my habits
		on("user/habit/query.json", false, true, this::habitQuery);
		on("user/habit/go.json", false, false, this::habitGo);
		on("user/agree/update.json", false, false, this::agreeUpdate);
		on("social/habit/public.json", false, false, this::habitPublic);
		on("user/agree/delete.json", false, false, this::agreeDelete);
		// 4.4 records, album, praise
		on("user/habit/record/add.json", false, false, this::recordAdd);
		on("user/habit/record/query.json", false, true, this::recordQuery);
		on("user/habit/record/del.json", false, false, this::recordDel);
		on("social/habit/praise.json", false, false, this::praise);
		on("user/habit/record/parise/query.json", false, true, this::praiseQuery);
		// 4.5 friends
		on("social/friend/search.json", false, true, this::friendSearch);
		on("social/add/friend/apply.json", false, false, this::friendApply);
		on("social/infometion/query.json", false, true, this::infoQuery);
		on("social/Infometion/receive.json", false, false, this::infoReceive);
		on("social/friend/query.json", false, true, this::friendQuery);
		on("social/sys/notices/query.json", false, true, this::noticesQuery);
		// 4.6 groups and chat
		on("social/habit/group/invit.json", false, false, this::groupInvite);
		on("social/group/friend/query.json", false, true, this::groupFriendQuery);
		on("social/habit/group/join.json", false, false, this::groupJoin);
		on("social/group/member/query.json", false, true, this::groupMemberQuery);
		on("social/habit/group/exit.json", false, false, this::groupExit);
		on("social/member/news/query.json", false, true, this::memberNews);
		on("social/vomit/slot/send.json", false, false, this::chatSend);
		on("social/vomit/slot/query.json", false, true, this::chatQuery);
		// 4.7 gift boxes, beans, shop, lottery
		on("social/giftbox/query.json", false, true, r -> m("pageInfo", page(gifts, r, this::giftJson)));
		on("social/giftbox/give.json", false, false, this::giftGive);
		on("user/giftbox/query.json", false, true, this::userGiftQuery);
		on("user/giftbox/open.json", false, false, this::giftOpen);
		on("biz/goods/query.json", false, true, r -> m("pageInfo", page(goods, r, this::goodsJson)));
		on("biz/goods/exchange.json", false, false, this::exchange);
		on("biz/consump/his/query.json", false, true, this::spendQuery);
		on("user/luck/query.json", false, true, this::luckQuery);
		on("user/lottery.json", false, false, this::lottery);
	}

	// ---- 4.1 account, home, settings ----

	private Map<String, Object> login(Req r) {
		String op = r.s("operation") == null ? "1" : r.s("operation");
		String account = r.req("account");
		User u;
		if ("1".equals(op)) {
			String password = r.s("password");
			if (password == null) {
				throw new Fail("001025");
			}
			u = findAccount(account);
			if (u == null) {
				throw new Fail("001002");
			}
			if (!password.equals(u.password)) {
				throw new Fail("001024");
			}
		} else {
			u = first(users, x -> op.equals(x.operation) && account.equals(x.sourceAccount));
			if (u == null) {
				u = newUser(account, null, r.s("myName") == null ? account : r.s("myName"), op);
				u.sourceAccount = account;
			}
		}
		u.platform = r.s("platform");
		newSession(r, u);
		return m("userInfo", self(u), "loginReq",
				m("account", account, "operation", op, "platform", r.s("platform")));
	}

	private Map<String, Object> register(Req r) {
		String account = r.req("account");
		String password = r.req("password");
		String myName = r.req("myName");
		if (!PHONE.matcher(account).matches() && !EMAIL.matcher(account).matches()) {
			throw new Fail("001022");
		}
		if (findAccount(account) != null) {
			throw new Fail("001000");
		}
		User u = newUser(account, password, myName, "1");
		u.platform = r.s("platform");
		newSession(r, u);
		return m("userInfo", self(u), "userInfoReq",
				m("account", account, "myName", myName, "operation", "1", "platform", u.platform));
	}

	private Map<String, Object> logout(Req r) {
		sessions.values().removeIf(id -> id == r.user.id);
		return m();
	}

	private Map<String, Object> updateUser(Req r) throws IOException {
		User u = r.user;
		FormData.Upload avatar = r.form.files.get("userAvatarFile");
		if (avatar != null) {
			if (avatar.bytes.length == 0) {
				throw new Fail("001003");
			}
			u.userAvatar = store(avatar, "avatar");
		} else if (r.s("userAvatarFile") != null) {
			throw new Fail("001016");
		}
		if (r.s("myName") != null) {
			u.myName = r.s("myName");
		}
		if (r.s("password") != null) {
			u.password = r.s("password");
		}
		return m("userInfo", self(u));
	}

	private Map<String, Object> mainInfo(Req r) {
		User u = r.user;
		Family fa = null;
		for (Family f : families) {
			if (f.userId == u.id) {
				fa = f;
			}
		}
		return m("userInfo", self(u), "goldBeanValue", u.goldBean, "userPetInfo", m("userId", u.id, "petId", u.petId),
				"notice", notice(u), "userAgreement", fa == null ? null : m("id", fa.id, "userId", u.id, "title",
						fa.title, "content", fa.content, "agreementTime", fa.agreementTime, "isStamp", fa.isStamp,
						"createTime", fa.createTime),
				"pageInfo", page(active(u.id), r, h -> habitJson(h, u)));
	}

	private Map<String, Object> petChange(Req r) {
		int petId = r.reqInt("petId");
		if (petId < 1 || petId > 4) {
			throw new Fail("001006");
		}
		if (r.user.petChangedDay == day(now())) {
			throw new Fail("001007");
		}
		r.user.petId = petId;
		r.user.petChangedDay = day(now());
		return m();
	}

	private Map<String, Object> feedback(Req r) {
		Feedback f = new Feedback();
		f.userId = r.user.id;
		f.content = r.req("content");
		f.createTime = now();
		feedbacks.add(f);
		return m();
	}

	private Map<String, Object> versionQuery(Req r) {
		String platform = r.s("platform") == null ? "1" : r.s("platform");
		return m("sysVersion", platform.equals(version.get("platform")) ? version : null);
	}

	private Map<String, Object> familyAgreementAdd(Req r) {
		Family f = new Family();
		f.id = nextId("family");
		f.userId = r.user.id;
		f.title = r.req("title");
		f.content = r.req("content");
		f.agreementTime = r.s("agreementTime");
		f.isStamp = r.flag("isStamp") == null ? "0" : r.flag("isStamp");
		f.createTime = now();
		families.add(f);
		return m();
	}

	private Map<String, Object> achievements(Req r) {
		Integer id = r.i("userId");
		User u = id == null ? r.user : findUser(id);
		if (u == null) {
			throw new Fail("001002");
		}
		List<Object> list = new ArrayList<>();
		for (RuleType t : ruleTypes) {
			int count = doneDays(u.id, t.habitTypeId);
			List<Object> rules = new ArrayList<>();
			for (int k = 0; k < t.values.length; k++) {
				rules.add(m("id", t.id * 10 + k + 1, "ruleTypeId", t.id, "value", t.values[k], "level",
						String.valueOf(k + 1), "levelName", t.names[k], "isLight", count >= t.values[k] ? "1" : "0"));
			}
			list.add(m("id", t.id, "ruleName", t.ruleName, "ruleDescription", t.ruleDescription, "habitTypeId",
					t.habitTypeId, "sysRuleList", rules));
		}
		if (u == r.user) {
			u.seenAchievements = litCount(u);
		}
		return m("ruleTypeList", list);
	}

	private Map<String, Object> pushQuery(Req r) {
		List<Push> list = new ArrayList<>(pushes);
		list.sort(Comparator.comparingInt((Push p) -> p.id).reversed());
		for (Push p : pushes) {
			r.user.seenPush = Math.max(r.user.seenPush, p.id);
		}
		return m("pageInfo", page(list, r, p -> m("id", p.id, "title", p.title, "createTime", p.createTime,
				"url", p.url, "imagesUrlList", p.images)));
	}

	// ---- 4.2 habit catalogue ----

	private Map<String, Object> habitSelect(Req r) {
		List<Object> types = new ArrayList<>();
		for (Map.Entry<Integer, String> t : habitTypes.entrySet()) {
			List<Object> list = new ArrayList<>();
			for (Item it : items) {
				if (it.habitTypeId == t.getKey() && it.ownerUserId == 0) {
					list.add(m("id", String.valueOf(it.id), "habitName", it.habitName, "icon", it.icon,
							"selectTimes", String.valueOf(it.selectTimes), "habitTypeId", String.valueOf(t.getKey())));
				}
			}
			types.add(m("id", t.getKey(), "typeName", t.getValue(), "habitItemList", list));
		}
		return m("habitTypeList", types);
	}

	private Map<String, Object> habitHot(Req r) {
		List<Object> list = new ArrayList<>();
		for (Item it : items) {
			if (it.hot) {
				list.add(m("id", String.valueOf(it.id), "habitName", it.habitName, "icon", it.icon, "habitTypeId",
						it.habitTypeId, "selectTimes", String.valueOf(it.selectTimes), "addType", "0", "isDel", "0",
						"modifyTime", String.valueOf(it.modifyTime)));
			}
		}
		return m("habitItemList", list);
	}

	private Map<String, Object> iconQuery(Req r) {
		Integer type = r.i("iconType");
		List<Icon> list = new ArrayList<>();
		for (Icon ic : icons) {
			if (type == null || ic.iconType == type) {
				list.add(ic);
			}
		}
		return m("pageInfo", page(list, r, ic -> m("id", String.valueOf(ic.id), "iconUrl", ic.iconUrl,
				"iconType", String.valueOf(ic.iconType))));
	}

	private Map<String, Object> habitAdd(Req r) {
		JsonElement param;
		try {
			param = JsonParser.parseString(r.req("habitParam"));
		} catch (RuntimeException e) {
			throw new Fail("000006");
		}
		if (!param.isJsonArray() || param.getAsJsonArray().size() == 0) {
			throw new Fail("000006");
		}
		List<Habit> act = active(r.user.id);
		if (act.size() + param.getAsJsonArray().size() > MAX_ACTIVE_HABITS) {
			throw new Fail("001021");
		}
		Set<Integer> taken = act.stream().map(h -> h.itemId).collect(Collectors.toSet());
		List<Object[]> todo = new ArrayList<>();
		for (JsonElement e : param.getAsJsonArray()) {
			if (!e.isJsonObject() || !e.getAsJsonObject().has("habitItemId")) {
				throw new Fail("000009");
			}
			var o = e.getAsJsonObject();
			Item it;
			int howDays;
			long alarm = 0;
			try {
				it = findItem(o.get("habitItemId").getAsInt());
				howDays = o.has("howDays") ? o.get("howDays").getAsInt() : 7;
				if (o.has("alarmClockTime") && !o.get("alarmClockTime").isJsonNull()) {
					alarm = parseTime(o.get("alarmClockTime").getAsString());
				}
			} catch (RuntimeException ex) {
				throw ex instanceof Fail ? ex : new Fail("000006");
			}
			if (it == null || (it.ownerUserId != 0 && it.ownerUserId != r.user.id)) {
				throw new Fail("001005");
			}
			if (!taken.add(it.id)) {
				throw new Fail("001009");
			}
			String alarmOn = o.has("isAlarmClock") && "1".equals(o.get("isAlarmClock").getAsString()) ? "1" : "0";
			todo.add(new Object[] { it, howDays, alarm, alarmOn });
		}
		for (Object[] t : todo) {
			Habit h = newHabit(r.user.id, ((Item) t[0]).id, (Integer) t[1]);
			h.alarmClockTime = (Long) t[2];
			h.isAlarmClock = (String) t[3];
		}
		return m();
	}

	private Map<String, Object> habitCustom(Req r) {
		String name = r.req("habitName");
		int howDays = r.i("howDays") == null ? 7 : r.i("howDays");
		String alarm = r.s("alarmClockTime");
		long alarmTime = alarm == null ? 0 : parseTime(alarm);
		if (active(r.user.id).size() >= MAX_ACTIVE_HABITS) {
			throw new Fail("001021");
		}
		Item it = new Item();
		it.id = nextId("item");
		it.habitName = name;
		it.icon = r.s("Icon");
		it.ownerUserId = r.user.id;
		it.modifyTime = now();
		items.add(it);
		Habit h = newHabit(r.user.id, it.id, howDays);
		h.alarmClockTime = alarmTime;
		h.isAlarmClock = r.flag("isAlarmClock") == null ? "0" : r.flag("isAlarmClock");
		h.isStamp = r.flag("isStamp") == null ? "0" : r.flag("isStamp");
		return m();
	}

	// ---- 4.3 my habits ----

	private Map<String, Object> habitQuery(Req r) {
		Integer uid = r.i("userId");
		int target = uid == null ? r.user.id : uid;
		String agree = r.flag("agreeStatus");
		String isPublic = r.flag("isPublic");
		List<Habit> list = new ArrayList<>();
		for (Habit h : habits) {
			refresh(h);
			if (h.userId == target && !h.deleted && (agree == null || agree.equals(h.agreeStatus))
					&& (isPublic == null || isPublic.equals(h.isPublic))) {
				list.add(h);
			}
		}
		Collections.reverse(list);
		Map<String, Object> pageInfo = page(list, r, h -> habitJson(h, r.user));
		if (list.isEmpty()) {
			pageInfo.remove("list"); // empty → list null: two callers show their empty picture only then
		}
		return m("pageInfo", pageInfo);
	}

	private Map<String, Object> habitGo(Req r) {
		Habit h = myHabit(r, "userHabitId");
		int status = r.reqInt("status");
		if (status != 1 && status != 2) {
			throw new Fail("000006");
		}
		refresh(h);
		if (!"0".equals(h.agreeStatus)) {
			throw new Fail("001017");
		}
		long today = day(now());
		if (h.marks.containsKey(today)) {
			throw new Fail("001008");
		}
		h.marks.put(today, status);
		Item it = item(h.itemId);
		if (status == 1) {
			r.user.goldBean += TICK_BEANS;
			spend(r.user.id, it.habitName, it.icon, null, TICK_BEANS, 1, 0, null, null);
		}
		if (today == day(h.createTime) + h.howDays - 1) {
			h.agreeStatus = "1";
			h.endTime = now();
			Chance c = new Chance();
			c.id = nextId("chance");
			c.userId = h.userId;
			c.groupId = h.groupId;
			c.resource = 1;
			c.createTime = now();
			chances.add(c);
		}
		return m();
	}

	private Map<String, Object> agreeUpdate(Req r) {
		Habit h = myHabit(r, r.s("userHabitId") != null ? "userHabitId" : "id");
		refresh(h);
		if (!"0".equals(h.agreeStatus)) {
			throw new Fail("001017");
		}
		Integer howDays = r.i("howDays");
		String alarm = r.s("alarmClockTime");
		long alarmTime = alarm == null ? h.alarmClockTime : parseTime(alarm);
		String isAlarm = r.flag("isAlarmClock");
		String isStamp = r.flag("isStamp");
		String isPublic = r.flag("isPublic");
		if (howDays != null) {
			int days = clampDays(howDays);
			if (days < day(now()) - day(h.createTime) + 1) {
				throw new Fail("001010");
			}
			h.howDays = days;
		}
		h.alarmClockTime = alarmTime;
		h.isAlarmClock = isAlarm == null ? h.isAlarmClock : isAlarm;
		h.isStamp = isStamp == null ? h.isStamp : isStamp;
		h.isPublic = isPublic == null ? h.isPublic : isPublic;
		return m();
	}

	private Map<String, Object> habitPublic(Req r) {
		Habit h = myHabit(r, r.s("userHabitId") != null ? "userHabitId" : "id");
		String isPublic = r.flag("isPublic");
		if (isPublic == null) {
			throw new Fail("000009");
		}
		h.isPublic = isPublic;
		return m();
	}

	private Map<String, Object> agreeDelete(Req r) {
		Habit h = myHabit(r, "agreementId");
		if (h.groupId != null) {
			leaveGroup(h);
		}
		h.deleted = true;
		return m();
	}

	// ---- 4.4 records, album, praise ----

	private Map<String, Object> recordAdd(Req r) throws IOException {
		Habit h = myHabit(r, "userHabitId");
		FormData.Upload file = r.form.files.get("pictureUrlFile");
		String notes = r.s("notes");
		if (file == null && r.s("pictureUrlFile") != null) {
			throw new Fail("001015");
		}
		if (file == null && notes == null) {
			throw new Fail("000009");
		}
		if (file != null && file.bytes.length == 0) {
			throw new Fail("001026");
		}
		Rec rec = new Rec();
		rec.id = nextId("record");
		rec.habitId = h.id;
		rec.userId = h.userId;
		rec.pictureUrl = file == null ? null : store(file, "record");
		rec.notes = notes;
		rec.createTime = now();
		records.add(rec);
		return m();
	}

	private Map<String, Object> recordQuery(Req r) {
		Integer habitId = r.i("userHabitId");
		Integer uid = r.i("userId");
		int target = uid == null ? r.user.id : uid;
		boolean pictures = "0".equals(r.s("selectType"));
		List<Rec> list = new ArrayList<>();
		for (Rec rec : records) {
			if (habitId != null ? rec.habitId == habitId && (uid == null || rec.userId == uid)
					: rec.userId == target && !findHabitAny(rec.habitId).deleted
							&& (!pictures || rec.pictureUrl != null)) {
				list.add(rec);
			}
		}
		if (!"0".equals(r.s("orderByTime"))) {
			Collections.reverse(list); // newest first
		}
		return m("pageInfo", page(list, r, rec -> recordJson(rec, r.user)));
	}

	private Map<String, Object> recordDel(Req r) {
		Set<Integer> del = new HashSet<>();
		try {
			for (JsonElement e : JsonParser.parseString(r.req("habitRecordIdJson")).getAsJsonArray()) {
				del.add(e.getAsInt());
			}
		} catch (RuntimeException e) {
			throw e instanceof Fail ? e : new Fail("000006");
		}
		records.removeIf(rec -> rec.userId == r.user.id && del.contains(rec.id));
		praises.removeIf(p -> del.contains(p.recordId) && findRecord(p.recordId) == null);
		return m();
	}

	private Map<String, Object> praise(Req r) {
		Rec rec = findRecord(r.reqInt("habitRecordId"));
		if (rec == null) {
			throw new Fail("000008");
		}
		if (first(praises, p -> p.recordId == rec.id && p.praiseUserId == r.user.id) != null) {
			throw new Fail("001014");
		}
		Praise p = new Praise();
		p.id = nextId("praise");
		p.recordId = rec.id;
		p.praiseUserId = r.user.id;
		p.byPraiseUserId = rec.userId;
		p.habitId = rec.habitId;
		p.praiseMsg = r.s("praiseMsg");
		p.createTime = now();
		praises.add(p);
		rec.praiseTimes++;
		findHabitAny(rec.habitId).praiseTimes++;
		if (rec.userId != r.user.id) {
			snsNotice(rec.userId, r.user, r.user.myName + " 赞了你的记录" + (p.praiseMsg == null ? "" : "：" + p.praiseMsg));
		}
		return m();
	}

	private Map<String, Object> praiseQuery(Req r) {
		Integer recordId = r.i("habitRecordId");
		int owner = r.i("userId") == null ? r.user.id : r.i("userId");
		List<Praise> list = new ArrayList<>();
		for (Praise p : praises) {
			if (recordId != null ? p.recordId == recordId : p.byPraiseUserId == owner) {
				list.add(p);
			}
		}
		Collections.reverse(list);
		Map<String, Object> pageInfo = page(list, r, p -> {
			User u = user(p.praiseUserId);
			return m("id", p.id, "createTime", p.createTime, "praiseUserId", p.praiseUserId, "byPraiseUserId",
					p.byPraiseUserId, "userHabitId", p.habitId, "praiseMsg", p.praiseMsg, "userAvatar", u.userAvatar,
					"praiseUserName", u.myName, "browseStatus", p.browseStatus, "praiseStatus", "0");
		});
		for (Praise p : list) {
			if (p.byPraiseUserId == r.user.id) {
				p.browseStatus = "1";
			}
		}
		return m("pageInfo", pageInfo);
	}

	// ---- 4.5 friends ----

	private Map<String, Object> friendSearch(Req r) {
		String q = r.req("inputSearch");
		List<User> list = new ArrayList<>();
		for (User u : users) {
			if (u.id != r.user.id && ((u.myName != null && u.myName.contains(q))
					|| ("1".equals(u.operation) && u.account.contains(q)))) {
				list.add(u);
			}
		}
		return m("pageInfo", page(list, r, u -> {
			String status = isFriend(r.user.id, u.id) ? "1" : pendingRequest(r.user.id, u.id) != null ? "0" : null;
			return m("id", u.id, "myName", u.myName, "userAvatar", u.userAvatar, "honor", honor(u, 0), "status",
					status);
		}));
	}

	private Map<String, Object> friendApply(Req r) {
		User target = findUser(r.reqInt("friendId"));
		if (target == null) {
			throw new Fail("001038");
		}
		if (target.id == r.user.id) {
			throw new Fail("000006");
		}
		if (isFriend(r.user.id, target.id)) {
			throw new Fail("001013");
		}
		if (pendingRequest(r.user.id, target.id) != null) {
			throw new Fail("001012");
		}
		if (pendingRequest(target.id, r.user.id) != null) {
			throw new Fail("000012");
		}
		Msg msg = new Msg();
		msg.id = nextId("msg");
		msg.toUserId = target.id;
		msg.initiatorId = r.user.id;
		msg.infoType = 0;
		msg.infoDes = r.s("invitMsg");
		msg.createTime = now();
		msgs.add(msg);
		return m();
	}

	private Map<String, Object> infoQuery(Req r) {
		Integer status = r.i("infoStatus");
		List<Msg> list = new ArrayList<>();
		for (Msg msg : msgs) {
			if (msg.toUserId == r.user.id) {
				r.user.seenMsg = Math.max(r.user.seenMsg, msg.id);
				if (status == null || msg.infoStatus == status) {
					list.add(msg);
				}
			}
		}
		Collections.reverse(list);
		return m("pageInfo", page(list, r, msg -> {
			User from = user(msg.initiatorId);
			return m("id", msg.id, "createTime", msg.createTime, "infoType", msg.infoType, "infoStatus",
					msg.infoStatus, "initiatorId", from.id, "initiatorName", from.myName, "initiatorAvatar",
					from.userAvatar, "habitName", msg.habitName, "infoDes", msg.infoDes, "userHabitId", msg.habitId,
					"habitGroupId", msg.groupId);
		}));
	}

	private Map<String, Object> infoReceive(Req r) {
		int id = r.reqInt("id");
		Msg msg = first(msgs, x -> x.id == id && x.toUserId == r.user.id);
		if (msg == null) {
			throw new Fail("000008");
		}
		if (msg.infoStatus != 0) {
			throw new Fail("001035");
		}
		User from = user(msg.initiatorId);
		if (msg.infoType == 0) {
			msg.infoStatus = 1;
			if (isFriend(r.user.id, from.id)) {
				throw new Fail("001013");
			}
			befriend(r.user.id, from.id);
			Msg back = pendingRequest(r.user.id, from.id);
			if (back != null) {
				back.infoStatus = 1;
			}
			snsNotice(from.id, r.user, r.user.myName + " 同意了你的好友申请");
		} else {
			Group g = msg.groupId == null ? null : findGroup(msg.groupId);
			Habit src = msg.habitId == null ? null : findHabitAny(msg.habitId);
			if (src != null) {
				refresh(src);
			}
			if (g == null || g.status != 0 || src == null || src.deleted || !"0".equals(src.agreeStatus)) {
				throw new Fail("001036");
			}
			checkJoin(r.user, src);
			joinGroup(r.user, g, src);
			msg.infoStatus = 1;
		}
		return m();
	}

	private Map<String, Object> friendQuery(Req r) {
		List<User> list = friendsOf(r.user.id);
		return m("pageInfo", page(list, r, u -> m("id", u.id, "friendInfo", publicUser(u), "friendGoldBean",
				u.goldBean)));
	}

	private Map<String, Object> noticesQuery(Req r) {
		List<SnsNotice> list = new ArrayList<>();
		for (SnsNotice n : notices) {
			if (n.toUserId == r.user.id) {
				list.add(n);
			}
		}
		Collections.reverse(list);
		return m("pageInfo", page(list, r, n -> m("id", n.id, "userAvatar", n.userAvatar, "noticeContent",
				n.noticeContent, "createTime", n.createTime)));
	}

	// ---- 4.6 groups and chat ----

	private Map<String, Object> groupInvite(Req r) {
		User friend = findUser(r.reqInt("friendId"));
		Habit h = myHabit(r, "userHabitId");
		if (friend == null) {
			throw new Fail("001038");
		}
		if (!isFriend(r.user.id, friend.id)) {
			throw new Fail("001039");
		}
		refresh(h);
		Integer gid = r.i("habitGroupId");
		Group g = h.groupId != null ? findGroup(h.groupId) : gid != null ? findGroup(gid) : null;
		if (gid != null && g == null) {
			throw new Fail("001029");
		}
		if (g != null && g.status == 1) {
			throw new Fail("001032");
		}
		if (!"0".equals(h.agreeStatus)) {
			throw new Fail("001033");
		}
		if (g != null && h.groupId == null) {
			throw new Fail("001028");
		}
		Member fm = g == null ? null : member(g.id, friend.id);
		if (fm != null && "2".equals(fm.status)) {
			throw new Fail("001031");
		}
		if (fm != null) {
			throw new Fail("001030");
		}
		g = ensureGroup(h);
		fm = new Member();
		fm.groupId = g.id;
		fm.userId = friend.id;
		fm.status = "1";
		fm.createTime = now();
		members.add(fm);
		Msg msg = new Msg();
		msg.id = nextId("msg");
		msg.toUserId = friend.id;
		msg.initiatorId = r.user.id;
		msg.infoType = 1;
		msg.infoDes = r.s("invitMsg");
		msg.habitName = item(h.itemId).habitName;
		msg.habitId = h.id;
		msg.groupId = g.id;
		msg.createTime = now();
		msgs.add(msg);
		return m("habitGroupId", String.valueOf(g.id));
	}

	private Map<String, Object> groupFriendQuery(Req r) {
		Habit h = myHabit(r, "userHabitId");
		Integer gid = r.i("habitGroupId") != null ? r.i("habitGroupId") : h.groupId;
		return m("pageInfo", page(friendsOf(r.user.id), r, u -> {
			Member mb = gid == null ? null : member(gid, u.id);
			return m("id", u.id, "friendId", u.id, "friendName", u.myName, "friendAvatar", u.userAvatar,
					"groupMemberStatus", mb == null ? "0" : mb.status);
		}));
	}

	private Map<String, Object> groupJoin(Req r) {
		Habit src = findHabitAny(r.reqInt("userHabitId"));
		if (src == null || src.deleted) {
			throw new Fail("000008");
		}
		refresh(src);
		if (src.userId == r.user.id) {
			throw new Fail("001031");
		}
		if (!"0".equals(src.agreeStatus)) {
			throw new Fail("001017");
		}
		checkJoin(r.user, src);
		joinGroup(r.user, ensureGroup(src), src);
		return m();
	}

	private Map<String, Object> groupMemberQuery(Req r) {
		Group g = group(r);
		List<Member> list = joined(g.id);
		r.user.seenMember.put(g.id, memberSeq);
		return m("pageInfo", page(list, r, mb -> {
			User u = user(mb.userId);
			return m("id", mb.habitId, "userId", u.id, "userHabitId", mb.habitId, "userName", u.myName,
					"userAvatar", u.userAvatar, "goldBeanValue", u.goldBean, "honour", honor(u, 0), "isFriend",
					isFriend(r.user.id, u.id) ? 1 : 0);
		}));
	}

	private Map<String, Object> groupExit(Req r) {
		Group g = group(r);
		Member mb = member(g.id, r.user.id);
		if (mb == null || !"2".equals(mb.status)) {
			throw new Fail("001028");
		}
		if (g.status != 0) {
			throw new Fail("001034");
		}
		leaveGroup(findHabitAny(mb.habitId));
		return m();
	}

	private Map<String, Object> memberNews(Req r) {
		Group g = group(r);
		return m("pageInfo", page(joined(g.id), r, mb -> {
			User u = user(mb.userId);
			Rec last = null;
			for (Rec rec : records) {
				if (rec.habitId == mb.habitId) {
					last = rec;
				}
			}
			return m("id", last == null ? 0 : last.id, "createTime", last == null ? mb.createTime : last.createTime,
					"userId", u.id, "userHabitId", mb.habitId, "userName", u.myName, "userAvatar", u.userAvatar,
					"pictureUrl", last == null ? null : last.pictureUrl, "notes", last == null ? null : last.notes,
					"praiseCount", last == null ? 0 : last.praiseTimes);
		}));
	}

	private Map<String, Object> chatSend(Req r) {
		Group g = group(r);
		Member mb = member(g.id, r.user.id);
		if (mb == null || !"2".equals(mb.status)) {
			throw new Fail("001028");
		}
		if (g.status != 0) {
			throw new Fail("001032");
		}
		String content = r.s("content");
		if (content == null || content.trim().isEmpty()) {
			throw new Fail("001027");
		}
		Chat c = new Chat();
		c.id = nextId("chat");
		c.groupId = g.id;
		c.userId = r.user.id;
		c.content = content;
		c.createTime = now();
		chats.add(c);
		r.user.seenChat.put(g.id, c.id);
		return m();
	}

	private Map<String, Object> chatQuery(Req r) {
		Group g = group(r);
		String after = r.s("createTime");
		String before = r.s("lastTime");
		long afterMs = after == null ? 0 : parseTime(after) + 1000;
		long beforeMs = before == null ? Long.MAX_VALUE : parseTime(before) + 1000;
		List<Chat> list = new ArrayList<>();
		for (Chat c : chats) {
			if (c.groupId == g.id && c.createTime >= afterMs && c.createTime < beforeMs) {
				list.add(c);
			}
			if (c.groupId == g.id) {
				r.user.seenChat.put(g.id, Math.max(r.user.seenChat.getOrDefault(g.id, 0), c.id));
			}
		}
		if (after == null) {
			Collections.reverse(list); // newest first; the "new" mode stays oldest first
		}
		return m("pageInfo", page(list, r, c -> {
			User u = user(c.userId);
			return m("id", c.id, "userId", u.id, "content", c.content, "userName", u.myName, "userAvatar",
					u.userAvatar, "createTime", c.createTime);
		}));
	}

	// ---- 4.7 gift boxes, beans, shop, lottery ----

	private Map<String, Object> giftGive(Req r) {
		User friend = findUser(r.reqInt("friendId"));
		int giftId = r.reqInt("giftBoxId");
		Gift gift = first(gifts, x -> x.id == giftId);
		if (gift == null) {
			throw new Fail("001037");
		}
		if (friend == null) {
			throw new Fail("001038");
		}
		if (!isFriend(r.user.id, friend.id)) {
			throw new Fail("001039");
		}
		if (r.user.goldBean < gift.goldBeanValue) {
			throw new Fail("001019");
		}
		r.user.goldBean -= gift.goldBeanValue;
		UserGift ug = new UserGift();
		ug.id = nextId("userGift");
		ug.userId = friend.id;
		ug.giftBoxId = gift.id;
		ug.givePeopleId = r.user.id;
		ug.givePeopleName = r.user.myName;
		ug.description = r.s("description");
		ug.giftBoxSource = 1;
		ug.createTime = now();
		userGifts.add(ug);
		spend(r.user.id, gift.giftName, gift.giftIcon, null, gift.goldBeanValue, 3, 1, friend, ug.description);
		snsNotice(friend.id, r.user, r.user.myName + " 送给你一个神秘礼盒");
		return m();
	}

	private Map<String, Object> userGiftQuery(Req r) {
		return m("pageInfo", page(unopened(r.user.id), r, this::userGiftJson));
	}

	private Map<String, Object> giftOpen(Req r) {
		List<UserGift> list = unopened(r.user.id);
		if (list.isEmpty()) {
			throw new Fail("001037");
		}
		UserGift ug = list.get(0);
		ug.giftBoxStatus = 1;
		return m("userGiftBox", userGiftJson(ug), "userGiftBoxCount", list.size() - 1);
	}

	private Map<String, Object> exchange(Req r) {
		int beans = r.reqInt("goldBean");
		int way = r.reqInt("way");
		if (beans < 0) {
			throw new Fail("000006");
		}
		if (way == 5) {
			User friend = findUser(r.reqInt("friendId"));
			if (friend != null && friend.id == r.user.id) {
				throw new Fail("001040");
			}
			if (friend == null) {
				throw new Fail("001038");
			}
			if (!isFriend(r.user.id, friend.id)) {
				throw new Fail("001039");
			}
			if (r.user.goldBean < beans) {
				throw new Fail("001019");
			}
			r.user.goldBean -= beans;
			friend.goldBean += beans;
			String desc = r.s("description");
			spend(r.user.id, r.s("goodsName"), null, null, beans, 5, 1, friend, desc);
			spend(friend.id, r.s("goodsName"), null, null, beans, 5, 0, r.user, desc);
			snsNotice(friend.id, r.user, r.user.myName + " 送给你 " + beans + " 个豆子");
		} else {
			String name = r.s("goodsName");
			if (name == null) {
				throw new Fail("001011");
			}
			if (r.user.goldBean < beans) {
				throw new Fail("001019");
			}
			Integer type = r.i("goodsType");
			Goods gd = first(goods, x -> x.goodsName.equals(name) && (type == null || x.goodsType == type));
			r.user.goldBean -= beans;
			spend(r.user.id, name, gd == null ? null : gd.goodsPic, gd == null ? null : gd.id, beans, way, 1, null,
					r.s("description"));
			if (type != null && type != 0) {
				Chance c = new Chance();
				c.id = nextId("chance");
				c.userId = r.user.id;
				c.resource = 2;
				c.createTime = now();
				chances.add(c);
			}
		}
		return m("userGoldBean", r.user.goldBean);
	}

	private Map<String, Object> spendQuery(Req r) {
		List<Spend> list = new ArrayList<>();
		for (Spend s : spends) {
			if (s.userId == r.user.id) {
				list.add(s);
			}
		}
		Collections.reverse(list);
		return m("pageInfo", page(list, r, s -> m("id", s.id, "createTime", s.createTime, "userId", s.userId,
				"goodsName", s.goodsName, "goldBean", s.goldBean, "goodsPic", s.goodsPic, "goodsId", s.goodsId,
				"givePeopleId", s.givePeopleId, "givePeopleName", s.givePeopleName, "way", s.way, "description",
				s.description, "type", s.type)));
	}

	private Map<String, Object> luckQuery(Req r) {
		return m("pageInfo", page(unusedChances(r.user.id), r, c -> m("id", c.id, "createTime", c.createTime,
				"habitGroupId", c.groupId, "userId", c.userId, "isLuckDraw", c.isLuckDraw, "resource", c.resource)));
	}

	private Map<String, Object> lottery(Req r) {
		List<Chance> left = unusedChances(r.user.id);
		if (left.isEmpty()) {
			throw new Fail("001042");
		}
		left.get(0).isLuckDraw = 1;
		double roll = random.nextDouble() * prizes.stream().mapToDouble(p -> p.rates).sum();
		Prize won = prizes.get(prizes.size() - 1);
		for (Prize p : prizes) {
			roll -= p.rates;
			if (roll < 0) {
				won = p;
				break;
			}
		}
		if (nextPrize != null) {
			won = prizes.get(nextPrize - 1);
			nextPrize = null;
		}
		if (won.prizeType == 0) {
			r.user.goldBean += won.goldBeanValue;
			spend(r.user.id, won.prizeName, won.prizeIcon, null, won.goldBeanValue, 6, 0, null, null);
		}
		return m("bizLuckDraw", m("id", won.id, "prizeName", won.prizeName, "prizeIcon", won.prizeIcon, "prizeType",
				won.prizeType, "servicesId", 0, "goldBeanValue", won.goldBeanValue, "animation", won.animation,
				"rates", won.rates), "userLuckDrawCount", left.size() - 1, "userGoldBean", r.user.goldBean);
	}

	// ======================================================================================
	// State helpers
	// ======================================================================================

	private int nextId(String kind) {
		return ids.merge(kind, 1, Integer::sum);
	}

	private static <T> T first(List<T> list, java.util.function.Predicate<T> p) {
		for (T t : list) {
			if (p.test(t)) {
				return t;
			}
		}
		return null;
	}

	private User newUser(String account, String password, String myName, String operation) {
		User u = new User();
		u.id = nextId("user");
		u.account = account;
		u.password = password;
		u.myName = myName;
		u.operation = operation;
		u.createTime = now();
		users.add(u);
		return u;
	}

	private User findAccount(String account) {
		return first(users, u -> "1".equals(u.operation) && account.equals(u.account));
	}

	private User findUser(int id) {
		return first(users, u -> u.id == id);
	}

	private User user(int id) {
		User u = findUser(id);
		if (u == null) {
			throw new IllegalArgumentException("no user " + id);
		}
		return u;
	}

	private Item findItem(int id) {
		return first(items, it -> it.id == id);
	}

	private Item item(int id) {
		Item it = findItem(id);
		if (it == null) {
			throw new IllegalArgumentException("no habit item " + id);
		}
		return it;
	}

	private Habit findHabitAny(int id) {
		return first(habits, h -> h.id == id);
	}

	/** The caller's own (not deleted) habit named by the parameter, by id or agreementId (equal here). */
	private Habit myHabit(Req r, String key) {
		Habit h = findHabitAny(r.reqInt(key));
		if (h == null || h.deleted || h.userId != r.user.id) {
			throw new Fail("000008");
		}
		return h;
	}

	private Rec findRecord(int id) {
		return first(records, rec -> rec.id == id);
	}

	private Group findGroup(int id) {
		return first(groups, g -> g.id == id);
	}

	private Group group(Req r) {
		Group g = findGroup(r.reqInt("habitGroupId"));
		if (g == null) {
			throw new Fail("001029");
		}
		return g;
	}

	private Member member(int groupId, int userId) {
		return first(members, mb -> mb.groupId == groupId && mb.userId == userId);
	}

	private List<Member> joined(int groupId) {
		List<Member> list = new ArrayList<>();
		for (Member mb : members) {
			if (mb.groupId == groupId && "2".equals(mb.status)) {
				list.add(mb);
			}
		}
		return list;
	}

	private static int clampDays(int days) {
		if (days % 7 != 0) {
			days = 28;
		}
		return days < 7 ? 7 : Math.min(days, 28);
	}

	private Habit newHabit(int userId, int itemId, int howDays) {
		Habit h = new Habit();
		h.id = nextId("habit");
		h.userId = userId;
		h.itemId = itemId;
		h.howDays = clampDays(howDays);
		h.createTime = now();
		habits.add(h);
		Item it = item(itemId);
		it.selectTimes++;
		return h;
	}

	/** Ends a habit whose cycle has passed without its last day being ticked. */
	private void refresh(Habit h) {
		long last = day(h.createTime) + h.howDays - 1;
		if ("0".equals(h.agreeStatus) && day(now()) > last) {
			h.agreeStatus = "1";
			h.status = 2;
			h.endTime = dayStart(last + 1);
		}
	}

	private List<Habit> active(int userId) {
		List<Habit> list = new ArrayList<>();
		for (Habit h : habits) {
			refresh(h);
			if (h.userId == userId && !h.deleted && "0".equals(h.agreeStatus)) {
				list.add(h);
			}
		}
		return list;
	}

	private int dayStatus(Habit h, long d) {
		return h.marks.getOrDefault(d, d < day(now()) ? 2 : 0);
	}

	private List<Object> wall(Habit h) {
		long start = day(h.createTime);
		long cap = start + h.howDays - 1;
		long last = Math.min("1".equals(h.agreeStatus) ? day(h.endTime) : day(now()), cap);
		List<Object> wall = new ArrayList<>();
		for (long d = start; d <= last; d++) {
			wall.add(m("id", h.id, "createTime", dayStart(d), "status", dayStatus(h, d)));
		}
		return wall;
	}

	private Map<String, Object> habitJson(Habit h, User viewer) {
		Item it = item(h.itemId);
		User u = user(h.userId);
		long done = h.marks.values().stream().filter(s -> s == 1).count();
		return m("id", h.id, "agreementId", h.id, "userId", h.userId, "habitItemId", h.itemId, "habitTypeId",
				it.habitTypeId, "habitName", it.habitName, "icon", it.icon, "createTime", h.createTime, "isPublic",
				h.isPublic, "agreeStatus", h.agreeStatus, "status", h.status, "isHabitGroup", h.groupId == null ? 0 : 1,
				"habitGroupId", h.groupId == null ? null : String.valueOf(h.groupId), "honor",
				honor(u, it.habitTypeId), "praiseTimes", h.praiseTimes, "myName", u.myName, "notice",
				m("groupMemberCount", h.groupId == null ? 0 : newMembers(viewer, h.groupId), "vomitSlotCount",
						h.groupId == null ? 0 : newChats(viewer, h.groupId)),
				"userAgreementInfo", m("id", h.id, "userId", h.userId, "createTime", h.createTime, "endTime",
						"0".equals(h.agreeStatus) ? dayStart(day(h.createTime) + h.howDays) : h.endTime, "howDays", h.howDays,
						"isAlarmClock", h.isAlarmClock, "alarmClockTime", h.alarmClockTime, "isStamp", h.isStamp),
				"userHabitWall", wall(h), "finishedCount", done, "praiseInfoList", List.of(), "recordDeatil",
				List.of());
	}

	private Map<String, Object> recordJson(Rec rec, User viewer) {
		boolean praised = first(praises, p -> p.recordId == rec.id && p.praiseUserId == viewer.id) != null;
		return m("id", rec.id, "createTime", rec.createTime, "userHabitId", rec.habitId, "pictureUrl", rec.pictureUrl,
				"notes", rec.notes, "praiseTimes", rec.praiseTimes, "isPraise", praised ? "1" : "0");
	}

	/** The user record as login, register and update return it to its owner (with the password). */
	private Map<String, Object> self(User u) {
		Map<String, Object> o = publicUser(u);
		o.putAll(m("account", u.account, "password", u.password, "operation", u.operation, "sourceAccount",
				u.sourceAccount, "platform", u.platform));
		return o;
	}

	private Map<String, Object> publicUser(User u) {
		return m("id", u.id, "myName", u.myName, "userAvatar", u.userAvatar, "honor", honor(u, 0), "createTime",
				u.createTime);
	}

	private boolean isFriend(int a, int b) {
		return friends.getOrDefault(a, new LinkedHashSet<>()).contains(b);
	}

	private void befriend(int a, int b) {
		friends.computeIfAbsent(a, k -> new LinkedHashSet<>()).add(b);
		friends.computeIfAbsent(b, k -> new LinkedHashSet<>()).add(a);
	}

	private List<User> friendsOf(int userId) {
		List<User> list = new ArrayList<>();
		for (int id : friends.getOrDefault(userId, new LinkedHashSet<>())) {
			list.add(user(id));
		}
		Collections.reverse(list);
		return list;
	}

	private Msg pendingRequest(int from, int to) {
		return first(msgs, x -> x.infoType == 0 && x.infoStatus == 0 && x.initiatorId == from && x.toUserId == to);
	}

	private void snsNotice(int toUserId, User actor, String content) {
		SnsNotice n = new SnsNotice();
		n.id = nextId("notice");
		n.toUserId = toUserId;
		n.userAvatar = actor.userAvatar;
		n.noticeContent = content;
		n.createTime = now();
		notices.add(n);
	}

	private void spend(int userId, String goodsName, String goodsPic, Integer goodsId, int beans, int way, int type,
			User other, String description) {
		Spend s = new Spend();
		s.id = nextId("spend");
		s.userId = userId;
		s.goodsName = goodsName;
		s.goodsPic = goodsPic;
		s.goodsId = goodsId;
		s.goldBean = beans;
		s.way = way;
		s.type = type;
		s.givePeopleId = other == null ? null : other.id;
		s.givePeopleName = other == null ? null : other.myName;
		s.description = description;
		s.createTime = now();
		spends.add(s);
	}

	private List<Chance> unusedChances(int userId) {
		List<Chance> list = new ArrayList<>();
		for (Chance c : chances) {
			if (c.userId == userId && c.isLuckDraw == 0) {
				list.add(c);
			}
		}
		return list;
	}

	private List<UserGift> unopened(int userId) {
		List<UserGift> list = new ArrayList<>();
		for (UserGift ug : userGifts) {
			if (ug.userId == userId && ug.giftBoxStatus == 0) {
				list.add(ug);
			}
		}
		return list;
	}

	private Map<String, Object> userGiftJson(UserGift ug) {
		return m("id", ug.id, "createTime", ug.createTime, "userId", ug.userId, "giftBoxId", ug.giftBoxId,
				"givePeopleId", ug.givePeopleId, "givePeopleName", ug.givePeopleName, "giftBoxStatus", ug.giftBoxStatus,
				"giftBoxSource", ug.giftBoxSource, "description", ug.description, "giftBoxInfo",
				giftJson(first(gifts, g -> g.id == ug.giftBoxId)));
	}

	private Map<String, Object> giftJson(Gift g) {
		return m("id", g.id, "giftName", g.giftName, "giftIcon", g.giftIcon, "giftEffect", g.giftEffect,
				"goldBeanValue", g.goldBeanValue, "description", g.description);
	}

	private Map<String, Object> goodsJson(Goods g) {
		return m("id", g.id, "goodsName", g.goodsName, "goldBean", g.goldBean, "goodsPic", g.goodsPic, "goodsType",
				g.goodsType, "userId", 0);
	}

	// ---- groups ----

	private Group ensureGroup(Habit owner) {
		if (owner.groupId != null) {
			return findGroup(owner.groupId);
		}
		Group g = new Group();
		g.id = nextId("group");
		g.itemId = owner.itemId;
		g.ownerHabitId = owner.id;
		g.createTime = now();
		groups.add(g);
		addMember(user(owner.userId), g, owner);
		return g;
	}

	private void checkJoin(User u, Habit src) {
		Member mb = src.groupId == null ? null : member(src.groupId, u.id);
		if (mb != null && "2".equals(mb.status)) {
			throw new Fail("001031");
		}
		List<Habit> act = active(u.id);
		for (Habit h : act) {
			if (h.itemId == src.itemId) {
				throw new Fail("001043");
			}
		}
		if (act.size() >= MAX_ACTIVE_HABITS) {
			throw new Fail("001021");
		}
	}

	/** The user gets an own habit of the source habit's item, in the group. */
	private void joinGroup(User u, Group g, Habit src) {
		Habit h = newHabit(u.id, src.itemId, src.howDays);
		addMember(u, g, h);
		snsNotice(src.userId, u, u.myName + " 加入了你的习惯群：" + item(src.itemId).habitName);
	}

	private void addMember(User u, Group g, Habit h) {
		Member mb = member(g.id, u.id);
		if (mb == null) {
			mb = new Member();
			mb.groupId = g.id;
			mb.userId = u.id;
			members.add(mb);
		}
		mb.status = "2";
		mb.habitId = h.id;
		mb.seq = ++memberSeq;
		mb.createTime = now();
		h.groupId = g.id;
		u.seenMember.put(g.id, memberSeq);
		u.seenChat.put(g.id, chats.stream().filter(c -> c.groupId == g.id).mapToInt(c -> c.id).max().orElse(0));
	}

	private void leaveGroup(Habit h) {
		int gid = h.groupId;
		members.removeIf(mb -> mb.groupId == gid && mb.userId == h.userId);
		h.groupId = null;
		if (joined(gid).isEmpty()) {
			findGroup(gid).status = 1;
		}
	}

	// ---- counters ----

	private int newMembers(User u, int groupId) {
		Member me = member(groupId, u.id);
		if (me == null || !"2".equals(me.status)) {
			return 0;
		}
		int seen = u.seenMember.getOrDefault(groupId, 0);
		return (int) joined(groupId).stream().filter(mb -> mb.userId != u.id && mb.seq > seen).count();
	}

	private int newChats(User u, int groupId) {
		Member me = member(groupId, u.id);
		if (me == null || !"2".equals(me.status)) {
			return 0;
		}
		int seen = u.seenChat.getOrDefault(groupId, 0);
		return (int) chats.stream().filter(c -> c.groupId == groupId && c.userId != u.id && c.id > seen).count();
	}

	private Map<String, Object> notice(User u) {
		long today = day(now());
		int notTick = 0;
		for (Habit h : active(u.id)) {
			if (!h.marks.containsKey(today)) {
				notTick++;
			}
		}
		int info = (int) msgs.stream().filter(x -> x.toUserId == u.id && x.infoStatus == 0 && x.id > u.seenMsg)
				.count();
		int push = (int) pushes.stream().filter(p -> p.id > u.seenPush).count();
		int memberCount = 0;
		int chatCount = 0;
		for (Group g : groups) {
			memberCount += newMembers(u, g.id);
			chatCount += newChats(u, g.id);
		}
		int achieve = Math.max(0, litCount(u) - u.seenAchievements);
		int gift = unopened(u.id).size();
		return m("notTickCount", notTick, "userGiftBoxCount", gift, "informationCount", info, "sysPushCount", push,
				"vomitSlotCount", chatCount, "groupMemberCount", memberCount, "userAchievementCount", achieve,
				"isNotice", notTick + gift + info + push + chatCount + memberCount + achieve > 0);
	}

	/** Days ticked done in the user's habits of a type (0 = every type). */
	private int doneDays(int userId, int habitTypeId) {
		int n = 0;
		for (Habit h : habits) {
			if (h.userId == userId && (habitTypeId == 0 || item(h.itemId).habitTypeId == habitTypeId)) {
				n += (int) h.marks.values().stream().filter(s -> s == 1).count();
			}
		}
		return n;
	}

	private int litCount(User u) {
		int n = 0;
		for (RuleType t : ruleTypes) {
			int count = doneDays(u.id, t.habitTypeId);
			for (int v : t.values) {
				n += count >= v ? 1 : 0;
			}
		}
		return n;
	}

	/** The name of the highest lit level, of one habit type's rules or (0) of all of them; "" if none. */
	private String honor(User u, int habitTypeId) {
		String best = "";
		int bestLevel = -1;
		for (RuleType t : ruleTypes) {
			if (habitTypeId != 0 && t.habitTypeId != habitTypeId) {
				continue;
			}
			int count = doneDays(u.id, t.habitTypeId);
			for (int k = 0; k < t.values.length; k++) {
				if (count >= t.values[k] && k > bestLevel) {
					bestLevel = k;
					best = t.names[k];
				}
			}
		}
		return best;
	}

	// ---- paging, time, files, json ----

	/** A PageHelper-style page; pageSize absent = everything, 0 = only the total. */
	private <T> Map<String, Object> page(List<T> all, Req r, Function<T, Object> json) {
		Integer pn = r.i("pageNum");
		Integer ps = r.i("pageSize");
		int pageNum = pn == null || pn < 1 ? 1 : pn;
		int total = all.size();
		int pageSize = ps == null ? total : Math.max(ps, 0);
		List<T> slice;
		if (ps == null) {
			pageNum = 1;
			slice = all;
		} else {
			int from = Math.min((pageNum - 1) * Math.max(pageSize, 0), total);
			slice = pageSize == 0 ? List.of() : all.subList(from, Math.min(from + pageSize, total));
		}
		int pages = pageSize == 0 ? 0 : (total + pageSize - 1) / pageSize;
		boolean more = ps != null && pageSize > 0 && pageNum * pageSize < total;
		List<Object> list = new ArrayList<>();
		for (T t : slice) {
			list.add(json.apply(t));
		}
		List<Integer> nav = new ArrayList<>();
		for (int k = 1; k <= Math.min(pages, 8); k++) {
			nav.add(k);
		}
		return m("pageNum", pageNum, "pageSize", pageSize, "size", list.size(), "total", total, "pages", pages,
				"nextPage", more ? pageNum + 1 : 0, "prePage", pageNum > 1 ? pageNum - 1 : 0, "isFirstPage",
				pageNum == 1, "isLastPage", !more, "hasNextPage", more, "hasPreviousPage", pageNum > 1, "firstPage", 1,
				"lastPage", Math.max(pages, 1), "navigatepageNums", nav, "list", list);
	}

	/** Now, to the second (as a database datetime keeps it). */
	private static long now() {
		return System.currentTimeMillis() / 1000 * 1000;
	}

	private long day(long ms) {
		return Instant.ofEpochMilli(ms).atZone(zone).toLocalDate().toEpochDay();
	}

	private long dayStart(long epochDay) {
		return LocalDate.ofEpochDay(epochDay).atStartOfDay(zone).toInstant().toEpochMilli();
	}

	private long parseTime(String s) {
		try {
			return LocalDateTime.parse(s.trim(), TIME).atZone(zone).toInstant().toEpochMilli();
		} catch (RuntimeException e) {
			throw new Fail("000006");
		}
	}

	/** Stores an upload under a new URL-safe path and returns that path (a filePathName). */
	private String store(FormData.Upload up, String folder) throws IOException {
		String ext = "jpg";
		int dot = up.fileName.lastIndexOf('.');
		if (dot >= 0 && up.fileName.substring(dot + 1).matches("[A-Za-z0-9]{1,5}")) {
			ext = up.fileName.substring(dot + 1).toLowerCase();
		}
		String path = "upload/" + folder + "/" + (++fileSeq) + "_" + System.currentTimeMillis() + "." + ext;
		Path p = dir.resolve(path);
		Files.createDirectories(p.getParent());
		Files.write(p, up.bytes);
		return path;
	}

	private void writeFile(String path, byte[] data) {
		try {
			Path p = dir.resolve(path);
			Files.createDirectories(p.getParent());
			Files.write(p, data);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, Object> m(Object... kv) {
		Map<String, Object> o = new LinkedHashMap<>();
		for (int k = 0; k < kv.length; k += 2) {
			o.put((String) kv[k], kv[k + 1]);
		}
		return o;
	}

	// ======================================================================================
	// The catalogue
	// ======================================================================================

	private void seed() {
		String[] types = { "生活习惯", "学习习惯", "礼仪习惯", "运动习惯" };
		String[][] names = { { "早睡早起", "自己刷牙", "整理房间", "按时吃饭" }, { "每天阅读", "认真写作业", "练习写字", "背古诗" },
				{ "主动问好", "说谢谢", "排队等候", "帮忙做家务" }, { "跳绳", "跑步", "拍皮球", "做早操" } };
		for (int t = 0; t < types.length; t++) {
			habitTypes.put(t + 1, types[t]);
			for (int k = 0; k < names[t].length; k++) {
				Item it = new Item();
				it.id = nextId("item");
				it.habitTypeId = t + 1;
				it.habitName = names[t][k];
				it.icon = "icon/habit_" + it.id + ".png";
				it.hot = k == 0;
				it.modifyTime = now();
				items.add(it);
				writeFile(it.icon, PNG);
			}
		}
		for (int k = 1; k <= 24; k++) {
			Icon ic = new Icon();
			ic.id = k;
			ic.iconUrl = "icon/custom_" + k + ".png";
			icons.add(ic);
			writeFile(ic.iconUrl, PNG);
		}
		Object[][] goodsRows = { { "贴纸", 10, 0 }, { "绘本", 30, 0 }, { "玩具车", 50, 0 }, { "去公园玩", 0, 1 },
				{ "看一场电影", 0, 1 }, { "吃冰淇淋", 0, 1 } };
		for (Object[] row : goodsRows) {
			Goods g = new Goods();
			g.id = nextId("goods");
			g.goodsName = (String) row[0];
			g.goldBean = (Integer) row[1];
			g.goodsType = (Integer) row[2];
			g.goodsPic = "goods/" + g.id + ".png";
			goods.add(g);
			writeFile(g.goodsPic, PNG);
		}
		String[] giftNames = { "聪明药", "捣蛋鬼", "辣味雪糕", "小熊", "臭鸡蛋", "裙子", "奶牛", "小强", "小猪", "鱼", "最烧小火盘" };
		for (int k = 0; k < giftNames.length; k++) {
			Gift g = new Gift();
			g.id = k + 1;
			g.giftName = giftNames[k];
			g.giftIcon = "gift/" + g.id + ".png";
			g.giftEffect = "effect_" + g.id;
			g.goldBeanValue = k + 1;
			g.description = giftNames[k];
			gifts.add(g);
			writeFile(g.giftIcon, PNG);
		}
		String[] prizeNames = { "5个豆子", "掉了轮子的小车", "和爸爸对视一分钟", "几颗生锈的钉子", "一个妈妈的拥抱", "压扁的可乐罐", "一罐屁",
				"一只臭袜子" };
		for (int k = 0; k < prizeNames.length; k++) {
			Prize p = new Prize();
			p.id = k + 1;
			p.prizeName = prizeNames[k];
			p.prizeIcon = "prize/" + p.id + ".png";
			p.prizeType = k == 0 ? 0 : 1;
			p.goldBeanValue = k == 0 ? 5 : 0;
			p.animation = "prize_" + p.id;
			p.rates = k == 0 ? 0.3 : 0.1;
			prizes.add(p);
			writeFile(p.prizeIcon, PNG);
		}
		for (Map.Entry<Integer, String> t : habitTypes.entrySet()) {
			RuleType rt = new RuleType();
			rt.id = t.getKey();
			rt.habitTypeId = t.getKey();
			rt.ruleName = t.getValue() + "之星";
			rt.ruleDescription = t.getValue() + "累计打卡天数达到条件即可点亮";
			rt.values = new int[] { 1, 7, 14, 28, 56 };
			rt.names = new String[] { "新手", "铜星", "银星", "金星", "钻石星" };
			ruleTypes.add(rt);
		}
		String[] letters = { "欢迎来到习惯养成", "如何培养一个好习惯", "家长须知" };
		for (int k = 0; k < letters.length; k++) {
			Push p = new Push();
			p.id = k + 1;
			p.title = letters[k];
			p.createTime = now() - (letters.length - k) * 3600_000L;
			String page = "letter/" + p.id + ".html";
			writeFile(page, ("<html><body><h1>" + p.title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
			p.url = down + page;
			p.images = new ArrayList<>();
			for (int i = 1; i <= 3; i++) {
				String img = "letter/" + p.id + "_" + i + ".png";
				writeFile(img, PNG);
				p.images.add(down + img);
			}
			pushes.add(p);
		}
		version.put("id", 1);
		version.put("createTime", now());
		version.put("platform", "1");
		version.put("version", "1.0");
		version.put("vKey", 1);
		version.put("name", "habitgo");
		version.put("remarks", "");
		version.put("updateLog", "");
		version.put("buildDate", now());
		writeFile("app/habitgo-1.0.apk", PNG);
		version.put("downloadPath", down + "app/habitgo-1.0.apk");
	}

	// ======================================================================================
	// Entities
	// ======================================================================================

	static final class User {
		int id;
		String account, password, operation, sourceAccount, platform, myName, userAvatar;
		int goldBean;
		int petId = 1;
		long petChangedDay = Long.MIN_VALUE;
		long createTime;
		int seenPush, seenMsg, seenAchievements;
		final Map<Integer, Integer> seenMember = new HashMap<>();
		final Map<Integer, Integer> seenChat = new HashMap<>();
	}

	static final class Item {
		int id, habitTypeId, selectTimes, ownerUserId;
		String habitName, icon;
		boolean hot;
		long modifyTime;
	}

	static final class Icon {
		int id, iconType;
		String iconUrl;
	}

	/** A user habit and its agreement (one id for both). */
	static final class Habit {
		int id, userId, itemId, howDays, status, praiseTimes;
		String isPublic = "1", agreeStatus = "0", isAlarmClock = "0", isStamp = "0";
		long createTime, endTime, alarmClockTime;
		Integer groupId;
		boolean deleted;
		/** epoch day → 1 done / 2 failed */
		final Map<Long, Integer> marks = new HashMap<>();
	}

	static final class Rec {
		int id, habitId, userId, praiseTimes;
		String pictureUrl, notes;
		long createTime;
	}

	static final class Praise {
		int id, recordId, praiseUserId, byPraiseUserId, habitId;
		String praiseMsg, browseStatus = "0";
		long createTime;
	}

	static final class Msg {
		int id, toUserId, initiatorId, infoType, infoStatus;
		String infoDes, habitName;
		Integer habitId, groupId;
		long createTime;
	}

	static final class Group {
		int id, itemId, ownerHabitId;
		/** 0 normal, 1 dissolved */
		int status;
		long createTime;
	}

	static final class Member {
		int seq, groupId, userId, habitId;
		/** "1" invited, "2" joined */
		String status;
		long createTime;
	}

	static final class Chat {
		int id, groupId, userId;
		String content;
		long createTime;
	}

	static final class Gift {
		int id, goldBeanValue;
		String giftName, giftIcon, giftEffect, description;
	}

	static final class UserGift {
		int id, userId, giftBoxId, givePeopleId, giftBoxStatus, giftBoxSource;
		String givePeopleName, description;
		long createTime;
	}

	static final class Goods {
		int id, goldBean, goodsType;
		String goodsName, goodsPic;
	}

	/** A row of the bean history: type 1 spent, 0 gained. */
	static final class Spend {
		int id, userId, goldBean, way, type;
		Integer goodsId, givePeopleId;
		String goodsName, goodsPic, givePeopleName, description;
		long createTime;
	}

	static final class Prize {
		int id, prizeType, goldBeanValue;
		String prizeName, prizeIcon, animation;
		double rates;
	}

	static final class Chance {
		int id, userId, isLuckDraw, resource;
		Integer groupId;
		long createTime;
	}

	static final class RuleType {
		int id, habitTypeId;
		String ruleName, ruleDescription;
		int[] values;
		String[] names;
	}

	static final class Push {
		int id;
		String title, url;
		List<String> images;
		long createTime;
	}

	static final class SnsNotice {
		int id, toUserId;
		String userAvatar, noticeContent;
		long createTime;
	}

	static final class Feedback {
		int userId;
		String content;
		long createTime;
	}

	static final class Family {
		int id, userId;
		String title, content, agreementTime, isStamp;
		long createTime;
	}
}
