/*
 * Runs the login screen of an Android app built on the B4A runtime. Each lifecycle step becomes a
 * named event (activity_create, activity_resume, activity_pause, activity_keypress), and the
 * static underscore-prefixed subs below handle those events. On startup, onCreate runs first, then
 * a poll waits until the layout has a size. After that, the activity's BA is built, process and
 * activity globals are set up, and create and resume are raised. Login passes credentials to the
 * starter's cloud driver and MQTT client and starts a timer that moves to the connection-lost
 * screen if the socket drops. Multi-step subs are resumable state machines that stop at each Sleep
 * or WaitFor and continue when resume is called again. State is shared through static fields here
 * and in appglobals, starter and db.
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
import anywheresoftware.b4a.objects.BillingClientWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import com.android.billingclient.api.ProductDetails;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity{
	/**
	 * The instance currently in front; onResume sets it and a real pause clears it. Callbacks and
	 * posted runnables compare against it to ignore stale instances.
	 */
	public static main mostCurrent;
	/**
	 * Set once WaitForLayout has seen a non-zero layout width, so the post-layout setup runs only
	 * once per onCreate.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised in this process; its value is passed to
	 * activity_create as the first-time flag.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so the process-wide globals of every module are created only
     * once per process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Shared across all instances of this activity; created on the first onCreate and used to
	 * raise every event below.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * A weak reference to an instance that paused without finishing, so the next onCreate can
     * finish it if it is a different object.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but leaves the activity marked as running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    public static boolean _autologinenabled;
    public static Timer _connectionchecktimer;
    /**
     * Caches the first three XOR keys after the first call to _xorwithpackagekey; only the
     * seed-based fourth key is rebuilt on each call.
     */
    private static byte[][] keyBytes;

	public static RuntimePermissions _runtimepermissions;
     @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// A null processBA means this is the first creation in the process. Later creations
		// instead finish any earlier instance that is still alive.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "m1.touch.cloud", "m1.touch.cloud.main");
			processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout raises resume, so events raised
        // before then see it as paused.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // requestFeature must come before setContentView, or Android throws.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to the starter helper as well; it is posted here only when
        // startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a width, then pins the measured size into its
	 * layout params and runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// mostCurrent can be null here if the activity paused before its layout finished.
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity-level BA and wrapper, creates globals, and then raises activity_create
	 * followed by activity_resume.
	 */
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout poll was waiting.
        if (this != mostCurrent)
			return;
        activityBA = new BA(this, layout, processBA, "m1.touch.cloud", "m1.touch.cloud.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarting view ids at zero gives the views loaded by this instance a fresh numbering.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "m1.touch.cloud.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run before the per-activity globals because _globals and the create
        // handler use the timer and permissions objects that _process_globals creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The activity_create handler can start another activity; this second check stops a
		// replaced instance from being resumed.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				// Called through reflection so the same code works on API levels where the method
				// does not exist.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Collects menu items before the options menu exists; onCreateOptionsMenu turns them into real
	 * items.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is only enabled when a handler for it exists, so the icon is not
            // tappable otherwise.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
        }
        // A hook that returns true takes over menu creation, and the collected items are then
        // skipped.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lower-cased with the runtime's locale to match the lower-case sub
			// names the runtime looks up.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The home icon arrives as an ordinary item with the id android.R.id.home and is sent as
    // activity_actionbarhomeclick.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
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
       // The event is raised only if a handler exists, which avoids raising it for every focus
       // change.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
	/**
	 * Boolean objects, not primitives: null means the existence check has not run yet, and after
	 * the first key press the result is cached.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above, Back is handled one message later: the press is reported as
			// handled at once and the handler is run from a posted runnable.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress and applies its answer; the same logic serves both the posted and
	 * the direct path.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result means the handler consumed the key. False on Back finishes the
			// activity, and false on any other key falls through to the default handling.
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
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// As with key down, a null or true result consumes the key-up.
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replacing the stored intent makes getIntent return the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout has run, so a pause during startup raises no
        // event.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause clears mostCurrent; in the dontPause case the activity stays current.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is not finishing is remembered so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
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
        Msgbox.isDismissing = false;
        // During the first start, afterFirstLayout raises resume itself, so no message is posted
        // here.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly and raises activity_resume only if that same activity is still
     * mostCurrent when the message runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            main current = mostCurrent;
			if (current == null || current != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    // mostCurrent is read again because setActivityPaused and logging run before the event
		    // is raised.
		    if (current != mostCurrent)
		        return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult per permission with its name and whether it was
        // granted. The WaitFor in ResumableSub_CheckAndRequestNotificationPermission receives
        // these values as result[0] and result[1].
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

public Common __c = null;
public LabelWrapper _label4 = null;
public LabelWrapper _label3 = null;
public LabelWrapper _label5 = null;
public PanelWrapper _connecting_panel = null;
public EditTextWrapper _edittext1 = null;
public EditTextWrapper _edittext2 = null;
public ButtonWrapper _logging_in_cancel_button = null;
public LabelWrapper _label6 = null;
public LabelWrapper _label7 = null;
public CompoundButtonWrapper.CheckBoxWrapper _auto_login = null;
public ScrollViewWrapper _sidemenuscrollview = null;
public clsslidingsidebar _slidingsidebar = null;
public PanelWrapper _mainpanel = null;
public LabelWrapper _appsettings_button = null;
public PanelWrapper _database_permission_panel = null;
public LabelWrapper _not_accepted_database = null;
public LabelWrapper _msgforgotcancel = null;
public LabelWrapper _msgsendforgot = null;
public EditTextWrapper _forgot_textbox = null;
public PanelWrapper _popup_msg_bg = null;
public LabelWrapper _msgmessage = null;
public LabelWrapper _forgot_email_bg = null;
/**
 * Static, so the credentials of the last login attempt outlive the activity instance; _globals
 * resets them to empty.
 */
