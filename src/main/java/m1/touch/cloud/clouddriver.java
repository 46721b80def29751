/*
 * Maintains a WebSocket link to a cloud server and exchanges encrypted JSON messages over it.
 * _initialize must run first: it builds the BA, creates the socket and arms a 15-second
 * connection-check timer. _connect chooses between a stored address and the default host. Socket
 * events update the shared _wsconnected and _loggedin flags and reconnect on certain close
 * reasons. Incoming text is parsed, and runFunction/server_incoming frames go to server_incoming,
 * which decrypts them, drives the login exchange and rebuilds appglobals' service list. Outgoing
 * text goes through sendrawtext, sendcloudmessage (encryption) and sendeventtoserver, which wraps
 * it in an event envelope.
 */
package m1.touch.cloud;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * One instance is kept as starter._clouddriver, and several methods here read credentials from
 * that instance rather than from this.
 */
public class clouddriver extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is loaded by the first instance and then reused by every later
     * instance.
     */
    private static HashMap<String, Method> htSubs;
	/**
	 * Creates this instance's BA only once, but runs the class_globals routine on every call,
	 * which resets all fields to their defaults.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "m1.touch.cloud.clouddriver");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is called by reflection; otherwise it is raised as an event
        // through the BA.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", m1.touch.cloud.clouddriver.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * _serverhost and _serverport are used only when no server address is stored in the settings.
 */
public String _serverhost = "";
public String _serverport = "";
public Object _callbacktarget = null;
public String _callbackevent = "";
/**
 * Checked in ws_closed; while true, the two matching close reasons trigger a new _connect.
 */
public boolean _autoreconnect = false;
public String _username = "";
public String _password = "";
/**
 * Created in class_globals and given its interval and tick event in _initialize; _connect enables
 * it and the tick disables it.
 */
public anywheresoftware.b4a.objects.Timer _connectioncheck = null;
public anywheresoftware.b4a.objects.WebSocketWrapper _ws = null;
/**
 * Set by ws_connected and cleared by ws_closed and Disconnect; Disconnect does nothing while it is
 * false.
 */
public boolean _wsconnected = false;
/**
 * Cleared on close; set only when server_incoming reaches its final step.
 */
public boolean _loggedin = false;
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
public m1.touch.cloud.db _db = null;
public m1.touch.cloud.downloadservice _downloadservice = null;
public m1.touch.cloud.elkrpmode _elkrpmode = null;
public m1.touch.cloud.firebasemessaging _firebasemessaging = null;
public m1.touch.cloud.firebasemessaging_old _firebasemessaging_old = null;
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
 * The Timer and WebSocketWrapper objects created here are unconfigured until _initialize sets them
 * up.
 */
public String  _class_globals() throws Exception{
_serverhost = "server.example";
_serverport = "8888";
_callbacktarget = new Object();
_callbackevent = "";
_autoreconnect = __c.True;
_username = "";
_password = "";
_connectioncheck = new anywheresoftware.b4a.objects.Timer();
_ws = new anywheresoftware.b4a.objects.WebSocketWrapper();
_wsconnected = __c.False;
_loggedin = __c.False;
return "";
}
public String  _connect() throws Exception{
String _serverip = "";
String _serverportsetting = "";
// Only queues a call to the starter's CheckIfOpen; it runs after the current event finishes.
try { __c.CallSubDelayed(ba,(Object)(m1.touch.cloud.starter.getObject()),"CheckIfOpen");
if (_ws.getConnected()) { 
// A live socket is kept only when a build number is set; with an empty build number it is closed
// and rebuilt.
if (m1.touch.cloud.appglobals._buildnum.equals("") == false) { 
if (true) return "";
 };
_ws.Close();
 };
// Re-initialising with the "ws" prefix routes socket events to ws_connected, ws_closed and
// ws_textmessage.
_ws.Initialize(ba,"ws");
// a server address saved in the settings takes precedence over the default host
_serverip = m1.touch.cloud.db._getglobalvalue(getActivityBA(),"server_ip");
_serverportsetting = m1.touch.cloud.db._getglobalvalue(getActivityBA(),"server_port");
// Both values must be non-empty; an IP with an empty port falls back to the default host and port.
if ((_serverip.equals("") == false) && (_serverportsetting.equals("") == false)) { 
// An exception here is only recorded and the method still returns, so a bad stored address never
// falls back to the default host.
try { _ws.Connect(m1.touch.cloud.appglobals._ws_protocol+"://"+_serverip+":"+_serverportsetting+"/api");
 } 
       catch (Exception e16) {
			ba.setLastException(e16); };
_connectioncheck.setEnabled(__c.True);
if (true) return "";
 };
_ws.Connect(m1.touch.cloud.appglobals._ws_protocol+"://"+_serverhost+":"+_serverport+"/api");
_connectioncheck.setEnabled(__c.True);
 } 
       catch (Exception e31) {
			ba.setLastException(e31); };
return "";
}
/**
 * Marks appglobals as logged in when the socket opens, before any server-side Login reply, and
 * re-arms the check timer.
 */
