/*
 * Runs one alarm-zone detail screen as an Android activity. It shows the name, number, type,
 * status and voltage of the zone held in _zone_num, and lets the user send a panel command or
 * toggle per-zone push-notification topics. On resume it asks the panel for fresh zone data
 * through appglobals._sendmqttcommand, then repaints from arrays in starter._m1driver via
 * _updatestatus. The lifecycle methods hand each stage to processBA as named events
 * ("activity_create", "activity_resume", "activity_pause", key and permission events). Those names
 * match the static _activity_* handlers further down, which all reach the live screen through the
 * static mostCurrent. On creation, two resumable state machines check the notification permission,
 * request it if needed, and log the outcome.
 */
package m1.touch.cloud;

import android.app.Activity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.ref.WeakReference;

public class m1zonecontrol extends Activity implements B4AActivity{
	/**
	 * Instance that currently owns the screen. It is set in onCreate and onResume and cleared in
	 * onPause unless dontPause is set. Every static handler below dereferences it, so those
	 * handlers must only run while a live instance holds it.
	 */
	public static m1zonecontrol mostCurrent;
	/**
	 * Static flag for the whole process. It stops WaitForLayout from running afterFirstLayout
	 * twice, and onCreate resets it for each new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first "activity_create" event has been raised in this process. It is passed
	 * to that event and then cleared, so later instances get false.
	 */
	static boolean isFirst = true;
    /**
     * Unused guard here: process globals are started through initializeProcessGlobals, which
     * delegates to the main class.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. A later onCreate finishes it,
     * so two copies of this screen never stay alive together.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises "activity_pause" but keeps the activity marked as running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Tri-state cache: null means not yet checked, otherwise it holds whether an
     * "activity_keypress" handler exists. The lookup then happens only once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
        /**
         * Zone shown by this screen, as decimal text. It is a process global, so it survives
         * recreation of the activity. _updatestatus parses it as an array index, and the click
         * handlers zero-pad it to three characters.
         */
        public static String _zone_num = "";
public anywheresoftware.b4a.objects.ScrollViewWrapper _scrollview = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _back_button = null;
public anywheresoftware.b4a.objects.LabelWrapper _mainheadertitle = null;
public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label5 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label7 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label11 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label9 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview1 = null;
/**
 * Set by _updatestatus from the mapped status text, and reset to false by _globals.
 */
public static boolean _zonebypassed = false;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview7 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview6 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview8 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview9 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _icon1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _icon2 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _icon3 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _icon4 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _icon5 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview10 = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public main _main = null;
public appglobals _appglobals = null;
public starter _starter = null;
public m1keypad _m1keypad = null;
public selectservice _selectservice = null;
public m1temps _m1temps = null;
public m1tempscontrol _m1tempscontrol = null;
public myaccount _myaccount = null;
public register _register = null;
public appmore _appmore = null;
public appsetting _appsetting = null;
public changemenuicons _changemenuicons = null;
public connectionlost _connectionlost = null;
public db _appdatabase = null;
public downloadservice _downloadservice = null;
public elkrpmode _rpmodeactivity = null;
public firebasemessaging _firebasemessaging = null;
public firebasemessaging_old _firebasemessaging_old = null;
public httputils2service _httputils2service = null;
public inapppurchase _inapppurchase = null;
public m1eventlog _m1eventlog = null;
public m1light _m1light = null;
public m1lightcontrol _m1lightcontrol = null;
public m1output _m1output = null;
public m1outputcontrol _m1outputcontrol = null;
public m1tasks _m1tasks = null;
public m1zone _m1zone = null;
public panelsettings _panelsettings = null;
public privacy_policy_page _privacy_policy_page = null;
public upgradeservice _upgradeservice = null;

/**
 * Returns the class itself rather than an instance.
 */
public static Class<?> getObject() {
		return m1zonecontrol.class;
	}
	/**
	 * Creates processBA once per process and stores the device density. Later instances instead
	 * finish any stale paused instance. It then installs an empty BALayout, and the event-based
	 * create is deferred until that layout has a real size.
	 */
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // processBA is static, so it is built only on the first creation in the process. Recreated
        // activities reuse it.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "m1.touch.cloud", "m1.touch.cloud.m1zonecontrol");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			// The reference may already be cleared. It may also point to this same object, for
			// example after a resume, and such an instance must not finish itself.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (m1zonecontrol).");
				p.finish();
			}
        }
        // The activity counts as paused until afterFirstLayout has raised "activity_create" and
        // "activity_resume".
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
		// Drops the link to any earlier activity context. afterFirstLayout installs the new one
		// once the layout is measured.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so that the WaitForLayout for this new instance actually runs instead of returning
		// early.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is passed into the starter call as well. Only when that call returns true is the
        // first layout poll posted here, 5 ms later.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width. It then pins the measured size
	 * into the layout params and starts afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// A width of 0 means Android has not measured the view yet. Views created before this
			// point would get no size to lay out against.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the current pixel size. For example, a 1080×2000 layout keeps those values
			// even if the window later changes.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Finishes creation once the layout has a size. It builds the activity context and wrapper,
	 * runs the global initialisers, then raises "activity_create" and "activity_resume" in that
	 * order.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		// The activity-level context wraps the measured layout and refers back to processBA. The
		// static handlers reach it as mostCurrent.activityBA.
		activityBA = new BA(this, layout, processBA, "m1.touch.cloud", "m1.touch.cloud.m1zonecontrol");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance will create.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // The shell-mode branch raises extra "SHELL" and "CREATE" events before the normal ones
        // and rebinds the wrapper.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "m1.touch.cloud.m1zonecontrol", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come first, then the activity globals. "globals" matches _globals, which
        // creates fresh view wrappers before _activity_create loads layouts into them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        // The "(first time)" suffix appears only while isFirst is still true, which is before it
        // is cleared two lines down.
        BA.LogInfo("** Activity (m1zonecontrol) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create handler can start another activity and finish this one, and then mostCurrent
		// may have changed. In that case no resume is raised for this stale instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (m1zonecontrol) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // The call goes through reflection, so the menu is rebuilt after creation without a direct
        // reference to invalidateOptionsMenu.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	/**
	 * Collects menu items registered before the options menu is built. The list is created lazily,
	 * so it stays null when no item is ever added.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Builds the Android options menu from menuItems. The "oncreateoptionsmenu" hook can claim the
	 * menu first. With no items it returns false, so no menu is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The ActionBar home button is enabled only when an "activity_actionbarhomeclick"
            // handler exists. Both calls use reflection, and any failure is only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// When the hook returns true, the hook has built the menu, and the items below are
		// skipped.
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
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each item raises "<eventname>_click", with the name lower-cased using BA.cul. For
			// example, an event name "Refresh" raises "refresh_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}	 
 /**
  * The home/up button maps to "activity_actionbarhomeclick", and the click is consumed. Every
  * other item goes to the default handling.
  */
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
/**
 * Always returns true, so the menu is shown whatever the hook does.
 */
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 /**
  * Only forwards the start to the "onstart" hook after the superclass call.
  */
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 /**
  * Only forwards the stop to the "onstop" hook after the superclass call.
  */
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    /**
     * The focus change is forwarded only when an "activity_windowfocuschanged" handler exists, so
     * no lookup failure occurs for screens without one.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
    /**
     * Binds one menu item to its event name. The item title is passed as the event sender.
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
    /**
     * Decides whether a key press is consumed. A hook can claim it first. Otherwise the press goes
     * to "activity_keypress" when such a handler exists, and the result is true when the key must
     * not reach the default handling.
     */
    private Boolean onKeyDownHandler(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		// The handler lookup runs on the first key press only, and its result is reused
		// afterwards.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		// With no keypress handler the method returns false, so onKeyDown falls through to the
		// superclass (for Back, the default close).
		if (onKeySubExist) {
			// On API 18 and later, Back is consumed at once and the handler runs from a posted
			// runnable after onKeyDown has returned. Its own result then decides whether finish()
			// is called.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// For other keys, or older APIs, the handler runs synchronously and its result
				// decides consumption directly.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return false;
	}
	/**
	 * Runs the "activity_keypress" handler either posted, using kc, or directly through
	 * runDirectly.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result counts as handled. A false result for Back calls finish() here.
		 * For example, _activity_keypress returns False for Back, so this branch also finishes the
		 * activity.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result, meaning no value came back, is treated like true, so the key is
			// consumed.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    /**
     * Lets onKeyDownHandler consume the press. Otherwise the default Activity behaviour applies.
     */
    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (onKeyDownHandler(keyCode, event))
			return true;
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Same scheme as onKeyDownHandler for key releases: hook first, then a cached check for
	 * "activity_keyup", where a null or true result consumes the release.
	 */
	private Boolean onKeyUpHandler(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		// Cached on the first key release, and kept separate from the key-down cache.
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// Only an explicit false lets the release reach the default handling.
			if (res == null || res == true)
				return true;
		}
		return false;
	}
	/**
	 * Lets onKeyUpHandler consume the release. Otherwise the default Activity behaviour applies.
	 */
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (onKeyUpHandler(keyCode, event))
			return true;
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Stores the new intent so that later getIntent calls see it, then forwards it to the hook.
	 */
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Without setIntent, getIntent would keep returning the intent that first created the
		// activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Raises "activity_pause" with whether the activity is finishing. Unless dontPause is set, it
     * marks the activity paused and clears mostCurrent.
     */
    @Override 	
	public void onPause() {
		super.onPause();
        // _activity is still null when the pause comes before afterFirstLayout. No create event
        // has run then, so no pause event is raised.
        if (_activity == null)
            return;
		// A stale instance pausing after a newer one took over must not raise events for the newer
		// screen.
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // The log line reports isFinishing as UserClosed, and the same value goes to the
        // "activity_pause" event below.
        if (!dontPause)
            BA.LogInfo("** Activity (m1zonecontrol) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (m1zonecontrol) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, mostCurrent stays in place, so the static handlers can still reach
        // this screen.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is remembered. A later onCreate can then finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
	/**
	 * Clears previousOne, so a destroyed instance is never finished a second time, then forwards
	 * to the hook.
	 */
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * Makes this instance current again. The resume event is raised from a posted message, except
     * during the first creation.
     */
    @Override 	
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Before afterFirstLayout runs, activityBA is null. The first "activity_resume" is then
        // raised by afterFirstLayout, and nothing is posted here.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Deferred resume. It holds the activity weakly and fires only if that activity is still
     * mostCurrent when the message runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// This check skips the event when the activity paused or was replaced between posting
			// and running.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (m1zonecontrol) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * The result goes to processBA first and then to the "onactivityresult" hook. The intent data
	 * reaches processBA but not the hook.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises "globals", whose name matches _globals below. That handler replaces every view
	 * wrapper on mostCurrent.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	public void onRequestPermissionsResult(int requestCode,
		String permissions[], int[] grantResults) {
		// One event is raised per permission; the second value is true only for granted entries.
		for (int i = 0;i < permissions.length;i++) {
			Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
			// Each {permission, granted} pair raised here is what
			// ResumableSub_CheckAndRequestNotificationPermission reads as result[0] and result[1]
			// after its WaitFor.
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
            
	}

/**
 * Calls the static initializeProcessGlobals of the "<package>.main" class through reflection. Any
 * failure, such as a missing class or method, is rethrown unchecked and stops creation.
 */
public static void initializeProcessGlobals() {
    try {
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}

/**
 * Builds the screen: header, a scroll view holding the "ZoneControl" layout, and the bottom menu.
 * It then shrinks text by the user font scale and starts the notification permission check. The
 * layouts must load before _scaletextsizes runs, or their labels would not be scaled.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._appglobals._setstatusbarcolor(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (13),(int) (71),(int) (161)));
mostCurrent._activity.LoadLayout("MainHeaderWithBack",mostCurrent.activityBA);
// The inner panel of the scroll view is 670 dip tall, whatever the screen height.
mostCurrent._scrollview.Initialize(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (670)));
// The scroll view starts 60 dip from the top and is 100%y minus 60 and minus 55 dip tall. For
// example, on a 700 dip tall activity it is 585 dip tall and ends 55 dip above the bottom.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._scrollview.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (55))-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))));
// Loading "ZoneControl" into the scroll panel is the step that puts the detail views inside the
// scrolling area.
mostCurrent._scrollview.getPanel().LoadLayout("ZoneControl",mostCurrent.activityBA);
mostCurrent._mainheadertitle.setText(BA.ObjectToCharSequence("Zone Control"));
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(245,246,245));
mostCurrent._scrollview.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(245,246,245));
mostCurrent._scrollview.getPanel().setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(245,246,245));
// The bottom menu layout is loaded after the scroll view, so it is added later than the scroll
// view in the activity's child list.
mostCurrent._activity.LoadLayout("BottomMenuLayout",mostCurrent.activityBA);
// Scaling starts at the activity's root view group, and the recursion reaches the header, scroll
// content and bottom menu.
_scaletextsizes((anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))));
// Started without waiting: the resumable sub returns at its first WaitFor and goes on when the
// permission result arrives.
_checkpushnotificationsenabled();
return "";
}
/**
 * Back opens the m1zone activity and finishes this one. Returning False means runDirectly also
 * reaches its Back branch and calls finish().
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Other key codes skip this block and return False. runDirectly then returns false, and the key
// goes to the default handling.
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._m1zone.getObject()));
mostCurrent._activity.Finish();
 };
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Calls starter's "isAppOpen" with False, but only while the starter is not paused.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
// IsPaused is checked first, so the call is skipped when the starter is not running.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,(Object)(mostCurrent._starter.getObject()))==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._starter.getObject()),"isAppOpen",(Object)(anywheresoftware.b4a.keywords.Common.False));
 };
return "";
}
/**
 * Refreshes everything when the screen becomes visible: it notifies the starter and sends the
 * panel requests for this zone. It then repaints the labels through _updatestatus and sets the
 * bottom-menu icons from stored menu values. Any exception is recorded through setLastException
 * instead of being thrown.
 */
public static String  _activity_resume() throws Exception{
String _m1data = "";
try {
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,(Object)(mostCurrent._starter.getObject()))==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._starter.getObject()),"isAppOpen",(Object)(anywheresoftware.b4a.keywords.Common.True));
 };
// Index 1 of the zone type array is used as a probe. While it is still empty, the "zd00" request
// is sent, passed first through _m1_checksum.
if ((mostCurrent._starter._m1driver._status_zonetype[(int) (1)]).equals("")) { 
mostCurrent._appglobals._sendmqttcommand(mostCurrent.activityBA,mostCurrent._starter._m1driver._m1_checksum("zd00"));
 };
// Zone numbers shorter than three characters get leading zeros. For example, "7" becomes "007" and
// "12" becomes "012". A value of three or more characters, or an empty one, is left as it is.
_m1data = _zone_num;
if (_m1data.length()==1) { 
_m1data = "00"+_m1data;};
if (_m1data.length()==2) { 
_m1data = "0"+_m1data;};
// For example, zone "7" sends _m1_checksum("zv00700").
mostCurrent._appglobals._sendmqttcommand(mostCurrent.activityBA,mostCurrent._starter._m1driver._m1_checksum("zv"+_m1data+"00"));
// The repaint reads the arrays in starter._m1driver as they are now, before any answer to the
// requests above has come back.
_updatestatus();
// Each of icon1 to icon4 is checked against seven menu values. A value matching none of them
// leaves that icon's bitmap unchanged, and icon5 is never changed here.
if ((mostCurrent._appdatabase._getmenuvalue(mostCurrent.activityBA,"icon1")).equals("keypad")) { 
mostCurrent._icon1.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"keypad_icon1.png").getObject());
 };
if ((mostCurrent._appdatabase._getmenuvalue(mostCurrent.activityBA,"icon1")).equals("zones")) { 
mostCurrent._icon1.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"zones_icon.png").getObject());
 };
