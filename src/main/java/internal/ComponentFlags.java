/*
 * Configuration for an API client: an account, required scopes, per-API option entries, package
 * names and sign-in options, plus a session id set afterwards. The constructor wraps the required
 * scopes in an unmodifiable view and unions them with every AppConfig's scopes to precompute
 * allScopes. getScopes merges one API's scopes on demand. Builder collects the account, scopes and
 * package names, and always builds with no per-API options, gravity 0 and no view.
 */
package internal;

import android.accounts.Account;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArraySet;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import signin.SignInOptions;

/**
 * GoogleApi 配置信息
 */
public final class ComponentFlags {

    /**
     * The only field that changes after construction, through setSessionId; it is null until set.
     */
    private Integer sessionId;

    private final Account account;

    /**
     * An unmodifiable view of the caller's set, so later changes to that set still show through
     * here.
     */
    private final Set scopes;

    /**
     * Keys are Api objects and values are AppConfig entries, as the constructor and getScopes cast
     * them. The map is stored as passed, without a copy.
     */
    private final Map props;

    private final View view;

    private final int gravity;

    private final String packagename;

    private final String callingpackagename;

    private final SignInOptions signInOptions;

    private final Set allScopes;

    public ComponentFlags(Account account, @NonNull Set scopes,
                          @NonNull Map allOptionsMaps, int gravity,
                          View view, @NonNull String packagename, @NonNull String callingpackagename,
                          SignInOptions signInOptions, boolean forceSaveDefaultOptions
    ) {
        this.account = account;
        // A null scope set becomes an empty set.
        this.scopes = scopes == null ? Collections.emptySet() : Collections.unmodifiableSet(scopes);
        // A null map becomes empty, so the scope loop below and getScopes need no null checks.
        if (allOptionsMaps == null) {
            allOptionsMaps = Collections.emptyMap();
        }
        this.props = allOptionsMaps;
        this.view = view;
        this.gravity = gravity;
        this.packagename = packagename;
        this.callingpackagename = callingpackagename;
        // A null SignInOptions falls back to SignInOptions.DEFAULT.
        this.signInOptions = signInOptions == null ? SignInOptions.DEFAULT : signInOptions;

        // Computed once. For example, required {A} with one option entry holding {B, A} gives
        // allScopes {A, B}. Later changes to an entry's scopes are not reflected.
        Set allScopes = new HashSet<>(this.scopes);
        for (AppConfig config : (Collection<AppConfig>) allOptionsMaps.values()) {
            allScopes.addAll(config.scopes);
        }
        this.allScopes = Collections.unmodifiableSet(allScopes);
    }


    public static final class Builder {
        private Account account;
        private ArraySet scopes;
        private String packagename;

        private String callingpackagename;
        private SignInOptions signInOptions = SignInOptions.DEFAULT;

        @NonNull
        public ComponentFlags build() {

            // Passes a null options map, which the constructor turns into an empty one, so
            // allScopes equals the builder's scopes.
            return new ComponentFlags(this.account, this.scopes, null, 0, null,
                    this.packagename, this.callingpackagename, this.signInOptions, false);
        }


        /**
         * 允许添加多个作用域到一个请求中
         */
        @NonNull
        public final Builder addScopes(@NonNull Collection scopes) {
            // The set is created lazily; if addScopes is never called, build passes null and the
            // result has no scopes.
            if (this.scopes == null) {
                this.scopes = new ArraySet();
            }

            // ArraySet drops duplicates, so adding the same scope twice keeps one copy.
            this.scopes.addAll(scopes);
            return this;
        }

        /**
         * 设置用于这个请求的账户.
         */
        @NonNull
        public final Builder setAccount(Account account) {
            this.account = account;
            return this;
        }

        /**
         * 设置调用方的包名
         */
        @NonNull
        public final Builder setCallingPackageName(@NonNull String name) {
            this.callingpackagename = name;
            return this;
        }

        /**
         * 设置包名
         */
        @NonNull
        public Builder setPackageName(@NonNull String packagename) {
            this.packagename = packagename;
            return this;
        }

    }

    /**
     * 返回账户的名称,未设置账户时返回null
     */
    @Deprecated
    @Nullable
    public String getAccountName() {
        return this.account != null ? this.account.name : null;
    }

    /**
     * 返回帐户,可能为null
     */
    @Nullable
    public Account getAccount() {
        return this.account;
    }

    /**
     * 返回账户,如果账户未知则返回一个默认账户
     */
    @NonNull
    public Account getAccountOrDefault() {
        // Creates a new placeholder Account on each call rather than caching one.
        return account != null ? account : new Account("<<default account>>", "com.google");
    }

    @NonNull
    public Set<Scope> getAllScopes() {
        return this.allScopes;
    }

    @NonNull
    public Set<Scope> getScopes(@NonNull Api<?> api) {
        AppConfig options = (AppConfig) this.props.get(api);
        // With no entry for this API, or an entry with no scopes, the shared required set itself
        // is returned.
        if (options != null && !options.scopes.isEmpty()) {
            // For example, required {A} and API scopes {B} return a new modifiable set {A, B},
            // leaving the required set untouched.
            Set scopes = new HashSet<>(this.scopes);
            scopes.addAll(options.scopes);
            return scopes;
        } else {
            return this.scopes;
        }
    }

    @NonNull
    public String getPackageName() {
        return this.packagename;
    }

    /**
     * 返回请求所需的作用域
     */
    @NonNull
    public Set<Scope> getRequiredScopes() {
        return this.scopes;
    }

    @NonNull
    public final SignInOptions getSignInOptions() {
        return this.signInOptions;
    }

    @Nullable
    public final Integer getSessionId() {
        return this.sessionId;
    }

    @Nullable
    public final String getCallingPackageName() {
        return this.callingpackagename;
    }

    /**
     * Can be called at any time and overwrites any earlier id.
     */
    public final void setSessionId(@NonNull Integer sessionId) {
        this.sessionId = sessionId;
    }


}