public String  _ws_connected() throws Exception{
m1.touch.cloud.appglobals._isloggedin = __c.True;
_wsconnected = __c.True;
_connectioncheck.setEnabled(__c.True);
return "";
}
/**
 * Clears both flags on every close. A null reason ends here with no reconnect; only reasons
 * containing one of the two phrases reconnect, and each phrase that matches makes its own _connect
 * call.
 */
public String  _ws_closed(String _reason) throws Exception{
_wsconnected = __c.False;
_loggedin = __c.False;
if (_reason == null) { 
if (true) return "";};
try { if (_reason.contains("WebSockets internal error") && _autoreconnect) { 
_connect();
 };
if (_reason.contains("WebSockets connection lost") && _autoreconnect) { 
_connect();
 };
 } 
       catch (Exception e10) {
			ba.setLastException(e10); };
return "";
}
/**
 * Expects a JSON object such as {"etype":"runFunction","prop":"server_incoming","value":[...]}.
 * Only that etype/prop pair is acted on; any other frame is parsed and dropped.
 */
public String  _ws_textmessage(String _message) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _data = null;
String _etype = "";
anywheresoftware.b4a.objects.collections.List _params = null;
String _runfunction = "";
try { _parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_message);
_data = new anywheresoftware.b4a.objects.collections.Map();
_data = _parser.NextObject();
_etype = BA.ObjectToString(_data.Get((Object)("etype")));
_params = new anywheresoftware.b4a.objects.collections.List();
// "value" must be a JSON array; any other type fails the cast and is caught, recorded and logged
// below.
_params = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_data.Get((Object)("value"))));
_runfunction = BA.ObjectToString(_data.Get((Object)("prop")));
if ((_etype).equals("runFunction") && (_runfunction).equals("server_incoming")) { 
_server_incoming(_params);
 };
 } 
       catch (Exception e59) {
			ba.setLastException(e59);
// Parse and dispatch failures are logged with the last exception text and are not rethrown to the
// socket.
__c.LogImpl("36488081","TextMessage Error: "+BA.ObjectToString(__c.LastException(getActivityBA())),0); };
return "";
}
/**
 * Acts only when the socket is down. It sends "loss connection" to appglobals once, then disables
 * itself so the notice is not repeated until _connect re-enables it.
 */
public String  _connectioncheck_tick() throws Exception{
if (_ws.getConnected()==__c.False) { 
_notifyconnectionstate("loss connection");
_connectioncheck.setEnabled(__c.False);
 };
return "";
}
/**
 * Starts the resumable Disconnect; control returns to the caller at its first Sleep.
 */
public void  _disconnect() throws Exception{
ResumableSub_Disconnect rsub = new ResumableSub_Disconnect(this);
rsub.resume(ba, null);
}
/**
 * State machine for Disconnect. Sequence: check _wsconnected; clear it and log; send a goodbye if
 * the socket is still open; sleep 1500 ms; then close the socket. Exceptions jump to state 17 and
 * are swallowed.
 */
