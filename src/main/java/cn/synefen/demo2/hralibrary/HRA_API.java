/*
 * Gives an app control over device settings through one shared entry point. Nearly every public
 * method builds an Intent with a fixed action string, adds any extras, and sends it with
 * Context.sendBroadcast, so the call returns at once and reports no outcome. The list getters
 * instead read comma-separated strings stored under Settings.System keys. The network whitelist
 * helpers do both: they read the stored list, edit it locally and broadcast it again. A lazily
 * created singleton also binds to a service by action and package, and only getThirdAppPkgList
 * uses that binding.
 */
package cn.synefen.demo2.hralibrary;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;

import cn.huaruian.interfaces.IHRAAidlInterface;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The only state is the shared instance, the binding callback and the remote interface it fills;
 * every other method takes the Context it needs on each call.
 */
public class HRA_API {
    /**
     * Shared instance, created by the first getHRA_API call. It is public and non-final, so
     * assigning it from outside replaces or clears the singleton that later callers get.
     */
    public static HRA_API mHRA_API;
    /**
     * Remote interface. It is null until onServiceConnected runs and null again after
     * onServiceDisconnected. The binding callbacks set it on the main thread, and
     * getThirdAppPkgList reads it.
     */
    IHRAAidlInterface mStub;

    /**
     * Private, so instances come only from getHRA_API. Binding starts here but finishes
     * asynchronously, so mStub is still null when the constructor returns.
     */
    private HRA_API(Context context) {
        Log.v("HRA_API", "HRA_API()");
        Intent intent = new Intent();
        intent.setAction("cn.huaruian.action.HRAService");
        intent.setPackage("cn.huaruian.server.hraserver");
        // serviceConnection is an instance field initializer, which Java runs before this
        // constructor body, so the callback object already exists here. BIND_AUTO_CREATE starts
        // the service if it is not running. If no matching service is installed, mStub simply
        // stays null.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public static HRA_API getHRA_API(Context context) {
        // Only the first call constructs and binds, so the Context given then is the one the
        // binding holds; later calls ignore their argument.
        if (mHRA_API == null) {
            mHRA_API = new HRA_API(context);
        }
        return mHRA_API;
    }

    //隐藏home键
    public void setHomeGone(Context context) {
        Log.v("HRA_API", "setHomeGone");
        // Every show/hide and enable/disable method follows this pattern: a bare broadcast whose
        // action string is the whole contract. sendBroadcast is asynchronous, so the method
        // returns before anything changes, and no success or failure comes back.
        Intent intent = new Intent();
        // Hiding and disabling use different actions (compare com.hra.disableHome below). Calling
        // one of these pairs never sends the other pair's broadcast.
        intent.setAction("com.hra.hideHome");
        context.sendBroadcast(intent);
    }

    //显示home键
    public void setHomeVisible(Context context) {
        Log.v("HRA_API", "setHomeVisible");
        Intent intent = new Intent();
        intent.setAction("com.hra.showHome");
        context.sendBroadcast(intent);
    }

    //隐藏back键
    public void setBackGone(Context context) {
        Log.v("HRA_API", "setBackGone");
        Intent intent = new Intent();
        intent.setAction("com.hra.hideBack");
        context.sendBroadcast(intent);
    }

    //显示back键
    public void setBackVisible(Context context) {
        Log.v("HRA_API", "setBackVisible");
        Intent intent = new Intent();
        intent.setAction("com.hra.showBack");
        context.sendBroadcast(intent);
    }

    //隐藏recent键
    public void setRecentGone(Context context) {
        Log.v("HRA_API", "setRecentGone");
        Intent intent = new Intent();
        intent.setAction("com.hra.hideRecent");
        context.sendBroadcast(intent);
    }

    //显示recent键
    public void setRecentVisible(Context context) {
        Log.v("HRA_API", "setRecentVisible");
        Intent intent = new Intent();
        intent.setAction("com.hra.showRecent");
        context.sendBroadcast(intent);
    }

    //隐藏音量加键
    public void setVolAddGone(Context context) {
        Log.v("HRA_API", "setVolAddGone");
        Intent intent = new Intent();
        // The hide/show actions name the volume keys VolAdd and VolSub, while the disable/enable
        // actions below use VolUp and VolDown. Any string edit must match exactly, since nothing
        // checks it at compile time.
        intent.setAction("com.hra.hideVolAdd");
        context.sendBroadcast(intent);
    }

    //显示音量加键
    public void setVolAddVisible(Context context) {
        Log.v("HRA_API", "setVolAddVisible");
        Intent intent = new Intent();
        intent.setAction("com.hra.showVolAdd");
        context.sendBroadcast(intent);
    }

    //隐藏音量减键
    public void setVolSubGone(Context context) {
        Log.v("HRA_API", "setVolSubGone");
        Intent intent = new Intent();
        intent.setAction("com.hra.hideVolSub");
        context.sendBroadcast(intent);
    }

    //显示音量减键
    public void setVolSubVisible(Context context) {
        Log.v("HRA_API", "setVolSubVisible");
        Intent intent = new Intent();
        intent.setAction("com.hra.showVolSub");
        context.sendBroadcast(intent);
    }

    //隐藏截屏键
    public void setScreenShotGone(Context context) {
        Log.v("HRA_API", "setScreenShotGone");
        Intent intent = new Intent();
        intent.setAction("com.hra.hideScreenShot");
        context.sendBroadcast(intent);
    }

