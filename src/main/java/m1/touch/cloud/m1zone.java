/*
 * Lists the panel's named zones with a status text and a bypass picture for each, and opens the
 * zone control screen when a row is tapped. The lifecycle bridge works as in m1tasks: onCreate
 * waits in WaitForLayout for a sized layout, afterFirstLayout builds activityBA, runs _globals and
 * raises activity_create and then activity_resume, and later resumes come through ResumeMessage.
 * On each resume a zs00 request is sent through _sendmqttcommand and _displayitems rebuilds
 * _zoneitems from the starter's zone names, status codes and bypass flags. _scaletextsizes divides
 * label sizes by the user's font scale, for the page and for each row panel.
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

public class m1zone extends Activity implements B4AActivity{
	/**
	 * The screen the static subs act on. onCreate and onResume set it; onPause clears it unless
	 * dontPause is set.
	 */
	public static m1zone mostCurrent;
	/**
	 * Set to false on each create, then set to true once WaitForLayout sees a sized layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process has been raised.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Shared by all instances and created once by the first onCreate.
	 */
	public static BA processBA;
	/**
	 * Stays null until afterFirstLayout; onResume uses it to skip posting a resume during the
	 * first create.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * A weak link to a paused screen that is not finishing; the next onCreate finishes it and
     * onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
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
    public m1zonecontrol _m1zonecontrol = null;
    public panelsettings _panelsettings = null;
    public privacy_policy_page _privacy_policy_page = null;
    public upgradeservice _upgradeservice = null;
    public flm.b4a.ultimatelistview.UltimateListViewWrapper _devicelistview = null;
    /**
     * One string per named zone in the form name//number//status, read by row position in the
     * content filler.
     */
    public anywheresoftware.b4a.objects.collections.List _zoneitems = null;
    /**
     * Used as the height of each ZONE row: 70dip in pixels, set in _globals.
     */
    public static int _headerheight = 0;
    public anywheresoftware.b4a.objects.LabelWrapper _mainheadertitle = null;
    public anywheresoftware.b4a.objects.ImageViewWrapper _icon1 = null;
    public anywheresoftware.b4a.objects.ImageViewWrapper _icon2 = null;
    public anywheresoftware.b4a.objects.ImageViewWrapper _icon3 = null;
    public anywheresoftware.b4a.objects.ImageViewWrapper _icon4 = null;
    public anywheresoftware.b4a.objects.ImageViewWrapper _icon5 = null;

