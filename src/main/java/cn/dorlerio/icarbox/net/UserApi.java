/*
 * Wraps the app's user, contact, version and leave-message server calls. Each public method builds
 * a request, sends it through one ServerHttpClient method and parses the JSON reply into a plain
 * result: a string, a boolean, a list or a small value object. A request is either a JSON string,
 * Gson JSON that is then URL-encoded, or an ApiRequest command. Most failures, including null or
 * malformed replies, are caught and printed, and the method then returns null, false, "" or an
 * empty holder. Every call overwrites the shared response and success fields. loginByPhone also
 * copies the returned profile into the UserSession singleton and into theApp's preferences, and
 * other methods later read the username back from that session.
 */
package cn.dorlerio.icarbox.net;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import cn.dorlerio.icarbox.LoginActivity;
import cn.dorlerio.icarbox.comm.LeaveMessage;
import cn.dorlerio.icarbox.comm.LeaveMessageBox;
import cn.dorlerio.icarbox.comm.MessageInfo;
import cn.dorlerio.icarbox.comm.User;
import cn.dorlerio.icarbox.emchat.domain.PhoneContact;
import cn.dorlerio.icarbox.helper.UserSession;
import cn.dorlerio.icarbox.theApp;
import cn.dorlerio.icarbox.utils.ApiRequest;
import cn.dorlerio.icarbox.utils.ServerHttpClient;
import cn.dorlerio.icarbox.utils.UiHelper;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance is tied to one Activity, which serves as the context for toasts and for
 * UserSession.getInstance(context) during login.
 */
public class UserApi extends BaseApi {
    /**
     * Filled by loginByPhone with the sex label, email, nickname and phone number, alongside the
     * same values written to the session.
     */
    User user = new User();
    /**
     * Holds the parsed "success" flag of the most recent call that reached that key; calls that
     * fail earlier leave the previous value in place.
     */
    boolean success = false;
    /**
     * Raw reply text of the most recent request; each method resets or overwrites it, so it only
     * reflects the last call on this instance.
     */
    String response = "";
    LoginActivity loginActivity;
    protected final Activity context;
    private Activity activity;


