/*
 * Static string helpers: null- and empty-aware comparisons, URL checks and encoding, hex and MD5
 * digests, loose parsing of booleans, ints and string arrays, byte-size formatting, and template
 * injection. The central piece is inject, which scans a template for {: ... :} tags and resolves
 * each one against the given objects, the shared authority and attendee profile, or KV config
 * values, optionally URL-encoding what it substitutes. inject reuses isKvKey, isTemplate,
 * authorityForDotParts, the property lookups and urlEncode. The only state is a number formatter
 * that is created on first use.
 */
package com.pritelor.core.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pritelor.core.auth.AttendeeAuthProfile;
import com.pritelor.core.auth.Auth;
import com.pritelor.core.auth.Authority;
import com.pritelor.core.model.DataObject;
import com.pritelor.core.model.KV;
import com.pritelor.core.model.Model;
import com.pritelor.core.model.Schedule;
import com.selbero.azimov.pojo.Nav;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;

@SuppressWarnings({"unchecked", "ConstantConditions", "SimplifiableIfStatement"})
public final class StringUtil
{
    public static final String EMPTY = "";
    public static final String[] EMPTY_ARRAY = new String[0];
    public static final HashMap<String, String[]> EMPTY_ARRAY_MAP = new HashMap<>();
    public static final HashMap<String, String> EMPTY_MAP = new HashMap<>();
    public static final HashSet<String> EMPTY_SET = new HashSet<>();

    public static final String TRUE = "true";
    public static final String FALSE = "false";
    public static final String YES = "yes";
    public static final String NO = "no";

    public static final String SPACE = " ";
    public static final String DASH = "-";
    public static final String SLASH = "/";
    public static final String STAR = "*";
    public static final String SLASHDOT = "\\.";
    public static final String SLASHBAR = "\\|";
    public static final String BAR = "|";
    public static final String DOT = ".";
    public static final String EOL = "\n";
    public static final String COMMA = ",";
    public static final String COMMA_ = ", ";
    public static final String QUESTION_MARK = "?";
    public static final String UNDERSCORE = "_";
    public static final String PLUS = "+";
    public static final String COLON = ":";
    public static final String COLON_ = ": ";
    public static final String TRIPLE_COLON = ":::";
    public static final String EQUALS = "=";
    public static final String AMP = "&";
    public static final String TAB = "\t";
    public static final String POUND = "#";

    public static final int NOT_FOUND = -1;

    private static final String TAG = "eb.StringUtil";

    public static final String UTF_8 = "UTF-8";

    // Null and empty count as the same value, so nullOrEmptyEquals(null, "") is true, while ""
    // against "a" is false.
    public static boolean nullOrEmptyEquals(@Nullable String lft, @Nullable String rgt) {
        return (((lft == null) || (lft.length() == 0)) ? ((rgt == null) || (rgt.length() == 0)) : lft.equals(rgt));
    }

    // Arrays follow the same rule: null and zero-length match each other, and otherwise elements
    // are compared in order with equals.
    public static boolean nullOrEmptyEquals(@Nullable String[] lft, @Nullable String[] rgt) {
        boolean result;

        if ((lft == null) || (lft.length == 0)) {
            result = ((rgt == null) || (rgt.length == 0));
        } else {
            result = ((rgt != null) && (rgt.length > 0) && (lft.length == rgt.length) && Arrays.equals(lft, rgt));
        }

        return result;
    }

    @Nullable
    public static String nullEmpty(@Nullable String str) {
        return ((str == null) || (str.length() == 0)) ? null : str;
    }

    public static boolean isScheme(@Nullable String url) {
        return (url != null) && url.contains("://");
    }

