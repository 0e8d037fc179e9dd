/*
 * Maps an integer count to a plural category for a language. Each supported language has its own
 * rule method, and forLanguage picks among them by exact two-letter code. forLocales and forConfig
 * sit on top of that: they take the language from an AppRuntime and send three-letter codes to the
 * English rule. pluralNames turns each category into the lowercase word that ResourceLoader
 * appends to plural keys, such as "items[few]". The rules work on the int with Java's %, which
 * keeps the sign of n.
 */
package com.sydalio.android;

import java.util.HashMap;

public class PluralRules {
    /**
     * Each of the six categories maps to its lowercase name. ResourceLoader.loadPlurals builds
     * keys as name + "[" + this value + "]", so renaming an entry changes every stored plural key.
     */
    public static final HashMap<Sydalio.PluralRule, String> pluralNames = new HashMap<Sydalio.PluralRule, String>() {{
        put(Sydalio.PluralRule.Zero, "zero");
        put(Sydalio.PluralRule.One, "one");
        put(Sydalio.PluralRule.Two, "two");
        put(Sydalio.PluralRule.Few, "few");
        put(Sydalio.PluralRule.Many, "many");
        put(Sydalio.PluralRule.Other, "other");
    }};

    /**
     * Only exactly 1 gives One; 0, 2 and negative counts all give Other.
     */
    public static Sydalio.PluralRule pluralPt(int n) {
        return (n != 1)
                ? Sydalio.PluralRule.Other
                : Sydalio.PluralRule.One;
    }

    /**
     * 0 gives Few and 1 gives One; otherwise n % 100 in 2..19 gives Few and anything else gives
     * Other. So 5 gives Few, 20 gives Other, 102 gives Few (modulo 2) and 119 gives Few. A
     * negative n has a negative modulo, so -5 gives Other.
     */
    public static Sydalio.PluralRule pluralRo(int n) {
        int modulo = n % 100;
        return ((n != 0))
                ? ((n == 1))
                    ? Sydalio.PluralRule.One
                    : (((modulo > 1) && (modulo <= 19)))
                        ? Sydalio.PluralRule.Few
                        : Sydalio.PluralRule.Other
                : Sydalio.PluralRule.Few;
    }

    /**
     * Endings 11 to 14 are checked first, so 11 and 111 give Many rather than One. After that the
     * last digit decides: 1 gives One (21), 2 to 4 give Few (22, 104), and anything else gives
     * Many (0, 5, 20). Because % keeps the sign, -1 has last digit -1 and gives Many.
     */
    public static Sydalio.PluralRule pluralRu(int n) {
        int modulo10 = n % 10;
        int modulo100 = n % 100;

        switch (modulo100) {
            case 11:
            case 12:
            case 13:
            case 14:
                return Sydalio.PluralRule.Many;
        }

        switch (modulo10) {
            case 1:
                return Sydalio.PluralRule.One;
            case 2:
            case 3:
            case 4:
                return Sydalio.PluralRule.Few;
        }

        return Sydalio.PluralRule.Many;
    }

    /**
     * 1 gives One, exactly 2, 3 or 4 give Few, and every other value, including 0 and 22, gives
     * Other.
     */
    public static Sydalio.PluralRule pluralSk(int n) {
        return (n != 1)
                ? (((n != 2) && (n != 3) && (n != 4)))
                    ? Sydalio.PluralRule.Other
                    : Sydalio.PluralRule.Few
                : Sydalio.PluralRule.One;
    }

    public static Sydalio.PluralRule pluralEs(int n) {
        return (n != 1)
                ? Sydalio.PluralRule.Other
                : Sydalio.PluralRule.One;
    }

    public static Sydalio.PluralRule pluralSv(int n) {
        return (n != 1)
                ? Sydalio.PluralRule.Other
                : Sydalio.PluralRule.One;
    }

    /**
     * Follows the same steps as pluralRu: endings 11 to 14 give Many, then last digit 1 gives One,
     * 2 to 4 give Few, and all others give Many.
     */
    public static Sydalio.PluralRule pluralUk(int n) {
        int modulo10 = n % 10;
        int modulo100 = n % 100;

        switch (modulo100) {
            case 11:
            case 12:
            case 13:
            case 14:
                return Sydalio.PluralRule.Many;
        }

        switch (modulo10) {
            case 1:
                return Sydalio.PluralRule.One;
            case 2:
            case 3:
            case 4:
                return Sydalio.PluralRule.Few;
        }

        return Sydalio.PluralRule.Many;
    }

    /**
     * 0, 1 and 2 have their own categories. Above that, n % 100 decides: 3 to 10 give Few (103),
     * 11 to 99 give Many (111), and 0 to 2 give Other (100, 102). Negative counts produce a
     * negative modulo and end at Other.
     */
    public static Sydalio.PluralRule pluralAr(int n) {
        switch (n) {
            case 0:
                return Sydalio.PluralRule.Zero;
            case 1:
                return Sydalio.PluralRule.One;
            case 2:
                return Sydalio.PluralRule.Two;
        }

        int modulo100 = n % 100;

        if (modulo100 >= 3 && modulo100 <= 10) {
            return Sydalio.PluralRule.Few;
        }
        if (modulo100 >= 11) {
            return Sydalio.PluralRule.Many;
        }
        return Sydalio.PluralRule.Other;
    }

