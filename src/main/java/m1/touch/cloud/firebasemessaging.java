/*
 * Hands incoming broadcast intents to a Firebase messaging wrapper, which then raises the
 * fm_messagearrived and fm_tokenrefresh events handled here. The first onReceive builds the shared
 * process BA and runs main's process-globals initializer. Every receive then raises
 * receiver_receive, which initializes the static wrapper, media player and icon before calling
 * HandleIntent. Arriving messages are routed by their data title and body to a plain notification,
 * a logout, or an alarm or ordinary notification built through nb6. Topic helpers subscribe and
 * unsubscribe upper-cased names, and a resumable sub re-registers the stored topics of the current
 * account.
 */
package m1.touch.cloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.FirebaseNotificationsService;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.ReceiverHelper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

public class firebasemessaging extends BroadcastReceiver {
	/**
	 * Set at the start of every onReceive; the static handlers reach _appglobals and _database
	 * through it, so they depend on a receive having run first.
	 */
	static firebasemessaging mostCurrent;
	/**
	 * Static process globals are created by _process_globals and live across receives, unlike the
	 * per-instance fields below.
	 */
	public static FirebaseNotificationsService.FirebaseMessageWrapper _firebasemessage = null;
public static MediaPlayerWrapper _mediaplayer = null;
public static CanvasWrapper.BitmapWrapper _notifyicon = null;
public static fileprovider _fileprovider = null;

	public static BA processBA;
		/**
		 * Stays true until the first onReceive finishes, so receiver_receive can tell the first
		 * delivery in this process.
		 */
		private static boolean firstTime = true;
	private ReceiverHelper receiver;
public anywheresoftware.b4a.keywords.Common __c = null;
public ReceiverHelper _receiverhelper = null;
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

	public static Class<?> getObject() {
		return firebasemessaging.class;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		mostCurrent = this;
		// processBA is null only before the first receive in the process; this block builds it,
		// runs main's initializeProcessGlobals by reflection and loads the event subs, so later
		// receives skip it.
		if (processBA == null) {
            processBA = new BA(context, null, null, BA.SharedProcessBA.ModuleType.RECEIVER, 
                "m1.touch.cloud.firebasemessaging");
            if (BA.isShellModeRuntimeCheck(processBA)) {
			    processBA.raiseEvent2(null, true, "SHELL", false);
            }
		    try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
		        // Any reflection failure is rethrown unchecked and aborts this receive.
		        throw new RuntimeException(e);
            }
			processBA.loadHtSubs(this.getClass());
	        
		}
		receiver = new ReceiverHelper(this);
		if (BA.isShellModeRuntimeCheck(processBA)) {
	        processBA.raiseEvent2(null, true, "CREATE", true, "m1.touch.cloud.firebasemessaging", processBA, receiver, Common.Density);
        }
		processBA.setActivityPaused(false);
  		BA.LogInfo("*** Receiver (firebasemessaging) Receive " + (firstTime ? "(first time)" : "") + " ***");
      
        IntentWrapper iw = new IntentWrapper();
		iw.setObject(intent);
        // firstTime is passed before it is cleared below, so the handler sees true once per
        // process.
        processBA.raiseEvent(null, "receiver_receive", firstTime, iw );
        
		firstTime = false;
	}
/**
 * Titles are tested in order: the maintenance title first, then "logout", then everything else,
 * and the first two return early. In the body, "%%" becomes CRLF, so "Line1%%Line2" shows as two
 * lines.
 */
