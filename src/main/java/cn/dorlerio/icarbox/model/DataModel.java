package cn.dorlerio.icarbox.model;

/**
 * Account data held by the login, register and confirm screens.
 */
public class DataModel {
	private String userInfo;

	public String getUserInfo() {
		return userInfo;
	}
}