    /**
     * lang must be non-null and is matched case-sensitively against lowercase two-letter codes, so
     * "EN" falls through to the final branch. id, ja, ko, ms, th, tr, vi and zh return Other for
     * every n.
     */
    public static Sydalio.PluralRule forLanguage(int n, String lang) {
        if (lang.equals("ar"))
            return pluralAr(n);
        else if (lang.equals("ca"))
            return pluralCa(n);
        else if (lang.equals("hr"))
            return pluralHr(n);
        else if (lang.equals("cs"))
            return pluralCs(n);
        else if (lang.equals("da"))
            return pluralDa(n);
        else if (lang.equals("nl"))
            return pluralNl(n);
        else if (lang.equals("en"))
            return pluralEn(n);
        else if (lang.equals("fr"))
            return pluralFr(n);
        else if (lang.equals("de"))
            return pluralDe(n);
        else if (lang.equals("fi"))
            return pluralFi(n);
        else if (lang.equals("el"))
            return pluralEl(n);
        else if (lang.equals("he"))
            return pluralHe(n);
        else if (lang.equals("hu"))
            return pluralHu(n);
        else if (lang.equals("id"))
            return Sydalio.PluralRule.Other;
        else if (lang.equals("it"))
            return pluralIt(n);
        else if (lang.equals("ja"))
            return Sydalio.PluralRule.Other;
        else if (lang.equals("ko"))
            return Sydalio.PluralRule.Other;
        else if (lang.equals("lv"))
            return pluralLv(n);
        else if (lang.equals("ms"))
            return Sydalio.PluralRule.Other;
        else if (lang.equals("nb"))
            return pluralNb(n);
        else if (lang.equals("nn"))
            return pluralNn(n);
        else if (lang.equals("pl"))
            return pluralPl(n);
        else if (lang.equals("pt"))
            return pluralPt(n);
        else if (lang.equals("ro"))
            return pluralRo(n);
        else if (lang.equals("ru"))
            return pluralRu(n);
        else if (lang.equals("es"))
            return pluralEs(n);
        else if (lang.equals("sk"))
            return pluralSk(n);
        else if (lang.equals("sv"))
            return pluralSv(n);
        else if (lang.equals("th"))
            return Sydalio.PluralRule.Other;
        else if (lang.equals("tr"))
            return Sydalio.PluralRule.Other;
        else if (lang.equals("uk"))
            return pluralUk(n);
        else if (lang.equals("vi"))
            return Sydalio.PluralRule.Other;
        else if (lang.equals("zh"))
            return Sydalio.PluralRule.Other;
        else
            // unknown languages fall back to the English rule
            return pluralEn(n);
    }

    /**
     * Both strings must be non-null, because zhRule and the length checks dereference them. Past
     * the zhRule check, a two-letter lang goes to forLanguage, a three-letter one uses pluralEn,
     * and any other length, such as "en-US", gives Other for every n.
     */
    public static Sydalio.PluralRule forLocales(int n, String locale, String lang) {
        Sydalio.PluralRule handledCase = zhRule(n, locale);
        if (!handledCase.equals(Sydalio.PluralRule.Other)) {
            return handledCase;
        } else if (lang.length() == 2) {
            return forLanguage(n, lang);
        } else if (lang.length() == 3) {
            return pluralEn(n);
        }

        return Sydalio.PluralRule.Other;
    }

    /**
     * Passes the runtime's full language tag as locale and its short language as lang;
     * ResourceLoader calls this once for each sample count.
     */
    public static Sydalio.PluralRule forConfig(AppRuntime cfg, int n) {
        return forLocales(n, cfg.getLanguageTag(), cfg.getShortLanguage());
    }

    public static Sydalio.PluralRule pluralCa(int n) {

        return (n != 1)
                ? Sydalio.PluralRule.Other
                : Sydalio.PluralRule.One;
    }

    /**
     * Last digit 1 gives One unless the ending is 11 (21 gives One, 11 gives Many). For last
     * digits 2 to 4 the ending decides: 12 to 14 give Many and others give Few (22 gives Few, 13
     * gives Many). Every other last digit, including 0, gives Many. The inner case 1 is reached
     * only for endings of 11.
     */
    public static Sydalio.PluralRule pluralHr(int n) {
        int modulo10 = n % 10;
        int modulo100 = n % 100;

        if (modulo10 == 1 && modulo100 != 11)
            return Sydalio.PluralRule.One;

        switch (modulo10) {
            case 1:
            case 2:
            case 3:
            case 4:
                switch (modulo100) {
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                        return Sydalio.PluralRule.Many;
                    default:
                        return Sydalio.PluralRule.Few;
                }
        }

        return Sydalio.PluralRule.Many;
    }

