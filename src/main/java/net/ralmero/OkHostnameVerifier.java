package net.ralmero;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import net.util.NetUtil;

/**
 * A HostnameVerifier that checks the host against the subject alternative
 * names of the peer certificate.
 */
public final class OkHostnameVerifier implements HostnameVerifier {
  public static final OkHostnameVerifier INSTANCE = new OkHostnameVerifier();

  private OkHostnameVerifier() {
  }

  /**
   * Only the first (peer's own) certificate is checked. SSLPeerUnverifiedException extends
   * SSLException, so an unverified peer yields false instead of an exception.
   */
  @Override public boolean verify(String host, SSLSession session) {
    try {
    	X509Certificate certificate = (X509Certificate) session.getPeerCertificates()[0];

    	return verify2(host, certificate);
	} catch (SSLException e) {
		return false;
	}
  }

  /**
   * IP literals are matched only against iPAddress entries and every other host only against
   * dNSName entries; the subject common name is never consulted.
   */
  public boolean verify2(String host, X509Certificate certificate) {
    return NetUtil.verifyAsIpAddress(host)
        ? verifySubjectAltNames(host, certificate)
        : verifyCommonName(host, certificate);
  }

  /**
   * Returns all IP address and DNS subjectAlts for the given certificate. The wildcard certificate
   * will be returned as such, and is not converted into a regex.
   */
  public static List<String> allSubjectAltNames(X509Certificate certificate) {
    // 7 = iPAddress, 2 = dNSName
    List<String> altIpaNames = getSubjectAltNames(certificate, 7);
    List<String> altDnsNames = getSubjectAltNames(certificate, 2);
    List<String> result = new ArrayList<>(altIpaNames.size() + altDnsNames.size());
    result.addAll(altIpaNames);
    result.addAll(altDnsNames);
    return result;
  }

  /**
   * Keeps only non-null values of the given type. A certificate without the extension, or one that
   * fails to parse, gives an empty list, so verification fails rather than throwing.
   */
  private static List<String> getSubjectAltNames(X509Certificate certificate, int type) {
    List<String> result = new ArrayList<>();
    try {
      Collection<?> subjectAltNames = certificate.getSubjectAlternativeNames();
      if (subjectAltNames == null) {
        return Collections.emptyList();
      }
      for (Object subjectAltName : subjectAltNames) {
        List<?> entry = (List<?>) subjectAltName;
        if (entry == null || entry.size() < 2) continue;
        Integer altNameType = (Integer) entry.get(0);
        if (altNameType == null) continue;
        if (altNameType == type) {
          String altName = (String) entry.get(1);
          if (altName != null) {
            result.add(altName);
          }
        }
      }
      return result;
    } catch (CertificateParsingException e) {
      return Collections.emptyList();
    }
  }

  private boolean verifyCommonName(String host, X509Certificate certificate) {
    // Match the host case insensitively.
    host = host.toLowerCase(Locale.US);

    // dNSName entries
    List<String> altNames = getSubjectAltNames(certificate, 2);
    for (String altName : altNames) {
      if (matches(host, altName)) {
        return true;
      }
    }
    return false;
  }

  private boolean verifySubjectAltNames(String host, X509Certificate certificate) {
    // iPAddress entries
    List<String> altNames = getSubjectAltNames(certificate, 7);
    for (int i = 0, size = altNames.size(); i < size; i++) {
      // Exact text comparison, ignoring case; differently written forms of the same address do not
      // match.
      if (host.equalsIgnoreCase(altNames.get(i))) {
        return true;
      }
    }
    return false;
  }

  /**
   * Only the pattern is lower-cased here; the hostname must already be lower case, as
   * verifyCommonName supplies it.
   */
  public boolean matches(String hostname, String pattern) {
    // Basic sanity checks
    if (hostname == null
        || hostname.length() == 0
        || hostname.startsWith(".")
        || hostname.endsWith("..")
        || pattern == null
        || pattern.length() == 0
        || pattern.startsWith(".")
        || pattern.endsWith("..")) {
      // Invalid domain name
      return false;
    }

    // Make hostname end with '.' to make all matches Label aligned.
    // "a.b..".endsWith(".") returns true, but we already know that endsWith("..") returned false.
    if (!hostname.endsWith(".")) {
      hostname += '.';
    }
    // Add a trailing '.' to the pattern as well and compare it in lower case.
    if (!pattern.endsWith(".")) {
      pattern += '.';
    }
    pattern = pattern.toLowerCase(Locale.US);

    // Literal match (socket will accept DNS names that match).
    if (!pattern.contains("*")) {
      return hostname.equals(pattern);
    }

    // Only a leading "*." is accepted, e.g. "*.example.com"; "f*.example.com" and "*.*.com" are
    // rejected.
    if (!pattern.startsWith("*.") || pattern.indexOf('*', 1) != -1) {
      // Asterisk allowed in wrong position or multiple asterisks.
      return false;
    }

    // Check whether hostname ends with pattern without asterisk.
    if (hostname.length() < pattern.length()) {
      // E.g. "example.com." is shorter than "*.example.com." and is rejected, so the wildcard
      // never matches an empty label.
      return false;
    }
    // A bare "*" pattern, turned into "*." above, would otherwise match every single-label host.
    if ("*.".equals(pattern)) {
      return false;
    }
    String suffixFromPattern = pattern.substring(1); // "*.example.com." -> ".example.com."
    if (!hostname.endsWith(suffixFromPattern)) {
      return false;
    }

    // The wildcard covers a single label: no dot may come before the suffix.
    int suffixStartIndexInHostname = hostname.length() - suffixFromPattern.length();
    return suffixStartIndexInHostname <= 0
        || hostname.lastIndexOf('.', suffixStartIndexInHostname - 1) == -1;
  }
}
