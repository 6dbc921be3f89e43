/*
 * Plays one short voice prompt on a background thread for a StackActivity. The activity creates a
 * new thread for each prompt, sets the index before start(), and interrupts it to stop early.
 * run() picks a PCM asset by index, loads it into a byte array, writes it to an AudioPlayer chunk
 * by chunk, and then releases the player.
 */
package cn.dorlerio.icarbox.base;

import android.content.res.AssetManager;
import android.media.AudioFormat;

import cn.dorlerio.icarbox.utils.AudioPlayer;

import java.io.IOException;
import java.io.InputStream;

class PromptThread extends Thread {
	/**
	 * Consulted only when run() begins, so setPromptIndex must come before start().
	 */
	int promptIndex=0;
	final  StackActivity activity;
	PromptThread(StackActivity activity){
		this.activity=activity;
	};
	
	public void setPromptIndex(int index) {  
        this.promptIndex =index;  
    } 
	public void run() {
	     	InputStream in = null;
		 	AssetManager asset =activity.getAssets();
			// Cases cover 0-6 and 8-14 only; index 7 or an out-of-range value leaves in null and
			// nothing is played.
			switch (promptIndex){
		 		case 0 :
		 			try {
		 				in = asset.open("navi_make_sure.pcm");
		 			} catch(  IOException e) {
		 		
		 				e . printStackTrace();
		 			}
		 			break;
		 		case 1 :
		 			try {
		 				in = asset.open("music_make_sure.pcm");
		 			} catch(  IOException e) {
		 		
		 				e . printStackTrace();
		 			}
		 			break;
		 		case 2 :
		 			try {
		 				in = asset.open("back.pcm");
		 			} catch(  IOException e) {
		 		
		 				e . printStackTrace();
		 			}
		 			break;
		 		
		 		case 3 :
		 			try {
		 				in = asset.open("no_result.pcm");
		 			} catch(  IOException e) {
		 		
		 				e . printStackTrace();
		 			}
		 			break;
		 		
		 		case 4 :
		 			try {
		 				in = asset.open("location_success.pcm");
		 			} catch(  IOException e) {
		 		
		 				e . printStackTrace();
		 			}
		 			break;
		 		
		 		case 5 :
		 			try {
		 				in = asset.open("enter_success.pcm");
		 			} catch(  IOException e) {
		 		
		 				e . printStackTrace();
		 			}
		 			break;
		 		
		 		case 6 :
		 			try {
		 				in = asset.open("no_speaking.pcm");
		 			} catch(  IOException e) {
		 		
		 				e . printStackTrace();
		 			}
		 			break;
		 		
		 		case 8 :
		 			try {
		 				in = asset.open("music_search_fail.pcm");
		 			} catch(  IOException e) {
		 		
		 				e . printStackTrace();
		 			}
		 			break;
		 		case 9 :
		 			try {
		 				in = asset.open("recorder_video.pcm");
		 			} catch(  IOException e) {
		 		
		 				e . printStackTrace();
		 			}
		 			break;
		 		case 10 :
		 			try {
		 				in = asset.open("send_location.pcm");
		 			} catch(  IOException e) {
		 		
		 				e . printStackTrace();
		 			}
		 			break;
		 		case 11 :
		 			try {
		 				in = asset.open("no_location.pcm");
		 			} catch(  IOException e) {
		 		
		 				e . printStackTrace();
		 			}
		 			break;
		 		case 12 :
		 			try {
		 				in = asset.open("no_receive_location.pcm");
		 			} catch(  IOException e) {
		 		
		 				e . printStackTrace();
		 			}
		 			break;
		 		case 13 :
		 			try {
		 				in = asset.open("ms_voice_stoped.pcm");
		 			} catch(  IOException e) {
		 		
		 				e . printStackTrace();
		 			}
		 			break;
		 		case 14 :
		 			try {
		 				in = asset.open("call_phone.pcm");
		 			} catch(  IOException e) {
		 		
		 				e . printStackTrace();
		 			}
		 			break;
		 			
			 }
			 byte[] data = null;
			 if (in != null) {
				 int size= 0;
				 try {
						// The whole asset is read into an array sized by available(); an exception
						// here leaves size at 0, giving an empty array that skips playback.
						size  = in.available();
				} catch(  IOException e) {
			 		
						e . printStackTrace();
					}
				 data = new byte[size];

			 	try {
					in.read( data);
					in.close();
				} catch(  IOException e) {
			 		
					e . printStackTrace();
				}
			 }
			if (data!=null&&data.length!=0){
				// Assets are 8000 Hz, mono, 16-bit PCM, i.e. 16000 bytes per second.
				AudioPlayer audioPlayer=new AudioPlayer(8000,AudioFormat.CHANNEL_CONFIGURATION_MONO,AudioFormat.ENCODING_PCM_16BIT);
				audioPlayer.startPlayback();
				int frameSize=audioPlayer.getBufferSize();
				// feed the clip to the player one buffer at a time
				try{
					// Each pass writes up to frameSize bytes from offset i*frameSize; the final
					// chunk is the remainder, and the loop breaks once the offset reaches the data
					// length.
					for(int i=0;;i++) {
						// Throws InterruptedException if the thread was interrupted, ending
						// playback at a chunk boundary.
						sleep(0);
						if(i*frameSize<data.length) {
							audioPlayer.writeAudio(data,i*frameSize,Math.min(frameSize,data.length-i*frameSize));
						}else{
						break;
						}
					}
				}catch (Exception e) {
				}
					// Runs whether the loop finished or was interrupted.
					audioPlayer.release();
			}
		}
}
