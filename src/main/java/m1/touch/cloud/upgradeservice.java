/*
 * Runs the service renewal screen: an Android activity that hosts a BA runtime, stacks several
 * layouts in one window, and lets the user pick one of three in-app plans or redeem a promotional
 * code. Lifecycle callbacks create one process-wide BA, build a per-instance BA only after the
 * first layout pass, and then raise events such as activity_create, activity_resume, key presses
 * and menu clicks by name; loadHtSubs registers this class's underscore-prefixed static methods as
 * their targets. Those static methods share state through static fields (selected plan, plan SKUs,
 * remaining days) and reach every view through mostCurrent, so they expect the front instance to
 * be set. A purchase runs through two resumable state machines: the first waits for the billing
 * connection and launches the flow for the chosen plan, and the second records a completed payment
 * and returns to the service list.
 */
package m1.touch.cloud;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class upgradeservice extends Activity implements B4AActivity{
	/**
	 * The instance currently in front. onCreate and onResume set it, and onPause clears it unless
	 * dontPause is set. Every static handler below reads views and module references through it,
	 * so a handler that runs while it is null throws a NullPointerException.
	 */
	public static upgradeservice mostCurrent;
	/**
	 * Becomes true once WaitForLayout has measured the root layout. onCreate resets it to false,
	 * so each new instance runs afterFirstLayout once.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has been raised. It is passed to the
	 * handler as its first-time flag and then cleared for good.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime, created on the first onCreate and kept for later instances. Most
	 * callbacks dereference it without a check, so onCreate has to run before any of them.
	 */
	public static BA processBA;
	/**
	 * Per-instance runtime bound to this window's layout. It stays null until afterFirstLayout
	 * runs, which is why onResume tests it before posting a resume message.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it
     * so that at most one copy of this screen stays alive. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent set and does not mark
     * the runtime paused.
     */
    public static boolean dontPause;
    /**
     * Lazily cached answer to whether an activity_keypress handler exists; null means it has not
     * been asked yet. onKeyUpSubExist works the same way for activity_keyup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Days left on the account, shown by _display. _process_globals resets it to 0, which _display
     * treats as expired.
     */
    public static int _remainingdays;
public static String _servicename = "";
/**
 * Plan chosen on the confirmation panel: "inapp1", "inapp2" or "inapp3" from the plan clicks, or
 * "promo//N" from an accepted code (for example "promo//30"). Both purchase state machines branch
 * on it.
 */
public static String _selectedplan = "";
/**
 * SKU ids copied from the starter module when the plan cards are filled. _globals resets all three
 * to empty strings.
 */
public static String _plansku1 = "";
public static String _plansku2 = "";
public static String _plansku3 = "";
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// First call of the lifecycle. The BA runtime, layout and layout wait have to be in place
		// here, because later callbacks assume processBA exists.
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first creation in a process builds the shared runtime. A later creation only has to
		// get rid of a stale instance.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "m1.touch.cloud", "m1.touch.cloud.upgradeservice");
			// Registers this class's handler methods, so that events raised by name (such as
			// activity_create) reach the matching static method.
			processBA.loadHtSubs(this.getClass());
	        // Display density lets BALayout convert layout units to pixels for this device.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// The stale instance is finished only when it is a different object, so a re-created
			// activity never finishes itself.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (upgradeservice).");
				p.finish();
			}
		}
        // The runtime is marked paused until afterFirstLayout has raised create and resume. Events
        // are therefore treated as arriving while the screen is not ready.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Android only accepts a window feature request before any content is set, so this step
        // must stay ahead of setContentView.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        
        // Drops the shared link to the old instance's activity runtime until afterFirstLayout
        // publishes the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll starts after a 5 ms delay only when the starter helper returns true. The
        // same runnable is also handed to the helper.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a real width, pins its layout params to the
	 * measured size, and then runs afterFirstLayout on the current instance exactly once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// A second posted run after the flag is set does nothing. This keeps activity_create
			// from being raised twice.
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// A width of 0 means Android has not laid the view out yet, so the runnable reposts
			// itself instead of continuing.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copying the measured pixel size into the layout params fixes the root's size, so
			// views loaded later are positioned against stable dimensions.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-activity runtime and wrapper, runs the process and activity globals, and then
	 * raises activity_create followed by activity_resume. The globals run first so the view fields
	 * hold fresh wrappers before the create handler loads layouts into them.
	 */
	private void afterFirstLayout() {
        // Another instance may have become current during the layout wait; in that case this one
        // stops here.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "m1.touch.cloud", "m1.touch.cloud.upgradeservice");
        
        // Publishes the new activity runtime through a weak reference, so shared code can reach it
        // without keeping this instance alive.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts the view id counter so views created for this window are numbered from 0.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Shell mode raises extra SHELL and CREATE events and reinitializes the wrapper before the
        // normal create sequence continues.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "m1.touch.cloud.upgradeservice", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals are initialised through the main module before this screen's globals.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (upgradeservice) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the first create, so later instances receive false as their first-time
		// flag.
		isFirst = false;
		// The create handler may have started another screen or finished this one. In that case no
		// resume is raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (upgradeservice) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is rebuilt through reflection, so menu items added
        // during create show up.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	/**
	 * Collects menu items added by handler code. The list is created on the first add, and
	 * onCreateOptionsMenu turns the items into Android menu entries.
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
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists. Reflection keeps the call working on API levels that lack ActionBar,
            // and any failure there is only logged.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch(Exception e) {
            e.printStackTrace();
     
        }
		// A hook that returns true takes over menu creation. With no items collected, returning
		// false tells Android not to show a menu.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items flagged for the bar are shown as actions when there is room. The
                    // reflective call is skipped before API 11.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each entry raises "<eventName>_click" in lower case. For example, an eventName of
			// "Mnu1" raises "mnu1_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   @Override
	 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Only the home button is handled here; it raises activity_actionbarhomeclick and consumes
        // the selection. Other items go to the default handler, because entries built from
        // menuItems use their own click listeners.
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
		// Always returns true, so the menu is shown after the hook has had a chance to change it.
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
	
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // Focus changes are raised only when a handler exists, so no event is raised for a sub that
       // is not there.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Binds one menu entry to its lower-cased event name. It raises the click through the
	 * UI-thread path with the item title as sender and always consumes the click.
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
		return upgradeservice.class;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// A hook that returns true consumes the key before any event is raised.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		
		// The existence check runs once per instance and is then cached.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later the back key is consumed at once and the handler runs from a
			// posted message. Whether the activity finishes is then decided by runDirectly after
			// onKeyDown has returned.
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK && 
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys run the handler synchronously. A false result falls through to the
				// default key handling.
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
		/**
		 * Raises activity_keypress and reads its Boolean result. A null or true result consumes
		 * the key. A false result on the back key finishes the activity and reports it as
		 * consumed. Any other false result returns false, so onKeyDown passes the key on.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
        // Same pattern as onKeyDown: the hook first, then a cached existence check, and a null or
        // true result from activity_keyup consumes the key.
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it rather than the one that
		// created the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Before afterFirstLayout has run there is no wrapper and no create has been raised, so
        // there is nothing to pause.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event so they do not outlive the
		// window.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (upgradeservice) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        }
        else
            BA.LogInfo("** Activity (upgradeservice) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Unless dontPause is set, the runtime is marked paused and mostCurrent is cleared. Static
        // handlers must not run until onResume sets it again.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A pause that is not a finish leaves a weak reference behind, so a re-created instance
        // can finish this one.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance must not be finished again by a later onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
        super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { // null until afterFirstLayout has run
            // The resume event is posted rather than raised here, so it runs after onResume
            // returns and only if this instance is still current.
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds only a weak reference to the instance it was created for. run does nothing when
     * mostCurrent is null or refers to another instance, for example after a quick pause and
     * recreate.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (upgradeservice) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// Results go to the runtime first. The hook receives only the request and result codes,
		// not the intent data.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult per permission, pairing its name with a granted flag.
     * For example, two permissions with one granted raise two events, carrying true and false. The
     * loop indexes grantResults with the permissions index, so both arrays are expected to have
     * the same length.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    public static void initializeProcessGlobals() {
        try {
            // The main module's static initializeProcessGlobals is found by reflection from the
            // package name plus ".main". Any failure, including a missing class or method, is
            // rethrown as a RuntimeException.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * View wrappers for the stacked layouts. _globals replaces each with a fresh wrapper before
 * activity_create loads the layouts.
 */