public static class ResumableSub_Disconnect extends BA.ResumableSub {
public ResumableSub_Disconnect(m1.touch.cloud.clouddriver parent) {
this.parent = parent;
}
m1.touch.cloud.clouddriver parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 18;
this.catchState = 17;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 17;
if (true) break;

case 4:
this.state = 9;
if (parent._wsconnected==parent.__c.False) { 
this.state = 6;
}if (true) break;

case 6:
// not connected: nothing to disconnect
this.state = 9;
return;

case 9:
this.state = 10;
parent._wsconnected = parent.__c.False;
parent.__c.LogImpl("36225924","CloudDriver Disconnect",0);
if (true) break;

case 10:
this.state = 15;
if (parent._ws.getConnected()==parent.__c.True) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 15;
// Produces {"Command": "goodbye", "Value":"Goodbye from Android app version <encoded app name>"}.
// It passes through sendcloudmessage, so it is encrypted, and it is not sent if MQTT is down.
parent._sendrawtext("{"+parent.__c.QUOTE+"Command"+parent.__c.QUOTE+": "+parent.__c.QUOTE+"goodbye"+parent.__c.QUOTE+", "+parent.__c.QUOTE+"Value"+parent.__c.QUOTE+":"+parent.__c.QUOTE+"Goodbye from "+"Android"+" app version "+parent.__c.SmartStringFormatter("",m1.touch.cloud.appglobals._encodedappname)+parent.__c.QUOTE+"}");
 if (true) break;

case 15:
this.state = 18;
// The pause gives the goodbye time to go out before the close; the socket is closed even when no
// goodbye was sent.
parent.__c.Sleep(parent.getActivityBA(),this,(int) (1500));
this.state = 19;
return;
case 19:
this.state = 18;
parent._ws.Close();
 if (true) break;

case 17:
this.state = 18;
this.catchState = 0;
if (true) break;

case 18:
this.state = -1;
this.catchState = 0;
if (true) break;

            }
        }
        catch (Exception e0) {
            // catchState 0 means no handler is active, so the exception propagates; otherwise the
            // machine resumes at the handler state with the exception recorded.
            if (this.catchState == 0)
                throw e0;
            else {
                this.state = this.catchState;
                ba.setLastException(e0);}
        }
    }
}
}
/**
 * Forwards connection-state strings such as "loss connection" to appglobals.
 */
public String  _notifyconnectionstate(String _msg) throws Exception{
m1.touch.cloud.appglobals._clouddriverconnection_newdata(getActivityBA(),_msg);
return "";
}
/**
 * Forwards each processed server message to appglobals, still as decrypted text.
 */
public String  _notifydatareceived(String _msg) throws Exception{
m1.touch.cloud.appglobals._clouddriverdata_newdata(getActivityBA(),_msg);
return "";
}
/**
 * Must precede _connect: it sets up the BA, the callback, a fresh socket, and a timer of 5000*3 =
 * 15000 ms that stays off until a connect. It also wipes the stored credentials.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback1,String _event) throws Exception{
innerInitialize(_ba);
_callbacktarget = _callback1;
_callbackevent = _event;
_wsconnected = __c.False;
_ws.Initialize(ba,"ws");
_connectioncheck.Initialize(ba,"ConnectionCheck",(long) (5000*3));
_connectioncheck.setEnabled(__c.False);
_username = "";
_password = "";
return "";
}
/**
 * An empty account returns at once. The MQTT unsubscribe from the topic named by the account is
 * best-effort. The server RemoveAccount command is sent only while the socket is connected.
 */
public String  _removeaccount(String _account) throws Exception{
__c.LogImpl("37012353","RemoveAccount triggered",0);
if ((_account).equals("")) { 
if (true) return "";};
try { if (m1.touch.cloud.starter._mqttclient.getConnected()) { 
m1.touch.cloud.starter._mqttclient.Unsubscribe(_account);
 };
 } 
       catch (Exception e261) {
			ba.setLastException(e261); };
if (_ws.getConnected()==__c.False) { 
if (true) return "";
 };
_sendrawtext("{"+__c.QUOTE+"Command"+__c.QUOTE+":"+__c.QUOTE+"RemoveAccount"+__c.QUOTE+", "+__c.QUOTE+"Value"+__c.QUOTE+": "+__c.QUOTE+_account+__c.QUOTE+"}");
return "";
}
/**
 * Adds no framing of its own; every raw command goes through sendcloudmessage's checks and
 * encryption.
 */
