/*
 * Receives Firebase push messages and turns them into user notifications, and keeps the device's
 * topic subscriptions in step with the local database. A nested receiver forwards broadcasts into
 * the service. onCreate builds a shared process-wide BA context once, and later starts reuse it.
 * Each start is routed through handleStart, which raises service_start with the wrapped intent.
 * The static _firebasemessage, _mediaplayer and _notifyicon are created in _process_globals and
 * initialized in _service_create, so they must not be used before create has run. Topic resync and
 * start handling are resumable state machines that return at each Sleep and later continue from a
 * saved state.
 */
package m1.touch.cloud;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.FirebaseNotificationsService;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.reflect.Method;

public class firebasemessaging_old extends Service {

	/**
	 * Forwards every broadcast it gets to the service. The original intent travels under the
	 * "b4a_internal_intent" extra so the start path can recover it. A null intent is forwarded
	 * without that extra.
	 */
	public static class firebasemessaging_old_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (firebasemessaging_old) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, firebasemessaging_old.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}

    /**
     * The latest live instance, set in onCreate and cleared in onDestroy. Static code reaches
     * module references such as _database, _appglobals and _main through it.
     */
    static firebasemessaging_old mostCurrent;
    /**
     * Shared by all instances and created only once per process. When the service is destroyed and
     * created again, the same BA is reused and only its service field is updated.
     */
    public static BA processBA;
    private ServiceHelper _service;

    public static Class<?> getObject() {
        return firebasemessaging_old.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this, null, null, "m1.touch.cloud", "m1.touch.cloud.firebasemessaging_old");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Runs the main class's initializeProcessGlobals by reflection. Any failure is
                // rethrown unchecked, so onCreate fails outright instead of going on with globals
                // unset.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills htSubs with this class's methods, so events raised by name find their
            // handlers. handleStart depends on this for its "service_start" lookup.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "m1.touch.cloud.firebasemessaging_old", processBA, _service, Common.Density);
        }
        // service_create is raised here only when the starter helper reports it is ready.
        // Otherwise the deferred runnable queued in onStartCommand raises it later.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (firebasemessaging_old) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }

    @Override
    public void onStart(android.content.Intent intent, int startId) {
        // Older start entry point. It forwards to onStartCommand with zero flags and a zero
        // startId.
        onStartCommand(intent, 0, 0);
    }

    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // When the starter is ready, the runnable passed here runs handleStart. When it is not, a
        // deferred runnable is queued instead. That runnable raises service_create before
        // handleStart, so create comes first on that path too.
        if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            @Override
            public void run() {
                handleStart(intent);
            }
        })) {
            // the starter service is not ready yet, create and start once it is
            ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                @Override
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (firebasemessaging_old) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        // START_NOT_STICKY tells Android not to recreate the service after the process is killed
        // unless new start intents are pending.
        return android.app.Service.START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Looks up a service_start handler and does nothing if none is registered. A handler that
     * takes parameters gets the start intent wrapped by handleStartIntent. _service_start takes an
     * IntentWrapper, so it always receives that wrapper.
     */
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (firebasemessaging_old) Start **");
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

    @Override
    public void onTimeout(int startId) {
        // Packs the startId into a Map under the key "StartId" and passes it to the
        // service_timeout event.
        BA.LogInfo("** Service (firebasemessaging_old) Timeout **");
        Map params = new Map();
        params.Initialize();
        params.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (firebasemessaging_old) Destroy **");
        // The destroy event is raised before service and mostCurrent are cleared, so its handler
        // can still reach them.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
        mostCurrent = null;
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        return null;
    }

/**
 * Rebuilds topic subscriptions. States 0 to 8 read the firebase table and collect topics for the
 * current cloud account. States 19, 11 and 20 unsubscribe each topic. States 13 to 17 try to
 * delete the instance id. State 18 waits, and then state 22 subscribes again.
 */
public  static class ResumableSub_SubscribeToTopics1 extends BA.ResumableSub {
public ResumableSub_SubscribeToTopics1(m1.touch.cloud.firebasemessaging_old parent) {
this.parent = parent;
}
m1.touch.cloud.firebasemessaging_old parent;
anywheresoftware.b4a.objects.collections.Map _mymap = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
int _i = 0;
anywheresoftware.b4j.object.JavaObject _jo = null;
int step10;
int limit10;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks back into this loop. Returning at a Sleep keeps
    // state so the next resume continues there. An exception is rethrown when catchState is 0;
    // otherwise it jumps to the armed catch state and is stored as the last exception.
    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_mymap = new anywheresoftware.b4a.objects.collections.Map();
_mymap.Initialize();
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), mostCurrent._database._database_app.ExecQuery("SELECT * FROM firebase"));
if (true) break;