public anywheresoftware.b4a.objects.LabelWrapper _label7 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label22 = null;
public anywheresoftware.b4a.objects.LabelWrapper _pricevalue = null;
public anywheresoftware.b4a.objects.LabelWrapper _price1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _price2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _price3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label5 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label8 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label11 = null;
public anywheresoftware.b4a.objects.LabelWrapper _inapp1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _inapp2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _inapp3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label13 = null;
public anywheresoftware.b4a.objects.PanelWrapper _popup_panel_step2 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel3 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _back_to_step2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label16 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label18 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label19 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label20 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkbox1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _purchase_service = null;
public static String _price_currency = "";
public anywheresoftware.b4a.objects.PanelWrapper _popup_msg_bg = null;
public anywheresoftware.b4a.objects.LabelWrapper _msglater = null;
public anywheresoftware.b4a.objects.LabelWrapper _msgmessage = null;
public anywheresoftware.b4a.objects.LabelWrapper _msgtitle = null;
public anywheresoftware.b4a.objects.LabelWrapper _msglatera = null;
public anywheresoftware.b4a.objects.PanelWrapper _popup_msg_bga = null;
public anywheresoftware.b4a.objects.PanelWrapper _popup_msg_bg_promo = null;
public anywheresoftware.b4a.objects.EditTextWrapper _forgot_textbox_promo = null;
public anywheresoftware.b4a.objects.LabelWrapper _msgok_promo = null;
public anywheresoftware.b4a.objects.LabelWrapper _msgsendforgot_promo = null;
public anywheresoftware.b4a.objects.LabelWrapper _promo_close = null;
public anywheresoftware.b4a.objects.LabelWrapper _label23 = null;
public anywheresoftware.b4a.objects.LabelWrapper _msgmessage_promo = null;
public anywheresoftware.b4a.objects.PanelWrapper _msgbox_panel_promo = null;
public anywheresoftware.b4a.objects.LabelWrapper _forgot_email_bg_promo = null;
public anywheresoftware.b4a.objects.LabelWrapper _msgforgotcancel_promo = null;
public anywheresoftware.b4a.objects.LabelWrapper _label6 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label9 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label12 = null;
/**
 * References to the app's other modules. Handlers reach them as mostCurrent._starter,
 * mostCurrent._appglobals and so on.
 */
