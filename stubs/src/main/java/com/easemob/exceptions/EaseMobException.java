// Stand-in for the EaseMob chat SDK's EaseMobException: the checked failure of a chat server call.
package com.easemob.exceptions;

public class EaseMobException extends Exception {
	public EaseMobException(String message) {
		super(message);
	}
}