public static String _username = "";
public static String _password = "";
public LabelWrapper _app_version = null;
public LabelWrapper _autologinlabel = null;
public ImageViewWrapper _autocheckbox = null;
public ImageViewWrapper _imageview1 = null;
public LabelWrapper _privacy_policy = null;
public appglobals _appglobals = null;
public starter _starter = null;
public m1keypad _m1keypad = null;
public selectservice _selectservice = null;
public m1temps _m1temps = null;
public m1tempscontrol _m1tempscontrol = null;
public myaccount _myaccount = null;
public register _register = null;
public appmore _appmore = null;
public appsetting _appsettings = null;
public changemenuicons _changemenuicons = null;
public connectionlost _connectionlost = null;
public db _database = null;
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
public m1zonecontrol _m1zonecontrol = null;
public panelsettings _panelsettings = null;
public privacy_policy_page _privacy_policy_page = null;
public upgradeservice _upgradeservice = null;

/**
 * The operator | does not short-circuit, so every listed class's mostCurrent is read. The result
 * is true if any of them is non-null.
 */
public static boolean isAnyActivityVisible() {
    return mostCurrent != null | m1keypad.mostCurrent != null | selectservice.mostCurrent != null
            | m1temps.mostCurrent != null | m1tempscontrol.mostCurrent != null | myaccount.mostCurrent != null
            | register.mostCurrent != null | appmore.mostCurrent != null | appsetting.mostCurrent != null
            | changemenuicons.mostCurrent != null | connectionlost.mostCurrent != null
            | elkrpmode.mostCurrent != null | m1eventlog.mostCurrent != null | m1light.mostCurrent != null
            | m1lightcontrol.mostCurrent != null | m1output.mostCurrent != null
            | m1outputcontrol.mostCurrent != null | m1tasks.mostCurrent != null | m1zone.mostCurrent != null
            | m1zonecontrol.mostCurrent != null | panelsettings.mostCurrent != null
            | privacy_policy_page.mostCurrent != null | upgradeservice.mostCurrent != null;
}

