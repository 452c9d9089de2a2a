/*
 * Response payload holding a single VersionInfo for the version check.
 */
package com.dorsalio.ddb.service.downloadfile;

public class VersionResponse {
    public VersionInfo versionInfo;
}
