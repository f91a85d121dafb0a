package standin;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import standin.StandIn.Problem;
import standin.StandIn.Request;

/**
 * Part of the stand-in server (stubs/server, test code only): the routes. Paths match without regard to
 * letter case (the app mixes "Inspection" and "inspection"); every reply is computed from the request and
 * the Store. Anonymous: the five sign-in paths, public settings, enum infos, FAQ, versions, image downloads.
 */
final class Handler {
    private final Jwt jwt = new Jwt();
    private final SecureRandom random = new SecureRandom();
    private Store store = new Store();
    private String clientIp;

    synchronized void reset() {
        store = new Store();
    }

    void handle(HttpExchange ex) throws IOException {
        int[] status = {200};
        Request req = null;
        try {
            req = new Request(ex);
            synchronized (this) {
                route(req, status);
            }
        } catch (Problem p) {
            status[0] = p.status;
            StandIn.sendProblem(ex, p.status, p.getMessage(), p.errors);
        } catch (IllegalArgumentException e) {
            status[0] = 400;
            StandIn.sendProblem(ex, 400, e.getMessage(), new LinkedHashMap<>());
        } catch (RuntimeException e) {
            status[0] = 500;
            StandIn.sendProblem(ex, 500, "stand-in error: " + e, new LinkedHashMap<>());
        } finally {
            StandIn.log(StandIn.SERVER_LOG, (req == null ? "?" : req.method + " " + ex.getRequestURI()) + " -> " + status[0]);
            ex.close();
        }
    }