public m1.touch.cloud.main _main = null;
public m1.touch.cloud.appglobals _appglobals = null;
public m1.touch.cloud.starter _starter = null;
public m1.touch.cloud.m1keypad _m1keypad = null;
public m1.touch.cloud.selectservice _selectservice = null;
public m1.touch.cloud.m1temps _m1temps = null;
public m1.touch.cloud.m1tempscontrol _m1tempscontrol = null;
public m1.touch.cloud.myaccount _myaccount = null;
public m1.touch.cloud.register _register = null;
public m1.touch.cloud.appmore _appmore = null;
public m1.touch.cloud.appsetting _appsetting = null;
public m1.touch.cloud.changemenuicons _changemenuicons = null;
public m1.touch.cloud.connectionlost _connectionlost = null;
public m1.touch.cloud.db _database = null;
public m1.touch.cloud.downloadservice _downloadservice = null;
public m1.touch.cloud.elkrpmode _elkrpmode = null;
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
public m1.touch.cloud.m1zonecontrol _m1zonecontrol = null;
public m1.touch.cloud.panelsettings _panelsettings = null;
public m1.touch.cloud.privacy_policy_page _privacy_policy_page = null;

/**
 * Loads the renewal layout and then three overlay cards (processing, failed, redeem), hiding each
 * card's root panel right after loading it so only the plan screen is visible. It then requests
 * the account expiry, fills the three plan cards with default texts and the starter's prices and
 * SKUs, and finally scales all text.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("RenewServiceLayout",mostCurrent.activityBA);
// The account id label is filled from the globals only when the layout left it empty.
if ((mostCurrent._label7.getText()).equals("")) { 
mostCurrent._label7.setText(BA.ObjectToCharSequence(mostCurrent._appglobals._current_cloudidrenew));
 };
// The command is JSON assembled by string concatenation, carrying the account id to renew, and
// sent through the starter's cloud driver.
mostCurrent._starter._clouddriver._sendrawtext(("{\"Command\": \"GetExpiry\", \"M1Account\":\""+mostCurrent._appglobals._current_cloudidrenew+"\"}"));
mostCurrent._activity.LoadLayout("PaymentProecessingCard",mostCurrent.activityBA);
mostCurrent._popup_msg_bg.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.LoadLayout("PaymentFailedCard",mostCurrent.activityBA);
mostCurrent._popup_msg_bga.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.LoadLayout("redeem_layout",mostCurrent.activityBA);
mostCurrent._popup_msg_bg_promo.setVisible(anywheresoftware.b4a.keywords.Common.False);
// These texts are defaults. _manager_inventorycompleted may replace the titles with the starter's
// descriptions once the product list arrives.
mostCurrent._label5.setText(BA.ObjectToCharSequence("30 Day Connection"));
mostCurrent._label6.setText(BA.ObjectToCharSequence("Extend Service by 30 days"));
mostCurrent._price1.setText(BA.ObjectToCharSequence(mostCurrent._starter._price1));
_plansku1 = mostCurrent._starter._inappskuone;
mostCurrent._label8.setText(BA.ObjectToCharSequence("120 Day Connection"));
mostCurrent._label9.setText(BA.ObjectToCharSequence("Extend Service by 120 days"));
mostCurrent._price2.setText(BA.ObjectToCharSequence(mostCurrent._starter._price2));
_plansku2 = mostCurrent._starter._inappskutwo;
mostCurrent._label11.setText(BA.ObjectToCharSequence("365 Day Connection"));
mostCurrent._label12.setText(BA.ObjectToCharSequence("Extend Service by 365 days"));
mostCurrent._price3.setText(BA.ObjectToCharSequence(mostCurrent._starter._price3));
_plansku3 = mostCurrent._starter._inappskuthree;
// The activity root is wrapped as a panel so the whole view tree under it is scaled in one
// recursive call.
_scaletextsizes((anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject())));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// The starter is told the app is open only when it is not paused, because CallSubNew2 is not sent
// to a paused service.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._starter.getObject())==false) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._starter.getObject()),"isAppOpen",(Object)(anywheresoftware.b4a.keywords.Common.True));};
// Records this screen as the current caller in the starter module.
mostCurrent._starter._callername /*String*/  = "UpgradeService";
return "";
}
public static String  _back_to_step2_click() throws Exception{
// Goes back from the confirmation panel to the plan list; the plan click handlers do the reverse.
mostCurrent._popup_panel_step2.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panel3.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static void  _billing_connected(anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result) throws Exception{
}

/**
 * Shows the account id and makes it the current cloud id, then sets the status text. A value of 0
 * or less reads as expired; otherwise it shows the name and day count, for example "Home (12
 * Days)". A value of exactly 1 is checked afterwards and replaces "Home (1 Days)" with the
 * less-than-24-hours text.
 */
public static String  _display() throws Exception{
mostCurrent._label7.setText(BA.ObjectToCharSequence(mostCurrent._appglobals._current_cloudidrenew));
mostCurrent._appglobals._currentcloudid /*String*/  = mostCurrent._appglobals._current_cloudidrenew;
if (_remainingdays<=0) { 
mostCurrent._label22.setText(BA.ObjectToCharSequence("M1 Account Service Expired."));
 }else {
mostCurrent._label22.setText(BA.ObjectToCharSequence(_servicename+" ("+BA.NumberToString(_remainingdays)+" Days)"));
 };
if (_remainingdays==1) { 
mostCurrent._label22.setText(BA.ObjectToCharSequence("Expires in less than 24 hours."));
 };
return "";
}
/**
 * Gives each view field a fresh wrapper and resets the plan strings and currency. The
 * process-level fields _remainingdays and _servicename are left as they are; _process_globals
 * resets those.
 */
public static String  _globals() throws Exception{
mostCurrent._label7 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label22 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pricevalue = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._price1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._price2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._price3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label5 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label8 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label11 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._inapp1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._inapp2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._inapp3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label13 = new anywheresoftware.b4a.objects.LabelWrapper();
_plansku1 = "";
_plansku2 = "";
_plansku3 = "";
mostCurrent._popup_panel_step2 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panel3 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._back_to_step2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._label16 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label18 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label19 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label20 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._checkbox1 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._purchase_service = new anywheresoftware.b4a.objects.ButtonWrapper();
_selectedplan = "";
_price_currency = "";
mostCurrent._popup_msg_bg = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._msglater = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._msgmessage = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._msgtitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._msglatera = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._popup_msg_bga = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._popup_msg_bg_promo = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._forgot_textbox_promo = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._msgok_promo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._msgsendforgot_promo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._promo_close = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label23 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._msgmessage_promo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._msgbox_panel_promo = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._forgot_email_bg_promo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._msgforgotcancel_promo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label6 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label9 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label12 = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Switches from the plan list to the confirmation panel, records "inapp1", and fills the summary
 * from the 30-day card's title and price label. _inapp2_click and _inapp3_click do the same with
 * the second and third cards and their own day counts.
 */
public static String  _inapp1_click() throws Exception{
mostCurrent._popup_panel_step2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panel3.setVisible(anywheresoftware.b4a.keywords.Common.True);
_selectedplan = "inapp1";
mostCurrent._label16.setText(BA.ObjectToCharSequence("Service: "+mostCurrent._label5.getText()));
mostCurrent._label18.setText(BA.ObjectToCharSequence("Expiry: 30 Days"));
mostCurrent._label19.setText(BA.ObjectToCharSequence("M1 Cloud Account ID: "+mostCurrent._appglobals._current_cloudidrenew));
mostCurrent._label20.setText(BA.ObjectToCharSequence("Price: "+mostCurrent._price1.getText()));
return "";
}
public static String  _inapp2_click() throws Exception{
mostCurrent._popup_panel_step2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panel3.setVisible(anywheresoftware.b4a.keywords.Common.True);
_selectedplan = "inapp2";
mostCurrent._label16.setText(BA.ObjectToCharSequence("Service: "+mostCurrent._label8.getText()));
mostCurrent._label18.setText(BA.ObjectToCharSequence("Expiry: 120 Days"));
mostCurrent._label19.setText(BA.ObjectToCharSequence("M1 Cloud Account ID: "+mostCurrent._appglobals._current_cloudidrenew));
mostCurrent._label20.setText(BA.ObjectToCharSequence("Price: "+mostCurrent._price2.getText()));
return "";
}
public static String  _inapp3_click() throws Exception{
mostCurrent._popup_panel_step2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panel3.setVisible(anywheresoftware.b4a.keywords.Common.True);
_selectedplan = "inapp3";
mostCurrent._label16.setText(BA.ObjectToCharSequence("Service: "+mostCurrent._label11.getText()));
mostCurrent._label18.setText(BA.ObjectToCharSequence("Expiry: 365 Days"));
mostCurrent._label19.setText(BA.ObjectToCharSequence("M1 Cloud Account ID: "+mostCurrent._appglobals._current_cloudidrenew));
mostCurrent._label20.setText(BA.ObjectToCharSequence("Price: "+mostCurrent._price3.getText()));
return "";
}
/**
 * Leaves the screen based on the days left on the account: 5 or fewer opens the service list, 6 or
 * more opens the keypad. In both cases this screen finishes. For example, 5 days opens the service
 * list and 6 opens the keypad.
 */
public static String  _label13_click() throws Exception{
if (mostCurrent._appglobals._accountexpirydays<=5) { 
anywheresoftware.b4a.keywords.Common.LogImpl("359113474","** Show SelectService Screen **",0);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._selectservice.getObject()));
mostCurrent._activity.Finish();
 };
if (mostCurrent._appglobals._accountexpirydays>=6) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._m1keypad.getObject()));
mostCurrent._activity.Finish();
 };
