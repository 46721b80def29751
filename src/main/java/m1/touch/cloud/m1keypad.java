/*
 * Turns this screen into a remote keypad for an alarm panel. It shows the status of one area and
 * one keypad, read from the arrays of the starter's m1driver, collects a typed code, and sends
 * arm, disarm and function-key commands through appglobals. The Android lifecycle methods wait for
 * a measured layout, then raise activity_create and activity_resume, which reach the static
 * _activity_create and _activity_resume. Static fields keep the chosen keypad, the area, the typed
 * code and any pending arm across instances. Every static handler reaches the views through
 * mostCurrent, so a live instance must exist when it runs.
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

/**
 * At most one instance is current at a time. onCreate and onResume set mostCurrent to this
 * instance, and onPause clears it unless dontPause is set. previousOne holds a paused instance
 * that is not finishing, so that the next onCreate can finish it.
 */
public class m1keypad extends Activity implements B4AActivity{
	public static m1keypad mostCurrent;
	/**
	 * Each onCreate sets this to false, and WaitForLayout sets it to true once the layout has a
	 * width. While it is true, the polling runnable stops, so afterFirstLayout runs only once per
	 * creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create of the process has been raised. It is passed to
	 * _activity_create as its first-time flag and decides whether the SHELL event is raised.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	/**
	 * With this false, onCreate requests FEATURE_NO_TITLE before the content view is set.
	 */
	public static final boolean includeTitle = false;
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause, but the activity stays marked as running and
     * mostCurrent is kept.
     */
    public static boolean dontPause;
    public Common __c = null;
    public main _main = null;
    public appglobals _appglobals = null;
    public starter _starter = null;
    public selectservice _selectservice = null;
    public m1temps _m1temps = null;
    public m1tempscontrol _m1tempscontrol = null;
    public myaccount _myaccount = null;
    public register _register = null;
    public appmore _appmore = null;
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
 * Chosen keypad, from 1 to 16. It indexes m1driver's per-keypad arrays and becomes the two-digit
 * keypad number in kf commands. _process_globals starts it at 1.
 */
public static int _currentkeypad = 0;
/**
 * Chosen area, from 1 to 8. It indexes m1driver's per-area status arrays and is the single area
 * digit that _sendarm writes.
 */
public static int _currentarea = 0;
/**
 * Digits typed on the on-screen keypad, at most six, shown masked by _showcode and cleared on
 * every keypad or area change.
 */
public static String _typedcode = "";
/**
 * Arm level that is waiting for the user code to be entered. An empty string means no arm is
 * waiting.
 */
public static String _pendingarmlevel = "";
/**
 * Set by _quickarm just before an arm is sent. The next _systemstatusupdate clears it and checks
 * whether _armarea actually armed.
 */
public static boolean _armpending = false;
public static int _armarea = 0;
public static anywheresoftware.b4a.objects.Timer _statustimer = null;
public anywheresoftware.b4a.objects.PanelWrapper _tabstrip1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _pagekeypad = null;
public anywheresoftware.b4a.objects.PanelWrapper _pagefkeys = null;
public anywheresoftware.b4a.objects.PanelWrapper _pagekeypads = null;
public anywheresoftware.b4a.objects.PanelWrapper _pageareas = null;
public anywheresoftware.b4a.objects.LabelWrapper _connection_name = null;
public anywheresoftware.b4a.objects.LabelWrapper _status1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _status2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _armed_status = null;
public anywheresoftware.b4a.objects.LabelWrapper _ready_status = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _current_area_label = null;
public anywheresoftware.b4a.objects.PanelWrapper _keypadmainpanel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _fkey1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _fkey2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _fkey3 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _fkey4 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _fkey5 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _fkey6 = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _keypadselectionscrollview = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _areaselectionscrollview = null;
public anywheresoftware.b4a.objects.ButtonWrapper _kp1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _kp2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _kp3 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _kp4 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _kp5 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _kp6 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _kp7 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _kp8 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _kp9 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _kp10 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _kp11 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _kp12 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _kp13 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _kp14 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _kp15 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _kp16 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _area1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _area2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _area3 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _area4 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _area5 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _area6 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _area7 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _area8 = null;
/**
 * Filled in _activity_create. Index i holds the button for keypad i+1 (or area i+1), so
 * _fillselection can label the buttons in a loop.
 */
public anywheresoftware.b4a.objects.ButtonWrapper[] _kps = null;
public anywheresoftware.b4a.objects.ButtonWrapper[] _areas = null;
public anywheresoftware.b4a.objects.PanelWrapper _popup_black = null;
public anywheresoftware.b4a.objects.EditTextWrapper _user_code = null;
public anywheresoftware.b4a.objects.PanelWrapper _failtoarmpopup_msg_bg = null;
public anywheresoftware.b4a.objects.LabelWrapper _failtoarmmsgmessage = null;
public anywheresoftware.b4a.objects.PanelWrapper _popup_msg_bg = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _icon1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _icon2 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _icon3 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _icon4 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _icon5 = null;

/**
 * Lets _opentarget start this same activity class again from the bottom menu.
 */
public static Class<?> getObject() {
		return m1keypad.class;
	}
	/**
	 * Cached results of subExists, looked up at the first key-down or key-up, so later key events
	 * skip the lookup.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
        // The first creation in the process builds processBA and sets the device scale from the
        // display density. Any later creation instead finishes a paused earlier instance still
        // held in previousOne, so two keypad screens do not stay open together.
        if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "m1.touch.cloud", "m1.touch.cloud.m1keypad");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (m1keypad).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout has raised the create and resume
        // events for it.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Android requires window features to be requested before setContentView, which follows a
		// few lines below.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
		// Drops the reference to the old activity's context. afterFirstLayout stores the new one
		// once the layout is measured.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The layout poll is posted only when startFromActivity returns true. When it returns
        // false, the poll is not posted from here.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms until the layout reports a non-zero width. It then fixes the
	 * LayoutParams to the measured size and calls afterFirstLayout on whichever instance is
	 * current. A null mostCurrent, or a layout already handled, ends the polling.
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
                // Copies the measured height and width into the LayoutParams, replacing whatever
                // sizing mode they held before.
                mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
                mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
				afterFirstLayout = true;
				mostCurrent.afterFirstLayout();
			}
		}
	}
	/**
	 * Runs only for the instance that is still current. It builds activityBA on the measured
	 * layout and stores a weak reference to it, runs the process globals and then the view
	 * globals, and raises activity_create. If the instance is still current after that, it marks
	 * the activity as running and raises activity_resume.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "m1.touch.cloud", "m1.touch.cloud.m1keypad");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids start again from zero for each new activity.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "m1.touch.cloud.m1keypad", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        // _globals must run before activity_create, because _activity_create loads layouts into
        // the view fields that _globals creates.
        initializeGlobals();
        
        BA.LogInfo("** Activity (m1keypad) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may start another screen or finish this one. If another instance became
		// current meanwhile, the resume steps are skipped here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (m1keypad) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later, the menu is invalidated through reflection, so onCreateOptionsMenu
        // runs again with any items added during create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Collects menu items until onCreateOptionsMenu adds them to the Android menu. The list is
	 * created on the first add.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}

	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // Enables the action-bar home button only when an activity_actionbarhomeclick handler
            // exists. Reflection failures are printed and otherwise ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true takes over the menu. If no items were added, returning false
        // shows no menu.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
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
			// A click raises the item's event name in lower case plus _click, with the item title
			// as sender. For example, event name Settings raises settings_click.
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
       // activity_windowfocuschanged is raised only if that handler exists, and it receives the
       // new focus state.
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
        // A hook may consume the key first. If activity_keypress exists, Back on API 18 and later
        // is posted and handled a moment later, with true returned at once. Other keys are handled
        // immediately, and a false result falls through to the default handling.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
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
		/**
		 * A handler result of true, or null, consumes the key. False on Back finishes the activity
		 * and consumes the key. False on any other key returns false, so onKeyDown passes it to
		 * the system.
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
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as for key-down: true or null consumes the key-up, and false passes it on
			// to the default handling.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent, so getIntent returns the newest one from here on.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }
    @Override 
	public void onPause() {
		super.onPause();
        // Instances that never finished creating (_activity still null) or are no longer current
        // skip the pause steps. Otherwise, open message boxes are dismissed and activity_pause is
        // raised with whether the activity is finishing.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (m1keypad) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (m1keypad) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // A pause that is not a finish keeps this instance in previousOne, so a later onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Once destroyed, nothing is left for the next onCreate to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // The resume event is queued on the handler, not raised here. ResumeMessage drops it if
        // another instance has become current by the time it runs.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity only weakly, so a queued message does not keep a dead activity in memory.
     * It raises activity_resume only when that activity is still mostCurrent.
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
            BA.LogInfo("** Activity (m1keypad) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to processBA first, and then to any onactivityresult hook, which gets
		// the request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	public void onRequestPermissionsResult(int requestCode,
		String[] permissions, int[] grantResults) {
			// Raises activity_permissionresult once for each permission, with the permission name
			// and whether the matching entry of grantResults equals PERMISSION_GRANTED.
			for (int i = 0;i < permissions.length;i++) {
				Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
				processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
			}
			
	}

    public static void initializeProcessGlobals() {
		 try {
                // Looks up initializeProcessGlobals on the main class of the app package by
                // reflection. Any failure is rethrown unchecked, which ends afterFirstLayout
                // there.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }

/**
 * Colours the status bar, loads the main layout and the four pages, draws the twelve keypad keys,
 * collects the keypad and area buttons into arrays, and loads the three pop-ups hidden. It then
 * sets up the status timer without starting it and shows the keypad page.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
String[] _keys = null;
int _i = 0;
int _kw = 0;
int _kh = 0;
anywheresoftware.b4a.objects.LabelWrapper _b = null;
mostCurrent._appglobals._setstatusbarcolor(mostCurrent.activityBA,Common.Colors.RGB((int) (13),(int) (71),(int) (161)));
mostCurrent._activity.LoadLayout("m1keypad",mostCurrent.activityBA);
mostCurrent._activity.setColor(Common.Colors.RGB((int) (245),(int) (246),(int) (245)));
// The tab strip holds one page per task; the header buttons show one page at a time. The keypad
// page comes first and its layout is loaded last: the function-key and keypad-choice pages also
// have a view named label1, and the field follows the layout loaded last.
mostCurrent._pagekeypad.Initialize(mostCurrent.activityBA,"");
// Each page is placed at the tab strip's origin with the strip's current size, so all four overlap
// and _showpage decides which one shows.
mostCurrent._tabstrip1.AddView((android.view.View)(mostCurrent._pagekeypad.getObject()),(int) (0),(int) (0),mostCurrent._tabstrip1.getWidth(),mostCurrent._tabstrip1.getHeight());
mostCurrent._pagefkeys.Initialize(mostCurrent.activityBA,"");
mostCurrent._tabstrip1.AddView((android.view.View)(mostCurrent._pagefkeys.getObject()),(int) (0),(int) (0),mostCurrent._tabstrip1.getWidth(),mostCurrent._tabstrip1.getHeight());
mostCurrent._pagekeypads.Initialize(mostCurrent.activityBA,"");
mostCurrent._tabstrip1.AddView((android.view.View)(mostCurrent._pagekeypads.getObject()),(int) (0),(int) (0),mostCurrent._tabstrip1.getWidth(),mostCurrent._tabstrip1.getHeight());
mostCurrent._pageareas.Initialize(mostCurrent.activityBA,"");
mostCurrent._tabstrip1.AddView((android.view.View)(mostCurrent._pageareas.getObject()),(int) (0),(int) (0),mostCurrent._tabstrip1.getWidth(),mostCurrent._tabstrip1.getHeight());
mostCurrent._pagefkeys.LoadLayout("functionkeys",mostCurrent.activityBA);
mostCurrent._pagekeypads.LoadLayout("keypadselectionmain",mostCurrent.activityBA);
mostCurrent._keypadselectionscrollview.getPanel().LoadLayout("keypadselection",mostCurrent.activityBA);
// The inner panel gets a fixed height of 560 dip, giving the scroll view a fixed height to scroll
// for the keypad list.
mostCurrent._keypadselectionscrollview.getPanel().setHeight(Common.DipToCurrent((int) (560)));
mostCurrent._pageareas.LoadLayout("areaselectionmain",mostCurrent.activityBA);
mostCurrent._areaselectionscrollview.getPanel().LoadLayout("keypadareaselect",mostCurrent.activityBA);
// The area list gets a fixed inner height of 340 dip in the same way.
mostCurrent._areaselectionscrollview.getPanel().setHeight(Common.DipToCurrent((int) (340)));
mostCurrent._pagekeypad.LoadLayout("keypad",mostCurrent.activityBA);
// The keys of the keypad, three to a row; the digits build the code that Disarm sends.
_keys = new String[]{"1","2","3","4","5","6","7","8","9","Clear","0","Disarm"};
// Splits the key panel into 3 columns and 4 rows. For a 300 by 400 pixel panel, each cell is 100
// by 100.
_kw = (int) (mostCurrent._keypadmainpanel.getWidth()/(double)3);
_kh = (int) (mostCurrent._keypadmainpanel.getHeight()/(double)4);
for (_i = 0; _i <= 11; _i++) {
_b = new anywheresoftware.b4a.objects.LabelWrapper();
// Each key raises KeypadKey events, so a single handler, _keypadkey_click, serves all twelve keys
// and reads which one was pressed from its text.
_b.Initialize(mostCurrent.activityBA,"KeypadKey");
_b.setText(BA.ObjectToCharSequence(_keys[_i]));
_b.setGravity(Common.Bit.Or(Common.Gravity.CENTER_HORIZONTAL,Common.Gravity.CENTER_VERTICAL));
_b.setTextSize((float) (18));
_b.setTextColor(Common.Colors.White);
_b.setColor(Common.Colors.RGB((int) (0),(int) (85),(int) (167)));
// Key i goes to column i mod 3 and row i div 3, inset 3 dip on every side. With density 1 and the
// 300 by 400 panel, key 10 ("0") sits at x 103 and y 303, sized 94 by 94.
mostCurrent._keypadmainpanel.AddView((android.view.View)(_b.getObject()),(int) ((_i%3)*_kw+Common.DipToCurrent((int) (3))),(int) ((int)(_i/3)*_kh+Common.DipToCurrent((int) (3))),(int) (_kw-Common.DipToCurrent((int) (6))),(int) (_kh-Common.DipToCurrent((int) (6))));
}
mostCurrent._kps = new anywheresoftware.b4a.objects.ButtonWrapper[]{mostCurrent._kp1,mostCurrent._kp2,mostCurrent._kp3,mostCurrent._kp4,mostCurrent._kp5,mostCurrent._kp6,mostCurrent._kp7,mostCurrent._kp8,mostCurrent._kp9,mostCurrent._kp10,mostCurrent._kp11,mostCurrent._kp12,mostCurrent._kp13,mostCurrent._kp14,mostCurrent._kp15,mostCurrent._kp16};
mostCurrent._areas = new anywheresoftware.b4a.objects.ButtonWrapper[]{mostCurrent._area1,mostCurrent._area2,mostCurrent._area3,mostCurrent._area4,mostCurrent._area5,mostCurrent._area6,mostCurrent._area7,mostCurrent._area8};
mostCurrent._activity.LoadLayout("BottomMenuLayout",mostCurrent.activityBA);
// The pop-ups lie over everything and stay hidden until needed.
mostCurrent._activity.LoadLayout("setusercode",mostCurrent.activityBA);
mostCurrent._popup_black.setVisible(Common.False);
mostCurrent._activity.LoadLayout("failtoarm",mostCurrent.activityBA);
mostCurrent._failtoarmpopup_msg_bg.setVisible(Common.False);
mostCurrent._activity.LoadLayout("serversynccard",mostCurrent.activityBA);
mostCurrent._popup_msg_bg.setVisible(Common.False);
// Redraws the status every second, so the exit countdown that m1driver keeps shows as it runs.
_statustimer.Initialize(processBA,"StatusTimer",(long) (1000));
// The keypad page is the one shown on every new create.
_showpage(mostCurrent._pagekeypad);
return "";
}
/**
 * Stops the status redraw while the screen is away. It also tells the starter service the app is
 * closed, but only if that service is not paused.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
_statustimer.setEnabled(Common.False);
if (Common.IsPaused(processBA,(Object)(mostCurrent._starter.getObject()))==Common.False) { 
Common.CallSubNew2(processBA,(Object)(mostCurrent._starter.getObject()),"isAppOpen",(boolean)(Common.False));
 };
return "";
}
/**
 * Tells the starter the app is open, then draws the bottom-menu icons 1 to 4 (icon5 is not set
 * here). It refreshes keypad and area names, status, function keys and the masked code, and
 * restarts the one-second redraw.
 */
public static String  _activity_resume() throws Exception{
if (Common.IsPaused(processBA,(Object)(mostCurrent._starter.getObject()))==Common.False) { 
Common.CallSubNew2(processBA,(Object)(mostCurrent._starter.getObject()),"isAppOpen",(boolean)(Common.True));
 };
_seticon(mostCurrent._icon1,"icon1");
_seticon(mostCurrent._icon2,"icon2");
_seticon(mostCurrent._icon3,"icon3");
_seticon(mostCurrent._icon4,"icon4");
_fillselection();
_updatestatus();
_showcode();
_statustimer.setEnabled(Common.True);
return "";
}
public static String  _statustimer_tick() throws Exception{
_showstatus();
return "";
}
public static String  _closeactivity() throws Exception{
mostCurrent._activity.Finish();
return "";
}
// Called after the panel's status frames (GetAllStatus, AS). An arm that was sent and left the area
// disarmed has failed: the panel refused it (the area isn't ready, or the code is wrong).
public static String  _systemstatusupdate() throws Exception{
// The pending flag is cleared on the first status update after an arm, so a refused arm shows the
// pop-up once. _armarea keeps the area that was armed, even if the user has since chosen another.
if (_armpending) { 
_armpending = Common.False;
// State "0" is the state that _armedtext names Disarmed.
if ((mostCurrent._starter._m1driver._status_area[_armarea]).equals("0")) { 
mostCurrent._failtoarmmsgmessage.setText(BA.ObjectToCharSequence(_areaname(_armarea)+" did not arm. Check that every zone of the area is secure and that the user code is right, then try again."));
mostCurrent._failtoarmpopup_msg_bg.setVisible(Common.True);
 };
 };
_showstatus();
return "";
}
// Called after GetAllStatus and the KC/KF/KA frames.
public static String  _updatestatus() throws Exception{
_showstatus();
_showfkeys();
return "";
}
// Called when the name sync starts (true) and ends (false).
public static String  _showsync(boolean _show) throws Exception{
// While the sync card shows, nothing is redrawn. When it hides, the names and the status are drawn
// again from the driver's buffers.
mostCurrent._popup_msg_bg.setVisible(_show);
if (_show==Common.False) { 
_fillselection();
_updatestatus();
 };
return "";
}
/**
 * Reads the current area's armed, ready and alarm strings from m1driver and sets the texts and
 * markers. The armed marker is red for any state other than "0" or "" and grey otherwise. The
 * ready marker is green only for "1" or "2". label1 shows Entrance Delay for alarm "1", the ready
 * text for "0" or "", and ALARM for any other value.
 */
public static String  _showstatus() throws Exception{
String _armed = "";
String _ready = "";
String _alarm = "";
mostCurrent._connection_name.setText(BA.ObjectToCharSequence(mostCurrent._appglobals._currentservicename));
mostCurrent._status1.setText(BA.ObjectToCharSequence(_areaname(_currentarea)));
mostCurrent._current_area_label.setText(BA.ObjectToCharSequence(_keypadname(_currentkeypad)+" - "+_areaname(_currentarea)));
_armed = mostCurrent._starter._m1driver._status_area[_currentarea];
_ready = mostCurrent._starter._m1driver._status_armready[_currentarea];
_alarm = mostCurrent._starter._m1driver._status_areaalarm[_currentarea];
// Arm-up state 3: armed, with the exit delay counting down.
if ((_ready).equals("3") && mostCurrent._starter._m1driver._status_areatimer[_currentarea]>0) { 
// For example, armed "1", ready "3" and a timer of 30 give "Armed Away - Exit 30s". A timer of 0
// gives just "Armed Away".
mostCurrent._status2.setText(BA.ObjectToCharSequence(_armedtext(_armed)+" - Exit "+BA.NumberToString(mostCurrent._starter._m1driver._status_areatimer[_currentarea])+"s"));
 }else {
mostCurrent._status2.setText(BA.ObjectToCharSequence(_armedtext(_armed)));
 };
if ((_alarm).equals("1")) { 
mostCurrent._label1.setText(BA.ObjectToCharSequence("Entrance Delay"));
 }else if((_alarm).equals("0") || (_alarm).equals("")) { 
mostCurrent._label1.setText(BA.ObjectToCharSequence(_readytext(_ready)));
 }else {
mostCurrent._label1.setText(BA.ObjectToCharSequence("ALARM"));
 };
if ((_armed).equals("0") || (_armed).equals("")) { 
mostCurrent._armed_status.setColor(Common.Colors.RGB((int) (158),(int) (158),(int) (158)));
 }else {
mostCurrent._armed_status.setColor(Common.Colors.RGB((int) (229),(int) (57),(int) (53)));
 };
if ((_ready).equals("1") || (_ready).equals("2")) { 
mostCurrent._ready_status.setColor(Common.Colors.RGB((int) (67),(int) (160),(int) (71)));
 }else {
mostCurrent._ready_status.setColor(Common.Colors.RGB((int) (158),(int) (158),(int) (158)));
 };
return "";
}
/**
 * Maps area arm states "0" to "6" to text. Any other value, including "", gives an empty string.
 */
public static String  _armedtext(String _s) throws Exception{
switch (BA.switchObjectToInt(_s,"0","1","2","3","4","5","6")) {
case 0: return "Disarmed";
case 1: return "Armed Away";
case 2: return "Armed Stay";
case 3: return "Armed Stay Instant";
case 4: return "Armed Night";
case 5: return "Armed Night Instant";
case 6: return "Armed Vacation";
}
return "";
}
/**
 * Maps arm-up states "0" to "6" to text. Unknown values give an empty string, which leaves label1
 * blank.
 */
public static String  _readytext(String _s) throws Exception{
switch (BA.switchObjectToInt(_s,"0","1","2","3","4","5","6")) {
case 0: return "Not Ready To Arm";
case 1: return "Ready To Arm";
case 2: return "Ready To Force Arm";
case 3: return "Exit Delay Running";
case 4: return "Fully Armed";
case 5: return "Force Armed";
case 6: return "Armed With Bypass";
}
return "";
}
/**
 * Uses the buffered name when there is one. An empty entry falls back to the number, so area 3
 * with no name gives "Area 3".
 */
public static String  _areaname(int _a) throws Exception{
if ((mostCurrent._starter._m1driver._areabuffer[_a]).equals("")) { 
return "Area "+BA.NumberToString(_a);};
return mostCurrent._starter._m1driver._areabuffer[_a];
}
/**
 * Same fallback for keypads: keypad 7 with no name gives "Keypad 7".
 */
public static String  _keypadname(int _k) throws Exception{
if ((mostCurrent._starter._m1driver._keypadbuffer[_k]).equals("")) { 
return "Keypad "+BA.NumberToString(_k);};
return mostCurrent._starter._m1driver._keypadbuffer[_k];
}
// The chosen keypad's function keys: the names synced for them, lit while the panel reports them on.
public static String  _showfkeys() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper[] _keys = null;
String[] _names = null;
String[] _states = null;
int _i = 0;
// Button i+1 pairs with the name and the state at index i, all read for _currentkeypad.
_keys = new anywheresoftware.b4a.objects.ButtonWrapper[]{mostCurrent._fkey1,mostCurrent._fkey2,mostCurrent._fkey3,mostCurrent._fkey4,mostCurrent._fkey5,mostCurrent._fkey6};
_names = new String[]{mostCurrent._starter._m1driver._f1_key[_currentkeypad],mostCurrent._starter._m1driver._f2_key[_currentkeypad],mostCurrent._starter._m1driver._f3_key[_currentkeypad],mostCurrent._starter._m1driver._f4_key[_currentkeypad],mostCurrent._starter._m1driver._f5_key[_currentkeypad],mostCurrent._starter._m1driver._f6_key[_currentkeypad]};
_states = new String[]{mostCurrent._starter._m1driver._status_f1_key[_currentkeypad],mostCurrent._starter._m1driver._status_f2_key[_currentkeypad],mostCurrent._starter._m1driver._status_f3_key[_currentkeypad],mostCurrent._starter._m1driver._status_f4_key[_currentkeypad],mostCurrent._starter._m1driver._status_f5_key[_currentkeypad],mostCurrent._starter._m1driver._status_f6_key[_currentkeypad]};
for (_i = 0; _i <= 5; _i++) {
// A name the sync didn't carry comes out as "" or "null".
if ((_names[_i]).equals("") || (_names[_i]).equals("null")) { 
_keys[_i].setText(BA.ObjectToCharSequence("F"+BA.NumberToString(_i+1)));
 }else {
_keys[_i].setText(BA.ObjectToCharSequence(_names[_i]));
 };
// State "0" or "" draws the key blue. Any other value draws it green.
if ((_states[_i]).equals("0") || (_states[_i]).equals("")) { 
_keys[_i].setColor(Common.Colors.RGB((int) (0),(int) (85),(int) (167)));
 }else {
_keys[_i].setColor(Common.Colors.RGB((int) (67),(int) (160),(int) (71)));
 };
}
return "";
}
/**
 * Keypad buttons 1 to 16 and area buttons 1 to 8 get names; array index i shows number i+1. Entry
 * 0 of the name buffers is not read in this method.
 */
