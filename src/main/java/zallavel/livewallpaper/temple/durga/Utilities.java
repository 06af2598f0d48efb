/*
 * Time and progress helpers: milliSecondsToTimer formats a duration as m:ss or h:mm:ss,
 * getProgressPercentage turns a position into a percent, and progressToTimer maps a percent back
 * to milliseconds.
 */
package zallavel.livewallpaper.temple.durga;

public class Utilities {
	 public String milliSecondsToTimer(long milliseconds){
	        String finalTimerString = "";
	        String secondsString = "";	         
	        int hours = (int)( milliseconds / (1000*60*60));
	        // For example, 3725000 ms gives 1 h, 2 min and 5 s, so "1:02:05", while 65000 gives
	        // "1:05"; minutes are zero-padded only when hours are shown.
	        int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);
	        int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);
	        if(hours > 0){
	            finalTimerString = hours + ":" + (minutes < 10 ? "0" : "");
	        }
	       
	        if(seconds < 10){
	            secondsString = "0" + seconds;
	        }else{
	            secondsString = "" + seconds;}	        
	        finalTimerString = finalTimerString + minutes + ":" + secondsString;
	        return finalTimerString;
	    }
	 
	    
	   
	    public int getProgressPercentage(long currentDuration, long totalDuration){
	        Double progress = (double) 0;
	        // Both values are cut to whole seconds first: 30500 of 120000 becomes 30/120, which is
	        // 25.
	        long currentSeconds = (int) (currentDuration / 1000);
	        long totalSeconds = (int) (totalDuration / 1000);
	        progress = (((double)currentSeconds / totalSeconds) * 100);	         
	        return progress.intValue();
	    }	    
	    public int progressToTimer(int progress, int totalDuration) {
	        int currentDuration = 0;
	        totalDuration = totalDuration / 1000;
	        // The inverse works at second resolution: 25 of 120000 gives 30 s, returned as 30000.
	        currentDuration = (int) ((((double)progress) / 100) * totalDuration);	         
	        return currentDuration * 1000;
	    }
}
