package cn.dorlerio.icarbox.comm;

/**
 * An account of the app's own server. Gson writes the fields under these names, so they are the
 * names the server reads; a field left null is left out.
 */
public class User {
	private String userPhoneNum;
	private String password;
	private String flag;
	private String appType;
	private String is_Validated;
	private String userName;
	private String userEmail;
	private String sex;

	public String getUserPhoneNum() {
		return userPhoneNum;
	}

	public void setUserPhoneNum(String userPhoneNum) {
		this.userPhoneNum = userPhoneNum;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getIs_Validated() {
		return is_Validated;
	}

	public void setIs_Validated(String is_Validated) {
		this.is_Validated = is_Validated;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}
}
