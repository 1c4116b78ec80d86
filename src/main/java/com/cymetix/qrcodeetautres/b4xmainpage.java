/*
 * Runs the main scanning page: camera preview frames go to a barcode detector, and the decoded
 * text is shown in a label. When that text is an http or https link, it is also loaded in a web
 * view, and links can be saved to and picked from a SQLite list. _initialize must run first,
 * because _class_globals creates the view, SQL and camera wrappers that every other method uses.
 * b4xpage_created then loads the layout, fills the list from table Liste and builds the detector.
 * Starting the camera goes through a resumable sub that waits for the permission and camera-ready
 * events; after that, camera1_preview receives frames and calls foundbarcode. The flag _capturing,
 * set by startcamerashared and cleared by stopcamera, is how the menu and button tell whether the
 * camera runs.
 */
package com.cymetix.qrcodeetautres;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Maps sub names to reflected methods. It is static, so it is loaded from the class once and
     * then handed to every later instance's BA.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // ba is set only once per instance, so calling _initialize again keeps the existing BA.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.cymetix.qrcodeetautres.b4xmainpage");
            // Only the first instance loads the map; later instances already passed the filled map
            // to the BA constructor above.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches run _class_globals, which must happen before any other method because it
        // creates the field wrappers; in shell mode the call goes through reflection.
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", b4xmainpage.class).invoke(this, new Object[] {null});
		}
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public anywheresoftware.b4a.keywords.Common __c = null;
	public anywheresoftware.b4a.objects.B4XViewWrapper _root;
	public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui;
	public anywheresoftware.b4a.objects.B4XViewWrapper _pnlpreview;
	public anywheresoftware.b4a.objects.B4XViewWrapper _btnstartstop;
	public anywheresoftware.b4a.objects.RuntimePermissions _rp;
	public anywheresoftware.b4j.object.JavaObject _detector;
	public com.cymetix.qrcodeetautres.cameraexclass _camex;
	/**
	 * Time in milliseconds of the last frame handed to the detector; the starting value 0 lets the
	 * first frame through.
	 */
	public long _lastpreview;
	/**
	 * Minimum gap between analysed frames, set to 100 in _class_globals.
	 */
	public int _intervalbetweenpreviewsms;
	public com.cymetix.qrcodeetautres.bctoast _toast;
	/**
	 * Holds the last decoded or chosen text. foundbarcode compares against it and lbladd_click
	 * saves it, so clearing it also blocks saving.
	 */
	public anywheresoftware.b4a.objects.B4XViewWrapper _lblresult;
	/**
	 * True from startcamerashared until stopcamera; btnstartstop_click and lblgo_click read it to
	 * decide whether to start the camera.
	 */
	public boolean _capturing;
	public anywheresoftware.b4a.objects.LabelWrapper _lblexit;
	public anywheresoftware.b4a.objects.LabelWrapper _lblgo;
	public anywheresoftware.b4a.objects.LabelWrapper _lblko;
	public anywheresoftware.b4a.objects.LabelWrapper _lblliste;
	public anywheresoftware.b4a.objects.ImageViewWrapper _imageview1;
	public anywheresoftware.b4a.objects.WebViewWrapper _webviewgo;
	public anywheresoftware.b4a.objects.PanelWrapper _pnlhome;
	public anywheresoftware.b4a.objects.PanelWrapper _pnlliste;
	public anywheresoftware.b4a.sql.SQL _sql1;
	public anywheresoftware.b4a.objects.LabelWrapper _lbladd;
	public anywheresoftware.b4a.objects.ListViewWrapper _listview1;
	public com.cymetix.qrcodeetautres.main _main;
	public com.cymetix.qrcodeetautres.starter _starter;
	public com.cymetix.qrcodeetautres.b4xpages _b4xpages;
	public com.cymetix.qrcodeetautres.b4xcollections _b4xcollections;
	public com.cymetix.qrcodeetautres.httputils2service _httputils2service;
	public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
