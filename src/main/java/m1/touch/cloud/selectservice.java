/*
 * Lets a signed-in user pick one of their cloud panel services from a list, add a service through
 * a multi-step popup, and pay for it with a billing plan or a promotional code. The Activity
 * lifecycle methods feed the B4A runtime, which calls the static underscore methods by event name
 * from layouts, timers and the list. Each service record in appglobals._userservices is one string
 * of fields joined by "//". Selecting a row runs the _check_and_connect_to_panel state machine,
 * which either shows a status popup or calls _routetopanelscreen to open the first-icon screen or
 * wait for a sync. _globals must run before _activity_create, whose layouts fill the wrappers it
 * creates.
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
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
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
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import de.donmanfred.CircleProgressBarWrapper;

import flm.b4a.ultimatelistview.UltimateListViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Each instance is one Android screen, but most state is static and outlives it; the static
 * handlers reach views only through mostCurrent, so they need a current instance to act on.
 */
public class selectservice extends Activity implements B4AActivity {
    public static String _billing_key = "";
    public static String _price_currency = "";
    public static BillingClientWrapper _billingclient;
    public static List _ownedproducts;
    /**
     * Gates the pause log line in _activity_pause; _process_globals sets it to false.
     */
    public static boolean _debuglogging;
    /**
     * Set when a connect check starts, and cleared when that check reaches its final state or when
     * the user closes the service message popup; while it is true, any new connect check returns
     * at once without doing anything.
     */
    public static boolean _connectcheckrunning;
    public static String _plan1price = "";
    /**
     * Holds inapp1, inapp2, inapp3, or promo//N where N is the promotional day count; it is empty
     * until a plan or code is chosen, and purchase_service_Click branches on its value.
     */
    public static String _selectedplan = "";
    /**
     * Top margin in pixels given to each list row layout; _globals sets it to 95 dip, so at
     * density 2 it is 190 pixels.
     */
    public static int _listtopmargin;
    public static String _plan1title = "";
    /**
     * Stops _activity_create from scaling fonts twice on one instance; _globals resets it to false
     * before every create.
     */
    public static boolean _fontsscaled;
    public static String _plan1pricelabel = "";
    public static String _plan2title = "";
    public static String _plan2price = "";
    public static String _plan2pricelabel = "";
    public static String _plan3title = "";
    public static String _plan3price = "";
    public static String _plan3pricelabel = "";
    /**
     * Raises DisplayAllItems; _activity_resume starts it at 200 ms, and DisplayAllItems raises the
     * interval to 1200 ms once services have arrived.
     */
    public static Timer _displaytimer;
    /**
     * Record the cloud ID and day count of the service last checked; _msgok_click hands
     * _expirydays to the upgrade screen.
     */
    public static String _selectedpanelid = "";
    public static int _expirydays;
    /**
     * Raises ProgressCheck every 100 ms while the first-sync progress panel is on screen.
     */
    public static Timer _progresstimer;
    /**
     * True once WaitForLayout has run the create sequence for the current instance; onCreate
     * resets it so a new instance is set up again.
     */
    static boolean afterFirstLayout;
    /**
     * When true, onPause still raises activity_pause but leaves the runtime unpaused and keeps
     * mostCurrent set.
     */
    public static boolean dontPause;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = false;
    /**
     * True until the first activity_create of the process has been raised; it is passed to that
     * event as the first-time flag.
     */
    static boolean isFirst = true;
    /**
     * The live instance every static handler reads views from; onPause clears it unless dontPause
     * is set, and onResume or onCreate set it again.
     */
    public static selectservice mostCurrent;
    /**
     * Weak reference to a paused instance that was not finishing, so the next onCreate can finish
     * it; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Created once per process by the first onCreate, carrying the event methods found on this
     * class; later instances reuse it.
     */
    public static BA processBA;
    private static boolean processGlobalsRun = false;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Cache whether the key handlers exist; each is looked up on the first key press and reused
     * after that.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public UltimateListViewWrapper _ultimatelistview = null;
    public Map _productmap = null;
    public LabelWrapper _label3 = null;
    public LabelWrapper _label300 = null;
    public PanelWrapper _progresspanel = null;
    public CircleProgressBarWrapper _circleprogressbar1 = null;
    public LabelWrapper _label2 = null;
    public LabelWrapper _logout_button = null;
    public LabelWrapper _addservicelabel = null;
    public PanelWrapper _popup_black = null;
    public LabelWrapper _label22 = null;
    public EditTextWrapper _accountid = null;
    public ButtonWrapper _next_check = null;
    public PanelWrapper _popup_panel_step1 = null;
    public PanelWrapper _popup_panel_step2 = null;
    public PanelWrapper _panel3 = null;
    public ButtonWrapper _button1 = null;
    public LabelWrapper _inapp1 = null;
    public LabelWrapper _inapp2 = null;
    public LabelWrapper _inapp3 = null;
    public ButtonWrapper _purchase_service = null;
    public LabelWrapper _label26 = null;
    public LabelWrapper _label16 = null;
    public LabelWrapper _label18 = null;
    public LabelWrapper _label19 = null;
    public LabelWrapper _label20 = null;
    public CompoundButtonWrapper.CheckBoxWrapper _checkbox1 = null;
    public LabelWrapper _price1 = null;
    public LabelWrapper _price3 = null;
    public LabelWrapper _price2 = null;
    public LabelWrapper _pricevalue = null;
    public ImageViewWrapper _back_to_step_1 = null;
    public ImageViewWrapper _back_to_step2 = null;
    public EditTextWrapper _panel_name = null;
    public ButtonWrapper _panel_name_next = null;
    public PanelWrapper _panel5 = null;
    public ImageViewWrapper _back_to_cloud_id = null;
    public LabelWrapper _msglater = null;
    public LabelWrapper _msgok = null;
    public PanelWrapper _popup_msg_bg = null;
    public LabelWrapper _msgmessage = null;
    public LabelWrapper _msgmessage_servicemsg = null;
    public PanelWrapper _popup_msg_bg_servicemsg = null;
    public LabelWrapper _msglater_servicemsg = null;
    public PanelWrapper _popup_msg_bgselectservice = null;
    public LabelWrapper _msglatera = null;
    public PanelWrapper _popup_msg_bga = null;
    public LabelWrapper _label3a = null;
    public LabelWrapper _addservicebutton = null;
    public LabelWrapper _redeem_button = null;
    public EditTextWrapper _forgot_textbox_promo = null;
    public LabelWrapper _msgsendforgot_promo = null;
    public LabelWrapper _msgforgotcancel_promo = null;
    public PanelWrapper _popup_msg_bg_promo = null;
    public LabelWrapper _forgot_email_bg_promo = null;
    public LabelWrapper _msgmessage_promo = null;
    public LabelWrapper _promo_close = null;
    public LabelWrapper _msgok_promo = null;
    public ImageViewWrapper _imageview1 = null;
    public LabelWrapper _account_manager = null;
    public main _main = null;
    public appglobals _appglobals = null;
    public starter _starter = null;
    public m1keypad _m1keypad = null;
    public m1temps _m1temps = null;
    public m1tempscontrol _m1tempscontrol = null;
    public myaccount _myaccount = null;
    public register _register = null;
    public appmore _appmore = null;
    public appsetting _appsetting = null;
    public changemenuicons _changemenuicons = null;
    public connectionlost _connectionlost = null;
    public db _db = null;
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

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Claimed before anything else, so afterFirstLayout and WaitForLayout can tell whether
        // this instance is still the one to set up.
        mostCurrent = this;
        // Only the first instance in the process builds the shared processBA and registers this
        // class's event methods; later instances take the else branch.
        if (processBA == null) {
            (processBA = new BA(getApplicationContext(), null, null, "m1.touch.cloud", "m1.touch.cloud.selectservice"))
                    .loadHtSubs(getClass());
            // Sets the scale used to turn dip values into pixels, so DipToCurrent(10) gives 20
            // pixels at density 2.
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else {
            // A new instance finishes an older one still held from a pause, so only one copy of
            // this screen stays open.
            WeakReference<Activity> previousOne = selectservice.previousOne;
            if (previousOne != null) {
                Activity activity = previousOne.get();
                if (activity != null && activity != this) {
                    BA.LogInfo("Killing previous instance (selectservice).");
                    activity.finish();
                }
            }
        }
        // Events are held as paused until afterFirstLayout has built the activity wrapper and
        // raised resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Feature 1 is Window.FEATURE_NO_TITLE, matching includeTitle being false; Android
        // requires it to be requested before setContentView.
        getWindow().requestFeature(1);
        // Drops the previous instance's activity context; afterFirstLayout installs the new one.
        processBA.sharedProcessBA.activityBA = null;
        setContentView(this.layout = new BALayout(this));
        // WaitForLayout polls until the layout has a real size, because the views are later placed
        // with percentages of the screen.
        afterFirstLayout = false;
        WaitForLayout layout = new WaitForLayout();
        // The starter helper decides whether the wait begins now; when it returns true the first
        // poll is posted after 5 ms.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, layout, false)) {
            BA.handler.postDelayed(layout, 5L);
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout was pending, and only
        // mostCurrent is set up.
        if (this != mostCurrent) {
            return;
        }
        // The activity-level BA ties events and layouts to this instance, while processBA stays
        // shared across instances.
        activityBA = new BA(this, layout, selectservice.processBA, "m1.touch.cloud", "m1.touch.cloud.selectservice");
        selectservice.processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        // Restarts view id numbering so the ids given to wrappers start again for this layout.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the CREATE event passes the runtime objects across, and the activity
        // wrapper is then rebuilt on the new BA.
        if (BA.isShellModeRuntimeCheck(selectservice.processBA)) {
            if (isFirst) {
                selectservice.processBA.raiseEvent2(null, true, "SHELL", false);
            }
            BA processBA = selectservice.processBA;
            processBA.raiseEvent2(null, true, "CREATE", true, "m1.touch.cloud.selectservice", processBA, activityBA,
                    _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Order matters: process globals first, then _globals creates fresh view wrappers, then
        // activity_create loads layouts into those wrappers.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo(new StringBuilder().append("** Activity (selectservice) Create ")
                .append(isFirst ? "(first time)" : "").append(" **").toString());
        selectservice.processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // Cleared after the first create, so every later instance passes false to activity_create.
        isFirst = false;
        // activity_create may start another screen, for example on a non-cloud build; resume is
        // raised only if this instance is still current.
        if (this != mostCurrent) {
            return;
        }
        selectservice.processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (selectservice) Resume **");
        selectservice.processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists only from API 11, so it is called by reflection there; the
        // menu is then rebuilt with items added during create.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        // Items are collected here during create and only become real menu entries in
        // onCreateOptionsMenu.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled by reflection only when
            // activity_actionbarhomeclick exists; any failure is printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over building the menu, and the items collected here are
        // not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            return true;
        }
        ArrayList<B4AMenuItem> menuItems = this.menuItems;
        // With no items collected, returning false keeps the menu from showing.
        if (menuItems == null) {
            return false;
        }
        for (B4AMenuItem item : menuItems) {
            MenuItem menuItem = menu.add(item.title);
            if (item.drawable != null) {
                menuItem.setIcon(item.drawable);
            }
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    // Value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, applied only to items marked for
                    // the action bar.
                    if (item.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Event names are lowercased to match how the runtime stores sub names; a click then
            // raises the lowercased name plus _click.
            menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the action bar home button, turned into the
        // activity_actionbarhomeclick event.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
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
        // The event is raised only when its handler exists, so focus changes cost nothing
        // otherwise.
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    public static Class<?> getObject() {
        return selectservice.class;
    }

    @Override
    public boolean onKeyDown(int kc, KeyEvent event) {
        // Hooks run first and can consume the key before any event is raised.
        if (processBA.runHook("onkeydown", this, new Object[]{kc, event})) {
            return true;
        }
        // Looked up on the first key press and cached in the field.
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // Key code 4 is KEYCODE_BACK; from API 18 its handler is posted to run after this call
            // returns, and the key is reported handled at once.
            if (kc == 4 && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed delayed = new HandleKeyDelayed();
                delayed.kc = kc;
                BA.handler.post(delayed);
                return true;
            }
            // Other keys are handled inline; with this class's _activity_keypress, only back
            // returns true, so only back is consumed here.
            if (new HandleKeyDelayed().runDirectly(kc)) {
                return true;
            }
        }
        return super.onKeyDown(kc, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            // A null result counts as handled, the same as true.
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (handled == null || handled) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it instead of the launch intent.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause that comes before afterFirstLayout built the wrapper, or from a replaced
        // instance, raises nothing.
        if (_activity == null) {
            return;
        }
        if (this != mostCurrent) {
            return;
        }
        // Open message boxes are dismissed so they do not outlive the window.
        Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (selectservice) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        } else {
            BA.LogInfo("** Activity (selectservice) Pause event (activity is not paused). **");
        }
        if (mostCurrent != null) {
            // The user-closed argument is true when the activity is finishing, as after
            // _closeactivity or a navigation that called Finish.
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        // Clearing mostCurrent leaves no current instance for handlers until onResume sets it
        // again.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // An instance that is only paused is remembered, so a later onCreate can finish it.
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<>(this);
        }
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference so a destroyed instance is not finished a second time.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on every resume because onPause may have cleared it.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // On the first launch activityBA is still null and afterFirstLayout raises activity_resume
        // itself; on later resumes the event is posted to run after this callback returns.
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results go to the runtime first, which passes them to whichever wrapper started the
        // request.
        processBA.onActivityResult(requestCode, resultCode, intent);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Raises the globals event, which runs _globals and replaces every view wrapper before
        // layouts load.
        processBA.raiseEvent2(null, true, "globals", false, null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Raises one activity_permissionresult event per permission, with its name and whether its
        // grant result equals PERMISSION_GRANTED; the two arrays are read at the same index.
        for (int i = 0; i < permissions.length; i++) {
            Object[] args = {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
        }
    }

    public static void initializeProcessGlobals() {
        try {
            // Process globals live in the package's main class and are reached by reflection; any
            // failure is rethrown unchecked and stops setup.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, null);
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String _account_manager_click() throws Exception {
        Common.StartActivity(processBA, myaccount.getObject());
        return "";
    }

    public static String _accountcheck(String _command, String _value) throws Exception {
        // Handles the server's reply to the ActivateCheckAccount request sent by
        // _next_check_click; any other command falls through and nothing changes.
        if (_command.equals("ActivateCheckAccount")) {
            // Both an available account and one the provider already owns move on from step 1 to
            // the naming panel, panel5.
            if (_value.equals("Account Available")) {
                mostCurrent._popup_panel_step1.setVisible(false);
                mostCurrent._panel5.setVisible(true);
                Common.ProgressDialogHide();
                return "";
            }
            if (_value.equals("PlanetM1 owns Account")) {
                mostCurrent._popup_panel_step1.setVisible(false);
                mostCurrent._panel5.setVisible(true);
                Common.ProgressDialogHide();
                return "";
            }
            // Every reply branch hides the progress dialog that _next_check_click opened, so the
            // user can correct the ID and retry.
            if (_value.equals("Account Not Found")) {
                Common.Msgbox(BA.ObjectToCharSequence("M1 Cloud Account ID was not found.\n\nDouble check the M1 Cloud Account ID is correct and try again."),
                        BA.ObjectToCharSequence(""), mostCurrent.activityBA);
                Common.ProgressDialogHide();
                return "";
            }
            if (_value.equals("Account In Use")) {
                Common.Msgbox(BA.ObjectToCharSequence("M1 Cloud Account ID is being used by another service provider.\n\nPlease contact your current service provider to release the account ID before trying to activate the account on this cloud."),
                        BA.ObjectToCharSequence(""), mostCurrent.activityBA);
                Common.ProgressDialogHide();
                return "";
            }
            // The value carries a flag after "//": for "AuthCode Required//true" the split gives
            // "true" and the already-registered message; any other flag gives the other-user
            // message.
            if (_value.contains("AuthCode Required")) {
                if (Regex.Split("//", _value)[1].equals("true")) {
                    Common.Msgbox(BA.ObjectToCharSequence("You have already registered this M1 Cloud Account."),
                            BA.ObjectToCharSequence(""), mostCurrent.activityBA);
                    Common.ProgressDialogHide();
                } else {
                    Common.Msgbox(BA.ObjectToCharSequence("Another user already has registered this M1 Cloud Account on this cloud."),
                            BA.ObjectToCharSequence(""), mostCurrent.activityBA);
                    Common.ProgressDialogHide();
                }
            }
        }
        return "";
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        // The status bar colour is set before the layout loads, so the first frame already uses
        // it.
        appglobals._setstatusbarcolor(mostCurrent.activityBA, Colors.RGB(13, 71, 161));
        mostCurrent._activity.LoadLayout("CloudSelectService", mostCurrent.activityBA);
        // Non-cloud builds leave for the main screen at once; nothing below runs, so the list and
        // popups are never built.
        if (!starter._iscloudversion) {
            Common.StartActivity(processBA, main.getObject());
            mostCurrent._activity.Finish();
            return "";
        }
        // A new create starts with no plan chosen.
        _selectedplan = "";
        mostCurrent._productmap.Initialize();
        try {
            // The list is built in code and placed under label3, which the CloudSelectService
            // layout has just positioned.
            mostCurrent._ultimatelistview.Initialize(mostCurrent.activityBA, (byte) 0, 0, "", "ULV");
            mostCurrent._ultimatelistview.setColor(Colors.RGB(246, 246, 246));
            // The list's top is label3's bottom less 10 dip, and its height is the screen less
            // label3's top and height less 20 dip; at density 1 with label3 at top 40 and height
            // 60 on an 800-pixel screen, top is 90 and height 680.
            mostCurrent._activity.AddView(mostCurrent._ultimatelistview.getObject(),
                    0,
                    mostCurrent._label3.getTop() + mostCurrent._label3.getHeight() - Common.DipToCurrent(10),
                    Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                    Common.PerYToCurrent(100.0F, mostCurrent.activityBA)
                    - mostCurrent._label3.getTop() - mostCurrent._label3.getHeight()
                    - Common.DipToCurrent(20));
            ColorDrawable drawable = new ColorDrawable();
            // A transparent pressed drawable hides the press highlight on rows.
            drawable.Initialize(Colors.Transparent, Common.DipToCurrent(1));
            mostCurrent._ultimatelistview.setPressedDrawable(drawable.getObject());
            // Rows use the DEVICE layout, built by _item_layoutcreator and filled by
            // _item_contentfiller, with _listtopmargin as their margin.
            mostCurrent._ultimatelistview.AddLayout("DEVICE", "Item_LayoutCreator", "Item_ContentFiller",
                    _listtopmargin, true);
            // One row per entry in the services map, so a row's index is the map position the
            // filler reads.
            mostCurrent._ultimatelistview.BulkAddItems(appglobals._userservices.getSize(), "DEVICE", 0);
        } catch (Exception e) {
            // A failure while building the list is stored as the last exception, and setup carries
            // on with the popups.
            processBA.setLastException(e);
        }
        // Each overlay layout is loaded and hidden straight away, so every popup exists before a
        // handler shows it; layouts loaded later are added after earlier ones.
        mostCurrent._activity.LoadLayout("SyncLayout", mostCurrent.activityBA);
        mostCurrent._progresspanel.setVisible(false);
        mostCurrent._activity.LoadLayout("AddServiceLayout", mostCurrent.activityBA);
        mostCurrent._popup_black.setVisible(false);
        // Plan titles are fixed here while prices come from the starter module, and the price
        // labels on the plan cards show the same strings.
        _plan1title = "30 Day Connection";
        _plan1price = starter._price1;
        _plan1pricelabel = "";
        mostCurrent._price1.setText(BA.ObjectToCharSequence(starter._price1));
        _plan2title = "120 Day Connection";
        _plan2price = starter._price2;
        _plan2pricelabel = "";
        mostCurrent._price2.setText(BA.ObjectToCharSequence(starter._price2));
        _plan3title = "365 Day Connection";
        _plan3price = starter._price3;
        _plan3pricelabel = "";
        mostCurrent._price3.setText(BA.ObjectToCharSequence(starter._price3));
        mostCurrent._activity.LoadLayout("expiryCard", mostCurrent.activityBA);
        mostCurrent._popup_msg_bg.setVisible(false);
        mostCurrent._activity.LoadLayout("ServiceMessage", mostCurrent.activityBA);
        mostCurrent._popup_msg_bg_servicemsg.setVisible(false);
        mostCurrent._activity.LoadLayout("PaymentProcessingCardSelectService", mostCurrent.activityBA);
        mostCurrent._popup_msg_bgselectservice.setVisible(false);
        mostCurrent._activity.LoadLayout("PaymentFailedCard", mostCurrent.activityBA);
        mostCurrent._popup_msg_bga.setVisible(false);
        // Fonts are scaled over every view loaded so far; redeem_layout is loaded after this pass,
        // so its text keeps the system font scale.
        if (!_fontsscaled) {
            _fontsscaled = true;
            _scalefontsinpanel((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                    (ViewGroup) mostCurrent._activity.getObject()));
        }
        mostCurrent._activity.LoadLayout("redeem_layout", mostCurrent.activityBA);
        mostCurrent._popup_msg_bg_promo.setVisible(false);
        return "";
    }

    public static boolean _activity_keypress(int _keycode) throws Exception {
        // True marks the key as handled; back is the only key claimed, so pressing back leaves
        // this screen open.
        return _keycode == KeyCodes.KEYCODE_BACK;
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        // Logging only; nothing is saved or stopped on pause.
        if (_debuglogging) {
            Common.LogImpl("", "Activity_Pause SelectService", Colors.Red);
        }
        return "";
    }

    public static String _activity_resume() throws Exception {
        try {
            // Tells the starter module which screen is in front.
            starter._callername = "SelectService";
            // isAppOpen is sent only when the starter service is running.
            if (!Common.IsPaused(processBA, starter.getObject())) {
                Common.CallSubNew2(processBA, starter.getObject(), "isAppOpen", true);
            }
            // The services map is created if missing, so the size checks below work before any
            // services arrive.
            if (!appglobals._userservices.IsInitialized()) {
                appglobals._userservices.Initialize();
            }
            // Reconnects the cloud link and the MQTT client if either dropped while the screen was
            // away; MQTTInitialize runs when the client is missing and again when it is not
            // connected.
            if (!starter._clouddriver._wsconnected) {
                starter._clouddriver._connect();
            }
            if (!starter._mqttclient.IsInitialized()) {
                Common.CallSubNew(processBA, starter.getObject(), "MQTTInitialize");
            }
            if (!starter._mqttclient.getConnected()) {
                Common.CallSubNew(processBA, starter.getObject(), "MQTTInitialize");
            }
            // The timer starts at 200 ms; DisplayAllItems raises the interval and stops it once
            // services arrive.
            mostCurrent._ultimatelistview.RefreshContent();
            _displaytimer.Initialize(processBA, "DisplayAllItems", 200L);
            _displaytimer.setEnabled(true);
            // An empty map keeps the timer running, so the screen updates as soon as services
            // load.
            if (appglobals._userservices.getSize() == 0) {
                _displaytimer.setEnabled(true);
                mostCurrent._label3.setText(BA.ObjectToCharSequence("No services to show."));
            } else {
                mostCurrent._ultimatelistview.RefreshContent();
                mostCurrent._label3.setText(BA.ObjectToCharSequence("Please select your service below that you want to control.."));
            }
        } catch (Exception e) {
            // Errors are stored and logged, and the screen is left as it is.
            processBA.setLastException(e);
            Common.LogImpl("", Common.LastException(mostCurrent.activityBA).getMessage(), 0);
        }
        return "";
    }

    public static String _addservicebutton_click() throws Exception {
        _addservicelabel_click();
        return "";
    }

    public static String _addservicelabel_click() throws Exception {
        // The timer is stopped while the add-service popup is open, so DisplayAllItems does not
        // redraw the screen under it; _label22_click starts it again.
        _displaytimer.setEnabled(false);
        // The popup opens at step 1, the account ID entry, with the plan and confirm panels
        // hidden.
        mostCurrent._popup_black.setVisible(true);
        mostCurrent._popup_panel_step1.setVisible(true);
        mostCurrent._panel3.setVisible(false);
        mostCurrent._popup_panel_step2.setVisible(false);
        return "";
    }

    public static String _autoselectpanel() throws Exception {
        // extra5 holds the last chosen cloud ID and extra6 whether returning to it is allowed;
        // both are read as strings.
        String _defaultpanelselect = db._getglobalvalue(mostCurrent.activityBA, "extra5");
        String _allowlastpanel = db._getglobalvalue(mostCurrent.activityBA, "extra6");
        Common.LogImpl("", "allow_last_panel = " + _allowlastpanel, 0);
        // Any value other than empty or "0" allows the jump; DisplayAllItems only calls here when
        // the value is "1".
        if (!_allowlastpanel.equals("") && !_allowlastpanel.equals("0")) {
            if (appglobals._userservices.ContainsKey(_defaultpanelselect)) {
                String[] _msg_string = Regex.Split("//",
                        BA.ObjectToString(appglobals._userservices.Get(_defaultpanelselect)));
                // Field 4 is the days left, parsed as a double and truncated, so "12.0" gives 12
                // and "0.5" gives 0.
                int _expirydate = (int) Double.parseDouble(_msg_string[4]);
                Common.LogImpl("", "ExpiryDate2 = " + BA.NumberToString(_expirydate), 0);
                // A service with no days left stays on the list for the user to handle.
                if (_expirydate <= 0) {
                    Common.LogImpl("", "** Show SelectService Screen **", 0);
                    return "";
                }
                Common.LogImpl("", "msg_string(2).ToLowerCase = " + _msg_string[2].toLowerCase(), 0);
                // Only a status of active in any letter case connects at once; any other status
                // leaves the list on screen.
                if (_msg_string[2].toLowerCase().equals("active")) {
                    if (_expirydate <= 0) {
                        Common.LogImpl("", "** Show SelectService Screen **", 0);
                        return "";
                    }
                    _check_and_connect_to_panel(_defaultpanelselect);
                    return "";
                }
                Common.LogImpl("", "** Show SelectService Screen **", 0);
            }
            return "";
        }
        Common.LogImpl("", "dont allow auto select", 0);
        // With auto-select off, the stored last panel is cleared so it is not reused later.
        db._setglobalvalue(mostCurrent.activityBA, "extra5", "");
        Common.LogImpl("", "** Show SelectService Screen **", 0);
        return "";
    }

    public static String _back_to_cloud_id_click() throws Exception {
        // Goes back from the naming panel to step 1, keeping the entered account ID.
        mostCurrent._popup_panel_step1.setVisible(true);
        mostCurrent._popup_panel_step2.setVisible(false);
        mostCurrent._panel5.setVisible(false);
        return "";
    }

    public static String _back_to_step_1_click() throws Exception {
        mostCurrent._popup_panel_step2.setVisible(false);
        mostCurrent._panel5.setVisible(true);
        return "";
    }

    public static String _back_to_step2_click() throws Exception {
        mostCurrent._popup_panel_step2.setVisible(true);
        mostCurrent._panel3.setVisible(false);
        return "";
    }

    public static void _check_and_connect_to_panel(String _m1account) throws Exception {
        // A new state object is made on each call; its first state returns at once if another
        // check is still running.
        new ResumableSub_Check_And_Connect_to_panel(null, _m1account).resume(processBA, null);
    }

    public static String _routetopanelscreen() throws Exception {
        // Points the cloud driver at the chosen account and saves it as the last panel for
        // auto-select.
        starter._clouddriver._setaccount(appglobals._currentcloudid);
        db._setglobalvalue(mostCurrent.activityBA, "extra5", appglobals._currentcloudid);
        // A missing local row is created so the sync time query below has a row to read.
        if (!db._accountexists(mostCurrent.activityBA, appglobals._currentcloudid)) {
            Common.LogImpl("", "Blank account created", Colors.Red);
            db._insertaccount(mostCurrent.activityBA, appglobals._currentcloudid);
        }
        SQL sql = db._database_app;
        // An empty LastSyncTime means this device has never finished syncing this account.
        String _lastsync = sql.ExecQuerySingleResult2("SELECT LastSyncTime FROM accounts WHERE M1Account=?",
                new String[]{appglobals._currentcloudid});
        if (!_lastsync.equals("")) {
            // The checksum command is sent over MQTT only when the driver has no date and time
            // text yet.
            if (starter._m1driver._date_time_hour_text.equals("")) {
                appglobals._sendmqttcommand(mostCurrent.activityBA, starter._m1driver._m1_checksum(""));
            }
            // Flags and synced data are loaded before the target screen opens, so that screen can
            // draw from them.
            appglobals._loadsystemflags(mostCurrent.activityBA);
            mostCurrent._progresspanel.setVisible(false);
            appglobals._loadsyncdatafromdatabase(mostCurrent.activityBA);
            // open the screen chosen as the first menu icon
            if (db._getmenuvalue(mostCurrent.activityBA, "icon1").equals("keypad")) {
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
            // If icon1 matches none of the names, no screen opens and this one stays visible.
            return "";
        }
        if (_lastsync.equals("")) {
            // With no sync yet, the ring starts at 0 and animates to 20, and ProgressCheck polls
            // every 100 ms until _setsyncprocesstodone takes it to 100.
            Common.LogImpl("", "Sync not yet done", Colors.Red);
            mostCurrent._circleprogressbar1.setProgress(0.0F);
            mostCurrent._progresspanel.setVisible(true);
            mostCurrent._circleprogressbar1.setProgressWithAnimation(20.0F);
            _progresstimer.Initialize(processBA, "ProgressCheck", 100L);
            _progresstimer.setEnabled(true);
        }
        return "";
    }

    public static String _closeactivity() throws Exception {
        mostCurrent._activity.Finish();
        return "";
    }

    public static void _cloudpayment(String _m1account, String _paymentsuccess) throws Exception {
        // Runs as a resumable sub because it sleeps before asking the cloud for the service list
        // again.
        new ResumableSub_CloudPayment(null, _m1account, _paymentsuccess).resume(processBA, null);
    }

    public static String _cloudpayment2(String _m1account, String _paymentsuccess) throws Exception {
        _cloudpayment(_m1account, _paymentsuccess);
        return "";
    }

    public static void _delayshowingpopup() throws Exception {
        new ResumableSub_DelayshowingPopup(null).resume(processBA, null);
    }

    public static void _displayallitems_tick() throws Exception {
        // Each tick starts a fresh copy of the state machine.
        new ResumableSub_DisplayAllItems_tick(null).resume(processBA, null);
    }

    public static String _globals() throws Exception {
        // Runs on every create through initializeGlobals: all view wrappers are replaced with
        // empty ones that LoadLayout then binds, and plan and expiry state is cleared.
        mostCurrent._ultimatelistview = new UltimateListViewWrapper();
        mostCurrent._productmap = new Map();
        // 95 dip, so 95 pixels at density 1 and 285 at density 3.
        _listtopmargin = Common.DipToCurrent(95);
        mostCurrent._label3 = new LabelWrapper();
        mostCurrent._label300 = new LabelWrapper();
        mostCurrent._progresspanel = new PanelWrapper();
        mostCurrent._circleprogressbar1 = new CircleProgressBarWrapper();
        mostCurrent._label2 = new LabelWrapper();
        mostCurrent._logout_button = new LabelWrapper();
        mostCurrent._addservicelabel = new LabelWrapper();
        mostCurrent._popup_black = new PanelWrapper();
        mostCurrent._label22 = new LabelWrapper();
        mostCurrent._accountid = new EditTextWrapper();
        mostCurrent._next_check = new ButtonWrapper();
        mostCurrent._popup_panel_step1 = new PanelWrapper();
        mostCurrent._popup_panel_step2 = new PanelWrapper();
        mostCurrent._panel3 = new PanelWrapper();
        mostCurrent._button1 = new ButtonWrapper();
        mostCurrent._inapp1 = new LabelWrapper();
        mostCurrent._inapp2 = new LabelWrapper();
        mostCurrent._inapp3 = new LabelWrapper();
        mostCurrent._purchase_service = new ButtonWrapper();
        mostCurrent._label26 = new LabelWrapper();
        _selectedplan = "";
        _plan1price = "";
        _plan2price = "";
        _plan3price = "";
        _plan1title = "";
        _plan2title = "";
        _plan3title = "";
        _plan1pricelabel = "";
        _plan2pricelabel = "";
        _plan3pricelabel = "";
        mostCurrent._label16 = new LabelWrapper();
        mostCurrent._label18 = new LabelWrapper();
        mostCurrent._label19 = new LabelWrapper();
        mostCurrent._label20 = new LabelWrapper();
        mostCurrent._checkbox1 = new CompoundButtonWrapper.CheckBoxWrapper();
        mostCurrent._price1 = new LabelWrapper();
        mostCurrent._price3 = new LabelWrapper();
        mostCurrent._price2 = new LabelWrapper();
        mostCurrent._pricevalue = new LabelWrapper();
        mostCurrent._back_to_step_1 = new ImageViewWrapper();
        mostCurrent._back_to_step2 = new ImageViewWrapper();
        _price_currency = "";
        mostCurrent._panel_name = new EditTextWrapper();
        mostCurrent._panel_name_next = new ButtonWrapper();
        mostCurrent._panel5 = new PanelWrapper();
        mostCurrent._back_to_cloud_id = new ImageViewWrapper();
        mostCurrent._msglater = new LabelWrapper();
        mostCurrent._msgok = new LabelWrapper();
        mostCurrent._popup_msg_bg = new PanelWrapper();
        mostCurrent._msgmessage = new LabelWrapper();
        _expirydays = 0;
        _selectedpanelid = "";
        mostCurrent._msgmessage_servicemsg = new LabelWrapper();
        mostCurrent._popup_msg_bg_servicemsg = new PanelWrapper();
        mostCurrent._msglater_servicemsg = new LabelWrapper();
        mostCurrent._popup_msg_bgselectservice = new PanelWrapper();
        // Reset here, so font scaling in _activity_create runs once for each new instance.
        _fontsscaled = false;
        mostCurrent._msglatera = new LabelWrapper();
        mostCurrent._popup_msg_bga = new PanelWrapper();
        mostCurrent._label3a = new LabelWrapper();
        mostCurrent._addservicebutton = new LabelWrapper();
        mostCurrent._redeem_button = new LabelWrapper();
        mostCurrent._forgot_textbox_promo = new EditTextWrapper();
        mostCurrent._msgsendforgot_promo = new LabelWrapper();
        mostCurrent._msgforgotcancel_promo = new LabelWrapper();
        mostCurrent._popup_msg_bg_promo = new PanelWrapper();
        mostCurrent._forgot_email_bg_promo = new LabelWrapper();
        mostCurrent._msgmessage_promo = new LabelWrapper();
        mostCurrent._promo_close = new LabelWrapper();
        mostCurrent._msgok_promo = new LabelWrapper();
        mostCurrent._imageview1 = new ImageViewWrapper();
        // Clears the connect-check flag, so a check left running under a previous instance does
        // not block the new one.
        _connectcheckrunning = false;
        mostCurrent._account_manager = new LabelWrapper();
        return "";
    }

    public static String _inapp1_click() throws Exception {
        // Moves from the plan list to the confirm panel and records the plan that
        // purchase_service_Click will buy.
        mostCurrent._panel3.setVisible(true);
        mostCurrent._popup_panel_step2.setVisible(false);
        _selectedplan = "inapp1";
        mostCurrent._label16.setText(BA.ObjectToCharSequence("Service: " + starter._sku1description));
        mostCurrent._label18.setText(BA.ObjectToCharSequence("Expiry: 30 Days"));
        // The summary line joins the entered account ID and the panel name, for example "ABC123
        // (Home)".
        mostCurrent._label19.setText(BA.ObjectToCharSequence("M1 Cloud Account ID: "
                + mostCurrent._accountid.getText() + " ("
                + mostCurrent._panel_name.getText() + ")"));
        mostCurrent._label20.setText(BA.ObjectToCharSequence("Price: " + starter._price1));
        return "";
    }

    public static String _inapp2_click() throws Exception {
        // Same as the first plan, with the 120-day plan, its description and the second price.
        mostCurrent._panel3.setVisible(true);
        mostCurrent._popup_panel_step2.setVisible(false);
        _selectedplan = "inapp2";
        mostCurrent._label16.setText(BA.ObjectToCharSequence("Service: " + starter._sku2description));
        mostCurrent._label18.setText(BA.ObjectToCharSequence("Expiry: 120 Days"));
        mostCurrent._label19.setText(BA.ObjectToCharSequence("M1 Cloud Account ID: "
                + mostCurrent._accountid.getText() + " ("
                + mostCurrent._panel_name.getText() + ")"));
        mostCurrent._label20.setText(BA.ObjectToCharSequence("Price: " + starter._price2));
        return "";
    }

    public static String _inapp3_click() throws Exception {
        // Same as the first plan, with the 365-day plan, its description and the third price.
        mostCurrent._panel3.setVisible(true);
        mostCurrent._popup_panel_step2.setVisible(false);
        _selectedplan = "inapp3";
        mostCurrent._label16.setText(BA.ObjectToCharSequence("Service: " + starter._sku3description));
        mostCurrent._label18.setText(BA.ObjectToCharSequence("Expiry: 365 Days"));
        mostCurrent._label19.setText(BA.ObjectToCharSequence("M1 Cloud Account ID: "
                + mostCurrent._accountid.getText() + " ("
                + mostCurrent._panel_name.getText() + ")"));
        mostCurrent._label20.setText(BA.ObjectToCharSequence("Price: " + starter._price3));
        return "";
    }

    public static String _item_contentfiller(long _id, String _item, PanelWrapper _panel, int _index) throws Exception {
        // service record fields split by "//": 0 name, 2 status, 3 cloud ID, 4 days left, 5 expiry
        String[] _msg_string = Regex.Split("//", BA.ObjectToString(appglobals._userservices.GetValueAt(_index)));
        // Rows are matched to map entries by position; view 5 of the row layout shows field 0, the
        // service name.
        new LabelWrapper();
        ((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) _panel.GetView(5).getObject()))
                .setText(BA.ObjectToCharSequence(_msg_string[0]));
        new LabelWrapper();
        // View 4 shows the status; each check compares the whole field exactly, and a status that
        // matches none of them leaves the label's text as it was.
        LabelWrapper _labelzone2 = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                (TextView) _panel.GetView(4).getObject());
        if (_msg_string[2] == null) {
            _labelzone2.setText(BA.ObjectToCharSequence("Service Status: Pending"));
        }
        if (_msg_string[2].equals("null")) {
            _labelzone2.setText(BA.ObjectToCharSequence("Service Status: Pending"));
        }
        // BA.ObjectToString turns the booleans into the runtime's text for true and false, so a
        // boolean status stored as text shows as Active or Expired.
        if (_msg_string[2].equals(BA.ObjectToString(true))) {
            _labelzone2.setText(BA.ObjectToCharSequence("Service Status: Active"));
        }
        if (_msg_string[2].equals(BA.ObjectToString(false))) {
            _labelzone2.setText(BA.ObjectToCharSequence("Service Status: Expired"));
        }
        if (_msg_string[2].equals("pending")) {
            _labelzone2.setText(BA.ObjectToCharSequence("Service Status: Pending"));
        }
        if (_msg_string[2].equals("Pending")) {
            _labelzone2.setText(BA.ObjectToCharSequence("Service Status: Pending"));
        }
        if (_msg_string[2].equals("active")) {
            _labelzone2.setText(BA.ObjectToCharSequence("Service Status: Active"));
        }
        // An empty status shows the cloud ID from field 3 instead, for example "Cloud ID: ABC123".
        if (_msg_string[2].equals("")) {
            _labelzone2.setText(BA.ObjectToCharSequence("Cloud ID: " + _msg_string[3]));
        }
        if (_msg_string[2].equals("Expired")) {
            _labelzone2.setText(BA.ObjectToCharSequence("Service Status: Expired"));
        }
        if (_msg_string[2].equals("Connection Pending")) {
            _labelzone2.setText(BA.ObjectToCharSequence("Service Status: Connection Pending"));
        }
        if (_msg_string[2].equals("connection pending")) {
            _labelzone2.setText(BA.ObjectToCharSequence("Service Status: Connection Pending"));
        }
        if (_msg_string[2].equals("Connection Issue")) {
            _labelzone2.setText(BA.ObjectToCharSequence("Service Status: Connection Issue"));
        }
        if (_msg_string[2].equals("Sync Pending")) {
            _labelzone2.setText(BA.ObjectToCharSequence("Service Status: Sync Pending"));
        }
        if (_msg_string[2].equals("Syncing (M1 -> Cloud)")) {
            _labelzone2.setText(BA.ObjectToCharSequence("Service Status: Active (Syncing)"));
        }
        if (_msg_string[2].equals("Active")) {
            _labelzone2.setText(BA.ObjectToCharSequence("Service Status: Active"));
        }
        if (_msg_string[2].equals("Account Expired")) {
            _labelzone2.setText(BA.ObjectToCharSequence("Service Status: Service Expired"));
        }
        new LabelWrapper();
        // View 6 shows field 5 as the expiry and keeps the cloud ID from field 3 in its tag.
        LabelWrapper _labelzone3 = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                (TextView) _panel.GetView(6).getObject());
        _labelzone3.setText(BA.ObjectToCharSequence("Service Expiry: " + _msg_string[5]));
        _labelzone3.setTag("" + _msg_string[3]);
        return "";
    }

    public static String _item_layoutcreator(String _item, PanelWrapper _panel) throws Exception {
        // Called once per row view, so each row panel gets its own copy of SelectDeviceLayout.
        _panel.LoadLayout("SelectDeviceLayout", mostCurrent.activityBA);
        new LabelWrapper();
        LabelWrapper _labelzone1 = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                (TextView) _panel.GetView(5).getObject());
        new LabelWrapper();
        LabelWrapper _labelzone2 = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                (TextView) _panel.GetView(4).getObject());
        // undo the system font scale so the rows keep their designed size
        double _size1 = _labelzone1.getTextSize();
        // A size of 18 at a user font scale of 1.5 becomes 12, which the system's scaling turns
        // back into the size 18 shows at scale 1; the expiry label, view 6, is not rescaled here.
        double _scale1 = Accessibility.Accessibility2.GetUserFontScale();
        _labelzone1.setTextSize((float) (_size1 / _scale1));
        double _size2 = _labelzone2.getTextSize();
        double _scale2 = Accessibility.Accessibility2.GetUserFontScale();
        _labelzone2.setTextSize((float) (_size2 / _scale2));
        return "";
    }

    public static String _label22_click() throws Exception {
        // Closes the add-service popup, clears the pending purchase flag and restarts the display
        // timer that _addservicelabel_click stopped.
        mostCurrent._popup_black.setVisible(false);
        appglobals._purchasepending = false;
        _displaytimer.setEnabled(true);
        if (appglobals._userservices.getSize() == 0) {
            mostCurrent._label3.setText(BA.ObjectToCharSequence("You have no services on your account yet.\n\nPlease tap on 'Add New Service' to add a new service."));
            // The empty-state text needs 300 dip and the list is hidden; with services present the
            // label shrinks to 60 dip and the list shows.
            mostCurrent._label3.setHeight(Common.DipToCurrent(300));
            mostCurrent._ultimatelistview.setVisible(false);
            mostCurrent._popup_black.setVisible(false);
            mostCurrent._addservicebutton.setVisible(true);
            mostCurrent._addservicelabel.setVisible(false);
        } else {
            mostCurrent._label3.setText(BA.ObjectToCharSequence("Please select your service below that you want to control.."));
            mostCurrent._label3.setHeight(Common.DipToCurrent(60));
            mostCurrent._ultimatelistview.setVisible(true);
            mostCurrent._addservicebutton.setVisible(false);
            mostCurrent._addservicelabel.setVisible(true);
        }
        return "";
    }

    public static String _logout_button_click() throws Exception {
        Common.LogImpl("", "logout_button_Click", 0);
        appglobals._logout(mostCurrent.activityBA);
        mostCurrent._activity.Finish();
        return "";
    }

    public static String _msgforgotcancel_promo_click() throws Exception {
        mostCurrent._popup_msg_bg_promo.setVisible(false);
        return "";
    }

    public static String _msglater_click() throws Exception {
        // Later on the expiry reminder still goes on to the panel screen.
        _routetopanelscreen();
        return "";
    }

    public static String _msglater_servicemsg_click() throws Exception {
        // Closing the service message also clears _connectcheckrunning, so another row can be
        // checked; a check waiting on this click resumes from there.
        mostCurrent._popup_msg_bg_servicemsg.setVisible(false);
        _connectcheckrunning = false;
        return "";
    }

    public static String _msglatera_click() throws Exception {
        mostCurrent._popup_msg_bga.setVisible(false);
        return "";
    }

    public static String _msgok_click() throws Exception {
        // StartActivity only queues the new screen, which cannot be created until this handler
        // returns on the main thread, so _remainingdays is already set when it starts.
        Common.StartActivity(processBA, upgradeservice.getObject());
        upgradeservice._remainingdays = _expirydays;
        mostCurrent._activity.Finish();
        return "";
    }

    public static String _msgsendforgot_promo_click() throws Exception {
        // Hides the input and its buttons while the code is checked, leaving only close;
        // _promoresult handles the reply.
        mostCurrent._msgmessage_promo.setText(BA.ObjectToCharSequence("Checking promotional code.. Please Wait."));
        mostCurrent._forgot_email_bg_promo.setVisible(false);
        mostCurrent._forgot_textbox_promo.setVisible(false);
        mostCurrent._msgsendforgot_promo.setVisible(false);
        mostCurrent._msgok_promo.setVisible(false);
        mostCurrent._msgforgotcancel_promo.setVisible(false);
        mostCurrent._promo_close.setVisible(true);
        // The code is uppercased and trimmed, so " abc12 " is shown and sent as "ABC12".
        mostCurrent._forgot_textbox_promo.setText(BA.ObjectToCharSequence(mostCurrent._forgot_textbox_promo.getText().toUpperCase().trim()));
        String _line = "{\"Command\": \"CheckPromoCode\", \"PromoCode\": \""
                + mostCurrent._forgot_textbox_promo.getText().toUpperCase().trim() + "\"}";
        starter._clouddriver._sendrawtext(_line);
        return "";
    }

    public static String _next_check_click() throws Exception {
        // An empty ID stops here with instructions, and nothing is sent.
        if (mostCurrent._accountid.getText().equals("")) {
            Common.Msgbox(BA.ObjectToCharSequence("You forgot to enter in the M1 Cloud Account ID.\n\nYou can get this M1 Cloud Account ID from the M1XEP Setup screen in ElkRP.\n\nAfter getting the M1 Cloud Account ID, make sure you are not connected to ElkRP after entering it in the app."),
                    BA.ObjectToCharSequence(""), mostCurrent.activityBA);
            return "";
        }
        // IDs are uppercased in the field before sending, so "abc123" is checked as "ABC123" and
        // later steps read the uppercased text.
        mostCurrent._accountid.setText(BA.ObjectToCharSequence(mostCurrent._accountid.getText().toUpperCase()));
        starter._clouddriver._sendrawtext("{\"Command\": \"ActivateCheckAccount\", \"Value\":\""
                + mostCurrent._accountid.getText() + "\"}");
        // The dialog cannot be cancelled by the user; _accountcheck hides it when the reply
        // arrives.
        Common.ProgressDialogShow2(mostCurrent.activityBA, BA.ObjectToCharSequence("Checking Account.. Please Wait"),
                false);
        return "";
    }

    public static String _panel_name_next_click() throws Exception {
        // A name must be non-empty and must not start with a space; "Home" passes, while " Home"
        // and an empty name show the message popup instead.
        if (!mostCurrent._panel_name.getText().equals("") && !mostCurrent._panel_name.getText().startsWith(" ")) {
            // Double and single quotes are removed, so Bob's "Home" becomes Bobs Home, keeping
            // quotes out of the name before it goes between the double quotes of the register
            // command.
            mostCurrent._panel_name.setText(BA.ObjectToCharSequence(mostCurrent._panel_name.getText().replace("\"", "")));
            mostCurrent._panel_name.setText(BA.ObjectToCharSequence(mostCurrent._panel_name.getText().replace("'", "")));
            mostCurrent._panel5.setVisible(false);
            mostCurrent._popup_panel_step2.setVisible(true);
            return "";
        }
        mostCurrent._msgmessage_servicemsg.setText(BA.ObjectToCharSequence("You must give this panel a name."));
        mostCurrent._popup_msg_bg_servicemsg.setVisible(true);
        return "";
    }

    public static String _process_globals() throws Exception {
        // Runs once per process, unlike _globals, so these timers and the billing wrapper are
        // shared by every instance of the screen.
        _progresstimer = new Timer();
        _ownedproducts = new List();
        _debuglogging = false;
        _displaytimer = new Timer();
        _billingclient = new BillingClientWrapper();
        _billing_key = main._xorwithpackagekey(new byte[]{}, 90682);
        return "";
    }

    public static void _progresscheck_tick() throws Exception {
        new ResumableSub_ProgressCheck_Tick(null).resume(processBA, null);
    }

    public static String _promo_close_click() throws Exception {
        mostCurrent._popup_msg_bg_promo.setVisible(false);
        return "";
    }

    public static String _promoresult(String _result, String _daystoadd) throws Exception {
        // A failed code keeps the popup open with only the close button visible.
        if (_result.equals("fail")) {
            mostCurrent._msgmessage_promo.setText(BA.ObjectToCharSequence("Promotional code is not valid, or has expired."));
            mostCurrent._forgot_email_bg_promo.setVisible(false);
            mostCurrent._forgot_textbox_promo.setVisible(false);
            mostCurrent._msgsendforgot_promo.setVisible(false);
            mostCurrent._msgok_promo.setVisible(false);
            mostCurrent._msgforgotcancel_promo.setVisible(false);
            mostCurrent._promo_close.setVisible(true);
        }
        // A valid code closes the popup and opens the confirm panel with a free plan; for 30 days
        // _selectedplan becomes "promo//30", which purchase_service_Click splits back.
        if (_result.equals("pass")) {
            _promo_close_click();
            mostCurrent._panel3.setVisible(true);
            mostCurrent._popup_panel_step2.setVisible(false);
            _selectedplan = "promo//" + _daystoadd;
            mostCurrent._label16.setText(BA.ObjectToCharSequence("Service: Promotional"));
            mostCurrent._label18.setText(BA.ObjectToCharSequence("Expiry: " + _daystoadd + " Days"));
            mostCurrent._label19.setText(BA.ObjectToCharSequence("M1 Cloud Account ID: "
                    + mostCurrent._accountid.getText() + " (" + mostCurrent._panel_name.getText() + ")"));
            mostCurrent._label20.setText(BA.ObjectToCharSequence("Price: $0"));
        }
        return "";
    }

    public static void _purchase_service_click() throws Exception {
        // Runs as a resumable sub because each billing plan waits for the billing client to
        // connect.
        new ResumableSub_purchase_service_Click(null).resume(processBA, null);
    }

    public static void _purchasecompleted(boolean _success, BillingClientWrapper.PurchaseWrapper _product) throws Exception {
        // A fresh state object handles each purchase result, since it sleeps after a successful
        // payment.
        new ResumableSub_PurchaseCompleted(null, _success, _product).resume(processBA, null);
    }

    public static String _redeem_button_click() throws Exception {
        Common.LogImpl("", "redeem_button_Click", 0);
        // Resets the promo popup to its input state: an empty code, with send, OK and cancel
        // visible and close hidden.
        mostCurrent._popup_msg_bg_promo.setVisible(true);
        mostCurrent._forgot_email_bg_promo.setVisible(true);
        mostCurrent._forgot_textbox_promo.setText(BA.ObjectToCharSequence(""));
        mostCurrent._forgot_textbox_promo.setVisible(true);
        mostCurrent._msgmessage_promo.setText(BA.ObjectToCharSequence("Enter your promotional code below:"));
        mostCurrent._promo_close.setVisible(false);
        mostCurrent._msgsendforgot_promo.setVisible(true);
        mostCurrent._msgok_promo.setVisible(true);
        mostCurrent._msgforgotcancel_promo.setVisible(true);
        return "";
    }

    // Walks the view tree and undoes the system font scale on every label and spinner.
    public static String _scalefontsinpanel(PanelWrapper _panel) throws Exception {
        new ConcreteViewWrapper();
        // Recurses into nested groups, so text views at any depth, including buttons and edit
        // texts, which extend TextView, have their size divided by the user font scale.
        int size = _panel.getSize();
        for (int i = 0; i < size; i++) {
            ConcreteViewWrapper _view = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                    (View) _panel.Get(i));
            // ViewGroup is tested first, so any view that is a group is searched rather than
            // scaled.
            if (_view.getObjectOrNull() instanceof ViewGroup) {
                _scalefontsinpanel((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                        (ViewGroup) _view.getObject()));
            } else if (_view.getObjectOrNull() instanceof TextView) {
                new LabelWrapper();
                LabelWrapper _label = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                        (TextView) _view.getObject());
                // At a font scale of 1.3, a text size of 13 becomes 10.
                double _size = _label.getTextSize();
                double _scale = Accessibility.Accessibility2.GetUserFontScale();
                _label.setTextSize((float) (_size / _scale));
            } else if (_view.getObjectOrNull() instanceof SpinnerWrapper.B4ASpinner) {
                new SpinnerWrapper();
                SpinnerWrapper _spinner = (SpinnerWrapper) AbsObjectWrapper.ConvertToWrapper(new SpinnerWrapper(),
                        (SpinnerWrapper.B4ASpinner) _view.getObject());
                double _size = _spinner.getTextSize();
                double _scale = Accessibility.Accessibility2.GetUserFontScale();
                _spinner.setTextSize((float) (_size / _scale));
            }
        }
        return "";
    }