return "";
}
public static String  _label23_click() throws Exception{
// Opens the promo dialog in its input state. The code box is cleared and shown along with the send
// and cancel buttons, while the close and OK buttons are hidden.
mostCurrent._popup_msg_bg_promo.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._popup_msg_bg_promo.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._forgot_email_bg_promo.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._forgot_textbox_promo.setText(BA.ObjectToCharSequence(""));
mostCurrent._forgot_textbox_promo.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._msgmessage_promo.setText(BA.ObjectToCharSequence("Enter your promotional code below:"));
mostCurrent._promo_close.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._msgsendforgot_promo.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._msgok_promo.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._msgforgotcancel_promo.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Runs when the product list query finishes. When it succeeded, each product is wrapped and
 * matched by SKU id ("30day", "120day" or "365day"), and the matching card gets the starter's
 * description, price and SKU; prices are taken from the starter, not from the product details.
 * When it failed, or when the list is empty, no card changes.
 */
public static String  _manager_inventorycompleted(boolean _success,anywheresoftware.b4a.objects.collections.List _skus) throws Exception{
m1.touch.cloud.selectservice._skuproducts _s = null;
anywheresoftware.b4a.objects.BillingClientWrapper.SkuDetailsWrapper _d = null;
int _i = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("359047939","** Manager_InventoryCompleted triggered **",0);
_s = new m1.touch.cloud.selectservice._skuproducts();
_s.Initialize();
if (_success==anywheresoftware.b4a.keywords.Common.True) { 
_d = new anywheresoftware.b4a.objects.BillingClientWrapper.SkuDetailsWrapper();
{
final int step6 = 1;
// With an empty list the limit is -1, so the loop body never runs.
final int limit6 = (int) (_skus.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
_d = (anywheresoftware.b4a.objects.BillingClientWrapper.SkuDetailsWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.BillingClientWrapper.SkuDetailsWrapper(), (com.android.billingclient.api.ProductDetails)(_skus.Get(_i)));
if ((_d.getSku()).equals("30day")) { 
mostCurrent._label5.setText(BA.ObjectToCharSequence(mostCurrent._starter._sku1description));
mostCurrent._price1.setText(BA.ObjectToCharSequence(mostCurrent._starter._price1));
_plansku1 = mostCurrent._starter._inappskuone;
 };
if ((_d.getSku()).equals("120day")) { 
mostCurrent._label8.setText(BA.ObjectToCharSequence(mostCurrent._starter._sku2description));
mostCurrent._price2.setText(BA.ObjectToCharSequence(mostCurrent._starter._price2));
_plansku2 = mostCurrent._starter._inappskutwo;
 };
if ((_d.getSku()).equals("365day")) { 
mostCurrent._label11.setText(BA.ObjectToCharSequence(mostCurrent._starter._sku3description));
mostCurrent._price3.setText(BA.ObjectToCharSequence(mostCurrent._starter._price3));
_plansku3 = mostCurrent._starter._inappskuthree;
 };
 }
};
 };
return "";
}
public static String  _msgforgotcancel_promo_click() throws Exception{
// Cancel and close share one handler: both just hide the promo dialog.
_promo_close_click();
return "";
}
public static String  _msglater_click() throws Exception{
mostCurrent._popup_msg_bg.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _msglatera_click() throws Exception{
mostCurrent._popup_msg_bga.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _msgok_promo_click() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("359965441","OK",0);
mostCurrent._popup_msg_bg_promo.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Puts the promo dialog into its waiting state and sends the code for checking. The code is
 * upper-cased and trimmed and written back into the box, so the purchase step later reads the same
 * normalized text. For example, " ab12 " becomes "AB12". _promoresult moves the dialog on from
 * this state.
 */
public static String  _msgsendforgot_promo_click() throws Exception{
String _checkpromo = "";
mostCurrent._msgmessage_promo.setText(BA.ObjectToCharSequence("Checking promotional code.. Please Wait."));
mostCurrent._forgot_email_bg_promo.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._forgot_textbox_promo.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._msgsendforgot_promo.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._msgok_promo.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._msgforgotcancel_promo.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._promo_close.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._forgot_textbox_promo.setText(BA.ObjectToCharSequence(mostCurrent._forgot_textbox_promo.getText().toUpperCase().trim()));
_checkpromo = ("{\"Command\": \"CheckPromoCode\", \"PromoCode\": \""+mostCurrent._forgot_textbox_promo.getText().toUpperCase().trim()+"\"}");
mostCurrent._starter._clouddriver._sendrawtext(_checkpromo);
return "";
}
/**
 * Clears the current cloud id, opens the service list, finishes this screen and shows a long
 * success toast.
 */
public static String  _paymentdone() throws Exception{
mostCurrent._appglobals._currentcloudid /*String*/  = "";
anywheresoftware.b4a.keywords.Common.LogImpl("359572226","** Show SelectService Screen **",0);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._selectservice.getObject()));
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Payment Successful"),anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _paymentfail() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Payment Failed"),anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _popup_msg_bg_click() throws Exception{
return "";
}
public static String  _popup_msg_bg_promo_click() throws Exception{
return "";
}
/**
 * Resets the process-level fields. This runs through the main module's process globals, not
 * through _globals.
 */
public static String  _process_globals() throws Exception{
_remainingdays = 0;
_servicename = "";
return "";
}
public static String  _promo_close_click() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("360096513","promo close",0);
mostCurrent._popup_msg_bg_promo.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * A "fail" response leaves only the close button on the dialog, under an error message. A "pass"
 * response closes the dialog and opens the confirmation panel with a zero-price promotional plan.
 * For example, _nodays "30" records "promo//30" and shows "Expiry: 30 Days". Any other response
 * changes nothing.
 */
public static String  _promoresult(String _response,String _nodays) throws Exception{
if ((_response).equals("fail")) { 
mostCurrent._msgmessage_promo.setText(BA.ObjectToCharSequence("Promotional code is not valid, or has expired."));
mostCurrent._forgot_email_bg_promo.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._forgot_textbox_promo.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._msgsendforgot_promo.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._msgok_promo.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._msgforgotcancel_promo.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._promo_close.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
if ((_response).equals("pass")) { 
_promo_close_click();
mostCurrent._panel3.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._popup_panel_step2.setVisible(anywheresoftware.b4a.keywords.Common.False);
_selectedplan = ("promo//"+_nodays);
mostCurrent._label16.setText(BA.ObjectToCharSequence("Service: Promotional"));
mostCurrent._label18.setText(BA.ObjectToCharSequence("Expiry: "+_nodays+" Days"));
mostCurrent._label19.setText(BA.ObjectToCharSequence("M1 Cloud Account ID: "+mostCurrent._appglobals._current_cloudidrenew));
mostCurrent._label20.setText(BA.ObjectToCharSequence("Price: $0"));
 };
return "";
}
public static void  _purchase_service_click() throws Exception{
// The sub is created with a null parent. Reading parent.mostCurrent is still valid, because Java
// resolves a static field through a null reference without dereferencing it.
ResumableSub_purchase_service_Click rsub = new ResumableSub_purchase_service_Click(null);
rsub.resume(processBA, null);
}
// State machine for the purchase button; each Wait For on billing_connected suspends and resumes here.
public static class ResumableSub_purchase_service_Click extends BA.ResumableSub {
/**
 * Stores the owning instance; reads such as parent.mostCurrent go to the static field.
 */
public ResumableSub_purchase_service_Click(m1.touch.cloud.upgradeservice parent) {
this.parent = parent;
}
m1.touch.cloud.upgradeservice parent;
/**
 * Holds the two parts of a promo plan string after splitting on "//".
 */
String[] _promosplit = null;
anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
// An unticked box shows a message box but then continues to state 4. Only in-app plans are stopped
// later by the checkbox test at state 10.
this.state = 4;
if (parent.mostCurrent._checkbox1.getChecked()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("You need to tick the box above, before you can purchase the service plan"),BA.ObjectToCharSequence(""),parent.mostCurrent.activityBA);
if (true) break;

case 4:
this.state = 7;
// An empty account id ends the sub right after the message, so nothing is sent or bought.
if ((parent.mostCurrent._appglobals._current_cloudidrenew).equals("")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(("Looks like your Cloud ID is missing.\n"+"\n"+"Please logout of your account and log back in.\n"+"\n"+"If this error keeps happening please contact support.\n"+"\n"+"Error Code: 907")),BA.ObjectToCharSequence(""),parent.mostCurrent.activityBA);
if (true) return ;
 if (true) break;

case 7:
this.state = 10;
// Any plan string containing "promo" takes the promo path and ends there; the in-app states are
// not reached.
if (_selectedplan.contains("promo")) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
// Splitting "promo//30" gives ["promo", "30"]. Index 1 supplies both NumDays and
// ProductIdentifier, and the upper-cased code in the box becomes the transaction id.
_promosplit = anywheresoftware.b4a.keywords.Regex.Split("//",_selectedplan);
parent.mostCurrent._starter._clouddriver._sendrawtext(("{\"Command\": \"ExtendM1Account\", \"M1Account\":\""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._appglobals._current_cloudidrenew))+"\",\"NumDays\":\""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_promosplit[1]))+"\",\"PanelName\":\""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._appglobals._currentservicename))+"\",\"ProductIdentifier\":\""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_promosplit[1]))+"\",\"TransactionIdentifier\":\""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._forgot_textbox_promo.getText()))+"\",\"Platform\":\"Android-Promo\"}"));
parent.mostCurrent._popup_msg_bg_promo.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (true) return ;
 if (true) break;