public static void initializeProcessGlobals() {
    if (!processGlobalsRun) {
        // The flag is set before the calls, so an exception thrown partway through is not retried
        // on a later call.
        processGlobalsRun = true;
        try {
            _process_globals();
            appglobals._process_globals();
            starter._process_globals();
            m1keypad._process_globals();
            selectservice._process_globals();
            m1temps._process_globals();
            m1tempscontrol._process_globals();
            myaccount._process_globals();
            register._process_globals();
            appmore._process_globals();
            appsetting._process_globals();
            changemenuicons._process_globals();
            connectionlost._process_globals();
            db._process_globals();
            downloadservice._process_globals();
            elkrpmode._process_globals();
            firebasemessaging._process_globals();
            firebasemessaging_old._process_globals();
            httputils2service._process_globals();
            inapppurchase._process_globals();
            m1eventlog._process_globals();
            m1light._process_globals();
            m1lightcontrol._process_globals();
            m1output._process_globals();
            m1outputcontrol._process_globals();
            m1tasks._process_globals();
            m1zone._process_globals();
            m1zonecontrol._process_globals();
            panelsettings._process_globals();
            privacy_policy_page._process_globals();
            upgradeservice._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
/**
 * Lets the dd_complete event raised by the download service find a sub in this class;
 * ResumableSub_DownloadFile reads the job through its WaitFor.
 */
public static void _dd_complete(httpjob _job) throws Exception{
}
/**
 * The work runs in the anonymous class's instance initializer, so it happens while the object is
 * being built; run is empty. The data is changed in place and then decoded as UTF-8.
 */
public static String _xorwithpackagekey(byte[] _data,int _keyseed) throws Exception{
    // XORs the data in place with keys built from the package name, version name, version code and the seed
    new Runnable() {
        {
            // The seed is turned into a four-byte big-endian key in keyBytes[3].
            int seed = _keyseed / 8 + 287906;
            if (keyBytes == null) {
                keyBytes = new byte[4][];
                keyBytes[0] = BA.packageName.getBytes("UTF8");
                keyBytes[1] = BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionName
                        .getBytes("UTF8");
                if (keyBytes[1].length == 0) {
                    keyBytes[1] = "".getBytes("UTF8");
                }
                // The cast keeps only the low 8 bits of versionCode, so this key is a single byte.
                keyBytes[2] = new byte[]{(byte) BA.applicationContext.getPackageManager()
                        .getPackageInfo(BA.packageName, 0).versionCode};
            }
            keyBytes[3] = new byte[]{(byte) (seed >>> 24), (byte) (seed >>> 16), (byte) (seed >>> 8), (byte) seed};
            // Applies the four keys one after another, each repeated over the data. For example,
            // with 5 data bytes and a 3-byte key, j % 3 picks key bytes 0, 1, 2, 0, 1.
            for (int k = 0; k < 4; k++) {
                try {
                    for (int j = 0; j < _data.length; j++) {
                        _data[j] ^= keyBytes[k][j % keyBytes[k].length];
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }

        @Override
        public void run() {}
    };
    return new String(_data, "UTF8");
}
/**
 * Marks the activity as created for the starter and builds the whole screen through
 * _initializesidemenu.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
starter._activitycreated = true;
_initializesidemenu();
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Returning true for Back makes HandleKeyDelayed treat the key as consumed, so Back neither
// finishes nor leaves this screen. Other keys return false and get the default handling.
return _keycode == KeyCodes.KEYCODE_BACK;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// The starter is told that the app has left the foreground only when the starter is not paused.
if (!Common.IsPaused(processBA, starter.getObject())) { 
Common.CallSubNew2(processBA, starter.getObject(), "isAppOpen", false);}
return "";
}
public static String  _activity_resume() throws Exception{
if (!Common.IsPaused(processBA, starter.getObject())) { 
Common.CallSubNew2(processBA, starter.getObject(), "isAppOpen", true);}
// Both input boxes are cleared on every resume, so typed credentials do not survive leaving and
// returning.
mostCurrent._edittext1.setText(BA.ObjectToCharSequence(""));
mostCurrent._edittext2.setText(BA.ObjectToCharSequence(""));
// The stored timeout is parsed as a double and then truncated, so "12.7" becomes 12. Zero falls
// back to 8, which gives 8 * 2000 = 16000 ms between connection checks.
appglobals._retrylimit = (int) Double.parseDouble(db._getconnectiontimeout(mostCurrent.activityBA));
if (appglobals._retrylimit == 0) { 
appglobals._retrylimit = 8;}
_connectionchecktimer.setInterval(appglobals._retrylimit * 2000);
mostCurrent._connecting_panel.setVisible(false);
// If the cloud socket is already connected and a cloud id is set, login is skipped. The stored
// first menu icon decides which control screen opens, and this screen is finished.
if (starter._clouddriver.IsInitialized() && starter._clouddriver._ws.getConnected()) { 
if (!appglobals._currentcloudid.equals("")) { 
if (db._getmenuvalue(mostCurrent.activityBA, "icon1").equals("keypad")) { 
Common.LogImpl("", "** Show M1 Keypad screen **", 0);
Common.StartActivity(processBA, m1keypad.getObject());
mostCurrent._activity.Finish();
 }
if (db._getmenuvalue(mostCurrent.activityBA, "icon1").equals("zones")) { 
Common.StartActivity(processBA, m1zone.getObject());
mostCurrent._activity.Finish();
 }
if (db._getmenuvalue(mostCurrent.activityBA, "icon1").equals("outputs")) { 
Common.StartActivity(processBA, m1output.getObject());
mostCurrent._activity.Finish();
 }
if (db._getmenuvalue(mostCurrent.activityBA, "icon1").equals("lights")) { 
Common.StartActivity(processBA, m1light.getObject());
mostCurrent._activity.Finish();
 }
if (db._getmenuvalue(mostCurrent.activityBA, "icon1").equals("tasks")) { 
Common.StartActivity(processBA, m1tasks.getObject());
mostCurrent._activity.Finish();
 }
if (db._getmenuvalue(mostCurrent.activityBA, "icon1").equals("temps")) { 
Common.StartActivity(processBA, m1temps.getObject());
mostCurrent._activity.Finish();
 }
if (db._getmenuvalue(mostCurrent.activityBA, "icon1").equals("events")) { 
Common.StartActivity(processBA, m1eventlog.getObject());
mostCurrent._activity.Finish();
 }
 }
 }
// The label text is built from appglobals._encodedappname.
mostCurrent._app_version.setText(BA.ObjectToCharSequence("App Version: " + appglobals._encodedappname));
return "";
}
public static String  _appsettings_button_click() throws Exception{
Common.StartActivity(processBA, appsetting.getObject());
mostCurrent._activity.Finish();
return "";
}
/**
 * Toggles the state of the hidden check box and swaps the visible image to match. The image view
 * stands in for the check box on screen.
 */
public static String  _autocheckbox_click() throws Exception{
if (mostCurrent._auto_login.getChecked()) { 
mostCurrent._autocheckbox.setBitmap(Common.LoadBitmap(File.getDirAssets(), "nocheck_login.png").getObject());
mostCurrent._auto_login.setChecked(false);
 }else if(!mostCurrent._auto_login.getChecked()) { 
mostCurrent._autocheckbox.setBitmap(Common.LoadBitmap(File.getDirAssets(), "check.png").getObject());
mostCurrent._auto_login.setChecked(true);
 }
return "";
}
public static String  _autologinlabel_click() throws Exception{
_autocheckbox_click();
return "";
}
/**
 * Starts the permission state machine and returns a wrapper that a caller can wait on for its
 * boolean result.
 */
public static Common.ResumableSubWrapper  _checkandrequestnotificationpermission() throws Exception{
ResumableSub_CheckAndRequestNotificationPermission rsub = new ResumableSub_CheckAndRequestNotificationPermission(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Returns true without asking when the device is below API 33, the app targets below API 33, or
 * notifications are already enabled. Otherwise it requests POST_NOTIFICATIONS and returns whether
 * the permission was granted.
 */
public static class ResumableSub_CheckAndRequestNotificationPermission extends BA.ResumableSub {
public ResumableSub_CheckAndRequestNotificationPermission(main parent) {
this.parent = parent;
}
main parent;
Phone _p = null;
JavaObject _ctxt = null;
int _targetsdkversion = 0;
JavaObject _notificationsmanager = null;
boolean _notificationsenabled = false;
String _permission = "";
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
// State -1 finishes with a null result. Every other exit returns a boolean.
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_p = new Phone();
break;

case 1:
this.state = 6;
if (Phone.getSdkVersion()<33) { 
this.state = 3;
}
break;

case 3:
this.state = 6;
Common.ReturnFromResumableSub(this, true);
return;

case 6:
this.state = 7;
_ctxt = new JavaObject();
_ctxt.InitializeContext(processBA);
// Reads targetSdkVersion from the ApplicationInfo through reflection.
_targetsdkversion = (int)(BA.ObjectToNumber(_ctxt.RunMethodJO("getApplicationInfo",(Object[])(Common.Null)).GetField("targetSdkVersion")));
break;

case 7:
this.state = 12;
if (_targetsdkversion<33) { 
this.state = 9;
}
break;

case 9:
this.state = 12;
Common.ReturnFromResumableSub(this, true);
return;

case 12:
this.state = 13;
_notificationsmanager = new JavaObject();
_notificationsmanager = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _ctxt.RunMethod("getSystemService",new Object[]{"notification"}));
_notificationsenabled = BA.ObjectToBoolean(_notificationsmanager.RunMethod("areNotificationsEnabled",(Object[])(Common.Null)));
break;

case 13:
this.state = 18;
if (_notificationsenabled) { 
this.state = 15;
}
break;

case 15:
this.state = 18;
Common.ReturnFromResumableSub(this, true);
return;

case 18:
this.state = -1;
_runtimepermissions = new RuntimePermissions();
_runtimepermissions.CheckAndRequest(processBA,"android.permission.POST_NOTIFICATIONS");
// Suspends until onRequestPermissionsResult raises activity_permissionresult; resume is then
// called with that event's arguments and continues at state 19.
Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 19;
return;

case 19:
this.state = -1;
_permission = (String) result[0];
_result = (Boolean) result[1];
Common.ReturnFromResumableSub(this, _result);
return;

default:
break;
            }
        }
    }
}
public static void  _b4xpage_permissionresult(String _permission,boolean _result) throws Exception{
}
public static String  _connecting_panel_click() throws Exception{
return "";
}
/**
 * Fired by _connectionchecktimer every retry-limit times 2000 ms. For example, a limit of 8 gives
 * 16000 ms.
 */
public static void  _connectioncheck_tick() throws Exception{
ResumableSub_ConnectionCheck_Tick rsub = new ResumableSub_ConnectionCheck_Tick(null);
rsub.resume(processBA, null);
}
/**
 * Checks the cloud socket on each tick. Once the socket is disconnected, the timer is stopped and
 * the app moves to the connection-lost screen. Any exception in the check is logged and does not
 * propagate.
 */
public static class ResumableSub_ConnectionCheck_Tick extends BA.ResumableSub {
public ResumableSub_ConnectionCheck_Tick(main parent) {
this.parent = parent;
}
main parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 6;
// After a credential failure the panel shows that message, and the tick does nothing so the error
// stays visible.
if (mostCurrent._label7.getText().equals("Wrong Username or Password")) { 
this.state = 3;
}
break;

case 3:
this.state = 6;
return;

case 6:
this.state = 7;
break;

case 7:
this.state = 16;
// States 9 to 13 run with catchState 15, so an exception there jumps to state 15, which logs the
// message.
this.catchState = 15;
this.state = 9;
break;

case 9:
this.state = 10;
this.catchState = 15;
break;

case 10:
this.state = 13;
if (!starter._clouddriver._ws.getConnected()) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
_connectionchecktimer.setEnabled(false);
// give the timer a moment to stop before leaving the screen
Common.Sleep(mostCurrent.activityBA,this,0);
// Overrides the state set just above, so when the Sleep returns, resume goes to state 17.
this.state = 17;
return;

case 13:
this.state = 16;
break;

case 15:
this.state = 16;
this.catchState = 0;
Common.LogImpl("",Common.LastException(mostCurrent.activityBA).getMessage(),0);
break;

case 16:
this.state = -1;
this.catchState = 0;
break;

case 17:
// After moving to the new screen, states 13 and 16 end the sub with catchState cleared.
this.state = 13;
Common.StartActivity(processBA, connectionlost.getObject());
mostCurrent._activity.Finish();
break;

default:
break;
}
        } catch (Exception e) {
            // With catchState 0 the exception is rethrown. Inside the protected states it is
            // recorded as the last exception, and the loop goes on at the catch state.
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            processBA.setLastException(e);
        }
}
}
}
/**
 * Turns off automatic login, hides the connecting panel and stops the timer. It checks that the
 * panel and timer are initialized first, and any exception is only recorded.
 */
