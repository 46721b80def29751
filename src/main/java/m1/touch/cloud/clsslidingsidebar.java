package m1.touch.cloud;

import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;

/**
 * The login screen's side menu: a content panel that fills the parent and a side panel that slides
 * over it from one edge. A strip along that edge opens it by swiping; a touch on the content closes
 * it. The module given to _setevents gets the open, closed and move events if it has those subs.
 */
public class clsslidingsidebar extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances: the sub table is loaded once, by the first instance.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is built only on the first initialize. Later calls reuse it but still reset the
        // fields.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "m1.touch.cloud.clsslidingsidebar");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", clsslidingsidebar.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public PanelWrapper _parent = null;
public PanelWrapper _contentpanel = null;
public PanelWrapper _sidepanel = null;
public View _cover = null;
public View _edge = null;
public int _width = 0;
public float _openshift = 0f;
public int _opentime = 0;
public int _closetime = 0;
public boolean _isopen = false;
public Object _eventmodule = null;
public String _openevent = "";
public String _closedevent = "";
public String _moveevent = "";
public int _fingers = 0;
public float _downx = 0f;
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
_parent = new PanelWrapper();
_contentpanel = new PanelWrapper();
_sidepanel = new PanelWrapper();
_cover = null;
_edge = null;
_width = 0;
_openshift = 0f;
_opentime = 0;
_closetime = 0;
_isopen = __c.False;
_eventmodule = null;
_openevent = "";
_closedevent = "";
_moveevent = "";
_fingers = 1;
_downx = 0f;
return "";
}
/**
 * _side 0 puts the side panel on the left edge, anything else on the right. The side panel always
 * slides over the content, so the kind of animation asked for (_animation) changes nothing here.
 * The times are the open and close animations in milliseconds.
 */
public String  _initialize(BA _ba,PanelWrapper _parentpanel,int _sidewidth,byte _side,byte _animation,int _opentimems,int _closetimems) throws Exception{
innerInitialize(_ba);
_parent = _parentpanel;
_width = _sidewidth;
_opentime = _opentimems;
_closetime = _closetimems;
// Translation when open: a width of 240 with side 0 gives +240, moving the panel right from the
// left edge; any other side gives -240.
_openshift = (_side==0) ? _width : -_width;
_contentpanel.Initialize(ba,"");
// Content, cover and side panel take the parent's size at this moment; later size changes are not
// followed.
_parent.AddView((View)(_contentpanel.getObject()),0,0,_parent.getWidth(),_parent.getHeight());
// The cover lies over the content while the side panel is open: a touch on it closes the panel.
_cover = new View(((View)(_parent.getObject())).getContext());
_cover.setVisibility(View.GONE);
_cover.setOnTouchListener(new View.OnTouchListener() {
public boolean onTouch(View _v, MotionEvent _e) {
try {
// The panel closes on the first down. Returning true keeps every touch from reaching the content
// while the panel is open.
if (_e.getActionMasked()==MotionEvent.ACTION_DOWN) { 
_hide();};
 } 
       catch (Exception e) {
			throw new RuntimeException(e); }
return true;
}
});
// Added after the content and before the side panel, so the cover lies between them.
_parent.AddView(_cover,0,0,_parent.getWidth(),_parent.getHeight());
_sidepanel.Initialize(ba,"");
// Closed, the side panel lies just outside the parent; opening shifts it in by its own width.
_parent.AddView((View)(_sidepanel.getObject()),(_side==0) ? -_width : _parent.getWidth(),0,_width,_parent.getHeight());
return "";
}
public PanelWrapper  _getcontentpanel() throws Exception{
return _contentpanel;
}
public PanelWrapper  _getsidepanel() throws Exception{
return _sidepanel;
}
public String  _setevents(Object _module,String _onopen,String _onclosed,String _onmove) throws Exception{
_eventmodule = _module;
_openevent = _onopen;
_closedevent = _onclosed;
_moveevent = _onmove;
return "";
}
/**
 * With _enabled, a strip _edgesize wide along the side panel's edge follows a swipe made with
 * _fingercount fingers; let go past half way, the panel opens, else it closes again.
 */