case 10:
this.state = 41;
// A ticked box goes on to the purchase. An unticked one goes to state 41 and ends without buying.
if (parent.mostCurrent._checkbox1.getChecked()) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
parent.mostCurrent._msgtitle.setText(BA.ObjectToCharSequence("M1 Renewal"));
parent.mostCurrent._msgmessage.setText(BA.ObjectToCharSequence("Waiting for in-app purchase to complete."));
parent.mostCurrent._popup_msg_bg.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._msglater.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Shows the waiting card with its later button hidden, logs a note to the server, and flags that a
// renewal is in progress.
parent.mostCurrent._starter._clouddriver._sendrawtext(("{\"Command\": \"AppNote\", \"Value\":\"CloudID: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._appglobals._current_cloudidrenew))+", User: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._starter._clouddriver._username))+", Message: Renewing Cloud ID. User Pressed Renew button and waiting for payment to process in Google Play.\"}"));
parent.mostCurrent._appglobals._renewinprogress = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 13:
// From here to state 37, catchState 39 applies, so any exception while connecting or launching
// lands in the error box at state 39 instead of propagating.
this.state = 40;
this.catchState = 39;
this.state = 15;
if (true) break;

case 15:
this.state = 16;
this.catchState = 39;
if (true) break;

case 16:
this.state = 23;
// Each plan test runs in turn, but only the one matching the selected plan waits for the billing
// connection and launches its flow.
if (_selectedplan.equals("inapp1")) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
// ConnectIfNeeded serves as the sender for the billing_connected wait. State 42 then picks up the
// BillingResult from result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("billing_connected", processBA, this, parent.mostCurrent._starter._billingclient.ConnectIfNeeded(processBA));
this.state = 42;
return;
case 42:
this.state = 19;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
;
if (true) break;