    //显示截屏键
    public void setScreenShotVisible(Context context) {
        Log.v("HRA_API", "setScreenShotVisible");
        Intent intent = new Intent();
        intent.setAction("com.hra.showScreenShot");
        context.sendBroadcast(intent);
    }

    //隐藏状态栏
    public void setStatusBarGone(Context context) {
        Log.v("HRA_API", "setStatusBarGone");
        Intent intent = new Intent();
        intent.setAction("com.hra.hideStatusBar");
        context.sendBroadcast(intent);
    }

    //显示状态栏
    public void setStatusBarVisible(Context context) {
        Log.v("HRA_API", "setStatusBarVisible");
        Intent intent = new Intent();
        intent.setAction("com.hra.showStatusBar");
        context.sendBroadcast(intent);
    }


    //禁用power键
    public void setPowerKeyDisable(Context context) {
        Log.v("HRA_API", "setPowerKeyDisable");
        Intent intent = new Intent();
        // Hide/show pairs exist only for on-screen keys and bars; the power key has only this
        // disable/enable pair.
        intent.setAction("com.hra.disablePowerKey");
        context.sendBroadcast(intent);
    }

    //启用power键
    public void setPowerKeyEnable(Context context) {
        Log.v("HRA_API", "setPowerKeyEnable");
        Intent intent = new Intent();
        intent.setAction("com.hra.enablePowerKey");
        context.sendBroadcast(intent);
    }

    //禁用Home键
    public void setHomeDisable(Context context) {
        Log.v("HRA_API", "setHomeDisable");
        Intent intent = new Intent();
        intent.setAction("com.hra.disableHome");
        context.sendBroadcast(intent);
    }

    //启用Home键
    public void setHomeEnable(Context context) {
        Log.v("HRA_API", "setHomeEnable");
        Intent intent = new Intent();
        intent.setAction("com.hra.enableHome");
        context.sendBroadcast(intent);
    }

    //禁用Back键
    public void setBackDisable(Context context) {
        Log.v("HRA_API", "setBackDisable");
        Intent intent = new Intent();
        intent.setAction("com.hra.disableBack");
        context.sendBroadcast(intent);
    }

    //启用Back键
    public void setBackEnable(Context context) {
        Log.v("HRA_API", "setBackEnable");
        Intent intent = new Intent();
        intent.setAction("com.hra.enableBack");
        context.sendBroadcast(intent);
    }

    //禁用Recent键
    public void setRecentDisable(Context context) {
        Log.v("HRA_API", "setRecentDisable");
        Intent intent = new Intent();
        intent.setAction("com.hra.disableRecent");
        context.sendBroadcast(intent);
    }

    //启用Recent键
    public void setRecentEnable(Context context) {
        Log.v("HRA_API", "setRecentEnable");
        Intent intent = new Intent();
        intent.setAction("com.hra.enableRecent");
        context.sendBroadcast(intent);
    }

    //禁用VolumeAdd键
    public void setVolAddDisable(Context context) {
        Log.v("HRA_API", "setVolAddDisable");
        Intent intent = new Intent();
        // Method name says VolAdd but the action says VolUp; trace by the action string, not the
        // method name.
        intent.setAction("com.hra.disableVolUp");
        context.sendBroadcast(intent);
    }

    //启用VolumeAdd键
    public void setVolAddEnable(Context context) {
        Log.v("HRA_API", "setVolAddEnable");
        Intent intent = new Intent();
        intent.setAction("com.hra.enableVolUp");
        context.sendBroadcast(intent);
    }

    //禁用VolumeSub键
    public void setVolSubDisable(Context context) {
        Log.v("HRA_API", "setVolSubDisable");
        Intent intent = new Intent();
        intent.setAction("com.hra.disableVolDown");
        context.sendBroadcast(intent);
    }

    //启用VolumeSub键
    public void setVolSubEnable(Context context) {
        Log.v("HRA_API", "setVolSubEnable");
        Intent intent = new Intent();
        intent.setAction("com.hra.enableVolDown");
        context.sendBroadcast(intent);
    }

    //禁用screenshot键
    public void setScreenShotDisable(Context context) {
        Log.v("HRA_API", "setScreenShotDisable");
        Intent intent = new Intent();
        intent.setAction("com.hra.disableScreenShot");
        context.sendBroadcast(intent);
    }

    //启用screenshot键
    public void setScreenShotEnable(Context context) {
        Log.v("HRA_API", "setScreenShotEnable");
        Intent intent = new Intent();
        intent.setAction("com.hra.enableScreenShot");
        context.sendBroadcast(intent);
    }

    //禁用下拉通知栏
    public void setStatusBarDropDisable(Context context) {
        Log.v("HRA_API", "setStatusBarDropDisable");
        Intent intent = new Intent();
        intent.setAction("com.hra.disableDrop");
        context.sendBroadcast(intent);
    }

    //启用下拉通知栏
    public void setStatusBarDropEnable(Context context) {
        Log.v("HRA_API", "setStatusBarDropEnable");
        Intent intent = new Intent();
        intent.setAction("com.hra.enableDrop");
        context.sendBroadcast(intent);
    }

