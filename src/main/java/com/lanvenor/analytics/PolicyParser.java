/*
 * load starts from the field defaults and overrides each one whose key the JSON object holds. A
 * missing file gives the defaults, but an empty or malformed file gives null, so callers have to
 * handle both results.
 */
package com.lanvenor.analytics;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The log policy: sizes in bytes, times in ms. Read from files/analytics-policy.json (keys named as
 * the fields); a key that is absent keeps its default.
 */
public class PolicyParser {
    /**
     * 48 h is 172,800,000 ms; multiplying by 1000L makes the product a long.
     */
    public long maxHistoryMs = 48 * 3600 * 1000L;
    public long elapseIntervalMs = 3600 * 1000L;
    /**
     * The defaults are 65,536, 262,144 and 1,048,576 bytes for P0 to P2.
     */
    public long rolloverLimitP0 = 64 * 1024;
    public long rolloverLimitP1 = 256 * 1024;
    public long rolloverLimitP2 = 1024 * 1024;
    /**
     * Doubles, unlike the rollover limits; the defaults are 65,536, 524,288 and 2,097,152 bytes.
     */
    public double bulkLimitP0 = 64 * 1024;
    public double bulkLimitP1 = 512 * 1024;
    public double bulkLimitP2 = 2048 * 1024;
    public double bulkDivisor = 1;
    /**
     * By default P1 runs from 60 s to 300 s and P2 from 10 s to 60 s.
     */
    public long smoothP1Min = 60 * 1000L;
    public long smoothP1Max = 300 * 1000L;
    public long smoothP2Min = 10 * 1000L;
    public long smoothP2Max = 60 * 1000L;

    /** The policy, or null when the policy file cannot be read. */
    public static PolicyParser load(Context context) {
        PolicyParser p = new PolicyParser();
        File file = new File(context.getFilesDir(), "analytics-policy.json");
        if (!file.exists()) {
            return p;
        }
        try {
            JSONObject o = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            // A key whose value is not a number, such as "abc", also keeps its default. For
            // example, {"maxHistoryMs": 3600000} sets one hour and leaves every other field
            // untouched.
            p.maxHistoryMs = o.optLong("maxHistoryMs", p.maxHistoryMs);
            p.elapseIntervalMs = o.optLong("elapseIntervalMs", p.elapseIntervalMs);
            p.rolloverLimitP0 = o.optLong("rolloverLimitP0", p.rolloverLimitP0);
            p.rolloverLimitP1 = o.optLong("rolloverLimitP1", p.rolloverLimitP1);
            p.rolloverLimitP2 = o.optLong("rolloverLimitP2", p.rolloverLimitP2);
            p.bulkLimitP0 = o.optDouble("bulkLimitP0", p.bulkLimitP0);
            p.bulkLimitP1 = o.optDouble("bulkLimitP1", p.bulkLimitP1);
            p.bulkLimitP2 = o.optDouble("bulkLimitP2", p.bulkLimitP2);
            p.bulkDivisor = o.optDouble("bulkDivisor", p.bulkDivisor);
            p.smoothP1Min = o.optLong("smoothP1Min", p.smoothP1Min);
            p.smoothP1Max = o.optLong("smoothP1Max", p.smoothP1Max);
            p.smoothP2Min = o.optLong("smoothP2Min", p.smoothP2Min);
            p.smoothP2Max = o.optLong("smoothP2Max", p.smoothP2Max);
            return p;
        } catch (Exception e) {
            return null;
        }
    }
}
