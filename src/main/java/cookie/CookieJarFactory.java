/*
 * Shared factory that builds an OkHttp CookieJar backed by a PersistentCookieStore over the
 * Context passed to init. init must run before createCookieJar, or the store receives a null
 * Context. Each call creates a new store and adapter.
 */
package cookie;

import android.content.Context;

import okhttp3.CookieJar;
import app.net.PersistentCookieStore;

public class CookieJarFactory {

    private static Context appContext;
    private static CookieJarFactory instance;

    public static synchronized CookieJarFactory getInstance(){
        if(instance == null ){
            instance = new CookieJarFactory();
        }
        return instance;
    }

    public static void init(Context context){
        appContext = context;
    }

    public CookieJar createCookieJar(){
        return new CookieStoreAdapter(new PersistentCookieStore(appContext));
    }
}