case 19:
this.state = 22;
// The billing flow is launched only when the connection succeeded. Otherwise control moves on to
// the next plan test without a message.
if (_result.getIsSuccess()) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
parent.mostCurrent._starter._billingclient.LaunchBillingFlow(processBA,parent.mostCurrent._starter._sku1_details);
 if (true) break;

case 22:
this.state = 23;
;
 if (true) break;

case 23:
this.state = 30;
if (_selectedplan.equals("inapp2")) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 26;
anywheresoftware.b4a.keywords.Common.WaitFor("billing_connected", processBA, this, parent.mostCurrent._starter._billingclient.ConnectIfNeeded(processBA));
this.state = 43;
return;
case 43:
this.state = 26;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
;
if (true) break;

case 26:
this.state = 29;
if (_result.getIsSuccess()) { 
this.state = 28;
}if (true) break;

case 28:
this.state = 29;
parent.mostCurrent._starter._billingclient.LaunchBillingFlow(processBA,parent.mostCurrent._starter._sku2_details);
 if (true) break;

case 29:
this.state = 30;
;
 if (true) break;

case 30:
this.state = 37;
if (_selectedplan.equals("inapp3")) { 
this.state = 32;
}if (true) break;

case 32:
this.state = 33;
anywheresoftware.b4a.keywords.Common.WaitFor("billing_connected", processBA, this, parent.mostCurrent._starter._billingclient.ConnectIfNeeded(processBA));
this.state = 44;
return;
case 44:
this.state = 33;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
;
if (true) break;