case 1:
//do while
this.state = 8;
if (_rs.NextRow()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
//if
this.state = 7;
// Both sides are upper-cased, so an M1Account of "abc" matches a current cloud id of "ABC".
if ((_rs.GetString("M1Account").toUpperCase()).equals(mostCurrent._appglobals._currentcloudid.toUpperCase())) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// Keys and values are the upper-cased topic. Rows "news" and "NEWS" therefore merge into one key
// and are unsubscribed only once.
_mymap.Put((Object)(_rs.GetString("topic").toUpperCase()),(Object)(_rs.GetString("topic").toUpperCase()));
 if (true) break;

case 7:
this.state = 1;
 if (true) break;

case 8:
this.state = 9;
_rs.Close();
if (true) break;

case 9:
//for
this.state = 12;
step10 = 1;
// The loop runs from i = 0 to size - 1. With 3 topics it visits 0, 1 and 2. With an empty map the
// limit is -1, so the check in state 19 fails at once and nothing is unsubscribed.
limit10 = (int) (_mymap.getSize()-1);
_i = (int) (0) ;
this.state = 19;
if (true) break;

case 11:
this.state = 20;
anywheresoftware.b4a.keywords.Common.LogImpl("339911439","Remove: "+BA.ObjectToString(_mymap.GetKeyAt(_i)),0);
_firebasemessage.UnsubscribeFromTopic(BA.ObjectToString(_mymap.GetKeyAt(_i)));
 if (true) break;

case 12:
this.state = 13;
// Sleep(0) gives control back to the message queue, and the sub resumes at state 21 with a fresh
// JavaObject.
anywheresoftware.b4a.keywords.Common.Sleep(firebasemessaging_old.processBA,this,(int) (0));
this.state = 21;
return;
case 21:
this.state = 13;
_jo = new anywheresoftware.b4j.object.JavaObject();
 if (true) break;

case 13:
//try
this.state = 18;
// Setting catchState to 17 arms the catch. An exception thrown in state 15 then moves to state 17,
// which logs LastException and carries on to state 18.
this.catchState = 17;
this.state = 15;
if (true) break;

case 15:
this.state = 18;
this.catchState = 17;
// Reaches FirebaseInstanceId by reflection, then calls getInstance and deleteInstanceId. Any
// failure is caught by state 17 and does not stop the resubscribe.
_jo = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeStatic("com.google.firebase.iid.FirebaseInstanceId").RunMethod("getInstance",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
_jo.RunMethod("deleteInstanceId",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
 if (true) break;

case 17:
//catch
this.state = 18;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("339911451",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(firebasemessaging_old.processBA)),0);
 if (true) break;

case 18:
this.state = -1;
this.catchState = 0;
// Waits 2000 ms before subscribing again. Resuming continues at state 22.
anywheresoftware.b4a.keywords.Common.Sleep(firebasemessaging_old.processBA,this,(int) (2000));
this.state = 22;
return;
case 22:
this.state = -1;
// Subscriptions are restored through the database module, then the device subscribes to the
// "GENERAL" topic.
mostCurrent._database._subscribefirebase(firebasemessaging_old.processBA);
_firebasemessage.SubscribeToTopic("general".toUpperCase());
anywheresoftware.b4a.keywords.Common.LogImpl("339911460","Firebase General",0);
 if (true) break;

case 19:
//for
this.state = 12;
// The test covers both step signs, but step10 is always 1 here. When it fails, control moves to
// state 12.
if ((step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10)) this.state = 11;
if (true) break;

case 20:
this.state = 19;
_i = ((int)(0 + _i + step10)) ;
if (true) break;
            }
        } catch (Exception e) {
            if (catchState == 0)
                throw e;
            else {
                state = catchState;
                firebasemessaging_old.processBA.setLastException(e);
            }
        }
    }
}
}
/**
 * Passes an initialized start intent to HandleIntent, then sleeps 0 and stops automatic foreground
 * mode.
 */
