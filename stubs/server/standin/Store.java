package standin;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * Part of the stand-in server (stubs/server, test code only): the in-memory data, loaded from seed.json
 * beside this file, and the rules replies are computed by (rows the app reads, eligibility to send).
 */
final class Store {
    static final long PENDING = 1, REJECTED = 2, INSPECTING = 3, SENT = 6;

    Map<String, Object> settings, enums, applicationVersions;
    List<Map<String, Object>> users, inspections, images, tickets, disclaimers, faq, refreshTokens;
    final Map<Long, Map<String, Object>> templates = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, Map<String, Object>> otps = new HashMap<>();
    long nextTicketNumber = 10001;

    Store() {
        Map<String, Object> seed;
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IllegalStateException("standin/seed.json is not on the class path");
            seed = Json.object(Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        settings = Json.object(seed.get("settings"));
        enums = Json.object(seed.get("enums"));
        applicationVersions = Json.object(seed.get("applicationVersions"));
        users = maps(seed.get("users"));
        inspections = maps(seed.get("inspections"));
        images = maps(seed.get("images"));
        tickets = maps(seed.get("tickets"));
        disclaimers = maps(seed.get("disclaimers"));
        faq = maps(seed.get("faq"));
        refreshTokens = maps(seed.get("refreshTokens"));
        for (Map<String, Object> t : maps(seed.get("checklistTemplates"))) templates.put(num(t.get("code")), t);
        Json.object(seed.get("files")).forEach((name, b64) -> files.put(name, Base64.getDecoder().decode(b64.toString())));
        for (Map<String, Object> t : tickets) nextTicketNumber = Math.max(nextTicketNumber, Long.parseLong(t.get("ticketNumber").toString()) + 1);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> maps(Object list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : Json.array(list)) out.add((Map<String, Object>) o);
        return out;
    }

    static long num(Object v) {
        return v instanceof Number n ? n.longValue() : Long.parseLong(v.toString());
    }

    static String now() {
        return LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    static String newId() {
        return UUID.randomUUID().toString();
    }

    Map<String, Object> find(List<Map<String, Object>> list, String key, Object value) {
        if (value == null) return null;
        for (Map<String, Object> row : list) {
            Object v = row.get(key);
            if (v != null && v.toString().equalsIgnoreCase(value.toString())) return row;
        }
        return null;
    }

    String setting(String name) {
        Object v = settings.get(name);
        return v == null ? null : v.toString();
    }

    Map<String, Object> enumItem(String enumName, long id) {
        for (Map<String, Object> item : maps(enums.get(enumName))) if (num(item.get("id")) == id) return item;
        return null;
    }

    // ---- users

    String fullName(Map<String, Object> user) {
        return user.get("firstName") + " " + user.get("lastName");
    }

    Map<String, Object> profile(Map<String, Object> user) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", user.get("id"));
        p.put("userName", user.get("userName"));
        p.put("userPersonName", fullName(user));
        p.put("firstName", user.get("firstName"));
        p.put("lastName", user.get("lastName"));
        p.put("phoneNumber", user.get("phoneNumber"));
        p.put("dateOfBirth", user.get("dateOfBirth"));
        p.put("email", user.get("email"));
        p.put("isActive", user.get("isActive"));
        p.put("userPersonIsDriver", user.get("isDriver"));
        p.put("hasValidDisclaimer", user.get("hasValidDisclaimer"));
        p.put("lastLoginTime", user.get("lastLoginTime"));
        p.put("previousSuccessfulLoginTime", user.get("previousSuccessfulLoginTime"));
        p.put("changePasswordDateTime", user.get("changePasswordDateTime"));
        p.put("serverCurrentDateTime", now());
        p.put("technicalManagerCertificateExpirationDate", user.get("technicalManagerCertificateExpirationDate"));
        return p;
    }

    // ---- inspections

    List<Map<String, Object>> inspectionsOf(Map<String, Object> user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> i : inspections) if (Objects.equals(i.get("technicalManagerId"), user.get("id"))) out.add(i);
        return out;
    }

