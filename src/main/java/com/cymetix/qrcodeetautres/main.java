/*
 * Sets the static BA.activity first, so page code that reaches the activity through it works from
 * the page's first sub. It then shows an empty FrameLayout, creates the main page and raises its
 * created event with that layout as root. Permission answers and pauses later reach the page as
 * events on the page's own BA.
 */
package com.cymetix.qrcodeetautres;

import anywheresoftware.b4a.BA;

/**
 * The launcher activity: shows the main page, and hands the activity's events on to it.
 */
public class main extends android.app.Activity {
public b4xmainpage _mainpage;
@Override
public void onCreate(android.os.Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
BA.activity = this;
android.widget.FrameLayout _rootview = new android.widget.FrameLayout(this);
setContentView(_rootview);
try {
_mainpage = new b4xmainpage();
_mainpage._initialize(new BA(null, this, null, "com.cymetix.qrcodeetautres.main"));
} catch (Exception e) {
throw new RuntimeException(e);
}
_mainpage.ba.raiseEvent2(null, true, "b4xpage_created", false, anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _rootview));
}
@Override
public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
// Only index 0 of each array is read, so each request is expected to carry exactly one permission.
_mainpage.ba.raiseEvent2(null, true, "b4xpage_permissionresult", false, permissions[0], grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED);
}
@Override
public void onPause() {
super.onPause();
_mainpage.ba.raiseEvent2(null, true, "b4xpage_disappear", false);
}
}
