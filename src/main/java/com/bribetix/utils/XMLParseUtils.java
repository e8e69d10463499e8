/*
 * Walks the XML with a pull parser and turns each device element with a non-empty id into a
 * UserDeviceConfig for the given user, in document order.
 */
package com.bribetix.utils;

import android.util.Xml;

import com.bribetix.library.UserDeviceConfig;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device lists the room sends, of the form
 * {@code <devices><device id="..." inuse="1" def="1" type="0" dualid="..."/></devices>}.
 */
public class XMLParseUtils {

    /** The user's devices, or null when the text does not parse. */
    public static List<UserDeviceConfig> inflateUserDeviceConfig(long uid, String xmlData) {
        // Null or empty text gives null, while a document with no usable device gives an empty
        // list.
        if (xmlData == null || xmlData.isEmpty()) {
            return null;
        }
        List<UserDeviceConfig> devices = new ArrayList<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xmlData));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                // A device element is picked up at any depth; other tags are passed over.
                if (event == XmlPullParser.START_TAG && "device".equals(parser.getName())) {
                    String id = parser.getAttributeValue(null, "id");
                    if (id != null && !id.isEmpty()) {
                        // Only the exact text "1" counts as true, so inuse="true" gives false; def
                        // works the same way.
                        UserDeviceConfig device = new UserDeviceConfig(uid, id, "1".equals(parser.getAttributeValue(null, "inuse")));
                        device.setmIsDef("1".equals(parser.getAttributeValue(null, "def")));
                        device.setVideoType(parseInt(parser.getAttributeValue(null, "type")));
                        // Stays null when the dualid attribute is absent.
                        device.setmDualDeviceID(parser.getAttributeValue(null, "dualid"));
                        devices.add(device);
                    }
                }
                event = parser.next();
            }
        } catch (Exception e) {
            PviewLog.e("XMLParseUtils", "inflateUserDeviceConfig failed : " + e.getLocalizedMessage());
            // Any parse error discards the devices read so far and returns null.
            return null;
        }
        return devices;
    }

    private static int parseInt(String value) {
        try {
            // Missing or non-numeric values such as "1.0" become 0, the camera type.
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
