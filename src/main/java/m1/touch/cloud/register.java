/*
 * Runs the new-account screen as a B4A-driven Android activity, with the same lifecycle handling
 * as privacy_policy_page: a delayed wait for layout, then the activity BA, the globals and the
 * create and resume events. The form sits inside a scroll view, a spinner is filled with time
 * zones with the device zone preselected, and a registration card overlay is stacked on top and
 * hidden. Tapping panel5 starts a resumable sub that encodes the fields, hands a register URL to
 * downloadservice, waits for reg_complete and shows a pass or fail message on the overlay.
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
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;

import java.lang.ref.WeakReference;

public class register extends Activity implements B4AActivity{
	/**
	 * Static, so every static event sub below reaches the live instance's views through it.
	 */
	public static register mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * An instance that paused without finishing; the next onCreate finishes it.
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
     * View wrappers created empty by _globals and bound when the layout files are loaded.
     */
    public ScrollViewWrapper _mainscrollview = null;
    public LabelWrapper _mainheadertitle = null;
    public EditTextWrapper _edittext1 = null;
    public EditTextWrapper _edittext2 = null;
    public EditTextWrapper _edittext3 = null;
    public EditTextWrapper _edittext4 = null;
    public EditTextWrapper _edittext5 = null;
    public SpinnerWrapper _spinner1 = null;
    public PanelWrapper _popup_msg_bg = null;
    public LabelWrapper _msgmessage = null;
    public LabelWrapper _msgpass = null;
    public LabelWrapper _msgfail = null;

