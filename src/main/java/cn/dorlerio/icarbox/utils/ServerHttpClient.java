/*
 * Static helpers that call the server's HTTP endpoints and return each response body as a UTF-8
 * string. Most request methods append their argument to a base URL from
 * IcarboxConstants.serverUrl, open an HttpURLConnection, set timeouts, treat any status other than
 * 200 as HttpStatusException, and drain the body through readStream. All of them block on network
 * I/O, and execute offers a shared thread pool to run them on. The chat, remark and user-number
 * methods send POST requests whose body is the URL string itself; the rest use GET with everything
 * in the query.
 */
package cn.dorlerio.icarbox.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

import cn.dorlerio.icarbox.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerHttpClient {

	/**
	 * A cached pool creates threads as tasks arrive and reuses idle ones, so tasks passed to
	 * execute never wait in a queue behind each other.
	 */
	private static ExecutorService executor = Executors.newCachedThreadPool();

	static {
		// Runs once when the class is initialized, before any request here opens a connection; the
		// property is process-wide, so HttpURLConnection stops reusing sockets for every later
		// request in the app.
		System.setProperty("http.keepAlive", "false");
	}

	/**
	 * The request methods below block until the whole response is read, and Android forbids
	 * network I/O on the main thread, so this hands a task to the shared pool instead.
	 */
	public static void execute(Runnable runnable) {
		executor.execute(runnable);
	}

	/**
	 * Returns true at the first network reporting CONNECTED; when the array is null or none is
	 * connected it shows the no-network toast and returns false, so the user is already told.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] info = cm.getAllNetworkInfo();
		if (info != null) {
			for (int i = 0; i < info.length; i++) {
				if (info[i].getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}
		UiHelper.showToast(context, R.string.no_avaiable_net);
		return false;
	}
	// 从流中获取文本
		public final static byte[] readStream(InputStream in) throws IOException {
			// Copies the stream in 1024-byte chunks until read returns -1 at end of stream (a
			// 0-byte read also stops it); the stream is left open for the caller to close.
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = 0;
			try {
				while ((len = in.read(buffer)) > 0) {
					bos.write(buffer, 0, len);
				}
				return bos.toByteArray();
			} catch (Exception e) {
				// The failure is printed and rethrown unchanged, so callers still receive the
				// original IOException.
				e.printStackTrace();
				throw e;
			}
		}
		
		
		
		public final static String sendChatMessage(String senderId, String json)
				throws HttpStatusException, IOException {
			// senderId and json are appended without URL encoding, so the caller must pass
			// already-escaped text; queryChat uses the same path without the user parameter.
			final String link = cn.dorlerio.icarbox.IcarboxConstants.serverUrl("http://203.0.113.2:8080/ral/ajax/userInfo_chat?userPhoneNum=") +senderId+"&user="+ json;
			
			Log.e("发送的Json字符串",link.toString());
			
			// getBytes uses the platform default charset; Content-Length is taken from this same
			// array, so the header matches the bytes written.
			byte[] data = link.toString().getBytes();
			
			URL url = new URL(link);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			// 10-second connect and 60-second read timeouts; exceeding either raises
			// SocketTimeoutException, which is an IOException.
			connection.setConnectTimeout(1000 * 10);
			connection.setReadTimeout(1000 * 60);
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			connection.setRequestProperty("Content-Length",
					String.valueOf(data.length));
			// setDoOutput(true) must come before getOutputStream, which opens the connection; the
			// body written is the URL text itself.
			connection.setDoOutput(true);
		    connection.setRequestMethod("POST");
			OutputStream outStream = connection.getOutputStream();;
			// Here the output stream, the input stream and the connection are each released in
			// finally blocks, so they are released even when write, the status check or the read
			// throws.
			try {
				outStream.write(data);
			} finally {
				outStream.close();
			}
			byte[] buffer;
			try {
				// getResponseCode completes the request and reads the status; anything but exactly
				// 200, including other 2xx codes such as 204, throws, while the outer finally
				// still disconnects.
				int responseCode = connection.getResponseCode();
				if (responseCode != 200) {
					throw new HttpStatusException();
				}
				InputStream inStream = connection.getInputStream();
				try {
					buffer = readStream(inStream);
				} finally {
					inStream.close();
				}
			} finally {
				connection.disconnect();
			}
			// buffer is always assigned here, because every path that skips readStream has already
			// thrown.
			String result = new String(buffer, "UTF-8");
			Log.e("接收的Json字符串",result);
			return result;
		}
		
		/**
		 * Same endpoint, POST setup and timeouts as sendChatMessage, but only the sender's phone
		 * number is sent.
		 */
		public final static String queryChat(String senderId) throws HttpStatusException,
		IOException  {
			
			final String link = cn.dorlerio.icarbox.IcarboxConstants.serverUrl("http://203.0.113.2:8080/ral/ajax/userInfo_chat?userPhoneNum=")+senderId;
			Log.e("发送的Json字符串",link.toString());

			byte[] data = link.toString().getBytes();
			
			URL url = new URL(link);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setConnectTimeout(1000 * 10);
			connection.setReadTimeout(1000 * 60);
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			connection.setRequestProperty("Content-Length",
					String.valueOf(data.length));
			connection.setDoOutput(true);
		    connection.setRequestMethod("POST");
			OutputStream outStream = connection.getOutputStream();;
			outStream.write(data);
			int responseCode = connection.getResponseCode();
			if (responseCode != 200) {
				throw new HttpStatusException();
			}
			byte[] buffer = readStream(connection.getInputStream());
			String result = new String(buffer, "UTF-8");
			Log.e("接收的Json字符串",result);
			return result;
			
		}
		
		public final static String setFriendRemark(String userPhoneNum,String friendsId,String remark,boolean update) throws HttpStatusException, IOException,
		JSONException {
			// remark is reinterpreted as ISO-8859-1: each byte of its default-charset encoding
			// becomes one char, so byte 0xE4 becomes U+00E4, which the UTF-8 URL encoding below
			// turns into %C3%A4. A null remark throws NullPointerException here.
			JSONObject obj = new JSONObject();
				obj.put("userPhoneNum", userPhoneNum);
				obj.put("friendsId", friendsId);
				
				obj.put("remark",new String(remark.getBytes(), "ISO-8859-1"));
				
			String link = "";
			
			// update true targets userInfo_remarkFriend and false targets userInfo_changeRemark;
			// in both cases the whole JSON text is URL-encoded as UTF-8 before it is appended.
			if(update){
				link = cn.dorlerio.icarbox.IcarboxConstants.serverUrl("http://203.0.113.2:8080/ral/ajax/userInfo_remarkFriend?friend=") + URLEncoder.encode(obj.toString(), "utf-8");
			}else{
				link = cn.dorlerio.icarbox.IcarboxConstants.serverUrl("http://203.0.113.2:8080/ral/ajax/userInfo_changeRemark?friend=") + URLEncoder.encode(obj.toString(), "utf-8");
			}
			
			Log.e("发送的Json字符串",link.toString());

			byte[] data = link.toString().getBytes();
			
			URL url = new URL(link);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setConnectTimeout(1000 * 10);
			connection.setReadTimeout(1000 * 60);
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			connection.setRequestProperty("Content-Length",
					String.valueOf(data.length));
			connection.setDoOutput(true);
		    connection.setRequestMethod("POST");
			OutputStream outStream = connection.getOutputStream();;
			outStream.write(data);
			int responseCode = connection.getResponseCode();
			if (responseCode != 200) {
				throw new HttpStatusException();
			}
			byte[] buffer = readStream(connection.getInputStream());
			String result = new String(buffer, "UTF-8");
			Log.e("接收的Json字符串",result);
			return result;
			
		}
		
		public final static String findUserNum(String userName) throws HttpStatusException, IOException,
		JSONException {
	
			String linkTemp = cn.dorlerio.icarbox.IcarboxConstants.serverUrl("http://203.0.113.2:8080/ral/ajax/userInfo_findNum?userName=")+userName;
			
			// userName is appended unencoded, then the whole link's default-charset bytes are
			// reread as ISO-8859-1, one char per byte, before the URL is built.
			String link = new String(linkTemp.getBytes(), "ISO-8859-1");
			
			Log.e("发送的Json字符串",link.toString());

			byte[] data = link.toString().getBytes();
			
			URL url = new URL(link);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			// Shorter 5-second timeouts, and unlike the other POST methods no Content-Type or
			// Content-Length header is set.
			connection.setConnectTimeout(1000 * 5);   
			connection.setReadTimeout(1000 * 5);
			connection.setDoOutput(true);
		    connection.setRequestMethod("POST");
			OutputStream outStream = connection.getOutputStream();;
			outStream.write(data);
			int responseCode = connection.getResponseCode();
			if (responseCode != 200) {
				throw new HttpStatusException();
			}
			byte[] buffer = readStream(connection.getInputStream());
			String result = new String(buffer, "UTF-8");
			
			// The body is parsed only for logging, so a 200 response that is not a JSON object
			// makes this method throw JSONException instead of returning.
			Log.e("接收的Json字符串",new JSONObject(result).toString());
				
			return result;
			
		}
		
		public final static String deleteFriendRemark(String userPhoneNum,String friendsId) throws HttpStatusException, IOException,
		JSONException {
			JSONObject obj = new JSONObject();
				obj.put("userPhoneNum", userPhoneNum);
				obj.put("friendsId", friendsId);
			// The JSON text is concatenated as-is, without the URL encoding setFriendRemark
			// applies, so its braces and quotes go into the URL unescaped.
			String link = cn.dorlerio.icarbox.IcarboxConstants.serverUrl("http://203.0.113.2:8080/ral/ajax/userInfo_deleteFriendRemark?friend=") + obj;
			
			Log.e("发送的Json字符串",link.toString());

			
			byte[] data = link.toString().getBytes();
			
			URL url = new URL(link);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setConnectTimeout(1000 * 10);
			connection.setReadTimeout(1000 * 60);
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			connection.setRequestProperty("Content-Length",
					String.valueOf(data.length));
			connection.setDoOutput(true);
		    connection.setRequestMethod("POST");
			OutputStream outStream = connection.getOutputStream();;
			outStream.write(data);
			int responseCode = connection.getResponseCode();
			if (responseCode != 200) {
				throw new HttpStatusException();
			}
			byte[] buffer = readStream(connection.getInputStream());
			String result = new String(buffer, "UTF-8");
			Log.e("接收的Json字符串",result);
			return result;
			
		}
	
		public final static String registerAccount(String link)
				throws HttpStatusException, IOException {
			// link is appended unencoded; any escaping of the user value is left to the caller.
			final String url_ = cn.dorlerio.icarbox.IcarboxConstants.serverUrl("http://203.0.113.2:8080/ral/ajax/register_registAccount?user=") + link;
			URL url = new URL(url_);
			// getPath excludes the query string, so these lines log only the endpoint path, not
			// the submitted data.
			Log.e("----LOOK----", url.getPath());
			Log.e("----LOOKismima----", url.getPath());
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			// 50-second connect and read timeouts, longer than those of the other endpoints.
			connection.setConnectTimeout(1000 * 50);
			connection.setReadTimeout(1000 * 50);
			connection.setRequestMethod("GET");
			int responseCode = connection.getResponseCode();
			if (responseCode != 200) {
				throw new HttpStatusException();
			}
			byte[] buffer = readStream(connection.getInputStream());
			String result = new String(buffer, "UTF-8");
			Log.e("----LOOK----", result);
			return result;
		}
		
		public final static String addLeaveMessage(String message)
				throws HttpStatusException, IOException {
			// message is appended unescaped as the leaveMessage value; the request is a GET with
			// the same 50-second timeouts as registerAccount.
			final String url_ = cn.dorlerio.icarbox.IcarboxConstants.serverUrl("http://203.0.113.2:8080/ral/ajax/leaveMessage_addLevelMessage?leaveMessage=") + message;
			
			URL url = new URL(url_);
			Log.e("----LOOK----", url.toString());
			Log.e("----LOOKismima----", url_.toString());
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setConnectTimeout(1000 * 50);
			connection.setReadTimeout(1000 * 50);
			connection.setRequestMethod("GET");
			int responseCode = connection.getResponseCode();
			if (responseCode != 200) {
				throw new HttpStatusException();
			}
			byte[] buffer = readStream(connection.getInputStream());
			String result = new String(buffer, "UTF-8");
			Log.e("----LOOK----", result);
			return result;
		}
		
		public final static String getLeaveMessages(String userPhoneNum)
				throws HttpStatusException, IOException {
			// The phone number is appended unescaped, and the raw response body is returned to the
			// caller to parse.
			final String url_ = cn.dorlerio.icarbox.IcarboxConstants.serverUrl("http://203.0.113.2:8080/ral/ajax/leaveMessage_leaveMessageOut?userPhoneNum=") + userPhoneNum;
			
			URL url = new URL(url_);
			Log.e("----LOOK----", url.toString());
			Log.e("----LOOKismima----", url_.toString());
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setConnectTimeout(1000 * 50);
			connection.setReadTimeout(1000 * 50);
			connection.setRequestMethod("GET");
			int responseCode = connection.getResponseCode();
			if (responseCode != 200) {
				throw new HttpStatusException();
			}
			byte[] buffer = readStream(connection.getInputStream());
			String result = new String(buffer, "UTF-8");
			Log.e("----LOOK----", result);
			return result;
		}
		
		public final static String userLogin(String link)
				throws HttpStatusException, IOException {
				Log.e("testLOGIN", "LOGIN");
				URL url = new URL(
						cn.dorlerio.icarbox.IcarboxConstants.serverUrl("http://203.0.113.2:8080/ral/ajax/login_userLogin?user=") + link);
				Log.e("----testLOOKtest----",
						"http://203.0.113.234:8800/slot/interface?userPhoneNum=");
				Log.e("----LOOK----", url.getPath());
				HttpURLConnection connection = (HttpURLConnection) url
						.openConnection();
				connection.setConnectTimeout(1000 * 10);
				connection.setReadTimeout(1000 * 60);
				connection.setRequestMethod("GET");
				Log.e("Error", "sadfsadf");
				int responseCode = connection.getResponseCode();
				if (responseCode != 200) {
					throw new HttpStatusException();
				}
				byte[] buffer = readStream(connection.getInputStream());
				String result = new String(buffer, "UTF-8");
				Log.e("----LOOK----", result);
				return result;
			}
		
		public final static String validateMessage(String link)
				throws HttpStatusException, IOException {
			Log.e("test",
					"run3"
							+ link);
			URL url = new URL(
					cn.dorlerio.icarbox.IcarboxConstants.serverUrl("http://203.0.113.2:8080/ral/ajax/messageValidate_validateMsg?userPhoneNum=")
							+ link);
			Log.e("----testLOOKtest----",
					"http://203.0.113.234:8800/slot/interface?userPhoneNum="
							+ link);
			// The decoded text is used only for logging; the request itself goes to url with its
			// text unchanged.
			String temp = URLDecoder.decode(url.toString(), "UTF-8");
			Log.e("----LOOK----", temp);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setConnectTimeout(1000 * 10);
			connection.setReadTimeout(1000 * 60);
			connection.setRequestMethod("GET");
			Log.e("Error", "sadfsadf");
			int responseCode = connection.getResponseCode();
			if (responseCode != 200) {
				throw new HttpStatusException();
			}
			byte[] buffer = readStream(connection.getInputStream());
			String result = new String(buffer, "UTF-8");
			Log.e("----LOOK----", result);
			return result;
		}
		
		public final static String modifyUser(String link)
				throws HttpStatusException, IOException {
			Log.e("test",
					"run3"
							+ link);
			// Same GET pattern and timeouts as validateMessage, with link sent as the user value
			// of the modifyUser endpoint.
			URL url = new URL(
					cn.dorlerio.icarbox.IcarboxConstants.serverUrl("http://203.0.113.2:8080/ral/ajax/userInfo_modifyUser?user=")
							+ link);
			Log.e("----testLOOKtest----",
					"http://203.0.113.2:8080/ral/ajax/userInfo_modifyUser?user="
							+ link);
			String temp = URLDecoder.decode(url.toString(), "UTF-8");
			Log.e("----LOOK----", temp);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setConnectTimeout(1000 * 10);
			connection.setReadTimeout(1000 * 60);
			connection.setRequestMethod("GET");
			Log.e("Error", "sadfsadf");
			int responseCode = connection.getResponseCode();
			if (responseCode != 200) {
				throw new HttpStatusException();
			}
			byte[] buffer = readStream(connection.getInputStream());
			String result = new String(buffer, "UTF-8");
			Log.e("----LOOK----", result);
			return result;
		}
		
		public final static String getVersion(String link)
				throws HttpStatusException, IOException {
			Log.e("test",
					"run3"
							+ link);
			// link is sent as the appVersion query value; the response body is returned undecoded
			// beyond UTF-8.
			URL url = new URL(
					cn.dorlerio.icarbox.IcarboxConstants.serverUrl("http://203.0.113.2:8080/ral/ajax/login_getVersion?appVersion=")
							+ link);
			Log.e("----testLOOKtest----",
					"http://203.0.113.234:8800/slot/interface?version="
							+ link);
			String temp = URLDecoder.decode(url.toString(), "UTF-8");
			Log.e("----LOOK----", temp);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setConnectTimeout(1000 * 10);
			connection.setReadTimeout(1000 * 60);
			connection.setRequestMethod("GET");
			Log.e("Error", "sadfsadf");
			int responseCode = connection.getResponseCode();
			if (responseCode != 200) {
				throw new HttpStatusException();
			}
			byte[] buffer = readStream(connection.getInputStream());
			String result = new String(buffer, "UTF-8");
			Log.e("----LOOK----", result);
			return result;
		}
		
		public final static String requestCommand(ApiRequest request)
				throws HttpStatusException, IOException {
			// request.toString() gives the JSON text with param values URL-encoded but JSON
			// punctuation raw; action a, method b and param k set to "x y" yield text such as
			// {"action":"a","method":"b","params":[{"k":"x+y"}]}.
			URL url = new URL(
					cn.dorlerio.icarbox.IcarboxConstants.serverUrl("http://203.0.113.234:8800/slot/interface?command=")
							+ request.toString());
			Log.e("----LOOK----", url.getPath());
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			// 15-second connect and read timeouts.
			connection.setConnectTimeout(1000 * 15);
			connection.setReadTimeout(1000 * 15);
			connection.setRequestMethod("GET");
			int responseCode = connection.getResponseCode();
			if (responseCode != 200) {
				throw new HttpStatusException();
			}
			byte[] buffer = readStream(connection.getInputStream());
			String result = new String(buffer, "UTF-8");
			Log.e("----LOOK----", result);
			return result;
		}

	
		
	public final static String fetchUrl(String link)
			throws HttpStatusException, IOException {
		// Takes a complete URL rather than a query value, bypasses serverUrl, and applies 5-second
		// timeouts.
		URL url = new URL(link);
		Log.e("----LOOK----", url.toString());
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setConnectTimeout(1000 * 5);
		connection.setReadTimeout(1000 * 5);
		connection.setRequestMethod("GET");
		int responseCode = connection.getResponseCode();
		if (responseCode != 200) {
			throw new HttpStatusException();
		}
		byte[] buffer = readStream(connection.getInputStream());
		String result = new String(buffer, "UTF-8");
		Log.e("----LOOK----", result);
		return result;
	}

	/**
	 * Computed once at class initialization from the external storage root; the leading dot hides
	 * the directory in Unix-style listings, and nothing in this class creates it.
	 */
	public static final String imageCacheDir = Environment
			.getExternalStorageDirectory() + "/.freight_driver_imageCache";
	
}