_root = _root1;
// The layout must be loaded before the toast is initialized on _root and before any view field
// below is used.
_root.LoadLayout("MainPage",ba);
_toast._initialize(ba,_root);
// Puts the controls in their stopped state (button text Start, preview hidden); camex is not
// initialized yet, so nothing is released.
_stopcamera();
_b4xpages._settitle(ba,b4xmainpage.this,"Barcode Example");
_pnlhome.setVisible(anywheresoftware.b4a.keywords.Common.True);
_pnlliste.setVisible(anywheresoftware.b4a.keywords.Common.False);
_imageview1.setVisible(anywheresoftware.b4a.keywords.Common.True);
// The last argument lets the database file be created in the internal folder when missing; the
// queries below need a table Liste with a URL column.
_sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"DBQRcode.db",anywheresoftware.b4a.keywords.Common.True);
// count(*) comes back as a string and is joined directly to the message text.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_sql1.ExecQuerySingleResult("SELECT count(*) FROM Liste")+" lien(s) enregistré(s)"),anywheresoftware.b4a.keywords.Common.True);
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_listview1.getSingleLineLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_listview1.getSingleLineLayout().Label.setTextSize((float) (14));
_listview1.Clear();
_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT * FROM Liste"));
{
final int step9 = 1;
// With zero rows the limit is -1 and the loop body never runs, leaving the list empty.
final int limit9 = (int) (_cursor.getRowCount()-1);
for (int i = (int) (0) ; (step9 > 0 && i <= limit9) || (step9 < 0 && i >= limit9); i = ((int)(0 + i + step9)) ) {
_cursor.setPosition(i);
_listview1.AddSingleLine(BA.ObjectToCharSequence(_cursor.GetString("URL")));
 }
};
_cursor.Close();
// All thirteen formats are requested; each name must match a static field of the Barcode class,
// which createdetector reads by name.
_createdetector(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("AZTEC"),(Object)("CODE_128"),(Object)("CODE_39"),(Object)("CODE_93"),(Object)("CODABAR"),(Object)("DATA_MATRIX"),(Object)("EAN_13"),(Object)("EAN_8"),(Object)("ITF"),(Object)("PDF417"),(Object)("QR_CODE"),(Object)("UPC_A"),(Object)("UPC_E")}));
return "";
}
public String  _b4xpage_disappear() throws Exception{
_stopcamera();
return "";
}
/**
 * Left empty: the permission answer is taken by the WaitFor on b4xpage_permissionresult in
 * ResumableSub_StartCamera.
 */
public void  _b4xpage_permissionresult(String _permission,boolean _result) throws Exception{
}
public String  _btnstartstop_click() throws Exception{
// Toggles on _capturing, so the action matches the button text set by startcamerashared and
// stopcamera.
if (_capturing==anywheresoftware.b4a.keywords.Common.False) { 
_startcamera();
 }else {
_stopcamera();
 };
return "";
}
public String  _camera1_preview(byte[] _data) throws Exception{
anywheresoftware.b4j.object.JavaObject _byteb = null;
anywheresoftware.b4j.object.JavaObject _builder = null;
anywheresoftware.b4j.object.JavaObject _frame = null;
anywheresoftware.b4j.object.JavaObject _barcodes = null;
com.cymetix.qrcodeetautres.cameraexclass._camerasize _pz = null;
anywheresoftware.b4j.object.JavaObject _barcode = null;
// Throttle: with _lastpreview at 1000 and a gap of 100, a frame at 1050 is skipped and one at 1101
// is analysed.
if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()>_lastpreview+_intervalbetweenpreviewsms) { 
_byteb = new anywheresoftware.b4j.object.JavaObject();
_byteb.InitializeStatic("java.nio.ByteBuffer");
// The raw preview bytes are wrapped without copying so the frame builder can read them.
_byteb = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (java.lang.Object)(_byteb.RunMethod("wrap",new Object[]{(Object)(_data)})));
_builder = new anywheresoftware.b4j.object.JavaObject();
_builder.InitializeNewInstance("com.google.android.gms.vision.Frame.Builder",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_pz = _camex._getpreviewsize();
// Width and height come from camex's current preview size; together with YV12 they tell the frame
// how the bytes are laid out, so they must match what the camera sends.
_builder.RunMethod("setImageData",new Object[]{_byteb.getObject(),(Object)(_pz.Width),(Object)(_pz.Height),(Object)(android.graphics.ImageFormat.YV12)});
_frame = new anywheresoftware.b4j.object.JavaObject();
_frame = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (java.lang.Object)(_builder.RunMethod("build",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
_barcodes = new anywheresoftware.b4j.object.JavaObject();
_barcodes = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (java.lang.Object)(_detector.RunMethod("detect",new Object[]{_frame.getObject()})));
// The timestamp is taken after detect, so the gap counts from the end of the last analysis.
_lastpreview = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
// Only the first barcode of the result, at index 0, is passed on; a frame with none changes
// nothing.
if ((int)(BA.ObjectToNumber(_barcodes.RunMethod("size",(Object[])(anywheresoftware.b4a.keywords.Common.Null))))>0) { 
_barcode = new anywheresoftware.b4j.object.JavaObject();
_barcode = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (java.lang.Object)(_barcodes.RunMethod("valueAt",new Object[]{(Object)(0)})));
_foundbarcode(BA.ObjectToString(_barcode.GetField("rawValue")));
 };
 };
