/*
 * Robolectric tests that launch the main activity, press the page's views and feed fake preview
 * frames to the shadow camera. They then check the page's views, the toasts, the dialogs and the
 * rows of Liste. Rows are seeded and read directly in DBQRcode.db in the files folder. Each click
 * idles the main looper, so posted work such as the camera's Ready event and permission answers
 * has run before the assertions.
 */
package com.cymetix.qrcodeetautres;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Camera;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.io.File;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Each job through the launched app, as the host starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    ActivityController<main> controller;
    main activity;
    b4xmainpage page;

    /**
     * Flags 0 open the file read-write without creating it, so DBQRcode.db must already exist with
     * its Liste table.
     */
    static SQLiteDatabase database() {
        return SQLiteDatabase.openDatabase(new File(RuntimeEnvironment.getApplication().getFilesDir(), "DBQRcode.db").getPath(), null, 0);
    }

    static void save(String... urls) {
        try (SQLiteDatabase db = database()) {
            // Each URL is bound as a parameter and inserted as one row, in the order given.
            for (String url : urls)
                db.execSQL("INSERT INTO Liste (URL) VALUES (?)", new Object[] {url});
        }
    }

    static ArrayList<String> saved() {
        ArrayList<String> urls = new ArrayList<>();
        // The block closes both the cursor and the database when it ends.
        try (SQLiteDatabase db = database(); android.database.Cursor c = db.rawQuery("SELECT URL FROM Liste", null)) {
            while (c.moveToNext())
                urls.add(c.getString(0));
        }
        return urls;
    }

    void launch() {
        // setup() runs create, start and resume, and onCreate raises the page's created event
        // synchronously, so the page is built when this returns.
        controller = Robolectric.buildActivity(main.class).setup();
        activity = controller.get();
        page = activity._mainpage;
    }

    static void click(View v) {
        v.performClick();
        // Runs tasks posted to the main thread, such as the Ready event from raiseEventFromUI and
        // the permission answer that RuntimePermissions posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message that bctoast shows last over the page. */
    String message() {
        ViewGroup root = (ViewGroup) page._root.getObject();
        // bctoast adds each label last, and its delayed removal does not run because idle() runs
        // only tasks that are already due, so the newest message is still the last child.
        return ((TextView) root.getChildAt(root.getChildCount() - 1)).getText().toString();
    }

    ArrayList<String> listed() {
        ListView list = page._listview1.getObject();
        ArrayList<String> items = new ArrayList<>();
        // Reads through the adapter, so the items are the texts given to AddSingleLine.
        for (int i = 0; i < list.getCount(); i++)
            items.add(list.getItemAtPosition(i).toString());
        return items;
    }

    /** A 640x480 YV12 preview frame that shows the text as a QR code. */
    static byte[] frame(String text) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        // YV12 holds a 640x480 luma plane (307200 bytes) and then two 320x240 chroma planes (76800
        // bytes each), 460800 bytes in all.
        byte[] yv12 = new byte[640 * 480 * 3 / 2];
        // 255 makes every pixel white, which gives the quiet area around the code.
        java.util.Arrays.fill(yv12, (byte) 255);
        for (int y = 0; y < 400; y++)
            for (int x = 0; x < 400; x++)
                if (code.get(x, y))
                    yv12[(y + 40) * 640 + x + 120] = 0;
        return yv12;
    }

    /** Launches on a device with a back camera and the CAMERA permission, and starts scanning. */
    void startScanning() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A default CameraInfo has facing 0 (back), so a request for a non-front camera opens
        // camera 0.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        launch();
        // Because the permission is granted, the answer arrives through a posted
        // onRequestPermissionsResult, which the idle in click runs.
        click(page._btnstartstop.getObject());
    }

    @Test
    public void launchShowsSavedLinksAndStoppedScanner() {
        // The rows are written before launch, so the page finds both of them when it starts.
        save("https://a.example/", "texte");
        launch();
        assertEquals("Barcode Example", activity.getTitle().toString());
        assertEquals("2 lien(s) enregistré(s)", ShadowToast.getTextOfLatestToast());
        assertEquals(java.util.List.of("https://a.example/", "texte"), listed());
        assertTrue(page._btnstartstop.getObject().isEnabled());
        assertEquals("Start", page._btnstartstop.getText());
        assertEquals(View.GONE, page._pnlpreview.getObject().getVisibility());
    }

    @Test
    public void startOpensBackCameraWithPreview() {
        startScanning();
        assertEquals("Stop", page._btnstartstop.getText());
        assertEquals(View.VISIBLE, page._pnlpreview.getObject().getVisibility());
        assertTrue(shadowOf(page._camex._nativecam).isPreviewing());
        Camera camera = page._camex._nativecam;
        // Pressing go while a camera is open keeps the same camera instead of reopening it.
        click(page._lblgo.getObject());
        assertSame(camera, page._camex._nativecam);
    }

    @Test
    public void stopAndLeavingReleaseCamera() {
        startScanning();
        Camera camera = page._camex._nativecam;
        click(page._btnstartstop.getObject());
        assertTrue(shadowOf(camera).isReleased());
        assertEquals("Start", page._btnstartstop.getText());
        assertEquals(View.GONE, page._pnlpreview.getObject().getVisibility());
        // Go starts scanning again with a new camera, and pausing the activity then releases it.
        click(page._lblgo.getObject());
        camera = page._camex._nativecam;
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        assertEquals("Start", page._btnstartstop.getText());
    }

    @Test
    public void previewFrameShowsCodeAndOpensLink() throws Exception {
        startScanning();
        // invokePreviewCallback runs startpreview's callback synchronously, so the page has
        // handled the frame when this returns.
        shadowOf(page._camex._nativecam).invokePreviewCallback(frame("https://b.example/"));
        assertEquals("https://b.example/", page._lblresult.getText());
        assertEquals("https://b.example/", shadowOf(page._webviewgo.getObject()).getLastLoadedUrl());
        assertEquals(View.GONE, page._imageview1.getObject().getVisibility());
        // The web view moves to another address, so a reload of the same link would show as a
        // change.
        page._webviewgo.getObject().loadUrl("https://b.example/suite");
        // Clearing the time of the last handled frame lets the next frame through.
        page._lastpreview = 0;
        // The same code again leaves the web view where it is.
        shadowOf(page._camex._nativecam).invokePreviewCallback(frame("https://b.example/"));
        assertEquals("https://b.example/suite", shadowOf(page._webviewgo.getObject()).getLastLoadedUrl());
        // _lastpreview was not cleared, so this frame counts as coming right after the last one
        // and is dropped.
        shadowOf(page._camex._nativecam).invokePreviewCallback(frame("within 100 ms"));
        assertEquals("https://b.example/", page._lblresult.getText());
        page._lastpreview = 0;
        // Text that is not a link shows in the label but is not loaded.
        shadowOf(page._camex._nativecam).invokePreviewCallback(frame("texte"));
        assertEquals("texte", page._lblresult.getText());
        assertEquals("https://b.example/suite", shadowOf(page._webviewgo.getObject()).getLastLoadedUrl());
        // Once the detector is rebuilt for EAN_13 only, a QR frame is no longer decoded.
        page._createdetector(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {"EAN_13"}));
        page._lastpreview = 0;
        shadowOf(page._camex._nativecam).invokePreviewCallback(frame("not an EAN-13"));
        assertEquals("texte", page._lblresult.getText());
    }

    @Test
    public void refusedPermissionOpensNoCamera() {
        launch();
        click(page._lblgo.getObject());
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // -1 is PERMISSION_DENIED; sending it through the activity follows the path a real answer
        // takes.
        activity.onRequestPermissionsResult(0, new String[] {Manifest.permission.CAMERA}, new int[] {-1});
        assertEquals("Pas de permission !", message());
        assertFalse(page._camex.IsInitialized());
        assertEquals("Start", page._btnstartstop.getText());
    }

    @Test
    public void cameraThatCannotOpenStopsScanning() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // No CameraInfo is added, so the camera count is 0, no camera opens and Ready reports
        // false.
        launch();
        click(page._btnstartstop.getObject());
        assertEquals("Erreur caméra !", message());
        assertEquals("Start", page._btnstartstop.getText());
        assertEquals(View.GONE, page._pnlpreview.getObject().getVisibility());
    }

    @Test
    public void addSavesTheShownResultOnly() {
        launch();
        // lblresult is empty after launch, so this first add is refused.
        click(page._lbladd.getObject());
        assertEquals("Vous ne pouvez pas enregistrer un lien vide !", ShadowToast.getTextOfLatestToast());
        assertTrue(saved().isEmpty());
        page._lblresult.setText("https://c.example/");
        click(page._lbladd.getObject());
        assertEquals(java.util.List.of("https://c.example/"), saved());
        assertEquals(View.VISIBLE, page._pnlliste.getObject().getVisibility());
        assertEquals(saved(), listed());
    }

    @Test
    public void listShowsSavedLinksInOrder() {
        launch();
        // These rows are saved after launch, so they appear only because pressing the list reloads
        // them from the table.
        save("https://e.example/", "texte");
        click(page._lblliste.getObject());
        assertEquals(View.VISIBLE, page._pnlliste.getObject().getVisibility());
        assertEquals(View.GONE, page._pnlhome.getObject().getVisibility());
        assertEquals(java.util.List.of("https://e.example/", "texte"), listed());
    }

    @Test
    public void emptyListGoesBackToScanning() {
        launch();
        click(page._lblliste.getObject());
        assertEquals("Aucun QR Code enregistré !", ShadowToast.getTextOfLatestToast());
        // With nothing to show, the home panel stays and the camera permission is asked for again,
        // as when scanning starts.
        assertEquals(View.VISIBLE, page._pnlhome.getObject().getVisibility());
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void itemClickAsksThenOpensLink() {
        save("https://d.example/");
        launch();
        click(page._lblliste.getObject());
        ListView list = page._listview1.getObject();
        list.performItemClick(null, 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Liste de liens", shadowOf(dialog).getTitle().toString());
        // The dialog is built without a neutral button, and AlertDialog keeps that button hidden.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        // Refusing keeps the list panel open.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(View.VISIBLE, page._pnlliste.getObject().getVisibility());
        list.performItemClick(null, 0, 0);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("https://d.example/", page._lblresult.getText());
        assertEquals(View.VISIBLE, page._pnlhome.getObject().getVisibility());
        assertEquals("https://d.example/", shadowOf(page._webviewgo.getObject()).getLastLoadedUrl());
    }

    @Test
    public void exitEndsTheApp() {
        launch();
        click(page._lblexit.getObject());
        assertTrue(activity.isFinishing());
        // ShadowProcess records the kill instead of ending the test process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
