/*
 * Shows a searchable list of temperature readings for up to 16 thermostats, 16 zones and 16
 * keypads, taken from arrays held by the starter's driver object, and sends bottom-icon taps to
 * other activities. The Android lifecycle methods in the upper part hand control to the BA
 * runtime. The runtime then raises named events such as globals, activity_create and
 * activity_resume, which reach the underscore-prefixed static methods below. Creation waits until
 * the root layout has a width. Search typing restarts a 600 ms timer whose tick rebuilds the list.
 * The static methods reach views through mostCurrent, so they need a live instance.
 */
package m1.touch.cloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.Timer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class m1temps extends Activity implements B4AActivity{
	/**
	 * Instance that the static event methods act on. onCreate and onResume set it, and onPause
	 * clears it unless dontPause is set, so it is null while the activity is paused.
	 */
	public static m1temps mostCurrent;
	/**
	 * Makes sure WaitForLayout runs the deferred creation step at most once per onCreate. onCreate
	 * resets it to false, and it becomes true once the layout has a nonzero width.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has been raised. It is passed to
	 * activity_create as the first-time flag and also decides whether SHELL is raised.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime context. The first onCreate builds it and later instances reuse it;
	 * every event and hook in this class goes through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance context bound to layout. It stays null until afterFirstLayout, and onResume
	 * relies on that to tell a fresh create apart from a real resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem and read by onCreateOptionsMenu; it stays null when no item
     * was ever added.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak handle to the last instance that paused without finishing. A new instance finishes it
     * in onCreate, so two copies of this screen do not stay alive together.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and leaves the
     * runtime's paused flag unset.
     */
    public static boolean dontPause;
    /**
     * Debounce timer for the search box. _process_globals creates it, _activity_create initializes
     * it with a 600 ms interval, and both its tick and _displayitems disable it.
     */
    public static Timer _searchrefreshtimer;

	/**
	 * Row height for all three list layouts. _globals sets it to 80 dip, so it is still 0 if read
	 * before globals run.
	 */
	public static int _headerheight =0;
    /**
     * Cached answer to whether an activity_keypress handler exists. Null means it has not been
     * looked up, so the lookup happens once per instance; onKeyUpSubExist does the same for
     * activity_keyup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Looks up the class named main in the application's package by reflection and calls its
     * static initializeProcessGlobals. Any failure, such as a missing class or method, is rethrown
     * as a RuntimeException and aborts creation.
     */
    public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
    
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		
        // Only the first instance in the process builds processBA and registers this class's
        // handlers and the display density. Later instances reuse it and finish a leftover earlier
        // instance instead.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "m1.touch.cloud", "m1.touch.cloud.m1temps");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// The p != this check keeps an instance from finishing itself when the weak reference
			// still points at it.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (m1temps).");
				p.finish();
			}
		}
        // The activity stays marked as paused until afterFirstLayout clears the flag and raises
        // activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // requestFeature must come before setContentView below, because Android throws if a window
        // feature is requested after the content is set.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
        // The shared activity context is cleared here and only set again in afterFirstLayout, so
        // nothing reaches a previous instance's views in between.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // WaitForLayout is posted with a 5 ms delay only when startFromActivity returns true. When
        // it returns false, wl has been handed to the helper and is not posted here.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has been measured (width above 0). It then fixes that
	 * size into the layout params and runs afterFirstLayout. It returns early if creation already
	 * happened or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The first measured height and width are copied into the layout params, which pins
			// the root view at that size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Runs the create-then-resume sequence. It builds activityBA over the layout, raises globals
	 * and then activity_create with isFirst, marks the activity as unpaused and raises
	 * activity_resume. It stops if a newer instance has taken over, checked on entry and again
	 * after activity_create, because that event may start or finish activities.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "m1.touch.cloud", "m1.touch.cloud.m1temps");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the create event is also raised with this instance's contexts, and the
        // activity wrapper is then set up again for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "m1.touch.cloud.m1temps", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Globals must exist before activity_create, because that event loads layouts into the
        // label, panel and list wrappers that _globals allocates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (m1temps) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the event, so an activity recreated later in the same process gets false
		// in activity_create.
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (m1temps) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists only from API 11, so it is looked up by reflection. Calling
        // it rebuilds the menu with any items added during activity_create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
        }
    }
	/**
	 * Queues an item; it only appears when onCreateOptionsMenu next builds the menu.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar Home button is enabled by reflection only when an
            // activity_actionbarhomeclick handler exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
			
		}
        // A hook that returns true takes over menu creation entirely, and the queued items are not
        // added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no queued items the method returns false, so Android shows no options menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // addToBar items are shown in the bar if there is room. setShowAsAction is
                    // called by reflection because it exists only from API 11.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// Event names are lowercased with the runtime's locale, so an item with event name
			// Save raises save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // A tap on the Up/home button in the action bar is
    // raised as activity_actionbarhomeclick and consumed here, so the superclass never sees it.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}

@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    // Always returns true, so the menu is shown whatever the hook does with it.
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    /**
     * The event is raised only when a handler exists, and it carries the new focus state.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises <eventName>_click with the item's title as the sender and always reports the click as
	 * handled.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return m1temps.class;
	}
    /**
     * Raises activity_keypress for a key code. runDirectly handles the key at once; when posted as
     * a Runnable, kc must be set first.
     */
    private class HandleKeyDelayed implements Runnable {
    	int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
	    	Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result (no handler, or nothing returned) or true consumes the key. A false
			// result finishes the activity only for the Back key; for any other key it falls
			// through to Android's default handling.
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
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// From API 18 the Back key is reported as handled at once, and the keypress event,
			// along with any finish(), runs on a later message-loop pass outside onKeyDown.
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys, and Back on older APIs, are handled synchronously; only a true
				// result stops the default handling.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
	                return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as for keypress: a null or true result consumes the key-up.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// setIntent makes getIntent return this newest intent rather than the one that first
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing is done if creation never reached afterFirstLayout or if another instance is
        // already current.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (m1temps) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (m1temps) Pause event (activity is not paused). **");
        // activity_pause gets isFinishing as UserClosed. It is true when the activity is being
        // finished, as when _closeactivity or Back calls finish.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Once mostCurrent is cleared, static methods that use it fail until onResume sets it
        // again, and ResumeMessage checks for this.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that may come back is remembered. onCreate finishes it if a new
        // instance is created instead.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    @Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// activity_resume is posted rather than raised here, so it runs after onResume
        	// returns. ResumeMessage drops it if another instance has become current in the
        	// meantime.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}

    /**
     * Holds the activity weakly, so a pending message does not keep a destroyed instance in
     * memory. run does nothing unless that same instance is still mostCurrent.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            m1temps current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (m1temps) Resume **");
		    if (current != mostCurrent)
		        return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// The runtime receives the full result including the data intent; the hook receives only
		// the request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which reaches _globals and allocates this instance's view wrappers
	 * and lists.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // The granted flag is true only for PERMISSION_GRANTED. For example, two permissions with
        // the first granted raise (first, true) and then (second, false).
        for (int i = 0;i < permissions.length;i++) {
            // One event is raised per permission, and the array lengths must match.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * List view with three row layouts, DEVICE, DEVICEZONE and DEVICEKEYPAD. Its content fillers read
 * rows by position from the three lists below.
 */
public flm.b4a.ultimatelistview.UltimateListViewWrapper _devicelistview = null;
/**
 * Thermostat rows stored as name//Tn//reading strings. _zonelist holds name//Zn//value and
 * _keypadlist holds name//Kn//reading, and the fillers split them on //.
 */
public anywheresoftware.b4a.objects.collections.List _deviceitems = null;
public anywheresoftware.b4a.objects.collections.List _zonelist = null;
public anywheresoftware.b4a.objects.collections.List _keypadlist = null;
/**
 * These wrappers get their views when the MainHeader, SearchFilter and BottomMenuLayout layouts
 * load, matched by view name.
 */
public anywheresoftware.b4a.objects.LabelWrapper _mainheadertitle = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _icon1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _icon2 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _icon3 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _icon4 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _icon5 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _searchbox = null;
public anywheresoftware.b4a.objects.PanelWrapper _searchfilterpanel = null;
public anywheresoftware.b4a.objects.LabelWrapper _searchfiltersearchbutton = null;
public anywheresoftware.b4a.objects.LabelWrapper _searchfilterclose = null;
/**
 * Handles to the app's other modules. The code below uses _appglobals, _starter, _database and the
 * activity modules that the icons and list rows open.
 */
public m1.touch.cloud.main _main = null;
public m1.touch.cloud.appglobals _appglobals = null;
public m1.touch.cloud.starter _starter = null;
public m1.touch.cloud.m1keypad _m1keypad = null;
public m1.touch.cloud.selectservice _selectservice = null;
public m1.touch.cloud.m1tempscontrol _m1tempscontrol = null;
public m1.touch.cloud.myaccount _myaccount = null;
public m1.touch.cloud.register _register = null;
public m1.touch.cloud.appmore _appmore = null;
public m1.touch.cloud.appsetting _appsetting = null;
public m1.touch.cloud.changemenuicons _changemenuicons = null;
public m1.touch.cloud.connectionlost _connectionlost = null;
public m1.touch.cloud.db _database = null;
public m1.touch.cloud.downloadservice _downloadservice = null;
public m1.touch.cloud.elkrpmode _elk_rpmode = null;
public m1.touch.cloud.firebasemessaging _firebasemessaging = null;
public m1.touch.cloud.firebasemessaging_old _firebasemessaging_old = null;
public m1.touch.cloud.httputils2service _httputils2service = null;
public m1.touch.cloud.inapppurchase _inapppurchase = null;
public m1.touch.cloud.m1eventlog _m1eventlog = null;
public m1.touch.cloud.m1light _m1light = null;
public m1.touch.cloud.m1lightcontrol _m1lightcontrol = null;
public m1.touch.cloud.m1output _m1output = null;
public m1.touch.cloud.m1outputcontrol _m1outputcontrol = null;
public m1.touch.cloud.m1tasks _m1tasks = null;
public m1.touch.cloud.m1zone _m1zone = null;
public m1.touch.cloud.m1zonecontrol _m1zonectrl = null;
public m1.touch.cloud.panelsettings _panelsettings = null;
public m1.touch.cloud.privacy_policy_page _privacy_policy_page = null;
public m1.touch.cloud.upgradeservice _upgradeservice = null;

/**
 * Builds the screen in order: status bar colour, header, a command to the panel, the hidden search
 * panel, the timer, the list view with its three row layouts, the first fill, and then the bottom
 * menu. Text sizes are then divided by the user's font scale. MainHeader must load first because
 * the list is placed below the header, and the layouts must be added before _displayitems.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
mostCurrent._appglobals._setstatusbarcolor(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (13),(int) (71),(int) (161)));
mostCurrent._activity.LoadLayout("MainHeader",mostCurrent.activityBA);
mostCurrent._mainheadertitle.setText(BA.ObjectToCharSequence("M1 Temperatures"));
// The command text goes through the driver's checksum routine, and the result is sent with
// _sendmqttcommand.
mostCurrent._appglobals._sendmqttcommand(mostCurrent.activityBA,mostCurrent._starter._m1driver._m1_checksum("zd00"));
mostCurrent._activity.LoadLayout("SearchFilter",mostCurrent.activityBA);
mostCurrent._searchfilterpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._searchfilterpanel.setTop(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (55)));
// The SearchFilter prefix links ticks to _searchrefreshtimer_tick. The timer stays disabled until
// the search text changes.
_searchrefreshtimer.Initialize(processBA,"SearchRefreshTimer",(long) (600));
_searchrefreshtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._searchfiltersearchbutton.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._devicelistview.Initialize(mostCurrent.activityBA,(byte) (0),(int) (0),"","ULV");
mostCurrent._devicelistview.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (246),(int) (246),(int) (246)));
// The list spans the full width and starts 15 dip below the header's bottom; its height is the
// activity height minus the header's bottom minus 65 dip. For example, with an 800 px screen,
// header top 0, height 60 and density 1, the top is 75 and the height is 800-60-65 = 675.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._devicelistview.getObject()),(int) (0),(int) (mostCurrent._mainheadertitle.getTop()+mostCurrent._mainheadertitle.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._mainheadertitle.getTop()-mostCurrent._mainheadertitle.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (65))));
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// A transparent pressed drawable means tapped rows show no highlight.
_cd.Initialize(anywheresoftware.b4a.keywords.Common.Colors.Transparent,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
mostCurrent._devicelistview.setPressedDrawable((android.graphics.drawable.Drawable)(_cd.getObject()));
// Each layout name maps to a creator and a filler by name. Rows are _headerheight tall, so
// _globals must already have run.
mostCurrent._devicelistview.AddLayout("DEVICE","Item_LayoutCreator","Item_ContentFiller",_headerheight,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._devicelistview.AddLayout("DEVICEZONE","ItemZone_LayoutCreator","ItemZone_ContentFiller",_headerheight,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._devicelistview.AddLayout("DEVICEKEYPAD","ItemKeypad_LayoutCreator","ItemKeypad_ContentFiller",_headerheight,anywheresoftware.b4a.keywords.Common.True);
_displayitems();
mostCurrent._activity.LoadLayout("BottomMenuLayout",mostCurrent.activityBA);
// Walks the whole view tree, including the bottom menu just loaded, and divides every text size by
// the user font scale.
_scaletextsizes((anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))));
return "";
}
/**
 * Calls the starter's isAppOpen with False, but only while the starter service is running.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,(Object)(mostCurrent._starter.getObject())))) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._starter.getObject()),"isAppOpen",(Object)(anywheresoftware.b4a.keywords.Common.False));
 };
return "";
}
/**
 * Starts a resumable routine that runs until its first Sleep and continues on later message-loop
 * passes, so this method returns before every request has been sent.
 */
public static void  _activity_resume() throws Exception{
ResumableSub_Activity_Resume rsub = new ResumableSub_Activity_Resume(null);
rsub.resume(processBA, null);
}
/**
 * A state machine: each case is one step, state names the next one, and break goes back to the
 * switch. The parent is null, but parent.mostCurrent still works because Java resolves a static
 * field by type, not through the instance.
 */
public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
public ResumableSub_Activity_Resume(m1.touch.cloud.m1temps parent) {
this.parent = parent;
}
m1.touch.cloud.m1temps parent;
int step;
int limit;
/**
 * The loop counter is kept as a field so it survives across Sleep calls.
 */
int _i = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
// The starter is told the app is open only while it is running, which mirrors _activity_pause.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,(Object)(parent.mostCurrent._starter.getObject())))) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(parent.mostCurrent._starter.getObject()),"isAppOpen",(Object)(anywheresoftware.b4a.keywords.Common.True));
 if (true) break;

case 6:
this.state = 7;
// A second checksummed command goes to the panel on every resume, before the icons are set.
parent.mostCurrent._appglobals._sendmqttcommand(parent.mostCurrent.activityBA,parent.mostCurrent._starter._m1driver._m1_checksum("lw00"));

// bottom menu icons: pick the bitmap that matches each icon's configured target
case 7:
this.state = 12;
// Each of icon1 to icon4 is tested against seven targets in turn, and every test reads the menu
// value from the database again. An unknown value leaves that icon's bitmap as the layout set it;
// icon5 is never changed here.
if ((parent.mostCurrent._database._getmenuvalue(parent.mostCurrent.activityBA,"icon1").equals("keypad"))) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
parent.mostCurrent._icon1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"keypad_icon1.png").getObject()));
 if (true) break;

