/*
 * Runs the app's home screen. onCreate inflates the layout, starts a rotation on the verse-of-day
 * view, builds the menu grid with its click routing, and loads a banner ad. Each grid position
 * opens its own activity, and the share button opens a share chooser once its click animation
 * ends. The background and status-bar colour come from a saved preference and are reapplied on
 * every resume, where a ready AppHelper.resumeTask is also run. Back needs two presses within two
 * seconds to leave.
 */
package com.sysano.parthibankanavu;

import android.animation.Animator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import common.shared.adapter.MenuAdapter;
import core.common.database.StartupHelper;
import core.common.util.AppHelper;

import com.google.android.gms.ads.MobileAds;
import com.sysano.Activity.AboutUs;
import com.sysano.Activity.BooksListPage;
import com.sysano.Activity.ReminderActivity;
import com.sysano.Activity.SettingsActivity;
import com.sysano.Activity.VisitUs;

public class Homepage extends AppCompatActivity 
{	
	/**
	 * Parallel to menuTitles, with eight entries each. Index i of both arrays feeds grid cell i,
	 * and the click handler relies on the same positions 0 to 7.
	 */
	String[] menuCodes = { "d", "d", "d", "M", "N", "T", "K", "H"};
	String[] menuTitles = { "Kjy; ghfk;", ",uz;lhk; ghfk;", "%d;whk; ghfk;", "Fwpg;Gfs;", "epidT+l;ly;", "mikg;Gfs;", 
			",idajsk;", "vq;fisg; gw;wp"};		
	
	public static String currentBookName;
	public static String currentChapterName;
    public static int currentBook;
    public static int currentChapter;
    public static int currentVersion;
    
    // UI Elements
    GridView menuGrid;
    /**
     * Created in setupMenu and used again in onResume. It stays null if setupMenu fails before the
     * adapter is built.
     */
    MenuAdapter menuAdapter;  
    TextView titleView;
    TextView verseOfDayView;
    TextView shareView;
    
    AppHelper appHelper = AppHelper.getInstance();
    /**
     * True for two seconds after a first back press; a second press in that window lets the
     * activity close.
     */
    boolean exitPending = false;
    
