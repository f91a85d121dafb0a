/*
 * Signs tokens with an HMAC-SHA256 key drawn at random for each Jwt object, so only the instance
 * that signed a token can verify it. Verification checks the signature and that the payload is a
 * JSON object, and no claim such as nbf or iss.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the stand-in server (stubs/server, test code only): HS256 JSON web tokens
 * (header.payload.signature, base64url without padding) signed with a key made at start.
 */
final class Jwt {
    private static final Base64.Encoder ENC = Base64.getUrlEncoder().withoutPadding();
    private static final Base64.Decoder DEC = Base64.getUrlDecoder();
    private final byte[] key = new byte[32];

    Jwt() {
        new SecureRandom().nextBytes(key);
    }

    String sign(Map<String, Object> claims) {
        Map<String, Object> header = new LinkedHashMap<>();
        header.put("alg", "HS256");
        header.put("typ", "JWT");
        String body = part(Json.write(header)) + "." + part(Json.write(claims));
        return body + "." + ENC.encodeToString(mac(body));
    }

    /** The claims of a token this server signed, whatever its exp; null when malformed or forged. */
    Map<String, Object> verify(String token) {
        if (token == null) return null;
        String[] parts = token.split("\\.");
        if (parts.length != 3) return null;
        try {
            byte[] expected = mac(parts[0] + "." + parts[1]);
            if (!MessageDigest.isEqual(expected, DEC.decode(parts[2]))) return null;
            Object claims = Json.parse(new String(DEC.decode(parts[1]), StandardCharsets.UTF_8));
            return claims instanceof Map ? Json.object(claims) : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String part(String json) {
        return ENC.encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    private byte[] mac(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.US_ASCII));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
