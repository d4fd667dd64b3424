// Stand-in for the app's three web services (the SMS catalogue at .../smsbook/smsMain, the
// upload at .../smsbook//UseraddSMS and the publisher's ad switch), which are not reachable
// from the test machine. A small HTTP server on 127.0.0.1 that the emulator uses as its HTTP
// proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=N), so requests arrive with absolute
// URIs and are told apart by path:
//   path ends with /smsbook/smsMain -> {"SMSes":[{"smsId":N,"smsText":"...","language":"...",
//                                       "smsContributor":"..."},...]}
//   path ends with /UseraddSMS      -> "done", or "error" if UserId or smstext is missing
//                                       or empty
//   any other path                  -> the ad-switch word (default "Yes")
//
// The catalogue is read at start from the file named by the system property "catalogue.file",
// or else "stubs/server/catalogue.txt" relative to the working directory (i.e. run from the
// repo root). One message a line: category|language|id|contributor|text ; blank lines and
// lines starting with '#' are skipped. Uploads are kept in memory only.
//
// Run:   java -cp <classes> stubs.SmsServiceStub <port, 0 = any free> [adWord]
//        (prints the bound port on stdout)
// In-process:  SmsServiceStub s = new SmsServiceStub(0, "Yes"); s.port(); ...; s.stop();
package stubs;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class SmsServiceStub {

    public static final String DEFAULT_CATALOGUE = "stubs/server/catalogue.txt";

    /** Field positions in a message entry. */
    public static final int CATEGORY = 0, LANGUAGE = 1, ID = 2, CONTRIBUTOR = 3, TEXT = 4;

    private final HttpServer server;

    private final String adWord;

    /** Entries are String[5] in the order of the constants above; guarded by this list. */
    private final List<String[]> catalogue = new ArrayList<String[]>();

    /** Starts the server; the catalogue comes from catalogue.file or DEFAULT_CATALOGUE. */
    public SmsServiceStub(int port, String adWord) throws IOException {
        this(port, adWord, System.getProperty("catalogue.file", DEFAULT_CATALOGUE));
    }

    public SmsServiceStub(int port, String adWord, String catalogueFile) throws IOException {
        this.adWord = adWord == null ? "Yes" : adWord;
        load(catalogueFile);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    reply(exchange, answer(exchange.getRequestURI().getRawPath(),
                            exchange.getRequestURI().getRawQuery()));
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Copies of all entries of the category (case-insensitive), in catalogue order. */
    public List<String[]> messages(String category) {
        List<String[]> out = new ArrayList<String[]>();
        synchronized (catalogue) {
            for (String[] m : catalogue) {
                if (m[CATEGORY].equalsIgnoreCase(category)) {
                    out.add(m.clone());
                }
            }
        }
        return out;
    }

    private void load(String file) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(
                new FileInputStream(file), "UTF-8"));
        try {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.trim().length() == 0 || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\\|", 5);
                for (int i = 0; i < 4; i++) {
                    f[i] = f[i].trim();
                }
                catalogue.add(f);
            }
        } finally {
            in.close();
        }
    }

    /** Chooses the answer body from the raw path and raw query of the request. */
    String answer(String path, String rawQuery) {
        Map<String, String> q = parseQuery(rawQuery);
        if (path != null && path.endsWith("/smsbook/smsMain")) {
            return fetch(q);
        }
        if (path != null && path.endsWith("/UseraddSMS")) {
            return upload(q);
        }
        return adWord;
    }

    private String fetch(Map<String, String> q) {
        String category = value(q, "SMSCategory");
        String language = value(q, "SMSLanguage1");
        int lastId = number(q.get("LastSMSID"), 0);
        int count = number(q.get("NumberOfSMS"), 5);
        List<String[]> found = new ArrayList<String[]>();
        synchronized (catalogue) {
            for (String[] m : catalogue) {
                if (m[CATEGORY].equalsIgnoreCase(category)
                        && m[LANGUAGE].equalsIgnoreCase(language)
                        && Integer.parseInt(m[ID]) > lastId) {
                    found.add(m);
                }
            }
        }
        Collections.sort(found, new Comparator<String[]>() {
            public int compare(String[] a, String[] b) {
                return Integer.compare(Integer.parseInt(a[ID]), Integer.parseInt(b[ID]));
            }
        });
        StringBuilder b = new StringBuilder("{\"SMSes\":[");
        for (int i = 0; i < found.size() && i < count; i++) {
            String[] m = found.get(i);
            if (i > 0) {
                b.append(',');
            }
            b.append("{\"smsId\":").append(Integer.parseInt(m[ID]));
            b.append(",\"smsText\":").append(json(m[TEXT]));
            b.append(",\"language\":").append(json(m[LANGUAGE]));
            b.append(",\"smsContributor\":").append(json(m[CONTRIBUTOR]));
            b.append('}');
        }
        return b.append("]}").toString();
    }

    private String upload(Map<String, String> q) {
        String user = value(q, "UserId");
        String language = value(q, "language");
        String category = value(q, "category");
        String text = value(q, "smstext");
        if (user.length() == 0 || text.length() == 0) {
            return "error";
        }
        synchronized (catalogue) {
            int max = 0;
            for (String[] m : catalogue) {
                if (m[CATEGORY].equalsIgnoreCase(category)) {
                    max = Math.max(max, Integer.parseInt(m[ID]));
                }
            }
            catalogue.add(new String[] { category, language, Integer.toString(max + 1), user,
                    text });
        }
        return "done";
    }

    private static String value(Map<String, String> q, String name) {
        String v = q.get(name);
        return v == null ? "" : v;
    }

    /** Missing or unparsable values give the default. */
    private static int number(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    /** Splits by '&' and the first '='; values are URL-decoded as UTF-8. Undecodable pairs are dropped. */
    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<String, String>();
        if (raw == null) {
            return q;
        }
        String[] pairs = raw.split("&");
        for (int i = 0; i < pairs.length; i++) {
            if (pairs[i].length() == 0) {
                continue;
            }
            int eq = pairs[i].indexOf('=');
            String name = eq < 0 ? pairs[i] : pairs[i].substring(0, eq);
            String val = eq < 0 ? "" : pairs[i].substring(eq + 1);
            try {
                q.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(val, "UTF-8"));
            } catch (IllegalArgumentException e) {
                // malformed %-sequence
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return q;
    }

    /** A JSON string literal, sent in UTF-8: control characters become \\uXXXX. */
    private static String json(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch == '"' || ch == '\\') {
                b.append('\\').append(ch);
            } else if (ch == '\n') {
                b.append("\\n");
            } else if (ch == '\r') {
                b.append("\\r");
            } else if (ch == '\t') {
                b.append("\\t");
            } else if (ch < 0x20) {
                b.append(String.format("\\u%04x", (int) ch));
            } else {
                b.append(ch);
            }
        }
        return b.append('"').toString();
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String word = args.length > 1 ? args[1] : "Yes";
        SmsServiceStub stub = new SmsServiceStub(port, word);
        System.out.println(stub.port());
        System.out.flush();
    }
}
