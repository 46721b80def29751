/*
 * Shows a settings screen for one panel, where the user edits its name, a timezone offset picked
 * from a spinner, and a locally stored user code. Android lifecycle callbacks pass work to a
 * shared BA runtime (processBA), which raises named events such as activity_create,
 * activity_resume and activity_pause. Those events reach the static underscore methods below,
 * which find the views through mostCurrent, the instance now on screen. On create the screen asks
 * the cloud driver for the panel's settings, and _display fills the form from a name and offset
 * text. _save_button_click sends a SavePanelSettings command and stores the padded code, and
 * _savecomplete records the new values and opens the screen named by the first menu icon.
 */
package m1.touch.cloud;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.List;

import java.lang.ref.WeakReference;

public class panelsettings extends Activity implements B4AActivity{
	/**
	 * The instance whose lifecycle now drives events; every static handler reaches the views
	 * through it, so it must be set before any handler runs. onCreate and onResume set it, and
	 * onPause clears it unless dontPause is true.
	 */
	public static panelsettings mostCurrent;
	/**
	 * Becomes true once WaitForLayout sees a measured width; each onCreate resets it so a new
	 * instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create in this process has been raised; that event receives it
	 * as the firsttime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime shared by every instance; it is built on the first onCreate and reused
	 * afterwards, so the static handlers keep working after the screen is recreated.
	 */
	public static BA processBA;
	/**
	 * Per-instance runtime bound to the layout; it stays null until afterFirstLayout runs, which
	 * lets onResume tell a first create from a later resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Items collected by addMenuItem and turned into real entries in onCreateOptionsMenu; while it
     * is null no menu is shown.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak handle to an instance that paused without finishing, so a later onCreate can finish it
     * and only one copy stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent set and does not mark
     * the runtime paused.
     */
    public static boolean dontPause;
    public Common __c = null;
    public ScrollViewWrapper _scrollview = null;
    public ImageViewWrapper _back_button = null;
    public LabelWrapper _mainheadertitle = null;
    public LabelWrapper _cancel_button = null;
    public LabelWrapper _save_button = null;
    public EditTextWrapper _edittext1 = null;
    public SpinnerWrapper _spinner1 = null;
    public EditTextWrapper _panel_name = null;
    public List _list1 = null;
    public List _list2 = null;
    public anywheresoftware.b4a.objects.PanelWrapper _popup_msg_bg = null;
    /**
     * Other screens and services of the app; their getObject results are passed to StartActivity
     * and CallSubNew2, and the starter's cloud driver and accessibility object are read through
     * _starter.
     */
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
    public elkrpmode _elkrpmodeactivity = null;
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
    public privacy_policy_page _privacy_policy_page = null;
    public upgradeservice _upgradeservice = null;

/**
 * Returns this class so other modules can start or refer to this screen without holding an
 * instance.
 */
public static Class<?> getObject() {
		return panelsettings.class;
	}
	/**
	 * Cached answers to whether activity_keypress and activity_keyup handlers exist; both stay
	 * null until the first key event, so each lookup runs at most once.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
        // Only the first creation in the process builds the shared runtime, loads the handler
        // lookup for this class and records the display density used to scale dip sizes.
        if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "m1.touch.cloud", "m1.touch.cloud.panelsettings");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			// On a later creation, an older instance kept by onPause is finished, unless it is
			// this same object.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (panelsettings).");
				p.finish();
			}
		}
        // Stays marked paused until afterFirstLayout raises create and resume, so no event treats
        // the screen as active too early.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// includeTitle is false, so the title bar is always removed; requestFeature has to come
		// before setContentView or Android rejects it.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
		// Drops the old per-instance runtime handle until afterFirstLayout installs a new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The first layout check is posted here, 5 ms later, only when startFromActivity returns
        // true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms on the main handler until the root layout has a nonzero width,
	 * then runs afterFirstLayout exactly once. It stops without doing anything if that already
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
			}
			else {
                // Copies the measured height and width into the layout params so the root keeps
                // these dimensions.
                mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
                mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
				afterFirstLayout = true;
				mostCurrent.afterFirstLayout();
			}
		}
	}
	/**
	 * Builds the per-instance runtime, then raises events in a fixed order: globals, then
	 * activity_create with isFirst, then activity_resume. It returns early if another instance has
	 * become current, both on entry and after create, because activity_create may start another
	 * screen that replaces mostCurrent.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "m1.touch.cloud", "m1.touch.cloud.panelsettings");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from zero for each new screen's views.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised only on the first creation and CREATE on every creation,
        // and the activity wrapper is then rebuilt for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "m1.touch.cloud.panelsettings", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come from main's initializeProcessGlobals. Globals then recreate the
        // view wrappers, which must exist before activity_create loads layouts into them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (panelsettings) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (panelsettings) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later, invalidateOptionsMenu is called through reflection so that items
        // added during create appear; any failure there is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Collects menu items in the order they are added; the list is created on first use, and
	 * duplicates are kept.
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
			// The event name is lowercased with BA.cul, so an item named Save raises save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises activity_actionbarhomeclick and is consumed; every other item goes to
    // the default handling.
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
    // Always returns true, so the menu is shown whatever the hook does.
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
       // activity_windowfocuschanged is raised only when such a handler exists, and it carries the
       // new focus state.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Turns a menu tap into the <eventname>_click event, with the item title as sender, and always
	 * reports the tap as handled.
	 */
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
		 * A null or true result from activity_keypress counts as handled. A false result finishes
		 * the activity for the back key and returns false for other keys. Here _activity_keypress
		 * returns true for back, so back never finishes this screen. For a volume key it returns
		 * false, runDirectly returns false, and super.onKeyDown handles the key.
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
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls return it rather than the one that
		// created the screen.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (panelsettings) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (panelsettings) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // An instance that is not finishing is kept as previousOne, so the next onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears previousOne so no destroyed instance is held or finished later.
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
     * Raises activity_resume only if the same instance is still current when the message runs, so
     * a pause or a newer instance in between drops it.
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
            BA.LogInfo("** Activity (panelsettings) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The runtime routes the result to whatever started the request; the hook receives the
		// request and result codes but not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raising globals runs _globals, which replaces every view wrapper with a new, unbound
		// one.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	public void onRequestPermissionsResult(int requestCode,
		String[] permissions, int[] grantResults) {
			// Raises one activity_permissionresult event per permission, with its name and whether
			// it was granted. For example, two permissions with the second denied give the events
			// (first, true) and (second, false).
			for (int i = 0;i < permissions.length;i++) {
				Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
				processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
			}
			
	}

