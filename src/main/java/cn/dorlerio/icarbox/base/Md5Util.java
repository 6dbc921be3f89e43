/*
 * Returns the MD5 digest of a string as 32 lowercase hex digits; if MD5 is unavailable it returns
 * an empty string.
 */
package cn.dorlerio.icarbox.base;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * md5加密
 */
public class Md5Util {

	public static final String md5(String str) {
		StringBuffer buf = new StringBuffer("");
	
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(str.getBytes());  
			byte b[] = md5.digest();
			int i;  
		      
			for (int offset = 0; offset < b.length; offset++) {  
				i = b[offset];  
				// Maps a signed byte to 0..255, e.g. -1 becomes 255 ("ff"); values below 16 get a
				// leading zero so each byte is two digits.
				if (i < 0) i += 256;  
		        if (i < 16) buf.append("0");  
		        buf.append(Integer.toHexString(i));  
		    }  
			
		    System.out.println("result: " + buf.toString());  
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
				
		return buf.toString().toLowerCase();
	}

}
