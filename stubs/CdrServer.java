/*
 * Stand-in for the CDR server, which can't be had here. It keeps the posted CDRs in memory (a
 * restart empties it) and answers the client's four paths from them, on 127.0.0.1 only.
 */
import com.google.gson.Gson;
import com.obroro.apphost.commons.entity.dto.JCDRDto;
import com.obroro.apphostcdrclient.dto.JExtensionDto;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.stream.Collectors.toList;

public class CdrServer {

    private static final Gson GSON = new Gson();
    private static final List<JCDRDto> CDRS = new CopyOnWriteArrayList<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        handle(server, "/cdr/api/v1/cdr_asterisk", (query, body) -> CDRS.add(GSON.fromJson(body, JCDRDto.class)));
        handle(server, "/cdr/api/v1/cdr_asterisk/ticket", (query, body) -> {
            boolean sync = Boolean.parseBoolean(query.get("sync"));
            Long dateTime = number(query.get("dateTime"));
            return CDRS.stream().filter(cdr -> cdr.isSync() == sync && atOrAfter(cdr.getDateTime(), dateTime)).collect(toList());
        });
        handle(server, "/cdr/api/v1/cdr_pbx/trace", (query, body) -> {
            String dstSrc = query.get("cdrDstSrc");
            Long answer = number(query.get("cdrAnswer"));
            String type = query.get("cdrType");
            return CDRS.stream().filter(cdr -> (dstSrc == null || dstSrc.equals(cdr.getSrc()) || dstSrc.equals(cdr.getDst()))
                    && atOrAfter(cdr.getAnswer(), answer) && (type == null || type.equals(cdr.getType()))).collect(toList());
        });
        handle(server, "/cdr/api/v1/extensions", (query, body) -> CDRS.stream()
                .flatMap(cdr -> Stream.of(cdr.getSrc(), cdr.getDst())).filter(Objects::nonNull).distinct().sorted()
                .map(number -> {
                    JExtensionDto extension = new JExtensionDto();
                    extension.setExtension(number);
                    return extension;
                }).collect(toList()));
        server.start();
        System.out.println("CDR server stand-in at http://127.0.0.1:" + args[0] + "/");
    }

    /** Replies with reply(query parameters, request body) as JSON. */
    private static void handle(HttpServer server, String path, BiFunction<Map<String, String>, String, Object> reply) {
        server.createContext(path, exchange -> {
            if (!path.equals(exchange.getRequestURI().getPath())) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            Map<String, String> query = new HashMap<>();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                String[] nameValue = pair.split("=", 2);
                query.put(URLDecoder.decode(nameValue[0], UTF_8), nameValue.length > 1 ? URLDecoder.decode(nameValue[1], UTF_8) : "");
            }
            byte[] json = GSON.toJson(reply.apply(query, new String(exchange.getRequestBody().readAllBytes(), UTF_8))).getBytes(UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, json.length);
            exchange.getResponseBody().write(json);
            exchange.close();
        });
    }

    private static Long number(String value) {
        return value == null ? null : Long.valueOf(value);
    }

    /** An absent bound filters nothing. */
    private static boolean atOrAfter(Long value, Long from) {
        return from == null || value != null && value >= from;
    }
}
