package obsatra;

/**
 * Called back by AdCanvas once the ad is done with: the main app starts after a first showing and
 * exits after a later one.
 */
public interface AppCallback {

    void startMainApp();

    void exitMainApp();
}
