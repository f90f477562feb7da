// Stand-in: not the real J8 server. The calls the J8 SDK makes, over the stand-in's
// in-memory state (the J8 user is the app user named in the X-User header).
package stubserver;

import static stubserver.Backend.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * GET {appId}/me (the wallet), POST .../events (the event batches) and
 * GET {appId}/order-places/{order_id}/ (places near a point, ten a page).
 */
final class J8 {
  static final int PLACES_PER_PAGE = 10;
  static final long JETS_PERIOD = 30 * Backend.DAY;

  private final Backend backend;
  /** Events received per user id: each one earns the user a jet. */
  private final Map<String, Integer> events = new HashMap<>();

  J8(Backend backend) {
    this.backend = backend;
  }

  Reply handle(Request r, String path) {
    synchronized (backend) {
      String[] s = path.split("/");
      if (r.method.equals("POST") && s[s.length - 1].equals("events")) {
        return events(r);
      } else if (r.method.equals("GET") && s.length == 2 && s[1].equals("me")) {
        return wallet(r);
      } else if (r.method.equals("GET") && s.length == 3 && s[1].equals("order-places")) {
        return places(r);
      }
      throw Fail.of(404, "No such endpoint: " + r.method + " /j8/" + path);
    }
  }

  /** {"profiles":[...],"events":[{"user_id":...},...]}: counts each user's events. */
  private Reply events(Request r) {
    int received = 0;
    try {
      JsonObject batch = StubServer.GSON.fromJson(new String(r.body, StandardCharsets.UTF_8), JsonObject.class);
      for (JsonElement event : batch.getAsJsonArray("events")) {
        JsonElement user = event.getAsJsonObject().get("user_id");
        if (user != null && !user.isJsonNull()) {
          events.merge(user.getAsString(), 1, Integer::sum);
          received++;
        }
      }
    } catch (JsonParseException | IllegalStateException | ClassCastException | NullPointerException e) {
      throw Fail.of(400, "Expected {\"profiles\":[...],\"events\":[...]}");
    }
    return Reply.ok(obj("success", true, "received", received));
  }

  /** The wallet UserWallet reads: balance, and jet_account / jets once the user has a J8 token. */
  private Reply wallet(Request r) {
    String id = r.header("X-User");
    Backend.User u = id == null ? null : backend.users.get(Backend.number(id));
    if (u == null) {
      throw Fail.of(401, "Unknown J8 user");
    }
    int jets = events.getOrDefault(id, 0);
    Map<String, Object> wallet = obj("id", id, "name", u.name, "balance", jets);
    if (u.jet8Token != null) {
      long now = Backend.now();
      // Jets run in 30-day periods from the day the account got its J8 token.
      long start = u.jetsSince + (now - u.jetsSince) / JETS_PERIOD * JETS_PERIOD;
      wallet.put("jet_account", obj("id", id, "created_at", iso(u.jetsSince)));
      wallet.put("jets", obj("balance", jets, "expiration_iso_now", iso(now),
          "expiration_iso_starts_at", iso(start), "expiration_iso_ends_at", iso(start + JETS_PERIOD)));
      wallet.put("access_token", u.jet8Token);
    }
    return Reply.ok(wallet);
  }

  /** Places around lat/lng in the shape PlaceResult reads; next_page_token while more remain. */
  private Reply places(Request r) {
    double lat = Backend.need(r.doubleParam("lat"), "lat");
    double lng = Backend.need(r.doubleParam("lng"), "lng");
    int page = r.intParam("next_page_token", 1);
    List<String> ids = Backend.nearby(lat, lng);
    int from = Math.max(0, (page - 1) * PLACES_PER_PAGE);
    List<Object> places = new ArrayList<>();
    for (String id : ids.subList(Math.min(from, ids.size()), Math.min(from + PLACES_PER_PAGE, ids.size()))) {
      double[] at = Backend.venueAt(id);
      places.add(obj("name", Backend.venueName(at),
          "vicinity", String.format(Locale.ROOT, "%.3f, %.3f", at[0], at[1]), "lat", at[0], "lng", at[1],
          "google_id", id, "google_place_id", id, "google_scope", "APP", "google_reference", id,
          "types", Arrays.asList("point_of_interest"),
          "distance", (double) Math.round(Backend.distance(lat, lng, at[0], at[1]))));
    }
    Map<String, Object> result = obj("places", places);
    if (from + PLACES_PER_PAGE < ids.size()) {
      result.put("next_page_token", String.valueOf(page + 1));
    }
    return Reply.ok(result);
  }

  private static String iso(long time) {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    return format.format(time);
  }
}