return "";
}
/**
 * Left empty: the ready flag is read by the WaitFor on camera1_ready in ResumableSub_StartCamera.
 */
public void  _camera1_ready(boolean _success) throws Exception{
}
/**
 * Runs once from innerInitialize; until then every field below is null, so no other method may be
 * called before it.
 */
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_pnlpreview = new anywheresoftware.b4a.objects.B4XViewWrapper();
_btnstartstop = new anywheresoftware.b4a.objects.B4XViewWrapper();
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_detector = new anywheresoftware.b4j.object.JavaObject();
_camex = new com.cymetix.qrcodeetautres.cameraexclass();
_lastpreview = 0L;
_intervalbetweenpreviewsms = (int) (100);
_toast = new com.cymetix.qrcodeetautres.bctoast();
_lblresult = new anywheresoftware.b4a.objects.B4XViewWrapper();
_capturing = false;
_lblexit = new anywheresoftware.b4a.objects.LabelWrapper();
_lblgo = new anywheresoftware.b4a.objects.LabelWrapper();
_lblko = new anywheresoftware.b4a.objects.LabelWrapper();
_lblliste = new anywheresoftware.b4a.objects.LabelWrapper();
_imageview1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_webviewgo = new anywheresoftware.b4a.objects.WebViewWrapper();
_pnlhome = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlliste = new anywheresoftware.b4a.objects.PanelWrapper();
_sql1 = new anywheresoftware.b4a.sql.SQL();
_lbladd = new anywheresoftware.b4a.objects.LabelWrapper();
_listview1 = new anywheresoftware.b4a.objects.ListViewWrapper();
return "";
}
/**
 * Builds the detector with the application context from a list of format names. If the detector is
 * not operational, a toast is shown and the start button is disabled.
 */
