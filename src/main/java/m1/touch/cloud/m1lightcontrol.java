/*
 * Runs the screen that shows and controls one light, chosen by the static _light_num, and ties it
 * to the Android activity lifecycle. onCreate sets up processBA and a BALayout. WaitForLayout then
 * polls until that layout has a size, and afterFirstLayout builds activityBA, recreates the view
 * wrappers through _globals, and raises activity_create followed by activity_resume. Each resume
 * refreshes the bottom menu icons and, through _displaystatus, the level label, switch image, seek
 * bar and notification checkboxes. Taps on the buttons, switch image, seek bar and timer build
 * command strings from the light's house and unit codes, pass them through _m1_checksum and send
 * them with _sendmqttcommand.
 */
package m1.touch.cloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.Accessibility;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import meldevo.libs.WheelView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class m1lightcontrol extends Activity implements B4AActivity{
	/**
	 * Light number as text, read by every status and command method. It may hold "7" or a
	 * zero-padded "007", because _displaystatus and the checkbox handlers rewrite it to three
	 * digits; Double.parseDouble reads both forms as 7. _process_globals resets it to empty, and
	 * an empty value makes the parse in _displaystatus throw into its catch.
	 */
	public static String _light_num = "";
	/**
	 * Height in pixels of one wheel row, converted from 56dip in _setuptimerwheels. Each wheel and
	 * the cover panel are three rows tall.
	 */
	public static int wheelHeight;
	/**
	 * Last timer length from _show_result, as whole seconds padded to four digits (for example
	 * "0090" for 1 minute 30 seconds). _timer_set_click reads it.
	 */
	public static String timerSeconds = "";
	/**
	 * The instance currently in front. It is set in onCreate and onResume, and cleared in onPause
	 * unless dontPause is set. Every static handler below reads views through it, so handlers may
	 * only run while an instance is live.
	 */
	public static m1lightcontrol mostCurrent;
	/**
	 * Weak reference to an instance that paused without finishing. The next onCreate finishes it,
	 * so only one instance survives. onDestroy clears it.
	 */
	public static WeakReference<Activity> previousOne;
	/**
	 * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark
	 * processBA paused.
	 */
	public static boolean dontPause;
    /**
     * Created by the first onCreate in the process and reused by every later instance. It survives
     * rotation and recreation, and the static handlers raise their events through it.
     */
    public static BA processBA;
    BALayout layout;
    public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * True until the first activity_create has been raised. It is passed on as the firsttime
     * argument and controls the extra SHELL event.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun;
    BA activityBA;
    /**
     * Static guard that stops WaitForLayout from calling afterFirstLayout twice. Each onCreate
     * resets it.
     */
    static boolean afterFirstLayout;
    /**
     * Menu items collected through addMenuItem. The list is created on first use and turned into
     * real menu entries in onCreateOptionsMenu.
     */
    ArrayList<B4AMenuItem> menuItems;
	
    ActivityWrapper _activity;
    /**
     * Null until the first key press, then caches whether an activity_keypress handler exists, so
     * the lookup runs once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// Only the first instance in the process builds processBA and loads the handler table from
		// this class. A later instance reuses it and instead finishes a stale earlier instance
		// that was kept in previousOne.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "m1.touch.cloud", "m1.touch.cloud.m1lightcontrol");
			processBA.loadHtSubs(this.getClass());
	        // Display density is dots per inch divided by 160, so a 320 dpi screen gives 2.0. It
	        // is handed to BALayout for scaling.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (m1lightcontrol).");
				p.finish();
			}
		}
		// The paused state stays set until afterFirstLayout has raised activity_create, and is
		// cleared just before activity_resume.
		processBA.setActivityPaused(true);
		processBA.runHook("oncreate", this, null);
        // Android requires requestFeature to run before setContentView, so this call must stay
        // above the content being set.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Drops the link to the previous activityBA until afterFirstLayout stores the new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // WaitForLayout is scheduled here, 5 ms later, only when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Re-posts itself every 5 ms until the layout has a non-zero width. If the first layout pass
	 * takes about 12 ms, for example, it runs about three times before afterFirstLayout is called.
	 */
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout)
				return;
			// mostCurrent is null when the activity paused before its first layout, so there is
			// nothing to build.
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Freezes the layout params at the measured pixel size, replacing the values that
			// setContentView gave them.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have become current while the layout was being polled. In that case
        // this stale one builds nothing.
        if (this != mostCurrent)
			return;
		// activityBA exists only from here on. onResume and onPause test for it, or for _activity,
		// to know whether creation has finished.
		activityBA = new BA(this, layout, processBA, "m1.touch.cloud", "m1.touch.cloud.m1lightcontrol");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "m1.touch.cloud.m1lightcontrol", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must be ready before _globals creates the view wrappers, and _globals
        // must run before activity_create, which loads layouts into those wrappers.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (m1lightcontrol) Create " + (isFirst ? "(first time)" : "") + " **");
        // activity_create may start another screen and finish this one, so the check after it
        // stops the resume that would otherwise follow.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (m1lightcontrol) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists from API 11. It is called through reflection so the menu is
        // rebuilt with any items added during activity_create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	@Override
 	public void addMenuItem(B4AMenuItem item) {
		// Created on first use, so a screen that adds no items keeps menuItems null and
		// onCreateOptionsMenu returns false.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
    	super.onCreateOptionsMenu(menu);
		try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists. Any reflection failure is printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true takes over the menu completely, and the items below are not
        // added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // setShowAsAction is called through reflection so that older API levels still load
				        // this class.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// The event name is lower-cased, and a click raises "<name>_click" with the item title
			// as sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button goes to activity_actionbarhomeclick. Every other item is handled by the
    // Android default.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when its handler exists, so screens without one avoid the call.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	 private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
	    	private final String eventName;
	    	public B4AMenuItemsClickListener(String eventName) {
	    		this.eventName = eventName;
	    	}
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Returns true so Android treats the click as handled.
				processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
				return true;
			}
	    }
    /**
     * Returns this class itself. _displaystatus passes it to the seek bar's _initialize.
     */
    public static Class<?> getObject() {
		return m1lightcontrol.class;
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook returning true consumes the key before activity_keypress is considered.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above, the back key is handled later from the handler queue. This
			// method returns true at once so Android does not close the activity itself;
			// HandleKeyDelayed then decides whether to finish.
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys are handled synchronously. A false result falls through to the
				// Android default.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Runs the activity_keypress event either later, through run with kc, or at once through
     * runDirectly.
     */
    private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result (no value returned) or true means the key is consumed. False on back
			// finishes the activity. This file's _activity_keypress always returns false, so a
			// back press starts lightPage, finishes the activity, and then reaches this finish
			// call too.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		// Looked up once, then cached, the same way as onKeySubExist.
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// As with key down, null or true consumes the key and false passes it to the default
			// handling.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	 public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }
    @Override 		
	 public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout has run, so pausing before the first layout
        // raises nothing.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Closes any open message box before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (m1lightcontrol) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (m1lightcontrol) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Clearing mostCurrent means no static handler may run until the next onResume sets it
        // again.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that only went to the background is remembered, so that the next onCreate
        // can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Nothing is left to finish once this instance is destroyed.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	 public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //null until afterFirstLayout has run
        	// Resume is raised from the handler queue rather than here. On first creation,
        	// afterFirstLayout raises it instead.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly so a queued message does not keep a dead activity alive. It raises
     * activity_resume only if that same activity is still mostCurrent when the message runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
            m1lightcontrol mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
	        BA.LogInfo("** Activity (m1lightcontrol) Resume **");
            // Checked again after logging, in case mostCurrent changed in between.
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// processBA receives the full result first. The hook then gets only the request and result
		// codes, not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		// Raises the globals event, which runs _globals and replaces every view wrapper with a new
		// one.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult per permission, pairing each name with whether it
        // was granted. For example, two permissions with only the first granted produce (first,
        // true) and then (second, false).
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    public static void initializeProcessGlobals() {
        try {
            // Calls initializeProcessGlobals on the class named "<package>.main" through
            // reflection. Any failure is rethrown as a RuntimeException, which aborts creation.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Scroll view under the header. Its inner panel holds the LightControl layout.
 */
public ScrollViewWrapper scrollView = null;
public ImageViewWrapper _back_button = null;
public LabelWrapper _mainheadertitle = null;
public LabelWrapper _label3 = null;
public LabelWrapper _label5 = null;
public LabelWrapper _label7 = null;
public ImageViewWrapper _imageview2 = null;
public ButtonWrapper _button1 = null;
public ButtonWrapper _button2 = null;
public ButtonWrapper _button3 = null;
public ImageViewWrapper _imageview7 = null;
public ImageViewWrapper _imageview6 = null;
public ImageViewWrapper _icon1 = null;
public ImageViewWrapper _icon2 = null;
public ImageViewWrapper _icon3 = null;
public ImageViewWrapper _icon4 = null;
public ImageViewWrapper _icon5 = null;
public ImageViewWrapper _imageview5 = null;
/**
 * Dimmer seek bar. _globals creates it, and _displaystatus initialises it inside _dimmer_panel on
 * first use.
 */
public mbhseekbar dimmerSeekBar = null;
public LabelWrapper _label11 = null;
public PanelWrapper _dimmer_panel = null;
/**
 * The three timer wheels, built hidden and off screen by _setuptimerwheels and shown by
 * _selecttimer_click.
 */
public WheelView hoursWheel = null;
public WheelView minutesWheel = null;
public WheelView secondsWheel = null;
/**
 * Panel with the cover.png image, laid over the three wheels and moved together with them.
 */
public PanelWrapper coverPanel = null;
public ButtonWrapper _selecttimer = null;
public PanelWrapper _timerbg = null;
public ButtonWrapper _timer_cancel = null;
public ButtonWrapper _timer_set = null;
/**
 * Panel shown and hidden together with the timer. Its click handler does nothing.
 */
public PanelWrapper _timer_blackout = null;
/**
 * _globals does not set these module fields. The code here reads lightPage, keypadPage, zonePage,
 * outputPage, tasksPage, tempsPage, eventLogPage and morePage only to start those screens, and
 * reads _starter, _appglobals and _database for status, commands and stored settings.
 */
public main _main = null;
public appglobals _appglobals = null;
public starter _starter = null;
public m1keypad keypadPage = null;
public selectservice _selectservice = null;
public m1temps tempsPage = null;
public m1tempscontrol _m1tempscontrol = null;
public myaccount _myaccount = null;
public register _register = null;
public appmore morePage = null;
public appsetting _appsetting = null;
public changemenuicons _changemenuicons = null;
public connectionlost _connectionlost = null;
public db _database = null;
public downloadservice _downloadservice = null;
public elkrpmode _elkrpmode = null;
public firebasemessaging _firebasemessaging = null;
public firebasemessaging_old _firebasemessaging_old = null;
public httputils2service _httputils2service = null;
public inapppurchase _inapppurchase = null;
public m1eventlog eventLogPage = null;
public m1light lightPage = null;
public m1output outputPage = null;
public m1outputcontrol _m1outputcontrol = null;
public m1tasks tasksPage = null;
public m1zone zonePage = null;
public m1zonecontrol _m1zonecontrol = null;
public panelsettings _panelsettings = null;
public privacy_policy_page _privacy_policy_page = null;
public upgradeservice _upgradeservice = null;

/**
 * Builds the screen in a fixed order: status bar colour, the header layout, the scroll view with
 * LightControl on a fixed 640dip inner panel, and then the bottom menu. The wheels are built
 * before TimerSelection is loaded, and the timer views are hidden at once. _scaletextsizes runs
 * last so it reaches every view added above.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
mostCurrent._appglobals._setstatusbarcolor(mostCurrent.activityBA,Colors.RGB((int) (13),(int) (71),(int) (161)));
mostCurrent._activity.LoadLayout("MainHeaderWithBack",mostCurrent.activityBA);
mostCurrent.scrollView.Initialize(mostCurrent.activityBA,Common.DipToCurrent((int) (580)));
// The scroll view starts 60dip down and is 100%y minus 55dip tall. On a 360 by 640dip screen, that
// is 360 by 585dip at y 60.
mostCurrent._activity.AddView((android.view.View)(mostCurrent.scrollView.getObject()),Common.DipToCurrent((int) (0)),Common.DipToCurrent((int) (60)),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (55))));
mostCurrent.scrollView.getPanel().LoadLayout("LightControl",mostCurrent.activityBA);
mostCurrent.scrollView.getPanel().setHeight(Common.DipToCurrent((int) (640)));
mostCurrent._mainheadertitle.setText(BA.ObjectToCharSequence("Light Control"));
mostCurrent._activity.setColor(Colors.RGB((int) (245),(int) (246),(int) (245)));
mostCurrent.scrollView.setColor(Colors.RGB((int) (245),(int) (246),(int) (245)));
mostCurrent.scrollView.getPanel().setColor(Colors.RGB((int) (245),(int) (246),(int) (245)));
mostCurrent._activity.LoadLayout("BottomMenuLayout",mostCurrent.activityBA);
_setuptimerwheels();
mostCurrent._activity.LoadLayout("TimerSelection",mostCurrent.activityBA);
mostCurrent._timerbg.setVisible(false);
mostCurrent._timer_blackout.setVisible(false);
// Wraps the activity root as a panel so every loaded view gets its text size scaled. This must run
// once per build, since a second pass would divide the sizes again.
_scaletextsizes((anywheresoftware.b4a.objects.PanelWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))));
return "";
}
/**
 * Back opens lightPage and finishes this screen. The method returns false for every key, so
 * onKeyDown passes all other keys to the Android default.
 */
public static boolean _activity_keypress(int _keycode) throws Exception{
if (_keycode==KeyCodes.KEYCODE_BACK) {
Common.StartActivity(processBA,(Object)(mostCurrent.lightPage.getObject()));
mostCurrent._activity.Finish();
 };
return false;
}
public static String _activity_pause(boolean _userclosed) throws Exception{
// Tells the starter the app is closing, but only when the starter is not paused. _activity_resume
// mirrors this with true.
if (!Common.IsPaused(processBA,mostCurrent._starter.getObject())) { 
Common.CallSubNew2(processBA,(Object)(mostCurrent._starter.getObject()),"isAppOpen",(Object)(false));};
return "";
}
public static String _activity_resume() throws Exception{
 try {
if (!Common.IsPaused(processBA,mostCurrent._starter.getObject())) { 
Common.CallSubNew2(processBA,(Object)(mostCurrent._starter.getObject()),"isAppOpen",(Object)(true));};
// The status is refreshed before the icons, so a failure in the icon checks below cannot skip it.
_displaystatus();
// Each of the four icon slots reads its stored menu value and, for seven known names, loads the
// matching asset. A value matching none leaves the bitmap from the layout. _getmenuvalue is called
// once per comparison, 28 times per resume.
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon1")).equals("keypad")) { 
mostCurrent._icon1.setBitmap((Common.LoadBitmap(File.getDirAssets(),"keypad_icon1.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon1")).equals("zones")) { 
mostCurrent._icon1.setBitmap((Common.LoadBitmap(File.getDirAssets(),"zones_icon.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon1")).equals("outputs")) { 
mostCurrent._icon1.setBitmap((Common.LoadBitmap(File.getDirAssets(),"outputs_icon.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon1")).equals("lights")) { 
mostCurrent._icon1.setBitmap((Common.LoadBitmap(File.getDirAssets(),"lights_icon.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon1")).equals("tasks")) { 
mostCurrent._icon1.setBitmap((Common.LoadBitmap(File.getDirAssets(),"tasks_icon@2x.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon1")).equals("temps")) { 
mostCurrent._icon1.setBitmap((Common.LoadBitmap(File.getDirAssets(),"temps_icon@2x.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon1")).equals("events")) { 
mostCurrent._icon1.setBitmap((Common.LoadBitmap(File.getDirAssets(),"icon_events.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon2")).equals("keypad")) { 
mostCurrent._icon2.setBitmap((Common.LoadBitmap(File.getDirAssets(),"keypad_icon1.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon2")).equals("zones")) { 
mostCurrent._icon2.setBitmap((Common.LoadBitmap(File.getDirAssets(),"zones_icon.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon2")).equals("outputs")) { 
mostCurrent._icon2.setBitmap((Common.LoadBitmap(File.getDirAssets(),"outputs_icon.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon2")).equals("lights")) { 
mostCurrent._icon2.setBitmap((Common.LoadBitmap(File.getDirAssets(),"lights_icon.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon2")).equals("tasks")) { 
mostCurrent._icon2.setBitmap((Common.LoadBitmap(File.getDirAssets(),"tasks_icon@2x.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon2")).equals("temps")) { 
mostCurrent._icon2.setBitmap((Common.LoadBitmap(File.getDirAssets(),"temps_icon@2x.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon2")).equals("events")) { 
mostCurrent._icon2.setBitmap((Common.LoadBitmap(File.getDirAssets(),"icon_events.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon3")).equals("keypad")) { 
mostCurrent._icon3.setBitmap((Common.LoadBitmap(File.getDirAssets(),"keypad_icon1.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon3")).equals("zones")) { 
mostCurrent._icon3.setBitmap((Common.LoadBitmap(File.getDirAssets(),"zones_icon.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon3")).equals("outputs")) { 
mostCurrent._icon3.setBitmap((Common.LoadBitmap(File.getDirAssets(),"outputs_icon.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon3")).equals("lights")) { 
mostCurrent._icon3.setBitmap((Common.LoadBitmap(File.getDirAssets(),"lights_icon.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon3")).equals("tasks")) { 
mostCurrent._icon3.setBitmap((Common.LoadBitmap(File.getDirAssets(),"tasks_icon@2x.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon3")).equals("temps")) { 
mostCurrent._icon3.setBitmap((Common.LoadBitmap(File.getDirAssets(),"temps_icon@2x.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon3")).equals("events")) { 
mostCurrent._icon3.setBitmap((Common.LoadBitmap(File.getDirAssets(),"icon_events.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon4")).equals("keypad")) { 
mostCurrent._icon4.setBitmap((Common.LoadBitmap(File.getDirAssets(),"keypad_icon1.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon4")).equals("zones")) { 
mostCurrent._icon4.setBitmap((Common.LoadBitmap(File.getDirAssets(),"zones_icon.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon4")).equals("outputs")) { 
mostCurrent._icon4.setBitmap((Common.LoadBitmap(File.getDirAssets(),"outputs_icon.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon4")).equals("lights")) { 
mostCurrent._icon4.setBitmap((Common.LoadBitmap(File.getDirAssets(),"lights_icon.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon4")).equals("tasks")) { 
mostCurrent._icon4.setBitmap((Common.LoadBitmap(File.getDirAssets(),"tasks_icon@2x.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon4")).equals("temps")) { 
mostCurrent._icon4.setBitmap((Common.LoadBitmap(File.getDirAssets(),"temps_icon@2x.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon4")).equals("events")) { 
mostCurrent._icon4.setBitmap((Common.LoadBitmap(File.getDirAssets(),"icon_events.png")).getObject());
 };
 } 
       catch (Exception e67) {
			// An exception skips the remaining icon updates and is only stored, not shown.
			processBA.setLastException(e67);
 };
return "";
}
/**
 * Does the same as the back key: opens lightPage and finishes this screen.
 */
public static String _back_button_click() throws Exception{
Common.StartActivity(processBA,(Object)(mostCurrent.lightPage.getObject()));
mostCurrent._activity.Finish();
return "";
}
/**
 * Toggles the light. When label7 reads exactly "OFF" it sends button2's pn command. Any other
 * text, such as "ON" or "45%", sends button3's pf command.
 */
public static String _button1_click() throws Exception{
String _unit_code = "";
_unit_code = mostCurrent._appglobals._get_unit_code(mostCurrent.activityBA,_light_num);
if ((mostCurrent._label7.getText()).equals("OFF")) { 
_button2_click();
 }else {
_button3_click();
 };
return "";
}
/**
 * Builds "pn" + house code + two-digit unit code + "00". For house code "A" and unit "5", that is
 * "pnA0500" before the checksum is applied.
 */
public static String _button2_click() throws Exception{
String _unit_code = "";
String _command_code = "";
_unit_code = mostCurrent._appglobals._get_unit_code(mostCurrent.activityBA,_light_num);
// Pads a one-digit unit code, so "5" becomes "05". Longer codes pass through unchanged.
if (_unit_code.length()==1) { 
_unit_code = "0"+_unit_code;};
_command_code = "pn"+mostCurrent._appglobals._get_house_code(mostCurrent.activityBA,_light_num)+_unit_code+"00";
// The string returned by _m1_checksum replaces the command, and that returned string is what gets
// sent.
_command_code = mostCurrent._starter._m1driver._m1_checksum(_command_code);
mostCurrent._appglobals._sendmqttcommand(mostCurrent.activityBA,_command_code);
return "";
}
/**
 * Same build as _button2_click but with the "pf" prefix. For house code "A" and unit "5", that is
 * "pfA0500" before the checksum.
 */
public static String _button3_click() throws Exception{
String _unit_code = "";
String _command_code = "";
_unit_code = mostCurrent._appglobals._get_unit_code(mostCurrent.activityBA,_light_num);
if (_unit_code.length()==1) { 
_unit_code = "0"+_unit_code;};
_command_code = "pf"+mostCurrent._appglobals._get_house_code(mostCurrent.activityBA,_light_num)+_unit_code+"00";
_command_code = mostCurrent._starter._m1driver._m1_checksum(_command_code);
mostCurrent._appglobals._sendmqttcommand(mostCurrent.activityBA,_command_code);
return "";
}
/**
 * Finishes whichever instance is mostCurrent.
 */
public static String  _closeactivity() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Fills the status views from the driver's buffers for _light_num and rewrites _light_num to three
 * digits. Any exception is stored and logged, and the remaining steps are skipped.
 */
public static String  _displaystatus() throws Exception{
String _replacecount = "";
String _lightnum = "";
try { 
// The seek bar is initialised only once. Later resumes just move it. Its event name SBT_Click
// matches _sbt_click.
if (!mostCurrent.dimmerSeekBar.IsInitialized()) { 
mostCurrent.dimmerSeekBar._initialize(mostCurrent.activityBA,(ActivityWrapper)(AbsObjectWrapper.ConvertToWrapper(new ActivityWrapper(), (anywheresoftware.b4a.BALayout)(mostCurrent._dimmer_panel.getObject()))),getObject(),"SBT_Click",Common.DipToCurrent((int) (0)),Common.DipToCurrent((int) (5)),Common.DipToCurrent((int) (150)),Common.DipToCurrent((int) (32)),(double) (Common.DipToCurrent((int) (7))),Colors.Gray,Colors.RGB((int) (102),(int) (153),(int) (0)),true,(int) (0),(int) (100));
 };
mostCurrent._label5.setText(BA.ObjectToCharSequence(_light_num));
// The number is parsed and truncated to index the driver arrays, so "007" reads index 7.
// Non-numeric text throws into the catch below.
mostCurrent._label3.setText(BA.ObjectToCharSequence(mostCurrent._starter._m1driver._lightbuffer[(int)(Double.parseDouble(_light_num))]));
mostCurrent._label7.setText(BA.ObjectToCharSequence(mostCurrent._starter._m1driver._status_light[(int)(Double.parseDouble(_light_num))]+"%"));
// Normalises the label: status "0" gives "0%", shown as "OFF"; "100" gives "ON"; "ON" gives "ON%",
// shown as "ON"; "45" stays "45%".
if ((mostCurrent._label7.getText()).equals("0%")) { 
mostCurrent._label7.setText(BA.ObjectToCharSequence("OFF"));};
if ((mostCurrent._label7.getText()).equals("100%")) { 
mostCurrent._label7.setText(BA.ObjectToCharSequence("ON"));};
if ((mostCurrent._label7.getText()).equals("ON%")) { 
mostCurrent._label7.setText(BA.ObjectToCharSequence("ON"));};
if ((mostCurrent._label7.getText()).equals("OFF%")) { 
mostCurrent._label7.setText(BA.ObjectToCharSequence("OFF"));};
// Only "OFF" shows the off image and sets the bar to 0. Anything else, including "45%" or "-%",
// shows the on image and sets the bar to 100 first, which the step below may refine.
if ((mostCurrent._label7.getText()).equals("OFF")) { 
mostCurrent._imageview2.setBitmap((Common.LoadBitmap(File.getDirAssets(),"off@2x.png")).getObject());
mostCurrent.dimmerSeekBar._setvalue((int) (0));
 }else {
mostCurrent._imageview2.setBitmap((Common.LoadBitmap(File.getDirAssets(),"on@2x.png")).getObject());
mostCurrent.dimmerSeekBar._setvalue((int) (100));
 };
// Removes the percent sign so a level can be parsed. "45%" sets the bar to 45. "ON", "OFF" and "-"
// keep the value set above.
_replacecount = mostCurrent._label7.getText().replace("%","");
if (_replacecount.equals("OFF") || _replacecount.equals("ON") || _replacecount.equals("-")) { 
 }else {
mostCurrent.dimmerSeekBar._setvalue((int) (Double.parseDouble(_replacecount)));
 };
// Drops one leading zero, so "05%" shows as "5%". "0%" never reaches here, because it already
// became "OFF".
if (mostCurrent._label7.getText().startsWith("0")) { 
mostCurrent._label7.setText(BA.ObjectToCharSequence(mostCurrent._label7.getText().substring((int) (1))));
 };
// light_num is padded to three digits, the topic names use the number as it was before padding
_lightnum = _light_num;
// Pads to three digits: "7" gives "007", "12" gives "012", and "123" is unchanged. The second test
// reads the field after the first may have lengthened it, so "7" is padded only once.
if (_lightnum.length()==1) { 
_light_num = "00"+_lightnum;};
if (_light_num.length()==2) { 
_light_num = "0"+_lightnum;};
// The checkbox shows whether the notification topic is stored. The topic ends in the unpadded
// number, so light 7 checks "-light-on-7", not "-light-on-007".
if (mostCurrent._database._hasfirebasetopic(mostCurrent.activityBA,appglobals._currentcloudid,appglobals._currentcloudid+"-light-on-"+_lightnum)) { 
mostCurrent._imageview7.setBitmap((Common.LoadBitmap(File.getDirAssets(),"check.png")).getObject());
 }else {
mostCurrent._imageview7.setBitmap((Common.LoadBitmap(File.getDirAssets(),"nocheck.png")).getObject());
 };
if (mostCurrent._database._hasfirebasetopic(mostCurrent.activityBA,appglobals._currentcloudid,appglobals._currentcloudid+"-light-off-"+_lightnum)) { 
mostCurrent._imageview6.setBitmap((Common.LoadBitmap(File.getDirAssets(),"check.png")).getObject());
 }else {
mostCurrent._imageview6.setBitmap((Common.LoadBitmap(File.getDirAssets(),"nocheck.png")).getObject());
 };
 } 
       catch (Exception e97) {
			// Stores the exception and logs its message. The checkboxes keep their earlier images.
			processBA.setLastException(e97);
Common.LogImpl("345809727",Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Replaces every view wrapper and resets wheelHeight and timerSeconds. afterFirstLayout runs it
 * for each new instance, so no instance reuses another's views.
 */
public static String _globals() throws Exception{
mostCurrent.scrollView = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._back_button = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._mainheadertitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label5 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label7 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imageview2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._button1 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._button2 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._button3 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._imageview7 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imageview6 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._icon1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._icon2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._icon3 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._icon4 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._icon5 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imageview5 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent.dimmerSeekBar = new mbhseekbar();
mostCurrent._label11 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._dimmer_panel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent.hoursWheel = new meldevo.libs.WheelView();
mostCurrent.minutesWheel = new meldevo.libs.WheelView();
mostCurrent.secondsWheel = new meldevo.libs.WheelView();
wheelHeight = 0;
mostCurrent.coverPanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._selecttimer = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._timerbg = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._timer_cancel = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._timer_set = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._timer_blackout = new anywheresoftware.b4a.objects.PanelWrapper();
timerSeconds = "";
return "";
}
/**
 * Icons 1 to 4 go through _openiconscreen, which looks up the slot's stored value. Icon 5 always
 * opens morePage.
 */
public static String  _icon1_click() throws Exception{
_openiconscreen("icon1");
return "";
}
public static String  _icon2_click() throws Exception{
_openiconscreen("icon2");
return "";
}
public static String  _icon3_click() throws Exception{
_openiconscreen("icon3");
return "";
}
public static String  _icon4_click() throws Exception{
_openiconscreen("icon4");
return "";
}
public static String  _icon5_click() throws Exception{
Common.StartActivity(processBA,(Object)(mostCurrent.morePage.getObject()));
mostCurrent._activity.Finish();
return "";
}
/**
 * Same toggle rule as _button1_click, with the command built inline: "OFF" sends pn, and any other
 * label text sends pf.
 */
public static String  _imageview2_click() throws Exception{
String _unit_code = "";
Common.LogImpl("346137345","Toggle",0);
Common.LogImpl("346137346","Label7.Text = "+mostCurrent._label7.getText(),0);
_unit_code = mostCurrent._appglobals._get_unit_code(mostCurrent.activityBA,_light_num);
if (_unit_code.length()==1) { 
_unit_code = "0"+_unit_code;};
if ((mostCurrent._label7.getText()).equals("OFF")) { 
Common.LogImpl("346137352","pn command",0);
mostCurrent._appglobals._sendmqttcommand(mostCurrent.activityBA,mostCurrent._starter._m1driver._m1_checksum("pn"+mostCurrent._appglobals._get_house_code(mostCurrent.activityBA,_light_num)+_unit_code+"00"));
 }else {
Common.LogImpl("346137356","pf command",0);
mostCurrent._appglobals._sendmqttcommand(mostCurrent.activityBA,mostCurrent._starter._m1driver._m1_checksum("pf"+mostCurrent._appglobals._get_house_code(mostCurrent.activityBA,_light_num)+_unit_code+"00"));
 };
return "";
}
/**
 * Toggles the "-light-off-" topic for this light. If the topic is stored, it is removed and the
 * box is unchecked; otherwise it is added with "default" and checked. The image changes at once,
 * without reading the store again. _light_num is padded the same way _displaystatus pads it.
 */
public static String  _imageview6_click() throws Exception{
String _lightnum = _light_num;
if (_lightnum.length()==1) { 
_light_num = "00"+_lightnum;};
if (_light_num.length()==2) { 
_light_num = "0"+_lightnum;};
if (mostCurrent._database._hasfirebasetopic(mostCurrent.activityBA,appglobals._currentcloudid,appglobals._currentcloudid+"-light-off-"+_lightnum)) { 
mostCurrent._appglobals._removefirebasenotification(mostCurrent.activityBA,appglobals._currentcloudid,appglobals._currentcloudid+"-light-off-"+_lightnum);
mostCurrent._imageview6.setBitmap((Common.LoadBitmap(File.getDirAssets(),"nocheck.png")).getObject());
 }else {
mostCurrent._appglobals._addfirebasenotification(mostCurrent.activityBA,appglobals._currentcloudid,appglobals._currentcloudid+"-light-off-"+_lightnum,"default");
mostCurrent._imageview6.setBitmap((Common.LoadBitmap(File.getDirAssets(),"check.png")).getObject());
 };
return "";
}
/**
 * Same toggle as _imageview6_click but for the "-light-on-" topic and the imageview7 checkbox.
 */
public static String  _imageview7_click() throws Exception{
String _lightnum = _light_num;
if (_lightnum.length()==1) { 
_light_num = "00"+_lightnum;};
if (_light_num.length()==2) { 
_light_num = "0"+_lightnum;};
if (mostCurrent._database._hasfirebasetopic(mostCurrent.activityBA,appglobals._currentcloudid,appglobals._currentcloudid+"-light-on-"+_lightnum)) { 
mostCurrent._appglobals._removefirebasenotification(mostCurrent.activityBA,appglobals._currentcloudid,appglobals._currentcloudid+"-light-on-"+_lightnum);
mostCurrent._imageview7.setBitmap((Common.LoadBitmap(File.getDirAssets(),"nocheck.png")).getObject());
 }else {
mostCurrent._appglobals._addfirebasenotification(mostCurrent.activityBA,appglobals._currentcloudid,appglobals._currentcloudid+"-light-on-"+_lightnum,"default");
mostCurrent._imageview7.setBitmap((Common.LoadBitmap(File.getDirAssets(),"check.png")).getObject());
 };
return "";
}
/**
 * Fills the wheel lists: hours 0 to 2 (three entries), and minutes and seconds 0 to 59 (sixty
 * entries each). It then builds the three hidden wheels and the cover panel just past the right
 * edge of the screen.
 */
public static String  _setuptimerwheels() throws Exception{
anywheresoftware.b4a.objects.collections.List _hours = null;
anywheresoftware.b4a.objects.collections.List _minutes = null;
anywheresoftware.b4a.objects.collections.List _seconds = null;
int _i = 0;
int _i2 = 0;
_hours = new anywheresoftware.b4a.objects.collections.List();
_minutes = new anywheresoftware.b4a.objects.collections.List();
_seconds = new anywheresoftware.b4a.objects.collections.List();
if (!_hours.IsInitialized()) { 
_hours.Initialize();};
if (!_minutes.IsInitialized()) { 
_minutes.Initialize();};
if (!_seconds.IsInitialized()) { 
_seconds.Initialize();};
{
final int step6 = 1;
final int limit6 = (int) (2);
// Runs for 0, 1 and 2, giving "0 Hours", "1 Hours" and "2 Hours". _updatetimerwheels and
// _show_result strip the " Hours" suffix back off.
for (_i = (int) (0) ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
_hours.Add((Object)(BA.NumberToString(_i)+" Hours"));
 }
};
{
final int step9 = 1;
final int limit9 = (int) (59);
// One loop fills both lists, so minutes and seconds always have the same entries here.
for (_i2 = (int) (0) ; (step9 > 0 && _i2 <= limit9) || (step9 < 0 && _i2 >= limit9); _i2 = ((int)(0 + _i2 + step9)) ) {
_minutes.Add((Object)(BA.NumberToString(_i2)+" Minutes"));
_seconds.Add((Object)(BA.NumberToString(_i2)+" Seconds"));
 }
};
// At density 2.0 a row is 112px, so each wheel is 336px tall and sits 336px above the bottom edge.
wheelHeight = Common.DipToCurrent((int) (56));
// The event prefixes wv1, wv2 and wv3 route wheel changes to _wv1_tick, _wv2_tick and _wv3_tick.
mostCurrent.hoursWheel.Initialize1(mostCurrent.activityBA,wheelHeight,(anywheresoftware.b4a.objects.collections.List)(_hours),true,"wv1");
mostCurrent.minutesWheel.Initialize1(mostCurrent.activityBA,wheelHeight,(anywheresoftware.b4a.objects.collections.List)(_minutes),true,"wv2");
mostCurrent.secondsWheel.Initialize1(mostCurrent.activityBA,wheelHeight,(anywheresoftware.b4a.objects.collections.List)(_seconds),true,"wv3");
mostCurrent.hoursWheel.setVisible(false);
mostCurrent.minutesWheel.setVisible(false);
mostCurrent.secondsWheel.setVisible(false);
mostCurrent.hoursWheel.setTextSize(18);
mostCurrent.minutesWheel.setTextSize(18);
mostCurrent.secondsWheel.setTextSize(18);
// the wheels start off screen to the right, side by side, each a third of the width
mostCurrent._activity.AddView((android.view.View)(mostCurrent.hoursWheel.getObject()),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-wheelHeight*3),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)3),wheelHeight*3);
// Each wheel's x is read from the one just added. With a 1080px width, the hours wheel sits at
// 1080, minutes at 1440 and seconds at 1800, each 360px wide.
mostCurrent._activity.AddView((android.view.View)(mostCurrent.minutesWheel.getObject()),mostCurrent.hoursWheel.getLeft()+mostCurrent.hoursWheel.getWidth(),(int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-wheelHeight*3),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)3),wheelHeight*3);
mostCurrent._activity.AddView((android.view.View)(mostCurrent.secondsWheel.getObject()),mostCurrent.minutesWheel.getLeft()+mostCurrent.minutesWheel.getWidth(),(int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-wheelHeight*3),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)3),wheelHeight*3);
// Created with an empty event name. It spans the full width at the wheels' height and is added
// after them, so it is drawn above them.
mostCurrent.coverPanel.Initialize(mostCurrent.activityBA,"");
mostCurrent.coverPanel.SetBackgroundImageNew((Common.LoadBitmap(File.getDirAssets(),"cover.png")).getObject());
mostCurrent._activity.AddView((android.view.View)(mostCurrent.coverPanel.getObject()),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-wheelHeight*3),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),wheelHeight*3);
return "";
}
/**
 * Resets the light number for the process. Code that opens this screen has to set _light_num
 * before the resume runs.
 */
public static String  _process_globals() throws Exception{
_light_num = "";
return "";
}
/**
 * Walks the view tree recursively and divides each text size by the user's font scale. For
 * example, a size of 20 with a scale of 1.25 becomes 16, so the text keeps its layout size
 * whatever the system setting is.
 */
public static String _scaletextsizes(anywheresoftware.b4a.objects.PanelWrapper _panel) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _view = null;
anywheresoftware.b4a.objects.LabelWrapper _tv1 = null;
anywheresoftware.b4a.objects.SpinnerWrapper _sp = null;
int _i = 0;
int _cntview = 0;
_view = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_cntview = _panel.getSize();
{
final int step5 = 1;
final int limit5 = (int) (_cntview-1);
for (_i = (int) (0) ; (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5)) ) {
// ViewGroups are tested first and recursed into. A view that is a ViewGroup never reaches the
// TextView or spinner branches.
_view = (anywheresoftware.b4a.objects.ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_panel.Get(_i))));
if (_view.getObjectOrNull() instanceof android.view.ViewGroup) { 
_scaletextsizes((anywheresoftware.b4a.objects.PanelWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_view.getObject()))));
 }else 
{ 
if (_view.getObjectOrNull() instanceof android.widget.TextView) { 
_tv1 = new anywheresoftware.b4a.objects.LabelWrapper();
_tv1 = (anywheresoftware.b4a.objects.LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_view.getObject())));
// undo the user's system font scale
_tv1.setTextSize((float) (_tv1.getTextSize()/(double)Accessibility.Accessibility2.GetUserFontScale()));
 }else 
{ 
if (_view.getObjectOrNull() instanceof anywheresoftware.b4a.objects.SpinnerWrapper.B4ASpinner) { 
_sp = new anywheresoftware.b4a.objects.SpinnerWrapper();
_sp = (anywheresoftware.b4a.objects.SpinnerWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.SpinnerWrapper(), (anywheresoftware.b4a.objects.SpinnerWrapper.B4ASpinner)(_view.getObject())));
_sp.setTextSize((float) (_sp.getTextSize()/(double)Accessibility.Accessibility2.GetUserFontScale()));
 };};
 }
 }
};
return "";
}
/**
 * Receives the seek bar's level as text. "100" sends the pn command, "1" is sent as "02", and
 * other levels are padded to two digits. For house "A", unit "05" and level "7", that gives
 * "pcA050907000000" before the checksum.
 */
public static String  _sbt_click(String _returnvalue) throws Exception{
String _unit_code = "";
String _command_code = "";
Common.LogImpl("346923778","returnValue = "+_returnvalue,0);
_unit_code = mostCurrent._appglobals._get_unit_code(mostCurrent.activityBA,_light_num);
if (_unit_code.length()==1) { 
_unit_code = "0"+_unit_code;};
if (_returnvalue.equals(BA.NumberToString(1))) { 
_returnvalue = BA.NumberToString(2);};
if (_returnvalue.equals(BA.NumberToString(100))) { 
mostCurrent._appglobals._sendmqttcommand(mostCurrent.activityBA,mostCurrent._starter._m1driver._m1_checksum("pn"+mostCurrent._appglobals._get_house_code(mostCurrent.activityBA,_light_num)+_unit_code+"00"));
 }else {
if (_returnvalue.length()==1) { 
_returnvalue = "0"+_returnvalue;};
_command_code = "pc"+mostCurrent._appglobals._get_house_code(mostCurrent.activityBA,_light_num)+_unit_code+"09"+_returnvalue+"000000";
_command_code = mostCurrent._starter._m1driver._m1_checksum(_command_code);
mostCurrent._appglobals._sendmqttcommand(mostCurrent.activityBA,_command_code);
 };
return "";
}
/**
 * Starts the timer-opening sequence as a resumable sub with no parent. The sequence continues on
 * its own after each Sleep.
 */
public static void  _selecttimer_click() throws Exception{
ResumableSub_selectTimer_Click rsub = new ResumableSub_selectTimer_Click(null);
rsub.resume(processBA, null);
}
/**
 * A state machine: each Sleep stores the case to continue from and returns, and the runtime calls
 * resume again when the pause ends. Case -1 ends the sequence. The parent field is not read.
 */
public static class ResumableSub_selectTimer_Click extends BA.ResumableSub {
public ResumableSub_selectTimer_Click(m1lightcontrol parent) {
this.parent = parent;
}
m1lightcontrol parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//show the timer wheels, then reset any wheel that is not at zero
this.state = 1;
mostCurrent.hoursWheel.setVisible(true);
mostCurrent.minutesWheel.setVisible(true);
mostCurrent.secondsWheel.setVisible(true);
mostCurrent.coverPanel.setVisible(true);
mostCurrent._timerbg.setVisible(true);
mostCurrent._timer_blackout.setVisible(true);
// Moves the wheels from their off-screen x to 0, one third and two thirds of the width. The cover
// panel moves to 0 and spans all three.
mostCurrent.hoursWheel.setLeft(Common.DipToCurrent((int) (0)));
mostCurrent.minutesWheel.setLeft((int) (mostCurrent.hoursWheel.getLeft()+mostCurrent.hoursWheel.getWidth()));
mostCurrent.secondsWheel.setLeft((int) (mostCurrent.minutesWheel.getLeft()+mostCurrent.minutesWheel.getWidth()));
mostCurrent.coverPanel.setLeft(Common.DipToCurrent((int) (0)));
Common.LogImpl("347054864","wheel 1 = "+mostCurrent.hoursWheel.ReadWheel(),0);
// Waits 500 ms, then continues at case 19, which goes on to case 1.
Common.Sleep(mostCurrent.activityBA,this,(int) (500));
this.state = 19;
return;
case 19:
this.state = 1;
break;

case 1:
this.state = 6;
// A wheel already at its zero entry is left alone. Otherwise it goes to case 3, which calls
// SetToValue(1), the same call _timer_cancel_click makes on every wheel.
if ((mostCurrent.hoursWheel.ReadWheel()).equals("0 Hours") == false) { 
this.state = 3;
}break;

case 3:
this.state = 6;
mostCurrent.hoursWheel.SetToValue((int) (1));
break;

case 6:
this.state = 7;
// A 10 ms pause separates each wheel's check from the next one.
Common.Sleep(mostCurrent.activityBA,this,(int) (10));
this.state = 20;
return;
case 20:
this.state = 7;
break;

case 7:
this.state = 12;
if ((mostCurrent.minutesWheel.ReadWheel()).equals("0 Minutes") == false) { 
this.state = 9;
}break;

case 9:
this.state = 12;
mostCurrent.minutesWheel.SetToValue((int) (1));
break;

case 12:
this.state = 13;
Common.Sleep(mostCurrent.activityBA,this,(int) (10));
this.state = 21;
return;
case 21:
this.state = 13;
break;

case 13:
this.state = 18;
if ((mostCurrent.secondsWheel.ReadWheel()).equals("0 Seconds") == false) { 
this.state = 15;
}break;

case 15:
this.state = 18;
mostCurrent.secondsWheel.SetToValue((int) (1));
break;

case 18:
// The sequence ends here, and the next resume call returns at case -1.
this.state = -1;
break;

            }
        }
    }
}
/**
 * Reads the three wheels, strips their suffixes and stores the total in seconds, padded to four
 * digits, in timerSeconds. If a wheel text does not parse, the exception is stored and
 * timerSeconds keeps its previous value.
 */
public static String  _show_result() throws Exception{
String _hours = "";
String _minutes = "";
String _seconds = "";
String _result = "";
int _i = 0;
try { 
_hours = mostCurrent.hoursWheel.ReadWheel();
_minutes = mostCurrent.minutesWheel.ReadWheel();
_seconds = mostCurrent.secondsWheel.ReadWheel();
_hours = _hours.replace(" Hours","");
_minutes = _minutes.replace(" Minutes","");
_seconds = _seconds.replace(" Seconds","");
// Total = hours*3600 + minutes*60 + seconds. For example, 1h 2m 5s gives 3725, and 2h 46m 39s
// gives 9999, the largest value that fits four digits.
_result = BA.NumberToString((int) (Double.parseDouble(_hours)*3600+Double.parseDouble(_minutes)*60+Double.parseDouble(_seconds)));
// pad the total seconds to four digits
{
final int step18 = 1;
final int limit18 = (int) (3);
_i = (int) (1) ;
for (;(step18 > 0 && _i <= limit18) || (step18 < 0 && _i >= limit18);_i = ((int)(0 + _i + step18))  ) {
// The loop adds a zero only while the text is three characters or fewer: "90" becomes "090", then
// "0090"; "5" becomes "05", "005", then "0005".
if (_result.length()<=3) { 
_result = "0"+_result;};
 }
};
timerSeconds = _result;
 } 
       catch (Exception e2) {
			processBA.setLastException(e2);
 };
return "";
}
/**
 * Resets each wheel with SetToValue(1) and hides every timer view. The wheels stay at their
 * on-screen x, just invisible.
 */
public static String  _timer_cancel_click() throws Exception{
mostCurrent.hoursWheel.SetToValue((int) (1));
mostCurrent.minutesWheel.SetToValue((int) (1));
mostCurrent.secondsWheel.SetToValue((int) (1));
mostCurrent._timerbg.setVisible(false);
mostCurrent.hoursWheel.setVisible(false);
mostCurrent.minutesWheel.setVisible(false);
mostCurrent.secondsWheel.setVisible(false);
mostCurrent.coverPanel.setVisible(false);
mostCurrent._timer_blackout.setVisible(false);
return "";
}
/**
 * _show_result runs first so timerSeconds matches the wheels. The command keeps the seek bar
 * command's layout, with "99" in the two-character level place and the four-digit seconds plus
 * "00" in the six-character tail. For house "A", unit "05" and 90 seconds, that is
 * "pcA050999009000" before the checksum. The timer is then closed.
 */
public static String  _timer_set_click() throws Exception{
String _unit_code = "";
_unit_code = mostCurrent._appglobals._get_unit_code(mostCurrent.activityBA,_light_num);
if (_unit_code.length()==1) { 
_unit_code = "0"+_unit_code;};
_show_result();
mostCurrent._appglobals._sendmqttcommand(mostCurrent.activityBA,mostCurrent._starter._m1driver._m1_checksum("pc"+mostCurrent._appglobals._get_house_code(mostCurrent.activityBA,_light_num)+_unit_code+"0999"+timerSeconds+"00"));
_timer_cancel_click();
return "";
}
/**
 * Starts the screen named by the slot's stored value and finishes this one. For example, "zones"
 * opens zonePage. A value matching none of the seven names does nothing. Each test calls
 * _getmenuvalue again.
 */
public static String  _openiconscreen(String _iconnum) throws Exception{
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,_iconnum)).equals("keypad")) { 
Common.StartActivity(processBA,(Object)(mostCurrent.keypadPage.getObject()));
mostCurrent._activity.Finish();
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,_iconnum)).equals("zones")) { 
Common.StartActivity(processBA,(Object)(mostCurrent.zonePage.getObject()));
mostCurrent._activity.Finish();
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,_iconnum)).equals("outputs")) { 
Common.StartActivity(processBA,(Object)(mostCurrent.outputPage.getObject()));
mostCurrent._activity.Finish();
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,_iconnum)).equals("lights")) { 
Common.StartActivity(processBA,(Object)(mostCurrent.lightPage.getObject()));
mostCurrent._activity.Finish();
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,_iconnum)).equals("tasks")) { 
Common.StartActivity(processBA,(Object)(mostCurrent.tasksPage.getObject()));
mostCurrent._activity.Finish();
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,_iconnum)).equals("temps")) { 
Common.StartActivity(processBA,(Object)(mostCurrent.tempsPage.getObject()));
mostCurrent._activity.Finish();
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,_iconnum)).equals("events")) { 
Common.StartActivity(processBA,(Object)(mostCurrent.eventLogPage.getObject()));
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Rebuilds the minute and second lists from the current reading, so the wheels cannot add up to
 * more than 2h 46m 39s. It then refreshes timerSeconds.
 */
public static String  _updatetimerwheels() throws Exception{
String _hours = "";
String _minutes = "";
String _seconds = "";
anywheresoftware.b4a.objects.collections.List _minutelist = null;
anywheresoftware.b4a.objects.collections.List _secondlist = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.List _minutes2 = null;
anywheresoftware.b4a.objects.collections.List _seconds2 = null;
int _i3 = 0;
anywheresoftware.b4a.objects.collections.List _minutes3 = null;
anywheresoftware.b4a.objects.collections.List _seconds3 = null;
int _i4 = 0;
anywheresoftware.b4a.objects.collections.List _minutes4 = null;
anywheresoftware.b4a.objects.collections.List _seconds4 = null;
int _i2 = 0;
_hours = mostCurrent.hoursWheel.ReadWheel();
_minutes = mostCurrent.minutesWheel.ReadWheel();
_seconds = mostCurrent.secondsWheel.ReadWheel();
_hours = _hours.replace(" Hours","");
_minutes = _minutes.replace(" Minutes","");
_seconds = _seconds.replace(" Seconds","");
// the longest timer is 2 hours 46 minutes 39 seconds
if ((_hours).equals(BA.NumberToString(1)) || (_hours).equals(BA.NumberToString(0))) { 
// With 0 or 1 hours, the full lists of 0 to 59 minutes and 0 to 59 seconds are restored.
_minutelist = new anywheresoftware.b4a.objects.collections.List();
_minutelist.Initialize();
{
final int step8 = 1;
final int limit8 = (int) (59);
_i = (int) (0) ;
for (;(step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8);_i = ((int)(0 + _i + step8))  ) {
_minutelist.Add((Object)(BA.NumberToString(_i)+" Minutes"));
 }
};
_secondlist = new anywheresoftware.b4a.objects.collections.List();
_secondlist.Initialize();
{
final int step12 = 1;
final int limit12 = (int) (59);
_i = (int) (0) ;
for (;(step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12);_i = ((int)(0 + _i + step12))  ) {
_secondlist.Add((Object)(BA.NumberToString(_i)+" Seconds"));
 }
};
mostCurrent.minutesWheel.UpdateList(_minutelist);
mostCurrent.secondsWheel.UpdateList(_secondlist);
 };
// At exactly 2 hours 46 minutes, seconds are limited to 0 to 39: 2*3600 + 46*60 + 39 = 9999.
if ((_hours).equals(BA.NumberToString(2)) && (_minutes).equals(BA.NumberToString(46))) { 
_minutes2 = new anywheresoftware.b4a.objects.collections.List();
_minutes2.Initialize();
{
final int step20 = 1;
final int limit20 = (int) (46);
_i3 = (int) (0) ;
for (;(step20 > 0 && _i3 <= limit20) || (step20 < 0 && _i3 >= limit20);_i3 = ((int)(0 + _i3 + step20))  ) {
_minutes2.Add((Object)(BA.NumberToString(_i3)+" Minutes"));
 }
};
_seconds2 = new anywheresoftware.b4a.objects.collections.List();
_seconds2.Initialize();
{
final int step26 = 1;
final int limit26 = (int) (39);
_i3 = (int) (0) ;
for (;(step26 > 0 && _i3 <= limit26) || (step26 < 0 && _i3 >= limit26);_i3 = ((int)(0 + _i3 + step26))  ) {
_seconds2.Add((Object)(BA.NumberToString(_i3)+" Seconds"));
 }
};
mostCurrent.minutesWheel.UpdateList(_minutes2);
mostCurrent.secondsWheel.UpdateList(_seconds2);
 };
// At 2 hours with 45 minutes or fewer, minutes are limited to 0 to 46 and seconds go back to 0 to
// 59.
if ((_hours).equals(BA.NumberToString(2)) && (double)(Double.parseDouble(_minutes))<=45) { 
_minutes3 = new anywheresoftware.b4a.objects.collections.List();
_minutes3.Initialize();
{
final int step32 = 1;
final int limit32 = (int) (46);
_i4 = (int) (0) ;
for (;(step32 > 0 && _i4 <= limit32) || (step32 < 0 && _i4 >= limit32);_i4 = ((int)(0 + _i4 + step32))  ) {
_minutes3.Add((Object)(BA.NumberToString(_i4)+" Minutes"));
 }
};
_seconds3 = new anywheresoftware.b4a.objects.collections.List();
_seconds3.Initialize();
{
final int step38 = 1;
final int limit38 = (int) (59);
_i4 = (int) (0) ;
for (;(step38 > 0 && _i4 <= limit38) || (step38 < 0 && _i4 >= limit38);_i4 = ((int)(0 + _i4 + step38))  ) {
_seconds3.Add((Object)(BA.NumberToString(_i4)+" Seconds"));
 }
};
mostCurrent.minutesWheel.UpdateList(_minutes3);
mostCurrent.secondsWheel.UpdateList(_seconds3);
 };
// 47 minutes or more can be read when the hours wheel reaches 2 while the minutes wheel sits
// higher. The minutes list is then cut to 0 to 46.
if ((_hours).equals(BA.NumberToString(2)) && (double)(Double.parseDouble(_minutes))>=47) { 
_minutes4 = new anywheresoftware.b4a.objects.collections.List();
_minutes4.Initialize();
{
final int step43 = 1;
final int limit43 = (int) (46);
_i2 = (int) (0) ;
for (;(step43 > 0 && _i2 <= limit43) || (step43 < 0 && _i2 >= limit43);_i2 = ((int)(0 + _i2 + step43))  ) {
_minutes4.Add((Object)(BA.NumberToString(_i2)+" Minutes"));
 }
};
_seconds4 = new anywheresoftware.b4a.objects.collections.List();
_seconds4.Initialize();
{
final int step49 = 1;
final int limit49 = (int) (59);
_i2 = (int) (0) ;
for (;(step49 > 0 && _i2 <= limit49) || (step49 < 0 && _i2 >= limit49);_i2 = ((int)(0 + _i2 + step49))  ) {
_seconds4.Add((Object)(BA.NumberToString(_i2)+" Seconds"));
 }
};
mostCurrent.minutesWheel.UpdateList(_minutes4);
mostCurrent.secondsWheel.UpdateList(_seconds4);
 };
// Runs after every wheel change, so timerSeconds always follows the wheels.
_show_result();
return "";
}
/**
 * Hours wheel change. All three tick handlers run the same rebuild.
 */
public static String  _wv1_tick() throws Exception{
_updatetimerwheels();
return "";
}
public static String  _wv2_tick() throws Exception{
_updatetimerwheels();
return "";
}
public static String  _wv3_tick() throws Exception{
_updatetimerwheels();
return "";
}
/**
 * Returns without any action, so clicks on the blackout panel change nothing.
 */
public static String  _timer_blackout_click() throws Exception{
return "";
}
}
