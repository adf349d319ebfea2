// Stands in for the game's two servers (the list server of More games and the time server of the
// daily bonus); neither is rebuilt. Both run on loopback, on free ports, for the start and the tests.
package servers;

import com.dralavia.guessthepicture.AlarmReceiver;
import com.dralavia.guessthepicture.housing_ad.MoreGamesConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

public final class StandInServers {

    /** Set only by a test: the list server answers 500. */
    public static volatile boolean listFails;
    /** Set only by a test: milliseconds added to the time the time server answers. */
    public static volatile long timeOffset;

    private static boolean started;

    private StandInServers() {}

    /** Starts both servers once and points the app's settings at them. */
    public static synchronized void start() throws IOException {
        if (started) {
            return;
        }
        HttpServer list = server();
        list.createContext("/more_games", StandInServers::answerList);
        list.createContext("/picture/", StandInServers::answerPicture);
        HttpServer time = server();
        time.createContext("/time", StandInServers::answerTime);
        MoreGamesConfig.moreGamesUrl = address(list) + "/more_games";
        AlarmReceiver.timeUrl = address(time) + "/time";
        started = true;
    }

    private static HttpServer server() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        return server;
    }

    private static String address(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** POST {"table_name": t} -> {"game_images": [...]}, the table's games from games.json. */
    private static void answerList(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (listFails) {
            reply(exchange, 500, "text/plain", "Internal Server Error".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String table = JsonParser.parseString(body).getAsJsonObject().get("table_name").getAsString();
        JsonArray games;
        try (InputStream in = data()) {
            games = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray(table);
        }
        if (games == null) {
            reply(exchange, 404, "text/plain", ("No table " + table).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String base = "http://127.0.0.1:" + exchange.getLocalAddress().getPort();
        for (JsonElement game : games) {
            for (String key : new String[] {"picture_url", "large_picture_url"}) {
                JsonObject entry = game.getAsJsonObject();
                entry.addProperty(key, base + entry.get(key).getAsString());
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("game_images", games);
        reply(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** games.json from the class path, else from the source tree. */
    private static InputStream data() throws IOException {
        InputStream in = StandInServers.class.getResourceAsStream("games.json");
        return in != null ? in : new FileInputStream("stubs/servers/games.json");
    }

    /** /picture/rrggbb.png -> a solid square PNG of that colour. */
    private static void answerPicture(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/picture/".length());
        int rgb = Integer.parseInt(name.substring(0, name.indexOf('.')), 16);
        BufferedImage image = new BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 128; y++) {
            for (int x = 0; x < 128; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        reply(exchange, 200, "image/png", png.toByteArray());
    }

    /** Any request -> a first line {"time": now in epoch ms}. */
    private static void answerTime(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        String line = "{\"time\": " + (System.currentTimeMillis() + timeOffset) + "}\n";
        reply(exchange, 200, "application/json", line.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