case 12:
this.state = 13;

case 13:
this.state = 18;
if ((parent.mostCurrent._database._getmenuvalue(parent.mostCurrent.activityBA,"icon1").equals("zones"))) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 18;
parent.mostCurrent._icon1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"zones_icon.png").getObject()));
 if (true) break;

case 18:
this.state = 19;

case 19:
this.state = 24;
if ((parent.mostCurrent._database._getmenuvalue(parent.mostCurrent.activityBA,"icon1").equals("outputs"))) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 24;
parent.mostCurrent._icon1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"outputs_icon.png").getObject()));
 if (true) break;

case 24:
this.state = 25;

case 25:
this.state = 30;
if ((parent.mostCurrent._database._getmenuvalue(parent.mostCurrent.activityBA,"icon1").equals("lights"))) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 30;
parent.mostCurrent._icon1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"lights_icon.png").getObject()));
 if (true) break;

case 30:
this.state = 31;

case 31:
this.state = 36;
if ((parent.mostCurrent._database._getmenuvalue(parent.mostCurrent.activityBA,"icon1").equals("tasks"))) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 36;
parent.mostCurrent._icon1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"tasks_icon@2x.png").getObject()));
 if (true) break;

case 36:
this.state = 37;

case 37:
this.state = 42;
if ((parent.mostCurrent._database._getmenuvalue(parent.mostCurrent.activityBA,"icon1").equals("temps"))) { 
this.state = 39;
}if (true) break;