    /**
     * Unlike the paired methods, one action carries both states, and the boolean extra notifyIcon
     * chooses between them.
     */
    public void setNotificationIconVisible(Context context, boolean notifyIcon) {
        Log.v("HRA_API", "setNotificationIconVisible");
        Intent intent = new Intent();
        intent.setAction("com.hra.notificationIconVisible");
        intent.putExtra("notifyIcon", notifyIcon);
        context.sendBroadcast(intent);
    }

    public void setMTPDisable(Context context) {
        Log.v("HRA_API", "setMTPDisable");
        Intent intent = new Intent();
        // The method names say MTP but the actions are closeUSB and openUSB; search by the action
        // string when tracing.
        intent.setAction("com.hra.closeUSB");
        context.sendBroadcast(intent);
    }

    public void setMTPEnable(Context context) {
        Log.v("HRA_API", "setMTPEnable");
        Intent intent = new Intent();
        intent.setAction("com.hra.openUSB");
        context.sendBroadcast(intent);
    }

    public void setADBDisable(Context context) {
        Log.v("HRA_API", "setADBDisable");
        Intent intent = new Intent();
        // ADB uses the same close/open naming as the USB actions above, not the disable/enable
        // naming used for keys.
        intent.setAction("com.hra.closeADB");
        context.sendBroadcast(intent);
    }

    public void setADBEnable(Context context) {
        Log.v("HRA_API", "setADBEnable");
        Intent intent = new Intent();
        intent.setAction("com.hra.openADB");
        context.sendBroadcast(intent);
    }




    //禁止蓝牙功能
    public void setBluetoothDisable(Context context) {
        Log.v("HRA_API", "setBluetoothDisable");
        Intent intent = new Intent();
        intent.setAction("com.hra.closeBluetooth");
        context.sendBroadcast(intent);
    }

    //打开蓝牙功能
    public void setBluetoothEnable(Context context) {
        Log.v("HRA_API", "setBluetoothEnable");
        Intent intent = new Intent();
        intent.setAction("com.hra.openBluetooth");
        context.sendBroadcast(intent);
    }

    //设置相机不可用
    public void setCameraDisable(Context context) {
        Log.v("HRA_API", "setCameraDisable");
        Intent intent = new Intent();
        // The enable counterpart sends CameraAllow, not CameraEnable, so the two actions do not
        // share a simple prefix swap.
        intent.setAction("com.hra.CameraDisable");
        context.sendBroadcast(intent);

    }

    //设置相机可用
    public void setCameraEnable(Context context) {
        Log.v("HRA_API", "setCameraEnable");
        Intent intent = new Intent();
        intent.setAction("com.hra.CameraAllow");
        context.sendBroadcast(intent);
    }

    //添加白名单app
    public void AddAppInstallWhiteList(Context context, ArrayList<String> packageName) {
        Log.v("HRA_API", "AddAppInstallWhiteList");
        Intent intent = new Intent();
        intent.setAction("com.hra.whitelist_app.update");
        // Add and delete share the whitelist_app.update action and differ only in the int extra
        // flag: 0 here adds, and 1 in DelAppInstallWhiteList deletes. Several package names go out
        // in one broadcast.
        intent.putExtra("flag", 0);
        intent.putExtra("packageName", packageName);
        context.sendBroadcast(intent);
    }

    //删除白名单app
    public void DelAppInstallWhiteList(Context context, ArrayList<String> packageName) {
        Log.v("HRA_API", "DelAppInstallWhiteList");
        Intent intent = new Intent();
        intent.setAction("com.hra.whitelist_app.update");
        intent.putExtra("flag", 1);
        intent.putExtra("packageName", packageName);
        context.sendBroadcast(intent);
    }

    //清空白名单app
    public void ClearAppInstallWhiteList(Context context) {
        Log.v("HRA_API", "ClearAppInstallWhiteList");
        Intent intent = new Intent();
        // Clearing is its own action with no extras, rather than an update with another flag
        // value.
        intent.setAction("com.hra.whitelist_app.clear");
        context.sendBroadcast(intent);
    }

    //获取白名单App列表
    public ArrayList<String> GetAppInstallWhiteList(Context context) {
        Log.v("HRA_API", "GetAppInstallWhiteList");
        // Reads the appWhiteList key directly instead of asking the service. A null value, meaning
        // the key was never written, becomes an empty list.
        String appList = Settings.System.getString(context.getContentResolver(), "appWhiteList");
        if (appList == null) {
            appList = "";
        }
        // The empty check is needed because "".split(",") yields one empty string, which would put
        // a blank entry in the list. Example: "a,b" gives [a, b] and "" gives []. split drops
        // trailing empty fields, so "a,b," also gives [a, b], but "a,,b" keeps a blank middle
        // entry.
        String[] s = appList.isEmpty() ? new String[0] : appList.split(",");
        ArrayList<String> app = new ArrayList<String>();
        for (int i = 0; i < s.length; ++i) {
            app.add(s[i]);
        }
        Log.v("HRA_API", "appList = " + appList);
        return app;
    }

    //获取黑名单App列表
    public ArrayList<String> GetAppUnInstallBlackList(Context context) {
        Log.v("HRA_API", "GetAppUnInstallWhiteList");
        // Despite Black in the method name, this reads the appProtectList key, whose name matches
        // the protectlist_app actions below. It uses the same null and empty handling as
        // GetAppInstallWhiteList.
        String appList = Settings.System.getString(context.getContentResolver(), "appProtectList");
        if (appList == null) {
            appList = "";
        }
        String[] s = appList.isEmpty() ? new String[0] : appList.split(",");
        ArrayList<String> app = new ArrayList<String>();
        for (int i = 0; i < s.length; ++i) {
            app.add(s[i]);
        }
        Log.v("HRA_API", "appList = " + appList);
        return app;
    }