if ((mostCurrent._appdatabase._getmenuvalue(mostCurrent.activityBA,"icon1")).equals("outputs")) { 
mostCurrent._icon1.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"outputs_icon.png").getObject());
 };
if ((mostCurrent._appdatabase._getmenuvalue(mostCurrent.activityBA,"icon1")).equals("lights")) { 
mostCurrent._icon1.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"lights_icon.png").getObject());
 };
if ((mostCurrent._appdatabase._getmenuvalue(mostCurrent.activityBA,"icon1")).equals("tasks")) { 
mostCurrent._icon1.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"tasks_icon@2x.png").getObject());
 };
if ((mostCurrent._appdatabase._getmenuvalue(mostCurrent.activityBA,"icon1")).equals("temps")) { 
mostCurrent._icon1.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"temps_icon@2x.png").getObject());
 };
if ((mostCurrent._appdatabase._getmenuvalue(mostCurrent.activityBA,"icon1")).equals("events")) { 
mostCurrent._icon1.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"icon_events.png").getObject());
 };
if ((mostCurrent._appdatabase._getmenuvalue(mostCurrent.activityBA,"icon2")).equals("keypad")) { 
mostCurrent._icon2.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"keypad_icon1.png").getObject());
 };
if ((mostCurrent._appdatabase._getmenuvalue(mostCurrent.activityBA,"icon2")).equals("zones")) { 
mostCurrent._icon2.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"zones_icon.png").getObject());
 };