case 39:
this.state = 42;
parent.mostCurrent._icon1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"temps_icon@2x.png").getObject()));
 if (true) break;

case 42:
this.state = 43;

case 43:
this.state = 48;
if ((parent.mostCurrent._database._getmenuvalue(parent.mostCurrent.activityBA,"icon1").equals("events"))) { 
this.state = 45;
}if (true) break;

case 45:
this.state = 48;
parent.mostCurrent._icon1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"icon_events.png").getObject()));
 if (true) break;

case 48:
this.state = 49;

case 49:
this.state = 54;
if ((parent.mostCurrent._database._getmenuvalue(parent.mostCurrent.activityBA,"icon2").equals("keypad"))) { 
this.state = 51;
}if (true) break;

case 51:
this.state = 54;
parent.mostCurrent._icon2.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"keypad_icon1.png").getObject()));
 if (true) break;

case 54:
this.state = 55;

case 55:
this.state = 60;
if ((parent.mostCurrent._database._getmenuvalue(parent.mostCurrent.activityBA,"icon2").equals("zones"))) { 
this.state = 57;
}if (true) break;

case 57:
this.state = 60;
parent.mostCurrent._icon2.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"zones_icon.png").getObject()));
 if (true) break;

case 60:
this.state = 61;

case 61:
this.state = 66;
if ((parent.mostCurrent._database._getmenuvalue(parent.mostCurrent.activityBA,"icon2").equals("outputs"))) { 
this.state = 63;
}if (true) break;

case 63:
this.state = 66;
parent.mostCurrent._icon2.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"outputs_icon.png").getObject()));
 if (true) break;

case 66:
this.state = 67;

case 67:
this.state = 72;
if ((parent.mostCurrent._database._getmenuvalue(parent.mostCurrent.activityBA,"icon2").equals("lights"))) { 
this.state = 69;
}if (true) break;

case 69:
this.state = 72;
parent.mostCurrent._icon2.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"lights_icon.png").getObject()));
 if (true) break;

case 72:
this.state = 73;

case 73:
this.state = 78;
if ((parent.mostCurrent._database._getmenuvalue(parent.mostCurrent.activityBA,"icon2").equals("tasks"))) { 
this.state = 75;
}if (true) break;

case 75:
this.state = 78;
parent.mostCurrent._icon2.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"tasks_icon@2x.png").getObject()));
 if (true) break;

case 78:
this.state = 79;

case 79:
this.state = 84;
if ((parent.mostCurrent._database._getmenuvalue(parent.mostCurrent.activityBA,"icon2").equals("temps"))) { 
this.state = 81;
}if (true) break;

case 81:
this.state = 84;
parent.mostCurrent._icon2.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"temps_icon@2x.png").getObject()));
 if (true) break;

case 84:
this.state = 85;

case 85:
this.state = 90;
if ((parent.mostCurrent._database._getmenuvalue(parent.mostCurrent.activityBA,"icon2").equals("events"))) { 
this.state = 87;
}if (true) break;

case 87:
this.state = 90;
parent.mostCurrent._icon2.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"icon_events.png").getObject()));
 if (true) break;

case 90:
this.state = 91;

case 91:
this.state = 96;
if ((parent.mostCurrent._database._getmenuvalue(parent.mostCurrent.activityBA,"icon3").equals("keypad"))) { 
this.state = 93;
}if (true) break;

case 93:
this.state = 96;
parent.mostCurrent._icon3.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"keypad_icon1.png").getObject()));
 if (true) break;

case 96:
this.state = 97;

case 97:
this.state = 102;
if ((parent.mostCurrent._database._getmenuvalue(parent.mostCurrent.activityBA,"icon3").equals("zones"))) { 
this.state = 99;
}if (true) break;