    private void route(Request r, int[] status) throws IOException {
        String p = r.lowerPath;
        HttpExchange ex = r.exchange;
        clientIp = ex.getRemoteAddress().getAddress().getHostAddress();
        // identity
        if (p.equals("identity/api/oauth/verifyphonenumber")) { json(ex, verifyPhone(r.json())); return; }
        if (p.equals("aggregator/api/technicalmanager/signup")) { json(ex, signUp(r.json())); return; }
        if (p.equals("identity/api/oauth/loginbysms")) { json(ex, loginBySms(r.json())); return; }
        if (p.equals("identity/api/oauth/login")) { json(ex, login(r.json())); return; }
        if (p.equals("identity/api/oauth/refreshtoken")) { json(ex, refresh(r.json())); return; }
        // anonymous reference data and images
        if (p.equals("identity/api/setting/public")) { json(ex, settings(r.query.get("names"))); return; }
        if (p.equals("inspection/api/setting/general")) { json(ex, settings(r.query.get("names"))); return; }
        if (p.equals("inspection/api/common/getenuminfo")) { json(ex, enumInfo(r.query.get("enumname"))); return; }
        if (p.equals("communication/api/faq/all")) { json(ex, faq(r.query.get("id"))); return; }
        if (p.startsWith("identity/api/apk/versions/")) { json(ex, versions(r.tail("identity/api/apk/versions/"))); return; }
        if (p.startsWith("inspection/api/technicalinspectionchecklistimage/downloadbyid/")) {
            download(ex, r.tail("inspection/api/technicalinspectionchecklistimage/downloadbyid/"), "manager"); return;
        }
        if (p.startsWith("inspection/api/technicalinspectionchecklistinquiryimage/downloadbyid/")) {
            download(ex, r.tail("inspection/api/technicalinspectionchecklistinquiryimage/downloadbyid/"), "inquiry"); return;
        }

        Map<String, Object> user = authenticate(r);
        switch (p) {
            case "aggregator/api/person/changemypersontotechnicalmanager" -> { changeToManager(user, r.json()); empty(ex); }
            case "identity/odata/myuserrefreshtokendto" -> json(ex, OData.answer("MyUserRefreshTokenDto", sessions(user), r.query, Function.identity()));
            case "identity/api/disclaimer/latest" -> json(ex, latestDisclaimer(user));
            case "identity/api/disclaimer/sign" -> json(ex, signDisclaimer(user, r.json()));
            case "identity/api/disclaimer/report/latest" -> disclaimerReport(ex, user);
            case "aggregator/api/identity/currentuser" -> json(ex, store.profile(user));
            case "aggregator/api/identity/updatecurrentuserprofile" -> json(ex, updateProfile(user, r.json()));
            case "inspection/api/person/profilepicture" -> json(ex, picture(user));
            case "inspection/api/person/profilepicture/update" -> { updatePicture(user, r); empty(ex); }
            case "inspection/odata/myticketdto" -> json(ex, OData.answer("MyTicketDto", tickets(user), r.query, Function.identity()));
            case "inspection/api/ticket/create" -> json(ex, createTicket(user, r.json()));
            case "inspection/odata/mytechnicalinspectiondto" -> json(ex, OData.answer("MyTechnicalInspectionDto",
                    inspectionRows(user), r.query, Store::inspectionFilterView));
            case "inspection/odata/mytechnicalinspectionchecklistdto" -> json(ex, OData.answer("MyTechnicalInspectionChecklistDto",
                    checklistRows(user), r.query, Function.identity()));
            case "inspection/odata/mytechnicalinspectionchecklistimagedto" -> json(ex, OData.answer("MyTechnicalInspectionChecklistImageDto",
                    imageRows(user, "manager"), r.query, Function.identity()));
            case "inspection/odata/mytechnicalinspectionchecklistinquiryimagedto" -> json(ex, OData.answer("MyTechnicalInspectionChecklistInquiryImageDto",
                    imageRows(user, "inquiry"), r.query, Function.identity()));
            case "inspection/api/technicalinspection/answer" -> json(ex, answer(user, r.json()));
            case "inspection/api/technicalinspectionchecklistimage/upload" -> json(ex, upload(r));
            case "inspection/api/technicalinspectionchecklistimage/create" -> json(ex, createImage(user, r.json()));
            case "inspection/api/technicalinspection/sendtosabaf" -> { sendToSabaf(user, r.json()); empty(ex); }
            default -> {
                if (p.startsWith("identity/api/oauth/revoketoken/")) { revoke(user, r.tail("identity/api/oauth/revoketoken/")); empty(ex); return; }
                String approve = "inspection/api/technicalinspection/approvebytechnicalmanager/";
                String reject = "inspection/api/technicalinspection/rejectbytechnicalmanager/";
                String delete = "inspection/api/technicalinspectionchecklistimage/delete/";
                String missing = "inspection/api/technicalinspection/missingitems/";
                if (p.startsWith(approve)) { move(user, r.tail(approve), List.of(Store.PENDING), Store.INSPECTING); empty(ex); return; }
                if (p.startsWith(reject)) { move(user, r.tail(reject), List.of(Store.PENDING, Store.INSPECTING), Store.REJECTED); empty(ex); return; }
                if (p.startsWith(delete)) { json(ex, deleteImage(user, r.tail(delete))); return; }
                if (p.startsWith(missing)) { json(ex, missingItems(user, r.tail(missing))); return; }
                throw new Problem(404, "No such path: " + r.path);
            }
        }
    }

    private static void json(HttpExchange ex, Object value) throws IOException {
        StandIn.sendJson(ex, 200, value);
    }

    private static void empty(HttpExchange ex) throws IOException {
        StandIn.send(ex, 200, null, new byte[0]);
    }

    // ---- identity

    private Map<String, Object> authenticate(Request r) {
        String header = r.header("Authorization");
        if (header == null || !header.regionMatches(true, 0, "Bearer ", 0, 7)) throw new Problem(401, "Authentication is required.");
        Map<String, Object> claims = jwt.verify(header.substring(7).trim());
        if (claims == null) throw new Problem(401, "The access token is not valid.");
        if (Store.num(claims.get("exp")) <= System.currentTimeMillis() / 1000) throw new Problem(401, "The access token has expired.");
        Map<String, Object> user = store.find(store.users, "id", claims.get("nameid"));
        if (user == null) throw new Problem(401, "The user no longer exists.");
        return user;
    }

