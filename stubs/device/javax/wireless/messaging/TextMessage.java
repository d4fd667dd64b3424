// Stand-in for the phone's JSR-120 Wireless Messaging API text message
// (javax.wireless.messaging.TextMessage), which MicroEmulator lacks.
package javax.wireless.messaging;

public interface TextMessage extends Message {

    void setPayloadText(String data);
}
