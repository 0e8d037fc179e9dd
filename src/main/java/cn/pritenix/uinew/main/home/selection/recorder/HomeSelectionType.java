package cn.pritenix.uinew.main.home.selection.recorder;

/**
 * The sections of the home page. The code is the default order (and the adapter's view type);
 * the name is the key the saved order is stored under.
 */
public enum HomeSelectionType {
    Notification(0, "Notification"),
    Activity(10, "Activity"),
    Body(20, "Body"),
    Hydration(30, "Hydration"),
    Workout(40, "Workout"),
    Uv(50, "Uv"),
    Intimate(60, "Intimate");

    private final int code;
    private final String name;

    HomeSelectionType(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