    private static String phone(Map<String, Object> body) {
        String phone = Json.str(body, "phoneNumber", "phone", "mobileNumber", "mobile");
        if (phone == null || !phone.matches("09\\d{9}")) {
            throw new Problem(400, "The phone number is not valid.").field("phoneNumber", "شماره موبایل معتبر نیست");
        }
        return phone;
    }

    /** Texts a new code to the phone (appends it to sms.log) and answers as VerifyPhoneNumber does. */
    private Map<String, Object> sendOtp(String phone) {
        int seconds = Integer.parseInt(store.setting("SmsVerificationTokenExpireTime"));
        String code = String.format("%05d", random.nextInt(100000));
        Map<String, Object> otp = new LinkedHashMap<>();
        otp.put("code", code);
        otp.put("token", Store.newId());
        otp.put("expiresAt", System.currentTimeMillis() + seconds * 1000L);
        store.otps.put(phone, otp);
        StandIn.log(StandIn.SMS_LOG, "to=" + phone + " code=" + code);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("isNewUser", false);
        reply.put("token", otp.get("token"));
        reply.put("remainingTimeInSeconds", (long) seconds);
        return reply;
    }

    private Map<String, Object> verifyPhone(Map<String, Object> body) {
        String phone = phone(body);
        if (store.find(store.users, "phoneNumber", phone) == null) {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("isNewUser", true);
            reply.put("token", null);
            reply.put("remainingTimeInSeconds", null);
            return reply;
        }
        return sendOtp(phone);
    }

    private Map<String, Object> signUp(Map<String, Object> body) {
        String phone = phone(body);
        String nationalCode = Json.str(body, "nationalCode");
        String firstName = Json.str(body, "firstName"), lastName = Json.str(body, "lastName");
        Problem problem = new Problem(400, "The sign-up data is not valid.");
        String birth = null;
        try {
            birth = birthDate(Json.str(body, "dateOfBirth"));
        } catch (Problem p) {
            problem.errors.putAll(p.errors);
        }
        if (nationalCode == null || !nationalCode.matches("\\d{10}")) problem.field("nationalCode", "کد ملی معتبر نیست");
        else if (store.find(store.users, "nationalCode", nationalCode) != null) problem.field("nationalCode", "این کد ملی قبلا ثبت شده است");
        if (store.find(store.users, "phoneNumber", phone) != null) problem.field("phoneNumber", "این شماره موبایل قبلا ثبت شده است");
        if (firstName == null) problem.field("firstName", "نام الزامی است");
        if (lastName == null) problem.field("lastName", "نام خانوادگی الزامی است");
        if (!problem.errors.isEmpty()) throw problem;
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", Store.newId());
        user.put("userName", nationalCode);
        user.put("password", null);
        user.put("phoneNumber", phone);
        user.put("nationalCode", nationalCode);
        user.put("firstName", firstName);
        user.put("lastName", lastName);
        user.put("dateOfBirth", birth);
        user.put("email", null);
        user.put("isDriver", false);
        user.put("isTechnicalManager", true);
        user.put("hasValidDisclaimer", false);
        user.put("isActive", true);
        store.users.add(user);
        return sendOtp(phone);
    }

    private static String birthDate(String value) {
        try {
            return LocalDate.parse(value == null ? "" : value.trim()).toString();
        } catch (DateTimeParseException e) {
            throw new Problem(400, "The date of birth is not valid.").field("dateOfBirth", "تاریخ تولد معتبر نیست (yyyy-MM-dd)");
        }
    }

    private Map<String, Object> loginBySms(Map<String, Object> body) {
        String phone = Json.str(body, "phoneNumber", "phone", "mobileNumber");
        String token = Json.str(body, "confirmToken", "token", "verificationToken");
        String code = Json.str(body, "otpCode", "code", "otp", "verificationCode", "smsCode");
        if (phone == null && token != null) {
            for (Map.Entry<String, Map<String, Object>> e : store.otps.entrySet()) {
                if (token.equals(e.getValue().get("token"))) phone = e.getKey();
            }
        }
        Map<String, Object> otp = phone == null ? null : store.otps.get(phone);
        if (otp == null || (token != null && !token.equals(otp.get("token")))) {
            throw new Problem(400, "No code was sent for this request; ask for a new one.");
        }
        if (Store.num(otp.get("expiresAt")) < System.currentTimeMillis()) throw new Problem(400, "کد تایید منقضی شده است");
        if (code == null || !code.trim().equals(otp.get("code"))) throw new Problem(400, "کد تایید اشتباه است").field("otpCode", "کد تایید اشتباه است");
        store.otps.remove(phone);
        return issueTokens(store.find(store.users, "phoneNumber", phone), null);
    }