    public static String _runit(boolean _success, BillingClientWrapper.PurchaseWrapper _product) throws Exception {
        // Passes a billing result straight on to the purchase handler.
        _purchasecompleted(_success, _product);
        return "";
    }

    public static String _setsyncprocesstodone() throws Exception {
        SQL sql = db._database_app;
        // The sync time is checked before the update at the end, so the first sync takes the
        // animated branch and a later one jumps straight to 100.
        if (!sql.ExecQuerySingleResult2("SELECT LastSyncTime FROM accounts WHERE M1Account=?",
                new String[]{appglobals._currentcloudid}).equals("")) {
            mostCurrent._circleprogressbar1.setProgress(100.0F);
            mostCurrent._progresspanel.setVisible(false);
        }
        SQL sql1 = db._database_app;
        if (sql1.ExecQuerySingleResult2("SELECT LastSyncTime FROM accounts WHERE M1Account=?",
                new String[]{appglobals._currentcloudid}).equals("")) {
            // The ring animates to 100 and ProgressCheck opens the keypad screen once it reads
            // 100.
            mostCurrent._progresspanel.setVisible(true);
            mostCurrent._circleprogressbar1.setProgressWithAnimation(100.0F);
            _progresstimer.Initialize(processBA, "ProgressCheck", 100L);
            _progresstimer.setEnabled(true);
        }
        // Records the sync time, so _routetopanelscreen finds it on the next connect and skips the
        // progress panel.
        db._updatelastsynctime(mostCurrent.activityBA, appglobals._currentcloudid);
        return "";
    }

