package com.dortavex.template;

import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Asks the publisher's server whether ads are switched on for this app; "Yes" turns them on.
 */
final class ServerClient {

    private static ServerClient instance;

    private String switchUrl = "http://publisher.example/adSwitch/flag.txt";

    static ServerClient getInstance() {
        if (instance == null) {
            instance = new ServerClient();
        }
        return instance;
    }

    /**
     * Returns the body of the answer, or null when the server answers with another status. A
     * failed connection throws.
     */
    String fetchResponse() throws Exception {
        HttpConnection hc = null;
        InputStream inputStream = null;
        try {
            hc = (HttpConnection) Connector.open(switchUrl);
            hc.setRequestMethod(HttpConnection.GET);
            hc.setRequestProperty("User-Agent", "Profile/MIDP-2.1 Confirguration/CLDC-1.1");
            if (hc.getResponseCode() != HttpConnection.HTTP_OK) {
                return null;
            }
            StringBuffer httpResponse = new StringBuffer();
            inputStream = hc.openInputStream();
            int ch;
            while ((ch = inputStream.read()) != -1) {
                httpResponse.append((char) ch);
            }
            return httpResponse.toString().trim();
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (hc != null) {
                hc.close();
            }
        }
    }
}
