package com.calvelia.sdk;

/**
 * One segment of a lesson: its file name, its size in bytes as the playlist gives it, and whether
 * it is already on disk.
 */
final class Segment_ {
    String name;                    //分片文件名
    long size;                      //分片大小(字节)
    boolean isDownloaded;           //是否已下载
}
