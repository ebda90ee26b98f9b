// Stand-in for the weather station (a device/server that can't be had here): serves readings from a CSV file over HTTP.
package station;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * CSV layout: header line, then rows of {@code time,field1..field25,wind}.
 * Endpoints: /fields/{n}/last|min|max (n = 1..25) and /wind/last.
 * The file is re-read on every request so edits show up immediately.
 */
public final class StationServer {
    private static final int FIELDS = 25;
    private static final int WIND_COLUMN = FIELDS + 1;
    private static final Pattern FIELD_PATH = Pattern.compile("/fields/([1-9][0-9]?)/(last|min|max)");

    private StationServer() {}

    public static void main(String[] args) throws IOException {
        Path csv = Path.of(args.length > 0 ? args[0] : "stubs/station/readings.csv");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        HttpServer server = start(csv, port);
        System.out.println("Station stand-in serving " + csv + " on http://127.0.0.1:"
                + server.getAddress().getPort() + "/");
    }

    /** Starts the server on 127.0.0.1 ({@code port} 0 = any free port) and returns it. */
    public static HttpServer start(Path csv, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", exchange -> {
            try (exchange) {
                handle(exchange, csv);
            }
        });
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, Path csv) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher m = FIELD_PATH.matcher(path);
        boolean get = "GET".equals(exchange.getRequestMethod());
        int column;
        String kind;
        if (get && "/wind/last".equals(path)) {
            column = WIND_COLUMN;
            kind = "last";
        } else if (get && m.matches() && Integer.parseInt(m.group(1)) <= FIELDS) {
            column = Integer.parseInt(m.group(1));
            kind = m.group(2);
        } else {
            reply(exchange, 404, "{\"error\":\"not found\"}");
            return;
        }

        List<String[]> rows;
        try {
            rows = readRows(csv);
        } catch (IOException | RuntimeException e) {
            reply(exchange, 500, "{\"error\":" + quote("cannot read " + csv + ": " + e) + "}");
            return;
        }
        if (rows.isEmpty()) {
            reply(exchange, 500, "{\"error\":\"no readings\"}");
            return;
        }

        String[] chosen = rows.get(rows.size() - 1);
        if (!kind.equals("last")) {
            boolean wantMax = kind.equals("max");
            chosen = null;
            double best = 0;
            for (String[] row : rows) {
                double v;
                try {
                    v = Double.parseDouble(row[column]);
                } catch (NumberFormatException e) {
                    continue; // non-numeric values take no part in min/max
                }
                if (chosen == null || (wantMax ? v > best : v < best)) {
                    chosen = row;
                    best = v;
                }
            }
            if (chosen == null) {
                reply(exchange, 500, "{\"error\":\"no numeric values\"}");
                return;
            }
        }
        reply(exchange, 200, "{\"time\":" + quote(chosen[0]) + ",\"value\":" + quote(chosen[column]) + "}");
    }

    /** Data rows (header skipped; blank or short lines ignored), values trimmed. */
    private static List<String[]> readRows(Path csv) throws IOException {
        List<String> lines = Files.readAllLines(csv, StandardCharsets.UTF_8);
        List<String[]> rows = new ArrayList<>();
        for (String line : lines.subList(Math.min(1, lines.size()), lines.size())) {
            String[] cells = line.split(",", -1);
            if (cells.length <= WIND_COLUMN) continue;
            for (int i = 0; i < cells.length; i++) cells[i] = cells[i].trim();
            rows.add(cells);
        }
        return rows;
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
