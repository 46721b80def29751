/*
 * Shows a full-screen notice with no title bar, built from the "apptocloudissue" layout. Its
 * login-again action starts the main activity and closes this one. Android lifecycle callbacks
 * become named events on the static processBA. onCreate sets an empty BALayout, WaitForLayout
 * polls until it has a size, and afterFirstLayout then raises globals, activity_create and
 * activity_resume in that order. The static mostCurrent marks the live instance: onCreate and
 * onResume set it, onPause clears it, and several callbacks return early for any other instance.
 * Pause and resume also report the open state to the starter service through its isAppOpen sub.
 */
package m1.touch.cloud;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

public class connectionlost extends Activity implements B4AActivity{
	/**
	 * The instance in the foreground, which the static event subs below reach through this field.
	 * It is cleared in onPause unless dontPause is set.
	 */
	public static connectionlost mostCurrent;
	/**
	 * Static, so onCreate resets it for each new instance before polling starts.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its firsttime argument and then cleared, so only the first
	 * create in the process sees true.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * One BA per process, built by the first onCreate and reused by every later instance, so event
	 * subs still resolve after the activity is recreated.
	 */
	public static BA processBA;
	/**
	 * Bound to this instance's layout. It stays null until afterFirstLayout, and onResume uses
	 * that to tell whether creation is still pending.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Held weakly so a paused instance can still be collected; a later onCreate finishes it if it
     * is still alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises its event but keeps the activity marked running and keeps
     * mostCurrent.
     */
    public static boolean dontPause;
    public Common __c = null;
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
    public db _database = null;
    public downloadservice _downloadservice = null;
    public elkrpmode _elkrpmode = null;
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
    public m1zonecontrol _m1zonecontrol = null;
    public panelsettings _panelsettings = null;
    public privacy_policy_page _privacy_policy_page = null;
    public upgradeservice _upgradeservice = null;

public static Class<?> getObject() {
		return connectionlost.class;
	}
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
        // Only the first create in the process builds the BA, maps its subs from this class and
        // gives BALayout the screen density, for example 2.0 on a 320 dpi screen.
        if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "m1.touch.cloud", "m1.touch.cloud.connectionlost");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (connectionlost).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// requestFeature has to run before setContentView, which is why it comes ahead of the
		// layout.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The first poll is posted here only when startFromActivity returns true; otherwise this
        // method posts nothing.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Reschedules itself every 5 ms while the layout width is 0. On the first nonzero width it
	 * copies the measured size into the layout params and runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
			
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
			}
			else {
                mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
                mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
				// The flag is set before the call, so a poll still in the queue returns at once
				// instead of building a second BA.
				afterFirstLayout = true;
				mostCurrent.afterFirstLayout();
			}
		}
	}
	private void afterFirstLayout() {
        // A stale instance whose poll fires after another instance became current does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "m1.touch.cloud", "m1.touch.cloud.connectionlost");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "m1.touch.cloud.connectionlost", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come before module globals, and both come before activity_create, so the
        // create sub sees initialised state.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (connectionlost) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// mostCurrent is shared and may have been cleared or replaced while the create event ran,
		// so only a still-current instance goes on to resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (connectionlost) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Uses reflection on API 11 and above so that menu items added during the create event get
        // built; failures are only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}

	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // Home-button support is switched on only when an activity_actionbarhomeclick sub
            // exists. Reflection errors are printed and the menu is still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no items it returns false, and Android shows no options menu.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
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
			// The event name is lowercased with BA.cul: an item named "mnuRetry" raises
			// "mnuretry_click", with the item title as sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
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
    // The hook's result is ignored, and the menu is always shown.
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
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
	}}
    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		// Whether activity_keypress exists is looked up once and then cached for this instance.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above the Back key is consumed at once and its event runs from a
			// posted runnable. If the sub then answers false, runDirectly finishes the activity.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result counts as true and consumes the key. False with Back finishes the
			// activity; false with any other key returns false, so onKeyDown hands the key to the
			// superclass.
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
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as for key press but without the Back handling: null or true consumes the
			// key, and false passes it on.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that getIntent returns it from now on.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }
    @Override 
	public void onPause() {
		super.onPause();
        // Before afterFirstLayout there is no wrapper, so no pause event is raised; a non-current
        // instance is skipped as well.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (connectionlost) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (connectionlost) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // Only an instance that is not finishing is remembered, so the next onCreate can finish
        // it.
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
        	// Posted instead of run now, so the resume event fires after onResume has returned.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Fires only if the instance that queued it is still the current one.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (connectionlost) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        // The hook receives only the request and result codes, not the data intent.
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	public void onRequestPermissionsResult(int requestCode,
		String[] permissions, int[] grantResults) {
			// One event per permission, reading both arrays at the same index. Permissions {A, B}
			// with results {granted, denied} raise (A, true) and then (B, false).
			for (int i = 0;i < permissions.length;i++) {
				Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
				processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
			}
			
	}

    /**
     * Finds the main class from the application's package name. Any failure, such as a missing
     * method, is rethrown as a RuntimeException and stops creation.
     */
    public static void initializeProcessGlobals() {
		 try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }

public static String  _activity_create(boolean _firsttime) throws Exception{
// Sets the status bar colour to RGB(13, 71, 161) through appglobals before the layout is loaded.
mostCurrent._appglobals._setstatusbarcolor(mostCurrent.activityBA,Common.Colors.RGB((int) (13),(int) (71),(int) (161)));
mostCurrent._activity.LoadLayout("apptocloudissue",mostCurrent.activityBA);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// The starter is told the app is closed only while it is running; a paused starter is left alone.
if (Common.IsPaused(processBA,(Object)(mostCurrent._starter.getObject()))==Common.False) { 
Common.CallSubNew2(processBA,(Object)(mostCurrent._starter.getObject()),"isAppOpen",(boolean)(Common.False));
 };
return "";
}
public static String  _activity_resume() throws Exception{
// Mirrors the pause sub: a running starter is told the app is open again.
if (Common.IsPaused(processBA,(Object)(mostCurrent._starter.getObject()))==Common.False) { 
Common.CallSubNew2(processBA,(Object)(mostCurrent._starter.getObject()),"isAppOpen",(boolean)(Common.True));
 };
return "";
}
public static String  _loginagain_click() throws Exception{
// Finishing after starting main keeps this screen out of the back stack.
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._activity.Finish();
return "";
}
public static String  _closeactivity() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _globals() throws Exception{
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