public String  _createdetector(anywheresoftware.b4a.objects.collections.List _typeslist) throws Exception{
anywheresoftware.b4j.object.JavaObject _ctxt = null;
anywheresoftware.b4j.object.JavaObject _barcodedetectorbuilder = null;
String _barcodeclass = "";
anywheresoftware.b4j.object.JavaObject _barcode = null;
int _formatmask = 0;
int _i = 0;
String _formatname = "";
boolean _operational = false;
_ctxt = new anywheresoftware.b4j.object.JavaObject();
_ctxt.InitializeContext(ba);
_barcodedetectorbuilder = new anywheresoftware.b4j.object.JavaObject();
_barcodedetectorbuilder.InitializeNewInstance("com.google.android.gms.vision.barcode.BarcodeDetector.Builder",new Object[]{(Object)(_ctxt.getObject())});
_barcodeclass = "com.google.android.gms.vision.barcode.Barcode";
_barcode = new anywheresoftware.b4j.object.JavaObject();
_barcode.InitializeStatic(_barcodeclass);
_formatmask = 0;
// Combine the requested formats into a single bit mask
{
final int step3 = 1;
final int limit3 = (int) (_typeslist.getSize()-1);
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_formatname = BA.ObjectToString(_typeslist.Get(_i));
// Example: two names whose fields hold 1 and 2 give 0|1 = 1, then 1|2 = 3; an empty list leaves
// the mask at 0.
_formatmask = anywheresoftware.b4a.keywords.Common.Bit.Or(_formatmask,(int)(BA.ObjectToNumber(_barcode.GetField(_formatname))));
 }
};
_barcodedetectorbuilder.RunMethod("setBarcodeFormats",new Object[]{(Object)(_formatmask)});
_detector = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (java.lang.Object)(_barcodedetectorbuilder.RunMethod("build",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
// isOperational alone decides whether the start button below is enabled.
_operational = BA.ObjectToBoolean(_detector.RunMethod("isOperational",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
if (_operational==anywheresoftware.b4a.keywords.Common.False) { 
_toast._show("Détection en erreur !");
 };
_btnstartstop.setEnabled(_operational);
return "";
}
/**
 * Called from camera1_preview with the raw value; the label always shows the new text, even when
 * it is not a web link.
 */
public String  _foundbarcode(String _contenu) throws Exception{
boolean _nouveau = false;
// The camera keeps capturing, so the same code comes back with each decoded frame. Its link is
// loaded only when it is not the result already shown.
_nouveau = (_lblresult.getText()).equals(_contenu)==anywheresoftware.b4a.keywords.Common.False;
_lblresult.setText(BA.ObjectToCharSequence(_contenu));
// Content that is not a link, such as plain text, stays only in the label, and the image view
// remains shown.
if (_isweburl(_contenu)) {
_imageview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
_webviewgo.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (_nouveau) { 
_webviewgo.LoadUrl(_contenu);
 };
 };
return "";
}
/**
 * Accepts only the http and https schemes, in any letter case; null, other schemes and text
 * without a scheme give false.
 */
private boolean _isweburl(String _contenu) {
if (_contenu == null) {
return false;
}
String _scheme = android.net.Uri.parse(_contenu.trim()).getScheme();
return _scheme != null && (_scheme.equalsIgnoreCase("http") || _scheme.equalsIgnoreCase("https"));
}
/**
 * Entry point that must be called once before the page is used.
 */
public String  _initialize(anywheresoftware.b4a.BA ba) throws Exception{
innerInitialize(ba);
return "";
}
public String  _lbladd_click() throws Exception{
_lbladd.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// An empty label means nothing was scanned yet or a menu action cleared the result.
if ((_lblresult.getText()).equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Vous ne pouvez pas enregistrer un lien vide !"),anywheresoftware.b4a.keywords.Common.True);
 }else {
// The text is bound as a parameter rather than built into the SQL string, so quotes in a scanned
// value are stored as they are.
_sql1.ExecNonQuery2("INSERT INTO Liste (URL) VALUES (?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_lblresult.getText())}));
// Switching to the list view rebuilds it from the table so the new row appears, and it also clears
// the result label.
_lblliste_click();
 };
return "";
}
/**
 * Highlights the exit label among the five menu labels, then ends the application.
 */
public String  _lblexit_click() throws Exception{
_lblgo.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
_lblko.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
_lblliste.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
_lbladd.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
_lblexit.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
anywheresoftware.b4a.keywords.Common.ExitApplication();
return "";
}
public String  _lblgo_click() throws Exception{
// Clearing the result also makes the next scan count as new in foundbarcode, so its link is
// loaded.
_lblresult.setText(BA.ObjectToCharSequence(""));
_lblgo.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lblko.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
_lblliste.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
_lbladd.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
_lblexit.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
_pnlhome.setVisible(anywheresoftware.b4a.keywords.Common.True);
_pnlliste.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The scan view is shown with an empty result and the camera is started, which asks for permission
// if needed. A camera that already runs is kept, as initializing camex again would leave it open.
if (_capturing==anywheresoftware.b4a.keywords.Common.False) { 
_startcamera();};
return "";
}
/**
 * Returns to the scan view with an empty result, and the camera stopped and released.
 */
public String  _lblko_click() throws Exception{
_lblresult.setText(BA.ObjectToCharSequence(""));
_lblgo.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
_lblko.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lblliste.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
_lbladd.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
_lblexit.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
_pnlhome.setVisible(anywheresoftware.b4a.keywords.Common.True);
_pnlliste.setVisible(anywheresoftware.b4a.keywords.Common.False);
_stopcamera();
return "";
}
/**
 * Shows the saved links, or falls back to the scan view when the table is empty.
 */
public String  _lblliste_click() throws Exception{
int _nombredelignes = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
int _i = 0;
_lblresult.setText(BA.ObjectToCharSequence(""));
_lblgo.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
_lblko.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
_lblliste.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lblexit.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
_lbladd.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
_pnlhome.setVisible(anywheresoftware.b4a.keywords.Common.False);
_pnlliste.setVisible(anywheresoftware.b4a.keywords.Common.True);
_nombredelignes = 0;
// count(*) arrives as text and is parsed through a double before the int cast; for example, "3"
// gives 3.
_nombredelignes = (int)(Double.parseDouble(_sql1.ExecQuerySingleResult("SELECT count(*) FROM Liste")));
if (_nombredelignes<1) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Aucun QR Code enregistré !"),anywheresoftware.b4a.keywords.Common.True);
// With no rows, the list panel just shown is replaced by the scan view, and the camera starts if
// it is stopped.
_lblgo_click();
 }else {
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_listview1.getSingleLineLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_listview1.getSingleLineLayout().Label.setTextSize((float) (14));
// Cleared first so that each visit shows every row once instead of appending to the earlier ones.
_listview1.Clear();
_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT * FROM Liste"));
{
final int step13 = 1;
final int limit13 = (int) (_cursor.getRowCount()-1);
for (_i = (int) (0) ; (step13 > 0 && _i <= limit13) || (step13 < 0 && _i >= limit13); _i = ((int)(0 + _i + step13)) ) {
_cursor.setPosition(_i);
_listview1.AddSingleLine(BA.ObjectToCharSequence(_cursor.GetString("URL")));
 }
};
_cursor.Close();
 };
return "";
}
/**
 * Hands the click to a resumable sub so the dialog answer can be awaited without blocking.
 */
public void  _listview1_itemclick(int _position,Object _value) throws Exception{
ResumableSub_ListView1_ItemClick rsub = new ResumableSub_ListView1_ItemClick(this,_position,_value);
rsub.resume(ba, null);
}
// State machine that asks what to do with the clicked link and waits for the dialog answer
public static class ResumableSub_ListView1_ItemClick extends BA.ResumableSub {
public ResumableSub_ListView1_ItemClick(com.cymetix.qrcodeetautres.b4xmainpage parent,int _position,Object _value) {
this.parent = parent;
this._position = _position;
this._value = _value;
}
com.cymetix.qrcodeetautres.b4xmainpage parent;
int _position;
Object _value;
/**
 * Kept across resumes: the dialog answer and the chosen text.
 */
int _result = 0;
String _contenu = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        // State 0 shows the dialog and returns, and 11 receives the answer. States 1 and 3 handle
        // POSITIVE, states 4 to 9 match NEGATIVE and CANCEL with no action, and 10 ends at -1.
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Accéder is the positive button, the cancel text is empty and Annuler is the negative button; the
// message shows the position passed in by the list view.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Souhaitez-vous faire du lien N° "+BA.NumberToString(_position)+" ?"),BA.ObjectToCharSequence("Liste de liens"),"Accéder","","Annuler",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"logo.png"),ba,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 11;
return;
case 11:
this.state = 1;
// result[0] is the response code delivered with the msgbox_result event.
_result = (int) result[0];
if (true) break;

case 1:
this.state = 4;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_contenu = "";
// The item value is the URL string added with AddSingleLine; it is shown in the result label.
_contenu = BA.ObjectToString(_value);
parent._lblresult.setText(BA.ObjectToCharSequence(_contenu));
parent._pnlliste.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._pnlhome.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (parent._isweburl(_contenu)) {
parent._imageview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._webviewgo.setVisible(anywheresoftware.b4a.keywords.Common.True);
// Unlike foundbarcode, this loads the link every time it is chosen, with no comparison to the
// previous text.
parent._webviewgo.LoadUrl(_contenu);
}
if (true) break;

case 4:
this.state = 7;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
 if (true) break;

case 7:
this.state = 10;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
 if (true) break;

case 10:
this.state = -1;
 if (true) break;

            }
        }
    }
}
/**
 * Returns as soon as the permission request is made; the rest runs when the events arrive.
 */
