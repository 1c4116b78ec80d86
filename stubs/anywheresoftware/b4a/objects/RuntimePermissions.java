// Stand-in for the runtime's RuntimePermissions: the answer always reaches the activity's
// onRequestPermissionsResult, after the call has returned.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    public void CheckAndRequest(BA ba, String permission) {
        Activity a = BA.activity;
        String[] permissions = {permission};
        if (a.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
            new Handler(Looper.getMainLooper()).post(() -> a.onRequestPermissionsResult(0, permissions,
                    new int[] {PackageManager.PERMISSION_GRANTED}));
        else
            a.requestPermissions(permissions, 0);
    }
}