    public static String _ulv_itemclick(long _id, int _index, PanelWrapper _panel) throws Exception {
        try {
            // Field 3 of the tapped row's record is the cloud ID that is checked; a malformed
            // record is logged rather than thrown.
            _check_and_connect_to_panel(Regex.Split("//", BA.ObjectToString(appglobals._userservices.GetValueAt(_index)))[3]);
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", Common.LastException(mostCurrent.activityBA).getMessage(), 0);
        }
        return "";
    }

    public static String _updateexpiry() throws Exception {
        mostCurrent._ultimatelistview.RefreshContent();
        return "";
    }

    public static String _updatepanelstatus(String _m1account, String _status) throws Exception {
        Common.LogImpl("", "SelectService - UpdatePanelStatus", 0);
        // An empty account ID changes nothing and does not refresh the list.
        if (_m1account.equals("")) {
            return "";
        }
        int last = appglobals._userservices.getSize() - 1;
        // Every entry whose key equals the account is rewritten: fields 0, 1, 4 and 5 are kept,
        // field 2 takes the new status and field 3 the account, so "Home//x//Pending//ABC//30//e"
        // with status Active becomes "Home//x//Active//ABC//30//e".
        for (int i = 0; i <= last; i++) {
            if (appglobals._userservices.GetKeyAt(i).equals(_m1account)) {
                String[] _msg_string = Regex.Split("//", BA.ObjectToString(appglobals._userservices.GetValueAt(i)));
                // Put on an existing key replaces the value in place, so the order the list rows
                // follow stays the same.
                appglobals._userservices.Put(_m1account, _msg_string[0] + "//" + _msg_string[1] + "//" + _status
                        + "//" + _m1account + "//" + _msg_string[4] + "//" + _msg_string[5]);
            }
        }
        // RefreshContent makes the rows refill from the changed map.
        mostCurrent._ultimatelistview.RefreshContent();
        return "";
    }