if ((mostCurrent._appdatabase._getmenuvalue(mostCurrent.activityBA,"icon2")).equals("outputs")) { 
mostCurrent._icon2.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"outputs_icon.png").getObject());
 };
if ((mostCurrent._appdatabase._getmenuvalue(mostCurrent.activityBA,"icon2")).equals("lights")) { 
mostCurrent._icon2.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"lights_icon.png").getObject());
 };
if ((mostCurrent._appdatabase._getmenuvalue(mostCurrent.activityBA,"icon2")).equals("tasks")) { 
mostCurrent._icon2.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"tasks_icon@2x.png").getObject());
 };
if ((mostCurrent._appdatabase._getmenuvalue(mostCurrent.activityBA,"icon2")).equals("temps")) { 
mostCurrent._icon2.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"temps_icon@2x.png").getObject());
 };
if ((mostCurrent._appdatabase._getmenuvalue(mostCurrent.activityBA,"icon2")).equals("events")) { 
mostCurrent._icon2.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"icon_events.png").getObject());
 };
if ((mostCurrent._appdatabase._getmenuvalue(mostCurrent.activityBA,"icon3")).equals("keypad")) { 
mostCurrent._icon3.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"keypad_icon1.png").getObject());
 };
if ((mostCurrent._appdatabase._getmenuvalue(mostCurrent.activityBA,"icon3")).equals("zones")) { 
mostCurrent._icon3.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"zones_icon.png").getObject());
 };