    Map<String, Object> inspectionOf(Map<String, Object> user, String id) {
        return find(inspectionsOf(user), "id", id);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> checklist(Map<String, Object> inspection) {
        return (List<Map<String, Object>>) (List<?>) Json.array(inspection.get("checklist"));
    }

    /** The inspection (of this user) holding the checklist item, or null. */
    Map<String, Object> inspectionOfItem(Map<String, Object> user, String checklistId) {
        for (Map<String, Object> i : inspectionsOf(user)) if (find(checklist(i), "id", checklistId) != null) return i;
        return null;
    }

    /** An inspection row as MyTechnicalInspectionDto shows it. */
    Map<String, Object> inspectionRow(Map<String, Object> inspection) {
        Map<String, Object> row = new LinkedHashMap<>();
        long status = num(inspection.get("status"));
        Map<String, Object> info = enumItem("TechnicalInspectionStatus", status);
        inspection.forEach((k, v) -> {
            if (!k.equals("checklist") && !k.equals("technicalManagerId")) row.put(k, v);
        });
        row.put("status", info.get("enValue"));
        row.put("statusCode", status);
        row.put("statusName", info.get("name"));
        row.put("isEligibleToSend", eligible(inspection));
        return row;
    }

    /** What $filter and $orderby compare for an inspection row: status as its number. */
    static Map<String, Object> inspectionFilterView(Map<String, Object> row) {
        Map<String, Object> view = new HashMap<>(row);
        view.put("status", row.get("statusCode"));
        return view;
    }

    Map<String, Object> checklistRow(Map<String, Object> inspection, Map<String, Object> item) {
        Map<String, Object> row = new LinkedHashMap<>();
        Map<String, Object> template = templates.get(num(item.get("template")));
        row.put("id", item.get("id"));
        row.put("technicalInspectionId", inspection.get("id"));
        template.forEach(row::put);
        item.forEach((k, v) -> {
            if (!k.equals("template")) row.put(k, v);
        });
        row.putIfAbsent("parentTechnicalInspectionChecklistId", null);
        return row;
    }

    List<Map<String, Object>> imagesOf(String checklistId, String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> img : images) {
            if (img.get("checklistId").toString().equalsIgnoreCase(checklistId) && kind.equals(img.get("kind"))) out.add(img);
        }
        return out;
    }

    Map<String, Object> imageRow(Map<String, Object> img) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", img.get("id"));
        row.put("fileName", img.get("fileName"));
        row.put("technicalInspectionChecklistId", img.get("checklistId"));
        row.put("createdTime", img.getOrDefault("createdTime", null));
        return row;
    }

    /** The checklist items that keep an inspection from being sent: unanswered, or short of manager images. */
    List<Map<String, Object>> missing(Map<String, Object> inspection) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> item : checklist(inspection)) {
            Map<String, Object> t = templates.get(num(item.get("template")));
            boolean answered = item.get("technicalManagerIsHealthy") != null || Boolean.TRUE.equals(t.get("isNullable"));
            boolean enoughImages = imagesOf(item.get("id").toString(), "manager").size() >= num(t.get("minimumImageCount"));
            if (!answered || !enoughImages) out.add(item);
        }
        return out;
    }

    boolean eligible(Map<String, Object> inspection) {
        long status = num(inspection.get("status"));
        return (status == PENDING || status == INSPECTING) && missing(inspection).isEmpty();
    }

    // ---- tickets

    Map<String, Object> ticketRow(Map<String, Object> t) {
        Map<String, Object> row = new LinkedHashMap<>();
        Map<String, Object> status = enumItem("TicketStatus", num(t.get("ticketStatus")));
        Map<String, Object> type = enumItem("TicketType", num(t.get("ticketType")));
        row.put("id", t.get("id"));
        row.put("ticketNumber", t.get("ticketNumber"));
        row.put("ticketStatus", status.get("enValue"));
        row.put("ticketStatusName", status.get("name"));
        row.put("createdTime", t.get("createdTime"));
        row.put("ticketType", num(t.get("ticketType")));
        row.put("ticketTypeName", type.get("name"));
        row.put("ticketSubject", t.get("ticketSubject"));
        row.put("ticketContent", t.get("ticketContent"));
        row.put("ticketInitialFeedback", t.get("ticketInitialFeedback"));
        return row;
    }
}