    //添加App受保护App列表，不可卸载的
    public void AddAppUninstallBlackList(Context context, ArrayList<String> packageName) {
        Log.v("HRA_API", "AddAppUninstallBlackList");
        Intent intent = new Intent();
        // Same flag convention as the install whitelist: 0 adds and 1 deletes on the
        // protectlist_app.update action.
        intent.setAction("com.hra.protectlist_app.update");
        intent.putExtra("flag", 0);
        intent.putExtra("packageName", packageName);
        context.sendBroadcast(intent);
    }

    //删除App受保护App列表，不可卸载的
    public void DelAppUninstallBlackList(Context context, ArrayList<String> packageName) {
        Log.v("HRA_API", "DelAppUninstallBlackList");
        Intent intent = new Intent();
        intent.setAction("com.hra.protectlist_app.update");
        intent.putExtra("flag", 1);
        intent.putExtra("packageName", packageName);
        context.sendBroadcast(intent);
    }

    //清空受保护App列表
    public void ClearAppUninstallBlackList(Context context) {
        Log.v("HRA_API", "ClearAppUninstallBlackList");
        Intent intent = new Intent();
        intent.setAction("com.hra.protectlist_app.clear");
        context.sendBroadcast(intent);
    }

    //禁用App
    public void setAppDisable(Context context, ArrayList<String> packageName) {
        Log.v("HRA_API", "setAppDisable");
        Intent intent = new Intent();
        // No flag here: the action itself chooses disable or enable, and the whole package list
        // goes in one broadcast.
        intent.setAction("com.hra.setApplicationDisable");
        intent.putExtra("packageName", packageName);
        context.sendBroadcast(intent);
    }

    //启用App
    public void setAppEnable(Context context, ArrayList<String> packageName) {
        Log.v("HRA_API", "setAppEnable");
        Intent intent = new Intent();
        intent.setAction("com.hra.setApplicationEnable");
        intent.putExtra("packageName", packageName);
        context.sendBroadcast(intent);
    }

    //获取禁用App列表
    public ArrayList<String> getForbidenAppList(Context context) {
        Log.v("HRA_API", "getForbidenAppList");
        // Parses the forbidAppList key with the same comma-split rules as the other getters; a
        // missing key gives an empty list.
        String appList = Settings.System.getString(context.getContentResolver(), "forbidAppList");
        if (appList == null) {
            appList = "";
        }
        String[] s = appList.isEmpty() ? new String[0] : appList.split(",");
        ArrayList<String> forbid = new ArrayList<String>();
        for (int i = 0; i < s.length; ++i) {
            forbid.add(s[i]);
        }
        Log.v("HRA_API", "forbid = " + forbid);
        return forbid;
    }

    //禁用通知
    public void setNotificationDisable(Context context) {
        Log.v("HRA_API", "setNotificationDisable");
        Intent intent = new Intent();
        intent.setAction("com.hra.notifyDisable");
        context.sendBroadcast(intent);
    }

    //启用通知
    public void setNotificationEnable(Context context) {
        Log.v("HRA_API", "setNotificationEnable");
        Intent intent = new Intent();
        intent.setAction("com.hra.notifyAllow");
        context.sendBroadcast(intent);
    }

    //关机
    public void setDeviceShutDown(Context context) {
        Log.v("HRA_API", "setDeviceShutDown");
        Intent intent = new Intent();
        intent.setAction("com.hra.shutdown");
        context.sendBroadcast(intent);
    }

    //重启
    public void setDeviceReboot(Context context) {
        Log.v("HRA_API", "setDeviceReboot");
        Intent intent = new Intent();
        intent.setAction("com.hra.reboot");
        context.sendBroadcast(intent);
    }

    //安装app
    public void silentInstall(Context context, String filePath, boolean open) {
        Log.v("HRA_API", "silentInstall");
        Intent intent = new Intent();
        intent.setAction("com.hra.Silence.install");
        // filePath is forwarded as given, and nothing here checks that the file exists. The
        // boolean open travels in a separate extra.
        intent.putExtra("filePath", filePath);
        intent.putExtra("open", open);
        context.sendBroadcast(intent);
    }

    //删除app
    public void silentUninstall(Context context, String packageName) {
        Log.v("HRA_API", "silentUninstall");
        Intent intent = new Intent();
        intent.setAction("com.hra.Silence.uninstall");
        // Takes a single package name, unlike setAppDisable and setAppEnable, which take lists.
        intent.putExtra("packageName", packageName);
        context.sendBroadcast(intent);
    }

    //禁止SD卡和OTG使用
    public void setSDOTGDisable(Context context) {
        Log.v("HRA_API", "setSDOTGDisable");
        Intent intent = new Intent();
        // Both SD/OTG methods use the disableSDandOTG action. The boolean extra disabled chooses
        // the state, and it is true here.
        intent.setAction("com.hra.disableSDandOTG");
        intent.putExtra("disabled", true);
        context.sendBroadcast(intent);
    }