public String  _sendrawtext(String _text) throws Exception{
_sendcloudmessage(_text);
return "";
}
/**
 * Starts the resumable send; returns to the caller at the first Sleep if a reconnect is needed.
 */
public void  _sendeventtoserver(String _event,anywheresoftware.b4a.objects.collections.Map _data) throws Exception{
ResumableSub_SendEventToServer rsub = new ResumableSub_SendEventToServer(this,_event,_data);
rsub.resume(ba, null);
}
/**
 * Before sending, it requires both the socket and the MQTT client to be connected. If either is
 * down, it calls _connect, waits 1 s and restarts as a new call. It keeps retrying like this, with
 * no limit, until both report connected.
 */
public static class ResumableSub_SendEventToServer extends BA.ResumableSub {
public ResumableSub_SendEventToServer(m1.touch.cloud.clouddriver parent,String _event,anywheresoftware.b4a.objects.collections.Map _data) {
this.parent = parent;
this._event = _event;
this._data = _data;
}
m1.touch.cloud.clouddriver parent;
String _event;
anywheresoftware.b4a.objects.collections.Map _data;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jg = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 13;
this.catchState = 12;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 12;
if (true) break;

case 4:
this.state = 7;
if (parent._ws.getConnected()==parent.__c.False) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
parent.__c.LogImpl("36750211","Server not connected",0);
// _connect rebuilds the socket here because it is not connected.
parent._connect();
parent.__c.Sleep(parent.getActivityBA(),this,(int) (1000));
this.state = 14;
return;
case 14:
// retry once the connection attempt had time to complete
this.state = 7;
// The new call runs its own state machine, and this one ends immediately after.
parent._sendeventtoserver(_event,_data);
return;

case 7:
this.state = 10;
if (m1.touch.cloud.starter._mqttclient.getConnected()==parent.__c.False) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
parent.__c.LogImpl("36750219","MQTT not connected",0);
parent._connect();
parent.__c.Sleep(parent.getActivityBA(),this,(int) (1000));
this.state = 15;
return;
case 15:
this.state = 10;
parent._sendeventtoserver(_event,_data);
return;

case 10:
this.state = 13;
// Builds an object with keys type="event", event=<name> and params=<data>. For example,
// cloud_message with {message:"X"} gives
// {"type":"event","event":"cloud_message","params":{"message":"X"}}.
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("type"),(Object)("event"));
_m.Put((Object)("event"),(Object)(_event));
_m.Put((Object)("params"),(Object)(_data.getObject()));
_jg = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jg.Initialize(_m);
parent._ws.SendText(_jg.ToString());
 if (true) break;

case 12:
this.state = 13;
this.catchState = 0;
// Any failure while sending is logged by message only and ends the routine.
parent.__c.LogImpl("36750236",parent.__c.LastException(parent.getActivityBA()).getMessage(),0);
 if (true) break;

case 13:
this.state = -1;
this.catchState = 0;
if (true) break;

            }
        }
        catch (Exception e0) {
            if (this.catchState == 0)
                throw e0;
            else {
                this.state = this.catchState;
                ba.setLastException(e0);}
        }
    }
}
}
/**
 * Same envelope as sendeventtoserver but with no connection checks or retries; a send on a closed
 * socket only records the exception.
 */
public String  _sendeventdirect(String _event,anywheresoftware.b4a.objects.collections.Map _data) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jg = null;
try { _m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("type"),(Object)("event"));
_m.Put((Object)("event"),(Object)(_event));
_m.Put((Object)("params"),(Object)(_data.getObject()));
_jg = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jg.Initialize(_m);
_ws.SendText(_jg.ToString());
 } 
       catch (Exception e10) {
			ba.setLastException(e10); };
return "";
}
/**
 * Wraps the text as {"text":<text>} under the event Device_MessageFrom.
 */
public String  _senddevicemessage(String _text) throws Exception{
_sendeventtoserver("Device_MessageFrom",__c.createMap(new Object[] {(Object)("text"),(Object)(_text)}));
return "";
}
/**
 * Gate and encrypt step for outgoing text. A text starting with "send" must have a non-empty
 * second segment when split on "//": "send//abc" passes, while "send////abc" gives an empty
 * segment and is dropped. With no "//" at all, the index access throws and is caught, so nothing
 * is sent.
 */