public static String  _fillselection() throws Exception{
int _i = 0;
for (_i = 0; _i <= 15; _i++) {
mostCurrent._kps[_i].setText(BA.ObjectToCharSequence(_keypadname(_i+1)));
}
for (_i = 0; _i <= 7; _i++) {
mostCurrent._areas[_i].setText(BA.ObjectToCharSequence(_areaname(_i+1)));
}
return "";
}
/**
 * Hides all four pages, then shows the one passed in.
 */
public static String  _showpage(anywheresoftware.b4a.objects.PanelWrapper _page) throws Exception{
mostCurrent._pagekeypad.setVisible(Common.False);
mostCurrent._pagefkeys.setVisible(Common.False);
mostCurrent._pagekeypads.setVisible(Common.False);
mostCurrent._pageareas.setVisible(Common.False);
_page.setVisible(Common.True);
return "";
}
public static String  _keypad_button_click() throws Exception{
_showpage(mostCurrent._pagekeypad);
return "";
}
public static String  _fkeys_button_click() throws Exception{
_showpage(mostCurrent._pagefkeys);
return "";
}
public static String  _menu_button_click() throws Exception{
_showpage(mostCurrent._pagekeypads);
return "";
}
/**
 * Tapping the area name opens the area list.
 */
public static String  _status1_click() throws Exception{
_showpage(mostCurrent._pageareas);
return "";
}
// The panel's name: reads the names again from the cloud (the sync card shows meanwhile).
public static String  _connection_name_click() throws Exception{
mostCurrent._appglobals._requestaccountname(mostCurrent.activityBA);
return "";
}
// A keypad chosen: its area (from the panel's KA) becomes the area shown, and its function-key
// state is asked for (key 0 presses nothing).
public static String  _selectkeypad(int _kp) throws Exception{
int _a = 0;
_currentkeypad = _kp;
try {
// The assigned area is parsed as a number, so "3" and "3.0" both give 3. A value outside 1 to 8
// keeps the current area. A value that does not parse keeps it too, and the error is only
// recorded.
_a = (int)(Double.parseDouble(mostCurrent._starter._m1driver._keypad_assigned_areas[_kp]));
if (_a>=1 && _a<=8) { 
_currentarea = _a;};
 } 
       catch (Exception e) {
			processBA.setLastException(e);
 };
// The keypad number is padded to two digits and the key is 0. Keypad 4 gives "kf04000" before the
// checksum step.
mostCurrent._appglobals._sendmqttcommand(mostCurrent.activityBA,mostCurrent._starter._m1driver._m1_checksum("kf"+Common.NumberFormat(_kp,(int) (2),(int) (0))+"000"));
// Typed digits are dropped when the keypad changes, so a half-typed code is not sent for a
// different area.
_typedcode = "";
_showcode();
_updatestatus();
_showpage(mostCurrent._pagekeypad);
return "";
}
/**
 * Unlike _selectkeypad, no command is sent. Only the shown area changes, and the next arm or
 * disarm goes to it.
 */