case 99:
this.state = 102;
parent.mostCurrent._icon3.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"zones_icon.png").getObject()));
 if (true) break;

case 102:
this.state = 103;

case 103:
this.state = 108;
if ((parent.mostCurrent._database._getmenuvalue(parent.mostCurrent.activityBA,"icon3").equals("outputs"))) { 
this.state = 105;
}if (true) break;

case 105:
this.state = 108;
parent.mostCurrent._icon3.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"outputs_icon.png").getObject()));
 if (true) break;

case 108:
this.state = 109;

case 109:
this.state = 114;
if ((parent.mostCurrent._database._getmenuvalue(parent.mostCurrent.activityBA,"icon3").equals("lights"))) { 
this.state = 111;
}if (true) break;

case 111:
this.state = 114;
parent.mostCurrent._icon3.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"lights_icon.png").getObject()));
 if (true) break;

case 114:
this.state = 115;

case 115:
this.state = 120;
if ((parent.mostCurrent._database._getmenuvalue(parent.mostCurrent.activityBA,"icon3").equals("tasks"))) { 
this.state = 117;
}if (true) break;

case 117:
this.state = 120;
parent.mostCurrent._icon3.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"tasks_icon@2x.png").getObject()));
 if (true) break;

case 120:
this.state = 121;

case 121:
this.state = 126;
if ((parent.mostCurrent._database._getmenuvalue(parent.mostCurrent.activityBA,"icon3").equals("temps"))) { 
this.state = 123;
}if (true) break;

case 123:
this.state = 126;
parent.mostCurrent._icon3.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"temps_icon@2x.png").getObject()));
 if (true) break;

case 126:
this.state = 127;

case 127:
this.state = 132;
if ((parent.mostCurrent._database._getmenuvalue(parent.mostCurrent.activityBA,"icon3").equals("events"))) { 
this.state = 129;
}if (true) break;

case 129:
this.state = 132;
parent.mostCurrent._icon3.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"icon_events.png").getObject()));
 if (true) break;

case 132:
this.state = 133;

case 133:
this.state = 138;
if ((parent.mostCurrent._database._getmenuvalue(parent.mostCurrent.activityBA,"icon4").equals("keypad"))) { 
this.state = 135;
}if (true) break;

case 135:
this.state = 138;
parent.mostCurrent._icon4.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"keypad_icon1.png").getObject()));
 if (true) break;

case 138:
this.state = 139;

case 139:
this.state = 144;
if ((parent.mostCurrent._database._getmenuvalue(parent.mostCurrent.activityBA,"icon4").equals("zones"))) { 
this.state = 141;
}if (true) break;

case 141:
this.state = 144;
parent.mostCurrent._icon4.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"zones_icon.png").getObject()));
 if (true) break;

case 144:
this.state = 145;

case 145:
this.state = 150;
if ((parent.mostCurrent._database._getmenuvalue(parent.mostCurrent.activityBA,"icon4").equals("outputs"))) { 
this.state = 147;
}if (true) break;

case 147:
this.state = 150;
parent.mostCurrent._icon4.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"outputs_icon.png").getObject()));
 if (true) break;

case 150:
this.state = 151;

case 151:
this.state = 156;
if ((parent.mostCurrent._database._getmenuvalue(parent.mostCurrent.activityBA,"icon4").equals("lights"))) { 
this.state = 153;
}if (true) break;

case 153:
this.state = 156;
parent.mostCurrent._icon4.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"lights_icon.png").getObject()));
 if (true) break;

case 156:
this.state = 157;

case 157:
this.state = 162;
if ((parent.mostCurrent._database._getmenuvalue(parent.mostCurrent.activityBA,"icon4").equals("tasks"))) { 
this.state = 159;
}if (true) break;

case 159:
this.state = 162;
parent.mostCurrent._icon4.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"tasks_icon@2x.png").getObject()));
 if (true) break;

case 162:
this.state = 163;

case 163:
this.state = 168;
if ((parent.mostCurrent._database._getmenuvalue(parent.mostCurrent.activityBA,"icon4").equals("temps"))) { 
this.state = 165;
}if (true) break;

case 165:
this.state = 168;
parent.mostCurrent._icon4.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"temps_icon@2x.png").getObject()));
 if (true) break;

case 168:
this.state = 169;

case 169:
this.state = 174;
if ((parent.mostCurrent._database._getmenuvalue(parent.mostCurrent.activityBA,"icon4").equals("events"))) { 
this.state = 171;
}if (true) break;

case 171:
this.state = 174;
parent.mostCurrent._icon4.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"icon_events.png").getObject()));
 if (true) break;

case 174:
this.state = 175;
if (true) break;

// request the status of thermostats 1..16, pausing between requests
case 175:
this.state = 178;
// Counts from 1 to 16 inclusive. State 179 tests the bound, 177 sleeps, 181 sends and 180
// increments.
this.step = 1;
this.limit = (int) (16);
_i = (int) (1) ;
this.state = 179;
if (true) break;

case 177:
this.state = 180;
// Sleep registers this routine. The return releases the thread, and resume later comes back in at
// state 181 after about 10 ms.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (10));
this.state = 181;
return;
case 181:
this.state = 180;
// The thermostat number is padded to two digits, so i = 3 gives st20300 and i = 16 gives st21600
// before the checksum is applied.
parent.mostCurrent._appglobals._sendmqttcommand(parent.mostCurrent.activityBA,parent.mostCurrent._starter._m1driver._m1_checksum("st2"+anywheresoftware.b4a.keywords.Common.NumberFormat(_i,(int) (2),(int) (0))+"00"));
 if (true) break;

case 180:
this.state = 179;
_i = ((int)(0 + _i + this.step)) ;
if (true) break;

case 179:
this.state = 178;
// With step 1 only the first clause applies, and the loop ends when _i reaches 17.
if ((this.step > 0 && _i <= this.limit) || (this.step < 0 && _i >= this.limit)) {
this.state = 177;
}if (true) break;

case 178:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Finishing from code makes the next activity_pause report UserClosed as true.
 */
public static String  _closeactivity() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Rebuilds all three lists from the driver arrays. It keeps only entries whose name contains the
 * lowercased search text, and an empty search keeps them all. It then clears the list view and
 * adds rows in section order: thermostats, then zones, then keypads.
 */
