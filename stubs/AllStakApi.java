// Stand-in for the AllStak API, which can't be reached from these machines. JDK only.
// Run: java stubs/AllStakApi.java PORT
// Listens on 127.0.0.1 and takes POST /api/client/exception and /api/client/http-request-transactions:
// 401 without an x-api-key header, 400 when the body is not a JSON object, else prints one line with
// the path, the key and the body, and answers 201.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AllStakApi {

    private static final Pattern NUMBER = Pattern.compile("-?(0|[1-9][0-9]*)(\\.[0-9]+)?([eE][+-]?[0-9]+)?");

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/client/", AllStakApi::handle);
        server.start();
        System.out.println("AllStak API stand-in listening on http://127.0.0.1:" + port + "/api/client");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String key = exchange.getRequestHeaders().getFirst("x-api-key");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status;
        if (!"POST".equals(exchange.getRequestMethod()) || !path.matches("/api/client/(exception|http-request-transactions)")) {
            status = 404;
        } else if (key == null) {
            status = 401;
        } else if (!isJsonObject(body)) {
            status = 400;
        } else {
            status = 201;
            System.out.println("POST " + path + " key=" + key + " body=" + body);
        }
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    static boolean isJsonObject(String text) {
        Parser parser = new Parser(text);
        parser.skipSpace();
        if (!parser.peek('{')) {
            return false;
        }
        try {
            parser.value();
            parser.skipSpace();
            return parser.pos == text.length();
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** Checks JSON syntax (RFC 8259) without building values. */
    private static final class Parser {
        private final String s;
        private int pos;

        Parser(String s) {
            this.s = s;
        }

        boolean peek(char c) {
            return pos < s.length() && s.charAt(pos) == c;
        }

        void skipSpace() {
            while (pos < s.length() && " \t\r\n".indexOf(s.charAt(pos)) >= 0) {
                pos++;
            }
        }

        void expect(char c) {
            skipSpace();
            if (!peek(c)) {
                throw new IllegalArgumentException("expected " + c + " at " + pos);
            }
            pos++;
        }

        void value() {
            skipSpace();
            if (pos >= s.length()) {
                throw new IllegalArgumentException("unexpected end");
            }
            char c = s.charAt(pos);
            if (c == '{') {
                members('}', true);
            } else if (c == '[') {
                members(']', false);
            } else if (c == '"') {
                string();
            } else if (s.startsWith("true", pos) || s.startsWith("null", pos)) {
                pos += 4;
            } else if (s.startsWith("false", pos)) {
                pos += 5;
            } else {
                number();
            }
        }

        // An object's members (name: value) or an array's values, after the opening bracket.
        void members(char close, boolean named) {
            pos++;
            skipSpace();
            if (peek(close)) {
                pos++;
                return;
            }
            while (true) {
                if (named) {
                    skipSpace();
                    if (!peek('"')) {
                        throw new IllegalArgumentException("expected a name at " + pos);
                    }
                    string();
                    expect(':');
                }
                value();
                skipSpace();
                if (!peek(',')) {
                    break;
                }
                pos++;
            }
            expect(close);
        }

        void string() {
            pos++;
            while (pos < s.length() && s.charAt(pos) != '"') {
                char c = s.charAt(pos++);
                if (c < 0x20) {
                    throw new IllegalArgumentException("control character in a string");
                }
                if (c == '\\') {
                    if (pos < s.length() && s.charAt(pos) == 'u') {
                        if (!s.substring(pos + 1, Math.min(pos + 5, s.length())).matches("[0-9a-fA-F]{4}")) {
                            throw new IllegalArgumentException("bad \\u escape at " + pos);
                        }
                        pos += 5;
                    } else if (pos < s.length() && "\"\\/bfnrt".indexOf(s.charAt(pos)) >= 0) {
                        pos++;
                    } else {
                        throw new IllegalArgumentException("bad escape at " + pos);
                    }
                }
            }
            expect('"');
        }

        void number() {
            Matcher m = NUMBER.matcher(s).region(pos, s.length());
            if (!m.lookingAt()) {
                throw new IllegalArgumentException("unexpected character at " + pos);
            }
            pos = m.end();
        }
    }
}