    /**
     * Calls main's initializeProcessGlobals through reflection, using the application's package
     * name; any failure is rethrown unchecked.
     */
    public static void initializeProcessGlobals() {
		 try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }

/**
 * Loads the header, adds a scroll view below it and loads the form into the scroll panel; the
 * wrappers such as _mainheadertitle are bound only after their layouts load. It then fills the
 * spinner and the code box, asks the cloud for the panel settings, loads the hidden saving overlay
 * and scales all text.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._appglobals._setstatusbarcolor(mostCurrent.activityBA,Common.Colors.RGB((int) (13),(int) (71),(int) (161)));
mostCurrent._activity.LoadLayout("MainHeader",mostCurrent.activityBA);
// 460 dip is the inner height of the scroll panel, so the form can scroll beyond the visible area.
mostCurrent._scrollview.Initialize(mostCurrent.activityBA,Common.DipToCurrent((int) (460)));
// Placed 55 dip from the top, under the header, and sized to the remaining height: at density 2 on
// a 1280 px tall screen, that is 1280 - 110 = 1170 px.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._scrollview.getObject()),Common.DipToCurrent((int) (0)),Common.DipToCurrent((int) (55)),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (55))));
mostCurrent._scrollview.getPanel().LoadLayout("ChangePanelSettings",mostCurrent.activityBA);
mostCurrent._mainheadertitle.setText(BA.ObjectToCharSequence("Panel Settings"));
mostCurrent._activity.setColor(Common.Colors.RGB((int) (245),(int) (246),(int) (245)));
mostCurrent._scrollview.setColor(Common.Colors.RGB((int) (245),(int) (246),(int) (245)));
mostCurrent._scrollview.getPanel().setColor(Common.Colors.RGB((int) (245),(int) (246),(int) (245)));
// Timezone offsets; the list position is the index used by _display and _save_button_click.
mostCurrent._spinner1.Add("+14");
mostCurrent._spinner1.Add("+13");
mostCurrent._spinner1.Add("+12.45");
mostCurrent._spinner1.Add("+12");
mostCurrent._spinner1.Add("+11");
mostCurrent._spinner1.Add("+13");
mostCurrent._spinner1.Add("+10.30");
mostCurrent._spinner1.Add("+10");
mostCurrent._spinner1.Add("+9.45");
mostCurrent._spinner1.Add("+9.30");
mostCurrent._spinner1.Add("+9");
mostCurrent._spinner1.Add("+8");
mostCurrent._spinner1.Add("+7");
mostCurrent._spinner1.Add("+6.30");
mostCurrent._spinner1.Add("+6");
mostCurrent._spinner1.Add("+5.45");
mostCurrent._spinner1.Add("+5.30");
mostCurrent._spinner1.Add("+5");
mostCurrent._spinner1.Add("+4.30");
mostCurrent._spinner1.Add("+4");
mostCurrent._spinner1.Add("+3.30");
mostCurrent._spinner1.Add("+3");
mostCurrent._spinner1.Add("+2");
mostCurrent._spinner1.Add("+1");
mostCurrent._spinner1.Add("0");
mostCurrent._spinner1.Add("-1");
mostCurrent._spinner1.Add("-2");
mostCurrent._spinner1.Add("-2.30");
mostCurrent._spinner1.Add("-3");
mostCurrent._spinner1.Add("-4");
mostCurrent._spinner1.Add("-5");
mostCurrent._spinner1.Add("-6");
mostCurrent._spinner1.Add("-7");
mostCurrent._spinner1.Add("-8");
mostCurrent._spinner1.Add("-9");
mostCurrent._spinner1.Add("-9.30");
mostCurrent._spinner1.Add("-10");
mostCurrent._spinner1.Add("-11");
mostCurrent._spinner1.Add("-12");
// The code box shows the user code stored in the local database for the current cloud id.
mostCurrent._edittext1.setText(BA.ObjectToCharSequence(mostCurrent._database._getusercode(mostCurrent.activityBA,mostCurrent._appglobals._currentcloudid)));
// For cloud id A and username B, this gives {"Command":"GetPanelSettings", "Account": "A",
// "Value":"B"}.
String _command = "{\"Command\":\"GetPanelSettings\", \"Account\": \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._appglobals._currentcloudid))+"\", \"Value\":\""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._clouddriver._username))+"\"}";
Common.LogImpl("356885308",_command,0);
mostCurrent._starter._clouddriver._sendrawtext(_command);
// The SavingCloudData layout supplies _popup_msg_bg, which stays hidden until a save starts.
mostCurrent._activity.LoadLayout("SavingCloudData",mostCurrent.activityBA);
mostCurrent._popup_msg_bg.setVisible(Common.False);
// Starts from the activity's root view, so every nested panel is scaled, including the form inside
// the scroll view.
_scaletextsizes((anywheresoftware.b4a.objects.PanelWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))));
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Consumes the back key.
return _keycode==KeyCodes.KEYCODE_BACK;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Tells the starter service the app is closed, but only when the starter is running; CallSubNew2
// passes false to its isAppOpen.
if (Common.IsPaused(processBA,(Object)(mostCurrent._starter.getObject()))==Common.False) { 
Common.CallSubNew2(processBA,(Object)(mostCurrent._starter.getObject()),"isAppOpen",(boolean)(Common.False));
 };
return "";
}
public static String  _activity_resume() throws Exception{
// The same call as in _activity_pause, passing true when the starter is running.
if (Common.IsPaused(processBA,(Object)(mostCurrent._starter.getObject()))==Common.False) { 
Common.CallSubNew2(processBA,(Object)(mostCurrent._starter.getObject()),"isAppOpen",(boolean)(Common.True));
 };
return "";
}
public static String  _back_button_click() throws Exception{
// The back image behaves exactly like the cancel label.
_cancel_button_click();
return "";
}
/**
 * Reads icon1 again before each of the seven comparisons; when no value matches, nothing starts
 * and this screen stays open.
 */
public static String  _cancel_button_click() throws Exception{
// Returns to the screen stored as the first menu icon.
if (mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon1").equals("keypad")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._m1keypad.getObject()));
mostCurrent._activity.Finish();
 };
if (mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon1").equals("zones")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._m1zone.getObject()));
mostCurrent._activity.Finish();
 };
if (mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon1").equals("outputs")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._m1output.getObject()));
mostCurrent._activity.Finish();
 };
if (mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon1").equals("lights")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._m1light.getObject()));
mostCurrent._activity.Finish();
 };
if (mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon1").equals("tasks")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._m1tasks.getObject()));
mostCurrent._activity.Finish();
 };
if (mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon1").equals("temps")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._m1temps.getObject()));
mostCurrent._activity.Finish();
 };
if (mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon1").equals("events")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._m1eventlog.getObject()));
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Sets the name and selects the spinner row matching the offset text. Positive offsets match with
 * or without a leading plus, so "5.30" and "+5.30" both select index 16. Text that matches no row
 * leaves the selection unchanged, and a null offset throws at the first comparison.
 */
public static String  _display(String _panelname,String _ptimezone) throws Exception{
mostCurrent._panel_name.setText(BA.ObjectToCharSequence(_panelname));
if ((_ptimezone).equals("+14") || (_ptimezone).equals("14")) { 
mostCurrent._spinner1.setSelectedIndex((int) (0));
 };
if ((_ptimezone).equals("+13") || (_ptimezone).equals("13")) { 
mostCurrent._spinner1.setSelectedIndex((int) (1));
 };
if ((_ptimezone).equals("+12.45") || (_ptimezone).equals("12.45")) { 
mostCurrent._spinner1.setSelectedIndex((int) (2));
 };
if ((_ptimezone).equals("+12") || (_ptimezone).equals("12")) { 
mostCurrent._spinner1.setSelectedIndex((int) (3));
 };
if ((_ptimezone).equals("+11") || (_ptimezone).equals("11")) { 
mostCurrent._spinner1.setSelectedIndex((int) (4));
 };
if ((_ptimezone).equals("+13") || (_ptimezone).equals("13")) { 
mostCurrent._spinner1.setSelectedIndex((int) (5));
 };
if ((_ptimezone).equals("+10.30") || (_ptimezone).equals("10.30")) { 
mostCurrent._spinner1.setSelectedIndex((int) (6));
 };
if ((_ptimezone).equals("+10") || (_ptimezone).equals("10")) { 
mostCurrent._spinner1.setSelectedIndex((int) (7));
 };
if ((_ptimezone).equals("+9.45") || (_ptimezone).equals("9.45")) { 
mostCurrent._spinner1.setSelectedIndex((int) (8));
 };
if ((_ptimezone).equals("+9.30") || (_ptimezone).equals("9.30")) { 
mostCurrent._spinner1.setSelectedIndex((int) (9));
 };
if ((_ptimezone).equals("+9") || (_ptimezone).equals("9")) { 
mostCurrent._spinner1.setSelectedIndex((int) (10));
 };
if ((_ptimezone).equals("+8") || (_ptimezone).equals("8")) { 
mostCurrent._spinner1.setSelectedIndex((int) (11));
 };
if ((_ptimezone).equals("+7") || (_ptimezone).equals("7")) { 
mostCurrent._spinner1.setSelectedIndex((int) (12));
 };
if ((_ptimezone).equals("+6.30") || (_ptimezone).equals("6.30")) { 
mostCurrent._spinner1.setSelectedIndex((int) (13));
 };
if ((_ptimezone).equals("+6") || (_ptimezone).equals("6")) { 
mostCurrent._spinner1.setSelectedIndex((int) (14));
 };
if ((_ptimezone).equals("+5.45") || (_ptimezone).equals("5.45")) { 
mostCurrent._spinner1.setSelectedIndex((int) (15));
 };
if ((_ptimezone).equals("+5.30") || (_ptimezone).equals("5.30")) { 
mostCurrent._spinner1.setSelectedIndex((int) (16));
 };
if ((_ptimezone).equals("+5") || (_ptimezone).equals("5")) { 
mostCurrent._spinner1.setSelectedIndex((int) (17));
 };
if ((_ptimezone).equals("+4.30") || (_ptimezone).equals("4.30")) { 
mostCurrent._spinner1.setSelectedIndex((int) (18));
 };
if ((_ptimezone).equals("+4") || (_ptimezone).equals("4")) { 
mostCurrent._spinner1.setSelectedIndex((int) (19));
 };
if ((_ptimezone).equals("+3.30") || (_ptimezone).equals("3.30")) { 
mostCurrent._spinner1.setSelectedIndex((int) (20));
 };
if ((_ptimezone).equals("+3") || (_ptimezone).equals("3")) { 
mostCurrent._spinner1.setSelectedIndex((int) (21));
 };
if ((_ptimezone).equals("+2") || (_ptimezone).equals("2")) { 
mostCurrent._spinner1.setSelectedIndex((int) (22));
 };
if ((_ptimezone).equals("+1") || (_ptimezone).equals("1")) { 
mostCurrent._spinner1.setSelectedIndex((int) (23));
 };
// From here on only the exact text matches; zero and negative offsets have no plus-free variants.
if ((_ptimezone).equals("0")) { 
mostCurrent._spinner1.setSelectedIndex((int) (24));
 };
if ((_ptimezone).equals("-1")) { 
mostCurrent._spinner1.setSelectedIndex((int) (25));
 };
if ((_ptimezone).equals("-2")) { 
mostCurrent._spinner1.setSelectedIndex((int) (26));
 };
if ((_ptimezone).equals("-2.30")) { 
mostCurrent._spinner1.setSelectedIndex((int) (27));
 };
if ((_ptimezone).equals("-3")) { 
mostCurrent._spinner1.setSelectedIndex((int) (28));
 };
if ((_ptimezone).equals("-4")) { 
mostCurrent._spinner1.setSelectedIndex((int) (29));
 };
if ((_ptimezone).equals("-5")) { 
mostCurrent._spinner1.setSelectedIndex((int) (30));
 };
if ((_ptimezone).equals("-6")) { 
mostCurrent._spinner1.setSelectedIndex((int) (31));
 };
if ((_ptimezone).equals("-7")) { 
mostCurrent._spinner1.setSelectedIndex((int) (32));
 };
if ((_ptimezone).equals("-8")) { 
mostCurrent._spinner1.setSelectedIndex((int) (33));
 };
if ((_ptimezone).equals("-9")) { 
mostCurrent._spinner1.setSelectedIndex((int) (34));
 };
if ((_ptimezone).equals("-9.30")) { 
mostCurrent._spinner1.setSelectedIndex((int) (35));
 };
if ((_ptimezone).equals("-10")) { 
mostCurrent._spinner1.setSelectedIndex((int) (36));
 };
if ((_ptimezone).equals("-11")) { 
mostCurrent._spinner1.setSelectedIndex((int) (37));
 };
if ((_ptimezone).equals("-12")) { 
mostCurrent._spinner1.setSelectedIndex((int) (38));
 };
return "";
}
public static String  _globals() throws Exception{
// Each creation gets fresh wrappers; the later LoadLayout calls bind them to the new views.
mostCurrent._scrollview = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._back_button = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._mainheadertitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._cancel_button = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._save_button = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._edittext1 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._spinner1 = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._panel_name = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._list1 = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._list2 = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._popup_msg_bg = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
/**
 * Walks the children of a panel by index, recursing into any view group and resizing text views.
 * With a font scale of 1.25, size 16 becomes 16 / 1.25 = 12.8; with a scale of 1.0, sizes stay the
 * same.
 */
public static String  _scaletextsizes(anywheresoftware.b4a.objects.PanelWrapper _apanel) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _scv = null;
anywheresoftware.b4a.objects.LabelWrapper _txt = null;
anywheresoftware.b4a.objects.SpinnerWrapper _txt2 = null;
double _tsize = 0;
int _jj = 0;
// Divides the user's font scale out of every label and spinner, recursing into nested panels.
_scv = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
{
final int step5 = 1;
// An empty panel gives a limit of -1, so the loop body never runs.
final int limit5 = (int) (_apanel.getSize()-1);
for (_jj = (int) (0) ; (step5 > 0 && _jj <= limit5) || (step5 < 0 && _jj >= limit5); _jj = ((int)(0 + _jj + step5)) ) {
_scv = (anywheresoftware.b4a.objects.ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_apanel.Get(_jj))));
// Groups are checked before text views, and an EditText is a TextView, so the name and code boxes
// are resized as well.
if (_scv.getObjectOrNull() instanceof android.view.ViewGroup) { 
_scaletextsizes((anywheresoftware.b4a.objects.PanelWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_scv.getObject()))));
 }else if(_scv.getObjectOrNull() instanceof android.widget.TextView) { 
_txt = new anywheresoftware.b4a.objects.LabelWrapper();
_txt = (anywheresoftware.b4a.objects.LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_scv.getObject())));
_tsize = 0;
_tsize = _txt.getTextSize();
_txt.setTextSize((float) (_tsize/(double)mostCurrent._starter._accessibility /*anywheresoftware.b4a.objects.Accessibility.Accessibility2*/ .GetUserFontScale()));
 }else if(_scv.getObjectOrNull() instanceof anywheresoftware.b4a.objects.SpinnerWrapper.B4ASpinner) { 
_txt2 = new anywheresoftware.b4a.objects.SpinnerWrapper();
_txt2 = (anywheresoftware.b4a.objects.SpinnerWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.SpinnerWrapper(), (anywheresoftware.b4a.objects.SpinnerWrapper.B4ASpinner)(_scv.getObject())));
_tsize = 0;
_tsize = _txt2.getTextSize();
_txt2.setTextSize((float) (_tsize/(double)mostCurrent._starter._accessibility /*anywheresoftware.b4a.objects.Accessibility.Accessibility2*/ .GetUserFontScale()));
 };
 }
};
return "";
}
/**
 * Turns the spinner position back into an offset text, cleans the name, shows the saving overlay,
 * sends the command, and stores the padded code locally. A position outside 0 to 38, such as -1
 * when nothing is selected, leaves the timezone as an empty string.
 */
