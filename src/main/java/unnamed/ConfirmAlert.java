/*
 * Shows a confirmation Alert, passes the answer to confirmDelete on the category grid, and then
 * calls callGameCanvas on the midlet. show stores the index to act on and builds new OK and Cancel
 * commands. commandAction compares commands by identity, so only those from the latest show match.
 */
package unnamed;

import com.dortavex.template.HitTheBeavers;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public final class ConfirmAlert implements CommandListener {

    private Alert alert;

    private Command okCommand;

    private Command cancelCommand;

    private int itemIndex;

    private int active;

    public final void show(String message, int category, int yesNo,
            int duration) {
        itemIndex = category;
        active = 1;
        alert = new Alert(message);
        // duration is the alert timeout in milliseconds.
        alert.setTimeout(duration);
        alert.setType(AlertType.CONFIRMATION);
        alert.setString(message);
        okCommand = new Command("OK", Command.OK, 1);
        cancelCommand = new Command("Cancel", Command.EXIT, 1);
        // an alert shown for 3000 ms gets no commands
        if (duration != 3000) {
            alert.addCommand(okCommand);
            alert.addCommand(cancelCommand);
            alert.setCommandListener(this);
        }
        HitTheBeavers.display.setCurrent(alert);
    }

    public final void commandAction(Command command, Displayable displayable) {

        // OK removes the entry at itemIndex. Cancel passes false, which leaves it in place. Both
        // return to the game canvas.
        if (command == okCommand) {
            MainCanvas.instance.gameScreen.confirmDelete(true, itemIndex);
            HitTheBeavers.midlet.callGameCanvas();
            return;
        }
        if (command == cancelCommand) {
            MainCanvas.instance.gameScreen.confirmDelete(false, itemIndex);
            HitTheBeavers.midlet.callGameCanvas();
        }

    }
}