public static Class<?> getObject() {
		return register.class;
	}
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
        // Only the first instance in the process builds processBA and the sub table; later ones
        // close any leftover paused instance instead.
        if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "m1.touch.cloud", "m1.touch.cloud.register");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (register).");
				p.finish();
			}
		}
        // Marked paused until afterFirstLayout raises create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // Create is delayed until the layout is measured; WaitForLayout polls every 5 ms and then
        // calls afterFirstLayout.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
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
                // The measured size is written into the layout params, fixing the root size.
                mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
                mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
				afterFirstLayout = true;
				mostCurrent.afterFirstLayout();
			}
		}
	}
	private void afterFirstLayout() {
        // An instance replaced during the wait does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "m1.touch.cloud", "m1.touch.cloud.register");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "m1.touch.cloud.register", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run first; then _globals creates the empty wrappers that the layouts in
        // activity_create bind to.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (register) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If activity_create made another instance current, this one skips resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (register) Resume **");
        processBA.raiseEvent(null, "activity_resume");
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
		// Each added item becomes a menu entry whose click raises its lowercased event name plus
		// _click.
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
		// Back on API 18 and later is posted and always consumed; other keys go to the sub inline
		// and reach Android only when it returns False.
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
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// True or no return value consumes the key; False on back finishes the activity, and
			// on other keys passes them to Android.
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
			// Key-up is consumed unless activity_keyup exists and returns False.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }
    @Override 
	public void onPause() {
		super.onPause();
        // No pause event is raised before afterFirstLayout has created _activity, or for a
        // replaced instance.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (register) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (register) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // dontPause keeps the runtime active and mostCurrent set even though activity_pause was
        // raised.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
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
        // A resumed instance that already exists gets activity_resume on a posted message; a new
        // one gets it from afterFirstLayout.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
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
			// A posted resume is dropped if a different instance became current after it was
			// queued.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (register) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	public void onRequestPermissionsResult(int requestCode,
		String[] permissions, int[] grantResults) {
			for (int i = 0;i < permissions.length;i++) {
				// One activity_permissionresult event per permission, with its name and whether it
				// was granted.
				Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
				processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
			}
			
	}

    public static void initializeProcessGlobals() {
		 try {
                // Any reflection failure becomes a RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }

// The form (first, last, password, user name, location, time zone) goes to the cloud as an https
// request through downloadservice, like the forgot-password link on the login screen; the reply's
// success shows the registration card's pass or fail.
public static String  _activity_create(boolean _firsttime) throws Exception{
// register_main supplies the scroll view and header, and the form is loaded into the scroll view's
// inner panel so it can scroll. The card is loaded last so its overlay sits above the form.
mostCurrent._activity.LoadLayout("register_main",mostCurrent.activityBA);
mostCurrent._mainscrollview.getPanel().LoadLayout("register",mostCurrent.activityBA);
mostCurrent._mainheadertitle.setText(BA.ObjectToCharSequence("New Account"));
// Runs after the register layout is loaded, because the spinner comes from that layout.
_filltimezones();
mostCurrent._activity.LoadLayout("CloudRegistrationCard",mostCurrent.activityBA);
// The overlay stays hidden until a submit shows it.
mostCurrent._popup_msg_bg.setVisible(Common.False);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (Common.IsPaused(processBA,(Object)(mostCurrent._starter.getObject()))==Common.False) { 
Common.CallSubNew2(processBA,(Object)(mostCurrent._starter.getObject()),"isAppOpen",(boolean)(Common.False));
 };
return "";
}
public static String  _activity_resume() throws Exception{
// While the starter service runs, it is told through isAppOpen that the app is in the foreground;
// pause sends False.
if (Common.IsPaused(processBA,(Object)(mostCurrent._starter.getObject()))==Common.False) { 
Common.CallSubNew2(processBA,(Object)(mostCurrent._starter.getObject()),"isAppOpen",(boolean)(Common.True));
 };
return "";
}
public static String  _closeactivity() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _filltimezones() throws Exception{
String[] _ids = null;
// Adds every zone id in getAvailableIDs order and selects the one equal to the device default; if
// no id matches, no selection is set here.
_ids = java.util.TimeZone.getAvailableIDs();
for (int _i = 0; _i < _ids.length; _i++) {
mostCurrent._spinner1.Add(_ids[_i]);
if (_ids[_i].equals(java.util.TimeZone.getDefault().getID())) { 
mostCurrent._spinner1.setSelectedIndex(_i);};
}
return "";
}
public static String  _globals() throws Exception{
mostCurrent._mainscrollview = new ScrollViewWrapper();
mostCurrent._mainheadertitle = new LabelWrapper();
mostCurrent._edittext1 = new EditTextWrapper();
mostCurrent._edittext2 = new EditTextWrapper();
mostCurrent._edittext3 = new EditTextWrapper();
mostCurrent._edittext4 = new EditTextWrapper();
mostCurrent._edittext5 = new EditTextWrapper();
mostCurrent._spinner1 = new SpinnerWrapper();
mostCurrent._popup_msg_bg = new PanelWrapper();
mostCurrent._msgmessage = new LabelWrapper();
mostCurrent._msgpass = new LabelWrapper();
mostCurrent._msgfail = new LabelWrapper();
return "";
}
public static String  _msgfail_click() throws Exception{
mostCurrent._popup_msg_bg.setVisible(Common.False);
return "";
}
public static String  _msgpass_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static void  _panel5_click() throws Exception{
// Starts the state machine with no parent; it runs until it waits for reg_complete and carries on
// when that event is raised.
ResumableSub_panel5_Click rsub = new ResumableSub_panel5_Click(null);
rsub.resume(processBA, null);
}
/**
 * States: 0 builds the query and shows the overlay, 1 picks the server, 3 or 5 set the URL, 6
 * starts the request and waits, 12 stores the job, 7 branches on success, 9 or 10 show the
 * message, and 11 releases the job and ends.
 */
public static class ResumableSub_panel5_Click extends BA.ResumableSub {
public ResumableSub_panel5_Click(register parent) {
this.parent = parent;
}
register parent;
String _query = "";
downloadservice._downloaddata _dd = null;
String _customserverip = "";
String _customserverport = "";
httpjob _job = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // The loop runs until a state returns: -1 at the end, or 6 when it suspends on WaitFor.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Names, user and location are trimmed, but the password is kept exactly as typed. Each value is
// URL-encoded as UTF-8 so spaces or & can't split the query; for example first "Ann Lee" becomes
// first=Ann+Lee.
_query = "first="+java.net.URLEncoder.encode(mostCurrent._edittext1.getText().trim(),"UTF8")+"&last="+java.net.URLEncoder.encode(mostCurrent._edittext2.getText().trim(),"UTF8")+"&pass="+java.net.URLEncoder.encode(mostCurrent._edittext3.getText(),"UTF8")+"&user="+java.net.URLEncoder.encode(mostCurrent._edittext4.getText().trim(),"UTF8")+"&location="+java.net.URLEncoder.encode(mostCurrent._edittext5.getText().trim(),"UTF8")+"&timezone="+java.net.URLEncoder.encode(BA.ObjectToString(mostCurrent._spinner1.getObject().getSelectedItem()),"UTF8");
mostCurrent._popup_msg_bg.setVisible(Common.True);
mostCurrent._msgpass.setVisible(Common.False);
mostCurrent._msgfail.setVisible(Common.False);
// Pass and fail labels are hidden while the request runs, so the overlay shows only the waiting
// text.
mostCurrent._msgmessage.setText(BA.ObjectToCharSequence("Processing request. Please Wait."));
_dd = new downloadservice._downloaddata();
// A stored server_ip replaces the default cloud host; server_port is read with it.
_customserverip = db._getglobalvalue(mostCurrent.activityBA,"server_ip");
_customserverport = db._getglobalvalue(mostCurrent.activityBA,"server_port");
break;

case 1:
this.state = 6;
if (!_customserverip.equals("")) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
_dd.url = "https://"+_customserverip+":"+_customserverport+"/register?"+_query;
break;

case 5:
this.state = 6;
_dd.url = "https://" + starter._clouddriver._serverhost + ":8888/register?" + _query;
break;

case 6:
this.state = 7;
// The event name and target go with the request; the wait below is for reg_complete on this
// module.
_dd.EventName = "reg";
_dd.Target = register.getObject();
Common.CallSubDelayed2(processBA, downloadservice.getObject(), "StartDownload", _dd);
// WaitFor suspends the sub here. State 12 is set before returning so the first resume stores the
// event's first argument, which must be the httpjob.
Common.WaitFor("reg_complete", processBA, this, null);
this.state = 12;
return;

case 7:
this.state = 11;
// The job's success flag picks the account-created or the could-not-be-created message.
if (_job._success) { 
this.state = 9;
}else {
this.state = 10;
}
break;

case 9:
this.state = 11;
mostCurrent._msgmessage.setText(BA.ObjectToCharSequence("Your account has been created. You can now log in with your user name and password."));
// On success only msgpass shows; tapping it closes the screen.
mostCurrent._msgpass.setVisible(Common.True);
break;

case 10:
this.state = 11;
mostCurrent._msgmessage.setText(BA.ObjectToCharSequence("Your account could not be created. The user name may already be in use."));
// On failure msgfail shows; tapping it hides the overlay so the form can be edited and sent again.
mostCurrent._msgfail.setVisible(Common.True);
break;

case 11:
this.state = -1;
// Released on both paths once the message is shown.
_job._release();
break;

case 12:
this.state = 7;
_job = (httpjob) result[0];
break;

default:
break;
            }
        }
    }
}
public static String  _panel9_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _popup_msg_bg_click() throws Exception{
// Does nothing, so a tap on the overlay background leaves it open.
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