public static String  _displayitems() throws Exception{
int _i = 0;
int _z = 0;
String _searchtext = "";
// Disabling the timer here drops any search refresh still pending once a rebuild has started.
_searchrefreshtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// _globals creates the lists uninitialized, so the first call initializes them and later calls
// only clear them.
if (mostCurrent._deviceitems.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._deviceitems.Initialize();
 };
if (mostCurrent._zonelist.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._zonelist.Initialize();
 };
if (mostCurrent._keypadlist.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._keypadlist.Initialize();
 };
mostCurrent._deviceitems.Clear();
mostCurrent._zonelist.Clear();
mostCurrent._keypadlist.Clear();
mostCurrent._devicelistview.ClearContent(mostCurrent.activityBA);
_searchtext = "";
_searchtext = mostCurrent._searchbox.getText().toLowerCase();
{
final int step19 = 1;
final int limit19 = (int) (16);
_i = (int) (1) ;
// Loops over slots 1 to 16, so slot 0 of each driver array is never read.
for (;_i <= limit19 ;_i = _i + step19 ) {
// Thermostats with an empty name are skipped. An empty reading is written back into the shared
// driver array as --.
if (mostCurrent._starter._m1driver.thermostatNames[_i].equals("") == false && (mostCurrent._starter._m1driver.thermostatNames[_i].toLowerCase().contains(_searchtext) || _searchtext.equals(""))) { 
if (mostCurrent._starter._m1driver._status_thermostat[_i].equals("")) { 
mostCurrent._starter._m1driver._status_thermostat[_i] = "--";};
// For example, the name Hall in slot 2 with reading 72 gives Hall//T2//72.
mostCurrent._deviceitems.Add((Object)(mostCurrent._starter._m1driver.thermostatNames[_i]+"//T"+BA.NumberToString(_i)+"//"+mostCurrent._starter._m1driver._status_thermostat[_i]));
 };
 }
};
{
final int step27 = 1;
final int limit27 = (int) (16);
_i = (int) (1) ;
for (;_i <= limit27 ;_i = _i + step27 ) {
// A zone is kept only when its reading is neither 000 nor empty. The value stored is the reading
// minus 60, truncated to an int: 132 gives 72 and 60.9 gives 0.
if (mostCurrent._starter._m1driver._status_zonetemperature[_i].equals("000")==false && mostCurrent._starter._m1driver._status_zonetemperature[_i].equals("")==false && mostCurrent._starter._m1driver._status_zonetemperature[_i]!= null) { 
if (mostCurrent._starter._m1driver._zonebuffer[_i].toLowerCase().contains(_searchtext) || _searchtext.equals("")) { 
_z = 0;
// parseDouble throws a NumberFormatException on non-numeric text, and that exception leaves
// _displayitems.
_z = (int) (Double.parseDouble(mostCurrent._starter._m1driver._status_zonetemperature[_i])-60);
mostCurrent._zonelist.Add((Object)(mostCurrent._starter._m1driver._zonebuffer[_i]+"//Z"+BA.NumberToString(_i)+"//"+BA.NumberToString(_z)));
 };
 };
 }
};
{
final int step38 = 1;
final int limit38 = (int) (16);
_i = (int) (1) ;
for (;_i <= limit38 ;_i = _i + step38 ) {
// A keypad needs a name and a reading other than -40 or 000. The raw reading is stored, and
// _itemkeypad_contentfiller subtracts 40 later.
if (mostCurrent._starter._m1driver._keypadbuffer[_i].equals("")==false && mostCurrent._starter._m1driver._status_keypadtemperature[_i].equals("-40")==false && mostCurrent._starter._m1driver._status_keypadtemperature[_i].equals("000")==false) { 
if (mostCurrent._starter._m1driver._keypadbuffer[_i].toLowerCase().contains(_searchtext) || _searchtext.equals("")) { 
mostCurrent._keypadlist.Add((Object)(mostCurrent._starter._m1driver._keypadbuffer[_i]+"//K"+BA.NumberToString(_i)+"//"+mostCurrent._starter._m1driver._status_keypadtemperature[_i]));
 };
 };
 }
};
// Thermostats and zones are sorted ascending only when _lastmessage is 1; keypads always keep slot
// order. The sort compares whole row strings, so rows are ordered by name first.
if (mostCurrent._appglobals._lastmessage.equals(BA.NumberToString(1))) { 
mostCurrent._deviceitems.Sort(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._zonelist.Sort(anywheresoftware.b4a.keywords.Common.True);
 };
mostCurrent._devicelistview.ClearContent(mostCurrent.activityBA);
// Sections are added in this order, so all zone rows come after all thermostat rows and keypad
// rows come last.
mostCurrent._devicelistview.BulkAddItems(mostCurrent._deviceitems.getSize(),"DEVICE",(int) (0));
mostCurrent._devicelistview.BulkAddItems(mostCurrent._zonelist.getSize(),"DEVICEZONE",(int) (0));
mostCurrent._devicelistview.BulkAddItems(mostCurrent._keypadlist.getSize(),"DEVICEKEYPAD",(int) (0));
mostCurrent._devicelistview.RefreshContent();
return "";
}
/**
 * Rebuilds the three lists like _displayitems, but without the search filter and without touching
 * the list view; Initialize replaces each list. Keypad readings are stored here with 40 already
 * subtracted, while _displayitems stores them raw.
 */
public static String  _loadsortedlists() throws Exception{
int _i = 0;
int _z = 0;
mostCurrent._deviceitems.Initialize();
{
final int step2 = 1;
final int limit2 = (int) (16);
_i = (int) (1) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
// The C and other-unit branches build identical strings, so the unit has no effect on the stored
// row.
if (mostCurrent._starter._m1driver.thermostatNames[_i].equals("") == false) { 
if (mostCurrent._starter._m1driver.temperatureUnit.equals("C")) { 
mostCurrent._deviceitems.Add((Object)(mostCurrent._starter._m1driver.thermostatNames[_i]+"//T"+BA.NumberToString(_i)+"//"+mostCurrent._starter._m1driver._status_thermostat[_i]));
 }else {
mostCurrent._deviceitems.Add((Object)(mostCurrent._starter._m1driver.thermostatNames[_i]+"//T"+BA.NumberToString(_i)+"//"+mostCurrent._starter._m1driver._status_thermostat[_i]));
 };
 };
 }
};
if (mostCurrent._appglobals._lastmessage.equals(BA.NumberToString(1))) { 
mostCurrent._deviceitems.Sort(anywheresoftware.b4a.keywords.Common.True);
 };
mostCurrent._zonelist.Initialize();
{
final int step12 = 1;
final int limit12 = (int) (16);
_i = (int) (1) ;
for (;_i <= limit12 ;_i = _i + step12 ) {
// Only the 000 reading is excluded here; the zone value is the reading minus 60, as in
// _displayitems.
if (mostCurrent._starter._m1driver._status_zonetemperature[_i].equals("000")==false) { 
_z = 0;
_z = (int) (Double.parseDouble(mostCurrent._starter._m1driver._status_zonetemperature[_i])-60);
mostCurrent._zonelist.Add((Object)(mostCurrent._starter._m1driver._zonebuffer[_i]+"//Z"+BA.NumberToString(_i)+"//"+BA.NumberToString(_z)));
 };
 }
};
if (mostCurrent._appglobals._lastmessage.equals(BA.NumberToString(1))) { 
mostCurrent._zonelist.Sort(anywheresoftware.b4a.keywords.Common.True);
 };
mostCurrent._keypadlist.Initialize();
{
final int step24 = 1;
final int limit24 = (int) (16);
_i = (int) (1) ;
for (;_i <= limit24 ;_i = _i + step24 ) {
if (mostCurrent._starter._m1driver._keypadbuffer[_i].equals("")==false) { 
if (mostCurrent._starter._m1driver._status_keypadtemperature[_i].equals("000")==false) { 
// For example, a keypad reading of 112 is stored with 72 as its value text.
mostCurrent._keypadlist.Add((Object)(mostCurrent._starter._m1driver._keypadbuffer[_i]+"//K"+BA.NumberToString(_i)+"//"+BA.NumberToString(Double.parseDouble(mostCurrent._starter._m1driver._status_keypadtemperature[_i])-40)));
 };
 };
 }
};
if (mostCurrent._appglobals._lastmessage.equals(BA.NumberToString(1))) { 
mostCurrent._keypadlist.Sort(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Allocates unbound wrappers for this instance; loading a layout later attaches real views to
 * these same objects. It runs on every create, so a recreated activity starts with empty lists.
 */
public static String  _globals() throws Exception{
mostCurrent._devicelistview = new flm.b4a.ultimatelistview.UltimateListViewWrapper();
mostCurrent._deviceitems = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._zonelist = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._keypadlist = new anywheresoftware.b4a.objects.collections.List();
// 80 dip, which is 160 px at density 2.
_headerheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80));
mostCurrent._mainheadertitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._icon1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._icon2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._icon3 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._icon4 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._icon5 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._searchbox = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._searchfilterpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._searchfiltersearchbutton = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._searchfilterclose = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Each of the first four icons opens whatever target the menu table holds for it.
 */
public static String  _icon1_click() throws Exception{
_openicontarget("icon1");
return "";
}
public static String  _icon2_click() throws Exception{
_openicontarget("icon2");
return "";
}
public static String  _icon3_click() throws Exception{
_openicontarget("icon3");
return "";
}
public static String  _icon4_click() throws Exception{
_openicontarget("icon4");
return "";
}
/**
 * icon5 always opens appmore, whatever the menu table holds.
 */
public static String  _icon5_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._appmore.getObject()));
mostCurrent._activity.Finish();
return "";
}
/**
 * Fills a thermostat row. The name goes in child view 3; view 4 gets the reading plus a unit, ERR
 * when the reading was empty, and at most two leading zeros removed. Any exception is recorded and
 * logged, which can leave the row partly filled.
 */