    public static boolean isHttp(@Nullable String url) {
        return (url != null) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    private static final String[] IMAGE_PROXY_URLS = new String[] {
            "http://util.imageproxy.example/proxy/image",
            "http://i.proxyhost.example",
    };

    // True when the URL starts with one of the proxy prefixes above, using a plain case-sensitive
    // prefix test.
    public static boolean isEventbaseImageProxyUrl(@Nullable String url) {
        if (url != null) {
            for (String proxyUrl : IMAGE_PROXY_URLS) {
                if (url.startsWith(proxyUrl)) {
                    return true;
                }
            }
        }

        return false;
    }

    // Only a length test: any string of more than URL_TRIM_LENGTH (8) characters passes, whatever
    // its form.
    public static boolean isValidUrl(@Nullable String url) {
        return (url != null) && (url.length() > URL_TRIM_LENGTH);
    }

    @Nullable
    public static String validHttpUrl(@Nullable String url) {
        return ((url != null) && (url.length() > URL_TRIM_LENGTH) && isHttp(url)) ? url : null;
    }

    /**
     * The URL of a valid http(s) URL string, as validHttpUrl decides, else null
     */
    @Nullable
    public static URL validUrl(@Nullable String url) {
        try {
            // A MalformedURLException from the constructor is turned into null, so callers get
            // null for any unusable string.
            return validHttpUrl(url) == null ? null : new URL(url);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    @Nullable
    public static String validHttpUrlOrKey(@Nullable String url) {
        // An http(s) string must pass the same length test as validHttpUrl, while any other
        // non-empty string, such as a bare key, is returned as is.
        return ((url != null) && (url.length() > (isHttp(url) ? URL_TRIM_LENGTH : 0))) ? url : null;
    }

    private static final int URL_TRIM_LENGTH  = 8;

    @Nullable
    public static String validDeepLinkUrl(@Nullable String url) {
        // Accepts paths starting with "/" of any length, or scheme URLs longer than 8 characters.
        return ((url != null) && (url.startsWith("/") || ((url.length() > 8) && isScheme(url)))) ? url : null;
    }

    @Nullable
    public static String utf8(@Nullable byte[] data) {
        String result = null;

        if (data != null) {
            try {
                // UTF-8 is a charset every Java platform must support, so the catch only logs and
                // the result stays null.
                result = new String(data, UTF_8);
            } catch (UnsupportedEncodingException se) {
                Log.e(TAG, Log.currentMethodName(), se);
            }
        }

        return result;
    }

    @Nullable
    public static String urlEncode(@Nullable String string) {
        if (string != null) {
            try {
                // URLEncoder produces form encoding with spaces as "+", and a literal plus has
                // already become %2B, so this replace only rewrites spaces: "a b+c" becomes
                // "a%20b%2Bc".
                string = URLEncoder.encode(string, UTF_8).replace("+", "%20");
            } catch (UnsupportedEncodingException se) {
                Log.e(TAG, Log.currentMethodName(), se);
                string = null;
            }
        }

        return string;
    }

    private static final String HEX = "0123456789abcdef";
    
    @Nullable
    public static String hex(@Nullable byte[] data) {
        // Each byte becomes two lowercase hex digits, high nibble first; null or empty input gives
        // null rather than an empty string.
        int size = (data == null) ? 0 : data.length;
        byte[] hex = new byte[2 * size];
        int index = 0;

        for (int ii = 0; ii < size; ii++) {
            // The byte is sign-extended here (0xAB is -85), but masking keeps only its low eight
            // bits: 0xA0 >> 4 is 10, giving 'a', then 0xB is 11, giving 'b'.
            int value = data[ii];
            int v = value & 0xF0;

            v >>= 4;
            hex[(index++)] = (byte) HEX.charAt(v & 0xF);
            v = value & 0xF;
            hex[(index++)] = (byte) HEX.charAt(v);
        }

        return (hex.length == 0) ? null : new String(hex);
    }

    @NonNull
    public static String uuid() {
        UUID uuid = UUID.randomUUID();

        return uuid.toString();
    }

    @Nullable
    public static String md5(@Nullable String string) {
        if ((string != null) && (string.length() != 0)) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                // getBytes uses the platform default charset, so non-ASCII input is hashed in that
                // encoding.
                digest.update(string.getBytes());

                byte[] messageDigest = digest.digest();
                // The 16-byte digest becomes 32 hex characters; null or empty input skips hashing
                // and is returned unchanged.
                string = hex(messageDigest);
            } catch (NoSuchAlgorithmException sae) {
                Log.e(TAG, Log.currentMethodName(), sae);
                string = null;
            }
        }

        return string;
    }

    public static String randomReadableString(int length) {
        // A new Random is made on each call; a length of 0 or less gives an empty string.
        Random rand = new Random();
        StringBuilder res = new StringBuilder();

        for (int ii = 0; ii < length; ++ii) {
            // The range runs from 'A' to 'z', 58 code points, so besides letters it also yields
            // the six characters between 'Z' and 'a', such as '[' and '_'.
            int count = (int) 'z' - (int) 'A' + 1;
            int val = rand.nextInt(count) + (int) 'A';
            res.append((char) val);
        }

        return res.toString();
    }

    @Nullable
    public static String formatName(@Nullable String first, @Nullable String last) {
        // Empty names count as missing: ("Ann", "") gives "Ann", ("", "Lee") gives "Lee", and with
        // no first name the last name is returned even if it is null or empty.
        String result = last;

        if ((first != null) && (first.length() != 0)) {
            result = ((last == null) || (last.length() == 0)) ? first : first + " " + last;
        }

        return result;
    }

    @NonNull
    public static String[] arrayValue(@Nullable String string) {
        String[] result;

        if ((string == null) || (string.length() == 0)) {
            result = new String[0];
        } else {
            // Parses a JSON array first, and any failure falls back to a comma split with no
            // trimming, so "a, b" yields "a" and " b", and split drops trailing empty pieces.
            try {
                JSONArray jsa = new JSONArray(string);
                int size = jsa.length();
                result = new String[size];

                for (int ii = 0; ii < size; ++ii) {
                    result[ii] = jsa.getString(ii);
                }
            } catch (Exception e) {
                // ignore, string is definitely a series, can separate by ',' then
                result = string.split(COMMA);
            }
        }

        return result;
    }

    @NonNull
    public static String[] arrayValue(@Nullable JSONArray jsa) {
        String[] result;

        try {
            // Any exception while reading elements is logged and yields an empty array, so callers
            // never receive null.
            if (jsa == null) {
                result = new String[0];
            } else {
                int size = jsa.length();

                result = new String[size];

                for (int ii = 0; ii < size; ++ii) {
                    result[ii] = JsonUtil.nullString(jsa, ii);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, Log.currentMethodName(), e);
            result = new String[0];
        }

        return result;
    }

    @NonNull
    public static String[] arrayValue(@Nullable Object value) {
        // Dispatches on the runtime type; any other non-null value becomes a one-element array
        // holding its toString().
        if (value instanceof JSONArray) {
            return arrayValue((JSONArray) value);
        } else if (value instanceof String) {
            return arrayValue((String) value);
        } else {
            return (value == null) ? new String[0] : new String[] {value.toString()};
        }
    }

    /**
     * The array's strings as a set, JSON nulls left out; null for a null array
     */
    @Nullable
    public static HashSet<String> setValue(@Nullable JSONArray jsa) {
        if (jsa == null) {
            return null;
        }
        final HashSet<String> result = new HashSet<>();
        for (String string : arrayValue(jsa)) {
            if (string != null) {
                result.add(string);
            }
        }
        return result;
    }

    // Numbers decide first: any integer of 1 or more is true, so "2" is true and "0" or "-3" is
    // false. Otherwise yes/true and no/false are matched ignoring case, and any other text, or
    // null, keeps def.
    public static boolean booleanValue(@Nullable String string, boolean def) {
        boolean result = def;

        if (string != null) {
            try {
                int val = Integer.parseInt(string);

                result = (val >= 1);
            } catch (NumberFormatException ne) {
                //noinspection SimplifiableIfStatement
                if (YES.equalsIgnoreCase(string) || TRUE.equalsIgnoreCase(string)) {
                    result = true;
                } else if (NO.equalsIgnoreCase(string) || FALSE.equalsIgnoreCase(string)) {
                    result = false;
                }
            }
        }

        return result;
    }

    public static int intValue(@Nullable String string, int def) {
        // Null, non-numeric text and values outside the int range all return def.
        int result = def;

        if (string != null) {
            try {
                result = Integer.parseInt(string);
            } catch (NumberFormatException nfe) {
                // ignore
            }
        }

        return result;
    }

    @Nullable
    public static String first(@Nullable String[] strings) {
        String result = null;

        if ((strings != null) && (strings.length != 0)) {
            result = strings[0];
        }

        return result;
    }

    @Nullable
    public static String properName(@Nullable String first, @Nullable String last) {
        // Unlike formatName, only null counts as missing, so ("", "Lee") gives " Lee" with a
        // leading space.
        String result = last;

        if (first != null) {
            if (last == null) {
                result = first;
            } else {
                result = first + SPACE + last;
            }
        }

        return result;
    }

    @Nullable
    public static String lastPathComponent(@Nullable String path) {
        // Returns the tail from the last slash with the slash included: "a/b/c" gives "/c". A
        // trailing slash is skipped by searching again before it, so "a/b/" gives "/b/". A path
        // with no slash, or just "/", gives null.
        int lastSlash = (path == null) ? NOT_FOUND : path.lastIndexOf(SLASH);

        if ((path != null) && (lastSlash == (path.length() - 1))) {
            lastSlash = path.lastIndexOf(SLASH, (path.length() - 2));
        }

        return (lastSlash != NOT_FOUND) ? path.substring(lastSlash) : null;
    }

    @SuppressWarnings("StringBufferMayBeStringBuilder")
    public static final String INJECT_TAG_START = "{:";
    // inject also uses this to step past the stop tag, which relies on ":}" having the same length
    // as "{:".
    public static final int INJECT_TOKEN_LENGTH = INJECT_TAG_START.length();
    public static final String INJECT_TAG_STOP = ":}";
    public static final String INJECT_USER_TAG_START = "{:user.";
    public static final String INJECT_AUTH_TAG_START = "{:auth.";

    // Created on first use and reused afterwards; it formats in the default locale with at most
    // two fraction digits.
    private static NumberFormat BYTE_FORMATTER = null;
    private static final String[] BYTE_UNITS = {"", "k", "M", "G", "T", "P", "E", "Z", "Y"};

    @NonNull
    public static String unitStringFromBytes(double bytes) {
        // Divides by 1024 while the value is at least 1024, stopping at the last unit: 1536
        // becomes 1.5 at index 1, printed "1.5 k". Values under 1024 keep the empty unit and end
        // with a space, as in "512 ".
        int max = BYTE_UNITS.length - 1;
        int index = 0;

        for (double total = bytes; (total >= 1024) && (index < max); index++) {
            bytes = total /= 1024;
        }

        if (BYTE_FORMATTER == null) {
            BYTE_FORMATTER = NumberFormat.getNumberInstance();
            BYTE_FORMATTER.setMaximumFractionDigits(2);
        }

        return BYTE_FORMATTER.format(bytes) + SPACE + BYTE_UNITS[index];
    }

    public static boolean hasSecureInjections(@Nullable String template) {
        // Looks only at the start of the template, so a user or auth tag later in the string is
        // not detected.
        return (template != null) &&
                (template.startsWith(INJECT_AUTH_TAG_START) || template.startsWith(INJECT_USER_TAG_START));
    }

    @Nullable
    private static Authority authorityForDotParts(@Nullable String[] dotParts) {
        Authority result = null;

        // Needs at least three dot parts, such as auth.custom.id. The second part picks the
        // default authority or its custom-strategy authority, and any other word gives null.
        if ((dotParts != null) && (dotParts.length > 2)) {
            String type = dotParts[1];

            if ("eventbase".equals(type)) {
                result = Auth.sharedInstance().getDefaultAuthority();
            } else if ("custom".equals(type)) {
                result = Auth.sharedInstance().getDefaultAuthority().getCustomStrategyAuthority();
            }
        }

        return result;
    }

    public static boolean isTemplate(@Nullable String template) {
        return (template != null) && template.contains(INJECT_TAG_START);
    }

    // A key starting with any of these prefixes is treated as a config key and read through
    // KV.getKV.
    private static final String[] KV_PREFIXES = {
            "SEMANTICS_",
            "INFO_",
            "API_",
            "AUTH_",
    };

    public static boolean isKvKey(@Nullable String key) {
        boolean result = false;

        if (key != null) {
            int count = KV_PREFIXES.length;

            for (int ii = 0; ii < count; ++ii) {
                if (key.startsWith(KV_PREFIXES[ii])) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    @Nullable
    public static Object objectPropertyForKey(Object obj, String key) {
        // A DataObject answers for itself and a Map answers by get; any other object, or null,
        // gives null.
        Object result = null;

        if (obj instanceof DataObject) {
            result = ((DataObject) obj).objectPropertyForKey(key);
        } else if (Map.class.isInstance(obj)) {
            result = ((Map<String, Object>) obj).get(key);
        }

        return result;
    }

    @Nullable
    public static String stringPropertyForKey(Object obj, String key) {
        // Map values are turned into text with toString, and a missing key gives null.
        String result = null;

        if (obj instanceof DataObject) {
            result = ((DataObject) obj).stringPropertyForKey(key);
        } else if (Map.class.isInstance(obj)) {
            obj = ((Map<String, Object>) obj).get(key);

            if (obj != null) {
                result = obj.toString();
            }
        }

        return result;
    }

    @Nullable
    public static String inject(@Nullable String template, @Nullable final Object obj, @Nullable final String[] checkFields) {
        // These overloads wrap a single object in an array. The two shortest URL-encode only when
        // the template is an http(s) URL and never resolve secure auth values.
        return inject(template, (obj == null) ? null : new Object[] { obj }, isHttp(template), false, null, checkFields);
    }

    @Nullable
    public static String inject(@Nullable String template, @Nullable final Object obj) {
        return inject(template, (obj == null) ? null : new Object[] { obj }, isHttp(template), false, null, null);
    }

    @Nullable
    public static String inject(@Nullable String template, @Nullable final Object obj, boolean urlEncode, boolean secure,
                                @Nullable Authority[] authorities) {
        return inject(template, (obj == null) ? null : new Object[] { obj }, urlEncode, secure, authorities, null);
    }

    @Nullable
    public static String inject(@Nullable String template, @Nullable final Object obj, boolean urlEncode, boolean secure,
                                @Nullable Authority[] authorities, @Nullable String[] checkFields) {
        return inject(template, (obj == null) ? null : new Object[] { obj }, urlEncode, secure, authorities, checkFields);
    }

    // Replaces template tags such as {:user.name:}, {:auth.custom.some_id:} and {:auth.eventbase.some_id:}
    @Nullable
    public static String inject(@Nullable final String template, @Nullable final Object[] objs, boolean urlEncode, boolean secure,
                                @Nullable Authority[] authorities, @Nullable String[] checkFields) {
        // The scan keeps two indexes: startTag at the next "{:" and stopTag just past the previous
        // ":}". For "a{:x:}b", "a" is copied, ":}" is found at 4 and key is "x". The next search
        // starts at 6 and finds nothing, and the tail "b" is copied after the substituted value.
        String result = template;
        
        if ((template != null) && (template.length() != 0) && (result.indexOf(INJECT_TAG_START) != NOT_FOUND)) {
            int startTag = result.indexOf(INJECT_TAG_START);
            int stopTag = 0;
            StringBuilder out = new StringBuilder(result.length());

            while (startTag != NOT_FOUND) {
                boolean encode = urlEncode;
                String key;
                String val = null;

                out.append(result.substring(stopTag, startTag));
                // The stop tag is searched for only after the opening token, so "{::}" yields an
                // empty key.
                stopTag = result.indexOf(INJECT_TAG_STOP, startTag + INJECT_TOKEN_LENGTH);

                // A single unclosed tag makes the whole template come back untouched, including
                // tags already resolved earlier in the loop.
                if (stopTag == NOT_FOUND) {
                    Log.e(TAG, "Missing end tag, ignoring all tags: " + template);
                    return template;
                } else {
                    key = result.substring(startTag + INJECT_TOKEN_LENGTH, stopTag);
                }

                String dflt = null;
                boolean dfltEncoded = false;
                // A tag may carry a fallback after a bar, as key|default. The aliases below
                // compare the full key, so they only match tags without a default.
                String[] combo = key.split(SLASHBAR);
                String[] array;
                Class<?> type = null;

                Log.xpire(TAG, "2015-12-31", "Should not use user_full_name anymore");
                // Older key names are rewritten to their dotted forms before the key is parsed.
                if ("user_full_name".equals(key)) {
                    key = "user.name";
                }

                Log.xpire(TAG, "2015-12-31", "Should not use client_auth_token or client_auth_user_id anymore");
                if ("client_auth_token".equals(key)) {
                    key = "auth.custom.access_token";
                }

                if ("client_auth_user_id".equals(key)) {
                    key = "auth.custom.sso_id";
                }

                if ("auth.custom.rsvp_token".equals(key)) {
                    key = "user.rsvp_token";
                }

                if (combo.length == 2) {
                    key = combo[0];
                    dflt = combo[1];

                    // A default that is itself a KV key is replaced by that config value, injected
                    // with the same objects. If that value was a template, its parts are already
                    // encoded, so it is not encoded again.
                    if (isKvKey(dflt)) {
                        final String kvDflt = KV.getKV(dflt);
                        dflt = StringUtil.inject(kvDflt, objs, urlEncode, secure, authorities, checkFields);
                        dfltEncoded = isTemplate(kvDflt);
                    }
                }

                String typeName = null;
                
                // A dotted key names a type and a property: "user.name" gives typeName "user" and
                // key "name". array keeps every part for the auth lookups, and a key without dots
                // leaves typeName null.
                array = key.split(SLASHDOT);

                if (array.length >= 2) {
                    DataObject helper;

                    typeName = array[0];

                    // Fixed prefixes map to fixed classes. Other prefixes ask DataObject for a
                    // helper of that type name, and "event" falls back to Schedule when no helper
                    // exists.
                    if ("nav".equals(typeName)) {
                        type = Nav.class;
                    } else if ("auth".equals(typeName)) {
                        type = Authority.class;
                    } else if ("user".equals(typeName)) {
                        type = AttendeeAuthProfile.class;
                    } else if ((helper = DataObject.helperForType(typeName)) == null) {
                        type = null;
                    } else {
                        type = helper.getClass();
                    }

                    if (type == null) {
                        Log.xpire(TAG, "2015-12-31", "Should only use type names for template properties now");

                        if ("event".equals(typeName)) {
                            type = Schedule.class;
                        }
                    }

                    key = array[1];
                }
                
                if (type != null) {
                    int count = (objs == null) ? 0 : objs.length;

                    // For auth tags only the first object is examined, and only in secure mode; it
                    // is read directly when the tag names no known authority. For other types, the
                    // first object whose class equals the type ends the search, and a Nav wrapper
                    // is unwrapped and read when its content is an instance of the type.
                    for (int ii = 0; ii < count; ++ii) {
                        Object obj = objs[ii];

                        if (type == Authority.class) {
                            if (secure && type.isInstance(obj)) {
                                if (authorityForDotParts(array) == null) {
                                    val = ((Authority) obj).stringPropertyForKey(key);
                                }
                            }

                            break;
                        } else if (type == obj.getClass()) {
                            val = stringPropertyForKey(obj, key);
                            break;
                        } else if (type == DataObject.class) {
                            DataObject rel = ((DataObject) obj).getRelatedType(typeName);
                            if (rel != null) {
                                val = rel.stringPropertyForKey(key);
                            }
                        } else if ((type != Nav.class) && Nav.class.isInstance(obj)) {
                            obj = ((Nav) obj).getObj();
                            obj = type.isInstance(obj) ? (DataObject) obj : null;
                            if (obj != null) {
                                val = ((DataObject) obj).stringPropertyForKey(key);
                            }
                        }
                    }

                    // An auth tag that is still empty is read in secure mode from the named
                    // default or custom authority, using property array[2]. Otherwise, or if that
                    // is empty too, the tag is written back unencoded from its dot parts, so
                    // "{:auth.custom.id:}" survives as text without any |default part.
                    if (((val == null) || (val.length() == 0)) && (type == Authority.class)) {
                        if (secure || ((authorities != null) && (authorities.length > 0))) {
                            Authority auth = authorityForDotParts(array);

                            if ((auth != null) && secure) {
                                val = auth.stringPropertyForKey(array[2]);
                            }
                        }

                        if ((val == null) || (val.length() == 0)) {
                            encode = false;
                            val = INJECT_TAG_START + TextUtils.join(DOT, array) + INJECT_TAG_STOP;
                        }
                    }

                    // User tags fall back to the shared attendee profile, and if that has nothing
                    // they are written back as tag text in the same way.
                    if (((val == null) || (val.length() == 0)) && (type == AttendeeAuthProfile.class)) {
                        val = AttendeeAuthProfile.sharedInstance().stringPropertyForKey(key);

                        if ((val == null) || (val.length() == 0)) {
                            encode = false;
                            val = INJECT_TAG_START + TextUtils.join(DOT, array) + INJECT_TAG_STOP;
                        }
                    }
                }

                // Only undotted keys with a KV prefix are read from config. The value is injected
                // with the same arguments, so config templates can refer to the objects.
                if (((val == null) || (val.length() == 0)) && (typeName == null) && isKvKey(key)) {
                    String kv = KV.getKV(key);

                    val = StringUtil.inject(kv, objs, urlEncode, secure, authorities, checkFields);

                    // A templated KV value has already had its injected values encoded.
                    if (isTemplate(kv) && (val != null) && (val.length() > 0)) {
                        encode = false;
                    }
                }

                Object obj = null;

                // This general lookup asks the first object, unwrapped from Nav, for the key
                // directly. When the tag was dotted it asks instead for the key inside that
                // object's property named typeName. KV keys skip this step.
                if (((val == null) || (val.length() == 0)) && !isKvKey(key)) {
                    obj = ((objs == null) || (objs.length == 0)) ? null : objs[0];

                    if (Nav.class.isInstance(obj)) {
                        obj = ((Nav) obj).getObj();
                    }
                }

                if (obj != null) {
                    if ((typeName == null) || (typeName.length() <= 0)) {
                        val = stringPropertyForKey(obj, key);
                    } else {
                        obj = objectPropertyForKey(obj, typeName); // ObjectType
                        if (obj != null) {
                            val = stringPropertyForKey(obj, key);
                        }
                    }
                }

                if (((val == null) || (val.length() == 0)) && (typeName == null) && "app_download_url".equals(key)) {
                    // When nothing else supplied the download link, it is built from the
                    // configured base URL, "app/" and Model's selected pid.
                    val = KV.CONFIG_download_app_url() + "app/" + Model.sharedInstance().getSelectedPid();
                }

                // The default is used only after every lookup came back empty; a tag with no value
                // and no default is dropped from the output.
                if ((val == null) || (val.length() == 0)) {
                    val = dflt;
                    if (dfltEncoded) {
                        encode = false;
                    }
                }

                if ((val != null) && (val.length() > 0)) {
                    if (encode) {
                        val = urlEncode(val);
                    }

                    out.append(val);
                }

                // The search resumes after the stop tag, and stopTag then moves past ":}" so that
                // the next copied text, or the tail below, starts right after it.
                startTag = result.indexOf(INJECT_TAG_START, stopTag + INJECT_TOKEN_LENGTH);
                stopTag += INJECT_TOKEN_LENGTH;
            }

            if (stopTag < result.length()) {
                out.append(result.substring(stopTag));
            }

            result = out.toString();
        }

        return result;
    }


}