public static String  _selectarea(int _a) throws Exception{
_currentarea = _a;
_typedcode = "";
_showcode();
_showstatus();
_showpage(mostCurrent._pagekeypad);
return "";
}
/**
 * kp1_click to kp16_click each select keypad N for the matching button in the keypad list.
 */
public static String  _kp1_click() throws Exception{
_selectkeypad((int) (1));
return "";
}
public static String  _kp2_click() throws Exception{
_selectkeypad((int) (2));
return "";
}
public static String  _kp3_click() throws Exception{
_selectkeypad((int) (3));
return "";
}
public static String  _kp4_click() throws Exception{
_selectkeypad((int) (4));
return "";
}
public static String  _kp5_click() throws Exception{
_selectkeypad((int) (5));
return "";
}
public static String  _kp6_click() throws Exception{
_selectkeypad((int) (6));
return "";
}
public static String  _kp7_click() throws Exception{
_selectkeypad((int) (7));
return "";
}
public static String  _kp8_click() throws Exception{
_selectkeypad((int) (8));
return "";
}
public static String  _kp9_click() throws Exception{
_selectkeypad((int) (9));
return "";
}
public static String  _kp10_click() throws Exception{
_selectkeypad((int) (10));
return "";
}
public static String  _kp11_click() throws Exception{
_selectkeypad((int) (11));
return "";
}
public static String  _kp12_click() throws Exception{
_selectkeypad((int) (12));
return "";
}
public static String  _kp13_click() throws Exception{
_selectkeypad((int) (13));
return "";
}
public static String  _kp14_click() throws Exception{
_selectkeypad((int) (14));
return "";
}
public static String  _kp15_click() throws Exception{
_selectkeypad((int) (15));
return "";
}
public static String  _kp16_click() throws Exception{
_selectkeypad((int) (16));
return "";
}
/**
 * area1_click to area8_click each select area N from the area list.
 */
