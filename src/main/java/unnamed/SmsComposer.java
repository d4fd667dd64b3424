package unnamed;

import com.dortavex.template.HitTheBeavers;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class SmsComposer implements Runnable, CommandListener {

    private String messageText;

    private Command backCommand;

    private Form smsForm;

    private TextBox messageBox;

    private TextField numberField;

    /**
     * Written by run. sendSms reads it only to pick which line to print, right after the worker
     * has taken its inputs.
     */
    private boolean sent;

    /**
     * destination and payload pass from sendSms to run under this object's lock; run copies both
     * before it notifies.
     */
    private String destination;

    private String payload;

    private Command doneCommand;

    private Command sendCommand;
    private List contactList;
    /**
     * Created on the first DONE and then kept, so contacts are read once per composer.
     */
    private ContactLoader contactLoader = null;

    private Command contactsCommand;

    private Command sendSelectedCommand;
    private String[] contactNames;

    public final void commandAction(Command command, Displayable displayable) {
        // Each command is compared by identity with the latest instance of that field, and at most
        // one comparison can match.
        if (command == backCommand) {
            MainCanvas.instance.setScreenState(4);
            HitTheBeavers.midlet.callGameCanvas();
        }
        if (command == doneCommand) {
            messageText = messageBox.getString();
            if (contactLoader == null) {
                contactLoader = new ContactLoader(HitTheBeavers.midlet);
                // Sized from names at this moment, but the CONTACTS branch replaces the array with
                // getNames, so the list shows whatever the loader thread has collected by then.
                contactNames = new String[ContactLoader.names.size()];
            }
            smsForm = new Form("sms");
            // The number field holds at most 10 characters under the NUMERIC constraint.
            numberField = new TextField("Enter No", "", 10, TextField.NUMERIC);
            contactsCommand = new Command("CONTACTS", Command.ITEM, 0);
            sendCommand = new Command("SEND", Command.OK, 1);
            smsForm.append(numberField);
            smsForm.addCommand(contactsCommand);
            smsForm.addCommand(sendCommand);
            smsForm.setCommandListener(this);
            HitTheBeavers.display.setCurrent(smsForm);
        }
        if (command == contactsCommand) {
            contactNames = contactLoader.getNames();
            // Row i shows names entry i, which SEND pairs with numbers entry i.
            contactList = new List("contact list", List.MULTIPLE, contactNames, null);
            backCommand = new Command("BACK", Command.CANCEL, 0);
            sendSelectedCommand = new Command("SEND", Command.OK, 1);
            contactList.addCommand(backCommand);
            contactList.addCommand(sendSelectedCommand);
            contactList.setCommandListener(this);
            HitTheBeavers.display.setCurrent(contactList);
        }
        if (command == sendCommand) {
            sendSms(numberField.getString());
            MainCanvas.instance.setScreenState(4);
            HitTheBeavers.midlet.callGameCanvas();
        }
        if (command == sendSelectedCommand) {
            boolean[] flags = new boolean[contactList.size()];
            contactList.getSelectedFlags(flags);
            for (int i = 0; i < contactList.size(); i++) {
                if (contactList.isSelected(i)) {
                    // Each selected row sends to numbers entry i. Numbers that fail validation are
                    // skipped silently.
                    sendSms(ContactLoader.numbers.elementAt(i).toString());
                }
            }
            MainCanvas.instance.setScreenState(4);
            HitTheBeavers.midlet.callGameCanvas();
        }
    }

    private void sendSms(String recipientNumber) {
        String destinationAddress = recipientNumber;
        boolean valid = false;
        char[] phone = destinationAddress.toCharArray();
        if (phone.length != 0) {
            int start = 0;
            if (phone[0] == '+') {
                start = 1;
            }
            boolean allDigits = true;
            for (int c = start; c < phone.length; c++) {

                if (!Character.isDigit(phone[c])) {
                    allDigits = false;
                    break;
                }

            }
            valid = allDigits;

        }
        if (!valid) {

            return;
        }
        destinationAddress = "sms://" + destinationAddress;
        destination = destinationAddress;
        System.out.println("destinationAddress " +
                destinationAddress + " iTextMessage " + messageText);
        payload = messageText;
        // Sending runs off the command thread because Connector.open and send can block, for
        // example on a permission prompt. It waits only until the thread has taken the address
        // and text, so that a send to the next picked contact cannot replace them first.
        synchronized (this) {
            // The thread is started while this method holds the lock, so the thread's notify
            // cannot come before this wait begins.
            new Thread(this).start();
            try {
                wait();
            } catch (InterruptedException e) {
            }
        }
        if (!(sent)) {
            System.out.println("i m herer+++++++++++");
        } else {
            System.out.println("i m herer+++++++++++==================+++++++++");

        }
    }

    /**
     * Copies the address and text under the lock and wakes sendSms. It then opens the connection,
     * sends and closes it outside the lock. Any Throwable from opening or sending is printed and
     * leaves sent false, and the connection is closed whenever it was opened.
     */
    public final void run() {
        sent = false;
        String addr;
        String text;
        synchronized (this) {
            addr = destination;
            text = payload;
            notify();
        }
        MessageConnection mc = null;
        try {
            mc = (MessageConnection) Connector.open(addr);
            TextMessage tmsg = (TextMessage) mc.newMessage(MessageConnection.TEXT_MESSAGE);
            tmsg.setAddress(addr);
            tmsg.setPayloadText(text);
            mc.send(tmsg);
            sent = true;
        } catch (Throwable e) {
            System.out.println("Send caught: ");
            e.printStackTrace();
        }
        if (mc != null) {
            try {
                mc.close();
            } catch (IOException e) {
                System.out.println("Closing connection caught: ");
                e.printStackTrace();
            }
        }

    }

    public final void showEditor(String smsText) {
        // Starts the flow: a TextBox prefilled with smsText, up to 1000 characters, with DONE and
        // BACK bound to this listener.
        messageBox = new TextBox("-sms-", smsText, 1000,
                TextField.ANY);
        doneCommand = new Command("DONE", Command.OK, 1);
        backCommand = new Command("BACK", Command.CANCEL, 0);
        messageBox.addCommand(doneCommand);
        messageBox.addCommand(backCommand);
        messageBox.setCommandListener(this);
        HitTheBeavers.display.setCurrent(messageBox);
    }
}