    public static String _updateservices() throws Exception {
        try {
            // The rows are cleared and added again because the number of services may have
            // changed; a refresh alone keeps the old row count.
            mostCurrent._ultimatelistview.ClearContent(mostCurrent.activityBA);
            mostCurrent._ultimatelistview.BulkAddItems(appglobals._userservices.getSize(), "DEVICE", 0);
            mostCurrent._ultimatelistview.RefreshContent();
            mostCurrent._popup_black.setVisible(false);
            if (appglobals._userservices.getSize() == 0) {
                mostCurrent._label3.setText(BA.ObjectToCharSequence("You have no services on your account yet.\n\nPlease tap on 'Add New Service' down the bottom to add a new service."));
                mostCurrent._label3.setHeight(Common.DipToCurrent(300));
                mostCurrent._ultimatelistview.setVisible(false);
                mostCurrent._addservicebutton.setVisible(true);
                mostCurrent._addservicelabel.setVisible(false);
            } else {
                mostCurrent._label3.setText(BA.ObjectToCharSequence("Please select your service below that you want to control.."));
                mostCurrent._label3.setHeight(Common.DipToCurrent(60));
                mostCurrent._ultimatelistview.setVisible(true);
                mostCurrent._addservicebutton.setVisible(false);
                mostCurrent._addservicelabel.setVisible(true);
            }
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return "";
    }

    public static void _billing_connected(BillingClientWrapper.BillingResultWrapper _result) throws Exception {}

    public static String _imageview1_click() throws Exception {
        return "";
    }

    public static String _manager_inventorycompleted(boolean _success, List _products) throws Exception {
        return "";
    }

    public static String _manager_ownedproducts(boolean _success, Map _purchases) throws Exception {
        return "";
    }

    public static String _panel5_click() throws Exception {
        return "";
    }

    public static String _popup_msg_bg_click() throws Exception {
        return "";
    }

    public static String _popup_msg_bg_promo_click() throws Exception {
        return "";
    }

    public static String _popup_msg_bg_servicemsg_click() throws Exception {
        return "";
    }

    public static String _popup_msg_bgselectservice_click() throws Exception {
        return "";
    }

    public static String _progresspanel_click() throws Exception {
        return "";
    }

    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Setup runs once; polls that arrive after it return at once.
            if (selectservice.afterFirstLayout) {
                return;
            }
            if (selectservice.mostCurrent == null) {
                return;
            }
            // A width of 0 means the first layout pass has not happened yet, so it tries again in
            // 5 ms.
            if (selectservice.mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // Fixing the layout params to the measured size keeps percentage positions stable for
            // the views added next.
            selectservice.mostCurrent.layout.getLayoutParams().height = selectservice.mostCurrent.layout.getHeight();
            selectservice.mostCurrent.layout.getLayoutParams().width = selectservice.mostCurrent.layout.getWidth();
            selectservice.afterFirstLayout = true;
            selectservice.mostCurrent.afterFirstLayout();
        }
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The menu item's title is passed as the sender, and the event name was lowercased
            // when the listener was made.
            selectservice.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    private class HandleKeyDelayed implements Runnable {
        /**
         * Carries the key code into the posted run.
         */
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            // activity_keypress decides: false for back finishes the screen, false for other keys
            // lets the system handle them, and true or null keeps the key.
            Boolean handled = (Boolean) selectservice.processBA.raiseEvent2(selectservice.this._activity, false,
                    "activity_keypress", false, keyCode);
            if (handled != null && !handled) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    selectservice.this.finish();
                    return true;
                }
                return false;
            }
            return true;
        }
    }

    private static class ResumeMessage implements Runnable {
        /**
         * Held weakly, so a posted message does not keep a closed screen in memory.
         */
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            selectservice mostCurrent = selectservice.mostCurrent;
            // Resume is raised only if the instance that posted this message is still current when
            // it runs.
            if (mostCurrent != null && mostCurrent == activity.get()) {
                selectservice.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (selectservice) Resume **");
                // mostCurrent is read again in case it changed after the local copy was taken.
                if (mostCurrent != selectservice.mostCurrent) {
                    return;
                }
                selectservice.processBA.raiseEvent(mostCurrent._activity, "activity_resume", null);
            }
        }
    }

    /**
     * State machine for connecting to a service: each loop pass runs the case for the current
     * state and sets the next one, where continue moves on and return suspends or ends. A Sleep or
     * WaitFor brings it back through resume; a plain return ends the run with its popup left on
     * screen.
     */
    public static class ResumableSub_Check_And_Connect_to_panel extends BA.ResumableSub {
        String[] _msg_string = null;
        int _expirydate = 0;
        selectservice parent;
        String _m1account;

        public ResumableSub_Check_And_Connect_to_panel(selectservice parent, String _m1account) {
            this.parent = parent;
            this._m1account = _m1account;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // The outer loop catches errors: with catchState set, control moves to that state and
            // the error is stored; with it at 0, the error is rethrown.
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 6;
                                // A check that is already running makes this call end at state 3
                                // without touching the flag.
                                if (selectservice._connectcheckrunning) {
                                    state = 3;
                                }
                                continue;
                            case 3:
                                state = 6;
                                return;
                            case 6:
                                state = 7;
                                // Marks the check as running, so taps on other rows are ignored
                                // until state 95 or the service message close button clears it.
                                selectservice._connectcheckrunning = true;
                                continue;
                            case 7:
                                state = 95;
                                // An account missing from the services map skips every check
                                // through state 94 and only clears the flag.
                                if (appglobals._userservices.ContainsKey(_m1account)) {
                                    state = 9;
                                    continue;
                                }
                                state = 94;
                                continue;
                            case 9:
                                state = 10;
                                // Fields are 0 name, 2 status, 3 cloud ID and 4 days left; the
                                // renew ID is set before any branch, so the upgrade screen has it
                                // whichever way the check goes.
                                _msg_string = Regex.Split("//", BA.ObjectToString(appglobals._userservices.Get(_m1account)));
                                appglobals._current_cloudidrenew = _msg_string[3];
                                continue;
                            case 10:
                                state = 26;
                                // Status is compared lowercased, so Active, active and ACTIVE all
                                // take the connect path.
                                if (_msg_string[2].toLowerCase().equals("active")) {
                                    state = 12;
                                }
                                continue;
                            case 12:
                                state = 13;
                                // The chosen service becomes current and its ID is stored in
                                // extra5 for auto-select.
                                appglobals._currentcloudid = _msg_string[3];
                                appglobals._currentservicename = _msg_string[0].trim();
                                db._setglobalvalue(selectservice.mostCurrent.activityBA, "extra5", _m1account);
                                continue;
                            case 13:
                                state = 25;
                                // The parse below is guarded: a bad day count jumps to state 24
                                // and the run still routes to the panel screen.
                                catchState = 24;
                                state = 15;
                                continue;
                            case 15:
                                state = 16;
                                catchState = 24;
                                _expirydate = 0;
                                // Days are parsed as a double and truncated to int, so "3.0" gives
                                // 3.
                                _expirydate = (int) Double.parseDouble(_msg_string[4]);
                                appglobals._accountexpirydays = (int) Double.parseDouble(_msg_string[4]);
                                selectservice._selectedpanelid = _msg_string[3];
                                selectservice._expirydays = (int) Double.parseDouble(_msg_string[4]);
                                continue;
                            case 16:
                                state = 19;
                                // With 2 to 5 days left a reminder popup shows and the run ends;
                                // "3" shows "will expire in 3 days", and that popup's buttons go
                                // on to the panel or the upgrade screen.
                                if (_expirydate >= 2 && _expirydate <= 5) {
                                    state = 18;
                                }
                                continue;
                            case 18:
                                state = 19;
                                selectservice.mostCurrent._msgmessage.setText(BA.ObjectToCharSequence("Your M1 Service will expire in "
                                        + _msg_string[4]
                                        + " days.\n\nYou don't need to renew right now, but this is just a courtesy notification to remind you."));
                                selectservice.mostCurrent._popup_msg_bg.setVisible(true);
                                return;
                            case 19:
                                state = 22;
                                // Exactly one day left shows the under-24-hours reminder instead.
                                if (_expirydate == 1) {
                                    state = 21;
                                }
                                continue;
                            case 21:
                                state = 22;
                                selectservice.mostCurrent._msgmessage.setText(BA.ObjectToCharSequence("Your M1 Service will expire in less than 24 hours.\n\nYou don't need to renew right now, but this is just a courtesy notification to remind you."));
                                selectservice.mostCurrent._popup_msg_bg.setVisible(true);
                                return;
                            case 22:
                                state = 25;
                                continue;
                            case 24:
                                state = 25;
                                catchState = 0;
                                continue;
                            case 25:
                                state = 26;
                                catchState = 0;
                                // Any other day count, such as 0 or 30, goes straight to the panel
                                // screen and the run ends.
                                selectservice._routetopanelscreen();
                                return;
                            case 26:
                                state = 29;
                                // A pending or connection pending status, in any letter case,
                                // shows the not-yet-connected message with the cloud ID.
                                if (!_msg_string[2].toLowerCase().equals("connection pending")
                                        && !_msg_string[2].toLowerCase().equals("pending")) {
                                    continue;
                                }
                                state = 28;
                                continue;
                            case 28:
                                state = 29;
                                selectservice.mostCurrent._msgmessage_servicemsg.setText(BA.ObjectToCharSequence("Your M1 Panel hasn't yet connected to the cloud.\n\nIf you just registered this panel, then it can take up to 5-10 minutes before you can connect to this M1.\n\nIf it's been longer than 15 minutes then please contact our support.\n\nEnsure you are not connected with ElkRP.\n\nCloud ID: "
                                        + _msg_string[3] + "."));
                                selectservice.mostCurrent._popup_msg_bg_servicemsg.setVisible(true);
                                return;
                            case 29:
                                state = 32;
                                // A connection issue status, in any letter case, shows the
                                // lost-communication message.
                                if (_msg_string[2].toLowerCase().equals("connection issue")) {
                                    state = 31;
                                }
                                continue;
                            case 31:
                                state = 32;
                                selectservice.mostCurrent._msgmessage_servicemsg.setText(BA.ObjectToCharSequence("This panel has lost communication to the cloud.\n\nPlease double check your panels connection and ensure you are not connected with ElkRP.\n\nEnsure you also have a valid Primary & Secondary DNS set in the M1XEP as recommended by your Internet Service Provider.\n\nCloud ID: "
                                        + _msg_string[3] + "."));
                                selectservice.mostCurrent._popup_msg_bg_servicemsg.setVisible(true);
                                return;
                            case 32:
                                state = 48;
                                // Expired or account expired, in any letter case, takes the
                                // renewal branch.
                                if (!_msg_string[2].toLowerCase().equals("account expired")
                                        && !_msg_string[2].toLowerCase().equals("expired")) {
                                    continue;
                                }
                                state = 34;
                                continue;
                            case 34:
                                state = 35;
                                continue;
                            case 35:
                                state = 38;
                                // With no days left the expired message shows and the sub waits
                                // for its close button; state 96 then resumes the run at state 38.
                                if (Double.parseDouble(_msg_string[4]) <= 0.0) {
                                    state = 37;
                                }
                                continue;
                            case 37:
                                state = 38;
                                selectservice.mostCurrent._msgmessage_servicemsg.setText(BA.ObjectToCharSequence("This service has expired and needs to be renewed before you can control the system."));
                                selectservice.mostCurrent._popup_msg_bg_servicemsg.setVisible(true);
                                Common.WaitFor("msglater_servicemsg_click", selectservice.processBA, this, null);
                                state = 96;
                                return;
                            case 38:
                                state = 41;
                                // One or more days on an expired service shows the error message
                                // and ends; with "0" the run goes on to the upgrade screen.
                                if (Double.parseDouble(_msg_string[4]) >= 1.0) {
                                    state = 40;
                                }
                                continue;
                            case 40:
                                state = 41;
                                selectservice.mostCurrent._msgmessage_servicemsg.setText(BA.ObjectToCharSequence("An error has occurred while trying to connect to this system.\n\nPlease contact our support and quote Cloud ID "
                                        + _msg_string[3] + " with Error code 6992."));
                                selectservice.mostCurrent._popup_msg_bg_servicemsg.setVisible(true);
                                return;
                            case 41:
                                state = 42;
                                appglobals._current_cloudidrenew = _msg_string[3];
                                // Starts the upgrade screen and finishes this one; the remaining
                                // days are passed afterwards inside a guard, so a bad number does
                                // not stop the run.
                                Common.StartActivity(selectservice.processBA, upgradeservice.getObject());
                                selectservice.mostCurrent._activity.Finish();
                                continue;
                            case 42:
                                state = 47;
                                catchState = 46;
                                state = 44;
                                continue;
                            case 44:
                                state = 47;
                                catchState = 46;
                                upgradeservice._remainingdays = (int) Double.parseDouble(_msg_string[4]);
                                continue;
                            case 46:
                                state = 47;
                                catchState = 0;
                                continue;
                            case 47:
                                state = 48;
                                catchState = 0;
                                return;
                            case 48:
                                state = 92;
                                // A status that matched none of the lowercase checks above, such
                                // as Sync Pending, continues through the exact-spelling checks
                                // below.
                                if (!_msg_string[2].equals("active") && !_msg_string[2].equals("Active")) {
                                    state = 65;
                                    continue;
                                }
                                state = 50;
                                continue;
                            case 50:
                                state = 51;
                                appglobals._currentcloudid = _msg_string[3];
                                appglobals._currentservicename = _msg_string[0].trim();
                                continue;
                            case 51:
                                state = 63;
                                catchState = 62;
                                state = 53;
                                continue;
                            case 53:
                                state = 54;
                                catchState = 62;
                                _expirydate = 0;
                                _expirydate = (int) Double.parseDouble(_msg_string[4]);
                                appglobals._accountexpirydays = (int) Double.parseDouble(_msg_string[4]);
                                selectservice._selectedpanelid = _msg_string[3];
                                selectservice._expirydays = (int) Double.parseDouble(_msg_string[4]);
                                continue;
                            case 54:
                                state = 57;
                                if (_expirydate >= 2 && _expirydate <= 5) {
                                    state = 56;
                                }
                                continue;
                            case 56:
                                state = 57;
                                selectservice.mostCurrent._msgmessage.setText(BA.ObjectToCharSequence("Your M1 Service will expire in "
                                        + _msg_string[4]
                                        + " days.\n\nYou don't need to renew right now, but this is just a courtesy notification to remind you."));
                                selectservice.mostCurrent._popup_msg_bg.setVisible(true);
                                return;
                            case 57:
                                state = 60;
                                if (_expirydate == 1) {
                                    state = 59;
                                }
                                continue;
                            case 59:
                                state = 60;
                                selectservice.mostCurrent._msgmessage.setText(BA.ObjectToCharSequence("Your M1 Service will expire in less than 24 hours.\n\nYou don't need to renew right now, but this is just a courtesy notification to remind you."));
                                selectservice.mostCurrent._popup_msg_bg.setVisible(true);
                                return;
                            case 60:
                                state = 63;
                                continue;
                            case 62:
                                state = 63;
                                catchState = 0;
                                continue;
                            case 63:
                                state = 92;
                                catchState = 0;
                                selectservice._routetopanelscreen();
                                continue;
                            case 65:
                                state = 66;
                                continue;
                            case 66:
                                state = 69;
                                if (!_msg_string[2].equals("connection pending")
                                        && !_msg_string[2].equals("Connection Pending")) {
                                    continue;
                                }
                                state = 68;
                                continue;
                            case 68:
                                state = 69;
                                selectservice.mostCurrent._msgmessage_servicemsg.setText(BA.ObjectToCharSequence("Your M1 Panel hasn't yet connected to the cloud.\n\nIf you just registered this panel, then it can take up to 5-10 minutes before you can connect to this M1.\n\nIf it's been longer than 15 minutes then please contact our support.\n\nEnsure you are not connected with ElkRP.\n\nCloud ID: "
                                        + _msg_string[3] + "."));
                                selectservice.mostCurrent._popup_msg_bg_servicemsg.setVisible(true);
                                return;
                            case 69:
                                state = 72;
                                if (_msg_string[2].equals("pending")) {
                                    state = 71;
                                }
                                continue;
                            case 71:
                                state = 72;
                                selectservice.mostCurrent._msgmessage_servicemsg.setText(BA.ObjectToCharSequence("Your M1 Panel hasn't yet connected to the cloud.\n\nIf you just registered this panel, then it can take up to 5-10 minutes before you can connect to this M1.\n\nIf it's been longer than 15 minutes then please contact our support.\n\nEnsure you are not connected with ElkRP.\n\nCloud ID: "
                                        + _msg_string[3] + "."));
                                selectservice.mostCurrent._popup_msg_bg_servicemsg.setVisible(true);
                                return;
                            case 72:
                                state = 75;
                                if (_msg_string[2].equals("Connection Issue")) {
                                    state = 74;
                                }
                                continue;
                            case 74:
                                state = 75;
                                selectservice.mostCurrent._msgmessage_servicemsg.setText(BA.ObjectToCharSequence("This panel has lost communication to the cloud.\n\nPlease try again later. If the problem persists please contact your installer.\n\nCloud ID: "
                                        + _msg_string[3] + "."));
                                selectservice.mostCurrent._popup_msg_bg_servicemsg.setVisible(true);
                                return;
                            case 75:
                                state = 91;
                                if (!_msg_string[2].equals("Account Expired") && !_msg_string[2].equals("Expired")) {
                                    continue;
                                }
                                state = 77;
                                continue;
                            case 77:
                                state = 78;
                                continue;
                            case 78:
                                state = 81;
                                if (Double.parseDouble(_msg_string[4]) <= 0.0) {
                                    state = 80;
                                }
                                continue;
                            case 80:
                                state = 81;
                                selectservice.mostCurrent._msgmessage_servicemsg.setText(BA.ObjectToCharSequence("This service has expired and needs to be renewed before you can control the system."));
                                selectservice.mostCurrent._popup_msg_bg_servicemsg.setVisible(true);
                                Common.WaitFor("msglater_servicemsg_click", selectservice.processBA, this, null);
                                state = 97;
                                return;
                            case 81:
                                state = 84;
                                if (Double.parseDouble(_msg_string[4]) >= 1.0) {
                                    state = 83;
                                }
                                continue;
                            case 83:
                                state = 84;
                                selectservice.mostCurrent._msgmessage_servicemsg.setText(BA.ObjectToCharSequence("An error has occurred while trying to connect to this system.\n\nPlease contact our support and quote Cloud ID "
                                        + _msg_string[3] + " with Error code 6992."));
                                selectservice.mostCurrent._popup_msg_bg_servicemsg.setVisible(true);
                                return;
                            case 84:
                                state = 85;
                                appglobals._current_cloudidrenew = _msg_string[3];
                                Common.LogImpl("", "msg_string(3) = '" + _msg_string[3] + "'", 0);
                                Common.StartActivity(selectservice.processBA, upgradeservice.getObject());
                                selectservice.mostCurrent._activity.Finish();
                                continue;
                            case 85:
                                state = 90;
                                catchState = 89;
                                state = 87;
                                continue;
                            case 87:
                                state = 90;
                                catchState = 89;
                                upgradeservice._remainingdays = (int) Double.parseDouble(_msg_string[4]);
                                continue;
                            case 89:
                                state = 90;
                                catchState = 0;
                                continue;
                            case 90:
                                state = 91;
                                catchState = 0;
                                return;
                            case 91:
                                state = 92;
                                // Any status left over, such as Sync Pending or an empty status,
                                // ends with the synchronizing message and the cloud ID.
                                selectservice.mostCurrent._msgmessage_servicemsg.setText(BA.ObjectToCharSequence("Your M1 is synchronizing with the cloud.\n\nThis can take up to 5 minutes before you can connect to this M1.\n\nIf this takes longer than 15 minutes, then please send a email to our support with your cloud ID and we will look into it.\n\nCloud ID: "
                                        + _msg_string[3] + "."));
                                selectservice.mostCurrent._popup_msg_bg_servicemsg.setVisible(true);
                                return;
                            case 92:
                                state = 95;
                                continue;
                            case 94:
                                state = 95;
                                continue;
                            case 95:
                                state = -1;
                                // The final state clears the running flag so the next tap is
                                // checked.
                                selectservice._connectcheckrunning = false;
                                continue;
                            case 96:
                                // States 96 and 97 are where the two WaitFor calls resume after
                                // the close button, going on to the day-count checks.
                                state = 38;
                                continue;
                            case 97:
                                state = 81;
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    selectservice.processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Finishes a payment on screen: it hides the processing card, then on True clears the
     * add-service popups, waits a second and asks the cloud for the user's services again; on
     * False it shows the verification error.
     */
    public static class ResumableSub_CloudPayment extends BA.ResumableSub {
        selectservice parent;
        String _m1account;
        String _paymentsuccess;

        public ResumableSub_CloudPayment(selectservice parent, String _m1account, String _paymentsuccess) {
            this.parent = parent;
            this._m1account = _m1account;
            this._paymentsuccess = _paymentsuccess;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        selectservice.mostCurrent._popup_msg_bgselectservice.setVisible(false);
                        continue;
                    case 1:
                        state = 4;
                        // Only the exact strings True and False are acted on; any other value just
                        // ends after hiding the processing card.
                        if (_paymentsuccess.equals("True")) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        selectservice.mostCurrent._popup_panel_step1.setVisible(false);
                        selectservice.mostCurrent._popup_panel_step2.setVisible(false);
                        selectservice.mostCurrent._panel3.setVisible(false);
                        selectservice.mostCurrent._popup_black.setVisible(false);
                        // The one-second sleep resumes the run at state 8.
                        Common.Sleep(selectservice.mostCurrent.activityBA, this, 1000);
                        state = 8;
                        return;
                    case 4:
                        state = 7;
                        // Reached both directly and after the True branch finishes; there
                        // _paymentsuccess is True, so this check adds nothing.
                        if (_paymentsuccess.equals("False")) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        selectservice.mostCurrent._msgmessage_servicemsg.setText(BA.ObjectToCharSequence("There was an issue with verifying your payment."));
                        selectservice.mostCurrent._popup_msg_bg_servicemsg.setVisible(true);
                        return;
                    case 7:
                        state = -1;
                        continue;
                    case 8:
                        state = 4;
                        // The request for the service list goes out after the popups close, and
                        // the list is redrawn from the map as it stands now.
                        starter._clouddriver._sendrawtext("{\"Command\": \"GetUserServices\", \"Value\":\"ELKM1\"}");
                        selectservice.mostCurrent._ultimatelistview.RefreshContent();
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Waits eight seconds; then, if still no services have loaded, it sets the empty text and
     * shows the dark popup backdrop.
     */
    public static class ResumableSub_DelayshowingPopup extends BA.ResumableSub {
        selectservice parent;

        public ResumableSub_DelayshowingPopup(selectservice parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        // The sleep resumes at state 5, which leads on to the check in state 1.
                        Common.Sleep(selectservice.mostCurrent.activityBA, this, 8000);
                        state = 5;
                        return;
                    case 1:
                        state = 4;
                        if (appglobals._userservices.getSize() == 0) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        selectservice.mostCurrent._label3.setText(BA.ObjectToCharSequence("No services to show."));
                        selectservice.mostCurrent._popup_black.setVisible(true);
                        continue;
                    case 4:
                        state = -1;
                        continue;
                    case 5:
                        state = 1;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Timer tick handler: after a zero-length sleep it checks the services map, showing the empty
     * state and leaving the timer running when it is empty, or showing the list, stopping the
     * timer and possibly auto-selecting the last panel when it is not.
     */
    public static class ResumableSub_DisplayAllItems_tick extends BA.ResumableSub {
        String _defaultpanelselect = "";
        String _allowlastpanel = "";
        selectservice parent;

        public ResumableSub_DisplayAllItems_tick(selectservice parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        // Sleep(0) lets pending messages run first and resumes at state 11; the
                        // break, then the return after the switch, end this pass.
                        Common.Sleep(selectservice.mostCurrent.activityBA, this, 0);
                        state = 11;
                        break;
                    case 1:
                        state = 10;
                        if (appglobals._userservices.getSize() == 0) {
                            state = 3;
                            continue;
                        }
                        state = 5;
                        continue;
                    case 3:
                        state = 10;
                        // The timer stays enabled, so this empty state is drawn again on every
                        // tick until services load.
                        selectservice.mostCurrent._label3.setText(BA.ObjectToCharSequence("You have no services on your account yet.\n\nPlease tap on 'Add New Service' to add a new service."));
                        selectservice.mostCurrent._label3.setHeight(Common.DipToCurrent(300));
                        selectservice.mostCurrent._ultimatelistview.setVisible(false);
                        selectservice.mostCurrent._popup_black.setVisible(false);
                        selectservice.mostCurrent._addservicebutton.setVisible(true);
                        selectservice.mostCurrent._addservicelabel.setVisible(false);
                        selectservice.mostCurrent._ultimatelistview.RefreshContent();
                        continue;
                    case 5:
                        state = 6;
                        // The interval becomes 1200 ms before the timer stops, so a restart from
                        // _label22_click ticks at the slower rate.
                        selectservice._displaytimer.setInterval(1200L);
                        selectservice.mostCurrent._label3.setText(BA.ObjectToCharSequence("Please select your service below that you want to control.."));
                        selectservice.mostCurrent._label3.setHeight(Common.DipToCurrent(60));
                        selectservice.mostCurrent._ultimatelistview.setVisible(true);
                        selectservice.mostCurrent._addservicebutton.setVisible(false);
                        selectservice.mostCurrent._addservicelabel.setVisible(true);
                        selectservice._displaytimer.setEnabled(false);
                        _defaultpanelselect = db._getglobalvalue(selectservice.mostCurrent.activityBA, "extra5");
                        _allowlastpanel = db._getglobalvalue(selectservice.mostCurrent.activityBA, "extra6");
                        continue;
                    case 6:
                        state = 9;
                        // Only an allow flag of exactly "1", with the stored ID among the
                        // services, triggers auto-select.
                        if (_allowlastpanel.equals("1")) {
                            if (appglobals._userservices.ContainsKey(_defaultpanelselect)) {
                                state = 8;
                            }
                        }
                        continue;
                    case 8:
                        state = 9;
                        // Auto-select may start a connect check, and this tick ends afterwards.
                        selectservice._autoselectpanel();
                        return;
                    case 9:
                        state = 10;
                        continue;
                    case 10:
                        state = -1;
                        continue;
                    case 11:
                        state = 1;
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Polled every 100 ms by _progresstimer: below 100 the progress panel stays visible; at
     * exactly 100 it stops the timer, asks for all status of the current cloud ID, loads the
     * system flags, waits half a second and opens the keypad screen.
     */
    public static class ResumableSub_ProgressCheck_Tick extends BA.ResumableSub {
        selectservice parent;

        public ResumableSub_ProgressCheck_Tick(selectservice parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 6;
                        // An exact comparison with 100.0, the value _setsyncprocesstodone sets
                        // directly or animates to.
                        if (selectservice.mostCurrent._circleprogressbar1.getProgress() == 100.0F) {
                            state = 3;
                            continue;
                        }
                        state = 5;
                        continue;
                    case 3:
                        state = 6;
                        selectservice.mostCurrent._progresspanel.setVisible(false);
                        selectservice._progresstimer.setEnabled(false);
                        starter._clouddriver._sendrawtext("{\"Command\": \"GetAllStatus\", \"Value\":\""
                                + appglobals._currentcloudid + "\"}");
                        appglobals._loadsystemflags(selectservice.mostCurrent.activityBA);
                        // The 500 ms sleep resumes the run at state 7.
                        Common.Sleep(selectservice.mostCurrent.activityBA, this, 500);
                        state = 7;
                        return;
                    case 5:
                        state = 6;
                        selectservice.mostCurrent._progresspanel.setVisible(true);
                        continue;
                    case 6:
                        state = -1;
                        continue;
                    case 7:
                        state = 6;
                        Common.LogImpl("", "** Show M1 Keypad screen **", 0);
                        Common.StartActivity(selectservice.processBA, m1keypad.getObject());
                        selectservice.mostCurrent._activity.Finish();
                        selectservice._progresstimer.setEnabled(false);
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Buys the chosen plan: a promo plan is registered with the cloud directly, while a paid plan
     * waits for the billing client to connect and then opens the purchase dialog for its product.
     * The result of a paid purchase arrives later through PurchaseCompleted.
     */
    public static class ResumableSub_purchase_service_Click extends BA.ResumableSub {
        String[] _promosplit = null;
        BillingClientWrapper.BillingResultWrapper _result = null;
        selectservice parent;

        public ResumableSub_purchase_service_Click(selectservice parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 4;
                        // Without the first plan's product details, billing is treated as not
                        // ready: a message shows and nothing is bought, whichever plan was chosen.
                        if (!starter._sku1_details.IsInitialized()) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Your device is having an issue connecting to Google Play.\n\nTry force closing the app and opening it again."),
                                BA.ObjectToCharSequence(""), selectservice.processBA);
                        return;
                    case 4:
                        state = 5;
                        // Marked pending before the checkbox is checked; _label22_click and
                        // PurchaseCompleted clear it.
                        appglobals._purchasepending = true;
                        continue;
                    case 5:
                        state = 33;
                        // The checkbox must be ticked; otherwise the run jumps to state 33 and
                        // shows the tick-the-box message.
                        if (selectservice.mostCurrent._checkbox1.getChecked()) {
                            state = 7;
                        }
                        continue;
                    case 7:
                        state = 8;
                        selectservice.mostCurrent._popup_msg_bgselectservice.setVisible(true);
                        continue;
                    case 8:
                        state = 11;
                        // A promo plan skips billing: "promo//30" splits to 30 days, sent in the
                        // register command with the entered code as both product and transaction
                        // identifier.
                        if (selectservice._selectedplan.contains("promo")) {
                            state = 10;
                        }
                        continue;
                    case 10:
                        state = 11;
                        _promosplit = Regex.Split("//", selectservice._selectedplan);
                        starter._clouddriver._sendrawtext("{\"Command\": \"RegisterM1Account\", \"M1Account\":\""
                                + Common.SmartStringFormatter("",
                                selectservice.mostCurrent._accountid.getText().toUpperCase()) + "\",\"NumDays\":\""
                                + Common.SmartStringFormatter("", _promosplit[1]) + "\",\"PanelName\":\""
                                + Common.SmartStringFormatter("", selectservice.mostCurrent._panel_name.getText())
                                + "\",\"ProductIdentifier\":\"" + Common.SmartStringFormatter("",
                                selectservice.mostCurrent._forgot_textbox_promo.getText())
                                + "\",\"TransactionIdentifier\":\"" + Common.SmartStringFormatter("",
                                selectservice.mostCurrent._forgot_textbox_promo.getText())
                                + "\",\"Platform\":\"Android-Promo\"}");
                        selectservice.mostCurrent._popup_msg_bgselectservice.setVisible(false);
                        selectservice.mostCurrent._popup_black.setVisible(false);
                        // The promo path reports success to CloudPayment with the uppercased
                        // account ID and ends.
                        selectservice._cloudpayment(selectservice.mostCurrent._accountid.getText().toUpperCase(),
                                BA.ObjectToString(true));
                        return;
                    case 11:
                        state = 18;
                        if (selectservice._selectedplan.equals("inapp1")) {
                            state = 13;
                        }
                        continue;
                    case 13:
                        state = 14;
                        // WaitFor listens for billing_connected from the object ConnectIfNeeded
                        // returns, then resumes at state 37 with the result in result[0].
                        Common.WaitFor("billing_connected", selectservice.processBA, this,
                                starter._billingclient.ConnectIfNeeded(selectservice.processBA));
                        state = 37;
                        return;
                    case 14:
                        state = 17;
                        // The purchase dialog opens only if the connection succeeded; a failed
                        // connection ends with no message.
                        if (_result.getIsSuccess()) {
                            state = 16;
                        }
                        continue;
                    case 16:
                        state = 17;
                        starter._billingclient.LaunchBillingFlow(selectservice.processBA, starter._sku1_details);
                        continue;
                    case 17:
                        state = 18;
                        continue;
                    case 18:
                        state = 25;
                        // The second plan follows the same steps with the second product and
                        // resumes at 38; the third plan below uses the third product and resumes
                        // at 39.
                        if (selectservice._selectedplan.equals("inapp2")) {
                            state = 20;
                        }
                        continue;
                    case 20:
                        state = 21;
                        Common.WaitFor("billing_connected", selectservice.processBA, this,
                                starter._billingclient.ConnectIfNeeded(selectservice.processBA));
                        state = 38;
                        return;
                    case 21:
                        state = 24;
                        if (_result.getIsSuccess()) {
                            state = 23;
                        }
                        continue;
                    case 23:
                        state = 24;
                        starter._billingclient.LaunchBillingFlow(selectservice.processBA, starter._sku2_details);
                        continue;
                    case 24:
                        state = 25;
                        continue;
                    case 25:
                        state = 32;
                        if (selectservice._selectedplan.equals("inapp3")) {
                            state = 27;
                        }
                        continue;
                    case 27:
                        state = 28;
                        Common.WaitFor("billing_connected", selectservice.processBA, this,
                                starter._billingclient.ConnectIfNeeded(selectservice.processBA));
                        state = 39;
                        return;
                    case 28:
                        state = 31;
                        if (_result.getIsSuccess()) {
                            state = 30;
                        }
                        continue;
                    case 30:
                        state = 31;
                        starter._billingclient.LaunchBillingFlow(selectservice.processBA, starter._sku3_details);
                        continue;
                    case 31:
                        state = 32;
                        continue;
                    case 32:
                        state = 33;
                        continue;
                    case 33:
                        state = 36;
                        if (!selectservice.mostCurrent._checkbox1.getChecked()) {
                            state = 35;
                        }
                        continue;
                    case 35:
                        state = 36;
                        Common.Msgbox(BA.ObjectToCharSequence("You need to tick the box above, before you can purchase the service plan"),
                                BA.ObjectToCharSequence(""), selectservice.mostCurrent.activityBA);
                        continue;
                    case 36:
                        state = -1;
                        continue;
                    case 37:
                        state = 14;
                        // Each resume state stores the billing result and returns to its plan's
                        // success check.
                        _result = (BillingClientWrapper.BillingResultWrapper) result[0];
                        continue;
                    case 38:
                        state = 21;
                        _result = (BillingClientWrapper.BillingResultWrapper) result[0];
                        continue;
                    case 39:
                        state = 28;
                        _result = (BillingClientWrapper.BillingResultWrapper) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Handles a billing result: failure shows the failed card and notes it to the cloud; success
     * sends notes, stores a payment row locally, starts payment processing if it is idle and calls
     * CloudPayment. Errors after state 1 go to state 34, which hides the processing card.
     */
    public static class ResumableSub_PurchaseCompleted extends BA.ResumableSub {
        JavaObject _jo = null;
        String _registersku = "";
        selectservice parent;
        boolean _success;
        BillingClientWrapper.PurchaseWrapper _product;

        public ResumableSub_PurchaseCompleted(selectservice parent, boolean _success,
                BillingClientWrapper.PurchaseWrapper _product) {
            this.parent = parent;
            this._success = _success;
            this._product = _product;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                // Cleared first, whatever the outcome.
                                appglobals._purchasepending = false;
                                continue;
                            case 1:
                                state = 35;
                                catchState = 34;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 34;
                                Common.LogImpl("", "PurchaseCompleted", 0);
                                Common.LogImpl("", "Success = " + BA.ObjectToString(_success), 0);
                                continue;
                            case 4:
                                state = 7;
                                // A failed purchase never reaches the success branch, because
                                // state 6 returns.
                                if (!_success) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                selectservice.mostCurrent._popup_msg_bgselectservice.setVisible(false);
                                selectservice.mostCurrent._popup_msg_bga.setVisible(true);
                                // The failure note goes to the cloud as an AppNote with the
                                // uppercased account ID and the user name.
                                starter._clouddriver._sendrawtext("{\"Command\": \"AppNote\", \"Value\":\"CloudID: "
                                        + Common.SmartStringFormatter("",
                                        selectservice.mostCurrent._accountid.getText().toUpperCase())
                                        + ", User: "
                                        + Common.SmartStringFormatter("", starter._clouddriver._username)
                                        + ", Message: Payment Failed.\"}");
                                return;
                            case 7:
                                state = 32;
                                if (_success) {
                                    state = 9;
                                }
                                continue;
                            case 9:
                                state = 10;
                                Common.LogImpl("", "success", 0);
                                _jo = new JavaObject();
                                // The purchase is wrapped in JavaObject so getOrderId and
                                // getOriginalJson can be called by reflection.
                                _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _product.getObject());
                                Common.LogImpl("", BA.ObjectToString(_jo.RunMethod("getOrderId", (Object[]) Common.Null)), 0);
                                Common.LogImpl("", "isConnected = " + BA.ObjectToString(starter._clouddriver._wsconnected), 0);
                                _registersku = "";
                                continue;
                            case 10:
                                state = 15;
                                if (selectservice._selectedplan.equals("inapp1")) {
                                    state = 12;
                                }
                                continue;
                            case 12:
                                state = 15;
                                _registersku = "";
                                continue;
                            case 15:
                                state = 16;
                                continue;
                            case 16:
                                state = 21;
                                if (selectservice._selectedplan.equals("inapp2")) {
                                    state = 18;
                                }
                                continue;
                            case 18:
                                state = 21;
                                _registersku = "";
                                continue;
                            case 21:
                                state = 22;
                                continue;
                            case 22:
                                state = 27;
                                if (selectservice._selectedplan.equals("inapp3")) {
                                    state = 24;
                                }
                                continue;
                            case 24:
                                state = 27;
                                _registersku = "";
                                continue;
                            case 27:
                                state = 28;
                                starter._clouddriver._sendrawtext("{\"Command\": \"AppNote\", \"Value\":\"CloudID: "
                                        + Common.SmartStringFormatter("",
                                        selectservice.mostCurrent._accountid.getText().toUpperCase())
                                        + ", User: "
                                        + Common.SmartStringFormatter("", starter._clouddriver._username)
                                        + ", Message: Payment Successful. RegisterSKU = "
                                        + Common.SmartStringFormatter("", _registersku) + "\"}");
                                // The second note sends the purchase's original JSON with the
                                // record.
                                starter._clouddriver._sendrawtext("{\"Command\": \"AppNote\", \"Value\":\"Android Purchase\", \"message\":\""
                                        + Common.SmartStringFormatter("",
                                        _jo.RunMethod("getOriginalJson", (Object[]) Common.Null)) + "\"}");
                                Common.LogImpl("", "add payment to database", 0);
                                // Stores the payment with the user name, uppercased account ID,
                                // developer payload and panel name; the last value joins the SKU,
                                // "_android_", the current time in ms, a random number from 1000
                                // to 9998 and the order ID, so two rows for one order still
                                // differ.
                                db._insertpayment(selectservice.mostCurrent.activityBA,
                                        starter._clouddriver._username,
                                        selectservice.mostCurrent._accountid.getText().toUpperCase(),
                                        "RegisterM1Account",
                                        _product.getDeveloperPayload(),
                                        _registersku,
                                        selectservice.mostCurrent._panel_name.getText(),
                                        _product.getSku() + "_android_" + BA.NumberToString(DateTime.getNow()) + "_"
                                        + BA.NumberToString(Common.Rnd(1000, 9999)) + "_"
                                        + BA.ObjectToString(_jo.RunMethod("getOrderId", (Object[]) Common.Null)));
                                continue;
                            case 28:
                                state = 31;
                                // Starts appglobals payment processing only when it is not already
                                // running.
                                if (!appglobals._isprocessingpayments) {
                                    state = 30;
                                }
                                continue;
                            case 30:
                                state = 31;
                                appglobals._processpayments(selectservice.mostCurrent.activityBA);
                                continue;
                            case 31:
                                state = 32;
                                selectservice.mostCurrent._popup_msg_bgselectservice.setVisible(false);
                                selectservice.mostCurrent._popup_black.setVisible(false);
                                // The 2-second sleep after CloudPayment resumes at state 36, which
                                // ends the sub.
                                selectservice._cloudpayment(selectservice.mostCurrent._accountid.getText().toUpperCase(),
                                        BA.ObjectToString(true));
                                Common.Sleep(selectservice.mostCurrent.activityBA, this, 2000);
                                state = 36;
                                return;
                            case 32:
                                state = 35;
                                continue;
                            case 34:
                                state = 35;
                                catchState = 0;
                                // An error anywhere in the guarded section only hides the
                                // processing card; nothing is retried.
                                selectservice.mostCurrent._popup_msg_bgselectservice.setVisible(false);
                                continue;
                            case 35:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 36:
                                state = 32;
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    selectservice.processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Record type with a name, price and SKU; Initialize marks it set and blanks the strings, and
     * toString uses the runtime's type dump.
     */
    public static class _skuproducts {
        public boolean IsInitialized;
        public String Name;
        public String Price;
        public String sku;

        public void Initialize() {
            IsInitialized = true;
            sku = "";
            Name = "";
            Price = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }
}
