/*
 * Read-only holder of the location reply, with getters but no setters, so its values come from
 * deserialization; the Gson annotation shows Gson fills it by reflection. Nested beans group the
 * location host, the RTC server host and port, the video profile and the whiteboard file hashes.
 * toString prints only a short summary for logs.
 */
package com.ixdetia.educationroom.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of locationReq: where the room's servers and the whiteboard page are.
 */
public class LocationBean {

    private IpLocationBean ipLocation;
    private String docsWbUrl;
    private SdkBean sdk;
    private String serverClause;
    private String classroomUrl;
    /**
     * An int flag that reads 0 when the reply leaves it out.
     */
    private int ossSupported;
    private VideoProfileBean videoProfile;
    private DocsWbResourcesBean docsWbResources;

    public IpLocationBean getIpLocation() {
        return ipLocation;
    }

    public String getDocsWbUrl() {
        return docsWbUrl;
    }

    public SdkBean getSdk() {
        return sdk;
    }

    public String getServerClause() {
        return serverClause;
    }

    public String getClassroomUrl() {
        return classroomUrl;
    }

    public int getOssSupported() {
        return ossSupported;
    }

    public VideoProfileBean getVideoProfile() {
        return videoProfile;
    }

    public DocsWbResourcesBean getDocsWbResources() {
        return docsWbResources;
    }

    @Override
    public String toString() {
        // Guards against a null ipLocation, so logging a reply without one prints hostHttp=null
        // instead of throwing. The other nested beans are left out of the text.
        return "LocationBean{hostHttp=" + (ipLocation == null ? null : ipLocation.hostHttp) + ", docsWbUrl=" + docsWbUrl
                + ", ossSupported=" + ossSupported + '}';
    }

    public static class IpLocationBean {
        private String hostHttp;

        public String getHostHttp() {
            return hostHttp;
        }
    }

    public static class SdkBean {
        private String host;
        /**
         * A string here, so it must be parsed before it can be used as a socket port.
         */
        private String port;

        public String getHost() {
            return host;
        }

        public String getPort() {
            return port;
        }
    }

    public static class VideoProfileBean {
        /**
         * The JSON key default is a Java keyword, so the field gets another name and is mapped
         * back to that key.
         */
        @SerializedName("default")
        private String defaultX;

        public String getDefaultX() {
            return defaultX;
        }
    }

    /**
     * MD5s of the whiteboard page files; a stored copy that differs is downloaded again.
     */
    public static class DocsWbResourcesBean {
        private String docsWbHtml;
        private String docsWbJs;
        private String tttWhiteboardMinJs;

        public String getDocsWbHtml() {
            return docsWbHtml;
        }

        public String getDocsWbJs() {
            return docsWbJs;
        }

        public String getTttWhiteboardMinJs() {
            return tttWhiteboardMinJs;
        }
    }
}