public static String  _item_contentfiller(long _itemposition,String _layoutname,anywheresoftware.b4a.objects.PanelWrapper _itempanel,int _userdata) throws Exception{
String[] _datarow = null;
anywheresoftware.b4a.objects.LabelWrapper _itemlabel1 = null;
anywheresoftware.b4a.objects.LabelWrapper _itemlabel2 = null;
try {
// // contains no regex metacharacters, so the split works on the literal text. Index 0 is the
// name, 1 the tag such as T3, and 2 the reading.
_datarow = anywheresoftware.b4a.keywords.Common.Regex.Split("//",BA.ObjectToString(mostCurrent._deviceitems.Get((int) (_itemposition))));
_itemlabel1 = new anywheresoftware.b4a.objects.LabelWrapper();
_itemlabel1.setObject((android.widget.TextView)(_itempanel.GetView((int) (3)).getObject()));
_itemlabel1.setText(BA.ObjectToCharSequence(_datarow[(int) (0)]));
_itemlabel2 = new anywheresoftware.b4a.objects.LabelWrapper();
_itemlabel2.setObject((android.widget.TextView)(_itempanel.GetView((int) (4)).getObject()));
_itemlabel2.setText(BA.ObjectToCharSequence(_datarow[(int) (2)]));
// With a unit other than F or C, no suffix is added and the ERR checks below never match.
if (mostCurrent._starter._m1driver.temperatureUnit.equals("F")) { 
_itemlabel2.setText(BA.ObjectToCharSequence(_itemlabel2.getText()+"°F"));
 };
if (mostCurrent._starter._m1driver.temperatureUnit.equals("C")) { 
_itemlabel2.setText(BA.ObjectToCharSequence(_itemlabel2.getText()+"°C"));
 };
// only the unit is left when there was no reading
if ((_itemlabel2.getText()).equals(BA.ObjectToString("°F"))) { 
_itemlabel2.setText(BA.ObjectToCharSequence("ERR"));
 };
if ((_itemlabel2.getText()).equals(BA.ObjectToString("°C"))) { 
_itemlabel2.setText(BA.ObjectToCharSequence("ERR"));
 };
// Two passes remove at most two zeros, so 072°F and 0072°F both become 72°F, while -- is left as
// it is.
if (_itemlabel2.getText().startsWith("0")) { 
_itemlabel2.setText(BA.ObjectToCharSequence(_itemlabel2.getText().substring((int) (1))));
 };
if (_itemlabel2.getText().startsWith("0")) { 
_itemlabel2.setText(BA.ObjectToCharSequence(_itemlabel2.getText().substring((int) (1))));
 };
 } 
       catch (Exception e46) {
			processBA.setLastException(e46);
anywheresoftware.b4a.keywords.Common.LogImpl("320840475",anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),(int) (0));
 };
return "";
}
/**
 * Loads tempslayout into each new row; the filler expects its children at indexes 3 and 4 to be
 * text views. Sizes are divided by the font scale, so 20 at scale 1.25 becomes 16.
 */
public static String  _item_layoutcreator(String _layoutname,anywheresoftware.b4a.objects.PanelWrapper _itempanel) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _itemlabel1 = null;
anywheresoftware.b4a.objects.LabelWrapper _itemlabel2 = null;
_itempanel.LoadLayout("tempslayout",mostCurrent.activityBA);
_itemlabel1 = new anywheresoftware.b4a.objects.LabelWrapper();
_itemlabel1.setObject((android.widget.TextView)(_itempanel.GetView((int) (3)).getObject()));
_itemlabel2 = new anywheresoftware.b4a.objects.LabelWrapper();
_itemlabel2.setObject((android.widget.TextView)(_itempanel.GetView((int) (4)).getObject()));
_itemlabel1.setTextSize((float) (_itemlabel1.getTextSize()/(double)mostCurrent._starter._accessibility.GetUserFontScale()));
_itemlabel2.setTextSize((float) (_itemlabel2.getTextSize()/(double)mostCurrent._starter._accessibility.GetUserFontScale()));
return "";
}
/**
 * Fills a keypad row from _keypadlist in the same way, but subtracts 40 from the raw reading
 * before adding the unit.
 */