public static String  _disableautologin() throws Exception{
try {
_autologinenabled = false;
if (mostCurrent._connecting_panel.IsInitialized()) { 
mostCurrent._connecting_panel.setVisible(false);}
if (_connectionchecktimer.IsInitialized()) { 
_connectionchecktimer.setEnabled(false);}
 } 
       catch (Exception e) {
			processBA.setLastException(e); 
}
return "";
}
/**
 * Sends a password-reset request for the entered name through the download service, then shows a
 * message based on the outcome.
 */
public static void  _downloadfile(String _filename) throws Exception{
ResumableSub_DownloadFile rsub = new ResumableSub_DownloadFile(null,_filename);
rsub.resume(processBA, null);
}
public static class ResumableSub_DownloadFile extends BA.ResumableSub {
public ResumableSub_DownloadFile(main parent,String _filename) {
this.parent = parent;
this._filename = _filename;
}
main parent;
String _filename;
downloadservice._downloaddata _dd = null;
String _customserverip = "";
String _customserverport = "";
httpjob _job = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Trimming removes the spaces around the name, so " bob " is sent as "bob".
_filename = _filename.trim();
Common.LogImpl("", "'" + _filename + "'", 0);
mostCurrent._popup_msg_bg.setVisible(true);
_dd = new downloadservice._downloaddata();
_customserverip = db._getglobalvalue(mostCurrent.activityBA,"server_ip");
_customserverport = db._getglobalvalue(mostCurrent.activityBA,"server_port");
break;

case 1:
this.state = 6;
if (!_customserverip.equals("")) { 
this.state = 3;
}
break;

case 3:
this.state = 6;
_dd.url = "https://"+_customserverip+":"+_customserverport+"/passreset/"+_filename;
break;

case 6:
this.state = 7;
break;

case 7:
this.state = 12;
if (_customserverip.equals("")) { 
this.state = 9;
}
break;

case 9:
this.state = 12;
_dd.url = "https://" + starter._clouddriver._serverhost + ":8888/passreset/" + _filename;
break;

case 12:
this.state = 13;
_dd.EventName = "dd";
_dd.Target = main.getObject();
Common.CallSubDelayed2(processBA, downloadservice.getObject(), "StartDownload", _dd);
// Suspends until the service raises dd_complete on this class; the httpjob comes back as result[0]
// in state 19.
Common.WaitFor("dd_complete", processBA, this, null);
this.state = 19;
return;

case 13:
this.state = 18;
if (_job._success) { 
this.state = 15;
}else {
this.state = 17;
}
break;

case 15:
this.state = 18;
mostCurrent._forgot_textbox.setText(BA.ObjectToCharSequence(""));
mostCurrent._msgforgotcancel.setVisible(true);
mostCurrent._msgforgotcancel.setText(BA.ObjectToCharSequence(""));
// The same wording is shown for any successful request, whether or not the name exists.
mostCurrent._msgmessage.setText(BA.ObjectToCharSequence("If the username or email you entered is valid then a password reset code has been sent by email.\n\nCheck inbox and Spam folders for the email."));
break;

case 17:
this.state = 18;
mostCurrent._forgot_textbox.setText(BA.ObjectToCharSequence(""));
mostCurrent._msgforgotcancel.setVisible(true);
mostCurrent._msgforgotcancel.setText(BA.ObjectToCharSequence(""));
mostCurrent._msgmessage.setText(BA.ObjectToCharSequence("Error Occurred. Please try again.\nIf issue happens again connect support."));
break;

case 18:
this.state = -1;
// The job is released on both the success and the failure path.
_job._release();
break;

case 19:
this.state = 13;
_job = (httpjob) result[0];
break;

default:
break;
            }
        }
    }
}
/**
 * Creates fresh view wrappers for each activity instance; loading a layout later binds them to
 * views with matching names.
 */