    //启用SD卡和OTG使用
    public void setSDOTGEnable(Context context) {
        Log.v("HRA_API", "setSDOTGEnable");
        Intent intent = new Intent();
        intent.setAction("com.hra.disableSDandOTG");
        // Same action as setSDOTGDisable; only disabled=false differs.
        intent.putExtra("disabled", false);
        context.sendBroadcast(intent);
    }

    //隐藏设置中的指定选项
    //@param model : 需要隐藏的项
    public void setSettingOptionGone(Context context, int model) {
        Log.v("HRA_API", "setSettingOptionGone");
        Intent intent = new Intent();
        intent.setAction("com.hra.setting");
        // Hide and show share the com.hra.setting action; isOpen false hides and true shows. model
        // is an int passed through unchanged, and this class defines no values for it.
        intent.putExtra("isOpen", false);
        intent.putExtra("model", model);
        context.sendBroadcast(intent);
    }

    //显示设置中的指定选项
    //@param model : 需要显示的项
    public void setSettingOptionVisible(Context context, int model) {
        Log.v("HRA_API", "setSettingOptionVisible");
        Intent intent = new Intent();
        intent.setAction("com.hra.setting");
        intent.putExtra("isOpen", true);
        intent.putExtra("model", model);
        context.sendBroadcast(intent);
    }

    //静默截屏，保存到指定路径
    public void silentScreenShot(Context context, String ScreenshotPath) {
        // Only the target path travels, in the ScreenshotPath extra. The call does not wait for
        // the image or confirm that it was written.
        Log.v("HRA_API", "setSettingOptionVisible");
        Intent intent = new Intent();
        intent.setAction("com.hra.screenshot");
        intent.putExtra("ScreenshotPath", ScreenshotPath);
        context.sendBroadcast(intent);
    }

    //设置App为设备管理员
    public void setDeviceAdministrators(Context context, String pkgname, String receiverName) {
        Log.v("HRA_API", "setDeviceAdministrators");
        Intent intent = new Intent();
        intent.setAction("com.hra.Device");
        // pkgname and receiverName go out unchanged as two separate string extras.
        intent.putExtra("pkgname", pkgname);
        intent.putExtra("receiverName", receiverName);
        context.sendBroadcast(intent);
    }

    //设置Home键应用
    //@param PkgName：设置应用包名；@param ClassName：设置应用的Activity名称
    public void setHomeLauncher(Context context, String PkgName, String ClassName) {
        Log.v("HRA_API", "setHomeLauncher");
        Intent intent = new Intent();
        intent.setAction("com.hra.setHomeLauncher");
        intent.putExtra("PkgName", PkgName);
        intent.putExtra("ClassName", ClassName);
        context.sendBroadcast(intent);
    }

    //清除Home键应用
    public void ClearHomeLauncher(Context context) {
        Log.v("HRA_API", "ClearHomeLauncher");
        Intent intent = new Intent();
        // Clears with a separate action carrying no extras, so no package or class name is needed.
        intent.setAction("com.hra.clearHomeLauncher");
        context.sendBroadcast(intent);
    }

    //设置应用的使用情况访问权限
    //@param usagePkgName：包名,
    //@param allow_access：是否允许
    public void SetUsageAccessDetails(Context context, String usagePkgName, boolean allow_access) {
        Log.v("HRA_API", "SetUsageAccessDetails");
        Intent intent = new Intent();
        intent.setAction("com.hra.setUsageAccessDetails");
        // One package per call; the boolean allow_access is sent whether it grants or revokes.
        intent.putExtra("usagePkgName", usagePkgName);
        intent.putExtra("allow_access", allow_access);
        context.sendBroadcast(intent);
    }

    //设置默认浏览器，@param PkgName：默认浏览器包名
    public void setDefaultBrowser(Context context, String PkgName) {
        Log.v("HRA_API", "setDefaultBrowser");
        Intent intent = new Intent();
        intent.setAction("com.hra.setDefaultBrowser");
        intent.putExtra("PkgName", PkgName);
        context.sendBroadcast(intent);
    }

    //禁用WLAN高级设置
    public void setWifiAdvanceDisable(Context context) {
        Log.v("HRA_API", "setWifiAdvanceDisable");
        Intent intent = new Intent();
        // Both WLAN advanced-settings methods use com.hra.WifiReceiver. The extra WIFI is false to
        // disable and true to enable.
        intent.setAction("com.hra.WifiReceiver");
        intent.putExtra("WIFI", false);
        context.sendBroadcast(intent);
    }

    //启用WLAN高级设置
    public void setWifiAdvanceEnable(Context context) {
        Log.v("HRA_API", "setWifiAdvanceEnable");
        Intent intent = new Intent();
        intent.setAction("com.hra.WifiReceiver");
        intent.putExtra("WIFI", true);
        context.sendBroadcast(intent);
    }

    //设置设备时间和日期
    public void setDeviceDate(Context context, long timer) {
        Log.v("HRA_API", "setDeviceDate");
        Intent intent = new Intent();
        intent.setAction("com.hra.DateReceiver");
        // timer is forwarded unchanged in the long extra TIME, with no unit conversion or range
        // check here.
        intent.putExtra("TIME", timer);
        context.sendBroadcast(intent);
    }

