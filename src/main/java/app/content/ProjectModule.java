/*
 * Holds a module name and version, both empty by default, with readable text output.
 */
package app.content;

public class ProjectModule {
    public String version = "";
    public String name = "";

    @Override
    public String toString() {
        return "ProjectModule: name = " + name + "; version = " + version + ";";
    }
}
