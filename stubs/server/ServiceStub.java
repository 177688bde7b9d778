/*
 * Stand-in for the app's backend at https://service.example/, which can't be had here. It serves
 * the .php addresses that the app's tasks post to, over HTTPS on 127.0.0.1:443, from data.txt
 * beside it: products, cashback shops, wallets and jobs, kept in memory. Each answer is one line,
 * "0" on any failure ("REFUSED" for a payment beyond the payer's balance). Its key is the default SSL context's (javax.net.ssl.keyStore). Surefire
 * starts it as a test-run listener; README tells how to start it alone.
 */
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.net.ssl.SSLContext;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

public class ServiceStub extends RunListener {
    static final List<String[]> products = new ArrayList<>(), shops = new ArrayList<>(), jobs = new ArrayList<>();
    static final Map<String, Integer> wallets = new HashMap<>();
    static HttpsServer server;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Serving https://service.example/ on 127.0.0.1:443");
    }

    @Override
    public void testRunStarted(Description description) throws Exception {
        start();
    }

    @Override
    public void testRunFinished(Result result) {
        server.stop(0);
    }

    static void start() throws Exception {
        for (String line : Files.readAllLines(Paths.get("stubs/server/data.txt"))) {
            String[] row = line.split("\\|");
            if (row[0].equals("product")) products.add(row);
            if (row[0].equals("shop")) shops.add(row);
            if (row[0].equals("job")) jobs.add(row);
            if (row[0].equals("wallet")) wallets.put(row[1], Integer.parseInt(row[2]));
        }
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/", exchange -> {
            String answer;
            try {
                answer = answer(exchange.getRequestURI().getPath(), form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            } catch (Exception e) {
                answer = "0";
            }
            byte[] body = (answer + "\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    static Map<String, String> form(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return form;
    }

    static synchronized String answer(String path, Map<String, String> form) {
        switch (path) {
            case "/pbbd/getposts.php":
                return products(row -> row[6].equals(form.get("category")));
            case "/pbbd/searchposts.php":
                return products(row -> row[2].toLowerCase().contains(form.get("term").toLowerCase()));
            case "/pbbd/getpostscb.php":
                return riders(shops, "sh_id", "name", "uniq", "cbaddress");
            case "/pbbd/getleads.php":
                for (String[] row : products) {
                    if (row[1].equals(form.get("pid"))) return row[7];
                }
                return "0";
            case "/pbbd/addtowallet.php":
                return String.valueOf(wallets.merge(form.get("mobile"), Integer.parseInt(form.get("amount")), Integer::sum));
            case "/pbbd/payfromwallet.php":
                int amount = Integer.parseInt(form.get("zuxamount"));
                int balance = wallets.getOrDefault(form.get("mobile"), 0);
                if (amount <= 0 || amount > balance) return "REFUSED";
                wallets.put(form.get("mobile"), balance - amount);
                wallets.merge(form.get("tomobile"), amount, Integer::sum);
                return String.valueOf(balance - amount);
            case "/racing/delcamp.php":
                return jobs.removeIf(row -> row[10].equals(form.get("campid"))) ? "1" : "0";
            case "/racing/getmyrider.php":
                List<String[]> mine = new ArrayList<>();
                for (String[] row : jobs) {
                    if (row[10].equals(form.get("otp"))) mine.add(row);
                }
                return riders(mine, "orderlist", "uid", "status", "fnm", "mobile", "lat", "lng", "deliveryfees", "vtype");
            default:
                return "0";
        }
    }

    static String products(Predicate<String[]> which) {
        List<String[]> rows = new ArrayList<>();
        for (String[] row : products) {
            if (which.test(row)) rows.add(row);
        }
        return riders(rows, "pid", "pnm", "pimg", "price", "mrp");
    }

    /** One line of JSON, {"riders":[...]}, with the keys taken from each row's columns 1, 2, ... */
    static String riders(List<String[]> rows, String... keys) {
        List<String> objects = new ArrayList<>();
        for (String[] row : rows) {
            List<String> fields = new ArrayList<>();
            for (int i = 0; i < keys.length; i++) {
                fields.add("\"" + keys[i] + "\":\"" + row[i + 1].replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
            }
            objects.add("{" + String.join(",", fields) + "}");
        }
        return "{\"riders\":[" + String.join(",", objects) + "]}";
    }
}