    //去除锁屏密码
    public void ClearLockScreen(Context context) {
        Log.v("HRA_API", "ClearLockScreen");
        Intent intent = new Intent();
        intent.setAction("com.hra.lockscreenDisable");
        // The PASSWORD extra is always true, and no method in this class sends false.
        intent.putExtra("PASSWORD", true);
        context.sendBroadcast(intent);
    }

    /**
     * Reads until read returns -1 and appends only the readLength characters actually filled each
     * pass, because the 4096-char buffer is reused and may hold stale data past that point. A read
     * of 0 appends nothing and the loop continues. The reader is not closed here; the caller owns
     * it.
     */
    private static String loadReaderAsString(Reader reader) throws Exception {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];
        int readLength = reader.read(buffer);
        while (readLength >= 0) {
            builder.append(buffer, 0, readLength);
            readLength = reader.read(buffer);
        }
        return builder.toString();
    }

    /**
     * Returns the whole file as one string, including any trailing newline, which getMACaddress
     * removes by keeping a fixed-length prefix.
     */
    private static String loadFileAsString(String fileName) throws Exception {
        FileReader reader = new FileReader(fileName);
        String text = loadReaderAsString(reader);
        reader.close();
        return text;
    }

    /**
     * Tries two sources in order: the wlan0 address through a cat subprocess, then the eth0
     * address file read directly. Exceptions from either are logged, never thrown, so the caller
     * gets "" when both fail.
     */
    public String getMACaddress(Context context) {
        Log.v("HRA_API", "getMACaddress");
        String str = "";
        String macSerial = "";
        try {
            // Runs cat as a child process and reads its standard output, where the address arrives
            // as a single line.
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            // str starts as "" only so the loop is entered. The first non-null line is trimmed and
            // kept, and the loop breaks. If readLine returns null first, the loop ends with
            // macSerial still "".
            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();//去空格
                    break;
                }
            }
            input.close();
            // destroy ends the child process once its single line has been read.
            pp.destroy();
        } catch (Exception ex) {
            Log.e("----->NetInfoManager", "getMacAddress:" + ex.toString());
        }

        // macSerial cannot be null here, because it starts as "" and trim never returns null. In
        // effect, this checks for empty wlan0 output or a failed exec.
        if (macSerial == null || "".equals(macSerial) ) {
                try {
                    // The text is uppercased and cut to 17 characters, the length of six hex pairs
                    // joined by colons. Example: "aa:bb:cc:dd:ee:ff\n" becomes
                    // "AA:BB:CC:DD:EE:FF", and the newline is dropped. A shorter file throws
                    // StringIndexOutOfBoundsException, which the catch below logs. Only this
                    // branch uppercases, so a wlan0 result keeps the case it had in the file.
                    return loadFileAsString("/sys/class/net/eth0/address").toUpperCase().substring(0, 17);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("----->NetInfoManager", "getMacAddress:" + e.toString());
                }
        }

        return macSerial;
    }

    //恢复出厂设置
    public void setFactoryReset(Context context) {
        Log.v("HRA_API", "setFactoryReset");
        // Intent(String) sets the action just as the setAction calls above do; later methods use
        // this shorter form.
        Intent intent = new Intent("com.hra.setFactoryReset");
        context.sendBroadcast(intent);
    }
    //添加网络白名单
    public void setNetworkWhiteList(Context context, ArrayList<String> ipDomainNetmask) {
        Log.v("HRA_API", "setNetworkWhiteList");
        Intent intent = new Intent("com.hra.add_whiteList");
        // The list goes out with putStringArrayListExtra under the key whiteList, and entries are
        // not validated. Nothing is cleared first; addWhiteListItem and removeWhiteListItem call
        // clearNetworkWhiteList before this when they resend the full list.
        intent.putStringArrayListExtra("whiteList", ipDomainNetmask);
        context.sendBroadcast(intent);
    }

    //获取网络白名单列表
    public ArrayList<String> GetWebWhiteList(Context context) {
        Log.v("HRA_API", "GetWebWhiteList");
        // WebWhiteList is the same key that queryWhiteListItem, removeWhiteListItem and
        // addWhiteListItem parse.
        String webList = Settings.System.getString(context.getContentResolver(), "WebWhiteList");
        if (webList == null) {
            webList = "";
        }
        String[] s = webList.isEmpty() ? new String[0] : webList.split(",");
        ArrayList<String> web = new ArrayList<String>();
        for (int i = 0; i < s.length; ++i) {
            web.add(s[i]);
        }
        Log.v("HRA_API", "webList = " + webList);
        return web;
    }

    //设置是否允许安装未知来源应用
    public void setInstallNonMarketApp(Context context, boolean installnonmarketapp) {
        Log.v("HRA_API", "setInstallNonMarketApp");
        Intent intent = new Intent("com.hra.defaultsMarket");
        // The parameter is sent under the different extra name marketApps.
        intent.putExtra("marketApps", installnonmarketapp);
        context.sendBroadcast(intent);
    }

    //添加App包名到UidAppList
    public void setUidToAppList(Context context, ArrayList<String> appPkgName) {
        Log.v("HRA_API", "setUidToAppList");
        Intent intent = new Intent("com.hra.addUidAppList");
        // The package list goes out as a string ArrayList extra under appPkgName; there is no
        // per-package remove, only clearUidAppList.
        intent.putStringArrayListExtra("appPkgName", appPkgName);
        context.sendBroadcast(intent);

    }
    //清空UidAppList
    public void clearUidAppList(Context context) {
        Log.v("HRA_API", "clearUidAppList");
        Intent intent = new Intent("com.hra.clearUidAppList");
        context.sendBroadcast(intent);
    }
    //获取应用规则包名列表
    public ArrayList<String> getAppRulePackageList(Context context) {
        Log.v("HRA_API", "GetWebWhiteList");
        // Parses appRulePackageNameList with the same comma rules; a missing key gives an empty
        // list.
        String appRuleList = Settings.System.getString(context.getContentResolver(), "appRulePackageNameList");
        if (appRuleList == null) {
            appRuleList = "";
        }
        String[] s = appRuleList.isEmpty() ? new String[0] : appRuleList.split(",");
        ArrayList<String> appRule = new ArrayList<String>();
        for (int i = 0; i < s.length; ++i) {
            appRule.add(s[i]);
        }
        Log.v("HRA_API", "webList = " + appRuleList);
        return appRule;
    }

    //设置指定App是否允许访问WIFI和数据网络
    public void setAppAccessNetwork(Context context, ArrayList<String> appAccessPackageName, boolean wifiData) {
        Intent intent = new Intent("com.hra.appAccessWifiData");
        // One boolean applies to every package in the list, so allowing some packages and denying
        // others takes two calls.
        intent.putStringArrayListExtra("appAccessPackageName", appAccessPackageName);
        intent.putExtra("wifiData", wifiData);
        context.sendBroadcast(intent);
    }

    //获取被禁止访问网络的App包名列表
    public ArrayList<String> GetDenyAppPackageNameList(Context context) {
        Log.v("HRA_API", "GetDenyPackageNameList");
        // Reads DenyAppPackageNameList with the same parsing; a missing key gives an empty list.
        String denyList = Settings.System.getString(context.getContentResolver(), "DenyAppPackageNameList");
        if (denyList == null) {
            denyList = "";
        }
        String[] s = denyList.isEmpty() ? new String[0] : denyList.split(",");
        ArrayList<String> deny = new ArrayList<String>();
        for (int i = 0; i < s.length; ++i) {
            deny.add(s[i]);
        }
        Log.v("HRA_API", "webList = " + denyList);
        Log.v("HRA_API", "web = " + deny);
        return deny;
    }

    //查询 ip/域名/网段 是否在白名单中
    public boolean queryWhiteListItem(Context context, String domainIpNet) {
        Log.v("HRA_API", "queryWhiteListItem");
        // Matching is exact string equality against each comma-separated entry, with no range or
        // subdomain logic. Example: with stored "x,y", "y" gives true and "z" gives false. A
        // missing key gives false.
        String ipList = Settings.System.getString(context.getContentResolver(), "WebWhiteList");
        if (ipList != null && Arrays.asList(ipList.split(",")).contains(domainIpNet)) {
            return true;
        } else {
            return false;
        }
    }

    //移除白名单中 ip/域名/网段，如果失败返回null，成功返回删除后的列表
    public ArrayList<String> removeWhiteListItem(Context context, String domainIpNet) {
        Log.v("HRA_API", "removeWhiteListItem");
        // Returns null only when the key was never written. Otherwise it returns the locally
        // edited list, whether or not the item was present. Example: stored "x,y,z", removing "y"
        // returns [x, z] and resends it, while removing "w" returns [x, y, z] and sends nothing.
        String webList = Settings.System.getString(context.getContentResolver(), "WebWhiteList");
        if (webList != null) {
            String[] s = webList.isEmpty() ? new String[0] : webList.split(",");
            ArrayList<String> web = new ArrayList<String>();
            for (int i = 0; i < s.length; ++i) {
                web.add(s[i]);
                Log.v("HRA_API", "webList = " + s[i]);
            }
            if (web.contains(domainIpNet)) {
                // ArrayList.remove(Object) deletes only the first equal entry, so with stored
                // "x,y,x", removing "x" leaves [y, x].
                web.remove(domainIpNet);
                // The whole list is resent: first the clear broadcast, then setNetworkWhiteList
                // with the remaining entries. The returned list is built locally and is not read
                // back from Settings afterwards.
                clearNetworkWhiteList(context);
                setNetworkWhiteList(context, web);
            }
            return web;
        }
        return null;
    }

    //添加白名单 ip/域名/网段，如果失败返回null，成功返回添加后的列表
    public ArrayList<String> addWhiteListItem(Context context, String domainIpNet) {
        Log.v("HRA_API", "addWhiteListItem");
        // Same null rule as removeWhiteListItem: a never-written key returns null and sends
        // nothing, even for a new item.
        String webList = Settings.System.getString(context.getContentResolver(), "WebWhiteList");
        if (webList != null) {
            String[] s = webList.isEmpty() ? new String[0] : webList.split(",");
            ArrayList<String> web = new ArrayList<String>();
            for (int i = 0; i < s.length; ++i) {
                web.add(s[i]);
            }
            // An item already present sends nothing and returns the current list. Example: stored
            // "x", adding "y" returns [x, y] after a clear broadcast followed by the full list.
            if (!web.contains(domainIpNet)) {
                web.add(domainIpNet);
                clearNetworkWhiteList(context);
                setNetworkWhiteList(context, web);
            }
            Log.v("HRA_API", "webList = " + web);
            return web;
        }
        return null;
    }

    //清除网络白名单
    public void clearNetworkWhiteList(Context context) {
        Log.v("HRA_API", "clearNetworkWhiteList");
        // Also used as the first step of addWhiteListItem and removeWhiteListItem before they
        // resend the full list.
        Intent intent = new Intent("com.hra.clear_whiteList");
        context.sendBroadcast(intent);
    }

    //启用或禁用全局网络
    public void setEnableGlobalNetwork(Context context, boolean allow) {
        Log.v("HRA_API", "setEnableGlobalNetwork");
        Intent intent = new Intent("com.hra.setEnableGlobalNetwork");
        // A single action carries both states; allow true enables and false disables.
        intent.putExtra("allow", allow);
        context.sendBroadcast(intent);

    }

    //设置睡眠/唤醒设备
    public void setDeviceSleeporWakeup(Context context, boolean power_key) {
        Log.v("HRA_API", "setDeviceSleeporWakeup");
        Intent intent = new Intent("com.hra.setDeviceSleeporWakeup");
        intent.putExtra("power_key", power_key);
        context.sendBroadcast(intent);
    }

    //获取当前正在运行的第三方App包名
    public List<String> getThirdAppList(Context context) {
        Log.v("HRA_API", "getThirdAppList");
        // Unlike the other getters, this works locally through ActivityManager instead of reading
        // Settings or broadcasting.
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processList = mActivityManager
                .getRunningAppProcesses();
        List<String> runningPkgList = new ArrayList<String>();

        Log.d("xxxxx", "processList.size: " + processList.size());
        for (ActivityManager.RunningAppProcessInfo appProcess : processList) {

            Log.d("xxxxx", "processList.uid: " + appProcess.uid);
            // Skips processes whose uid is below Process.FIRST_APPLICATION_UID, Android's first
            // uid for installed apps, so system and core processes are left out.
            if (appProcess.uid < android.os.Process.FIRST_APPLICATION_UID)
                continue;
            String[] pkgNameList = appProcess.pkgList;
            // Every package in each process's pkgList is added without de-duplication, so a
            // package running in several processes appears more than once.
            for (int i = 0; i < pkgNameList.length; i++) {
                String pkgName = pkgNameList[i];
                Log.d("xxxxx", "pkgName: " + pkgName);
                runningPkgList.add(pkgName);

            }
        }

        return runningPkgList;

    }

    //强制停止指定App
    public void forceStopApp(Context context, String stop_pkg) {
        Log.v("HRA_API", "forceStopApp");
        Intent intent = new Intent("com.hra.forceStopPackage");
        // One package per call, sent in the stop_pkg extra.
        intent.putExtra("stop_pkg", stop_pkg);
        context.sendBroadcast(intent);
    }

    //挂载SD卡和OTG
    public void mountSDAndOTG(Context context) {
        Log.v("HRA_API", "mountSDAndOTG");
        Intent intent = new Intent("com.hra.mountSD");
        context.sendBroadcast(intent);
    }

    //卸载SD卡和OTG
    public void unmountSDAndOTG(Context context) {
        Log.v("HRA_API", "unmountSDAndOTG");
        Intent intent = new Intent("com.hra.unmountSD");
        context.sendBroadcast(intent);
    }

    //添加联系人
    public void insertContact(Context context, String name, String number) {
        Log.v("HRA_API", "insertContact");
        Intent intent = new Intent("com.hra.insertContact");
        // name and number are forwarded as two string extras with no validation.
        intent.putExtra("name", name);
        intent.putExtra("number", number);
        context.sendBroadcast(intent);
    }

    //查询联系人
    public void queryContact(Context context, String name) {
        Log.v("HRA_API", "queryContact");
        Intent intent = new Intent("com.hra.queryContact");
        // Returns void, so no query result reaches the caller through this call.
        intent.putExtra("name", name);
        context.sendBroadcast(intent);
    }

    //删除联系人
    public void deleteContact(Context context, String name) {
        Log.v("HRA_API", "queryContact");
        Intent intent = new Intent("com.hra.deleteContact");
        // Sends only the name, so whatever matches that name is the target; there is no number or
        // id to narrow it.
        intent.putExtra("name", name);
        context.sendBroadcast(intent);
    }

    /**
     * 通过aidl接口获取第三方App列表，未连接服务时返回null
     */
    public List<String> getThirdAppPkgList() throws RemoteException {
        if (mStub != null) {
            // The binder call runs synchronously on the calling thread and blocks until the
            // service replies; a RemoteException is passed on to the caller.
            return mStub.getThirdAppPkgList();
        }
        return null;
    }

    /**
     * An instance field, so each HRA_API has its own callback; it writes mStub, the only state
     * shared with getThirdAppPkgList.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceDisconnected(ComponentName name) {
            // Clearing mStub makes getThirdAppPkgList return null until a reconnect; the binding
            // stays registered, so onServiceConnected can run again later.
            mStub = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface wraps the binder in a proxy, or returns the local object when the
            // service is in the same process.
            mStub = IHRAAidlInterface.Stub.asInterface(service);
            if (mStub == null) {
                Log.e("HRA_API", "the mStub is null");
            } else {
                try {
                    // Makes one remote call right after connecting and discards the result; a
                    // RemoteException there is only printed, and mStub stays assigned.
                    mStub.getThirdAppPkgList();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

        }
    };
}