public static String  _fm_messagearrived(FirebaseNotificationsService.RemoteMessageWrapper _rm) throws Exception{
NotificationWrapper _n = null;
String _text = "";
nb6 _createnot = null;
CSBuilder _csb1 = null;
IntentWrapper _i = null;
NotificationWrapper _n2 = null;
Common.LogImpl("339321601","Message arrived",0);
Common.LogImpl("339321602","Message data: "+Common.SmartStringFormatter("",_rm.GetData().getObject()),0);
Common.LogImpl("339321610","Message data: "+Common.SmartStringFormatter("",_rm.GetData().getObject()),0);
// Equality is exact and case-sensitive; a message without a "title" key matches neither title here
// and is shown as an ordinary message.
if ((BA.ObjectToString(_rm.GetData().Get((Object)("title")))).equals((Object)("M1Cloud Maintenance Planned."))) { 
_n = new NotificationWrapper();
_n.Initialize2(2);
_n.setOnGoingEvent(anywheresoftware.b4a.keywords.Common.False);
_n.setSound(anywheresoftware.b4a.keywords.Common.False);
_n.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_n.setIcon("m1icon");
_text = BA.ObjectToString(_rm.GetData().Get((Object)("body")));
_text = _text.replace("%%",anywheresoftware.b4a.keywords.Common.CRLF);
_n.SetInfoNew(processBA,BA.ObjectToCharSequence(_rm.GetData().Get((Object)("title"))),BA.ObjectToCharSequence(_text),main.getObject());
// The id is drawn at random from Rnd's range (minimum inclusive, maximum exclusive), so a new
// notification normally gets a fresh id instead of replacing an earlier one.
_n.Notify(anywheresoftware.b4a.keywords.Common.Rnd((int) (1),(int) (999999999)));
if (true) return "";
 };
if ((BA.ObjectToString(_rm.GetData().Get((Object)("title")))).equals((Object)("logout"))) { 
// A logout message only calls the globals' logout and posts no notification.
mostCurrent._appglobals._logout(processBA);
if (true) return "";
 };
_createnot = new nb6();
_createnot._initialize(processBA,"default",anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"HIGH")._icon(_notifyicon);
_csb1 = new CSBuilder();
_text = "";
_text = BA.ObjectToString(_rm.GetData().Get((Object)("body")));
_text = _text.replace("%%",anywheresoftware.b4a.keywords.Common.CRLF);
_createnot._title2(_rm.GetData().Get((Object)("title")),_csb1.Initialize().BackgroundColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent).Append(BA.ObjectToCharSequence(" ")).PopAll().getObject(),_text);
// The match ignores case and position, so a body such as "Zone 3 ALERT: door open" takes the alarm
// branch.
if (_text.toLowerCase().contains("alert:".toLowerCase())) { 
_fileprovider._initialize(processBA);
// The sound asset is copied into the file provider's shared folder on each alert, overwriting any
// earlier copy, so that a URI can be produced for it below.
Common.File.Copy(Common.File.getDirAssets(),"PlanetM1 Alarm Sound",_fileprovider._sharedfolder,"PlanetM1 Alarm Sound");
_i = new IntentWrapper();
_i.Initialize(_i.ACTION_VIEW,"");
_fileprovider._setfileuriasintentdata(_i,"PlanetM1 Alarm Sound");
_createnot = new nb6();
// Alarm and ordinary messages use separate channel ids, "Alarm" and "Notification", each with high
// importance.
_createnot._initialize(processBA,"Alarm",anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"HIGH");
_createnot._icon(Common.LoadBitmapResize(Common.File.getDirAssets(),"m1icon.png",Common.DipToCurrent((int) (32)),Common.DipToCurrent((int) (32)),anywheresoftware.b4a.keywords.Common.True));
// Differs from the ordinary branch only in the first flag, False here against True there. The
// custom sound URI from the shared copy is then attached.
_createnot._setsound3(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
_createnot._setsound4(_fileprovider._geturi("PlanetM1 Alarm Sound"));
_n2 = new NotificationWrapper();
_n2 = _createnot._createhighnotification("M1 Cloud",_text,"",main.getObject());
_n2.Notify(anywheresoftware.b4a.keywords.Common.Rnd((int) (1),(int) (999999999)));
 }else {
_fileprovider._initialize(processBA);
_i = new IntentWrapper();
_i.Initialize(_i.ACTION_VIEW,"");
_createnot = new nb6();
_createnot._initialize(processBA,"Notification",anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"HIGH");
_createnot._icon(Common.LoadBitmapResize(Common.File.getDirAssets(),"m1icon.png",Common.DipToCurrent((int) (32)),Common.DipToCurrent((int) (32)),anywheresoftware.b4a.keywords.Common.True));
_createnot._setsound3(anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
_n = new NotificationWrapper();
_n = _createnot._createhighnotification("M1 Cloud",_text,"",main.getObject());
_n.Notify(anywheresoftware.b4a.keywords.Common.Rnd((int) (1),(int) (999999999)));
 };
return "";
}
/**
 * Stores the refreshed token in the app globals for later use and does nothing else.
 */
public static String  _fm_tokenrefresh(String _newtoken) throws Exception{
mostCurrent._appglobals._firebasetoken = _newtoken;
return "";
}
public static String  _process_globals() throws Exception{
_firebasemessage = new FirebaseNotificationsService.FirebaseMessageWrapper();
_mediaplayer = new MediaPlayerWrapper();
_notifyicon = new CanvasWrapper.BitmapWrapper();
_fileprovider = new fileprovider();
return "";
}
public static String  _receiver_receive(boolean _firsttime,IntentWrapper _intent) throws Exception{
// The wrapper and player are initialized on every receive, and the wrapper is initialized again
// when firsttime is true.
_firebasemessage.Initialize(processBA,"fm");
_mediaplayer.Initialize2(processBA,"MP");
// Reloaded on each receive at 24dip; fm_messagearrived reads it when configuring its first nb6.
_notifyicon = Common.LoadBitmapResize(Common.File.getDirAssets(),"m1icon.png",Common.DipToCurrent((int) (24)),Common.DipToCurrent((int) (24)),Common.False);
if (_firsttime) { 
_firebasemessage.Initialize(processBA,"fm");};
// Raises the fm_ events for this intent, so the message handlers run only after the globals above
// are set up.
_firebasemessage.HandleIntent((android.content.Intent)(_intent.getObject()));
return "";
}
/**
 * Topics are upper-cased, so "zone1" subscribes "ZONE1"; _unsubscribefirebasetopic does the same,
 * so both sides use one name.
 */
public static String  _subscribefirebase(String _topic) throws Exception{
String _t1 = "";
_t1 = _topic.toUpperCase();
_firebasemessage.SubscribeToTopic(_t1);
Common.LogImpl("339583748","SubscribeFirebase = "+_t1,0);
return "";
}
public static String  _subscribetotopics() throws Exception{
// The literal topic "general" is subscribed as written. The database module then subscribes its
// own stored topics.
_firebasemessage.SubscribeToTopic("general");
mostCurrent._database._subscribefirebase(processBA);
return "";
}
public static void  _subscribetotopics1() throws Exception{
// Parent is null, but the state machine reaches only static members through it, and Java resolves
// those without dereferencing. It runs synchronously until its first Sleep.
new ResumableSub_SubscribeToTopics1(null).resume(processBA, null);
}
public static String  _unsubscribefirebasetopic(String _topic) throws Exception{
String _t1 = "";
_t1 = _topic.toUpperCase();
_firebasemessage.UnsubscribeFromTopic(_t1);
return "";
}

// Unsubscribes the stored topics of the current account, deletes the Firebase instance id and subscribes again.
public static class ResumableSub_SubscribeToTopics1 extends BA.ResumableSub {
public ResumableSub_SubscribeToTopics1(m1.touch.cloud.firebasemessaging parent) {
this.parent = parent;
}
firebasemessaging parent;
/**
 * Keys and values are the same upper-cased topic, so duplicate rows such as "zone1" and "ZONE1"
 * collapse to one entry.
 */
Map _mymap = null;
SQL.ResultSetWrapper _rs = null;
int _ii = 0;
int limit1;
int step1;
JavaObject _jo = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // The outer loop catches exceptions. With catchState non-zero it jumps there and records the
    // exception; with zero it rethrows.
    while (true) {
    try {
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_mymap = new Map();
_mymap.Initialize();
_rs = new SQL.ResultSetWrapper();
_rs = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), (android.database.Cursor)(mostCurrent._database._database_app.ExecQuery("SELECT * FROM firebase")));
if (true) break;

case 1:
this.state = 8;
// Rows are walked through states 1, 3, 4, optionally 6, then 7, and back to 1 until NextRow fails.
// State 8 then closes the cursor.
if (_rs.NextRow()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 7;
// Both account ids are upper-cased, so the match ignores case.
if ((_rs.GetString("M1Account")).toUpperCase().equals(mostCurrent._appglobals._currentcloudid.toUpperCase())) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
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
this.state = 12;
step1 = 1;
// An empty map gives limit -1, so the check in state 19 fails at once and control goes straight to
// state 12.
limit1 = (int) (_mymap.getSize()-1);
_ii = (int) (0) ;
this.state = 19;
if (true) break;

case 11:
this.state = 20;
Common.LogImpl("339452687","Remove: "+BA.ObjectToString(_mymap.GetKeyAt(_ii)),0);
_firebasemessage.UnsubscribeFromTopic(BA.ObjectToString(_mymap.GetKeyAt(_ii)));
 if (true) break;

case 12:
this.state = 13;
// Sleep(0) yields to the message queue and resumes in state 21.
Common.Sleep(processBA,this,0);
this.state = 21;
return;
case 21:
this.state = 13;
_jo = new JavaObject();
if (true) break;

case 13:
this.state = 18;
// Only the reflective delete in state 15 is covered; on failure state 17 logs the exception and
// flow continues to state 18.
this.catchState = 17;
this.state = 15;
if (true) break;

case 15:
this.state = 18;
this.catchState = 17;
// Reached by reflection; if the class or method is absent, the exception lands in state 17 rather
// than stopping the resubscribe.
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _jo.InitializeStatic("com.google.firebase.iid.FirebaseInstanceId").RunMethod("getInstance",(Object[])(Common.Null)));
_jo.RunMethod("deleteInstanceId",(Object[])(Common.Null));
 if (true) break;

case 17:
this.state = 18;
this.catchState = 0;
Common.LogImpl("339452699",BA.ObjectToString(Common.LastException(processBA)),0);
 if (true) break;

case 18:
this.state = -1;
this.catchState = 0;
// Waits two seconds after the id deletion before subscribing again in state 22.
Common.Sleep(processBA,this,(int) (2000));
this.state = 22;
return;
case 22:
this.state = -1;
parent.mostCurrent._database._subscribefirebase(processBA);
parent._firebasemessage.SubscribeToTopic("general".toUpperCase());
Common.LogImpl("339452708","Firebase General",0);
if (true) break;

case 19:
this.state = 12;
// Counts _ii upward from 0 to limit1 inclusive. Each pass goes through state 11 to unsubscribe,
// then state 20 to increment.
if ((step1 > 0 && _ii <= limit1) || (step1 < 0 && _ii >= limit1)) this.state = 11;
 if (true) break;

case 20:
this.state = 19;
_ii = _ii + step1;
if (true) break;
}
}
    } catch (Exception e) {
        if (catchState == 0)
            throw e;
        state = catchState;
        processBA.setLastException(e);
    }
    }
}
}
}
