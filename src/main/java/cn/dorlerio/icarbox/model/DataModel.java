package cn.dorlerio.icarbox.model;

/**
 * Account data held by the login, register and confirm screens.
 */
public class DataModel {
	private String userInfo;
	private String userId;

	public String getUserInfo() {
		return userInfo;
	}

	public String getUserId() {
		return userId;
	}
}
