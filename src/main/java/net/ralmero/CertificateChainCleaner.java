package net.ralmero;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

import net.platform.Platform;

/**
 * Cleans a certificate chain presented for a hostname. The implementation is
 * supplied by the platform for the given {@link X509TrustManager}.
 */
public abstract class CertificateChainCleaner {
  /**
   * Asks the current Platform for an implementation on every call; this method caches nothing.
   */
  public static CertificateChainCleaner get(X509TrustManager trustManager) {
    return Platform.get().buildCertificateChainCleaner(trustManager);
  }


  public abstract List<Certificate> clean(List<Certificate> chain, String hostname)
      throws SSLPeerUnverifiedException;
}
