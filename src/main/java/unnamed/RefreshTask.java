/*
 * A TimerTask that calls refresh on the MainCanvas it was given each time the timer runs it.
 */
package unnamed;

import java.util.TimerTask;

final class RefreshTask extends TimerTask {
  private MainCanvas target = null;

  public RefreshTask(MainCanvas c) {
    target = c;
  }

  public final void run() {
    target.refresh();
  }
}
