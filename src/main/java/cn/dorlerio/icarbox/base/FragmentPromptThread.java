/*
 * Plays one short voice prompt on a background thread for a StackFragmentActivity. The activity
 * creates a new thread for each prompt, sets the index with setPromptIndex before start(), and
 * interrupts the thread to cut playback short. run() maps the index to a raw PCM asset, reads it
 * whole into memory, then writes it to an AudioPlayer in buffer-sized chunks and releases the
 * player. IO errors are printed, and an unknown index or a missing asset plays nothing.
 */
package cn.dorlerio.icarbox.base;

import android.content.res.AssetManager;
import android.media.AudioFormat;

import cn.dorlerio.icarbox.utils.AudioPlayer;

import java.io.IOException;
import java.io.InputStream;

class FragmentPromptThread extends Thread{
	
	/**
	 * Read once at the top of run(), so it must be set before start(); it defaults to the first
	 * prompt.
	 */
	int promptIndex=0;
	final StackFragmentActivity fragmentActivity;
	
	FragmentPromptThread(StackFragmentActivity fragmentActivity){
		this.fragmentActivity= fragmentActivity;
		};

	public void setPromptIndex(int index) {  
        this.promptIndex =index;  
    }
	
	public void run() {
	     	InputStream in = null;
		 	AssetManager asset =fragmentActivity.getAssets();
			// Only indices 0-5 and 7-20 have a case; 6 or any other value leaves in null, so run()
			// ends silently, as does a failed open.
			switch (promptIndex){
		 		case 0:
		 			try {
		 				in = asset.open("navi_make_sure.pcm");
		 			} catch(  IOException e) {
		 				e . printStackTrace();
		 			}
		 			break;
		 		
		 		case 1:
		 			try {
		 				in = asset.open("music_make_sure.pcm");
		 			} catch(  IOException e) {
		 				e . printStackTrace();
		 			}
		 			break;
		 		case 2:
		 			try {
		 				in = asset.open("back.pcm");
		 			} catch(  IOException e) {
		 				e . printStackTrace();
		 			}
		 			break;
		 			
		 		case 3:
		 			try {
		 				in = asset.open("no_result.pcm");
		 			} catch(  IOException e) {
		 				e . printStackTrace();
		 			}
		 			break;
		 		
		 		case 4:
		 			try {
		 				in = asset.open("location_success.pcm");
		 			} catch(  IOException e) {
		 				e . printStackTrace();
		 			}
		 			break;
		 		
		 		case 5:
		 			try {
		 				in = asset.open("enter_success.pcm");
		 			} catch(  IOException e) {
		 				e . printStackTrace();
		 			}
		 			break;
		 		
		 		case 7:
		 			try {
		 				in = asset.open("session.pcm");
		 			} catch(  IOException e) {
		 				e . printStackTrace();
		 			}
		 			break;
		 		case 8:
		 			try {
		 				in = asset.open("friends.pcm");
		 			} catch(  IOException e) {
		 				e . printStackTrace();
		 			}
		 			break;
		 		case 9:
		 			try {
		 				in = asset.open("setting.pcm");
		 			} catch(  IOException e) {
		 				e . printStackTrace();
		 			}
		 			break;
		 		case 10:
		 			try {
		 				in = asset.open("navi.pcm");
		 			} catch(  IOException e) {
		 				e . printStackTrace();
		 			}
		 			break;
		 		case 11:
		 			try {
		 				in = asset.open("emchat.pcm");
		 			} catch(  IOException e) {
		 				e . printStackTrace();
		 			}
		 			break;
		 		case 12:
		 			try {
		 				in = asset.open("voice.pcm");
		 			} catch(  IOException e) {
		 				e . printStackTrace();
		 			}
		 			break;
		 		case 13:
		 			try {
		 				in = asset.open("photo.pcm");
		 			} catch(  IOException e) {
		 				e . printStackTrace();
		 			}
		 			break;
		 		case 14:
		 			try {
		 				in = asset.open("music.pcm");
		 			} catch(  IOException e) {
		 				e . printStackTrace();
		 			}
		 			break;
		 		case 15:
		 			try {
		 				in = asset.open("travel.pcm");
		 			} catch(  IOException e) {
		 				e . printStackTrace();
		 			}
		 			break;
		 		case 16:
		 			try {
		 				in = asset.open("location_wait.pcm");
		 			} catch(  IOException e) {
		 				e . printStackTrace();
		 			}
		 			break;
		 		case 17:
		 			try {
		 				in = asset.open("recorder_video.pcm");
		 			} catch(  IOException e) {
		 				e . printStackTrace();
		 			}
		 			break;
		 		case 18:
		 			try {
		 				in = asset.open("zoom_in.pcm");
		 			} catch(  IOException e) {
		 				e . printStackTrace();
		 			}
		 			break;
		 		case 19:
		 			try {
		 				in = asset.open("zoom_out.pcm");
		 			} catch(  IOException e) {
		 				e . printStackTrace();
		 			}
		 			break;
		 		
		 		case 20:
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
						// available() sizes the buffer and one read fills it; if available()
						// throws, size stays 0, the array is empty and the check below skips
						// playback.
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
				// Clips are raw 16-bit mono PCM at 8000 Hz, so one second of sound is 16000 bytes.
				AudioPlayer audioPlayer=new AudioPlayer(8000,AudioFormat.CHANNEL_CONFIGURATION_MONO,AudioFormat.ENCODING_PCM_16BIT);
				audioPlayer.startPlayback();
				int frameSize=audioPlayer.getBufferSize();
				// feed the clip to the player one buffer at a time
				try{
					// Chunk i starts at byte i*frameSize; e.g. frameSize 1024 and 2500 bytes give
					// writes of 1024, 1024 and 452 bytes, then i=3 starts at 3072 and breaks.
					for(int i=0;;i++) {
						// sleep(0) throws InterruptedException once the thread is interrupted,
						// which lets playPrompt or stopTonePlay end playback between chunks.
						sleep(0);
						if(i*frameSize<data.length) {
							audioPlayer.writeAudio(data,i*frameSize,Math.min(frameSize,data.length-i*frameSize));
						}else{
						break;
						}
					}
				}catch (Exception e) {
				}
				// Reached after a full playback and after an interrupted one alike, because the
				// catch above swallows the exception.
				audioPlayer.release();
			}
		}
}