    /**
     * Reads the colour string saved under BG_CLR_CODE, defaulting to "#424470", and paints the
     * home layout and, where supported, the status bar. If Color.parseColor cannot read the
     * string, it throws at the layout step, so the outer catch leaves both colours unchanged.
     */
    private void applyBackgroundColor()
    {
    	try
    	{
			final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
			String BGColorCode = pref.getString("BG_CLR_CODE", "#424470");
    		
    		RelativeLayout rLayout = (RelativeLayout) findViewById(R.id.homeFlayout);

    		rLayout.setBackgroundColor(Color.parseColor(BGColorCode));
    		
    		try
    		{
    			// setStatusBarColor exists only from Lollipop (API 21), so older releases keep
    			// their default status bar.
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
    	}
    	catch (Exception e)
    	{
			e.printStackTrace();
		}
    }
    
    private void setupMenu()
    {
    	try
    	{
    	     // Menu Grid - Home
    	     menuGrid = (GridView) findViewById(R.id.gridView1);     
    	     
    	     titleView = (TextView) findViewById(R.id.homeTitle);
    	    
    	     titleView.setText("ghu;j;jpgd; fdT");
    	     titleView.setTypeface(AppHelper.titleTypeface);
    	     
    	     // Applied here at creation and again in onResume, so a colour saved on another screen
    	     // shows when the user returns.
    	     this.applyBackgroundColor();
    	     
    	     // shareView must already be assigned here. onCreate looks it up before calling
    	     // setupMenu; if that order were reversed, this line would fail and the outer catch
    	     // would skip the rest of the menu setup.
    	     shareView.setText("a");
    	     shareView.setTypeface(AppHelper.iconTypeface);
    	     
    	     shareView.setOnClickListener(new View.OnClickListener() 
    	     {
    	    	public void onClick(View view) 
    	    	{
    	    		try
    	    		{
    	    			// animateClick returns an Animator, and shareApp runs only from
    	    			// onAnimationEnd, so the chooser appears after the click animation has
    	    			// finished.
    	    			AppHelper.animateClick(Homepage.this, view).addListener(new Animator.AnimatorListener() 
    	    			{
    					    @Override
    					    public void onAnimationStart(Animator animator) { }

    					    @Override
    					    public void onAnimationEnd(Animator animator) 
    					    {
    					    	try
    					    	{
    					    		shareApp();
    					    	}
    					    	catch (Exception e)
		    		    		{
		    			    		e.printStackTrace();
		    			    	}
    					    }

    					    @Override
    					    public void onAnimationCancel(Animator animator) {}

    					    @Override
    					    public void onAnimationRepeat(Animator animator) {}
    					});	
    	    		}
    	    		catch (Exception e)
		    		{
			    		e.printStackTrace();
			    	}
    	    	}
    	     });
    	     
    	     final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.from_bottom);
    	     
    	     // Creating the MenuAdapter Instance
    	     menuAdapter = new MenuAdapter(this, menuCodes, menuTitles);
    	     menuGrid.setAdapter(menuAdapter);
    	     
    	     menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() 
    	     {
    	        public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
    	        {
    	        	try
    	        	{	        		
	        		    // Positions 0, 1 and 2 all open BooksListPage and differ only in the "pos"
	        		    // extra, which is position + 1. Tapping the second cell, for example,
	        		    // sends pos = 2. A position outside 0 to 7 matches no branch and does
	        		    // nothing.
	        		    if(position == 0)
	        		    {	        			
	        		    	try
	        	        	{
	        		        	Intent intent = new Intent(Homepage.this, BooksListPage.class);	
	        		        	Bundle b = new Bundle();
	        		    	    b.putInt("pos", position + 1);
	        		    	    intent.putExtras(b); 
	        		        	Homepage.this.startActivity(intent);
	        		        	// overridePendingTransition is called right after startActivity so
	        		        	// the fade pair replaces the default transition; each branch
	        		        	// repeats this step.
	        		        	overridePendingTransition(R.anim.animate_fade_enter, R.anim.animate_fade_exit);
	        	        	}
	        	        	catch (Exception e)
		        		    {
			        			e.printStackTrace();
			        		}    
	        		    }
	        		    else if(position == 1)
	        		    {
	        		    	try
	        	        	{
	        		        	Intent intent = new Intent(Homepage.this, BooksListPage.class);	
	        		        	Bundle b = new Bundle();
	        		    	    b.putInt("pos", position + 1);
	        		    	    intent.putExtras(b); 
	        		        	Homepage.this.startActivity(intent);	        	
	        		        	overridePendingTransition(R.anim.animate_fade_enter, R.anim.animate_fade_exit);
	        	        	}
	        	        	catch (Exception e)
		        		    {
			        			e.printStackTrace();
			        		}   			        	
	        		    }
	        		    else if(position == 2)
	        		    {
	        		    	try
	        	        	{
	        		        	Intent intent = new Intent(Homepage.this, BooksListPage.class);	
	        		        	Bundle b = new Bundle();
	        		    	    b.putInt("pos", position + 1);
	        		    	    intent.putExtras(b); 
	        		        	Homepage.this.startActivity(intent);
	        		        	overridePendingTransition(R.anim.animate_fade_enter, R.anim.animate_fade_exit);
	        	        	}
	        	        	catch (Exception e)
		        		    {
			        			e.printStackTrace();
			        		}   
	        		    }
	        		    else if(position == 3)
	        		    {        		        	
	        		    	// Unlike the book cells, this branch and the following ones start
	        		    	// their activity with no extras.
	        		    	try
	        	        	{
	        		        	// Notes  
	        		        	Intent intent = new Intent(Homepage.this, ReminderActivity.class);                
	        		        	Homepage.this.startActivity(intent);
	        		        	overridePendingTransition(R.anim.animate_fade_enter, R.anim.animate_fade_exit);
	        	        	}
	        	        	catch (Exception e)
		        		    {
			        			e.printStackTrace();
			        		}   	  
	        		    }
	        		    else if(position == 4)
	        		    {
	        		    	try
	        	        	{
	        		        	// Reminders
	        		        	Intent intent = new Intent(Homepage.this, ReminderActivity.class);                
	        		        	Homepage.this.startActivity(intent);        	        	
	        		        	overridePendingTransition(R.anim.animate_fade_enter, R.anim.animate_fade_exit);
	        	        	}
	        	        	catch (Exception e)
		        		    {
			        			e.printStackTrace();
			        		}           	        		        	
	        		    }
	        		    else if(position == 5)
	        		    {
	        		    	try
	        	        	{
	        		        	// Launch Settings list  
	        		        	Intent intent = new Intent(Homepage.this, SettingsActivity.class);                
	        		        	Homepage.this.startActivity(intent);        	        	
	        		        	overridePendingTransition(R.anim.animate_fade_enter, R.anim.animate_fade_exit);
	        	        	}
	        	        	catch (Exception e)
		        		    {
			        			e.printStackTrace();
			        		}     	        		        	
	        		    }
	        		    else if(position == 6)
	        		    {
	        		    	try
	        	        	{
	        		        	// Visit Us
	        		        	Intent intent = new Intent(Homepage.this, VisitUs.class);
	        		        	Homepage.this.startActivity(intent);  
	        		        	overridePendingTransition(R.anim.animate_fade_enter, R.anim.animate_fade_exit);
	        	        	}
	        	        	catch (Exception e)
		        		    {
			        			e.printStackTrace();
			        		}     	        		        	
	        		    }
	        		    else if(position == 7)
	        		    {	  
	        		    	try
	        	        	{
	        		        	// About Us
	        		        	Intent intent = new Intent(Homepage.this, AboutUs.class);	
	        		        	Homepage.this.startActivity(intent);  
	        		        	overridePendingTransition(R.anim.animate_fade_enter, R.anim.animate_fade_exit);
	        	        	}
	        	        	catch (Exception e)
		        		    {
			        			e.printStackTrace();
			        		} 
	        		    }
    	        	}
    	        	catch (Exception e)
	        	    {
						e.printStackTrace();
					}
    	        }
    	      });

    	}
    	catch (Exception e)
    	{
			e.printStackTrace();
		}
    }
    
    /**
     * Joins three string resources with double "<br/>" breaks, then strips markup so the
     * plain-text share receives readable lines. For example, "A<br/><br/>B" becomes "A\n\nB" once
     * each "<br/>" turns into a newline.
     */
    private void shareApp()
    {
    	try
    	{
	 		String shareText = getString(R.string.facebooktxt1) + "<br/><br/>"	
					+ getString(R.string.facebooktxt2) + "<br/><br/>" 
	 				+ getString(R.string.facebooktxt3);
	 		
	 		// Each replace removes every occurrence across the whole string. The "~" marks and the
	 		// font/strong/small wrappers go first, then line breaks become newlines, and any
	 		// "<b/>" is dropped last.
	 		shareText = shareText.replace("~", "");
	 		shareText = shareText.replace("<font><strong><small>", "");
	 		shareText = shareText.replace("</small></strong></font>", "");
	 		shareText = shareText.replace("<br/>", "\n");
	 		shareText = shareText.replace("<b/>", "");
	 		  
	 		Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
			shareIntent.setType("text/plain");
			// createChooser always shows the app picker, titled with the app name and a fixed "
			// 1.0" suffix.
			startActivity(Intent.createChooser(shareIntent, "Share Application " + getResources().getString(R.string.app_name) + " 1.0"));
    	}
    	catch (Exception e)
    	{
			e.printStackTrace();
		}
    }
    
    private void loadAds()
    {
    	try
    	{
    		FrameLayout adContainerView = (FrameLayout)findViewById(R.id.ad_view_container);  
    		
            // The completion callback is empty, so the banner request below is made straight away
            // without waiting for initialization to finish. Any exception in either step is only
            // logged.
            MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
                @Override                
                public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {}
            });
            
             appHelper.loadBannerAd(this, AppHelper.bannerAdUnitId, adContainerView);
    	}
    	catch (Exception e)
    	{
			e.printStackTrace();
		}
    }
    
    @Override
	public void onBackPressed() 
	{		
		// The first press arms exitPending, shows a toast and posts a reset 2000 ms later on the
		// calling thread's looper. A second press inside that window reaches super.onBackPressed,
		// which closes the activity.
		if (exitPending)
		{
			super.onBackPressed();
		}
		else
		{
			exitPending = true;
			Toast.makeText(this, "Please click back again to exit", Toast.LENGTH_SHORT).show();
		
			new Handler().postDelayed(new Runnable() 
			{
				public void run() 
				{
					exitPending = false;
				}
			}, 2000);
		}
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homepage_layout);
        
        verseOfDayView = (TextView) this.findViewById(R.id.button_morph_verseofday);
        verseOfDayView.setTypeface(AppHelper.iconTypeface);
        
        // Built only for what its constructor does; the reference is never read, hence the
        // suppression.
        @SuppressWarnings("unused")
		StartupHelper objStartupHelper = new StartupHelper(this);
         
        verseOfDayView.setText("t");
        
        // load the animation
        Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        // setFillAfter keeps the view at the animation's final transform instead of snapping back
        // when the animation ends.
        rotateAnim.setFillAfter(true);
        verseOfDayView.startAnimation(rotateAnim);
        
        shareView = (TextView) findViewById(R.id.share);
        
        this.setupMenu();
        
        this.loadAds();
    }
    
    @Override
    protected void onResume()
    {
    	try
    	{
	    	// The two try blocks are independent. A failure refreshing the colour or the adapter,
	    	// for example a null menuAdapter, still lets the resume task below run.
	    	super.onResume();
	    	
	    	this.applyBackgroundColor();
	    	menuAdapter.notifyDataSetChanged();
    	}
    	catch (Exception e)
    	{
			e.printStackTrace();
		}
    	
    	try
		{
    		// The shared task runs only when one is set and it reports ready; this class leaves
    		// the reference in place after running it.
    		if(AppHelper.resumeTask != null && AppHelper.resumeTask.isReady() == true)
    		{
    			AppHelper.resumeTask.run();
    		}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
    }
}