case 33:
this.state = 36;
if (_result.getIsSuccess()) { 
this.state = 35;
}if (true) break;

case 35:
this.state = 36;
parent.mostCurrent._starter._billingclient.LaunchBillingFlow(processBA,parent.mostCurrent._starter._sku3_details);
 if (true) break;

case 36:
this.state = 37;
;
 if (true) break;

case 37:
this.state = 40;
;
 if (true) break;

// Reached only through an exception. catchState is cleared so that an error inside the error
// handler propagates. MsgboxAsync does not block the state machine.
case 39:
this.state = 40;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Error while trying to start in-app purchase.\n"+"\n"+"Please contact PlanetM1 support and report error code 3044"),BA.ObjectToCharSequence(""),processBA);
 if (true) break;

// Normal end of the guarded block; clearing catchState means later exceptions are rethrown.
case 40:
this.state = 41;
this.catchState = 0;
;
 if (true) break;

case 41:
this.state = -1;
;
 if (true) break;

            }
        }
        catch (Exception e) {
            // With no handler state set, the exception propagates to the caller of resume.
            // Otherwise it is stored on the runtime and the loop continues at the handler state.
            if (this.catchState == 0)
                throw e;
            else {
                this.state = this.catchState;
                processBA.setLastException(e);
            }
        }
    }
}
}
public static void  _purchasecompleted(boolean _success,anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _product) throws Exception{
// Starts the purchase-result state machine with a null parent and the billing outcome.
ResumableSub_PurchaseCompleted rsub = new ResumableSub_PurchaseCompleted(null,_success,_product);
rsub.resume(processBA, null);
}
// State machine for the purchase result; the Sleep before returning to the service list suspends and resumes here.
public static class ResumableSub_PurchaseCompleted extends BA.ResumableSub {
public ResumableSub_PurchaseCompleted(m1.touch.cloud.upgradeservice parent,boolean _success,anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _product) {
this.parent = parent;
this._success = _success;
this._product = _product;
}
m1.touch.cloud.upgradeservice parent;
boolean _success;
anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _product;
/**
 * SKU id reported for the payment. It stays empty unless the selected plan is one of the three
 * in-app plans.
 */
String _registersku = "";

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
// The whole body runs under catchState 40, so any exception only logs a failure line and ends the
// sub.
this.state = 41;
this.catchState = 40;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 40;
anywheresoftware.b4a.keywords.Common.LogImpl("359506691",("PurchaseCompleted = "+anywheresoftware.b4a.BA.ObjectToString(_success)),anywheresoftware.b4a.keywords.Common.Colors.Red);
if (true) break;

case 4:
this.state = 13;
// A failed purchase shows a short toast, swaps the waiting card for the failure card, sends a
// note, and ends.
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Payment Failed."),anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._popup_msg_bg.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._popup_msg_bga.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 7:
this.state = 12;
// The note is sent under its own handler state 11, so an exception while sending is swallowed and
// the sub still ends normally at state 12.
this.catchState = 11;
this.state = 9;
if (true) break;

case 9:
this.state = 12;
this.catchState = 11;
parent.mostCurrent._starter._clouddriver._sendrawtext(("{\"Command\": \"AppNote\", \"Value\":\"CloudID: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._appglobals._current_cloudidrenew))+", User: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._starter._clouddriver._username))+", Message: Payment Failed.\"}"));
 if (true) break;

case 11:
this.state = 12;
this.catchState = 40;
;
 if (true) break;

case 12:
this.state = 13;
this.catchState = 40;
;
if (true) return ;
 if (true) break;

