/* Stand-in for the BaijiaYun downloader SDK's VideoDefinition: the definitions a download may ask for, in the SDK's names. */
package com.baijiayun.download.constant;

public enum VideoDefinition {
    SD, HD, SHD, _720P, _1080P
}
