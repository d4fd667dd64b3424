// Stand-in for the phone's JSR-120 Wireless Messaging API connection
// (javax.wireless.messaging.MessageConnection), which MicroEmulator lacks. Only text messages.
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {

    String TEXT_MESSAGE = "text";

    Message newMessage(String type);

    void send(Message msg) throws IOException;
}