    private Map<String, Object> login(Map<String, Object> body) {
        String userName = Json.str(body, "userName", "username");
        String password = Json.str(body, "password");
        Map<String, Object> user = store.find(store.users, "userName", userName);
        if (user == null || password == null || !password.equals(user.get("password"))) {
            throw new Problem(400, "نام کاربری یا رمز عبور اشتباه است");
        }
        return issueTokens(user, null);
    }

    private Map<String, Object> issueTokens(Map<String, Object> user, String ip) {
        String now = Store.now();
        if (user.get("lastLoginTime") != null) user.put("previousSuccessfulLoginTime", user.get("lastLoginTime"));
        user.put("lastLoginTime", now);
        byte[] secret = new byte[32];
        random.nextBytes(secret);
        Map<String, Object> session = new LinkedHashMap<>();
        session.put("id", Store.newId());
        session.put("userId", user.get("id"));
        session.put("token", Base64.getUrlEncoder().withoutPadding().encodeToString(secret));
        session.put("userIP", ip == null ? clientIp : ip);
        session.put("createdTime", now);
        store.refreshTokens.add(session);
        int seconds = StandIn.accessTokenSeconds();
        Map<String, Object> claims = new LinkedHashMap<>();
        claims.put("unique_name", user.get("userName"));
        claims.put("full_name", store.fullName(user));
        claims.put("nameid", user.get("id"));
        claims.put("is_driver", Boolean.TRUE.equals(user.get("isDriver")));
        claims.put("is_technicalManager", Boolean.TRUE.equals(user.get("isTechnicalManager")));
        claims.put("is_admin", false);
        claims.put("refreshToken_id", session.get("id"));
        claims.put("aud", "technical-app");
        claims.put("iss", "identity");
        claims.put("exp", System.currentTimeMillis() / 1000 + seconds);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("accessToken", jwt.sign(claims));
        reply.put("refreshToken", session.get("token"));
        reply.put("expiresIn", (long) seconds);
        return reply;
    }

    /** Rotates the pair: the access token may have expired, but must be one this server signed. */
    private Map<String, Object> refresh(Map<String, Object> body) {
        String token = Json.str(body, "refreshToken");
        String access = Json.str(body, "accessToken");
        Map<String, Object> session = null;
        for (Map<String, Object> s : store.refreshTokens) if (s.get("token").equals(token)) session = s;
        if (session == null) throw new Problem(401, "The refresh token is not valid.");
        if (access != null) {
            Map<String, Object> claims = jwt.verify(access);
            if (claims == null || !session.get("userId").equals(claims.get("nameid"))) {
                throw new Problem(401, "The access token does not belong to this refresh token.");
            }
        }
        store.refreshTokens.remove(session);
        return issueTokens(store.find(store.users, "id", session.get("userId")), (String) session.get("userIP"));
    }

    private void revoke(Map<String, Object> user, String id) {
        Map<String, Object> session = store.find(store.refreshTokens, "id", id);
        if (session == null || !session.get("userId").equals(user.get("id"))) throw new Problem(404, "No such session.");
        store.refreshTokens.remove(session);
    }