public static String  _itemkeypad_contentfiller(long _itemposition,String _layoutname,anywheresoftware.b4a.objects.PanelWrapper _itempanel,int _userdata) throws Exception{
String[] _datarow = null;
anywheresoftware.b4a.objects.LabelWrapper _itemlabel1 = null;
anywheresoftware.b4a.objects.LabelWrapper _itemlabel2 = null;
try {
_datarow = anywheresoftware.b4a.keywords.Common.Regex.Split("//",BA.ObjectToString(mostCurrent._keypadlist.Get((int) (_itemposition))));
_itemlabel1 = new anywheresoftware.b4a.objects.LabelWrapper();
_itemlabel1.setObject((android.widget.TextView)(_itempanel.GetView((int) (3)).getObject()));
_itemlabel1.setText(BA.ObjectToCharSequence(_datarow[(int) (0)]));
_itemlabel2 = new anywheresoftware.b4a.objects.LabelWrapper();
_itemlabel2.setObject((android.widget.TextView)(_itempanel.GetView((int) (4)).getObject()));
_itemlabel2.setText(BA.ObjectToCharSequence(_datarow[(int) (2)]));
// keypad temperatures carry a 40 degree offset
if (mostCurrent._starter._m1driver.temperatureUnit.equals("F")) { 
// For example, 112 with unit F becomes 72 followed by °F. An empty or non-numeric reading makes
// parseDouble throw; the catch then logs it and view 4 keeps the raw text.
_itemlabel2.setText(BA.ObjectToCharSequence(BA.NumberToString(Double.parseDouble(_itemlabel2.getText())-40)+"°F"));
 };
if (mostCurrent._starter._m1driver.temperatureUnit.equals("C")) { 
_itemlabel2.setText(BA.ObjectToCharSequence(BA.NumberToString(Double.parseDouble(_itemlabel2.getText())-40)+"°C"));
 };
if (_itemlabel2.getText().startsWith("0")) { 
_itemlabel2.setText(BA.ObjectToCharSequence(_itemlabel2.getText().substring((int) (1))));
 };
if (_itemlabel2.getText().startsWith("0")) { 
_itemlabel2.setText(BA.ObjectToCharSequence(_itemlabel2.getText().substring((int) (1))));
 };
 } 
       catch (Exception e46) {
			processBA.setLastException(e46);
anywheresoftware.b4a.keywords.Common.LogImpl("321102626",anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),(int) (0));
 };
return "";
}
/**
 * Keypad rows use the same tempsZonelayout as zone rows, with the same child indexes and the same
 * font-scale division.
 */
public static String  _itemkeypad_layoutcreator(String _layoutname,anywheresoftware.b4a.objects.PanelWrapper _itempanel) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _itemlabel1 = null;
anywheresoftware.b4a.objects.LabelWrapper _itemlabel2 = null;
_itempanel.LoadLayout("tempsZonelayout",mostCurrent.activityBA);
_itemlabel1 = new anywheresoftware.b4a.objects.LabelWrapper();
_itemlabel1.setObject((android.widget.TextView)(_itempanel.GetView((int) (3)).getObject()));
_itemlabel2 = new anywheresoftware.b4a.objects.LabelWrapper();
_itemlabel2.setObject((android.widget.TextView)(_itempanel.GetView((int) (4)).getObject()));
_itemlabel1.setTextSize((float) (_itemlabel1.getTextSize()/(double)mostCurrent._starter._accessibility.GetUserFontScale()));
_itemlabel2.setTextSize((float) (_itemlabel2.getTextSize()/(double)mostCurrent._starter._accessibility.GetUserFontScale()));
return "";
}
/**
 * Fills a zone row. The value was already offset in _displayitems, so only the unit is added here
 * before leading zeros are stripped.
 */
public static String  _itemzone_contentfiller(long _itemposition,String _layoutname,anywheresoftware.b4a.objects.PanelWrapper _itempanel,int _userdata) throws Exception{
String[] _datarow = null;
anywheresoftware.b4a.objects.LabelWrapper _itemlabel1 = null;
anywheresoftware.b4a.objects.LabelWrapper _itemlabel2 = null;
int _i = 0;
_datarow = anywheresoftware.b4a.keywords.Common.Regex.Split("//",BA.ObjectToString(mostCurrent._zonelist.Get((int) (_itemposition))));
_itemlabel1 = new anywheresoftware.b4a.objects.LabelWrapper();
_itemlabel1.setObject((android.widget.TextView)(_itempanel.GetView((int) (3)).getObject()));
_itemlabel1.setText(BA.ObjectToCharSequence(_datarow[(int) (0)]));
_itemlabel2 = new anywheresoftware.b4a.objects.LabelWrapper();
_itemlabel2.setObject((android.widget.TextView)(_itempanel.GetView((int) (4)).getObject()));
_itemlabel2.setText(BA.ObjectToCharSequence(_datarow[(int) (2)]));
if ((_itemlabel2.getText()).equals(BA.ObjectToString(""))) { 
_itemlabel2.setText(BA.ObjectToCharSequence(""));
 };
if (mostCurrent._starter._m1driver.temperatureUnit.equals("F")) { 
_itemlabel2.setText(BA.ObjectToCharSequence(_itemlabel2.getText()+"°F"));
 };
if (mostCurrent._starter._m1driver.temperatureUnit.equals("C")) { 
_itemlabel2.setText(BA.ObjectToCharSequence(_itemlabel2.getText()+"°C"));
 };
// strip leading zeros
{
final int step11 = 1;
// The bound is fixed before the loop at the text length minus 1, and each pass removes one leading
// zero if there is one. For example, 005°F becomes 05°F and then 5°F.
final int limit11 = (int) (_itemlabel2.getText().length()-1);
_i = (int) (0) ;
for (;_i <= limit11 ;_i = _i + step11 ) {
if (_itemlabel2.getText().startsWith("0")) { 
_itemlabel2.setText(BA.ObjectToCharSequence(_itemlabel2.getText().substring((int) (1))));
 };
 }
};
if (_itemlabel2.getText().startsWith("0")) { 
_itemlabel2.setText(BA.ObjectToCharSequence(_itemlabel2.getText().substring((int) (1))));
 };
if (_itemlabel2.getText().startsWith("0")) { 
_itemlabel2.setText(BA.ObjectToCharSequence(_itemlabel2.getText().substring((int) (1))));
 };
return "";
}
public static String  _itemzone_layoutcreator(String _layoutname,anywheresoftware.b4a.objects.PanelWrapper _itempanel) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _itemlabel1 = null;
anywheresoftware.b4a.objects.LabelWrapper _itemlabel2 = null;
_itempanel.LoadLayout("tempsZonelayout",mostCurrent.activityBA);
_itemlabel1 = new anywheresoftware.b4a.objects.LabelWrapper();
_itemlabel1.setObject((android.widget.TextView)(_itempanel.GetView((int) (3)).getObject()));
_itemlabel2 = new anywheresoftware.b4a.objects.LabelWrapper();
_itemlabel2.setObject((android.widget.TextView)(_itempanel.GetView((int) (4)).getObject()));
_itemlabel1.setTextSize((float) (_itemlabel1.getTextSize()/(double)mostCurrent._starter._accessibility.GetUserFontScale()));
_itemlabel2.setTextSize((float) (_itemlabel2.getTextSize()/(double)mostCurrent._starter._accessibility.GetUserFontScale()));
return "";
}
/**
 * Creates the shared timer object; _activity_create initializes it with its interval and event
 * prefix.
 */