public static String  _globals() throws Exception{
mostCurrent._label4 = new LabelWrapper();
mostCurrent._label3 = new LabelWrapper();
mostCurrent._label5 = new LabelWrapper();
mostCurrent._connecting_panel = new PanelWrapper();
mostCurrent._edittext1 = new EditTextWrapper();
mostCurrent._edittext2 = new EditTextWrapper();
mostCurrent._logging_in_cancel_button = new ButtonWrapper();
mostCurrent._label6 = new LabelWrapper();
mostCurrent._label7 = new LabelWrapper();
mostCurrent._auto_login = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._sidemenuscrollview = new ScrollViewWrapper();
mostCurrent._slidingsidebar = new clsslidingsidebar();
mostCurrent._mainpanel = new PanelWrapper();
mostCurrent._appsettings_button = new LabelWrapper();
mostCurrent._database_permission_panel = new PanelWrapper();
mostCurrent._not_accepted_database = new LabelWrapper();
mostCurrent._msgforgotcancel = new LabelWrapper();
mostCurrent._msgsendforgot = new LabelWrapper();
mostCurrent._forgot_textbox = new EditTextWrapper();
mostCurrent._popup_msg_bg = new PanelWrapper();
mostCurrent._msgmessage = new LabelWrapper();
mostCurrent._forgot_email_bg = new LabelWrapper();
_username = "";
_password = "";
mostCurrent._app_version = new LabelWrapper();
mostCurrent._autologinlabel = new LabelWrapper();
mostCurrent._autocheckbox = new ImageViewWrapper();
mostCurrent._imageview1 = new ImageViewWrapper();
mostCurrent._privacy_policy = new LabelWrapper();
return "";
}
/**
 * Does nothing until _initializesidemenu has set up the sidebar, and any error from showing it is
 * only recorded.
 */
public static String  _imageview1_longclick() throws Exception{
if (!mostCurrent._slidingsidebar.IsInitialized()) { 
return "";}
try {
mostCurrent._slidingsidebar._show();
 } 
       catch (Exception e) {
			processBA.setLastException(e); }
return "";
}
/**
 * Builds the screen in order: colours, timer, a 300 dip sliding sidebar holding the side menu, the
 * main panel with the login layout, and finally text scaling across the whole activity.
 */
