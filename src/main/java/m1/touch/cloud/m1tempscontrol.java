/*
 * An Android screen that shows and controls one thermostat, selected by the static
 * _thermostat_num. Each time it resumes, it sends a status request built from that number. It then
 * fills its labels and button highlights from cached status arrays read through
 * mostCurrent._starter._m1driver, and sets the bottom-menu icons from values read via
 * _database._getmenuvalue. Each button handler builds a command string from the padded number,
 * passes it through _m1_checksum and sends it with _appglobals._sendmqttcommand. The lifecycle
 * runs in this order: onCreate, then WaitForLayout, then afterFirstLayout, which runs the globals
 * and raises activity_create and activity_resume. All static handlers reach the live screen
 * through mostCurrent.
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
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The Android callbacks at the top forward to processBA, which raises events by lower-case name
 * (for example "activity_resume"); the underscore-prefixed static methods further down are the
 * handlers those events reach.
 */
public class m1tempscontrol extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is true. Every static
	 * handler dereferences it without a null check, so they can only run while an instance is
	 * current.
	 */
	public static m1tempscontrol mostCurrent;
	/**
	 * Reset to false in each onCreate and set true by WaitForLayout just before afterFirstLayout
	 * runs, so that a second pending WaitForLayout does nothing.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed as the firsttime argument of activity_create; afterFirstLayout clears it after the
	 * first create, so later recreations in the same process receive false.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * One per process: created by the first onCreate and reused by every later instance, so it
	 * survives screen recreation while activityBA does not.
	 */
	public static BA processBA;
    /**
     * Stays null until afterFirstLayout runs; onResume relies on that null to tell a first
     * creation (which raises its own resume) from a plain resume.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created on the first addMenuItem; while it is null, onCreateOptionsMenu adds nothing and
     * returns false.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Holds an instance that paused without finishing, so the next onCreate can finish it. Because
     * the reference is weak, it does not keep that instance alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves processBA unpaused and mostCurrent
     * set. Nothing in this class sets it.
     */
    public static boolean dontPause;
    /**
     * Used both as text and as a parsed array index. A single digit is zero-padded for commands,
     * e.g. "3" becomes "03", and the padded form must be exactly two characters for the command
     * layouts below. An empty or non-numeric value makes Double.parseDouble throw, which every
     * handler that parses it catches and logs.
     */
    public static String  _thermostat_num = "";
    /**
     * Cached result of the subExists lookup; null means no key has been pressed yet on this
     * instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public ScrollViewWrapper scrollView = null;
    public ImageViewWrapper _back_button = null;
    public LabelWrapper _mainheadertitle = null;
    public LabelWrapper _label3 = null;
    public LabelWrapper _label5 = null;
    public LabelWrapper _label9 = null;
    public LabelWrapper _label11 = null;
    public LabelWrapper _label14 = null;
    public LabelWrapper _label16 = null;
    public LabelWrapper _label8 = null;
    public ImageViewWrapper _imageview1 = null;
    public ImageViewWrapper _imageview2 = null;
    public ImageViewWrapper _imageview3 = null;
    public ImageViewWrapper _imageview4 = null;
    public ButtonWrapper _temp_off = null;
    public ButtonWrapper _temp_heat = null;
    public ButtonWrapper _temp_cool = null;
    public ButtonWrapper _temp_auto = null;
    public ButtonWrapper _fan_on = null;
    public ButtonWrapper _fan_hold = null;
    public ImageViewWrapper _icon1 = null;
    public ImageViewWrapper _icon2 = null;
    public ImageViewWrapper _icon3 = null;
    public ImageViewWrapper _icon4 = null;
    public ImageViewWrapper _icon5 = null;
    /**
     * Nothing in this class assigns these references. A call through one of them succeeds only for
     * a static member, since Java resolves static access by the declared type and does not
     * dereference the null reference.
     */
    public main _main = null;
    public appglobals _appglobals = null;
    public starter _starter = null;
    public m1keypad _m1keypad = null;
    public selectservice _selectservice = null;
    public m1temps _m1temps = null;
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
	 * Returns the class object. Other screens pass this to StartActivity, just as this class
	 * passes mostCurrent._m1temps.getObject().
	 */
	public static Class<?> getObject() {
		return m1tempscontrol.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first instance in the process builds processBA. loadHtSubs loads the handler
		// table that later raiseEvent calls search by name, and the device density is recorded for
		// dip conversions.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "m1.touch.cloud", "m1.touch.cloud.m1tempscontrol");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (m1tempscontrol).");
				p.finish();
			}
		}
        // The screen counts as paused until afterFirstLayout or ResumeMessage marks it active.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Because includeTitle is the constant false, the title bar is always removed. Android
		// requires requestFeature before setContentView, which is why this comes first.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        // Drops the link to any earlier instance's BA until afterFirstLayout stores this one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// The flag is static, so an earlier instance may have left it true; without this reset,
		// WaitForLayout would return at once and the screen would never be created.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When startFromActivity returns true, the layout wait is posted here after 5 ms;
        // otherwise this method posts nothing.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Runs once the layout has a size. It builds the per-instance BA, runs process globals and
	 * then activity globals, and then raises activity_create followed by activity_resume.
	 */
	private void afterFirstLayout() {
        // A stale WaitForLayout may belong to an instance that has since been replaced; in that
        // case nothing is built.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "m1.touch.cloud", "m1.touch.cloud.m1tempscontrol");
        
        // A weak reference, so the shared process state does not keep this activity alive after it
        // is destroyed.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
		anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "m1.touch.cloud.m1tempscontrol", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals come first, then this screen's globals (which create the view wrappers),
        // because _activity_create uses those wrappers immediately.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (m1tempscontrol) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after activity_create has received the true value.
		isFirst = false;
		// The create handler runs code that may pause this screen or let another instance take
		// mostCurrent; the resume steps below run only if this is still the current instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (m1tempscontrol) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection and only on API 11 or later, so that
        // menu items added during create are rebuilt. A failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action-bar home button is enabled through reflection, and only when an
            // activity_actionbarhomeclick handler exists. Any reflection failure is printed and
            // the menu is still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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
                    // Items flagged addToBar go into the action bar when there is room; this needs
                    // API 11, hence the version check.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
                    e.printStackTrace();
				}
			}
			// The event name is lower-cased with BA.cul, so an item with event name "Settings"
			// raises "settings_click", with the item title as the sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the home button is handled here; every other item goes to the default handling.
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
    // The hook's result is ignored, and the method returns true so the menu is always shown.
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
@Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // Skips the event entirely when no handler exists, which avoids a lookup failure on every
       // focus change.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@SuppressWarnings("unused")
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// Raised through the UI path, with the item title as the sender and eventName +
			// "_click" as the event.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    @Override
	 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later, the back key is consumed at once and its handler runs on a
			// later message loop pass. If that handler returns false, HandleKeyDelayed finishes
			// the activity itself.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys run the handler synchronously; a false result lets super.onKeyDown
				// apply the default behaviour.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);	
	}
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// A null result (no usable value) counts the same as true, so the key-up is consumed.
			if (res == null || res == true)
                return true;
            }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that getIntent returns it from now on, not the one that started
		// the screen.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
        }
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null if the screen is paused before afterFirstLayout ran; in that case
        // create was never raised and no pause event is due.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
        // Open message boxes are dismissed before the pause event so they are not left attached to
        // a paused screen.
        anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (m1tempscontrol) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (m1tempscontrol) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Clearing mostCurrent makes later posted work, such as ResumeMessage or WaitForLayout,
        // see that no instance is live.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A screen that is not finishing is remembered so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// The destroyed instance no longer needs finishing by a later onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly and raises activity_resume only if that same activity is still
     * mostCurrent when the message runs, since a pause or another instance may have intervened.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            m1tempscontrol mc = mostCurrent;
            if (mc == null || mc != activity.get())
                return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (m1tempscontrol) Resume **");
		    if (mc != mostCurrent)
                return;
            processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result is forwarded to processBA first, then the hook receives only the two codes,
		// not the Intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the "globals" event, which reaches _globals and gives this instance fresh view
		// wrappers.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Each permission is raised as its own activity_permissionresult event carrying the permission
     * name and a granted flag, in array order.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            // The arrays are assumed to have the same length.
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }

    /**
     * Calls initializeProcessGlobals on the class named by the package name plus ".main" through
     * reflection; any failure is rethrown as a RuntimeException, which stops creation.
     */
    public static void initializeProcessGlobals() {
             try {
                Class<?> devicesMq_Class = Class.forName(BA.applicationContext.getPackageName() + ".main");
         		devicesMq_Class.getMethod("initializeProcessGlobals").invoke(null, null);
            
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        
    }

/**
 * Sets up the whole screen: status bar colour, header layout, a scroll view holding the
 * TempsControl layout, the bottom menu, and finally text scaling over every view.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _panel = null;
mostCurrent._appglobals._setstatusbarcolor(mostCurrent.activityBA,Common.Colors.RGB((int) (13),(int) (71),(int) (161)));
mostCurrent._activity.LoadLayout("MainHeaderWithBack",mostCurrent.activityBA);
mostCurrent.scrollView.Initialize(mostCurrent.activityBA,Common.DipToCurrent((int) (430)));
// The scroll view sits 60 dip from the top and leaves 55 dip at the bottom. For example, an 800 px
// tall screen at density 1 gives a height of 800 - 55 - 60 = 685 px, starting at y = 60.
mostCurrent._activity.AddView((android.view.View)(mostCurrent.scrollView.getObject()),Common.DipToCurrent((int) (0)),Common.DipToCurrent((int) (60)),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (55))-Common.DipToCurrent((int) (60))));
mostCurrent.scrollView.getPanel().LoadLayout("TempsControl",mostCurrent.activityBA);
mostCurrent._mainheadertitle.setText(BA.ObjectToCharSequence("Thermostat Control"));
mostCurrent._activity.setColor(Common.Colors.RGB((int) (245),(int) (246),(int) (245)));
mostCurrent.scrollView.setColor(Common.Colors.RGB((int) (245),(int) (246),(int) (245)));
mostCurrent.scrollView.getPanel().setColor(Common.Colors.RGB((int) (245),(int) (246),(int) (245)));
// The content panel is fixed at 600 dip, so it scrolls whenever the visible area is shorter than
// that.
mostCurrent.scrollView.getPanel().setHeight(Common.DipToCurrent((int) (600)));
mostCurrent._activity.LoadLayout("BottomMenuLayout",mostCurrent.activityBA);
// Wrapping the activity's own view group lets _scaletextsizes cover the header, the scroll content
// and the bottom menu in one pass.
_panel = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()));
_scaletextsizes(_panel);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Tells the starter that the app is no longer open, but only while the starter is not paused.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._starter.getObject())==Common.False) { 
Common.CallSubNew2(processBA,mostCurrent._starter.getObject(),"isAppOpen",(Object)(Common.False));
 };
return "";
}
public static String  _activity_resume() throws Exception{
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._starter.getObject())==Common.False) { 
// Tells the starter the app is open again, but only while the starter is not paused.
Common.CallSubNew2(processBA,mostCurrent._starter.getObject(),"isAppOpen",(Object)(Common.True));
 };
// On every resume a status request is sent for the thermostat shown (padded to two digits). The
// screen is then filled from the cached status, which may be older than the reply to this request.
mostCurrent._appglobals._sendmqttcommand(mostCurrent.activityBA,mostCurrent._starter._m1driver._m1_checksum("tr"+(_thermostat_num.length()==1 ? "0"+_thermostat_num : _thermostat_num)+"00"));
// Refreshes from cached values right after the request, before any reply can arrive.
_updatestatus();
// Each of icon1 to icon4 is compared against seven menu names. A stored value matching none of
// them leaves that icon as the layout set it, and icon5 is never changed here.
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon1")).equals("keypad")) { 
mostCurrent._icon1.setBitmap((Common.LoadBitmap(Common.File.getDirAssets(),"keypad_icon1.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon1")).equals("zones")) { 
mostCurrent._icon1.setBitmap((Common.LoadBitmap(Common.File.getDirAssets(),"zones_icon.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon1")).equals("outputs")) { 
mostCurrent._icon1.setBitmap((Common.LoadBitmap(Common.File.getDirAssets(),"outputs_icon.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon1")).equals("lights")) { 
mostCurrent._icon1.setBitmap((Common.LoadBitmap(Common.File.getDirAssets(),"lights_icon.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon1")).equals("tasks")) { 
mostCurrent._icon1.setBitmap((Common.LoadBitmap(Common.File.getDirAssets(),"tasks_icon@2x.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon1")).equals("temps")) { 
mostCurrent._icon1.setBitmap((Common.LoadBitmap(Common.File.getDirAssets(),"temps_icon@2x.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon1")).equals("events")) { 
mostCurrent._icon1.setBitmap((Common.LoadBitmap(Common.File.getDirAssets(),"icon_events.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon2")).equals("keypad")) { 
mostCurrent._icon2.setBitmap((Common.LoadBitmap(Common.File.getDirAssets(),"keypad_icon1.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon2")).equals("zones")) { 
mostCurrent._icon2.setBitmap((Common.LoadBitmap(Common.File.getDirAssets(),"zones_icon.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon2")).equals("outputs")) { 
mostCurrent._icon2.setBitmap((Common.LoadBitmap(Common.File.getDirAssets(),"outputs_icon.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon2")).equals("lights")) { 
mostCurrent._icon2.setBitmap((Common.LoadBitmap(Common.File.getDirAssets(),"lights_icon.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon2")).equals("tasks")) { 
mostCurrent._icon2.setBitmap((Common.LoadBitmap(Common.File.getDirAssets(),"tasks_icon@2x.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon2")).equals("temps")) { 
mostCurrent._icon2.setBitmap((Common.LoadBitmap(Common.File.getDirAssets(),"temps_icon@2x.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon2")).equals("events")) { 
mostCurrent._icon2.setBitmap((Common.LoadBitmap(Common.File.getDirAssets(),"icon_events.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon3")).equals("keypad")) { 
mostCurrent._icon3.setBitmap((Common.LoadBitmap(Common.File.getDirAssets(),"keypad_icon1.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon3")).equals("zones")) { 
mostCurrent._icon3.setBitmap((Common.LoadBitmap(Common.File.getDirAssets(),"zones_icon.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon3")).equals("outputs")) { 
mostCurrent._icon3.setBitmap((Common.LoadBitmap(Common.File.getDirAssets(),"outputs_icon.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon3")).equals("lights")) { 
mostCurrent._icon3.setBitmap((Common.LoadBitmap(Common.File.getDirAssets(),"lights_icon.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon3")).equals("tasks")) { 
mostCurrent._icon3.setBitmap((Common.LoadBitmap(Common.File.getDirAssets(),"tasks_icon@2x.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon3")).equals("temps")) { 
mostCurrent._icon3.setBitmap((Common.LoadBitmap(Common.File.getDirAssets(),"temps_icon@2x.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon3")).equals("events")) { 
mostCurrent._icon3.setBitmap((Common.LoadBitmap(Common.File.getDirAssets(),"icon_events.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon4")).equals("keypad")) { 
mostCurrent._icon4.setBitmap((Common.LoadBitmap(Common.File.getDirAssets(),"keypad_icon1.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon4")).equals("zones")) { 
mostCurrent._icon4.setBitmap((Common.LoadBitmap(Common.File.getDirAssets(),"zones_icon.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon4")).equals("outputs")) { 
mostCurrent._icon4.setBitmap((Common.LoadBitmap(Common.File.getDirAssets(),"outputs_icon.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon4")).equals("lights")) { 
mostCurrent._icon4.setBitmap((Common.LoadBitmap(Common.File.getDirAssets(),"lights_icon.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon4")).equals("tasks")) { 
mostCurrent._icon4.setBitmap((Common.LoadBitmap(Common.File.getDirAssets(),"tasks_icon@2x.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon4")).equals("temps")) { 
mostCurrent._icon4.setBitmap((Common.LoadBitmap(Common.File.getDirAssets(),"temps_icon@2x.png")).getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon4")).equals("events")) { 
mostCurrent._icon4.setBitmap((Common.LoadBitmap(Common.File.getDirAssets(),"icon_events.png")).getObject());
 };
return "";
}
/**
 * Returns to the m1temps screen and closes this one, rather than relying on the back stack.
 */
public static String  _back_button_click() throws Exception{
Common.StartActivity(processBA,(Object)(mostCurrent._m1temps.getObject()));
mostCurrent._activity.Finish();
return "";
}
/**
 * Finishes whichever instance is current.
 */
public static String  _closeactivity() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Sends one of two commands depending on the cached hold value: "0" sends "01" and "1" sends "00".
 * For thermostat "3" with hold "0", the string is "ts03" + "01" + "100" = "ts0301100" before the
 * checksum is added. Any other cached value sends nothing.
 */
public static String  _fan_hold_click() throws Exception{
String _th = "";
try {
_th = "";
_th = _thermostat_num;
if (_th.length()==1) { 
_th = "0"+_th;
 };
// The index uses the unpadded number; a parse failure or an index past the array end jumps to the
// catch, and nothing is sent.
if (mostCurrent._starter._m1driver._status_thermostat_hold[(int) Double.parseDouble(_thermostat_num)].equals("0")) { 
mostCurrent._appglobals._sendmqttcommand(mostCurrent.activityBA,mostCurrent._starter._m1driver._m1_checksum("ts"+_th+"01"+"100"));
 };
if (mostCurrent._starter._m1driver._status_thermostat_hold[(int) Double.parseDouble(_thermostat_num)].equals("1")) { 
mostCurrent._appglobals._sendmqttcommand(mostCurrent.activityBA,mostCurrent._starter._m1driver._m1_checksum("ts"+_th+"00"+"100"));
 };
 } 
       catch (Exception e8) {
			// The exception is stored as the last exception and only its message is logged; the
			// screen stays as it was.
			processBA.setLastException(e8);
Common.LogImpl("325559050",Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Same pattern as fan hold, but driven by the cached fan value with suffix "200". For thermostat
 * "12" with fan "1", the string is "ts12" + "00" + "200" = "ts1200200".
 */
public static String  _fan_on_click() throws Exception{
String _th = "";
try {
_th = "";
_th = _thermostat_num;
if (_th.length()==1) { 
_th = "0"+_th;
 };
if (mostCurrent._starter._m1driver._status_thermostat_fan[(int) Double.parseDouble(_thermostat_num)].equals("0")) { 
mostCurrent._appglobals._sendmqttcommand(mostCurrent.activityBA,mostCurrent._starter._m1driver._m1_checksum("ts"+_th+"01"+"200"));
 };
if (mostCurrent._starter._m1driver._status_thermostat_fan[(int) Double.parseDouble(_thermostat_num)].equals("1")) { 
mostCurrent._appglobals._sendmqttcommand(mostCurrent.activityBA,mostCurrent._starter._m1driver._m1_checksum("ts"+_th+"00"+"200"));
 };
 } 
       catch (Exception e13) {
			processBA.setLastException(e13);
Common.LogImpl("325493514",Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Runs on each creation, so every instance gets its own wrappers and none of them refers to the
 * views of a destroyed instance.
 */
public static String  _globals() throws Exception{
mostCurrent.scrollView = new ScrollViewWrapper();
mostCurrent._back_button = new ImageViewWrapper();
mostCurrent._mainheadertitle = new LabelWrapper();
mostCurrent._label3 = new LabelWrapper();
mostCurrent._label5 = new LabelWrapper();
mostCurrent._label9 = new LabelWrapper();
mostCurrent._label11 = new LabelWrapper();
mostCurrent._label14 = new LabelWrapper();
mostCurrent._label16 = new LabelWrapper();
mostCurrent._label8 = new LabelWrapper();
mostCurrent._imageview1 = new ImageViewWrapper();
mostCurrent._imageview2 = new ImageViewWrapper();
mostCurrent._imageview3 = new ImageViewWrapper();
mostCurrent._imageview4 = new ImageViewWrapper();
mostCurrent._temp_off = new ButtonWrapper();
mostCurrent._temp_heat = new ButtonWrapper();
mostCurrent._temp_cool = new ButtonWrapper();
mostCurrent._temp_auto = new ButtonWrapper();
mostCurrent._fan_on = new ButtonWrapper();
mostCurrent._fan_hold = new ButtonWrapper();
mostCurrent._icon1 = new ImageViewWrapper();
mostCurrent._icon2 = new ImageViewWrapper();
mostCurrent._icon3 = new ImageViewWrapper();
mostCurrent._icon4 = new ImageViewWrapper();
mostCurrent._icon5 = new ImageViewWrapper();
return "";
}
/**
 * Each of the first four icons uses the screen name stored for it; see _openiconscreen.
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
/**
 * Icon5 always opens appmore, whatever is stored for the other icons.
 */
public static String  _icon5_click() throws Exception{
Common.StartActivity(processBA,(Object)(mostCurrent._appmore.getObject()));
mostCurrent._activity.Finish();
return "";
}
/**
 * Lowers the value shown in label14 (filled from the cool point) by one. A shown "0" or "00" sends
 * nothing. For thermostat "3" showing "72", the string is "ts03" + "71" + "400" = "ts0371400". The
 * label itself is not changed here, so it only moves when _updatestatus runs again.
 */
public static String  _imageview1_click() throws Exception{
String _cp = "";
String _t = "";
try {
if (mostCurrent._label14.getText().equals("0") || mostCurrent._label14.getText().equals("00")) { 
if (true) return "";
 };
_cp = "";
_cp = mostCurrent._label14.getText();
// Padding keeps the value two characters: "10" becomes 9, then "9", then "09". A non-numeric label
// throws and is caught below.
_cp = BA.NumberToString((double)(Double.parseDouble(_cp))-1);
_t = _thermostat_num;
if (_cp.length()==1) { 
_cp = "0"+_cp;
 };
if (_thermostat_num.length()==1) { 
_t = "0"+_thermostat_num;
 };
mostCurrent._appglobals._sendmqttcommand(mostCurrent.activityBA,mostCurrent._starter._m1driver._m1_checksum("ts"+_t+_cp+"400"));
 } 
       catch (Exception e16) {
			processBA.setLastException(e16);
Common.LogImpl("324969232",Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Raises the label14 value by one; a shown "99" sends nothing, so no value above 99 is sent. For
 * example, "09" becomes 10 and is sent as "10" without padding.
 */
public static String  _imageview2_click() throws Exception{
String _cp = "";
String _t = "";
try {
if (mostCurrent._label14.getText().equals("99")) { 
if (true) return "";};
_cp = "";
_cp = mostCurrent._label14.getText();
_cp = BA.NumberToString((double)(Double.parseDouble(_cp))+1);
_t = _thermostat_num;
if (_cp.length()==1) { 
_cp = "0"+_cp;
 };
if (_thermostat_num.length()==1) { 
_t = "0"+_thermostat_num;
 };
mostCurrent._appglobals._sendmqttcommand(mostCurrent.activityBA,mostCurrent._starter._m1driver._m1_checksum("ts"+_t+_cp+"400"));
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
Common.LogImpl("325034768",Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Like _imageview1_click, but reads label16 (filled from the heat point) and ends the command with
 * "500"; a shown "0" or "00" sends nothing.
 */
public static String  _imageview3_click() throws Exception{
String _cc = "";
String _th = "";
try {
if (mostCurrent._label16.getText().equals("0") || mostCurrent._label16.getText().equals("00")) { 
if (true) return "";
 };
_cc = "";
_cc = mostCurrent._label16.getText();
_cc = BA.NumberToString((double)(Double.parseDouble(_cc))-1);
_th = _thermostat_num;
if (_cc.length()==1) { 
_cc = "0"+_cc;
 };
if (_thermostat_num.length()==1) { 
_th = "0"+_thermostat_num;
 };
mostCurrent._appglobals._sendmqttcommand(mostCurrent.activityBA,mostCurrent._starter._m1driver._m1_checksum("ts"+_th+_cc+"500"));
 } 
       catch (Exception e16) {
			processBA.setLastException(e16);
Common.LogImpl("325100304",Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Raises the label16 value by one with suffix "500"; a shown "99" sends nothing. For example,
 * thermostat "3" showing "65" sends "ts0366500".
 */
public static String  _imageview4_click() throws Exception{
String _cc = "";
String _th = "";
try {
if (mostCurrent._label16.getText().equals("99")) { 
if (true) return "";};
_cc = "";
_cc = mostCurrent._label16.getText();
_cc = BA.NumberToString((double)(Double.parseDouble(_cc))+1);
_th = _thermostat_num;
if (_cc.length()==1) { 
_cc = "0"+_cc;
 };
if (_thermostat_num.length()==1) { 
_th = "0"+_thermostat_num;
 };
mostCurrent._appglobals._sendmqttcommand(mostCurrent.activityBA,mostCurrent._starter._m1driver._m1_checksum("ts"+_th+_cc+"500"));
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
Common.LogImpl("325165840",Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
public static String  _process_globals() throws Exception{
// Resets the selected thermostat to empty; until it is set again, every handler that parses it
// fails into its catch.
_thermostat_num = "";
return "";
}
// Divides the text size of every label and spinner in the panel (and its sub-panels) by the user's font scale.
public static String  _scaletextsizes(anywheresoftware.b4a.objects.PanelWrapper _p) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
int _i = 0;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.SpinnerWrapper _spn = null;
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
{
final int step3 = 1;
// A panel with no children gives a limit of -1, so the loop does not run.
final int limit3 = (int) (_p.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_v = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_p.Get(_i)));
// View groups are checked first and recursed into, so nested panels and the scroll view's content
// are reached. Buttons extend TextView, so their text is scaled by the next branch too.
if (_v.getObjectOrNull() instanceof android.view.ViewGroup) { 
_scaletextsizes((anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_v.getObject())));}
else if (_v.getObjectOrNull() instanceof android.widget.TextView) { 
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_v.getObject()));
// For example, a 20 sp label with a user font scale of 1.25 becomes 16, which cancels the system
// enlargement; a scale of 1 leaves sizes unchanged.
_lbl.setTextSize((float) (_lbl.getTextSize()/(double)starter._accessibility.GetUserFontScale()));}
else if (_v.getObjectOrNull() instanceof anywheresoftware.b4a.objects.SpinnerWrapper.B4ASpinner) { 
_spn = new anywheresoftware.b4a.objects.SpinnerWrapper();
_spn = (anywheresoftware.b4a.objects.SpinnerWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.SpinnerWrapper(), (anywheresoftware.b4a.objects.SpinnerWrapper.B4ASpinner)(_v.getObject()));
_spn.setTextSize((float) (_spn.getTextSize()/(double)starter._accessibility.GetUserFontScale()));}
 }
};
return "";
}
/**
 * Sends a fixed mode command with no check of the current mode; for thermostat "7", the string is
 * "ts07" + "03000" = "ts0703000".
 */
public static String  _temp_auto_click() throws Exception{
String _th = "";
try {
_th = "";
_th = _thermostat_num;
if (_th.length()==1) { 
_th = "0"+_th;
 };
mostCurrent._appglobals._sendmqttcommand(mostCurrent.activityBA,mostCurrent._starter._m1driver._m1_checksum("ts"+_th+"03000"));
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
Common.LogImpl("325427977",Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Same as _temp_auto_click but with "02000"; mode "2" is the value _updatestatus shows as COOL.
 */
public static String  _temp_cool_click() throws Exception{
String _th = "";
try {
_th = "";
_th = _thermostat_num;
if (_th.length()==1) { 
_th = "0"+_th;
 };
mostCurrent._appglobals._sendmqttcommand(mostCurrent.activityBA,mostCurrent._starter._m1driver._m1_checksum("ts"+_th+"02000"));
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
Common.LogImpl("325362441",Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Same as _temp_auto_click but with "01000"; mode "1" is the value _updatestatus shows as HEAT.
 */
public static String  _temp_heat_click() throws Exception{
String _th = "";
try {
_th = "";
_th = _thermostat_num;
if (_th.length()==1) { 
_th = "0"+_th;
 };
mostCurrent._appglobals._sendmqttcommand(mostCurrent.activityBA,mostCurrent._starter._m1driver._m1_checksum("ts"+_th+"01000"));
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
Common.LogImpl("325296905",Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Same as _temp_auto_click but with "00000"; mode "0" is the value _updatestatus shows as OFF.
 */
public static String  _temp_off_click() throws Exception{
String _th = "";
try {
_th = "";
_th = _thermostat_num;
if (_th.length()==1) { 
_th = "0"+_th;
 };
mostCurrent._appglobals._sendmqttcommand(mostCurrent.activityBA,mostCurrent._starter._m1driver._m1_checksum("ts"+_th+"00000"));
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
Common.LogImpl("325231369",Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
// Opens the screen assigned to the given bottom-menu icon and closes this one.
public static String  _openiconscreen(String _iconview) throws Exception{
// The seven names are distinct, so at most one branch starts a screen. A stored value matching
// none of them leaves this screen open and does nothing.
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,_iconview)).equals("keypad")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._m1keypad.getObject()));
mostCurrent._activity.Finish();
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,_iconview)).equals("zones")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._m1zone.getObject()));
mostCurrent._activity.Finish();
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,_iconview)).equals("outputs")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._m1output.getObject()));
mostCurrent._activity.Finish();
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,_iconview)).equals("lights")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._m1light.getObject()));
mostCurrent._activity.Finish();
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,_iconview)).equals("tasks")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._m1tasks.getObject()));
mostCurrent._activity.Finish();
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,_iconview)).equals("temps")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._m1temps.getObject()));
mostCurrent._activity.Finish();
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,_iconview)).equals("events")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._m1eventlog.getObject()));
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Copies the cached status for the selected thermostat into the screen: name and number, mode text
 * and highlighted mode button, fan text and buttons, hold highlight, the two set points, and the
 * current temperature with its unit. Status values outside the listed cases leave the previous
 * text in place.
 */
