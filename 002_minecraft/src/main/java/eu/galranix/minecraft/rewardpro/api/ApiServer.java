/*
 * Runs an embedded JDK HTTP server that answers requests under "/rewardpro" with one player's data
 * as JSON. The constructor stores the given PlayerApi in a static field, binds the port and starts
 * the server. Each request's query string is split into a map by parseQuery. The key and password
 * are checked through the PlayerApi; on a match the player JSON is written back, otherwise the
 * body is "{}". Failed checks increment a static counter shared by all requests, and the sixth
 * failure stops the server.
 */
package eu.galranix.minecraft.rewardpro.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import eu.galranix.minecraft.rewardpro.mainclasses.RewardPro;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

public class ApiServer {

    public static final String RED_CODE = "\u001B[31m";
    /**
     * Read only when the constructor binds the socket, so a new value must be set before
     * construction to take effect.
     */
    public static int port = 4578;
    private static PlayerApi api = null;
    /**
     * Static, so failures count across every request and client; counts 1 to 5 pass, and 6
     * triggers the shutdown below.
     */
    private static int wrongKeyCount = 0;
    private static HttpServer server;

    public ApiServer(PlayerApi playerApi) throws IOException {
        api = playerApi;

        RewardPro.instance.getLogger().log(Level.INFO,"Setup WebServer");
        // A backlog of 0 lets the JDK server use its system default queue length.
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/rewardpro", new Handler());
        server.start();
    }

    static class Handler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            RewardPro.instance.getLogger().log(Level.FINE,"Receive API request.");

            Map<String,String> parms = ApiServer.parseQuery(exchange.getRequestURI().getQuery());
            String jsonRespons = "{}";
            // Missing parameters default to "" so checkCredentials is never handed null from here.
            if(api.checkCredentials(parms.getOrDefault("apiKey", ""), parms.getOrDefault("apiPassword", ""))){
                try {
                    // A malformed UUID (IllegalArgumentException from UUID.fromString) or a
                    // database error leaves the body as "{}".
                    jsonRespons = api.getPlayerJson(parms.get("playerUUID").toString()).toJSONString();
                } catch (SQLException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }else{
                wrongKeyCount++;
                if(wrongKeyCount > 5){
                    RewardPro.instance.getLogger().log(Level.WARNING,RED_CODE+"Stop API for Security Reasons! APIKey was wrongly entered several times!");
                    // The argument lets in-flight exchanges finish for up to one second before the
                    // server closes.
                    server.stop(1);
                }
            }

            // The status is 200 in every branch, so callers must read the body to tell a rejected
            // or failed request ("{}") from a hit.
            exchange.sendResponseHeaders(200, jsonRespons.length());
            OutputStream os = exchange.getResponseBody();
            os.write(jsonRespons.getBytes());
            os.close();
        }
    }

    /**
     * Splits on "&" and then "=": "a=1&b" gives {a:"1", b:""}, "a=1=2" keeps only "1", a repeated
     * key keeps its last value, and a null query gives an empty map.
     */
    private static Map<String, String> parseQuery(String query){
        Map<String, String> result = new HashMap<String, String>();
        if (query == null) {
            return result;
        }
        for (String param : query.split("&")) {
            String pair[] = param.split("=");
            if (pair.length>1) {
                result.put(pair[0], pair[1]);
            }else{
                result.put(pair[0], "");
            }
        }
        return result;
    }

    public static void stop(){
        // Does nothing if the constructor never ran.
        if(server != null) {
            server.stop(1);
        }
    }
}
