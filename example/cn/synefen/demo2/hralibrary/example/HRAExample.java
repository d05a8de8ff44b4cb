/*
 * Runs HRA_API under Robolectric the way an app would, after first preparing the host side. It
 * registers HRAService's binder as the answer to a bind of the device-service intent and installs
 * two packages. It then gets the shared HRA_API and idles the main looper so the connection
 * arrives. Finally it prints the service's app list, every broadcast the two setter calls sent
 * with its extras, and the web whitelist read back from a system setting.
 */
package cn.synefen.demo2.hralibrary.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import cn.huaruian.server.hraserver.HRAService;
import cn.synefen.demo2.hralibrary.HRA_API;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** Runs a few HRA_API calls as an app would, on Robolectric with the device service's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HRAExample {
    @Test
    public void run() throws Exception {
        Application context = RuntimeEnvironment.getApplication();

        // The host's part: the device service and two installed apps.
        Intent service = new Intent("cn.huaruian.action.HRAService").setPackage("cn.huaruian.server.hraserver");
        // Robolectric only hands a binder to a bindService whose intent matches one registered
        // here, so the action and package must be the ones HRA_API binds with, as HRA_APITest
        // checks.
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(service,
                new ComponentName("cn.huaruian.server.hraserver", HRAService.class.getName()),
                Robolectric.setupService(HRAService.class).onBind(service));
        for (String pkg : new String[] {"com.example.notes", "com.example.maps"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(context.getPackageManager()).installPackage(info);
        }

        // The app's part.
        HRA_API api = HRA_API.getHRA_API(context);
        // The service connection is posted to the main looper, which Robolectric holds paused.
        // Without this idle the connection has not arrived, and getThirdAppPkgList gives null.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("getThirdAppPkgList: " + api.getThirdAppPkgList());

        api.setHomeGone(context);
        api.AddAppInstallWhiteList(context, new ArrayList<>(Arrays.asList("com.example.notes", "com.example.maps")));
        // Robolectric keeps every broadcast sent from this context in order. This prints the
        // hideHome broadcast, then the whitelist update with its flag and packageName extras.
        for (Intent sent : shadowOf(context).getBroadcastIntents()) {
            Bundle extras = sent.getExtras();
            StringBuilder text = new StringBuilder("broadcast " + sent.getAction());
            // A broadcast without extras gives a null Bundle, so only its action is printed.
            for (String key : extras == null ? new String[0] : extras.keySet().toArray(new String[0])) {
                text.append(' ').append(key).append('=').append(extras.get(key));
            }
            System.out.println(text);
        }

        // GetWebWhiteList splits this comma-separated setting, so the printed list holds its two
        // entries.
        Settings.System.putString(context.getContentResolver(), "WebWhiteList", "www.example.com,10.0.0.0/8");
        System.out.println("GetWebWhiteList: " + api.GetWebWhiteList(context));
    }
}
