/*
 * Builds a verse provider from the application context, reads one verse, and fills a LocalNotifier
 * with the app name as title and that verse as message before showing it with schedule 0. Each
 * start request runs this whole sequence once.
 */
package com.sysano.parthibankanavu;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.sysano.localnotification.LocalNotifier;

import common.helper.database.VerseProvider;

/**
 * Started-only service that posts one notification with the current verse each time it is started,
 * then stops itself.
 */
public class AlarmService extends Service
{
	/**
	 * Returning null means bind requests get no interface; the service works only through start
	 * requests.
	 */
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		LocalNotifier mLocalNotifier = new LocalNotifier();		
		Context context = getApplicationContext();		
		VerseProvider verseProvider = null;
	
		// If construction fails, verseProvider stays null, the getVerse call below fails inside
		// the second try, and no notification is shown; the service still stops.
		try {
			verseProvider = new VerseProvider(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		try
		{		
			String verseText = verseProvider.getVerse();
									
	        mLocalNotifier.setSchedule(0);
	
			mLocalNotifier.setTitle(getResources().getString(R.string.app_name));	    	     
	        mLocalNotifier.setMessage(verseText);
	        mLocalNotifier.show(getApplicationContext());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
        
        // stopSelf(startId) stops only when no newer start request has arrived, and
        // START_NOT_STICKY keeps the system from recreating the service after it is killed.
        stopSelf(startId);
        return Service.START_NOT_STICKY;
	}
}
