/*
 * Stand-in for the device's own service (action cn.huaruian.action.HRAService), which is part of
 * the device and not rebuilt here. It answers IHRAAidlInterface from the device's PackageManager.
 */
package cn.huaruian.server.hraserver;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.IBinder;

import cn.huaruian.interfaces.IHRAAidlInterface;

import java.util.ArrayList;
import java.util.List;

public class HRAService extends Service {
    private final IHRAAidlInterface.Stub mBinder = new IHRAAidlInterface.Stub() {
        @Override
        public List<String> getThirdAppPkgList() {
            List<String> pkgList = new ArrayList<String>();
            for (ApplicationInfo app : getPackageManager().getInstalledApplications(0)) {
                if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    pkgList.add(app.packageName);
                }
            }
            return pkgList;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