public static String  _initializesidemenu() throws Exception{
mostCurrent._activity.setColor(Colors.RGB(0,85,167));
appglobals._setstatusbarcolor(mostCurrent.activityBA,Colors.RGB(13,71,161));
appglobals._retrylimit = (int) Double.parseDouble(db._getconnectiontimeout(mostCurrent.activityBA));
if (appglobals._retrylimit == 0) { 
appglobals._retrylimit = 8;}
// The timer is created only once per process and left disabled; a login attempt enables it.
if (!_connectionchecktimer.IsInitialized()) { 
_connectionchecktimer.Initialize(processBA,"ConnectionCheck",appglobals._retrylimit * 2000);}
_connectionchecktimer.setEnabled(false);
mostCurrent._slidingsidebar._initialize(mostCurrent.activityBA,(PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) mostCurrent._activity.getObject()),Common.DipToCurrent(300),(byte) 0,(byte) 2,400,400);
mostCurrent._slidingsidebar._getcontentpanel().setColor(Colors.RGB(255,255,255));
mostCurrent._slidingsidebar._getsidepanel().setColor(Colors.RGB(255,255,255));
mostCurrent._slidingsidebar._setevents(getObject(),"Sidebar_onFullyOpen","Sidebar_onFullyClosed","Sidebar_onMove");
mostCurrent._sidemenuscrollview.Initialize(mostCurrent.activityBA,Common.PerYToCurrent(100.0F,mostCurrent.activityBA));
mostCurrent._slidingsidebar._getsidepanel().AddView((View) mostCurrent._sidemenuscrollview.getObject(),Common.DipToCurrent(0),Common.DipToCurrent(0),Common.DipToCurrent(300),Common.PerYToCurrent(100.0F,mostCurrent.activityBA));
mostCurrent._sidemenuscrollview.getPanel().LoadLayout("SideMenuLogin",mostCurrent.activityBA);
mostCurrent._slidingsidebar._setslide(true,Common.DipToCurrent(50),(byte) 1);
if (!mostCurrent._mainpanel.IsInitialized()) { 
mostCurrent._mainpanel.Initialize(mostCurrent.activityBA,"MainPanel");}
// The sub runs up to its first Sleep right away, so the login and forgot-password layouts are
// loaded before the panel is added and text is scaled. The auto-login part runs later.
_showloginscreen();
mostCurrent._slidingsidebar._getcontentpanel().AddView((View) mostCurrent._mainpanel.getObject(),Common.DipToCurrent(0),Common.DipToCurrent(0),Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.PerYToCurrent(100.0F,mostCurrent.activityBA));
_scaletextsizes((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) mostCurrent._activity.getObject()));
return "";
}
/**
 * Builds an INSERT with 53 values: three bound parameters plus 50 empty strings. The firebase
 * table must have exactly that many columns.
 */
public static String  _insertfirebaserecord(String _firebasetoken,String _apikey,String _senderid) throws Exception{
String _update = "INSERT INTO firebase VALUES(?, ?, ?";
// the remaining columns are filled with empty strings
for (int _i = 1; _i <= 50; _i++) {
_update = _update+",''";
}
_update = _update+")";
List _args = new List();
_args.Initialize();
_args.Add(_firebasetoken);
_args.Add(_apikey);
_args.Add(_senderid);
db._database_app.ExecNonQuery2(_update, _args);
return "";
}
/**
 * Opens the forgot-password popup in its input state, with an empty box, both buttons visible and
 * a prompt.
 */
public static String  _label3_click() throws Exception{
mostCurrent._popup_msg_bg.setVisible(true);
mostCurrent._forgot_textbox.setText(BA.ObjectToCharSequence(""));
mostCurrent._msgforgotcancel.setVisible(true);
mostCurrent._msgsendforgot.setVisible(true);
mostCurrent._forgot_email_bg.setVisible(true);
mostCurrent._forgot_textbox.setVisible(true);
mostCurrent._msgmessage.setText(BA.ObjectToCharSequence("Enter your username or email address below:"));
mostCurrent._msgforgotcancel.setText(BA.ObjectToCharSequence("Cancel"));
return "";
}
public static String  _label4_click() throws Exception{
Common.StartActivity(processBA, register.getObject());
return "";
}
/**
 * The login button. Empty username or password shows a message and stops. Otherwise it connects
 * the cloud driver and MQTT, shows the connecting panel, starts the check timer and saves the
 * auto-login choice.
 */
