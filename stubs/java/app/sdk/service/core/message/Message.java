// Stand-in for the SDK's message type, which no registry serves: MessageSender only names the type.
package app.sdk.service.core.message;

public class Message {
}
