package app.content;

public class ClassAvailability {

  /**
   * Check if the class is available at runtime.
   *
   * @param className name of class (full path) to check
   * @return true if class is available at runtime, otherwise false
   */
  public boolean isClassAvailable(String className) {
    try {
      Class.forName(className);
      return true;
    } catch (ClassNotFoundException e) {
      return false;
    }
  }
}