public static String  _area1_click() throws Exception{
_selectarea((int) (1));
return "";
}
public static String  _area2_click() throws Exception{
_selectarea((int) (2));
return "";
}
public static String  _area3_click() throws Exception{
_selectarea((int) (3));
return "";
}
public static String  _area4_click() throws Exception{
_selectarea((int) (4));
return "";
}
public static String  _area5_click() throws Exception{
_selectarea((int) (5));
return "";
}
public static String  _area6_click() throws Exception{
_selectarea((int) (6));
return "";
}
public static String  _area7_click() throws Exception{
_selectarea((int) (7));
return "";
}
public static String  _area8_click() throws Exception{
_selectarea((int) (8));
return "";
}
/**
 * fkey1_click to fkey6_click press function key N on the chosen keypad.
 */
public static String  _fkey1_click() throws Exception{
_pressfkey("1");
return "";
}
public static String  _fkey2_click() throws Exception{
_pressfkey("2");
return "";
}
public static String  _fkey3_click() throws Exception{
_pressfkey("3");
return "";
}
public static String  _fkey4_click() throws Exception{
_pressfkey("4");
return "";
}
public static String  _fkey5_click() throws Exception{
_pressfkey("5");
return "";
}
public static String  _fkey6_click() throws Exception{
_pressfkey("6");
return "";
}
// kf<keypad><key>00 presses the key on the chosen keypad; the panel answers KF and KC.
public static String  _pressfkey(String _key) throws Exception{
// Keypad 2 and key "5" give "kf02500" before the checksum step.
mostCurrent._appglobals._sendmqttcommand(mostCurrent.activityBA,mostCurrent._starter._m1driver._m1_checksum("kf"+Common.NumberFormat(_currentkeypad,(int) (2),(int) (0))+_key+"00"));
return "";
}
/**
 * Clear empties the code. Disarm sends level 0 when any digits are held, then empties the code
 * either way. A digit is added only while fewer than six are held, so a seventh press is ignored.
 * Typing 1, 2, 3 and then Disarm sends code "123" for the current area.
 */
