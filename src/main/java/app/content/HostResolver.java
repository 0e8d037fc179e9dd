package app.content;

import androidx.annotation.NonNull;

import com.sydalio.android.AppConfig;
import com.sydalio.android.SydalioLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Keeps an ordered list of hosts to try. The first entry is the active host and advanceFallback
 * drops it on failure. A working host other than the base URL is cached for 24 hours.
 */
public class HostResolver {

    @NonNull
    public List<String> hosts = new ArrayList<>();
    public final AppConfig settings;
    public final PreferenceStore cache;
    
    public HostResolver(AppConfig settings, PreferenceStore cache) {
        this.settings = settings;
        this.cache = cache;
    }

    /**
     * Forgets all cached fallback data.
     */
    public final void clearCache() {
        this.cache.setFallbackHostDate(0L);
        this.cache.setFallbackHost(null);
    }

    /**
     * @return The host that is being used to communicate with Sydalio
     */
    public String getBaseUrl() {
        String host = this.settings.getHost();
        if (host == null || host.isEmpty()) {
            host = "https://sdkapicdn.sydalio.com";
        }
        return host;
    }

    /**
     * @return The hosts that will be used to communicate with Sydalio ordered by prio
     */
    @NonNull
    public List<String> getFallbackHosts() {
        List<String> hosts = this.settings.getFallbackHosts();
        // The built-in fallback applies only when neither a host list nor a base URL is
        // configured. A configured base URL with no list gives no fallbacks.
        if (hosts == null && this.settings.getHost() == null) {
            hosts = Collections.singletonList("https://zh-sdkapicdn.sydalio.com");
        }
        if (hosts == null) return Collections.emptyList(); else return hosts;
    }
    
    public String getActiveHost() {
        String host = this.getBaseUrl();
        if (this.hosts.isEmpty() == false) {
            String newHost = this.hosts.get(0);
            // Logs only when the first host differs from the base URL, ignoring case.
            if (newHost.equalsIgnoreCase(host) == false) {
                SydalioLogger.warn("Using fallback host");
            }
            host = newHost;
        }
        return host;
    }

    public final String getValidCache() {
        String fullCache = this.cache.getFallbackHost();
        if (fullCache == null) {
            return null;
        }
        if (isCacheExpired()) {
            // An expired entry is removed, so later calls find no cache without checking the date
            // again.
            this.clearCache();
            return null;
        }
        return fullCache;
    }
    
    public final boolean isCacheExpired() {
        long currrentTime = new Date().getTime();
        long presavedTime = this.cache.getFallbackHostDate();
        // A stored date later than the current clock, e.g. after the clock was set back, counts as
        // expired.
        if (presavedTime > currrentTime) {
            return true; // now cache is from the future, definitely out of date
        }
        long lifetimeMs = currrentTime - presavedTime;
        // 24*60*60*1000 = 86,400,000 ms, which fits in an int before widening to long.
        return lifetimeMs > 24*60*60*1000; // 24 hrs
    }
    
    /**
     * Updates the hosts, based on available host info.
     */
    public void refreshHosts() {
        this.updateHosts();
    }
    
    public final void updateHosts() {
        ArrayList<String> newHosts = new ArrayList<>();
        String baseUrl = this.getBaseUrl();
        String currentCache = this.getValidCache();
        List<String> otherHosts = this.getFallbackHosts();
        int startIndex;
        boolean appendBase = false;
        // Example: fallbacks [A, B, C], cached B and base X give [b, c, X]; A, listed before the
        // cached host, is skipped. With no valid cache the result is [X, a, b, c]. A cached host
        // missing from the list is treated as no valid cache.
        if (currentCache != null) {
            currentCache = currentCache.toLowerCase();
            // a cached host that is not among the fallback hosts leaves startIndex past the end
            for (startIndex = 0; startIndex<otherHosts.size(); startIndex++) {
                if (otherHosts.get(startIndex).toLowerCase().equals(currentCache)) {
                    newHosts.add(currentCache);
                    startIndex++;
                    break;
                }
            }
        } else {
            startIndex = 0;
        }
        if (newHosts.isEmpty()) {
            startIndex = 0;
            newHosts.add(baseUrl);
        } else {
            // the cached host goes first, the base host moves to the end
            appendBase = true;
        }

        for (int i = startIndex; i<otherHosts.size(); i++) {
            String nHost = otherHosts.get(i).toLowerCase();
            if (newHosts.contains(nHost) == false) {
                newHosts.add(nHost);
            }
        }
        if (appendBase) {
            newHosts.add(baseUrl);
        }
        this.hosts = newHosts;
    }
    
    /**
     * Saves the active host for future calls, but only if it's different from the own host.
     */
    public void saveActiveHost() {
        if (this.hosts.isEmpty()) {
            return;
        }
        String firstHost = this.hosts.get(0);
        String baseUrl = this.getBaseUrl();
        // Saves only when the first host is neither the cached one nor the base URL. The date is
        // therefore not renewed while the same fallback keeps working, and the 24 hours count from
        // the first save.
        if (firstHost.equalsIgnoreCase(this.cache.getFallbackHost()) == false &&
            firstHost.equalsIgnoreCase(baseUrl) == false) {
                this.cache.setFallbackHost(firstHost);
                this.cache.setFallbackHostDate(new Date().getTime());
        }
    }

    /**
     * Call this if the current active host is not responding.
     * 
     * @return True if there is another host to try,
     *         False if all hosts failed
     */
    public boolean advanceFallback() {
        boolean hasMore = false;
        if (this.hosts.isEmpty() == false) {
            // Dropping the last host also clears the cache, so the next updateHosts starts from
            // the base URL again.
            this.hosts.remove(0);
            if (this.hosts.isEmpty()) {
                this.clearCache();
            }
            else {
                hasMore = true;
            }
        }
        return hasMore;
    }
}
