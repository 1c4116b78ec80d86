/*
 * Keeps a parent view group from initialize, and each show call adds a new centered text label to
 * it and removes that label after durationms milliseconds. Initialize must run first, because show
 * casts the stored parent to a ViewGroup. Messages shown in quick succession stack up, and the
 * newest is added last, so it is drawn on top.
 */
package com.cymetix.qrcodeetautres;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Shows a short message over a parent view; the message goes away by itself.
 */
public class bctoast extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * The first innerInitialize fills this sub table by reflection, and every later instance
     * reuses it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.cymetix.qrcodeetautres.bctoast");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // class_globals runs on every initialize, so _pnl and _durationms go back to null and 2000
        // before _initialize stores the parent.
        ba.raiseEvent2(null, true, "class_globals", false);
    }

    public anywheresoftware.b4a.objects.B4XViewWrapper _pnl;
    /**
     * Display time in milliseconds; it stays 2000 unless a caller changes it after initialize.
     */
    public int _durationms;
    public String  _class_globals() throws Exception{
_pnl = null;
_durationms = (int) (2000);
return "";
}
public String  _initialize(BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _parent) throws Exception{
innerInitialize(_ba);
_pnl = _parent;
return "";
}
public String  _show(String _text) throws Exception{
final android.view.ViewGroup _vg = (android.view.ViewGroup) _pnl.getObject();
final android.widget.TextView _lbl = new android.widget.TextView(_vg.getContext());
_lbl.setText(_text);
_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// 0xC0000000 is black with alpha 0xC0 (192 of 255), about 75% opaque behind the white text.
_lbl.setBackgroundColor(0xC0000000);
_lbl.setPadding(30, 20, 30, 20);
// -2 is WRAP_CONTENT, so the label sizes to its text, and CENTER gravity centers it when the
// parent lays out FrameLayout params.
_vg.addView(_lbl, new android.widget.FrameLayout.LayoutParams(-2, -2, android.view.Gravity.CENTER));
// Removal is posted on the label itself, so each message leaves on its own timer, whatever later
// shows do.
_lbl.postDelayed(() -> _vg.removeView(_lbl), _durationms);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// No sub is handled here; returning SubNotFound sends raiseEvent2 on to the reflected sub table.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