public static String  _keypadkey_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _b = null;
_b = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(),(android.widget.TextView)(Common.Sender(mostCurrent.activityBA)));
if ((_b.getText()).equals("Clear")) { 
_typedcode = "";
 }else if((_b.getText()).equals("Disarm")) { 
if (_typedcode.length()>0) { 
_sendarm("0",_typedcode);};
_typedcode = "";
 }else if(_typedcode.length()<6) { 
_typedcode = _typedcode+_b.getText();
 };
_showcode();
return "";
}
/**
 * Writes one asterisk per typed digit, so "123" shows as "***" and an empty code clears the label.
 */
public static String  _showcode() throws Exception{
String _s = "";
int _i = 0;
for (_i = 1; _i <= _typedcode.length(); _i++) {
_s = _s+"*";
}
mostCurrent._label3.setText(BA.ObjectToCharSequence(_s));
return "";
}
// a<level><area><code>00 with the code padded to six digits; level 0 disarms.
public static String  _sendarm(String _level,String _code) throws Exception{
// Left-pads the code with zeros; codes of six or more digits pass unchanged. Code "123", level "0"
// and area 2 give "a0200012300" before the checksum step.
while (_code.length()<6) {
_code = "0"+_code;
}
mostCurrent._appglobals._sendmqttcommand(mostCurrent.activityBA,mostCurrent._starter._m1driver._m1_checksum("a"+_level+BA.NumberToString(_currentarea)+_code+"00"));
return "";
}
// Arms the area with the stored user code; without one, the set-user-code pop-up asks for it first.
public static String  _quickarm(String _level) throws Exception{
if ((mostCurrent._appglobals._usercode).equals("")) { 
_pendingarmlevel = _level;
mostCurrent._user_code.setText(BA.ObjectToCharSequence(""));
mostCurrent._popup_black.setVisible(Common.True);
return "";
 };
// The flag and the area are set before sending, so the next _systemstatusupdate can tell whether
// this arm was refused.
_armpending = Common.True;
_armarea = _currentarea;
_sendarm(_level,mostCurrent._appglobals._usercode);
return "";
}
/**
 * The quick buttons send levels 1 to 6, matching _armedtext: Away, Stay, Stay Instant, Night,
 * Night Instant and Vacation.
 */
