package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;

/**
 * UploadProgressScreen holds a form with an upload progress gauge.
 */
public final class UploadProgressScreen implements CommandListener {
    
    private Gauge progressGauge;
    private Form form;
 
    /**
     * Create the form with its progress gauge.
     */
    public UploadProgressScreen () {
        form = new Form("");
        // Non-interactive gauge with maximum 20 and initial value 1.
        progressGauge = new Gauge("Uploading Progress", false, 20, 1);
        form.append(progressGauge);
        // Registered only so the form has a listener; commandAction ignores every command.
        form.setCommandListener(this);
    }

    public void commandAction(Command com, Displayable dis) {
        // No commands are handled.
    }
}
