/*
 * Stand-in for the ad SDK's listener type, which is not to be had. MainCanvas and
 * obsatra.GameCanvas both implement it and share none of their own methods, so it declares none.
 */
package obsatra;

public interface GameListener {
}
