/*
 * Holds one GET request from start to finish. _initialize names the job and the module to notify,
 * and _download records the url and queues the job with httputils2service. When the request ends,
 * that service fills _success, _errormessage and _response, then queues JobDone on _target. The
 * receiver reads the body with _getstring and frees it with _release. The result fields mean
 * something only once JobDone has arrived.
 */
package m1.touch.cloud;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * One http GET request. _download hands it to httputils2service, which fetches the url on a
 * background thread; back on the main thread the job is passed to the target's JobDone sub with
 * _success, _errormessage and the reply filled in.
 */
public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // A BA is built only on the first initialize, and the static htSubs table is loaded for
        // the first instance only.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "m1.touch.cloud.httpjob");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", httpjob.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
/**
 * The module that receives JobDone. It is set by _initialize and read by
 * httputils2service._completejob.
 */
public Object _target = null;
public Object _tag = null;
public String _url = "";
/**
 * The raw reply body. It stays null unless a 2xx reply was read in full.
 */
public byte[] _response = null;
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
public m1zone _m1zone = null;
public m1zonecontrol _m1zonecontrol = null;
public panelsettings _panelsettings = null;
public privacy_policy_page _privacy_policy_page = null;
public upgradeservice _upgradeservice = null;
public String  _class_globals() throws Exception{
_jobname = "";
_success = __c.False;
_errormessage = "";
_target = null;
_tag = null;
_url = "";
_response = null;
return "";
}
// _targetmodule is the module whose JobDone sub gets the finished job.
public String  _initialize(BA _ba,String _name,Object _targetmodule) throws Exception{
innerInitialize(_ba);
_jobname = _name;
_target = _targetmodule;
return "";
}
public String  _download(String _link) throws Exception{
_url = _link;
// CallSubDelayed2 queues SubmitJob instead of calling it, so _download returns at once and the
// service is started first if it is not running. The job itself is the only argument.
__c.CallSubDelayed2(ba,(Object)(httputils2service.getObject()),"SubmitJob",(Object)(this));
return "";
}
// The reply body as UTF-8 text.
public String  _getstring() throws Exception{
// _response is filled only when _success is true. On a failed job it is null and this call throws
// a NullPointerException, so check _success first.
return new String(_response,"UTF-8");
}
public String  _release() throws Exception{
// Drops the body so its bytes can be collected. After this, _getstring can no longer be used on
// the job.
_response = null;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
