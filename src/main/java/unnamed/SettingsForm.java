/*
 * Collects a name or e-mail and two language choices on a form and saves them through
 * SmsStore.saveFirstRecord. show builds fresh widgets on each call, so earlier input is not kept,
 * and makes this object the listener for the form and for the alerts it shows. SAVE reports the
 * outcome in an alert, while BACK and the alert's Ok both return to the game canvas with
 * MainCanvas screen state 1.
 */
package unnamed;

import com.dortavex.template.HitTheBeavers;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class SettingsForm implements CommandListener {

    private Form settingsForm;
    private TextField emailField;
    private ChoiceGroup language1Group;
    private ChoiceGroup language2Group;
    private String[] languageOptions = new String[]{"Hindi", "English"};
    /**
     * The second language may be "None"; the label, not an index, is what gets saved.
     */
    private String[] languageOptionsWithNone = new String[]{"Hindi", "English", "None"};
    private Command saveCommand;
    private Command backCommand;
    private Alert alert;
    private Command okCommand;
    private String result;

    public void show() {
        settingsForm = new Form("user settings");
        emailField = new TextField("E-mailId/Name", "", 100, TextField.ANY);
        language1Group = new ChoiceGroup("Language-1", Choice.POPUP, languageOptions, null);
        language2Group = new ChoiceGroup("Language-2", Choice.POPUP, languageOptionsWithNone, null);
        saveCommand = new Command("SAVE", Command.OK, 1);
        backCommand = new Command("BACK", Command.CANCEL, 0);

        settingsForm.append(emailField);
        settingsForm.append(language1Group);
        settingsForm.append(language2Group);
        settingsForm.addCommand(saveCommand);
        settingsForm.addCommand(backCommand);
        settingsForm.setCommandListener(this);
        HitTheBeavers.display.setCurrent(settingsForm);
    }

    public void commandAction(Command cmd, Displayable dsbl) {

        if (cmd == saveCommand) {

            // Saves under the key "user" the text as typed and the labels of both selected
            // options.
            result = SmsStore.saveFirstRecord("user", emailField.getString(), language1Group.getString(language1Group.getSelectedIndex()), language2Group.getString(language2Group.getSelectedIndex()));

            // Only a result equal to "ok", ignoring case, counts as success; any other value shows
            // the retry message.
            if (result.equalsIgnoreCase("ok")) {
                alert = new Alert("CONFIRMATION");
                alert.setType(AlertType.CONFIRMATION);
                // A new Ok command is made for each alert and replaces the field, so only the
                // latest one is matched below.
                okCommand = new Command("Ok", Command.EXIT, 1);
                alert.addCommand(okCommand);
                alert.setString("save successfully");
                // FOREVER keeps the alert up until Ok is chosen, and choosing Ok is what returns
                // to the game.
                alert.setTimeout(Alert.FOREVER);
                alert.setCommandListener(this);
                HitTheBeavers.display.setCurrent(alert);
            } else {
                alert = new Alert("CONFIRMATION");
                alert.setType(AlertType.CONFIRMATION);
                okCommand = new Command("Ok", Command.EXIT, 1);
                alert.addCommand(okCommand);
                alert.setString("retry something went wrong");
                alert.setTimeout(Alert.FOREVER);
                alert.setCommandListener(this);
                HitTheBeavers.display.setCurrent(alert);
            }
        }
        if (cmd == backCommand) {
            MainCanvas.instance.setScreenState(1);
            HitTheBeavers.midlet.callGameCanvas();
        }
        // okCommand stays null until a save has been tried.
        if (cmd == okCommand) {
            MainCanvas.instance.setScreenState(1);
            HitTheBeavers.midlet.callGameCanvas();
        }
    }
}
