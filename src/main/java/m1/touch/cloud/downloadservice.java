/*
 * Runs downloads for other modules as a started Android service that nothing can bind to. Service
 * callbacks become events on a static process BA. service_create is raised either in onCreate or,
 * when the starter is not ready, from a runnable queued in onStartCommand just before the start
 * event. Each request travels as a _downloaddata record on the job's tag, so the completion sub
 * can route the finished job back without the service keeping any state of its own.
 */
package m1.touch.cloud;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.lang.reflect.Method;

/**
 * Fetches a url for another module: StartDownload runs an httpjob for it and hands the finished job
 * to <EventName>_complete on the Target module.
 */
public class downloadservice extends Service {

	public static class downloadservice_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (downloadservice) OnReceive **");
			// The incoming intent is packed as the b4a_internal_intent extra of a new intent aimed
			// at this service, which StarterHelper then starts.
			android.content.Intent in = new android.content.Intent(context, downloadservice.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}

    static downloadservice mostCurrent;
    public static BA processBA;
    private ServiceHelper _service;

    public static Class<?> getObject() {
        return downloadservice.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Process-wide setup runs only on the first create: the shell check, main's process
        // globals loaded by reflection (any failure rethrown as RuntimeException), the sub table,
        // then ServiceHelper.init.
        if (processBA == null) {
            processBA = new BA(this, null, null, "m1.touch.cloud", "m1.touch.cloud.downloadservice");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "m1.touch.cloud.downloadservice", processBA, _service, Common.Density);
        }
        // service_create is raised here only when startFromServiceCreate returns true; otherwise
        // the runnable queued in onStartCommand raises it.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (downloadservice) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }

    @Override
    public void onStart(android.content.Intent intent, int startId) {
        // The old start callback forwards with flags and startId both set to 0.
        onStartCommand(intent, 0, 0);
    }

    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            @Override
            public void run() {
                handleStart(intent);
            }
        })) {
            // Deferred path: create first, then start, and only then is the wait entry removed.
            ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                @Override
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (downloadservice) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        // Not sticky: if the process is killed, Android does not recreate the service for this
        // start.
        return android.app.Service.START_NOT_STICKY;
    }

    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (downloadservice) Start **");
        Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            // The start intent is wrapped and passed only when the start sub declares parameters;
            // a sub without parameters gets no intent.
            if (startEvent.getParameterTypes().length > 0) {
                IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", iw);
            } else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (downloadservice) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
        mostCurrent = null;
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        // Returning null means no client can bind; the service can only be started.
        return null;
    }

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
 * One download request. IsInitialized becomes true only through Initialize, which also sets url
 * and EventName to empty strings.
 */
public static class _downloaddata{
public boolean IsInitialized;
public String url;
public String EventName;
public Object Target;
public void Initialize() {
IsInitialized = true;
url = "";
EventName = "";
Target = new Object();
}
@Override
public String toString() {
return BA.TypeToString(this, false);
}
}
public static String  _jobdone(httpjob _job) throws Exception{
// The tag must be the _downloaddata that _startdownload put there, or the cast throws. The
// target's sub runs later: with EventName "Logo", Target receives "Logo_complete" with the job as
// its only argument.
_downloaddata _dd = (_downloaddata)(_job._tag);
Common.CallSubDelayed2(processBA,_dd.Target,_dd.EventName+"_complete",(Object)(_job));
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start() throws Exception{
return "";
}
public static String  _startdownload(_downloaddata _dd) throws Exception{
httpjob _job = new httpjob();
// The job takes EventName as its name but reports to this service class, not to the requester.
_job._initialize(processBA,_dd.EventName,getObject());
// Keeping the request on the tag is what lets _jobdone find the requester and its event name
// again.
_job._tag = (Object)(_dd);
_job._download(_dd.url);
return "";
}
}