if ((mostCurrent._appdatabase._getmenuvalue(mostCurrent.activityBA,"icon3")).equals("outputs")) { 
mostCurrent._icon3.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"outputs_icon.png").getObject());
 };
if ((mostCurrent._appdatabase._getmenuvalue(mostCurrent.activityBA,"icon3")).equals("lights")) { 
mostCurrent._icon3.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"lights_icon.png").getObject());
 };
if ((mostCurrent._appdatabase._getmenuvalue(mostCurrent.activityBA,"icon3")).equals("tasks")) { 
mostCurrent._icon3.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"tasks_icon@2x.png").getObject());
 };
if ((mostCurrent._appdatabase._getmenuvalue(mostCurrent.activityBA,"icon3")).equals("temps")) { 
mostCurrent._icon3.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"temps_icon@2x.png").getObject());
 };
if ((mostCurrent._appdatabase._getmenuvalue(mostCurrent.activityBA,"icon3")).equals("events")) { 
mostCurrent._icon3.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"icon_events.png").getObject());
 };
if ((mostCurrent._appdatabase._getmenuvalue(mostCurrent.activityBA,"icon4")).equals("keypad")) { 
mostCurrent._icon4.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"keypad_icon1.png").getObject());
 };
if ((mostCurrent._appdatabase._getmenuvalue(mostCurrent.activityBA,"icon4")).equals("zones")) { 
mostCurrent._icon4.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"zones_icon.png").getObject());
 };
if ((mostCurrent._appdatabase._getmenuvalue(mostCurrent.activityBA,"icon4")).equals("outputs")) { 
mostCurrent._icon4.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"outputs_icon.png").getObject());
 };
if ((mostCurrent._appdatabase._getmenuvalue(mostCurrent.activityBA,"icon4")).equals("lights")) { 
mostCurrent._icon4.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"lights_icon.png").getObject());
 };
if ((mostCurrent._appdatabase._getmenuvalue(mostCurrent.activityBA,"icon4")).equals("tasks")) { 
mostCurrent._icon4.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"tasks_icon@2x.png").getObject());
 };
if ((mostCurrent._appdatabase._getmenuvalue(mostCurrent.activityBA,"icon4")).equals("temps")) { 
mostCurrent._icon4.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"temps_icon@2x.png").getObject());
 };
if ((mostCurrent._appdatabase._getmenuvalue(mostCurrent.activityBA,"icon4")).equals("events")) { 
mostCurrent._icon4.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"icon_events.png").getObject());
 };
 } 
       catch (Exception e) {
			// Any failure, such as a null from _getmenuvalue, skips the remaining icon updates and
			// is stored via setLastException.
			processBA.setLastException(e);
 };
return "";
}
/**
 * Same navigation as the Back key: open m1zone and finish this screen.
 */
public static String  _back_button_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._m1zone.getObject()));
mostCurrent._activity.Finish();
return "";
}
/**
 * Starts the permission check state machine and returns its wrapper. The caller can then wait on
 * its "complete" event.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _checkandrequestnotificationpermission() throws Exception{
ResumableSub_CheckAndRequestNotificationPermission rsub = new ResumableSub_CheckAndRequestNotificationPermission(null);
rsub.resume(processBA, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Resolves to true without asking the user when the device SDK is below 33, when the app's
 * targetSdkVersion is below 33, or when notifications are already enabled. Otherwise it requests
 * POST_NOTIFICATIONS and resolves to the granted flag from the "activity_permissionresult" event.
 */
