/*
 * Serves grouped reading content, where each category has its articles, through a lazily created
 * singleton. loadCategoryArticles first returns a non-empty cached map if one exists. Otherwise it
 * loads categories and then articles from Firestore, each trying the local cache first and then
 * the default source, and groups the articles by category id. If the categories fail or come back
 * empty, it falls back to readLocalContent. That method parses a JSON export, either the file that
 * refresh downloads in the background or a bundled raw resource. Every successful path stores its
 * result in the shared categoryArticles field.
 */
package app.glow.repository;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.firestore.FirestoreBase;
import app.util.RawResourceReader;
import app.util.StoragePaths;

import cn.pritenix.NoerdenApp;
import cn.pritenix.app.R;
import cn.pritenix.common.utils.FileDownloader;
import cn.pritenix.storage.firestore.model.GlowArticle;
import cn.pritenix.storage.firestore.model.GlowCategory;
import cn.pritenix.storage.firestore.model.GlowCategoryArticle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okio.BufferedSource;
import okio.Okio;

public class GlowRepository extends FirestoreBase {

    /**
     * Created on the first getInstance call and kept in this static field for the rest of the
     * process.
     */
    private static GlowRepository instance;
    private final String tag = "GlowStoreRepository";

    /**
     * These collection names also serve as keys under "__collections__" in the local JSON that
     * parseContent reads.
     */
    private final CollectionReference categoriesCollection = firestore.collection("GlowCategories");
    private final CollectionReference articlesCollection = firestore.collection("GlowArticles");

    /**
     * Null until the first successful load. A non-empty value here makes loadCategoryArticles
     * answer at once without touching Firestore.
     */
    private Map<String, GlowCategoryArticle> categoryArticles;

    public static GlowRepository getInstance() {
        if (instance == null) {
            instance = new GlowRepository();
        }
        return instance;
    }