public static String  _save_button_click() throws Exception{
String _timezone = "";
String _strpanelname = "";
String _newcode = "";
_timezone = "";
if (mostCurrent._spinner1.getSelectedIndex()==0) { 
_timezone = "+14";
 };
if (mostCurrent._spinner1.getSelectedIndex()==1) { 
_timezone = "+13";
 };
if (mostCurrent._spinner1.getSelectedIndex()==2) { 
_timezone = "+12.45";
 };
if (mostCurrent._spinner1.getSelectedIndex()==3) { 
_timezone = "+12";
 };
if (mostCurrent._spinner1.getSelectedIndex()==4) { 
_timezone = "+11";
 };
if (mostCurrent._spinner1.getSelectedIndex()==5) { 
_timezone = "+13";
 };
if (mostCurrent._spinner1.getSelectedIndex()==6) { 
_timezone = "+10.30";
 };
if (mostCurrent._spinner1.getSelectedIndex()==7) { 
_timezone = "+10";
 };
if (mostCurrent._spinner1.getSelectedIndex()==8) { 
_timezone = "+9.45";
 };
if (mostCurrent._spinner1.getSelectedIndex()==9) { 
_timezone = "+9.30";
 };
if (mostCurrent._spinner1.getSelectedIndex()==10) { 
_timezone = "+9";
 };
if (mostCurrent._spinner1.getSelectedIndex()==11) { 
_timezone = "+8";
 };
if (mostCurrent._spinner1.getSelectedIndex()==12) { 
_timezone = "+7";
 };
if (mostCurrent._spinner1.getSelectedIndex()==13) { 
_timezone = "+6.30";
 };
if (mostCurrent._spinner1.getSelectedIndex()==14) { 
_timezone = "+6";
 };
if (mostCurrent._spinner1.getSelectedIndex()==15) { 
_timezone = "+5.45";
 };
if (mostCurrent._spinner1.getSelectedIndex()==16) { 
_timezone = "+5.30";
 };
if (mostCurrent._spinner1.getSelectedIndex()==17) { 
_timezone = "+5";
 };
if (mostCurrent._spinner1.getSelectedIndex()==18) { 
_timezone = "+4.30";
 };
if (mostCurrent._spinner1.getSelectedIndex()==19) { 
_timezone = "+4";
 };
if (mostCurrent._spinner1.getSelectedIndex()==20) { 
_timezone = "+3.30";
 };
if (mostCurrent._spinner1.getSelectedIndex()==21) { 
_timezone = "+3";
 };
if (mostCurrent._spinner1.getSelectedIndex()==22) { 
_timezone = "+2";
 };
if (mostCurrent._spinner1.getSelectedIndex()==23) { 
_timezone = "+1";
 };
if (mostCurrent._spinner1.getSelectedIndex()==24) { 
_timezone = "0";
 };
if (mostCurrent._spinner1.getSelectedIndex()==25) { 
_timezone = "-1";
 };
if (mostCurrent._spinner1.getSelectedIndex()==26) { 
_timezone = "-2";
 };
if (mostCurrent._spinner1.getSelectedIndex()==27) { 
_timezone = "-2.30";
 };
if (mostCurrent._spinner1.getSelectedIndex()==28) { 
_timezone = "-3";
 };
if (mostCurrent._spinner1.getSelectedIndex()==29) { 
_timezone = "-4";
 };
if (mostCurrent._spinner1.getSelectedIndex()==30) { 
_timezone = "-5";
 };
if (mostCurrent._spinner1.getSelectedIndex()==31) { 
_timezone = "-6";
 };
if (mostCurrent._spinner1.getSelectedIndex()==32) { 
_timezone = "-7";
 };
if (mostCurrent._spinner1.getSelectedIndex()==33) { 
_timezone = "-8";
 };
if (mostCurrent._spinner1.getSelectedIndex()==34) { 
_timezone = "-9";
 };
if (mostCurrent._spinner1.getSelectedIndex()==35) { 
_timezone = "-9.30";
 };
if (mostCurrent._spinner1.getSelectedIndex()==36) { 
_timezone = "-10";
 };
if (mostCurrent._spinner1.getSelectedIndex()==37) { 
_timezone = "-11";
 };
if (mostCurrent._spinner1.getSelectedIndex()==38) { 
_timezone = "-12";
 };
_strpanelname = "";
// Quotes are stripped so the name cannot break the JSON command.
_strpanelname = mostCurrent._panel_name.getText().replace("\"","").trim();
// The text is trimmed before single quotes are removed, so " \"Bob's\" " becomes "Bobs".
_strpanelname = _strpanelname.replace("'","");
// The overlay shows that a cloud save is pending; _popup_msg_bg_click does nothing when it is
// tapped.
mostCurrent._popup_msg_bg.setVisible(Common.True);
mostCurrent._starter._clouddriver._sendrawtext("{\"Command\": \"SavePanelSettings\", \"M1Account\":\""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._appglobals._currentcloudid))+"\", \"timezone\":\""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_timezone))+"\", \"panelname\":\""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_strpanelname))+"\"}");
_newcode = "";
// Trimmed before padding, so an empty box becomes "000000", "42" becomes "000042", and codes
// longer than six characters are kept as they are.
_newcode = mostCurrent._edittext1.getText().trim();
// User codes are stored zero-padded to six digits.
while (_newcode.length()<6) {
_newcode = "0"+_newcode;
 }