public static class ResumableSub_CheckAndRequestNotificationPermission extends BA.ResumableSub {
public ResumableSub_CheckAndRequestNotificationPermission(m1.touch.cloud.m1zonecontrol parent) {
this.parent = parent;
}
/**
 * Created with a null parent, so the state machine reaches shared data only through static fields
 * such as processBA.
 */
m1.touch.cloud.m1zonecontrol parent;
Phone _p = null;
JavaObject _ctxt = null;
int _targetsdkversion = 0;
JavaObject _notificationsmanager = null;
boolean _notificationsenabled = false;
RuntimePermissions _rp = null;
String _permission = "";
boolean _result = false;

/**
 * Each case sets the next state before its work. A return pauses or ends the machine, and a break
 * moves on to the case for the state just set.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

    // The loop keeps stepping through states until a case returns, which happens either on a
    // result or on a pending WaitFor.
    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
//C
this.state = 1;
_p = new Phone();
break;

case 1:
//if
this.state = 6;
// The SDK is checked before the app's target SDK is read, so older devices never reach the context
// reflection.
if (Phone.getSdkVersion()<33) { 
this.state = 3;
}break;

case 3:
//C
this.state = 6;
Common.ReturnFromResumableSub(this,(Object)(Common.True));
return;

case 6:
//C
this.state = 7;
_ctxt = new JavaObject();
_ctxt.InitializeContext(processBA);
// The targetSdkVersion field is read from the ApplicationInfo through reflection. For example, a
// target of 31 ends the machine with true at state 9.
_targetsdkversion = (int)(BA.ObjectToNumber(_ctxt.RunMethodJO("getApplicationInfo",(Object[])(Common.Null)).GetField("targetSdkVersion")));
break;

case 7:
//if
this.state = 12;
// Below 33, state 9 returns true. Otherwise the machine skips to state 12.
if (_targetsdkversion<33) { 
this.state = 9;
}break;

case 9:
//C
this.state = 12;
Common.ReturnFromResumableSub(this,(Object)(Common.True));
return;

case 12:
//C
this.state = 13;
_notificationsmanager = new JavaObject();
// "notification" is the system service name, and areNotificationsEnabled is then called on that
// service object.
_notificationsmanager = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _ctxt.RunMethod("getSystemService",new Object[]{(Object)("notification")}));
_notificationsenabled = BA.ObjectToBoolean(_notificationsmanager.RunMethod("areNotificationsEnabled",(Object[])(Common.Null)));
break;

case 13:
//if
this.state = 18;
// Already enabled means state 15 returns true with no prompt.
if (_notificationsenabled) { 
this.state = 15;
}break;

case 15:
//C
this.state = 18;
Common.ReturnFromResumableSub(this,(Object)(Common.True));
return;

case 18:
//C
this.state = -1;
_rp = new RuntimePermissions();
// CheckAndRequest is called before WaitFor, and the resulting event resumes this object in state
// 19.
_rp.CheckAndRequest(processBA,"android.permission.POST_NOTIFICATIONS");
// The state is set to 19 only after WaitFor is registered. The early return then leaves the
// machine parked until the event arrives.
Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 19;
return;

case 19:
//C
this.state = -1;
// The event supplies the permission name in result[0] and the granted flag in result[1], matching
// the array built in onRequestPermissionsResult.
_permission = (String) result[0];
_result = (Boolean) result[1];
Common.LogImpl("356098829",_permission+": "+BA.ObjectToString(_result),0);
Common.ReturnFromResumableSub(this,(Object)(_result));
return;
            }
        }
    }
}
/**
 * Starts the logging state machine and does not wait for it.
 */
public static void  _checkpushnotificationsenabled() throws Exception{
new ResumableSub_CheckPushNoticationsEnabled(null).resume(processBA, null);
}
/**
 * Waits for the permission check to finish, then logs whether permission is held. It changes no
 * state outside itself.
 */
public static class ResumableSub_CheckPushNoticationsEnabled extends BA.ResumableSub {
public ResumableSub_CheckPushNoticationsEnabled(m1.touch.cloud.m1zonecontrol parent) {
this.parent = parent;
}
m1.touch.cloud.m1zonecontrol parent;
boolean _haspermission = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
// waits until the notification permission check reports back through "complete"
Common.WaitFor("complete", processBA, this, _checkandrequestnotificationpermission());
// State 7 is the resume point once "complete" arrives with the sub's return value.
this.state = 7;
return;

case 7:
//C
this.state = 1;
// result[0] is the Boolean returned by ReturnFromResumableSub in the permission sub.
_haspermission = (Boolean) result[0];
Common.LogImpl("356033283","HasPermission = "+BA.ObjectToString(_haspermission),0);
break;

case 1:
//if
this.state = 6;
// Both branches only log. They then meet at state 6, which ends the machine.
if (_haspermission==Common.False) { 
this.state = 3;
}else {
this.state = 5;
}break;

case 3:
//C
this.state = 6;
Common.LogImpl("356033285","no permission",0);
break;

case 5:
//C
this.state = 6;
Common.LogImpl("356033288","got permission",0);
break;

case 6:
//C
this.state = -1;
break;
            }
        }
    }
}
/**
 * Finishes the current screen without opening another one.
 */
public static String  _closeactivity() throws Exception{
mostCurrent._activity.Finish();
return "";
}
// maps the zone status code reported by the panel to a display text
public static String  _getzonestatustext(String _ret) throws Exception{
// Maps one status character to display text: "0"–"3" give Normal, "4"–"7" give Trouble, "8"–"B"
// give Violated and "C"–"F" give Bypassed. Any other value, including an empty one or a lower-case
// letter, gives an empty string. The first seven checks compare against NumberToString of 0 to 3
// and 5 to 7.
if ((_ret).equals(BA.NumberToString(0))) { 
return "Normal";
 };
if ((_ret).equals(BA.NumberToString(1))) { 
return "Normal";
 };
if ((_ret).equals(BA.NumberToString(2))) { 
return "Normal";
 };
if ((_ret).equals(BA.NumberToString(3))) { 
return "Normal";
 };
if ((_ret).equals(BA.NumberToString(5))) { 
return "Trouble";
 };
if ((_ret).equals(BA.NumberToString(6))) { 
return "Trouble";
 };
if ((_ret).equals(BA.NumberToString(7))) { 
return "Trouble";
 };
if ((_ret).equals("9")) { 
return "Violated";
 };
if ((_ret).equals("A")) { 
return "Violated";
 };
if ((_ret).equals("B")) { 
return "Violated";
 };
if ((_ret).equals("C")) { 
return "Bypassed";
 };
if ((_ret).equals("D")) { 
return "Bypassed";
 };
if ((_ret).equals("E")) { 
return "Bypassed";
 };
if ((_ret).equals("F")) { 
return "Bypassed";
 };
if ((_ret).equals("8")) { 
return "Violated";
 };
if ((_ret).equals("4")) { 
return "Trouble";
 };
// Unknown codes give an empty string, so the status label goes blank and _updatestatus takes the
// not-bypassed branch.
return "";
}
/**
 * Creates fresh, not yet initialised wrappers for every view field on mostCurrent, and resets
 * _zonebypassed. _zone_num is left alone because it is reset only in _process_globals.
 */
