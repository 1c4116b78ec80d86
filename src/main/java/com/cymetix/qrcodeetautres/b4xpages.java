package com.cymetix.qrcodeetautres;

import anywheresoftware.b4a.BA;

/**
 * Page helpers; a code module, so its subs are static.
 */
public class b4xpages {
public static String  _settitle(BA _ba,Object _page,String _title) throws Exception{
BA.activity.setTitle(_title);
return "";
}
}
