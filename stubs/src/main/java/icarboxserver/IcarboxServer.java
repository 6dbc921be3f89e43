// Stand-in: small replacement for the app's own server (hosts A, B, C) and the weather and music services it calls.
package icarboxserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Answers every path the app calls (see README): accounts, check codes, profiles, friend remarks, feedback,
 * avatars and crash reports are kept in memory; weather, songs and the update package come from the data
 * directory (stubs/server-data). The request line is read by hand because the app sends raw JSON and spaces.
 * Start: {@code java icarboxserver.IcarboxServer [port] [dataDir]}; in a test: {@code new IcarboxServer(0, dir).start()}.
 */
public class IcarboxServer {

	static class Account {
		String userPhoneNum, password, userName, userEmail = "", sex = "01", headImg = "", appType = "", isValidated = "";
	}

	static class Reply {
		final int status;
		final String type;
		final byte[] body;

		Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		static Reply json(JsonObject o) {
			return new Reply(200, "application/json;charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8));
		}

		static Reply xml(String s) {
			return new Reply(200, "text/xml;charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
		}
	}

	private static final Reply NOT_FOUND = new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));

	private final int requestedPort;
	private final File dataDir;
	private final SecureRandom random = new SecureRandom();
	private ServerSocket serverSocket;
	private ExecutorService workers;

	/**
	 * Accounts, check codes, remarks, feedback and avatars live only in memory, so all of them are
	 * lost when the process ends.
	 */
	private final Map<String, Account> accounts = new LinkedHashMap<>();
	private final Map<String, String> checkCodes = new HashMap<>();
	private final Map<String, Map<String, String>> remarks = new HashMap<>();
	private final List<JsonObject> leaveMessages = new ArrayList<>();
	private final Map<String, byte[]> avatars = new HashMap<>();
	/** Crash reports received, as the JSON text the app posted. */
	public final List<String> crashReports = new ArrayList<>();

	public IcarboxServer(int port, File dataDir) {
		this.requestedPort = port;
		this.dataDir = dataDir;
	}

