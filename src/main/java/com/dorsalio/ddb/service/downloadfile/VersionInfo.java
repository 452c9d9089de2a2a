/*
 * Version update data: download URL, version name and code, a description, and an update type that
 * decides whether upgrading is mandatory.
 */
package com.dorsalio.ddb.service.downloadfile;

public class VersionInfo {
    /** 2 表示强制升级 **/
    public int updateType;
    public String downloadUrl;
    public String versionName;
    public int versionCode;
    /** 更新说明 */
    public String updateDesc;

    public boolean isUpgradeRequired() {
        return updateType == 2;
    }
}