public  static class ResumableSub_Service_Start extends BA.ResumableSub {
public ResumableSub_Service_Start(m1.touch.cloud.firebasemessaging_old parent,anywheresoftware.b4a.objects.IntentWrapper _startingintent) {
this.parent = parent;
this._startingintent = _startingintent;
}
m1.touch.cloud.firebasemessaging_old parent;
anywheresoftware.b4a.objects.IntentWrapper _startingintent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
//if
this.state = 6;
if (_startingintent.IsInitialized()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
_firebasemessage.HandleIntent((android.content.Intent)(_startingintent.getObject()));
 if (true) break;

case 6:
this.state = -1;
// The zero sleep delays StopAutomaticForeground until the current message has been handled. It
// resumes at state 7.
anywheresoftware.b4a.keywords.Common.Sleep(firebasemessaging_old.processBA,this,(int) (0));
this.state = 7;
return;
case 7:
this.state = -1;
parent.mostCurrent._service.StopAutomaticForeground();
 if (true) break;

            }
        }
    }
}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Shared static wrappers. They are created empty in _process_globals and only usable after
 * _service_create initializes them.
 */
public static anywheresoftware.b4a.objects.FirebaseNotificationsService.FirebaseMessageWrapper _firebasemessage = null;
public static anywheresoftware.b4a.objects.MediaPlayerWrapper _mediaplayer = null;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _notifyicon = null;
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
public m1.touch.cloud.elkrpmode _rpmodeactivity = null;
public m1.touch.cloud.firebasemessaging _firebasemessaging = null;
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
public m1.touch.cloud.upgradeservice _upgradeservice = null;

/**
 * Picks one of three outcomes from the exact, case-sensitive value of the "title" data field. The
 * maintenance title posts a plain notification and plays a sound. "logout" calls the app's logout
 * and posts nothing. Any other title posts a big-text notification.
 */