	public static void main(String[] args) throws IOException, InterruptedException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File dir = new File(args.length > 1 ? args[1] : "stubs/server-data");
		IcarboxServer server = new IcarboxServer(port, dir);
		System.out.println("icarbox server on http://127.0.0.1:" + server.start() + " (run the app with -Dicarbox.server=that URL)");
		Thread.currentThread().join();
	}

	/** Starts listening on 127.0.0.1 and returns the port (a free one when 0 was asked). */
	public int start() throws IOException {
		// Only the loopback address is bound, so only programs on the same machine can reach this
		// server.
		serverSocket = new ServerSocket(requestedPort, 50, InetAddress.getLoopbackAddress());
		workers = Executors.newCachedThreadPool();
		Thread acceptor = new Thread(() -> {
			while (!serverSocket.isClosed()) {
				try {
					Socket socket = serverSocket.accept();
					workers.execute(() -> serve(socket));
				} catch (IOException e) {
					// closed by stop()
				}
			}
		}, "icarbox-server");
		acceptor.setDaemon(true);
		acceptor.start();
		return serverSocket.getLocalPort();
	}

	public void stop() throws IOException {
		serverSocket.close();
		workers.shutdownNow();
	}

	/** The base URL to put in the system property icarbox.server. */
	public String baseUrl() {
		return "http://127.0.0.1:" + serverSocket.getLocalPort();
	}

	/**
	 * Each connection carries one request and is closed after the reply with Connection: close, so
	 * unlike a full HTTP/1.1 server there is no keep-alive. The body is read only by
	 * Content-Length, so a chunked request body is not read.
	 */
	private void serve(Socket socket) {
		try (Socket s = socket) {
			InputStream in = new BufferedInputStream(s.getInputStream());
			String requestLine = readLine(in);
			if (requestLine == null || requestLine.indexOf(' ') < 0) {
				return;
			}
			Map<String, String> headers = new HashMap<>();
			for (String line = readLine(in); line != null && line.length() > 0; line = readLine(in)) {
				int colon = line.indexOf(':');
				if (colon > 0) {
					headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
				}
			}
			byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
			int end = requestLine.lastIndexOf(" HTTP/");
			String target = requestLine.substring(requestLine.indexOf(' ') + 1, end > 0 ? end : requestLine.length());
			int q = target.indexOf('?');
			String path = q < 0 ? target : target.substring(0, q);
			String rawQuery = q < 0 ? "" : target.substring(q + 1);
			// the Sina weather query carries the city GB2312-encoded, all others UTF-8
			Map<String, String> query = parseQuery(rawQuery, Charset.forName(path.equals("/xml.php") ? "GB2312" : "UTF-8"));
			String host = headers.getOrDefault("host", "127.0.0.1:" + serverSocket.getLocalPort());
			Reply reply;
			try {
				reply = route(path, query, body, host);
			} catch (RuntimeException e) {
				e.printStackTrace();
				reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			}
			OutputStream out = s.getOutputStream();
			// The 500 reply carries the reason text Error rather than the standard phrase Internal
			// Server Error.
			String head = "HTTP/1.1 " + reply.status + (reply.status == 200 ? " OK" : reply.status == 404 ? " Not Found" : " Error") + "\r\nContent-Type: "
					+ reply.type + "\r\nContent-Length: " + reply.body.length + "\r\nConnection: close\r\n\r\n";
			out.write(head.getBytes(StandardCharsets.ISO_8859_1));
			out.write(reply.body);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != -1 && b != '\n') {
			if (b != '\r') {
				line.write(b);
			}
		}
		return b == -1 && line.size() == 0 ? null : line.toString(StandardCharsets.UTF_8);
	}

	/** Splits at an '&' that starts a new name=; raw JSON values stay as sent, others are URL-decoded. */
	static Map<String, String> parseQuery(String query, Charset charset) {
		Map<String, String> map = new HashMap<>();
		for (String pair : query.split("&(?=[A-Za-z_]+=)")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(pair.substring(0, eq), decode(pair.substring(eq + 1), charset));
			}
		}
		return map;
	}

	static String decode(String value, Charset charset) {
		if (value.startsWith("{")) {
			return value;
		}
		try {
			return URLDecoder.decode(value, charset);
		} catch (Exception e) {
			return value;
		}
	}

	/** The app sends some texts re-read as ISO-8859-1; this turns them back into what was typed. */
	static String undoLatin1(String s) {
		return new String(s.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
	}

	Reply route(String path, Map<String, String> q, byte[] body, String host) {
		if (path.startsWith("/ral/ajax/")) {
			return Reply.json(ajax(path.substring("/ral/ajax/".length()), q, body, host));
		}
		if (path.equals("/ral/upload/execute_upload")) {
			return Reply.json(upload(q.get("userPhoneNum"), body));
		}
		if (path.equals("/ral/download")) {
			byte[] image;
			synchronized (this) {
				image = avatars.get(q.get("userPhoneNum"));
			}
			return image == null ? NOT_FOUND : new Reply(200, "image/jpeg", image);
		}
		if (path.equals("/slot/interface")) {
			return Reply.json(slot(JsonParser.parseString(q.get("command")).getAsJsonObject()));
		}
		if (path.startsWith("/data/cityinfo/") && path.endsWith(".html")) {
			return cityInfo(path.substring("/data/cityinfo/".length(), path.length() - ".html".length()));
		}
		if (path.startsWith("/img/")) {
			return weatherIcon(path.substring("/img/".length()));
		}
		if (path.equals("/xml.php")) {
			return sinaWeather(q.get("city"), q.get("day"));
		}
		if (path.equals("/x") && "12".equals(q.get("op"))) {
			return musicSearch(q.get("title"), host);
		}
		if (path.startsWith("/music/") || path.startsWith("/ral/apk/")) {
			return dataFile(path.substring(path.lastIndexOf('/') + 1));
		}
		return NOT_FOUND;
	}

	// ---- host A: /ral/ajax/...

	private static JsonObject ok() {
		JsonObject o = new JsonObject();
		o.addProperty("success", true);
		return o;
	}

	private static JsonObject fail(String message) {
		JsonObject o = new JsonObject();
		o.addProperty("success", false);
		o.addProperty("errorMsg", message);
		return o;
	}

	private static String text(JsonObject o, String name) {
		JsonElement e = o.get(name);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	private static JsonObject parse(String json) {
		return JsonParser.parseString(json).getAsJsonObject();
	}

	private synchronized JsonObject ajax(String action, Map<String, String> q, byte[] body, String host) {
		switch (action) {
		case "messageValidate_validateMsg": {
			JsonObject req = parse(q.get("userPhoneNum"));
			String phone = text(req, "userPhoneNum");
			boolean known = accounts.containsKey(phone);
			if ("1".equals(text(req, "flag")) && known) {
				return fail("该手机号码已经被注册");
			}
			if (!"1".equals(text(req, "flag")) && !known) {
				return fail("该手机号码未注册");
			}
			// No SMS goes out here: the six-digit code is put in the reply as checkNum and kept
			// for checkCodeOf.
			String code = String.format("%06d", random.nextInt(1000000));
			checkCodes.put(phone, code);
			JsonObject o = ok();
			o.addProperty("checkNum", code);
			return o;
		}
		case "register_registAccount": {
			JsonObject req = parse(q.get("user"));
			String phone = text(req, "userPhoneNum");
			if (checkCodes.remove(phone) == null) {
				return fail("请先获取验证码");
			}
			Account account = accounts.get(phone);
			if ("1".equals(text(req, "flag"))) {
				if (account != null) {
					return fail("该手机号码已经被注册");
				}
				account = new Account();
				account.userPhoneNum = phone;
				account.userName = phone;
				account.appType = text(req, "appType");
				account.isValidated = text(req, "is_Validated");
				accounts.put(phone, account);
			} else if (account == null) {
				return fail("该手机号码未注册");
			}
			account.password = text(req, "password");
			return ok();
		}
		case "login_userLogin": {
			JsonObject req = parse(q.get("user"));
			Account account = findAccount(text(req, "userPhoneNum"));
			if (account == null || !account.password.equals(text(req, "password"))) {
				return fail("用户名或密码错误");
			}
			JsonObject user = new JsonObject();
			user.addProperty("userPhoneNum", account.userPhoneNum);
			user.addProperty("password", account.password);
			user.addProperty("easemobPassword", account.password);
			user.addProperty("sex", account.sex);
			user.addProperty("headImg", account.headImg);
			user.addProperty("userEmail", account.userEmail);
			user.addProperty("userName", account.userName);
			JsonObject o = ok();
			o.add("user", user);
			return o;
		}
		case "userInfo_modifyUser": {
			JsonObject req = parse(q.get("user"));
			Account account = accounts.get(text(req, "userPhoneNum"));
			if (account == null) {
				return fail("该手机号码未注册");
			}
			if (text(req, "userName") != null) {
				account.userName = text(req, "userName");
			}
			if (text(req, "userEmail") != null) {
				account.userEmail = text(req, "userEmail");
			}
			if (text(req, "sex") != null) {
				account.sex = text(req, "sex");
			}
			return ok();
		}
		case "leaveMessage_addLevelMessage": {
			JsonObject req = parse(q.get("leaveMessage"));
			if (!accounts.containsKey(text(req, "userPhoneNum"))) {
				return fail("该手机号码未注册");
			}
			JsonObject message = new JsonObject();
			message.addProperty("messageId", String.valueOf(leaveMessages.size() + 1));
			message.addProperty("userPhoneNum", text(req, "userPhoneNum"));
			message.addProperty("messageContent", text(req, "messageContent"));
			message.add("reciverDate", time(System.currentTimeMillis()));
			message.addProperty("isRecover", "10");
			message.addProperty("recoverContent", "");
			leaveMessages.add(message);
			return ok();
		}
		case "leaveMessage_leaveMessageOut": {
			JsonArray list = new JsonArray();
			for (JsonObject m : leaveMessages) {
				if (m.get("userPhoneNum").getAsString().equals(q.get("userPhoneNum"))) {
					list.add(m);
				}
			}
			JsonObject o = ok();
			if (list.size() > 0) {
				o.add("message", list);
			}
			return o;
		}
		case "login_getVersion":
			return version(q.get("appVersion"));
		case "userInfo_chat": {
			Map<String, String> own = remarks.getOrDefault(q.get("user"), new HashMap<>());
			JsonArray users = new JsonArray();
			for (String phone : q.getOrDefault("userPhoneNum", "").split("@")) {
				Account account = accounts.get(phone);
				if (account != null) {
					JsonObject u = new JsonObject();
					u.addProperty("userPhoneNum", account.userPhoneNum);
					u.addProperty("userName", account.userName);
					u.addProperty("sex", Integer.parseInt(account.sex));
					u.addProperty("remark", own.getOrDefault(phone, ""));
					users.add(u);
				}
			}
			JsonObject o = ok();
			o.add("users", users);
			return o;
		}
		case "userInfo_findNum": {
			String keyword = undoLatin1(q.getOrDefault("userName", ""));
			JsonArray found = new JsonArray();
			for (Account account : accounts.values()) {
				if (keyword.length() > 0 && (account.userPhoneNum.equals(keyword) || account.userName.contains(keyword))) {
					JsonObject u = new JsonObject();
					u.addProperty("userPhoneNum", account.userPhoneNum);
					u.addProperty("userName", account.userName);
					u.addProperty("sex", account.sex);
					found.add(u);
				}
			}
			if (found.size() == 0) {
				return fail("没有找到该用户");
			}
			JsonObject o = ok();
			o.add("userPhoneNum", found);
			return o;
		}
		case "userInfo_remarkFriend":
		case "userInfo_changeRemark": {
			JsonObject req = parse(q.get("friend"));
			if (!accounts.containsKey(text(req, "friendsId"))) {
				return fail("该手机号码未注册");
			}
			remarks.computeIfAbsent(text(req, "userPhoneNum"), k -> new HashMap<>())
					.put(text(req, "friendsId"), undoLatin1(text(req, "remark")));
			return ok();
		}
		case "userInfo_deleteFriendRemark": {
			JsonObject req = parse(q.get("friend"));
			remarks.getOrDefault(text(req, "userPhoneNum"), new HashMap<>()).remove(text(req, "friendsId"));
			return ok();
		}
		case "appExceptionCatcher_exceptionCatcher": {
			String form = new String(body, StandardCharsets.UTF_8);
			crashReports.add(parseQuery(form.startsWith("exception=") ? form : "exception=", StandardCharsets.UTF_8).get("exception"));
			System.err.println("crash report: " + crashReports.get(crashReports.size() - 1));
			return ok();
		}
		case "apkDownload_getDownloadFile": {
			JsonObject o = new JsonObject();
			// The download link points back at this server through the request's Host header, so
			// the package comes from the data directory.
			o.addProperty("url", "http://" + host + "/ral/apk/" + readVersion().getProperty("file"));
			return o;
		}
		default:
			return fail("unknown action " + action);
		}
	}

	private Account findAccount(String name) {
		if (name == null) {
			return null;
		}
		for (Account account : accounts.values()) {
			if (name.equals(account.userPhoneNum) || name.equalsIgnoreCase(account.userEmail)) {
				return account;
			}
		}
		return null;
	}

	private static JsonObject time(long millis) {
		JsonObject t = new JsonObject();
		t.addProperty("time", millis);
		return t;
	}

	private Properties readVersion() {
		Properties p = new Properties();
		try (InputStream in = Files.newInputStream(new File(dataDir, "version.properties").toPath())) {
			p.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return p;
	}

	/** Offers the published version when it is newer than the one the app runs. */
	private JsonObject version(String appVersion) {
		Properties p = readVersion();
		String published = p.getProperty("version");
		if (compareVersions(published, appVersion == null ? "" : appVersion) <= 0) {
			return fail("已是最新版本");
		}
		JsonObject v = new JsonObject();
		v.addProperty("version", published);
		v.addProperty("updateContent", p.getProperty("updateContent"));
		v.addProperty("dataLength", String.valueOf(new File(dataDir, p.getProperty("file")).length()));
		v.add("updateTime", time(new File(dataDir, p.getProperty("file")).lastModified()));
		JsonObject o = ok();
		o.add("version", v);
		return o;
	}

	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = number(i < x.length ? x[i] : "0") - number(i < y.length ? y[i] : "0");
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static int number(String s) {
		String digits = s.replaceAll("\\D", "");
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}

	/** Keeps the JPEG part of the multipart body as the user's avatar. */
	private synchronized JsonObject upload(String phone, byte[] body) {
		Account account = accounts.get(phone);
		if (account == null) {
			return fail("该手机号码未注册");
		}
		String text = new String(body, StandardCharsets.ISO_8859_1);
		int start = text.indexOf("\r\n\r\n");
		int end = text.lastIndexOf("\r\n\r\n--");
		if (start < 0 || end < start) {
			return fail("没有图片");
		}
		avatars.put(phone, java.util.Arrays.copyOfRange(body, start + 4, end));
		account.headImg = "/ral/download?userPhoneNum=" + phone;
		return ok();
	}

	// ---- host B: /slot/interface?command={"action":"userabt","method":M,"params":[{...}]}

	private synchronized JsonObject slot(JsonObject command) {
		JsonObject p = new JsonObject();
		if (command.has("params")) {
			for (Map.Entry<String, JsonElement> e : command.getAsJsonArray("params").get(0).getAsJsonObject().entrySet()) {
				p.addProperty(e.getKey(), decode(e.getValue().getAsString(), StandardCharsets.UTF_8));
			}
		}
		String method = text(command, "method");
		String name = text(p, "name");
		Account account = accounts.get(name);
		String result;
		switch (method == null ? "" : method) {
		case "login":
			result = account == null ? "105" : account.password.equals(text(p, "pwd")) ? "100" : "106";
			break;
		case "regist4phone":
		case "regist4email":
			if (account != null) {
				result = "104";
				break;
			}
			account = new Account();
			account.userPhoneNum = name;
			account.userName = name;
			account.password = text(p, "pwd");
			if (method.equals("regist4email")) {
				account.userEmail = name;
			}
			accounts.put(name, account);
			// Here too no message is sent; the four-digit code only waits in checkCodes for
			// check4phone or checkCodeOf.
			checkCodes.put(name, String.format("%04d", random.nextInt(10000)));
			result = "100";
			break;
		case "resendverify":
			result = account == null ? "105" : "100";
			if (account != null) {
				checkCodes.put(name, String.format("%04d", random.nextInt(10000)));
			}
			break;
		case "check4phone":
			result = account == null ? "105" : text(p, "code") != null && text(p, "code").equals(checkCodes.get(name)) ? "100" : "102";
			if (result.equals("100")) {
				checkCodes.remove(name);
			}
			break;
		case "backpwd":
			result = accounts.containsKey(text(p, "uname")) ? "100" : "105";
			break;
		case "upumess":
			if (account == null) {
				result = "105";
				break;
			}
			account.userName = text(p, "nick") != null && !text(p, "nick").isEmpty() ? text(p, "nick") : account.userName;
			account.sex = "女".equals(text(p, "sex")) || "02".equals(text(p, "sex")) ? "02" : "01";
			result = "100";
			break;
		default:
			result = "101";
		}
		JsonObject o = new JsonObject();
		o.addProperty("result", result);
		o.add("params", new JsonObject());
		return o;
	}

	/** The check code last issued for a phone (the SMS a user would read), or null. */
	public synchronized String checkCodeOf(String phone) {
		return checkCodes.get(phone);
	}

	// ---- weather and music, from the data directory

	private List<String[]> table(String file) {
		List<String[]> rows = new ArrayList<>();
		try {
			for (String line : Files.readAllLines(new File(dataDir, file).toPath(), StandardCharsets.UTF_8)) {
				if (!line.isBlank() && !line.startsWith("#")) {
					rows.add(line.split("\\|", -1));
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return rows;
	}

	/** cityinfo.txt: cityid|city|temp1|temp2|weather|img1|img2|ptime */
	private Reply cityInfo(String cityId) {
		for (String[] r : table("cityinfo.txt")) {
			if (r[0].equals(cityId)) {
				JsonObject info = new JsonObject();
				String[] names = { "cityid", "city", "temp1", "temp2", "weather", "img1", "img2", "ptime" };
				for (int i = 0; i < names.length; i++) {
					info.addProperty(names[i], r[i]);
				}
				JsonObject o = new JsonObject();
				o.add("weatherinfo", info);
				return Reply.json(o);
			}
		}
		return NOT_FOUND;
	}

	/** d<n>.gif / n<n>.gif: a small solid icon, light for day and dark for night. */
	private Reply weatherIcon(String name) {
		if (!name.matches("[dn]\\d{1,2}\\.gif")) {
			return NOT_FOUND;
		}
		// A 20-by-20 square of one colour stands in for each weather picture; the number in the
		// name changes nothing.
		BufferedImage image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = image.getGraphics();
		g.setColor(name.startsWith("d") ? new Color(0xF5B800) : new Color(0x1A2A6C));
		g.fillRect(0, 0, 20, 20);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "gif", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return new Reply(200, "image/gif", out.toByteArray());
	}

	/** sina.txt: city|day|status1|status2|temperature1|temperature2; the city comes GB2312-encoded. */
	private Reply sinaWeather(String city, String day) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Profiles>");
		if (city != null) {
			for (String[] r : table("sina.txt")) {
				if (r[0].equals(city) && r[1].equals(day)) {
					xml.append("<Weather><city>").append(r[0]).append("</city><status1>").append(r[2])
							.append("</status1><status2>").append(r[3]).append("</status2><temperature1>").append(r[4])
							.append("</temperature1><temperature2>").append(r[5]).append("</temperature2></Weather>");
				}
			}
		}
		return Reply.xml(xml.append("</Profiles>").toString());
	}

	/** music.txt: song|artist|file; title is song$$artist$$$$. */
	private Reply musicSearch(String title, String host) {
		String[] parts = (title == null ? "" : title).split("\\$\\$");
		for (String[] r : table("music.txt")) {
			if (parts.length >= 2 && r[0].equals(parts[0]) && r[1].equals(parts[1])) {
				String token = Integer.toHexString(random.nextInt());
				// The link points back at this server through the request's Host header, so the
				// song file is served from the data directory by dataFile.
				String link = "<encode><![CDATA[http://" + host + "/music/" + r[2] + "]]></encode><decode><![CDATA[" + r[2]
						+ "?xcode=" + token + "&mid=0]]></decode>";
				return Reply.xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><result><count>1</count><url>" + link
						+ "</url><durl>" + link + "</durl></result>");
			}
		}
		return Reply.xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><result><count>0</count></result>");
	}

	private Reply dataFile(String name) {
		File file = new File(dataDir, name);
		if (name.contains("..") || name.contains("/") || !file.isFile()) {
			return NOT_FOUND;
		}
		try {
			return new Reply(200, "application/octet-stream", Files.readAllBytes(file.toPath()));
		} catch (IOException e) {
			return NOT_FOUND;
		}
	}
}
