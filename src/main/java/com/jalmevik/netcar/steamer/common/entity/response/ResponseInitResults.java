/*
 * Latest-version information returned at start-up: a version string, a forceUpdate flag, a
 * download url and a description. forceUpdate is false when never set. The version is a string, so
 * comparing it with VersionUtils.getVersionName needs a comparison rule supplied by the caller.
 */
package com.jalmevik.netcar.steamer.common.entity.response;

import java.io.Serializable;

/**
 * 初始化：最新版本信息
 */
public class ResponseInitResults implements Serializable {

    private String version;
    private boolean forceUpdate;
    private String url;
    private String versionDesc;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }
}