public static String  _label5_click() throws Exception{
appglobals._isnotificationsenabled = true;
appglobals._isstarted = true;
appglobals._isdebugmode = false;
appglobals._isloggedin = false;
Common.LogImpl("","login",0);
if (mostCurrent._edittext1.getText().equals("")) { 
Common.Msgbox(BA.ObjectToCharSequence("You forgot to enter in a username"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
return "";
 }
if (mostCurrent._edittext2.getText().equals("")) { 
Common.Msgbox(BA.ObjectToCharSequence("You forgot to enter in a password"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
return "";
 }
Common.CallSubDelayed(processBA, starter.getObject(), "run");
appglobals._initialize(mostCurrent.activityBA);
_username = mostCurrent._edittext1.getText();
_password = mostCurrent._edittext2.getText();
starter._clouddriver._username = _username;
starter._clouddriver._password = _password;
starter._clouddriver._connect();
if (!starter._mqttclient.IsInitialized()) { 
Common.CallSubNew(processBA, starter.getObject(), "MQTTInitialize");}
// MQTT is set up again if the client is uninitialized or disconnected.
if (!starter._mqttclient.getConnected()) { 
Common.CallSubNew(processBA, starter.getObject(), "MQTTInitialize");}
mostCurrent._label6.setText(BA.ObjectToCharSequence("Logging in.."));
mostCurrent._label7.setText(BA.ObjectToCharSequence("Please Wait"));
mostCurrent._connecting_panel.setVisible(true);
_connectionchecktimer.setEnabled(true);
// Credentials are stored only when auto-login is checked and are cleared otherwise. The flag is
// saved as "true" or "false", the strings that ShowLoginScreen compares against.
if (mostCurrent._auto_login.getChecked()) { 
db._setglobalvalue(mostCurrent.activityBA,"username",mostCurrent._edittext1.getText());
db._setglobalvalue(mostCurrent.activityBA,"password",mostCurrent._edittext2.getText());
 }else {
db._setglobalvalue(mostCurrent.activityBA,"username","");
db._setglobalvalue(mostCurrent.activityBA,"password","");
 }
db._setglobalvalue(mostCurrent.activityBA,"autologin",BA.ObjectToString(mostCurrent._auto_login.getChecked()));
return "";
}
public static String  _logging_in_cancel_button_click() throws Exception{
mostCurrent._connecting_panel.setVisible(false);
return "";
}
/**
 * On success, logs the price of each product in the list; on failure it does nothing.
 */
public static String  _manager_inventorycompleted(boolean _success,List _skulist) throws Exception{
if (_success) { 
BillingClientWrapper.SkuDetailsWrapper _sku = new BillingClientWrapper.SkuDetailsWrapper();
final int size = _skulist.getSize();
for (int _i = 0; _i < size; _i++) {
_sku = (BillingClientWrapper.SkuDetailsWrapper) AbsObjectWrapper.ConvertToWrapper(new BillingClientWrapper.SkuDetailsWrapper(), (ProductDetails) _skulist.Get(_i));
Common.LogImpl("","Price = "+_sku.getPrice(),0);
 }
 }
return "";
}
/**
 * Logs the price, title and description of each item in the list read from the SkuDetails field,
 * calling each method by name through JavaObject.
 */
public static String  _manager_ownedproducts(boolean _success,Map _productlist) throws Exception{
Common.LogImpl("","** Manager_OwnedProducts triggered **",0);
JavaObject _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), "");
List _products = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _jo.GetField("SkuDetails"));
JavaObject _j = new JavaObject();
final int size = _products.getSize();
for (int _i = 0; _i < size; _i++) {
_j = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _products.Get(_i));
Common.LogImpl("",""+BA.ObjectToString(_j.RunMethod("",(Object[])(Common.Null))),0);
Common.LogImpl("","getPrice = "+BA.ObjectToString(_j.RunMethod("getPrice",(Object[])(Common.Null))),0);
Common.LogImpl("","getTitle = "+BA.ObjectToString(_j.RunMethod("getTitle",(Object[])(Common.Null))),0);
Common.LogImpl("","getDescription = "+BA.ObjectToString(_j.RunMethod("getDescription",(Object[])(Common.Null))),0);
}
return "";
}
public static String  _msgforgotcancel_click() throws Exception{
mostCurrent._popup_msg_bg.setVisible(false);
return "";
}
/**
 * The box is hidden but keeps its text, so the name typed in is still read and sent.
 */
public static String  _msgsendforgot_click() throws Exception{
mostCurrent._msgforgotcancel.setVisible(false);
mostCurrent._msgsendforgot.setVisible(false);
mostCurrent._forgot_email_bg.setVisible(false);
mostCurrent._forgot_textbox.setVisible(false);
mostCurrent._msgmessage.setText(BA.ObjectToCharSequence("Processing request. Please Wait."));
_downloadfile(mostCurrent._forgot_textbox.getText());
return "";
}
public static String  _ok_button_database_permission_click() throws Exception{
_runtimepermissions.CheckAndRequest(processBA,"android.permission.WRITE_EXTERNAL_STORAGE");
return "";
}
public static String  _popup_msg_bg_click() throws Exception{
return "";
}
public static String  _privacy_policy_click() throws Exception{
Common.StartActivity(processBA, privacy_policy_page.getObject());
return "";
}
/**
 * Runs once per process through initializeProcessGlobals; auto-login starts enabled.
 */
public static String  _process_globals() throws Exception{
_connectionchecktimer = new Timer();
_autologinenabled = true;
_runtimepermissions = new RuntimePermissions();
return "";
}
/**
 * Walks the view tree recursively and divides each text size by the user's font scale, undoing
 * that scaling. For example, 20 with a scale of 1.25 becomes 16. ViewGroups are checked first, so
 * containers are descended into.
 */
public static String  _scaletextsizes(PanelWrapper _pnl) throws Exception{
ConcreteViewWrapper _v = new ConcreteViewWrapper();
final int size = _pnl.getSize();
for (int _i = 0; _i < size; _i++) {
_v = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _pnl.Get(_i));
if (_v.getObjectOrNull() instanceof ViewGroup) { 
_scaletextsizes((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _v.getObject()));
 }else if(_v.getObjectOrNull() instanceof TextView) { 
LabelWrapper _l = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) _v.getObject());
double textSize = _l.getTextSize();
double fontScale = Accessibility.Accessibility2.GetUserFontScale();
_l.setTextSize((float) (textSize / fontScale));
 }else if(_v.getObjectOrNull() instanceof SpinnerWrapper.B4ASpinner) { 
SpinnerWrapper _s = (SpinnerWrapper) AbsObjectWrapper.ConvertToWrapper(new SpinnerWrapper(), (SpinnerWrapper.B4ASpinner) _v.getObject());
double textSize = _s.getTextSize();
double fontScale = Accessibility.Accessibility2.GetUserFontScale();
_s.setTextSize((float) (textSize / fontScale));
 }
}
return "";
}
public static void  _showloginscreen() throws Exception{
ResumableSub_ShowLoginScreen rsub = new ResumableSub_ShowLoginScreen(null);
rsub.resume(processBA, null);
}
/**
 * Loads the login and forgot-password layouts, sets the check box from the stored flag, and then
 * yields once. After that, it starts a login from stored credentials when auto-login is "true",
 * the app is marked started, and both values are non-empty.
 */
