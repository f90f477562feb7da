// Stand-in: not the real backend or J8 server. A small in-memory HTTP server on
// 127.0.0.1 that answers the calls the app (APIService) and the J8 SDK make, for runs and tests.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One port serves the app's backend under /api/ (plus /validate/email/..., which the app asks for
 * at the host root), the J8 server under /j8/, the app store's package pages under /store/ and the
 * OAuth sign-in of Twitter and Tumblr under /oauth/. Start it with {@link #start(int)}; the app finds
 * it through the system property sylefen.server set to {@link #getBaseUrl()}.
 */
public final class StubServer {
  static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

  private final HttpServer http;
  private final ExecutorService pool;
  private final Backend backend;
  private final J8 j8;
  private final OAuth oauth = new OAuth();

  private StubServer(HttpServer http, ExecutorService pool) {
    this.http = http;
    this.pool = pool;
    this.backend = new Backend(getBaseUrl());
    this.j8 = new J8(backend);
  }

  /** Binds 127.0.0.1 at the port (0 picks a free one) and starts answering. */
  public static StubServer start(int port) throws IOException {
    // Only the loopback address is bound, so only clients on the same machine reach it, unlike the
    // real servers it answers for.
    HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    ExecutorService pool = Executors.newCachedThreadPool(r -> {
      Thread t = new Thread(r, "stubserver");
      t.setDaemon(true);
      return t;
    });
    StubServer server = new StubServer(http, pool);
    http.createContext("/", server::handle);
    http.setExecutor(pool);
    http.start();
    return server;
  }

  public int getPort() {
    return http.getAddress().getPort();
  }

  /** The value for the sylefen.server setting, e.g. http://127.0.0.1:8765/ */
  public String getBaseUrl() {
    return "http://127.0.0.1:" + getPort() + "/";
  }

  /** Runs the action while the backend answers nothing: its requests wait until the action ends. */
  public void holding(Runnable action) {
    synchronized (backend) {
      action.run();
    }
  }

  public void stop() {
    http.stop(0);
    pool.shutdownNow();
  }

  /** Starts on the port in system property stubserver.port (8765 if unset) and runs until killed. */
  public static void main(String[] args) throws Exception {
    StubServer server = start(Integer.getInteger("stubserver.port", 8765));
    Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
    System.out.println("stubserver: listening on " + server.getBaseUrl()
        + " (run the app with -Dsylefen.server=" + server.getBaseUrl() + ")");
    new CountDownLatch(1).await();
  }

  private void handle(HttpExchange exchange) throws IOException {
    Reply reply;
    try {
      Request request = new Request(exchange);
      String path = request.path;
      if (path.startsWith("/api/") || path.startsWith("/validate/email/")) {
        reply = backend.handle(request);
      } else if (path.startsWith("/j8/")) {
        reply = j8.handle(request, path.substring(4));
      } else if (path.equals("/store/apps/details")) {
        reply = storePage(request.param("id"));
      } else if (path.startsWith("/oauth/")) {
        reply = oauth.handle(request, path.substring("/oauth/".length()));
      } else {
        reply = Reply.error(404, "Not found");
      }
    } catch (Fail fail) {
      reply = Reply.json(fail.status, fail.body);
    } catch (RuntimeException e) {
      e.printStackTrace();
      reply = Reply.error(500, "Server error: " + e);
    }
    try {
      if (reply.location != null) {
        exchange.getResponseHeaders().set("Location", reply.location);
      }
      exchange.getResponseHeaders().set("Content-Type", reply.type);
      exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
      if (reply.body.length > 0) {
        try (OutputStream out = exchange.getResponseBody()) {
          out.write(reply.body);
        }
      }
    } finally {
      exchange.close();
    }
  }

  /**
   * The app store's page of a package, which the app's update check reads: the version set in the
   * system property stubserver.store.PACKAGE (only a test sets one), else the store's "not found".
   */
  private static Reply storePage(String packageName) {
    String version = packageName == null ? null : System.getProperty("stubserver.store." + packageName);
    if (version == null) {
      return new Reply(404, "text/html; charset=utf-8",
          "<p>We're sorry, the requested URL was not found on this server.</p>".getBytes(StandardCharsets.UTF_8));
    }
    // This is just the softwareVersion element with spaces around the version, not a whole store
    // page, and any package without its system property gets the 404 above.
    return Reply.html("<div itemprop=\"softwareVersion\"> " + version + "  </div> </div>");
  }

  /** An error answer thrown from deep inside a handler; body is sent as JSON. */
  static final class Fail extends RuntimeException {
    private static final long serialVersionUID = 1L;
    final int status;
    final Object body;

    Fail(int status, Object body) {
      super(String.valueOf(body), null, false, false);
      this.status = status;
      this.body = body;
    }

    /** The app's error body: {"error": "..."}. */
    static Fail of(int status, String message) {
      return new Fail(status, Backend.obj("error", message));
    }
  }

  /** What the handlers send back. */
  static final class Reply {
    final int status;
    final String type;
    final byte[] body;
    String location;

    Reply(int status, String type, byte[] body) {
      this.status = status;
      this.type = type;
      this.body = body;
    }

    static Reply json(int status, Object value) {
      return new Reply(status, "application/json; charset=utf-8",
          GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    static Reply ok(Object value) {
      return json(200, value);
    }

    static Reply error(int status, String message) {
      return json(status, Backend.obj("error", message));
    }

    static Reply html(String page) {
      return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static Reply redirect(String location) {
      Reply reply = new Reply(302, "text/plain", new byte[0]);
      reply.location = location;
      return reply;
    }
  }

  /** An uploaded file part of a multipart body. */
  static final class Part {
    final String filename;
    final String type;
    final byte[] data;

    Part(String filename, String type, byte[] data) {
      this.filename = filename;
      this.type = type;
      this.data = data;
    }
  }

  /** A parsed request: query, form fields (url-encoded or multipart) and uploaded files. */
  static final class Request {
    final String method;
    final String path;
    final Map<String, String> query = new LinkedHashMap<>();
    final Map<String, String> form = new LinkedHashMap<>();
    final Map<String, Part> files = new LinkedHashMap<>();
    final byte[] body;
    private final HttpExchange exchange;

    Request(HttpExchange exchange) throws IOException {
      this.exchange = exchange;
      method = exchange.getRequestMethod();
      path = exchange.getRequestURI().getPath();
      parseUrlEncoded(exchange.getRequestURI().getRawQuery(), query);
      body = readAll(exchange.getRequestBody());
      String type = header("Content-Type");
      if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
        parseUrlEncoded(new String(body, StandardCharsets.UTF_8), form);
      } else if (type != null && type.startsWith("multipart/form-data")) {
        String boundary = type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        parseMultipart(boundary);
      }
    }

    String header(String name) {
      return exchange.getRequestHeaders().getFirst(name);
    }

    /** A query parameter, else a form field; null or empty means absent. */
    String param(String name) {
      String value = query.containsKey(name) ? query.get(name) : form.get(name);
      return value == null || value.isEmpty() ? null : value;
    }

    int intParam(String name, int fallback) {
      String value = param(name);
      try {
        return value == null ? fallback : Integer.parseInt(value.trim());
      } catch (NumberFormatException e) {
        throw Fail.of(400, "Bad number for " + name + ": " + value);
      }
    }

    Double doubleParam(String name) {
      String value = param(name);
      try {
        return value == null ? null : Double.valueOf(value.trim());
      } catch (NumberFormatException e) {
        throw Fail.of(400, "Bad number for " + name + ": " + value);
      }
    }

    static void parseUrlEncoded(String text, Map<String, String> into) {
      if (text == null || text.isEmpty()) {
        return;
      }
      for (String pair : text.split("&")) {
        int eq = pair.indexOf('=');
        String key = eq < 0 ? pair : pair.substring(0, eq);
        String value = eq < 0 ? "" : pair.substring(eq + 1);
        into.put(decode(key), decode(value));
      }
    }

    static String decode(String text) {
      try {
        return URLDecoder.decode(text, "UTF-8");
      } catch (UnsupportedEncodingException | IllegalArgumentException e) {
        return text;
      }
    }

    private void parseMultipart(String boundary) {
      byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
      byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
      byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
      int at = indexOf(body, delimiter, 0);
      while (at >= 0) {
        int start = at + delimiter.length;
        if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
          break;
        }
        int headEnd = indexOf(body, blank, start);
        int end = headEnd < 0 ? -1 : indexOf(body, next, headEnd + 4);
        if (end < 0) {
          throw Fail.of(400, "Broken multipart body");
        }
        String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
        byte[] data = Arrays.copyOfRange(body, headEnd + 4, end);
        String name = headValue(head, "name");
        String filename = headValue(head, "filename");
        if (filename != null) {
          String type = head.replaceFirst("(?is).*content-type:\\s*([^\\r\\n]+).*", "$1");
          files.put(name, new Part(filename, type.equals(head) ? null : type.trim(), data));
        } else if (name != null) {
          form.put(name, new String(data, StandardCharsets.UTF_8));
        }
        at = end + 2;
      }
    }

    private static String headValue(String head, String key) {
      java.util.regex.Matcher m =
          java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
      return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
      outer:
      for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
        for (int j = 0; j < pattern.length; j++) {
          if (data[i + j] != pattern[j]) {
            continue outer;
          }
        }
        return i;
      }
      return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      for (int n; (n = in.read(buffer)) > 0; ) {
        out.write(buffer, 0, n);
      }
      return out.toByteArray();
    }
  }
}