public String  _sendcloudmessage(String _text) throws Exception{
anywheresoftware.b4a.objects.collections.Map _r = null;
try { if (_text.startsWith("send")) { 
if ((__c.Regex.Split("//",_text)[(int) (1)]).equals("")) { 
__c.LogImpl("36881287","missing account",0);
if (true) return "";
 };
 };
// When MQTT is down, the shared instance reconnects and this message is dropped, not queued.
if (m1.touch.cloud.starter._mqttclient.getConnected()==__c.False) { 
m1.touch.cloud.starter._clouddriver._connect();
__c.LogImpl("36881296","Disconnect as MQTT is disconnected",0);
if (true) return "";
 };
if ((_text).equals("") || _text== null || (_text).equals("null")) { 
__c.LogImpl("36881302","nothing to send",0);
if (true) return "";
 };
// Only the encrypted text is sent, under the key "message" of a cloud_message event.
_text = m1.touch.cloud.appglobals._encryptmessage(getActivityBA(),_text);
_r = new anywheresoftware.b4a.objects.collections.Map();
_r.Initialize();
_r.Put((Object)("message"),(Object)(_text));
_sendeventtoserver("cloud_message",_r);
 } 
       catch (Exception e120) {
			ba.setLastException(e120); };
return "";
}
/**
 * Sends SetAccount to the server, then subscribes the MQTT client to the account's topic at QoS 0.
 * The subscribe is not wrapped in a try, so its exceptions reach the caller.
 */
public String  _setaccount(String _account) throws Exception{
_sendrawtext("{"+__c.QUOTE+"Command"+__c.QUOTE+":"+__c.QUOTE+"SetAccount"+__c.QUOTE+", "+__c.QUOTE+"Value"+__c.QUOTE+": "+__c.QUOTE+_account+__c.QUOTE+"}");
m1.touch.cloud.starter._mqttclient.Subscribe(_account,(int) (0));
return "";
}
/**
 * Starts the resumable handler; the Sleep(0) inside returns control to ws_textmessage right away.
 */
public void  _server_incoming(final anywheresoftware.b4a.objects.collections.List _params) throws Exception{
ResumableSub_server_incoming rsub = new ResumableSub_server_incoming(this,_params);
rsub.resume(ba, null);
}
/**
 * Decrypts params[0] and requires non-empty text plus a stored username and password. JSON objects
 * carrying Command "Login" are routed by Message. "Please login" answers with credentials, "Wrong
 * username or password" alerts main, and "Login Successful" rebuilds the service list. Any other
 * message reaches state 75.
 */
public static class ResumableSub_server_incoming extends BA.ResumableSub {
public ResumableSub_server_incoming(m1.touch.cloud.clouddriver parent,anywheresoftware.b4a.objects.collections.List _params) {
this.parent = parent;
this._params = _params;
}
m1.touch.cloud.clouddriver parent;
anywheresoftware.b4a.objects.collections.List _params;
String _msg = "";
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _root = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jg = null;
String _command = "";
String _loginmessage = "";
int _numofservices = 0;
anywheresoftware.b4a.objects.collections.List _userservice = null;
anywheresoftware.b4a.objects.collections.Map _coluserservice = null;
String _accountid = "";
String _servicename = "";
String _servicestatus = "";
String _expirydate = "";
String _expirydate1 = "";
int _expdate = 0;
String _defaultpanelselect = "";
String _allowlastpanel = "";
anywheresoftware.b4a.BA.IterableList group36;
int index36;
int groupLen36;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 78;
this.catchState = 77;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 77;
// Sleep(0) defers the work until after the current socket event has returned.
parent.__c.Sleep(parent.getActivityBA(),this,(int) (0));
this.state = 79;
return;
case 79:
this.state = 4;
_msg = "";
// incoming payload is encrypted
_msg = m1.touch.cloud.appglobals._decryptmessage(parent.getActivityBA(),BA.ObjectToString(_params.Get((int) (0))));
if (true) break;

case 4:
this.state = 9;
// An empty decryption result ends processing without setting _loggedin or notifying.
if ((_msg).equals("") == false && _msg != null) { 
if (true) break;
}
this.state = 6;
if (true) break;

case 6:
this.state = 9;
return;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 15;
// With no username or password stored on this instance, the message is dropped entirely.
if ((parent._username).equals("")) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 15;
return;

case 15:
this.state = 16;
if (true) break;

case 16:
this.state = 21;
if ((parent._password).equals("")) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 21;
return;

case 21:
this.state = 22;
if (true) break;

case 22:
this.state = 75;
// Text not framed by braces skips command handling and goes straight to state 75.
if (_msg.startsWith("{") && _msg.endsWith("}")) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_msg);
_root = new anywheresoftware.b4a.objects.collections.Map();
_root = _parser.NextObject();
_command = BA.ObjectToString(_root.Get((Object)("Command")));
if (true) break;