public static String  _quick_away_click() throws Exception{
_quickarm("1");
return "";
}
public static String  _quick_stay_click() throws Exception{
_quickarm("2");
return "";
}
public static String  _quick_stay_instant_click() throws Exception{
_quickarm("3");
return "";
}
public static String  _quick_night_click() throws Exception{
_quickarm("4");
return "";
}
public static String  _quick_night_instant_click() throws Exception{
_quickarm("5");
return "";
}
public static String  _quick_vaction_click() throws Exception{
_quickarm("6");
return "";
}
// Saves the code for this panel and goes on with the arm that asked for it.
public static String  _setusercode_click() throws Exception{
String _code = "";
String _level = "";
// Leading and trailing spaces are trimmed. A blank entry stores nothing and leaves the pop-up
// open.
_code = mostCurrent._user_code.getText().trim();
if ((_code).equals("")) { 
return "";};
mostCurrent._appglobals._usercode = _code;
// The code is kept in appglobals for later arms and also passed to _database with the current
// cloud id.
mostCurrent._database._updateusercode(mostCurrent.activityBA,_code,mostCurrent._appglobals._currentcloudid);
mostCurrent._popup_black.setVisible(Common.False);
// The pending level is cleared before _quickarm runs. Since the code is now set, _quickarm sends
// the arm instead of reopening the pop-up.
_level = _pendingarmlevel;
_pendingarmlevel = "";
if ((_level).equals("")==Common.False) { 
_quickarm(_level);};
return "";
}
/**
 * Tapping the dark backdrop cancels the request: the pending level is dropped and no code is
 * saved.
 */