public void  _startcamera() throws Exception{
ResumableSub_StartCamera rsub = new ResumableSub_StartCamera(this);
rsub.resume(ba, null);
}
// State machine that requests the camera permission, then waits for the camera to be ready
public static class ResumableSub_StartCamera extends BA.ResumableSub {
public ResumableSub_StartCamera(com.cymetix.qrcodeetautres.b4xmainpage parent) {
this.parent = parent;
}
com.cymetix.qrcodeetautres.b4xmainpage parent;
String _permission = "";
boolean _result = false;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// CheckAndRequest answers through b4xpage_permissionresult, awaited next; its result holds the
// permission name and whether it was granted.
parent._rp.CheckAndRequest(ba,"android.permission.CAMERA");
anywheresoftware.b4a.keywords.Common.WaitFor("b4xpage_permissionresult", ba, this, null);
this.state = 11;
return;
case 11:
this.state = 1;
_permission = (String) result[0];
_result = (Boolean) result[1];
if (true) break;

case 1:
this.state = 4;
if (_result==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._toast._show("Pas de permission !");
// A denial ends here after the toast, without touching the camera or _capturing.
if (true) return ;

case 4:
this.state = 5;
// The controls switch to the capturing state before the camera opens; a later failure undoes this
// through stopcamera.
parent._startcamerashared();
// pnlpreview is passed as a plain panel to host the preview; parent receives the events, and
// Camera1 is their prefix, matching camera1_ready and camera1_preview.
parent._camex._initialize(ba,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(parent._pnlpreview.getObject()))),anywheresoftware.b4a.keywords.Common.False,parent,"Camera1");
anywheresoftware.b4a.keywords.Common.WaitFor("camera1_ready", ba, this, null);
this.state = 12;
return;
case 12:
this.state = 5;
_success = (Boolean) result[0];
if (true) break;