    private List<Map<String, Object>> sessions(Map<String, Object> user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> s : store.refreshTokens) {
            if (!s.get("userId").equals(user.get("id"))) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", s.get("id"));
            row.put("userIP", s.get("userIP"));
            row.put("createdTime", s.get("createdTime"));
            rows.add(row);
        }
        return rows;
    }

    private void changeToManager(Map<String, Object> user, Map<String, Object> body) {
        String birth = birthDate(Json.str(body, "dateOfBirth"));
        if (!birth.equals(user.get("dateOfBirth"))) throw new Problem(400, "تاریخ تولد با اطلاعات ثبت شده مطابقت ندارد");
        user.put("isTechnicalManager", true);
    }

    // ---- general

    private List<Object> settings(String names) {
        List<Object> out = new ArrayList<>();
        if (names == null) return out;
        for (String name : names.split(",")) {
            String value = store.setting(name.trim());
            if (value == null) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", name.trim());
            item.put("value", value);
            out.add(item);
        }
        return out;
    }

    private Object enumInfo(String name) {
        for (Map.Entry<String, Object> e : store.enums.entrySet()) if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
        throw new Problem(400, "Unknown enum: " + name).field("enumName", "Unknown enum");
    }

    private List<Object> faq(String id) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> group : store.faq) if (id == null || id.equals(group.get("id"))) out.add(group);
        return out;
    }

    private Object versions(String type) {
        Object v = store.applicationVersions.get(type);
        if (v == null) throw new Problem(404, "Unknown application type: " + type);
        Map<String, Object> versions = new LinkedHashMap<>(Json.object(v));
        versions.put("minimumVersion", System.getProperty(StandIn.MINIMUM_VERSION, (String) versions.get("minimumVersion")));
        return versions;
    }

    private Map<String, Object> latest() {
        Map<String, Object> latest = null;
        for (Map<String, Object> d : store.disclaimers) {
            if (Boolean.TRUE.equals(d.get("isActive")) && (latest == null
                    || d.get("enableDateTime").toString().compareTo(latest.get("enableDateTime").toString()) > 0)) latest = d;
        }
        if (latest == null) throw new Problem(404, "No disclaimer is active.");
        return latest;
    }

    private Map<String, Object> latestDisclaimer(Map<String, Object> user) {
        Map<String, Object> d = latest();
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("id", d.get("id"));
        reply.put("version", d.get("version"));
        reply.put("content", d.get("content"));
        reply.put("text", d.get("content"));
        reply.put("enableDateTime", d.get("enableDateTime"));
        reply.put("publishDate", d.get("enableDateTime"));
        reply.put("isActive", true);
        reply.put("isWelcome", !Boolean.TRUE.equals(user.get("hasValidDisclaimer")));
        reply.put("recordCount", (long) store.disclaimers.size());
        return reply;
    }

    private Map<String, Object> signDisclaimer(Map<String, Object> user, Map<String, Object> body) {
        Map<String, Object> d = latest();
        String id = Json.str(body, "disclaimerId", "id");
        if (id != null && !id.equalsIgnoreCase(d.get("id").toString())) throw new Problem(400, "Only the latest disclaimer can be signed.");
        user.put("hasValidDisclaimer", true);
        user.put("signedDisclaimerVersion", d.get("version"));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("id", Store.newId());
        reply.put("disclaimerId", d.get("id"));
        reply.put("signedDateTime", Store.now());
        return reply;
    }

    /** A one-page PDF naming the disclaimer version and the user (ASCII only). */
    private void disclaimerReport(HttpExchange ex, Map<String, Object> user) throws IOException {
        Map<String, Object> d = latest();
        String text = "Disclaimer " + d.get("version") + " - user " + user.get("userName")
                + (Boolean.TRUE.equals(user.get("hasValidDisclaimer")) ? " - signed" : " - not signed");
        String stream = "BT /F1 12 Tf 40 780 Td (" + text + ") Tj ET";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) pdf.append(String.format("%010d 00000 n \n", off));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"disclaimer-" + d.get("version") + ".pdf\"");
        StandIn.send(ex, 200, "application/pdf", pdf.toString().getBytes(StandardCharsets.US_ASCII));
    }

    // ---- profile and tickets

    private Map<String, Object> updateProfile(Map<String, Object> user, Map<String, Object> body) {
        String phone = phone(body);
        String firstName = Json.str(body, "firstName"), lastName = Json.str(body, "lastName");
        String birth = birthDate(Json.str(body, "dateOfBirth"));
        Map<String, Object> other = store.find(store.users, "phoneNumber", phone);
        Problem problem = new Problem(400, "The profile data is not valid.");
        if (other != null && other != user) problem.field("phoneNumber", "این شماره موبایل برای کاربر دیگری ثبت شده است");
        if (firstName == null) problem.field("firstName", "نام الزامی است");
        if (lastName == null) problem.field("lastName", "نام خانوادگی الزامی است");
        if (!problem.errors.isEmpty()) throw problem;
        user.put("phoneNumber", phone);
        user.put("firstName", firstName);
        user.put("lastName", lastName);
        user.put("dateOfBirth", birth);
        return store.profile(user);
    }

    private String picture(Map<String, Object> user) {
        Object b64 = user.get("profilePicture");
        // A user without a picture gets empty data, which the app shows as the empty avatar.
        if (b64 == null) return "";
        return "data:image/png;base64," + b64;
    }

    private void updatePicture(Map<String, Object> user, Request r) {
        Object parsed = Json.parse(new String(r.body, StandardCharsets.UTF_8));
        String b64 = parsed instanceof String s ? s : null;
        if (parsed instanceof Map) {
            Map<String, Object> body = Json.object(parsed);
            b64 = Json.str(body, "profilePicture", "base64", "image", "picture", "file", "content", "data");
            if (b64 == null) for (Object v : body.values()) if (v instanceof String s && s.length() > 32) b64 = s;
        }
        if (b64 == null) throw new Problem(400, "The picture is missing.");
        b64 = b64.replaceFirst("^data:[^,]*,", "").trim();
        try {
            if (Base64.getMimeDecoder().decode(b64).length == 0) throw new IllegalArgumentException("empty");
        } catch (IllegalArgumentException e) {
            throw new Problem(400, "The picture is not base64.");
        }
        user.put("profilePicture", b64);
    }

    private List<Map<String, Object>> tickets(Map<String, Object> user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : store.tickets) if (t.get("userId").equals(user.get("id"))) rows.add(store.ticketRow(t));
        return rows;
    }

    private Map<String, Object> createTicket(Map<String, Object> user, Map<String, Object> body) {
        String subject = Json.str(body, "ticketSubject", "subject", "title");
        String content = Json.str(body, "ticketContent", "content", "text", "description");
        String type = Json.str(body, "ticketType", "type");
        Problem problem = new Problem(400, "The ticket is not valid.");
        if (subject == null) problem.field("ticketSubject", "موضوع الزامی است");
        if (content == null) problem.field("ticketContent", "متن الزامی است");
        if (type == null || !type.matches("\\d+") || store.enumItem("TicketType", Long.parseLong(type)) == null) {
            problem.field("ticketType", "نوع تیکت معتبر نیست");
        }
        if (!problem.errors.isEmpty()) throw problem;
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", Store.newId());
        t.put("userId", user.get("id"));
        t.put("ticketNumber", String.valueOf(store.nextTicketNumber++));
        t.put("ticketStatus", 1L);
        t.put("ticketType", Long.parseLong(type));
        t.put("ticketSubject", subject);
        t.put("ticketContent", content);
        t.put("ticketInitialFeedback", null);
        t.put("createdTime", Store.now());
        store.tickets.add(t);
        return store.ticketRow(t);
    }

    // ---- inspections

    private List<Map<String, Object>> inspectionRows(Map<String, Object> user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> i : store.inspectionsOf(user)) rows.add(store.inspectionRow(i));
        return rows;
    }

    private List<Map<String, Object>> checklistRows(Map<String, Object> user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> i : store.inspectionsOf(user)) {
            for (Map<String, Object> item : Store.checklist(i)) rows.add(store.checklistRow(i, item));
        }
        return rows;
    }

    private List<Map<String, Object>> imageRows(Map<String, Object> user, String kind) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> i : store.inspectionsOf(user)) {
            for (Map<String, Object> item : Store.checklist(i)) {
                for (Map<String, Object> img : store.imagesOf(item.get("id").toString(), kind)) rows.add(store.imageRow(img));
            }
        }
        return rows;
    }

    private void download(HttpExchange ex, String id, String kind) throws IOException {
        Map<String, Object> img = store.find(store.images, "id", id);
        if (img == null || !kind.equals(img.get("kind"))) throw new Problem(404, "No such image.");
        byte[] bytes = store.files.get(img.get("file").toString());
        String name = img.get("fileName").toString().toLowerCase();
        String type = bytes.length > 3 && bytes[1] == 'P' && bytes[2] == 'N' ? "image/png" : name.endsWith(".png") ? "image/png" : "image/jpeg";
        StandIn.send(ex, 200, type, bytes);
    }

    private Map<String, Object> owned(Map<String, Object> user, String id) {
        Map<String, Object> i = store.inspectionOf(user, id);
        if (i == null) throw new Problem(404, "No such technical inspection.");
        return i;
    }

    private void move(Map<String, Object> user, String id, List<Long> from, long to) {
        Map<String, Object> i = owned(user, id);
        if (!from.contains(Store.num(i.get("status")))) {
            throw new Problem(400, "وضعیت این بازرسی اجازه این کار را نمی‌دهد");
        }
        i.put("status", to);
    }

    /** Only inspections in the current list (pending or inspecting) take answers and images. */
    private static void requireCurrent(Map<String, Object> inspection) {
        long status = Store.num(inspection.get("status"));
        if (status != Store.PENDING && status != Store.INSPECTING) throw new Problem(400, "این بازرسی دیگر قابل ویرایش نیست");
    }

    private Map<String, Object> eligibility(Map<String, Object> inspection) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("isEligibleToSend", store.eligible(inspection));
        return reply;
    }

    private Map<String, Object> answer(Map<String, Object> user, Map<String, Object> body) {
        String inspectionId = Json.str(body, "technicalInspectionId");
        List<Object> answers = Json.array(Json.get(body, "answersList", "answers"));
        if (answers.isEmpty()) throw new Problem(400, "No answers were given.").field("answersList", "پاسخی ارسال نشده است");
        Map<String, Object> inspection = inspectionId == null ? null : owned(user, inspectionId);
        for (Object o : answers) {
            Map<String, Object> a = Json.object(o);
            String itemId = Json.str(a, "techinicalInspectionCheckListId", "technicalInspectionChecklistId", "checklistId", "id");
            Map<String, Object> owner = itemId == null ? null : store.inspectionOfItem(user, itemId);
            if (owner == null || (inspection != null && owner != inspection)) throw new Problem(404, "No such checklist item: " + itemId);
            inspection = owner;
            requireCurrent(owner);
            Map<String, Object> item = store.find(Store.checklist(owner), "id", itemId);
            Object healthy = Json.get(a, "technicalManagerIsHealthy");
            item.put("technicalManagerIsHealthy", healthy instanceof Boolean ? healthy : null);
            item.put("technicalManagerDescription", Json.str(a, "answerText"));
        }
        return eligibility(inspection);
    }

    /** Stores the multipart file part and answers with the name to pass to Create. */
    private Map<String, Object> upload(Request r) {
        String type = r.header("Content-Type");
        if (type == null || !type.toLowerCase().contains("boundary=")) throw new Problem(400, "A multipart body is required.");
        String boundary = type.substring(type.toLowerCase().indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(r.body, StandardCharsets.ISO_8859_1);
        String original = null;
        byte[] content = null;
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!m.find()) continue;
            original = m.group(1);
            String data = part.substring(headerEnd + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            content = data.getBytes(StandardCharsets.ISO_8859_1);
        }
        if (content == null || content.length == 0) throw new Problem(400, "No file was sent.").field("file", "فایلی ارسال نشده است");
        long max = Long.parseLong(store.setting("TechnicalInspectionFileMaxAllowedSizeInBytes"));
        if (content.length > max) throw new Problem(400, "حجم فایل بیش از حد مجاز است").field("file", "حجم فایل بیش از " + max + " بایت است");
        String ext = original != null && original.contains(".") ? original.substring(original.lastIndexOf('.')) : ".jpg";
        String fileName = Store.newId() + ext;
        store.files.put(fileName, content);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("fileName", fileName);
        reply.put("originalFileName", original);
        reply.put("size", (long) content.length);
        return reply;
    }

    private Map<String, Object> createImage(Map<String, Object> user, Map<String, Object> body) {
        String fileName = Json.str(body, "fileName");
        String itemId = Json.str(body, "technicalInspectionChecklistId", "techinicalInspectionCheckListId", "checklistId", "checkListId");
        if (fileName == null || !store.files.containsKey(fileName)) throw new Problem(400, "The file was not uploaded.").field("fileName", "فایل بارگذاری نشده است");
        Map<String, Object> inspection = itemId == null ? null : store.inspectionOfItem(user, itemId);
        if (inspection == null) throw new Problem(404, "No such checklist item: " + itemId);
        requireCurrent(inspection);
        Map<String, Object> item = store.find(Store.checklist(inspection), "id", itemId);
        long max = Store.num(store.templates.get(Store.num(item.get("template"))).get("maximumImageCount"));
        if (store.imagesOf(itemId, "manager").size() >= max) throw new Problem(400, "حداکثر تعداد تصویر این مورد ثبت شده است");
        Map<String, Object> img = new LinkedHashMap<>();
        img.put("id", Store.newId());
        img.put("checklistId", item.get("id"));
        img.put("kind", "manager");
        img.put("fileName", fileName);
        img.put("file", fileName);
        img.put("latitude", Json.get(body, "latitude"));
        img.put("longitude", Json.get(body, "longitude"));
        img.put("createdTime", Store.now());
        store.images.add(img);
        Map<String, Object> reply = eligibility(inspection);
        reply.put("id", img.get("id"));
        return reply;
    }

    private Map<String, Object> deleteImage(Map<String, Object> user, String id) {
        Map<String, Object> img = store.find(store.images, "id", id);
        Map<String, Object> inspection = img == null ? null : store.inspectionOfItem(user, img.get("checklistId").toString());
        if (inspection == null || !"manager".equals(img.get("kind"))) throw new Problem(404, "No such image.");
        requireCurrent(inspection);
        store.images.remove(img);
        return eligibility(inspection);
    }

    private List<Map<String, Object>> missingItems(Map<String, Object> user, String id) {
        Map<String, Object> inspection = owned(user, id);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> item : store.missing(inspection)) {
            Map<String, Object> full = store.checklistRow(inspection, item);
            Map<String, Object> row = new LinkedHashMap<>();
            for (String k : List.of("id", "code", "name", "description", "parentTechnicalInspectionChecklistId", "minimumImageCount",
                    "maximumImageCount", "technicalManagerIsHealthy", "technicalManagerDescription")) row.put(k, full.get(k));
            rows.add(row);
        }
        return rows;
    }

    private void sendToSabaf(Map<String, Object> user, Map<String, Object> body) {
        String id = Json.str(body, "technicalInspectionId", "id", "inspectionId");
        if (id == null) throw new Problem(400, "The inspection id is missing.").field("technicalInspectionId", "شناسه بازرسی الزامی است");
        Map<String, Object> inspection = owned(user, id);
        requireCurrent(inspection);
        if (!store.eligible(inspection)) {
            Problem p = new Problem(400, "همه موارد چک‌لیست تکمیل نشده است");
            for (Map<String, Object> item : store.missing(inspection)) {
                p.field(item.get("id").toString(), "مورد «" + store.templates.get(Store.num(item.get("template"))).get("name") + "» کامل نیست");
            }
            throw p;
        }
        inspection.put("status", Store.SENT);
        inspection.put("sentToSabafDateTime", Store.now());
        inspection.put("trackingCode", "TRK-" + inspection.get("inspectionNumber"));
        inspection.put("sabafStatusCode", 1L);
        inspection.put("sabafStatus", "Accepted");
        inspection.put("sabafStatusName", "پذیرفته شده");
        inspection.put("sentLatitude", Json.get(body, "latitude"));
        inspection.put("sentLongitude", Json.get(body, "longitude"));
    }
}