public static String  _popup_black_click() throws Exception{
_pendingarmlevel = "";
mostCurrent._popup_black.setVisible(Common.False);
return "";
}
public static String  _failtoarmmsgfail_click() throws Exception{
mostCurrent._failtoarmpopup_msg_bg.setVisible(Common.False);
return "";
}
// The bottom menu: each slot shows and opens the screen stored for it in the menu table.
public static String  _seticon(anywheresoftware.b4a.objects.ImageViewWrapper _icon,String _slot) throws Exception{
String _file = "";
// A slot value other than the seven names, such as "", leaves the icon's image unchanged.
switch (BA.switchObjectToInt(mostCurrent._database._getmenuvalue(mostCurrent.activityBA,_slot),"keypad","zones","outputs","lights","tasks","temps","events")) {
case 0: _file = "keypad_icon1.png"; break;
case 1: _file = "zones_icon.png"; break;
case 2: _file = "outputs_icon.png"; break;
case 3: _file = "lights_icon.png"; break;
case 4: _file = "tasks_icon@2x.png"; break;
case 5: _file = "temps_icon@2x.png"; break;
case 6: _file = "icon_events.png"; break;
default: return "";
}
_icon.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),_file).getObject());
return "";
}
/**
 * Starts the screen chosen for the slot and finishes this one. "keypad" starts this activity
 * again, and an unknown value does nothing.
 */