case 25:
this.state = 74;
// Commands other than Login, and Login messages that match none of the three texts, also reach
// state 75.
if ((_command).equals("Login")) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
_loginmessage = BA.ObjectToString(_root.Get((Object)("Message")));
if (true) break;

case 28:
this.state = 37;
if ((_loginmessage).equals("Please login")) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 31;
if (true) break;

case 31:
this.state = 36;
// When no login is started (logged out), the prompt is ignored and the user has to log in by hand.
if (m1.touch.cloud.appglobals._isstarted==parent.__c.False) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 36;
return;

case 36:
this.state = 37;
_jg = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
// The reply takes its credentials from starter's shared instance and ends processing without
// setting _loggedin.
_jg.Initialize(parent.__c.createMap(new Object[] {(Object)("Command"),(Object)("Login"),(Object)("Value"),(Object)("Android"),(Object)("Username"),(Object)(m1.touch.cloud.starter._clouddriver._username),(Object)("Password"),(Object)(m1.touch.cloud.starter._clouddriver._password)}));
m1.touch.cloud.starter._clouddriver._sendrawtext(_jg.ToString());
return;

case 37:
this.state = 46;
if ((_loginmessage).equals("Wrong username or password")) { 
this.state = 39;
}if (true) break;

case 39:
this.state = 40;
if (true) break;

case 40:
this.state = 45;
// main is told only when it is not paused; either way this path ends without notifying appglobals.
if (parent.__c.IsPaused(ba,m1.touch.cloud.main.getObject())==parent.__c.False) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 45;
parent.__c.CallSubNew(ba,m1.touch.cloud.main.getObject(),"WrongUsernamePassword");
 if (true) break;

case 45:
this.state = 46;
return;

case 46:
this.state = 73;
if ((_loginmessage).equals("Login Successful")) { 
// Earlier services, including sub-services, are cleared before the reply's list is loaded, so a
// reply with no services leaves the list empty.
this.state = 48;
}if (true) break;

case 48:
this.state = 49;
if (true) break;

case 49:
this.state = 54;
if (m1.touch.cloud.appglobals._userservices.IsInitialized()==parent.__c.False) { 
this.state = 51;
}if (true) break;

case 51:
this.state = 54;
m1.touch.cloud.appglobals._userservices.Initialize();
 if (true) break;

case 54:
this.state = 55;
m1.touch.cloud.appglobals._clearusersubservices(parent.getActivityBA());
m1.touch.cloud.appglobals._userservices.Clear();
_numofservices = (int) (BA.ObjectToNumber(_root.Get((Object)("NumOfServices"))));
if (true) break;

case 55:
this.state = 72;
// Zero services opens the SelectService screen and ends without setting _loggedin.
if (_numofservices==0) { 
this.state = 57;
}else {
this.state = 59;
}if (true) break;

case 57:
this.state = 72;
parent.__c.LogImpl("36160440","No services to show",0);
parent.__c.LogImpl("36160441","** Show SelectService Screen **",parent.__c.Colors.Red);
parent.__c.StartActivity(ba,(Object)(m1.touch.cloud.selectservice.getObject()));
return;

case 59:
this.state = 60;
_userservice = new anywheresoftware.b4a.objects.collections.List();
// "UserService" must be a JSON array of objects holding AccountID, ServiceName, ServiceStatus,
// Expiry and ExpiryDate.
_userservice = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_root.Get((Object)("UserService"))));
if (true) break;