public static Class<?> getObject() {
		return m1zone.class;
	}
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
        // The first instance builds processBA and sets the device scale; any later one finishes
        // the previous instance if it is still alive and is not this one.
        if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "m1.touch.cloud", "m1.touch.cloud.m1zone");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (m1zone).");
				p.finish();
			}
		}
        // The screen stays marked paused until the first layout has finished.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// requestFeature must come before setContentView, or Android rejects it.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The poll starts 5 ms later only when startFromActivity returns true.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Reposts itself every 5 ms while the width is 0; it stops if the screen is no longer current
	 * or the flag is already set.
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
                // Fixes the layout params to the measured size before afterFirstLayout loads views
                // into it.
                mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
                mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
				afterFirstLayout = true;
				mostCurrent.afterFirstLayout();
			}
		}
	}
	/**
	 * Does nothing if another instance has become current since the poll began.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "m1.touch.cloud", "m1.touch.cloud.m1zone");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Shell mode raises SHELL once per process and CREATE on each create, then rebinds the
        // activity wrapper.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "m1.touch.cloud.m1zone", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come first, then _globals, which creates the wrappers that
        // activity_create fills.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (m1zone) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// A screen that lost current status during activity_create does not go on to raise resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (m1zone) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Refreshes the options menu through reflection on API 11 and later; errors are printed
        // and ignored.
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
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises activity_actionbarhomeclick; any other item goes to the default
    // handling.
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
    /**
     * Forwards focus changes only when activity_windowfocuschanged exists.
     */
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
		 * A null or true result consumes the key, false on Back finishes the screen, and false on
		 * any other key lets the default handling run.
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
        // A null or true result from activity_keyup consumes the key; otherwise the default
        // handling runs.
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
		// Keeps the latest intent as the screen's intent before the hook sees it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }
    @Override 
	public void onPause() {
		super.onPause();
        // Only a screen that finished its create and is still current raises activity_pause.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (m1zone) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (m1zone) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Unless dontPause is set, the screen is marked paused and mostCurrent cleared, which
        // stops any queued resume or layout poll.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // A screen that is not finishing is remembered so that a new instance can finish it.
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
        // During the first create activityBA is still null, so no ResumeMessage is posted and
        // afterFirstLayout raises the resume instead.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Runs the resume only if the screen it was made for is still the current one.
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
            BA.LogInfo("** Activity (m1zone) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// processBA handles the result first; the hook is given only the two codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Runs _globals through the globals event.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	/**
	 * One activity_permissionresult event per permission, carrying the permission name and a
	 * granted flag; grantResults is read at the same index as permissions.
	 */
	public void onRequestPermissionsResult(int requestCode,
		String[] permissions, int[] grantResults) {
			for (int i = 0;i < permissions.length;i++) {
				Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
				processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
			}
			
	}

    /**
     * Reaches main's initializeProcessGlobals by reflection and rethrows any failure as a
     * RuntimeException.
     */
    public static void initializeProcessGlobals() {
		 try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }

/**
 * Sets the status bar color, loads the header and places the list under it. For a header at top 0,
 * 60 px high, on a 800 px screen at density 1, the list starts at 75 and is 675 high, ending 50 px
 * above the bottom. It then fills the list from the current buffers and loads the bottom menu.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
mostCurrent._appglobals._setstatusbarcolor(mostCurrent.activityBA,Common.Colors.RGB((int) (13),(int) (71),(int) (161)));
mostCurrent._activity.LoadLayout("MainHeader",mostCurrent.activityBA);
mostCurrent._mainheadertitle.setText(BA.ObjectToCharSequence("M1 Zones"));
mostCurrent._devicelistview.Initialize(mostCurrent.activityBA,(byte) (0),(int) (0),"","ULV");
mostCurrent._devicelistview.setColor(Common.Colors.RGB((int) (246),(int) (246),(int) (246)));
// The list starts 15dip below the header and leaves 65dip for the bottom menu.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._devicelistview.getObject()),(int) (0),(int) (mostCurrent._mainheadertitle.getTop()+mostCurrent._mainheadertitle.getHeight()+Common.DipToCurrent((int) (15))),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._mainheadertitle.getTop()-mostCurrent._mainheadertitle.getHeight()-Common.DipToCurrent((int) (65))));
// A transparent drawable with a 1dip corner radius is set as the pressed look, so a tapped row
// shows no colored highlight.
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize(Common.Colors.Transparent,Common.DipToCurrent((int) (1)));
mostCurrent._devicelistview.setPressedDrawable((android.graphics.drawable.Drawable)(_cd.getObject()));
mostCurrent._devicelistview.AddLayout("ZONE","Item_LayoutCreator","Item_ContentFiller",_headerheight,Common.True);
_displayitems();
mostCurrent._activity.LoadLayout("BottomMenuLayout",mostCurrent.activityBA);
// Runs after the bottom menu is loaded, so the header and menu labels are scaled too. Rows get
// their scaling in _item_layoutcreator as they are created.
_scaletextsizes((anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Tells the starter that the app is closed, only when the starter service is running.
if (Common.IsPaused(processBA,(Object)(mostCurrent._starter.getObject()))==Common.False) { 
Common.CallSubNew2(processBA,(Object)(mostCurrent._starter.getObject()),"isAppOpen",(boolean)(Common.False));
 };
return "";
}
public static String  _activity_resume() throws Exception{
try {
if (Common.IsPaused(processBA,(Object)(mostCurrent._starter.getObject()))==Common.False) { 
Common.CallSubNew2(processBA,(Object)(mostCurrent._starter.getObject()),"isAppOpen",(boolean)(Common.True));
 };
// The zone statuses are read from the panel on every resume; its ZS answer raises DisplayItems.
mostCurrent._appglobals._sendmqttcommand(mostCurrent.activityBA,mostCurrent._starter._m1driver._m1_checksum("zs00"));
// Redraws at once from the buffers as they stand; this call does not wait for any reply to the
// request.
_displayitems();
// Only slots 1 to 4 are set from the stored menu values.
_seticon(mostCurrent._icon1,"icon1");
_seticon(mostCurrent._icon2,"icon2");
_seticon(mostCurrent._icon3,"icon3");
_seticon(mostCurrent._icon4,"icon4");
 } 
       catch (Exception e) {
			// Any exception in resume is stored with setLastException and not rethrown, so resume
			// still returns normally.
			processBA.setLastException(e);
 };
return "";
}
// picks the bottom menu picture for the screen stored for the slot
public static String  _seticon(anywheresoftware.b4a.objects.ImageViewWrapper _icon,String _target) throws Exception{
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,_target)).equals("keypad")) { 
_icon.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"keypad_icon1.png").getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,_target)).equals("zones")) { 
_icon.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"zones_icon.png").getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,_target)).equals("outputs")) { 
_icon.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"outputs_icon.png").getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,_target)).equals("lights")) { 
_icon.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"lights_icon.png").getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,_target)).equals("tasks")) { 
_icon.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"tasks_icon@2x.png").getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,_target)).equals("temps")) { 
_icon.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"temps_icon@2x.png").getObject());
 };
if ((mostCurrent._database._getmenuvalue(mostCurrent.activityBA,_target)).equals("events")) { 
_icon.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"icon_events.png").getObject());
 };
return "";
}
public static String  _closeactivity() throws Exception{
// Finishes this screen.
mostCurrent._activity.Finish();
return "";
}
// Called after the ZS/ZC/ZB frames: one row per named zone, name//number//status.
public static String  _displayitems() throws Exception{
int _i = 0;
String _status = "";
if (mostCurrent._zoneitems.IsInitialized()==Common.False) { 
mostCurrent._zoneitems.Initialize();
 };
mostCurrent._zoneitems.Clear();
// Reads zones 1 to 208; index 0 is never read. A zone with status "9" and bypass flag "0" gives
// "Front//3//Violated", while bypass flag "1" turns it into "Front//3//Bypassed".
for (_i = 1; _i <= 208; _i++) {
if (mostCurrent._starter._m1driver._zonebuffer[_i].equals("")==false) { 
_status = _getzonestatustext(mostCurrent._starter._m1driver._status_zone[_i]);
// The bypass flag wins over whatever status code the zone reports.
if ((mostCurrent._starter._m1driver._status_zonebypass[_i]).equals("1")) { 
_status = "Bypassed";};
mostCurrent._zoneitems.Add((Object)(mostCurrent._starter._m1driver._zonebuffer[_i]+"//"+BA.NumberToString(_i)+"//"+_status));
 };
}
mostCurrent._devicelistview.ClearContent(mostCurrent.activityBA);
// Adds one ZONE row per item, all with user data 0, and then redraws the visible rows.
mostCurrent._devicelistview.BulkAddItems(mostCurrent._zoneitems.getSize(),"ZONE",(int) (0));
mostCurrent._devicelistview.RefreshContent();
return "";
}
// maps the zone status code reported by the panel to a display text
public static String  _getzonestatustext(String _ret) throws Exception{
if ((_ret).equals("0") || (_ret).equals("1") || (_ret).equals("2") || (_ret).equals("3")) { 
return "Normal";
 };
if ((_ret).equals("4") || (_ret).equals("5") || (_ret).equals("6") || (_ret).equals("7")) { 
return "Trouble";
 };
if ((_ret).equals("8") || (_ret).equals("9") || (_ret).equals("A") || (_ret).equals("B")) { 
return "Violated";
 };
if ((_ret).equals("C") || (_ret).equals("D") || (_ret).equals("E") || (_ret).equals("F")) { 
return "Bypassed";
 };
return "";
}
public static String  _globals() throws Exception{
// Runs on every create, replacing the previous screen's wrappers and working out the row height
// for the current density.
mostCurrent._devicelistview = new flm.b4a.ultimatelistview.UltimateListViewWrapper();
mostCurrent._zoneitems = new anywheresoftware.b4a.objects.collections.List();
_headerheight = Common.DipToCurrent((int) (70));
mostCurrent._mainheadertitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._icon1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._icon2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._icon3 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._icon4 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._icon5 = new anywheresoftware.b4a.objects.ImageViewWrapper();
return "";
}
/**
 * Slots 1 to 4 open the screen named by their stored menu value.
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
 * Slot 5 opens the more screen without reading the menu value, then finishes this one.
 */
public static String  _icon5_click() throws Exception{
Common.StartActivity(processBA,(Object)(mostCurrent._appmore.getObject()));
mostCurrent._activity.Finish();
return "";
}
// Row children by index (layout zonelayout): 1 bypass picture, 2 name, 3 status.
public static String  _item_contentfiller(long _itemposition,String _layoutname,anywheresoftware.b4a.objects.PanelWrapper _itempanel,int _userdata) throws Exception{
String[] _datarow = null;
anywheresoftware.b4a.objects.ImageViewWrapper _itemimage = null;
anywheresoftware.b4a.objects.LabelWrapper _itemlabel1 = null;
anywheresoftware.b4a.objects.LabelWrapper _itemlabel2 = null;
// The limit of -1 keeps trailing empty fields, so "Front//3//" with an empty status still splits
// into three parts and index 2 exists.
_datarow = BA.ObjectToString(mostCurrent._zoneitems.Get((int) (_itemposition))).split("//",(int) (-1));
_itemlabel1 = new anywheresoftware.b4a.objects.LabelWrapper();
_itemlabel1.setObject((android.widget.TextView)(_itempanel.GetView((int) (2)).getObject()));
_itemlabel1.setText(BA.ObjectToCharSequence(_datarow[(int) (0)]));
_itemlabel2 = new anywheresoftware.b4a.objects.LabelWrapper();
_itemlabel2.setObject((android.widget.TextView)(_itempanel.GetView((int) (3)).getObject()));
_itemlabel2.setText(BA.ObjectToCharSequence(_datarow[(int) (2)]));
_itemimage = new anywheresoftware.b4a.objects.ImageViewWrapper();
_itemimage.setObject((android.widget.ImageView)(_itempanel.GetView((int) (1)).getObject()));
// The picture follows the status text, so either the bypass flag or a code from C to F shows the
// bypassed picture.
if ((_datarow[(int) (2)]).equals("Bypassed")) { 
_itemimage.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"zone_bypassed@2x.png").getObject());
 }else {
_itemimage.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"zone_unbypassed@2x.png").getObject());
 };
