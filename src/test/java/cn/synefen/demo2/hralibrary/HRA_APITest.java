/*
 * Checks HRA_API under Robolectric in three ways. getHRA_API should make one shared instance and
 * bind the device service, and each control call should send exactly one broadcast with a given
 * action and extras. The list getters should read comma-separated system settings. setUp clears
 * the static instance, so every test starts from a fresh one. Most tests go through sends, which
 * counts the context's recorded broadcasts before and after a call and compares the new one's
 * action and whole extras bundle. The whitelist-item tests also inspect the last two broadcasts
 * through assertDeviceListIs.
 */
package cn.synefen.demo2.hralibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import cn.huaruian.server.hraserver.HRAService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HRA_APITest {
    /**
     * Robolectric gives each test its own Application; its shadow records the broadcasts and
     * service intents that the asserts read.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Passed as each list argument. Extras are compared with equals, so the sent list passes when
     * it holds these two names in this order.
     */
    private final ArrayList<String> pkgs = new ArrayList<>(Arrays.asList("com.example.a", "com.example.b"));
    private HRA_API api;

    @Before
    public void setUp() {
        // getHRA_API hands back mHRA_API once it is set, as
        // connectMakesOneInstanceAndBindsTheDeviceService shows. Without clearing it, later tests
        // would reuse an instance made against an earlier test's context, and no new bind would be
        // recorded.
        HRA_API.mHRA_API = null;
        api = HRA_API.getHRA_API(context);
    }

    /**
     * Lets sends take each API call as a lambda, so it can count the broadcasts before the call
     * runs.
     */
    private interface Call {
        void on(HRA_API api);
    }

    /** Makes the call and checks the one broadcast that it sends: its action, and exactly these extras (key, value, ...). */
    private void sends(Call call, String action, Object... extras) {
        // Broadcasts pile up across the several sends in one test, so only the list's growth shows
        // which intent this call sent.
        int before = shadowOf(context).getBroadcastIntents().size();
        call.on(api);
        List<Intent> sent = shadowOf(context).getBroadcastIntents();
        // Exactly one is required: a call that sends none, or two, fails here.
        assertEquals(before + 1, sent.size());
        Intent intent = sent.get(before);
        assertEquals(action, intent.getAction());
        Map<String, Object> expected = new HashMap<>();
        // Extras come as key, value pairs, so ("flag", 0, "packageName", pkgs) becomes {flag=0,
        // packageName=pkgs}.
        for (int i = 0; i < extras.length; i += 2) {
            // Values are boxed. 0 becomes an Integer and equals only an int extra, not a long one,
            // while 1700000000000L stays a Long.
            expected.put((String) extras[i], extras[i + 1]);
        }
        Map<String, Object> actual = new HashMap<>();
        Bundle bundle = intent.getExtras();
        // A broadcast without extras has no Bundle, so it matches only when no pairs were given.
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                actual.put(key, bundle.get(key));
            }
        }
        // Comparing whole maps also fails when the call adds an extra the test does not name. The
        // action serves as the failure message.
        assertEquals(action, expected, actual);
    }

    /**
     * Writes straight into Robolectric's Settings.System store, which the HRA_API getters read
     * back.
     */
    private void putSetting(String name, String value) {
        Settings.System.putString(context.getContentResolver(), name, value);
    }

    @Test
    public void connectMakesOneInstanceAndBindsTheDeviceService() {
        // setUp's getHRA_API already bound the service, and Robolectric hands back that bind's
        // intent here.
        Intent bound = shadowOf(context).getNextStartedService();
        assertEquals("cn.huaruian.action.HRAService", bound.getAction());
        assertEquals("cn.huaruian.server.hraserver", bound.getPackage());
        assertSame(api, HRA_API.getHRA_API(context));
        // The second getHRA_API returned the held instance without binding again, so no further
        // intent was recorded.
        assertNull(shadowOf(context).getNextStartedService());
    }

    @Test
    public void thirdAppPkgListIsNullUntilConnectedThenTheServiceListsNonSystemApps() throws Exception {
        // No service was registered and the looper was not idled, so no connection has reached
        // HRA_API and the list is null.
        assertNull(api.getThirdAppPkgList());

        // Clears the instance so the next getHRA_API binds again, now that the service is
        // registered.
        HRA_API.mHRA_API = null;
        Intent service = new Intent("cn.huaruian.action.HRAService").setPackage("cn.huaruian.server.hraserver");
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(service,
                new ComponentName("cn.huaruian.server.hraserver", HRAService.class.getName()),
                Robolectric.setupService(HRAService.class).onBind(service));
        // One ordinary app and one flagged FLAG_SYSTEM. HRAService drops flagged apps, so only
        // notes should come back.
        for (String pkg : new String[] {"com.example.notes", "com.example.system"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            info.applicationInfo.flags = pkg.endsWith("system") ? ApplicationInfo.FLAG_SYSTEM : 0;
            shadowOf(context.getPackageManager()).installPackage(info);
        }
        api = HRA_API.getHRA_API(context);
        // Runs the posted connection callback so HRA_API holds the binder before the call.
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric also installs other packages, such as the app under test, so the checks look
        // at membership and not equality.
        List<String> apps = api.getThirdAppPkgList();
        assertTrue(apps.toString(), apps.contains("com.example.notes"));
        assertFalse(apps.contains("com.example.system"));
    }

    @Test
    public void showOrHideKeysAndBars() {
        // Each line is its own sends, so every call must add exactly one broadcast carrying no
        // extras.
        sends(a -> a.setHomeGone(context), "com.hra.hideHome");
        sends(a -> a.setHomeVisible(context), "com.hra.showHome");
        sends(a -> a.setBackGone(context), "com.hra.hideBack");
        sends(a -> a.setBackVisible(context), "com.hra.showBack");
        sends(a -> a.setRecentGone(context), "com.hra.hideRecent");
        sends(a -> a.setRecentVisible(context), "com.hra.showRecent");
        sends(a -> a.setVolAddGone(context), "com.hra.hideVolAdd");
        sends(a -> a.setVolAddVisible(context), "com.hra.showVolAdd");
        sends(a -> a.setVolSubGone(context), "com.hra.hideVolSub");
        sends(a -> a.setVolSubVisible(context), "com.hra.showVolSub");
        sends(a -> a.setScreenShotGone(context), "com.hra.hideScreenShot");
        sends(a -> a.setScreenShotVisible(context), "com.hra.showScreenShot");
        sends(a -> a.setStatusBarGone(context), "com.hra.hideStatusBar");
        sends(a -> a.setStatusBarVisible(context), "com.hra.showStatusBar");
    }

    @Test
    public void disableOrEnableKeys() {
        sends(a -> a.setPowerKeyDisable(context), "com.hra.disablePowerKey");
        sends(a -> a.setPowerKeyEnable(context), "com.hra.enablePowerKey");
        sends(a -> a.setHomeDisable(context), "com.hra.disableHome");
        sends(a -> a.setHomeEnable(context), "com.hra.enableHome");
        sends(a -> a.setBackDisable(context), "com.hra.disableBack");
        sends(a -> a.setBackEnable(context), "com.hra.enableBack");
        sends(a -> a.setRecentDisable(context), "com.hra.disableRecent");
        sends(a -> a.setRecentEnable(context), "com.hra.enableRecent");
        // The volume calls are expected to send VolUp and VolDown actions, not the VolAdd and
        // VolSub names used for hiding.
        sends(a -> a.setVolAddDisable(context), "com.hra.disableVolUp");
        sends(a -> a.setVolAddEnable(context), "com.hra.enableVolUp");
        sends(a -> a.setVolSubDisable(context), "com.hra.disableVolDown");
        sends(a -> a.setVolSubEnable(context), "com.hra.enableVolDown");
        sends(a -> a.setScreenShotDisable(context), "com.hra.disableScreenShot");
        sends(a -> a.setScreenShotEnable(context), "com.hra.enableScreenShot");
        sends(a -> a.setStatusBarDropDisable(context), "com.hra.disableDrop");
        sends(a -> a.setStatusBarDropEnable(context), "com.hra.enableDrop");
        // The boolean argument travels as the notifyIcon extra; a Boolean true matches only a
        // boolean extra.
        sends(a -> a.setNotificationIconVisible(context, true), "com.hra.notificationIconVisible", "notifyIcon", true);
    }

    @Test
    public void usbAndAdb() {
        sends(a -> a.setMTPDisable(context), "com.hra.closeUSB");
        sends(a -> a.setMTPEnable(context), "com.hra.openUSB");
        sends(a -> a.setADBDisable(context), "com.hra.closeADB");
        sends(a -> a.setADBEnable(context), "com.hra.openADB");
    }

    @Test
    public void bluetoothAndCamera() {
        sends(a -> a.setBluetoothDisable(context), "com.hra.closeBluetooth");
        sends(a -> a.setBluetoothEnable(context), "com.hra.openBluetooth");
        sends(a -> a.setCameraDisable(context), "com.hra.CameraDisable");
        sends(a -> a.setCameraEnable(context), "com.hra.CameraAllow");
    }

    @Test
    public void installWhiteList() {
        // Add and delete share one action and differ only in flag: Add sends 0, Del sends 1, and
        // the list goes as packageName. Clear sends no extras.
        sends(a -> a.AddAppInstallWhiteList(context, pkgs), "com.hra.whitelist_app.update", "flag", 0, "packageName", pkgs);
        sends(a -> a.DelAppInstallWhiteList(context, pkgs), "com.hra.whitelist_app.update", "flag", 1, "packageName", pkgs);
        sends(a -> a.ClearAppInstallWhiteList(context), "com.hra.whitelist_app.clear");
    }

    @Test
    public void uninstallProtection() {
        // Same pattern as the install whitelist, under the protectlist_app actions.
        sends(a -> a.AddAppUninstallBlackList(context, pkgs), "com.hra.protectlist_app.update", "flag", 0, "packageName", pkgs);
        sends(a -> a.DelAppUninstallBlackList(context, pkgs), "com.hra.protectlist_app.update", "flag", 1, "packageName", pkgs);
        sends(a -> a.ClearAppUninstallBlackList(context), "com.hra.protectlist_app.clear");
    }

    @Test
    public void disabledApps() {
        sends(a -> a.setAppDisable(context, pkgs), "com.hra.setApplicationDisable", "packageName", pkgs);
        sends(a -> a.setAppEnable(context, pkgs), "com.hra.setApplicationEnable", "packageName", pkgs);
    }

    @Test
    public void notifications() {
        sends(a -> a.setNotificationDisable(context), "com.hra.notifyDisable");
        sends(a -> a.setNotificationEnable(context), "com.hra.notifyAllow");
    }

    @Test
    public void power() {
        sends(a -> a.setDeviceShutDown(context), "com.hra.shutdown");
        sends(a -> a.setDeviceReboot(context), "com.hra.reboot");
        // The boolean is forwarded as power_key unchanged.
        sends(a -> a.setDeviceSleeporWakeup(context, true), "com.hra.setDeviceSleeporWakeup", "power_key", true);
        sends(a -> a.setFactoryReset(context), "com.hra.setFactoryReset");
    }

    @Test
    public void silentAppControl() {
        sends(a -> a.silentInstall(context, "/sdcard/a.apk", true), "com.hra.Silence.install", "filePath", "/sdcard/a.apk", "open", true);
        sends(a -> a.silentUninstall(context, "com.example.a"), "com.hra.Silence.uninstall", "packageName", "com.example.a");
        sends(a -> a.forceStopApp(context, "com.example.a"), "com.hra.forceStopPackage", "stop_pkg", "com.example.a");
    }

    @Test
    public void storage() {
        // Disable and enable share one action and differ only in the disabled extra.
        sends(a -> a.setSDOTGDisable(context), "com.hra.disableSDandOTG", "disabled", true);
        sends(a -> a.setSDOTGEnable(context), "com.hra.disableSDandOTG", "disabled", false);
        sends(a -> a.mountSDAndOTG(context), "com.hra.mountSD");
        sends(a -> a.unmountSDAndOTG(context), "com.hra.unmountSD");
    }

    @Test
    public void settingsScreens() {
        // Gone and Visible share com.hra.setting and differ only in isOpen. The int option, 3
        // here, goes through as model.
        sends(a -> a.setSettingOptionGone(context, 3), "com.hra.setting", "isOpen", false, "model", 3);
        sends(a -> a.setSettingOptionVisible(context, 3), "com.hra.setting", "isOpen", true, "model", 3);
        // The Wi-Fi advanced switch is carried as WIFI: false to disable, true to enable.
        sends(a -> a.setWifiAdvanceDisable(context), "com.hra.WifiReceiver", "WIFI", false);
        sends(a -> a.setWifiAdvanceEnable(context), "com.hra.WifiReceiver", "WIFI", true);
    }

    @Test
    public void silentScreenShot() {
        sends(a -> a.silentScreenShot(context, "/sdcard/s.png"), "com.hra.screenshot", "ScreenshotPath", "/sdcard/s.png");
    }

    @Test
    public void deviceAdministrator() {
        sends(a -> a.setDeviceAdministrators(context, "com.example.a", "com.example.a.Admin"), "com.hra.Device",
                "pkgname", "com.example.a", "receiverName", "com.example.a.Admin");
    }

    @Test
    public void defaultAppsAndAccess() {
        sends(a -> a.setHomeLauncher(context, "com.example.a", "com.example.a.Main"), "com.hra.setHomeLauncher",
                "PkgName", "com.example.a", "ClassName", "com.example.a.Main");
        sends(a -> a.ClearHomeLauncher(context), "com.hra.clearHomeLauncher");
        sends(a -> a.setDefaultBrowser(context, "com.example.b"), "com.hra.setDefaultBrowser", "PkgName", "com.example.b");
        sends(a -> a.SetUsageAccessDetails(context, "com.example.a", true), "com.hra.setUsageAccessDetails",
                "usagePkgName", "com.example.a", "allow_access", true);
        sends(a -> a.setInstallNonMarketApp(context, false), "com.hra.defaultsMarket", "marketApps", false);
    }

    @Test
    public void dateAndLockScreen() {
        // The L suffix keeps the expected value a Long, so it equals the long TIME extra.
        sends(a -> a.setDeviceDate(context, 1700000000000L), "com.hra.DateReceiver", "TIME", 1700000000000L);
        // ClearLockScreen takes no flag of its own, yet PASSWORD must be present and true.
        sends(a -> a.ClearLockScreen(context), "com.hra.lockscreenDisable", "PASSWORD", true);
    }

    @Test
    public void macAddressIsReadFromTheNetworkFiles() throws Exception {
        // Robolectric runs on the host JVM, so these are the host's files. The expected value is
        // wlan0's first line trimmed if that file exists. Otherwise it is eth0's contents
        // upper-cased and cut to 17 characters, six two-digit groups plus five colons. With
        // neither file, the empty string is expected.
        File wlan0 = new File("/sys/class/net/wlan0/address");
        File eth0 = new File("/sys/class/net/eth0/address");
        String expected = wlan0.exists() ? Files.readAllLines(wlan0.toPath()).get(0).trim()
                : eth0.exists() ? new String(Files.readAllBytes(eth0.toPath())).toUpperCase().substring(0, 17) : "";
        assertEquals(expected, api.getMACaddress(context));
    }

    @Test
    public void networkWhiteList() {
        // The list goes as whiteList; clearing sends none.
        sends(a -> a.setNetworkWhiteList(context, pkgs), "com.hra.add_whiteList", "whiteList", pkgs);
        sends(a -> a.clearNetworkWhiteList(context), "com.hra.clear_whiteList");
        sends(a -> a.setEnableGlobalNetwork(context, false), "com.hra.setEnableGlobalNetwork", "allow", false);
    }

    @Test
    public void appNetworkRules() {
        sends(a -> a.setUidToAppList(context, pkgs), "com.hra.addUidAppList", "appPkgName", pkgs);
        sends(a -> a.clearUidAppList(context), "com.hra.clearUidAppList");
        // The list goes as appAccessPackageName and the boolean as wifiData.
        sends(a -> a.setAppAccessNetwork(context, pkgs, true), "com.hra.appAccessWifiData",
                "appAccessPackageName", pkgs, "wifiData", true);
    }

    @Test
    public void contacts() {
        sends(a -> a.insertContact(context, "Li", "123"), "com.hra.insertContact", "name", "Li", "number", "123");
        sends(a -> a.queryContact(context, "Li"), "com.hra.queryContact", "name", "Li");
        sends(a -> a.deleteContact(context, "Li"), "com.hra.deleteContact", "name", "Li");
    }

    @Test
    public void settingsListsReadTheirOwnSetting() {
        // With the setting unset the getter gives an empty list, not null.
        assertEquals(Arrays.asList(), api.GetAppInstallWhiteList(context));
        // Each getter has its own setting name. Distinct values in all six catch a getter that
        // reads another's setting.
        putSetting("appWhiteList", "w1,w2");
        putSetting("appProtectList", "p1");
        putSetting("forbidAppList", "f1");
        putSetting("WebWhiteList", "a.com,10.0.0.0/8");
        putSetting("appRulePackageNameList", "r1");
        putSetting("DenyAppPackageNameList", "d1");
        assertEquals(Arrays.asList("w1", "w2"), api.GetAppInstallWhiteList(context));
        assertEquals(Arrays.asList("p1"), api.GetAppUnInstallBlackList(context));
        assertEquals(Arrays.asList("f1"), api.getForbidenAppList(context));
        assertEquals(Arrays.asList("a.com", "10.0.0.0/8"), api.GetWebWhiteList(context));
        assertEquals(Arrays.asList("r1"), api.getAppRulePackageList(context));
        assertEquals(Arrays.asList("d1"), api.GetDenyAppPackageNameList(context));
    }

    @Test
    public void whiteListItemsWithTheSettingUnsetAndSet() {
        // With WebWhiteList unset, query gives false, and add and remove give null rather than an
        // empty list.
        assertFalse(api.queryWhiteListItem(context, "a.com"));
        assertNull(api.addWhiteListItem(context, "a.com"));
        assertNull(api.removeWhiteListItem(context, "a.com"));

        putSetting("WebWhiteList", "a.com,10.0.0.0/8");
        assertTrue(api.queryWhiteListItem(context, "a.com"));
        assertFalse(api.queryWhiteListItem(context, "b.com"));
        // a.co is a prefix of a.com yet is not found, so matching is on whole entries.
        assertFalse(api.queryWhiteListItem(context, "a.co"));
        // b.com is appended last and the resulting list returned.
        assertEquals(Arrays.asList("a.com", "10.0.0.0/8", "b.com"), api.addWhiteListItem(context, "b.com"));
        // Adding also pushes the whole list: a clear broadcast, then an add carrying every entry.
        assertDeviceListIs("a.com", "10.0.0.0/8", "b.com");
        assertEquals(Arrays.asList("a.com", "10.0.0.0/8"), api.addWhiteListItem(context, "a.com"));
        // Removing also starts from the setting, returns it without the item, and pushes that
        // list.
        assertEquals(Arrays.asList("10.0.0.0/8"), api.removeWhiteListItem(context, "a.com"));
        assertDeviceListIs("10.0.0.0/8");
    }

    /** The last two broadcasts clear the device's network whitelist and then send it this list. */
    private void assertDeviceListIs(String... items) {
        List<Intent> sent = shadowOf(context).getBroadcastIntents();
        assertEquals("com.hra.clear_whiteList", sent.get(sent.size() - 2).getAction());
        assertEquals("com.hra.add_whiteList", sent.get(sent.size() - 1).getAction());
        assertEquals(Arrays.asList(items), sent.get(sent.size() - 1).getStringArrayListExtra("whiteList"));
    }

    @Test
    public void runningThirdAppsLeaveOutSystemUids() {
        // uid 1000 lies below Android's first application uid, 10000. Only the 10001 process's
        // packages are expected, in its pkgList order, which equals pkgs.
        ActivityManager.RunningAppProcessInfo system = new ActivityManager.RunningAppProcessInfo("system", 1, new String[] {"android"});
        system.uid = 1000;
        ActivityManager.RunningAppProcessInfo app = new ActivityManager.RunningAppProcessInfo("app", 2, new String[] {"com.example.a", "com.example.b"});
        app.uid = 10001;
        // getThirdAppList is expected to read running processes, which the shadow ActivityManager
        // answers with these two.
        shadowOf(context.getSystemService(ActivityManager.class)).setProcesses(Arrays.asList(system, app));
        assertEquals(pkgs, api.getThirdAppList(context));
    }
}
