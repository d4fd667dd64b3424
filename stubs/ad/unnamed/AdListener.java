/*
 * Stand-in for the ad SDK's listener, which is not to be had: what an ad request answers.
 */
package unnamed;

import java.util.Vector;

public interface AdListener {

    void adsReceived(Vector ad);

    void adFailed(int reasonCode);
}