;
// The code is written locally for the current cloud id right away, without waiting for the cloud
// reply.
mostCurrent._database._updateusercode(mostCurrent.activityBA,_newcode,mostCurrent._appglobals._currentcloudid);
return "";
}
/**
 * Copies the trimmed panel name and the code into app globals, then opens the screen chosen by
 * icon1, as cancel does. The code is the text as typed, not the padded form stored by
 * _save_button_click.
 */
public static String  _savecomplete() throws Exception{
mostCurrent._appglobals._currentservicename = mostCurrent._panel_name.getText().trim();
mostCurrent._appglobals._usercode = mostCurrent._edittext1.getText();
mostCurrent._appglobals._usercode = mostCurrent._edittext1.getText();
if (mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon1").equals("keypad")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._m1keypad.getObject()));
mostCurrent._activity.Finish();
 };
if (mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon1").equals("zones")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._m1zone.getObject()));
mostCurrent._activity.Finish();
 };
if (mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon1").equals("outputs")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._m1output.getObject()));
mostCurrent._activity.Finish();
 };
if (mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon1").equals("lights")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._m1light.getObject()));
mostCurrent._activity.Finish();
 };
if (mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon1").equals("tasks")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._m1tasks.getObject()));
mostCurrent._activity.Finish();
 };
if (mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon1").equals("temps")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._m1temps.getObject()));
mostCurrent._activity.Finish();
 };
if (mostCurrent._database._getmenuvalue(mostCurrent.activityBA,"icon1").equals("events")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._m1eventlog.getObject()));
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * An empty handler for taps on the saving overlay.
 */
public static String  _popup_msg_bg_click() throws Exception{
return "";
}
/**
 * This screen declares no process-wide variables of its own.
 */
public static String  _process_globals() throws Exception{
return "";
}
}