case 60:
this.state = 67;
_coluserservice = new anywheresoftware.b4a.objects.collections.Map();
group36 = _userservice;
index36 = 0;
groupLen36 = group36.getSize();
this.state = 80;
if (true) break;

case 62:
this.state = 63;
_accountid = BA.ObjectToString(_coluserservice.Get((Object)("AccountID")));
_servicename = BA.ObjectToString(_coluserservice.Get((Object)("ServiceName")));
_servicestatus = BA.ObjectToString(_coluserservice.Get((Object)("ServiceStatus")));
_expirydate = BA.ObjectToString(_coluserservice.Get((Object)("Expiry")));
_expirydate1 = BA.ObjectToString(_coluserservice.Get((Object)("ExpiryDate")));
_expdate = (int) (0);
// Expiry is parsed as a number and truncated, so "12.7" becomes 12. Non-numeric text throws and
// jumps to state 77, which aborts the remaining services.
_expdate = (int)(Double.parseDouble(_expirydate));
if (true) break;

case 63:
this.state = 66;
// For example, Expiry "0" or "-3" replaces the server status with "Account Expired", while "5"
// keeps it.
if (_expdate<=0) { 
this.state = 65;
}if (true) break;

case 65:
this.state = 66;
_servicestatus = "Account Expired";
 if (true) break;

case 66:
this.state = 81;
// Each service is added with the fixed type "ELKM1" and both expiry strings as received.
m1.touch.cloud.appglobals._addusersubservice(parent.getActivityBA(),_servicename,"ELKM1",_servicestatus,_accountid,_expirydate,_expirydate1);
if (true) break;

case 81:
this.state = 80;
index36++;
if (true) break;

// Loop head: states 80, 62, 63, 66 and 81 walk UserService by index, converting each entry to a
// Map before state 62 reads it.
case 80:
this.state = 67;
if (index36 < groupLen36) {
this.state = 62;
_coluserservice = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(group36.Get(index36)));
}if (true) break;

case 67:
this.state = 68;
// extra5 holds a service key and extra6 the auto-select switch.
_defaultpanelselect = m1.touch.cloud.db._getglobalvalue(parent.getActivityBA(),"extra5");
_allowlastpanel = m1.touch.cloud.db._getglobalvalue(parent.getActivityBA(),"extra6");
if (true) break;

case 68:
this.state = 71;
// Auto-select needs extra6 equal to "1" and extra5 present as a key of the rebuilt list. It then
// ends without reaching state 75.
if ((_allowlastpanel).equals("1") && m1.touch.cloud.appglobals._userservices.ContainsKey((Object)(_defaultpanelselect))) { 
this.state = 70;
}if (true) break;

case 70:
this.state = 71;
m1.touch.cloud.appglobals._autoselectservice(parent.getActivityBA());
return;

case 71:
this.state = 72;
// Without auto-select, the user picks from the SelectService screen, and processing continues to
// state 75.
parent.__c.StartActivity(ba,(Object)(m1.touch.cloud.selectservice.getObject()));
 if (true) break;

case 72:
this.state = 73;
if (true) break;

case 73:
this.state = 74;
if (true) break;

case 74:
this.state = 75;
if (true) break;

case 75:
this.state = 78;
// Only reached by unbraced text, non-Login commands, unmatched Login messages, and logins that
// open SelectService with services present.
parent._loggedin = parent.__c.True;
parent._notifydatareceived(_msg);
if (true) break;

case 77:
this.state = 78;
this.catchState = 0;
// Failures in any state above are logged by message and end the handler without notifying.
parent.__c.LogImpl("36160503",parent.__c.LastException(parent.getActivityBA()).getMessage(),0);
 if (true) break;

case 78:
this.state = -1;
this.catchState = 0;
if (true) break;

            }
        }
        catch (Exception e0) {
            if (this.catchState == 0)
                throw e0;
            else {
                this.state = this.catchState;
                ba.setLastException(e0);}
        }
    }
}
}
/**
 * Records the sender, then reports SubNotFound, so no sub is handled directly by this method.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