return "";
}
public static String  _item_layoutcreator(String _layoutname,anywheresoftware.b4a.objects.PanelWrapper _itempanel) throws Exception{
_itempanel.LoadLayout("zonelayout",mostCurrent.activityBA);
// Rows are created after the page-level scaling has run, so each new row panel is scaled here.
_scaletextsizes(_itempanel);
return "";
}
/**
 * Each check queries the menu value again. A match starts that screen and finishes this one,
 * "zones" returns without leaving, and an unknown value does nothing.
 */
public static String  _openicontarget(String _iconclicked) throws Exception{
if (mostCurrent._database._getmenuvalue(mostCurrent.activityBA,_iconclicked).equals("keypad")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._m1keypad.getObject()));
mostCurrent._activity.Finish();
 };
// already on the zones page
if (mostCurrent._database._getmenuvalue(mostCurrent.activityBA,_iconclicked).equals("zones")) { 
return "";
 };
if (mostCurrent._database._getmenuvalue(mostCurrent.activityBA,_iconclicked).equals("outputs")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._m1output.getObject()));
mostCurrent._activity.Finish();
 };
if (mostCurrent._database._getmenuvalue(mostCurrent.activityBA,_iconclicked).equals("lights")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._m1light.getObject()));
mostCurrent._activity.Finish();
 };