public static String  _globals() throws Exception{
mostCurrent._scrollview = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._back_button = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._mainheadertitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label5 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label7 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label11 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label9 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imageview1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
// _zonebypassed is static, so this reset also affects any instance that reads it later.
_zonebypassed = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._imageview7 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imageview6 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imageview8 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imageview9 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._icon1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._icon2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._icon3 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._icon4 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._icon5 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imageview10 = new anywheresoftware.b4a.objects.ImageViewWrapper();
return "";
}
/**
 * icon1 to icon4 share one handler through _opentarget, keyed by the name of the menu slot.
 */
public static String  _icon1_click() throws Exception{
_opentarget("icon1");
return "";
}
public static String  _icon2_click() throws Exception{
_opentarget("icon2");
return "";
}
public static String  _icon3_click() throws Exception{
_opentarget("icon3");
return "";
}
public static String  _icon4_click() throws Exception{
_opentarget("icon4");
return "";
}
/**
 * Unlike icon1 to icon4, this slot always opens appmore whatever is stored in the menu values.
 */
public static String  _icon5_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._appmore.getObject()));
mostCurrent._activity.Finish();
return "";
}
/**
 * Sends one zone command built from the zone number, the fixed character "1" and the user code,
 * followed by "zs00", both passed through _m1_checksum. It does not repaint; the display changes
 * only on the next _updatestatus.
 */
public static String  _imageview1_click() throws Exception{
String _m1data = "";
String _code = "";
// zone number is zero-padded to 3 digits, the code to 6 digits
_m1data = _zone_num;
if (_m1data.length()==1) { 
_m1data = "00"+_m1data;};
if (_m1data.length()==2) { 
_m1data = "0"+_m1data;};
_code = mostCurrent._appglobals._usercode;
if (_code.length()==1) { 
_code = "00000"+_code;};
if (_code.length()==2) { 
_code = "0000"+_code;};
if (_code.length()==3) { 
_code = "000"+_code;};
if (_code.length()==4) { 
_code = "00"+_code;};
if (_code.length()==5) { 
_code = "0"+_code;};
// For example, zone "7" and user code "42" send _m1_checksum("zb007100004200"). A code of six or
// more characters is used unpadded.
mostCurrent._appglobals._sendmqttcommand(mostCurrent.activityBA,mostCurrent._starter._m1driver._m1_checksum("zb"+_m1data+"1"+_code+"00"));
mostCurrent._appglobals._sendmqttcommand(mostCurrent.activityBA,mostCurrent._starter._m1driver._m1_checksum("zs00"));
return "";
}
/**
 * Toggles the "inalarm" notification topic for this zone. It removes the topic when stored and
 * adds it otherwise, then flips the check image to match.
 */
public static String  _imageview10_click() throws Exception{
String _m1data1 = "";
String _topic = "";
String _id = "";
_m1data1 = _zone_num;
if (_m1data1.length()==1) { 
_m1data1 = "00"+_m1data1;};
if (_m1data1.length()==2) { 
_m1data1 = "0"+_m1data1;};
// For example, zone "12" gives "<cloud id>-zone-inalarm-012". _updatestatus builds the same string
// when it decides which image to show.
_topic = mostCurrent._appglobals._currentcloudid+"-zone-inalarm-"+_m1data1;
_id = mostCurrent._appglobals._currentcloudid;
// The stored topic set decides the direction, so repeated taps alternate between removing and
// adding.
if (mostCurrent._appdatabase._hasfirebasetopic(mostCurrent.activityBA,_id,_topic)) { 
mostCurrent._appglobals._removefirebasenotification(mostCurrent.activityBA,_id,_topic);
mostCurrent._imageview10.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"nocheck.png").getObject());
 }else {
mostCurrent._appglobals._addfirebasenotification(mostCurrent.activityBA,_id,_topic,"default");
mostCurrent._imageview10.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"check.png").getObject());
 };
return "";
}
/**
 * Same toggle as _imageview10_click, for the "notsecure" topic and its image.
 */
public static String  _imageview6_click() throws Exception{
String _m1data1 = "";
String _topic = "";
String _id = "";
_m1data1 = _zone_num;
if (_m1data1.length()==1) { 
_m1data1 = "00"+_m1data1;};
if (_m1data1.length()==2) { 
_m1data1 = "0"+_m1data1;};
_topic = mostCurrent._appglobals._currentcloudid+"-zone-notsecure-"+_m1data1;
_id = mostCurrent._appglobals._currentcloudid;
if (mostCurrent._appdatabase._hasfirebasetopic(mostCurrent.activityBA,_id,_topic)) { 
mostCurrent._appglobals._removefirebasenotification(mostCurrent.activityBA,_id,_topic);
mostCurrent._imageview6.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"nocheck.png").getObject());
 }else {
mostCurrent._appglobals._addfirebasenotification(mostCurrent.activityBA,_id,_topic,"default");
mostCurrent._imageview6.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"check.png").getObject());
 };
return "";
}
/**
 * Same toggle, for the "secure" topic and imageview7.
 */