    /**
     * Writes to the same glow_content.json that readLocalContent prefers. The listener ignores
     * every event, so a finished download is only used by a later readLocalContent call.
     */
    private void downloadContent() {
        String folder = StoragePaths.getGlowContentDir();
        File output = new File(folder, "glow_content.json");
        FileDownloader downloader = new FileDownloader();
        downloader.setListener(new FileDownloader.DownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProcess(int rate) {
            }

            @Override
            public void onSuccess(File file) {
            }

            @Override
            public void onError(String error) {
            }
        });
        downloader.download("https://glow-content.example/glow_content.json", output);
    }

    /**
     * Groups articles under their categoryId and never returns null. For example, articles a1
     * (c1), a2 (c1) and a3 (empty id) with categories {c1} give {c1: [a1, a2]}, and a3 is dropped.
     * A category id with no match in categories still gets an entry whose category is null.
     * Categories without articles get no entry, and a null input map gives an empty result.
     */
    private Map<String, GlowCategoryArticle> buildCategoryArticles(
            Map<String, GlowCategory> categories,
            Map<String, GlowArticle> articles) {
        Map<String, GlowCategoryArticle> categoryArticleMap = new HashMap<>();
        if (categories == null || articles == null) {
            return categoryArticleMap;
        }
        for (Map.Entry<String, GlowArticle> entry : articles.entrySet()) {
            GlowArticle article = entry.getValue();
            String categoryId = article.getCategoryId();
            if (TextUtils.isEmpty(categoryId)) {
                continue;
            }
            GlowCategoryArticle categoryArticle = categoryArticleMap.get(categoryId);
            if (categoryArticle == null) {
                categoryArticle = new GlowCategoryArticle();
                categoryArticle.setCategory(categories.get(categoryId));
                categoryArticle.setArticles(new ArrayList<>());
                categoryArticleMap.put(categoryId, categoryArticle);
            }
            categoryArticle.getArticles().add(article);
        }
        return categoryArticleMap;
    }

    /**
     * Expects a top-level object whose "__collections__" holds maps of categories and articles
     * keyed by document id. A missing level or any parse exception yields an empty map, never
     * null.
     */
    private Map<String, GlowCategoryArticle> parseContent(String contentString) {
        try {
            JSONObject contentObject = JSON.parseObject(contentString);
            if (contentObject == null) {
                return new HashMap<>();
            }
            contentObject = contentObject.getJSONObject("__collections__");
            if (contentObject == null) {
                return new HashMap<>();
            }
            // The anonymous TypeReference subclass keeps the generic map type, so fastjson binds
            // each value to GlowCategory rather than a raw JSONObject.
            Map<String, GlowCategory> categories = contentObject.getObject("GlowCategories", new TypeReference<Map<String, GlowCategory>>() {});
            Map<String, GlowArticle> articles = contentObject.getObject("GlowArticles", new TypeReference<Map<String, GlowArticle>>() {});
            return buildCategoryArticles(categories, articles);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new HashMap<>();
    }

    /**
     * Calls the callback once per call. If the cache read succeeds, the cached documents are
     * delivered and a default-source fetch is started only to update the cache. If the cache read
     * fails, the default-source result is delivered instead.
     */
    public void loadArticles(ResultCallback<Map<String, GlowArticle>> callback) {
        articlesCollection.get(Source.CACHE).addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            // The boolean is the task's success flag. On failure the callback gets an empty map
            // plus the task exception. Each document is converted on its own, so one that throws
            // or maps to null is skipped without losing the rest.
            private void handleResult(@NonNull Task<QuerySnapshot> task, boolean serverResult) {
                Map<String, GlowArticle> articles = new HashMap<>();

                QuerySnapshot result = task.isSuccessful() ? task.getResult() : null;
                if (result != null) {
                    for (DocumentSnapshot documentSnapshot : result.getDocuments()) {
                        try {
                            GlowArticle article = documentSnapshot.toObject(GlowArticle.class);
                            if (article == null) {
                                continue;
                            }
                            articles.put(documentSnapshot.getId(), article);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                if (callback != null) {
                    callback.onResult(serverResult, articles, task.getException());
                }
            }

            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                boolean success = task.isSuccessful();
                if (success) {
                    handleResult(task, success);
                    // Fetch again with the default source; the result is not awaited
                    articlesCollection.get();

                } else {
                    // Runs only when the cache read failed. This second task's outcome decides the
                    // success flag passed to the callback.
                    articlesCollection.get()
                            .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                                @Override
                                public void onComplete(@NonNull Task<QuerySnapshot> task) {
                                    boolean successOnCreate = task.isSuccessful();
                                    handleResult(task, successOnCreate);
                                }
                            });
                }
            }
        });
    }

    /**
     * Same cache-then-default-source flow as loadArticles, and its callback also runs once, with a
     * map of categories keyed by document id.
     */
    public void loadCategories(ResultCallback<Map<String, GlowCategory>> callback) {
        categoriesCollection.get(Source.CACHE).addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            private void handleResult(@NonNull Task<QuerySnapshot> task, boolean serverResult) {
                Map<String, GlowCategory> categories = new HashMap<>();

                QuerySnapshot result = task.isSuccessful() ? task.getResult() : null;
                if (result != null) {
                    for (DocumentSnapshot documentSnapshot : result.getDocuments()) {
                        try {
                            GlowCategory category = documentSnapshot.toObject(GlowCategory.class);
                            if (category == null) {
                                continue;
                            }
                            categories.put(documentSnapshot.getId(), category);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                if (callback != null) {
                    callback.onResult(serverResult, categories, task.getException());
                }
            }

            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                boolean success = task.isSuccessful();
                if (success) {
                    handleResult(task, success);
                    // Fetch again with the default source; the result is not awaited
                    categoriesCollection.get();

                } else {
                    categoriesCollection.get()
                            .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                                @Override
                                public void onComplete(@NonNull Task<QuerySnapshot> task) {
                                    boolean successOnCreate = task.isSuccessful();
                                    handleResult(task, successOnCreate);
                                }
                            });
                }
            }
        });
    }

    /**
     * Passing a null callback still loads the data and fills the cache.
     */
    public void loadCategoryArticles(ResultCallback<Map<String, GlowCategoryArticle>> callback) {
        // An empty cached map counts as no cache, so the load is retried.
        if (categoryArticles != null && !categoryArticles.isEmpty()) {
            if (callback != null) {
                callback.onResult(true, categoryArticles, null);
            }
            return;
        }

        loadCategories(new ResultCallback<Map<String, GlowCategory>>() {

            @Override
            public void onResult(
                    final boolean successCategory,
                    @Nullable final Map<String, GlowCategory> categories,
                    @Nullable Exception error) {

                // The categories map is never null here, because handleResult always passes a map.
                // An empty or failed category load skips Firestore articles entirely and falls
                // back to local content.
                if (successCategory && !categories.isEmpty()) {
                    loadArticles(new ResultCallback<Map<String, GlowArticle>>() {

                        @Override
                        public void onResult(
                                boolean successArticle,
                                @Nullable Map<String, GlowArticle> articles,
                                @Nullable Exception error) {
                            Map<String, GlowCategoryArticle> categoryArticles = null;
                            // Only a successful article load replaces the cache. A failed one
                            // reports a null map with no local fallback.
                            if (successArticle) {
                                categoryArticles = buildCategoryArticles(categories, articles);
                                GlowRepository.this.categoryArticles = categoryArticles;
                            }

                            if (callback != null) {
                                callback.onResult(successArticle, categoryArticles, error);
                            }
                        }
                    });
                } else {
                    if (callback != null) {
                        // This parses the local file on the thread that delivers the Task result.
                        // For listeners added without an executor, that is the main thread. The
                        // map passed on may be null if no local content could be read.
                        callback.onResult(successCategory, readLocalContent(), error);
                    }
                }
            }
        });
    }

    /**
     * Prefers the downloaded file and uses the bundled raw resource only when the file is absent
     * or empty (a failed download leaves an empty file).
     * If the file exists but reading fails, null is returned without trying the resource. A
     * non-empty read overwrites the cache, even with an empty parse result.
     */
    public Map<String, GlowCategoryArticle> readLocalContent() {
        String contentString = null;

        File source = new File(StoragePaths.getGlowContentDir(), "glow_content.json");
        if (source.isFile() && source.length() > 0) {
            BufferedSource bufferedSource = null;
            try {
                // The whole file is read as UTF-8, and the finally block closes the source whether
                // or not the read succeeds.
                bufferedSource = Okio.buffer(Okio.source(source));
                contentString = bufferedSource.readUtf8();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (bufferedSource != null) {
                    try {
                        bufferedSource.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            contentString = RawResourceReader.readRawResource(NoerdenApp.getContext(), R.raw.glowcontent);
        }

        // Returning here leaves the existing categoryArticles cache unchanged.
        if (TextUtils.isEmpty(contentString)) {
            return null;
        }

        categoryArticles = parseContent(contentString);
        return categoryArticles;
    }

    /**
     * If the cache is already non-empty, the first call returns without reloading. The download
     * thread runs in parallel, so a local fallback during this load may still read the older file.
     */
    public void refresh() {
        loadCategoryArticles(null);
        new Thread(this::downloadContent).start();
    }
}