public static String  _fm_messagearrived(anywheresoftware.b4a.objects.FirebaseNotificationsService.RemoteMessageWrapper _message) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
m1.touch.cloud.nb6 _notification = null;
anywheresoftware.b4a.objects.CSBuilder _cs = null;
String _xx = "";
anywheresoftware.b4a.keywords.Common.LogImpl("339845890","Message data: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_message.GetData().getObject()),0);
if ((BA.ObjectToString(_message.GetData().Get((Object)("title")))).equals((Object)("M1Cloud Maintenance Planned."))) { 
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize2((int) (2));
// Sound and vibration are turned off, and notify.wav from the assets is played through
// _mediaplayer instead.
_n.setOnGoingEvent(anywheresoftware.b4a.keywords.Common.False);
_n.setSound(anywheresoftware.b4a.keywords.Common.False);
_n.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_n.setIcon("m1icon");
_xx = BA.ObjectToString(_message.GetData().Get((Object)("body")));
// "%%" in the body becomes a line break, so "Line1%%Line2" is shown on two lines.
_xx = _xx.replace("%%",anywheresoftware.b4a.keywords.Common.CRLF);
_n.SetInfoNew(firebasemessaging_old.processBA,BA.ObjectToCharSequence(_message.GetData().Get((Object)("title"))),BA.ObjectToCharSequence(_xx),mostCurrent._main.getObject());
// The id comes from Rnd(1, 999999999), so each message normally gets its own notification instead
// of replacing an earlier one.
_n.Notify(anywheresoftware.b4a.keywords.Common.Rnd((int) (1),(int) (999999999)));
_mediaplayer.Load(File.getDirAssets(),"notify.wav");
_mediaplayer.Play();
if (true) return "";
 };
if ((BA.ObjectToString(_message.GetData().Get((Object)("title")))).equals((Object)("logout"))) { 
mostCurrent._appglobals._logout(firebasemessaging_old.processBA);
if (true) return "";
 };
_notification = new m1.touch.cloud.nb6();
// Uses the bitmap loaded in _service_create as the small icon, so a message that arrives before
// create would see an uninitialized bitmap.
_notification._initialize(firebasemessaging_old.processBA,"default",B4AApplication.getLabelName(),"DEFAULT")._smallicon(_notifyicon);
_cs = new anywheresoftware.b4a.objects.CSBuilder();
_xx = BA.ObjectToString(_message.GetData().Get((Object)("body"))).replace("%%",anywheresoftware.b4a.keywords.Common.CRLF);
_notification._bigtextstyle((Object)(_message.GetData().Get((Object)("title"))),_cs.Initialize().BackgroundColor(Colors.Transparent).Append((CharSequence)(BA.ObjectToCharSequence(" "))).PopAll().getObject(),_xx);
// Tagged "tag" and pointing at this service class, with the same random-id scheme as the
// maintenance path.
_notification._build("M1 Cloud",_xx,"tag",m1.touch.cloud.firebasemessaging_old.getObject()).Notify(anywheresoftware.b4a.keywords.Common.Rnd((int) (1),(int) (999999999)));
return "";
}
public static String  _process_globals() throws Exception{
_firebasemessage = new anywheresoftware.b4a.objects.FirebaseNotificationsService.FirebaseMessageWrapper();
_mediaplayer = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
_notifyicon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
return "";
}
public static String  _service_create() throws Exception{
// The "fm" prefix matches the _fm_messagearrived handler name, and "MP" names the media player's
// events.
_firebasemessage.Initialize(firebasemessaging_old.processBA,"fm");
_mediaplayer.Initialize2(firebasemessaging_old.processBA,"MP");
// Loads m1icon.png from the assets, scaled to 24 dip on each side for the current screen density.
_notifyicon = anywheresoftware.b4a.keywords.Common.LoadBitmapResize(File.getDirAssets(),"m1icon.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static void  _service_start(final anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Builds the start state machine and runs it until its first Sleep. Later steps continue when the
// sleep resumes it.
ResumableSub_Service_Start rsub = new ResumableSub_Service_Start(null,_startingintent);
rsub.resume(processBA, null);
}
public static String  _subscribefirebase(String _topic) throws Exception{
// Topics are upper-cased here, matching the upper-cased keys that SubscribeToTopics1 unsubscribes,
// so subscribe and unsubscribe use the same names.
_topic = _topic.toUpperCase();
_firebasemessage.SubscribeToTopic(_topic);
anywheresoftware.b4a.keywords.Common.LogImpl("340042500","SubscribeFirebase = "+_topic,0);
return "";
}
public static void  _subscribetotopics() throws Exception{
// Starts the resync state machine. It returns at the first Sleep, before the instance-id deletion
// and resubscribe have run.
ResumableSub_SubscribeToTopics1 rsub = new ResumableSub_SubscribeToTopics1(null);
rsub.resume(processBA, null);
}
public static String  _unsubscribefirebasetopic(String _topic) throws Exception{
// Upper-cased the same way as _subscribefirebase, so "news" removes the subscription made as
// "NEWS".
_topic = _topic.toUpperCase();
_firebasemessage.UnsubscribeFromTopic(_topic);
anywheresoftware.b4a.keywords.Common.LogImpl("339976964","UnsubscribeFromTopic = "+_topic,0);
return "";
}
}
