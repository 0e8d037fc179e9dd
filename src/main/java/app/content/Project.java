/*
 * Immutable project record that converts to and from a JSON object with the keys id, name, appId
 * and readOnly, where the title field travels under the key name.
 */
package app.content;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class Project {

    public final String projectId;
    public final String title;
    public final String appId;
    public final boolean readOnly;

    public Project(String projectId, String title, String appId, boolean readOnly) {
        this.projectId = projectId;
        this.title = title;
        this.appId = appId;
        this.readOnly = readOnly;
    }

    /**
     * Returns null for null input, or for text that is not a JSON object after printing the stack
     * trace; missing keys become empty strings and readOnly becomes false through the opt getters.
     */
    @Nullable
    public static Project fromJson(@Nullable String jj) {
        if (jj == null) {
            return null;
        }
        Project project = null;
        try {
            JSONObject json = new JSONObject(jj);
            String id = json.optString("id");
            String name = json.optString("name");
            String app = json.optString("appId");
            boolean readonly = json.optBoolean("readOnly");
            project = new Project(id, name, app, readonly);
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return project;
    }

    /**
     * Returns null if building the JSON fails; a null field makes put drop its key, which fromJson
     * then reads back as an empty string.
     */
    public String toJson() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("id", projectId);
            json.put("name", title);
            json.put("appId", appId);
            json.put("readOnly", readOnly);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return json.toString();
    }
}