public static String  _imageview7_click() throws Exception{
String _m1data1 = "";
String _topic = "";
String _id = "";
_m1data1 = _zone_num;
if (_m1data1.length()==1) { 
_m1data1 = "00"+_m1data1;};
if (_m1data1.length()==2) { 
_m1data1 = "0"+_m1data1;};
_topic = mostCurrent._appglobals._currentcloudid+"-zone-secure-"+_m1data1;
_id = mostCurrent._appglobals._currentcloudid;
if (mostCurrent._appdatabase._hasfirebasetopic(mostCurrent.activityBA,_id,_topic)) { 
mostCurrent._appglobals._removefirebasenotification(mostCurrent.activityBA,_id,_topic);
mostCurrent._imageview7.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"nocheck.png").getObject());
 }else {
mostCurrent._appglobals._addfirebasenotification(mostCurrent.activityBA,_id,_topic,"default");
mostCurrent._imageview7.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"check.png").getObject());
 };
return "";
}
/**
 * Same toggle, for the "bypass" topic and imageview8.
 */
public static String  _imageview8_click() throws Exception{
String _m1data1 = "";
String _topic = "";
String _id = "";
_m1data1 = _zone_num;
if (_m1data1.length()==1) { 
_m1data1 = "00"+_m1data1;};
if (_m1data1.length()==2) { 
_m1data1 = "0"+_m1data1;};
_topic = mostCurrent._appglobals._currentcloudid+"-zone-bypass-"+_m1data1;
_id = mostCurrent._appglobals._currentcloudid;
if (mostCurrent._appdatabase._hasfirebasetopic(mostCurrent.activityBA,_id,_topic)) { 
mostCurrent._appglobals._removefirebasenotification(mostCurrent.activityBA,_id,_topic);
mostCurrent._imageview8.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"nocheck.png").getObject());
 }else {
mostCurrent._appglobals._addfirebasenotification(mostCurrent.activityBA,_id,_topic,"default");
mostCurrent._imageview8.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"check.png").getObject());
 };
return "";
}
/**
 * Same toggle, for the "unbypass" topic and imageview9.
 */
public static String  _imageview9_click() throws Exception{
String _m1data1 = "";
String _topic = "";
String _id = "";
_m1data1 = _zone_num;
if (_m1data1.length()==1) { 
_m1data1 = "00"+_m1data1;};
if (_m1data1.length()==2) { 
_m1data1 = "0"+_m1data1;};
_topic = mostCurrent._appglobals._currentcloudid+"-zone-unbypass-"+_m1data1;
_id = mostCurrent._appglobals._currentcloudid;
if (mostCurrent._appdatabase._hasfirebasetopic(mostCurrent.activityBA,_id,_topic)) { 
mostCurrent._appglobals._removefirebasenotification(mostCurrent.activityBA,_id,_topic);
mostCurrent._imageview9.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"nocheck.png").getObject());
 }else {
mostCurrent._appglobals._addfirebasenotification(mostCurrent.activityBA,_id,_topic,"default");
mostCurrent._imageview9.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"check.png").getObject());
 };
return "";
}
/**
 * Runs once per process. It clears the shown zone, which other screens must set before this one
 * opens.
 */
public static String  _process_globals() throws Exception{
_zone_num = "";
return "";
}
// divides the text size of every label and spinner by the user's font scale, recursing into panels
public static String  _scaletextsizes(anywheresoftware.b4a.objects.PanelWrapper _pnl) throws Exception{
// Walks the children of _pnl in index order. Nested view groups are handled by recursion before
// their own children are checked. For example, at a font scale of 1.3 a 13-unit label becomes 10.
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _item = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.SpinnerWrapper _spn = null;
int _i = 0;
_item = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
{
// The child count is read once, before the loop starts.
final int limit5 = _pnl.getSize();
_i = (int) (0) ;
for (;_i < limit5 ;_i = _i + 1 ) {
_item = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(),(android.view.View)(_pnl.Get(_i)));
// The ViewGroup check comes first, so a container is recursed into and never scaled itself.
if (_item.getObjectOrNull() instanceof android.view.ViewGroup) { 
_p = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(),(android.view.ViewGroup)(_item.getObject()));
_scaletextsizes(_p);
 }else 
if (_item.getObjectOrNull() instanceof android.widget.TextView) { 
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(),(android.widget.TextView)(_item.getObject()));
// Dividing by the user font scale is expected to cancel the system enlargement. A scale of 1
// leaves the size unchanged.
_lbl.setTextSize((float) (_lbl.getTextSize()/(double)starter._accessibility.GetUserFontScale()));
 }else 
if (_item.getObjectOrNull() instanceof anywheresoftware.b4a.objects.SpinnerWrapper.B4ASpinner) { 
_spn = new anywheresoftware.b4a.objects.SpinnerWrapper();
_spn = (anywheresoftware.b4a.objects.SpinnerWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.SpinnerWrapper(),(anywheresoftware.b4a.objects.SpinnerWrapper.B4ASpinner)(_item.getObject()));
_spn.setTextSize((float) (_spn.getTextSize()/(double)starter._accessibility.GetUserFontScale()));
 };
 }
};
return "";
}
/**
 * Opens the screen stored for the given menu slot and finishes this one. All seven comparisons
 * run. A value matching none of them does nothing, and the current screen stays open.
 */
public static String  _opentarget(String _target) throws Exception{
if ((mostCurrent._appdatabase._getmenuvalue(mostCurrent.activityBA,_target)).equals("keypad")) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._m1keypad.getObject()));
mostCurrent._activity.Finish();
 };
if ((mostCurrent._appdatabase._getmenuvalue(mostCurrent.activityBA,_target)).equals("zones")) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._m1zone.getObject()));
mostCurrent._activity.Finish();
 };
if ((mostCurrent._appdatabase._getmenuvalue(mostCurrent.activityBA,_target)).equals("outputs")) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._m1output.getObject()));
mostCurrent._activity.Finish();
 };
