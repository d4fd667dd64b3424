/*
 * Constructing a Bootstrap creates one SmsStore, keeping no reference to it.
 */
package unnamed;

public class Bootstrap {
    public Bootstrap() {
        new SmsStore();
    }
}
