package com.ixdetia.educationroom.util.download;

public class DownloadInfo {
}