public static String  _process_globals() throws Exception{
_searchrefreshtimer = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * Visits every child recursively. View groups are walked into, and text views and spinners have
 * their size divided by the user font scale. Buttons and edit texts are text views, so they are
 * scaled too, and running this twice over the same views divides twice.
 */
public static String  _scaletextsizes(anywheresoftware.b4a.objects.PanelWrapper _p) throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.ConcreteViewWrapper _vw = null;
anywheresoftware.b4a.objects.LabelWrapper _t1 = null;
anywheresoftware.b4a.objects.SpinnerWrapper _s1 = null;
_vw = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
{
final int groupLen2 = _p.getSize();
for (_i = 0;_i < groupLen2 ;_i++) {
_vw = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_p.Get(_i)));
if (_vw.getObjectOrNull() instanceof android.view.ViewGroup) { 
_scaletextsizes((anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_vw.getObject())));
 }else if(_vw.getObjectOrNull() instanceof android.widget.TextView) { 
_t1 = new anywheresoftware.b4a.objects.LabelWrapper();
_t1.setObject((android.widget.TextView)(_vw.getObject()));
_t1.setTextSize((float) (_t1.getTextSize()/(double)mostCurrent._starter._accessibility.GetUserFontScale()));
 }else if(_vw.getObjectOrNull() instanceof anywheresoftware.b4a.objects.SpinnerWrapper.B4ASpinner) { 
_s1 = new anywheresoftware.b4a.objects.SpinnerWrapper();
_s1.setObject((anywheresoftware.b4a.objects.SpinnerWrapper.B4ASpinner)(_vw.getObject()));
_s1.setTextSize((float) (_s1.getTextSize()/(double)mostCurrent._starter._accessibility.GetUserFontScale()));
 };
 }
};
return "";
}
/**
 * Disabling and then enabling restarts the 600 ms countdown, so the list rebuilds only after
 * typing pauses. For example, keys at 0, 200 and 400 ms give a single rebuild at about 1000 ms.
 */
public static String  _searchbox_textchanged(String _old,String _new) throws Exception{
_searchrefreshtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_searchrefreshtimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Restores the closed search layout and then hides the keyboard after a 50 ms sleep; the search
 * text itself is kept.
 */
public static void  _searchfilterclose_click() throws Exception{
ResumableSub_SearchFilterClose_Click rsub = new ResumableSub_SearchFilterClose_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_SearchFilterClose_Click extends BA.ResumableSub {
public ResumableSub_SearchFilterClose_Click(m1.touch.cloud.m1temps parent) {
this.parent = parent;
}
m1.touch.cloud.m1temps parent;
anywheresoftware.b4a.objects.IME _im = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// While hidden, the panel sits 11 dip below the header. The list goes back to the same top and
// height it got in _activity_create.
mostCurrent._searchfilterpanel.setTop((int) (mostCurrent._mainheadertitle.getTop()+mostCurrent._mainheadertitle.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (11))));
mostCurrent._searchfiltersearchbutton.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._searchfilterpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._devicelistview.setTop((int) (mostCurrent._mainheadertitle.getTop()+mostCurrent._mainheadertitle.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15))));
mostCurrent._devicelistview.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._mainheadertitle.getTop()-mostCurrent._mainheadertitle.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (65))));
// Sleep releases the thread, and resume continues at state 1 about 50 ms later.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (50));
this.state = 1;
return;
case 1:
this.state = -1;
_im = new anywheresoftware.b4a.objects.IME();
_im.Initialize("");
_im.HideKeyboard(mostCurrent.activityBA);
if (true) break;

            }
        }
    }
}
/**
 * Shows the panel and moves the list directly below it, making the list shorter by the panel
 * height. For example, with screen 800, header 0+60, panel top 55 and height 50, the list top is
 * 105 and its height is 800-0-50-60-65 = 625.
 */
public static String  _searchfiltersearchbutton_click() throws Exception{
mostCurrent._searchfilterpanel.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._devicelistview.setTop((int) (mostCurrent._searchfilterpanel.getTop()+mostCurrent._searchfilterpanel.getHeight()));
mostCurrent._devicelistview.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._mainheadertitle.getTop()-mostCurrent._searchfilterpanel.getHeight()-mostCurrent._mainheadertitle.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (65))));
mostCurrent._searchfiltersearchbutton.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * The tick disables its own timer first, so each burst of typing leads to exactly one rebuild.
 */
public static String  _searchrefreshtimer_tick() throws Exception{
_searchrefreshtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_displayitems();
return "";
}
/**
 * Maps the menu value stored for the tapped icon to an activity, starts it and finishes this one.
 * The temps value returns early, and an unknown value does nothing. Each test reads the value from
 * the database again.
 */
public static String  _openicontarget(String _iconclicked) throws Exception{
if (mostCurrent._database._getmenuvalue(mostCurrent.activityBA,_iconclicked).equals("keypad")) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._m1keypad.getObject()));
mostCurrent._activity.Finish();
 };
if (mostCurrent._database._getmenuvalue(mostCurrent.activityBA,_iconclicked).equals("zones")) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._m1zone.getObject()));
mostCurrent._activity.Finish();
 };
if (mostCurrent._database._getmenuvalue(mostCurrent.activityBA,_iconclicked).equals("outputs")) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._m1output.getObject()));
mostCurrent._activity.Finish();
 };
if (mostCurrent._database._getmenuvalue(mostCurrent.activityBA,_iconclicked).equals("lights")) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._m1light.getObject()));
mostCurrent._activity.Finish();
 };
if (mostCurrent._database._getmenuvalue(mostCurrent.activityBA,_iconclicked).equals("tasks")) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._m1tasks.getObject()));
mostCurrent._activity.Finish();
 };
// already on the temperatures page
if (mostCurrent._database._getmenuvalue(mostCurrent.activityBA,_iconclicked).equals("temps")) { 
return "";
};
if (mostCurrent._database._getmenuvalue(mostCurrent.activityBA,_iconclicked).equals("events")) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._m1eventlog.getObject()));
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Only thermostat rows respond. The tag after the name, for example T7, loses its first character,
 * and 7 is stored in _thermostat_num of m1tempscontrol. The row is read from _deviceitems using
 * _userdata.
 */
public static String  _ulv_itemclick(long _itemposition,int _userdata,anywheresoftware.b4a.objects.PanelWrapper _itempanel) throws Exception{
String[] _record = null;
if (mostCurrent._devicelistview.GetItemLayoutName(_userdata).equals("DEVICE")) { 
_record = anywheresoftware.b4a.keywords.Common.Regex.Split("//",BA.ObjectToString(mostCurrent._deviceitems.Get(_userdata)));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._m1tempscontrol.getObject()));
// StartActivity does not start the target at once, so the number set here is already in place when
// m1tempscontrol runs its create.
mostCurrent._m1tempscontrol._thermostat_num = _record[(int) (1)].substring((int) (1));
mostCurrent._activity.Finish();
 };
return "";
}
}
