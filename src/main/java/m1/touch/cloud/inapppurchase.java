/*
 * Handles billing callbacks for in-app purchases. It records whether billing is supported in a
 * static flag, logs each product's details and price when the inventory loads, walks the owned
 * purchases, and logs the result of a purchase. All state is static and shared by every caller.
 * _process_globals resets the flag, so it must run before the other handlers report support. The
 * instance fields that point to other modules are not read by the methods shown here.
 */
package m1.touch.cloud;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.BillingClientWrapper;

public class inapppurchase
{
    private static inapppurchase mostCurrent = new inapppurchase();
    public static String _storedtext = "";
    /**
     * Stays false until a billing-supported callback reports success, and goes back to false
     * whenever _process_globals runs.
     */
    public static boolean _billingsupported = false;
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
    public downloadservice _downloadservice = null;
    public elkrpmode _elkrpmode = null;
    public firebasemessaging _firebasemessaging = null;
    public firebasemessaging_old _firebasemessaging_old = null;
    public httputils2service _httputils2service = null;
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
     * Always throws, so no object can be obtained through this method.
     */
    public static java.lang.Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    /**
     * Assigns the callback's result directly, so a later failure overwrites an earlier true. The
     * log line joins both values, for example "true, OK".
     */
    public static String _manager_billingsupported(BA _ba, boolean _success,
                                                   String _msg) throws Exception {
        Common.LogImpl("", BA.ObjectToString(_success) + ", " + _msg, 0);
        _billingsupported = _success;
        return "";
    }

    public static String _manager_inventorycompleted(BA _ba, boolean _success,
                                                     anywheresoftware.b4a.objects.collections.List _products) throws Exception {
        BillingClientWrapper.SkuDetailsWrapper _item = null;
        int _i = 0;
        // On failure the list is never read and nothing is logged.
        if (_success) {
            _item = new BillingClientWrapper.SkuDetailsWrapper();
            // The size is read once before the loop, so an empty list runs the body zero times.
            int count3 = (int) (_products.getSize());
            for (_i = 0; _i < count3; _i++) {
                // Each element must be a ProductDetails; any other type makes the cast throw and
                // ends the handler.
                _item = (BillingClientWrapper.SkuDetailsWrapper) (
                        anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(
                                new BillingClientWrapper.SkuDetailsWrapper(),
                                ((com.android.billingclient.api.ProductDetails) (_products.Get(_i)))));
                Common.LogImpl("", BA.ObjectToString(_item), 0);
                Common.LogImpl("", "Price = " + _item.getPrice(), 0);
            }
            ;
        }
        return "";
    }

    public static String _manager_ownedproducts(BA _ba, boolean _success,
                                                anywheresoftware.b4a.objects.collections.Map _purchases) throws Exception {
        BillingClientWrapper.PurchaseWrapper _item = null;
        BA.IterableList _ilist = null;
        int _i = 0;
        Common.LogImpl("", "** Manager_OwnedProducts triggered **", 0);
        if (_success) {
            _item = new BillingClientWrapper.PurchaseWrapper();
            // Only the map's values are walked, and its keys are ignored.
            _ilist = _purchases.Values();
            int count6 = (int) (_ilist.getSize());
            for (_i = 0; _i < count6; _i++) {
                // Each value must be a Purchase. The wrapper is replaced on every pass, so after
                // the loop only the last purchase remains, and it is dropped on return.
                _item = (BillingClientWrapper.PurchaseWrapper) (
                        anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(
                                new BillingClientWrapper.PurchaseWrapper(),
                                ((com.android.billingclient.api.Purchase) (_ilist.Get(_i)))));
            }
            ;
        }
        return "";
    }

    public static String _manager_purchasecompleted(BA _ba, boolean _success,
                                                    anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _purchase) throws Exception {
        // Only the success flag is logged; the purchase argument is never inspected.
        Common.LogImpl("", "PurchaseCompleted - InAppPurchase", 0);
        Common.LogImpl("", "success = " + BA.ObjectToString(_success), 0);
        return "";
    }

    /**
     * Sets up the module's static state in the order shown: _storedtext comes from main's helper,
     * then the support flag is cleared.
     */
    public static String _process_globals() throws Exception {
        _storedtext= main._xorwithpackagekey(new byte[] {},856027);
        _billingsupported = false;
        return "";
    }

    public static String _initialize(BA ba) throws Exception {
        return "";
    }

    /**
     * Returns an empty string for every event name without dispatching anything.
     */
    public static String processEvent(BA ba, String event) throws Exception {
        return "";
    }

    /**
     * Ignores the event and its result and always returns an empty string.
     */
    public static String processEventResult(BA ba, String event, String eventResult) throws Exception {
        return "";
    }

}