if (mostCurrent._database._getmenuvalue(mostCurrent.activityBA,_iconclicked).equals("tasks")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._m1tasks.getObject()));
mostCurrent._activity.Finish();
 };
if (mostCurrent._database._getmenuvalue(mostCurrent.activityBA,_iconclicked).equals("temps")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._m1temps.getObject()));
mostCurrent._activity.Finish();
 };
if (mostCurrent._database._getmenuvalue(mostCurrent.activityBA,_iconclicked).equals("events")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._m1eventlog.getObject()));
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * This screen keeps no process globals.
 */
public static String  _process_globals() throws Exception{
return "";
}
// divides the text size of every label by the user's font scale, recursing into panels
public static String  _scaletextsizes(anywheresoftware.b4a.objects.PanelWrapper _p) throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.ConcreteViewWrapper _vw = null;
anywheresoftware.b4a.objects.LabelWrapper _t1 = null;
_vw = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
for (_i = 0;_i < _p.getSize() ;_i++) {
// Each child is checked for ViewGroup first, so panels are descended into, and every TextView
// subclass, buttons included, counts as a label.
_vw = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_p.Get(_i)));
if (_vw.getObjectOrNull() instanceof android.view.ViewGroup) { 
_scaletextsizes((anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_vw.getObject())));
 }else if(_vw.getObjectOrNull() instanceof android.widget.TextView) { 
_t1 = new anywheresoftware.b4a.objects.LabelWrapper();
_t1.setObject((android.widget.TextView)(_vw.getObject()));
// A label of size 20 with a font scale of 1.25 is set to 16.
_t1.setTextSize((float) (_t1.getTextSize()/(double)mostCurrent._starter._accessibility.GetUserFontScale()));
 };
}
return "";
}
// A tap on a row opens the zone's control screen; the row is looked up by _userdata, like m1temps.
public static String  _ulv_itemclick(long _itemposition,int _userdata,anywheresoftware.b4a.objects.PanelWrapper _itempanel) throws Exception{
String[] _record = null;
// Field 1 of the record is the zone number, as _displayitems writes it.
_record = Common.Regex.Split("//",BA.ObjectToString(mostCurrent._zoneitems.Get(_userdata)));
// The zone number is stored on the control screen before it starts, and this screen then finishes.
mostCurrent._m1zonecontrol._zone_num = _record[(int) (1)];
Common.StartActivity(processBA,(Object)(mostCurrent._m1zonecontrol.getObject()));
mostCurrent._activity.Finish();
return "";
}
}
