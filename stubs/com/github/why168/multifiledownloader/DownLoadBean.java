// Stands in for why168 MultiFileDownloader's DownLoadBean: one download's record.
package com.github.why168.multifiledownloader;

import java.io.Serializable;

public class DownLoadBean implements Serializable {
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_DOWNLOADED = 3;
    public static final int STATE_ERROR = 4;

    public String id;
    public String appName;
    public String appIcon;
    public String url;
    public String path;
    public long currentSize;
    public long totalSize;
    public int downloadState;
}