case 13:
this.state = 38;
// The success path maps the plan to a SKU: "inapp1" gives "30day", "inapp2" gives "120day",
// "inapp3" gives "365day". Any other value leaves it empty.
if (_success==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_registersku = "";
if (true) break;

case 16:
this.state = 21;
if (_selectedplan.equals("inapp1")) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 21;
_registersku = "30day";
 if (true) break;

case 21:
this.state = 22;
;
if (true) break;

case 22:
this.state = 27;
if (_selectedplan.equals("inapp2")) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 27;
_registersku = "120day";
 if (true) break;

case 27:
this.state = 28;
;
if (true) break;

case 28:
this.state = 33;
if (_selectedplan.equals("inapp3")) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 33;
_registersku = "365day";
 if (true) break;

case 33:
this.state = 34;
// Logs the success, then stores a payment row. The last argument joins the purchase token,
// "_android_", the current time in milliseconds and a random four-digit number. For example, token
// "abc" with time T and random 4321 gives "abc_android_T_4321".
parent.mostCurrent._starter._clouddriver._sendrawtext(("{\"Command\": \"AppNote\", \"Value\":\"CloudID: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._appglobals._current_cloudidrenew))+", User: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._starter._clouddriver._username))+", Message: Payment Successful. RegisterSKU = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_registersku))+"\"}"));
parent.mostCurrent._database._insertpayment(parent.mostCurrent.activityBA,parent.mostCurrent._starter._clouddriver._username,parent.mostCurrent._appglobals._current_cloudidrenew,"renew",_product.getDeveloperPayload(),_registersku,parent.mostCurrent._appglobals._currentservicename /*String*/ ,_product.getPurchaseToken()+"_android_"+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.getNow())+"_"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd((int) (1000),(int) (9999))));
if (true) break;

case 34:
this.state = 37;
// Payment processing starts only when no run is already in progress, which avoids a second
// concurrent run.
if (parent.mostCurrent._appglobals._isprocessingpayments /*boolean*/ ==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 37;
parent.mostCurrent._appglobals._processpayments(parent.mostCurrent.activityBA);
 if (true) break;

case 37:
this.state = 38;
;
parent.mostCurrent._msgtitle.setText(BA.ObjectToCharSequence("M1 Renewal"));
parent.mostCurrent._msgmessage.setText(BA.ObjectToCharSequence("Waiting for in-app purchase to complete."));
parent.mostCurrent._popup_msg_bg.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._msglater.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The account being renewed is removed from the cloud driver and the current id cleared before the
// one-second Sleep.
parent.mostCurrent._starter._clouddriver._removeaccount(parent.mostCurrent._appglobals._currentcloudid /*String*/ );
parent.mostCurrent._appglobals._currentcloudid /*String*/  = "";
// Sleep schedules a resume after 1000 ms and returns. Execution continues at state 42, which asks
// for the user's services and then opens the service list.
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (1000));
this.state = 42;
return;
case 42:
this.state = 38;
;
parent.mostCurrent._starter._clouddriver._sendrawtext(("{\"Command\": \"GetUserServices\", \"Value\":\"ELKM1\"}"));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(parent.mostCurrent._selectservice.getObject()));
parent.mostCurrent._activity.Finish();
 if (true) break;

case 38:
this.state = 41;
;
 if (true) break;

case 40:
this.state = 41;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("359506741","Payment failed",0);
 if (true) break;

case 41:
this.state = -1;
this.catchState = 0;
;
 if (true) break;

            }
        }
        catch (Exception e) {
            // Same rule as the purchase sub: with catchState 0 the exception propagates, otherwise
            // it is stored and the handler state runs.
            if (this.catchState == 0)
                throw e;
            else {
                this.state = this.catchState;
                processBA.setLastException(e);
            }
        }
    }
}
}

// Walks the view tree and divides each label and spinner text size by the user's font scale.
public static String  _scaletextsizes(anywheresoftware.b4a.objects.PanelWrapper _parentpanel) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.SpinnerWrapper _spin = null;
int _i = 0;
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
{
final int step2 = 1;
// An empty panel gives a limit of -1, so the loop does not run and the recursion stops there.
final int limit2 = (int) (_parentpanel.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_v = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_parentpanel.Get(_i)));
// Groups are tested first, so a view that is a ViewGroup is always descended into rather than
// resized.
if (_v.getObjectOrNull() instanceof android.view.ViewGroup) { 
_scaletextsizes((anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_v.getObject())));
 }else if(_v.getObjectOrNull() instanceof android.widget.TextView) { 
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_v.getObject()));
_lbl.setTextSize((float) (_lbl.getTextSize()/(double)mostCurrent._starter._accessibility.GetUserFontScale()));
 }else if(_v.getObjectOrNull() instanceof anywheresoftware.b4a.objects.SpinnerWrapper.B4ASpinner) { 
_spin = new anywheresoftware.b4a.objects.SpinnerWrapper();
_spin = (anywheresoftware.b4a.objects.SpinnerWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.SpinnerWrapper(), (anywheresoftware.b4a.objects.SpinnerWrapper.B4ASpinner)(_v.getObject()));
_spin.setTextSize((float) (_spin.getTextSize()/(double)mostCurrent._starter._accessibility.GetUserFontScale()));
 };
 }
};
return "";
}
}
