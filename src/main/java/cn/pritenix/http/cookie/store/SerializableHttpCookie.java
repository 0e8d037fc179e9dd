/*
 * Lets an OkHttp Cookie be stored with Java serialization. Both cookie fields are transient, so
 * the default mechanism writes none of them. Instead, writeObject writes the cookie's attributes
 * one by one, and readObject reads them back in the same order and rebuilds a new cookie.
 * getCookie returns the rebuilt cookie when one exists, and otherwise the cookie given to the
 * constructor.
 */
package cn.pritenix.http.cookie.store;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

/**
 * serializable Cookie
 */
public class SerializableHttpCookie implements Serializable {

    /**
     * Set only by the constructor. Deserialization does not run that constructor and the field is
     * transient, so on a restored instance this stays null.
     */
    private final transient Cookie sourceCookie;
    /**
     * Filled only by readObject, so it is null on an instance built directly from a cookie.
     */
    private transient Cookie restoredCookie;

    public SerializableHttpCookie(Cookie cookie) {
        this.sourceCookie = cookie;
    }

    /**
     * A restored instance has no source cookie, so the restored one is returned. A freshly built
     * instance has no restored one, so the source is returned.
     */
    public Cookie getCookie() {
        Cookie bestCookie = sourceCookie;
        if (restoredCookie != null) {
            bestCookie = restoredCookie;
        }
        return bestCookie;
    }

    /**
     * The stream holds only these nine values, in this order. readObject must read the same types
     * in the same order, or the fields will be misread.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(sourceCookie.name());
        out.writeObject(sourceCookie.value());
        out.writeLong(sourceCookie.expiresAt());
        out.writeObject(sourceCookie.domain());
        out.writeObject(sourceCookie.path());
        out.writeBoolean(sourceCookie.secure());
        out.writeBoolean(sourceCookie.httpOnly());
        out.writeBoolean(sourceCookie.hostOnly());
        out.writeBoolean(sourceCookie.persistent());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean isSecure = in.readBoolean();
        boolean isHttpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        // persistent flag is written but not restored
        in.readBoolean();

        Cookie.Builder builder = new Cookie.Builder()
                .name(name)
                .value(value)
                .expiresAt(expiresAt);
        // OkHttp's hostOnlyDomain makes the cookie match only that exact host, while domain also
        // matches its subdomains. The flag keeps that scope intact.
        builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);
        builder = builder.path(path);
        // The builder's secure() and httpOnly() take no argument, so they are called only when the
        // saved flag is true.
        builder = isSecure ? builder.secure() : builder;
        builder = isHttpOnly ? builder.httpOnly() : builder;

        restoredCookie = builder.build();
    }
}
