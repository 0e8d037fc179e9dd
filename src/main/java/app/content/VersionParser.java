/*
 * Compares a dotted numeric version with required versions and checks it against lists of rules.
 * compareVersion orders two versions part by part, matchesRequirement applies every
 * space-separated condition of one rule through that comparison, and matchesAny accepts the list
 * as soon as any rule passes, turning parse failures into a logged null.
 */
package app.content;

import androidx.annotation.Nullable;

import com.sydalio.android.SydalioLogger;

import java.util.List;

public class VersionParser {

    public final String version;

    public VersionParser(String version) {
        this.version = version;
    }

    public final int compareVersion(String requiredVersion) throws NumberFormatException {
        String[] currParts = this.version.split("\\.");
        String[] requiredParts = requiredVersion.split("\\.");
        // Missing trailing parts count as 0, so 1.2 equals 1.2.0 but is below 1.2.1.
        int longestVersionLength = Math.max(currParts.length, requiredParts.length);
        for (int i = 0; i < longestVersionLength; i++) {
            // Parts are parsed as integers, so a non-numeric part such as 2-beta, or the empty
            // part in 1..2, throws NumberFormatException.
            int currPart = i < currParts.length ? Integer.parseInt(currParts[i]) : 0;
            int requiredPart = i < requiredParts.length ? Integer.parseInt(requiredParts[i]) : 0;
            // The first differing part decides, compared numerically: 1.10 against 1.9 returns 1
            // because 10 is greater than 9.
            if (currPart < requiredPart) {
                return -1;
            }
            if (currPart > requiredPart) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * @param validationRules Rules, like [">=1.0 <2.0", "2.0.1 2.0.2"]. Rules delimited by a space are `AND` validation, all together an `OR` validation. Example: >=1.0 <2.0 is similar "(>=1.0) AND (<2.0)".
     * @return <code>null</code> for invalid input. <code>true</code> the given <code>validationRules</code> are compliant with the instance <code>version</code>. <code>false</code> does not comply.
     */
    @Nullable
    public Boolean matchesAny(List<String> validationRules) {
        if (validationRules == null) {
            return null;
        }
        try {
            for (String validationRule : validationRules) {
                if (matchesRequirement(validationRule)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            SydalioLogger.error("ALVersionParser input error: " + e.getMessage());
        }
        return null;
    }

    /**
     * Example: version 1.5 against >=1.0 <2.0 compares 1.5 with 1.0, which gives 1 and passes,
     * then with 2.0, which gives -1 and passes, so it returns true.
     */
    public final boolean matchesRequirement(String validationRule) throws NumberFormatException {
        // Two adjacent spaces produce an empty part, which reaches parseInt and throws.
        for (String validationPart : validationRule.split(" ")) {
            // Two-character operators are tested before their one-character forms, since >=1.0
            // also starts with >.
            if (validationPart.startsWith(">=")) {
                if (compareVersion(validationPart.substring(2)) < 0) {
                    return false;
                }
            } else if (validationPart.startsWith("<=")) {
                if (compareVersion(validationPart.substring(2)) > 0) {
                    return false;
                }
            } else {
                if (validationPart.startsWith(">")) {
                    if (compareVersion(validationPart.substring(1)) <= 0) {
                        return false;
                    }
                } else if (validationPart.startsWith("<")) {
                    if (compareVersion(validationPart.substring(1)) >= 0) {
                        return false;
                    }
                } else if (validationPart.startsWith("=")) {
                    if (compareVersion(validationPart.substring(1)) != 0) {
                        return false;
                    }
                } else if (compareVersion(validationPart) != 0) {
                    return false;
                }
            }
        }
        return true;
    }
}
