/*
 * Converts a flat XML document into JSON. Each element directly under the root becomes a key named
 * after the element, and its value is a JSON object of that element's attributes as strings. Both
 * public overloads open a stream, from a raw resource or from an asset, and hand it to the private
 * parser. The parser closes the stream and returns null on any parse or I/O error.
 */
package com.lorbeto.share.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Xml2Json {
    public static JSONObject getJsonFromXml(Context context, int resid) {
        try {
            // openRawResource throws rather than returning null for an unknown id; that exception
            // is caught below and null is returned.
            InputStream is = context.getResources().openRawResource(resid);
            if (is != null) {
                return getJsonFromXml(context, is);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static JSONObject getJsonFromXml(Context context, InputStream is) {
        JSONObject jsonObject = null;
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            // Only the root's direct children are read, and text and deeper nesting are ignored.
            // For example, <r><a x="1"/><b/></r> gives {"a":{"x":"1"},"b":{}}.
            NodeList nodeList = dbf.newDocumentBuilder().parse(is).getDocumentElement().getChildNodes();
            jsonObject = new JSONObject();
            for (int i = 0; i < nodeList.getLength(); i++) {
                JSONObject attributes = new JSONObject();
                // Whitespace text between elements also appears in the child list, so non-element
                // nodes are skipped.
                if (nodeList.item(i) instanceof Element) {
                    Element ele = (Element) nodeList.item(i);
                    NamedNodeMap namedMap = ele.getAttributes();
                    int namedLen = namedMap.getLength();
                    for (int j = 0; j < namedLen; j++) {
                        Node node = namedMap.item(j);
                        attributes.put(node.getNodeName(), node.getNodeValue());
                    }
                    // A repeated element name overwrites the earlier entry, so only the last one's
                    // attributes remain.
                    jsonObject.put(ele.getNodeName(), attributes);
                }
            }
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return jsonObject;
        } catch (IOException e2) {
            e2.printStackTrace();
            try {
                is.close();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
            return null;
        } catch (SAXException e4) {
            e4.printStackTrace();
            try {
                is.close();
            } catch (IOException e5) {
                e5.printStackTrace();
            }
            return null;
        } catch (Exception e6) {
            e6.printStackTrace();
            try {
                is.close();
            } catch (IOException e7) {
                e7.printStackTrace();
            }
            return null;
        } catch (Throwable th) {
            try {
                is.close();
            } catch (IOException e8) {
                e8.printStackTrace();
            }
            throw th;
        }
    }

    public static JSONObject getJsonFromXml(Context context, String assetFile) {
        JSONObject object = null;
        try {
            // A missing asset makes open throw IOException, which is caught and gives null.
            object = getJsonFromXml(context, context.getResources().getAssets().open(assetFile));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return object;
    }
}