public static String  _opentarget(String _slot) throws Exception{
Object _target = null;
switch (BA.switchObjectToInt(mostCurrent._database._getmenuvalue(mostCurrent.activityBA,_slot),"keypad","zones","outputs","lights","tasks","temps","events")) {
case 0: _target = m1keypad.getObject(); break;
case 1: _target = mostCurrent._m1zone.getObject(); break;
case 2: _target = mostCurrent._m1output.getObject(); break;
case 3: _target = mostCurrent._m1light.getObject(); break;
case 4: _target = mostCurrent._m1tasks.getObject(); break;
case 5: _target = mostCurrent._m1temps.getObject(); break;
case 6: _target = mostCurrent._m1eventlog.getObject(); break;
default: return "";
}
Common.StartActivity(processBA,_target);
mostCurrent._activity.Finish();
return "";
}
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
 * The fifth slot does not use the menu table; it opens appmore directly.
 */
public static String  _icon5_click() throws Exception{
Common.StartActivity(processBA,(Object)(mostCurrent._appmore.getObject()));
mostCurrent._activity.Finish();
return "";
}
/**
 * Gives each view field a fresh wrapper for the new instance. The layouts loaded in
 * _activity_create then fill them.
 */
public static String  _globals() throws Exception{
mostCurrent._tabstrip1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pagekeypad = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pagefkeys = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pagekeypads = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pageareas = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._connection_name = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._status1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._status2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._armed_status = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._ready_status = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._current_area_label = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._keypadmainpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._fkey1 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._fkey2 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._fkey3 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._fkey4 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._fkey5 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._fkey6 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._keypadselectionscrollview = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._areaselectionscrollview = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._kp1 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._kp2 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._kp3 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._kp4 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._kp5 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._kp6 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._kp7 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._kp8 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._kp9 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._kp10 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._kp11 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._kp12 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._kp13 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._kp14 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._kp15 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._kp16 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._area1 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._area2 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._area3 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._area4 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._area5 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._area6 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._area7 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._area8 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._popup_black = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._user_code = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._failtoarmpopup_msg_bg = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._failtoarmmsgmessage = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._popup_msg_bg = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._icon1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._icon2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._icon3 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._icon4 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._icon5 = new anywheresoftware.b4a.objects.ImageViewWrapper();
return "";
}
/**
 * Resets the keypad and area choice to 1, clears the code and any pending arm, and creates the
 * timer object that _activity_create initializes.
 */
public static String  _process_globals() throws Exception{
_currentkeypad = (int) (1);
_currentarea = (int) (1);
_typedcode = "";
_pendingarmlevel = "";
_armpending = false;
_armarea = (int) (0);
_statustimer = new anywheresoftware.b4a.objects.Timer();
return "";
}
}
