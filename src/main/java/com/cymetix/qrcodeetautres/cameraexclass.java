/*
 * Opens a camera with the requested facing during initialize and adds a full-size SurfaceView to
 * the given panel. The camera's preview is bound to that view once the surface exists, and the
 * outcome goes to the target module as a posted Ready event. Callers then adjust the cached
 * Parameters through getpreviewsize and setcontinuousautofocus and push them with
 * commitparameters. startpreview delivers each frame's bytes as a Preview event, and release stops
 * that flow, closes the camera and empties the panel. The other subs expect initialize to have
 * opened a camera, since they read _parameters or _nativecam without a null check.
 */
package com.cymetix.qrcodeetautres;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Opens a camera, shows its preview in a panel and raises EventName_Ready(Success) and, for each
 * preview frame, EventName_Preview(Data) on the target module.
 */
public class cameraexclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.cymetix.qrcodeetautres.cameraexclass");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // class_globals sets _nativecam to null on each initialize, and the camera search loop
        // needs that to start.
        ba.raiseEvent2(null, true, "class_globals", false);
    }

    public static class _camerasize{
    public int Width;
    public int Height;
    }
    public android.hardware.Camera _nativecam;
    /**
     * Settings read once at open; changes made here reach the camera only through
     * commitparameters.
     */
    public android.hardware.Camera.Parameters _parameters;
    /**
     * The BA of the module that receives the Ready and Preview events.
     */
    public BA _targetba;
    public String _event;
    public anywheresoftware.b4a.objects.PanelWrapper _panel;
    public String  _class_globals() throws Exception{
_nativecam = null;
_parameters = null;
_targetba = null;
_event = "";
_panel = null;
return "";
}
/**
 * Opens the first camera that faces the asked way. Ready comes after this sub returns, with
 * Success false when no such camera opens. The preview is drawn once the panel's surface exists.
 */
public String  _initialize(BA _ba,anywheresoftware.b4a.objects.PanelWrapper _panel1,boolean _frontcamera,Object _targetmodule,String _eventname) throws Exception{
innerInitialize(_ba);
// The target must be a class module, because its BA is read through the ImplB4AClass cast.
_targetba = ((B4AClass.ImplB4AClass) _targetmodule).ba;
_event = _eventname;
_panel = _panel1;
android.hardware.Camera.CameraInfo _info = new android.hardware.Camera.CameraInfo();
// The loop stops at the first camera that opens; a matching camera that throws on open is skipped
// and the search goes on.
for (int _i = 0; _i < android.hardware.Camera.getNumberOfCameras() && _nativecam == null; _i++) {
android.hardware.Camera.getCameraInfo(_i, _info);
// With frontcamera false, any camera not facing front matches. For example, a CameraInfo left at
// facing 0 (back) gives false == false and is opened.
if ((_info.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT) == _frontcamera) {
try {
_nativecam = android.hardware.Camera.open(_i);
} catch (RuntimeException _e) {
// in use by another app, or disabled
}
}
}
if (_nativecam != null) {
_parameters = _nativecam.getParameters();
android.view.SurfaceView _sv = new android.view.SurfaceView(_panel.getObject().getContext());
// -1 is MATCH_PARENT in both directions, so the preview fills the panel.
_panel.getObject().addView(_sv, new android.view.ViewGroup.LayoutParams(-1, -1));
_sv.getHolder().addCallback(new android.view.SurfaceHolder.Callback() {
public void surfaceCreated(android.view.SurfaceHolder _holder) {
try {
// The surface can be created after release has cleared _nativecam, so the camera is checked first.
if (_nativecam != null) _nativecam.setPreviewDisplay(_holder);
} catch (java.io.IOException _e) {
// The callback interface cannot throw checked exceptions, so the IOException is wrapped.
throw new RuntimeException(_e);
}
}
public void surfaceChanged(android.view.SurfaceHolder _holder, int _format, int _width, int _height) {
}
public void surfaceDestroyed(android.view.SurfaceHolder _holder) {
}
});
}
_targetba.raiseEventFromUI(this, _event + "_ready", _nativecam != null);
return "";
}
public _camerasize  _getpreviewsize() throws Exception{
_camerasize _cs = new _camerasize();
// Reads the cached copy, so the result is the size as last set locally, committed or not.
_cs.Width = _parameters.getPreviewSize().width;
_cs.Height = _parameters.getPreviewSize().height;
return _cs;
}
public String  _setcontinuousautofocus() throws Exception{
// Continuous-picture mode is set only when the camera lists it; otherwise the focus mode is left
// unchanged.
if (_parameters.getSupportedFocusModes().contains(android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
_parameters.setFocusMode(android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
}
return "";
}
public String  _commitparameters() throws Exception{
_nativecam.setParameters(_parameters);
return "";
}
public String  _startpreview() throws Exception{
// Each frame runs the target's preview sub synchronously inside the camera callback, with the raw
// frame bytes as its one argument.
_nativecam.setPreviewCallback((_data, _camera) -> _targetba.raiseEvent2(this, false, _event + "_preview", false, (Object) _data));
_nativecam.startPreview();
return "";
}
/** Closes the camera if one is open, and takes its preview off the panel. */
public String  _release() throws Exception{
if (_nativecam != null) {
// The callback is cleared before stopping, so no frame reaches the target while the camera shuts
// down.
_nativecam.setPreviewCallback(null);
_nativecam.stopPreview();
_nativecam.release();
// With the field nulled, a second release does nothing.
_nativecam = null;
// Removes the SurfaceView added in initialize, along with any other child of the panel.
_panel.getObject().removeAllViews();
}
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
