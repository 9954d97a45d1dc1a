/*
 * Shows the splash layout, initialises AppHelper, loads the saved font size, then styles the
 * titles and applies the saved background colour to the layout and status bar. 200 ms after
 * onCreate the particle view starts, and a second timer opens Homepage 3000 ms later, about 3.2 s
 * after launch. The splash then finishes, so Back from Homepage does not return to it.
 */
package com.sysano.parthibankanavu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import core.common.util.AppHelper;

import com.sysano.ParticleView.ParticleView;

public class SplashActivity extends AppCompatActivity 
{
	// Launch Options
	short bookIndex;
	short chapterIndex;
	short versionIndex;
	
    private AppHelper appHelper = AppHelper.getInstance();
    
    private void openHomepageDelayed()
    {
    	try
    	{
			// A Handler built with no arguments uses the calling thread's looper. Here that is the
			// main thread, because openHomepageDelayed runs from a Runnable posted to a view.
			final Handler handler = new Handler();
	      
			handler.postDelayed(new Runnable() 
			{
					@Override
					public void run() 
					{				
		            	try
		            	{
							// Back during the delay has already closed the splash: Homepage stays shut.
							if (SplashActivity.this.isFinishing())
							{
								return;
							}
							Intent intent = new Intent(SplashActivity.this, Homepage.class);
				            
				            // bookIndex, chapterIndex and versionIndex are never assigned in this
				            // class, so each extra carries the short 0 and must be read back as a
				            // short.
				            intent.putExtra("book", bookIndex);
				            intent.putExtra("chapter", chapterIndex);
				            intent.putExtra("version", versionIndex);
				            
						    SplashActivity.this.startActivity(intent);
						    SplashActivity.this.overridePendingTransition(R.anim.animate_fade_enter, R.anim.animate_fade_exit);
			                SplashActivity.this.finish();
		            	}
		            	catch (Exception e)
		            	{
							e.printStackTrace();
						}
					}
			  }, 3000); // 3 seconds
    	}
    	catch (Exception e)
    	{
			e.printStackTrace();
		}
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.splash);
        
        try
        {
        	// init runs before any AppHelper field below is read, including the three typefaces.
        	appHelper.init(SplashActivity.this);
        	
        	// Falls back to 16 when no font size has been saved.
        	appHelper.fontSize = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
		    		.getInt("fontSize", 16);
          
            final ParticleView particleView = (ParticleView)this.findViewById(R.id.particleView);
            
            RelativeLayout layout = (RelativeLayout) this.findViewById(R.id.splashBGLayout);
            TextView objHome = (TextView) this.findViewById(R.id.titleTV);
            TextView objMyTitle = (TextView) this.findViewById(R.id.mysplashTitleTV);

            objMyTitle.setText("x");
    		objMyTitle.setTypeface(AppHelper.logoTypeface);
    		
    		objHome.setText("ghu;j;jpgd; fdT");
    		objHome.setTypeface(AppHelper.titleTypeface);
    		
    		final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
			String BGColorCode = pref.getString("BG_CLR_CODE", "#424470");

    		// If parseColor throws on an unreadable saved value, control jumps to the outer catch.
    		// That skips the particle start and the homepage timer, so the splash stays open.
    		layout.setBackgroundColor(Color.parseColor(BGColorCode));
    		
    		try
    		{
    			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
    			{
    				Window window = this.getWindow();
    	    		
    	    		window.setStatusBarColor(Color.parseColor(BGColorCode));
    			}
			}
    		catch (Exception e)
    		{
				e.printStackTrace();
			}
    		
            // The HONEYCOMB check gates both the particle start and the homepage timer, so both
            // begin together, 200 ms after this post.
            particleView.postDelayed(new Runnable() 
            {
                @Override
                public void run() 
                {
        			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
        			{
        				particleView.startParticles();
        				
        				openHomepageDelayed();
        	        }
                }
            }, 200); 	
        }
        catch (Exception e)
        {
			e.printStackTrace();
		}
    }
}
