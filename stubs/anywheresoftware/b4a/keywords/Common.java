// Stand-in for the runtime's keywords that the app's code calls.
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Process;
import android.widget.Toast;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.io.FileInputStream;
import java.util.Arrays;

public class Common {
    public static final boolean True = true, False = false;
    public static final Object Null = null;

    public static class File {
        public static String getDirInternal() {
            return BA.applicationContext.getFilesDir().toString();
        }

        public static String getDirAssets() {
            return "AssetsDir";
        }
    }

    public static class Colors {
        public static final int White = 0xFFFFFFFF, Gray = 0xFF888888;
    }

    public static class DialogResponse {
        public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE, NEGATIVE = DialogInterface.BUTTON_NEGATIVE,
                CANCEL = DialogInterface.BUTTON_NEUTRAL;
    }

    public static class DateTime {
        public static long getNow() {
            return System.currentTimeMillis();
        }
    }

    public static class Bit {
        public static int Or(int a, int b) {
            return a | b;
        }
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static anywheresoftware.b4a.objects.collections.List ArrayToList(Object[] array) {
        return AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), Arrays.asList(array));
    }

    public static Bitmap LoadBitmap(String dir, String fileName) throws Exception {
        return BitmapFactory.decodeStream(dir.equals(File.getDirAssets()) ? BA.activity.getAssets().open(fileName)
                : new FileInputStream(new java.io.File(dir, fileName)));
    }

    /** Shows a dialog; the button pressed comes back to ba as event msgbox_result. Empty texts make no button. */
    public static void Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
            Bitmap icon, BA ba, boolean cancelable) {
        DialogInterface.OnClickListener answer = (d, which) -> ba.raiseEvent2(null, true, "msgbox_result", false, which);
        AlertDialog.Builder b = new AlertDialog.Builder(BA.activity).setMessage(message).setTitle(title)
                .setIcon(new BitmapDrawable(BA.activity.getResources(), icon)).setCancelable(cancelable)
                .setOnCancelListener(d -> answer.onClick(d, DialogResponse.CANCEL));
        if (!positive.isEmpty())
            b.setPositiveButton(positive, answer);
        if (!cancel.isEmpty())
            b.setNeutralButton(cancel, answer);
        if (!negative.isEmpty())
            b.setNegativeButton(negative, answer);
        b.show();
    }

    /** The resumable sub takes the next event of that name raised on ba. */
    public static void WaitFor(String event, BA ba, BA.ResumableSub resumableSub, Object sender) {
        // The sender is ignored here, so any event of that name wakes the sub; in the runtime,
        // Wait For with a sender only takes events raised by that sender.
        ba.waitFor.put(event.toLowerCase(java.util.Locale.ROOT), resumableSub);
    }

    public static void ExitApplication() {
        BA.activity.finish();
        Process.killProcess(Process.myPid());
    }
}
