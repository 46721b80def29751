/*
 * Runs as the process-wide hub service: its static fields hold the MQTT client, billing client,
 * cloud driver, timers and product prices that other modules read and call. On creation it runs
 * _run to set up app globals, the cloud driver, the check timer and the MQTT connection, then
 * starts billing work that loads product details and consumes leftover purchases. AppOpenTimer
 * counts seconds while _isappopen reports the app closed, and at zero it says goodbye, closes
 * connections and activities, and exits. Incoming MQTT payloads are deserialized, decrypted,
 * stripped of control characters and routed by topic. Purchase updates flow into HandlePurchase,
 * which verifies, acknowledges, notifies the module named in _callername, then consumes.
 */
package m1.touch.cloud;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.object.B4XEncryption;
import anywheresoftware.b4a.objects.Accessibility;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.BillingClientWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;
import anywheresoftware.b4j.objects.MqttAsyncClientWrapper;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.lang.reflect.Method;

public class starter extends Service {
    /**
     * Receiver that turns any broadcast into a start of the starter service, so a broadcast can
     * wake the process through the same start path as a normal service start.
     */
    public static class starter_BR extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
            Intent in = new Intent(context, starter.class);
            // The received intent is attached under the internal extra key only when present, so
            // the later start handling can recover it; a null intent starts the service with a
            // bare intent.
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, true, BA.class);
        }

    }

    /**
     * Key handed to VerifyPurchase in HandlePurchase; it is assigned in _process_globals through
     * main._xorwithpackagekey.
     */
    public static String _billing_key = "";
    /**
     * Topic this client subscribes to after connecting; messages on it go to
     * _clouddriverdatamqtt_newdata, all other topics to appglobals. Built in _service_create from
     * the current time and a random number.
     */
    public static String _mqtt_appid = "";
    /**
     * Options passed to Connect2; filled in _mqttinitialize with the user name "cloud" and the app
     * encryption key as password.
     */
    public static MqttAsyncClientWrapper.MqttConnectOptionsWrapper _mqtt_client_options;
    public static Phone.PhoneVibrate _phone_vibrate;
    /**
     * Display prices filled in by Get_SKU_Item_Details, one per product slot; they stay empty
     * until a successful product query.
     */
    public static String _price1 = "";
    public static String _price2 = "";
    public static String _price3 = "";
    /**
     * Per-slot product details, replaced by the wrappers returned from the product query; they
     * start as uninitialized wrappers from _process_globals.
     */
    public static BillingClientWrapper.SkuDetailsWrapper _sku1_details;
    public static BillingClientWrapper.SkuDetailsWrapper _sku2_details;
    public static BillingClientWrapper.SkuDetailsWrapper _sku3_details;
    /**
     * Turns MQTT payload bytes back into objects in _mqttclient_messagearrived.
     */
    public static B4XSerializator _serializer;
    public static Accessibility.Accessibility2 _accessibility;
    public static boolean _isstarted;
    public static boolean _activitycreated;
    public static boolean _iscloudversion;
    /**
     * Shared cloud connection driver; its _ws connection state and _autoreconnect flag are read
     * and changed by the timers here, and it is re-initialized with the same two module names
     * whenever a shutdown resets it.
     */
    public static clouddriver _clouddriver;
    public static m1driver _m1driver;
    /**
     * True while the app is in the foreground as reported to _isappopen; AppOpenTimer_Tick refills
     * the countdown each second while this is true.
     */
    public static boolean _appisopen;
    /**
     * Seconds left before shutdown while the app is closed; reset to 10 by every _isappopen call
     * and by the open-app branch of each tick.
     */
    public static int _appopencounter;
    public static String _sku2description = "";
    public static MqttAsyncClientWrapper _mqttclient;
    /**
     * Timer raising CheckTimer_Tick; _run initializes it disabled with an interval of the retry
     * limit plus five seconds, and _checkifopen enables it.
     */
    public static Timer _checktimer;
    /**
     * Billing client initialized in _service_create with the event prefix "billing", so its events
     * land in the _billing_* subs or in the WaitFor calls waiting on them.
     */
    public static BillingClientWrapper _billingclient;
    public static String _inappskuone = "";
    public static String _inappskutwo = "";
    public static String _inappskuthree = "";
    public static String _sku1description = "";
    public static String _sku3description = "";
    /**
     * Name of the module that started a purchase; only "SelectService" and "UpgradeService" are
     * matched when purchase results or cancellations are reported back.
     */
    public static String _callername = "";
    public static StringUtils _stringutils;
    /**
     * One-second timer that drives AppOpenTimer_Tick; initialized once in _run and enabled or
     * disabled by _isappopen and the shutdown path.
     */
    public static Timer _appopentimer;

    /**
     * The running service instance, set at the start of every onCreate.
     */
    static starter mostCurrent;
    /**
     * Process-wide runtime context created on the first onCreate only; every static sub raises
     * events, waits and calls other modules through it, so nothing here works before onCreate has
     * run.
     */
    public static BA processBA;
    /**
     * Helper created anew on each onCreate and passed to the runtime and to start-intent handling.
     */
    private ServiceHelper _service;

    /**
     * Per-module references declared for the runtime; none is assigned in this class and the
     * static subs reach the modules through their classes instead.
     */
    public main _main = null;
    public appglobals _appglobals = null;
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
    public m1zone _m1zone = null;
    public m1zonecontrol _m1zonecontrol = null;
    public panelsettings _panelsettings = null;
    public privacy_policy_page _privacy_policy_page = null;
    public upgradeservice _upgradeservice = null;

    /**
     * Class handle used by other modules as the target for calls and pause checks on this service.
     */
    public static Class<?> getObject() {
        return starter.class;
    }

    /**
     * On the first creation builds processBA, runs main.initializeProcessGlobals by reflection and
     * loads the sub table; every creation then attaches a new ServiceHelper and raises
     * service_create, which runs _service_create.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;

        if (processBA == null) {
            processBA = new BA(this, null, null, "m1.touch.cloud", "m1.touch.cloud.starter");
            if (BA.isShellModeRuntimeCheck(processBA))
                processBA.raiseEvent2(null, true, "SHELL", false);
            try {
                // The process-global setup is looked up by name on the package's main class; any
                // reflection failure is rethrown unchecked, so the service cannot come up without
                // it.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                        .invoke(null, (Object[]) null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

            // Fills processBA.htSubs, which handleStart later searches for the service_start sub.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;

        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "m1.touch.cloud.starter", processBA, _service,
                    Common.Density);
        }
        // Marks the runtime active before service_create is raised, so events raised during
        // creation are delivered rather than held.
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        // When runWaitForLayouts returns false the service stops itself right after creation, as
        // the log message records.
        if (!ServiceHelper.StarterHelper.runWaitForLayouts()) {
            BA.LogInfo("stopping spontaneous created service");
            stopSelf();
        }
    }

    /**
     * Old-style start callback forwarded to onStartCommand with zero flags and start id, so both
     * entry points share one path.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        onStartCommand(intent, 0, 0);
    }

    /**
     * StarterHelper.onStartCommand either takes the runnable that calls handleStart, or returns
     * false, in which case the start is queued until layouts are ready. The service always returns
     * START_NOT_STICKY, so it is not recreated by the system after being killed.
     */
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        }))
            ;
        else {
            // The queued path raises service_create a second time before handling the start, which
            // runs _run again; _run guards the cloud driver and app-open timer with IsInitialized
            // so the repeat does not recreate them.
            ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {

                @Override
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");

                    handleStart(intent);
                    // Clears the queued wait only after the start has been handled.
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }

            });
        }
        // The start hook runs on both branches, whether the start ran now or was queued.
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        return Service.START_NOT_STICKY;
    }

    /**
     * Raises service_taskremoved when the app's task is swiped away; the handler in this class
     * does nothing.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
    }

    /**
     * Calls service_start only if that sub exists in the loaded table; a sub that takes parameters
     * receives the start intent wrapped by handleStartIntent, otherwise it is called with no
     * arguments.
     */
    private void handleStart(Intent intent) {
        BA.LogInfo("** Service (starter) Start **");
        Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            if (startEvent.getParameterTypes().length > 0) {
                IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", iw);
            } else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }

    /**
     * Packs the start id into a map under the key "StartId" and raises service_timeout with it.
     */
    @Override
    public void onTimeout(int startId) {
        BA.LogInfo("** Service (starter) Timeout **");
        Map params = new Map();
        params.Initialize();
        params.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", params);
    }

    /**
     * Only logs; service_destroy is not raised from here, so _service_destroy does not run on this
     * path.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }

    /**
     * Binding is not supported; the service is only started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public Common __c = null;

    /**
     * Returns false for every error without reading its arguments.
     */
    public static boolean _application_error(B4AException _error, String _stacktrace) throws Exception {
        return false;
    }

    /**
     * Each tick builds a fresh resumable sub starting at state 0, so the log and decrement run
     * once per second; a tick that sleeps keeps its own instance alive until the sleep resumes it.
     */
    public static void _appopentimer_tick() throws Exception {
        ResumableSub_AppOpenTimer_Tick rsub = new ResumableSub_AppOpenTimer_Tick(null);
        rsub.resume(processBA, null);
    }

    // Counts down while the app is in the background; at zero it says goodbye to the cloud,
    // closes all connections and open activities and exits the application.
    public static class ResumableSub_AppOpenTimer_Tick extends BA.ResumableSub {
        /**
         * Created with a null parent; the steps use only static fields.
         */
        public ResumableSub_AppOpenTimer_Tick(starter parent) {
            this.parent = parent;
        }

        starter parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            // State machine: each case sets the next state; cases that call Sleep or WaitFor set
            // the resume state and return, and the runtime later calls resume again to continue
            // from there.
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        // Logs the value before decrementing; after _isappopen(false) sets 10, the
                        // first tick logs 10 and leaves 9.
                        Common.LogImpl("", "AppOpenValue = " + BA.NumberToString(starter._appopencounter), 0);
                        starter._appopencounter--;
                        break;

                    case 1:
                        this.state = 4;
                        // While the app is open the counter is refilled to 10 right after the
                        // decrement, so it cannot reach zero in the foreground.
                        if (starter._appisopen) {
                            this.state = 3;
                        }
                        break;

                    case 3:
                        this.state = 4;
                        starter._appopencounter = 10;
                        break;

                    case 4:
                        this.state = 177;
                        // Shutdown starts only when the app is closed and the counter is exactly
                        // zero. Example: from 10 the tenth tick logs 1, decrements to 0 and enters
                        // shutdown, about ten seconds after the app was reported closed.
                        if (!starter._appisopen && starter._appopencounter == 0) {
                            this.state = 6;
                        }
                        break;

                    case 6:
                        this.state = 7;
                        // The timer is stopped before any sleep, so no further tick can start a
                        // second shutdown while this one waits.
                        starter._appopentimer.setEnabled(false);
                        break;

                    case 7:
                        this.state = 176;
                        // Two shutdown branches differ in order: with autologin "false" the
                        // account is removed and the driver's started flag cleared before the
                        // goodbye, and MQTT closes before the websocket; otherwise the goodbye
                        // goes first, then the account is removed.
                        if (db._getglobalvalue(processBA, "autologin").equals("false")) {
                            this.state = 9;
                        } else {
                            this.state = 93;
                        }
                        break;

                    case 9:
                        this.state = 10;
                        Common.LogImpl("", "Auto logout", 0);
                        // Clears the global started flag before the account is removed.
                        appglobals._isstarted = false;
                        starter._clouddriver._removeaccount(appglobals._currentcloudid);
                        break;

                    case 10:
                        this.state = 13;
                        if (starter._clouddriver._ws.getConnected()) {
                            this.state = 12;
                        }
                        break;

                    case 12:
                        this.state = 13;
                        // Sends a goodbye command carrying the encoded app name, then sleeps two
                        // seconds; resumption enters state 178, which continues at the closing
                        // step.
                        starter._clouddriver._sendrawtext("{\"Command\": \"goodbye\", \"Value\":\"Goodbye from Android app version "
                                + Common.SmartStringFormatter("", appglobals._encodedappname) + "\"}");
                        Common.Sleep(processBA, this, 2000);
                        this.state = 178;
                        return;

                    case 13:
                        this.state = 14;
                        // Turns off the driver's auto-reconnect before both connections are
                        // closed.
                        starter._clouddriver._autoreconnect = false;
                        starter._mqttclient.Close();
                        starter._clouddriver._ws.Close();
                        Common.LogImpl("", "Close connection", 0);
                        // Re-initializes the driver with the same module names used in _run,
                        // leaving a fresh driver behind the exit steps.
                        starter._clouddriver._initialize(processBA, "AppGlobals", "CloudDriverData");
                        break;

                    case 14:
                        this.state = 19;
                        // From here each of thirteen activities is checked in turn, and
                        // CloseActivity is called only on one that is not paused: appmore,
                        // m1eventlog, m1keypad, m1light, m1lightcontrol, m1output,
                        // m1outputcontrol, m1tasks, m1temps, m1tempscontrol, m1zone, m1zonecontrol
                        // and selectservice. Main is not in this list.
                        if (!Common.IsPaused(processBA, appmore.getObject())) {
                            this.state = 16;
                        }
                        break;

                    case 16:
                        this.state = 19;
                        Common.CallSubNew(processBA, appmore.getObject(), "CloseActivity");
                        break;

                    // Pass-through states like this one only join the two paths of the preceding
                    // check to the next check.
                    case 19:
                        this.state = 20;
                        break;

                    case 20:
                        this.state = 25;
                        if (!Common.IsPaused(processBA, m1eventlog.getObject())) {
                            this.state = 22;
                        }
                        break;

                    case 22:
                        this.state = 25;
                        Common.CallSubNew(processBA, m1eventlog.getObject(), "CloseActivity");
                        break;

                    case 25:
                        this.state = 26;
                        break;

                    case 26:
                        this.state = 31;
                        if (!Common.IsPaused(processBA, m1keypad.getObject())) {
                            this.state = 28;
                        }
                        break;

                    case 28:
                        this.state = 31;
                        Common.CallSubNew(processBA, m1keypad.getObject(), "CloseActivity");
                        break;

                    case 31:
                        this.state = 32;
                        break;

                    case 32:
                        this.state = 37;
                        if (!Common.IsPaused(processBA, m1light.getObject())) {
                            this.state = 34;
                        }
                        break;

                    case 34:
                        this.state = 37;
                        Common.CallSubNew(processBA, m1light.getObject(), "CloseActivity");
                        break;

                    case 37:
                        this.state = 38;
                        break;

                    case 38:
                        this.state = 43;
                        if (!Common.IsPaused(processBA, m1lightcontrol.getObject())) {
                            this.state = 40;
                        }
                        break;

                    case 40:
                        this.state = 43;
                        Common.CallSubNew(processBA, m1lightcontrol.getObject(), "CloseActivity");
                        break;

                    case 43:
                        this.state = 44;
                        break;

                    case 44:
                        this.state = 49;
                        if (!Common.IsPaused(processBA, m1output.getObject())) {
                            this.state = 46;
                        }
                        break;

                    case 46:
                        this.state = 49;
                        Common.CallSubNew(processBA, m1output.getObject(), "CloseActivity");
                        break;

                    case 49:
                        this.state = 50;
                        break;

                    case 50:
                        this.state = 55;
                        if (!Common.IsPaused(processBA, m1outputcontrol.getObject())) {
                            this.state = 52;
                        }
                        break;

                    case 52:
                        this.state = 55;
                        Common.CallSubNew(processBA, m1outputcontrol.getObject(), "CloseActivity");
                        break;

                    case 55:
                        this.state = 56;
                        break;

                    case 56:
                        this.state = 61;
                        if (!Common.IsPaused(processBA, m1tasks.getObject())) {
                            this.state = 58;
                        }
                        break;

                    case 58:
                        this.state = 61;
                        Common.CallSubNew(processBA, m1tasks.getObject(), "CloseActivity");
                        break;

                    case 61:
                        this.state = 62;
                        break;

                    case 62:
                        this.state = 67;
                        if (!Common.IsPaused(processBA, m1temps.getObject())) {
                            this.state = 64;
                        }
                        break;

                    case 64:
                        this.state = 67;
                        Common.CallSubNew(processBA, m1temps.getObject(), "CloseActivity");
                        break;

                    case 67:
                        this.state = 68;
                        break;

                    case 68:
                        this.state = 73;
                        if (!Common.IsPaused(processBA, m1tempscontrol.getObject())) {
                            this.state = 70;
                        }
                        break;

                    case 70:
                        this.state = 73;
                        Common.CallSubNew(processBA, m1tempscontrol.getObject(), "CloseActivity");
                        break;

                    case 73:
                        this.state = 74;
                        break;

                    case 74:
                        this.state = 79;
                        if (!Common.IsPaused(processBA, m1zone.getObject())) {
                            this.state = 76;
                        }
                        break;

                    case 76:
                        this.state = 79;
                        Common.CallSubNew(processBA, m1zone.getObject(), "CloseActivity");
                        break;

                    case 79:
                        this.state = 80;
                        break;

                    case 80:
                        this.state = 85;
                        if (!Common.IsPaused(processBA, m1zonecontrol.getObject())) {
                            this.state = 82;
                        }
                        break;

                    case 82:
                        this.state = 85;
                        Common.CallSubNew(processBA, m1zonecontrol.getObject(), "CloseActivity");
                        break;

                    case 85:
                        this.state = 86;
                        break;

                    case 86:
                        this.state = 91;
                        if (!Common.IsPaused(processBA, selectservice.getObject())) {
                            this.state = 88;
                        }
                        break;

                    case 88:
                        this.state = 91;
                        Common.CallSubNew(processBA, selectservice.getObject(), "CloseActivity");
                        break;

                    case 91:
                        this.state = 176;
                        // Pauses one second after the closing calls; resumption at state 179 exits
                        // the application.
                        Common.Sleep(processBA, this, 1000);
                        this.state = 179;
                        return;

                    // Branch for any autologin value other than "false".
                    case 93:
                        this.state = 94;
                        break;

                    case 94:
                        this.state = 97;
                        // The goodbye is sent only while the websocket reports connected;
                        // otherwise the closing step runs at once.
                        if (starter._clouddriver._ws.getConnected()) {
                            this.state = 96;
                        }
                        break;

                    case 96:
                        this.state = 97;
                        starter._clouddriver._sendrawtext("{\"Command\": \"goodbye\", \"Value\":\"Goodbye from Android app version "
                                + Common.SmartStringFormatter("", appglobals._encodedappname) + "\"}");
                        // Waits two seconds after the goodbye; resumption enters state 180, which
                        // moves on to state 97.
                        Common.Sleep(processBA, this, 2000);
                        this.state = 180;
                        return;

                    case 97:
                        this.state = 98;
                        starter._clouddriver._autoreconnect = false;
                        // In this branch the account is removed after the goodbye, and the
                        // websocket closes before MQTT.
                        starter._clouddriver._removeaccount(appglobals._currentcloudid);
                        starter._clouddriver._ws.Close();
                        starter._mqttclient.Close();
                        Common.LogImpl("", "Close connection", 0);
                        starter._clouddriver._initialize(processBA, "AppGlobals", "CloudDriverData");
                        break;

                    case 98:
                        this.state = 103;
                        // Same thirteen-activity close sequence as the other branch.
                        if (!Common.IsPaused(processBA, appmore.getObject())) {
                            this.state = 100;
                        }
                        break;

                    case 100:
                        this.state = 103;
                        Common.CallSubNew(processBA, appmore.getObject(), "CloseActivity");
                        break;

                    case 103:
                        this.state = 104;
                        break;

                    case 104:
                        this.state = 109;
                        if (!Common.IsPaused(processBA, m1eventlog.getObject())) {
                            this.state = 106;
                        }
                        break;

                    case 106:
                        this.state = 109;
                        Common.CallSubNew(processBA, m1eventlog.getObject(), "CloseActivity");
                        break;

                    case 109:
                        this.state = 110;
                        break;

                    case 110:
                        this.state = 115;
                        if (!Common.IsPaused(processBA, m1keypad.getObject())) {
                            this.state = 112;
                        }
                        break;

                    case 112:
                        this.state = 115;
                        Common.CallSubNew(processBA, m1keypad.getObject(), "CloseActivity");
                        break;

                    case 115:
                        this.state = 116;
                        break;

                    case 116:
                        this.state = 121;
                        if (!Common.IsPaused(processBA, m1light.getObject())) {
                            this.state = 118;
                        }
                        break;

                    case 118:
                        this.state = 121;
                        Common.CallSubNew(processBA, m1light.getObject(), "CloseActivity");
                        break;

                    case 121:
                        this.state = 122;
                        break;

                    case 122:
                        this.state = 127;
                        if (!Common.IsPaused(processBA, m1lightcontrol.getObject())) {
                            this.state = 124;
                        }
                        break;

                    case 124:
                        this.state = 127;
                        Common.CallSubNew(processBA, m1lightcontrol.getObject(), "CloseActivity");
                        break;

                    case 127:
                        this.state = 128;
                        break;

                    case 128:
                        this.state = 133;
                        if (!Common.IsPaused(processBA, m1output.getObject())) {
                            this.state = 130;
                        }
                        break;

                    case 130:
                        this.state = 133;
                        Common.CallSubNew(processBA, m1output.getObject(), "CloseActivity");
                        break;

                    case 133:
                        this.state = 134;
                        break;

                    case 134:
                        this.state = 139;
                        if (!Common.IsPaused(processBA, m1outputcontrol.getObject())) {
                            this.state = 136;
                        }
                        break;

                    case 136:
                        this.state = 139;
                        Common.CallSubNew(processBA, m1outputcontrol.getObject(), "CloseActivity");
                        break;

                    case 139:
                        this.state = 140;
                        break;

                    case 140:
                        this.state = 145;
                        if (!Common.IsPaused(processBA, m1tasks.getObject())) {
                            this.state = 142;
                        }
                        break;

                    case 142:
                        this.state = 145;
                        Common.CallSubNew(processBA, m1tasks.getObject(), "CloseActivity");
                        break;

                    case 145:
                        this.state = 146;
                        break;

                    case 146:
                        this.state = 151;
                        if (!Common.IsPaused(processBA, m1temps.getObject())) {
                            this.state = 148;
                        }
                        break;

                    case 148:
                        this.state = 151;
                        Common.CallSubNew(processBA, m1temps.getObject(), "CloseActivity");
                        break;

                    case 151:
                        this.state = 152;
                        break;

                    case 152:
                        this.state = 157;
                        if (!Common.IsPaused(processBA, m1tempscontrol.getObject())) {
                            this.state = 154;
                        }
                        break;

                    case 154:
                        this.state = 157;
                        Common.CallSubNew(processBA, m1tempscontrol.getObject(), "CloseActivity");
                        break;

                    case 157:
                        this.state = 158;
                        break;

                    case 158:
                        this.state = 163;
                        if (!Common.IsPaused(processBA, m1zone.getObject())) {
                            this.state = 160;
                        }
                        break;

                    case 160:
                        this.state = 163;
                        Common.CallSubNew(processBA, m1zone.getObject(), "CloseActivity");
                        break;

                    case 163:
                        this.state = 164;
                        break;

                    case 164:
                        this.state = 169;
                        if (!Common.IsPaused(processBA, m1zonecontrol.getObject())) {
                            this.state = 166;
                        }
                        break;

                    case 166:
                        this.state = 169;
                        Common.CallSubNew(processBA, m1zonecontrol.getObject(), "CloseActivity");
                        break;

                    case 169:
                        this.state = 170;
                        break;

                    case 170:
                        this.state = 175;
                        if (!Common.IsPaused(processBA, selectservice.getObject())) {
                            this.state = 172;
                        }
                        break;

                    case 172:
                        this.state = 175;
                        Common.CallSubNew(processBA, selectservice.getObject(), "CloseActivity");
                        break;

                    case 175:
                        this.state = 176;
                        // Pauses one second after the closing calls; resumption at state 181 exits
                        // the application.
                        Common.Sleep(processBA, this, 1000);
                        this.state = 181;
                        return;

                    case 176:
                        this.state = 177;
                        break;

                    // Final state; also reached directly from the shutdown check when the app is
                    // open or the counter is not yet zero.
                    case 177:
                        this.state = -1;
                        break;

                    // Resumption point after the first branch's goodbye sleep.
                    case 178:
                        this.state = 13;
                        break;

                    case 179:
                        this.state = 176;
                        // After the exit call the timer is disabled and the counter refilled to
                        // 10, the same values _isappopen sets.
                        Common.ExitApplication();
                        starter._appopentimer.setEnabled(false);
                        starter._appopencounter = 10;
                        break;

                    // Resumption point after the second branch's goodbye sleep.
                    case 180:
                        this.state = 97;
                        break;

                    case 181:
                        this.state = 176;
                        Common.ExitApplication();
                        starter._appopentimer.setEnabled(false);
                        starter._appopencounter = 10;
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Starts the consume flow; the call returns at the first wait and the rest continues when
     * billing events arrive.
     */
    public static void _beginconsumeproduct() throws Exception {
        ResumableSub_BeginConsumeProduct rsub = new ResumableSub_BeginConsumeProduct(null);
        rsub.resume(processBA, null);
    }

    /**
     * Connects billing if needed, queries owned in-app purchases and hands the list to
     * _consumeproduct; a failed connection or a failed query ends the flow without consuming
     * anything.
     */
    public static class ResumableSub_BeginConsumeProduct extends BA.ResumableSub {
        public ResumableSub_BeginConsumeProduct(starter parent) {
            this.parent = parent;
        }

        starter parent;
        BillingClientWrapper.BillingResultWrapper _result = null;
        List _purchases = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        // Waits for the billing_connected event tied to this connect call;
                        // result[0] arrives as the billing result in state 9.
                        Common.WaitFor("billing_connected", processBA, this,
                                starter._billingclient.ConnectIfNeeded(processBA));
                        this.state = 9;
                        return;

                    case 9:
                        this.state = 1;
                        _result = (BillingClientWrapper.BillingResultWrapper) result[0];
                        break;

                    case 1:
                        this.state = 8;
                        if (_result.getIsSuccess()) {
                            this.state = 3;
                        }
                        break;

                    case 3:
                        this.state = 4;
                        // Queries purchases of type "inapp"; on resumption result[0] is the
                        // billing result and result[1] the purchase list.
                        Common.WaitFor("billing_purchasesquerycompleted", processBA, this,
                                starter._billingclient.QueryPurchases(processBA, "inapp"));
                        this.state = 10;
                        return;

                    case 10:
                        this.state = 4;
                        _result = (BillingClientWrapper.BillingResultWrapper) result[0];
                        _purchases = (List) result[1];
                        break;

                    case 4:
                        this.state = 7;
                        if (_result.getIsSuccess()) {
                            this.state = 6;
                        }
                        break;

                    case 6:
                        this.state = 7;
                        // Starts a separate consume flow over the list; this flow ends without
                        // waiting for it.
                        _consumeproduct(_purchases);
                        break;

                    case 7:
                        this.state = 8;
                        break;

                    case 8:
                        this.state = -1;
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * The billing event handlers here are left empty; their results are taken by the WaitFor calls
     * in the resumable subs.
     */
    public static void _billing_acknowledgecompleted(BillingClientWrapper.BillingResultWrapper _br) throws Exception {
    }

    public static void _billing_connected(BillingClientWrapper.BillingResultWrapper _br) throws Exception {
    }

    public static void _billing_consumecompleted(BillingClientWrapper.BillingResultWrapper _result) throws Exception {
    }

    public static void _billing_purchasesquerycompleted(BillingClientWrapper.BillingResultWrapper _br, List _purchases)
            throws Exception {
    }

    public static void _billing_skuquerycompleted(BillingClientWrapper.BillingResultWrapper _br, List _skudetails)
            throws Exception {
    }

    /**
     * On success, checks each purchase's product id and sends those that pass to _handlepurchase,
     * which runs on its own for each purchase; other ids only log. On failure logs "Cancelled"
     * and, if MQTT is ready, tells the calling module the purchase did not complete.
     */
    public static String _billing_purchasesupdated(BillingClientWrapper.BillingResultWrapper _result, List _purchases)
            throws Exception {
        BillingClientWrapper.PurchaseWrapper _p = null;
        int _i = 0;
        if (_result.getIsSuccess()) {
            _p = new BillingClientWrapper.PurchaseWrapper();
            {
                final int step4 = 1;
                // Loop bound is size minus one with a fixed step of 1; an empty list gives a bound
                // of -1, so the body does not run.
                final int limit4 = (int) (_purchases.getSize() - 1);
                for (_i = 0; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = _i + step4) {
                    _p = (BillingClientWrapper.PurchaseWrapper) AbsObjectWrapper.ConvertToWrapper(
                            new BillingClientWrapper.PurchaseWrapper(), (Purchase) _purchases.Get(_i));
                    if (_p.getSku().equals("") || _p.getSku().equals("") || _p.getSku().equals("")) {
                        _handlepurchase(_p);
                    } else {
                        Common.LogImpl("", "Unexpected product...", 0);
                    }
                }
            }
        } else {
            Common.LogImpl("", "Cancelled", 0);
            // Cancellation is reported only while MQTT is ready; otherwise the calling module
            // receives nothing.
            if (appglobals._ismqttready) {
                if (_callername.equals("SelectService")) {
                    // SelectService receives CloudPayment2 with an empty string and the text
                    // "False", while UpgradeService receives PurchaseCompleted with the boolean
                    // false and no purchase.
                    Common.CallSubDelayed3(processBA, selectservice.getObject(), "CloudPayment2", "", "False");
                }
                if (_callername.equals("UpgradeService")) {
                    Common.LogImpl("", "starter SelectService.Runit", 0);
                    Common.CallSubDelayed3(processBA, upgradeservice.getObject(), "PurchaseCompleted", false, null);
                }
            }
        }
        return "";
    }

    /**
     * Enables the check timer; its first tick comes one interval later, which _run sets to the
     * retry limit plus five seconds.
     */
    public static String _checkifopen() throws Exception {
        _checktimer.setEnabled(true);
        return "";
    }

    /**
     * Returns early while main or selectservice is in the foreground. With both paused, it still
     * keeps the connection while MQTT is ready, payments are being processed or a cloud id is set,
     * and only otherwise disconnects the cloud driver. The timer is not disabled here, so it keeps
     * ticking.
     */
    public static String _checktimer_tick() throws Exception {
        if (!Common.IsPaused(processBA, main.getObject())) {
            return "";
        }
        if (!Common.IsPaused(processBA, selectservice.getObject())) {
            return "";
        }
        // only drop the cloud connection when neither main nor selectservice is in the foreground
        if (Common.IsPaused(processBA, main.getObject())) {
            if (Common.IsPaused(processBA, selectservice.getObject())) {
                if (appglobals._ismqttready) {
                    return "";
                }
                // A failure reading the payment flag is recorded as the last exception and logged,
                // and the checks continue.
                try {
                    if (appglobals._isprocessingpayments) {
                        return "";
                    }
                } catch (Exception e) {
                    processBA.setLastException(e);
                    Common.LogImpl("", Common.LastException(processBA).getMessage(), 0);
                }
                if (!appglobals._currentcloudid.equals("")) {
                    return "";
                }
                _clouddriver._disconnect();
            }
        }
        return "";
    }

    /**
     * Starts consuming the given purchases; the call returns at the first consume wait.
     */
    public static void _consumeproduct(List _purchases) throws Exception {
        ResumableSub_ConsumeProduct rsub = new ResumableSub_ConsumeProduct(null, _purchases);
        rsub.resume(processBA, null);
    }

    /**
     * Walks the purchase list and, for each purchase whose product id passes the check, consumes
     * it and waits for the result before moving on, so consumes run one at a time in list order.
     */
    public static class ResumableSub_ConsumeProduct extends BA.ResumableSub {
        public ResumableSub_ConsumeProduct(starter parent, List _purchases) {
            this.parent = parent;
            this._purchases = _purchases;
        }

        starter parent;
        List _purchases;
        BillingClientWrapper.PurchaseWrapper _p = null;
        BillingClientWrapper.BillingResultWrapper _result = null;
        BA.IterableList group1;
        int index1;
        int groupLen1;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        break;

                    case 1:
                        this.state = 12;
                        _p = new BillingClientWrapper.PurchaseWrapper();
                        group1 = _purchases;
                        index1 = 0;
                        // The list size is taken once when iteration starts.
                        groupLen1 = group1.getSize();
                        this.state = 13;
                        break;

                    case 13:
                        this.state = 12;
                        if (index1 < groupLen1) {
                            this.state = 3;
                            _p = (BillingClientWrapper.PurchaseWrapper) AbsObjectWrapper.ConvertToWrapper(
                                    new BillingClientWrapper.PurchaseWrapper(), (Purchase) group1.Get(index1));
                        }
                        break;

                    // Advances the index and returns to the bounds check in state 13.
                    case 14:
                        this.state = 13;
                        index1++;
                        break;

                    case 3:
                        this.state = 4;
                        break;

                    case 4:
                        this.state = 11;
                        if (_p.getSku().equals("") || _p.getSku().equals("") || _p.getSku().equals("")) {
                            this.state = 6;
                        }
                        break;

                    case 6:
                        this.state = 7;
                        // Consumes by purchase token; resumption lands in state 15 with the
                        // billing result in result[0].
                        Common.WaitFor("billing_consumecompleted", processBA, this,
                                starter._billingclient.Consume(processBA, _p.getPurchaseToken(), ""));
                        this.state = 15;
                        return;

                    case 15:
                        this.state = 7;
                        _result = (BillingClientWrapper.BillingResultWrapper) result[0];
                        break;

                    case 7:
                        this.state = 10;
                        if (_result.getIsSuccess()) {
                            this.state = 9;
                        }
                        break;

                    case 9:
                        this.state = 10;
                        // Only success is logged; a failed consume moves on to the next purchase
                        // silently.
                        Common.LogImpl("", "consumed", 0);
                        break;

                    case 10:
                        this.state = 11;
                        break;

                    case 11:
                        this.state = 14;
                        break;

                    case 12:
                        this.state = -1;
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Base64-decodes the text, decrypts it with B4XEncryption using a fixed password and reads the
     * bytes as UTF-8. Any failure, such as invalid Base64 or data that does not decrypt, is
     * recorded as the last exception and yields an empty string.
     */
    public static String _decryptstring(String _txt) throws Exception {
        B4XEncryption _enc = null;
        byte[] _decrypted = null;
        try {
            _enc = new B4XEncryption();
            _decrypted = _enc.Decrypt(_stringutils.DecodeBase64(_txt), "ENCRYPTION_PASSWORD");
            return Common.BytesToString(_decrypted, 0, _decrypted.length, "utf8");
        } catch (Exception e) {
            processBA.setLastException(e);
            return "";
        }
    }

    /**
     * Starts loading product details; the call returns at the first wait.
     */
    public static void _get_sku_item_details() throws Exception {
        ResumableSub_Get_SKU_Item_Details rsub = new ResumableSub_Get_SKU_Item_Details(null);
        rsub.resume(processBA, null);
    }

    /**
     * Connects billing if needed, queries in-app details for a list of three product ids, and
     * copies each returned product's description, price and details into every slot whose id check
     * it passes. A failed connection logs the last exception's message instead.
     */
    public static class ResumableSub_Get_SKU_Item_Details extends BA.ResumableSub {
        public ResumableSub_Get_SKU_Item_Details(starter parent) {
            this.parent = parent;
        }

        starter parent;
        BillingClientWrapper.BillingResultWrapper _result = null;
        Object _sf = null;
        List _skudetails = null;
        BillingClientWrapper.SkuDetailsWrapper _sk = null;
        BA.IterableList group6;
        int index6;
        int groupLen6;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        Common.WaitFor("billing_connected", processBA, this,
                                starter._billingclient.ConnectIfNeeded(processBA));
                        this.state = 21;
                        return;

                    case 21:
                        this.state = 1;
                        _result = (BillingClientWrapper.BillingResultWrapper) result[0];
                        // Logs whether the connection succeeded before branching on it.
                        Common.LogImpl("", BA.ObjectToString(_result.getIsSuccess()), 0);
                        break;

                    case 1:
                        this.state = 20;
                        if (_result.getIsSuccess()) {
                            this.state = 3;
                        } else {
                            this.state = 19;
                        }
                        break;

                    case 3:
                        this.state = 4;
                        // Queries type "inapp" for the three-element id list; resumption in state
                        // 22 gets the result and a list of ProductDetails.
                        _sf = starter._billingclient.QuerySkuDetails(processBA, "inapp",
                                Common.ArrayToList(new Object[]{"", "", ""}));
                        Common.WaitFor("billing_skuquerycompleted", processBA, this, _sf);
                        this.state = 22;
                        return;

                    case 22:
                        this.state = 4;
                        _result = (BillingClientWrapper.BillingResultWrapper) result[0];
                        _skudetails = (List) result[1];
                        break;

                    case 4:
                        this.state = 17;
                        // Each returned product is tested against all three slots in turn; the
                        // slot checks are independent, so a later product that passes the same
                        // check overwrites that slot's description, price and details.
                        _sk = new BillingClientWrapper.SkuDetailsWrapper();
                        group6 = _skudetails;
                        index6 = 0;
                        groupLen6 = group6.getSize();
                        this.state = 23;
                        break;

                    case 23:
                        this.state = 17;
                        if (index6 < groupLen6) {
                            this.state = 6;
                            _sk = (BillingClientWrapper.SkuDetailsWrapper) AbsObjectWrapper.ConvertToWrapper(
                                    new BillingClientWrapper.SkuDetailsWrapper(), (ProductDetails) group6.Get(index6));
                        }
                        break;

                    case 24:
                        this.state = 23;
                        // Advances to the next returned product and rechecks the bound in state
                        // 23.
                        index6++;
                        break;

                    case 6:
                        this.state = 7;
                        break;

                    case 7:
                        this.state = 10;
                        if (_sk.getSku().equals("")) {
                            this.state = 9;
                        }
                        break;

                    case 9:
                        this.state = 10;
                        starter._sku1description = _sk.getDescription();
                        starter._price1 = _sk.getPrice();
                        starter._sku1_details = _sk;
                        break;

                    case 10:
                        this.state = 13;
                        if (_sk.getSku().equals("")) {
                            this.state = 12;
                        }
                        break;

                    case 12:
                        this.state = 13;
                        starter._sku2description = _sk.getDescription();
                        starter._price2 = _sk.getPrice();
                        starter._sku2_details = _sk;
                        break;

                    case 13:
                        this.state = 16;
                        if (_sk.getSku().equals("")) {
                            this.state = 15;
                        }
                        break;

                    case 15:
                        this.state = 16;
                        starter._sku3description = _sk.getDescription();
                        starter._price3 = _sk.getPrice();
                        starter._sku3_details = _sk;
                        break;

                    case 16:
                        this.state = 24;
                        break;

                    case 17:
                        this.state = 20;
                        break;

                    case 19:
                        this.state = 20;
                        Common.LogImpl("", Common.LastException(processBA).getMessage(), 0);
                        break;

                    case 20:
                        this.state = -1;
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Starts handling one purchase; the call returns at the first wait.
     */
    public static void _handlepurchase(BillingClientWrapper.PurchaseWrapper _p) throws Exception {
        ResumableSub_HandlePurchase rsub = new ResumableSub_HandlePurchase(null, _p);
        rsub.resume(processBA, null);
    }

    /**
     * Stops on a purchase that is not in the purchased state or fails verification; otherwise
     * acknowledges it if needed, reports it to the calling module while MQTT is ready, and finally
     * consumes it.
     */
    public static class ResumableSub_HandlePurchase extends BA.ResumableSub {
        public ResumableSub_HandlePurchase(starter parent, BillingClientWrapper.PurchaseWrapper _p) {
            this.parent = parent;
            this._p = _p;
        }

        starter parent;
        BillingClientWrapper.PurchaseWrapper _p;
        BillingClientWrapper.BillingResultWrapper _result = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        break;

                    case 1:
                        this.state = 6;
                        // 1 = purchased
                        if (_p.getPurchaseState() != 1) {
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
                        this.state = 10;
                        // Product ids starting with "android.test" skip signature verification;
                        // any other id must pass VerifyPurchase with _billing_key or the flow logs
                        // and stops.
                        if (!_p.getSku().startsWith("android.test")
                                && !starter._billingclient.VerifyPurchase(_p, starter._billing_key)) {
                            this.state = 9;
                        }
                        break;

                    case 9:
                        this.state = 10;
                        Common.LogImpl("", "Invalid purchase", 0);
                        Common.LogImpl("", _p.getSku(), 0);
                        return;

                    case 10:
                        this.state = 13;
                        if (!_p.getIsAcknowledged()) {
                            this.state = 12;
                        }
                        break;

                    case 12:
                        this.state = 13;
                        // Acknowledges by purchase token only when not yet acknowledged;
                        // resumption in state 25 stores the result, which the notifications later
                        // read.
                        Common.WaitFor("billing_acknowledgecompleted", processBA, this,
                                starter._billingclient.AcknowledgePurchase(processBA, _p.getPurchaseToken(), ""));
                        this.state = 25;
                        return;

                    case 25:
                        this.state = 13;
                        _result = (BillingClientWrapper.BillingResultWrapper) result[0];
                        Common.LogImpl("", "Acknowledged: " + BA.ObjectToString(_result.getIsSuccess()), 0);
                        break;

                    case 13:
                        this.state = 14;
                        Common.LogImpl("", BA.ObjectToString(appglobals._ismqttready), 0);
                        break;

                    case 14:
                        this.state = 24;
                        // The calling module is notified only while MQTT is ready; the consume
                        // step runs either way.
                        if (appglobals._ismqttready) {
                            this.state = 16;
                        }
                        break;

                    case 16:
                        this.state = 17;
                        break;

                    case 17:
                        this.state = 20;
                        if (starter._callername.equals("SelectService")) {
                            this.state = 19;
                        }
                        break;

                    case 19:
                        this.state = 20;
                        Common.LogImpl("", "starter SelectService.Runit", 0);
                        // SelectService gets Runit with the acknowledgement success and the
                        // purchase.
                        Common.CallSubDelayed3(processBA, selectservice.getObject(), "Runit",
                                _result.getIsSuccess(), _p);
                        break;

                    case 20:
                        this.state = 23;
                        if (starter._callername.equals("UpgradeService")) {
                            this.state = 22;
                        }
                        break;

                    case 22:
                        this.state = 23;
                        Common.LogImpl("", "starter SelectService.Runit", 0);
                        // UpgradeService gets PurchaseCompleted with the acknowledgement success
                        // and the purchase, under the same log text as the SelectService call.
                        Common.CallSubDelayed3(processBA, upgradeservice.getObject(), "PurchaseCompleted",
                                _result.getIsSuccess(), _p);
                        break;

                    case 23:
                        this.state = 24;
                        break;

                    case 24:
                        this.state = -1;
                        // Every purchase that got past the state and verification checks is
                        // consumed; resumption in state 26 stores the result and ends the flow.
                        Common.WaitFor("billing_consumecompleted", processBA, this,
                                starter._billingclient.Consume(processBA, _p.getPurchaseToken(), ""));
                        this.state = 26;
                        return;

                    case 26:
                        this.state = -1;
                        _result = (BillingClientWrapper.BillingResultWrapper) result[0];
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Reports the app coming to the foreground (true) or leaving it (false). Returning while the
     * countdown is running with the counter between 2 and 8 and either the websocket or MQTT
     * disconnected restarts main. Example: after five ticks the counter is 5; a true call with
     * MQTT down starts main, then stops the timer.
     */
    public static String _isappopen(boolean _value) throws Exception {
        if (_appopencounter >= 2 && _appopencounter <= 8 && _value && _appopentimer.getEnabled()
                && (!_clouddriver._ws.getConnected() || !_mqttclient.getConnected())) {
            _appopencounter = 10;
            Common.StartActivity(processBA, main.getObject());
        }
        // Opening stops the countdown; both branches refill the counter to 10, so each close gives
        // a full ten ticks.
        if (_value) {
            _appisopen = true;
            _appopencounter = 10;
            _appopentimer.setEnabled(false);
        }
        // Closing starts the one-second countdown that AppOpenTimer_Tick runs down to zero.
        if (!_value) {
            _appisopen = false;
            _appopencounter = 10;
            _appopentimer.setEnabled(true);
        }
        return "";
    }

    /**
     * Mirrors the connect result into the global ready flag and subscribes to _mqtt_appid at QoS 0
     * only on success; payment processing is started on success or failure unless already running.
     * Any exception is recorded and not rethrown.
     */
    public static String _mqttclient_connected(boolean _success) throws Exception {
        try {
            appglobals._ismqttready = _success;
            if (_success) {
                _mqttclient.Subscribe(_mqtt_appid, 0);
            }
            if (!appglobals._isprocessingpayments) {
                appglobals._processpayments(processBA);
            }
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return "";
    }

    /**
     * Only logs; the global ready flag keeps its last value here.
     */
    public static String _mqttclient_disconnected() throws Exception {
        Common.LogImpl("", "mqtt disconnected", 0);
        return "";
    }

    /**
     * Deserializes the payload and ignores anything that fails to convert or is not a
     * main._mqttmsg. The message text is decrypted and cleaned, then sent to account renewal
     * handling when it came on this client's own topic, or to appglobals otherwise.
     */
    public static String _mqttclient_messagearrived(String _topic, byte[] _msg) throws Exception {
        Object _o = null;
        try {
            _o = _serializer.ConvertBytesToObject(_msg);
        } catch (Exception e) {
            processBA.setLastException(e);
            return "";
        }
        if (!(_o instanceof main._mqttmsg)) {
            return "";
        }
        main._mqttmsg _m = (main._mqttmsg) _o;
        String _result = _decryptstring(_m.message);
        // Removes every line feed, carriage return and NUL character from the decrypted text, not
        // only at the ends.
        _result = _result.replace(BA.ObjectToString(Character.valueOf(Common.Chr(10))), "");
        _result = _result.replace(BA.ObjectToString(Character.valueOf(Common.Chr(13))), "");
        _result = _result.replace(BA.ObjectToString(Character.valueOf(Common.Chr(0))), "");
        if (_topic.equals(_mqtt_appid)) {
            Common.LogImpl("", _result, 0);
            _clouddriverdatamqtt_newdata(_result);
            return "";
        }
        appglobals._handlemqttmessage(processBA, _result);
        return "";
    }

    /**
     * Passes the message text unchanged to the appglobals cloud data handler, without the
     * decryption and cleanup that message arrival applies.
     */
    public static String _processmqttmsg(main._mqttmsg _mqttmsg) throws Exception {
        String _message = _mqttmsg.message;
        appglobals._clouddriverdata_newdata(processBA, _message);
        return "";
    }

    /**
     * Accepts only text that, after removing NULs and line feeds and trimming, starts with "{" and
     * ends with "}". For ExtendM1Account or RegisterM1Account it asks the cloud for the expiry of
     * the account being renewed and deletes the stored payment named by TransactionIdentifier.
     * Example: a trimmed {"Command":"Ping"} parses, fails the command check and returns without
     * action.
     */
    public static String _clouddriverdatamqtt_newdata(String _data) throws Exception {
        JSONParser _jp = null;
        Map _m = null;
        String _command = "";
        String _value = "";
        _data = _data.replace(BA.ObjectToString(Character.valueOf(Common.Chr(0))), "");
        _data = _data.replace("\n", "");
        _data = _data.trim();
        if (_data.startsWith("{") && _data.endsWith("}")) {
            _jp = new JSONParser();
            _jp.Initialize(_data);
            _m = new Map();
            _m = _jp.NextObject();
            _command = BA.ObjectToString(_m.Get("Command"));
            // Logs every parsed command in red before filtering.
            Common.LogImpl("", _command, Common.Colors.Red);
            if (!_command.equals("ExtendM1Account") && !_command.equals("RegisterM1Account")) {
                return "";
            }
            Common.LogImpl("", "ExtendM1Account or RegisterM1Account MQTT", 0);
            Common.LogImpl("", "command = " + _command, 0);
            Common.LogImpl("", _data, 0);
            _value = BA.ObjectToString(_m.Get("message"));
            _clouddriver._sendrawtext("{\"Command\": \"GetExpiry\", \"M1Account\":\""
                    + appglobals._current_cloudidrenew + "\"}");
            Common.LogImpl("", "remove payment " + BA.ObjectToString(_m.Get("TransactionIdentifier")), 0);
            db._deletepayment(processBA, BA.ObjectToString(_m.Get("TransactionIdentifier")));
        }
        return "";
    }

    public static String _mqttinitialize() throws Exception {
        _mqtt_client_options.Initialize("cloud", appglobals._encryptionkey);
        _mqttclient.Initialize(processBA, "MqttClient",
                appglobals._mqtt_protocol + "://" + appglobals._mqtt_ip + ":" + BA.NumberToString(appglobals._mqtt_port),
                "AndroidApp" + BA.NumberToString(DateTime.getNow()) + BA.NumberToString(Common.Rnd(1, 1316134911)));
        _mqttclient.Connect2(_mqtt_client_options.getObject());
        return "";
    }

    /**
     * Sets every process-wide field to its starting value and creates the wrappers uninitialized;
     * the timers and clients are set up later by _run and _service_create. The billing key and the
     * three product ids are produced by main._xorwithpackagekey.
     */
    public static String _process_globals() throws Exception {
        _isstarted = false;
        _activitycreated = false;
        _iscloudversion = true;
        _m1driver = new m1driver();
        _clouddriver = new clouddriver();
        _appisopen = false;
        _appopencounter = 10;
        _appopentimer = new Timer();
        _accessibility = new Accessibility.Accessibility2();
        _phone_vibrate = new Phone.PhoneVibrate();
        _mqttclient = new MqttAsyncClientWrapper();
        _mqtt_client_options = new MqttAsyncClientWrapper.MqttConnectOptionsWrapper();
        _serializer = new B4XSerializator();
        _mqtt_appid = "";
        _stringutils = new StringUtils();
        _checktimer = new Timer();
        _billingclient = new BillingClientWrapper();
        _billing_key = main._xorwithpackagekey(new byte[]{}, 491786);
        _inappskuone = main._xorwithpackagekey(new byte[]{}, 58736);
        _inappskutwo = main._xorwithpackagekey(new byte[]{}, 653022);
        _inappskuthree = main._xorwithpackagekey(new byte[]{}, 209596);
        _price1 = "";
        _price2 = "";
        _price3 = "";
        _sku1description = "";
        _sku2description = "";
        _sku3description = "";
        _sku1_details = new BillingClientWrapper.SkuDetailsWrapper();
        _sku2_details = new BillingClientWrapper.SkuDetailsWrapper();
        _sku3_details = new BillingClientWrapper.SkuDetailsWrapper();
        _callername = "";
        return "";
    }

    /**
     * Prepares the check timer, app globals and cloud driver, derives the retry limit, then starts
     * MQTT and the app-open countdown. The timer runs while the app is marked open, so each tick
     * takes 10 to 9 and refills it to 10 until _isappopen changes the state.
     */
    public static String _run() throws Exception {
        // First initialization at four seconds, replaced below once the retry limit is known.
        _checktimer.Initialize(processBA, "CheckTimer", 4000L);
        _checktimer.setEnabled(false);
        appglobals._initialize(processBA);
        if (!_clouddriver.IsInitialized()) {
            _clouddriver._initialize(processBA, "AppGlobals", "CloudDriverData");
        }
        // The stored timeout is parsed as a number and truncated, so "7.9" gives 7; text that is
        // not a number throws and aborts _run here.
        appglobals._retrylimit = (int) Double.parseDouble(db._getconnectiontimeout(processBA));
        if (appglobals._retrylimit == 0) {
            appglobals._retrylimit = 8;
        }
        // The interval is the retry limit plus five seconds: a stored 10 gives 15000 ms, and the
        // default 8 gives 13000 ms.
        _checktimer.Initialize(processBA, "CheckTimer", (appglobals._retrylimit + 5) * 1000);
        _checktimer.setEnabled(false);
        appglobals._lastmessage = db._getextra2(processBA);
        // An empty stored last message falls back to "1".
        if (appglobals._lastmessage.equals("")) {
            appglobals._lastmessage = "1";
        }
        _mqttinitialize();
        _appisopen = true;
        _appopencounter = 10;
        // Initialized only once, so a repeated service_create keeps the same timer.
        if (!_appopentimer.IsInitialized()) {
            _appopentimer.Initialize(processBA, "AppOpenTimer", 1000L);
        }
        _appopentimer.setEnabled(true);
        return "";
    }

    /**
     * Runs _run, queues SubscribeToTopics on firebasemessaging, builds the MQTT topic id, then
     * starts billing and launches the product query and the consume flow, each waiting on its own
     * connect call.
     */
    public static String _service_create() throws Exception {
        _run();
        Common.CallSubDelayed(processBA, firebasemessaging.getObject(), "SubscribeToTopics");
        // The topic id is set after _run has started the connection; _mqttclient_connected reads
        // it when the connected event arrives, so the subscription uses this value as long as that
        // event comes after this sub returns.
        _mqtt_appid = "androidApp" + BA.NumberToString(DateTime.getNow())
                + BA.NumberToString(Common.Rnd(1000, 1215752191));
        _billingclient.Initialize(processBA, "billing");
        _get_sku_item_details();
        _beginconsumeproduct();
        return "";
    }

    /**
     * Stops the countdown, removes the current cloud account and exits the application if it is
     * not open; any failure is recorded and not rethrown.
     */
    public static String _service_destroy() throws Exception {
        Common.LogImpl("", "Destroy", 0);
        try {
            _appopentimer.setEnabled(false);
            _clouddriver._removeaccount(appglobals._currentcloudid);
            if (!_appisopen) {
                Common.ExitApplication();
            }
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return "";
    }

    /**
     * Start requests need no handling beyond what service_create already set up.
     */
    public static String _service_start(IntentWrapper _startingintent) throws Exception {
        return "";
    }

    /**
     * Task removal is raised from onTaskRemoved but needs no action here.
     */
    public static String _service_taskremoved() throws Exception {
        return "";
    }
}