public static String  _updatestatus() throws Exception{
try {
mostCurrent._label3.setText(BA.ObjectToCharSequence(mostCurrent._starter._m1driver.thermostatNames[(int) Double.parseDouble(_thermostat_num)]));
mostCurrent._label5.setText(BA.ObjectToCharSequence(_thermostat_num));
if (mostCurrent._starter._m1driver._status_thermostat_mode[(int) Double.parseDouble(_thermostat_num)].equals("0")) { 
mostCurrent._label9.setText(BA.ObjectToCharSequence("OFF"));
 };
if (mostCurrent._starter._m1driver._status_thermostat_mode[(int) Double.parseDouble(_thermostat_num)].equals("1")) { 
mostCurrent._label9.setText(BA.ObjectToCharSequence("HEAT"));
 };
if (mostCurrent._starter._m1driver._status_thermostat_mode[(int) Double.parseDouble(_thermostat_num)].equals("2")) { 
mostCurrent._label9.setText(BA.ObjectToCharSequence("COOL"));
 };
if (mostCurrent._starter._m1driver._status_thermostat_mode[(int) Double.parseDouble(_thermostat_num)].equals("3")) { 
mostCurrent._label9.setText(BA.ObjectToCharSequence("AUTO"));
 };
// Mode "4" shows HEAT too, and further down it highlights the heat button as well.
if (mostCurrent._starter._m1driver._status_thermostat_mode[(int) Double.parseDouble(_thermostat_num)].equals("4")) { 
mostCurrent._label9.setText(BA.ObjectToCharSequence("HEAT"));
 };
// All four mode buttons are reset to the plain image first, so a button highlighted by an earlier
// refresh does not stay highlighted.
mostCurrent._temp_off.SetBackgroundImageNew((Common.LoadBitmap(Common.File.getDirAssets(),"button@2x.png")).getObject());
mostCurrent._temp_heat.SetBackgroundImageNew((Common.LoadBitmap(Common.File.getDirAssets(),"button@2x.png")).getObject());
mostCurrent._temp_cool.SetBackgroundImageNew((Common.LoadBitmap(Common.File.getDirAssets(),"button@2x.png")).getObject());
mostCurrent._temp_auto.SetBackgroundImageNew((Common.LoadBitmap(Common.File.getDirAssets(),"button@2x.png")).getObject());
if (mostCurrent._starter._m1driver._status_thermostat_mode[(int) Double.parseDouble(_thermostat_num)].equals("0")) { 
mostCurrent._temp_off.SetBackgroundImageNew((Common.LoadBitmap(Common.File.getDirAssets(),"button-blue@2x.png")).getObject());
 };
if (mostCurrent._starter._m1driver._status_thermostat_mode[(int) Double.parseDouble(_thermostat_num)].equals("1")) { 
mostCurrent._temp_heat.SetBackgroundImageNew((Common.LoadBitmap(Common.File.getDirAssets(),"button-blue@2x.png")).getObject());
 };
if (mostCurrent._starter._m1driver._status_thermostat_mode[(int) Double.parseDouble(_thermostat_num)].equals("2")) { 
mostCurrent._temp_cool.SetBackgroundImageNew((Common.LoadBitmap(Common.File.getDirAssets(),"button-blue@2x.png")).getObject());
 };
if (mostCurrent._starter._m1driver._status_thermostat_mode[(int) Double.parseDouble(_thermostat_num)].equals("3")) { 
mostCurrent._temp_auto.SetBackgroundImageNew((Common.LoadBitmap(Common.File.getDirAssets(),"button-blue@2x.png")).getObject());
 };
if (mostCurrent._starter._m1driver._status_thermostat_mode[(int) Double.parseDouble(_thermostat_num)].equals("4")) { 
mostCurrent._temp_heat.SetBackgroundImageNew((Common.LoadBitmap(Common.File.getDirAssets(),"button-blue@2x.png")).getObject());
 };
if (mostCurrent._starter._m1driver._status_thermostat_fan[(int) Double.parseDouble(_thermostat_num)].equals("0")) { 
mostCurrent._label11.setText(BA.ObjectToCharSequence("FAN AUTO"));
 };
if (mostCurrent._starter._m1driver._status_thermostat_fan[(int) Double.parseDouble(_thermostat_num)].equals("1")) { 
mostCurrent._label11.setText(BA.ObjectToCharSequence("FAN ON"));
 };
// Both fan buttons are reset first; fan "1" then highlights fan_on, and hold "1" highlights
// fan_hold.
mostCurrent._fan_on.SetBackgroundImageNew((Common.LoadBitmap(Common.File.getDirAssets(),"button@2x.png")).getObject());
mostCurrent._fan_hold.SetBackgroundImageNew((Common.LoadBitmap(Common.File.getDirAssets(),"button@2x.png")).getObject());
if (mostCurrent._starter._m1driver._status_thermostat_fan[(int) Double.parseDouble(_thermostat_num)].equals("0")) { 
mostCurrent._fan_on.SetBackgroundImageNew((Common.LoadBitmap(Common.File.getDirAssets(),"button@2x.png")).getObject());
mostCurrent._fan_on.setText(BA.ObjectToCharSequence("FAN AUTO"));
 };
if (mostCurrent._starter._m1driver._status_thermostat_fan[(int) Double.parseDouble(_thermostat_num)].equals("1")) { 
mostCurrent._fan_on.SetBackgroundImageNew((Common.LoadBitmap(Common.File.getDirAssets(),"button-blue@2x.png")).getObject());
mostCurrent._fan_on.setText(BA.ObjectToCharSequence("FAN ON"));
 };
if (mostCurrent._starter._m1driver._status_thermostat_hold[(int) Double.parseDouble(_thermostat_num)].equals("1")) { 
mostCurrent._fan_hold.SetBackgroundImageNew((Common.LoadBitmap(Common.File.getDirAssets(),"button-blue@2x.png")).getObject());
 };
if (mostCurrent._starter._m1driver._status_thermostat_fan[(int) Double.parseDouble(_thermostat_num)].equals("1")) { 
mostCurrent._fan_on.SetBackgroundImageNew((Common.LoadBitmap(Common.File.getDirAssets(),"button-blue@2x.png")).getObject());
 };
// label14 receives the cool point and label16 the heat point; the four arrow handlers read these
// labels, not the arrays.
mostCurrent._label14.setText(BA.ObjectToCharSequence(mostCurrent._starter._m1driver._status_thermostat_cool_point[(int) Double.parseDouble(_thermostat_num)]));
mostCurrent._label16.setText(BA.ObjectToCharSequence(mostCurrent._starter._m1driver._status_thermostat_heat_point[(int) Double.parseDouble(_thermostat_num)]));
mostCurrent._label8.setText(BA.ObjectToCharSequence(mostCurrent._starter._m1driver._status_thermostat[(int) Double.parseDouble(_thermostat_num)]));
// 0xb0 is the degree sign, so "72" with unit "F" shows "72°F". A unit other than F or C leaves the
// bare number.
if (mostCurrent._starter._m1driver.temperatureUnit.equals("F")) { 
mostCurrent._label8.setText(BA.ObjectToCharSequence(mostCurrent._label8.getText()+BA.ObjectToString(Common.Chr((int) (0xb0)))+"F"));
 };
if (mostCurrent._starter._m1driver.temperatureUnit.equals("C")) { 
mostCurrent._label8.setText(BA.ObjectToCharSequence(mostCurrent._label8.getText()+BA.ObjectToString(Common.Chr((int) (0xb0)))+"C"));
 };
 } 
       catch (Exception e73) {
			// An empty or non-numeric number, or an index past an array end, stops the refresh at
			// that point. Labels already set keep their new text, later ones keep their old text,
			// and only the message is logged.
			processBA.setLastException(e73);
Common.LogImpl("324903737",Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Polls until the layout has been measured, then runs afterFirstLayout on the current instance
 * exactly once.
 */
static class WaitForLayout implements Runnable {
	public void run() {
		if (afterFirstLayout)
			return;
		if (mostCurrent == null)
			return;
        
		// A width of 0 means Android has not measured the view yet, so the check is retried every
		// 5 ms.
		if (mostCurrent.layout.getWidth() == 0) {
			BA.handler.postDelayed(this, 5);
			return;
		}
		// Pins the layout params to the measured size so the views added later are laid out
		// against fixed dimensions.
		mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
		mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
		afterFirstLayout = true;
		mostCurrent.afterFirstLayout();
	}
}
/**
 * Runs the activity_keypress handler for one key, either posted (for back) or called directly. A
 * null or true result consumes the key; a false result on back finishes the activity; any other
 * key returns false, so the caller falls back to the default handling.
 */
private class HandleKeyDelayed implements Runnable {
	int kc;
	public void run() {
		runDirectly(kc);
	}
	public boolean runDirectly(int kc) {
		Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, kc);
		if (res == null || res == true) {
            return true;
        }
        else if (kc == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
			finish();
			return true;
		}
        return false;
	}
	
}
}