if ((mostCurrent._appdatabase._getmenuvalue(mostCurrent.activityBA,_target)).equals("lights")) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._m1light.getObject()));
mostCurrent._activity.Finish();
 };
if ((mostCurrent._appdatabase._getmenuvalue(mostCurrent.activityBA,_target)).equals("tasks")) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._m1tasks.getObject()));
mostCurrent._activity.Finish();
 };
if ((mostCurrent._appdatabase._getmenuvalue(mostCurrent.activityBA,_target)).equals("temps")) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._m1temps.getObject()));
mostCurrent._activity.Finish();
 };
if ((mostCurrent._appdatabase._getmenuvalue(mostCurrent.activityBA,_target)).equals("events")) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._m1eventlog.getObject()));
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Repaints the labels and images from the starter._m1driver arrays at the index parsed from
 * _zone_num. It sends a new voltage request when the mapped status differs from the text already
 * shown. Any exception, such as an empty _zone_num or an index out of range, stops the repaint at
 * that point and is stored through setLastException.
 */
public static String  _updatestatus() throws Exception{
String _text = "";
String _z = "";
String _id = "";
try {
// The zone number is parsed as a double and cut to an int. For example, "7" reads index 7 of each
// array, and "" throws NumberFormatException.
mostCurrent._label3.setText(BA.ObjectToCharSequence(mostCurrent._starter._m1driver._zonebuffer[(int)(Double.parseDouble(_zone_num))]));
mostCurrent._label5.setText(BA.ObjectToCharSequence(_zone_num));
mostCurrent._label7.setText(BA.ObjectToCharSequence(mostCurrent._starter._m1driver._status_zonetype[(int)(Double.parseDouble(_zone_num))]));
_z = _zone_num;
if (_z.length()==1) { 
_z = "00"+_z;};
if (_z.length()==2) { 
_z = "0"+_z;};
// The old label text is read before the label is overwritten, so the comparison below sees the
// previous display.
_text = mostCurrent._label11.getText();
// a changed zone status triggers a new voltage request
if ((_text).equals(_getzonestatustext(mostCurrent._starter._m1driver._status_zone[(int)(Double.parseDouble(_zone_num))])) == false) { 
// For example, a change on zone 7 from "Normal" to "Trouble" sends _m1_checksum("zv00700").
mostCurrent._appglobals._sendmqttcommand(mostCurrent.activityBA,mostCurrent._starter._m1driver._m1_checksum("zv"+_z+"00"));
anywheresoftware.b4a.keywords.Common.LogImpl("355181333","** Request zone Voltage **",0);
 };
// The raw status character is written first and then replaced by its mapped text in the next line.
// For example, "C" becomes "Bypassed".
mostCurrent._label11.setText(BA.ObjectToCharSequence(mostCurrent._starter._m1driver._status_zone[(int)(Double.parseDouble(_zone_num))]));
// Mapping through getText means the label must still hold the raw character at this point.
// Reordering these two lines would map mapped text and blank the label.
mostCurrent._label11.setText(BA.ObjectToCharSequence(_getzonestatustext(mostCurrent._label11.getText())));
mostCurrent._label9.setText(BA.ObjectToCharSequence(mostCurrent._starter._m1driver._status_zonevoltage[(int)(Double.parseDouble(_zone_num))]));
// Only the exact text "Bypassed" (codes "C" to "F") selects the bypassed image. Every other
// status, including blank, selects the unbypassed one.
if ((mostCurrent._label11.getText()).equals("Bypassed")) { 
_zonebypassed = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._imageview1.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"zone_bypassed@2x.png").getObject());
 }else {
_zonebypassed = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._imageview1.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"zone_unbypassed@2x.png").getObject());
 };
// Each check image below mirrors whether its topic is stored, using the same topic strings as the
// _imageview*_click toggles.
_id = mostCurrent._appglobals._currentcloudid;
if (mostCurrent._appdatabase._hasfirebasetopic(mostCurrent.activityBA,_id,mostCurrent._appglobals._currentcloudid+"-zone-secure-"+_z)) { 
mostCurrent._imageview7.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"check.png").getObject());
 }else {
mostCurrent._imageview7.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"nocheck.png").getObject());
 };
if (mostCurrent._appdatabase._hasfirebasetopic(mostCurrent.activityBA,_id,mostCurrent._appglobals._currentcloudid+"-zone-notsecure-"+_z)) { 
mostCurrent._imageview6.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"check.png").getObject());
 }else {
mostCurrent._imageview6.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"nocheck.png").getObject());
 };
if (mostCurrent._appdatabase._hasfirebasetopic(mostCurrent.activityBA,_id,mostCurrent._appglobals._currentcloudid+"-zone-bypass-"+_z)) { 
mostCurrent._imageview8.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"check.png").getObject());
 }else {
mostCurrent._imageview8.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"nocheck.png").getObject());
 };
if (mostCurrent._appdatabase._hasfirebasetopic(mostCurrent.activityBA,_id,mostCurrent._appglobals._currentcloudid+"-zone-unbypass-"+_z)) { 
mostCurrent._imageview9.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"check.png").getObject());
 }else {
mostCurrent._imageview9.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"nocheck.png").getObject());
 };
if (mostCurrent._appdatabase._hasfirebasetopic(mostCurrent.activityBA,_id,mostCurrent._appglobals._currentcloudid+"-zone-inalarm-"+_z)) { 
mostCurrent._imageview10.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"check.png").getObject());
 }else {
mostCurrent._imageview10.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"nocheck.png").getObject());
 };
 } 
       catch (Exception e87) {
			processBA.setLastException(e87);
 };
return "";
}
/**
 * Empty body. Its name matches the event that the permission state machine waits for.
 */
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
/**
 * Empty body. Its name matches the "complete" event waited for in
 * ResumableSub_CheckPushNoticationsEnabled.
 */
public static void  _complete(boolean _completed) throws Exception{
}
}
