/*
 * Sends a crash report string in an HTTP POST as the form field exception, on its own thread so
 * the crashing thread isn't used. CrashHandler starts it with the JSON of a CrashLog. Failures are
 * printed, and the thread then ends without retrying.
 */
package cn.dorlerio.icarbox.utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

class CrashReportThread extends Thread {
	CrashReportThread(CrashHandler crashhandler, String s) {
		owner = crashhandler;
		exceptionText = s;
	}

	@Override
    public void run() {
		HttpPost post = new HttpPost(cn.dorlerio.icarbox.IcarboxConstants.serverUrl("http://203.0.113.2:8080/ral/ajax/appExceptionCatcher_exceptionCatcher"));
		List<NameValuePair> params = new ArrayList<NameValuePair>();  
		params.add(new BasicNameValuePair("exception", exceptionText));  
		try {  
			// The form body is URL-encoded as UTF-8, so non-ASCII text in the report is kept.
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));  
		
			DefaultHttpClient client = new DefaultHttpClient();  
			// Blocks this thread until a response arrives or an IOException is thrown.
			HttpResponse response = client.execute(post);  
			response.getStatusLine().getStatusCode();  
		} catch (UnsupportedEncodingException e) {  
			e.printStackTrace();  
		} catch (ClientProtocolException e) {  
			e.printStackTrace();  
		} catch (IOException e) {  
			e.printStackTrace();  
		}
    }
	
	final CrashHandler owner;
    private final String exceptionText;
}
