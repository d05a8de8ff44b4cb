package cn.huaruian.interfaces;

// The device service's interface, bound by HRA_API.
interface IHRAAidlInterface {
    List<String> getThirdAppPkgList();
}