    public static Sydalio.PluralRule zhRule(int ignore, String locale) {
        return locale.startsWith("zh-") || locale.equals("zh") ? Sydalio.PluralRule.Other : Sydalio.PluralRule.Other;
    }

    /**
     * Has the same shape as pluralSk: 1 gives One, 2 to 4 give Few, and every other value gives
     * Other.
     */
    public static Sydalio.PluralRule pluralCs(int n) {
        return (n != 1)
                ? (((n != 2) && (n != 3) && (n != 4)))
                ? Sydalio.PluralRule.Other
                : Sydalio.PluralRule.Few
                : Sydalio.PluralRule.One;
    }

    public static Sydalio.PluralRule pluralDa(int n) {

        return (n != 1)
                ? Sydalio.PluralRule.Other
                : Sydalio.PluralRule.One;
    }

    public static Sydalio.PluralRule pluralNl(int n) {

        return (n != 1)
                ? Sydalio.PluralRule.Other
                : Sydalio.PluralRule.One;
    }

    /**
     * 1 gives One and every other count gives Other; forLanguage and forLocales also use this rule
     * as their fallback.
     */
    public static Sydalio.PluralRule pluralEn(int n) {

        return (n != 1)
                ? Sydalio.PluralRule.Other
                : Sydalio.PluralRule.One;
    }

    public static Sydalio.PluralRule pluralFi(int n) {

        return (n != 1)
                ? Sydalio.PluralRule.Other
                : Sydalio.PluralRule.One;
    }

    /**
     * Both 0 and 1 give One; every other value gives Other.
     */
    public static Sydalio.PluralRule pluralFr(int n) {
        return ((n != 0)
                && (n != 1))
                ? Sydalio.PluralRule.Other
                : Sydalio.PluralRule.One;
    }

    public static Sydalio.PluralRule pluralDe(int n) {
        return (n != 1)
                ? Sydalio.PluralRule.Other
                : Sydalio.PluralRule.One;
    }

    public static Sydalio.PluralRule pluralEl(int n) {
        return (n != 1)
                ? Sydalio.PluralRule.Other
                : Sydalio.PluralRule.One;
    }

    /**
     * 1 gives One, 2 gives Two, and 3 to 10 give Other, each by exact value. Beyond that, a last
     * digit of 0 gives Many (0, 20, 100) and the rest give Other (11, 21). -10 also ends in 0
     * under % and gives Many.
     */
    public static Sydalio.PluralRule pluralHe(int n) {
        int modulo10 = n % 10;

        switch (n) {
            case 1:
                return Sydalio.PluralRule.One;
            case 2:
                return Sydalio.PluralRule.Two;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                return Sydalio.PluralRule.Other;
        }

        if (modulo10 == 0)
            return Sydalio.PluralRule.Many;

        return Sydalio.PluralRule.Other;
    }

    public static Sydalio.PluralRule pluralHu(int n) {
        return (n != 1)
                ? Sydalio.PluralRule.Other
                : Sydalio.PluralRule.One;
    }

    public static Sydalio.PluralRule pluralIt(int n) {

        return (n != 1)
                ? Sydalio.PluralRule.Other
                : Sydalio.PluralRule.One;
    }

    /**
     * 0 gives Zero. 1, and any n whose last digit is 1 except an ending of 11, give One (21, 101).
     * Everything else gives Many, for example 2, 11 and 111.
     */
    public static Sydalio.PluralRule pluralLv(int n) {
        int modulo10 = n % 10;
        int modulo100 = n % 100;

        if (n == 0) {
            return Sydalio.PluralRule.Zero;
        } else if (n == 1) {
            return Sydalio.PluralRule.One;
        } else if ((modulo10 == 1) && (modulo100 != 11)) {
            return Sydalio.PluralRule.One;
        }

        return Sydalio.PluralRule.Many;
    }

    public static Sydalio.PluralRule pluralNb(int n) {

        return (n != 1)
                ? Sydalio.PluralRule.Other
                : Sydalio.PluralRule.One;
    }

    public static Sydalio.PluralRule pluralNn(int n) {

        return (n != 1)
                ? Sydalio.PluralRule.Other
                : Sydalio.PluralRule.One;
    }

    /**
     * Only exactly 1 gives One, so 21 gives Many. Last digits 2 to 4 give Few unless the ending is
     * 12 to 14 (22 gives Few, 12 gives Many). All others, including 0 and 5, give Many.
     */
    public static Sydalio.PluralRule pluralPl(int n) {
        int modulo10 = n % 10;
        int modulo100 = n % 100;

        if (n == 1) {
            return Sydalio.PluralRule.One;
        }

        switch (modulo10) {
            case 2:
            case 3:
            case 4:
                switch (modulo100) {
                    case 12:
                    case 13:
                    case 14:
                        return Sydalio.PluralRule.Many;
                    default:
                        return Sydalio.PluralRule.Few;
                }
        }

        return Sydalio.PluralRule.Many;
    }
}