case 5:
this.state = 10;
if (_success) { 
this.state = 7;
}else {
this.state = 9;
}if (true) break;

case 7:
this.state = 10;
// Parameters are set, then committed, then the preview starts, which is when frames begin reaching
// camera1_preview.
parent._camex._setcontinuousautofocus();
parent._camex._commitparameters();
parent._camex._startpreview();
 if (true) break;

case 9:
this.state = 10;
parent._toast._show("Erreur caméra !");
// stopcamera resets the button, hides the preview and releases camex if it was initialized.
parent._stopcamera();
 if (true) break;

case 10:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Puts the controls in the capturing state; the web view is hidden so a new scan starts from the
 * image view.
 */
public String  _startcamerashared() throws Exception{
_btnstartstop.setText(BA.ObjectToCharSequence("Stop"));
_pnlpreview.setVisible(anywheresoftware.b4a.keywords.Common.True);
_capturing = anywheresoftware.b4a.keywords.Common.True;
_imageview1.setVisible(anywheresoftware.b4a.keywords.Common.True);
_webviewgo.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public String  _stopcamera() throws Exception{
_capturing = anywheresoftware.b4a.keywords.Common.False;
_btnstartstop.setText(BA.ObjectToCharSequence("Start"));
_pnlpreview.setVisible(anywheresoftware.b4a.keywords.Common.False);
_imageview1.setVisible(anywheresoftware.b4a.keywords.Common.True);
_webviewgo.setVisible(anywheresoftware.b4a.keywords.Common.False);
// At page creation camex has not been initialized, so release is skipped.
if (_camex.IsInitialized()) { 
_camex._release();};
return "";
}
/**
 * Left empty: the dialog answer is taken by the WaitFor on msgbox_result in
 * ResumableSub_ListView1_ItemClick.
 */
public void  _msgbox_result(int _res) throws Exception{
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