    /**
     * Both context and activity point at the same Activity, so toasts shown through either field
     * use the same window.
     */
    public UserApi(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    /**
     * Reassigned from UserSession.getInstance() right before each use, so no value carries over
     * between calls.
     */
    private UserSession accountManager;

    /**
     * Returns null when the HTTP call yields null or throws. Otherwise it returns a box, which can
     * be empty with unread left at its default when the reply has no "success" key or fails to
     * parse.
     */
    public LeaveMessageBox loadLeaveMessages() {
        LeaveMessageBox leaveMessageBox = null;
        leaveMessageBox = new LeaveMessageBox();
        List<LeaveMessage> leaveMessageList = new ArrayList<>();
        response = null;
        try {
            accountManager = UserSession.getInstance();
            String username = accountManager.getUsername();
            // The username is URL-encoded before it goes into the request. A null username makes
            // encode throw, and the outer catch then returns the still-empty box.
            username = URLEncoder.encode(username, "utf-8");
            Log.e("username", username);
            try {
                response = ServerHttpClient.getLeaveMessages(username);
                // A null reply returns null rather than an empty box, so callers can tell "no
                // answer" apart from "no messages".
                if (response == null)
                    return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // Malformed JSON throws here and ends in the outer catch, which returns a box holding
            // no messages.
            JSONObject json = new JSONObject(response);
            if (json.has("success")) {
                success = json.getBoolean("success");
                if (success) {
                    if (json.has("message")) {
                        JSONArray info_list = json.getJSONArray("message");
                        for (int i = 0; i < info_list.length(); i++) {
                            JSONObject jaObj = info_list.getJSONObject(i);
                            LeaveMessage leaveMessage = new LeaveMessage();
                            // isRecover defaults to "", so the equals check never sees null. Only
                            // the exact value "11" reads a recovery date; "10", for example,
                            // forces recoverDate to null.
                            String isRecover = "";
                            if (jaObj.has("isRecover")) {
                                isRecover = jaObj.getString("isRecover");
                            }
                            if (isRecover.equals("11")) {
                                if (jaObj.has("recoverDate")) {

                                    // The date comes as an object whose "time" field is epoch
                                    // milliseconds; {"time":0}, for example, becomes the epoch
                                    // start. If recoverDate is not an object this throws, and
                                    // since setMessages runs only after the loop, every message
                                    // parsed so far is dropped.
                                    JSONObject jsdate = jaObj.getJSONObject("recoverDate");
                                    Log.e("time", String.valueOf(jsdate));
                                    if (jsdate.has("time")) {
                                        long datetime = jsdate.getLong("time");
                                        leaveMessage.setRecoverDate(new Date(datetime));
                                    }
                                }
                            } else {
                                leaveMessage.setRecoverDate(null);
                            }
                            // A missing reply text becomes "" so callers need no null check, while
                            // a missing messageContent is simply left unset.
                            if (jaObj.has("recoverContent")) {
                                leaveMessage.setRecoverContent(jaObj.getString("recoverContent"));
                            } else {
                                leaveMessage.setRecoverContent("");
                            }
                            if (jaObj.has("messageContent")) {
                                leaveMessage.setMessageContent(jaObj.getString("messageContent"));
                            }
                            // The receive date uses the same object-with-"time" shape as the
                            // recovery date and is skipped when either key is absent.
                            if (jaObj.has("reciverDate")) {
                                JSONObject jsdate = jaObj.getJSONObject("reciverDate");
                                Log.e("time", String.valueOf(jsdate));
                                if (jsdate.has("time")) {
                                    long datetime = jsdate.getLong("time");
                                    leaveMessage.setReciverDate(new Date(datetime));
                                }
                            }
                            if (jaObj.has("messageId")) {
                                leaveMessage.setMessageId(jaObj.getString("messageId"));
                            }
                            leaveMessageList.add(leaveMessage);
                        }
                        // The list is attached only after every array element has parsed.
                        leaveMessageBox.setMessages(leaveMessageList);
                        // Unread becomes true whenever the "message" key exists, even if the array
                        // is empty.
                        leaveMessageBox.setUnread(true);
                    } else {
                        leaveMessageBox.setUnread(false);
                    }
                    Log.e("User111111", "222");
                } else {
                    // For a failed reply, unread is set to false only when an errorMsg is present;
                    // otherwise the box keeps its default.
                    if (json.has("errorMsg")) {
                        leaveMessageBox.setUnread(false);
                    }
                }
                Log.e("User2222222", "33333");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return leaveMessageBox;
    }


    /**
     * Reports status through the note field: "false" to start, "true" once the reply says success,
     * and "error" if parsing fails after the request. The result is null when no reply arrives.
     * The version, updateContent, dataLength and updateTime values land in the sender, receiver,
     * content and sendTime fields.
     */
    public MessageInfo checkVersion(String sys) {
        // 获取版本信息
        MessageInfo versionMsg = null;
        versionMsg = new MessageInfo();
        response = null;
        // Resetting success keeps a true value from an earlier call from surviving when this call
        // fails before reading the flag.
        success = false;
        versionMsg.setNote("false");
        try {
            response = ServerHttpClient.getVersion(sys);
            if (response == null)
                return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        try {
            JSONObject json = new JSONObject(response);
            Log.e("UPVERSION", json.toString() + "1");
            try {
                // A reply without "success" makes getBoolean throw, and the inner catch marks the
                // note "error".
                success = json.getBoolean("success");
                if (success) {
                    // The note is set to "true" before the fields are read, so a later failure
                    // inside this block overwrites it with "error".
                    versionMsg.setNote("true");
                    JSONObject jsObj = json.getJSONObject("version");
                    if (jsObj.has("version")) {
                        // The (String) casts need string JSON values; a numeric dataLength such as
                        // 1024 arrives as a number, throws ClassCastException and turns the note
                        // into "error".
                        versionMsg.setSender((String) jsObj.get("version"));
                        Log.e("1", (String) jsObj.get("version"));
                    }
                    if (jsObj.has("updateContent")) {
                        versionMsg.setReceiver((String) jsObj.get("updateContent"));
                        Log.e("1", (String) jsObj.get("updateContent"));
                    }
                    if (jsObj.has("dataLength")) {
                        versionMsg.setContent((String) jsObj.get("dataLength"));
                        Log.e("1", (String) jsObj.get("dataLength"));
                    }
                    if (jsObj.has("updateTime")) {

                        // updateTime must be an object with a "time" key; if either is missing,
                        // the call throws and the note becomes "error".
                        JSONObject jsdate = jsObj.getJSONObject("updateTime");
                        long datetime = jsdate.getLong("time");
                        versionMsg.setSendTime(new Date(datetime));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                versionMsg.setNote("error");
            }
        } catch (Exception e) {
            e.printStackTrace();
            versionMsg.setNote("error");
        }
        return versionMsg;
    }


    /**
     * Sends phone, password and flag as one JSON string; appType and is_Validated are added only
     * when flag is "1". Returns "true" on success, the server's errorMsg on failure, and null when
     * there is no reply, no "success" key or an exception.
     */
    public String registerUser(User user) {
        // 注册
        String errorStr = null;
        response = null;
        Log.e("String2", user.getUserPhoneNum() + "2");
        try {
            JSONObject json = new JSONObject();
            json.put("userPhoneNum", user.getUserPhoneNum());
            json.put("password", user.getPassword());
            json.put("flag", user.getFlag());
            // A null flag throws here, the outer catch prints it, and the method returns null.
            if (user.getFlag().equals("1")) {
                json.put("appType", user.getAppType());
                json.put("is_Validated", user.getIs_Validated());
            }

            try {
                response = ServerHttpClient.registerAccount(json.toString());
                if (response == null)
                    return errorStr;
            } catch (Exception e) {
                // After an exception the method does not return; it goes on to parse whatever
                // response now holds.
                e.printStackTrace();
            }
            JSONObject jso = new JSONObject(response);
            if (jso.has("success")) {
                success = jso.getBoolean("success");
                if (success) {
                    errorStr = "true";
                } else {
                    if (jso.has("errorMsg")) {
                        errorStr = jso.getString("errorMsg");
                    }
                    // The toast shows errorStr, which is still null when the failed reply carries
                    // no errorMsg.
                    UiHelper.showToast(context, errorStr);
                }
                Log.e("User111111", errorStr + "222");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorStr;
    }

    /**
     * Builds a User holding only the arguments that are non-null; flag stays true only if all
     * three are null. Gson leaves null fields out by default, so modifyUserInfo("Tom", null, null)
     * sends just the name and the session's phone number. Returns a fixed success text, the
     * server's errorMsg, or null.
     */
    public String modifyUserInfo(String nick, String email, String sex) {
        // 修改资料
        String errorStr = null;
        response = null;
        try {
            boolean flag = true;
            Log.e("testname+flag", "run2" + nick + email + sex);
            accountManager = UserSession.getInstance();
            User user = new User();
            if (nick != null) {
                user.setUserName(nick);
                flag = false;
            }
            if (email != null) {
                user.setUserEmail(email);
                flag = false;
            }
            if (sex != null) {
                user.setSex(sex);
                flag = false;
            }
            // The phone number that identifies the account is attached only when at least one
            // field is being changed.
            if (!flag) {
                accountManager = UserSession.getInstance();
                user.setUserPhoneNum(accountManager.getUsername());
                Log.e("用户名", accountManager.getUsername());
            }

            Log.e("nick", user.getUserName() + "昵称");
            Log.e("email", user.getUserEmail() + "邮箱");
            Log.e("sex", user.getSex() + "性别");

            String user_json = new Gson().toJson(user);
            // The JSON is URL-encoded before sending, which fits a request that carries it as a
            // parameter value.
            user_json = URLEncoder.encode(user_json, "utf-8");
            Log.e("user_json", user_json.toString());
            try {
                response = ServerHttpClient.modifyUser(user_json.toString());
                // A null reply makes response.toString() throw here. The inner catch swallows it,
                // and the null check below returns null.
                Log.e("result", response.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (response == null)
                return errorStr;
            JSONObject jos = new JSONObject(response);
            try {
                // A reply lacking "success" throws, which leaves errorStr null.
                success = jos.getBoolean("success");
                if (!success) {
                    if (jos.has("errorMsg")) {
                        errorStr = jos.getString("errorMsg");
                    }
                } else {
                    errorStr = "成功";
                    Log.e("修改信息成功", "修改信息成功1");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorStr;
    }


    /**
     * Sends the "userabt"/"upumess" command. The arguments map to params as service→name,
     * call→nick, message→sex and state→total, with state as a decimal string. Returns the "result"
     * string, replaced by the integer params.sort when that is present.
     */
    public String submitUserAbout(String service, String call, String message, int state) {
        String retval = null;
        response = null;
        try {
            ApiRequest request = new ApiRequest("userabt", "upumess");
            request.addParam("name", service);
            request.addParam("nick", call);
            request.addParam("sex", message);
            request.addParam("total", Integer.toString(state));
            // Any failure, including a null or unparsable reply, ends in the outer catch, which
            // returns null.
            response = ServerHttpClient.requestCommand(request);
            JSONObject json = new JSONObject(response);
            if (json.has("result")) {
                retval = json.getString("result");
                // getJSONObject throws when "params" is missing, so a reply with "result" but no
                // "params" goes to the outer catch and returns null.
                JSONObject params = json.getJSONObject("params");
                if (params != null) {
                    try {
                        // For example, {"result":"ok","params":{"sort":3}} yields "3", and
                        // {"result":"ok","params":{}} falls back to "ok".
                        int sort = params.getInt("sort");
                        retval = Integer.toString(sort);
                    } catch (Exception e) {
                        retval = json.getString("result");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            retval = null;
        }
        return retval;
    }


    /**
     * Returns the matched chat users, or null when the reply is empty, fails, or has no "success"
     * key; each of those cases shows a toast. A null reply throws on equals and ends in the catch
     * with no toast.
     */
    public ArrayList<cn.dorlerio.icarbox.emchat.domain.User> searchChatUsers(String service, String message) {
        // 查找好友
        ArrayList<cn.dorlerio.icarbox.emchat.domain.User> allUserData = null;
        try {
            response = ServerHttpClient.sendChatMessage(service, message);
            if (response.equals("")) {
                Toast.makeText(activity, "服务器正在维护", Toast.LENGTH_LONG)
                        .show();
            } else {
                JSONObject json = new JSONObject(response);
                if (json.has("success")) {
                    success = json.getBoolean("success");
                    if (success) {
                        // The list is created before the loop, so if an entry lacks one of the
                        // four keys the catch returns the users parsed up to that point.
                        allUserData = new ArrayList<cn.dorlerio.icarbox.emchat.domain.User>();
                        JSONArray info_list = json.getJSONArray("users");
                        for (int i = 0; i < info_list.length(); i++) {
                            cn.dorlerio.icarbox.emchat.domain.User user = new cn.dorlerio.icarbox.emchat.domain.User();
                            user.setUsername(info_list.getJSONObject(i).getString("userPhoneNum"));
                            user.setNick(info_list.getJSONObject(i).getString("userName"));
                            // The user's sex field is read as an int and stored as the chat user's
                            // type.
                            user.setType(info_list.getJSONObject(i).getInt("sex"));
                            user.setRemark(info_list.getJSONObject(i).getString("remark"));
                            allUserData.add(user);
                        }
                    } else {
                        if (json.has("errorMsg")) {
                            Toast.makeText(
                                    activity,
                                    json.getString("errorMsg"),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    Toast.makeText(
                            activity, "异常",
                            Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allUserData;
    }

    /**
     * Passes theApp's chat username as the second argument of searchChatUsers and returns the
     * first match, or null when the search gives null or nothing.
     */
    public cn.dorlerio.icarbox.emchat.domain.User searchOneChatUser(String username) {
        // 查找一个好友：第一个查找结果
        ArrayList<cn.dorlerio.icarbox.emchat.domain.User> users = searchChatUsers(username, theApp.getChatUsername());
        return (users == null || users.isEmpty()) ? null : users.get(0);
    }

    /**
     * Sends the phone, nickname, chat password and visibility through setFriendRemark. Returns
     * true only when the reply says success; an errorMsg is just logged, and a null reply throws
     * on equals and yields false.
     */
    public boolean saveUserProfile(String phone, String nickName, String hxPassword, boolean isVisible) {
        boolean upsuccess = false;
        try {
            response = ServerHttpClient.setFriendRemark(phone, nickName, hxPassword, isVisible);
            if (!response.equals("")) {
                JSONObject json = new JSONObject(response);
                if (json.has("success")) {
                    success = json.getBoolean("success");
                    if (success) {
                        upsuccess = true;
                    } else {
                        if (json.has("errorMsg")) {
                            Log.e("errorMsg", json.getString("errorMsg"));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return upsuccess;
    }


    /**
     * Sends the phone string through queryChat unchanged and returns name/phone pairs. The result
     * is null for an empty or null reply, a missing "success" key, or a failure. An entry without
     * userName or userPhoneNum stops the loop, and the catch returns the contacts parsed so far.
     */
    public ArrayList<PhoneContact> fetchContacts(String phones) {
        ArrayList<PhoneContact> allContactData = null;
        try {
            response = ServerHttpClient.queryChat(phones);
            if (!response.equals("")) {
                JSONObject json = new JSONObject(response);
                if (json.has("success")) {
                    success = json.getBoolean("success");
                    if (success) {
                        allContactData = new ArrayList<PhoneContact>();
                        JSONArray info_list = json.getJSONArray("users");
                        for (int i = 0; i < info_list.length(); i++) {
                            PhoneContact contact = new PhoneContact();
                            contact.setName(info_list.getJSONObject(i).getString("userName"));
                            contact.setPhone(info_list.getJSONObject(i).getString("userPhoneNum"));
                            allContactData.add(contact);
                        }
                    } else {
                        if (json.has("errorMsg")) {
                            // This early return gives the same null as falling through to the end.
                            return allContactData;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allContactData;
    }


    /**
     * Calls deleteFriendRemark with its two arguments and returns true only when the reply's
     * "success" is true. Empty, null or failing replies give false.
     */
    public boolean resetPassword(String phone_number, String passNword) {
        // 删除好友备注（删除联系人时调用）
        // 参数：本人手机号码，好友手机号码
        boolean retval = false;
        try {
            response = ServerHttpClient.deleteFriendRemark(phone_number, passNword);
            if (!response.equals("")) {
                JSONObject json = new JSONObject(response);
                if (json.has("success")) {
                    success = json.getBoolean("success");
                    if (success) {
                        retval = true;
                    } else {
                        if (json.has("errorMsg")) {
                            Log.e("errorMsg", json.getString("errorMsg"));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retval;
    }


    /**
     * On success returns a fixed prefix plus the phone number, but only if the returned user has
     * userPhoneNum. It returns errorMsg on failure and a fixed text for an empty reply or a
     * missing "success" key. A null reply or an exception gives null.
     */
    public String loginByPhone(String userPhoneNum, String password) {
        // 登陆
        // 参数：用户名、密码
        String errorStr = null;
        response = null;
        try {
            Log.e("testLogin", "runLogin" + userPhoneNum);
            JSONObject json = new JSONObject();
            json.put("userPhoneNum", userPhoneNum);
            json.put("password", password);

            try {
                response = ServerHttpClient.userLogin(json.toString());
                if (response == null)
                    return errorStr;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (response.equals("")) {
                errorStr = "服务器正在维护";
            } else {
                Log.e("----LOOK11----", String.valueOf(response.length()));
                JSONObject jso = new JSONObject(response);
                if (jso.has("success")) {
                    UserSession userSession = UserSession.getInstance(context);
                    success = jso.getBoolean("success");
                    if (success) {
                        // A successful reply must contain a "user" object; without it
                        // getJSONObject throws and no profile field is stored.
                        JSONObject userJs = jso.getJSONObject("user");
                        if (userJs.has("userPhoneNum")) {
                            // Fields are copied in order and each value is cast to String. A
                            // non-string value, such as a numeric phone, throws and skips the
                            // remaining fields, while those already written to the session stay
                            // written.
                            String phoneNum = (String) userJs.get("userPhoneNum");
                            errorStr = "登陆成功" + phoneNum;
                            Log.e("1", errorStr);
                        }
                        if (userJs.has("password")) {
                            String pw = (String) userJs.get("password");
                            userSession.setPassword(pw);
                        }
                        if (userJs.has("sex")) {
                            String sex = (String) userJs.get("sex");
                            // Only "01" maps to the first label; every other value, including ""
                            // or "02", maps to the second. findUsers instead tests "02", so a
                            // value like "00" gets a different label in each method.
                            if (sex.equals("01")) {
                                user.setSex("男");
                                userSession.setSex("男");
                            } else {
                                user.setSex("女");
                                userSession.setSex("女");
                            }
                        }
                        if (userJs.has("headImg")) {
                            String headImage = (String) userJs.get("headImg");
                            // An empty headImg turns theApp's image flag off. The flag is
                            // persisted with savePreferences only when the key is present.
                            if (headImage == null || "".equals(headImage)) {

                                theApp.setImageOn(false);
                            } else {
                                theApp.setImageOn(true);
                            }
                            theApp.savePreferences();
                        }
                        // The chat-service password is kept in the session for a later chat login.
                        if (userJs.has("easemobPassword")) {
                            String emc_pw = (String) userJs.get("easemobPassword");
                            userSession.setEasemobPassword(emc_pw);
                        }
                        if (userJs.has("userEmail")) {
                            String email = (String) userJs.get("userEmail");
                            if ("".equals(email)) {
                                user.setUserEmail("");
                                userSession.setEmail("");
                            } else {
                                user.setUserEmail(email);
                                userSession.setEmail(email);
                            }
                        }
                        if (userJs.has("userName")) {
                            String userName = (String) userJs.get("userName");
                            user.setUserName(userName);
                            userSession.setNickname(userName);
                            Log.e("userName", "昵称" + userName);
                        }
                        // The returned phone number is stored in the session as both the phone
                        // number and the user name.
                        if (userJs.has("userPhoneNum")) {
                            String userPhoneNum2 = (String) userJs.get("userPhoneNum");
                            user.setUserPhoneNum(userPhoneNum2);
                            userSession.setPhoneNum(userPhoneNum2);
                            userSession.setUserName(userPhoneNum2);
                            Log.e("userPhoneNum", "用户名" + userPhoneNum2);
                        }

                    } else {
                        if (jso.has("errorMsg")) {
                            Log.e("ero", "ero");
                            errorStr = jso.getString("errorMsg");
                            Log.e("21", errorStr);
                        }
                    }
                } else {
                    errorStr = "异常";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorStr;
    }

    /**
     * Returns users matching the keyword, an empty list when the reply's success is false, or null
     * when the reply is empty, lacks "success" or fails. Toasts mark the empty-reply and
     * missing-"success" cases. A null reply throws on equals and gives null with no toast.
     */
    public ArrayList<User> findUsers(String keyword) {
        // 查找好友
        ArrayList<User> userlist = null;
        try {
            response = ServerHttpClient.findUserNum(keyword);
            if (response.equals("")) {
                Toast.makeText(context, "服务器正在维护", Toast.LENGTH_LONG)
                        .show();
            } else {
                JSONObject json = new JSONObject(response);
                if (json.has("success")) {
                    success = json.getBoolean("success");
                    if (success) {
                        userlist = new ArrayList<User>();
                        // The matches sit in an array stored under the "userPhoneNum" key, and
                        // each element again holds its own userPhoneNum, userName and sex.
                        JSONArray info_list = json.getJSONArray("userPhoneNum");
                        for (int i = 0; i < info_list.length(); i++) {
                            User user = new User();
                            user.setUserPhoneNum(info_list.getJSONObject(i).getString("userPhoneNum"));
                            user.setUserName(info_list.getJSONObject(i).getString("userName"));
                            String sex = info_list.getJSONObject(i).getString("sex");
                            // Only "02" maps to the first label; any other sex value gets the
                            // second.
                            if (sex.equals("02")) {
                                user.setSex("女");
                            } else {
                                user.setSex("男");
                            }
                            userlist.add(user);
                        }
                    } else {
                        // Nobody found: an empty list, which the caller shows as 用户不存在.
                        userlist = new ArrayList<User>();
                    }
                } else {
                    Toast.makeText(context, "异常", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userlist;
    }

    /**
     * Returns the reply's "url", or "" when the key is missing or the request or parsing fails, so
     * callers get a string rather than null.
     */
    public String getDownloadUrl(String phone) {
        response = null;
        String url = "";

        try {
            response = ServerHttpClient.fetchUrl(phone);
            JSONObject json = new JSONObject(response);
            if (json.has("url")) {
                url = json.getString("url");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }

    @SuppressLint("UseValueOf")
    public String sendCheckCode(String phone, String flag) {
        String errorStr = null;
        response = null;
        try {
            Log.e("testname+flag", "run2" + phone + flag);
            JSONObject json = new JSONObject();
            json.put("userPhoneNum", phone);
            json.put("flag", flag);

            try {
                response = ServerHttpClient.validateMessage(json.toString());
                if (response == null)
                    return errorStr;
            } catch (Exception e) {
                // An exception here is only printed, and parsing then goes on with response still
                // null.
                e.printStackTrace();
            }

            JSONObject jso = new JSONObject(response);
            try {
                success = jso.getBoolean("success");
                Boolean b = new Boolean(success);
                String stringValue = b.toString();
                if (success) {
                    if (jso.has("checkNum")) {
                        errorStr = jso.getString("checkNum");
                    }
                } else {
                    if (jso.has("errorMsg")) {
                        errorStr = jso.getString("errorMsg");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorStr;
    }

    /**
     * Wraps the text and the session username in a LeaveMessage, serializes it with Gson and
     * URL-encodes it. Returns "true" on success, errorMsg on failure, or null otherwise.
     */
    public String sendLeaveMessage(String ms_style) {
        String errorStr = null;
        response = null;
        Log.e("ms_style", ms_style + "8");
        try {
            accountManager = UserSession.getInstance();
            LeaveMessage leaveMessage = new LeaveMessage();
            leaveMessage.setMessageContent(ms_style);
            leaveMessage.setUserPhoneNum(accountManager.getUsername());
            String user_json = new Gson().toJson(leaveMessage);
            user_json = URLEncoder.encode(user_json, "utf-8");
            Log.e("user_json", user_json.toString());
            try {
                response = ServerHttpClient.addLeaveMessage(user_json.toString());
                if (response == null)
                    return errorStr;
            } catch (Exception e) {
                e.printStackTrace();
                // Unlike registerUser, a failed send returns right away instead of going on to
                // parse.
                return errorStr;
            }
            JSONObject jso = new JSONObject(response);
            if (jso.has("success")) {
                success = jso.getBoolean("success");
                if (success) {
                    errorStr = "true";
                } else {
                    if (jso.has("errorMsg")) {
                        errorStr = jso.getString("errorMsg");
                    }
                }
                Log.e("User111111", errorStr + "222");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorStr;
    }


    /**
     * Sends the "userabt"/"regist4email" command with name and pwd and returns the raw "result"
     * string. It returns null when that key is missing or any step throws, and it leaves success
     * untouched.
     */
    public String registerByEmail(String phone, String passNword) {
        // 用邮箱注册用户
        // 参数：用户手机号码，密码
        String retval = null;
        try {
            ApiRequest request = new ApiRequest("userabt", "regist4email");
            request.addParam("name", phone);
            request.addParam("pwd", passNword);
            response = ServerHttpClient.requestCommand(request);
            JSONObject json = new JSONObject(response);
            if (json.has("result")) {
                retval = json.getString("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retval;
    }


    /**
     * Asks for the "resendverify" command for the given phone and returns "result", or null on a
     * missing key or an exception.
     */
    public String resendVerifyEmail(String phone) {
        // 参数：用户手机号码
        String retval = null;
        try {
            ApiRequest request = new ApiRequest("userabt", "resendverify");
            request.addParam("name", phone);
            response = ServerHttpClient.requestCommand(request);
            JSONObject json = new JSONObject(response);
            if (json.has("result")) {
                retval = json.getString("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retval;
    }


    /**
     * Same shape as registerByEmail, but with the "regist4phone" command; the result string is
     * passed back unparsed.
     */
    public String registerByPhone(String phone, String passNword) {
        // 用手机号码注册用户
        // 参数：用户手机号码，密码
        String retval = null;
        try {
            ApiRequest request = new ApiRequest("userabt", "regist4phone");
            request.addParam("name", phone);
            request.addParam("pwd", passNword);
            response = ServerHttpClient.requestCommand(request);
            JSONObject json = new JSONObject(response);
            if (json.has("result")) {
                retval = json.getString("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retval;
    }


    /**
     * Unlike the other commands, the phone goes under the "uname" parameter; the method returns
     * "result" or null.
     */
    public String recoverPassword(String phone) {
        // 找回密码
        // 参数：用户手机号码
        String retval = null;
        try {
            ApiRequest request = new ApiRequest("userabt", "backpwd");
            request.addParam("uname", phone);
            response = ServerHttpClient.requestCommand(request);
            JSONObject json = new JSONObject(response);
            if (json.has("result")) {
                retval = json.getString("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retval;
    }


    /**
     * Sends phone and code with "check4phone" and returns the server's "result", or null if
     * anything fails.
     */
    public String verifyPhoneCode(String phone, String code) {
        // 手机注册用户验证码检查
        // 参数：用户手机号码，验证码
        String retval = null;
        try {
            ApiRequest request = new ApiRequest("userabt", "check4phone");
            request.addParam("name", phone);
            request.addParam("code", code);
            response = ServerHttpClient.requestCommand(request);
            JSONObject json = new JSONObject(response);
            if (json.has("result")) {
                retval = json.getString("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retval;
    }


    /**
     * Sends the "userabt"/"login" command and returns only "result". Unlike loginByPhone it stores
     * nothing in UserSession or theApp.
     */
    public String login(String phone, String passNword) {
        // 登录
        // 参数：用户手机号码，密码
        String retval = null;
        response = null;
        try {
            ApiRequest request = new ApiRequest("userabt", "login");
            request.addParam("name", phone);
            request.addParam("pwd", passNword);
            response = ServerHttpClient.requestCommand(request);
            JSONObject json = new JSONObject(response);
            if (json.has("result")) {
                retval = json.getString("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retval;
    }
}