public static class ResumableSub_ShowLoginScreen extends BA.ResumableSub {
public ResumableSub_ShowLoginScreen(main parent) {
this.parent = parent;
}
main parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
mostCurrent._mainpanel.LoadLayout("login",mostCurrent.activityBA);
mostCurrent._activity.LoadLayout("ForgotPasswordCard",mostCurrent.activityBA);
mostCurrent._popup_msg_bg.setVisible(false);
mostCurrent._connecting_panel.setVisible(false);
break;

case 1:
this.state = 6;
// Only the exact string "false" unchecks the box; any other stored value leaves its state from the
// layout.
if (db._getglobalvalue(mostCurrent.activityBA,"autologin").equals("false")) { 
this.state = 3;
}
break;

case 3:
this.state = 6;
mostCurrent._auto_login.setChecked(false);
break;

case 6:
this.state = 7;
break;

case 7:
this.state = 12;
if (mostCurrent._auto_login.getChecked()) { 
this.state = 9;
}else {
this.state = 11;
}
break;

case 9:
this.state = 12;
mostCurrent._autocheckbox.setBitmap(Common.LoadBitmap(File.getDirAssets(),"check.png").getObject());
break;

case 11:
this.state = 12;
mostCurrent._autocheckbox.setBitmap(Common.LoadBitmap(File.getDirAssets(),"nocheck_login.png").getObject());
break;

case 12:
this.state = 13;
// Sleep(0) hands control back so the caller can finish building the screen; resume then continues
// at state 23 and moves on to state 13.
Common.Sleep(mostCurrent.activityBA,this,0);
this.state = 23;
return;

case 13:
this.state = 22;
if (db._getglobalvalue(mostCurrent.activityBA,"autologin").equals("true") && appglobals._isstarted) { 
this.state = 15;
}
break;

case 15:
this.state = 16;
_username = db._getglobalvalue(mostCurrent.activityBA,"username");
_password = db._getglobalvalue(mostCurrent.activityBA,"password");
break;

case 16:
this.state = 21;
if (!_username.equals("") && !_password.equals("")) { 
this.state = 20;
}else {
this.state = 18;
}
break;

case 18:
this.state = 21;
break;

case 20:
this.state = 21;
_startlogin();
break;

case 21:
this.state = 22;
break;

case 22:
this.state = -1;
break;

case 23:
this.state = 13;
break;

default:
break;
            }
        }
    }
}
/**
 * A name and number record with an IsInitialized flag; Initialize sets the defaults, and toString
 * prints the fields through the runtime.
 */
public static class _tasktype{
public boolean IsInitialized;
public String Name;
public int num;
public void Initialize() {
IsInitialized = true;
num = 0;
Name = "";
}
@Override
public String toString() {
return BA.TypeToString(this, false);
}
}
public static class _lighttype{
public boolean IsInitialized;
public String Name;
public int num;
public void Initialize() {
IsInitialized = true;
num = 0;
Name = "";
}
@Override
public String toString() {
return BA.TypeToString(this, false);
}
}
public static class _outputtype{
public boolean IsInitialized;
public String Name;
public int num;
public void Initialize() {
IsInitialized = true;
num = 0;
Name = "";
}
@Override
public String toString() {
return BA.TypeToString(this, false);
}
}
public static class _zonetype{
public boolean IsInitialized;
public String Name;
public String Zonetype;
public int num;
public void Initialize() {
IsInitialized = true;
num = 0;
Name = "";
Zonetype = "";
}
@Override
public String toString() {
return BA.TypeToString(this, false);
}
}
/**
 * Starts a login with the credentials already in _username and _password. It does nothing while
 * the panel shows the credential error, so auto-login does not retry until a manual login resets
 * that label.
 */
public static String  _startlogin() throws Exception{
if (mostCurrent._label7.getText().equals("Wrong Username or Password")) { 
return "";
 }
mostCurrent._label6.setText(BA.ObjectToCharSequence("Logging in.."));
mostCurrent._label7.setText(BA.ObjectToCharSequence("Please Wait"));
mostCurrent._connecting_panel.setVisible(true);
_connectionchecktimer.setEnabled(true);
// Sets isstarted, which ShowLoginScreen also requires before an auto-login.
appglobals._isstarted = true;
Common.CallSubDelayed(processBA, starter.getObject(), "run");
appglobals._initialize(mostCurrent.activityBA);
starter._clouddriver._username = _username;
starter._clouddriver._password = _password;
starter._clouddriver._connect();
if (!starter._mqttclient.IsInitialized()) { 
Common.CallSubNew(processBA, starter.getObject(), "MQTTInitialize");}
if (!starter._mqttclient.getConnected()) { 
Common.CallSubNew(processBA, starter.getObject(), "MQTTInitialize");}
return "";
}
public static class _mqttmsg{
public boolean IsInitialized;
public String message;
public void Initialize() {
IsInitialized = true;
message = "";
}
@Override
public String toString() {
return BA.TypeToString(this, false);
}
}
/**
 * Shows the credential error on the connecting panel and turns off notifications. Because label7
 * now holds this text, ConnectionCheck_Tick and _startlogin both skip their work.
 */
public static String  _wrongusernamepassword() throws Exception{
appglobals._isnotificationsenabled = false;
mostCurrent._label6.setText(BA.ObjectToCharSequence("Login Error"));
mostCurrent._label7.setText(BA.ObjectToCharSequence("Wrong Username or Password"));
mostCurrent._connecting_panel.setVisible(true);
return "";
}
}