public String  _setslide(boolean _enabled,int _edgesize,byte _fingercount) throws Exception{
_fingers = _fingercount;
// The strip is made only on the first call. Later calls change only the finger count and
// visibility, so size and position keep their first values.
if (_edge==null) { 
_edge = new View(((View)(_parent.getObject())).getContext());
_edge.setOnTouchListener(new View.OnTouchListener() {
public boolean onTouch(View _v, MotionEvent _e) {
try {
View _sv = (View)(_sidepanel.getObject());
switch (_e.getActionMasked()) {
case MotionEvent.ACTION_DOWN:
// Declines the touch while the panel is open or with another finger count, so the touch goes on to
// the views below.
if (_e.getPointerCount()!=_fingers || _isopen) { 
return false;};
_downx = _e.getRawX();
return true;
case MotionEvent.ACTION_MOVE:
float _shift = _e.getRawX()-_downx;
// The drag is clamped between closed and open. With a shift of +240, a drag of 300 gives 240 and
// -50 gives 0. With -240, -300 gives -240 and 50 gives 0.
_sv.setTranslationX((_openshift>0) ? Math.max(0,Math.min(_openshift,_shift)) : Math.min(0,Math.max(_openshift,_shift)));
_raisemove(true);
return true;
case MotionEvent.ACTION_UP:
case MotionEvent.ACTION_CANCEL:
// Integer half: width 241 gives 120, so a translation of 121 or more opens the panel.
if (Math.abs(_sv.getTranslationX())>_width/2) { 
_show();}
else {
_hide();};
return true;
}
 } 
       catch (Exception e) {
			throw new RuntimeException(e); }
return false;
}
});
// The strip lies at x 0 for a left panel, or at the parent width minus the edge size for a right
// one.
_parent.AddView(_edge,(_openshift>0) ? 0 : _parent.getWidth()-_edgesize,0,_edgesize,_parent.getHeight());
// The side panel stays above the strip.
((View)(_sidepanel.getObject())).bringToFront();
 };
_edge.setVisibility(_enabled ? View.VISIBLE : View.GONE);
return "";
}
public String  _show() throws Exception{
_cover.setVisibility(View.VISIBLE);
_move(_openshift,_opentime,true,_openevent);
return "";
}
public String  _hide() throws Exception{
_cover.setVisibility(View.GONE);
_move(0f,_closetime,false,_closedevent);
return "";
}
// Animates the side panel to the given shift, raising the move event on the way and the given
// event at the end.
public void  _move(float _shift,int _duration,final boolean _opening,final String _endevent) throws Exception{
((View)(_sidepanel.getObject())).animate().translationX(_shift).setDuration(_duration).setUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
public void onAnimationUpdate(android.animation.ValueAnimator _a) {
try {
_raisemove(_opening);
 } 
       catch (Exception e) {
			throw new RuntimeException(e); }
}
}).withEndAction(new Runnable() {
public void run() {
// _isopen changes only once the animation ends. Until then a down on the strip is still accepted.
_isopen = _opening;
try {
// The end event is raised only when the module has that sub.
if (__c.SubExists(ba,_eventmodule,_endevent)) { 
__c.CallSubNew(ba,_eventmodule,_endevent);};
 } 
       catch (Exception e) {
			throw new RuntimeException(e); }
}
});
}
/**
 * Move events carry whether the panel is opening.
 */
public void  _raisemove(boolean _opening) throws Exception{
if (__c.SubExists(ba,_eventmodule,_moveevent)) { 
__c.CallSubNew2(ba,_eventmodule,_moveevent,(Object)(_opening));};
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// This class delegates no subs; only the sender is recorded.
return BA.SubDelegator.SubNotFound;
}
}
