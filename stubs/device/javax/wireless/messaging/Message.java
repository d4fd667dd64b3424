// Stand-in for the phone's JSR-120 Wireless Messaging API message
// (javax.wireless.messaging.Message), which MicroEmulator lacks.
package javax.wireless.messaging;

public interface Message {

    void setAddress(String addr);
}
